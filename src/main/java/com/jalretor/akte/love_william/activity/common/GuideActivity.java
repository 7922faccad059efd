/*
 * First-run screen that requests any of seven runtime permissions not yet granted. It then creates
 * the cache directories and an empty JSON cache file and opens the home screen. The jump to home
 * happens either when the permission dialog returns or when the start button is pressed. The grant
 * results are never checked, so refusing a permission does not block entry.
 */
package com.jalretor.akte.love_william.activity.common;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.home.HomeFragmentActivity_new;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页：申请 Welcome 检查的七个权限，然后像 Welcome 一样建缓存文件并进入首页
 */
public class GuideActivity extends Activity {
    /**
     * Request code that onRequestPermissionsResult matches; that callback ignores any other code.
     */
    private static final int REQUEST_PERMISSIONS = 1;
    private static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.CAMERA};
    ZhangZhen_ sugarApi = new ZhangZhen_Impl();
    private Button btn_start;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        btn_start = (Button) findViewById(R.id.btn_start);
        btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 没给的权限下次启动时 Welcome 会再带到这里
                jinru();
            }
        });
        // When every permission is already granted, no dialog appears and the screen waits for the
        // start button.
        List<String> missing = missingPermissions();
        if (missing.size() > 0) {
            // Only the missing permissions are requested, so a partly granted set asks again just
            // for the rest.
            ActivityCompat.requestPermissions(this, missing.toArray(new String[missing.size()]), REQUEST_PERMISSIONS);
        }
    }

    private List<String> missingPermissions() {
        List<String> missing = new ArrayList<String>();
        for (String p : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        return missing;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Enters the app whatever the user chose, including when the dialog was dismissed with no
        // results.
        if (requestCode == REQUEST_PERMISSIONS) {
            jinru();
        }
    }

    /** 同 Welcome：建缓存目录和文件，进入首页 */
    private void jinru() {
        // The base path is created before the cache path nested under it.
        sugarApi.sugar_createfile(sourceConfig.PATH1);
        sugarApi.sugar_createfile(sourceConfig.PATH1 + sourceConfig.cache);
        // The file name is the json_file pattern with its {0} placeholder replaced by the
        // push-news key.
        String file_name = sourceConfig.json_file.replace("{0}", sourceConfig.zoyoPushNews);
        // The file is created only if it is absent, so existing cached content is kept.
        if (!sugarApi.sugar_estfile(sourceConfig.PATH1 + sourceConfig.cache + file_name)) {
            sugarApi.sugar_createNewfile(sourceConfig.PATH1 + sourceConfig.cache + file_name);
        }
        startActivity(new Intent(getApplicationContext(), HomeFragmentActivity_new.class));
        SugarConfig.animEntity in_out = SugarConfig.getAnim(0);
        overridePendingTransition(in_out.getOne(), in_out.getTwo());
        // finish removes this screen from the back stack, so Back from the home screen does not
        // return here.
        finish();
    }
}
