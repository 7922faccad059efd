/*
 * Shows a paged list of restaurants that the user can filter and reload. onCreate binds the views,
 * fills the list from a local cache file, and then works out a location. It uses stored
 * coordinates when they are usable; otherwise it starts a fresh location request whose Monkey
 * callback takes over. LoadTask_DingWei then labels the nearby area, and LoadTask_SecondPage_2
 * fetches page one. Four toggle buttons open four dropdown panels, and only one panel is visible
 * at a time. The chosen filters are written into TextViews, and getDingdanMapa reads that text
 * back as request parameters, so those views hold the shared filter state.
 */
package com.jalretor.akte.gaiban_partOne;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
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
import com.jalretor.akte.love_william.Adapter.CaiXi_Adapter_new;
import com.jalretor.akte.love_william.activity.DianDetailActivity;
import com.jalretor.akte.love_william.activity.FanDianListActivity2;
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
 * 美食地图
 */
public class MSDT_Activity_partone extends Activity_Father implements SwipeRefreshLayout.OnRefreshListener, UD_RefreshLayout.OnLoadListener {
	/**
	 * Each field's text is the current value of one request filter. getDingdanMapa sends it as is,
	 * and the multi-select builders write "-1" when nothing is selected.
	 */
	private TextView tv_caixi_ID_1042, tv_youhui_ID_1044,
	 tv_baofangDaXiao_ID_1052, tv_baofangtese_ID_1052,tv_shaixuantest_ID_1057,tv_shaixuanzhifu_ID_1057;
	/**
	 * Toggles that head the cuisine, promotion, room and filter panels. Each click handler
	 * unchecks the other three when its own toggle becomes checked, so at most one stays checked.
	 */
	private ToggleButton tb_ddlx, tb_ddzt,tb_ddzt3,tb_ddzt4;
	Intent intent;
	/**
	 * iv_sanjiao1 to iv_sanjiao4 are the arrows beside the four toggles. They show SHANG while
	 * their panel is open and XIA otherwise.
	 */
	private ImageView iv_back, iv_sousuo,iv_sousuo1,iv_sanjiao1,iv_sanjiao2,iv_sanjiao3,iv_sanjiao4;
	private RelativeLayout choose_add,no_mess;
	/**
	 * ll_ppa to ll_ppd are the four dropdown panels, which showPanel switches. ll_b, ll_c, ll_d,
	 * ll_z and ll_v are the five promotion options inside ll_ppb. ll_tianyi is shown briefly after
	 * the cache load.
	 */
	private LinearLayout ll_top_layout, ll_tianyi,ll_qingdaobg,ll_ppa,ll_ppb,ll_ppc,ll_ppd,ll_b,ll_c,ll_d,ll_z,ll_v;
	private TextView tv_add, tv_nameb_1044, tv_namec_1044,tv_named_1044,tv_namez_1044,tv_namev_1044,tv_a1,tv_a2,tv_a3,tv_a4,tv_b1_1057,tv_b2_1057,tv_b3_1057;

	private Button btn_hongyuan_1052,btn_xuanze1_1057;
	private String fd_id;
	private UD_RefreshLayout swipeLayout;
	private BaoFang_Adapter baoFang_adapter;
	private CaiXi_Adapter_new caiXi_adapter;
	/**
	 * Both lists are filled with the same Brick instances from the room asset. The room adapter is
	 * pointed back at baofanghc when the room panel is dismissed, so flag changes on a Brick are
	 * visible through either list.
	 */
	private ArrayList<Brick> baofang,baofanghc;
	private CheckBox cb_1_1052, cb_2_1052, cb_3_1052,
	 cb_waimai, cb_diancan, cb_yuding,cb_a1_1057,cb_a2_1057,cb_a3_1057,cb_a4_1057,cb_b1_1057,cb_b2_1057,cb_b3_1057;
	private TextView tv_1, tv_2, tv_3;
	private CheckBox line1_1, line1_2, line1_3, line1_4,
			line2_1, line2_2, line2_3, line2_4,
			line3_1, line3_2, line3_3;
	private TextView tv_39,tv_40,tv_41,tv_43,tv_44,tv_45,tv_42,tv_71,tv_70,tv_60,tv_108;
	private ListView lv_ppa_1042;
	private List<Brick> caixi;

	/**
	 * Rows currently shown. First and refresh loads replace this list, and pull-up loads append to
	 * it in place, which works because setdata hands this exact list to the adapter.
	 */
	private List<Brick> list;
	private ListView listView;
	private Meishi_Adapter_nb list_adapter;
	/**
	 * Copies of the three service checkboxes taken by the tb_ddzt4 click handler. They are written
	 * back when panel ll_ppd is dismissed without applying.
	 */
	private boolean cb_waimai_, cb_diancan_, cb_yuding_;
	private Context w_Context;
	/**
	 * Longitude (jingdu) and latitude as strings. "x" and "y" are the values the code writes when
	 * no usable position exists, and getDingdanMapa checks these fields to decide whether to send
	 * real coordinates.
	 */
	private String latitude, jingdu;
	/**
	 * Recomputed from shared preferences on every getDingdanMapa call; only ever read there.
	 */
	private String strlocationjingdu, strlocationweidu;
	private WilliamServer williamServer = new WilliamServerImpl();
	/**
	 * Mode codes passed to LoadTask_SecondPage_2.
	 */
	private final static int LOAD_DOWN = 0x111;
	/**
	 * LOAD_UP is 0x110 (272), LOAD_DOWN is 0x111 (273) and LOAD_FIRST is 0. doInBackground returns
	 * one of these, or -1 on failure or -2 with no network, so the mode values must stay distinct
	 * from -1 and -2.
	 */
	private final static int LOAD_UP = 0x110;
	private final static int LOAD_FIRST = 0x0;
	private int flag1 = 0;
	/**
	 * Next page index to request. first() moves it from 1 to 2. LOAD_FIRST and LOAD_UP reset it to
	 * 1, request, then leave it at 2. Each LOAD_DOWN requests the current value and then adds one.
	 */
	private int currentPage = 1;
	private ZhangZhen_ sugarHelper = new ZhangZhen_Impl();
	/**
	 * Labels that titleDate copies onto the four toggles. The cuisine click handler keeps at most
	 * four characters of a title here, plus ".".
	 */
	private String stra="菜系",promotionType="优惠",roomType="包房",filterType="筛选";
	private int SHANG=R.mipmap.new_shang,XIA=R.mipmap.new_xia;
	/**
	 * Sent as business_dist_id. It is set from the address picker's result, and set to "-1" when
	 * no location can be resolved.
	 */
	private String str = "-1";//搜索列表内容的条件
	/**
	 * Preset code from the launching intent's "flag" extra. canshu replays it after
	 * LoadTask_Tiaojian has loaded the option lists.
	 */
	private String flag="";//传参
	//筛选3/4选项
	private String roomTypeSelection = "";
	private String filterSelection = "";
	private String paymentSelection = "";
	private String lineSelection = "";
	/**
	 * Set once by isLocServiceEnable at the end of onCreate. The row adapter uses it to pick which
	 * text to show in each row's tv_weizhi.
	 */
	private boolean locationEnabled;
	private TextView tv_houlianpi;
	/**
	 * "1" while the matching checkbox is checked and "-1" otherwise; sent verbatim as the waimai,
	 * diancai and yuding parameters.
	 */
	private String waimai = "-1", diancan = "-1", yuding = "-1";
	boolean isOpened=false;
	/**
	 * The order below matters. init must bind every view and create the option lists and adapters
	 * before setData. setData must create list_adapter before any LoadTask_SecondPage_2 can
	 * finish, because its onPostExecute uses that adapter. The location step may start that task
	 * right away.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msdt_partone);

		init();
		w_Context = this;
		setData();
		setListener();
		XuanZe_Location();  //先定位  -->设置位置    -->  根据城市加载网络数据
		titleDate();
		initToggleListeners();
		isLocServiceEnable(this);
	}

	/**
	 * Replays a preset by simulating the same clicks a user would make. A list item position is
	 * not the preset code: code "22" selects item 1 and "23" selects item 23. The item listener
	 * reads only position, not the child view. stra is overwritten after the click, so the new
	 * label shows at the next titleDate. An unlisted code does nothing.
	 */
	private void canshu(String pd) {//从首页传入的筛选参数
		if (pd.equals("0")) {
			lv_ppa_1042.performItemClick(lv_ppa_1042.getChildAt(3), 3, lv_ppa_1042.getItemIdAtPosition(3));
			stra = "火锅";
		} else if (pd.equals("1")) {
			lv_ppa_1042.performItemClick(lv_ppa_1042.getChildAt(2), 2, lv_ppa_1042.getItemIdAtPosition(2));
			stra = "烧烤";
		} else if (pd.equals("2")) {
			lv_ppa_1042.performItemClick(lv_ppa_1042.getChildAt(10), 10, lv_ppa_1042.getItemIdAtPosition(10));
			stra = "炒菜";
		} else if (pd.equals("3")) {
			lv_ppa_1042.performItemClick(lv_ppa_1042.getChildAt(4), 4, lv_ppa_1042.getItemIdAtPosition(4));
			stra = "铁锅炖";
		} else if (pd.equals("4")) {
			ll_z.performClick();
			promotionType = "菜酒优惠";
		} else if (pd.equals("5")) {
			// performClick toggles each checkbox, so the result depends on its state at this
			// moment. Each toggle fires updateLineSelection, and the final button click closes
			// panel ll_ppc and reloads page one.
			line1_4.performClick();
			line2_1.performClick();
			line2_2.performClick();
			line2_3.performClick();
			line2_4.performClick();
			line3_2.performClick();
			line3_1.performClick();
			btn_hongyuan_1052.performClick();
		} else if (pd.equals("6")){
			cb_a1_1057.performClick();
			btn_xuanze1_1057.performClick();
		} else if (pd.equals("7")){
			cb_b1_1057.performClick();
			btn_xuanze1_1057.performClick();
		} else if (pd.equals("9")) {
			lv_ppa_1042.performItemClick(lv_ppa_1042.getChildAt(9), 9, lv_ppa_1042.getItemIdAtPosition(9));
			stra = "清真";
		} else if (pd.equals("23")) {
			lv_ppa_1042.performItemClick(lv_ppa_1042.getChildAt(23), 23, lv_ppa_1042.getItemIdAtPosition(23));
			stra = "自助";
		} else if (pd.equals("22")) {
			lv_ppa_1042.performItemClick(lv_ppa_1042.getChildAt(1), 1, lv_ppa_1042.getItemIdAtPosition(1));
			stra = "快餐小吃";
		}else if (pd.equals("44")) {
		
			tv_nameb_1044.performClick();
			promotionType = "菜品";
		} else if (pd.equals("24")) {
			
			cb_a4_1057.performClick();
			btn_xuanze1_1057.performClick();
		}
	}
	
	/**
	 * Sets the header title text and the back icon. The back icon finishes with exit animation 1
	 * only when onPressBack returns false, which it always does here.
	 */
	@Override
	public void houtui(String name) {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_houlianpi = (TextView) findViewById(R.id.tv_houlianpi);
		tv_houlianpi.setText(name);
		tv_houlianpi.setTextColor(Color.WHITE);
		iv_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean b = onPressBack();
				if (!b) {
					finish();
					SugarConfig.animEntity xt = SugarConfig.getAnim(1);
					overridePendingTransition(xt.getOne(), xt.getTwo());
				}
			}
		});
	}

	/**
	 * The adapter must exist before first(), which hands it the cached rows and attaches it to the
	 * ListView.
	 */
	private void setData() {
		list_adapter = new Meishi_Adapter_nb(this);
		first(); //加载缓存数据
	}

	/**
	 * Index 0 of the stored "location" preference is longitude and index 1 is latitude, matching
	 * the order Monkey saves them in. A value is unusable if it equals "4.9E-324" (the string form
	 * of Double.MIN_VALUE), the placeholders "x" or "y", or "". In that case a new Monkey is
	 * handed to brainApplication.inss.faqidingwei, and its onReceiveLocation drives the rest of
	 * the flow when called.
	 */
	private void XuanZe_Location() {
		jingdu = sugarHelper.sugar_getSharedPreferences(this,// 定位
				"location", 0);
		latitude = sugarHelper.sugar_getSharedPreferences(this,
				"location", 1);
		if (jingdu.equals("4.9E-324") || latitude.equals("4.9E-324")
				|| jingdu.equals("x") || latitude.equals("y") || jingdu.equals("") || latitude.equals("")) {
			brainApplication.inss.faqidingwei(new Monkey());
		} else {//成功定位
			// 进行运行时权限判断
			if (ContextCompat.checkSelfPermission(this,
					Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
				// 起动异步 设置新的定位
				new LoadTask_DingWei().execute();

			} else {
				// Without coarse location permission, the list loads with business_dist_id "-1".
				// getDingdanMapa also sends "x" and "y" as coordinates when the permission is
				// missing.
				tv_add.setText("无法定位请手动选择");
				str = "-1";
				new LoadTask_SecondPage_2().execute(LOAD_FIRST);//加载网络数据
			}
		}

	}

	/**
	 * A ToggleButton replaces its text with its on/off text whenever its checked state changes, if
	 * that text is set. So every path that checks or unchecks a toggle calls this afterwards to
	 * restore the filter labels.
	 */
	private void titleDate() {//初始化的title
		tb_ddlx.setText(stra);
		tb_ddzt.setText(promotionType);
		tb_ddzt3.setText(roomType);
		tb_ddzt4.setText(filterType);
	}

	/**
	 * A toggle click opens its own panel through showPanel and resets the other three toggles and
	 * arrows when the toggle becomes checked. Otherwise it hides every panel with showPanel(0).
	 */
	private void initToggleListeners() {

		iv_sanjiao1.setImageResource(XIA);
		iv_sanjiao2.setImageResource(XIA);
		iv_sanjiao3.setImageResource(XIA);
		iv_sanjiao4.setImageResource(XIA);


		tb_ddlx.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				iv_sanjiao2.setImageResource(XIA);
				if (tb_ddlx.isChecked()) {
					iv_sanjiao1.setImageResource(SHANG);
					showPanel(1);
					tb_ddzt.setChecked(false);
					tb_ddzt3.setChecked(false);
					tb_ddzt4.setChecked(false);
					iv_sanjiao2.setImageResource(XIA);
					iv_sanjiao3.setImageResource(XIA);
					iv_sanjiao4.setImageResource(XIA);
				} else {
					showPanel(0);
					iv_sanjiao1.setImageResource(XIA);
				}
				titleDate();
			}
		});

		tb_ddzt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				iv_sanjiao1.setImageResource(XIA);
				if (tb_ddzt.isChecked()) {
					iv_sanjiao2.setImageResource(SHANG);
					showPanel(2);
					tb_ddlx.setChecked(false);
					tb_ddzt3.setChecked(false);
					tb_ddzt4.setChecked(false);
					iv_sanjiao1.setImageResource(XIA);
					iv_sanjiao3.setImageResource(XIA);
					iv_sanjiao4.setImageResource(XIA);
				} else {
					showPanel(0);
					iv_sanjiao2.setImageResource(XIA);
				}
				titleDate();
			}
		});

		tb_ddzt3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				iv_sanjiao1.setImageResource(XIA);
				iv_sanjiao2.setImageResource(XIA);
				iv_sanjiao3.setImageResource(XIA);
				// The room-panel checkbox states are copied on every click of this toggle, whether
				// it is opening or closing. Dismissing ll_ppc restores them with setChecked. That
				// call fires the checked-change listeners only for boxes whose state really
				// changes, so the selection strings are rebuilt to match.
				roomTypeChecked1 = cb_1_1052.isChecked();
				roomTypeChecked2 = cb_2_1052.isChecked();
				roomTypeChecked3 = cb_3_1052.isChecked();
				lineChecked1 = line1_1.isChecked();
				lineChecked2 = line1_2.isChecked();
				lineChecked3 = line1_3.isChecked();
				lineChecked4 = line1_4.isChecked();
				line2Checked1 = line2_1.isChecked();
				line2Checked2 = line2_2.isChecked();
				line2Checked3 = line2_3.isChecked();
				line2Checked4 = line2_4.isChecked();
				line3Checked1 = line3_1.isChecked();
				line3Checked2 = line3_2.isChecked();
				line3Checked3 = line3_3.isChecked();
				if (tb_ddzt3.isChecked()) {
					iv_sanjiao3.setImageResource(SHANG);
					showPanel(3);
					tb_ddlx.setChecked(false);
					tb_ddzt.setChecked(false);
					tb_ddzt4.setChecked(false);
					iv_sanjiao1.setImageResource(XIA);
					iv_sanjiao2.setImageResource(XIA);
					iv_sanjiao4.setImageResource(XIA);
					zSugar.log(stra+"+++2+++"+promotionType);
				} else {
					showPanel(0);
					iv_sanjiao3.setImageResource(XIA);
					zSugar.log(stra+"+++3+++"+promotionType);
				}
				titleDate();

			}
		});
		tb_ddzt4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				iv_sanjiao1.setImageResource(XIA);
				iv_sanjiao2.setImageResource(XIA);
				iv_sanjiao4.setImageResource(XIA);

				if (tb_ddzt4.isChecked()) {
					iv_sanjiao4.setImageResource(SHANG);
					showPanel(4);
					tb_ddlx.setChecked(false);
					tb_ddzt.setChecked(false);
					tb_ddzt3.setChecked(false);
					iv_sanjiao1.setImageResource(XIA);
					iv_sanjiao2.setImageResource(XIA);
					iv_sanjiao3.setImageResource(XIA);
					zSugar.log(stra+"+++2+++"+promotionType);
				} else {
					showPanel(0);
					iv_sanjiao4.setImageResource(XIA);
					zSugar.log(stra+"+++3+++"+promotionType);
				}
				// Unlike tb_ddzt3, this copy is taken after the panel has been toggled. It also
				// runs on the closing click, replacing the copy with whatever is checked at that
				// moment.
				filterAChecked1 = cb_a1_1057.isChecked();
				filterAChecked2 = cb_a2_1057.isChecked();
				filterAChecked3 = cb_a3_1057.isChecked();
				filterAChecked4 = cb_a4_1057.isChecked();
				filterBChecked1 = cb_b1_1057.isChecked();
				filterBChecked2 = cb_b2_1057.isChecked();
				filterBChecked3 = cb_b3_1057.isChecked();
				cb_waimai_ = cb_waimai.isChecked();
				cb_yuding_ = cb_yuding.isChecked();
				cb_diancan_ = cb_diancan.isChecked();
				titleDate();

			}
		});

		// Loads the cuisine and room options from assets. Its onPostExecute then runs canshu, so
		// presets only click options that already exist.
		new LoadTask_Tiaojian().execute();
	}
	private void setListener() {//上下拉
		// Refresh is also registered in init; the load listener is registered only here.
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setOnLoadListener(this);
	}



	/**
	 * Request code 101 matches the address picker started by choose_add. The result code is not
	 * checked. If data is null, the exception is swallowed after flag1 has been set, and the list
	 * stays as it was. Otherwise the district name and id are taken, and LOAD_UP reloads from page
	 * one and scrolls to the top.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {//定位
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
	 * The cache file name comes from replacing "{0}" in sourceConfig.json_file. Any read failure
	 * counts as an empty cache. Both branches increment currentPage and flash ll_tianyi for
	 * sourceConfig.lsttime milliseconds. The item click listener does nothing; row taps are
	 * handled by ll_all_lay inside getView.
	 */
	private void first() {// 第一次加载
		String ss = "";
		String file_name = sourceConfig.json_file.replace("{0}",
				sourceConfig.dingdan2);
		try {
			// 本地缓存
			ss = sugarHelper.sugar_outputfile(sourceConfig.PATH1
					+ sourceConfig.cache + file_name);// 加载缓存数据
		} catch (Exception e) {
			ss = "";
		}
		try {
			if (ss.length() > 0) {
				list = williamServer.getjson_dingdan_new(ss,//解析
						MSDT_Activity_partone.this);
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

			listView.setAdapter(list_adapter);
			listView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Receives location results. It stores the list in the order longitude, latitude, province and
	 * city, which the preference reads elsewhere depend on. String.valueOf turns a null province
	 * or city into "null".
	 */
	public class Monkey implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				try {
					String StrJingDu = String.valueOf(location.getLongitude());
					String StrWeiDu = String.valueOf(location.getLatitude());
					String StrSheng = String.valueOf(location.getProvince());
					String StrShi = String.valueOf(location.getCity());
					List<String> l = new ArrayList<String>();
					l.add(StrJingDu);
					l.add(StrWeiDu);
					l.add(StrSheng);
					l.add(StrShi);
					// run is called before the new fix is stored, so its fallback reads the
					// previous stored pair.
					run(StrJingDu, StrWeiDu, location);
					String ss = "";
					ss = sugarHelper.sugar_getSharedPreferences(
							MSDT_Activity_partone.this,
							"location", 0);
					// The new values are saved when the stored longitude differs and the new one
					// is usable, or when nothing is stored. For example, stored "" with a new
					// "4.9E-324" fails the first test but passes the second, so that value is
					// saved.
					if (!ss.equals(StrJingDu)&&!StrJingDu.equals("4.9E-324")) {
						sugarHelper.sugar_setSharedPreferencesEditor(
								MSDT_Activity_partone.this,
								"location", l);
					}else if (ss.equals("")){
						sugarHelper.sugar_setSharedPreferencesEditor(
								MSDT_Activity_partone.this,
								"location", l);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * An unusable new longitude falls back to the stored pair. If the result is still
		 * unusable, it becomes "x"/"y", shows the manual-selection prompt, and loads page one
		 * without a position. Otherwise LoadTask_DingWei resolves the area label first.
		 */
		public void run(String StrJingDu, String StrWeiDu, BDLocation location) {
			jingdu = StrJingDu;
			latitude = StrWeiDu;
			if (jingdu.equals("4.9E-324")){
				jingdu = sugarHelper.sugar_getSharedPreferences(
						MSDT_Activity_partone.this,
						"location", 0);
				latitude = sugarHelper.sugar_getSharedPreferences(
						MSDT_Activity_partone.this,
						"location", 1);
			}
			if (jingdu.equals("4.9E-324") || latitude.equals("4.9E-324")
					|| jingdu.equals("x") || latitude.equals("y")
					|| jingdu.equals("") || latitude.equals("")) {
				tv_add.setText("无法定位请手动选择");
				jingdu = "x";
				latitude = "y";
				new LoadTask_SecondPage_2().execute(LOAD_FIRST);
			} else {
				// 起动异步 设置新的定位
				new LoadTask_DingWei().execute();
			}
		}
	}


	/**
	 * True when the GPS or the network provider is enabled. The same value is cached in
	 * locationEnabled for the row adapter.
	 */
	public boolean isLocServiceEnable(Context context) {
		LocationManager locationManager
				= (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		if (gps || network) {
			locationEnabled = true;
		} else {
			locationEnabled = false;
		}
		return locationEnabled;
	}

	private void init() {
		intent = getIntent();//传参
		// This may be null when the extra is absent; canshu later compares against it.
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
		// Opens Perfect_Search only when sugar_getAPNType is not -1, which is the network check
		// used throughout this class. Otherwise it shows the internet error toast.
		iv_sousuo1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (sugarHelper.sugar_getAPNType(MSDT_Activity_partone.this) != -1) {
					Intent intent=new Intent();
					intent.setClass(MSDT_Activity_partone.this, Perfect_Search.class);
					startActivity(intent);
					SugarConfig.animEntity an = SugarConfig.getAnim(0);
					overridePendingTransition(an.getOne(), an.getTwo());
				} else {
					zSugar.toast(
							MSDT_Activity_partone.this,
							getResources().getString(
									R.string.z_internet_error));
				}
			}
		});
		ll_ppa = (LinearLayout) findViewById(R.id.ll_ppa);
		ll_ppb = (LinearLayout) findViewById(R.id.ll_ppb);
		ll_ppc = (LinearLayout) findViewById(R.id.ll_ppc);
		ll_ppd = (LinearLayout) findViewById(R.id.ll_ppd);
		lv_ppa_1042 = (ListView) findViewById(R.id.lv_ppa_1042);

		ll_b = (LinearLayout) findViewById(R.id.ll_b);
		ll_c = (LinearLayout) findViewById(R.id.ll_c);
		ll_d = (LinearLayout) findViewById(R.id.ll_d);
		ll_z = (LinearLayout) findViewById(R.id.ll_z);
		ll_v = (LinearLayout) findViewById(R.id.ll_v);
		tv_nameb_1044 = (TextView) findViewById(R.id.tv_nameb_1044);
		tv_namec_1044 = (TextView) findViewById(R.id.tv_namec_1044);
		tv_named_1044 = (TextView) findViewById(R.id.tv_named_1044);
		tv_namez_1044 = (TextView) findViewById(R.id.tv_namez_1044);
		tv_namev_1044 = (TextView) findViewById(R.id.tv_namev_1044);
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
		cb_diancan = (CheckBox) findViewById(R.id.cb_diancan);
		cb_yuding = (CheckBox) findViewById(R.id.cb_yuding);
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
        no_mess= (RelativeLayout) findViewById(R.id.no_mess);
		ll_tianyi = (LinearLayout) findViewById(R.id.ll_tianyi);
		ll_qingdaobg = (LinearLayout) findViewById(R.id.ll_qingdaobg);
		swipeLayout = (UD_RefreshLayout) findViewById(R.id.swipe_container);
		listView = (ListView) findViewById(R.id.list);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorSchemeResources(
				android.R.color.holo_blue_light,
				android.R.color.holo_red_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_green_light);

		tb_ddlx = (ToggleButton) findViewById(R.id.tb_ddlx);
		tb_ddzt = (ToggleButton) findViewById(R.id.tb_ddzt);
		tb_ddzt3 = (ToggleButton) findViewById(R.id.tb_ddzt3);
		tb_ddzt4 = (ToggleButton) findViewById(R.id.tb_ddzt4);
		iv_sanjiao1 = (ImageView) findViewById(R.id.iv_sanjiao1);
		iv_sanjiao2 = (ImageView) findViewById(R.id.iv_sanjiao2);
		iv_sanjiao3 = (ImageView) findViewById(R.id.iv_sanjiao3);
		iv_sanjiao4= (ImageView) findViewById(R.id.iv_sanjiao4);



		ll_top_layout = (LinearLayout) findViewById(R.id.ll_top_layout);
		// The result of onPressBack is ignored here, so tapping this layout has no effect beyond
		// that call.
		ll_top_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onPressBack();
			}
		});
		choose_add = (RelativeLayout) findViewById(R.id.rl_choose_add);
		choose_add.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (sugarHelper
						.sugar_getAPNType(MSDT_Activity_partone.this) != -1) {
					Intent intent = new Intent();
					intent.setClass(MSDT_Activity_partone.this,
							YH_WeiZhi_XuanZe_Activity.class);
					// Request code 101 is what onActivityResult checks for.
					startActivityForResult(intent, 101);
					SugarConfig.animEntity an = SugarConfig.getAnim(0);
					overridePendingTransition(an.getOne(), an.getTwo());
				} else {
					zSugar.toast(MSDT_Activity_partone.this,
							getResources().getString(
									R.string.z_internet_error));
				}
			}
		});
		// Despite the icon's name, this closes the activity using exit animation 1.
		iv_sousuo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				SugarConfig.animEntity an = SugarConfig.getAnim(1);
				overridePendingTransition(an.getOne(), an.getTwo());
			}
		});

		// Tapping the open panel itself only closes it through haha1; no reload is started.
		ll_ppa.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ll_ppa.setVisibility(View.GONE);
				haha1();
			}
		});

		ll_ppb.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ll_ppb.setVisibility(View.GONE);
				haha1();
			}
		});
		// Dismissing the room panel undoes unapplied changes. It rebinds baofanghc and writes back
		// the checkbox states copied when tb_ddzt3 was clicked.
		ll_ppc.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ll_ppc.setVisibility(View.GONE);
				baoFang_adapter.setLb(baofanghc);
				baoFang_adapter.notifyDataSetChanged();
                cb_1_1052.setChecked(roomTypeChecked1);
                cb_2_1052.setChecked(roomTypeChecked2);
                cb_3_1052.setChecked(roomTypeChecked3);
				line1_1.setChecked(lineChecked1);
				line1_2.setChecked(lineChecked2);
				line1_3.setChecked(lineChecked3);
				line1_4.setChecked(lineChecked4);
				line2_1.setChecked(line2Checked1);
				line2_2.setChecked(line2Checked2);
				line2_3.setChecked(line2Checked3);
				line2_4.setChecked(line2Checked4);
				line3_1.setChecked(line3Checked1);
				line3_2.setChecked(line3Checked2);
				line3_3.setChecked(line3Checked3);
				haha1();
			}
		});
		ll_ppd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ll_ppd.setVisibility(View.GONE);
                cb_a1_1057.setChecked(filterAChecked1);
                cb_a2_1057.setChecked(filterAChecked2);
                cb_a3_1057.setChecked(filterAChecked3);
                cb_a4_1057.setChecked(filterAChecked4);
                cb_b1_1057.setChecked(filterBChecked1);
                cb_b2_1057.setChecked(filterBChecked2);
                cb_b3_1057.setChecked(filterBChecked3);
				cb_waimai.setChecked(cb_waimai_);
				cb_yuding.setChecked(cb_yuding_);
				cb_diancan.setChecked(cb_diancan_);
				haha1();
			}
		});
		// Applying keeps the current selection strings and reloads page one through haha.
		btn_hongyuan_1052.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ll_ppc.setVisibility(View.GONE);
				tv_baofangDaXiao_ID_1052.setText(tv_baofangDaXiao_ID_1052.getText().toString());
				haha();
			}
		});
		btn_xuanze1_1057.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ll_ppd.setVisibility(View.GONE);
				haha();
			}
		});


		// The adapters keep references to these same lists. LoadTask_Tiaojian fills the lists and
		// then calls notifyDataSetChanged.
		caixi = new ArrayList<Brick>();
		caiXi_adapter = new CaiXi_Adapter_new(this);
		caiXi_adapter.setLb(caixi);
		lv_ppa_1042.setAdapter(caiXi_adapter);
		baofang=new ArrayList<Brick>();
		baofanghc=new ArrayList<Brick>();
		baoFang_adapter=new BaoFang_Adapter(this);
		baoFang_adapter.setLb(baofang);
		shangdianji();
	}

	/**
	 * Closes every panel and resets the toggles and arrows, then starts a LOAD_FIRST request with
	 * the current filters. titleDate runs last to undo the ToggleButton label reset.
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
	 * Same reset as haha but without a reload, so the list keeps its earlier filters.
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
	 * Checkbox states copied when a panel opens and restored when it is dismissed; see the
	 * tb_ddzt3 and tb_ddzt4 handlers.
	 */
	private boolean roomTypeChecked1,roomTypeChecked2,roomTypeChecked3, line2Checked1,line2Checked2,line2Checked3, line2Checked4,line3Checked1,line3Checked2, line3Checked3,
			lineChecked1,lineChecked2,lineChecked3,lineChecked4,
			filterAChecked1,filterAChecked2,filterAChecked3,filterAChecked4,filterBChecked1, filterBChecked2,filterBChecked3;

	/**
	 * Room-type accumulator. A checked box appends "label_" and an unchecked one removes every
	 * "label_". For example "A_B_" with A unchecked becomes "B_", and tv_baofangtese_ID_1052 shows
	 * "B"; an empty string shows "-1".
	 */
	private void tiaozheng(String cb, boolean casa) {
		if (casa){
			roomTypeSelection = roomTypeSelection + cb + "_";
		} else {
			roomTypeSelection = roomTypeSelection.replace(cb + "_", "");
		}
		if (roomTypeSelection.length()==0){
			tv_baofangtese_ID_1052.setText("-1");
		}else{
			tv_baofangtese_ID_1052.setText(roomTypeSelection.substring(0,roomTypeSelection.length()-1));
		}

	}
	/**
	 * Same scheme as tiaozheng, applied to the feature filter shown in tv_shaixuantest_ID_1057 and
	 * sent as tese.
	 */
	private  void tiaozheng1(String s,boolean casa){
		if (casa){
			filterSelection = filterSelection + s + "_";
		} else {
			filterSelection = filterSelection.replace(s + "_", "");
		}
		if (filterSelection.length()==0){
			tv_shaixuantest_ID_1057.setText("-1");
		}else{
			tv_shaixuantest_ID_1057.setText(filterSelection.substring(0,filterSelection.length()-1));
		}

	}

	/**
	 * Same scheme for payment options, written to tv_shaixuanzhifu_ID_1057 and sent as pay_type.
	 */
	private  void tiaozheng2(String s,boolean casa){//支付
		if (casa){
			paymentSelection = paymentSelection + s + "_";
		} else {
			paymentSelection = paymentSelection.replace(s + "_", "");
		}
		if (paymentSelection.length()==0){
			tv_shaixuanzhifu_ID_1057.setText("-1");
		}else{
			tv_shaixuanzhifu_ID_1057.setText(paymentSelection.substring(0,paymentSelection.length()-1));
		}

	}

	/**
	 * Same scheme for the line checkboxes. The result goes into tv_baofangDaXiao_ID_1052, which
	 * getDingdanMapa sends as room_people_id.
	 */
	private void updateLineSelection(String line, boolean isChecked) {
		if (isChecked) {
			lineSelection = lineSelection + line + "_";
		} else {
			lineSelection = lineSelection.replace(line + "_", "");
		}
		if (lineSelection.length() == 0) {
			tv_baofangDaXiao_ID_1052.setText("-1");
		} else {
			tv_baofangDaXiao_ID_1052.setText(lineSelection.substring(0, lineSelection.length() - 1));
		}
	}

	/**
	 * The value passed to each builder is the text of the checkbox's paired TextView, so the
	 * visible label is what the server receives.
	 */
	private void shangdianji() {
		cb_b1_1057.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				tiaozheng2(tv_b1_1057.getText().toString(),isChecked);
			}
		});
		cb_b2_1057.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				tiaozheng2(tv_b2_1057.getText().toString(),isChecked);
			}
		});
		cb_b3_1057.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				tiaozheng2(tv_b3_1057.getText().toString(),isChecked);
			}
		});
		cb_a1_1057.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				tiaozheng1(tv_a1.getText().toString(),isChecked);
			}
		});
		cb_waimai.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				if (isChecked) {
					waimai = "1";
				} else {
					waimai = "-1";
				}
			}
		});
		cb_yuding.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				if (isChecked) {
					yuding = "1";
				} else {
					yuding = "-1";
				}
			}
		});
		cb_diancan.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				if (isChecked) {
					diancan = "1";
				} else {
					diancan = "-1";
				}
			}
		});
		cb_a2_1057.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				tiaozheng1(tv_a2.getText().toString(),isChecked);
			}
		});
		cb_a3_1057.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				tiaozheng1(tv_a3.getText().toString(),isChecked);
			}
		});
		cb_a4_1057.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				tiaozheng1(tv_a4.getText().toString(),isChecked);
			}
		});
		cb_1_1052.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				tiaozheng(tv_1.getText().toString(),isChecked);
			}
		});

		cb_2_1052.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				tiaozheng(tv_2.getText().toString(),isChecked);
			}
		});
		cb_3_1052.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				tiaozheng(tv_3.getText().toString(),isChecked);
			}
		});

		line1_1.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				updateLineSelection(tv_39.getText().toString(), isChecked);
			}
		});

		line1_2.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				updateLineSelection(tv_40.getText().toString(), isChecked);
			}
		});

		line1_3.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				updateLineSelection(tv_41.getText().toString(), isChecked);
			}
		});

		line1_4.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				updateLineSelection(tv_43.getText().toString(), isChecked);
			}
		});

		line2_1.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				updateLineSelection(tv_44.getText().toString(), isChecked);
			}
		});

		line2_2.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				updateLineSelection(tv_45.getText().toString(), isChecked);
			}
		});

		line2_3.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				updateLineSelection(tv_42.getText().toString(), isChecked);
			}
		});

		line2_4.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				updateLineSelection(tv_71.getText().toString(), isChecked);
			}
		});

		line3_1.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				updateLineSelection(tv_70.getText().toString(), isChecked);
			}
		});

		line3_2.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				updateLineSelection(tv_60.getText().toString(), isChecked);
			}
		});

		line3_3.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				updateLineSelection(tv_108.getText().toString(), isChecked);
			}
		});



		// Marks the clicked cuisine with flag 1 and every other with 0, then writes its id to
		// tv_caixi_ID_1042. A title longer than four characters is cut to the first four plus ".":
		// a six-character title yields five characters. It then closes the panel and reloads.
		lv_ppa_1042.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				for (int i = 0; i < caixi.size(); i++) {
					Brick b = caixi.get(i);
					if (i == position) {
						b.setFlag(1);
						tv_caixi_ID_1042.setText(b.getId());
						if (b.getTitle().length()<=4){
							stra = b.getTitle();//替换title里面的菜系
						} else {
							stra= b.getTitle().substring(0, 4)+".";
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
		// ll_b clears the discount filter to "-1". ll_c, ll_d, ll_z and ll_v send "tuan", "fen",
		// "dish" and "wai". Each option highlights its label through tongxue and reloads.
		ll_b.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ll_ppb.setVisibility(View.GONE);
				tv_youhui_ID_1044.setText("-1");
				promotionType = tv_nameb_1044.getText().toString();
				tongxue(1);
				haha();
			}
		});
		ll_c.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ll_ppb.setVisibility(View.GONE);
				tv_youhui_ID_1044.setText("tuan");
				promotionType = tv_namec_1044.getText().toString();
				tongxue(2);
				haha();
			}
		});
		ll_d.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ll_ppb.setVisibility(View.GONE);
				tv_youhui_ID_1044.setText("fen");
				promotionType = tv_named_1044.getText().toString();
				tongxue(3);
				haha();
			}
		});
		ll_z.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ll_ppb.setVisibility(View.GONE);
				tv_youhui_ID_1044.setText("dish");
				promotionType = tv_namez_1044.getText().toString();
				tongxue(4);
				haha();
			}
		});
		ll_v.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ll_ppb.setVisibility(View.GONE);
				tv_youhui_ID_1044.setText("wai");
				promotionType = tv_namev_1044.getText().toString();
				tongxue(5);
				haha();
			}
		});


	}

	/**
	 * Gives the chosen option (1 to 5) the highlight colour and the rest the dark colour. Any
	 * other value leaves every option dark.
	 */
	private void tongxue(int panel) {
		tv_nameb_1044.setTextColor(panel == 1 ? Color.parseColor("#feb71d") : Color.parseColor("#262626"));
		tv_namec_1044.setTextColor(panel == 2 ? Color.parseColor("#feb71d") : Color.parseColor("#262626"));
		tv_named_1044.setTextColor(panel == 3 ? Color.parseColor("#feb71d") : Color.parseColor("#262626"));
		tv_namez_1044.setTextColor(panel == 4 ? Color.parseColor("#feb71d") : Color.parseColor("#262626"));
		tv_namev_1044.setTextColor(panel == 5 ? Color.parseColor("#feb71d") : Color.parseColor("#262626"));
	}

	/**
	 * 1 to 4 shows that panel only; 0 or any other value hides all four.
	 */
	private void showPanel(int panel) {
		ll_ppa.setVisibility(panel == 1 ? View.VISIBLE : View.GONE);
		ll_ppb.setVisibility(panel == 2 ? View.VISIBLE : View.GONE);
		ll_ppc.setVisibility(panel == 3 ? View.VISIBLE : View.GONE);
		ll_ppd.setVisibility(panel == 4 ? View.VISIBLE : View.GONE);
	}


	// 处理返回键
	public boolean onPressBack() {
		// Always false, so the back icon in houtui always finishes the activity.
		return false;
	}


	/**
	 * Waits 1000 ms before requesting the next page with LOAD_DOWN; setLoading(false) in
	 * onPostExecute ends the footer indicator.
	 */
	@Override
	public void onLoad()// 上拉加载
	{
		swipeLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				new LoadTask_SecondPage_2().execute(LOAD_DOWN);
			}
		}, 1000);
	}

	/**
	 * Waits 1000 ms and then reloads from page one with LOAD_UP, which also clears the refreshing
	 * indicator.
	 */
	@Override
	public void onRefresh()// 下拉刷新
	{
		swipeLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				new LoadTask_SecondPage_2().execute(LOAD_UP);
			}
		}, 1000);

	}
	
	
	/**
	 * Reads the "json_caixi" and "json_baofang2" assets and parses the "fenlei" and "baofang"
	 * arrays. The first entry of each gets flag 1 and the others get 0. A parse failure is logged
	 * and leaves the lists holding whatever was added before it.
	 */
	class LoadTask_Tiaojian extends
			AsyncTask<Integer, Void, Integer> {
		// 标题栏的筛选条件
		@Override
		protected Integer doInBackground(Integer... params) {
			String jsoncaixi = "";
			String baofang = "";
			caixi.clear();
			// A local String named baofang hides the field inside this method, so the field is
			// reached through the outer instance.
			MSDT_Activity_partone.this.baofang.clear();
			MSDT_Activity_partone.this.baofanghc.clear();
			try {
				jsoncaixi = sugarHelper.get_Assets(
						  MSDT_Activity_partone.this,
						"json_caixi");
				baofang = sugarHelper.get_Assets(
						MSDT_Activity_partone.this,
						"json_baofang2");
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				sugarHelper.sugar_getJson_ONE(jsoncaixi,
						new ZhangZhen_.sugar_JsonCallback() {
							@Override
							public void sugar_getJSON(JSONObject json)
									throws JSONException {
								JSONArray jsonArray = json.getJSONArray("fenlei");
								for (int i = 0; i < jsonArray.length(); i++) {
									Brick brick = new Brick();
									if (i == 0) {
										brick.setFlag(1);
									} else {
										brick.setFlag(0);
									}
									JSONObject j = jsonArray.getJSONObject(i);
									brick.setTitle(j.getString("name"));
									brick.setId(j.getString("id"));
									brick.setImg_path(j.getString("pic_id"));
									caixi.add(brick);
								}
							}
						});
				sugarHelper.sugar_getJson_ONE(baofang,
						new ZhangZhen_.sugar_JsonCallback() {
							@Override
							public void sugar_getJSON(JSONObject json)
									throws JSONException {
								JSONArray jsonArray = json.getJSONArray("baofang");
								for (int i = 0; i < jsonArray.length(); i++) {
									Brick brick = new Brick();
									if (i == 0) {
										brick.setFlag(1);
									} else {
										brick.setFlag(0);
									}
									JSONObject j = jsonArray.getJSONObject(i);
									brick.setTitle(j.getString("name"));
									brick.setId(j.getString("id"));
									MSDT_Activity_partone.this.baofang.add(brick);
									MSDT_Activity_partone.this.baofanghc.add(brick);
								}

							}
						});

			} catch (Exception e) {
				e.printStackTrace();
			}
			return 0;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			caiXi_adapter.setLb(caixi);
			caiXi_adapter.notifyDataSetChanged();

			 // Outside doInBackground there is no local with this name, so baofang here is the
			 // activity's list.
			 baoFang_adapter.setLb(baofang);
			 baoFang_adapter.notifyDataSetChanged();
			 canshu(flag);

		}
	}

	/**
	 * Fetches one page of restaurants for the current filters and applies it on the main thread
	 * according to its mode.
	 */
	class LoadTask_SecondPage_2 extends
			AsyncTask<Integer, Void, Integer> {
		private List<Brick> loaded;
		/**
		 * With no network it returns -2. An exception returns -1, which leaves loaded unset and
		 * makes onPostExecute only stop the indicators. LOAD_FIRST and LOAD_UP both request page 1
		 * and leave currentPage at 2. For example, after a first load, a pull-up requests page 2
		 * and leaves 3.
		 */
		@Override
		protected Integer doInBackground(Integer... index) {
			int flag = -1;
			sourceConfig.json_file.replace(
					"{0}", sourceConfig.fandian_list_hc);
			String url = sourceConfig.URLAll_User
					+ sourceConfig.fandian_tj_list;
			if (sugarHelper
					.sugar_getAPNType(MSDT_Activity_partone.this) != -1) {
				String sub = "";
				try {
					switch (index[0]) {
					case LOAD_FIRST:
						currentPage = 1;
						sub = sugarHelper.sugar_HttpPost1(
								url, getDingdanMapa(currentPage));// 从服务器加载数据
						loaded=williamServer.getjson_dingdan_new(sub, MSDT_Activity_partone.this);
						currentPage ++;
						flag = LOAD_FIRST;
						break;
					case LOAD_UP:
						currentPage = 1;
						sub = sugarHelper.sugar_HttpPost1(
								url, getDingdanMapa(currentPage));
						currentPage ++;
						loaded = williamServer.getjson_dingdan_new(sub,
								MSDT_Activity_partone.this);
						flag = LOAD_UP;
						break;
					case LOAD_DOWN:
						sub = sugarHelper.sugar_HttpPost1(
								url, getDingdanMapa(currentPage));
						// Kept here and appended on the main thread to the list already held by
						// the adapter, so rows from earlier pages stay ahead of the new ones.
						loaded = williamServer.getjson_dingdan_new(sub,
								MSDT_Activity_partone.this);
						currentPage ++;
						flag = LOAD_DOWN;
						break;
					default:
						break;

					}
					return flag;
				} catch (Exception e) {
					e.printStackTrace();
					return flag;
				}

			} else {
				flag = -2;
			}
			return flag;
		}
		/**
		 * LOAD_FIRST and LOAD_UP replace the shown list and switch between the empty-state view
		 * no_mess and ll_qingdaobg. Only LOAD_UP clears the refreshing indicator and scrolls to
		 * the top. LOAD_DOWN appends without touching the empty-state views.
		 */
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			switch (result) {
			case -2:
				swipeLayout.setRefreshing(false);
				swipeLayout.setLoading(false);
				zSugar.toast(
						MSDT_Activity_partone.this,
						MSDT_Activity_partone.this.getResources().getString(
								R.string.z_internet_error));
				break;
			case -1:
				swipeLayout.setRefreshing(false);
				swipeLayout.setLoading(false);
				break;
			case LOAD_FIRST:
				list = loaded;
				list_adapter.setdata(list);
				if (list.size()==0) {
					no_mess.setVisibility(View.VISIBLE);
					ll_qingdaobg.setVisibility(View.GONE);
				}else{
					no_mess.setVisibility(View.GONE);
					ll_qingdaobg.setVisibility(View.VISIBLE);
				}
				list_adapter.notifyDataSetChanged();
				zSugar.log("第一次");
				break;
			case LOAD_UP:
				list = loaded;
				list_adapter.setdata(list);
				if (list.size()==0) {
					no_mess.setVisibility(View.VISIBLE);
					ll_qingdaobg.setVisibility(View.GONE);
				}else{
					no_mess.setVisibility(View.GONE);
					ll_qingdaobg.setVisibility(View.VISIBLE);
				}
				list_adapter.notifyDataSetChanged();
				swipeLayout.setRefreshing(false);
				listView.setSelection(0);
				zSugar.log("下滑");
				break;
			case LOAD_DOWN:
				// Appends to the same list object the adapter holds, so notifyDataSetChanged alone
				// shows the new rows after the existing ones.
				list.addAll(loaded);
				list_adapter.notifyDataSetChanged();
				swipeLayout.setLoading(false);
				zSugar.log("上滑");
				break;
			}

		}
	}

	/**
	 * Builds the list request parameters. The stored coordinates are replaced by "x" and "y" when
	 * the jingdu or latitude field is unusable or coarse location permission is missing. The
	 * fields are tested rather than the stored pair. If a step throws, the map returned holds only
	 * the entries put before it.
	 */
	public Map<String, String> getDingdanMapa(int page) {
		GuardServer gs = new GuardServerImpl();
		Map<String, String> map = new HashMap<String, String>();
		strlocationjingdu = sugarHelper
				.sugar_getSharedPreferences(this,
						"location", 0);
		strlocationweidu = sugarHelper.sugar_getSharedPreferences(this,
				"location", 1);
		if (jingdu.equals("4.9E-324") || latitude.equals("4.9E-324")
				|| jingdu.equals("x") || latitude.equals("y")) {
			strlocationjingdu = "x";
			strlocationweidu = "y";
		}
		if (ContextCompat.checkSelfPermission(this,
				Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			strlocationjingdu = "x";
			strlocationweidu = "y";
		}
		try {
			map.put("jwtstr", gs.getJwt(this));
			map.put("dishes_type", tv_caixi_ID_1042.getText().toString());
			map.put("discount", tv_youhui_ID_1044.getText().toString());
			map.put("room_people_id", tv_baofangDaXiao_ID_1052.getText()
					.toString());
			map.put("room_type", tv_baofangtese_ID_1052.getText().toString());
			  map.put("tese",
			  tv_shaixuantest_ID_1057.getText().toString());
			  map.put("pay_type",
			  tv_shaixuanzhifu_ID_1057.getText().toString());
			map.put("pageindex", String.valueOf(page));
			map.put("x", strlocationjingdu);
			map.put("y", strlocationweidu);
			map.put("business_dist_id", str);
			// When sourceConfig.Fz_yhID is set, a fixed webuser_id is sent instead of the
			// signed-in user's id.
			if (sourceConfig.Fz_yhID) {
				map.put("webuser_id", "WEBUSER_ID_PLACEHOLDER");
			} else {
				map.put("webuser_id", Get_User_Id_Name.get_User_ID(this));
			}
			map.put("waimai", waimai);
			map.put("yuding", yuding);
			map.put("diancai", diancan);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}



	/**
	 * Posts the current longitude and latitude fields, with a token, to the location service and
	 * turns the reply into a Brick through wql_json_xuanze_location. Any exception yields null.
	 */
	public class LoadTask_DingWei extends
			AsyncTask<String, Void, Brick> {
		@Override
		protected Brick doInBackground(String... params) {
			String url = sourceConfig.URLAll_User
					+ sourceConfig.XuanZe_location;
			Brick brick = null;
			try {
				GuardServer gs = new GuardServerImpl();
				Map<String, String> map = new HashMap<String, String>();
				map.put("longitude", jingdu);
				map.put("latitude", latitude);
				map.put("jwtstr", gs.getJwt(MSDT_Activity_partone.this));
				zSugar.log(gs.getJwt(MSDT_Activity_partone.this));
				String sub = sugarHelper.sugar_HttpPost1(
						url, map);
				 brick = gs
						.wql_json_xuanze_location(sub, MSDT_Activity_partone.this);
				 zSugar.log(sub);

			} catch (Exception e) {
				 e.printStackTrace();
			}
			return brick;
		}

		/**
		 * A null Brick or an empty img_path shows the manual-selection prompt and sets str to
		 * "-1". Otherwise only the label changes to "(附近)" plus img_desc, and str keeps its value.
		 * Both paths end with a LOAD_FIRST request.
		 */
		@Override
		protected void onPostExecute(Brick brick) {
			super.onPostExecute(brick);
			if 
			(brick == null || brick.getImg_path().equals("")) {
				tv_add.setText("无法定位请手动选择");
				str = "-1";
				new LoadTask_SecondPage_2().execute(LOAD_FIRST);
			} else {
				try {
					String StrsqID = brick.getImg_path();
					List<String> l = new ArrayList<String>();
					l.add(StrsqID);

					tv_add.setText("(附近)"
							+ brick.getImg_desc());
				} catch (Exception e) {
					tv_add.setText("无法定位请手动选择");
					str = "-1";
				}
				new LoadTask_SecondPage_2().execute(LOAD_FIRST);
			}
		}
	}

	/**
	 * Renders one restaurant per row. The holder field is reassigned on every getView, so it only
	 * refers to the row being bound.
	 */
	public class Meishi_Adapter_nb extends BaseAdapter {//单独的每个item
		public List<Brick> lb;
		public Context context;
		public LayoutInflater layoutInflater;
		ZhangZhen_ sugarHelper = new ZhangZhen_Impl();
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
		 * Binds a row, reusing the holder stored in the view's tag when a recycled view is passed
		 * in.
		 */
		@Override
		public View getView(final int position, View convertView,
							final ViewGroup parent) {
			if (null == convertView) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.listitem_gaiban_meishi_map_new, null);
				holder.ll_all_lay = (LinearLayout) convertView
						.findViewById(R.id.ll_all_lay);
				holder.tv_meishi_dian_name = (TextView) convertView
						.findViewById(R.id.tv_username);
				holder.ll_liansuo = (LinearLayout) convertView
						.findViewById(R.id.ll_liansuo);
				holder.tv_liansuo = (TextView) convertView
						.findViewById(R.id.tv_liansuo);
				holder.is_tdtj=(ImageView)convertView
						.findViewById(R.id.is_tdtj);

				holder.is_tsmxc=(ImageView)convertView
						.findViewById(R.id.is_tsmxc);
				holder.tv_id = (TextView) convertView.findViewById(R.id.tv_id);
				holder.tv_is_liansuo_pic = (ImageView) convertView
						.findViewById(R.id.tv_is_liansuo_pic);
				holder.tv_caixi = (TextView) convertView
						.findViewById(R.id.tv_caixi);
				holder.tv_weizhi = (TextView) convertView
						.findViewById(R.id.tv_weizhi);
				holder.iv_map_pic = (ImageView) convertView
						.findViewById(R.id.iv_map_pic);
				holder.iv_ding = (ImageView) convertView
						.findViewById(R.id.iv_ding);
				holder.iv_cai = (ImageView) convertView
						.findViewById(R.id.iv_cai);
				holder.iv_wai = (ImageView) convertView
						.findViewById(R.id.iv_wai);
				holder.dis_list1 = (ChildListView) convertView
						.findViewById(R.id.dis_list1);
				holder.imgClick = (LinearLayout) convertView
						.findViewById(R.id.img_click);
				holder.dis_list2 = (ChildListView) convertView
						.findViewById(R.id.dis_list2);




				holder.dis_list2 = (ChildListView) convertView
						.findViewById(R.id.dis_list2);
				holder.dis_list1 = (ChildListView) convertView
						.findViewById(R.id.dis_list1);
				holder.tv_control = (TextView) convertView
						.findViewById(R.id.tv_control);
				holder.iv_click = (ImageView) convertView.findViewById(R.id.iv_click);
				holder.iv_click.setBackgroundResource(R.mipmap.zfd_xia_jt);
				holder.tv_pingfen = (TextView) convertView.findViewById(R.id.tv_pingfen);
				holder.tv_renjun = (TextView) convertView.findViewById(R.id.tv_renjun);
				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();

			final Brick brick = lb.get(position);
			holder.tv_id.setText(brick.getId());
			holder.tv_pingfen.setText("评分:"+brick.getPingfen());
			holder.tv_renjun.setText("¥"+brick.getRenjun()+"/人");
			//餐厅图片标签
			if (brick.is_take_out()) {
				holder.iv_wai.setVisibility(View.VISIBLE);
			} else {
				holder.iv_wai.setVisibility(View.GONE);
			}
			if (brick.isZc1()) {
				holder.iv_ding.setVisibility(View.VISIBLE);
			} else {
				holder.iv_ding.setVisibility(View.GONE);
			}
			if (brick.isZc2()) {
				holder.iv_cai.setVisibility(View.VISIBLE);
			} else {
				holder.iv_cai.setVisibility(View.GONE);
			}
			String s = "";

			// The image URL is sourceConfig.URLPicRoot, "/", the Brick's image2 and
			// sourceConfig.tpfbl. n_logo is the placeholder and error image, and 250 by 248 is
			// passed as the size.
			s = sourceConfig.URLPicRoot + "/" + brick.getImage2() + sourceConfig.tpfbl;
			zSugar.loadImage(s, holder.iv_map_pic, R.drawable.n_logo, R.drawable.n_logo,
					250, 248);

			holder.tv_meishi_dian_name.setText(brick.getTitle());
			holder.tv_caixi.setText(brick.getMap_dishes_type());
			// getImage1 is shown only when location services are off and the label shows the
			// manual-selection prompt; otherwise getB_gx_url is shown.
			if (!locationEnabled && tv_add.getText().toString().equals("无法定位请手动选择")) {
				holder.tv_weizhi.setText(brick.getImage1());
			} else {
				holder.tv_weizhi.setText(brick.getB_gx_url());
			}
			// 连锁店
			if (brick.getDb_flag().equals("1")) {
				holder.tv_is_liansuo_pic.setVisibility(View.VISIBLE);
				holder.ll_liansuo.setVisibility(View.VISIBLE);
				holder.tv_liansuo.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (sugarHelper.sugar_getAPNType(MSDT_Activity_partone.this) != -1) {
							Intent intent = new Intent();
							intent.setClass(
									MSDT_Activity_partone.this,
									FanDianListActivity2.class);
							intent.putExtra("fd_id", brick.getId());
							intent.putExtra("district_id", "-1");
							startActivity(intent);
							SugarConfig.animEntity an = SugarConfig
									.getAnim(0);
							overridePendingTransition(an.getOne(),
									an.getTwo());
						} else {
							zSugar.toast(
									MSDT_Activity_partone.this,
									getResources().getString(
											R.string.z_internet_error));
						}
					}
				});

			} else {
				holder.tv_is_liansuo_pic.setVisibility(View.GONE);
				holder.ll_liansuo.setVisibility(View.GONE);
			}
			Madapter1 adapter1 = new Madapter1(MSDT_Activity_partone.this);
			List<Brick> lis1 = brick.getB_a();
			adapter1.setmData(lis1);
			holder.dis_list1.setAdapter(adapter1);
			// The expander is hidden when getB_b is empty, since there is nothing more to reveal.
			if (brick.getB_b().size() == 0) {
				holder.imgClick.setVisibility(View.GONE);
			} else {
				holder.imgClick.setVisibility(View.VISIBLE);
			}
			final Madapter adapter = new Madapter(MSDT_Activity_partone.this);
			List<Brick> lis2 = lb.get(position).getB_b();
			adapter.setmData(lis2);
			holder.dis_list2.setAdapter(adapter);

			holder.ll_all_lay.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if (sugarHelper.sugar_getAPNType(MSDT_Activity_partone.this) != -1) {
						Intent intent = new Intent();
						intent.setClass(MSDT_Activity_partone.this, DianDetailActivity.class);
						intent.putExtra("fd_id", lb.get(position).getId());
						startActivity(intent);
						SugarConfig.animEntity an = SugarConfig.getAnim(0);
						overridePendingTransition(an.getOne(), an.getTwo());
					} else {
						zSugar.toast(MSDT_Activity_partone.this, getResources().getString(R.string.z_internet_error));
					}
				}
			});
			if (brick.tsmxc){
				holder.is_tsmxc.setVisibility(View.VISIBLE);
			}else{
				holder.is_tsmxc.setVisibility(View.GONE);
			}
			if (brick.td){
				holder.is_tdtj.setVisibility(View.VISIBLE);
			}else{
				holder.is_tdtj.setVisibility(View.GONE);
			}


			// isB_bbbb chooses between the short list dis_list1 and the full list dis_list2. It
			// also sets the expander text and arrow to match.
			if (lb.get(position).isB_bbbb()){
				holder.dis_list1.setVisibility(View.GONE);
				holder.dis_list2.setVisibility(View.VISIBLE);
				holder.tv_control.setText("收起所有优惠");
				holder.iv_click.setBackgroundResource(R.mipmap.zfd_shang_jt);
			}else{
				holder.dis_list1.setVisibility(View.VISIBLE);
				holder.dis_list2.setVisibility(View.GONE);
				holder.tv_control.setText("查看更多优惠");
				holder.iv_click.setBackgroundResource(R.mipmap.zfd_xia_jt);
			}
			
			// Flips isB_bbbb on the row's Brick and rebinds every row through
			// notifyDataSetChanged, so the expansion state lives in the data rather than the view.
			holder.tv_control.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Brick b=lb.get(position);
					boolean bbbb=b.isB_bbbb();
					b.setB_bbbb(bbbb?false:true);
					lb.set(position, b);
					notifyDataSetChanged();
				}
			});
			return convertView;
		}

		/**
		 * Parameters for the concern request: token, restaurant id and user id. A failure leaves
		 * the map with only the entries put before it.
		 */
		public Map<String, String> getDingdanMap(String fdid) {
			GuardServer gs = new GuardServerImpl();
			Map<String, String> map = new HashMap<String, String>();
			try {
				map.put("jwtstr", gs.getJwt(context));
				map.put("restaurant_id", fdid);
				map.put("webuser_id", Get_User_Id_Name.get_User_ID(MSDT_Activity_partone.this));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return map;
		}

		/**
		 * Fetches the concern value for row si. The "data" field of the reply is itself a JSON
		 * string, so it is parsed a second time with JSONTokener. concern stays 0 when there is no
		 * network or any step fails. A missing "concern" key is reported to Bug_GC.HUISHOU with
		 * the raw reply.
		 */
		class LoadTask_SecondPage extends AsyncTask<Integer, Void, Integer> {
			public int si = 0;
			int concern = 0;
			public LinearLayout is_guanzhu;
			public TextView tv_guanzhu;
			public LoadTask_SecondPage(Integer si) {
				this.si = si;
			}

			@Override
			protected Integer doInBackground(Integer... params) {
				if (sugarHelper.sugar_getAPNType(context) != -1) {
					try {
						Brick brick = lb.get(si);

						String json = sugarHelper.sugar_HttpPost1(
								sourceConfig.URLAll_User
										+ sourceConfig.guanzhu,
								getDingdanMap(brick.getId()));
						final String finalJson = json;
						sugarHelper.sugar_getJson_ONE(json,
								new ZhangZhen_.sugar_JsonCallback() {
									@Override
									public void sugar_getJSON(JSONObject json)
											throws JSONException {
										String data = json.getString("data");
										JSONTokener jsonTokener = new JSONTokener(
												data);
										JSONObject j = (JSONObject) jsonTokener
												.nextValue();
										try {
											concern = j.getInt("concern");
										} catch (Exception e){
											Bug_GC.HUISHOU(finalJson, e.getMessage(),
													MSDT_Activity_partone.this);
										}
									}
								});
					} catch (Exception e) {
						e.printStackTrace();

					}
				}
				return concern;
			}

			/**
			 * Stores the result as text in image3 of the outer list's Brick at si. That is the
			 * same list the adapter holds after setdata(list), and the change is shown on rebind.
			 */
			@Override
			protected void onPostExecute(Integer result) {
				super.onPostExecute(result);
				Brick brick = list.get(si);
				brick.setImage3("" + result);
				list.set(si, brick);
				list_adapter.setdata(list);
				list_adapter.notifyDataSetChanged();
			}
		}


		private class ViewHolder {
			private LinearLayout ll_all_lay, ll_liansuo;
			private LinearLayout imgClick;
			private TextView tv_id, tv_liansuo, tv_caixi,
					tv_weizhi,tv_control,tv_pingfen,tv_renjun;
			public TextView tv_meishi_dian_name;
			private ImageView tv_is_liansuo_pic,iv_click,is_tdtj,is_tsmxc;
			private ImageView iv_map_pic, iv_ding, iv_cai, iv_wai;
			private ChildListView dis_list1,dis_list2;
		}

	}
	/**
	 * Renders a row's short offer list, one item_more view per Brick, with an icon chosen by
	 * map_tips. mData stays null until setmData is called.
	 */
	public class Madapter1 extends BaseAdapter {
		private LayoutInflater mInflater;
		List<Brick> mData;

		public Madapter1(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		public void setmData(List<Brick> list) {
			mData = list;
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
			ViewHolder holder = null;

			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_more, null);
				holder = new ViewHolder();
				holder.tv_more_info = (TextView) convertView
						.findViewById(R.id.tv_more_info);
				holder.iv_tips = (ImageView) convertView
						.findViewById(R.id.iv_tips);
				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();

			Brick model = mData.get(position);
			// Codes "cai", "jiu", "hui", "xin", "qiang", "guan" and "tuan" pick their matching
			// icon, and "chi" picks tips_ka. Any other code leaves whatever background the
			// recycled view already had.
			if (model.getMap_tips().equals("cai")){
				holder.iv_tips.setBackgroundResource(R.mipmap.tips_cai);
			} else if (model.getMap_tips().equals("jiu")){
				holder.iv_tips.setBackgroundResource(R.mipmap.tips_jiu);
			} else if (model.getMap_tips().equals("hui")){
				holder.iv_tips.setBackgroundResource(R.mipmap.tips_hui);
			} else if (model.getMap_tips().equals("xin")){
				holder.iv_tips.setBackgroundResource(R.mipmap.tips_xin);
			} else if (model.getMap_tips().equals("qiang")){
				holder.iv_tips.setBackgroundResource(R.mipmap.tips_qiang);
			} else if (model.getMap_tips().equals("guan")){
				holder.iv_tips.setBackgroundResource(R.mipmap.tips_guan);
			} else if (model.getMap_tips().equals("tuan")){
				holder.iv_tips.setBackgroundResource(R.mipmap.tips_tuan);
			} else if (model.getMap_tips().equals("chi")){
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
	 * Same rendering as Madapter1, used for the full offer list. It is static and starts with an
	 * empty list, so getCount returns 0 before setmData is called.
	 */
	public static class Madapter extends BaseAdapter {
		private LayoutInflater mInflater;
		List<Brick> mData = new ArrayList<Brick>();
		public Madapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		public void setmData(List<Brick> list) {
			mData = list;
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
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_more, null);
				holder = new ViewHolder();
				holder.tv_more_info = (TextView) convertView
						.findViewById(R.id.tv_more_info);
				holder.iv_tips = (ImageView) convertView
						.findViewById(R.id.iv_tips);
				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();

			// Same code-to-icon mapping as Madapter1, so both lists show the same icon for the
			// same map_tips value.
			Brick model = mData.get(position);
			if (model.getMap_tips().equals("cai")){
				holder.iv_tips.setBackgroundResource(R.mipmap.tips_cai);
			} else if (model.getMap_tips().equals("jiu")){
				holder.iv_tips.setBackgroundResource(R.mipmap.tips_jiu);
			} else if (model.getMap_tips().equals("hui")){
				holder.iv_tips.setBackgroundResource(R.mipmap.tips_hui);
			} else if (model.getMap_tips().equals("xin")){
				holder.iv_tips.setBackgroundResource(R.mipmap.tips_xin);
			} else if (model.getMap_tips().equals("qiang")){
				holder.iv_tips.setBackgroundResource(R.mipmap.tips_qiang);
			} else if (model.getMap_tips().equals("guan")){
				holder.iv_tips.setBackgroundResource(R.mipmap.tips_guan);
			} else if (model.getMap_tips().equals("tuan")){
				holder.iv_tips.setBackgroundResource(R.mipmap.tips_tuan);
			} else if (model.getMap_tips().equals("chi")){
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


}
