/*
 * Shows a paged list of restaurant entries fetched by HTTP POST, narrowed by four dropdown filter
 * panels and by a location area. onCreate binds views and listeners, shows cached rows from
 * first(), resolves a location (through the Monkey callback and LoadTask_DingWei, or straight to a
 * load), and loads the filter options from assets in LoadTask_Tiaojian, whose completion lets
 * canshu apply a preset from the intent's "flag" extra. Each filter choice is written as text into
 * a hidden TextView, and getDingdanMapa reads those texts back as request parameters for
 * LoadTask_SecondPage_2. That task shares currentPage and list with the pull-down refresh and
 * pull-up load callbacks, replacing the list on first loads and refreshes and appending on
 * next-page loads.
 */
package com.jalretor.akte.gaiban_new;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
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
import com.jalretor.akte.bug.Bug_GC;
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
import com.jalretor.akte.love_william.view.ChildListView;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Registered on swipeLayout both as the pull-down refresh listener (onRefresh) and as the pull-up
 * load listener (onLoad); both paths end in LoadTask_SecondPage_2.
 */
public class MSDT_Activity_new extends Activity_Father implements
		SwipeRefreshLayout.OnRefreshListener, UD_RefreshLayout.OnLoadListener {
	/**
	 * Parses list JSON into Brick rows through getjson_dingdan_new, for both the cached file read
	 * in first() and each network page.
	 */
	private WilliamServer williamServer = new WilliamServerImpl();
	private int flag1 = 0;
	private BaoFang_Adapter baoFang_adapter;
	private CheckBox cb_waimai;
	/**
	 * Copy of cb_waimai's checked state, taken when the fourth tab is clicked; a tap on ll_ppd
	 * puts it back.
	 */
	private boolean cb_waimai_;
	/**
	 * Sent as the is_take_out parameter: "1" while cb_waimai is checked, "-1" otherwise.
	 */
	private String is_take_out = "-1";
	private RelativeLayout choose_add;
	private TextView tv_add;
	private ImageView iv_sousuo1;
	private TextView tv_baofangtese_ID_1052;
	private TextView tv_baofangDaXiao_ID_1052;
	private TextView tv_youhui_ID_1044;
	private TextView tv_idd_1044;
	private TextView tv_idc_1044;
	private TextView tv_idb_1044;
	private TextView tv_ida_1044;
	private TextView tv_caixi_ID_1042;
	private TextView tv_named_1044;
	private TextView tv_namec_1044;
	private TextView tv_nameb_1044;
	private TextView tv_namea_1044;
	private ListView lv_ppa_1042;
	private LinearLayout ll_ppd;
	private LinearLayout ll_ppc;
	private LinearLayout ll_ppb;
	private LinearLayout ll_ppa;
	/**
	 * Latitude string, read from slot 1 of the "location" preferences or set by the Monkey
	 * callback; "y" stands for no usable latitude.
	 */
	private String weidu;
	/**
	 * Longitude string, paired with weidu and read from slot 0; "x" stands for no usable
	 * longitude.
	 */
	private String jingdu;
	/**
	 * Per-request copies sent as x and y by getDingdanMapa, which replaces them with "x" and "y"
	 * when the location is unusable or permission is missing.
	 */
	private String strlocationjingdu;
	private String strlocationweidu;
	private String fd_id;

	/**
	 * These only need to differ from each other and from -1 and -2, which LoadTask_SecondPage_2
	 * returns for failure and for no network.
	 */
	private static final int LOAD_FIRST = 0;
	private static final int LOAD_DOWN = 273;
	private static final int LOAD_UP = 272;
	/**
	 * Next page index to request. LOAD_FIRST and LOAD_UP reset it to 1 and leave it at 2; each
	 * successful LOAD_DOWN moves it one further, so after a first load the next two pulls ask for
	 * pages 2 and 3.
	 */
	private int currentPage = 1;

	/**
	 * Helper for preferences, network type, HTTP POST, asset reads and JSON callbacks; the list
	 * adapter keeps its own instance.
	 */
	private ZhangZhen_ sugarApi = new ZhangZhen_Impl();
	private UD_RefreshLayout swipeLayout;

	private ListView listView;

	/**
	 * Backing list of the main adapter; first(), LOAD_FIRST and LOAD_UP replace it, LOAD_DOWN
	 * appends to it, and the follow task writes into it by index.
	 */
	private List<Brick> list;

	/**
	 * Created once in setData; first() and LoadTask_SecondPage_2 swap the list it shows through
	 * setdata.
	 */
	private Meishi_Adapter_nb list_adapter;

	/**
	 * Text behind the room_type parameter; tiaozheng keeps it as the checked labels, each followed
	 * by "_".
	 */
	private String scb1 = "";
	/**
	 * Same scheme for the tese parameter, kept by tiaozheng1 from the cb_a* boxes.
	 */
	private String scb2 = "";
	/**
	 * Same scheme for the pay_type parameter, kept by tiaozheng2 from the cb_b* boxes.
	 */
	private String scb3 = "";
	private CheckBox line1_1;
	private CheckBox line1_2;
	private CheckBox line1_3;
	private CheckBox line1_4;
	private CheckBox line2_1;
	private CheckBox line2_2;
	private CheckBox line2_3;
	private CheckBox line2_4;
	private CheckBox line3_1;
	private CheckBox line3_2;
	private CheckBox line3_3;
	private CheckBox cb_1_1052;
	private CheckBox cb_2_1052;
	private CheckBox cb_3_1052;
	private CheckBox cb_a1_1057;
	private CheckBox cb_a2_1057;
	private CheckBox cb_a3_1057;
	private CheckBox cb_a4_1057;
	private CheckBox cb_b1_1057;
	private CheckBox cb_b2_1057;
	private CheckBox cb_b3_1057;
	private Button btn_hongyuan_1052;
	private Button btn_xuanze1_1057;
	private TextView tv_1;
	private TextView tv_2;
	private TextView tv_3;
	private TextView tv_a1;
	private TextView tv_a2;
	private TextView tv_a3;
	private TextView tv_a4;
	private TextView tv_b1_1057;
	private TextView tv_b2_1057;
	private TextView tv_b3_1057;
	/**
	 * Same scheme for the room_people_id parameter, kept by ff_cb_39 from the line1_*, line2_* and
	 * line3_* boxes.
	 */
	private String cb_39 = "";
	/**
	 * Shown instead of ll_qingdaobg when a first load or a refresh returns no rows.
	 */
	private RelativeLayout no_mess;
	/**
	 * Overlay shown by first() and hidden again after sourceConfig.lsttime milliseconds.
	 */
	private LinearLayout ll_tianyi;
	private LinearLayout ll_qingdaobg;
	private TextView tv_shaixuanzhifu_ID_1057;
	private TextView tv_shaixuantest_ID_1057;
	private TextView tv_39;
	private TextView tv_40;
	private TextView tv_41;
	private TextView tv_43;
	private TextView tv_44;
	private TextView tv_45;
	private TextView tv_42;
	private TextView tv_71;
	private TextView tv_70;
	private TextView tv_60;
	private TextView tv_108;
	private LinearLayout ll_top_layout;

	/**
	 * The four filter tabs; the listeners in duoduo keep at most one checked, and its panel is the
	 * one yi shows.
	 */
	private ToggleButton tb_ddlx;
	private ToggleButton tb_ddzt;
	private ToggleButton tb_ddzt3;
	private ToggleButton tb_ddzt4;

	/**
	 * Snapshot of the cb_*_1052 boxes, taken on each click of tb_ddzt3 and put back when ll_ppc is
	 * tapped, so closing that panel without confirming drops unconfirmed changes.
	 */
	private boolean cb_11;
	private boolean cb_22;
	private boolean cb_33;
	/**
	 * Snapshot of the cb_a* and cb_b* boxes, taken on each click of tb_ddzt4 and put back when
	 * ll_ppd is tapped.
	 */
	private boolean cb_a11;
	private boolean cb_a22;
	private boolean cb_a33;
	private boolean cb_a44;
	private boolean cb_b11;
	private boolean cb_b22;
	private boolean cb_b33;
	/**
	 * Snapshot of the line1_* boxes; v1_* and v2_* hold line2_* and line3_*, all taken and
	 * restored together with cb_11 to cb_33.
	 */
	private boolean v_1;
	private boolean v_2;
	private boolean v_3;
	private boolean v_4;
	private boolean v1_1;
	private boolean v1_2;
	private boolean v1_3;
	private boolean v1_4;
	private boolean v2_1;
	private boolean v2_2;
	private boolean v2_3;

	/**
	 * Options of the first panel, filled from the json_caixi asset; the entry whose flag is 1 is
	 * drawn as selected, and the list object is shared with caiXi_adapter.
	 */
	private List<Brick> caixi;
	private CaiXi_Adapter caiXi_adapter;
	/**
	 * Filled with the same Brick objects as baofanghc by LoadTask_Tiaojian; tapping ll_ppc points
	 * baoFang_adapter back at baofanghc.
	 */
	private ArrayList<Brick> baofang;

	private ImageView iv_sanjiao1;
	private ImageView iv_sanjiao2;
	private ImageView iv_sanjiao3;
	private ImageView iv_sanjiao4;

	/**
	 * Arrow images: SHANG marks the open tab, XIA every closed one.
	 */
	private int SHANG = R.drawable.sanjiao_up;
	private int XIA = R.drawable.sanjiao_down;

	/**
	 * Tab labels written by titleDate; stra and strb change when a cuisine or discount option is
	 * chosen, while strb3 and strb4 are never reassigned in this class.
	 */
	private String stra = "菜系";
	private String strb = "优惠";
	private String strb3 = "包房";
	private String strb4 = "筛选";
	private ImageView iv_sousuo;
	private ArrayList<Brick> baofanghc;
	/**
	 * Preset key from the intent's "flag" extra, turned into simulated clicks by canshu once the
	 * options are loaded.
	 */
	private String flag = "";
	/**
	 * Sent as business_dist_id; "-1" means no area chosen, otherwise it holds the business_id
	 * returned by the area picker.
	 */
	private String str = "-1";
	Intent intent;

	private Context w_Context;

	/**
	 * Open state of a row's discount toggle; it is a field of the activity, so every row's
	 * tv_control reads and flips this one flag.
	 */
	boolean isOpened = false;

	/**
	 * Order matters: init binds every view and wires the checkbox listeners before setData builds
	 * the adapter and first() fills listView, XuanZe_Location writes to tv_add, and duoduo wires
	 * the tabs and then starts LoadTask_Tiaojian, whose completion calls canshu and so relies on
	 * all listeners already being set.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msdt);
		init();
		w_Context = this;
		setData();
		setListener();
		XuanZe_Location();
		titleDate();
		duoduo();
	}

	/**
	 * Applies the preset key by clicking controls in code, so the same listeners that handle user
	 * taps set the hidden fields and trigger the loads. The numbers passed to performItemClick are
	 * row positions in the options read from json_caixi. A key not listed here, such as "8",
	 * leaves every filter as it is.
	 */
	private void canshu(String flag) {
		if (flag.equals("0")) // 火锅
		{
			// The item listener only uses the position, so getChildAt returning null for a row
			// that is not laid out does not change the outcome; the listener marks that option,
			// fills tv_caixi_ID_1042 and reloads through haha.
			lv_ppa_1042.performItemClick(
					lv_ppa_1042.getChildAt(3), 3, lv_ppa_1042.getItemIdAtPosition(3));
			// Assigned after the click, so this fixed label replaces the one the listener derived
			// from the option title.
			stra="火锅";
		} else if (flag.equals("1")) // 烧烤
		{
			lv_ppa_1042.performItemClick(lv_ppa_1042.getChildAt(2), 2, lv_ppa_1042.getItemIdAtPosition(2));
			stra="烧烤";
		} else if (flag.equals("2")) // 炒菜
		{
			lv_ppa_1042.performItemClick(lv_ppa_1042.getChildAt(10), 10, lv_ppa_1042.getItemIdAtPosition(10));
			stra="炒菜";
		} else if (flag.equals("3")) // 铁锅炖
		{
			lv_ppa_1042.performItemClick(lv_ppa_1042.getChildAt(4), 4, lv_ppa_1042.getItemIdAtPosition(4));
			stra="铁锅炖";
		} else if (flag.equals("4")) // 酒
		{
			// Fires tv_namec_1044's listener, which writes "wine" into the discount field and
			// reloads; strb is then overwritten with the fixed label.
			tv_namec_1044.performClick();
			strb="酒水";
		} else if (flag.equals("5"))
		{
			// Each performClick flips one room-size box, and its listener appends or removes that
			// box's label; btn_hongyuan_1052 then closes the panel and reloads with the collected
			// value.
			line1_4.performClick();
			line2_1.performClick();
			line2_2.performClick();
			line2_3.performClick();
			line2_4.performClick();
			line3_2.performClick();
			line3_1.performClick();
			btn_hongyuan_1052.performClick();
		} else if (flag.equals("6"))
		{
			// Checks one screening box through its own listener, then the panel's confirm button
			// reloads.
			cb_a1_1057.performClick();
			btn_xuanze1_1057.performClick();
		} else if (flag.equals("7"))
		{
			cb_b1_1057.performClick();
			btn_xuanze1_1057.performClick();
		} else if (flag.equals("9")) // 清真
		{
			lv_ppa_1042.performItemClick(
					lv_ppa_1042.getChildAt(9), 9, lv_ppa_1042.getItemIdAtPosition(9));
			stra="清真";
		} else if (flag.equals("23")) // 自助
		{
			lv_ppa_1042.performItemClick(
					lv_ppa_1042.getChildAt(23), 23, lv_ppa_1042.getItemIdAtPosition(23));
			stra="自助";
		} else if (flag.equals("22")) // 快餐
		{
			lv_ppa_1042.performItemClick(
					lv_ppa_1042.getChildAt(1), 1, lv_ppa_1042.getItemIdAtPosition(1));
			stra="快餐小吃";
		} else if (flag.equals("44"))
		{
			tv_nameb_1044.performClick();
			strb="菜品";
		} else if (flag.equals("24"))
		{
			cb_a4_1057.performClick();
			btn_xuanze1_1057.performClick();
		}
	}

	private ImageView iv_back;
	private TextView tv_houlianpi;

	/**
	 * Fills the title bar with the given title in white. A back-arrow tap finishes the activity
	 * with exit animation 1 only when onPressBack returns false, which it always does in this
	 * class.
	 */
	@Override
	public void houtui(String title) {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_houlianpi = (TextView) findViewById(R.id.tv_houlianpi);
		tv_houlianpi.setText(title);
		tv_houlianpi.setTextColor(Color.WHITE);
		iv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (!onPressBack()) {
					finish();
					SugarConfig.animEntity w = SugarConfig.getAnim(1);

					overridePendingTransition(w.getOne(), w.getTwo());
				}
			}
		});
	}

	/**
	 * The adapter must exist before first(), which hands it the cached rows and attaches it to
	 * listView.
	 */
	private void setData() {
		list_adapter = new Meishi_Adapter_nb(this);
		first();
	}

	/**
	 * Picks one of three starts. An empty or placeholder stored coordinate (for example a
	 * longitude of "" or "x") asks the application to start locating, with Monkey receiving the
	 * fix. A usable stored coordinate with coarse-location permission resolves the area in
	 * LoadTask_DingWei; without the permission the list loads with no area.
	 */
	private void XuanZe_Location() {
		jingdu = sugarApi.sugar_getSharedPreferences(this, "location", 0);
		weidu = sugarApi.sugar_getSharedPreferences(this, "location", 1);
		if (jingdu.equals("4.9E-324") || weidu.equals("4.9E-324")
				|| jingdu.equals("x") || weidu.equals("y") || jingdu.equals("") || weidu.equals("")) {
			brainApplication.inss.faqidingwei(new Monkey());
		} else {
			if (ContextCompat.checkSelfPermission(this,
					Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
				new LoadTask_DingWei().execute();
			} else {
				tv_add.setText("无法定位请手动选择");
				str = "-1";
				new LoadTask_SecondPage_2().execute(LOAD_FIRST);
			}
		}
	}

	/**
	 * ToggleButton replaces its text with its on or off text whenever its checked state changes,
	 * so callers rewrite the four labels after every change.
	 */
	private void titleDate() {
		tb_ddlx.setText(stra);
		tb_ddzt.setText(strb);
		tb_ddzt3.setText(strb3);
		tb_ddzt4.setText(strb4);
	}

	/**
	 * Makes the four toggles act as one tab group: checking a tab opens its panel through yi and
	 * unchecks the others, unchecking it hides every panel through yi(0), and the arrow beside
	 * each tab follows its state.
	 */
	private void duoduo() {
		iv_sanjiao1.setImageResource(XIA);
		iv_sanjiao2.setImageResource(XIA);
		iv_sanjiao3.setImageResource(XIA);
		iv_sanjiao4.setImageResource(XIA);
		tb_ddlx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				iv_sanjiao2.setImageResource(XIA);
				if (tb_ddlx.isChecked()) {
					iv_sanjiao1.setImageResource(SHANG);
					yi(1);
					tb_ddzt.setChecked(false);
					tb_ddzt3.setChecked(false);
					tb_ddzt4.setChecked(false);
					iv_sanjiao2.setImageResource(XIA);
					iv_sanjiao3.setImageResource(XIA);
					iv_sanjiao4.setImageResource(XIA);
				} else {
					yi(0);
					iv_sanjiao1.setImageResource(XIA);
				}
				titleDate();
			}
		});

		tb_ddzt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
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
			public void onClick(View view) {
				iv_sanjiao1.setImageResource(XIA);
				iv_sanjiao2.setImageResource(XIA);
				iv_sanjiao3.setImageResource(XIA);
				// Taken on every click, opening or closing, so a tap on ll_ppc returns the boxes
				// to how they were when this tab was last clicked.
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
			public void onClick(View view) {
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
				// This snapshot is taken after the branch, again on both opening and closing.
				cb_a11 = cb_a1_1057.isChecked();
				cb_a22 = cb_a2_1057.isChecked();
				cb_a33 = cb_a3_1057.isChecked();
				cb_a44 = cb_a4_1057.isChecked();
				cb_b11 = cb_b1_1057.isChecked();
				cb_b22 = cb_b2_1057.isChecked();
				cb_b33 = cb_b3_1057.isChecked();
				cb_waimai_ = cb_waimai.isChecked();
				titleDate();
			}
		});
		// The option lists are read from assets on a background thread; canshu waits for them in
		// onPostExecute.
		new LoadTask_Tiaojian().execute();
	}

	private void setListener() {
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setOnLoadListener(this);
	}

	/**
	 * Request code 101 is the area picker started from choose_add. Its business_name becomes the
	 * label and business_id becomes str, then the list reloads from page 1 as LOAD_UP. When data
	 * or its extras are null, the exception is caught and only flag1 has changed.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 101) {
			try {
				flag1 = 1;
				Bundle bundle = data.getExtras();
				String business_name = bundle.getString("business_name");
				tv_add.setText(business_name);
				str = bundle.getString("business_id");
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
	 * Shows whatever cached list exists before any network result arrives, which
	 * LoadTask_SecondPage_2 later replaces. Both branches set list, move currentPage from 1 to 2
	 * and show ll_tianyi for sourceConfig.lsttime milliseconds.
	 */
	private void first() {
		String cacheJSON;

		// The cache file name is the sourceConfig.json_file template with "{0}" replaced by
		// sourceConfig.dingdan2.
		String file_name = sourceConfig.json_file.replace("{0}",
				sourceConfig.dingdan2);
		cacheJSON = "";
		// If reading fails, cacheJSON stays "" and the empty-list branch runs.
		try {
			cacheJSON = sugarApi.sugar_outputfile(sourceConfig.PATH1
					+ sourceConfig.cache + file_name);
		} catch (Exception e) {

		}
		try {
			if (cacheJSON.length() > 0) {
				list = williamServer.getjson_dingdan_new(cacheJSON, this);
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
			} else {
				list = new ArrayList<Brick>();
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
			// Runs after either branch; getCount needs a non-null list, which both branches
			// supply.
			listView.setAdapter(list_adapter);
			// Row taps are handled by ll_all_lay inside each row, so this listener has no work.
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
				}
			});
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Binds every view and its click handling; it runs before every other setup step because they
	 * all use these fields.
	 */
	private void init() {
		intent = getIntent();
		// Read once here and used by canshu after the options have loaded.
		flag = intent.getStringExtra("flag");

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
		iv_sousuo = (ImageView) findViewById(R.id.iv_sousuo);
		iv_sousuo1 = (ImageView) findViewById(R.id.iv_sousuo1);

		iv_sousuo1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// sugar_getAPNType returning -1 is treated as no network throughout this class:
				// the search screen opens only otherwise, and the z_internet_error toast shows
				// instead.
				if (sugarApi.sugar_getAPNType(MSDT_Activity_new.this) != -1) {
					Intent it = new Intent();
					it.setClass(MSDT_Activity_new.this, SearchActivity.class);
					startActivity(it);
					SugarConfig.animEntity w = SugarConfig.getAnim(0);
					overridePendingTransition(w.getOne(), w.getTwo());
				} else {
					zSugar.toast(MSDT_Activity_new.this, getResources().getString(
							R.string.z_internet_error));
				}
			}
		});

		ll_ppa = (LinearLayout) findViewById(R.id.ll_ppa);
		ll_ppb = (LinearLayout) findViewById(R.id.ll_ppb);
		ll_ppc = (LinearLayout) findViewById(R.id.ll_ppc);
		ll_ppd = (LinearLayout) findViewById(R.id.ll_ppd);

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

		cb_waimai = (CheckBox) findViewById(R.id.cb_waimai);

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

		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorSchemeResources(android.R.color.holo_blue_light,
				android.R.color.holo_red_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_green_light);

		tb_ddlx = (ToggleButton) findViewById(R.id.tb_ddlx);
		tb_ddzt = (ToggleButton) findViewById(R.id.tb_ddzt);
		tb_ddzt3 = (ToggleButton) findViewById(R.id.tb_ddzt3);
		tb_ddzt4 = (ToggleButton) findViewById(R.id.tb_ddzt4);
		tb_ddlx.setTextColor(Color.BLACK);
		tb_ddzt.setTextColor(Color.BLACK);
		tb_ddzt3.setTextColor(Color.BLACK);
		tb_ddzt4.setTextColor(Color.BLACK);

		iv_sanjiao1 = (ImageView) findViewById(R.id.iv_sanjiao1);
		iv_sanjiao2 = (ImageView) findViewById(R.id.iv_sanjiao2);
		iv_sanjiao3 = (ImageView) findViewById(R.id.iv_sanjiao3);
		iv_sanjiao4 = (ImageView) findViewById(R.id.iv_sanjiao4);

		ll_top_layout = (LinearLayout) findViewById(R.id.ll_top_layout);
		// Calls onPressBack, which in this class only returns false.
		ll_top_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onPressBack();
			}
		});

		choose_add = (RelativeLayout) findViewById(R.id.rl_choose_add);
		// Starts the area picker with request code 101, answered in onActivityResult.
		choose_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (sugarApi.sugar_getAPNType(MSDT_Activity_new.this) != -1) {
					Intent it = new Intent();
					it.setClass(MSDT_Activity_new.this,
							YH_WeiZhi_XuanZe_Activity.class);
					startActivityForResult(it, 101);
					SugarConfig.animEntity w = SugarConfig.getAnim(0);
					overridePendingTransition(w.getOne(), w.getTwo());
				} else {
					zSugar.toast(MSDT_Activity_new.this, getResources().getString(
							R.string.z_internet_error));
				}
			}
		});

		iv_sousuo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Finishes the activity with exit animation 1.
				finish();
				SugarConfig.animEntity w = SugarConfig.getAnim(1);
				overridePendingTransition(w.getOne(), w.getTwo());
			}
		});

		// Tapping a panel's background closes it and resets the tabs without reloading; the hidden
		// filter values stay as they are.
		ll_ppa.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ll_ppa.setVisibility(View.GONE);
				haha1();
			}
		});

		ll_ppb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ll_ppb.setVisibility(View.GONE);
				haha1();
			}
		});

		// Restores the options list and the room boxes from the snapshot taken by tb_ddzt3.
		// setChecked fires a checkbox's listener only when its state really changes, so the
		// room_type and room_people_id strings are edited back by those same listeners.
		ll_ppc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ll_ppc.setVisibility(View.GONE);
				baoFang_adapter.setLb(baofanghc);
				baoFang_adapter.notifyDataSetChanged();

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
		// Same restore for the screening boxes and cb_waimai, whose listener also resets
		// is_take_out.
		ll_ppd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ll_ppd.setVisibility(View.GONE);

				cb_a1_1057.setChecked(cb_a11);
				cb_a2_1057.setChecked(cb_a22);
				cb_a3_1057.setChecked(cb_a33);
				cb_a4_1057.setChecked(cb_a44);
				cb_b1_1057.setChecked(cb_b11);
				cb_b2_1057.setChecked(cb_b22);
				cb_b3_1057.setChecked(cb_b33);
				cb_waimai.setChecked(cb_waimai_);
				haha1();
			}
		});

		// Confirm button of the room panel: closes it and reloads with the current selection
		// through haha.
		btn_hongyuan_1052.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ll_ppc.setVisibility(View.GONE);
				tv_baofangDaXiao_ID_1052.setText(tv_baofangDaXiao_ID_1052
						.getText().toString());
				haha();
			}
		});

		// Confirm button of the screening panel, with the same close-and-reload step.
		btn_xuanze1_1057.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ll_ppd.setVisibility(View.GONE);
				haha();
			}
		});

		// caiXi_adapter keeps this same list object, so LoadTask_Tiaojian fills it later and only
		// has to notify the adapter.
		caixi = new ArrayList<Brick>();
		caiXi_adapter = new CaiXi_Adapter(this);
		caiXi_adapter.setLb(caixi);
		lv_ppa_1042.setAdapter(caiXi_adapter);

		baofang = new ArrayList<Brick>();
		baofanghc = new ArrayList<Brick>();
		baoFang_adapter = new BaoFang_Adapter(this);
		baoFang_adapter.setLb(baofang);

		// Runs last, so every checkbox, label and list it wires is already bound.
		shangdianji();
	}

	/**
	 * Resets every arrow and tab, reloads page 1 with the current filters, then rewrites the
	 * labels after the setChecked(false) calls.
	 */
	private void haha() {// 晕 特么无论哪里click 都要更换三角 随机集体更换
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
	 * Same reset as haha without the reload, used when a panel is dismissed.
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
	 * Keeps the room_type field in step with the cb_*_1052 boxes. Example: checking "A" then "B"
	 * gives "A_B_" and shows "A_B"; unchecking "A" leaves "B_" and shows "B"; unchecking both
	 * shows "-1", the value for no filter.
	 */
	private void tiaozheng(String siwan, boolean isChecked) {
		if (isChecked) {
			scb1 = scb1 + siwan + "_";
		} else {
			scb1 = scb1.replace(siwan + "_", "");
		}
		// The trailing "_" is cut off by substring only when the text is non-empty.
		if (scb1.length() == 0) {
			tv_baofangtese_ID_1052.setText("-1");
		} else {
			String ss = scb1;
			tv_baofangtese_ID_1052.setText(ss.substring(0, ss.length() - 1));
		}
	}

	/**
	 * Same scheme as tiaozheng, for the tese field.
	 */
	private void tiaozheng1(String siwan, boolean isChecked) {
		if (isChecked) {
			scb2 = scb2 + siwan + "_";
		} else {
			scb2 = scb2.replace(siwan + "_", "");
		}
		if (scb2.length() == 0) {
			tv_shaixuantest_ID_1057.setText("-1");
		} else {
			String ss = scb2;
			tv_shaixuantest_ID_1057.setText(ss.substring(0, ss.length() - 1));
		}
	}

	/**
	 * Same scheme as tiaozheng, for the pay_type field.
	 */
	private void tiaozheng2(String siwan, boolean isChecked) {
		if (isChecked) {
			scb3 = scb3 + siwan + "_";
		} else {
			scb3 = scb3.replace(siwan + "_", "");
		}
		if (scb3.length() == 0) {
			tv_shaixuanzhifu_ID_1057.setText("-1");
		} else {
			String ss = scb3;
			tv_shaixuanzhifu_ID_1057.setText(ss.substring(0, ss.length() - 1));
		}
	}

	/**
	 * Same scheme as tiaozheng, for the room_people_id field.
	 */
	private void ff_cb_39(String siwan, boolean isChecked) {
		if (isChecked) {
			cb_39 = cb_39 + siwan + "_";
		} else {
			cb_39 = cb_39.replace(siwan + "_", "");
		}
		if (cb_39.length() == 0) {
			tv_baofangDaXiao_ID_1052.setText("-1");
		} else {
			String ss = cb_39;
			tv_baofangDaXiao_ID_1052.setText(ss.substring(0, ss.length() - 1));
		}
	}

	/**
	 * Wires each checkbox to its paired label, whose text is the value added to or removed from
	 * the matching field: cb_b* feed pay_type, cb_a* feed tese, cb_*_1052 feed room_type and the
	 * line boxes feed room_people_id.
	 */
	private void shangdianji() {
		cb_b1_1057.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,	boolean isChecked) {
				tiaozheng2(tv_b1_1057.getText().toString(), isChecked);
			}
		});
		cb_b2_1057.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,	boolean isChecked) {
				tiaozheng2(tv_b2_1057.getText().toString(), isChecked);
			}
		});
		cb_b3_1057.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,	boolean isChecked) {
				tiaozheng2(tv_b3_1057.getText().toString(), isChecked);
			}
		});

		cb_a1_1057.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,	boolean isChecked) {
				tiaozheng1(tv_a1.getText().toString(), isChecked);
			}
		});
		// Only sets is_take_out; it has no label and no accumulated string.
		cb_waimai.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					is_take_out = "1";
				} else {
					is_take_out = "-1";
				}
			}
		});
		cb_a2_1057.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,	boolean isChecked) {
				tiaozheng1(tv_a2.getText().toString(), isChecked);
			}
		});
		cb_a3_1057.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,	boolean isChecked) {
				tiaozheng1(tv_a3.getText().toString(), isChecked);
			}
		});
		cb_a4_1057.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,	boolean isChecked) {
				tiaozheng1(tv_a4.getText().toString(), isChecked);
			}
		});

		cb_1_1052.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,	boolean isChecked) {
				tiaozheng(tv_1.getText().toString(), isChecked);
			}
		});
		cb_2_1052.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,	boolean isChecked) {
				tiaozheng(tv_2.getText().toString(), isChecked);
			}
		});
		cb_3_1052.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,	boolean isChecked) {
				tiaozheng(tv_3.getText().toString(), isChecked);
			}
		});

		// Pairing follows the label ids listed here, not the order of the boxes: line1_4 reads
		// tv_43 and line2_3 reads tv_42.
		line1_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,	boolean isChecked) {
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
			public void onCheckedChanged(CompoundButton buttonView,	boolean isChecked) {
				ff_cb_39(tv_108.getText().toString(), isChecked);
			}
		});

		// Selecting a cuisine marks exactly one option, stores its id in the hidden field sent as
		// dishes_type, closes the panel and reloads.
		lv_ppa_1042.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				for (int i = 0; i < caixi.size(); i++) {
					Brick b = caixi.get(i);
					if (i == position) {
						b.setFlag(1);
						tv_caixi_ID_1042.setText(b.getId());
						// Titles longer than four characters are cut for the tab; a six-character
						// title shows its first four plus ".".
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

		// The four discount options write "-1", "dish", "wine" or "other" into the field sent as
		// discount, highlight themselves through tongxue and reload.
		tv_namea_1044.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ll_ppb.setVisibility(View.GONE);
				tv_youhui_ID_1044.setText("-1");
				strb = tv_namea_1044.getText().toString();
				tongxue(1);
				haha();
			}
		});
		tv_nameb_1044.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ll_ppb.setVisibility(View.GONE);
				tv_youhui_ID_1044.setText("dish");
				strb = tv_nameb_1044.getText().toString();
				tongxue(2);
				haha();
			}
		});
		tv_namec_1044.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ll_ppb.setVisibility(View.GONE);
				tv_youhui_ID_1044.setText("wine");
				strb = tv_namec_1044.getText().toString();
				tongxue(3);
				haha();
			}
		});
		tv_named_1044.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ll_ppb.setVisibility(View.GONE);
				tv_youhui_ID_1044.setText("other");
				strb = tv_named_1044.getText().toString();
				tongxue(4);
				haha();
			}
		});
	}

	/**
	 * Highlights option ig (1 to 4) in #feb71d and turns the other three black; any other value
	 * turns all four black.
	 */
	private void tongxue(int ig) {
		tv_namea_1044.setTextColor(ig == 1 ? Color.parseColor("#feb71d")
				: Color.BLACK);
		tv_nameb_1044.setTextColor(ig == 2 ? Color.parseColor("#feb71d")
				: Color.BLACK);
		tv_namec_1044.setTextColor(ig == 3 ? Color.parseColor("#feb71d")
				: Color.BLACK);
		tv_named_1044.setTextColor(ig == 4 ? Color.parseColor("#feb71d")
				: Color.BLACK);
	}

	/**
	 * 0 hides every panel; 1 to 4 shows exactly that one.
	 */
	private void yi(int ya) {
		ll_ppa.setVisibility(ya == 1 ? View.VISIBLE : View.GONE);
		ll_ppb.setVisibility(ya == 2 ? View.VISIBLE : View.GONE);
		ll_ppc.setVisibility(ya == 3 ? View.VISIBLE : View.GONE);
		ll_ppd.setVisibility(ya == 4 ? View.VISIBLE : View.GONE);
	}

	/**
	 * Always false here, so houtui's back arrow finishes the activity and the top-layout tap
	 * changes nothing.
	 */
	public boolean onPressBack() {
		return false;
	}

	/**
     * 上拉刷新监听
     */
    @Override
    public void onLoad() {
        // postDelayed starts the load after 1000 ms.
        swipeLayout.postDelayed(new Runnable() {
			@Override
            public void run() {
				// The runnable runs on the main thread, where the task is started; LOAD_DOWN asks
				// for currentPage and appends the result.
				new LoadTask_SecondPage_2().execute(LOAD_DOWN);
            }
        }, 1000);
    }

	/**
     * 下拉刷新监听
     */
    @Override
    public void onRefresh() {
        // Same delay as onLoad; LOAD_UP restarts at page 1 and scrolls to the top when done.
        swipeLayout.postDelayed(new Runnable() {
			@Override
            public void run() {
				new LoadTask_SecondPage_2().execute(LOAD_UP);
            }
        }, 1000);
    }

	/**
	 * Builds the list request. It runs on LoadTask_SecondPage_2's background thread, and every
	 * filter value is the current text of a hidden TextView set by the panel listeners.
	 */
	public Map<String, String> getDingdanMapa(int currentPages) {
		GuardServer gs = new GuardServerImpl();
		Map<String, String> params = new HashMap<String, String>();
		strlocationjingdu = sugarApi.sugar_getSharedPreferences(this, "location", 0);
		strlocationweidu = sugarApi.sugar_getSharedPreferences(this, "location", 1);
		// This check reads the jingdu and weidu fields, while the values sent are the ones just
		// read from preferences; a placeholder in those fields, or missing permission, sends "x"
		// and "y".
		if (jingdu.equals("4.9E-324") || weidu.equals("4.9E-324") || jingdu.equals("x") || weidu.equals("y")) {
			strlocationjingdu = "x";
			strlocationweidu = "y";
		}
		if (ContextCompat.checkSelfPermission(this,
				Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			strlocationjingdu = "x";
			strlocationweidu = "y";
		}
		// If getJwt or get_User_ID throws, the exception is caught and the map is returned with
		// only the keys added before it.
		try {
			params.put("jwtstr", gs.getJwt(this));
			// tv_caixi_ID_1042
			params.put("dishes_type", tv_caixi_ID_1042.getText().toString());

			// tv_youhui_ID_1044
			params.put("discount", tv_youhui_ID_1044.getText().toString());

			// tv_baofangDaXiao_ID_1052
			params.put("room_people_id", tv_baofangDaXiao_ID_1052.getText()
					.toString());

			// tv_baofangtese_ID_1052
			params.put("room_type", tv_baofangtese_ID_1052.getText()
					.toString());

			// tv_shaixuantest_ID_1057
			params.put("tese", tv_shaixuantest_ID_1057.getText().toString());

			// tv_shaixuanzhifu_ID_1057
			params.put("pay_type", tv_shaixuanzhifu_ID_1057.getText()
					.toString());

			// pageindex comes from the caller, which passes currentPage.
			params.put("pageindex", String.valueOf(currentPages));
			params.put("x", strlocationjingdu);
			params.put("y", strlocationweidu);
			params.put("business_dist_id", str);

			// When sourceConfig.Fz_yhID is true, a fixed id is sent instead of the signed-in
			// user's id.
			if (sourceConfig.Fz_yhID) {
				params.put("webuser_id", "57c3a7d7dcc88e6f2a7bb3ea");
			} else {
				params.put("webuser_id", Get_User_Id_Name.get_User_ID(this));// 用户id
			}
			params.put("is_take_out", is_take_out);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * Loads the cuisine and room options from two asset files, with the first entry of each array
	 * flagged as selected. The lists are cleared and refilled on the background thread, and
	 * onPostExecute hands them to the adapters and only then applies the preset through canshu. It
	 * returns 0 on every path.
	 */
	class LoadTask_Tiaojian extends AsyncTask<Integer, Void, Integer> {

		@Override
		protected Integer doInBackground(Integer... params) {

			String json = "";
			String jsonbaofang = "";
			caixi.clear();
			baofang.clear();
			baofanghc.clear();
			try {
				// Both assets are read before either is parsed.
				json = sugarApi.get_Assets(MSDT_Activity_new.this, "json_caixi");
				jsonbaofang = sugarApi.get_Assets(MSDT_Activity_new.this,
						"json_baofang2");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Both parses sit in one try, so a failure in the cuisine array stops before the room
			// array is read.
			try {
				sugarApi.sugar_getJson_ONE(json,
						new ZhangZhen_.sugar_JsonCallback() {
							public void sugar_getJSON(JSONObject jsonObject)
									throws JSONException {
								JSONArray j = jsonObject.getJSONArray("fenlei");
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
									caixi.add(b1);
								}
							}

						});

				sugarApi.sugar_getJson_ONE(jsonbaofang,
						new ZhangZhen_.sugar_JsonCallback() {
							public void sugar_getJSON(JSONObject jsonObject)
									throws JSONException {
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
									// Both lists get the same objects, so a flag set through one
									// is visible through the other.
									baofanghc.add(b1);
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

			caiXi_adapter.setLb(caixi);
			caiXi_adapter.notifyDataSetChanged();

			baoFang_adapter.setLb(baofang);
			baoFang_adapter.notifyDataSetChanged();
			// canshu runs only after the adapters hold the options, since its list clicks depend
			// on positions in caixi.
			canshu(flag);
		}
	}

/**
 * Fetches one page of the filtered list and reports back to onPostExecute: the mode itself on
 * success, -2 with no network and -1 on any failure. The rows travel through the loaded field
 * because doInBackground only returns an int.
 */
class LoadTask_SecondPage_2 extends AsyncTask<Integer, Void, Integer> {
	/**
	 * Rows parsed in doInBackground, read by onPostExecute on the main thread.
	 */
	private List<Brick> loaded;
	@Override
	protected Integer doInBackground(Integer... params) {
		// LOAD_FIRST: first load, LOAD_UP: pull to refresh, LOAD_DOWN: load next page
		int model_1 = params[0];
		String json_file = sourceConfig.json_file.replace("{0}",
				sourceConfig.fandian_list_hc);

		String l = sourceConfig.URLAll_User + sourceConfig.fandian_tj_list;

		boolean isNetAvailable = true;

		// -1 from sugar_getAPNType is treated as no network and skips the request.
		if (sugarApi.sugar_getAPNType(MSDT_Activity_new.this) != -1) {
		} else {
			isNetAvailable = false;
		}

		if (isNetAvailable) {
			try {
				String json = "";
				switch (model_1) {
					case LOAD_FIRST:
						// Reset before the request; after success currentPage is 2, so a following
						// LOAD_DOWN asks for page 2.
						currentPage = 1;
						json = sugarApi.sugar_HttpPost1(l,
								getDingdanMapa(currentPage));
						loaded = williamServer.getjson_dingdan_new(json,
								MSDT_Activity_new.this);
						currentPage++;
						return LOAD_FIRST;
					case LOAD_UP:
						currentPage = 1;
						json = sugarApi.sugar_HttpPost1(l,
								getDingdanMapa(currentPage));
						// Here the counter moves before parsing, so a parse failure still leaves
						// it at 2, with result -1.
						currentPage++;
						loaded = williamServer
								.getjson_dingdan_new(json,
										MSDT_Activity_new.this);
						return LOAD_UP;
					case LOAD_DOWN:
						// If the POST or the parse throws, currentPage is unchanged and the next
						// pull retries the same page.
						json = sugarApi.sugar_HttpPost1(l,
								getDingdanMapa(currentPage));
						loaded = williamServer
								.getjson_dingdan_new(json,
										MSDT_Activity_new.this);
						currentPage++;
						// onPostExecute appends to the existing list object, so list must be a
						// mutable list set by first(), LOAD_FIRST or LOAD_UP before any LOAD_DOWN.
						return LOAD_DOWN;
				}

			} catch (Exception e1) {
				e1.printStackTrace();
			}
		} else {
			return -2;
		}
		// Reached after an exception or for a mode that is none of the three.
		return -1;
	}

	@Override
	protected void onPostExecute(Integer aLong) {
		// LOAD_FIRST and LOAD_UP replace list and switch between the empty view and the list area;
		// LOAD_DOWN appends; -1 and -2 only stop both spinners, and -2 also shows the network
		// toast.
		switch (aLong) {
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
				// A refresh returns the list to its first row.
				listView.setSelection(0);
				zSugar.log("下滑");
				break;
			case LOAD_DOWN:
				// The appended rows appear because the adapter holds this same list object.
				list.addAll(loaded);
				list_adapter.notifyDataSetChanged();
				swipeLayout.setLoading(false);
				zSugar.log("上滑");
				break;
			case -2:
				swipeLayout.setRefreshing(false);
				swipeLayout.setLoading(false);
				zSugar.toast(MSDT_Activity_new.this, getResources().getString(
						R.string.z_internet_error));
				break;
			case -1:
				swipeLayout.setRefreshing(false);
				swipeLayout.setLoading(false);
				break;
		}

	}
}

	/**
	 * Receives a location fix from the location request started by faqidingwei. It turns
	 * longitude, latitude, province and city into strings, calls run, then stores the four strings
	 * as the "location" preferences, which XuanZe_Location and getDingdanMapa read at index 0 and
	 * 1.
	 */
	public class Monkey implements BDLocationListener {
	    @Override
	    public void onReceiveLocation(BDLocation bdLocation) {
			if (bdLocation != null){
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
	            // run is called before the new values are stored, so its fallback reads the
	            // previously stored coordinate.
	            run(StrJingDu, StrWeiDu, bdLocation);

					String ss = sugarApi.sugar_getSharedPreferences(MSDT_Activity_new.this, "location", 0);
					// Stores when the new longitude differs from the stored one and is not
					// "4.9E-324"; when it matches or is "4.9E-324", it stores only if nothing is
					// stored yet. Example: stored "" with new "4.9E-324" writes it, while stored
					// "120.1" with new "4.9E-324" keeps "120.1".
					if (ss.equals(StrJingDu) || StrJingDu.equals("4.9E-324")) {
						if (ss.equals("")) {
							sugarApi.sugar_setSharedPreferencesEditor(MSDT_Activity_new.this, "location", l);
						}
					} else {
						sugarApi.sugar_setSharedPreferencesEditor(MSDT_Activity_new.this, "location", l);
					}
				}
				catch (Exception e){
					e.printStackTrace();
				}
			}
	    }

	    /**
	     * Uses the fix, falling back to the stored coordinate when the new longitude is
	     * "4.9E-324". If the result is still empty or a placeholder, it shows the manual-choice
	     * prompt, sets "x" and "y" and loads with no area; otherwise it resolves the area first.
	     */
	    public void run(String StrJingDu, String StrWeiDu, BDLocation bdLocation) {
	        jingdu = StrJingDu;
	        weidu = StrWeiDu;
	        if (jingdu.equals("4.9E-324")) {
	            jingdu = sugarApi.sugar_getSharedPreferences(MSDT_Activity_new.this, "location", 0);
	            weidu = sugarApi.sugar_getSharedPreferences(MSDT_Activity_new.this, "location", 1);
	        }
	        if (jingdu.equals("4.9E-324") || weidu.equals("4.9E-324") || jingdu.equals("x") || weidu.equals("y") || jingdu.equals("") || weidu.equals("")) {
	            tv_add.setText("无法定位请手动选择");
	            jingdu = "x";
	            weidu = "y";
	            new LoadTask_SecondPage_2().execute(LOAD_FIRST);
	        } else {
	            new LoadTask_DingWei().execute();
	        }

	    }
	}

	/**
	 * Sends the current longitude, latitude and token to the area endpoint and parses the reply
	 * into one Brick, or returns null when any step throws.
	 */
	public class LoadTask_DingWei extends AsyncTask<String, Void, Brick> {
		@Override
		protected Brick doInBackground(String... params) {
			String json = "";
			String url = sourceConfig.URLAll_User + sourceConfig.XuanZe_location;// 拿到地址
			Brick b200 = null;
			try {
				GuardServer gs = new GuardServerImpl();
				Map<String, String> map = new HashMap<String, String>();
				map.put("longitude", jingdu);
				map.put("latitude", weidu);
				map.put("jwtstr", gs.getJwt(MSDT_Activity_new.this));
				json = sugarApi.sugar_HttpPost1(url, map);// 访问网络 拿到json
				b200 = gs.wql_json_xuanze_location(json, MSDT_Activity_new.this);
				zSugar.log(json);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return b200;
		}

		@Override
		protected void onPostExecute(Brick b) {
			super.onPostExecute(b);
			// An empty getImg_path counts as no area found, the same as a null result.
			if (b == null || b.getImg_path().equals("")) {
				tv_add.setText("无法定位请手动选择");
				str = "-1";
				new LoadTask_SecondPage_2().execute(LOAD_FIRST);
			} else {
				// On success only the label changes, to the fixed prefix followed by getImg_desc;
				// str keeps its value. The list load runs in both branches.
				try {
					String StrsqID = b.getImg_path();
					List<String> l = new ArrayList<String>();
					l.add(StrsqID);
					tv_add.setText("(附近)" + b.getImg_desc());
				} catch (Exception e) {
					tv_add.setText("无法定位请手动选择");
					str = "-1";
				}
				new LoadTask_SecondPage_2().execute(LOAD_FIRST);
			}
		}

	}

	/**
	 * Adapter for the main list. setdata and setLb both just replace lb, and one of them must be
	 * called before the adapter is attached, because getCount reads lb.size().
	 */
	public class Meishi_Adapter_nb extends BaseAdapter {
		ZhangZhen_ sugarApi = new ZhangZhen_Impl();
		/**
		 * Reassigned on every getView call and only used within that call.
		 */
		ViewHolder holder = null;
		public Context context;
		public LayoutInflater layoutInflater;
		public List<Brick> lb;

		public Meishi_Adapter_nb(Context context) {
			this.context = context;
			this.layoutInflater = LayoutInflater.from(context);

		}

		public void setdata(List<Brick> list) {
			this.lb = list;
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

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A newly inflated row gets its holder and its discount toggle once; recycled rows get
			// both back through the tag. The toggle swaps between dis_list1 and dis_list2 and
			// flips the activity's isOpened.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.listitem_gaiban_meishi_map, null);
				holder.ll_all_lay = (LinearLayout) convertView
						.findViewById(R.id.ll_all_lay);
				// 店名
				holder.tv_meishi_dian_name = (TextView) convertView
						.findViewById(R.id.tv_username);
				holder.tv_liansuo = (TextView) convertView
						.findViewById(R.id.tv_liansuo);
				holder.tv_id = (TextView) convertView.findViewById(R.id.tv_id);
				holder.tv_is_liansuo_pic = (TextView) convertView
						.findViewById(R.id.tv_is_liansuo_pic);
				// 菜系
				holder.tv_caixi = (TextView) convertView
						.findViewById(R.id.tv_caixi);
				// 位置
				holder.tv_weizhi = (TextView) convertView
						.findViewById(R.id.tv_weizhi);
				holder.iv_map_pic = (ImageView) convertView.findViewById(R.id.iv_map_pic);
				holder.iv_ding = (ImageView) convertView.findViewById(R.id.iv_ding);
				holder.iv_cai = (ImageView) convertView.findViewById(R.id.iv_cai);
				holder.iv_wai = (ImageView) convertView.findViewById(R.id.iv_wai);
				holder.dis_list1 = (ChildListView) convertView.findViewById(R.id.dis_list1);
				holder.imgClick = (LinearLayout) convertView.findViewById(R.id.img_click);
				holder.dis_list2 = (ChildListView) convertView.findViewById(R.id.dis_list2);
				// 切换部分优惠与所有优惠
				final ChildListView dis_list2 = (ChildListView) convertView
						.findViewById(R.id.dis_list2);
				final ChildListView dis_list1 = (ChildListView) convertView
						.findViewById(R.id.dis_list1);
				final TextView tv_control = (TextView) convertView
						.findViewById(R.id.tv_control);
				final ImageView iv_click = (ImageView) convertView
						.findViewById(R.id.iv_click);
				iv_click.setBackgroundResource(R.mipmap.zfd_xia_jt);
				tv_control.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!isOpened) {
							dis_list1.setVisibility(View.GONE);
							dis_list2.setVisibility(View.VISIBLE);
							tv_control.setText("所有优惠");
							iv_click.setBackgroundResource(R.mipmap.zfd_shang_jt);
							isOpened = true;
						} else {
							dis_list1.setVisibility(View.VISIBLE);
							dis_list2.setVisibility(View.GONE);
							tv_control.setText("所有优惠");
							iv_click.setBackgroundResource(R.mipmap.zfd_xia_jt);
							isOpened = false;
						}
					}
				});

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Every field is bound again on each call because a recycled view still shows the
			// previous row.
			final Brick b = lb.get(position);
			holder.tv_id.setText(b.getId());
			if (b.is_take_out()){
				holder.iv_wai.setVisibility(View.VISIBLE);
			} else {
				holder.iv_wai.setVisibility(View.GONE);
			}
			if (b.isZc1()) {
				holder.iv_ding.setVisibility(View.VISIBLE);
			} else {
				holder.iv_ding.setVisibility(View.GONE);
			}
			if (b.isZc2()) {
				holder.iv_cai.setVisibility(View.VISIBLE);
			} else {
				holder.iv_cai.setVisibility(View.GONE);
			}
			// The image URL joins URLPicRoot, "/", getImage2 and the tpfbl suffix; n_logo is
			// passed twice along with 250 and 248 to zSugar.loadImage.
			String picUrL = sourceConfig.URLPicRoot + "/"
					+ b.getImage2() + sourceConfig.tpfbl;
			zSugar.loadImage(picUrL, holder.iv_map_pic, R.drawable.n_logo ,R.drawable.n_logo,250,248);

			// 餐厅名
			holder.tv_meishi_dian_name.setText(b.getTitle());
			// 菜系
			holder.tv_caixi.setText(b.getMap_dishes_type());
			// 位置
			holder.tv_weizhi.setText(b.getB_gx_url() + b.getImage1());

			// getDb_flag "1" shows the underlined link, which opens FanDianListActivity2 with this
			// row's id and district_id "-1", or shows the network toast.
			if (b.getDb_flag().equals("1")) {
				holder.tv_is_liansuo_pic.setVisibility(View.VISIBLE);
				holder.tv_liansuo.setVisibility(View.VISIBLE);
				holder.tv_liansuo.getPaint().setFlags(
						Paint.UNDERLINE_TEXT_FLAG);
				holder.tv_liansuo.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (sugarApi.sugar_getAPNType(MSDT_Activity_new.this) != -1) {
							Intent it = new Intent();
							it.setClass(MSDT_Activity_new.this,
									FanDianListActivity2.class);
							it.putExtra("fd_id", b.getId());
							it.putExtra("district_id", "-1");
							startActivity(it);
							SugarConfig.animEntity w = SugarConfig.getAnim(0);
							overridePendingTransition(w.getOne(),
									w.getTwo());
						} else {
							zSugar.toast(MSDT_Activity_new.this, getResources().getString(
									R.string.z_internet_error));
						}
					}
				});
			} else {
				holder.tv_is_liansuo_pic.setVisibility(View.GONE);
				holder.tv_liansuo.setVisibility(View.GONE);
			}

			// New inner adapters are made on each bind; dis_list1 shows getB_a and dis_list2 shows
			// getB_b.
			Madapter1 madapter1 = new Madapter1(MSDT_Activity_new.this);
			List<Brick> list = b.getB_a();
			madapter1.setmData(list);
			holder.dis_list1.setAdapter(madapter1);

			// The toggle area is hidden when getB_b is empty.
			if (b.getB_b().size() == 0) {
				holder.imgClick.setVisibility(View.GONE);
			} else {
				holder.imgClick.setVisibility(View.VISIBLE);
			}

			Madapter madapter = new Madapter(MSDT_Activity_new.this);
			List<Brick> lis2 = lb.get(position).getB_b();
			madapter.setmData(lis2);
			holder.dis_list2.setAdapter(madapter);

			holder.ll_all_lay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Reads lb at tap time, so the id sent is that of the row now at this
					// position.
					if (sugarApi.sugar_getAPNType(MSDT_Activity_new.this) != -1) {
						Intent it = new Intent();
						it.setClass(MSDT_Activity_new.this,
								DianDetailActivity.class);
						it.putExtra("fd_id", lb.get(position).getId());
						startActivity(it);
						SugarConfig.animEntity w = SugarConfig.getAnim(0);
						overridePendingTransition(w.getOne(), w.getTwo());
					} else {
						zSugar.toast(MSDT_Activity_new.this, getResources().getString(
								R.string.z_internet_error));
					}
				}
			});

			return convertView;
		}

		/**
		 * Parameters for the follow request in LoadTask_SecondPage: token, restaurant_id and the
		 * user id.
		 */
		public Map<String, String> getDingdanMap(String fdid) {
			GuardServer gs = new GuardServerImpl();
			Map<String, String> params = new HashMap<>();
			try {
				params.put("jwtstr", gs.getJwt(context));
				params.put("restaurant_id", fdid);
				params.put("webuser_id", Get_User_Id_Name.get_User_ID(MSDT_Activity_new.this));// 用户id
			} catch (Exception e) {
				e.printStackTrace();
			}
			return params;
		}

		// 关注
		class LoadTask_SecondPage extends AsyncTask<Integer, Void, Integer> {
			/**
			 * Row index; doInBackground reads lb at it and onPostExecute writes list at it.
			 */
			public int si = 0;
			/**
			 * Result handed to onPostExecute; it stays 0 with no network or on any failure.
			 */
			int zz = 0;
			public TextView tv_guanzhu;
			public LinearLayout is_guanzhu;

			public LoadTask_SecondPage(Integer si) {
				super();
				this.si = si;
			}

			@Override
			protected Integer doInBackground(Integer... params) {
				if (sugarApi.sugar_getAPNType(context) != -1) {
					try {

						final Brick b300 = lb.get(si);

						final String json = sugarApi.sugar_HttpPost1(
								sourceConfig.URLAll_User
										+ sourceConfig.guanzhu,
								getDingdanMap(b300.getId()));

						sugarApi.sugar_getJson_ONE(json,
								new ZhangZhen_.sugar_JsonCallback() {
									public void sugar_getJSON(JSONObject jsonObject)
											throws JSONException {
										// The "data" member is itself a JSON string, parsed again
										// with JSONTokener; a missing "concern" is reported
										// through Bug_GC.HUISHOU together with the raw reply.
										String a = jsonObject.getString("data");
										JSONTokener jsonTokener1 = new JSONTokener(
												a);
										JSONObject jsonObject1 = (JSONObject) jsonTokener1
												.nextValue();
										try {
											zz = jsonObject1.getInt("concern");
										} catch (Exception e) {
											Bug_GC.HUISHOU(json, e.getMessage(), MSDT_Activity_new.this);
										}
									}

								});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return zz;
			}

			@Override
			protected void onPostExecute(Integer integer) {
				super.onPostExecute(integer);
				// Stores the result as text in image3, so concern 1 becomes "1", then redraws the
				// list.
				Brick b = list.get(si);
				b.setImage3("" + integer);
				list.set(si, b);
				list_adapter.setdata(list);
				list_adapter.notifyDataSetChanged();
			}
		}

		private class ViewHolder {
			private LinearLayout ll_all_lay;
			// 店名
			public TextView tv_meishi_dian_name;
			private TextView tv_liansuo;
			private TextView tv_id;
			private TextView tv_is_liansuo_pic;
			// 菜系
			private TextView tv_caixi;
			// 位置
			private TextView tv_weizhi;
			// 图片
			private ImageView iv_map_pic;
			// 外送
			private ImageView iv_wai;
			private ImageView iv_ding;
			private ImageView iv_cai;
			// 部分优惠
			private ChildListView dis_list1;
			private LinearLayout imgClick;
			// 全部优惠
			private ChildListView dis_list2;
		}
	}

	/**
	 * Row adapter for the item_more layout. mData starts as an empty list, so getCount works
	 * before setmData; getItem returns null and getItemId returns 0, so only the position carries
	 * meaning.
	 */
	public static class Madapter extends BaseAdapter {

		private LayoutInflater mInflater;
		List<Brick> mData = new ArrayList<>();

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
		public Object getItem(int i) {
			return null;
		}

		@Override
		public long getItemId(int i) {
			return 0;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			ViewHolder holder;
			if (view == null) {
				view = mInflater.inflate(R.layout.item_more, null);
				holder = new ViewHolder();
				holder.tv_more_info = (TextView) view
						.findViewById(R.id.tv_more_info);
				holder.iv_tips = (ImageView) view.findViewById(R.id.iv_tips);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			Brick model = mData.get(i);
			// The tip key picks one of seven icons; any other key leaves the background as it was.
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
			} else if (model.getMap_tips().equals("wai")) {
				holder.iv_tips.setBackgroundResource(R.mipmap.tips_wai);
			}
			holder.tv_more_info.setText((model.getMap_content()));
			return view;
		}

		private final class ViewHolder {
			public TextView tv_more_info;
			private ImageView iv_tips;
		}
	}

	/**
	 * Same as Madapter, except mData starts null, so setmData must be called before attaching, as
	 * getView in Meishi_Adapter_nb does.
	 */
	public class Madapter1 extends BaseAdapter {

		private LayoutInflater mInflater;
		List<Brick> mData;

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
		public Object getItem(int i) {
			return null;
		}

		@Override
		public long getItemId(int i) {
			return 0;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			ViewHolder holder;
			if (view == null) {
				view = mInflater.inflate(R.layout.item_more, null);
				holder = new ViewHolder();
				holder.tv_more_info = (TextView) view
						.findViewById(R.id.tv_more_info);
				holder.iv_tips = (ImageView) view.findViewById(R.id.iv_tips);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			Brick model = mData.get(i);
			// Same seven-key icon mapping as Madapter.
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
			} else if (model.getMap_tips().equals("wai")) {
				holder.iv_tips.setBackgroundResource(R.mipmap.tips_wai);
			}
			holder.tv_more_info.setText(model.getMap_content());
			return view;
		}

		private final class ViewHolder {
			public TextView tv_more_info;
			private ImageView iv_tips;
		}
	}

}
