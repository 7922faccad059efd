/*
 * Shows a paged list of Brick entries fetched by POST and narrowed through four toggle tabs, each
 * of which opens its own panel of choices. Choices are kept as text in a set of ID TextViews and
 * in the strings stra and strb, and getDingdanMapa reads them back as request parameters along
 * with the stored location, the page number and a JWT. onCreate must bind views in init before
 * setData shows the cached list. XuanZe_Location then resolves a location whose follow-up task
 * starts the first LOAD_FIRST fetch, and duoduo wires the tabs and loads the panel options from
 * assets. LoadTask_SecondPage_2 makes all list requests and shares currentPage and list with the
 * pull-to-refresh and load-more callbacks.
 */
package com.jalretor.akte.sj.sj_201706012118;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.jalretor.akte.config.brainApplication;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.father.Activity_Father;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.guard.WilliamServer;
import com.jalretor.akte.guard.WilliamServerImpl;
import com.jalretor.akte.love_william.Adapter.BaoFang_Adapter;
import com.jalretor.akte.love_william.Adapter.CaiXi_Adapter;
import com.jalretor.akte.love_william.activity.DianDetailActivity;
import com.jalretor.akte.love_william.activity.FanDianListActivity2;
import com.jalretor.akte.love_william.activity.SearchActivity;
import com.jalretor.akte.love_william.activity.YH_WeiZhi_XuanZe_Activity;
import com.jalretor.akte.user.Get_User_Id_Name;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;
import com.selvovel.sugar.view.UD_RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Pull-down calls onRefresh, which runs LOAD_UP and restarts at page 1. Reaching the end calls
 * onLoad, which runs LOAD_DOWN and appends the next page. Both listeners are registered on
 * swipeLayout.
 */
public class ChouJiang_Activity extends Activity_Father implements SwipeRefreshLayout.OnRefreshListener, UD_RefreshLayout.OnLoadListener {
    /**
     * Turns a list response, or its cached copy, into the Brick list shown by list_adapter.
     * first() uses it, and so does every mode of LoadTask_SecondPage_2.
     */
    private WilliamServer williamServer = new WilliamServerImpl();

    private ImageView iv_back, iv_sousuo, iv_sousuo1;
    private TextView tv_houlianpi;

    private RelativeLayout no_mess;
    private LinearLayout ll_tianyi, ll_qingdaobg;
    private TextView tv_add, tv_108, tv_60, tv_70, tv_71, tv_42, tv_45, tv_44, tv_43, tv_41, tv_40, tv_39;
    private CheckBox line3_3, line3_2, line3_1, line2_4, line2_3, line2_2, line2_1, line1_4, line1_3, line1_2, line1_1;
    private TextView tv_baofangDaXiao_ID_1052, tv_baofangtese_ID_1052;
    private Button btn_xuanze1_1057, btn_hongyuan_1052;
    private CheckBox cb_1_1052, cb_2_1052, cb_3_1052;
    private TextView tv_1, tv_2, tv_3;
    private CheckBox cb_a1_1057, cb_a2_1057, cb_a3_1057, cb_a4_1057;
    private TextView tv_a1, tv_a2, tv_a3, tv_a4;
    private CheckBox cb_b1_1057, cb_b2_1057, cb_b3_1057;
    private TextView tv_b1_1057, tv_b2_1057, tv_b3_1057;
    private TextView tv_shaixuanzhifu_ID_1057, tv_shaixuantest_ID_1057;
    private ToggleButton tb_ddlx, tb_ddzt, tb_ddzt3, tb_ddzt4;

    /**
     * Helper used throughout for preference reads and writes, HTTP POSTs, cache file I/O, asset
     * reads and the network check. Everywhere in this class, sugar_getAPNType returning -1 is
     * treated as no network.
     */
    private ZhangZhen_ zhangZhen = new ZhangZhen_Impl();
    private ListView listView;
    private UD_RefreshLayout swipeLayout;

    /**
     * Longitude and latitude as strings, read from the "location" preferences at index 0 and 1 or
     * set by Monkey.run. "x" and "y" are placeholders for no usable position. LoadTask_DingWei
     * sends these two values as they are.
     */
    private String jingdu;
    private String weidu;
    /**
     * Per-request copies built in getDingdanMapa. Each call reads them again from preferences
     * rather than copying jingdu and weidu.
     */
    private String strlocationjingdu;
    private String strlocationweidu;

    private String fd_id;
    Intent intent;
    private List<Brick> list;
    private Meishi_Adapter_nb list_adapter;

    private int flag1 = 0;
    /**
     * Number of the next page to request. It starts at 1, and first() moves it to 2 whether or not
     * a cache was found. LOAD_FIRST and LOAD_UP reset it to 1 before posting and leave it at 2.
     * Each LOAD_DOWN asks for it and then adds one.
     */
    private int currentPage = 1;
    /**
     * Mode passed to LoadTask_SecondPage_2 and echoed back as its result. The three modes must
     * stay distinct from each other and from the -1 and -2 status codes that doInBackground also
     * returns.
     */
    private static final int LOAD_FIRST = 0;
    private static final int LOAD_UP = 272;
    private static final int LOAD_DOWN = 273;

    /**
     * Labels of the four tabs. stra changes when a cuisine row is picked and strb when a discount
     * option is picked. titleDate writes all four back after every checked change, because a
     * ToggleButton replaces its text with its on or off text whenever its state changes.
     */
    private String stra = "菜系", strb = "优惠", strb3 = "包房", strb4 = "筛选";
    /**
     * Arrow drawables: SHANG marks the tab whose panel is open, XIA every closed one.
     */
    private int SHANG = R.drawable.sanjiao_up;
    private int XIA = R.drawable.sanjiao_down;

    /**
     * Selected ids joined as "id_" pieces, each ending in an underscore. scb1 backs
     * tv_baofangtese_ID_1052, scb2 backs tv_shaixuantest_ID_1057, scb3 backs
     * tv_shaixuanzhifu_ID_1057, and cb_39 backs tv_baofangDaXiao_ID_1052.
     */
    private String scb1 = "", scb2 = "", scb3 = "";
    /**
     * Sent as business_dist_id. It starts at "-1", and LoadTask_DingWei sets "-1" again when its
     * result cannot be read.
     */
    private String str = "-1";
    private String cb_39 = "";

    private LinearLayout ll_ppa, ll_ppb, ll_ppc, ll_ppd;
    /**
     * Checkbox states copied when the third or fourth tab is clicked. Tapping outside that panel
     * writes them back, which undoes edits made while the panel was open.
     */
    private boolean cb_11, cb_22, cb_33, v_1, v_2, v_3, v_4, v1_1, v1_2, v1_3, v1_4, v2_1, v2_2, v2_3;
    private boolean cb_a11, cb_a22, cb_a33, cb_a44, cb_b11, cb_b22, cb_b33;
    private ListView lv_ppa_1042;

    private TextView tv_namea_1044, tv_nameb_1044, tv_namec_1044, tv_named_1044;
    private TextView tv_ida_1044, tv_idb_1044, tv_idc_1044, tv_idd_1044;
    private TextView tv_caixi_ID_1042, tv_youhui_ID_1044;

    private List<Brick> caixi;
    private CaiXi_Adapter caiXi_adapter;

    /**
     * LoadTask_Tiaojian puts the same Brick objects into both lists. baofanghc is what the room
     * adapter is pointed back at when the third panel is dismissed by tapping outside it.
     */
    private ArrayList<Brick> baofang;
    private ArrayList<Brick> baofanghc;
    private BaoFang_Adapter baoFang_adapter_confirm;

    private RelativeLayout choose_add;
    private LinearLayout ll_top_layout;

    /**
     * The call order matters. init binds every view and creates the panel adapters, setData needs
     * swipeLayout and listView from init, and duoduo and titleDate need the toggles.
     * XuanZe_Location runs after setData, so the cached list is already shown while the position
     * is resolved.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msdt_cj);
        houtui("抽奖");
        init();
        setData();
        XuanZe_Location();
        titleDate();
        duoduo();
        setListener();
        // Hides the location chooser row while keeping its space in the layout.
        choose_add.setVisibility(View.INVISIBLE);
    }

    /**
     * Sets the title in white and wires the back arrow. onPressBack always returns false here, so
     * a tap always finishes the activity with back transition 1.
     */
    @Override
    public void houtui(String title) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_houlianpi = (TextView) findViewById(R.id.tv_houlianpi);
        tv_houlianpi.setText(title);
        tv_houlianpi.setTextColor(0xffffffff);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!onPressBack()) {
                    finish();
                    SugarConfig.animEntity anim = SugarConfig.getAnim(1);
                    overridePendingTransition(anim.getOne(), anim.getTwo());
                }
            }
        });
    }

    private Context w_Context;

    /**
     * The adapter must exist before first(), which hands it the list and attaches it to listView.
     */
    private void setData() {
        w_Context = this;
        list_adapter = new Meishi_Adapter_nb(this);
        first();
    }

    /**
     * Checks the last stored position. If either coordinate is the 4.9E-324 value, a placeholder
     * or empty, a new fix is requested from the application object and Monkey carries on from
     * there. Otherwise LoadTask_DingWei resolves the stored position at once. The list fetch is
     * started from those paths, not from here.
     */
    private void XuanZe_Location() {
        jingdu = zhangZhen.sugar_getSharedPreferences(this, "location", 0);
        weidu = zhangZhen.sugar_getSharedPreferences(this, "location", 1);
        if (jingdu.equals("4.9E-324") || weidu.equals("4.9E-324") || jingdu.equals("x") || weidu.equals("y") || jingdu.equals(("")) || weidu.equals("")) {
            ((brainApplication) getApplication()).faqidingwei(new Monkey());
        } else {
            try {
                // get waits on the main thread for at most SugarConfig.timeout ms. onPostExecute
                // is posted to the main thread and runs after onCreate returns. A timeout
                // therefore ends only the wait: the task keeps running and still starts LOAD_FIRST
                // when it finishes.
                new LoadTask_DingWei().execute().get(SugarConfig.timeout, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (TimeoutException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies the label fields onto the tab texts. It is called after every change of checked
     * state, because the toggles reset their own text.
     */
    private void titleDate() {
        tb_ddlx.setText(stra);
        tb_ddzt.setText(strb);
        tb_ddzt3.setText(strb3);
        tb_ddzt4.setText(strb4);
    }

    private ImageView iv_sanjiao1, iv_sanjiao2, iv_sanjiao3, iv_sanjiao4;

    /**
     * Sets all arrows down, wires the four tabs and then loads the panel options. The tabs behave
     * alike: checking one opens its panel through yi, unchecks the other three and turns up only
     * its own arrow. Unchecking a tab closes every panel, so at most one panel is open at a time.
     */
    private void duoduo() {
        iv_sanjiao1.setImageResource(XIA);
        iv_sanjiao2.setImageResource(XIA);
        iv_sanjiao3.setImageResource(XIA);
        iv_sanjiao4.setImageResource(XIA);
        tb_ddlx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_sanjiao2.setImageResource(XIA);
                // isChecked already reflects the new state here, because a ToggleButton toggles
                // itself before its click listener runs.
                if (tb_ddlx.isChecked()) {
                    iv_sanjiao1.setImageResource(SHANG);
                    yi(1);
                    tb_ddzt.setChecked(false);
                    tb_ddzt3.setChecked(false);
                    tb_ddzt4.setChecked(false);
                    iv_sanjiao2.setImageResource(XIA);
                    iv_sanjiao3.setImageResource(XIA);
                    iv_sanjiao4.setImageResource(XIA);
                    zSugar.log(stra + "+++0+++" + strb);
                } else {
                    yi(0);
                    iv_sanjiao1.setImageResource(XIA);
                    zSugar.log(stra + "+++1+++" + strb);
                }
                titleDate();
            }
        });
        tb_ddzt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_sanjiao1.setImageResource(XIA);
                if (tb_ddzt.isChecked()) {
                    iv_sanjiao2.setImageResource(SHANG);
                    yi(2);
                    tb_ddlx.setChecked(false);
                    tb_ddzt3.setChecked(false);
                    tb_ddzt4.setChecked(false);
                    iv_sanjiao1.setImageResource(XIA);
                    iv_sanjiao3.setImageResource(XIA);
                    iv_sanjiao4.setImageResource(XIA);
                } else {
                    yi(0);
                    iv_sanjiao2.setImageResource(XIA);
                }
                titleDate();
            }
        });
        tb_ddzt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_sanjiao1.setImageResource(XIA);
                iv_sanjiao2.setImageResource(XIA);
                iv_sanjiao3.setImageResource(XIA);
                // Saves the state of every checkbox in the third panel. It runs on each click of
                // this tab, whether the panel opens or closes, and the outside-tap handler of
                // ll_ppc restores these values.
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
                v2_3 = line3_3.isChecked();
                if (tb_ddzt3.isChecked()) {
                    iv_sanjiao3.setImageResource(SHANG);
                    yi(3);
                    tb_ddlx.setChecked(false);
                    tb_ddzt.setChecked(false);
                    tb_ddzt4.setChecked(false);
                    iv_sanjiao1.setImageResource(XIA);
                    iv_sanjiao2.setImageResource(XIA);
                    iv_sanjiao4.setImageResource(XIA);
                    zSugar.log(stra + "+++2+++" + strb);
                } else {
                    yi(0);
                    iv_sanjiao3.setImageResource(XIA);
                    zSugar.log(stra + "+++3+++" + strb);
                }
                titleDate();
            }
        });
        tb_ddzt4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_sanjiao1.setImageResource(XIA);
                iv_sanjiao2.setImageResource(XIA);
                iv_sanjiao4.setImageResource(XIA);
                if (tb_ddzt4.isChecked()) {
                    iv_sanjiao4.setImageResource(SHANG);
                    yi(4);
                    tb_ddlx.setChecked(false);
                    tb_ddzt.setChecked(false);
                    tb_ddzt3.setChecked(false);
                    iv_sanjiao1.setImageResource(XIA);
                    iv_sanjiao2.setImageResource(XIA);
                    iv_sanjiao3.setImageResource(XIA);
                    zSugar.log(stra + "+++2+++" + strb);
                } else {
                    yi(0);
                    iv_sanjiao4.setImageResource(XIA);
                    zSugar.log(stra + "+++3+++" + strb);
                }
                // Saves the fourth panel's checkboxes after the panel opens or closes. The
                // outside-tap handler of ll_ppd writes them back.
                cb_a11 = cb_a1_1057.isChecked();
                cb_a22 = cb_a2_1057.isChecked();
                cb_a33 = cb_a3_1057.isChecked();
                cb_a44 = cb_a4_1057.isChecked();
                cb_b11 = cb_b1_1057.isChecked();
                cb_b22 = cb_b2_1057.isChecked();
                cb_b33 = cb_b3_1057.isChecked();
                titleDate();
            }
        });
        // Fills the cuisine and room option lists from asset files, waiting up to
        // SugarConfig.timeout ms. Only a timeout shows a toast; other failures are just logged.
        try {
            new LoadTask_Tiaojian().execute().get(SugarConfig.timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
            zSugar.toast(this, zSugar.R_String(this, R.string.time_out_log));
        }
    }

    /**
     * The refresh listener is also set in init. The load-more listener is set only here, so onLoad
     * cannot be called before onCreate reaches this line.
     */
    private void setListener() {
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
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
     * Shows the list saved by an earlier fetch before any network call. The cache file name is
     * sourceConfig.json_file with "{0}" replaced by sourceConfig.dingdan2. If the file is missing
     * or unreadable, cacheJSON stays empty and an empty list is shown instead. In both cases
     * ll_tianyi is shown for sourceConfig.lsttime ms and currentPage becomes 2.
     */
    private void first() {
        String cacheJSON = "", file_name = sourceConfig.json_file.replace("{0}", sourceConfig.dingdan2);
        try {
            cacheJSON = zhangZhen.sugar_outputfile(sourceConfig.PATH1 + sourceConfig.cache + file_name);
        } catch (Exception e1) {
        }
        try {
            // Only the length is checked. If a non-empty cache fails to parse, getjson_dingdan
            // throws and the outer catch logs it. In that case neither the adapter nor the row
            // click listener is attached to listView.
            if (cacheJSON.length() > 0) {
                list = williamServer.getjson_dingdan(cacheJSON, this);
                list_adapter.setdata(list);
                currentPage++;
                swipeLayout.setVisibility(View.VISIBLE);
                ll_tianyi.setVisibility(View.VISIBLE);
                // The Handler is created on the main thread, so the hide runs there after
                // sourceConfig.lsttime ms.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        ll_tianyi.setVisibility(View.GONE);
                    }
                }, sourceConfig.lsttime);
            } else {
                list = new ArrayList<Brick>();
                list_adapter.setdata(list);
                currentPage++;
                swipeLayout.setVisibility(View.VISIBLE);
                ll_tianyi.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        ll_tianyi.setVisibility(View.GONE);
                    }
                }, sourceConfig.lsttime);
            }
            listView.setAdapter(list_adapter);
            // A row is identified by the text of its tv_id view, which getView fills with the
            // Brick's id. The detail screen opens with that id as fd_id only when sugar_getAPNType
            // is not -1; otherwise a network-error toast is shown. Any exception inside the
            // handler is swallowed.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        TextView tv_id = (TextView) view.findViewById(R.id.tv_id);
                        fd_id = tv_id.getText().toString();
                        zSugar.tiaoShi(ChouJiang_Activity.this, tv_id.getText().toString());
                        if (zhangZhen.sugar_getAPNType(ChouJiang_Activity.this) != -1) {
                            Intent intent = new Intent();
                            intent.setClass(ChouJiang_Activity.this, DianDetailActivity.class);
                            intent.putExtra("fd_id", fd_id);
                            startActivity(intent);
                            SugarConfig.animEntity anim = SugarConfig.getAnim(0);
                            overridePendingTransition(anim.getOne(), anim.getTwo());
                        } else {
                            zSugar.toast(ChouJiang_Activity.this, getResources().getString(R.string.z_internet_error));
                        }
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Binds every view this class uses and wires clicks for search, the location chooser, the
     * panel overlays and the panel buttons. It then creates the cuisine and room adapters.
     * shangdianji runs last because its listeners need all the checkboxes and ID TextViews already
     * bound.
     */
    private void init() {
        intent = getIntent();

        line1_1 = (CheckBox) findViewById(R.id.line1_1);
        line1_2 = (CheckBox) findViewById(R.id.line1_2);
        line1_3 = (CheckBox) findViewById(R.id.line1_3);
        line1_4 = (CheckBox) findViewById(R.id.line1_4);
        line2_1 = (CheckBox) findViewById(R.id.line2_1);
        line2_2 = (CheckBox) findViewById(R.id.line2_2);
        line2_3 = (CheckBox) findViewById(R.id.line2_3);
        line2_4 = (CheckBox) findViewById(R.id.line2_4);
        line3_1 = (CheckBox) findViewById(R.id.line3_1);
        line3_2 = (CheckBox) findViewById(R.id.line3_2);
        line3_3 = (CheckBox) findViewById(R.id.line3_3);
        tv_39 = (TextView) findViewById(R.id.tv_39);
        tv_40 = (TextView) findViewById(R.id.tv_40);
        tv_41 = (TextView) findViewById(R.id.tv_41);
        tv_43 = (TextView) findViewById(R.id.tv_43);
        tv_44 = (TextView) findViewById(R.id.tv_44);
        tv_45 = (TextView) findViewById(R.id.tv_45);
        tv_42 = (TextView) findViewById(R.id.tv_42);
        tv_71 = (TextView) findViewById(R.id.tv_71);
        tv_70 = (TextView) findViewById(R.id.tv_70);
        tv_60 = (TextView) findViewById(R.id.tv_60);
        tv_108 = (TextView) findViewById(R.id.tv_108);

        tv_add = (TextView) findViewById(R.id.tv_add);
        //搜索
        iv_sousuo = (ImageView) findViewById(R.id.iv_sousuo);
        iv_sousuo1 = (ImageView) findViewById(R.id.iv_sousuo1);
        // Opens SearchActivity only when a network is reported; otherwise shows the network-error
        // toast.
        iv_sousuo1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (zhangZhen.sugar_getAPNType(ChouJiang_Activity.this) != -1) {
                    Intent intent = new Intent();
                    intent.setClass(ChouJiang_Activity.this, SearchActivity.class);
                    startActivity(intent);
                    SugarConfig.animEntity anim = SugarConfig.getAnim(0);
                    overridePendingTransition(anim.getOne(), anim.getTwo());
                } else {
                    zSugar.toast(ChouJiang_Activity.this, getResources().getString(R.string.z_internet_error));
                }
            }
        });
        //弹出框
        ll_ppa = (LinearLayout) findViewById(R.id.ll_ppa);
        ll_ppb = (LinearLayout) findViewById(R.id.ll_ppb);
        ll_ppc = (LinearLayout) findViewById(R.id.ll_ppc);
        ll_ppd = (LinearLayout) findViewById(R.id.ll_ppd);
        //菜系弹出
        lv_ppa_1042 = (ListView) findViewById(R.id.lv_ppa_1042);
        tv_namea_1044 = (TextView) findViewById(R.id.tv_namea_1044);
        tv_nameb_1044 = (TextView) findViewById(R.id.tv_nameb_1044);
        tv_namec_1044 = (TextView) findViewById(R.id.tv_namec_1044);
        tv_named_1044 = (TextView) findViewById(R.id.tv_named_1044);
        tv_ida_1044 = (TextView) findViewById(R.id.tv_ida_1044);
        tv_idb_1044 = (TextView) findViewById(R.id.tv_idb_1044);
        tv_idc_1044 = (TextView) findViewById(R.id.tv_idc_1044);
        tv_idd_1044 = (TextView) findViewById(R.id.tv_idd_1044);
        tv_caixi_ID_1042 = (TextView) findViewById(R.id.tv_caixi_ID_1042);
        tv_youhui_ID_1044 = (TextView) findViewById(R.id.tv_youhui_ID_1044);
        tv_baofangDaXiao_ID_1052 = (TextView) findViewById(R.id.tv_baofangDaXiao_ID_1052);
        tv_baofangtese_ID_1052 = (TextView) findViewById(R.id.tv_baofangtese_ID_1052);
        tv_shaixuantest_ID_1057 = (TextView) findViewById(R.id.tv_shaixuantest_ID_1057);
        tv_shaixuanzhifu_ID_1057 = (TextView) findViewById(R.id.tv_shaixuanzhifu_ID_1057);
        cb_1_1052 = (CheckBox) findViewById(R.id.cb_1_1052);
        cb_2_1052 = (CheckBox) findViewById(R.id.cb_2_1052);
        cb_3_1052 = (CheckBox) findViewById(R.id.cb_3_1052);
        tv_1 = (TextView) findViewById(R.id.tv_1);
        tv_2 = (TextView) findViewById(R.id.tv_2);
        tv_3 = (TextView) findViewById(R.id.tv_3);
        cb_a1_1057 = (CheckBox) findViewById(R.id.cb_a1_1057);
        cb_a2_1057 = (CheckBox) findViewById(R.id.cb_a2_1057);
        cb_a3_1057 = (CheckBox) findViewById(R.id.cb_a3_1057);
        cb_a4_1057 = (CheckBox) findViewById(R.id.cb_a4_1057);
        tv_a1 = (TextView) findViewById(R.id.tv_a1);
        tv_a2 = (TextView) findViewById(R.id.tv_a2);
        tv_a3 = (TextView) findViewById(R.id.tv_a3);
        tv_a4 = (TextView) findViewById(R.id.tv_a4);
        cb_b1_1057 = (CheckBox) findViewById(R.id.cb_b1_1057);
        cb_b2_1057 = (CheckBox) findViewById(R.id.cb_b2_1057);
        cb_b3_1057 = (CheckBox) findViewById(R.id.cb_b3_1057);
        tv_b1_1057 = (TextView) findViewById(R.id.tv_b1_1057);
        tv_b2_1057 = (TextView) findViewById(R.id.tv_b2_1057);
        tv_b3_1057 = (TextView) findViewById(R.id.tv_b3_1057);

        btn_hongyuan_1052 = (Button) findViewById(R.id.btn_hongyuan_1052);
        btn_xuanze1_1057 = (Button) findViewById(R.id.btn_xuanze1_1057);

        no_mess = (RelativeLayout) findViewById(R.id.no_mess);
        ll_tianyi = (LinearLayout) findViewById(R.id.ll_tianyi);
        ll_qingdaobg = (LinearLayout) findViewById(R.id.ll_qingdaobg);
        swipeLayout = (UD_RefreshLayout) findViewById(R.id.swipe_container);
        listView = (ListView) findViewById(R.id.list);
        // setListener registers the same listener again, which just replaces it with itself.
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);

        tb_ddlx = (ToggleButton) findViewById(R.id.tb_ddlx);
        tb_ddzt = (ToggleButton) findViewById(R.id.tb_ddzt);
        tb_ddzt3 = (ToggleButton) findViewById(R.id.tb_ddzt3);
        tb_ddzt4 = (ToggleButton) findViewById(R.id.tb_ddzt4);

        tb_ddlx.setTextColor(0xff000000);
        tb_ddzt.setTextColor(0xff000000);
        tb_ddzt3.setTextColor(0xff000000);
        tb_ddzt4.setTextColor(0xff000000);

        iv_sanjiao1 = (ImageView) findViewById(R.id.iv_sanjiao1);
        iv_sanjiao2 = (ImageView) findViewById(R.id.iv_sanjiao2);
        iv_sanjiao3 = (ImageView) findViewById(R.id.iv_sanjiao3);
        iv_sanjiao4 = (ImageView) findViewById(R.id.iv_sanjiao4);
        ll_top_layout = (LinearLayout) findViewById(R.id.ll_top_layout);
        ll_top_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPressBack();
            }
        });

        // Starts the location chooser with request code 100, but only when a network is reported.
        choose_add = (RelativeLayout) findViewById(R.id.rl_choose_add);
        choose_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (zhangZhen.sugar_getAPNType(ChouJiang_Activity.this) != -1) {
                    Intent intent = new Intent();
                    intent.setClass(ChouJiang_Activity.this, YH_WeiZhi_XuanZe_Activity.class);
                    startActivityForResult(intent, 100);
                    SugarConfig.animEntity anim = SugarConfig.getAnim(0);
                    overridePendingTransition(anim.getOne(), anim.getTwo());
                } else {
                    zSugar.toast(ChouJiang_Activity.this, getResources().getString(R.string.z_internet_error));
                }
            }
        });
        // Finishes the activity with the same back transition (anim 1) as the title arrow.
        iv_sousuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SugarConfig.animEntity anim = SugarConfig.getAnim(1);
                overridePendingTransition(anim.getOne(), anim.getTwo());
            }
        });
        // Tapping the cuisine or discount overlay closes it and resets the tabs through haha1,
        // with no reload. Choices there take effect only when a row or option is tapped.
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
        // Tapping outside the room panel cancels it. The room adapter goes back to baofanghc, and
        // each checkbox returns to the state saved when the tab was clicked. setChecked fires
        // OnCheckedChangeListener whenever the state actually changes, so tiaozheng and ff_cb_39
        // run again and the ID strings follow the restored boxes.
        ll_ppc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_ppc.setVisibility(View.GONE);
                baoFang_adapter_confirm.setLb(baofanghc);
                baoFang_adapter_confirm.notifyDataSetChanged();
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
                line3_3.setChecked(v2_3);
                haha1();
            }
        });
        // Cancels the fourth panel in the same way. Restoring the boxes runs shaixuan and
        // shaixuan1, so scb2 and scb3 match the saved states again before haha1 resets the tabs.
        ll_ppd.setOnClickListener(new View.OnClickListener() {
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
                haha1();
            }
        });
        // Confirms the room panel. The ID TextViews already hold the choices through the checkbox
        // listeners, so closing the panel and calling haha is enough to refetch page 1 with them.
        btn_hongyuan_1052.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_ppc.setVisibility(View.GONE);
                tv_baofangDaXiao_ID_1052.setText(tv_baofangDaXiao_ID_1052.getText().toString());
                haha();

            }
        });
        // Confirms the fourth panel the same way. getDingdanMapa reads tese and pay_type from
        // their TextViews during the refetch.
        btn_xuanze1_1057.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_ppd.setVisibility(View.GONE);
                haha();
            }
        });
        // The empty lists are bound now and filled in place by LoadTask_Tiaojian, whose
        // onPostExecute rebinds them and notifies the adapters.
        caixi = new ArrayList<>();
        caiXi_adapter = new CaiXi_Adapter(this);
        caiXi_adapter.setLb(caixi);
        lv_ppa_1042.setAdapter(caiXi_adapter);
        // The room adapter starts on baofang. The outside-tap handler of ll_ppc switches it to
        // baofanghc.
        baofang = new ArrayList<>();
        baofanghc = new ArrayList<>();
        baoFang_adapter_confirm = new BaoFang_Adapter(this);
        baoFang_adapter_confirm.setLb(baofang);
        shangdianji();
    }

    /**
     * Closes every tab, starts a page-1 fetch with the current filters, and restores the tab texts
     * that the setChecked calls just reset.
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
        new LoadTask_SecondPage_2().execute(LOAD_FIRST);
        titleDate();
    }

    /**
     * Performs the same tab reset as haha but without a fetch. It is used when a panel is
     * dismissed without confirming.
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

    /**
     * Keeps in scb2 the ids of the checked boxes, in the order they were checked, each followed by
     * "_". tv_shaixuantest_ID_1057 shows that string without the last underscore, or "-1" when
     * nothing is checked. Example: checking "3" then "5" gives scb2 "3_5_" and the text "3_5".
     * Unchecking "3" leaves "5_" and the text "5". Unchecking "5" as well gives "" and "-1".
     */
    private void shaixuan(String id, boolean ichk) {
        if (ichk) {
            //chk
            scb2 += id + "_";
        } else {
            //uncheck
            scb2 = scb2.replace(id + "_", "");
        }
        if (scb2.length() == 0) {
            tv_shaixuantest_ID_1057.setText("-1");
        } else {
            tv_shaixuantest_ID_1057.setText(scb2.substring(0, scb2.length() - 1));
        }
    }

    /**
     * Does the same bookkeeping as shaixuan on scb3, shown in tv_shaixuanzhifu_ID_1057 and sent as
     * pay_type.
     */
    private void shaixuan1(String id, boolean ichk) {
        if (ichk) {
            //chk
            scb3 += id + "_";
        } else {
            //uncheck
            scb3 = scb3.replace(id + "_", "");
        }
        if (scb3.length() == 0) {
            tv_shaixuanzhifu_ID_1057.setText("-1");
        } else {
            tv_shaixuanzhifu_ID_1057.setText(scb3.substring(0, scb3.length() - 1));
        }
    }

    /**
     * Does the same bookkeeping as shaixuan on scb1, shown in tv_baofangtese_ID_1052 and sent as
     * room_type.
     */
    private void tiaozheng(String id, boolean ichk) {
        if (ichk) {
            //chk
            scb1 += id + "_";
        } else {
            //uncheck
            scb1 = scb1.replace(id + "_", "");
        }
        if (scb1.length() == 0) {
            tv_baofangtese_ID_1052.setText("-1");
        } else {
            tv_baofangtese_ID_1052.setText(scb1.substring(0, scb1.length() - 1));
        }
    }

    /**
     * Does the same bookkeeping as shaixuan on cb_39 for the eleven line checkboxes, shown in
     * tv_baofangDaXiao_ID_1052 and sent as room_people_id.
     */
    private void ff_cb_39(String id, boolean ichk) {
        if (ichk) {
            //chk
            cb_39 += id + "_";
        } else {
            //uncheck
            cb_39 = cb_39.replace(id + "_", "");
        }
        if (cb_39.length() == 0) {
            tv_baofangDaXiao_ID_1052.setText("-1");
        } else {
            tv_baofangDaXiao_ID_1052.setText(cb_39.substring(0, cb_39.length() - 1));
        }
    }

    //弹出框点击菜系
    private void shangdianji() {
        // Each checkbox passes the text of its paired TextView as its id, so the ids come from
        // that text rather than from code. The b boxes feed shaixuan1, the a boxes feed shaixuan,
        // cb_1 to cb_3 feed tiaozheng, and the line boxes feed ff_cb_39.
        cb_b1_1057.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                shaixuan1(tv_b1_1057.getText().toString(), isChecked);
            }
        });
        cb_b2_1057.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                shaixuan1(tv_b2_1057.getText().toString(), isChecked);
            }
        });
        cb_b3_1057.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                shaixuan1(tv_b3_1057.getText().toString(), isChecked);
            }
        });
        cb_a1_1057.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                shaixuan(tv_a1.getText().toString(), isChecked);
            }
        });
        cb_a2_1057.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                shaixuan(tv_a2.getText().toString(), isChecked);
            }
        });
        cb_a3_1057.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                shaixuan(tv_a3.getText().toString(), isChecked);
            }
        });
        cb_a4_1057.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                shaixuan(tv_a4.getText().toString(), isChecked);
            }
        });
        cb_1_1052.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                tiaozheng(tv_1.getText().toString(), isChecked);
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
        // Boxes are paired with TextViews by field, not in number order: line1_4 reads tv_43,
        // line2_1 reads tv_44, line2_3 reads tv_42, line3_2 reads tv_60 and line3_3 reads tv_108.
        line1_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ff_cb_39(tv_39.getText().toString(), isChecked);
            }
        });
        line1_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ff_cb_39(tv_40.getText().toString(), isChecked);
            }
        });
        line1_3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ff_cb_39(tv_41.getText().toString(), isChecked);
            }
        });
        line1_4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ff_cb_39(tv_43.getText().toString(), isChecked);
            }
        });
        line2_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ff_cb_39(tv_44.getText().toString(), isChecked);
            }
        });
        line2_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ff_cb_39(tv_45.getText().toString(), isChecked);
            }
        });
        line2_3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ff_cb_39(tv_42.getText().toString(), isChecked);
            }
        });
        line2_4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ff_cb_39(tv_71.getText().toString(), isChecked);
            }
        });
        line3_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ff_cb_39(tv_70.getText().toString(), isChecked);
            }
        });
        line3_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ff_cb_39(tv_60.getText().toString(), isChecked);
            }
        });
        line3_3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ff_cb_39(tv_108.getText().toString(), isChecked);
            }
        });
        // Gives only the tapped cuisine row flag 1 and every other row 0. It stores the row's id
        // in tv_caixi_ID_1042, which is sent as dishes_type, then sets the tab label and refetches
        // page 1.
        lv_ppa_1042.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < caixi.size(); i++) {
                    Brick b = caixi.get(i);
                    if (i == position) {
                        b.setFlag(1);
                        tv_caixi_ID_1042.setText(b.getId());
                        // A title longer than four characters is cut to four characters plus a
                        // dot, so a six-character title becomes its first four characters followed
                        // by ".". A title of four or fewer characters is kept whole.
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
        // Each discount option writes "-1", "dish", "wine" or "other" into tv_youhui_ID_1044,
        // which is sent as discount. It also copies the option text into strb for the tab label,
        // highlights the option with tongxue and refetches page 1.
        tv_namea_1044.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_ppb.setVisibility(View.GONE);
                tv_youhui_ID_1044.setText("-1");
                strb = tv_namea_1044.getText().toString();
                tongxue(1);
                haha();


            }
        });
        tv_nameb_1044.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_ppb.setVisibility(View.GONE);
                tv_youhui_ID_1044.setText("dish");
                strb = tv_nameb_1044.getText().toString();
                tongxue(2);
                haha();

            }
        });
        tv_namec_1044.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_ppb.setVisibility(View.GONE);
                tv_youhui_ID_1044.setText("wine");
                strb = tv_namec_1044.getText().toString();
                tongxue(3);
                haha();

            }
        });
        tv_named_1044.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_ppb.setVisibility(View.GONE);
                tv_youhui_ID_1044.setText("other");
                strb = tv_named_1044.getText().toString();
                tongxue(4);
                haha();
            }
        });
    }

    /**
     * Colors option ig #feb71d and the other three black. Any value outside 1 to 4 leaves all four
     * black.
     */
    private void tongxue(int ig) {
        tv_namea_1044.setTextColor(ig == 1 ? Color.parseColor("#feb71d") : 0xff000000);
        tv_nameb_1044.setTextColor(ig == 2 ? Color.parseColor("#feb71d") : 0xff000000);
        tv_namec_1044.setTextColor(ig == 3 ? Color.parseColor("#feb71d") : 0xff000000);
        tv_named_1044.setTextColor(ig == 4 ? Color.parseColor("#feb71d") : 0xff000000);
    }

    /**
     * Shows only panel ya (1 to 4) and hides the rest. 0, or any other value, hides all four.
     */
    private void yi(int ya) {
        ll_ppa.setVisibility(ya == 1 ? View.VISIBLE : View.GONE);
        ll_ppb.setVisibility(ya == 2 ? View.VISIBLE : View.GONE);
        ll_ppc.setVisibility(ya == 3 ? View.VISIBLE : View.GONE);
        ll_ppd.setVisibility(ya == 4 ? View.VISIBLE : View.GONE);
    }

    /**
     * Always false; houtui takes false as the cue to finish with the back transition.
     */
    public boolean onPressBack() {
        return false;
    }

    /**
     * Load-more waits 1000 ms on the main thread before fetching the page held in currentPage. The
     * loading spinner is stopped by onPostExecute.
     */
    @Override
    public void onLoad() {
        swipeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                new LoadTask_SecondPage_2().execute(LOAD_DOWN);
            }
        }, 1000);
    }

    /**
     * Pull-down refresh uses the same 1000 ms delay. LOAD_UP restarts from page 1, and its
     * onPostExecute stops the spinner and scrolls to the top.
     */
    @Override
    public void onRefresh() {
        swipeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                new LoadTask_SecondPage_2().execute(LOAD_UP);
            }
        }, 1000);
    }

    /**
     * Builds the POST body for one page. The coordinates are read fresh from preferences, but
     * become "x" and "y" when the activity's jingdu or weidu hold the 4.9E-324 value or a
     * placeholder, or when coarse location permission is not granted. The six filter values are
     * whatever text their ID TextViews hold at call time. If an exception is thrown part-way, the
     * entries added before it are still returned.
     */
    public Map<String, String> getDingdanMapa(int currentPage) {
        GuardServer gs = new GuardServerImpl();
        Map<String, String> params = new HashMap<String, String>();
        strlocationjingdu = zhangZhen.sugar_getSharedPreferences(this, "location", 0);
        strlocationweidu = zhangZhen.sugar_getSharedPreferences(this, "location", 1);
        if (jingdu.equals("4.9E-324") || weidu.equals("4.9E-324") || jingdu.equals("x") || weidu.equals("y")) {
            strlocationjingdu = "x";
            strlocationweidu = "y";
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            strlocationjingdu = "x";
            strlocationweidu = "y";
        }
        try {
            params.put("jwtstr", gs.getJwt(this));
            params.put("dishes_type", tv_caixi_ID_1042.getText().toString());
            params.put("discount", tv_youhui_ID_1044.getText().toString());
            params.put("room_people_id", tv_baofangDaXiao_ID_1052.getText().toString());
            params.put("room_type", tv_baofangtese_ID_1052.getText().toString());
            params.put("tese", tv_shaixuantest_ID_1057.getText().toString());
            params.put("pay_type", tv_shaixuanzhifu_ID_1057.getText().toString());
            params.put("pageindex", String.valueOf(currentPage));
            params.put("x", strlocationjingdu);
            params.put("y", strlocationweidu);
            params.put("business_dist_id", str);
            // webuser_id is added only when sourceConfig.Fz_yhID is false.
            if (!sourceConfig.Fz_yhID) {
                params.put("webuser_id", Get_User_Id_Name.get_User_ID(this));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Loads the panel options from two asset files. The "fenlei" array fills caixi, and the
     * "baofang" array fills both baofang and baofanghc. Each entry becomes a new Brick with name
     * as title and id as id.
     */
    class LoadTask_Tiaojian extends AsyncTask<Integer, Void, Integer> {
        @Override
        protected Integer doInBackground(Integer... params) {
            String json = "", jsonbaofang = "";
            // All three lists are emptied first, so running the task again replaces the options
            // rather than adding duplicates.
            caixi.clear();
            baofang.clear();
            baofanghc.clear();
            try {
                json = zhangZhen.get_Assets(ChouJiang_Activity.this, "json_caixi");
                jsonbaofang = zhangZhen.get_Assets(ChouJiang_Activity.this, "json_baofang2");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                zhangZhen.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
                    @Override
                    public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                        JSONArray j = jsonObject.getJSONArray("fenlei");
                        for (int i = 0; i < j.length(); i++) {
                            Brick b1 = new Brick();
                            // The first option of each array starts selected.
                            if (i == 0) {
                                b1.setFlag(1);
                            } else {
                                b1.setFlag(0);
                            }
                            JSONObject s = j.getJSONObject(i);
                            b1.setTitle(s.getString("name"));
                            b1.setId(s.getString("id"));
                            caixi.add(b1);
                        }
                    }
                });
                zhangZhen.sugar_getJson_ONE(jsonbaofang, new ZhangZhen_.sugar_JsonCallback() {
                    @Override
                    public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                        JSONArray j = jsonObject.getJSONArray("baofang");
                        for (int i = 0; i < j.length(); i++) {
                            Brick b1 = new Brick();
                            if (i == 0) {
                                b1.setFlag(1);
                            } else {
                                b1.setFlag(0);
                            }
                            JSONObject s = j.getJSONObject(i);
                            b1.setTitle(s.getString("name"));
                            b1.setId(s.getString("id"));
                            baofang.add(b1);
                            // The same Brick goes into both lists, so a flag set through one list
                            // is seen through the other.
                            baofanghc.add(b1);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }

        /**
         * Runs on the main thread once the lists are filled, rebinding the adapters to the same
         * list objects and notifying them.
         */
        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            caiXi_adapter.setLb(caixi);
            caiXi_adapter.notifyDataSetChanged();
            baoFang_adapter_confirm.setLb(baofang);
            baoFang_adapter_confirm.notifyDataSetChanged();
        }
    }

    /**
     * Fetches one page of the list on a background thread. The Integer argument is the mode. The
     * result is that mode on success, -1 when the request or parsing throws, and -2 when
     * sugar_getAPNType reports no network. The parsed page waits in loaded for onPostExecute,
     * which is where list and the adapter are changed.
     */
    class LoadTask_SecondPage_2 extends AsyncTask<Integer, Void, Integer> {
        private List<Brick> loaded;

        @Override
        protected Integer doInBackground(Integer... params) {
            int i = -1;
            // Uses the same cache name pattern as first(), with sourceConfig.fandian_list_hc in
            // place of "{0}".
            String file_name = sourceConfig.json_file.replace("{0}", sourceConfig.fandian_list_hc);
            if (zhangZhen.sugar_getAPNType(ChouJiang_Activity.this) != -1) {
                try {
                    String json;
                    switch (params[0]) {
                        // Refresh restarts at page 1, posts the request, moves currentPage to 2
                        // and writes the response to the cache file when it held entries.
                        case LOAD_UP:
                            currentPage = 1;
                            json = zhangZhen.sugar_HttpPost1(sourceConfig.URLAll_User + sourceConfig.fandian_tj_list_cj, getDingdanMapa(currentPage));
                            currentPage++;
                            loaded = williamServer.getjson_dingdan(json, ChouJiang_Activity.this);
                            // An empty page is not written, so the cache keeps the last non-empty
                            // response.
                            if (loaded.size() != 0) {
                                zhangZhen.sugar_inputfile(json, sourceConfig.PATH1 + sourceConfig.cache + file_name);
                            }
                            i = LOAD_UP;
                            break;
                        case LOAD_DOWN:
                            // Load-more asks for currentPage; onPostExecute appends it to list.
                            // currentPage moves on only once the answer is parsed.
                            json = zhangZhen.sugar_HttpPost1(sourceConfig.URLAll_User + sourceConfig.fandian_tj_list_cj, getDingdanMapa(currentPage));
                            loaded = williamServer.getjson_dingdan(json, ChouJiang_Activity.this);
                            currentPage++;
                            i = LOAD_DOWN;
                            break;
                        // Makes the same request as LOAD_UP. The two modes differ only in
                        // onPostExecute, where LOAD_FIRST neither stops the refresh spinner nor
                        // scrolls.
                        case LOAD_FIRST:
                            currentPage = 1;
                            json = zhangZhen.sugar_HttpPost1(sourceConfig.URLAll_User + sourceConfig.fandian_tj_list_cj, getDingdanMapa(currentPage));
                            loaded = williamServer.getjson_dingdan(json, ChouJiang_Activity.this);
                            currentPage++;
                            if (loaded.size() != 0) {
                                zhangZhen.sugar_inputfile(json, sourceConfig.PATH1 + sourceConfig.cache + file_name);
                            }
                            i = LOAD_FIRST;
                            break;
                    }

                } catch (Exception e) {
                    // After an exception, i stays -1. If LOAD_UP or LOAD_FIRST already reset
                    // currentPage to 1, it stays at 1.
                    e.printStackTrace();
                }

            } else {
                i = -2;
            }
            return i;
        }

        @Override
        protected void onPostExecute(Integer flag) {
            // For -2 and -1 the refresh and load-more spinners are stopped, with a toast when
            // there is no network.
            switch (flag) {
                case -2:
                    swipeLayout.setRefreshing(false);
                    swipeLayout.setLoading(false);
                    zSugar.toast(ChouJiang_Activity.this, getResources().getString(R.string.z_internet_error));
                    break;
                case -1:
                    swipeLayout.setRefreshing(false);
                    swipeLayout.setLoading(false);
                    break;
                // Replaces the list. An empty page shows no_mess and hides ll_qingdaobg; a
                // non-empty page does the reverse.
                case LOAD_FIRST:
                    list = loaded;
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
                // Does the same as LOAD_FIRST, then stops the pull-down spinner and scrolls back
                // to the first row.
                case LOAD_UP:
                    list = loaded;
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
                    listView.setSelection(0);
                    zSugar.log("下滑");
                    break;
                // Appends the page to the current list, so list must not be null. first() sets it
                // before any load-more can run. An empty page leaves the list unchanged.
                case LOAD_DOWN:
                    list.addAll(loaded);
                    list_adapter.setdata(list);
                    list_adapter.notifyDataSetChanged();
                    swipeLayout.setLoading(false);
                    zSugar.log("上滑");
                    break;
            }
        }
    }


    /**
     * BaseAdapter over lb, the Brick list handed in through setdata (setLb does the same).
     * getCount reads lb directly, so the list must be set before the adapter is attached, which
     * first() does.
     */
    public class Meishi_Adapter_nb extends BaseAdapter {
        public Context context;
        public LayoutInflater layoutInflater;
        public List<Brick> lb;

        ZhangZhen_ zhangZhen = new ZhangZhen_Impl();
        /**
         * A single holder field is reused by every getView call. It only carries the current row's
         * holder within that call.
         */
        ViewHolder holder = null;

        public Meishi_Adapter_nb(Context context) {
            this.context = context;
            this.layoutInflater = LayoutInflater.from(context);
        }

        public void setdata(List<Brick> list) {
            lb = list;
        }

        public void setLb(List<Brick> lb) {
            this.lb = lb;
        }

        @Override
        public int getCount() {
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

        /**
         * Reuses convertView when one is given, keeping its child views in the ViewHolder stored
         * as its tag, so findViewById runs only when a row is first inflated. Every field and
         * visibility is set again on each call, because a recycled row may still show the previous
         * Brick's state.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final Brick brick = lb.get(position);
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.listitem_meishi_map, null);
                holder.tv_meishi_dian_name = ((TextView) convertView.findViewById(R.id.meishi_dian_name));
                holder.tv_xinfen_youhui = ((TextView) convertView.findViewById(R.id.xinfen_youhui));
                holder.tv_guanzhu_song = ((TextView) convertView.findViewById(R.id.guanzhu_song));
                holder.tv_hui_tv = ((TextView) convertView.findViewById(R.id.hui_tv));
                holder.tv_jiuhui_tv = ((TextView) convertView.findViewById(R.id.jiuhui_tv));
                holder.tv_caihui_tv = ((TextView) convertView.findViewById(R.id.caihui_tv));
                holder.meishi_dian_pic = ((ImageView) convertView.findViewById(R.id.meishi_dian_pic));
                holder.rl_one = ((RelativeLayout) convertView.findViewById(R.id.rl_one));
                holder.rl_two = ((RelativeLayout) convertView.findViewById(R.id.rl_two));
                holder.rl_three = ((RelativeLayout) convertView.findViewById(R.id.rl_three));
                holder.tv_id = ((TextView) convertView.findViewById(R.id.tv_id));
                holder.meishi_distance = ((TextView) convertView.findViewById(R.id.meishi_distance));
                holder.meishi_shangquan = ((TextView) convertView.findViewById(R.id.meishi_shangquan));
                holder.is_liansuo_pic = ((TextView) convertView.findViewById(R.id.is_liansuo_pic));
                holder.other_liansuo = ((TextView) convertView.findViewById(R.id.other_liansuo));
                holder.iv_is_zdj = ((ImageView) convertView.findViewById(R.id.iv_is_zdj));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (brick.isB_bbbb()) {
                holder.iv_is_zdj.setVisibility(View.VISIBLE);
            } else {
                holder.iv_is_zdj.setVisibility(View.GONE);
            }
            holder.tv_meishi_dian_name.setText(brick.getTitle());//标题
            holder.tv_xinfen_youhui.setText(brick.getB_bfid());
            holder.tv_jiuhui_tv.setText(brick.getWine_discount());
            holder.tv_guanzhu_song.setText(brick.getCoupons_content());
            holder.tv_caihui_tv.setText(brick.getDishes_discount());
            holder.meishi_distance.setText(brick.getB_gx_url());//距离
            holder.meishi_shangquan.setText(brick.getImage1());//商圈
            // A db_flag of "1" shows is_liansuo_pic and other_liansuo, and makes other_liansuo
            // open FanDianListActivity2 for this Brick's id with district_id "-1". The listener is
            // set again on each bind, so a recycled row points at its current Brick.
            if (brick.getDb_flag().equals("1")) {
                holder.is_liansuo_pic.setVisibility(View.VISIBLE);
                holder.other_liansuo.setVisibility(View.VISIBLE);
                holder.other_liansuo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(ChouJiang_Activity.this, FanDianListActivity2.class);
                        intent.putExtra("fd_id", brick.getId());
                        intent.putExtra("district_id", "-1");
                        startActivity(intent);
                        SugarConfig.animEntity anim = SugarConfig.getAnim(0);
                        overridePendingTransition(anim.getOne(), anim.getTwo());
                    }
                });
            } else {
                holder.is_liansuo_pic.setVisibility(View.GONE);
                holder.other_liansuo.setVisibility(View.GONE);
            }
            //图片
            String picUrL = sourceConfig.URLPicRoot + "/" + brick.getImage2() + sourceConfig.tpfbl;
            // The picture URL is sourceConfig.URLPicRoot, then "/", then the Brick's image2, then
            // the sourceConfig.tpfbl suffix. n_logo is passed for both placeholder arguments.
            zSugar.loadImage(picUrL, holder.meishi_dian_pic, R.drawable.n_logo, R.drawable.n_logo, 250, 248);
            //点击跳转参数
            holder.tv_id.setText(brick.getId());//id
            // rl_one appears only when image4 has text, and then shows that text. rl_two and
            // rl_three only switch visibility here; their texts were set above from the wine and
            // dishes discounts.
            if (brick.getImage4().length() == 0) {
                holder.rl_one.setVisibility(View.GONE);
            } else {
                holder.rl_one.setVisibility(View.VISIBLE);
                holder.tv_hui_tv.setText(brick.getImage4());
            }
            if (brick.getWine_discount().length() == 0) {
                holder.rl_two.setVisibility(View.GONE);
            } else {
                holder.rl_two.setVisibility(View.VISIBLE);
            }
            if (brick.getDishes_discount().length() == 0) {
                holder.rl_three.setVisibility(View.GONE);
            } else {
                holder.rl_three.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        /**
         * POST body for the guanzhu request of LoadTask_SecondPage: the JWT, the Brick id as
         * restaurant_id, and the user id.
         */
        public Map<String, String> getDingdanMap(String fdid) {
            GuardServer gs = new GuardServerImpl();
            Map<String, String> params = new HashMap<String, String>();
            try {
                params.put("jwtstr", gs.getJwt(context));
                params.put("restaurant_id", fdid);
                params.put("webuser_id", Get_User_Id_Name.get_User_ID(ChouJiang_Activity.this));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return params;
        }

        /**
         * Fetches one row's concern value from the server and writes it into that row's Brick. si
         * is the row index. The request reads lb.get(si) in the background, and the result is
         * stored in list.get(si), which is the same list when it was handed over through
         * setdata(list).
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
            protected Integer doInBackground(Integer... params) {
                // With no network, or on any failure, concern keeps its starting value 0, so 0 is
                // stored.
                if (zhangZhen.sugar_getAPNType(context) != -1) {
                    try {
                        Brick brick = lb.get(si);
                        String json = zhangZhen.sugar_HttpPost1(sourceConfig.URLAll_User + sourceConfig.guanzhu, getDingdanMap(brick.getId()));
                        zhangZhen.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
                            @Override
                            public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                                // data holds a JSON object encoded as a string, so it is parsed a
                                // second time. A missing concern key is ignored.
                                String data = jsonObject.getString("data");
                                JSONTokener jsonTokener1 = new JSONTokener(data);
                                JSONObject jsonObject1 = (JSONObject) jsonTokener1.nextValue();
                                try {
                                    concern = jsonObject1.getInt("concern");
                                } catch (Exception e) {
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
                // The int is stored as a string in image3; for example, a concern of 1 becomes
                // "1". The row is then redrawn through notifyDataSetChanged.
                Brick b = list.get(si);
                b.setImage3(integer + "");
                list.set(si, b);
                list_adapter.setdata(list);
                list_adapter.notifyDataSetChanged();
            }
        }

        /**
         * Child views of one row, cached as that row's tag.
         */
        private class ViewHolder {
            public TextView meishi_shangquan;
            public TextView meishi_distance;
            public TextView tv_guanzhu_song;
            public TextView tv_hui_tv;
            public TextView tv_id;
            public TextView tv_meishi_dian_name;
            public TextView tv_caihui_tv;
            public TextView tv_jiuhui_tv;
            public TextView tv_xinfen_youhui;
            public ImageView meishi_dian_pic;
            public RelativeLayout rl_one;
            public RelativeLayout rl_two;
            public RelativeLayout rl_three;
            public TextView is_liansuo_pic, other_liansuo;
            public ImageView iv_is_zdj;
        }
    }

    /**
     * Resolves the current coordinates through the XuanZe_location endpoint. doInBackground posts
     * longitude, latitude and the JWT, and returns the parsed Brick, or null if anything throws.
     * onPostExecute shows the result in tv_add and then always starts the first list fetch.
     */
    public class LoadTask_DingWei extends AsyncTask<String, Void, Brick> {

        @Override
        protected Brick doInBackground(String... p) {
            String url = sourceConfig.URLAll_User + sourceConfig.XuanZe_location;
            Brick brick = null;
            try {
                GuardServer gs = new GuardServerImpl();
                Map<String, String> map = new HashMap<String, String>();
                map.put("longitude", jingdu);
                map.put("latitude", weidu);
                map.put("jwtstr", gs.getJwt(ChouJiang_Activity.this));
                zSugar.log(gs.getJwt(ChouJiang_Activity.this));
                String json = zhangZhen.sugar_HttpPost1(url, map);
                brick = gs.wql_json_xuanze_location(json, ChouJiang_Activity.this);
                zSugar.log(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return brick;
        }

        @Override
        protected void onPostExecute(Brick brick) {
            super.onPostExecute(brick);
            try {
                // A null Brick throws here, and the catch sets str back to "-1". The fetch below
                // runs either way.
                String StrsqID = brick.getImg_path();
                List<String> l = new ArrayList<>();
                l.add(StrsqID);
                tv_add.setText("(附近)" + brick.getImg_desc());
            } catch (Exception e) {
                str = "-1";
            }
            new LoadTask_SecondPage_2().execute(LOAD_FIRST);
        }
    }

    public class Monkey implements BDLocationListener {
        /**
         * Receives a fix requested in XuanZe_Location. run decides what to load with the new
         * position. The fix is then saved to the "location" preferences in the order longitude,
         * latitude, province, city, which matches indexes 0 and 1 read elsewhere.
         */
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // A null location is ignored and nothing is loaded.
            if (bdLocation != null) {
                try {
                    String StrJingDu = String.valueOf(bdLocation.getLongitude());
                    String StrWeiDu = String.valueOf(bdLocation.getLatitude());
                    String StrSheng = String.valueOf(bdLocation.getProvince());
                    String StrShi = String.valueOf(bdLocation.getCity());
                    List<String> l = new ArrayList<>();
                    l.add(StrJingDu);
                    l.add(StrWeiDu);
                    l.add(StrSheng);
                    l.add(StrShi);
                    run(StrJingDu, StrWeiDu, bdLocation);
                    String ss = zhangZhen.sugar_getSharedPreferences(ChouJiang_Activity.this, "location", 0);
                    // Decides whether to save the fix. A fix equal to the stored longitude, or
                    // equal to the 4.9E-324 value, is saved only when nothing is stored yet; any
                    // other new longitude replaces the stored one. For example, with "120.1"
                    // stored, a new "120.3" is written, but a 4.9E-324 fix leaves "120.1" in
                    // place.
                    if (ss.equals(StrJingDu) || StrJingDu.equals("4.9E-324")) {
                        if (ss.equals("")) {
                            zhangZhen.sugar_setSharedPreferencesEditor(ChouJiang_Activity.this, "location", l);
                        }
                    } else {
                        zhangZhen.sugar_setSharedPreferencesEditor(ChouJiang_Activity.this, "location", l);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        /**
         * Puts the fix into jingdu and weidu, falling back to the stored preferences when the
         * longitude is the 4.9E-324 value. If there is still no usable pair, tv_add shows the
         * manual-choice message, the placeholders are set, and the list is fetched without a
         * position. Otherwise LoadTask_DingWei resolves the place first and starts the fetch
         * itself.
         */
        public void run(String StrJingDu, String StrWeiDu, BDLocation bdLocation) {
            jingdu = StrJingDu;
            weidu = StrWeiDu;
            if (jingdu.equals("4.9E-324")) {
                jingdu = zhangZhen.sugar_getSharedPreferences(ChouJiang_Activity.this, "location", 0);
                weidu = zhangZhen.sugar_getSharedPreferences(ChouJiang_Activity.this, "location", 1);
            }
            if (jingdu.equals("4.9E-324") || weidu.equals("4.9E-324") || jingdu.equals("x") || weidu.equals("y") || jingdu.equals(("")) || weidu.equals("")) {
                tv_add.setText("无法定位请手动选择");
                jingdu = "x";
                weidu = "y";
                new LoadTask_SecondPage_2().execute(LOAD_FIRST);
            } else {
                try {
                    // Waits up to SugarConfig.timeout ms on the calling thread, as in
                    // XuanZe_Location. A timeout ends only the wait, not the task.
                    new LoadTask_DingWei().execute().get(SugarConfig.timeout, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (TimeoutException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
