/*
 * Shows shop comments. onCreate looks up the views, writes today's date on the start and end
 * buttons, and starts a background request. It then connects date pickers, fills the list with ten
 * sample rows, and listens to a star-rating radio group. The request posts a JWT, the user id, the
 * button dates and other values to sourceConfig.URLAll plus sourceConfig.dingdan_detail, and
 * WilliamServer parses the reply. Only a null result is acted on, with a toast.
 */
package com.jalretor.akte.home.second;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.date.DateTimePickDialogUtil;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.father.Activity_Father;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.guard.WilliamServer;
import com.jalretor.akte.guard.WilliamServerImpl;
import com.jalretor.akte.home.h_adapter.ShopComment_Adapter;
import com.jalretor.akte.user.Get_User_Id_Name;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：店铺评论
 */

public class ShopComment_Activity extends Activity_Father {
    private ListView lv_dppl;
    public List<Brick> lb;
    private ShopComment_Adapter shopComment_adapter;
    private RadioGroup rg_xingxing;
    private Button btn_start,btn_end;
    /**
     * str_date holds date and time, str_date1 the date only; every picker built in OnClick()
     * receives both.
     */
    private String str_date,str_date1;
    /**
     * Set to an empty string when the 全部 button is checked; the other star options leave it
     * unchanged.
     */
    private String starts;


    /**
     * cs parses the server reply and sugarServer performs the HTTP post; the background task uses
     * both through the outer instance.
     */
    WilliamServer cs=new WilliamServerImpl();
    ZhangZhen_ sugarServer = new ZhangZhen_Impl();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_shopcomment);
        houtui("店铺评论");
        init();
        lingtian();
        shuju();
        OnClick();
        duoduo();
        xingxing();
    }

    private void duoduo() {

        shopComment_adapter = new ShopComment_Adapter(this);
        lb = new ArrayList<>();
        // Ten alternating sample rows, built the same way as in Liquor_Activity: 点菜 for even
        // indexes and 订座 for odd ones.
        for (int i = 0; i < 10; i++) {
            Brick b = new Brick();
            if (i % 2 == 0) {
                b.setTitle("点菜" + i);
            } else {
                b.setTitle("订座" + i);
            }
            lb.add(b);
        }
        shopComment_adapter.setLb(lb);
        lv_dppl.setAdapter(shopComment_adapter);
        lv_dppl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

    }

    private void lingtian() {
        // format1 includes HH:mm and fills str_date. format keeps only the date and fills
        // str_date1, which the buttons show, so start and end both begin at today's date.
        long time = System.currentTimeMillis();
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");//短日期格式
        Date d1 = new Date(time);
        str_date = format1.format(d1);
        str_date1 = format.format(d1);
        btn_start.setText(str_date1);
        btn_end.setText(str_date1);
    }
    /**
     * Called after lingtian(), so the start and end text that the task sends is already set.
     */
    private void shuju(){
        // The task runs in the background; a failed load is reported in onPostExecute.
        new LoadTask_SecondPage().execute();

    }


    private void OnClick() {
        btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes true and the date-only str_date1, unlike Insert_DianFen_Activity, which
                // passes false.
                DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil
                        (ShopComment_Activity.this, str_date, str_date1, true);
                dateTimePicKDialog.dateTimePicKDialog(btn_start);
            }
        });
        btn_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil
                        (ShopComment_Activity.this, str_date, str_date1, true);
                dateTimePicKDialog.dateTimePicKDialog(btn_end);
            }
        });
    }

    private void init() {
        rg_xingxing=(RadioGroup)findViewById(R.id.rg_xingxing);
        btn_start= (Button)findViewById(R.id.btn_start);
        btn_end=(Button)findViewById(R.id.btn_end);
        lv_dppl=(ListView)findViewById(R.id.lv_dppl);
    }

    /**
     * 星星的判断
     */
    private void xingxing(){
        rg_xingxing.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is compared with each radio button id in turn; an id that matches none
                // of the five does nothing.
                if(checkedId==R.id.rb_allxing){
                    zSugar.tiaoShi(ShopComment_Activity.this, "全部");
                    starts="";//全部
                }else if(checkedId==R.id.rb_wuxing){
                    zSugar.tiaoShi(ShopComment_Activity.this, "五星");
                }else if(checkedId==R.id.rb_sixing){
                    zSugar.tiaoShi(ShopComment_Activity.this, "四星");
                }else if(checkedId==R.id.rb_sanxing){
                    zSugar.tiaoShi(ShopComment_Activity.this, "三星");
                }else if(checkedId==R.id.rb_xiaxing){
                    zSugar.tiaoShi(ShopComment_Activity.this, "三星一下");
                }
            }
        });
    }

    class LoadTask_SecondPage extends AsyncTask<Integer,Void,Brick>{
        /**
         * Starts as null for each task instance, so a failed request returns null.
         */
        Brick b;
        @Override
        protected Brick doInBackground(Integer... params) {
            // Any exception in building, posting or parsing is printed and leaves b as null;
            // onPostExecute turns that into an error toast.
            try {
                GuardServer gs = new GuardServerImpl();
                Map<String, String> par = new HashMap<>();
                // jwtstr comes from GuardServer.getJwt, and restaurant_id comes from
                // Get_User_Id_Name.get_User_ID.
                par.put("jwtstr", gs.getJwt(ShopComment_Activity.this));
                par.put("restaurant_id", Get_User_Id_Name.get_User_ID(ShopComment_Activity.this));//商户id
                // Dates are sent as the formatted button text, for example the date-only string
                // set by lingtian(), not as numeric timestamps.
                par.put("start_time",btn_start.getText().toString());
                par.put("end_time",btn_end.getText().toString());
                par.put("skip","1");
                par.put("stars", btn_end.getText().toString());
                // The endpoint is the base URLAll joined to dingdan_detail, sent as a POST with
                // the parameter map.
                String json = sugarServer.sugar_HttpPost1(sourceConfig.URLAll + sourceConfig.dingdan_detail, par);

                b=cs.getjson_dingdan_detail(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return b;

        }

        @Override
        protected void onPostExecute(Brick result) {
            // Runs on the UI thread. Only null is handled, and it shows the z_internet_error
            // string; a non-null result is not used here.
            if (result == null) {
                zSugar.toast(ShopComment_Activity.this, getResources().getString(R.string.z_internet_error));
            }
        }

    }

}
