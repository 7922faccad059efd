/*
 * Lets the user write a message title and content and send them to the server. onCreate reads the
 * starting Intent's extras, binds the inputs and sets up the title bar's save button. A click with
 * both fields filled starts LoadTask_SecondPage and calls finish at once, with the exit animation.
 * The task then posts the token, the fdID extra and both texts, and reports by toast whether the
 * reply's message was success.
 */
package com.jalretor.akte.home.second;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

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

//点粉之消息
public class DianFenShang_Mess_Activity extends Activity_Father {


    private Button btn_right; // 保存按钮
    private EditText mess_title;
    private EditText mess_content;
    private GuardServer guardServer = new GuardServerImpl();
    private ZhangZhen_ zhangZhenServer = new ZhangZhen_Impl();
    /**
     * Filled from the fdID extra and sent as restaurant_id.
     */
    private String fdid = "";
    /**
     * Filled from the zis extra.
     */
    private String dfid = "";

    private String data; // 标记
    private Intent inte;
    private Button startDateTime;
    private String str_date, str_date1;
    private String data_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dianfenshang_mess);

        inte = getIntent();
        // The caller must put extras on the Intent, because flag, fdID and zis are all read from
        // them.
        Bundle bundle = inte.getExtras();
        data = bundle.getString("flag"); // 标记
        fdid = bundle.getString("fdID");
        dfid = bundle.getString("zis");
        init();
        insert();

    }

    private void insert() {
        houtui("发送消息"); // 标题
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setText("保存");

        btn_right.setBackgroundResource(R.drawable.toumingtop);
        btn_right.setTextColor(Color.WHITE);
        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 访问服务器 保存数据
                zSugar.log("保存");
                // Both fields must be non-empty; otherwise only a toast is shown and the screen
                // stays open.
                if (mess_content.getText().toString().equals("") || mess_title.getText().toString().equals("")) {
                    Toast.makeText(DianFenShang_Mess_Activity.this, "请填写完整信息", Toast.LENGTH_SHORT).show();
                } else {
                    // The task reads both EditTexts itself, so nothing is passed to execute.
                    new LoadTask_SecondPage().execute();
                    // finish follows execute directly, without waiting for the task's result.
                    finish();
                    SugarConfig.animEntity anim = SugarConfig.getAnim(1);
                    overridePendingTransition(anim.getOne(),anim.getTwo());
                }

            }
        });

    }

    private void init() {
        btn_right = (Button) findViewById(R.id.btn_right);
        mess_title = (EditText) findViewById(R.id.mess_title);
        mess_content = (EditText) findViewById(R.id.mess_content);

    }


    /**
     * Posts the message (mess_title as "title", mess_content as "content") with fdid as
     * restaurant_id. Any exception leaves the result null.
     */
    class LoadTask_SecondPage extends AsyncTask<Integer, Void, Brick> {
        @Override
        protected Brick doInBackground(Integer... params) {
            String url = sourceConfig.URLAll + sourceConfig.fasongxiaoxi;
            String json;
            Brick br = null;
            Map<String, String> params1;
            try {
                params1 = new HashMap<String, String>();
                params1.put("jwtstr", guardServer.getJwt(DianFenShang_Mess_Activity.this));
                params1.put("restaurant_id", fdid);
                params1.put("title", mess_title.getText().toString());
                params1.put("content", mess_content.getText().toString());
                json = zhangZhenServer.sugar_HttpPost1(url, params1);
                br = guardServer.json_insert_dianfen(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return br;

        }

        @Override
        protected void onPostExecute(Brick result) {
            // Success needs a non-null result whose message is exactly "success". A null result,
            // which comes from any exception, counts as failure and logs null.
            if (result != null && result.getMessage().equals("success")) {
                zSugar.toast(DianFenShang_Mess_Activity.this, "保存成功！");
                zSugar.log(result.getMessage() + "保存成功");
            } else {
                zSugar.toast(DianFenShang_Mess_Activity.this, "保存失败！");
                zSugar.log((result == null ? null : result.getMessage()) + "保存失败");
            }
        }
    }

    /**
     * Returns a map holding the token as jwtstr and img as topImage. If getting the token throws,
     * the exception is printed and the map comes back empty, because neither entry was added.
     */
    public Map<String, String> getUploadMap(String img) {
        GuardServer gs = new GuardServerImpl();
        Map<String, String> params = new HashMap<String, String>();
        try {
            params.put("jwtstr", gs.getJwt(this));
            params.put("topImage", img);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }
}
