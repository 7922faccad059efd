/*
 * Shows one message's detail, fetched by the "message_id" extra from the me_messageinfo endpoint.
 * onCreate sets the layout and back title, binds the two views it fills, reads the id and starts
 * LoadTask_me_messageinfo. That task posts the JWT, user id and message id in the background and
 * parses the reply into a Brick. onPostExecute then writes the Brick's title and image1 text into
 * the views.
 */
package com.jalretor.akte.love_william.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;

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

public class My_XiaoXi_detail extends Activity_Father {

    private TextView xiaoxi_title;
    private TextView xiaoxi_title2;
    private TextView xiaoxi_content;
    private TextView xiaoxi_addtime;
    private String message_id;
    ZhangZhen_ sugarServer = new ZhangZhen_Impl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_xiaoxi_detail);
        houtui("消息详情");
        init();
        // Read before the task starts, because doInBackground reads this field on the worker
        // thread and sends it as message_id; getStringExtra gives null when the extra is absent.
        message_id = this.getIntent().getStringExtra("message_id");
        zSugar.tiaoShi(My_XiaoXi_detail.this,message_id);
        // The task runs without holding onCreate, and onPostExecute fills the views whenever the
        // task finishes.
        new LoadTask_me_messageinfo().execute();
    }

    /**
     * Binds only the two views that onPostExecute writes.
     */
    private void init() {
        xiaoxi_title2 = (TextView) findViewById(R.id.xiaoxi_title2);
        xiaoxi_content = (TextView) findViewById(R.id.xiaoxi_content);
    }


    public class LoadTask_me_messageinfo extends AsyncTask<String, Void, Brick> {

        @Override
        protected Brick doInBackground(String... param) {
            String url = sourceConfig.URLAll_User + sourceConfig.me_messageinfo;
            Brick brick = null;
            try {
                GuardServer gs = new GuardServerImpl();
                Map<String, String> map = new HashMap<String, String>();
                map.put("jwtstr", gs.getJwt(My_XiaoXi_detail.this));
                // When the config flag Fz_yhID is true, a fixed webuser_id is sent in place of the
                // signed-in user's id.
                if (sourceConfig.Fz_yhID == true) {
                    map.put("webuser_id", "57396fd67c1f31a9cce960f8");
                } else {
                    map.put("webuser_id", Get_User_Id_Name.get_User_ID(My_XiaoXi_detail.this));
                }
                map.put("message_id", message_id);
                String json = sugarServer.sugar_HttpPost1(url, map);
                // Any exception from the request or the parsing is caught below, so brick stays
                // null and onPostExecute leaves the views unchanged.
                brick = gs.wql_json_me_messageinfo(json);
                zSugar.log(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return brick;
        }

        @Override
        protected void onPostExecute(Brick result) {
            super.onPostExecute(result);
            // 请求失败时没有数据
            if (result == null) {
                return;
            }
            xiaoxi_title2.setText(result.getTitle());
            // The content text comes from image1 and is indented with two full-width spaces.
            xiaoxi_content.setText("　　" + result.getImage1());
        }
    }
}
