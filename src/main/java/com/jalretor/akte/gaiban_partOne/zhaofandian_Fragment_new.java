/*
 * Shows a paged restaurant list that the user narrows with four filter panels and ties to the
 * device's coordinates or a chosen area. onCreateView binds the views, fills the list from a
 * cached first page, then gets coordinates through brainApplication and Monkey. Usable coordinates
 * go through LoadTask_DingWei, which labels the nearby area, and then LoadTask_SecondPage_2
 * fetches page 1; unusable ones become "x"/"y" and the list loads at once. Filter choices end up
 * as text in the *_ID_* TextViews and in string fields, and getDingdanMapa reads all of them into
 * the POST parameters of each page request. The four ToggleButtons open one panel at a time
 * through showPopup, and first load, pull-to-refresh, load-more and filter changes all run through
 * LoadTask_SecondPage_2, which shares currentPage and list with the adapter.
 */
package com.jalretor.akte.gaiban_partOne;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.jalretor.akte.R;
import com.jalretor.akte.bug.Bug_GC;
import com.jalretor.akte.config.brainApplication;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.guard.WilliamServer;
import com.jalretor.akte.guard.WilliamServerImpl;
import com.jalretor.akte.love_william.Adapter.BaoFang_Adapter;
import com.jalretor.akte.love_william.Adapter.CaiXi_Adapter_new;
import com.jalretor.akte.love_william.activity.DianDetailActivity;
import com.jalretor.akte.love_william.activity.FanDianListActivity2;
import com.jalretor.akte.love_william.activity.YH_WeiZhi_XuanZe_Activity;
import com.jalretor.akte.love_william.view.ChildListView;
import com.jalretor.akte.nescafes.DW;
import com.jalretor.akte.user.Get_User_Id_Name;
import com.jalretor.akte.view.SelectPicPopupWindow;
import com.selvovel.grapefruit.ThunderfuryBlessedBladeOfTheWindseeker.QinWuYan;
import com.selvovel.grapefruit.User_Heart;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;
import com.selvovel.sugar.view.UD_RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The fragment is its own refresh and load-more listener, so onRefresh and onLoad below are the
 * entry points for pull-down and scroll-to-end loads from swipeLayout.
 */
public class zhaofandian_Fragment_new extends Fragment implements SwipeRefreshLayout.OnRefreshListener, UD_RefreshLayout.OnLoadListener {
    /**
     * Parses list responses with getjson_dingdan_new, both for the cached page in first() and for
     * every network page in LoadTask_SecondPage_2.
     */
    private WilliamServer server = new WilliamServerImpl();

    private Context w_Context;

    private int flag1 = 0;

    /**
     * Next page number to request. first() moves it from 1 to 2. LOAD_FIRST and LOAD_UP reset it
     * to 1, fetch, and leave it at 2. LOAD_DOWN fetches the current value and then adds one.
     * Example: after a refresh it is 2, so load-more asks for page 2 and then page 3.
     */
    private int currentPage = 1;

    /**
     * Refresh mode, used by pull-down and after an area is picked in onActivityResult;
     * onPostExecute also scrolls to the top and stops the refresh indicator for it.
     */
    private static final int LOAD_UP = 0x110;

    /**
     * 0x111 is 273. 0x110 (LOAD_UP) is 272. Keep them distinct from 0, the first-load mode.
     */
    private static final int LOAD_DOWN = 0x111;

    /**
     * Its value 0 also has to stay apart from the result codes -1 (nothing loaded) and -2 (no
     * network) that LoadTask_SecondPage_2 returns through the same Integer.
     */
    private static final int LOAD_FIRST = 0x000;

    /**
     * A new popup is built on every tap of the share icon; itemsOnClick dismisses it before acting
     * on the chosen option.
     */
    public SelectPicPopupWindow menuWindow;



    private UD_RefreshLayout swipeLayout;//上啦刷新控件

    private TextView tv_add;//地址控件
    private ImageView iv_sousuo;//搜索控件

    /**
     * first() shows this mask for sourceConfig.lsttime milliseconds and then hides it.
     */
    private LinearLayout ll_tianyi;//提示控件所在的蒙版
    private LinearLayout ll_qingdaobg;//蒙版上面的提示控件
    private ListView listView;

    /**
     * Shown when a first load or refresh returns no rows; ll_qingdaobg is shown in the opposite
     * case.
     */
    private RelativeLayout no_mess;

    /**
     * The list the adapter displays. A first load or refresh replaces it with the new page, and
     * load-more appends to it in place. LoadTask_SecondPage.onPostExecute writes into it by index.
     */
    private List<Brick> list;
    /**
     * Created in setData before first() runs, because first() hands it a list and attaches it to
     * listView.
     */
    private Meishi_Adapter_nb list_adapter;

    private ToggleButton tb_ddlx;//菜系
    private ToggleButton tb_ddzt;//优惠
    private ToggleButton tb_ddzt3;//包房
    private ToggleButton tb_ddzt4;//服务


    private LinearLayout ll_top_layout;//背景
    private RelativeLayout choose_add;//地址所在的布局
    private LinearLayout ll_ppb, ll_b, ll_c, ll_d, ll_z, ll_v,//优惠布局的修饰
            ll_ppa,//菜系布局的修饰
            ll_ppc,//包房布局的修饰
            ll_ppd//服务布局的修饰
            ;
    private TextView tv_nameb_1044, tv_namec_1044, tv_named_1044, tv_namez_1044, tv_namev_1044;//优惠内容

    private Button btn_hongyuan_1052, btn_xuanze1_1057;

    private CheckBox cb_1_1052, cb_2_1052, cb_3_1052;//店内布置的标签过滤
    private TextView tv_1, tv_2, tv_3;//店内布置的标签

    private CheckBox line1_1, line1_2, line1_3, line1_4,//第一行四个大小包房的控件
            line2_1, line2_2, line2_3, line2_4,//第二行四个大小包房的控件
            line3_1, line3_2;//第三行两个大小包房的控件
    private TextView tv_39, tv_40, tv_41, tv_43,
            tv_44, tv_45, tv_42, tv_71,
            tv_70, tv_60;//上面各个按钮的提示文字


    private CheckBox cb_a1_1057, cb_a2_1057, cb_a3_1057, cb_a4_1057;//服务筛选
    private TextView tv_a1, tv_a2, tv_a3, tv_a4;//服务筛选提示文字

    private CheckBox cb_b1_1057, cb_b2_1057, cb_b3_1057;//支付筛选
    private TextView tv_b1_1057, tv_b2_1057, tv_b3_1057;//支付筛选提示文字

    private TextView tv_houlianpi;

    /**
     * Arrow icons beside the four toggles; SHANG marks the one whose panel is open, XIA all
     * others.
     */
    private ImageView iv_sanjiao1, iv_sanjiao2, iv_sanjiao3, iv_sanjiao4;//四个三角

    private CheckBox cb_waimai, cb_diancan, cb_yuding;//商店类型
    /**
     * Snapshots of panel checkboxes. The room set (cb_11 to v2_2) is taken on every tb_ddzt3 click
     * and the service set (cb_a11 to cb_yuding_) on every tb_ddzt4 click. Tapping ll_ppc or ll_ppd
     * writes them back, so closing a panel that way undoes checks made while it was open, whereas
     * the confirm buttons keep them.
     */
    private boolean cb_11, cb_22, cb_33,
            v_1, v_2, v_3, v_4,
            v1_1, v1_2, v1_3, v1_4,
            v2_1, v2_2,
            cb_a11, cb_a22, cb_a33, cb_a44,
            cb_b11, cb_b22, cb_b33,
            cb_diancan_, cb_waimai_, cb_yuding_;

    private ListView lv_ppa_1042;
    private CaiXi_Adapter_new caiXi_adapter;
    private List<Brick> caixi;
    /**
     * Both lists receive the same Brick objects from LoadTask_Tiaojian; baofanghc is what ll_ppc
     * puts back into baoFang_adapter when the room panel is dismissed.
     */
    private ArrayList<Brick> baofang, baofanghc;
    private BaoFang_Adapter baoFang_adapter;

    /**
     * Helper used for HTTP posts, network checks, shared preferences, cache files, assets and JSON
     * callbacks throughout the fragment.
     */
    private ZhangZhen_ sugarHelper = new ZhangZhen_Impl();

    /**
     * Label of tb_ddlx; the cuisine click handler replaces it with the chosen title, cut to four
     * characters plus "." when longer.
     */
    private String stra = "菜系";
    /**
     * discountLabel is replaced by the text of whichever discount option is picked; titleDate
     * writes all four labels back onto the toggles.
     */
    private String discountLabel = "优惠", roomLabel = "包房", serviceLabel = "服务";//toggle上面的提示文字，分别为优惠，包房，服务
    /**
     * Drawable ids for the arrows: SHANG for an open panel, XIA for a closed one.
     */
    private int SHANG = R.mipmap.new_shang,
            XIA = R.mipmap.new_xia;//上下箭头

    /**
     * Each of these three strings holds checked labels, each followed by "_": roomTypeKeys for
     * room features, filterKeys for service features, payKeys for payment. The tiaozheng methods
     * keep their TextViews in step.
     */
    private String roomTypeKeys = "";
    private String filterKeys = "";
    private String payKeys = "";

    private String savedRoomId = "-1";
    private String bfid = "-1";

    /**
     * The text of these TextViews is the filter state: getDingdanMapa reads each one into a
     * request parameter, and "-1" is written into them when a selection is cleared.
     */
    private TextView tv_caixi_ID_1042;//菜系ID
    private TextView tv_youhui_ID_1044;//优惠ID
    private TextView tv_baofangDaXiao_ID_1052;//包房大小ID
    private TextView tv_baofangtese_ID_1052;//包房特色ID
    private TextView tv_shaixuantest_ID_1057;//筛选特色
    private TextView tv_shaixuanzhifu_ID_1057;//筛选支付

    /**
     * Sent as business_dist_id; stays "-1" until the area picker returns a business_id through
     * onActivityResult.
     */
    private String businessId = "-1";//区域id

    private DW dw;//定位类
    /**
     * Coordinates as strings, set by the locateOnce callback, by Monkey.run or from stored
     * preferences; they become "x" and "y" when no usable value exists and are sent as the x and y
     * parameters.
     */
    private String jingdu, weidu;//接收的经纬度
    /**
     * Joined room-size labels, each followed by "_"; toggleRoomSize maintains it and mirrors it
     * into tv_baofangDaXiao_ID_1052.
     */
    private String roomSizeKeys = "";

    private String fd_id;


    /**
     * Each is "1" while its checkbox is checked and "-1" otherwise; getDingdanMapa sends them as
     * waimai, yuding and diancai.
     */
    private String waimai = "-1", diancan = "-1", yuding = "-1";

    boolean isOpened = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: init binds every field the later calls use, setData shows the cached
        // list before any network reply, XuanZe_Location starts locating, and duoduo wires the
        // toggles and starts loading the panel options.
        View view = inflater.inflate(R.layout.fragment_zhaofandian_partone, container, false);
        init(view);
        w_Context = getActivity();
        setData();
        XuanZe_Location();
        titleDate();
        duoduo();
        setListener();
        // Runs last, so is_dw stays false until here; rows drawn after this point read the real
        // provider state.
        isLocServiceEnable(getActivity());
        return view;
    }


   /**
    * Set only by isLocServiceEnable; the restaurant adapter reads it to choose which text goes on
    * each row's location line.
    */
   private boolean is_dw=false;
    /**
     * 检查本机定位服务是否开启
     *
     * @param context : 环境上下文
     * @return boolean : 返回为false,则表示未开启定位
     */
    public boolean isLocServiceEnable(Context context) {

        // The result is also stored in is_dw, and onCreateView ignores the return value and relies
        // on that field.
        boolean result = false;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // 通过GPS卫星定位
        boolean gpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // 通过WLAN或移动网络(3G/2G)确定的位置（也称作AGPS，辅助GPS定位。主要用于在室内或遮盖物（建筑群或茂密的深林等）密集的地方定位）
        boolean networkProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // Location counts as available when either the GPS or the network provider is enabled;
        // only both off gives false.
        if (!gpsProvider && !networkProvider) {


            result = false;
            is_dw=false;

        }else{


            result = true;
            is_dw=true;
        }






        return result;

    }


    private void setData() {
        // The adapter has to exist before first(), which calls setdata on it and attaches it to
        // the ListView.
        list_adapter = new Meishi_Adapter_nb(getActivity());
        first();
    }



    private void XuanZe_Location() {
        // The callback receives longitude and latitude as strings plus the BDLocation, and from
        // them decides between the area lookup and a direct list load.
        brainApplication.inss.locateOnce(new brainApplication.RRRun() {
            @Override
            public void run(String StrJingDu, String StrWeiDu, final BDLocation bdLocation) {
                jingdu = StrJingDu;
                weidu = StrWeiDu;
                // Double.MIN_VALUE + "" is "4.9E-324"; a longitude equal to it is treated as no
                // reading, and both coordinates fall back to entries 0 and 1 of the stored
                // "location" preference.
                if (jingdu.equals(Double.MIN_VALUE + "")){
                    jingdu = sugarHelper.sugar_getSharedPreferences(getActivity(), "location", 0);
                    weidu = sugarHelper.sugar_getSharedPreferences(getActivity(), "location", 1);
                }

                // The coordinates are unusable if either equals the Double.MIN_VALUE string, the
                // "x"/"y" markers set below, or "".
                if (jingdu.equals(Double.MIN_VALUE + "") || weidu.equals(Double.MIN_VALUE + "") || jingdu.equals("x") || weidu.equals("y") || jingdu.equals("") || weidu.equals("")) {
                    tv_add.setText("无法定位请手动选择");
                    jingdu = "x";
                    weidu = "y";
                    // The list still loads without a position, with "x" and "y" sent as
                    // coordinates.
                    new LoadTask_SecondPage_2().execute(LOAD_FIRST);
                } else {
                    new LoadTask_DingWei().execute();
                }
            }
        });


        // These reads run right after locateOnce is registered and overwrite jingdu and weidu;
        // with usable stored values the area lookup starts at once, so this path and the callback
        // can each start a load.
        jingdu = sugarHelper.sugar_getSharedPreferences(getActivity(), "location", 0);
        weidu = sugarHelper.sugar_getSharedPreferences(getActivity(), "location", 1);

        if (jingdu.equals(Double.MIN_VALUE + "") || weidu.equals(Double.MIN_VALUE + "") || jingdu.equals("x") || weidu.equals("y") || jingdu.equals("") || weidu.equals("")) {

            // With no usable stored coordinates, brainApplication is asked to start locating with
            // Monkey as listener; Monkey.run then takes the same path as the callback above.
            brainApplication.inss.faqidingwei(new Monkey());

        } else {
            new LoadTask_DingWei().execute();
        }

    }

    /**
     * Asks the server for the area near jingdu/weidu; onPostExecute labels tv_add with it and then
     * starts the first page load.
     */
    public class LoadTask_DingWei extends AsyncTask<String, Void, Brick> {
        @Override
        protected Brick doInBackground(String... args) {
            // The endpoint is the user base URL joined with the XuanZe_location path from
            // sourceConfig.
            String url = sourceConfig.URLAll_User + sourceConfig.XuanZe_location;
            Brick result = null;
            try {
                GuardServer gs = new GuardServerImpl();
                Map<String, String> map = new HashMap<>();

                map.put("longitude", jingdu);
                map.put("latitude", weidu);
                // The JWT from GuardServerImpl goes with the coordinates, as it does in the list
                // and follow requests.
                map.put("jwtstr", gs.getJwt(getActivity()));
                String json = sugarHelper.sugar_HttpPost1(url, map);
                // wql_json_xuanze_location turns the response into a Brick; any exception on the
                // way leaves result null.
                result = gs.wql_json_xuanze_location(json, getActivity());

                zSugar.log(json);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(Brick brick) {
            super.onPostExecute(brick);
            try {
                // A null brick or a failure reading it lands in the empty catch and leaves tv_add
                // as it was; the label otherwise shows the Brick's img_desc after a "(附近)" prefix.
                String StrsqID = brick.getImg_path();
                List<String> l = new ArrayList<>();
                l.add(StrsqID);

                tv_add.setText("(附近)" + brick.getImg_desc());
            } catch (Exception e) {

            }

            // The first page is requested whether or not the area lookup produced a label.
            new LoadTask_SecondPage_2().execute(LOAD_FIRST);
        }
    }

    private void titleDate() { //四个小title
        // ToggleButton.setChecked replaces the button text with textOn/textOff, so every handler
        // that checks or unchecks the toggles calls this afterwards to write stra, discountLabel,
        // roomLabel and serviceLabel back.
        tb_ddlx.setText(stra);
        tb_ddzt.setText(discountLabel);
        tb_ddzt4.setText(serviceLabel);
        tb_ddzt3.setText(roomLabel);

    }

    //四个筛选toggle的展开与收起
    private void duoduo() {
        // All four arrows start pointing down, matching the closed panels.
        iv_sanjiao1.setImageResource(XIA);
        iv_sanjiao2.setImageResource(XIA);
        iv_sanjiao3.setImageResource(XIA);
        iv_sanjiao4.setImageResource(XIA);
        // When a toggle becomes checked its panel opens with an up arrow and the other three are
        // unchecked with down arrows; when it becomes unchecked every panel is hidden. titleDate
        // runs last because setChecked changed the texts.
        tb_ddlx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_sanjiao2.setImageResource(XIA);
                if (tb_ddlx.isChecked()) {
                    iv_sanjiao1.setImageResource(SHANG);
                    showPopup(1);
                    tb_ddzt.setChecked(false);
                    tb_ddzt3.setChecked(false);
                    tb_ddzt4.setChecked(false);
                    iv_sanjiao2.setImageResource(XIA);
                    iv_sanjiao3.setImageResource(XIA);
                    iv_sanjiao4.setImageResource(XIA);
                } else {
                    showPopup(0);
                    iv_sanjiao1.setImageResource(XIA);
                }
                titleDate();
            }
        });
        // Discount toggle, same pattern as the cuisine toggle but opening panel 2.
        tb_ddzt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_sanjiao1.setImageResource(XIA);
                if (tb_ddzt.isChecked()) {
                    iv_sanjiao2.setImageResource(SHANG);
                    showPopup(2);
                    tb_ddlx.setChecked(false);
                    tb_ddzt3.setChecked(false);
                    tb_ddzt4.setChecked(false);
                    iv_sanjiao1.setImageResource(XIA);
                    iv_sanjiao3.setImageResource(XIA);
                    iv_sanjiao4.setImageResource(XIA);
                } else {
                    showPopup(0);
                    iv_sanjiao2.setImageResource(XIA);
                }
                titleDate();
            }
        });
        // Room toggle: the room checks are saved on every click, when opening and when closing,
        // before the panel state changes; tapping the ll_ppc overlay restores this snapshot.
        tb_ddzt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_sanjiao1.setImageResource(XIA);
                iv_sanjiao2.setImageResource(XIA);
                iv_sanjiao3.setImageResource(XIA);
                //记住打开包房面板时的勾选状态
                cb_11 = cb_1_1052.isChecked();
                cb_22 = cb_2_1052.isChecked();
                cb_33 = cb_3_1052.isChecked();
                v_1 = line1_1.isChecked();
                v_2 = line1_2.isChecked();
                v_3 = line1_3.isChecked();
                v_4 = line1_4.isChecked();
                v1_1 = line2_1.isChecked();
                v1_2 = line2_2.isChecked();
                v1_3 = line2_3.isChecked();
                v1_4 = line2_4.isChecked();
                v2_1 = line3_1.isChecked();
                v2_2 = line3_2.isChecked();
                if (tb_ddzt3.isChecked()) {
                    iv_sanjiao3.setImageResource(SHANG);
                    showPopup(3);
                    tb_ddlx.setChecked(false);
                    tb_ddzt.setChecked(false);
                    tb_ddzt4.setChecked(false);
                    iv_sanjiao1.setImageResource(XIA);
                    iv_sanjiao2.setImageResource(XIA);
                    iv_sanjiao4.setImageResource(XIA);
                } else {
                    showPopup(0);
                    iv_sanjiao3.setImageResource(XIA);
                }
                titleDate();
            }
        });
        // Service toggle: opens or closes panel 4, then saves the service, payment and store-type
        // checks that tapping the ll_ppd overlay restores.
        tb_ddzt4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_sanjiao1.setImageResource(XIA);
                iv_sanjiao2.setImageResource(XIA);
                iv_sanjiao4.setImageResource(XIA);
                if (tb_ddzt4.isChecked()) {
                    iv_sanjiao4.setImageResource(SHANG);
                    showPopup(4);
                    tb_ddlx.setChecked(false);
                    tb_ddzt.setChecked(false);
                    tb_ddzt3.setChecked(false);
                    iv_sanjiao1.setImageResource(XIA);
                    iv_sanjiao2.setImageResource(XIA);
                    iv_sanjiao3.setImageResource(XIA);
                } else {
                    showPopup(0);
                    iv_sanjiao4.setImageResource(XIA);
                }
                //记住服务面板的勾选状态
                cb_a11 = cb_a1_1057.isChecked();
                cb_a22 = cb_a2_1057.isChecked();
                cb_a33 = cb_a3_1057.isChecked();
                cb_a44 = cb_a4_1057.isChecked();
                cb_b11 = cb_b1_1057.isChecked();
                cb_b22 = cb_b2_1057.isChecked();
                cb_b33 = cb_b3_1057.isChecked();
                cb_waimai_ = cb_waimai.isChecked();
                cb_yuding_ = cb_yuding.isChecked();
                cb_diancan_ = cb_diancan.isChecked();
                titleDate();
            }
        });
        // The cuisine and room lists load once, when the view is created.
        new LoadTask_Tiaojian().execute();
    }

    public boolean onPressBack() {//反回按钮
        // Returns false; the ll_top_layout click handler calls it and ignores the value.
        return false;
    }

    @Override
    public void onLoad() {
        // Load-more: the task starts 1000 ms after the layout asks, through postDelayed on the UI
        // thread; setLoading(false) in onPostExecute ends the indicator.
        swipeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // LOAD_DOWN appends the next page.
                new LoadTask_SecondPage_2().execute(LOAD_DOWN);
            }
        }, 1000);
    }

    @Override
    public void onRefresh() {
        // Pull-down: after 1000 ms a LOAD_UP task reloads page 1 with the current filters;
        // setRefreshing(false) in onPostExecute ends the indicator.
        swipeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                new LoadTask_SecondPage_2().execute(LOAD_UP);
            }
        }, 1000);
    }

    //精选商店

    class LoadTask_SecondPage_2 extends AsyncTask<Integer, Void, Integer> {
        /**
         * Carries the parsed page from doInBackground to onPostExecute; every load creates its own
         * task, so pages from two overlapping loads stay apart.
         */
        private List<Brick> pageList;

        @Override
        protected Integer doInBackground(Integer... params) {
            // The result code: the load mode when that case finishes, -1 if no case matched or an
            // exception was thrown before the case set it, -2 without network.
            int i = -1;


            // The cache file name is the json_file template with "{0}" replaced by
            // fandian_list_hc; first() builds the same name to read it back.
            String file_name = sourceConfig.json_file.replace("{0}", sourceConfig.fandian_list_hc);

            String url = sourceConfig.URLAll_User + sourceConfig.fandian_tj_list;
            // sugar_getAPNType returns -1 when there is no network; the click handlers in this
            // class use the same check before starting activities.
            if (sugarHelper.sugar_getAPNType(getActivity()) != -1) {
                try {
                    String json;
                    // 0 and LOAD_UP both restart at page 1 and replace the whole list. LOAD_DOWN
                    // appends the page at currentPage. Any other value reaches default, leaves i
                    // at -1, and onPostExecute only stops the refresh and load-more indicators.
                    switch (params[0]) {
                        case LOAD_FIRST:
                            currentPage = 1;
                            json = sugarHelper.sugar_HttpPost1(url, getDingdanMapa(currentPage));

                            pageList = server.getjson_dingdan_new(json, getActivity());
                            currentPage++;
                            // Only a non-empty page 1 is cached, so an empty filtered result does
                            // not replace the last list that first() shows on the next start.
                            if (pageList.size() != 0) {
                                sugarHelper.sugar_inputfile(json, sourceConfig.PATH1 + sourceConfig.cache + file_name);
                            }
                            i = LOAD_FIRST;
                            break;

                        case LOAD_UP:
                            currentPage = 1;
                            json = sugarHelper.sugar_HttpPost1(url, getDingdanMapa(currentPage));

                            pageList = server.getjson_dingdan_new(json, getActivity());
                            currentPage++;
                            if (pageList.size() != 0) {
                                sugarHelper.sugar_inputfile(json, sourceConfig.PATH1 + sourceConfig.cache + file_name);
                            }
                            i = LOAD_UP;

                            break;

                        // Load-more sends the current page number and does not write the cache, so
                        // the cache only ever holds a page 1.
                        case LOAD_DOWN:
                            json = sugarHelper.sugar_HttpPost1(url, getDingdanMapa(currentPage));
                            pageList = server.getjson_dingdan_new(json, getActivity());
                            currentPage++;
                            i = LOAD_DOWN;
                            break;

                        default:
                            break;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // No request is made; onPostExecute stops both indicators and shows the network
                // error toast.
                i = -2;
            }
            return i;
        }

        @Override
        protected void onPostExecute(Integer integer) {

            // Runs on the UI thread, so all list and view changes for a load happen here rather
            // than in doInBackground.
            switch (integer) {

                case -2:
                    swipeLayout.setRefreshing(false);
                    swipeLayout.setLoading(false);
                    zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
                    break;
                case LOAD_FIRST:
                    // A first load replaces the list with the new page; unlike LOAD_UP it neither
                    // scrolls nor touches the refresh indicator.
                    list = pageList;
                    list_adapter.setdata(list);
                    if (list.size() == 0) {
                        no_mess.setVisibility(View.VISIBLE);
                        ll_qingdaobg.setVisibility(View.GONE);
                    } else {
                        no_mess.setVisibility(View.GONE);
                        ll_qingdaobg.setVisibility(View.VISIBLE);
                    }

                    list_adapter.notifyDataSetChanged();
                    zSugar.log("第一次");
                    break;
                case LOAD_UP:
                    list = pageList;
                    list_adapter.setdata(list);
                    if (list.size() == 0) {
                        no_mess.setVisibility(View.VISIBLE);
                        ll_qingdaobg.setVisibility(View.GONE);
                    } else {
                        no_mess.setVisibility(View.GONE);
                        ll_qingdaobg.setVisibility(View.VISIBLE);
                    }

                    list_adapter.notifyDataSetChanged();
                    swipeLayout.setRefreshing(false);
                    // Jumps back to the first row, since the list now starts again at page 1.
                    listView.setSelection(0);
                    zSugar.log("下滑");
                    break;
                case LOAD_DOWN:
                    // Appends in place to the list the adapter already shows. An empty page adds
                    // nothing while currentPage was still advanced: if page 3 comes back empty,
                    // the next load-more asks for page 4.
                    list.addAll(pageList);
                    list_adapter.setdata(list);
                    list_adapter.notifyDataSetChanged();
                    swipeLayout.setLoading(false);
                    zSugar.log("上滑");
                    break;

                // Nothing was loaded; only the indicators stop and the list keeps its current
                // rows.
                case -1:

                    swipeLayout.setRefreshing(false);
                    swipeLayout.setLoading(false);

                    break;
            }
        }
    }

    /**
     * Fills the cuisine and room option lists from bundled JSON in the background and passes them
     * to their adapters in onPostExecute, which ignores the returned value.
     */
    class LoadTask_Tiaojian extends AsyncTask<Integer, Void, Integer> {
        @Override
        protected Integer doInBackground(Integer... params) {
            String json = "";
            String jsonbaofang = "";
            // Clearing first keeps a second run of the task from duplicating entries.
            caixi.clear();
            baofang.clear();
            baofanghc.clear();
            try {
                // Both files are read from assets; if reading fails the strings stay "" and the
                // error is only printed.
                json = sugarHelper.get_Assets(getActivity(), "json_caixi");
                jsonbaofang = sugarHelper.get_Assets(getActivity(), "json_baofang2");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                sugarHelper.sugar_getJson_ONE(json, new  ZhangZhen_.sugar_JsonCallback() {
                    @Override
                    public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                        // Reads the "fenlei" array; each object needs name, id and pic_id, and
                        // org.json throws JSONException for a missing key.
                        JSONArray j = jsonObject.getJSONArray("fenlei");
                        for (int i = 0; i < j.length(); i++) {
                            Brick b = new Brick();
                            // The first entry gets flag 1 and every other entry 0, so the first
                            // cuisine starts out marked as selected.
                            if (i == 0) {
                                b.setFlag(1);
                            } else {
                                b.setFlag(0);
                            }
                            JSONObject s = j.getJSONObject(i);

                            b.setTitle(s.getString("name"));
                            b.setId(s.getString("id"));
                            b.setImg_path(s.getString("pic_id"));
                            caixi.add(b);
                        }
                    }
                });


                sugarHelper.sugar_getJson_ONE(jsonbaofang, new  ZhangZhen_.sugar_JsonCallback() {
                    @Override
                    public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                        // Room entries come from the "baofang" array and carry only name and id;
                        // the first again gets flag 1.
                        JSONArray j = jsonObject.getJSONArray("baofang");
                        for (int i = 0; i < j.length(); i++) {
                            Brick b = new Brick();
                            if (i == 0) {
                                b.setFlag(1);
                            } else {
                                b.setFlag(0);
                            }
                            JSONObject s = j.getJSONObject(i);
                            b.setTitle(s.getString("name"));
                            b.setId(s.getString("id"));
                            // The same Brick instance goes into baofang and baofanghc, so a flag
                            // changed through one list shows in the other.
                            baofang.add(b);
                            baofanghc.add(b);
                        }
                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
            }


            return 0;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);

            // The filled lists reach the adapters on the UI thread; caiXi_adapter is attached to
            // lv_ppa_1042 in init, so the notify redraws the cuisine panel.
            caiXi_adapter.setLb(caixi);
            caiXi_adapter.notifyDataSetChanged();

            baoFang_adapter.setLb(baofang);
            baoFang_adapter.notifyDataSetChanged();
        }
    }

    private void setListener() {
        //设置下拉上拉监听
        swipeLayout.setOnRefreshListener(this);
        // Adds the load-more listener; the refresh listener was already set in init, and setting
        // it again here replaces it with the same object.
        swipeLayout.setOnLoadListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 100 matches the startActivityForResult call in the choose_add click
        // handler.
        if (requestCode == 100) {
            try {
                flag1 = 1;
                // A null Intent or missing extras throw here and the empty catch ignores them,
                // leaving tv_add and businessId unchanged.
                Bundle bundle = data.getExtras();
                String business_name = bundle.getString("business_name");
                tv_add.setText(business_name);
                businessId = bundle.getString("business_id");
                // LOAD_UP restarts at page 1 with the new business_dist_id, scrolls to the top and
                // stops the refresh indicator.
                new LoadTask_SecondPage_2().execute(LOAD_UP);
            } catch (Exception e) {

            }

        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Gives the list rows before any network reply: the last cached page 1 if present, otherwise
     * an empty list, and wires listView to list_adapter.
     */
    private void first() {
        String cacheJSON = "";
        String file_name = sourceConfig.json_file.replace("{0}", sourceConfig.fandian_list_hc);
        try {
            // The path is PATH1 + cache + the same file name that LoadTask_SecondPage_2 writes
            // page 1 to.
            cacheJSON = sugarHelper.sugar_outputfile(sourceConfig.PATH1 + sourceConfig.cache + file_name);
        } catch (Exception e) {
        }

        try {


            // A failed read leaves cacheJSON as "", so the else branch shows an empty list until
            // the network load arrives.
            if (cacheJSON.length() > 0) {
                list = server.getjson_dingdan_new(cacheJSON, getActivity());
                list_adapter.setdata(list);
                // currentPage moves from 1 to 2 in both branches; the later first load resets it
                // to 1 before fetching anyway.
                currentPage++;
                swipeLayout.setVisibility(View.VISIBLE);
                ll_tianyi.setVisibility(View.VISIBLE);
                // Both branches show the ll_tianyi mask and hide it again after
                // sourceConfig.lsttime milliseconds.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ll_tianyi.setVisibility(View.GONE);
                    }
                }, sourceConfig.lsttime);
            } else {
                list = new ArrayList<>();
                list_adapter.setdata(list);
                currentPage++;
                swipeLayout.setVisibility(View.VISIBLE);
                ll_tianyi.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ll_tianyi.setVisibility(View.GONE);
                    }
                }, sourceConfig.lsttime);
            }


            // Attached only after setdata gave the adapter a list, because getCount reads
            // lb.size() as soon as the ListView asks.
            listView.setAdapter(list_adapter);

            // The listener does nothing; row taps are handled by ll_all_lay inside
            // Meishi_Adapter_nb.getView.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 为弹出窗口实现监听类
    public View.OnClickListener itemsOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Dismissing first closes the popup for both options and for any other id.
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.fx_ll_01:
                    User_Heart uh1 = new User_Heart();
                    // The share link is fx_url followed by the user's id and a slash; title,
                    // summary and the fx drawable thumbnail come from sourceConfig and resources.
                    uh1.setHeart_actionUrl(sourceConfig.fx_url + Get_User_Id_Name.get_User_ID(getActivity()) + "/");
                    uh1.setHeart_title(sourceConfig.fx_title);
                    uh1.setHeart_content(sourceConfig.fx_zhaiyao);
                    Bitmap thumb1 = BitmapFactory.decodeResource(getActivity().getResources(),
                            R.drawable.fx);
                    uh1.setHeart_setThumbImage(thumb1);
                    QinWuYan helper1 = new QinWuYan(getActivity(), uh1);
                    // wuGong gets 0 here and 1 in the fx_ll_02 case; apart from that the two cases
                    // build the same User_Heart.
                    helper1.wuGong(0);
                    break;
                case R.id.fx_ll_02:
                    User_Heart uh = new User_Heart();
                    uh.setHeart_actionUrl(sourceConfig.fx_url + Get_User_Id_Name.get_User_ID(getActivity()) + "/");
                    uh.setHeart_title(sourceConfig.fx_title);
                    uh.setHeart_content(sourceConfig.fx_zhaiyao);
                    Bitmap thumb = BitmapFactory.decodeResource(getActivity().getResources(),
                            R.drawable.fx);
                    uh.setHeart_setThumbImage(thumb);
                    QinWuYan helper = new QinWuYan(getActivity(), uh);
                    helper.wuGong(1);
                    break;
                default:
                    break;
            }
        }
    };

    private ImageView iv_sy_fx;
    private ImageView iv_back;

    /**
     * Binds every view of fragment_zhaofandian_partone and attaches click listeners; it must run
     * before the rest of onCreateView, whose calls all use fields set here.
     */
    private void init(View view) {


        iv_sy_fx = (ImageView) view.findViewById(R.id.iv_sy_fx);//分享按钮

        iv_sy_fx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new SelectPicPopupWindow is built per tap with itemsOnClick and shown at the
                // bottom of the activity's R.id.main view, so the hosting activity's layout needs
                // a view with that id.
                menuWindow = new SelectPicPopupWindow(getActivity(), itemsOnClick);
                //显示窗口
                menuWindow.showAtLocation(getActivity().findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
            }
        });


        line1_1 = (CheckBox) view.findViewById(R.id.line1_1);
        line1_2 = (CheckBox) view.findViewById(R.id.line1_2);
        line1_3 = (CheckBox) view.findViewById(R.id.line1_3);
        line1_4 = (CheckBox) view.findViewById(R.id.line1_4);
        line2_1 = (CheckBox) view.findViewById(R.id.line2_1);
        line2_2 = (CheckBox) view.findViewById(R.id.line2_2);
        line2_3 = (CheckBox) view.findViewById(R.id.line2_3);
        line2_4 = (CheckBox) view.findViewById(R.id.line2_4);
        line3_1 = (CheckBox) view.findViewById(R.id.line3_1);
        line3_2 = (CheckBox) view.findViewById(R.id.line3_2);
        tv_39 = (TextView) view.findViewById(R.id.tv_39);
        tv_40 = (TextView) view.findViewById(R.id.tv_40);
        tv_41 = (TextView) view.findViewById(R.id.tv_41);


        tv_43 = (TextView) view.findViewById(R.id.tv_43);
        tv_44 = (TextView) view.findViewById(R.id.tv_44);
        tv_45 = (TextView) view.findViewById(R.id.tv_45);
        tv_42 = (TextView) view.findViewById(R.id.tv_42);
        tv_71 = (TextView) view.findViewById(R.id.tv_71);
        tv_70 = (TextView) view.findViewById(R.id.tv_70);
        tv_60 = (TextView) view.findViewById(R.id.tv_60);


        tv_add = (TextView) view.findViewById(R.id.tv_add);
        iv_sousuo = (ImageView) view.findViewById(R.id.iv_sousuo);//搜索控件

        ll_ppa = (LinearLayout) view.findViewById(R.id.ll_ppa);
        ll_ppb = (LinearLayout) view.findViewById(R.id.ll_ppb);
        ll_ppc = (LinearLayout) view.findViewById(R.id.ll_ppc);
        ll_ppd = (LinearLayout) view.findViewById(R.id.ll_ppd);
        lv_ppa_1042 = (ListView) view.findViewById(R.id.lv_ppa_1042);


        ll_b = (LinearLayout) view.findViewById(R.id.ll_b);
        ll_c = (LinearLayout) view.findViewById(R.id.ll_c);
        ll_d = (LinearLayout) view.findViewById(R.id.ll_d);
        ll_z = (LinearLayout) view.findViewById(R.id.ll_z);
        ll_v = (LinearLayout) view.findViewById(R.id.ll_v);
        tv_nameb_1044 = (TextView) view.findViewById(R.id.tv_nameb_1044);
        tv_namec_1044 = (TextView) view.findViewById(R.id.tv_namec_1044);
        tv_named_1044 = (TextView) view.findViewById(R.id.tv_named_1044);
        tv_namez_1044 = (TextView) view.findViewById(R.id.tv_namez_1044);
        tv_namev_1044 = (TextView) view.findViewById(R.id.tv_namev_1044);
        tv_caixi_ID_1042 = (TextView) view.findViewById(R.id.tv_caixi_ID_1042);
        tv_youhui_ID_1044 = (TextView) view.findViewById(R.id.tv_youhui_ID_1044);
        tv_baofangDaXiao_ID_1052 = (TextView) view.findViewById(R.id.tv_baofangDaXiao_ID_1052);
        tv_baofangtese_ID_1052 = (TextView) view.findViewById(R.id.tv_baofangtese_ID_1052);
        tv_shaixuantest_ID_1057 = (TextView) view.findViewById(R.id.tv_shaixuantest_ID_1057);
        tv_shaixuanzhifu_ID_1057 = (TextView) view.findViewById(R.id.tv_shaixuanzhifu_ID_1057);


        cb_1_1052 = (CheckBox) view.findViewById(R.id.cb_1_1052);
        cb_2_1052 = (CheckBox) view.findViewById(R.id.cb_2_1052);
        cb_3_1052 = (CheckBox) view.findViewById(R.id.cb_3_1052);
        tv_1 = (TextView) view.findViewById(R.id.tv_1);
        tv_2 = (TextView) view.findViewById(R.id.tv_2);
        tv_3 = (TextView) view.findViewById(R.id.tv_3);
        cb_waimai = (CheckBox) view.findViewById(R.id.cb_waimai);
        cb_diancan = (CheckBox) view.findViewById(R.id.cb_diancan);
        cb_yuding = (CheckBox) view.findViewById(R.id.cb_yuding);

        cb_a1_1057 = (CheckBox) view.findViewById(R.id.cb_a1_1057);
        cb_a2_1057 = (CheckBox) view.findViewById(R.id.cb_a2_1057);
        cb_a3_1057 = (CheckBox) view.findViewById(R.id.cb_a3_1057);
        cb_a4_1057 = (CheckBox) view.findViewById(R.id.cb_a4_1057);
        tv_a1 = (TextView) view.findViewById(R.id.tv_a1);
        tv_a2 = (TextView) view.findViewById(R.id.tv_a2);
        tv_a3 = (TextView) view.findViewById(R.id.tv_a3);
        tv_a4 = (TextView) view.findViewById(R.id.tv_a4);

        cb_b1_1057 = (CheckBox) view.findViewById(R.id.cb_b1_1057);
        cb_b2_1057 = (CheckBox) view.findViewById(R.id.cb_b2_1057);
        cb_b3_1057 = (CheckBox) view.findViewById(R.id.cb_b3_1057);
        tv_b1_1057 = (TextView) view.findViewById(R.id.tv_b1_1057);
        tv_b2_1057 = (TextView) view.findViewById(R.id.tv_b2_1057);
        tv_b3_1057 = (TextView) view.findViewById(R.id.tv_b3_1057);

        btn_hongyuan_1052 = (Button) view.findViewById(R.id.btn_hongyuan_1052);
        btn_xuanze1_1057 = (Button) view.findViewById(R.id.btn_xuanze1_1057);

        no_mess = (RelativeLayout) view.findViewById(R.id.no_mess);
        ll_tianyi = (LinearLayout) view.findViewById(R.id.ll_tianyi);
        ll_qingdaobg = (LinearLayout) view.findViewById(R.id.ll_qingdaobg);

        // The refresh container: its refresh listener is set here, and setListener later adds the
        // load-more listener.
        swipeLayout = (UD_RefreshLayout) view.findViewById(R.id.swipe_container);
        listView = (ListView) view.findViewById(R.id.list);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);

        tb_ddlx = (ToggleButton) view.findViewById(R.id.tb_ddlx);
        tb_ddzt = (ToggleButton) view.findViewById(R.id.tb_ddzt);
        tb_ddzt3 = (ToggleButton) view.findViewById(R.id.tb_ddzt3);
        tb_ddzt4 = (ToggleButton) view.findViewById(R.id.tb_ddzt4);
        iv_sanjiao1 = (ImageView) view.findViewById(R.id.iv_sanjiao1);
        iv_sanjiao2 = (ImageView) view.findViewById(R.id.iv_sanjiao2);
        iv_sanjiao3 = (ImageView) view.findViewById(R.id.iv_sanjiao3);
        iv_sanjiao4 = (ImageView) view.findViewById(R.id.iv_sanjiao4);


        ll_top_layout = (LinearLayout) view.findViewById(R.id.ll_top_layout);
        // A tap on the top layout calls onPressBack and discards its result.
        ll_top_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPressBack();
            }
        });


        choose_add = (RelativeLayout) view.findViewById(R.id.rl_choose_add);
        // Opens the area picker with request code 100, which onActivityResult handles; without a
        // network only the error toast is shown.
        choose_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sugarHelper.sugar_getAPNType(getActivity()) != -1) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), YH_WeiZhi_XuanZe_Activity.class);
                    startActivityForResult(intent, 100);
                    SugarConfig.animEntity entity = SugarConfig.getAnim(0);
                    getActivity().overridePendingTransition(entity.getOne(), entity.getTwo());
                } else {
                    zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));//无网了
                }

            }
        });

        // Opens Perfect_Search only when sugar_getAPNType reports a network; otherwise shows the
        // same error toast.
        iv_sousuo.setOnClickListener(new View.OnClickListener() {//主页搜索

            @Override
            public void onClick(View v) {

                if (sugarHelper.sugar_getAPNType(getActivity()) != -1) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), Perfect_Search.class);
                    startActivity(intent);
                    SugarConfig.animEntity entity = SugarConfig.getAnim(0);
                    getActivity().overridePendingTransition(entity.getOne(), entity.getTwo());

                } else {
                    zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
                }


            }
        });

        // Tapping the cuisine or discount overlay only closes it: choices in those panels apply as
        // soon as they are picked, so there is nothing to roll back.
        ll_ppa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_ppa.setVisibility(View.GONE);
                haha1();
            }
        });
        ll_ppb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_ppb.setVisibility(View.GONE);
                haha1();
            }
        });
        // Tapping the room overlay discards edits: it puts baofanghc back into the room adapter
        // and restores the checks saved when tb_ddzt3 was clicked, then closes without reloading.
        ll_ppc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_ppc.setVisibility(View.GONE);
                savedRoomId = bfid;
                baoFang_adapter.setLb(baofanghc);
                baoFang_adapter.notifyDataSetChanged();

                // setChecked fires the OnCheckedChangeListeners from shangdianji whenever the
                // state really changes, so the key strings roll back too. Example: line1_1 checked
                // while the panel was open added its label to roomSizeKeys; restoring v_1 == false
                // unchecks it and toggleRoomSize removes the label.
                cb_1_1052.setChecked(cb_11);
                cb_2_1052.setChecked(cb_22);
                cb_3_1052.setChecked(cb_33);
                line1_1.setChecked(v_1);
                line1_2.setChecked(v_2);
                line1_3.setChecked(v_3);
                line1_4.setChecked(v_4);
                line2_1.setChecked(v1_1);
                line2_2.setChecked(v1_2);
                line2_3.setChecked(v1_3);
                line2_4.setChecked(v1_4);
                line3_1.setChecked(v2_1);
                line3_2.setChecked(v2_2);
                haha1();
            }
        });
        // Dismissing the service panel restores the checks saved by tb_ddzt4's handler; the
        // listeners fire again, so filterKeys, payKeys and the waimai, yuding and diancan fields
        // roll back too. No reload follows.
        ll_ppd.setOnClickListener(new View.OnClickListener() {//服务选择
            @Override
            public void onClick(View v) {
                ll_ppd.setVisibility(View.GONE);

                cb_a1_1057.setChecked(cb_a11);
                cb_a2_1057.setChecked(cb_a22);
                cb_a3_1057.setChecked(cb_a33);
                cb_a4_1057.setChecked(cb_a44);

                cb_b1_1057.setChecked(cb_b11);
                cb_b2_1057.setChecked(cb_b22);
                cb_b3_1057.setChecked(cb_b33);

                cb_waimai.setChecked(cb_waimai_);
                cb_yuding.setChecked(cb_yuding_);
                cb_diancan.setChecked(cb_diancan_);


                haha1();
            }
        });


        // Confirms the room panel: unlike tapping ll_ppc it keeps the current checks and reloads
        // with them through haha.
        btn_hongyuan_1052.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_ppc.setVisibility(View.GONE);
                haha();
            }
        });
        // Confirms the service panel the same way, reloading with the current service, payment and
        // store-type choices.
        btn_xuanze1_1057.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_ppd.setVisibility(View.GONE);
                haha();
            }
        });
        // caixi, baofang and baofanghc are created here, before duoduo starts LoadTask_Tiaojian,
        // which clears and fills them; LoadTask_Tiaojian.onPostExecute hands them to the adapters
        // again.
        caixi = new ArrayList<>();
        caiXi_adapter = new CaiXi_Adapter_new(getActivity());
        caiXi_adapter.setLb(caixi);
        lv_ppa_1042.setAdapter(caiXi_adapter);


        baofang = new ArrayList<>();
        baofanghc = new ArrayList<>();
        baoFang_adapter = new BaoFang_Adapter(getActivity());
        baoFang_adapter.setLb(baofang);

        // Checkbox and option listeners are attached last, after every view and list they read has
        // been bound.
        shangdianji();
    }

    /**
     * Same reset as haha1, then reloads page 1 with the current filters; called after a choice is
     * picked or a panel is confirmed.
     */
    private void haha() {
        iv_sanjiao1.setImageResource(XIA);
        iv_sanjiao2.setImageResource(XIA);
        iv_sanjiao3.setImageResource(XIA);
        iv_sanjiao4.setImageResource(XIA);
        tb_ddlx.setChecked(false);
        tb_ddzt.setChecked(false);
        tb_ddzt3.setChecked(false);
        tb_ddzt4.setChecked(false);

        tv_baofangDaXiao_ID_1052.setText(tv_baofangDaXiao_ID_1052.getText().toString());
        titleDate();
        // LOAD_FIRST rather than LOAD_UP: the list is replaced but not scrolled to the top, and
        // the refresh indicator is left alone.
        new LoadTask_SecondPage_2().execute(LOAD_FIRST);
    }

    /**
     * Closes whatever panel is open, unchecks all four toggles, turns every arrow down and
     * reapplies the labels, without requesting data.
     */
    private void haha1() {
        iv_sanjiao1.setImageResource(XIA);
        iv_sanjiao2.setImageResource(XIA);
        iv_sanjiao3.setImageResource(XIA);
        iv_sanjiao4.setImageResource(XIA);
        tb_ddlx.setChecked(false);
        tb_ddzt.setChecked(false);
        tb_ddzt3.setChecked(false);
        tb_ddzt4.setChecked(false);
        titleDate();
    }

    //当有需求改变时，添加/删除该需求到keys字符串
    private void tiaozheng(String siwan, boolean b) {//包房特色
        // Keeps an underscore-terminated list of checked labels. Example with labels A then B
        // checked: roomTypeKeys goes "" to "A_" to "A_B_" and the TextView reads "A_B"; unchecking
        // A removes "A_", leaving "B_" and "B"; unchecking B leaves "" and the TextView gets "-1",
        // which is sent as room_type.
        if (b) {
            roomTypeKeys = roomTypeKeys + siwan + "_";
        } else {
            roomTypeKeys = roomTypeKeys.replace(siwan + "_", "");
        }
        if (roomTypeKeys.length() == 0) {
            tv_baofangtese_ID_1052.setText("-1");
        } else {
            String ss = roomTypeKeys;
            tv_baofangtese_ID_1052.setText(ss.substring(0, ss.length() - 1));
        }
    }

    /**
     * Same add and remove scheme on filterKeys; the joined result goes out as the tese parameter.
     */
    private void tiaozheng1(String siwan, boolean b) {//服务筛选
        if (b) {
            filterKeys = filterKeys + siwan + "_";
        } else {
            filterKeys = filterKeys.replace(siwan + "_", "");
        }
        if (filterKeys.length() == 0) {
            tv_shaixuantest_ID_1057.setText("-1");
        } else {
            String ss = filterKeys;
            tv_shaixuantest_ID_1057.setText(ss.substring(0, ss.length() - 1));
        }
    }

    /**
     * Same scheme on payKeys; the joined result goes out as pay_type.
     */
    private void tiaozheng2(String siwan, boolean b) {//支付筛选
        if (b) {
            payKeys = payKeys + siwan + "_";
        } else {
            payKeys = payKeys.replace(siwan + "_", "");
        }
        if (payKeys.length() == 0) {
            tv_shaixuanzhifu_ID_1057.setText("-1");
        } else {
            String ss = payKeys;
            tv_shaixuanzhifu_ID_1057.setText(ss.substring(0, ss.length() - 1));
        }
    }

    /**
     * Same scheme on roomSizeKeys; the joined result goes out as room_people_id.
     */
    private void toggleRoomSize(String siwan, boolean b) {
        if (b) {
            roomSizeKeys = roomSizeKeys + siwan + "_";
        } else {
            roomSizeKeys = roomSizeKeys.replace(siwan + "_", "");
        }
        if (roomSizeKeys.length() == 0) {
            tv_baofangDaXiao_ID_1052.setText("-1");
        } else {
            String ss = roomSizeKeys;
            tv_baofangDaXiao_ID_1052.setText(ss.substring(0, ss.length() - 1));
        }
    }


    private void shangdianji() {
        // The three store-type checkboxes only update their string fields; nothing reloads until a
        // panel is confirmed.
        cb_waimai.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    waimai = "1";
                } else {
                    waimai = "-1";
                }
            }
        });
        cb_yuding.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    yuding = "1";
                } else {
                    yuding = "-1";
                }

            }
        });
        cb_diancan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    diancan = "1";
                } else {
                    diancan = "-1";
                }
            }
        });
        // Payment checkboxes use the text of their paired TextView as the key passed to
        // tiaozheng2, so changing those labels changes what is sent.
        cb_b1_1057.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                tiaozheng2(tv_b1_1057.getText().toString(), isChecked);
            }
        });
        cb_b2_1057.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                tiaozheng2(tv_b2_1057.getText().toString(), isChecked);
            }
        });
        cb_b3_1057.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                tiaozheng2(tv_b3_1057.getText().toString(), isChecked);
            }
        });
        cb_a1_1057.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                tiaozheng1(tv_a1.getText().toString(), isChecked);
            }
        });
        cb_a2_1057.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                tiaozheng1(tv_a2.getText().toString(), isChecked);
            }
        });
        cb_a3_1057.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                tiaozheng1(tv_a3.getText().toString(), isChecked);
            }
        });
        cb_a4_1057.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                tiaozheng1(tv_a4.getText().toString(), isChecked);
            }
        });
        // cb_1_1052 to cb_3_1052 pair with tv_1 to tv_3 and feed roomTypeKeys through tiaozheng.
        cb_1_1052.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                tiaozheng(tv_1.getText().toString(), isChecked);
            }
        });
        // Each room-size checkbox passes the text of its paired TextView (line1_1 tv_39, line1_2
        // tv_40, line1_3 tv_41, line1_4 tv_43, line2_1 tv_44, line2_2 tv_45, line2_3 tv_42,
        // line2_4 tv_71, line3_1 tv_70, line3_2 tv_60) as the key.
        line1_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                toggleRoomSize(tv_39.getText().toString(), isChecked);
            }
        });
        line1_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                toggleRoomSize(tv_40.getText().toString(), isChecked);
            }
        });
        line1_3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                toggleRoomSize(tv_41.getText().toString(), isChecked);
            }
        });
        line1_4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                toggleRoomSize(tv_43.getText().toString(), isChecked);
            }
        });
        line2_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                toggleRoomSize(tv_44.getText().toString(), isChecked);
            }
        });
        line2_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                toggleRoomSize(tv_45.getText().toString(), isChecked);
            }
        });
        line2_3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                toggleRoomSize(tv_42.getText().toString(), isChecked);
            }
        });
        line2_4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                toggleRoomSize(tv_71.getText().toString(), isChecked);
            }
        });
        line3_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                toggleRoomSize(tv_70.getText().toString(), isChecked);
            }
        });
        line3_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                toggleRoomSize(tv_60.getText().toString(), isChecked);
            }
        });

        cb_2_1052.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                tiaozheng(tv_2.getText().toString(), isChecked);
            }
        });
        cb_3_1052.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                tiaozheng(tv_3.getText().toString(), isChecked);
            }
        });


        // Marks only the tapped row with flag 1 and clears the rest, copies its id into
        // tv_caixi_ID_1042 for the next request, and sets stra before haha so titleDate shows the
        // new label.
        lv_ppa_1042.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                for (int i = 0; i < caixi.size(); i++) {
                    Brick b = caixi.get(i);
                    if (i == position) {
                        b.setFlag(1);
                        tv_caixi_ID_1042.setText(b.getId());

                        // Example: a title of 6 characters becomes its first 4 plus ".", 5 in all;
                        // titles of 4 or fewer are used unchanged. Lengths count UTF-16 units.
                        if (b.getTitle().length() <= 4) {
                            stra = b.getTitle();
                        } else {
                            stra = b.getTitle().substring(0, 4) + ".";
                        }
                    } else {
                        b.setFlag(0);
                    }
                }

                caiXi_adapter.setLb(caixi);
                caiXi_adapter.notifyDataSetChanged();

                ll_ppa.setVisibility(View.GONE);
                haha();
            }
        });


        // Each discount option writes its code into tv_youhui_ID_1044 (ll_b "-1", ll_c "tuan",
        // ll_d "fen", ll_z "dish", ll_v "wai"), takes its own text as discountLabel, highlights
        // itself through tongxue and reloads via haha.
        ll_b.setOnClickListener(new View.OnClickListener() {//优惠选择
            @Override
            public void onClick(View v) {
                ll_ppb.setVisibility(View.GONE);
                tv_youhui_ID_1044.setText("-1");
                discountLabel = tv_nameb_1044.getText().toString();
                tongxue(1);
                haha();
            }
        });
        ll_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_ppb.setVisibility(View.GONE);
                tv_youhui_ID_1044.setText("tuan");
                discountLabel = tv_namec_1044.getText().toString();
                tongxue(2);
                haha();
            }
        });
        ll_d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_ppb.setVisibility(View.GONE);
                tv_youhui_ID_1044.setText("fen");
                discountLabel = tv_named_1044.getText().toString();
                tongxue(3);
                haha();
            }
        });
        ll_z.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_ppb.setVisibility(View.GONE);
                tv_youhui_ID_1044.setText("dish");
                discountLabel = tv_namez_1044.getText().toString();
                tongxue(4);
                haha();
            }
        });
        ll_v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_ppb.setVisibility(View.GONE);
                tv_youhui_ID_1044.setText("wai");
                discountLabel = tv_namev_1044.getText().toString();
                tongxue(5);
                haha();
            }
        });

    }

    private void tongxue(int ig) {
        // Highlights one discount option: the TextView whose index matches ig gets #feb71d and the
        // other four #262626. Indices 1 to 5 follow ll_b, ll_c, ll_d, ll_z, ll_v; any other value
        // paints all five #262626.
        tv_nameb_1044.setTextColor(ig == 1 ? Color.parseColor("#feb71d") : Color.parseColor("#262626"));
        tv_namec_1044.setTextColor(ig == 2 ? Color.parseColor("#feb71d") : Color.parseColor("#262626"));
        tv_named_1044.setTextColor(ig == 3 ? Color.parseColor("#feb71d") : Color.parseColor("#262626"));
        tv_namez_1044.setTextColor(ig == 4 ? Color.parseColor("#feb71d") : Color.parseColor("#262626"));
        tv_namev_1044.setTextColor(ig == 5 ? Color.parseColor("#feb71d") : Color.parseColor("#262626"));
    }

    private void showPopup(int ya) {
        // Shows at most one panel: 1 ll_ppa, 2 ll_ppb, 3 ll_ppc, 4 ll_ppd; 0 or any other value
        // hides all four.
        ll_ppa.setVisibility(ya == 1 ? View.VISIBLE : View.GONE);
        ll_ppb.setVisibility(ya == 2 ? View.VISIBLE : View.GONE);
        ll_ppc.setVisibility(ya == 3 ? View.VISIBLE : View.GONE);
        ll_ppd.setVisibility(ya == 4 ? View.VISIBLE : View.GONE);
    }


    public Map<String, String> getDingdanMapa(int currentPage) {//获取商店列表的map
        // Builds the list request from the current filter state: the TextView texts, currentPage,
        // coordinates, area, user id and the three store-type flags.
        GuardServer gs = new GuardServerImpl();
        Map<String, String> params = new HashMap<>();

        // An exception at any put stops filling; the map returned then holds only the entries put
        // before it, and none if getJwt throws.
        try {
            params.put("jwtstr", gs.getJwt(getActivity()));
            params.put("dishes_type", tv_caixi_ID_1042.getText().toString());
            params.put("discount", tv_youhui_ID_1044.getText().toString());
            params.put("room_people_id", tv_baofangDaXiao_ID_1052.getText().toString());
            params.put("room_type", tv_baofangtese_ID_1052.getText().toString());
            params.put("tese", tv_shaixuantest_ID_1057.getText().toString());
            params.put("pay_type", tv_shaixuanzhifu_ID_1057.getText().toString());
            params.put("pageindex", String.valueOf(currentPage));
            params.put("x", jingdu);
            params.put("y", weidu);
            params.put("business_dist_id", businessId);
            // When sourceConfig.Fz_yhID is true a fixed webuser_id is sent instead of the
            // logged-in user's id.
            if (sourceConfig.Fz_yhID) {//设置debug状态
                params.put("webuser_id", "YOUR_DEBUG_WEBUSER_ID");
            } else {
                params.put("webuser_id", Get_User_Id_Name.get_User_ID(getActivity()));
            }
            // The diancan field goes out under the key "diancai".
            params.put("waimai", waimai);
            params.put("yuding", yuding);
            params.put("diancai", diancan);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return params;
    }


    /**
     * Renders item_more rows for a Brick list: an icon chosen by map_tips and the map_content
     * text. Being static, it uses only the context passed in.
     */
    public static class Madapter extends BaseAdapter {
        /**
         * Starts as an empty list, so getCount is 0 until setmData is called.
         */
        List<Brick> mData = new ArrayList<>();
        private LayoutInflater mInflater;

        public Madapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }

        public void setmData(List<Brick> mData) {
            this.mData = mData;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId are not used for data; getView reads rows straight from mData.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // The row is inflated once and its holder kept on the view's tag; later calls reuse
            // both.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_more, null);
                holder = new ViewHolder();
                holder.tv_more_info = (TextView) convertView.findViewById(R.id.tv_more_info);
                holder.iv_tips = (ImageView) convertView.findViewById(R.id.iv_tips);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Brick model = mData.get(position);

            // Known codes pick an icon, with "chi" mapped to tips_ka; any other code leaves the
            // icon background as it was.
            if (model.getMap_tips().equals("cai")) {
                holder.iv_tips.setBackgroundResource(R.mipmap.tips_cai);
            } else if (model.getMap_tips().equals("jiu")) {
                holder.iv_tips.setBackgroundResource(R.mipmap.tips_jiu);
            } else if (model.getMap_tips().equals("hui")) {
                holder.iv_tips.setBackgroundResource(R.mipmap.tips_hui);
            } else if (model.getMap_tips().equals("xin")) {
                holder.iv_tips.setBackgroundResource(R.mipmap.tips_xin);
            } else if (model.getMap_tips().equals("qiang")) {
                holder.iv_tips.setBackgroundResource(R.mipmap.tips_qiang);
            } else if (model.getMap_tips().equals("guan")) {
                holder.iv_tips.setBackgroundResource(R.mipmap.tips_guan);
            } else if (model.getMap_tips().equals("tuan")) {
                holder.iv_tips.setBackgroundResource(R.mipmap.tips_tuan);
            } else if (model.getMap_tips().equals("chi")) {
                holder.iv_tips.setBackgroundResource(R.mipmap.tips_ka);
            }
            holder.tv_more_info.setText(model.getMap_content());

            return convertView;
        }

        private final class ViewHolder {
            public TextView tv_more_info;
            private ImageView iv_tips;
        }

    }

    /**
     * Same row rendering as Madapter; Meishi_Adapter_nb uses it for each restaurant's first nested
     * list.
     */
    public class Madapter1 extends BaseAdapter {
        /**
         * Null until setmData; it has to be set before the adapter is attached, because getCount
         * reads its size.
         */
        List<Brick> mData;
        private LayoutInflater mInflater;

        public Madapter1(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }

        public void setmData(List<Brick> mData) {
            this.mData = mData;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_more, null);
                holder = new ViewHolder();
                holder.tv_more_info = (TextView) convertView.findViewById(R.id.tv_more_info);
                holder.iv_tips = (ImageView) convertView.findViewById(R.id.iv_tips);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Brick model = mData.get(position);

            if (model.getMap_tips().equals("cai")) {
                holder.iv_tips.setBackgroundResource(R.mipmap.tips_cai);
            } else if (model.getMap_tips().equals("jiu")) {
                holder.iv_tips.setBackgroundResource(R.mipmap.tips_jiu);
            } else if (model.getMap_tips().equals("hui")) {
                holder.iv_tips.setBackgroundResource(R.mipmap.tips_hui);
            } else if (model.getMap_tips().equals("xin")) {
                holder.iv_tips.setBackgroundResource(R.mipmap.tips_xin);
            } else if (model.getMap_tips().equals("qiang")) {
                holder.iv_tips.setBackgroundResource(R.mipmap.tips_qiang);
            } else if (model.getMap_tips().equals("guan")) {
                holder.iv_tips.setBackgroundResource(R.mipmap.tips_guan);
            } else if (model.getMap_tips().equals("tuan")) {
                holder.iv_tips.setBackgroundResource(R.mipmap.tips_tuan);
            } else if (model.getMap_tips().equals("chi")) {
                holder.iv_tips.setBackgroundResource(R.mipmap.tips_ka);
            }
            holder.tv_more_info.setText(model.getMap_content());

            return convertView;
        }

        private final class ViewHolder {
            public TextView tv_more_info;
            private ImageView iv_tips;
        }
    }

    /**
     * Row adapter for the restaurant list; as an inner class its click handlers use the fragment's
     * getActivity, startActivity and getResources.
     */
    public class Meishi_Adapter_nb extends BaseAdapter {
        public List<Brick> lb;
        public Context context;
        public LayoutInflater layoutInflater;
        ZhangZhen_ sugarHelper = new ZhangZhen_Impl();
        /**
         * One holder field shared by all getView calls; it is reassigned at the start of each
         * call.
         */
        ViewHolder holder = null;

        public Meishi_Adapter_nb(Context context) {
            this.context = context;
            this.layoutInflater = LayoutInflater.from(context);
        }

        public void setdata(List<Brick> list) {
            this.lb = list;
        }

        /**
         * setLb and setdata both store the reference they receive, so after setdata(list) the
         * fragment's list and lb are the same object.
         */
        public void setLb(List<Brick> lb) {
            this.lb = lb;
        }

        @Override
        public int getCount() {
            // Reads lb directly; first() sets it in both branches before the adapter is attached.
            return lb.size();
        }

        @Override
        public Object getItem(int position) {
            return lb.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Views are looked up only when a row is inflated; iv_click starts with the down arrow
            // and is set again further down from the row's data.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.listitem_gaiban_meishi_map_new, null);
                holder.ll_all_lay = (LinearLayout) convertView.findViewById(R.id.ll_all_lay);
                holder.ll_liansuo = (LinearLayout) convertView.findViewById(R.id.ll_liansuo);
                holder.is_tdtj = (ImageView) convertView.findViewById(R.id.is_tdtj);
                holder.is_tsmxc = (ImageView) convertView.findViewById(R.id.is_tsmxc);
                holder.tv_meishi_dian_name = (TextView) convertView.findViewById(R.id.tv_username);
                holder.tv_liansuo = (TextView) convertView.findViewById(R.id.tv_liansuo);

                holder.tv_id = (TextView) convertView.findViewById(R.id.tv_id);
                holder.tv_is_liansuo_pic = (ImageView) convertView.findViewById(R.id.tv_is_liansuo_pic);
                holder.tv_caixi = (TextView) convertView.findViewById(R.id.tv_caixi);
                holder.tv_weizhi = (TextView) convertView.findViewById(R.id.tv_weizhi);
                holder.iv_map_pic = (ImageView) convertView.findViewById(R.id.iv_map_pic);

                holder.iv_ding = (ImageView) convertView.findViewById(R.id.iv_ding);
                holder.iv_cai = (ImageView) convertView.findViewById(R.id.iv_cai);
                holder.iv_wai = (ImageView) convertView.findViewById(R.id.iv_wai);
                holder.dis_list1 = (ChildListView) convertView.findViewById(R.id.dis_list1);
                holder.imgClick = (LinearLayout) convertView.findViewById(R.id.img_click);
                holder.dis_list2 = (ChildListView) convertView.findViewById(R.id.dis_list2);

                holder.dis_list2 = (ChildListView) convertView.findViewById(R.id.dis_list2);
                holder.dis_list1 = (ChildListView) convertView.findViewById(R.id.dis_list1);
                holder.tv_control = (TextView) convertView.findViewById(R.id.tv_control);
                holder.iv_click = (ImageView) convertView.findViewById(R.id.iv_click);
                holder.iv_click.setBackgroundResource(R.mipmap.zfd_xia_jt);

                holder.tv_pingfen = (TextView) convertView.findViewById(R.id.tv_pingfen);
                holder.tv_renjun = (TextView) convertView.findViewById(R.id.tv_renjun);


                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            // item is captured for the chain-store click; the detail and expand handlers read
            // lb.get(position) at tap time.
            final Brick item = lb.get(position);
            holder.tv_id.setText(item.getId());

            holder.tv_pingfen.setText("评分:" + item.getPingfen());
            holder.tv_renjun.setText("¥" + item.getRenjun() + "/人");


            // Each badge is set VISIBLE or GONE in both branches, so a reused row does not keep a
            // badge from an earlier item.
            if (item.is_take_out()) {//外卖
                holder.iv_wai.setVisibility(View.VISIBLE);
            } else {
                holder.iv_wai.setVisibility(View.GONE);
            }

            if (item.isZc1()) {//订座
                holder.iv_ding.setVisibility(View.VISIBLE);
            } else {
                holder.iv_ding.setVisibility(View.GONE);
            }

            if (item.isZc2()) {//订菜
                holder.iv_cai.setVisibility(View.VISIBLE);
            } else {
                holder.iv_cai.setVisibility(View.GONE);
            }


            // Picture URL is URLPicRoot + "/" + image2 + tpfbl, loaded into iv_map_pic at 250 by
            // 248 with n_logo as both placeholder and error image.
            String picUrL = sourceConfig.URLPicRoot + "/" + item.getImage2() + sourceConfig.tpfbl;
            zSugar.loadImage(picUrL, holder.iv_map_pic, R.drawable.n_logo, R.drawable.n_logo, 250, 248);


            holder.tv_meishi_dian_name.setText(item.getTitle());

            holder.tv_caixi.setText(item.getMap_dishes_type());
            // image1 is shown only when both providers were off at creation (is_dw false) and
            // tv_add still shows the no-location prompt; otherwise b_gx_url. Once an area is
            // picked the prompt is gone and rows switch to b_gx_url.
            if (!is_dw&&tv_add.getText().toString().equals("无法定位请手动选择")){
                holder.tv_weizhi.setText(item.getImage1());
            }else{
                holder.tv_weizhi.setText(item.getB_gx_url());
            }

            // db_flag "1" shows the chain section, whose link opens FanDianListActivity2 with this
            // restaurant's id as fd_id and district_id "-1".
            if (item.getDb_flag().equals("1")) {
                holder.tv_is_liansuo_pic.setVisibility(View.VISIBLE);
                holder.ll_liansuo.setVisibility(View.VISIBLE);
                holder.tv_liansuo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (sugarHelper.sugar_getAPNType(getActivity()) != -1) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), FanDianListActivity2.class);
                            intent.putExtra("fd_id", item.getId());
                            intent.putExtra("district_id", "-1");
                            startActivity(intent);
                            SugarConfig.animEntity entity = SugarConfig.getAnim(0);
                            getActivity().overridePendingTransition(entity.getOne(), entity.getTwo());
                        } else {
                            zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));//无网了
                        }
                    }
                });
            } else {
                holder.tv_is_liansuo_pic.setVisibility(View.GONE);
                holder.ll_liansuo.setVisibility(View.GONE);
            }


            // A new Madapter1 is built on every getView for getB_a() and attached to dis_list1.
            Madapter1 madapter1 = new Madapter1(getActivity());
            List<Brick> list = item.getB_a();
            madapter1.setmData(list);
            holder.dis_list1.setAdapter(madapter1);
            // imgClick is hidden when b_b is empty, since there is nothing extra to expand.
            if (item.getB_b().size() == 0) {
                holder.imgClick.setVisibility(View.GONE);
            } else {
                holder.imgClick.setVisibility(View.VISIBLE);
            }


            // dis_list2 gets the b_b list through a new Madapter on every getView.
            Madapter madapter = new Madapter(getActivity());
            List<Brick> lis2 = lb.get(position).getB_b();
            madapter.setmData(lis2);
            holder.dis_list2.setAdapter(madapter);


            // A tap on the row opens DianDetailActivity with the row's id as fd_id; offline only
            // the error toast appears.
            holder.ll_all_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {//商店详情
                    if (sugarHelper.sugar_getAPNType(getActivity()) != -1) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), DianDetailActivity.class);
                        intent.putExtra("fd_id", lb.get(position).getId());
                        startActivity(intent);
                        SugarConfig.animEntity entity = SugarConfig.getAnim(0);
                        getActivity().overridePendingTransition(entity.getOne(), entity.getTwo());
                    } else {
                        zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));//无网了
                    }
                }
            });


            // The public tsmxc and td flags on the Brick control two more badges, set VISIBLE or
            // GONE in both branches.
            if (item.tsmxc) {
                holder.is_tsmxc.setVisibility(View.VISIBLE);
            } else {
                holder.is_tsmxc.setVisibility(View.GONE);
            }
            if (item.td) {
                holder.is_tdtj.setVisibility(View.VISIBLE);
            } else {
                holder.is_tdtj.setVisibility(View.GONE);
            }

            // The expanded state lives on the Brick (b_bbbb), not on the row view, so a reused
            // view is redrawn from data: true shows dis_list2 with the up arrow, false shows
            // dis_list1 with the down arrow.
            if (lb.get(position).isB_bbbb()) {
                holder.dis_list1.setVisibility(View.GONE);
                holder.dis_list2.setVisibility(View.VISIBLE);
                holder.tv_control.setText("收起所有优惠");
                holder.iv_click.setBackgroundResource(R.mipmap.zfd_shang_jt);
            } else {
                holder.dis_list1.setVisibility(View.VISIBLE);
                holder.dis_list2.setVisibility(View.GONE);
                holder.tv_control.setText("查看更多优惠");
                holder.iv_click.setBackgroundResource(R.mipmap.zfd_xia_jt);
            }

            // Flips b_bbbb on the row's Brick and redraws the list; lb.set stores the same object
            // back at its position.
            holder.tv_control.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Brick brick = lb.get(position);
                    boolean b = brick.isB_bbbb();

                    brick.setB_bbbb(!b);
                    lb.set(position, brick);

                    notifyDataSetChanged();

                }
            });


            return convertView;
        }

        /**
         * Parameters for the follow request: JWT, restaurant_id and the user's id; an exception
         * stops filling and the partial map is returned.
         */
        public Map<String, String> getDingdanMap(String fdid) {//关注商店的map
            GuardServer gs = new GuardServerImpl();
            Map<String, String> params = new HashMap<>();
            try {
                params.put("jwtstr", gs.getJwt(context));
                params.put("restaurant_id", fdid);
                params.put("webuser_id", Get_User_Id_Name.get_User_ID(getActivity()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return params;
        }

        /**
         * Built with a row index si; doInBackground posts the follow request for lb.get(si) and
         * returns the concern value, and onPostExecute writes it as text into image3 of
         * list.get(si) and redraws.
         */
        class LoadTask_SecondPage extends AsyncTask<Integer, Void, Integer> {
            public LinearLayout is_guanzhu;
            public TextView tv_guanzhu;
            public int si = 0;
            int concern = 0;

            public LoadTask_SecondPage(Integer si) {
                this.si = si;
            }


            @Override
            protected Integer doInBackground(Integer... params) {//关注
                // Without a network nothing is sent and concern stays 0, which onPostExecute still
                // writes into the row.
                if (sugarHelper.sugar_getAPNType(context) != -1) {
                    try {
                        Brick brick = lb.get(si);
                        String json = sugarHelper.sugar_HttpPost1(sourceConfig.URLAll_User + sourceConfig.guanzhu, getDingdanMap(brick.getId()));
                        final String finalJson = json;
                        sugarHelper.sugar_getJson_ONE(json, new  ZhangZhen_.sugar_JsonCallback() {
                            @Override
                            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                                // getString yields the JSON text of "data", which JSONTokener
                                // parses again and the cast turns into a JSONObject.
                                String dataJson = jsonObject.getString("data");
                                JSONTokener jsonTokener1 = new JSONTokener(dataJson);
                                JSONObject jsonObject1 = (JSONObject) jsonTokener1.nextValue();
                                try {
                                    concern = jsonObject1.getInt("concern");
                                } catch (Exception e) {
                                    // A missing or non-integer concern leaves it at 0 and passes
                                    // the raw response and the exception message to
                                    // Bug_GC.HUISHOU.
                                    Bug_GC.HUISHOU(finalJson, e.getMessage(), getActivity());
                                }

                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return concern;
            }

            @Override
            protected void onPostExecute(Integer integer) {
                super.onPostExecute(integer);

                // si has to be a valid index into list when the task finishes, since the row is
                // read and replaced at that position.
                Brick b = list.get(si);
                b.setImage3(integer + "");
                list.set(si, b);
                list_adapter.setdata(list);
                list_adapter.notifyDataSetChanged();


            }
        }

        private class ViewHolder {
            private LinearLayout ll_all_lay;
            private ImageView is_tdtj, is_tsmxc, iv_ding, iv_cai, iv_wai, iv_map_pic, iv_click;
            public TextView tv_meishi_dian_name;
            private TextView tv_liansuo, tv_pingfen, tv_renjun;
            private TextView tv_id;

            private ImageView tv_is_liansuo_pic;
            private TextView tv_caixi;
            private TextView tv_weizhi;

            private LinearLayout ll_liansuo;

            private ChildListView dis_list1;
            private LinearLayout imgClick;
            private ChildListView dis_list2;


            private TextView tv_control;


        }
    }


    /**
     * Listener handed to brainApplication.inss.faqidingwei when no usable coordinates are stored;
     * it stores each reading and feeds it into the same loading path as the locateOnce callback.
     */
    public class Monkey implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // A null location is ignored, so no list load starts from this listener in that case.
            if (bdLocation != null) {
                try {
                    String StrJingDu = String.valueOf(bdLocation.getLongitude());
                    String StrWeiDu = String.valueOf(bdLocation.getLatitude());
                    String StrSheng = String.valueOf(bdLocation.getProvince());
                    String StrShi = String.valueOf(bdLocation.getCity());
                    // Entries go in as longitude, latitude, province, city; the reads in this
                    // class take index 0 as longitude and 1 as latitude.
                    List<String> l = new ArrayList<>();
                    l.add(StrJingDu);
                    l.add(StrWeiDu);
                    l.add(StrSheng);
                    l.add(StrShi);
                    // run goes first, so its fallback still reads the previously stored
                    // coordinates, not the ones written below.
                    run(StrJingDu, StrWeiDu, bdLocation);
                    String ss =
                            sugarHelper.sugar_getSharedPreferences(getActivity(), "location", 0);
                    // Stored longitude "120.1" and new "120.2" (example values): the else branch
                    // overwrites the stored list. New "120.1" again: nothing is written, because
                    // ss is not "". A new longitude equal to the Double.MIN_VALUE string is
                    // written only when ss is "".
                    if (ss.equals(StrJingDu) || StrJingDu.equals(Double.MIN_VALUE + "")) {
                        if (ss.equals("")) {
                            sugarHelper.sugar_setSharedPreferencesEditor(getActivity(), "location", l);
                        }
                    } else {
                        sugarHelper.sugar_setSharedPreferencesEditor(getActivity(), "location", l);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        /**
         * Same checks as the locateOnce callback: a Double.MIN_VALUE longitude falls back to
         * stored values, unusable results switch to "x"/"y" and load the list directly, and usable
         * ones resolve the area first.
         */
        public void run(String StrJingDu, String StrWeiDu, BDLocation bdLocation) {
            jingdu = StrJingDu;
            weidu = StrWeiDu;
            // Both coordinates are replaced from storage even if only the longitude matched the
            // Double.MIN_VALUE string.
            if (jingdu.equals(Double.MIN_VALUE + "")) {
                jingdu = sugarHelper.sugar_getSharedPreferences(getActivity(), "location", 0);
                weidu = sugarHelper.sugar_getSharedPreferences(getActivity(), "location", 1);
            }

            // After the fallback, an empty string or the markers "x"/"y" still count as unusable,
            // so an empty store also leads to the no-location prompt.
            if (jingdu.equals(Double.MIN_VALUE + "") || weidu.equals(Double.MIN_VALUE + "") || jingdu.equals("x") || weidu.equals("y") || jingdu.equals("") || weidu.equals("")) {
                tv_add.setText("无法定位请手动选择");
                jingdu = "x";
                weidu = "y";
                new LoadTask_SecondPage_2().execute(LOAD_FIRST);
            } else {
                new LoadTask_DingWei().execute();
            }
        }
    }

}
