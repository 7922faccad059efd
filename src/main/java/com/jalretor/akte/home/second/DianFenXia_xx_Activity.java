/*
 * Screen for one offline member that either creates a record or loads and edits an existing one,
 * chosen by the flag extra. onCreate reads flag, fdID and zis from the intent, titles the screen
 * and turns btn_right into a save button; when flag is "0" it starts LoadTask_Info to prefill the
 * three fields. The save button checks the form and the network. LoadTask_Save then posts the
 * fields to the insert or update endpoint and closes the screen on a success reply. Both tasks
 * send the jwt from GuardServer and the restaurant id.
 */
package com.jalretor.akte.home.second;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.father.Activity_Father;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;

import java.util.HashMap;
import java.util.Map;

/**
 * 线下会员：flag "1" 添加（/members/insertmembers/），flag "0" 查看并修改 zis 这个会员
 * （/members/membersinfo/ user_tpye 0，保存到 /members/updatemembers/）。fdID 为饭店id。
 */
public class DianFenXia_xx_Activity extends Activity_Father {
    private String flag, fdid, dfid;
    private EditText et_nicheng, et_phone, et_birthday;
    private GuardServer guardServer = new GuardServerImpl();
    private ZhangZhen_ zhangZhenServer = new ZhangZhen_Impl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dianfenxia_xx);
        // getExtras must be non-null and carry flag; a missing flag makes the flag.equals call
        // below throw.
        Bundle bundle = getIntent().getExtras();
        flag = bundle.getString("flag");
        fdid = bundle.getString("fdID");
        dfid = bundle.getString("zis");
        // Only "1" counts as adding; any other flag gets the detail title.
        houtui(flag.equals("1") ? "添加线下会员" : "线下会员详细");
        et_nicheng = (EditText) findViewById(R.id.et_nicheng);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_birthday = (EditText) findViewById(R.id.et_birthday);
        // btn_right is inherited from Activity_Father and restyled here as a white 保存 text button.
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setText("保存");
        btn_right.setBackgroundResource(R.drawable.toumingtop);
        btn_right.setTextColor(Color.WHITE);
        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nickname and phone are required, but birthday may stay empty. Example: a filled
                // name with an empty phone only shows the 请填写完整信息 toast.
                if (et_nicheng.getText().toString().equals("") || et_phone.getText().toString().equals("")) {
                    zSugar.toast(DianFenXia_xx_Activity.this, "请填写完整信息");
                } else if (zhangZhenServer.sugar_getAPNType(DianFenXia_xx_Activity.this) == -1) {
                    zSugar.toast(DianFenXia_xx_Activity.this, getResources().getString(R.string.z_internet_error));
                } else {
                    new LoadTask_Save().execute();
                }
            }
        });
        // Only flag "0" prefills the form from the server; with "1" the fields start empty.
        if (flag.equals("0")) {
            new LoadTask_Info().execute();
        }
    }

    /** 会员信息 */
    class LoadTask_Info extends AsyncTask<Integer, Void, Brick> {
        @Override
        protected Brick doInBackground(Integer... params) {
            Brick b = null;
            try {
                Map<String, String> map = new HashMap<String, String>();
                map.put("jwtstr", guardServer.getJwt(DianFenXia_xx_Activity.this));
                map.put("restaurant_id", fdid);
                map.put("id", dfid);
                // The member is identified by restaurant_id and id; user_tpye is fixed at "0" for
                // this request.
                map.put("user_tpye", "0");
                String json = zhangZhenServer.sugar_HttpPost1(sourceConfig.URLAll + sourceConfig.update_xianshi_xia_hy, map);
                zSugar.log(json);
                b = guardServer.json_dianfen120_detail(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return b;
        }

        @Override
        protected void onPostExecute(Brick b) {
            // A reply counts only when parsing gave a Brick whose message is "success". A null
            // from an exception, or any other message, shows the network-error toast and leaves
            // the fields as they are.
            if (b != null && "success".equals(b.getMessage())) {
                et_nicheng.setText(b.getTitle());
                et_phone.setText(b.getB_phone());
                et_birthday.setText(b.getB_timeA());
            } else {
                zSugar.toast(DianFenXia_xx_Activity.this, getResources().getString(R.string.z_internet_error));
            }
        }
    }

    /** 添加或修改 */
    class LoadTask_Save extends AsyncTask<Integer, Void, Brick> {
        @Override
        protected Brick doInBackground(Integer... params) {
            Brick b = null;
            try {
                Map<String, String> map = new HashMap<String, String>();
                map.put("jwtstr", guardServer.getJwt(DianFenXia_xx_Activity.this));
                map.put("restaurant_id", fdid);
                // The field texts are read when the task runs, so they reflect the form at the
                // moment of saving.
                map.put("phone", et_phone.getText().toString());
                map.put("birthday", et_birthday.getText().toString());
                map.put("nickname", et_nicheng.getText().toString());
                // flag "1" inserts without an id; every other flag updates member dfid, which is
                // added as id.
                if (flag.equals("1")) {
                    String json = zhangZhenServer.sugar_HttpPost1(sourceConfig.URLAll + sourceConfig.insert_xia_hy, map);
                    b = guardServer.json_insert_dianfen(json);
                } else {
                    map.put("id", dfid);
                    String json = zhangZhenServer.sugar_HttpPost1(sourceConfig.URLAll + sourceConfig.update_xia_hy, map);
                    b = guardServer.json_up_dianfen(json);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return b;
        }

        @Override
        protected void onPostExecute(Brick b) {
            // Success needs a parsed Brick whose message is "success"; the screen then closes with
            // getAnim(1)'s transition, and otherwise stays open with the failure toast so the user
            // can save again.
            if (b != null && "success".equals(b.getMessage())) {
                zSugar.toast(DianFenXia_xx_Activity.this, "保存成功！");
                finish();
                SugarConfig.animEntity anim = SugarConfig.getAnim(1);
                overridePendingTransition(anim.getOne(), anim.getTwo());
            } else {
                zSugar.toast(DianFenXia_xx_Activity.this, "保存失败！");
            }
        }
    }
}
