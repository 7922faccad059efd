/*
 * Service that downloads an APK from the url extra to GX.PATH1 on a worker thread. It then returns
 * to the main thread through handler to toast the outcome, open the system installer on success
 * and stop this start request. down_file does the HTTP copy and reports only success or failure;
 * anzhuang builds the install intent for the file.
 */
package com.jalretor.akte.gx;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.jalretor.akte.nescafes.GX;
import com.selvovel.sugar.tool.zSugar;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本APK（GX 传入 url、lv），下载到 GX.PATH1，完成后打开安装界面
 */
public class DownloadService extends Service {
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final String url = intent.getStringExtra("url");
        final String lv = intent.getStringExtra("lv");
        zSugar.toast(this, "正在下载新版本" + lv);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Network and file work run off the main thread; the result is posted back because
                // toasts and startActivity belong on the main thread.
                final boolean ok = down_file(url, GX.PATH1);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            zSugar.toast(DownloadService.this, "下载完成");
                            anzhuang(new File(GX.PATH1));
                        } else {
                            zSugar.toast(DownloadService.this, "下载失败");
                        }
                        // stopSelf(startId) stops the service only if no newer start request has
                        // arrived since this one.
                        stopSelf(startId);
                    }
                });
            }
        }).start();
        // If the process is killed mid-download, START_NOT_STICKY means the service is not
        // restarted.
        return START_NOT_STICKY;
    }

    /** 下载到文件，成功返回 true */
    private boolean down_file(String url, String path) {
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            // Any status other than 200 returns false before the target file is touched, so a file
            // already at that path stays in place.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            File fl = new File(path);
            // A path with no parent directory makes getParentFile null; the resulting exception is
            // caught below and reported as failure.
            fl.getParentFile().mkdirs();
            if (fl.exists()) {
                fl.delete();
            }
            is = conn.getInputStream();
            fos = new FileOutputStream(fl);
            byte[] buf = new byte[1024];
            int numread;
            // Copies in 1 KB chunks until read returns -1 at end of stream.
            while ((numread = is.read(buf)) != -1) {
                fos.write(buf, 0, numread);
            }
            fos.close();
            is.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Runs on every path, including an exception mid-copy, so the streams and connection
            // are released; closeQuietly swallows errors from closing streams already closed
            // above.
            closeQuietly(fos);
            closeQuietly(is);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }

    /** 打开安装界面 */
    private void anzhuang(File fl) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because the activity is started from a Service context rather than an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(this, "com.alroza.catemapclient.fileprovider", fl);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(fl), "application/vnd.android.package-archive");
        }
        // Starting only when some activity resolves the intent avoids ActivityNotFoundException
        // when no installer is available.
        if (getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
            startActivity(intent);
        }
    }
}
