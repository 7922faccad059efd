/*
 * Settings screen with rows for about, update check, feedback and logout, each gated by a network
 * check that toasts the error string when sugar_getAPNType returns -1. The logout area shows only
 * when a login_user value is stored. Its button opens a confirm popup whose OK button runs
 * LoadTask_Page. That task posts the token and user id to the logout endpoint. On a success flag
 * it clears the stored login values, refreshes the home fragment if one exists and opens the
 * quick-login screen. Whatever the reply, it then closes this activity.
 */
package com.jalretor.akte.love_william.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.father.Activity_Father;
import com.jalretor.akte.gaiban_shouye.shouye_Fragment_new;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.love_william.activity.common.Quick_Login_Activity_new;
import com.jalretor.akte.love_william.activity.html.About_Activity;
import com.jalretor.akte.nescafes.Set_GX;
import com.jalretor.akte.user.Get_User_Id_Name;
import com.jalretor.akte.view.AlertPop;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingActivity extends Activity_Father {
    private RelativeLayout yjfk;//意见反馈
    private LinearLayout start_imageView1;
    private Button btn_exit;
    private RelativeLayout rl_set_a,rl_gywm;
    private LinearLayout zhuxiao;
    private ZhangZhen_ sugarService = new ZhangZhen_Impl();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        houtui("设置");
        init();

        onClick();
    }

    private void init() {
        yjfk = (RelativeLayout) findViewById(R.id.rl_yjfk);
        btn_exit = (Button) findViewById(R.id.btn_exit);
        rl_set_a = (RelativeLayout) findViewById(R.id.rl_set_a);
        rl_gywm = (RelativeLayout) findViewById(R.id.rl_gywm);
        start_imageView1 = (LinearLayout) findViewById(R.id.start_imageView1);
        zhuxiao = (LinearLayout) findViewById(R.id.zhuxiao);
    }

    //---------------------更新----------------------------------
    private void gxapp() {
        // Reached only through rl_set_a after its network check; the update flow itself runs in
        // Set_GX, given this activity and start_imageView1.
        Set_GX set_gx = new Set_GX(this, start_imageView1);
        set_gx.hello();
    }


    private void onClick() {
        rl_gywm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens About_Activity with an empty url extra only when a connection is reported;
                // otherwise it only toasts the error string.
                if(sugarService.sugar_getAPNType(SettingActivity.this) != -1){
                    Intent inte = new Intent(SettingActivity.this, About_Activity.class);
                    Bundle b = new Bundle();
                    b.putString("url", "");
                    inte.putExtras(b);
                    startActivity(inte);
                    SugarConfig.animEntity animEntity  = SugarConfig.getAnim(0);
                    overridePendingTransition(animEntity.getOne(), animEntity.getTwo());
                }else{
                    zSugar.toast(SettingActivity.this,getResources().getString(R.string.z_internet_error));
                }
            }
        });

        // Login state is read once here. An empty login_user value hides the logout area and
        // leaves btn_exit without a listener, and this choice is not revisited while the screen
        // stays open.
        String ss = sugarService.sugar_getSharedPreferences(this, "login_user", 0);
        if (ss.length() == 0) {
            zhuxiao.setVisibility(View.GONE);
        } else {
            zhuxiao.setVisibility(View.VISIBLE);
            btn_exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //弹出之前先确认有没有网络
                    if(sugarService.sugar_getAPNType(SettingActivity.this) != -1){
                        // In the popup, tapping the outer layout or button1 dismisses it; button2
                        // starts the logout request.
                        AlertPop alertPop = new AlertPop(SettingActivity.this);
                        alertPop.initPopuWindow1(v, R.layout.pop_alert, new AlertPop.APListener() {
                            @Override
                            public void ShiZiListener(View view, final PopupWindow popuWindow) {
                                LinearLayout pop_ll_wai_id = (LinearLayout) view.findViewById(R.id.pop_ll_wai_id);
                                pop_ll_wai_id.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        popuWindow.dismiss();
                                    }
                                });
                                //按钮确定
                                Button btnqd = (Button) view.findViewById(R.id.button2);
                                btnqd.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The popup is not dismissed here; onPostExecute finishes
                                        // the activity whatever the result.
                                        new LoadTask_Page().execute();
                                    }
                                });

                                //按钮取消
                                Button btnqx = (Button) view.findViewById(R.id.button1);
                                btnqx.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        popuWindow.dismiss();
                                    }
                                });
                            }
                        });
                    }else{
                        zSugar.toast(SettingActivity.this,getResources().getString(R.string.z_internet_error));
                    }

                }
            });
        }
        rl_set_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(sugarService.sugar_getAPNType(SettingActivity.this) != -1){
                    gxapp();
                }else{
                    zSugar.toast(SettingActivity.this,getResources().getString(R.string.z_internet_error));
                }
            }
        });

        //意见反馈
        yjfk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(sugarService.sugar_getAPNType(SettingActivity.this) != -1){
                    Intent intent = new Intent();
                    intent.setClass(SettingActivity.this, YJFK_Activity.class);
                    startActivity(intent);
                    SugarConfig.animEntity animEntity  = SugarConfig.getAnim(0);
                    overridePendingTransition(animEntity.getOne(), animEntity.getTwo());
                }else{
                    zSugar.toast(SettingActivity.this,getResources().getString(R.string.z_internet_error));
                }
            }
        });
    }

    /**
     * Posts the token and the stored user id to the logout endpoint and returns the parsed Brick,
     * or null when any step throws.
     */
    public class LoadTask_Page extends AsyncTask<String, Void, Brick> {
        @Override
        protected Brick doInBackground(String... p) {
            String url = sourceConfig.URLAll_User + sourceConfig.logout;
            Brick b200 = null;
            try {
                GuardServer gs = new GuardServerImpl();
                Map<String, String> map = new HashMap<>();
                map.put("jwtstr",gs.getJwt(SettingActivity.this));
                map.put("webuser_id", Get_User_Id_Name.get_User_ID(SettingActivity.this));
                zSugar.log(gs.getJwt(SettingActivity.this));

                String json = sugarService.sugar_HttpPost1(url, map);
                b200 = gs.json_logout(json);
                zSugar.log(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return b200;
        }

        @Override
        protected void onPostExecute(Brick brick) {
            super.onPostExecute(brick);
            // Only a non-null reply whose flag is 1 counts as success; the null from a thrown
            // exception falls through to the failure toast.
            if (brick != null && brick.getFlag() == 1) {
                zSugar.toast(SettingActivity.this, "退出成功");
                // Both keys get a one-item list holding an empty string; an empty login_user value
                // is what onClick treats as logged out.
                List<String> l = new ArrayList<>();
                l.add("");
                sugarService.sugar_setSharedPreferencesEditor(SettingActivity.this, "login_user", l);
                sugarService.sugar_setSharedPreferencesEditor(SettingActivity.this, "xueshengka", l);
                // The home fragment's static instance is refreshed only when one exists, so this
                // is skipped when it is null.
                if (shouye_Fragment_new.instance != null) {
                    shouye_Fragment_new.instance.shuaxin();
                }
                Intent intent = new Intent();
                intent.setClass(SettingActivity.this, Quick_Login_Activity_new.class);
                startActivity(intent);
                SugarConfig.animEntity animEntity  = SugarConfig.getAnim(0);
                overridePendingTransition(animEntity.getOne(), animEntity.getTwo());

            } else {
                zSugar.toast(SettingActivity.this, "退出失败");
            }
            // Runs on success and failure alike. On success, the login screen started above opens
            // before this activity closes.
            finish();
        }
    }
}
