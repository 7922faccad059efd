/*
 * Screen for writing a restaurant comment: the user types text and an average spend, sets a star
 * rating, may tap recommended dishes loaded from the server, and may attach up to nine photos.
 * onCreate reads the restaurant id from the intent and starts LoadTask_Page to fill the dish grid,
 * where each tap toggles a dish and rebuilds the recommendation string. Photos come through a
 * camera permission request, then pickImage and the image selector, whose result replaces
 * mSelectPath in onActivityResult. On submit, LoadTask_update_img uploads each photo and then
 * posts the comment, or LoadTask_fabiao posts it with an empty images field; on success both
 * refresh DianDetailActivity.instance and close the screen.
 */
package com.jalretor.akte.gaiban_partTwo;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.love_william.activity.DianDetailActivity;
import com.jalretor.akte.love_william.utils.GsonUtil;
import com.jalretor.akte.love_william.utils.UploadUtil;
import com.jalretor.akte.sj.sj_201706051432.MyGridView;
import com.jalretor.akte.user.Get_User_Id_Name;
import com.squareup.picasso.Picasso;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelector;

/**
 * The UI callbacks and the AsyncTask inner classes share the activity fields: rating,
 * recommendation, fd_id and mSelectPath are set by listeners and read later by the submit tasks.
 */
public class FaBiaoPingLun_Activity extends Activity {
    private TextView tv_return;
    private TextView tv_fabiao;

    private TextView tv_title, tv_xing;

    private LinearLayout wushiyi;
    private RatingBar ratingBar;

    private EditText et_plnr, et_renjun;
    private MyGridView gv_tjc, gv_pic;
    private My_Adapter adapter;
    private List<Item> datas;


    /**
     * Supplies the network check, where sugar_getAPNType returning -1 is treated as offline, and
     * the form POST used by all three tasks.
     */
    public ZhangZhen_ zz_ = new ZhangZhen_Impl();
    /**
     * Replaced in onCreate by the "fd_id" intent extra and sent as restaurant_id to both the dish
     * list and the comment endpoint.
     */
    private String fd_id = "";

    /**
     * Zero means no score has been chosen yet, and the submit handler refuses to post while it
     * stays zero.
     */
    private float rating = 0;
    /**
     * Rebuilt by LoadTask_update_img from the upload responses and sent as the images field.
     */
    private String imgAll = "";


    /**
     * Names of the selected dishes, each followed by two spaces, such as "A  B  "; empty when
     * nothing is selected.
     */
    private String recommendation = "";
    /**
     * File paths of the chosen photos; replaced by the selector's result and shrunk when the user
     * taps a thumbnail.
     */
    private ArrayList<String> mSelectPath;
    /**
     * Request code that onActivityResult matches to recognise the image selector's result.
     */
    private static final int REQUEST_IMAGE = 2;
    /**
     * Backing list of the photo grid: a copy of mSelectPath plus the "9527" marker entry while
     * there are fewer than nine paths. Only Pic_adapter.setLs rebuilds it.
     */
    private List<String> ls;
    private Pic_adapter pic_adapter;

    /**
     * Request code passed to requestPermission for the storage permission.
     */
    protected static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
    /**
     * Created on the first tap on the add tile and reused after that.
     */
    RxPermissions rxPermissions;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fabiaopinglun);
        init();
        // The extra is read before the task starts because doInBackground sends fd_id as
        // restaurant_id.
        fd_id = getIntent().getStringExtra("fd_id");
        if (zz_.sugar_getAPNType(FaBiaoPingLun_Activity.this) != -1) {
            // The recommended-dish list loads in the background, and onPostExecute fills the
            // grid when it finishes.
            new LoadTask_Page().execute();
        } else {
            // When offline, only a toast is shown, and the dish grid stays empty for the rest of
            // this screen's life.
            zSugar.toast(FaBiaoPingLun_Activity.this, getResources().getString(R.string.pull_to_refresh_network_error));
        }

    }

    /**
     * Binds the views and installs all listeners and both adapters. It must run before
     * onActivityResult or any task, since those use pic_adapter, adapter and the views set here.
     */
    private void init() {
        tv_return = (TextView) findViewById(R.id.tv_return);
        tv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // SugarConfig.getAnim(1) supplies the enter and exit animation pair that is
                // applied right after finish.
                SugarConfig.animEntity animEntity = SugarConfig.getAnim(1);
                overridePendingTransition(animEntity.getOne(), animEntity.getTwo());
            }
        });

        tv_fabiao = (TextView) findViewById(R.id.tv_fabiao);
        tv_title = (TextView) findViewById(R.id.tv_title);

        String  fd_name = getIntent().getStringExtra("fd_name");


        tv_title.setText(fd_name);

        wushiyi = (LinearLayout) findViewById(R.id.wushiyi);
        // Setting a click listener makes the view clickable, so while it is visible during a
        // submit it takes the taps that land on it.
        wushiyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        tv_xing = (TextView) findViewById(R.id.tv_xing);
        ratingBar = (RatingBar) findViewById(R.id.rb);
        ratingBar.setClickable(true);
        // Each change stores the new score and shows it with the "星" suffix; for example 4.0 is
        // shown as "4.0星".
        ratingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                rating = ratingCount;
                tv_xing.setText(rating + "星");
            }
        });

        et_plnr = (EditText) findViewById(R.id.et_plnr);
        et_renjun = (EditText) findViewById(R.id.et_renjun);
        et_renjun.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);//只能输入数字和小数点

        gv_tjc = (MyGridView) findViewById(R.id.gv_tjc);
        gv_tjc.setFocusable(false);
        adapter = new My_Adapter(FaBiaoPingLun_Activity.this);
        // Starting with an empty list keeps My_Adapter.getCount at 0 until LoadTask_Page replaces
        // the list, because getCount would fail on a null list.
        datas = new ArrayList<>();
        adapter.setdata(datas);
        gv_tjc.setAdapter(adapter);

        gv_pic = (MyGridView) findViewById(R.id.gv_pic);

        // With no paths yet, setLs makes ls hold only the marker entry, so the grid first shows
        // one add tile.
        mSelectPath = new ArrayList<>();

        pic_adapter = new Pic_adapter();
        pic_adapter.setLs(mSelectPath);
        gv_pic.setAdapter(pic_adapter);

        gv_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes ls rather than mSelectPath, which is how a tap on the
                // marker entry is told apart. A tap on any other tile shows its path in a toast
                // and removes it, and setLs then adds the marker back once fewer than nine paths
                // remain.
                String strpath = ls.get(position);
                if (strpath.equals("9527")) {
                    quanxianshangchuan();
                } else {
                    zSugar.toast(FaBiaoPingLun_Activity.this, strpath);
                    mSelectPath.remove(strpath);
                    pic_adapter.setLs(mSelectPath);
                    pic_adapter.notifyDataSetChanged();
                }

            }
        });

        tv_fabiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The checks run in order: content, then average spend, then rating. The first one
                // that fails shows its toast and nothing is sent.
                if (et_plnr.getText().toString().trim().equals("")) {
                    zSugar.toast(FaBiaoPingLun_Activity.this, "请填写评论内容");
                } else if (et_renjun.getText().toString().trim().equals("")) {
                    zSugar.toast(FaBiaoPingLun_Activity.this, "请填写人均消费");
                } else if (rating == 0) {
                    zSugar.toast(FaBiaoPingLun_Activity.this, "请打分");
                } else {


                    // The overlay is shown before either task starts; each task's onPostExecute
                    // hides it, and every offline branch hides it at once.
                    if (mSelectPath.size() > 0) {
                        wushiyi.setVisibility(View.VISIBLE);
                        shangchuanPic();
                    } else {
                        wushiyi.setVisibility(View.VISIBLE);
                        if (zz_.sugar_getAPNType(FaBiaoPingLun_Activity.this) != -1) {
                            new LoadTask_fabiao().execute();
                        } else {
                            wushiyi.setVisibility(View.GONE);
                            zSugar.toast(FaBiaoPingLun_Activity.this, getResources().getString(R.string.pull_to_refresh_network_error));
                        }

                    }
                    //隐藏键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(et_renjun.getWindowToken(), 0);
                    imm.hideSoftInputFromWindow(et_plnr.getWindowToken(), 0);


                }
            }
        });


    }


    /**
     * Renders the activity's ls field rather than a list of its own, so it always follows the
     * latest setLs call.
     */
    private class Pic_adapter extends BaseAdapter {

        ViewHolder holder;

        /**
         * Copies the given list, so later changes to mSelectPath stay off screen until setLs runs
         * again. For example, three paths give four entries, while nine paths give nine entries
         * and no add tile.
         */
        public void setLs(List<String> ls) {
            FaBiaoPingLun_Activity.this.ls = new ArrayList<>();
            FaBiaoPingLun_Activity.this.ls.addAll(ls);
            if (ls.size() < 9) {
                FaBiaoPingLun_Activity.this.ls.add("9527");
            }

        }

        @Override
        public int getCount() {
            return ls.size();
        }

        @Override
        public Object getItem(int position) {
            return ls.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(FaBiaoPingLun_Activity.this).inflate(R.layout.lt_fabu_pic_items, null);
                holder.pic_items_ = (ImageView) convertView.findViewById(R.id.pic_items_);
                holder.iv_del = (ImageView) convertView.findViewById(R.id.iv_del);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (ls.get(position).equals("9527")) {

                Picasso.with(FaBiaoPingLun_Activity.this).load(R.mipmap.add_pl_pic).into(holder.pic_items_);
                holder.iv_del.setVisibility(View.GONE);

            } else {


                Picasso.with(FaBiaoPingLun_Activity.this).
                        load("file://" + ls.get(position)).placeholder(R.drawable.n_logo).
                        error(R.drawable.n_logo).
                        resize(250, 250).
                        into(holder.pic_items_);
                holder.iv_del.setVisibility(View.VISIBLE);

            }


            return convertView;
        }

    }


    private class ViewHolder {
        public ImageView pic_items_, iv_del;
    }

    /**
     * Checks the network before the photo upload starts; when offline it hides the overlay and
     * shows an error toast instead.
     */
    private void shangchuanPic() {
        if (zz_.sugar_getAPNType(FaBiaoPingLun_Activity.this) != -1) {
            new LoadTask_update_img().execute();
        } else {
            wushiyi.setVisibility(View.GONE);
            zSugar.toast(FaBiaoPingLun_Activity.this, getResources().getString(R.string.z_internet_error));
        }

    }


    /**
     * On API 16 and above the selector opens only if READ_EXTERNAL_STORAGE is already granted.
     * Otherwise this call only requests the permission and does not open the selector.
     */
    private void pickImage() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED) {
            //申请READ_EXTERNAL_STORAGE权限
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE,
                    getString(R.string.mis_permission_rationale),
                    REQUEST_STORAGE_READ_ACCESS_PERMISSION);

        }else {


            // The camera option is on, and the limit of nine matches the limit at which setLs
            // stops adding the add tile.
            boolean showCamera = true;

            int maxNum = 9;
            String maxNumString = "9";
            if (!TextUtils.isEmpty(maxNumString)) {
                try {
                    maxNum = Integer.valueOf(9);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            MultiImageSelector selector = MultiImageSelector.create(this);
            selector.showCamera(showCamera);
            selector.count(maxNum);
            selector.multi();
            // Passes the current paths as the starting selection, and the selector's result then
            // replaces mSelectPath as a whole.
            selector.origin(mSelectPath);
            selector.start(this, REQUEST_IMAGE);
        }
    }


    /**
     * When the system says a rationale should be shown, a dialog explains it first and its OK
     * button makes the request, while Cancel does nothing. Otherwise the permission is requested
     * at once.
     */
    private void requestPermission(final String permission, String rationale, final int requestCode) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.mis_permission_dialog_title)
                    .setMessage(rationale)
                    .setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(FaBiaoPingLun_Activity.this, new String[]{permission}, requestCode);
                        }
                    })
                    .setNegativeButton(R.string.mis_permission_dialog_cancel, null)
                    .create().show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }


    /**
     * Asks for CAMERA through RxPermissions before any picking happens. If it is granted,
     * pickImage runs and makes its own storage check. If it is denied, a dialog offers the app's
     * system settings page, and when no rationale is due a toast is shown as well.
     */
    private void quanxianshangchuan() {

        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }

        rxPermissions
                .requestEach(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {

                        if (permission.granted) {
                            // 用户已经同意该权限
                            pickImage();
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            new android.app.AlertDialog.Builder(FaBiaoPingLun_Activity.this)
                                    .setTitle("提示")
                                    .setMessage("设置权限")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            Intent intent = new Intent();
                                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                                            intent.setData(uri);
                                            startActivity(intent);
                                            dialogInterface.dismiss();
                                        }
                                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                }
                            })
                                    .show();

                        } else {
                            new android.app.AlertDialog.Builder(FaBiaoPingLun_Activity.this)
                                    .setTitle("提示")
                                    .setMessage("设置权限")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // 跳转到应用详情设置界面
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                                            // Request code 0 differs from REQUEST_IMAGE, so
                                            // onActivityResult ignores the return from the
                                            // settings page.
                                            startActivityForResult(intent, 0);
                                            dialogInterface.dismiss();
                                        }
                                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                }
                            })
                                    .show();

                            zSugar.toast(FaBiaoPingLun_Activity.this, "请在设置里面开启相应权限，若无相应权限会影响使用");
                        }
                    }
                });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the selector is handled; the "select_result" list becomes
        // mSelectPath, so the upload sends exactly these paths.
        if (requestCode == REQUEST_IMAGE) {
            if (resultCode == RESULT_OK) {
                mSelectPath = data.getStringArrayListExtra("select_result");
                pic_adapter.setLs(mSelectPath);
                pic_adapter.notifyDataSetChanged();


            }
        }
    }

    /**
     * Renders the recommended dish names and styles each one by its selected flag.
     */
    private class My_Adapter extends BaseAdapter {

        public List<Item> mList;
        public Context context;
        /**
         * This field has the inner ViewHolder type, which hides the outer class of the same name.
         */
        ViewHolder holder = null;
        public LayoutInflater layoutInflater;

        public My_Adapter(Context context) {
            this.context = context;
            this.layoutInflater = LayoutInflater.from(context);
        }

        public void setdata(List<Item> mList) {
            this.mList = mList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());

                convertView = inflater.inflate(R.layout.hotflag1, parent, false);

                holder.tv_cai = (TextView) convertView.findViewById(R.id.tv_cai);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Item model = mList.get(position);
            holder.tv_cai.setText(model.getName());
            // Both branches set the text colour and the background, so a recycled view never keeps
            // the style of the item it showed before.
            if (model.isIs_select()) {
                holder.tv_cai.setTextColor(getResources().getColor(R.color.top_yellow));
                holder.tv_cai.setBackgroundResource(R.drawable.wql_edit_bg1);
            } else {
                holder.tv_cai.setTextColor(getResources().getColor(R.color.dimgray_new));
                holder.tv_cai.setBackgroundResource(R.drawable.wql_edit_bg);
            }


            return convertView;

        }

        private class ViewHolder {
            public TextView tv_cai;


        }
    }

    /**
     * Posts restaurant_id to the recommended-dish endpoint and parses the reply with
     * GuardServer.json_tuijiancai. Any exception is printed, and the result stays null.
     */
    public class LoadTask_Page extends AsyncTask<String, Void, List<Item>> {

        @Override
        protected List<Item> doInBackground(String... arg0) {
            String url = sourceConfig.URLAll_User + sourceConfig.tuijiancai;
            List<Item> items = null;
            try {
                GuardServer guardServer = new GuardServerImpl();


                Map<String, String> map = new HashMap<>();
                map.put("restaurant_id", fd_id);

                String json = zz_.sugar_HttpPost1(url, map);
                items = guardServer.json_tuijiancai(json);

                zSugar.log(json);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return items;
        }

        @Override
        protected void onPostExecute(List<Item> list) {
            super.onPostExecute(list);
            // A null result becomes an empty list, so the grid shows no items rather than failing
            // in getCount.
            datas = list != null ? list : new ArrayList<Item>();
            adapter.setdata(datas);
            adapter.notifyDataSetChanged();

            // The listener is installed only here because it indexes into datas, which holds the
            // loaded items only after this point.
            gv_tjc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (datas.get(position).isIs_select()) {
                        datas.get(position).setIs_select(false);
                    } else {
                        datas.get(position).setIs_select(true);
                    }
                    adapter.notifyDataSetChanged();


                    // The string is rebuilt from the whole list on every tap; for example,
                    // selecting A and then B gives "A  B  ", and deselecting A gives "B  ".
                    String str = "";
                    for (Item item : datas) {
                        if (item.isIs_select()) {
                            str += item.getName() + "  ";
                        }
                    }
                    recommendation=str;
                }
            });
        }
    }

    /**
     * Posts the comment without photos, sending an empty images field, and returns the raw reply,
     * or "" if the request throws.
     */
    public class LoadTask_fabiao extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... arg0) {
            String url = sourceConfig.URLAll_User + sourceConfig.set_comment;

            String jsonfb = "";


            try {
                Map<String, String> map = new HashMap<>();
                map.put("webuser_id", Get_User_Id_Name.get_User_ID(FaBiaoPingLun_Activity.this));
                map.put("restaurant_id", fd_id);
                map.put("recommendation", recommendation);
                // The float rating is sent as its text form; for example, 4.0 is sent as "4.0".
                map.put("score", "" + rating);
                map.put("expend", et_renjun.getText().toString().trim());
                map.put("content", et_plnr.getText().toString().trim());

                map.put("images", "");
                jsonfb = zz_.sugar_HttpPost1(url, map);
                zSugar.log(jsonfb);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonfb;
        }

        @Override
        protected void onPostExecute(String json) {
            super.onPostExecute(json);
            wushiyi.setVisibility(View.GONE);
            // Checks the network again after the request, so an offline device gets the error
            // toast instead of a parse attempt.
            if (zz_.sugar_getAPNType(FaBiaoPingLun_Activity.this) != -1) {
                KaiTongCHengGong fanHuiZhi = GsonUtil.parseJsonWithGson(json, KaiTongCHengGong.class);
                if (fanHuiZhi == null) {
                    zSugar.toast(FaBiaoPingLun_Activity.this, getResources().getString(R.string.z_internet_error));
                    return;
                }
                // On success the detail screen is refreshed and this one is closed. The server's
                // message is shown in a toast in both the success and the failure case.
                if (fanHuiZhi.isSuccess()) {
                    DianDetailActivity.instance.detail_shuaxin();
                    finish();

                }
                zSugar.toast(FaBiaoPingLun_Activity.this, fanHuiZhi.getMessage());
            } else {
                zSugar.toast(FaBiaoPingLun_Activity.this, getResources().getString(R.string.z_internet_error));
            }
        }
    }

    /**
     * Uploads every chosen photo and then posts the comment with the joined image values. The
     * upload URL is built from URLAll when the task is created, while the comment goes to the
     * URLAll_User endpoint.
     */
    public class LoadTask_update_img extends AsyncTask<File, Void, String> {
        String url = sourceConfig.URLAll + sourceConfig.uploadimg;

        @Override
        protected String doInBackground(File... arg0) {
            // This map stays empty, so each upload request carries only the file part.
            Map<String, String> params = new HashMap<>();

            // start each submission with an empty image list
            imgAll = "";
            // Each photo is uploaded in its own request, and the returned data values are joined
            // with "_". Two uploads returning "a" and "b" give "a_b_", and the trailing "_" is cut
            // below to send "a_b". If an upload throws IOException, it is logged and the comment
            // is not posted.
            for (int i = 0; i < mSelectPath.size(); i++) {
                Map<String, File> files = new HashMap<>();
                File file = new File(mSelectPath.get(i));
                // Each file is sent under the part name "file", one request per photo.
                files.put("file", file);
                try {
                    String request = UploadUtil.post(url, params, files);
                    ShangChuanTuPian fanHuiZhi = GsonUtil.parseJsonWithGson(request, ShangChuanTuPian.class);
                    imgAll += fanHuiZhi.getData() + "_";
                } catch (IOException e) {
                    e.printStackTrace();
                    return "";
                }

            }

            // This part runs only after every upload has succeeded, and it posts the same fields
            // as LoadTask_fabiao plus the joined image values.
            String urlfb = sourceConfig.URLAll_User + sourceConfig.set_comment;

            String jsonfb = "";

            try {

                Map<String, String> map = new HashMap<>();
                map.put("webuser_id", Get_User_Id_Name.get_User_ID(FaBiaoPingLun_Activity.this));
                map.put("restaurant_id", fd_id);
                map.put("recommendation", recommendation);
                map.put("score", "" + rating);
                map.put("expend", et_renjun.getText().toString().trim());
                map.put("content", et_plnr.getText().toString().trim());

                String strpic = imgAll.substring(0, imgAll.length() - 1);
                map.put("images", strpic);

                jsonfb = zz_.sugar_HttpPost1(urlfb, map);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return jsonfb;
        }

        @Override
        protected void onPostExecute(String jsonfb) {
            super.onPostExecute(jsonfb);
            // The reply is handled the same way as in LoadTask_fabiao: the overlay is hidden, the
            // network is checked again, and on success the detail screen is refreshed and this one
            // closes.
            wushiyi.setVisibility(View.GONE);
            if (zz_.sugar_getAPNType(FaBiaoPingLun_Activity.this) != -1) {
                KaiTongCHengGong fanHuiZhi = GsonUtil.parseJsonWithGson(jsonfb, KaiTongCHengGong.class);
                if (fanHuiZhi == null) {
                    zSugar.toast(FaBiaoPingLun_Activity.this, getResources().getString(R.string.z_internet_error));
                    return;
                }
                if (fanHuiZhi.isSuccess()) {
                    DianDetailActivity.instance.detail_shuaxin();
                    finish();

                }
                zSugar.toast(FaBiaoPingLun_Activity.this, fanHuiZhi.getMessage());
            } else {
                zSugar.toast(FaBiaoPingLun_Activity.this, getResources().getString(R.string.z_internet_error));
            }
        }
    }


}
