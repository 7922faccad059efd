/*
 * Shows a restaurant's detail and offers page. onCreate reads the "fd_id" extra, binds views in
 * init, then starts LoadTask_youhui_detail. The task posts the restaurant id to the get_take_out
 * endpoint off the main thread and parses the reply into a Model. onPostExecute removes the
 * loading cover and fills in the name, address, fees, delivery time, picture, photo count and up
 * to three offer rows, hiding each part whose data is empty or zero. Taps on the address, photos
 * and phone start the map, gallery and dialer.
 */
package com.jalretor.akte.waimai.activity.waimai_list;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.father.Activity_Father;
import com.jalretor.akte.love_william.activity.FanDianPicActivity;
import com.jalretor.akte.waimai.activity.guard.waimai_GuardServer;
import com.jalretor.akte.waimai.activity.guard.waimai_GuardServerImpl;
import com.jalretor.akte.waimai.activity.waimai_config.waimai_config;
import com.jalretor.akte.waimai.waimai_entity.Model;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;

import java.util.HashMap;
import java.util.Map;

public class Check_detail_Activity extends Activity_Father {
    public ImageView iv_back;
    public TextView tv_title;
    public ImageView call_fd;
    public ZhangZhen_ zz_ = new ZhangZhen_Impl();
    private RelativeLayout rl_mt;
    private ImageView iv_fandian_pic_;
    private TextView tv_photos_num_;
    private TextView tv_fd_name_;
    private TextView tv_fd_add_;
    private TextView tv_fd_qisong_;
    private TextView tv_fd_peisong_;
    private TextView tv_fd_sj_;

    private FrameLayout fl_pic;
    private TextView tv_zeng;
    private TextView tv_jian;
    private TextView tv_zhe;
    private LinearLayout ll_zeng;
    private LinearLayout ll_jian;
    private LinearLayout ll_zhe;
    private View view_jian;
    private View view_zhe;
    private LinearLayout wushiyi;
    /**
     * Restaurant id from the launching intent. It is posted to the server unless
     * sourceConfig.Fz_fdID is set, and it is forwarded to FanDianPicActivity for the gallery.
     */
    private String fd_id = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_detail);
        // Must be read before the task below starts, since doInBackground reads fd_id from a
        // background thread.
        fd_id = getIntent().getStringExtra("fd_id");
        init();

        // onPostExecute is posted to the main thread once doInBackground finishes.
        new LoadTask_youhui_detail().execute();
    }

    private void init() {
        wushiyi = (LinearLayout) findViewById(R.id.wushiyi);
        // Registering any click listener makes this cover layout clickable, so it swallows taps
        // aimed at the views under it until onPostExecute hides it.
        wushiyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        view_zhe = findViewById(R.id.view_zhe);
        view_jian = findViewById(R.id.view_jian);
        //初始化返回键
        iv_back = (ImageView) findViewById(R.id.iv_return);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Check_detail_Activity.this.finish();
                SugarConfig.animEntity animEntity = SugarConfig.getAnim(1);
                Check_detail_Activity.this.overridePendingTransition(animEntity.getOne(), animEntity.getTwo());
            }
        });
        //初始化顶部的title
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("所有优惠");
        call_fd = (ImageView) findViewById(R.id.call_fd);


        rl_mt = (RelativeLayout) findViewById(R.id.rl_mt);
        iv_fandian_pic_ = (ImageView) findViewById(R.id.iv_fandian_pic_);
        tv_photos_num_ = (TextView) findViewById(R.id.tv_photos_num_);
        tv_fd_name_ = (TextView) findViewById(R.id.tv_fd_name_);
        tv_fd_add_ = (TextView) findViewById(R.id.tv_fd_add_);
        tv_fd_qisong_ = (TextView) findViewById(R.id.tv_fd_qisong_);
        tv_fd_peisong_ = (TextView) findViewById(R.id.tv_fd_peisong_);
        tv_fd_sj_ = (TextView) findViewById(R.id.tv_fd_sj_);
        fl_pic = (FrameLayout) findViewById(R.id.fl_pic);
        ll_zhe = (LinearLayout) findViewById(R.id.ll_zhe);
        ll_jian = (LinearLayout) findViewById(R.id.ll_jian);
        ll_zeng = (LinearLayout) findViewById(R.id.ll_zeng);
        tv_zeng = (TextView) findViewById(R.id.tv_zeng);
        tv_zhe = (TextView) findViewById(R.id.tv_zhe);
        tv_jian = (TextView) findViewById(R.id.tv_jian);
    }

    /**
     * Does the network call and parsing in doInBackground and touches views only in onPostExecute,
     * which Android runs on the main thread. As an inner class it reaches the activity's fields
     * directly.
     */
    public class LoadTask_youhui_detail extends AsyncTask<String, Void, Model> {

        @Override
        protected Model doInBackground(String... strings) {
            String url = waimai_config.URLAll_waimai + waimai_config.get_take_out;
            Model result = null;
            try {
                waimai_GuardServer guardServer = new waimai_GuardServerImpl();
                Map<String, String> map = new HashMap<>();
                // With Fz_fdID on, a fixed id is sent in place of fd_id, so every launch loads the
                // same restaurant.
                if (sourceConfig.Fz_fdID) {
                    map.put("restaurant_id", "57329e300c1d9b2f4c85f8e6");
                } else {
                    map.put("restaurant_id", fd_id);
                }
                String json = zz_.sugar_HttpPost1(url, map);
                result = guardServer.getjson_waimai_check_youhui(json, Check_detail_Activity.this);
                zSugar.log(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(final Model model) {
            super.onPostExecute(model);
            // Hidden before the null check, so the cover also goes away when loading fails.
            wushiyi.setVisibility(View.GONE);
            if (model == null) {
                zSugar.toast(Check_detail_Activity.this, getResources().getString(R.string.z_internet_error));
                return;
            }
            tv_fd_name_.setText(model.getName());
            tv_fd_add_.setText(model.getAddress());
            tv_fd_add_.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A return of -1 from sugar_getAPNType is treated as no connection; the same
                    // test guards opening the gallery.
                    if (zz_.sugar_getAPNType(Check_detail_Activity.this) != -1) {
                        try {
                            // A geo URI with 0,0 and a q parameter asks a map app to search for
                            // the address text. If no activity can handle it, startActivity throws
                            // and the catch shows the no-map-app toast.
                            Uri mUri = Uri.parse("geo:0,0?q=" + tv_fd_add_.getText().toString());
                            Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
                            startActivity(mIntent);
                        } catch (Exception e) {
                            zSugar.toast(Check_detail_Activity.this, "抱歉，您没有地图软件可供使用");
                        }
                    } else {
                        zSugar.toast(Check_detail_Activity.this, getResources().getString(R.string.z_internet_error));
                    }
                }
            });

            // Fees arrive as strings and are compared as numbers, so "0" and "0.00" both give the
            // free label, while "15" shows as "15元".
            if (Float.valueOf(model.getMin_charge()) == 0) {
                tv_fd_qisong_.setText("免起送费");
            } else {
                tv_fd_qisong_.setText(model.getMin_charge() + "元");
            }
            if (Float.valueOf(model.getShipping_fee()) == 0) {
                tv_fd_peisong_.setText("免配送费");
            } else {
                tv_fd_peisong_.setText(model.getShipping_fee() + "元");
            }
            tv_fd_sj_.setText("下单之后约" + model.getAdd_time() + "分送达");

            // Picture address is the image root, a slash, the model's guide image name, then the
            // sourceConfig.tpfbl suffix.
            String picurl = sourceConfig.URLPicRoot + "/" + model.getGuide_image() + sourceConfig.tpfbl;
            zSugar.loadImage(picurl, iv_fandian_pic_, R.drawable.n_logo, R.drawable.n_logo, 250, 248);

            // Zero photos hides the whole gallery row, so fl_pic gets no click listener. Any other
            // count is shown, for example as "3张", and a tap opens FanDianPicActivity with fd_id.
            if (model.getPhotos_num() == 0) {
                rl_mt.setVisibility(View.GONE);
            } else {
                rl_mt.setVisibility(View.VISIBLE);
                tv_photos_num_.setText(model.getPhotos_num() + "张");
                fl_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (zz_.sugar_getAPNType(Check_detail_Activity.this) != -1) {
                            Intent intent = new Intent();
                            intent.setClass(Check_detail_Activity.this, FanDianPicActivity.class);
                            intent.putExtra("fd_id", fd_id);
                            startActivity(intent);
                            SugarConfig.animEntity animEntity = SugarConfig.getAnim(0);
                            Check_detail_Activity.this.overridePendingTransition(animEntity.getOne(), animEntity.getTwo());
                        } else {
                            zSugar.toast(Check_detail_Activity.this, getResources().getString(R.string.z_internet_error));
                        }
                    }
                });
            }
            if (!model.getPhone().equals("")) {
                call_fd.setVisibility(View.VISIBLE);
                call_fd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // ACTION_DIAL only opens the dialer with the number filled in, so no call
                        // permission is needed and the user still places the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + model.getPhone());
                        intent.setData(data);
                        startActivity(intent);
                    }
                });
            } else {
                call_fd.setVisibility(View.GONE);
            }
            //赠
            if (model.getPrivilege1().equals("")) {
                ll_zeng.setVisibility(View.GONE);
            } else {
                ll_zeng.setVisibility(View.VISIBLE);
                tv_zeng.setText(model.getPrivilege1());
            }
            //折扣
            if (model.getPrivilege2().equals("")) {
                ll_zhe.setVisibility(View.GONE);
                view_zhe.setVisibility(View.GONE);
            } else {
                ll_zhe.setVisibility(View.VISIBLE);
                tv_zhe.setText(model.getPrivilege2());
            }
            //减
            if (model.getPrivilege3().equals("")) {
                ll_jian.setVisibility(View.GONE);
                view_jian.setVisibility(View.GONE);
            } else {
                ll_jian.setVisibility(View.VISIBLE);
                tv_jian.setText(model.getPrivilege3());
            }
        }
    }
}
