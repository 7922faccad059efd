/*
 * Splash screen that counts down three seconds and then routes the user, or routes at once when
 * the countdown label is tapped. A handler runs the runnable once a second: it lowers time,
 * updates the label and, at zero, calls zhixing unless a tap has already set skipRequested.
 * zhixing needs the network check to pass. It then sends a first launch, or a device missing any
 * of seven permissions, to the guide screen, and otherwise prepares the cache paths and opens the
 * home screen.
 */
package com.jalretor.akte;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.home.HomeFragmentActivity_new;
import com.jalretor.akte.love_william.activity.common.GuideActivity;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;

public class Welcome extends Activity {
    private View w_view;
    private Context w_Context;
    GuardServer guardServer = new GuardServerImpl();    //守护
    ZhangZhen_ sugarApi = new ZhangZhen_Impl();
    TextView tv_time;
    Handler handler = new Handler();
    /**
     * Once a tap sets this, every later tick does nothing, so the countdown can no longer
     * reschedule itself or call zhixing.
     */
    boolean skipRequested = false;//是否被>>>跳转请求锁定
    private int time = 3;//秒数
    /**
     * The first tick comes one second after onCreate. time goes from 3 to 2 and shows "2s", then
     * to 1 and "1s", and on the third tick it reaches 0 and calls zhixing, about three seconds in
     * all.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            time--;
            if (!skipRequested) {
                if (time > 0) {
                    tv_time.setText(time + "s");
                    handler.postDelayed(this, 1000);
                } else {
                    zhixing();
                }
            }
        }
    };

    /*****
     * 开启处理
     */
    private void zhixing() {
        //判断网络是否正常
        if (sugarApi.sugar_getAPNType(this) != -1) {
            // isFirstRun defaults to true when the key is absent, so a fresh install takes the
            // guide path.
            SharedPreferences sharedPreferences = this.getSharedPreferences("share", Context.MODE_PRIVATE);
            boolean isFirstRun = sharedPreferences.getBoolean("isFirstRun", true);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if (isFirstRun) {
                startActivity(new Intent(getApplicationContext(), GuideActivity.class));
                SugarConfig.animEntity in_out = SugarConfig.getAnim(0);
                overridePendingTransition(in_out.getOne(), in_out.getTwo());
                finish();
                // finish() only schedules the close, so these lines still run; later launches go
                // to the permission check instead.
                editor.putBoolean("isFirstRun", false);
                editor.commit();
            } else {
                if (!checkPermissions()) {
                    startActivity(new Intent(getApplicationContext(), GuideActivity.class));
                    SugarConfig.animEntity in_out = SugarConfig.getAnim(0);
                    overridePendingTransition(in_out.getOne(), in_out.getTwo());
                    finish();
                } else {
                    //首次创建文件缓存
                    w_file();
                    //配置文件不存在，生成
                    chuangjianwenjian();
                    // The cache paths and the file are prepared first, so they are in place before
                    // the home screen starts.
                    startActivity(new Intent(getApplicationContext(), HomeFragmentActivity_new.class));
                    SugarConfig.animEntity in_out = SugarConfig.getAnim(0);
                    overridePendingTransition(in_out.getOne(), in_out.getTwo());
                    finish();
                }
            }
        } else {
            // The countdown has already stopped here, either at zero or because of a tap, so after
            // this toast the screen stays until the label is tapped again.
            String err = getResources().getString(R.string.z_internet_error);
            zSugar.toast(this, err);
        }


    }

    /**
     * Puts zoyoPushNews in place of "{0}" in the json_file template to get the file name. It
     * creates that file under PATH1 plus cache only when sugar_estfile reports it missing, so a
     * repeat run leaves an existing file alone.
     */
    private void chuangjianwenjian() {
        String file_name = sourceConfig.json_file.replace("{0}", sourceConfig.zoyoPushNews);
        boolean b1 = sugarApi.sugar_estfile(sourceConfig.PATH1 + sourceConfig.cache + file_name);
        if (!b1) {
            sugarApi.sugar_createNewfile(sourceConfig.PATH1 + sourceConfig.cache + file_name);
        }
    }

    /**
     * Calls sugar_createfile on the base path before the cache path beneath it, parent first;
     * zhixing calls this before chuangjianwenjian.
     */
    private void w_file() {
        //创建文件
        sugarApi.sugar_createfile(sourceConfig.PATH1);
        sugarApi.sugar_createfile(sourceConfig.PATH1 + sourceConfig.cache);
    }

    /**
     * The else-if chain stops at the first permission not granted, so the result is true only when
     * all seven are granted.
     */
    private boolean checkPermissions() {
        boolean all_true = true;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            all_true = false;
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) !=
                PackageManager.PERMISSION_GRANTED) {
            all_true = false;
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_WIFI_STATE) !=
                PackageManager.PERMISSION_GRANTED) {
            all_true = false;
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CHANGE_WIFI_STATE) !=
                PackageManager.PERMISSION_GRANTED) {
            all_true = false;
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            all_true = false;
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) !=
                PackageManager.PERMISSION_GRANTED) {
            all_true = false;
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) !=
                PackageManager.PERMISSION_GRANTED) {
            all_true = false;
        }
        return all_true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        w_view = View.inflate(this, R.layout.welcome_main, null);
        w_Context = this;
        setContentView(w_view);
        //启动倒计时进程，如果倒计时过程中手动点击跳过，则关闭倒计时
        tv_time = (TextView) findViewById(R.id.tv_time);
        handler.postDelayed(runnable, 1000);
        tv_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                skipRequested = true;
                zhixing();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Drops the queued tick so it cannot touch the label or navigate after the activity is
        // gone.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }
}
