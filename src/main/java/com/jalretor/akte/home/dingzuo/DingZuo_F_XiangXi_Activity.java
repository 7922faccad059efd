/*
 * Shows one order's details. onCreate binds the views, sets up the back title and the call
 * handlers, then starts a background task. The task posts the order id from the launching intent,
 * with a token, to a remote endpoint and parses the reply into a Brick. The task's onPostExecute
 * then fills the text fields, the two item lists and the summary on the UI thread. Both dial
 * handlers read the number from tv_04 at click time. Dialing before loading finishes uses whatever
 * text tv_04 holds from the layout.
 */
package com.jalretor.akte.home.dingzuo;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.father.Activity_Father;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.guard.WilliamServer;
import com.jalretor.akte.guard.WilliamServerImpl;
import com.jalretor.akte.home.h_adapter.DingDanDetail_Adapter;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;
import com.selvovel.sugar.view.Sleep_NonScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DingZuo_F_XiangXi_Activity extends Activity_Father {

    private TextView tv_01;
    private TextView tv_02;
    private TextView tv_03;
    private TextView tv_04;
    private TextView tv_05;
    private TextView tv_06;
    private Button btn_ddh;

    private TextView heji;
    private Sleep_NonScrollListView lv_caidan;
    private Sleep_NonScrollListView lv_jiushui;
    private LinearLayout ll_caidan;
    private LinearLayout ll_jiushui;

    public ZhangZhen_ zz_ = new ZhangZhen_Impl();//初始化网络链接框架对象
    private WilliamServer server = new WilliamServerImpl();
    /**
     * Kept as a field so the background task can read the "id" extra. It is set in onCreate before
     * the task starts.
     */
    private Intent inte;//用于接受传递过来的bundle数据
    private String orderId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dingzuo_xiangxi_f);
        inte = getIntent();

        // init must run before onclick and the load task, because both dereference the view fields
        // it assigns.
        init();
        houtui("订单详细");
        onclick();

        LoadTask_Page0 loadTask_page0 = new LoadTask_Page0();
        // The task runs in the background. onPostExecute is posted to the UI thread and fills
        // the views once loading finishes.
        loadTask_page0.execute();
    }

    public void init() {
        tv_01 = (TextView) findViewById(R.id.tv_01);
        tv_02 = (TextView) findViewById(R.id.tv_02);
        tv_03 = (TextView) findViewById(R.id.tv_03);
        tv_04 = (TextView) findViewById(R.id.tv_04);
        tv_05 = (TextView) findViewById(R.id.tv_05);
        tv_06 = (TextView) findViewById(R.id.tv_06);
        btn_ddh = (Button) findViewById(R.id.btn_ddh);

        heji = (TextView) findViewById(R.id.heji);
        lv_caidan = (Sleep_NonScrollListView) findViewById(R.id.lv_caidan);
        lv_jiushui = (Sleep_NonScrollListView) findViewById(R.id.lv_jiushui);
        ll_caidan = (LinearLayout) findViewById(R.id.ll_caidan);
        ll_jiushui = (LinearLayout) findViewById(R.id.ll_jiushui);

        Button btn_right = (Button) findViewById(R.id.btn_right);
        // The button is hidden and its click handler does nothing, so the text and styling set
        // here only matter if its visibility is changed.
        btn_right.setVisibility(View.GONE);
        btn_right.setText("发送短信");
        btn_right.setBackgroundResource(R.drawable.toumingtop);
        btn_right.setTextColor(0xffffffff);
        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    private void onclick(){
        //点击拨号文字调起手机拨打
        tv_04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL places the call directly instead of opening the dialer, which
                // Android allows only when the CALL_PHONE permission is granted.
                Intent intent=new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+tv_04.getText().toString()));
                startActivity(intent);
            }
        });
        btn_ddh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 号码在加载完成后才写入 tv_04，因此在点击时读取
                Intent intent=new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+tv_04.getText().toString()));
                startActivity(intent);
            }
        });
    }

    /**
     * 加载信息
     */
    public class LoadTask_Page0 extends AsyncTask<String,Void,Brick> {
        String tag = "";

        @Override
        protected Brick doInBackground(String... params) {
            String url = sourceConfig.URLAll + sourceConfig.dingdanxiangxi;
            Brick b300 = null;
            try {
                GuardServer gs = new GuardServerImpl();
                // If the intent carries no extras, bundle is null and the following get throws.
                // The catch below handles it, so the task yields null.
                Bundle bundle = inte.getExtras();
                Map<String,String> map = new HashMap<>();
                map.put("jwtstr",gs.getJwt(DingZuo_F_XiangXi_Activity.this));
                map.put("id",bundle.getString("id"));
                // Any exception from the token lookup, the HTTP post or the parsing lands in the
                // catch. b300 then stays null.
                String json = zz_.sugar_HttpPost1(url,map);
                b300 = gs.json_dingdanxiangxi(json);//具体解析框架!!
                zSugar.log(json);
            } catch (Exception e){
                e.printStackTrace();
            }
            return b300;
        }

        @Override
        protected void onPostExecute(Brick brick) {
            super.onPostExecute(brick);
            // A null result means the request or the parsing failed, so every view keeps its
            // layout default.
            if (brick == null) {
                return;
            }
            // tv_01 and tv_05 both show the same getB_timeA value.
            tv_01.setText(brick.getB_timeA());
            tv_02.setText("01245678945612312");
            tv_03.setText(brick.getTitle());
            tv_04.setText(brick.getB_phone());
            tv_05.setText(brick.getB_timeA());
            tv_06.setText(brick.getB_jiage());

            List<Brick> lb1 = brick.getB_b();
            List<Brick> lb2 = brick.getB_a();
            DingDanDetail_Adapter dingDanDetail_adapter = new DingDanDetail_Adapter(DingZuo_F_XiangXi_Activity.this);
            // A missing list hides its whole section and is swapped for an empty list, so the
            // adapter still receives a non-null list.
            if (lb1==null){
                lb1 = new ArrayList<>();
                ll_caidan.setVisibility(View.GONE);
            }
            dingDanDetail_adapter.setLb(lb1);
            lv_caidan.setAdapter(dingDanDetail_adapter);
            DingDanDetail_Adapter dingDanDetail_adapter1 = new DingDanDetail_Adapter(DingZuo_F_XiangXi_Activity.this);
            if (lb2==null){
                lb2 = new ArrayList<>();
                ll_jiushui.setVisibility(View.GONE);
            }
            dingDanDetail_adapter1.setLb(lb2);
            lv_jiushui.setAdapter(dingDanDetail_adapter1);

            zSugar.tiaoShi(DingZuo_F_XiangXi_Activity.this,"tester");
            String zhaona1 = brick.getDg_a_id();
            String zhaona2 = brick.getDg_b_id();
            String zhaona3 = brick.getB_bfid();
            String zhaona4 = brick.getB_bfname();
            // When getDg_b_id is "0", the summary view is hidden, but its text is still built and
            // set below.
            if (zhaona2.equals("0")){
                heji.setVisibility(View.GONE);
            }
            String zhaona;
            // Labels map to getters as total from dg_b_id, deposit from dg_a_id, gift from b_bfid
            // and dining time from b_bfname. For example, dg_b_id "120" and dg_a_id "50" give
            // "合计：120元" on the first line and "定金：50元" on the second.
            zhaona = "合计：" + zhaona2 + "元\n定金：" + zhaona1 +
                    "元\n赠品：" + zhaona3 + "\n就餐时间：" + zhaona4;
            heji.setText(zhaona);
        }
    }
}
