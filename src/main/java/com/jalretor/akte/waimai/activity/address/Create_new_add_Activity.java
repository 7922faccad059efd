/*
 * Collects a delivery recipient's name, phone, map-picked location and detail line, then posts
 * them to the server as one address record. onCreate reads the intent extras into fields. When the
 * flag extra is "tututu", the form is prefilled and the stored id is added to the request. The map
 * row opens Add_Map_Activity with request code 0, and onActivityResult writes the chosen
 * coordinates into the same fields LoadTask_setaddr later sends. Saving validates the form, shows
 * a blocking overlay and runs the task. On success the task closes this screen and asks
 * My_add_Activity's static instance to refresh.
 */
package com.jalretor.akte.waimai.activity.address;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.father.Activity_Father;
import com.jalretor.akte.love_william.utils.JudgePhoneNum;
import com.jalretor.akte.user.Get_User_Id_Name;
import com.jalretor.akte.waimai.activity.guard.waimai_GuardServer;
import com.jalretor.akte.waimai.activity.guard.waimai_GuardServerImpl;
import com.jalretor.akte.waimai.activity.waimai_config.waimai_config;
import com.jalretor.akte.waimai.waimai_entity.Model;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;

import java.util.HashMap;

public class Create_new_add_Activity extends Activity_Father {
    /**
     * Overwritten in onCreate by the "flag" extra and later compared with equals, so callers must
     * always supply that extra.
     */
    private String flag = "";
    private String str_name = "";
    private String str_phone = "";
    /**
     * Location values are seeded from the extras and replaced by the map picker result. Only
     * str_lon and str_lat are sent as they are; the address sent is read from the tv_choose_add
     * label instead.
     */
    private String str_lon, str_lat, str_addr, str_addr_detail,str_id;
    private Intent intent;
    private LinearLayout loadingLayout;
    private RelativeLayout rl_add_map;

    private EditText tv_sh_ren_ming, tv_sh_ren_phone, tv_sh_ren_detail_add;
    private TextView tv_choose_add;
    private ZhangZhen_ sugarHelper = new ZhangZhen_Impl();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_new_add);
        intent = getIntent();
        flag = intent.getStringExtra("flag");
        str_name = intent.getStringExtra("name");
        str_phone = intent.getStringExtra("phone");
        str_lon = intent.getStringExtra("lon");
        str_lat = intent.getStringExtra("lat");
        str_addr = intent.getStringExtra("addr");
        str_addr_detail = intent.getStringExtra("addr_detail");
        str_id = intent.getStringExtra("id");
        // The title and the right-hand button come from Activity_Father. The button is labelled
        // save here and gets its listener in onClick().
        houtui("添加新地址");
        btn_right.setText("保存");
        init();
        onClick();
    }

    private void init() {
        loadingLayout = (LinearLayout) findViewById(R.id.wushiyi);
        // swallows touches while the save request runs
        loadingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        tv_choose_add = (TextView) findViewById(R.id.tv_choose_add);
        tv_sh_ren_ming = (EditText) findViewById(R.id.tv_sh_ren_ming);
        tv_sh_ren_phone = (EditText) findViewById(R.id.tv_sh_ren_phone);
        tv_sh_ren_detail_add = (EditText) findViewById(R.id.tv_sh_ren_detail_add);
        // Prefill happens only in "tututu" mode; for any other flag the form starts empty.
        if (flag.equals("tututu")) {
            tv_sh_ren_ming.setText(str_name);
            tv_sh_ren_phone.setText(str_phone);
            tv_choose_add.setText(str_addr);
            tv_sh_ren_detail_add.setText(str_addr_detail);
        }
        rl_add_map = (RelativeLayout) findViewById(R.id.rl_add_map);
        rl_add_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A result of -1 is treated as no connection, so the network-error toast is shown
                // instead of opening the picker.
                if (sugarHelper.sugar_getAPNType(Create_new_add_Activity.this) != -1) {
                    Intent intent = new Intent();
                    intent.setClass(Create_new_add_Activity.this, Add_Map_Activity.class);
                    // Request code 0 is the value onActivityResult checks before reading the
                    // picker's extras.
                    startActivityForResult(intent, 0);
                    // Animation set 0 is used when opening the picker, and set 1 when this screen
                    // closes after a successful save.
                    SugarConfig.animEntity animEntity = SugarConfig.getAnim(0);
                    Create_new_add_Activity.this.overridePendingTransition(animEntity.getOne(), animEntity.getTwo());
                } else {
                    zSugar.toast(Create_new_add_Activity.this, Create_new_add_Activity.this.getResources().getString(R.string.z_internet_error));
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the one used when the map picker is opened below. A picker left
        // without choosing answers empty strings, which keep the coordinates already held.
        if (requestCode == 0 && !data.getStringExtra("lon").equals("")) {
            str_lat = data.getStringExtra("lat");
            str_lon = data.getStringExtra("lon");
            // The picker's addr_detail becomes the location text. The label keeps its previous
            // text when the value is empty or "null", even though the coordinates were already
            // replaced.
            str_addr = data.getStringExtra("addr_detail");
            if (!str_addr.equals("") && !str_addr.equals("null")) {
                tv_choose_add.setText(str_addr);
            }
        }
    }

    private void onClick() {
        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sugarHelper.sugar_getAPNType(Create_new_add_Activity.this) != -1) {
                    // Checks run in a fixed order and stop at the first failure. For example, a
                    // filled name with an empty phone shows only the phone prompt. The phone
                    // format is checked only after all four fields are non-empty.
                    if (tv_sh_ren_ming.getText().toString().equals("")) {
                        zSugar.toast(Create_new_add_Activity.this, "请填写收货人姓名");
                    } else if (tv_sh_ren_phone.getText().toString().equals("")) {
                        zSugar.toast(Create_new_add_Activity.this, "请填写收货人电话");
                    } else if (tv_choose_add.getText().toString().equals("")) {
                        zSugar.toast(Create_new_add_Activity.this, "请填写收货人地址");
                    } else if (tv_sh_ren_detail_add.getText().toString().equals("")) {
                        zSugar.toast(Create_new_add_Activity.this, "请填写收货人详细地址");
                    } else if(!JudgePhoneNum.judge(tv_sh_ren_phone.getText().toString())){
                        zSugar.toast(Create_new_add_Activity.this, "电话格式有误");
                    }else {
                        // The overlay is shown before the task starts. onPostExecute hides it on
                        // every outcome: a null result, a server failure and a success.
                        loadingLayout.setVisibility(View.VISIBLE);
                        // The request runs in the background and the click handler returns at
                        // once. onPostExecute runs on the main thread when the request ends.
                        new LoadTask_setaddr().execute();
                    }
                } else {
                    zSugar.toast(Create_new_add_Activity.this, Create_new_add_Activity.this.getResources().getString(R.string.z_internet_error));
                }
            }
        });
    }

    /**
     * Builds the save request from the form and the location fields, posts it off the main thread,
     * and returns the parsed Model. The Model is null if anything fails.
     */
    public class LoadTask_setaddr extends AsyncTask<String, Void, Model> {

        @Override
        protected Model doInBackground(String... params) {
            String url = waimai_config.URLAll_waimai + waimai_config.setaddr;
            // Stays null if building the map, posting or parsing throws. onPostExecute reports
            // that as a network error.
            Model model = null;
            try {
                waimai_GuardServer guardServer = new waimai_GuardServerImpl();
                //生成post——map
                HashMap<String, String> map = new HashMap<>();
                map.put("webuser_id", Get_User_Id_Name.get_User_ID(Create_new_add_Activity.this));
                // The record id is sent only in "tututu" mode; otherwise the request carries no
                // id.
                if (flag.equals("tututu")) {
                    map.put("id", str_id);
                }
                map.put("lon", str_lon);
                map.put("lat", str_lat);
                // Takes the label text, so a prefilled address is sent unchanged unless the picker
                // replaced the label.
                map.put("addr", tv_choose_add.getText().toString());
                map.put("addr_detail", tv_sh_ren_detail_add.getText().toString());
                map.put("name", tv_sh_ren_ming.getText().toString());
                map.put("phone", tv_sh_ren_phone.getText().toString());
                //网络访问服务端
                String s = sugarHelper.sugar_HttpPost1(url, map);
                // The raw response string is turned into a Model whose message and success flag
                // drive onPostExecute.
                model = guardServer.getjson_setaddr(s, Create_new_add_Activity.this);
                zSugar.log(s);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return model;
        }

        @Override
        protected void onPostExecute(Model result) {
            super.onPostExecute(result);
            // The keyboard is dismissed for all three inputs before any result is shown, whatever
            // the outcome.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(tv_sh_ren_ming.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(tv_sh_ren_phone.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(tv_sh_ren_detail_add.getWindowToken(), 0);
            if (result == null) {
                zSugar.toast(Create_new_add_Activity.this, Create_new_add_Activity.this.getResources().getString(R.string.z_internet_error));
                loadingLayout.setVisibility(View.GONE);
                return;
            }

            // The server's message is shown for both success and failure. Only on success does the
            // screen close.
            zSugar.toast(Create_new_add_Activity.this, result.getMessage());
            if (result.is_success()) {
                finish();
                SugarConfig.animEntity animEntity = SugarConfig.getAnim(1);
                Create_new_add_Activity.this.overridePendingTransition(animEntity.getOne(), animEntity.getTwo());
                // Relies on My_add_Activity.instance having been set by that screen, so its
                // address list reloads with the saved record.
                My_add_Activity.instance.shuaxin();
            }
            loadingLayout.setVisibility(View.GONE);
        }
    }
}
