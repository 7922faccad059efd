/*
 * Reads "code" and "size" from the launching Intent and shows the code along with a message that
 * embeds size. The invite button opens a SelectPicPopupWindow anchored bottom-center on R.id.main.
 * A tap on a popup item closes the window and hands that item's view id to FenXiangComment, built
 * around the code. The inner AsyncTask posts a JWT to a share URL, parses the reply into a Brick
 * and, for two specific view ids, builds a User_Heart that it passes to QinWuYan.wuGong with 0 or
 * 1.
 */
package com.jalretor.akte.love_william.activity.KaiTuanQingke;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.father.Activity_Father;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.love_william.activity.html.FenXiangComment;
import com.jalretor.akte.view.SelectPicPopupWindow;
import com.selvovel.grapefruit.ThunderfuryBlessedBladeOfTheWindseeker.QinWuYan;
import com.selvovel.grapefruit.User_Heart;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;

import java.util.HashMap;
import java.util.Map;

public class YaoQingHaoYou_Activity extends Activity_Father {
    private Intent intent;
    private String code;
    private String size;
    ZhangZhen_ httpServer = new ZhangZhen_Impl();
    SelectPicPopupWindow menuWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yaoqinghaoyou);

        houtui("邀请好友");
        //01初始化
        TextView view_code=(TextView)findViewById(R.id.view_code);
        TextView tv_size=(TextView)findViewById(R.id.tv_size);

        //02接收参数
        intent = getIntent();
        // getStringExtra returns null for a missing key; string concatenation then turns a missing
        // size into the text "null" inside the message.
        code = intent.getStringExtra("code");
        size = intent.getStringExtra("size");
        view_code.setText(code);
        tv_size.setText("45分钟内，邀请"+size+"名好友一起吃饭，才能享受优惠哦");

        Button invite_friends=(Button)findViewById(R.id.btn_Invite_friends);
        invite_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //实例化
                menuWindow = new SelectPicPopupWindow(YaoQingHaoYou_Activity.this, itemsOnClick);
                //显示窗口
                menuWindow.showAtLocation(YaoQingHaoYou_Activity.this.
                                findViewById(R.id.main),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                        0,
                        0);
            }
        });

    }

    /**
     * Field initializers run when the activity is constructed, so this listener already exists
     * when onCreate passes it to the popup.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The popup is closed before the share starts, whichever item was tapped.
            menuWindow.dismiss();

            int resid = v.getId();
            // The code is passed as both the third and the fourth argument.
            FenXiangComment fc = new FenXiangComment(YaoQingHaoYou_Activity.this,
                    5,
                    code,
                    code,
                    "");
            fc.run(resid);

        }
    };

    public class LoadTask_Page_FX extends AsyncTask<String, Void, Brick> {
        /**
         * The clicked view id is kept so that onPostExecute can choose between the two share
         * branches.
         */
        int viewId;
        public LoadTask_Page_FX(int viewId) {
            this.viewId = viewId;
        }

        @Override
        protected Brick doInBackground(String... other) {
            String url = sourceConfig.URLAll + sourceConfig.fenxiangdizhi;
            Brick mData = null;
            try {
                GuardServer gs = new GuardServerImpl();
                Map<String, String> params = new HashMap<String, String>();
                // The request carries only the JWT from GuardServer as the "jwtstr" form field.
                params.put("jwtstr", gs.getJwt(YaoQingHaoYou_Activity.this));
                String json = httpServer.sugar_HttpPost1(url, params);
                mData = gs.json_fx(json);
                zSugar.log(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return mData;
        }

        @Override
        protected void onPostExecute(Brick mData) {
            super.onPostExecute(mData);
            String name = "分享";
            // Only fx_ll_01 and fx_ll_02 are handled; any other view id leaves the result unused.
            if (viewId == R.id.fx_ll_01) {
                User_Heart mmm = new User_Heart();
                mmm.setHeart_actionUrl(mData.getB_gx_url());
                String t1 = mData.getTitle();
                // Every "{{NAME}}" placeholder is replaced; for example, a title of "X {{NAME}}"
                // becomes "X 分享".
                String t = t1.replace("{{NAME}}", name);
                mmm.setHeart_title(t);
                mmm.setHeart_content(mData.getB_jiage());
                Bitmap bitmapOrig = BitmapFactory.decodeResource(YaoQingHaoYou_Activity.this.getResources(), R.drawable.fx);
                mmm.setHeart_setThumbImage(bitmapOrig);
                QinWuYan fx = new QinWuYan(YaoQingHaoYou_Activity.this, mmm);
                fx.wuGong(0);
            } else if (viewId == R.id.fx_ll_02) {
                User_Heart mmm = new User_Heart();
                mmm.setHeart_actionUrl(mData.getB_gx_url());
                String t1 = mData.getTitle();
                String t = t1.replace("{{NAME}}", name);
                mmm.setHeart_title(t);
                mmm.setHeart_content(mData.getB_jiage());
                Bitmap bitmapOrig = BitmapFactory.decodeResource(YaoQingHaoYou_Activity.this.getResources(), R.drawable.fx);
                mmm.setHeart_setThumbImage(bitmapOrig);
                QinWuYan fx = new QinWuYan(YaoQingHaoYou_Activity.this, mmm);
                // This branch matches the one above except for the argument to wuGong, which is 1
                // here instead of 0.
                fx.wuGong(1);
            }
        }
    }
}
