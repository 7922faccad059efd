/*
 * Checkout screen for a takeout order. It shows the restaurant's settlement data (dishes, fees,
 * offers, consignee), lets the user pick a delivery time and party size, and then posts the order
 * for payment. onCreate reads the restaurant id and coordinates from the launching Intent, builds
 * the views in init and starts LoadTask_settlement_info. That task's onPostExecute fills the page,
 * builds the half-hour slot list and attaches the time, reservation and pay listeners. Those
 * listeners, the spinner and onActivityResult write shared fields (is_click, sj_tijiao, yj_sj,
 * str_people_num, DD_id, jingdu, weidu) that LoadTask_one reads when it posts the deal. On
 * success, LoadTask_one opens ZhiFuStart_Activity_waiami.
 */
package com.jalretor.akte.waimai.activity.waimai_list;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.father.Activity_Father;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.love_william.view.ChildListView;
import com.jalretor.akte.pay.PayEntity;
import com.jalretor.akte.user.Get_User_Id_Name;
import com.jalretor.akte.waimai.activity.address.My_add_Activity;
import com.jalretor.akte.waimai.activity.guard.waimai_GuardServer;
import com.jalretor.akte.waimai.activity.guard.waimai_GuardServerImpl;
import com.jalretor.akte.waimai.activity.waimai_config.waimai_config;
import com.jalretor.akte.waimai.waimai_entity.Model;
import com.jalretor.akte.waimai.waimai_entity.ZhiFuStart_Activity_waiami;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 外卖结算页面
 */
public class JieSuan_Activity extends Activity_Father {
    /**
     * Set to true when a slot row other than the first is picked and back to false for the first
     * row. LoadTask_one uses it to choose between yj_sj with reserve "1" and sj_tijiao with
     * reserve "0".
     */
    private boolean is_click;

    /**
     * Holds the most recently created instance of this screen. It is assigned in onCreate and is
     * not cleared anywhere in this class.
     */
    public static JieSuan_Activity instance = null;

    private Spinner sp_renshu;
    private Button tv_sdsj, btn_sure_fw;
    private TextView tv_sh_name, tv_sh_phone, tv_sh_add, tv_name_, tv_peisong_, tv_total_, tv_total__, tv_canhe;
    private ImageView iv_pic;
    private LinearLayout ll_sj, ll_yuding, wushiyi, ll_ycrs, ll_quzhifu, ll_choose_sh_add, ll_wu_add;
    private ChildListView list_order_caidan;

    private LinearLayout ll_order_zeng, ll_order_zhe, ll_order_jian, ll_order_canhe;
    private TextView item_tv_cai_zhe, item_tv_cai_jian, item_tv_cai_zeng, item_tv_qian_jian;
    private EditText edittext;

    private View view_youhui, view_canhe;
    private ListView sj_list;
    /**
     * Gives the network check (sugar_getAPNType, where -1 is handled as no connection), the form
     * POST and the JSON callback parsing used throughout this screen.
     */
    public ZhangZhen_ zz_ = new ZhangZhen_Impl();

    /**
     * Restaurant id from the Intent extra "fd_id". It is sent with both requests and passed to the
     * address picker.
     */
    private String fd_id = "";
    /**
     * Longitude, first from the Intent extra "lon". It is replaced by the default address's
     * coordinates or by an address picked in My_add_Activity, and is posted as "lon".
     */
    private String jingdu = "";
    private String weidu = "";
    /**
     * Party size label from the spinner row, sent as people_num. It stays empty until the spinner
     * reports a selection.
     */
    private String str_people_num = "";
    /**
     * Deal id taken from a successful settlement reply. The pay request sends it as deal_id.
     */
    private String DD_id = "";
    /**
     * Immediate-delivery time as "HH:mm", computed as now plus the delivery minutes. Picking slot
     * row 0 overwrites it.
     */
    private String sj_tijiao = "";
    /**
     * Label of the reserved slot row last picked, sent as shipping_time only when is_click is
     * true.
     */
    private String yj_sj = "";

    private My_order_Adapter adapter;
    private List<Model> list;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waimai_jiesuan);
        instance = this;
        houtui("结算");

        // getStringExtra gives null for a missing extra, and these values go straight into the
        // request maps.
        fd_id = getIntent().getStringExtra("fd_id");
        jingdu = getIntent().getStringExtra("lon");
        weidu = getIntent().getStringExtra("lat");
        // init must run before the load task starts, because onPostExecute writes into the views
        // found there.
        init();
        // Loads the settlement data in the background. Its onPostExecute fills the page and wires
        // the time, reservation and payment controls.
        new LoadTask_settlement_info().execute();
        // Wires only the spinner and its row here. The time and pay listeners wait for the
        // settlement data.
        OnClick();
    }

    /**
     * Built in the settlement task's onPostExecute from the computed time slots and shown in
     * sj_list.
     */
    ArrayAdapter sj_adapter = null;

    /**
     * Looks up the views, gives the dish list an empty backing list, fills the party-size spinner
     * with "1" to "5" plus "多人", and makes the address block open the address picker.
     */
    private void init() {
        ll_ycrs = (LinearLayout) findViewById(R.id.ll_ycrs);
        btn_sure_fw = (Button) findViewById(R.id.btn_sure_fw);
        ll_sj = (LinearLayout) findViewById(R.id.ll_sj);
        sj_list = (ListView) findViewById(R.id.sj_list);
        ll_yuding = (LinearLayout) findViewById(R.id.ll_yuding);
        tv_peisong_ = (TextView) findViewById(R.id.tv_peisong_);
        wushiyi = (LinearLayout) findViewById(R.id.wushiyi);
        // swallow clicks while the loading overlay is shown
        wushiyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        ll_quzhifu = (LinearLayout) findViewById(R.id.ll_quzhifu);
        list_order_caidan = (ChildListView) findViewById(R.id.lv_jiesuan_caidna);
        // The dish list shows nothing until the settlement reply replaces the list and notifies
        // the adapter.
        adapter = new My_order_Adapter(this);
        list = new ArrayList<Model>();
        adapter.setmList(list);
        list_order_caidan.setAdapter(adapter);

        view_youhui = findViewById(R.id.view_youhui);
        view_canhe = findViewById(R.id.view_canhe);
        ll_order_canhe = (LinearLayout) findViewById(R.id.ll_order_canhe);
        tv_canhe = (TextView) findViewById(R.id.tv_canhe);
        ll_order_zhe = (LinearLayout) findViewById(R.id.ll_order_zhe);
        ll_order_jian = (LinearLayout) findViewById(R.id.ll_order_jian);
        ll_order_zeng = (LinearLayout) findViewById(R.id.ll_order_zeng);
        item_tv_cai_zhe = (TextView) findViewById(R.id.item_tv_cai_zhe);
        item_tv_cai_jian = (TextView) findViewById(R.id.item_tv_cai_jian);
        item_tv_cai_zeng = (TextView) findViewById(R.id.item_tv_cai_zeng);
        item_tv_qian_jian = (TextView) findViewById(R.id.item_tv_qian_jian);

        iv_pic = (ImageView) findViewById(R.id.iv_pic);
        tv_name_ = (TextView) findViewById(R.id.tv_name_);
        tv_sdsj = (Button) findViewById(R.id.tv_sdsj);
        tv_total_ = (TextView) findViewById(R.id.tv_total_);
        tv_total__ = (TextView) findViewById(R.id.tv_total__);
        edittext = (EditText) findViewById(R.id.edittext);
        sp_renshu = (Spinner) findViewById(R.id.sp_renshu);
        // Row labels are sent as they are, so choosing the last row posts people_num "多人" rather
        // than a number.
        persons = new ArrayList<>();
        persons.add(new Person("1"));
        persons.add(new Person("2"));
        persons.add(new Person("3"));
        persons.add(new Person("4"));
        persons.add(new Person("5"));
        persons.add(new Person("多人"));

        MyAdapter _MyAdapter = new MyAdapter(this, persons);
        sp_renshu.setAdapter(_MyAdapter);

        tv_sh_name = (TextView) findViewById(R.id.tv_sh_name);
        tv_sh_phone = (TextView) findViewById(R.id.tv_sh_phone);
        tv_sh_add = (TextView) findViewById(R.id.tv_sh_add);
        ll_wu_add = (LinearLayout) findViewById(R.id.ll_wu_add);
        ll_choose_sh_add = (LinearLayout) findViewById(R.id.ll_choose_sh_add);
        ll_choose_sh_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (zz_.sugar_getAPNType(JieSuan_Activity.this) != -1) {
                    Intent intent = new Intent();
                    intent.setClass(JieSuan_Activity.this, My_add_Activity.class);
                    intent.putExtra("flag", "yes");
                    intent.putExtra("fd_id", fd_id);
                    // Request code 0. onActivityResult ignores the request code and acts only on
                    // result code 1000.
                    startActivityForResult(intent, 0);
                    SugarConfig.animEntity anim = SugarConfig.getAnim(0);
                    overridePendingTransition(anim.getOne(), anim.getTwo());
                } else {
                    zSugar.toast(JieSuan_Activity.this, getResources().getString(R.string.z_internet_error));
                }
            }
        });

    }

    /**
     * On result code 1000 from the address picker, shows the chosen consignee, phone and address
     * and swaps in its coordinates, so the next pay post uses that address. Other result codes
     * change nothing. With no connection, only the error toast appears.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (zz_.sugar_getAPNType(JieSuan_Activity.this) != -1) {
            if (resultCode == 1000) {
                ll_wu_add.setVisibility(View.GONE);
                ll_choose_sh_add.setVisibility(View.VISIBLE);
                String sh_name = data.getStringExtra("sh_name");
                String sh_phone = data.getStringExtra("sh_phone");
                String sh_add = data.getStringExtra("sh_add");
                tv_sh_name.setText(sh_name);
                tv_sh_phone.setText(sh_phone);
                tv_sh_add.setText(sh_add);
                jingdu = data.getStringExtra("sh_lon");
                weidu = data.getStringExtra("sh_lat");
            }
        } else {
            zSugar.toast(JieSuan_Activity.this, getResources().getString(R.string.z_internet_error));
        }
    }


    /**
     * Turns a count of seconds since the epoch, given as a string, into "yyyy-MM-dd HH:mm:ss" in
     * the device's default time zone. For example, "0" gives "1970-01-01 00:00:00" when the zone
     * is UTC. The value is parsed as an int, so text outside int range or non-numeric text throws
     * NumberFormatException.
     */
    public static String timedate(String time) {

        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Long lcc_time = Long.valueOf(time);
        int i = Integer.parseInt(time);
        // Multiplying by 1000L widens to long before scaling to milliseconds, so the product
        // cannot overflow int.
        String times = sdr.format(new Date(i * 1000L));
        return times;
    }

    /**
     * Keeps str_people_num in step with the spinner's position in persons. Tapping the surrounding
     * ll_ycrs row opens the spinner dropdown through performClick.
     */
    private void OnClick() {
        sp_renshu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                str_people_num = persons.get(pos).getPersonCount();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ll_ycrs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sp_renshu.performClick();
            }
        });
    }

    /**
     * Parses the pay reply into a PayEntity that the callback fills in. The message is always
     * copied. id, total_fee and subject are read only when the message equals "success", from a
     * "data" field that holds a nested JSON string and is parsed a second time with JSONTokener.
     */
    private PayEntity json_one(String json) throws Exception {

        final PayEntity payEntity1 = new PayEntity();

        zz_.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
            @Override
            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                String message = jsonObject.getString("message");

                payEntity1.setMessage(message);
                if (message.equals("success")) {
                    String data = jsonObject.getString("data");
                    JSONTokener jsonTokener1 = new JSONTokener(data);
                    // The cast fails with ClassCastException if "data" does not hold a JSON
                    // object. That exception falls into LoadTask_one's catch.
                    JSONObject jsonObjectw = (JSONObject) jsonTokener1.nextValue();
                    payEntity1.setId(jsonObjectw.getString("id"));
                    payEntity1.setTotal_fee(jsonObjectw.getString("total_fee"));
                    payEntity1.setSubject(jsonObjectw.getString("subject"));
                }
            }
        });
        return payEntity1;
    }

    /**
     * Shows each ordered dish as its name, "X" plus its count, the original price struck through
     * and the discounted price. It reads whichever list setmList last gave it.
     */
    private class My_order_Adapter extends BaseAdapter {

        public List<Model> mList;
        ViewHolder holder = null;
        public Context context;
        public LayoutInflater layoutInflater;

        public My_order_Adapter(Context context) {
            this.context = context;
            layoutInflater = LayoutInflater.from(context);
        }

        public void setmList(List<Model> mList) {
            this.mList = mList;
        }

        @Override
        public int getCount() {
            // mList must be set before the list view asks for a count. init sets it before
            // attaching the adapter.
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a row only when there is no recycled view. Otherwise it reuses the
            // ViewHolder stored in the view's tag.
            if (convertView == null) {

                holder = new ViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.order_item_caipin, parent, false
                );
                holder.item_tv_cai_name = (TextView) convertView.findViewById(R.id.item_tv_cai_name);
                holder.item_tv_cai_num = (TextView) convertView.findViewById(R.id.item_tv_cai_num);
                holder.item_tv_cai_price = (TextView) convertView.findViewById(R.id.item_tv_cai_price);
                holder.item_tv_cai_discount_price = (TextView) convertView.findViewById(R.id.item_tv_cai_discount_price);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Model model = mList.get(position);

            holder.item_tv_cai_name.setText(model.getName());
            holder.item_tv_cai_num.setText("X" + model.getNum());
            holder.item_tv_cai_price.setText("￥" + model.getPrice());
            // OR-ing in STRIKE_THRU keeps the paint's other flags. Doing it on every bind keeps
            // recycled rows struck through as well.
            holder.item_tv_cai_price.getPaint().setFlags(holder.item_tv_cai_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.item_tv_cai_discount_price.setText("￥" + model.getDiscount_price());

            return convertView;
        }

        private class ViewHolder {
            private TextView item_tv_cai_name, item_tv_cai_num, item_tv_cai_price, item_tv_cai_discount_price;
        }
    }

    /**
     * Posts the checkout form to sourceConfig.URLAll_User plus "/pay/deal/" and parses the reply
     * with json_one. On any exception it returns the blank PayEntity created at the start.
     */
    private class LoadTask_one extends AsyncTask<String, Void, PayEntity> {

        @Override
        protected PayEntity doInBackground(String... params) {
            String payUrlOne = "/pay/deal/";
            PayEntity payEntity = new PayEntity();
            String url = sourceConfig.URLAll_User + payUrlOne;
            try {
                GuardServer gs = new GuardServerImpl();
                Map<String, String> map = new HashMap<String, String>();
                map.put("jwtstr", gs.getJwt(JieSuan_Activity.this));
                map.put("type", "take_out");
                map.put("deal_id", DD_id);
                // Phone, address and consignee come from the displayed text. The sent address is
                // whatever the address block currently shows: the server value, the default
                // address or a picked one.
                map.put("phone", tv_sh_phone.getText().toString());
                map.put("shipping_address", tv_sh_add.getText().toString());
                map.put("people_num", str_people_num);
                map.put("remarks", edittext.getText().toString());

                // For example, picking the row "18:30" sets is_click, so shipping_time "18:30" is
                // sent with reserve "1". Picking row 0 or picking nothing sends the computed
                // sj_tijiao with reserve "0".
                if (is_click) {
                    map.put("shipping_time", yj_sj);
                    map.put("reserve", "1");
                } else {
                    map.put("shipping_time", sj_tijiao);
                    map.put("reserve", "0");
                }
                map.put("restaurant_id", fd_id);
                map.put("consignee", tv_sh_name.getText().toString());

                map.put("webuser_id", Get_User_Id_Name.get_User_ID(JieSuan_Activity.this));
                map.put("lon", jingdu);
                map.put("lat", weidu);

                String json = zz_.sugar_HttpPost1(url, map);
                payEntity = json_one(json);
                zSugar.log(json);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return payEntity;
        }

        @Override
        protected void onPostExecute(PayEntity payEntity) {
            super.onPostExecute(payEntity);
            // Hides the loading overlay that the pay click showed.
            wushiyi.setVisibility(View.GONE);
            // The payment screen receives subject as fd_name, id as zhifu1, and total_fee. Any
            // other message gives only the generic retry toast.
            if (payEntity.getMessage().equals("success")) {

                Intent intent = new Intent();
                intent.setClass(JieSuan_Activity.this, ZhiFuStart_Activity_waiami.class);
                Bundle mBundle = new Bundle();
                mBundle.putString("fd_name", payEntity.getSubject());
                mBundle.putString("zhifu1", payEntity.getId());

                mBundle.putString("total_fee", payEntity.getTotal_fee());
                intent.putExtras(mBundle);
                startActivity(intent);
                SugarConfig.animEntity anim = SugarConfig.getAnim(0);
                overridePendingTransition(anim.getOne(), anim.getTwo());
            } else {

                zSugar.toast(JieSuan_Activity.this, "支付过程中出现错误，请重试。");
            }
        }
    }

    /**
     * Posts the restaurant id, user id and current coordinates to the settlement endpoint and lets
     * waimai_GuardServerImpl turn the reply into a Model. It returns null on any exception.
     */
    public class LoadTask_settlement_info extends AsyncTask<String, Void, Model> {

        @Override
        protected Model doInBackground(String... params) {
            String url = waimai_config.URLAll_waimai + waimai_config.settlement_info;
            Model result = null;
            try {
                waimai_GuardServer gs = new waimai_GuardServerImpl();
                Map<String, String> map = new HashMap<String, String>();


                // When sourceConfig.Fz_fdID or Fz_yhID is true, a fixed id is posted in place of
                // fd_id or the logged-in user's id.
                if (sourceConfig.Fz_fdID) {
                    map.put("restaurant_id", "57329e300c1d9b2f4c85f8e6");
                } else {
                    map.put("restaurant_id", fd_id);
                }
                if (sourceConfig.Fz_yhID) {
                    map.put("webuser_id", "57396ec17c1f31a9cce960f4");
                } else {
                    map.put("webuser_id", Get_User_Id_Name.get_User_ID(JieSuan_Activity.this));
                }

                map.put("lon", jingdu);
                map.put("lat", weidu);


                String json = zz_.sugar_HttpPost1(url, map);
                result = gs.getjson_settlement_info(json, JieSuan_Activity.this);

                zSugar.log(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(final Model brick) {
            super.onPostExecute(brick);
            wushiyi.setVisibility(View.GONE);
            // This dialog appears on every completion, including a null or failed reply, before
            // the result is checked.
            new android.support.v7.app.AlertDialog.Builder(JieSuan_Activity.this)
                    .setTitle("温馨提示")
                    .setMessage("已为您匹配最佳优惠")
                    .setPositiveButton("知道啦", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .setNegativeButton("", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();

            // On failure only the server message (or, with no reply, the network error) is
            // toasted. The time, reservation and payment listeners are never set.
            if (brick != null && brick.is_success()) {
                // DD_id is the link between this reply and the later pay request, which sends it
                // as deal_id.
                DD_id = brick.get_id();
                // The field is re-pointed to the reply's dish list, and the adapter is given that
                // same list before the refresh.
                list = brick.getB_a();
                adapter.setmList(list);
                adapter.notifyDataSetChanged();
                // The fee string is parsed as a float, so "0" and "0.00" both hide the meal-box
                // row, while "2" shows "￥2". Text that is not a number throws
                // NumberFormatException here.
                if (Float.valueOf(brick.getAllmeals_fee()).floatValue() == 0.0f) {
                    view_canhe.setVisibility(View.GONE);
                    ll_order_canhe.setVisibility(View.GONE);
                } else {
                    view_canhe.setVisibility(View.VISIBLE);
                    ll_order_canhe.setVisibility(View.VISIBLE);
                    tv_canhe.setText("￥" + brick.getAllmeals_fee());
                }

                // The image URL is the picture root, a slash, the guide image name and the tpfbl
                // suffix.
                String picUrL = sourceConfig.URLPicRoot + "/" +
                        brick.getGuide_image() + sourceConfig.tpfbl;
                zSugar.loadImage(picUrL, iv_pic, R.drawable.n_logo, R.drawable.n_logo, 250,248);

                tv_name_.setText(brick.getRestaurant_name());
                // An empty shipping_address means the reply carries no order address. The default
                // address is then used if it is in range, and its coordinates replace jingdu and
                // weidu. Otherwise the "no address" row is shown with its own picker listener. A
                // non-empty address keeps the coordinates already held.
                if (brick.getShipping_address().equals("")) {
                    if (brick.isAdd_in_range()) {
                        ll_choose_sh_add.setVisibility(View.VISIBLE);
                        ll_wu_add.setVisibility(View.GONE);
                        tv_sh_name.setText(brick.getAdd_name());
                        tv_sh_phone.setText(brick.getAdd_phone());
                        tv_sh_add.setText(brick.getAdd_addr() + brick.getAdd_addr_detail());
                        jingdu = "" + brick.getAdd_lon();
                        weidu = "" + brick.getAdd_lat();
                    } else {
                        ll_wu_add.setVisibility(View.VISIBLE);
                        ll_choose_sh_add.setVisibility(View.GONE);

                        ll_wu_add.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (zz_.sugar_getAPNType(JieSuan_Activity.this) != -1) {
                                    Intent intent = new Intent();
                                    intent.setClass(JieSuan_Activity.this, My_add_Activity.class);
                                    intent.putExtra("flag", "yes");
                                    intent.putExtra("fd_id", fd_id);
                                    startActivityForResult(intent, 0);
                                    SugarConfig.animEntity anim = SugarConfig.getAnim(0);
                                    overridePendingTransition(anim.getOne(), anim.getTwo());
                                } else {
                                    zSugar.toast(JieSuan_Activity.this, getResources().getString(R.string.z_internet_error));
                                }
                            }
                        });
                    }

                } else {
                    tv_sh_name.setText(brick.getConsignee());
                    tv_sh_phone.setText(brick.getPhone());
                    tv_sh_add.setText(brick.getShipping_address());
                }

                // Only the exact text "0.0" shows the free-delivery label. Any other string,
                // including "0", is shown as a fee amount.
                if (!brick.getShipping_fee().equals("0.0")) {
                    tv_peisong_.setText("含配送费" + brick.getShipping_fee() + "元");
                } else {
                    //是满足免配送
                    tv_peisong_.setText("(免配送费)");
                }

                // Both total labels show the same out_of_pocket amount, in two formats.
                tv_total__.setText("合计：" + brick.getOut_of_pocket() + "元");
                tv_total_.setText(brick.getOut_of_pocket() + "元");

                final SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");

                // c is now plus the delivery minutes. For example, at 12:10 with 30 minutes it
                // gives sj_tijiao "12:40". c is also used below to pick the closing date and to
                // label the first slot.
                final Calendar c = Calendar.getInstance();
                c.add(Calendar.MINUTE, brick.getShipping_time_num());

                sj_tijiao = dateFormat.format(c.getTime());
                tv_sdsj.setText("立即送达 " + sj_tijiao);


                SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式

                List<String> time_list = new ArrayList<String>();
                long end_ts = 0;
                SimpleDateFormat CurrentTime = new SimpleDateFormat("HH:mm:ss");
                // Start and end arrive as "HH:mm" and get ":00" appended to match the HH:mm:ss
                // parser. That parser puts them on the epoch day, so only the time of day is
                // compared.
                String date1 = brick.getStart_time() + ":00";
                String date2 = brick.getEnd_time() + ":00";
                try {
                    Date beginTime = CurrentTime.parse(date1);
                    Date endTime = CurrentTime.parse(date2);
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                    // opening hours past midnight end on the next day, unless that closing time
                    // is still ahead tonight
                    if (beginTime.getTime() > endTime.getTime()
                            && CurrentTime.parse(CurrentTime.format(c.getTime())).getTime() >= endTime.getTime()) {
                        c.add(Calendar.DAY_OF_MONTH, 1);
                    }
                    String date = formatter.format(c.getTime());
                    // end_ts is closing time on the date of c, which is now plus the delivery
                    // minutes, moved one day ahead when the hours wrap past midnight and that
                    // closing time has already passed. If either
                    // time fails to parse, end_ts stays 0 and the loop adds no slots.
                    end_ts = df1.parse(formatter.format(c.getTime()) + " " + date2).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Slot generation starts from now plus the delivery minutes in milliseconds,
                // matching c's time before any day shift.
                long temp_ts = System.currentTimeMillis() + Integer.valueOf(brick.getShipping_time_num()) * 60 * 1000;

                // Row 0 is always the immediate option, labelled with c's time. The item listeners
                // treat position 0 as not reserved.
                time_list.add("立即送达 " + dateFormat.format(c.getTime()));

                // half-hour delivery slots until closing time
                while (temp_ts < end_ts) {
                    temp_ts += (30 * 60 * 1000);
                    if (temp_ts < end_ts && temp_ts > System.currentTimeMillis()) {

                        // timedate ends in "HH:mm:ss", so the last 8 characters are the clock
                        // time. Cutting the last 3 then leaves "HH:mm", for example "13:10".
                        String gogo = timedate(temp_ts / 1000 + "").
                                substring(timedate(temp_ts / 1000 + "").length() - 8);
                        String haha = gogo.substring(0, gogo.length() - 3);
                        time_list.add(haha);

                    }

                }
                // Each slot label is shown in the tv_add_username text view of the waimai_fw row
                // layout.
                sj_adapter = new ArrayAdapter<String>(JieSuan_Activity.this, R.layout.waimai_fw,
                        R.id.tv_add_username, time_list);
                sj_list.setAdapter(sj_adapter);

                // Opens the slot panel. Tapping the panel background closes it, and a new item
                // listener is attached on each open.
                tv_sdsj.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ll_sj.setVisibility(View.VISIBLE);

                        ll_sj.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ll_sj.setVisibility(View.GONE);
                            }
                        });


                        sj_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                TextView tv_add_username = (TextView) view.findViewById(R.id.tv_add_username);
                                // Row 0 reads like "立即送达 12:40". Its last 5 characters, "12:40",
                                // become sj_tijiao, and the order is not reserved. Any other row
                                // is a bare "HH:mm" stored in yj_sj as a reservation.
                                if (i == 0) {
                                    is_click = false;
                                    tv_sdsj.setText(tv_add_username.getText().toString());
                                    sj_tijiao = tv_add_username.getText().toString().
                                            substring(tv_add_username.getText().toString().length() - 5);
                                } else {
                                    is_click = true;
                                    yj_sj = tv_add_username.getText().toString();
                                    tv_sdsj.setText("预计送达" + tv_add_username.getText().toString());
                                }
                                ll_sj.setVisibility(View.GONE);
                            }
                        });


                    }
                });

                // Closes the slot panel and leaves the current choice as it is.
                btn_sure_fw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ll_sj.setVisibility(View.GONE);
                    }
                });

                // Opens the same slot panel with the same row handling as the time button. The
                // difference is that a reserved pick is labelled from yj_sj.
                ll_yuding.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The order becomes reserved only when a slot row is picked below.
                        ll_sj.setVisibility(View.VISIBLE);
                        ll_sj.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ll_sj.setVisibility(View.GONE);
                            }
                        });
                        sj_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                TextView tv_add_username = (TextView) view.findViewById(R.id.tv_add_username);
                                if (i == 0) {
                                    is_click = false;
                                    tv_sdsj.setText(tv_add_username.getText().toString());
                                    sj_tijiao = tv_add_username.getText().toString().
                                            substring(tv_add_username.getText().toString().length() - 5);
                                } else {
                                    is_click = true;
                                    yj_sj = tv_add_username.getText().toString();
                                    tv_sdsj.setText("预计送达" + yj_sj);
                                }
                                ll_sj.setVisibility(View.GONE);
                            }
                        });
                    }
                });

                // The offers divider shows when any of the three offer texts is non-empty. Each
                // offer row then shows only if its own text is non-empty.
                if (brick.getInfo().equals("") && brick.getInfo_zhe().equals("") && brick.getInfo_jian().equals("")) {
                    view_youhui.setVisibility(View.GONE);
                } else {
                    view_youhui.setVisibility(View.VISIBLE);
                }

                if (brick.getInfo().equals("")) {
                    ll_order_zeng.setVisibility(View.GONE);
                } else {
                    ll_order_zeng.setVisibility(View.VISIBLE);
                    item_tv_cai_zeng.setText(brick.getInfo());
                }

                if (brick.getInfo_zhe().equals("")) {
                    ll_order_zhe.setVisibility(View.GONE);
                } else {
                    ll_order_zhe.setVisibility(View.VISIBLE);
                    item_tv_cai_zhe.setText(brick.getInfo_zhe());
                }

                if (brick.getInfo_jian().equals("")) {
                    ll_order_jian.setVisibility(View.GONE);
                } else {
                    ll_order_jian.setVisibility(View.VISIBLE);
                    item_tv_cai_jian.setText(brick.getInfo_jian());
                    // The discount row also shows the award amount as a negative price.
                    item_tv_qian_jian.setText("-￥" + brick.getAward());
                }

                // Checks in order that there is a connection, that the restaurant is open and that
                // an address is shown. Only then does it show the loading overlay and start
                // LoadTask_one, and each check that fails shows its own toast.
                ll_quzhifu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (zz_.sugar_getAPNType(JieSuan_Activity.this) != -1) {
                            if (brick.is_open()) {
                                if (tv_sh_add.getText().toString().equals("")) {
                                    zSugar.toast(JieSuan_Activity.this, "请选择收获地址");
                                } else {
                                    wushiyi.setVisibility(View.VISIBLE);
                                    new LoadTask_one().execute();
                                }

                            } else {
                                zSugar.toast(JieSuan_Activity.this, "店家正在休息，换一家试试吧~");
                            }
                        } else {
                            zSugar.toast(JieSuan_Activity.this, getResources().getString(R.string.z_internet_error));
                        }

                    }
                });
            } else {
                zSugar.toast(JieSuan_Activity.this, brick != null ? brick.getMessage() : getResources().getString(R.string.z_internet_error));
            }
        }
    }

    /**
     * Backs the party-size spinner. Its indexes match the positions reported to onItemSelected.
     */
    List<Person> persons;

    /**
     * Holds one party-size label as display text.
     */
    private class Person {
        private String personCount;

        public Person(String personCount) {
            this.personCount = personCount;
        }

        public String getPersonCount() {
            return personCount;
        }

        public void setPersonCount(String personCount) {
            this.personCount = personCount;
        }
    }

    /**
     * Spinner adapter that shows each Person's label in textView1 of the item_custom layout.
     */
    public class MyAdapter extends BaseAdapter {
        private Context mContext;
        private List<Person> mList;

        public MyAdapter(Context pContext, List<Person> pList) {
            super();
            mContext = pContext;
            mList = pList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater _LayoutInflater = LayoutInflater.from(mContext);
            // Inflates a new row on every call instead of reusing convertView. The null parent
            // means the row root gets no layout params from the spinner.
            convertView = _LayoutInflater.inflate(R.layout.item_custom, null);
            if (convertView != null) {
                TextView _TextView1 = (TextView) convertView.findViewById(R.id.textView1);
                _TextView1.setText(mList.get(position).getPersonCount());
            }
            return convertView;
        }
    }
}
