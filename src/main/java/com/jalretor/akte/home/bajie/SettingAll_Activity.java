/*
 * Merchant settings screen that shows the installed version name and wires three rows. The about
 * row opens About_Activity when the network check passes, and the update row hands the check to
 * Set_GX with start_imageView1. The logout row opens an AlertPop confirmation. Its confirm button
 * overwrites the kaogu preference, opens ZhuCeActivity and finishes this screen; its cancel button
 * only dismisses the popup.
 */
package com.jalretor.akte.home.bajie;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.father.Activity_Father;
import com.jalretor.akte.love_william.activity.html.About_Activity;
import com.jalretor.akte.nescafes.Set_GX;
import com.jalretor.akte.user.ZhuCeActivity;
import com.jalretor.akte.view.AlertPop;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家 "其它设置"：版本号、关于我们、检查更新、退出帐号
 */
public class SettingAll_Activity extends Activity_Father {
    private ZhangZhen_ sugarServer = new ZhangZhen_Impl();
    private TextView tv_version;
    private RelativeLayout rl_gywm, rl_set_a, rl_set_b;
    private FrameLayout start_imageView1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_all);
        houtui("其它设置");
        tv_version = (TextView) findViewById(R.id.tv_version);
        rl_gywm = (RelativeLayout) findViewById(R.id.rl_gywm);
        rl_set_a = (RelativeLayout) findViewById(R.id.rl_set_a);
        rl_set_b = (RelativeLayout) findViewById(R.id.rl_set_b);
        start_imageView1 = (FrameLayout) findViewById(R.id.start_imageView1);
        try {
            // versionName comes from this app's own PackageInfo; a lookup failure is only logged
            // and the label keeps its layout text.
            tv_version.setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        rl_gywm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A -1 from sugar_getAPNType shows the network-error toast instead of opening the
                // page.
                if (sugarServer.sugar_getAPNType(SettingAll_Activity.this) != -1) {
                    Intent inte = new Intent(SettingAll_Activity.this, About_Activity.class);
                    inte.putExtra("url", "");
                    startActivity(inte);
                    // getAnim(0) supplies the two resources passed to overridePendingTransition
                    // right after startActivity.
                    SugarConfig.animEntity animEntity = SugarConfig.getAnim(0);
                    overridePendingTransition(animEntity.getOne(), animEntity.getTwo());
                } else {
                    zSugar.toast(SettingAll_Activity.this, getResources().getString(R.string.z_internet_error));
                }
            }
        });
        rl_set_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new Set_GX is built on each click; it receives this activity and
                // start_imageView1 and runs the update check itself.
                new Set_GX(SettingAll_Activity.this, start_imageView1).hello();
            }
        });
        // 退出帐号：确认后清掉商家登录(kaogu)，回到商家登录页
        rl_set_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertPop(SettingAll_Activity.this).initPopuWindow1(v, R.layout.pop_alert, new AlertPop.APListener() {
                    @Override
                    public void ShiZiListener(View view, final PopupWindow popuWindow) {
                        // In the pop_alert layout wired here, button2 confirms the logout and
                        // button1 cancels it.
                        Button btnqd = (Button) view.findViewById(R.id.button2);
                        btnqd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                List<String> l = new ArrayList<String>();
                                l.add("");
                                // Writes a one-element list under the kaogu key through
                                // sugar_setSharedPreferencesEditor, replacing what was stored
                                // there before leaving.
                                sugarServer.sugar_setSharedPreferencesEditor(SettingAll_Activity.this, "kaogu", l);
                                // The popup is dismissed before startActivity and finish, so it is
                                // not left attached to a finishing window.
                                popuWindow.dismiss();
                                Intent intent = new Intent();
                                intent.setClass(SettingAll_Activity.this, ZhuCeActivity.class);
                                startActivity(intent);
                                SugarConfig.animEntity animEntity = SugarConfig.getAnim(0);
                                overridePendingTransition(animEntity.getOne(), animEntity.getTwo());
                                // finish keeps this screen out of the back stack behind the login
                                // page.
                                finish();
                            }
                        });
                        Button btnqx = (Button) view.findViewById(R.id.button1);
                        btnqx.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popuWindow.dismiss();
                            }
                        });
                    }
                });
            }
        });
    }
}
