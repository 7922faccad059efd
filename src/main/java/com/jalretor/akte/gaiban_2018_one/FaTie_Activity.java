/*
 * Builds a screen for composing a post: a title, body text, one tag picked from a grid loaded from
 * the server, and up to nine local images. onCreate reads fd_id, wires the views in init and
 * starts LoadTask_Page, whose result fills the tag grid and sets recommendation. The image grid
 * shows ls, which is a copy of mSelectPath plus a marker tile; tapping the marker goes through the
 * camera permission check to pickImage, and onActivityResult replaces mSelectPath with the
 * selector's result. Submitting validates both fields, shows the wushiyi overlay and runs
 * LoadTask_fabiao, or LoadTask_update_img when images exist. Both tasks read mSelectPath,
 * recommendation, fd_id and the text fields on a background thread, then hide the overlay and
 * finish the screen on success.
 */
package com.jalretor.akte.gaiban_2018_one;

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
import com.jalretor.akte.gaiban_partTwo.Item;
import com.jalretor.akte.gaiban_partTwo.ShangChuanTuPian;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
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
 * The background tasks are inner classes, so they read and write this activity's fields directly.
 * The UI thread must not change those fields while a send is running.
 */
public class FaTie_Activity extends Activity{
    public ZhangZhen_ zz_ = new ZhangZhen_Impl();
    private TextView tv_return;
    /**
     * Overlay shown while a send is in flight. It has an empty click listener, which makes it
     * clickable, so taps on it do not reach the views behind it.
     */
    private LinearLayout wushiyi;
    private TextView tv_fabiao;
    private EditText et_plbt;
    private EditText et_plnr;
    private MyGridView gv_tjc;
    private MyGridView gv_pic;
    private My_Adapter adapter;
    private List<Item> datas;
    private Pic_adapter pic_adapter;
    /**
     * Upload results joined with "_", built by LoadTask_update_img. It is reset at the start of
     * each run.
     */
    private String imgAll = "";
    /**
     * Absolute paths of the chosen images. init removes entries from it, and onActivityResult
     * replaces the whole list with the selector's result.
     */
    private ArrayList<String> mSelectPath;//接收
    private static final int REQUEST_IMAGE = 2;
    /**
     * Display list for the image grid, rebuilt by Pic_adapter.setLs. Its positions, not those of
     * mSelectPath, are what the grid click handler receives.
     */
    private List<String> ls;
    /**
     * Id of the selected tag, sent as "flag". It stays empty until LoadTask_Page delivers a
     * non-empty list.
     */
    private String recommendation = "";
    /**
     * Sent as "restaurant_id". getStringExtra yields null when the launching intent has no "fd_id"
     * extra.
     */
    private String fd_id = "";
    protected static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
    //推荐管线标签，默认第一个
    int selectorPosition = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fatie);
        // Read before init, so the value is already set if a send starts.
        fd_id = getIntent().getStringExtra("fd_id");
        init();
        //请求数据
        if (zz_.sugar_getAPNType(FaTie_Activity.this) != -1){
            // The task runs in the background, and onPostExecute fills the tag grid when the
            // response arrives.
            new LoadTask_Page().execute();
        } else {
            zSugar.toast(FaTie_Activity.this,getResources().getString(R.string.pull_to_refresh_network_error));
        }
    }
    /**
     * Binds every view and listener. It must run before any task, because the tasks' onPostExecute
     * uses adapter, gv_tjc and wushiyi.
     */
    private void init(){
        tv_return = (TextView) findViewById(R.id.tv_return);
        tv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // overridePendingTransition is called right after finish so the exit uses the
                // animation pair from SugarConfig.getAnim(1).
                FaTie_Activity.this.finish();
                SugarConfig.animEntity animEntity1 = SugarConfig.getAnim(1);
                overridePendingTransition(animEntity1.getOne(),animEntity1.getTwo());
            }
        });
        tv_fabiao = (TextView) findViewById(R.id.tv_fabiao);
        wushiyi = (LinearLayout) findViewById(R.id.wushiyi);
        // Kept empty on purpose: setting any listener is what makes the overlay swallow touches.
        wushiyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        et_plbt = (EditText) findViewById(R.id.et_plbt);
        et_plnr = (EditText) findViewById(R.id.et_plnr);
        //设置Tag样式
        gv_tjc = (MyGridView) findViewById(R.id.gv_tjc);
        // Keeps the tag grid from taking focus away from the text fields.
        gv_tjc.setFocusable(false);
        adapter = new My_Adapter(FaTie_Activity.this);
        datas = new ArrayList<Item>();
        // The adapter holds this same list object until LoadTask_Page hands it a new one.
        adapter.setdata(datas);
        gv_tjc.setAdapter(adapter);
        //添加图片
        gv_pic = (MyGridView) findViewById(R.id.gv_pic);
        mSelectPath = new ArrayList<>();
        pic_adapter = new Pic_adapter();
        // setLs runs before setAdapter, so ls is never null when the grid asks for its count. With
        // no images, ls is just the marker, so the grid shows a single add tile.
        pic_adapter.setLs(mSelectPath);
        gv_pic.setAdapter(pic_adapter);
        gv_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The marker is always last in ls. Any other entry is a real path and is treated
                // as a tap to delete.
                String strpath = ls.get(position);
                if (strpath.equals("9527")){//添加
                    quanxianshangchuan();
                }else {//删除
                    zSugar.toast(FaTie_Activity.this,strpath);
                    // Removes the first equal path, then rebuilds ls so the add tile reappears
                    // once fewer than nine images remain.
                    mSelectPath.remove(strpath);
                    pic_adapter.setLs(mSelectPath);
                    pic_adapter.notifyDataSetChanged();
                }
            }
        });
        //发表
        tv_fabiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks trim first, so input made only of spaces counts as empty and sends
                // nothing.
                if (et_plbt.getText().toString().trim().equals("")){//评论标题
                    zSugar.toast(FaTie_Activity.this,"请填写评论标题");
                }else if (et_plnr.getText().toString().trim().equals("")){//评论内容
                    zSugar.toast(FaTie_Activity.this,"请填写评论内容");
                }else {
                    // The overlay is shown before the network check on both branches. Each failure
                    // path therefore hides it again itself.
                    if (mSelectPath.size() > 0){//图片不为0
                        // The overlay stays up until the send task's onPostExecute hides it, or is
                        // hidden at once when there is no network. With pictures, the upload runs
                        // without waiting here. Without pictures, the post also runs without waiting.
                        wushiyi.setVisibility(View.VISIBLE);
                        shangchuanPic();//上传图片
                    }else {//图片为0
                        wushiyi.setVisibility(View.VISIBLE);
                        if (zz_.sugar_getAPNType(FaTie_Activity.this) != -1){
                            new LoadTask_fabiao().execute();
                        } else {
                            wushiyi.setVisibility(View.GONE);
                            zSugar.toast(FaTie_Activity.this,getResources().getString(R.string.pull_to_refresh_network_error));
                        }
                    }
                    //隐藏键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(et_plnr.getWindowToken(),0);
                    imm.hideSoftInputFromWindow(et_plbt.getWindowToken(),0);
                }
            }
        });
    }

    /**
     * 上传图片
     */
    private void shangchuanPic(){
        // A -1 result hides the overlay again and shows the z_internet_error string. No task
        // starts.
        if (zz_.sugar_getAPNType(FaTie_Activity.this) != -1){
            //上传图片内容
            new LoadTask_update_img().execute();
        } else {
            wushiyi.setVisibility(View.GONE);
            zSugar.toast(FaTie_Activity.this,getResources().getString(R.string.z_internet_error));
        }
    }

    /**
     * On API 16 and above, READ_EXTERNAL_STORAGE must already be granted. Otherwise only the
     * permission request is made and the selector does not open on this tap. Below API 16, the
     * selector opens directly.
     */
    private void pickImage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (ActivityCompat.checkSelfPermission(FaTie_Activity.this,
                    "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                //申请权限
                requestPermission("android.permission.READ_EXTERNAL_STORAGE",
                        getString(R.string.mis_permission_rationale),
                        REQUEST_STORAGE_READ_ACCESS_PERMISSION);
            } else {
                // Pick image
                boolean showCamera = true;
                // The limit of 9 matches the check in Pic_adapter.setLs, which drops the add tile
                // at nine paths.
                int maxNum = 9;
                String maxNumStr = "9";
                if (!TextUtils.isEmpty(maxNumStr)) {
                    try {
                        maxNum = Integer.valueOf(9);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                MultiImageSelector selector = MultiImageSelector.create(FaTie_Activity.this);
                selector.showCamera(showCamera);
                selector.count(maxNum);
                selector.multi();
                // Passes the current paths, so the selector opens with them preselected. Its
                // result is the full new selection, not only the additions.
                selector.origin(mSelectPath);
                //Start MultiImageSelectorActivity for result
                selector.start(FaTie_Activity.this, REQUEST_IMAGE);
            }
        } else {
            // Pick image
            boolean showCamera = true;
            int maxNum = 9;
            String maxNumStr = "9";
            if (!TextUtils.isEmpty(maxNumStr)) {
                try {
                    maxNum = Integer.valueOf(9);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // Same selector setup as the granted branch above, with the camera shown, nine images
            // at most, and multi mode.
            MultiImageSelector selector = MultiImageSelector.create(FaTie_Activity.this);
            selector.showCamera(showCamera);
            selector.count(maxNum);
            selector.multi();
            selector.origin(mSelectPath);
            //Start MultiImageSelectorActivity for result
            selector.start(FaTie_Activity.this, REQUEST_IMAGE);
        }
    }
    /**
     * When the system says a rationale should be shown, the request waits until the dialog's OK is
     * pressed. Cancel requests nothing. Otherwise it asks at once, with requestCode 101.
     */
    private void requestPermission(final String permission, String rationale, final int requestCode) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            new AlertDialog.Builder(FaTie_Activity.this)
                    .setTitle(R.string.mis_permission_dialog_title)
                    .setMessage(rationale)
                    .setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(FaTie_Activity.this, new String[]{permission}, requestCode);
                        }
                    })
                    .setNegativeButton(R.string.mis_permission_dialog_cancel, null)
                    .create().show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }
    /**
     * Created on the first add-tile tap and reused for later taps.
     */
    RxPermissions rxPermissions;
    /**
     * Asks for CAMERA through RxPermissions. Only a grant leads to pickImage, which then checks
     * storage access separately. A denial that still allows a rationale shows a dialog leading to
     * this app's settings page. A denial without one shows the same dialog plus a toast.
     */
    private void quanxianshangchuan() {
        if (rxPermissions == null){
            rxPermissions = new RxPermissions(FaTie_Activity.this);
        }
        rxPermissions
                .requestEach(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            pickImage();
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            new android.app.AlertDialog.Builder(FaTie_Activity.this)
                                    .setTitle("提示")
                                    .setMessage("设置权限")
                                    .setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent();
                                            // This literal equals the value of
                                            // Settings.ACTION_APPLICATION_DETAILS_SETTINGS, used
                                            // in the other denial branch.
                                            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                            // The "package" URI scheme with this app's package
                                            // name opens the details page for this app.
                                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                                            intent.setData(uri);
                                            startActivity(intent);
                                            dialog.dismiss();
                                        }
                                    })
                                    .setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    })
                                    .show();
                        } else {
                            new android.app.AlertDialog.Builder(FaTie_Activity.this)
                                    .setTitle("提示")
                                    .setMessage("设置权限")
                                    .setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent locationIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            locationIntent.setData(Uri.fromParts("package", getPackageName(), null));
                                            // Request code 0 comes back to onActivityResult, which
                                            // only acts on REQUEST_IMAGE, so returning from
                                            // settings changes nothing.
                                            startActivityForResult(locationIntent,0);
                                            dialog.dismiss();
                                        }
                                    })
                                    .setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    }).show();
                            zSugar.toast(FaTie_Activity.this,"请在设置里面开启相应权限，若无相应权限会影响使用");
                        }
                    }
                });
    }
    /**
     * Only a successful REQUEST_IMAGE result updates the grid. A cancelled pick keeps the earlier
     * selection unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE){
            if (resultCode == RESULT_OK) {
                //Get select image paths from result intent
                mSelectPath = data.getStringArrayListExtra("select_result");
                pic_adapter.setLs(mSelectPath);
                pic_adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Holder for Pic_adapter's tiles. My_Adapter declares its own ViewHolder, which shadows this
     * one.
     */
    private class ViewHolder {
        public ImageView pic_items_;
        public ImageView iv_del;
    }

    private class Pic_adapter extends BaseAdapter {
        ViewHolder holder;
        /**
         * Copies the given list into a new ls and adds the add marker only when fewer than nine
         * are selected. For example, 3 paths give 4 tiles ending in the marker, and 9 paths give 9
         * tiles with no marker.
         */
        public void setLs(List<String> selected) {
            ls = new ArrayList<String>();
            ls.addAll(selected);
            if (selected.size() < 9){
                ls.add("9527");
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
        /**
         * Reuses the recycled view's holder when there is one. Every call then sets both the image
         * and the delete icon, so a reused view never keeps the previous tile's state.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(FaTie_Activity.this).inflate(R.layout.lt_fabu_pic_items, null);
                holder.pic_items_ = (ImageView) convertView.findViewById(R.id.pic_items_);
                holder.iv_del = (ImageView) convertView.findViewById(R.id.iv_del);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            //覆盖默认图片
            if (ls.get(position).equals("9527")){
                Picasso.with(FaTie_Activity.this)
                        .load(R.mipmap.add_pl_pic)
                        .into(holder.pic_items_);
                holder.iv_del.setVisibility(View.GONE);
            }else {
                Picasso.with(FaTie_Activity.this)
                        .load("file://" + ls.get(position))
                        .placeholder(R.drawable.n_logo)
                        .error(R.drawable.n_logo)
                        .resize(250, 250)
                        .into(holder.pic_items_);
                holder.iv_del.setVisibility(View.VISIBLE);
            }
            return convertView;
        }
    }

    /**
     * 推荐管线
     */
    private class My_Adapter extends BaseAdapter {
        public Context context;
        public LayoutInflater layoutInflater;
        public List<Item> mList;
        /**
         * Resolves to the inner ViewHolder below, which holds only tv_cai.
         */
        ViewHolder holder = null;
        public My_Adapter(Context context) {
            this.context = context;
            this.layoutInflater = LayoutInflater.from(context);
        }
        public void setdata(List<Item> mList){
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
        public View getView(int position, View convertView, ViewGroup parent) {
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
            // Exactly one row, the one at selectorPosition, gets the top_yellow text and the
            // wql_edit_bg1 background. All other rows get the plain style.
            if (selectorPosition == position){
                holder.tv_cai.setTextColor(getResources().getColor(R.color.top_yellow));
                holder.tv_cai.setBackgroundResource(R.drawable.wql_edit_bg1);
            } else {
                holder.tv_cai.setTextColor(getResources().getColor(R.color.dimgray_new));
                holder.tv_cai.setBackgroundResource(R.drawable.wql_edit_bg);
            }
            return convertView;
        }

        /**
         * notifyDataSetChanged redraws every row, so the old highlight is cleared and the new one
         * is drawn in a single pass.
         */
        public void changeState(int pos) {
            selectorPosition = pos;
            notifyDataSetChanged();
        }

        private class ViewHolder {
            public TextView tv_cai;
        }
    }
    /**
     * 获取发表标签
     */
    public class LoadTask_Page extends AsyncTask<String, Void, List<Item>> {

        @Override
        protected List<Item> doInBackground(String... params) {
            String url = sourceConfig.URLAll_User_test+sourceConfig.flag;
            List<Item> b200 = null;
            try {
                GuardServer gs = new GuardServerImpl();
                Map<String, String> map = new HashMap<String, String>();
                String json = zz_.sugar_HttpPost1(url, map);
                b200 = gs.json_postbar_flag(json);
                zSugar.log(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return b200;
        }

        @Override
        protected void onPostExecute(List<Item> result) {
            super.onPostExecute(result);
            // A null result becomes an empty list, so the adapter's getCount never dereferences
            // null.
            datas = result != null ? result : new ArrayList<Item>();
            adapter.setdata(datas);
            adapter.notifyDataSetChanged();
            //默认第一个
            if (!datas.isEmpty()) {
                // Takes the id at selectorPosition, which is still 0 at this point, so the first
                // tag is chosen by default.
                recommendation = datas.get(selectorPosition).getId();
            }
            // The click listener is attached only after the data arrives. Taps before that find no
            // listener, and so never index into an empty list.
            gv_tjc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    adapter.changeState(position);
                    selectorPosition = position;
                    recommendation = datas.get(selectorPosition).getId();
                }
            });
        }
    }
    /**
     * 发表帖子
     */
    public class LoadTask_fabiao extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            String url = sourceConfig.URLAll_User_test+sourceConfig.set_postbar;
            String jsonfb = "";
            try {
                Map<String, String> map = new HashMap<String, String>();
                // Get_User_Id_Name supplies the user id from this activity's context. It is read
                // here on the background thread.
                map.put("webuser_id", Get_User_Id_Name.get_User_ID(FaTie_Activity.this));
                // In the post without pictures, images is sent as an empty string. The flag is
                // whatever tag is selected when the task runs.
                map.put("restaurant_id",fd_id);
                map.put("flag",recommendation);
                map.put("title",et_plbt.getText().toString().trim());
                map.put("content",et_plnr.getText().toString().trim());
                map.put("images","");
                jsonfb = zz_.sugar_HttpPost1(url, map);
                zSugar.log(jsonfb);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonfb;
        }

        /**
         * The overlay is hidden first on every path. The network check runs again here, so a
         * connection lost during the send reports the z_internet_error string instead of parsing.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            wushiyi.setVisibility(View.GONE);
            if (zz_.sugar_getAPNType(FaTie_Activity.this) != -1){
                FaTieCHengGong fanHuiZhi = GsonUtil.parseJsonWithGson(result ,FaTieCHengGong.class);
                // A null parse result means no usable reply, so the generic error toast is shown
                // and the success check is skipped.
                if (fanHuiZhi == null){
                    zSugar.toast(FaTie_Activity.this,getResources().getString(R.string.z_internet_error));
                    return;
                }
                if (fanHuiZhi.isSuccess()){
                    // On success the screen finishes. The server's message is toasted in both the
                    // success and failure cases.
                    FaTie_Activity.this.finish();
                }
                zSugar.toast(FaTie_Activity.this,fanHuiZhi.getMessage());
            }else {
                zSugar.toast(FaTie_Activity.this,getResources().getString(R.string.z_internet_error));
            }
        }
    }
    /**
     * 发表帖子(上传图片)
     */
    public class LoadTask_update_img extends AsyncTask<File, Void, String> {
        /**
         * Uploads go to URLAll, while the post itself goes to URLAll_User_test.
         */
        String url = sourceConfig.URLAll+sourceConfig.uploadimg;
        @Override
        protected String doInBackground(File... params1) {
            Map<String, String> params = new HashMap<String, String>();
            // Reset here so a second send does not keep results from an earlier run.
            imgAll = "";
            // Files go up one at a time, each in its own request with a single "file" part. If an
            // upload throws IOException, it is logged and the post is not sent.
            for (int i = 0; i < mSelectPath.size(); i++){
                Map<String, File> files = new HashMap<String, File>();
                File file = new File(mSelectPath.get(i));
                files.put("file", file);
                try {
                    String string = UploadUtil.post(url, params, files);
                    ShangChuanTuPian fanHuiZhi = GsonUtil.parseJsonWithGson(string,ShangChuanTuPian.class);
                    // Each upload's data gets a trailing "_". For example, results "a" and "b"
                    // make "a_b_", which is trimmed below to "a_b".
                    imgAll += fanHuiZhi.getData()+"_";
                } catch (IOException e) {
                    e.printStackTrace();
                    return "";
                }
            }
            String urlfb = sourceConfig.URLAll_User_test+sourceConfig.set_postbar;
            String jsonfb = "";
            try {
                Map<String, String> map = new HashMap<String, String>();
                map.put("webuser_id", Get_User_Id_Name.get_User_ID(FaTie_Activity.this));
                map.put("restaurant_id",fd_id);
                map.put("flag",recommendation);
                map.put("title",et_plbt.getText().toString().trim());
                map.put("content",et_plnr.getText().toString().trim());
                // Drops the final "_" added by the loop.
                String strpic = imgAll.substring(0,imgAll.length()-1);
                map.put("images",strpic);
                jsonfb = zz_.sugar_HttpPost1(urlfb, map);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonfb;
        }
        /**
         * Uses the same handling as LoadTask_fabiao: hide the overlay, check the network again,
         * parse the reply, finish on success, and toast the message.
         */
        @Override
        protected void onPostExecute(String jsonfb) {
            super.onPostExecute(jsonfb);
            wushiyi.setVisibility(View.GONE);
            if (zz_.sugar_getAPNType(FaTie_Activity.this) != -1){
                FaTieCHengGong fanHuiZhi = GsonUtil.parseJsonWithGson(jsonfb ,FaTieCHengGong.class);
                if (fanHuiZhi == null){
                    zSugar.toast(FaTie_Activity.this,getResources().getString(R.string.z_internet_error));
                    return;
                }
                if (fanHuiZhi.isSuccess()){
                    FaTie_Activity.this.finish();
                }
                zSugar.toast(FaTie_Activity.this,fanHuiZhi.getMessage());
            }else {
                zSugar.toast(FaTie_Activity.this,getResources().getString(R.string.z_internet_error));
            }
        }
    }
}
