/*
 * Shows a paged list of entries that can be filtered by area, cuisine and discount, with
 * pull-to-refresh and load-more. Each filter choice is stored as text in hidden TextViews, and
 * getMap copies them into every list request, so each handler writes its TextView before it starts
 * LoadTask_SecondPage. That task posts for one page and then either replaces or extends the shared
 * liebiaojihe list, using currentPage as the next page number. LoadTask_Tiaojian reads the cuisine
 * choices from a bundled asset, and LoadTask_special_type fetches the area tree and then starts
 * the first list load. Tapping a row opens a detail screen whose result can remove that row.
 */
package com.jalretor.akte.love_william.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.father.Activity_Father;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.love_william.Adapter.CaiXi_Adapter;
import com.jalretor.akte.love_william.Adapter.FirstClassAdapter;
import com.jalretor.akte.love_william.Adapter.SecondClassAdapter;
import com.jalretor.akte.love_william.model.FirstClassItem;
import com.jalretor.akte.love_william.model.SecondClassItem;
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

public class My_GuanZhu_Activity2 extends Activity_Father implements SwipeRefreshLayout.OnRefreshListener,
		UD_RefreshLayout.OnLoadListener {

	/**
	 * These are the request codes for LoadTask_SecondPage, and doInBackground hands them back as
	 * its result, so they must stay different from the -1 and -2 results that onPostExecute treats
	 * as errors.
	 */
	private static final int	LOAD_FIRST	= 0;																														// 第一次加载
	private static final int	LOAD_UP		= 272;																														// 下拉刷新
	private static final int	LOAD_DOWN	= 273;																														// 上拉加载

	private Context				context;

	/**
	 * An open tab shows the SHANG arrow and a closed tab shows XIA.
	 */
	private int					SHANG		= R.drawable.sanjiao_up;
	private int					XIA			= R.drawable.sanjiao_down;

	/* 自定义下拉刷新控件 */
	private UD_RefreshLayout	swipeLayout;
	private ListView			mFaxian;
	/**
	 * no_mess is shown, and ll_qingdaobg hidden, whenever a replace or a removal leaves the list
	 * empty.
	 */
	private RelativeLayout		no_mess;
	/**
	 * first() shows ll_tianyi and hides it again after sourceConfig.lsttime milliseconds.
	 */
	private LinearLayout		ll_tianyi;
	private LinearLayout		ll_qingdaobg;

	/**
	 * These are the three filter tabs. Their click handlers uncheck the other two, so at most one
	 * tab is left checked by a click.
	 */
	private ToggleButton		tb_sq, tb_cx, tb_yh;
	private ImageView			iv_sanjiao_sq, iv_sanjiao_cx, iv_sanjiao_yh;
	/**
	 * These are the dropdown panels under the tabs. yi shows at most one of them.
	 */
	private LinearLayout		ll_sq, ll_cx, ll_yh;

	private ListView			lv_ppa_1118;
	private CaiXi_Adapter		caiXi_adapter;
	/**
	 * The four discount choices. A click copies the tapped label into str_yh and writes the
	 * matching code into tv_youhui_ID_1121.
	 */
	private TextView			tv_namea_1121, tv_nameb_1121, tv_namec_1121, tv_named_1121;
	private TextView			tv_ida_1121, tv_idb_1121, tv_idc_1121, tv_idd_1121;
	/**
	 * Holds the chosen cuisine id, which getMap sends as dishes_type.
	 */
	private TextView			tv_caixi_ID_1118;
	/**
	 * Holds the discount code ("-1", "dish", "wine" or "other"), which getMap sends as discount.
	 */
	private TextView			tv_youhui_ID_1121;

	/**
	 * The page that the next load-more asks for. first() and every page-1 load set it to 2, and
	 * each successful load-more post adds one.
	 */
	private int					currentPage	= 1;

	/**
	 * These are the tab labels. titleDate copies them onto the toggles, so a handler changes them
	 * before it calls haha.
	 */
	private String				str_sq		= "商圈";
	private String				str_cx		= "菜系";
	private String				str_yh		= "优惠";
	private String				stravv		= "-1";
	private String				strbvv		= "-1";
	private String				strbvv3		= "-1";
	private String				strbvv4		= "-1";
	/**
	 * Hold the district id and the business-area id that getMap sends as district_id and
	 * business_dist_id.
	 */
	private TextView			tv_xzq_ID, tv_sq_ID;

	/* 列表总数据 */
	private List<SecondClassItem>	second_2;
	/**
	 * Only used by initData to build the placeholder lb_1.
	 */
	private List<FirstClassItem>	first_1;
	/**
	 * lb_1 feeds the left area list, and each of its entries carries its sub-areas in getB_a. lb_2
	 * feeds the right list.
	 */
	private List<Brick>				lb_1, lb_2;

	/* 左右侧边栏对象 */
	FirstClassAdapter				firstAdapter;
	SecondClassAdapter				secondAdapter;

	private ListView				pop_listview_left_1129, pop_listview_right_1129;

	/**
	 * The cuisine entries. Flag 1 marks the selected entry and every other entry has flag 0.
	 * caiXi_adapter holds this same list object.
	 */
	private List<Brick>				caixi;
	// 发现调用底层Adapter数据
	private FaXianAdpater			mFaXianAdpater;
	// 发现数据集合
	private List<Brick>				liebiaojihe;

	ZhangZhen_ zhangZhen = new ZhangZhen_Impl();

	/**
	 * cs turns each list response into the Brick list that LoadTask_SecondPage shows.
	 */
	GuardServer cs = new GuardServerImpl();

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The steps run in order: views, then the area lists, then tab labels and toggles, then
		// list data and listeners. shangquan needs both the views and the placeholder lb_1 that
		// init builds.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_guanzhu2);
		context = My_GuanZhu_Activity2.this;
		
		houtui("我的关注");
		init();
		
		// shangquan reads lb_1.get(0), so init must first run initData, which gives lb_1 one
		// placeholder entry. LoadTask_special_type replaces that entry later.
		shangquan();
		titleDate();
		duoduo();

		setData();

		setListener();

	
		// 获取特殊分类

		
		  // This must run after setData(). Its onPostExecute replaces lb_1 and starts
		  // LoadTask_SecondPage with code 0, which needs mFaXianAdpater. It runs after onCreate
		  // returns.
		  new LoadTask_special_type().execute();
		 
			
		
		

	}

	private void setData() {
		// The adapter has to exist before first(), which gives it the list and binds it to
		// mFaxian.
		mFaXianAdpater = new FaXianAdpater(context);
		

		first();
		
		  // Fills caixi off the main thread. caiXi_adapter already holds the same list, so
		  // onPostExecute only needs to refresh it.
		  new LoadTask_Tiaojian().execute();
		 

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@SuppressWarnings("deprecation")
	private void init() {
		mFaxian = (ListView) findViewById(R.id.lv_faxian);
		no_mess = (RelativeLayout) findViewById(R.id.no_mess);
		ll_tianyi = (LinearLayout) findViewById(R.id.ll_tianyi);
		ll_qingdaobg = (LinearLayout) findViewById(R.id.ll_qingdaobg);
		swipeLayout = (UD_RefreshLayout) findViewById(R.id.swipe_container);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
				android.R.color.holo_orange_light, android.R.color.holo_green_light);

		// 商区
		ll_sq = (LinearLayout) findViewById(R.id.ll_sq);
		// 菜系
		ll_cx = (LinearLayout) findViewById(R.id.ll_cx);
		ll_yh = (LinearLayout) findViewById(R.id.ll_yh);
		lv_ppa_1118 = (ListView) findViewById(R.id.lv_ppa_1118);
		tv_namea_1121 = (TextView) findViewById(R.id.tv_namea_1121);
		tv_nameb_1121 = (TextView) findViewById(R.id.tv_nameb_1121);
		tv_namec_1121 = (TextView) findViewById(R.id.tv_namec_1121);
		tv_named_1121 = (TextView) findViewById(R.id.tv_named_1121);
		tv_ida_1121 = (TextView) findViewById(R.id.tv_ida_1121);
		tv_idb_1121 = (TextView) findViewById(R.id.tv_idb_1121);
		tv_idc_1121 = (TextView) findViewById(R.id.tv_idc_1121);
		tv_idd_1121 = (TextView) findViewById(R.id.tv_idd_1121);
		tv_caixi_ID_1118 = (TextView) findViewById(R.id.tv_caixi_ID_1118);
		tv_youhui_ID_1121 = (TextView) findViewById(R.id.tv_youhui_ID_1121);
		tv_xzq_ID = (TextView) findViewById(R.id.tv_xzq_ID_1129);
		tv_sq_ID = (TextView) findViewById(R.id.tv_sq_ID_1129);
		
		tb_sq = (ToggleButton) findViewById(R.id.tb_sq);
		tb_cx = (ToggleButton) findViewById(R.id.tb_cx);
		tb_yh = (ToggleButton) findViewById(R.id.tb_yh);
		tb_sq.setTextColor(Color.BLACK);
		tb_cx.setTextColor(Color.BLACK);
		tb_yh.setTextColor(Color.BLACK);

		iv_sanjiao_sq = (ImageView) findViewById(R.id.iv_sanjiao_sq);
		iv_sanjiao_cx = (ImageView) findViewById(R.id.iv_sanjiao_cx);
		iv_sanjiao_yh = (ImageView) findViewById(R.id.iv_sanjiao_yh);


		// Tapping a panel's own background closes it and resets all tabs, and no list load is
		// started.
		ll_sq.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ll_sq.setVisibility(View.GONE);
				haha();
			}
		});
		ll_cx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ll_cx.setVisibility(View.GONE);
				haha();
			}
		});
		ll_yh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ll_yh.setVisibility(View.GONE);
				haha();
			}
		});

		// caixi and liebiaojihe are created here, before setData and the load tasks read or
		// replace them.
		caixi = new ArrayList<Brick>();
		liebiaojihe = new ArrayList<Brick>();
		caiXi_adapter = new CaiXi_Adapter(context);
		caiXi_adapter.setLb(caixi);
		lv_ppa_1118.setAdapter(caiXi_adapter);
		shangdianji();
		// Must come before shangquan, which reads the lb_1 built here.
		initData();

		// 商区左右滚动侧边栏
		pop_listview_left_1129 = (ListView) findViewById(R.id.pop_listview_left_1129);
		pop_listview_right_1129 = (ListView) findViewById(R.id.pop_listview_right_1129);

	}

	private void shangquan() {

		firstAdapter = new FirstClassAdapter(this);
		firstAdapter.setList(lb_1);
		pop_listview_left_1129.setAdapter(firstAdapter);
		lb_2 = new ArrayList<Brick>();
		// With the placeholder lb_1, the first entry has an empty sub-list, so the right list
		// starts empty.
		lb_2.addAll(lb_1.get(0).getB_a());

		secondAdapter = new SecondClassAdapter(this);
		secondAdapter.setList(lb_2);
		pop_listview_right_1129.setAdapter(secondAdapter);

		pop_listview_left_1129.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				int firstId = 0;

				// The id "-1" resets the area filter: the business area goes back to "-1" and page
				// 1 reloads. Otherwise, an entry without sub-items renames the tab and reloads page
				// 1. An entry with sub-items fills the right list.
				String districtId = lb_1.get(position).getId();
				// The district id is written before the branch so that every reload started below
				// sends it.
				tv_xzq_ID.setText(districtId);

				if (districtId.equals("-1")) {
					str_sq = "商圈";
					tv_sq_ID.setText("-1");
					haha();
					ll_sq.setVisibility(View.GONE);

					new LoadTask_SecondPage().execute(LOAD_UP);

					FirstClassAdapter adapter = (FirstClassAdapter) parent.getAdapter();

					if (adapter.getSelectedPosition() != position) {
						adapter.setSelectedPosition(position);
						adapter.notifyDataSetChanged();
						// 二级数据处理
						List<Brick> list2 = lb_1.get(position).getB_a();
						updateSecondListView(list2, secondAdapter);
					}

				} else {
					List<Brick> list2 = lb_1.get(position).getB_a();
					if (list2 == null || list2.size() == 0) {
						ll_sq.setVisibility(View.GONE);
						// 处理业务逻辑
						firstId = lb_1.get(position).getFlag();
						String selectedName = lb_1.get(position).getName();
						// str_sq is set before haha, because haha's call to titleDate writes
						// str_sq onto the tab again and would undo the handleResult label
						// otherwise.
						str_sq = selectedName;
						handleResult(firstId, -1, selectedName);
						new LoadTask_SecondPage().execute(LOAD_UP);
						haha();
					} else {
						FirstClassAdapter adapter = (FirstClassAdapter) parent.getAdapter();
						if (adapter.getSelectedPosition() != position) {
							adapter.setSelectedPosition(position);
							adapter.notifyDataSetChanged();
							updateSecondListView(list2, secondAdapter);
						}
					}

				}

			}

		});
		pop_listview_right_1129.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ll_sq.setVisibility(View.GONE);

				// 左侧当前选中的位置
				int fp = firstAdapter.getSelectedPosition();

				int firstFlag = lb_1.get(fp).getFlag();

				int secondFlag = lb_1.get(fp).getB_a().get(position).getFlag();
				String idf = lb_1.get(fp).getB_a().get(position).getId();
				// Only the business-area id changes here. The district id was set when the left
				// entry was tapped.
				tv_sq_ID.setText(idf);
				String selectedName = lb_1.get(fp).getB_a().get(position).getName();
				str_sq = selectedName;

				new LoadTask_SecondPage().execute(LOAD_UP);

				haha();

			}
		});

	}

	/**
	 * Example: first_1 holds one item (id 1, name "", empty sub-list), so lb_1 ends up with one
	 * Brick whose flag is 1, whose name is "" and whose B_a is an empty list. The inner lb_2 is a
	 * local list, not the field.
	 */
	private void initData() {
		first_1 = new ArrayList<FirstClassItem>();
		ArrayList<SecondClassItem> secondList1 = new ArrayList<SecondClassItem>();

		first_1.add(new FirstClassItem(1, "", secondList1));

		int i;
		int j;

		lb_1 = new ArrayList<Brick>();

		for (i = 0; i < first_1.size(); i++) {
			Brick b1 = new Brick();
			b1.setFlag(first_1.get(i).getId());
			b1.setName(first_1.get(i).getName());

			if (first_1.get(i).getSecondList() != null) {
				List<Brick> lb_2 = new ArrayList<Brick>();
				for (j = 0; j < first_1.get(i).getSecondList().size(); j++) {
					SecondClassItem er = first_1.get(i).getSecondList().get(j);
					Brick b = new Brick();
					b.setFlag(er.getId());
					b.setName(er.getName());
					lb_2.add(b);
				}
				b1.setB_a(lb_2);
			}
			lb_1.add(b1);
		}

	}

	private void updateSecondListView(List<Brick> list2, SecondClassAdapter secondAdapter) {
		// The adapter takes the given list itself, so the right list shows the entries of the
		// chosen lb_1 item.
		secondAdapter.setList(list2);
		secondAdapter.notifyDataSetChanged();
	}

	private void handleResult(int firstId, int secondId, String selectedName) {
		// Only the name is used: it becomes the area tab's text.
		tb_sq.setText(selectedName);
	}

	/**
	 * Closes every tab: all arrows point down, all toggles are unchecked, and the labels are
	 * rewritten from str_sq, str_cx and str_yh. The panels are not hidden here, so each caller
	 * hides its panel itself.
	 */
	private void haha() {
		iv_sanjiao_sq.setImageResource(XIA);
		iv_sanjiao_cx.setImageResource(XIA);
		iv_sanjiao_yh.setImageResource(XIA);
		tb_sq.setChecked(false);
		tb_cx.setChecked(false);
		tb_yh.setChecked(false);
		titleDate();
	}

	private void titleDate() {
		tb_sq.setText(str_sq);
		tb_cx.setText(str_cx);
		tb_yh.setText(str_yh);
	}

	/**
	 * Wires the cuisine list and the four discount options. Each one stores its filter value,
	 * updates its tab label, and reloads page 1 with LOAD_FIRST.
	 */
	private void shangdianji() {
		lv_ppa_1118.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only the tapped entry keeps flag 1, so exactly one cuisine is marked even if an
				// earlier tap marked another.
				for (int i = 0; i < caixi.size(); i++) {
					Brick b = caixi.get(i);
					if (i == position) {
						b.setFlag(1);
						tv_caixi_ID_1118.setText(b.getId());
						// Long titles are cut so the tab stays short. Example: a six-character
						// title "ABCDEF" becomes "ABCD.", while a four-character title is kept as
						// it is.
						if (b.getTitle().length() <= 4) {
							str_cx = b.getTitle();
						} else {
							str_cx = b.getTitle().substring(0, 4) + ".";
						}

					} else {
						b.setFlag(0);
					}
				}
				caiXi_adapter.setLb(caixi);
				caiXi_adapter.notifyDataSetChanged();
				ll_cx.setVisibility(View.GONE);

				new LoadTask_SecondPage().execute(LOAD_FIRST);

				haha();

			}
		});

		tv_namea_1121.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ll_yh.setVisibility(View.GONE);
				tv_youhui_ID_1121.setText("-1");
				str_yh = tv_namea_1121.getText().toString();
				tongxue(1);

				new LoadTask_SecondPage().execute(LOAD_FIRST);
				haha();

			}
		});
		tv_nameb_1121.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ll_yh.setVisibility(View.GONE);
				tv_youhui_ID_1121.setText("dish");
				str_yh = tv_nameb_1121.getText().toString();
				tongxue(2);

				new LoadTask_SecondPage().execute(LOAD_FIRST);
				haha();

			}
		});
		tv_namec_1121.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ll_yh.setVisibility(View.GONE);
				tv_youhui_ID_1121.setText("wine");
				str_yh = tv_namec_1121.getText().toString();
				tongxue(3);

				new LoadTask_SecondPage().execute(LOAD_FIRST);
				haha();

			}
		});
		tv_named_1121.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ll_yh.setVisibility(View.GONE);
				tv_youhui_ID_1121.setText("other");
				str_yh = tv_named_1121.getText().toString();
				tongxue(4);

				new LoadTask_SecondPage().execute(LOAD_FIRST);
				haha();

			}
		});

	}

	/**
	 * ig from 1 to 4 picks the option drawn in the highlight color and leaves the other three
	 * black. Any other value leaves all four black.
	 */
	private void tongxue(int ig) {
		tv_namea_1121.setTextColor(ig == 1 ? Color.parseColor("#feb71d") : Color.BLACK);
		tv_nameb_1121.setTextColor(ig == 2 ? Color.parseColor("#feb71d") : Color.BLACK);
		tv_namec_1121.setTextColor(ig == 3 ? Color.parseColor("#feb71d") : Color.BLACK);
		tv_named_1121.setTextColor(ig == 4 ? Color.parseColor("#feb71d") : Color.BLACK);
	}

	/* 设置上下刷新监听 */
	private void setListener() {
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setOnLoadListener(this);
	}

	/**
	 * Sets the three arrows to closed and wires the tabs. Opening a tab checks it, shows its panel
	 * through yi and unchecks the other two. Closing it hides every panel through yi(0).
	 */
	private void duoduo() {
		iv_sanjiao_sq.setImageResource(XIA);
		iv_sanjiao_cx.setImageResource(XIA);
		iv_sanjiao_yh.setImageResource(XIA);
		tb_sq.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				iv_sanjiao_cx.setImageResource(XIA);

				if (tb_sq.isChecked()) {
					iv_sanjiao_sq.setImageResource(SHANG);
					yi(1);

					tb_cx.setChecked(false);
					tb_yh.setChecked(false);
					iv_sanjiao_cx.setImageResource(XIA);
					iv_sanjiao_yh.setImageResource(XIA);

					// This is started without a code, so doInBackground ends at -1 and
					// onPostExecute only stops the indicators. The area toggle starts
					// this on both open and close; the cuisine and discount toggles start no
					// load.
					new LoadTask_SecondPage().execute();

				} else {
					yi(0);

					iv_sanjiao_sq.setImageResource(XIA);
					new LoadTask_SecondPage().execute();

				}
				titleDate();
			}
		});
		tb_cx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				iv_sanjiao_sq.setImageResource(XIA);

				if (tb_cx.isChecked()) {
					iv_sanjiao_cx.setImageResource(SHANG);
					yi(2);

					tb_sq.setChecked(false);
					tb_yh.setChecked(false);
					iv_sanjiao_sq.setImageResource(XIA);
					iv_sanjiao_yh.setImageResource(XIA);

				} else {
					yi(0);
					iv_sanjiao_cx.setImageResource(XIA);

				}
				titleDate();
			}
		});
		tb_yh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				iv_sanjiao_sq.setImageResource(XIA);
				iv_sanjiao_cx.setImageResource(XIA);

				if (tb_yh.isChecked()) {
					iv_sanjiao_yh.setImageResource(SHANG);
					yi(3);

					tb_sq.setChecked(false);
					tb_cx.setChecked(false);
					iv_sanjiao_sq.setImageResource(XIA);
					iv_sanjiao_cx.setImageResource(XIA);

				} else {
					yi(0);
					iv_sanjiao_yh.setImageResource(XIA);

				}
				titleDate();
			}
		});
	}

	/**
	 * ya 1, 2 or 3 shows the area, cuisine or discount panel and hides the other two. 0 hides all
	 * three.
	 */
	private void yi(int ya) {
		ll_sq.setVisibility(ya == 1 ? View.VISIBLE : View.GONE);
		ll_cx.setVisibility(ya == 2 ? View.VISIBLE : View.GONE);
		ll_yh.setVisibility(ya == 3 ? View.VISIBLE : View.GONE);
	}

	/* 第一次加载 */
	private void first() {
		// The cache file name is built from sourceConfig.json_file, with sourceConfig.wdgz in
		// place of "{0}". Any exception from the call is ignored.
		String file_name = sourceConfig.json_file.replace("{0}", sourceConfig.wdgz);
		try {
			zhangZhen.sugar_outputfile(sourceConfig.PATH1 + sourceConfig.cache + file_name);
		} catch (Exception e1) {
		}

		try {
			// liebiaojihe is still empty here, and the adapter keeps this same list object, so
			// later removals and appends to liebiaojihe reach the rows.
			mFaXianAdpater.setdata(liebiaojihe);
			// currentPage goes from 1 to 2 here, the same value a page-1 load sets.
			currentPage++;
			swipeLayout.setVisibility(View.VISIBLE);
			ll_tianyi.setVisibility(View.VISIBLE);
			// Created on the main thread in onCreate, so the hiding Runnable runs on the main
			// thread after sourceConfig.lsttime.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					ll_tianyi.setVisibility(View.GONE);
				}
			}, sourceConfig.lsttime);
			mFaxian.setAdapter(mFaXianAdpater);

			mFaxian.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					// position indexes liebiaojihe, the list the adapter holds, so the tapped row
					// and the item agree.
					String fd_id = liebiaojihe.get(position).getId();
					zSugar.tiaoShi(context, fd_id);
					// 跳转到点的详细界面
					Intent intent = new Intent();
					intent.setClass(context, DianDetailActivity_GuanZhu.class);
					intent.putExtra("position", position + "");
					intent.putExtra("fd_id", fd_id);
					// onActivityResult matches request code 101 and reads back the position sent
					// here as a string extra.
					startActivityForResult(intent, 101);
					SugarConfig.animEntity anim = SugarConfig.getAnim(0);
					((Activity) context).overridePendingTransition(anim.getOne(), anim.getTwo());
				}
			});
		} catch (Exception e1) {
			e1.printStackTrace();
		}

	}

	/* 上拉加载 */
	@Override
	public void onLoad() {
		// After a 1000 ms delay, asks for the page in currentPage and appends it.
		swipeLayout.postDelayed(new Runnable() {

			@Override
			public void run() {

				new LoadTask_SecondPage().execute(LOAD_DOWN);
			}
		}, 1000);
	}

	/* 下拉刷新 */
	@Override
	public void onRefresh() {
		// After a 1000 ms delay, reloads page 1 and replaces the list.
		swipeLayout.postDelayed(new Runnable() {

			@Override
			public void run() {

				new LoadTask_SecondPage().execute(LOAD_UP);
			}
		}, 1000);
	}

	class LoadTask_SecondPage extends AsyncTask<Integer, Void, Integer> {

		/**
		 * Carries the parsed page from doInBackground to onPostExecute, which uses it only for the
		 * three load codes.
		 */
		private List<Brick> loaded;

		@Override
		protected Integer doInBackground(Integer... params) {
			String file_name = sourceConfig.json_file.replace("{0}", sourceConfig.wdgz);
			String json = "";
			// When the network check returns -1, no request is made and -2 sends the no-network
			// toast.
			if (zhangZhen.sugar_getAPNType(context) == -1) {
				return -2;
			} else {

				try {
					switch (params[0]) {
					case LOAD_FIRST:
						// 第一页
						json = zhangZhen.sugar_HttpPost1(sourceConfig.URLAll_User + sourceConfig.concern_restaurant, getMap(1));
						loaded = cs.wql_json_special_restaurant(json);
						currentPage = 2;
						return LOAD_FIRST;
					case LOAD_UP:
						json = zhangZhen.sugar_HttpPost1(sourceConfig.URLAll_User + sourceConfig.concern_restaurant, getMap(1));
						currentPage = 2;
						loaded = cs.wql_json_special_restaurant(json);
						return LOAD_UP;
						
					case LOAD_DOWN:
						// 上拉加载
						json = zhangZhen.sugar_HttpPost1(sourceConfig.URLAll_User + sourceConfig.concern_restaurant, getMap(currentPage));
						// The page only advances after the post returns. If the post throws,
						// currentPage is unchanged and the next load-more asks for the same page.
						// Example: after a refresh, currentPage is 2, so load-more asks for page 2
						// and sets it to 3.
						currentPage++;
						loaded = cs.wql_json_special_restaurant(json);
						return LOAD_DOWN;
					default:
						break;
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				return -1;
			}
		}

		@Override
		protected void onPostExecute(Integer result) {
			switch (result) {
			case -2:
				// 无网络
				swipeLayout.setRefreshing(false);
				swipeLayout.setLoading(false);
				zSugar.toast(context, getResources().getString(R.string.z_internet_error));
				break;
			case -1:
				// 加载异常
				swipeLayout.setRefreshing(false);
				swipeLayout.setLoading(false);
				break;
			case LOAD_FIRST:
				// Page 1 replaces the list object, and the adapter is given the new one through
				// setdata.
				liebiaojihe = loaded;
				mFaXianAdpater.setdata(liebiaojihe);
				if (liebiaojihe.size() == 0) {
					no_mess.setVisibility(View.VISIBLE);
					ll_qingdaobg.setVisibility(View.GONE);
				} else {
					no_mess.setVisibility(View.GONE);
					ll_qingdaobg.setVisibility(View.VISIBLE);
				}
				mFaXianAdpater.notifyDataSetChanged();
				zSugar.log("第一次");
				break;
			case LOAD_UP:
				liebiaojihe = loaded;
				mFaXianAdpater.setdata(liebiaojihe);
				if (liebiaojihe.size() == 0) {
					no_mess.setVisibility(View.VISIBLE);
					ll_qingdaobg.setVisibility(View.GONE);
				} else {
					no_mess.setVisibility(View.GONE);
					ll_qingdaobg.setVisibility(View.VISIBLE);
				}
				// 下拉刷新
				mFaXianAdpater.notifyDataSetChanged();
				swipeLayout.setRefreshing(false);
				zSugar.log("下滑");
				break;
			case LOAD_DOWN:
				// 上拉加载
				liebiaojihe.addAll(loaded);
				mFaXianAdpater.setdata(liebiaojihe);
				mFaXianAdpater.notifyDataSetChanged();
				swipeLayout.setLoading(false);
				zSugar.log("上滑");
				break;
			}
		}

	}

	/**
	 * Builds the form fields for a list request. The jwtstr field comes from GuardServer, and the
	 * filter values are read from the hidden TextViews when this method runs. If any step throws,
	 * the fields already added are still returned.
	 */
	public Map<String, String> getMap(int currentPage) {
		GuardServer gs = new GuardServerImpl();
		Map<String, String> params = new HashMap<String, String>();

		try {
			params.put("jwtstr", gs.getJwt(context));
			// sourceConfig.Fz_yhID decides between a fixed webuser_id and the stored user id.
			if (sourceConfig.Fz_yhID) {
				params.put("webuser_id", "57396ec17c1f31a9cce960f4");
			} else {
				params.put("webuser_id", Get_User_Id_Name.get_User_ID(this));
			}

			// 商圈
			params.put("business_dist_id", tv_sq_ID.getText().toString());
			// 大区
			params.put("district_id", tv_xzq_ID.getText().toString());
			// 菜系
			params.put("dishes_type", tv_caixi_ID_1118.getText().toString());
			// 优惠
			params.put("discount", tv_youhui_ID_1121.getText().toString());

			params.put("pageindex", currentPage + "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return params;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 101:
			// In the result bundle "hc", gz_type 0 removes the row at the returned position. That
			// position must still index liebiaojihe as it did when the detail screen was opened.
			// A "guess you like" row closes the detail screen with no result.
			if (data == null) {
				break;
			}
			Bundle b = data.getBundleExtra("hc");
			int gz_type = b.getInt("gz_type");
			int position = b.getInt("position");
			if (gz_type == 0) {
				// Removing a row moves every later row up by one index.
				liebiaojihe.remove(position);
			}
			// This runs for every non-null result, so the list is redrawn even when nothing was
			// removed.
			mFaXianAdpater.setdata(liebiaojihe);
			mFaXianAdpater.notifyDataSetChanged();
			if (liebiaojihe.size() == 0) {
				no_mess.setVisibility(View.VISIBLE);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Draws each Brick as a row with an image, a name, a description line, an area line and a
	 * badge. setdata must be called before the list asks for getCount, and first() does this.
	 */
	private class FaXianAdpater extends BaseAdapter {
		public List<Brick> mList;
		public Context context;
		public LayoutInflater layoutInflater;
		/**
		 * One holder field is reused by every getView call. It always points at the holder of the
		 * row being bound.
		 */
		ViewHolder holder = null;

		private class ViewHolder {
			
			
			ImageView pic_path;
			
			TextView name_dian;
			TextView dian_character;
			TextView sq;
			TextView tv_is_hui;

		}

		public FaXianAdpater(Context context) {
			this.context = context;
			layoutInflater = LayoutInflater.from(context);
		}

		public void setdata(List<Brick> mList) {
			this.mList = mList;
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
			 // Rows are recycled: a new view is inflated only when convertView is null, otherwise
			 // its tagged holder is reused.
			 if (convertView == null) {
				 holder = new ViewHolder();
				
			 LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			 convertView = inflater.inflate(R.layout.listitem_faxian, parent,
			 false);
			
			 holder.pic_path = (ImageView) convertView.findViewById(R.id.iv_path);
			 holder.name_dian = (TextView)
			 convertView.findViewById(R.id.name_dian);
			 holder.dian_character = (TextView)
			 convertView.findViewById(R.id.tv_character);
			 holder.sq = (TextView) convertView.findViewById(R.id.tv_sq);
			 holder.tv_is_hui = (TextView)
			 convertView.findViewById(R.id.tv_is_hui);
			 convertView.setTag(holder);
			 } else {
			 holder = (ViewHolder) convertView.getTag();
			 }
			
			 Brick model = mList.get(position);

			holder.name_dian.setText(model.getName());
			holder.dian_character.setText(model.getImage2());
			// Example: address "X" and image1 "Y" are shown as "X | Y".
			holder.sq.setText(model.getAddress() + " | " + model.getImage1());
			// Only the exact string "1" shows the badge. Any other value hides it, which also
			// clears a badge left on a recycled row.
			if (model.getImage3().equals("1")) {
				holder.tv_is_hui.setVisibility(View.VISIBLE);
			} else {
				holder.tv_is_hui.setVisibility(View.GONE);
			}

			// Example: img_path "a/b.jpg" gives URLPicRoot + "/a/b.jpg" + tpfbl. n_logo is shown
			// while the image loads and if it fails.
			String picurl = sourceConfig.URLPicRoot + "/" + model.getImg_path() + sourceConfig.tpfbl;
			zSugar.loadImage(picurl, holder.pic_path, R.drawable.n_logo, R.drawable.n_logo, 250, 248);

			return convertView;
		} 

	}

	/**
	 * Rebuilds caixi from the bundled asset "json_caixi" off the main thread, then refreshes the
	 * cuisine list on the main thread.
	 */
	class LoadTask_Tiaojian extends AsyncTask<Integer, Void, Integer> {

		@Override
		protected Integer doInBackground(Integer... params) {

			String json = "";
			// caixi is emptied first, so a second run does not duplicate the entries.
			caixi.clear();
			try {
				json = zhangZhen.get_Assets(context, "json_caixi");
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			try {
				zhangZhen.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {

					@Override
					public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
						// Example: fenlei [{"name":"A","id":"7"},{"name":"B","id":"9"}] gives two
						// entries: A with flag 1, selected by default, and B with flag 0.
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
		}
	}

	
	
	/**
	 * Allows one retry of LoadTask_special_type. The first failure clears it.
	 */
	private boolean bshangqu = true;
	/*获取特殊行业，特殊标签*/
	public class LoadTask_special_type extends AsyncTask<String, Void, List<Brick>> {

		@Override
		protected List<Brick> doInBackground(String... params) {
			// The cache file name comes from sourceConfig.sqhc, kept apart from the list's
			// sourceConfig.wdgz name.
			String file_name = sourceConfig.json_file.replace("{0}", sourceConfig.sqhc);
			String url = sourceConfig.URLAll_User + sourceConfig.special_type;
			List<Brick> b200 = null;
			try {
				GuardServer gs = new GuardServerImpl();
				Map<String, String> map = new HashMap<String, String>();
				map.put("jwtstr", gs.getJwt(context));
				String json = zhangZhen.sugar_HttpPost1(url, map);

				// b200 is only assigned after parsing, so any exception during the post or the
				// parse returns null. The response is written to the cache only when parsing
				// succeeded.
				b200 = gs.wql_json_special_type(json);
				zhangZhen.sugar_inputfile(json, sourceConfig.PATH1 + sourceConfig.cache + file_name);
				zSugar.log(json);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return b200;
		}

		@Override
		protected void onPostExecute(List<Brick> result) {
			super.onPostExecute(result);
			
			// lb_1 and the left list take the result even when it is null or empty.
			lb_1 = result;
			
			firstAdapter.setList(lb_1);
			firstAdapter.notifyDataSetChanged();
			try {
				// A null or empty result makes result.get(0) throw. The catch below then retries
				// once. A first entry with a null sub-list keeps the previous right list.
				if (result.get(0).getB_a() != null) {
					lb_2 = result.get(0).getB_a();
					secondAdapter.setList(lb_2);
					secondAdapter.notifyDataSetChanged();
				}
				// The first list load is started only once the area result has a first entry.
				new LoadTask_SecondPage().execute(LOAD_FIRST);
			} catch (Exception e) {
				// 如果商圈加载失败，那么尝试再次重新加载
				
				if (bshangqu) {
					//没有加载过就加载一次
					new LoadTask_special_type().execute();
					// onPostExecute runs on the main thread, so the flag is false before the
					// retry's own onPostExecute can run, which stops a second retry.
					bshangqu = false;
				}else{
					zSugar.log("商圈加载异常");
				}
			}

		}
	}
}
