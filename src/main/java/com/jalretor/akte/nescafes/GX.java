/*
 * Checks a server for a newer app version, offers an update dialog, and downloads and installs an
 * APK. hello posts a message to a shared background HandlerThread, whose GiraffeHandler runs
 * dialog. dialog posts a JWT, parses the JSON reply with jx_apk_url, and if the server version
 * differs from the installed one builds a dialog whose confirm button starts DownloadService. The
 * separate down_file path, run through MyThreads, streams the APK to PATH1 and reports through
 * zyb_handler, whose message codes 0, 1 and 2 update the bars and launch the installer.
 * banbenkongzhi parses a version list given as XML.
 */
package com.jalretor.akte.nescafes;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.util.Xml;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.gx.DownloadService;
import com.selvovel.sugar.giraffe.Giraffe_AlertDialog;
import com.selvovel.sugar.giraffe.Giraffe_RoundProgressBar;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public class GX {
    /**
     * Download target and install source shared by down_file, MyThreads and the install branch of
     * zyb_handler; it is built once from sourceConfig when the class loads.
     */
    public static String PATH1 = sourceConfig.PATH1 + sourceConfig.GXAPK;
    private Context context;
    private View view;
    GuardServer gs = new GuardServerImpl();
    private Giraffe_RoundProgressBar roundProgressBar;
    /**
     * Byte totals written by down_file on the download thread and read by zyb_handler.
     * jcgx_fileSize is the Content-Length, which is -1 when the server sends none.
     */
    private int jcgx_fileSize;
    private int jcgx_downLoadFileSize;
    /**
     * Assigned only in the dialog's setAlertTitle callback. zyb_handler cases 0, 1, -1 and -2 use
     * it, so the dialog must have been built first.
     */
    private ProgressBar progressBar;

    public GX(Context context, View view) {
        this.context = context;
        this.view = view;
        roundProgressBar = (Giraffe_RoundProgressBar) view.findViewById(R.id.grb);
    }

    /** One thread for all GX instances; the update dialog shown from it needs its looper. */
    private static HandlerThread handlerThread;

    /**
     * Each call replaces giraffehandler with a new handler on the same looper and sends it an
     * empty message, so dialog and its network requests run off the calling thread.
     */
    public void hello() {
        if (handlerThread == null) {
            handlerThread = new HandlerThread("MyThread");
            handlerThread.start();
        }
        giraffehandler = new GiraffeHandler(handlerThread.getLooper());
        Message msg = giraffehandler.obtainMessage();
        msg.sendToTarget();
    }

    private GiraffeHandler giraffehandler = null;

    /**
     * Ignores message contents: any message runs dialog, and any exception from it is logged by
     * its message only.
     */
    class GiraffeHandler extends Handler {
        public GiraffeHandler() {
        }

        public GiraffeHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                dialog();
            } catch (Exception e) {
                zSugar.log(e.getMessage());
            }
        }
    }

    ZhangZhen_ zz_ = new ZhangZhen_Impl();

    /**
     * Returns the installed versionName from the package manager; dialog compares it by string
     * equality with the server's version.
     */
    private String getVersionName() throws Exception {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        String version = packInfo.versionName;
        return version;
    }

    /**
     * Posts the flag to zyb_handler so UI updates happen on that handler's thread, not on the
     * download thread.
     */
    private void sendMsg(int flag) {

        Message msg = new Message();

        msg.what = flag;

        zyb_handler.sendMessage(msg);
    }

    /**
     * Created with the no-argument Handler constructor, so it binds to the looper of the thread
     * that constructs the GX; that thread must have a looper.
     */
    private Handler zyb_handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            if (!Thread.currentThread().isInterrupted()) {
                switch (msg.what) {

                    case 0:
                        progressBar.setMax(jcgx_fileSize);
                        // Percent done, with 100L forcing long math so a large file cannot
                        // overflow int; e.g. 30,000,000 bytes times 100 exceeds 2,147,483,647. For
                        // 512 of 2048 bytes the result is 25. The step is skipped when the size is
                        // unknown or zero.
                        if (jcgx_fileSize > 0) {
                            roundProgressBar.setProgress((int) (jcgx_downLoadFileSize * 100L / jcgx_fileSize));
                        }
                        progressBar.setProgress(jcgx_downLoadFileSize);
                        break;

                    // Sent after each chunk; the round bar shows percent while progressBar shows
                    // raw bytes against the max set in case 0.
                    case 1:
                        if (jcgx_fileSize > 0) {
                            roundProgressBar.setProgress((int) (jcgx_downLoadFileSize * 100L / jcgx_fileSize));
                        }
                        progressBar.setProgress(jcgx_downLoadFileSize);
                        break;

                    // Sent once after the stream ends; it does nothing if the file is missing.
                    case 2:
                        File fl = new File(PATH1);
                        if (fl.exists()) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // From Android N, file URIs cannot be passed to other apps, so a
                            // FileProvider content URI is used with read permission granted to the
                            // installer.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                Uri contentUri = FileProvider.getUriForFile(context, "cn.bingoogolapple.update.demo.fileprovider", fl);
                                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                            } else {
                                intent.setDataAndType(Uri.fromFile(fl), "application/vnd.android.package-archive");
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            // Starts the installer only if some activity can handle the intent,
                            // avoiding ActivityNotFoundException.
                            if (context.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                                context.startActivity(intent);
                            }
                        }
                        break;
                    // Codes -1 and -2 only make progressBar visible.
                    case -1: {
                        String error = msg.getData().getString("error");
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    break;
                    case -2: {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    break;
                }

            }

            super.handleMessage(msg);
        }


        ;

    };

    /**
     * Blocks until done, so it runs from a background thread such as MyThreads. It copies the
     * response into PATH1 in 1024-byte chunks, sending message 0 before the loop, 1 after each
     * chunk and 2 at the end. Any exception is only logged, so message 2 is not sent and the
     * caller gets no signal. The finally block closes both streams and disconnects on every path.
     */
    public void down_file(String url) {

        HttpsURLConnection conn = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            conn = zz_.downFileConnection2(url);
            is = conn.getInputStream();
            // 获取要下载的文件的大小
            this.jcgx_fileSize = conn.getContentLength();
            if (this.jcgx_fileSize <= 0) {

            }
            fos = new FileOutputStream(PATH1);
            byte[] buf = new byte[1024];
            int numread;
            // Reset before message 0 so a repeated call starts the bars from zero.
            this.jcgx_downLoadFileSize = 0;
            sendMsg(0);
            while ((numread = is.read(buf)) != -1) {
                fos.write(buf, 0, numread);
                this.jcgx_downLoadFileSize += numread;
                sendMsg(1);

            }
            sendMsg(2);
            is.close();
            fos.close();


        } catch (Exception ex) {
            ex.printStackTrace();
            ex.toString();
            ex.getMessage();

        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Deletes any earlier file at PATH1, then downloads params[0] on the AsyncTask's worker
     * thread; params must hold at least one URL.
     */
    public class MyThreads extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {

            File fl = new File(PATH1);
            if (fl.exists()) {
                fl.delete();
            }
            zSugar.log("版本更新地址:" + params[0]);
            down_file(params[0]);
            return null;
        }
    }


    /**
     * Collects one array of version, url and miaoshu per PlateformVersion start tag, in document
     * order, with each !{}! in miaoshu turned into a newline. For example, version="2" url="u"
     * miaoshu="a!{}!b" yields {"2", "u", "a\nb"}. The list is created at START_DOCUMENT, the
     * parser's first event, and a tag lacking miaoshu makes replace throw.
     */
    public List<String[]> banbenkongzhi(String xml) throws Exception {
        List<String[]> listEntityXml = null;
        XmlPullParser xmlPullParser = Xml.newPullParser();
        xmlPullParser.setInput(new StringReader(xml));

        int event = xmlPullParser.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {
            switch (event) {
                case XmlPullParser.START_DOCUMENT:
                    listEntityXml = new ArrayList<String[]>();
                    break;
                case XmlPullParser.START_TAG:
                    if ("PlateformVersion".equals(xmlPullParser.getName())) {
                        String[] detailEntity = new String[3];
                        detailEntity[0] = xmlPullParser.getAttributeValue("", "version");
                        detailEntity[1] = xmlPullParser.getAttributeValue("", "url");
                        detailEntity[2] = xmlPullParser.getAttributeValue("", "miaoshu").replace("!{}!", "\n");
                        listEntityXml.add(detailEntity);
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if ("PlateformVersion".equals(xmlPullParser.getName())) {
                    }
                    break;
            }
            event = xmlPullParser.next();
        }
        return listEntityXml;
    }


    /**
     * Fills a Brick from the callback. message and code are only logged, while data.url,
     * data.version and data.describe are stored; getString throws JSONException if any of those
     * keys is missing.
     */
    public Brick jx_apk_url(String json) throws Exception {
        final Brick b = new Brick();
        zz_.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                String m = jsonObject.getString("message");
                String c = jsonObject.getString("code");
                zSugar.log("message:" + m + ";code:" + c);
                JSONObject j = jsonObject.getJSONObject("data");
                b.setB_gx_url(j.getString("url"));
                b.setB_gx_version(j.getString("version"));
                b.setB_gx_describe(j.getString("describe"));
            }
        });
        return b;
    }

    /**
     * Runs on the HandlerThread and does nothing without a network. Otherwise it posts the JWT
     * from GuardServer and prompts only when the server version is non-empty and not equal to
     * versionName. Any difference counts, including an older server version such as 1.1 against an
     * installed 1.2.
     */
    protected void dialog() throws Exception {
        String versionName = getVersionName();
        if (zz_.isNetworkAvailable(context.getApplicationContext())) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("jwtstr", gs.getJwt(context));
            String json = zz_.sugar_HttpPost1(sourceConfig.URLAll_User + sourceConfig.giraffePathUrl, params);
            final Brick brick = jx_apk_url(json);
            final String lv11 = brick.getB_gx_version();
            if (lv11 != null && !lv11.equals("")) {
                if (!versionName.equals(brick.getB_gx_version())) {//更新
                    final String u = brick.getB_gx_url();
                    final String lv = brick.getB_gx_version();

                    final Giraffe_AlertDialog grad = new Giraffe_AlertDialog(context, new Giraffe_AlertDialog.Giraffe_AlertCallback() {
                        @Override
                        public void setAlertTitle(TextView titleView, ProgressBar progressBar1) {
                            titleView.setText("更新");
                            titleView.setTextSize(30);
                            titleView.setTextColor(0xFFFFFFFF);
                            // Captures the dialog's progress bar into the field that zyb_handler
                            // updates.
                            progressBar = progressBar1;
                        }

                        @Override
                        public void setAlertMessage(TextView messageView) {
                            messageView.setTextSize(20);
                            messageView.setTextColor(0xFFFFFFFF);
                            // describe uses the same !{}! line-break marker as banbenkongzhi.
                            String str25 = brick.getB_gx_describe().replace("!{}!", "\n");
                            messageView.setText("当前版本为" + versionName + "，最新版本为" + brick.getB_gx_version() + "，是否更新？\n" + str25);
                        }
                    });
                    grad.setPositiveButton(new Giraffe_AlertDialog.Giraffe_AlertButtonCallback() {
                        @Override
                        public void setButtonAttribute(Button button) {
                            button.setText("确定");
                        }
                    }, new Giraffe_AlertDialog.Giraffe_setPositiveButton11() {

                        @Override
                        public void setPositiveButton123(LinearLayout buttonLayout1, Button button, ProgressBar p) {
                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Confirm hands the url and version to DownloadService and
                                    // closes the dialog; this path does not go through down_file.
                                    Intent intent = new Intent(context, DownloadService.class);
                                    intent.putExtra("url", u);
                                    intent.putExtra("lv", lv);
                                    context.startService(intent);
                                    grad.dismiss();
                                }
                            });
                        }
                    });
                    // Cancel only dismisses; nothing is stored, so the next hello asks again.
                    grad.setNegativeButton(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            grad.dismiss();
                        }
                    }, new Giraffe_AlertDialog.Giraffe_AlertButtonCallback() {
                        @Override
                        public void setButtonAttribute(Button button) {
                            button.setText("取消");
                        }
                    });


                }
            }
        }

    }
}
