/*
 * Collects feedback text and posts it to the server. The submit button starts LoadTask_Page only
 * when the content field is not empty. The task sends the jwt, a user id and the text;
 * onPostExecute reports the outcome with a toast. Tapping the root layout hides the soft keyboard.
 */
package com.jalretor.akte.love_william.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.father.Activity_Father;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.user.Get_User_Id_Name;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈界面
 */
public class YJFK_Activity extends Activity_Father {
    private EditText et_content,et_yx;
    private Button btn_012354;

    ZhangZhen_ httpHelper = new ZhangZhen_Impl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yjfk);
        houtui("意见反馈");

        LinearLayout rootview = (LinearLayout) findViewById(R.id.rootview);
        rootview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard for the window that holds the tapped view; flag 0 sets no
                // extra conditions.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });

        et_content = (EditText) findViewById(R.id.et_content);

        btn_012354 = (Button) findViewById(R.id.btn_012354);
        btn_012354.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty string is rejected, so text made only of spaces is still
                // sent.
                if (!et_content.getText().toString().equals("")) {
                    // The result toast comes from onPostExecute, not from this call.
                    new LoadTask_Page().execute();
                } else {
                    zSugar.toast(YJFK_Activity.this, "请输入意见内容！");
                }
            }
        });
    }

    public class LoadTask_Page extends AsyncTask<String, Void, Brick> {
        @Override
        protected Brick doInBackground(String... p) {
            String url = sourceConfig.URLAll + sourceConfig.yjfk;
            Brick b200 = null;
            try {
                GuardServer gs = new GuardServerImpl();
                Map<String, String> map = new HashMap<>();
                map.put("jwtstr", gs.getJwt(YJFK_Activity.this));
                // When the Fz_yhID switch is on, a fixed user id is sent instead of the logged-in
                // user's id.
                if (sourceConfig.Fz_yhID) {
                    map.put("userid", "57396ec17c1f31a9cce960f4");
                } else {
                    map.put("userid", Get_User_Id_Name.get_User_ID(YJFK_Activity.this));
                }
                map.put("content", et_content.getText().toString());
                // Any exception from the jwt, id lookup, request or parse leaves the result null,
                // which onPostExecute reports as a failure.
                String json = httpHelper.sugar_HttpPost1(url, map);
                b200 = gs.json_yjfk_user(json);
                zSugar.log(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return b200;
        }

        @Override
        protected void onPostExecute(Brick brick) {
            super.onPostExecute(brick);
            // getB_bbbb() true means the server accepted the feedback. Only then does the screen
            // close; otherwise, or when the request failed, the text stays for another try.
            if (brick != null && brick.getB_bbbb()) {
                zSugar.toast(YJFK_Activity.this, "提交成功！");
                finish();
            } else {
                zSugar.toast(YJFK_Activity.this, "提交失败！检查您是否登录");
            }
        }
    }
}
