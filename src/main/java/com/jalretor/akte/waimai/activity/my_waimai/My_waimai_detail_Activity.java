/*
 * Shows one takeaway order's details and lets the user act on it according to the order's status.
 * onCreate reads the order id, the optional courier name and phone, and the optional message id
 * from the launching Intent. It then binds the views in init and starts LoadTask_my_order_info,
 * whose onPostExecute fills the header, item list, fees, discount rows and the two bottom buttons.
 * Button handlers set the shared order_status field and run LoadTask_order, which posts a confirm
 * or delete request and then reloads the details or closes the page. The static instance fields
 * let this screen and My_waimai_List reach each other while they are alive.
 */
package com.jalretor.akte.waimai.activity.my_waimai;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.father.Activity_Father;
import com.jalretor.akte.love_william.view.ChildListView;
import com.jalretor.akte.user.Get_User_Id_Name;
import com.jalretor.akte.waimai.activity.guard.waimai_GuardServer;
import com.jalretor.akte.waimai.activity.guard.waimai_GuardServerImpl;
import com.jalretor.akte.waimai.activity.waimai_config.waimai_config;
import com.jalretor.akte.waimai.activity.waimai_list.JieSuan_Activity;
import com.jalretor.akte.waimai.activity.waimai_list.WaiMai_detail_Activtiy;
import com.jalretor.akte.waimai.waimai_entity.Model;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 外卖<
 *     我的外卖>
 *         我的外卖订单
 */
public class My_waimai_detail_Activity extends Activity_Father{
    /**
     * Overlay that is hidden when a request finishes and shown again before a confirm or delete
     * request; the empty click listener set in init makes it consume taps while it is visible.
     */
    private LinearLayout loadingMask;
    /**
     * Helper from the sugar library that does the network-type check, the HTTP posts and the
     * stored-preference reads; the background tasks call it from their worker threads.
     */
    public ZhangZhen_ zz_ = new ZhangZhen_Impl();
    /**
     * Static reference to the live screen. It is set in onCreate and cleared in onDestroy only if
     * it still points to this object, so other code must test it for null before use.
     */
    public static My_waimai_detail_Activity instance = null;
    //返回键
    public ImageView iv_back;
    //电话
    public ImageView iv_xx_call_fd;
    /**
     * Divider that is shown only when at least one of the gift, discount or reduction texts is
     * non-empty.
     */
    private View view_youhui;
    /**
     * Divider that is shown together with the box-fee row, and only when that fee parses to a
     * non-zero value.
     */
    private View view_canhe;
    //订单id
    private String order_id = "";
    //订单状态
    private String order_status = "";
    private ImageView iv_order_pic;//订单商家头像
    private TextView tv_order_name;//店名
    private TextView tv_order_status;//状态
    private TextView tv_order_add;//收货地址
    private TextView tv_order_username;//订单用户姓名
    private TextView tv_order_phone;//手机号
    private TextView tv_order_sdsj;//送达时间
    private TextView tv_order_renshu;//用餐人数
    private TextView tv_order_beizhu;//备注
    private TextView tv_order_danhao;//订单号
    private TextView tv_order_xdsj;//下单时间
    //预定时间显示
    private TextView tv_view_sdsj;
    //消息id
    private String message_id = "";
    //商品列表
    private List<Model> list;
    /**
     * Item list; its rows come from My_order_Adapter, which reads whatever list was last passed to
     * setmList.
     */
    private ChildListView list_order_caidan;
    private TextView tv_order_ps;//配送
    private TextView tv_order_total;//合计

    /**
     * Bottom bar that holds the two action buttons; each handled status branch in
     * LoadTask_my_order_info makes it visible and rewrites the buttons' text and listeners.
     */
    private LinearLayout ll_order_bottom;
    /**
     * Left button; arrived, canceled and already_buy hide it with INVISIBLE, so its space in the
     * bar is kept.
     */
    private Button btn_anniu_one;//确认接单按钮等
    /**
     * Right button; it is visible in every handled status, and its text and listener are replaced
     * each time the details load.
     */
    private Button btn_anniu_two;//确认接单按钮等

    //布局下面：优惠和餐盒
    //赠
    private LinearLayout ll_order_zeng;
        /**
         * Gift text, filled from model.getInfo() only when that text is non-empty.
         */
        private TextView item_tv_cai_zeng;
    //折
    private LinearLayout ll_order_zhe;
        /**
         * Discount text, filled from getInfo_zhe() only when that text is non-empty.
         */
        private TextView item_tv_cai_zhe;
    //减
    private LinearLayout ll_order_jian;
        /**
         * Reduction text, filled from getInfo_jian() only when that text is non-empty.
         */
        private TextView item_tv_cai_jian;
        /**
         * Reduction amount, shown as "-￥" followed by getAward(); it is set only in the same case
         * as the reduction text.
         */
        private TextView item_tv_qian_jian;
    //餐盒
    private LinearLayout ll_order_canhe;
    /**
     * Box-fee amount, shown as "￥" plus the server's fee string.
     */
    private TextView tv_canhe;
    //达达接单的
    private LinearLayout ll_dada;
    /**
     * Courier name and phone; it gets a click listener only when dm_name is non-empty.
     */
    private TextView tv_dada_info;
    /**
     * Delivery-mode label set in init: "商家自配送" when there is no courier name, "达达配送" when there is
     * one.
     */
    private TextView tv_dada_peisong;
    /**
     * Divider that is hidden and shown together with ll_dada.
     */
    private View view_dada;
    //达达骑手姓名和电话
    private String dm_name = "";
    /**
     * Appended to "tel:" to build the dial Uri when the courier row is tapped.
     */
    private String dm_phone = "";
    /**
     * Created once in init and kept. LoadTask_my_order_info gives it the new list and notifies it
     * instead of building a new adapter.
     */
    private My_order_Adapter adapter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because init looks up every view by id.
        setContentView(R.layout.activity_my_waimai_detail);
        instance = this;
        //接收订单id
        order_id = getIntent().getStringExtra("order_id");
        //接收达达骑手姓名和电话
        try {
            // A missing extra gives null here rather than an exception; init deals with the null
            // through its catch.
            dm_name = getIntent().getStringExtra("dm_name");
            dm_phone = getIntent().getStringExtra("dm_phone");
        } catch (Exception e) {
            e.printStackTrace();
        }
        //初始化控件
        init();
        //开始加载网络
        // The order request runs in the background. onPostExecute is posted to the main thread
        // and fills the page when the request finishes.
        new LoadTask_my_order_info().execute();
        //接受消息id
        try {
            message_id = getIntent().getStringExtra("message_id");
            // A missing message_id extra is null, so equals throws and the catch skips the message
            // request. Only a non-empty id starts LoadTask_my_xiaoxi.
            if (!message_id.equals("")){
                new LoadTask_my_xiaoxi().execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Compare before clearing: if a newer copy of this screen has already stored itself in
        // instance, destroying the older one must not wipe that reference.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Binds every view field and installs the listeners that do not depend on the order. It must
     * run before any task posts results, because onPostExecute writes into these fields. It reads
     * dm_name, which is why onCreate fetches the courier extras first.
     */
    private void init() {
        //达达
        ll_dada = (LinearLayout) findViewById(R.id.ll_dada);
        tv_dada_info = (TextView) findViewById(R.id.tv_dada_info);
        tv_dada_peisong = (TextView) findViewById(R.id.tv_dada_peisong);
        view_dada = findViewById(R.id.view_dada);
        // The try covers the whole courier row. Any exception, including a null dm_name, goes to
        // the catch, which produces the same layout as the empty-name case.
        try {
            //根据是否有达达配送来显示相应布局
            if (dm_name.equals("")){
                ll_dada.setVisibility(View.GONE);
                view_dada.setVisibility(View.GONE);
                tv_dada_peisong.setText("商家自配送");
            }else {
                ll_dada.setVisibility(View.VISIBLE);
                view_dada.setVisibility(View.VISIBLE);
                tv_dada_peisong.setText("达达配送");
                //姓名+电话,并且实现点击拨打电话
                tv_dada_info.setText(dm_name+"  "+dm_phone);
                tv_dada_info.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When sugar_getAPNType returns -1 the handler shows the z_internet_error
                        // toast; any other value opens the dialog. Every button handler below uses
                        // the same check.
                        if (zz_.sugar_getAPNType(My_waimai_detail_Activity.this)!=-1){
                            new AlertDialog.Builder(My_waimai_detail_Activity.this)
                                    .setTitle("温馨提示")
                                    .setMessage("您确定要联系达达骑手吗？")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // ACTION_DIAL only opens the dialer with the number
                                            // filled in; the user still has to place the call.
                                            Intent intent = new Intent(Intent.ACTION_DIAL);
                                            Uri data = Uri.parse("tel:" + dm_phone);
                                            intent.setData(data);
                                            startActivity(intent);
                                        }
                                    })
                                    .setNegativeButton("取消",new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .show();
                        }else {
                            zSugar.toast(My_waimai_detail_Activity.this,getResources().getString(R.string.z_internet_error));
                        }

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            ll_dada.setVisibility(View.GONE);
            view_dada.setVisibility(View.GONE);
            tv_dada_peisong.setText("商家自配送");
        }
        iv_back = (ImageView) findViewById(R.id.iv_return);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the shared static flag in waimai_config before the screen closes.
                waimai_config.is_push = true;
                finish();
                // Animation pair 1 is also used when the screen closes after a delete; opening
                // another screen uses pair 0.
                SugarConfig.animEntity animEntity = SugarConfig.getAnim(1);
                overridePendingTransition(animEntity.getOne(),animEntity.getTwo());
            }
        });
        iv_xx_call_fd = (ImageView) findViewById(R.id.iv_xx_call_fd);
        tv_view_sdsj = (TextView) findViewById(R.id.tv_view_sdsj);
        loadingMask = (LinearLayout)findViewById(R.id.wushiyi);
        //拦截点击
        loadingMask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        //优惠显示不显示的两条线
        view_youhui = findViewById(R.id.view_youhui);
        view_canhe = findViewById(R.id.view_canhe);
        //餐盒
        ll_order_canhe = (LinearLayout) findViewById(R.id.ll_order_canhe);
        tv_canhe = (TextView) findViewById(R.id.tv_canhe);

        ll_order_bottom = (LinearLayout) findViewById(R.id.ll_order_bottom);
        iv_order_pic = (ImageView) findViewById(R.id.iv_order_pic);
        tv_order_name = (TextView) findViewById(R.id.tv_order_name);
        tv_order_status = (TextView) findViewById(R.id.tv_order_status);
        tv_order_add = (TextView) findViewById(R.id.tv_order_add);
        tv_order_username = (TextView) findViewById(R.id.tv_order_username);
        tv_order_phone = (TextView) findViewById(R.id.tv_order_phone);
        tv_order_sdsj = (TextView) findViewById(R.id.tv_order_sdsj);
        tv_order_renshu = (TextView) findViewById(R.id.tv_order_renshu);
        tv_order_beizhu = (TextView) findViewById(R.id.tv_order_beizhu);
        tv_order_danhao = (TextView) findViewById(R.id.tv_order_danhao);
        tv_order_xdsj = (TextView) findViewById(R.id.tv_order_xdsj);
        btn_anniu_one = (Button) findViewById(R.id.btn_anniu_one);
        btn_anniu_two = (Button) findViewById(R.id.btn_anniu_two);
        tv_order_ps = (TextView) findViewById(R.id.tv_order_ps);
        tv_order_total = (TextView) findViewById(R.id.tv_order_total);
        list_order_caidan = (ChildListView) findViewById(R.id.list_order_caidan);
        // The adapter starts with an empty list, so getCount returns 0 until the details arrive. A
        // null list at this point would throw when the list view first asks for its size.
        adapter = new My_order_Adapter(this);
        list = new ArrayList<>();
        adapter.setmList(list);
        list_order_caidan.setAdapter(adapter);

        ll_order_zhe = (LinearLayout) findViewById(R.id.ll_order_zhe);

        ll_order_jian = (LinearLayout) findViewById(R.id.ll_order_jian);

        ll_order_zeng = (LinearLayout) findViewById(R.id.ll_order_zeng);

        item_tv_cai_zhe = (TextView) findViewById(R.id.item_tv_cai_zhe);

        item_tv_cai_jian = (TextView) findViewById(R.id.item_tv_cai_jian);
        item_tv_cai_zeng = (TextView) findViewById(R.id.item_tv_cai_zeng);
        item_tv_qian_jian = (TextView) findViewById(R.id.item_tv_qian_jian);
    }
    //解析订单详情
    public class LoadTask_my_order_info extends AsyncTask<String,Void,Model>{

        @Override
        protected Model doInBackground(String... params) {
            // Stays null when the request or the parsing throws; onPostExecute treats null as
            // nothing to show.
            Model m = null;
            String url = waimai_config.URLAll_waimai+waimai_config.my_order_info;
            try {
                //解析类
                waimai_GuardServer guardServer = new waimai_GuardServerImpl();
                Map<String,String> map = new HashMap<>();
                map.put("order_id",order_id);
                // Blocking POST with order_id as the only form field. It runs on the worker
                // thread, so the main thread is not held while waiting.
                String save = zz_.sugar_HttpPost1(url,map);
                // Parses the reply into a Model that carries both the order fields and the item
                // list returned by getB_a.
                m = guardServer.getjson_my_order_info(save,My_waimai_detail_Activity.this);
                zSugar.log(save);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return m;
        }

        @Override
        protected void onPostExecute(final Model model) {
            super.onPostExecute(model);
            // The mask is hidden before the null check, so a failed load still unblocks the screen
            // but leaves every field as it was.
            loadingMask.setVisibility(View.GONE);
            if (model == null) {
                return;
            }

            // When is_success is false, the else branch at the end shows the server message and no
            // view changes.
            if (model.is_success()){

                //根据是否有电话显示确定图标
                if (!model.getRestaurant_phone().equals("")){
                    // The listener captures model, which is why the parameter is final; the number
                    // to dial is read from it at click time.
                    iv_xx_call_fd.setVisibility(View.VISIBLE);
                    //拨打电话
                    iv_xx_call_fd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("tel:" + model.getRestaurant_phone());
                            intent.setData(data);
                            startActivity(intent);
                        }
                    });

                }else {
                    iv_xx_call_fd.setVisibility(View.GONE);
                }

                //填充菜品列表
                list = model.getB_a();
                // The field and the adapter now share the list returned by getB_a.
                // notifyDataSetChanged makes the list view ask again for the count and the rows.
                adapter.setmList(list);
                adapter.notifyDataSetChanged();
                // The box-fee string is parsed only to test it for zero, and the text shown keeps
                // the server's string. For example, "0.00" hides the row, while "2.5" shows
                // "￥2.5".
                if (Float.valueOf(model.getAllmeals_fee())==0.0f){
                    view_canhe.setVisibility(View.GONE);
                    ll_order_canhe.setVisibility(View.GONE);
                }else {
                    view_canhe.setVisibility(View.VISIBLE);
                    ll_order_canhe.setVisibility(View.VISIBLE);
                    tv_canhe.setText("￥"+model.getAllmeals_fee());
                }




                //填充头像
                String iv_pic = sourceConfig.URLPicRoot+"/"+model.getGuide_image()+sourceConfig.tpfbl;
                // The URL is URLPicRoot, a slash, the image path and the tpfbl suffix. n_logo is
                // used as both the placeholder and the error image, and 250 by 248 is the
                // requested size.
                zSugar.loadImage(iv_pic, iv_order_pic, R.drawable.n_logo, R.drawable.n_logo, 250, 248);
                //填充其它数据
                tv_order_name.setText(model.getRestaurant_name());
                tv_order_add.setText(model.getShipping_address());
                tv_order_username.setText(model.getConsignee());
                tv_order_phone.setText(model.getPhone());
                // A count of "多人" is shown as it is; any other value gets "人" appended, so "3"
                // becomes "3人".
                if (model.getPeople_num().equals("多人")){
                    tv_order_renshu.setText(model.getPeople_num());
                }else {
                    tv_order_renshu.setText(model.getPeople_num()+"人");
                }
                // An empty remark shows "无" so the field is never blank.
                if (model.getRemarks().equals("")){
                    tv_order_beizhu.setText("无");
                }else {
                    tv_order_beizhu.setText(model.getRemarks());
                }
                tv_order_danhao.setText(model.get_id());
                tv_order_xdsj.setText(model.getAdd_time());
                // As with the box fee, only the parsed value is compared. "0" or "0.0" gives
                // "(免配送费)", while "5" gives "(含配送费5元)".
                if (Float.valueOf(model.getShipping_fee())==0){
                    tv_order_ps.setText("(免配送费)");
                }else {
                    tv_order_ps.setText("(含配送费"+model.getShipping_fee()+"元)");
                }

                // The total is the server string shown as it is, with no rounding or reformatting.
                tv_order_total.setText("合计："+model.getTotal()+"元");

                // Each of the five handled statuses sets the time label, the status text and both
                // buttons. Any other status leaves the bar and buttons as the layout or an earlier
                // load left them.
                if (model.getStatus().equals("wait_buy")){
                    tv_view_sdsj.setText("预定时间");
                    tv_order_sdsj.setText(model.getShipping_time());
                    tv_order_status.setText("待购买");

                    //底部按钮显示
                    ll_order_bottom.setVisibility(View.VISIBLE);
                    btn_anniu_one.setVisibility(View.VISIBLE);
                    btn_anniu_one.setText("删除订单");
                    btn_anniu_one.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (zz_.sugar_getAPNType(My_waimai_detail_Activity.this)!=-1){
                                // order_status is set before the dialog, and LoadTask_order reads
                                // it later on its worker thread. Pressing cancel leaves the value
                                // set, but every path that starts LoadTask_order sets it first.
                                order_status = "order_delete";
                                new AlertDialog.Builder(My_waimai_detail_Activity.this)
                                        .setTitle("温馨提示")
                                        .setMessage("您确定要删除该订单吗？")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                                // The mask is shown before the request starts and is
                                                // hidden again in LoadTask_order.onPostExecute.
                                                loadingMask.setVisibility(View.VISIBLE);
                                                new LoadTask_order().execute();
                                            }
                                        })
                                        .setNegativeButton("取消",new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .show();
                            }else {
                                zSugar.toast(My_waimai_detail_Activity.this,getResources().getString(R.string.z_internet_error));
                            }

                        }
                    });

                    btn_anniu_two.setVisibility(View.VISIBLE);
                    btn_anniu_two.setText("付款");
                    btn_anniu_two.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (zz_.sugar_getAPNType(My_waimai_detail_Activity.this)!=-1){
                                Intent intent = new Intent();
                                intent.setClass(My_waimai_detail_Activity.this,JieSuan_Activity.class);
                                //店铺id
                                intent.putExtra("fd_id",model.getRestaurant_id());
                                //经纬度
                                String jing = zz_.sugar_getSharedPreferences(My_waimai_detail_Activity.this,"location",0);
                                String wei1 = zz_.sugar_getSharedPreferences(My_waimai_detail_Activity.this,"location",1);
                                // If either value is empty, a toast is shown, but the payment
                                // screen still opens, only without the lon and lat extras.
                                if (!jing.equals("")&&!wei1.equals("")){
                                    intent.putExtra("lon",jing);
                                    intent.putExtra("lat",wei1);
                                }else {
                                    zSugar.toast(My_waimai_detail_Activity.this,"获取位置信息失败");
                                }
                                startActivity(intent);
                                SugarConfig.animEntity animEntity = SugarConfig.getAnim(0);
                                overridePendingTransition(animEntity.getOne(),animEntity.getTwo());
                            }else {
                                zSugar.toast(My_waimai_detail_Activity.this,getResources().getString(R.string.z_internet_error));
                            }
                        }
                    });
                }else if (model.getStatus().equals("wait_get")){
                    tv_view_sdsj.setText("预定时间");
                    tv_order_sdsj.setText(model.getShipping_time());
                    tv_order_status.setText("配送中");

                    //底部按钮显示
                    ll_order_bottom.setVisibility(View.VISIBLE);
                    btn_anniu_one.setVisibility(View.VISIBLE);
                    // This reminder path only shows a dialog with fixed text; the handler makes no
                    // network call.
                    btn_anniu_one.setText("催单");
                    btn_anniu_one.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (zz_.sugar_getAPNType(My_waimai_detail_Activity.this)!=-1){
                                // Because the negative button's label is empty, only the "知道啦"
                                // button shows. That button's empty listener is enough, because
                                // the dialog closes itself after a button press.
                                new AlertDialog.Builder(My_waimai_detail_Activity.this)
                                        .setTitle("温馨提示")
                                        .setMessage("亲，已经为您催促商家，请耐心等待~")
                                        .setPositiveButton("知道啦", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        })
                                        .setNegativeButton("",new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .show();
                            }else {
                                zSugar.toast(My_waimai_detail_Activity.this,getResources().getString(R.string.z_internet_error));
                            }
                        }
                    });

                    btn_anniu_two.setVisibility(View.VISIBLE);
                    btn_anniu_two.setText("确认收货");
                    btn_anniu_two.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (zz_.sugar_getAPNType(My_waimai_detail_Activity.this)!=-1){
                                // "order_confirm" makes LoadTask_order choose the confirm URL and
                                // then reload this page so the buttons follow the new status.
                                order_status = "order_confirm";
                                new AlertDialog.Builder(My_waimai_detail_Activity.this)
                                        .setTitle("温馨提示")
                                        .setMessage("您确定要确认收货吗？")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                                loadingMask.setVisibility(View.VISIBLE);
                                                new LoadTask_order().execute();
                                            }
                                        })
                                        .setNegativeButton("取消",new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .show();
                            }else {
                                zSugar.toast(My_waimai_detail_Activity.this,getResources().getString(R.string.z_internet_error));
                            }
                        }
                    });
                }else if (model.getStatus().equals("already_buy")){
                    tv_view_sdsj.setText("预定时间");
                    tv_order_sdsj.setText(model.getShipping_time());
                    tv_order_status.setText("配送中");

                    ll_order_bottom.setVisibility(View.VISIBLE);

                    // INVISIBLE, unlike GONE, keeps the left button's space, so the right button
                    // stays where it is.
                    btn_anniu_one.setVisibility(View.INVISIBLE);
                    btn_anniu_one.setText("确认收货");
                    btn_anniu_one.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (zz_.sugar_getAPNType(My_waimai_detail_Activity.this)!=-1){
                                order_status = "order_confirm";
                                new AlertDialog.Builder(My_waimai_detail_Activity.this)
                                        .setTitle("温馨提示")
                                        .setMessage("您确定要确认收货吗？")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                                loadingMask.setVisibility(View.VISIBLE);
                                                new LoadTask_order().execute();
                                            }
                                        })
                                        .setNegativeButton("取消",new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .show();
                            }else {
                                zSugar.toast(My_waimai_detail_Activity.this,getResources().getString(R.string.z_internet_error));
                            }
                        }
                    });

                    btn_anniu_two.setVisibility(View.VISIBLE);
                    btn_anniu_two.setText("催单");
                    btn_anniu_two.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (zz_.sugar_getAPNType(My_waimai_detail_Activity.this)!=-1){
                                new AlertDialog.Builder(My_waimai_detail_Activity.this)
                                        .setTitle("温馨提示")
                                        .setMessage("亲，已经为您催促商家，请耐心等待~")
                                        .setPositiveButton("知道啦", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        })
                                        .setNegativeButton("",new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .show();
                            }else {
                                zSugar.toast(My_waimai_detail_Activity.this,getResources().getString(R.string.z_internet_error));
                            }
                        }
                    });
                }else if (model.getStatus().equals("arrived")){
                    // Only a finished order shows the arrival time; the other statuses show the
                    // booked delivery time under the "预定时间" label.
                    tv_view_sdsj.setText("送达时间");
                    tv_order_sdsj.setText(model.getArrived_time());
                    tv_order_status.setText("已完成");

                    ll_order_bottom.setVisibility(View.VISIBLE);




                    btn_anniu_one.setVisibility(View.INVISIBLE);

                    btn_anniu_two.setVisibility(View.VISIBLE);
                    btn_anniu_two.setText("再来一单");
                    btn_anniu_two.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (zz_.sugar_getAPNType(My_waimai_detail_Activity.this)!=-1){
                                Intent intent = new Intent();
                                intent.setClass(My_waimai_detail_Activity.this,WaiMai_detail_Activtiy.class);
                                //店铺id
                                intent.putExtra("fd_id",model.getRestaurant_id());
                                startActivity(intent);
                                SugarConfig.animEntity animEntity = SugarConfig.getAnim(0);
                                overridePendingTransition(animEntity.getOne(),animEntity.getTwo());
                            }else {
                                zSugar.toast(My_waimai_detail_Activity.this,getResources().getString(R.string.z_internet_error));
                            }
                        }
                    });
                }else if (model.getStatus().equals("canceled")){
                    // Same buttons as the arrived case, but with the booked delivery time and the
                    // cancelled status text.
                    tv_view_sdsj.setText("预定时间");
                    tv_order_sdsj.setText(model.getShipping_time());
                    tv_order_status.setText("已取消");

                    ll_order_bottom.setVisibility(View.VISIBLE);




                    btn_anniu_one.setVisibility(View.INVISIBLE);

                    btn_anniu_two.setVisibility(View.VISIBLE);
                    btn_anniu_two.setText("再来一单");
                    btn_anniu_two.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (zz_.sugar_getAPNType(My_waimai_detail_Activity.this)!=-1){
                                Intent intent = new Intent();
                                intent.setClass(My_waimai_detail_Activity.this,WaiMai_detail_Activtiy.class);
                                //店铺id
                                intent.putExtra("fd_id",model.getRestaurant_id());
                                startActivity(intent);
                                SugarConfig.animEntity animEntity = SugarConfig.getAnim(0);
                                overridePendingTransition(animEntity.getOne(),animEntity.getTwo());
                            }else {
                                zSugar.toast(My_waimai_detail_Activity.this,getResources().getString(R.string.z_internet_error));
                            }
                        }
                    });
                }

                //金额处理
                if (model.getInfo().equals("")&&model.getInfo_zhe().equals("")&&model.getInfo_jian().equals("")){
                    // The divider appears when at least one of the three texts is non-empty. For
                    // example, a reduction text alone still shows it, together with ll_order_jian.
                    view_youhui.setVisibility(View.GONE);
                }else {
                    view_youhui.setVisibility(View.VISIBLE);
                }
                //赠
                if (model.getInfo().equals("")){
                    ll_order_zeng.setVisibility(View.GONE);
                }else {
                    ll_order_zeng.setVisibility(View.VISIBLE);
                    item_tv_cai_zeng.setText(model.getInfo());
                }
                //折
                if (model.getInfo_zhe().equals("")){
                    ll_order_zhe.setVisibility(View.GONE);
                }else {
                    ll_order_zhe.setVisibility(View.VISIBLE);
                    item_tv_cai_zhe.setText(model.getInfo_zhe());
                }
                //减
                if (model.getInfo_jian().equals("")){
                    ll_order_jian.setVisibility(View.GONE);
                }else {
                    ll_order_jian.setVisibility(View.VISIBLE);
                    item_tv_cai_jian.setText(model.getInfo_jian());
                    // The amount comes from getAward and not from the reduction text, so both must
                    // be sent together for the row to read correctly.
                    item_tv_qian_jian.setText("-￥"+model.getAward());
                }


            }else {
                // The server's message is shown as a toast, and the page keeps its current
                // content.
                zSugar.toast(My_waimai_detail_Activity.this,model.getMessage());
            }
        }
    }
    //订单操作：确认收货或删除订单
    public class LoadTask_order extends AsyncTask<String,Void,Model>{

        @Override
        protected Model doInBackground(String... params) {
            Model m = null;
            String url = "";
            // Only the exact value "order_confirm" selects the confirm endpoint. Anything else,
            // including the initial empty string, posts to the delete endpoint.
            if (order_status.equals("order_confirm")){
                url = waimai_config.URLAll_waimai+waimai_config.order_confirm;
            }else {
                url = waimai_config.URLAll_waimai+waimai_config.order_delete;
            }
            try {
                //解析类
                waimai_GuardServer guardServer = new waimai_GuardServerImpl();
                Map<String,String> map = new HashMap<>();
                map.put("order_id",order_id);
                // Sends the same order_id form field as the details request.
                String save = zz_.sugar_HttpPost1(url,map);
                // The reply is parsed with getjson_setaddr; after this only is_success and
                // getMessage are read from it.
                m = guardServer.getjson_setaddr(save,My_waimai_detail_Activity.this);
                zSugar.log(save);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return m;
        }

        @Override
        protected void onPostExecute(Model model) {
            super.onPostExecute(model);
            // Hidden before the null check, as in the details task, so a failed request does not
            // leave the overlay up.
            loadingMask.setVisibility(View.GONE);
            if (model == null) {
                return;
            }
            // The server message is shown for both success and failure.
            zSugar.toast(My_waimai_detail_Activity.this,model.getMessage());
            if (model.is_success()){
                 // After a confirm the details are fetched again, so the status branch in
                 // LoadTask_my_order_info rewrites the bar for the new status.
                 if (!order_status.equals("order_delete")){
                     new LoadTask_my_order_info().execute();
                 }else {//删除后关闭页面
                     // A deleted order has nothing left to show, so the page closes with animation
                     // pair 1.
                     finish();
                     SugarConfig.animEntity animEntity = SugarConfig.getAnim(1);
                     overridePendingTransition(animEntity.getOne(),animEntity.getTwo());
                 }
                // This runs on every success, including after finish() in the delete case. Opened
                // from a push, no list screen exists to refresh.
                if (My_waimai_List.instance != null) {
                    My_waimai_List.instance.shuxinliebiao();
                }
            }
        }
    }
    //根据消息id加载
    public class LoadTask_my_xiaoxi extends AsyncTask<String,Void,Model>{

        @Override
        protected Model doInBackground(String... params) {
            Model m = null;
            // This request uses URLRoot_waimai, while both order requests use URLAll_waimai.
            String url = waimai_config.URLRoot_waimai + waimai_config.xiaoxi_;
            try {
                //解析类
                waimai_GuardServer guardServer = new waimai_GuardServerImpl();
                Map<String,String> map = new HashMap<>();
                // The form carries a token from getJwt, the message id, and the user id from
                // Get_User_Id_Name under the key restaurant_id.
                map.put("jwtstr", guardServer.getJwt(My_waimai_detail_Activity.this));
                map.put("message_id",message_id);
                map.put("restaurant_id", Get_User_Id_Name.get_User_ID(My_waimai_detail_Activity.this));
                String save = zz_.sugar_HttpPost1(url,map);
                // The reply is parsed with the same parser as the order details.
                m = guardServer.getjson_my_order_info(save,My_waimai_detail_Activity.this);
                zSugar.log(save);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return m;
        }

        @Override
        protected void onPostExecute(final Model model) {
            super.onPostExecute(model);
        }
    }
    /**
     * Adapter over the current item list. Rows use the order_item_caipin layout, with a ViewHolder
     * stored in each row's tag.
     */
    private class My_order_Adapter extends BaseAdapter {
        public Context context;
        public LayoutInflater layoutInflater;
        /**
         * Holds the caller's list object directly, so changes made to that list appear after
         * notifyDataSetChanged.
         */
        public List<Model> mList;

        public My_order_Adapter(Context context) {
            this.context = context;
            layoutInflater = LayoutInflater.from(context);
        }

        public void setmList(List<Model> mList) {
            this.mList = mList;

        }
        @Override
        public int getCount() {
            // mList must be set before the list view asks for a count; init sets an empty list for
            // this reason.
            return mList.size();
        }
        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }
        @Override
        public long getItemId(int position) {
            // The position doubles as the id, since the rows have no separate key.
            return position;
        }
        /**
         * A single holder field reused across calls. getView reassigns it on every call before
         * using it, so no row's views carry over to another row.
         */
        ViewHolder holder = null;
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row inflates the layout and caches its four text views in the tag. A recycled
            // row takes them from the tag and skips findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                // Passing parent with false uses the parent's layout params without attaching the
                // row, because the list view attaches it itself.
                convertView = inflater.inflate(R.layout.order_item_caipin, parent, false);
                holder.item_tv_cai_name = (TextView)convertView.findViewById(R.id.item_tv_cai_name);
                holder.item_tv_cai_num = (TextView)convertView.findViewById(R.id.item_tv_cai_num);
                holder.item_tv_cai_price = (TextView)convertView.findViewById(R.id.item_tv_cai_price);
                holder.item_tv_cai_discount_price = (TextView)convertView.findViewById(R.id.item_tv_cai_discount_price);//优惠价
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Model m = mList.get(position);
            holder.item_tv_cai_name.setText(m.getName());
            // The quantity gets a leading X, so 2 gives "X2".
            holder.item_tv_cai_num.setText("X"+m.getNum());
            holder.item_tv_cai_price.setText("￥"+m.getPrice());
            //原价显示删除线
            holder.item_tv_cai_price.setPaintFlags(holder.item_tv_cai_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // The discounted price appears next to the struck-through original; both are the
            // server strings with "￥" in front.
            holder.item_tv_cai_discount_price.setText("￥"+m.getDiscount_price());
            return convertView;
        }
        /**
         * Per-row cache of the four text views, kept in the row's tag so that recycled rows skip
         * the lookups.
         */
        private class ViewHolder {
            //商品名称
            private TextView item_tv_cai_name;
            //商品数量
            private TextView item_tv_cai_num;
            //商品原价
            private TextView item_tv_cai_price;
            //商品优惠价
            private TextView item_tv_cai_discount_price;
        }


    }
}
