/*
 * Shows the confirmation screen after a reservation or dish order succeeds. The "flag" extra picks
 * the message: "dingzuo" gives the seat text and any other value the dish-order text. Leaving by
 * the back icon or the back key also finishes the screen held in SJ_DingZuoActivity.instance, and
 * the contact button opens My_XiaoFei_Activity_new.
 */
package com.jalretor.akte.love_william.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.father.Activity_Father;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.sj.sj_201705041408.SJ_DingZuoActivity;
import com.jalretor.akte.youhualiucheng_20171127.My_XiaoFei_Activity_new;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;

import java.util.HashMap;
import java.util.Map;

public class DingzuoOkActivity extends Activity_Father {

   private Button      contact_dian;
   /**
    * fd_id and order_id come from the launching intent; phone_num is filled only by
    * LoadTask_GetPhone.
    */
   private String      phone_num, fd_id, order_id, flag;
   private ZhangZhen_  sugarServer = new ZhangZhen_Impl();
   private TextView    tv_info;

   @Override
   protected void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_dingzuo_ok);

      houtui("订座");

      Intent intent = getIntent();
      fd_id = intent.getStringExtra("fd_id");
      order_id = intent.getStringExtra("order_id");
      flag = intent.getStringExtra("flag");
      tv_info = (TextView) findViewById(R.id.tv_info);
      if(flag.equals("dingzuo")){
         tv_info.setText("订座成功，正在为您安排座位。");
      }else{
         tv_info.setText("点菜成功，正在为您安排座位。");
      }

      // This local iv_back shadows the inherited field and gets its own handler after houtui has
      // run.
      ImageView iv_back = (ImageView) this.findViewById(R.id.iv_back);
      iv_back.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            SJ_DingZuoActivity.instance.finish();
            DingzuoOkActivity.this.finish();
            SugarConfig.animEntity shuye = SugarConfig.getAnim(1);
            overridePendingTransition(shuye.getOne(), shuye.getTwo());
         }
      });

      contact_dian = (Button) findViewById(R.id.btn_contact_dian);

      OnClick();
   }

   private void OnClick() {
      // Opens My_XiaoFei_Activity_new with an empty bundle, using the getAnim(0) pair that is
      // played when a screen opens.
      contact_dian.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(DingzuoOkActivity.this, My_XiaoFei_Activity_new.class);
            Bundle mBundle = new Bundle();
            intent.putExtras(mBundle);
            startActivity(intent);
            SugarConfig.animEntity shuye = SugarConfig.getAnim(0);
            overridePendingTransition(shuye.getOne(), shuye.getTwo());
         }
      });
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      // Back is consumed; like the back icon, it finishes the reservation screen held in
      // SJ_DingZuoActivity.instance and then this one.
      if (keyCode == KeyEvent.KEYCODE_BACK) {// 监控/拦截/屏蔽系统后退键
         SJ_DingZuoActivity.instance.finish();
         finish();
         SugarConfig.animEntity shuye = SugarConfig.getAnim(1);
         overridePendingTransition(shuye.getOne(), shuye.getTwo());
      } else {
         return super.onKeyDown(keyCode, event);
      }
      return true;
   }

   /**
    * Posts the token and restaurant id to fandian_phone_num, parses the reply with
    * wql_json_getphone, and on the main thread stores the phone from the result in phone_num.
    */
   public class LoadTask_GetPhone extends AsyncTask<String, Void, Brick> {
      @Override
      protected Brick doInBackground(String... arg0) {
         Brick item = null;

         String url = sourceConfig.URLAll_User + sourceConfig.fandian_phone_num;

         try {
            GuardServer guardServer = new GuardServerImpl();
            Map<String, String> map = new HashMap<>();
            map.put("jwtstr", guardServer.getJwt(DingzuoOkActivity.this));
            // When sourceConfig.Fz_fdID is set, a fixed restaurant id replaces fd_id, as in the
            // reservation tasks.
            if(sourceConfig.Fz_fdID){
               map.put("restaurant_id","57329e300c1d9b2f4c85f8e6");
            }else {
               map.put("restaurant_id", fd_id);
            }
            // 解析json数据
            String data = sugarServer.sugar_HttpPost1(url, map);
            item = guardServer.wql_json_getphone(data);
            zSugar.log(data);
         } catch (Exception e) {
            e.printStackTrace();
         }

         return item;
      }

      @Override
      protected void onPostExecute(Brick result) {
         super.onPostExecute(result);
         phone_num = result.getPhone();
      }
   }
}
