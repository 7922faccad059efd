/*
 * Shows a paged list of shops fetched by HTTP POST, narrowed by three drop-down filter panels: a
 * two-level district list, a cuisine list and four discount options. onCreate finds the views and
 * fills the district panel with a one-entry placeholder. It shows the cached first page, then
 * loads the cuisine list from an asset and the district tree from the server; once that tree
 * arrives, page 1 is requested. Each filter click writes its id into one of the tv_*_ID_*
 * TextViews, which getMap reads for every request. LoadTask_SecondPage replaces the list on first
 * load and refresh and appends on load-more, advancing the shared currentPage.
 */
package com.jalretor.akte.gaiban_new.tandian;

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
import com.jalretor.akte.gaiban_2018_one.new_TanDian_Detail_Activity;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.love_william.Adapter.CaiXi_Adapter;
import com.jalretor.akte.love_william.Adapter.FirstClassAdapter;
import com.jalretor.akte.love_william.Adapter.SecondClassAdapter;
import com.jalretor.akte.love_william.model.FirstClassItem;
import com.jalretor.akte.love_william.model.SecondClassItem;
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

/**
 * Pull-to-refresh and load-more both arrive through UD_RefreshLayout, and each posts a
 * LoadTask_SecondPage after a one-second delay.
 */
public class TanDian_Activity extends Activity_Father implements
		SwipeRefreshLayout.OnRefreshListener, UD_RefreshLayout.OnLoadListener {
	/**
	 * Next page to request on load-more. A first load or refresh sets it to 2, and each load-more
	 * that parses adds one. After a refresh, load-more asks for page 2 and leaves it at 3.
	 */
	private int currentPage = 1;
	private ListView mFaxian;
	/**
	 * Load modes passed to LoadTask_SecondPage and returned as its result code. onPostExecute
	 * switches on them, so they must stay distinct from each other and from the failure codes -1
	 * and -2.
	 */
	private static final int LOAD_DOWN = 273;
	private static final int LOAD_UP = 272;
	private static final int LOAD_FIRST = 0;
	private UD_RefreshLayout swipeLayout;
	private RelativeLayout no_mess;
	private LinearLayout ll_tianyi;
	private LinearLayout ll_qingdaobg;
	/**
	 * Labels of the three filter toggles. titleDate copies them onto the toggles, so a handler
	 * changes one and then calls haha, which calls titleDate, to show it.
	 */
	private String str_sq = "商圈";
	private String str_cx = "菜系";
	private String str_yh = "优惠";
	/**
	 * Every network path first checks sugar_getAPNType against -1 and shows the z_internet_error
	 * toast instead of requesting when it matches.
	 */
	ZhangZhen_ networkHelper = new ZhangZhen_Impl();
	GuardServer guardService = new GuardServerImpl();
	private LinearLayout ll_sq;// 商圈下拉的
	private ListView pop_listview_left_1129;
	private ListView pop_listview_right_1129;
	private LinearLayout ll_cx;// 菜系下拉的
	private LinearLayout ll_yh;// 优惠下拉
	private ListView lv_ppa_1110;
	private TextView tv_namea_1112;
	private TextView tv_nameb_1112;
	private TextView tv_namec_1112;
	private TextView tv_named_1112;
	private TextView tv_ida_1112;
	private TextView tv_idb_1112;
	private TextView tv_idc_1112;
	private TextView tv_idd_1112;
	/**
	 * These four TextViews hold the current filter state; the selection handlers write them and
	 * getMap reads their text for every list request.
	 */
	private TextView tv_caixi_ID_1110;// 菜系ID
	private TextView tv_youhui_ID_1112;// 优惠ID
	private TextView tv_xzq_ID_1129;// 行政区ID
	private TextView tv_sq_ID_1129;// 商圈ID
	/**
	 * lb_1 is the first-level district list. Each entry's getB_a is its second-level list, and the
	 * right panel list shows the children of the entry selected on the left.
	 */
	private List<FirstClassItem> first_1;
	FirstClassAdapter firstAdapter;
	SecondClassAdapter secondAdapter;
	private List<SecondClassItem> second_2;
	private List<Brick> lb_1; // 一级菜单
	private List<Brick> lb_2; // 二级菜单

	private ToggleButton tb_sq;
	private ToggleButton tb_cx;
	private ToggleButton tb_yh;
	/**
	 * Cuisine entries in the cuisine panel; flag 1 marks the selected one and every other entry
	 * has 0.
	 */
	private List<Brick> caixi;
	/**
	 * The shops currently shown. Item clicks index into it, so the adapter must hold this same
	 * list object; every reassignment is followed by setdata.
	 */
	private List<Brick> liebiaojihe;
	private Context context = this;
	private ImageView iv_sanjiao_sq;
	private ImageView iv_sanjiao_cx;
	private ImageView iv_sanjiao_yh;
	/**
	 * Arrow drawables: SHANG while a panel is open, XIA when it is closed.
	 */
	private int SHANG = R.drawable.sanjiao_up;
	private int XIA = R.drawable.sanjiao_down;
	private FaXianAdpater mFaXianAdpater;
	private CaiXi_Adapter caiXi_adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: init finds the views and, through initData, creates lb_1, which shangquan
		// reads; setData creates the list adapter before first() uses it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tandian);
		houtui("探店");
		init();
		shangquan();
		titleDate();
		bindFilterToggles();
		setData();
		setListener();
		// The district tree request; its onPostExecute starts the first page load.
		if (networkHelper.sugar_getAPNType(TanDian_Activity.this) != -1) {
			new LoadTask_special_type().execute();
		} else {
			zSugar.toast(TanDian_Activity.this, getResources().getString(R.string.z_internet_error));
		}
	}

	/**
	 * Creates the shop adapter and shows the cached page through first(), then loads the cuisine
	 * list.
	 */
	private void setData() {
		mFaXianAdpater = new FaXianAdpater(TanDian_Activity.this);
		first();
		if (networkHelper.sugar_getAPNType(TanDian_Activity.this) != -1) {
			new LoadTask_Tiaojian().execute();
		} else {
			zSugar.toast(TanDian_Activity.this, getResources().getString(R.string.z_internet_error));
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
	 * 初始化视图控件
	 */
	private void init() {
		mFaxian = (ListView) this.findViewById(R.id.lv_faxian);
		no_mess = (RelativeLayout) findViewById(R.id.no_mess);// 没有消息的时候的遮罩
		ll_tianyi = (LinearLayout) findViewById(R.id.ll_tianyi);
		ll_qingdaobg = (LinearLayout) findViewById(R.id.ll_qingdaobg);
		swipeLayout = (UD_RefreshLayout) findViewById(R.id.swipe_container);
		// setListener registers this same refresh listener again, together with the load listener.
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorSchemeResources(
				android.R.color.holo_blue_light, android.R.color.holo_red_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_green_light);

		ll_sq = (LinearLayout) findViewById(R.id.ll_sq);// 商圈下拉的
		ll_cx = (LinearLayout) findViewById(R.id.ll_cx);// 菜系下拉的
		ll_yh = (LinearLayout) findViewById(R.id.ll_yh);// 优惠下拉的
		lv_ppa_1110 = (ListView) findViewById(R.id.lv_ppa_1110);// 菜系

		tv_namea_1112 = (TextView) findViewById(R.id.tv_namea_1112);
		tv_nameb_1112 = (TextView) findViewById(R.id.tv_nameb_1112);
		tv_namec_1112 = (TextView) findViewById(R.id.tv_namec_1112);
		tv_named_1112 = (TextView) findViewById(R.id.tv_named_1112);

		tv_ida_1112 = (TextView) findViewById(R.id.tv_ida_1112);
		tv_idb_1112 = (TextView) findViewById(R.id.tv_idb_1112);
		tv_idc_1112 = (TextView) findViewById(R.id.tv_idc_1112);
		tv_idd_1112 = (TextView) findViewById(R.id.tv_idd_1112);

		tv_caixi_ID_1110 = (TextView) findViewById(R.id.tv_caixi_ID_1110);
		tv_youhui_ID_1112 = (TextView) findViewById(R.id.tv_youhui_ID_1112);
		tv_xzq_ID_1129 = (TextView) findViewById(R.id.tv_xzq_ID_1129);
		tv_sq_ID_1129 = (TextView) findViewById(R.id.tv_sq_ID_1129);

		tb_sq = (ToggleButton) findViewById(R.id.tb_sq);
		tb_cx = (ToggleButton) findViewById(R.id.tb_cx);
		tb_yh = (ToggleButton) findViewById(R.id.tb_yh);

		tb_sq.setTextColor(Color.BLACK);
		tb_cx.setTextColor(Color.BLACK);
		tb_yh.setTextColor(Color.BLACK);

		iv_sanjiao_sq = (ImageView) findViewById(R.id.iv_sanjiao_sq);
		iv_sanjiao_cx = (ImageView) findViewById(R.id.iv_sanjiao_cx);
		iv_sanjiao_yh = (ImageView) findViewById(R.id.iv_sanjiao_yh);

		// A click on a panel container hides that panel and resets arrows, toggles and labels
		// through haha.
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

		// The cuisine list and its adapter are created empty here; LoadTask_Tiaojian later fills
		// this same list object and redraws.
		caixi = new ArrayList<>();
		liebiaojihe = new ArrayList<>();
		caiXi_adapter = new CaiXi_Adapter(TanDian_Activity.this);
		caiXi_adapter.setLb(caixi);
		lv_ppa_1110.setAdapter(caiXi_adapter);
		shangdianji();

		// Must run before shangquan, which reads lb_1.get(0).
		initData();

		// The district lists are looked up here, after which shangquan can attach their adapters.
		pop_listview_left_1129 = (ListView) findViewById(R.id.pop_listview_left_1129);
		pop_listview_right_1129 = (ListView) findViewById(R.id.pop_listview_right_1129);
	}

	/**
	 * 商圈
	 */
	private void shangquan() {
		// Builds the district panel: the left list shows lb_1, and the right list starts with a
		// copy of the first entry's children.
		firstAdapter = new FirstClassAdapter(TanDian_Activity.this);
		firstAdapter.setList(lb_1);
		pop_listview_left_1129.setAdapter(firstAdapter);

		lb_2 = new ArrayList<>();
		lb_2.addAll(lb_1.get(0).getB_a());
		secondAdapter = new SecondClassAdapter(TanDian_Activity.this);
		secondAdapter.setList(lb_2);
		pop_listview_right_1129.setAdapter(secondAdapter);

		pop_listview_left_1129
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The clicked entry's id is stored as the district id before branching.
						// The id "-1" resets the business-district label and id to "-1", closes
						// the panel and reloads page 1 at once. Other entries either act directly
						// when they have no children or switch the right list, and no request is
						// sent until a child is picked.
						String id1 = lb_1.get(position).getId();
						tv_xzq_ID_1129.setText(id1);
						if (id1.equals("-1")) {
							str_sq = "商圈";
							tv_sq_ID_1129.setText("-1");
							haha();
							ll_sq.setVisibility(View.GONE);
							if (networkHelper
									.sugar_getAPNType(TanDian_Activity.this) != -1) {
								new LoadTask_SecondPage().execute(LOAD_UP);
							} else {
								zSugar.toast(TanDian_Activity.this,
										getResources().getString(
												R.string.z_internet_error));
							}
							// Even on reset, the left highlight and the right list follow the
							// clicked entry when it differs from the selected one.
							FirstClassAdapter adapter = (FirstClassAdapter) parent
									.getAdapter();
							if (adapter.getSelectedPosition() != position) {
								adapter.setSelectedPosition(position);
								adapter.notifyDataSetChanged();
								List<Brick> list = lb_1.get(position).getB_a();
								updateSecondListView(list, secondAdapter);
							}
						} else {
							List<Brick> list = lb_1.get(position).getB_a();// 里面的数据是二级菜单
							if (list == null || list.size() == 0) {// 如果没有二级菜单，即点击此item直接执行操作
								ll_sq.setVisibility(View.GONE);
								// handleResult only writes the name onto the district toggle;
								// str_sq is unchanged and no request is sent, so the next
								// titleDate call puts str_sq back.
								int first = lb_1.get(position).getFlag();
								String name = lb_1.get(position).getName();
								handleResult(first, -1, name);
							} else {// 如果有二级菜单，即刷新二级菜单
								// Example: clicking an entry with five children highlights it and
								// shows those five on the right; clicking the already selected
								// entry changes nothing.
								FirstClassAdapter adapter = (FirstClassAdapter) parent
										.getAdapter();
								if (adapter.getSelectedPosition() != position) {
									adapter.setSelectedPosition(position);
									adapter.notifyDataSetChanged();
									updateSecondListView(list, secondAdapter);
								}
							}
						}
					}
				});

		pop_listview_right_1129
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						ll_sq.setVisibility(View.GONE);
						// The child is found through the left adapter's selected position, so the
						// right list must show that entry's children, which updateSecondListView
						// keeps in step. Its id and name become the business-district id and
						// label, and page 1 is reloaded through LOAD_UP.
						int firstposition = firstAdapter.getSelectedPosition();
						String id2 = lb_1.get(firstposition).getB_a()
								.get(position).getId();
						tv_sq_ID_1129.setText(id2);
						String name = lb_1.get(firstposition).getB_a()
								.get(position).getName();
						str_sq = name;
						if (networkHelper
								.sugar_getAPNType(TanDian_Activity.this) != -1) {
							new LoadTask_SecondPage().execute(LOAD_UP);
						} else {
							zSugar.toast(TanDian_Activity.this,
									getResources().getString(
											R.string.z_internet_error));
						}

						haha();
					}
				});
	}

	/**
	 * Builds the placeholder first level: one entry with an empty name and an empty child list,
	 * copied into Brick objects with each item id stored as the flag. LoadTask_special_type
	 * replaces it with the server tree.
	 */
	private void initData() {
		first_1 = new ArrayList<>();
		ArrayList<SecondClassItem> secondList1 = new ArrayList<>();
		first_1.add(new FirstClassItem(1, "", secondList1));

		lb_1 = new ArrayList<>();
		for (int i = 0; i < first_1.size(); i++) {
			Brick b1 = new Brick();
			b1.setFlag(first_1.get(i).getId());
			b1.setName(first_1.get(i).getName());
			if (first_1.get(i).getSecondList() != null) {
				List<Brick> lb_2 = new ArrayList<>();
				for (int j = 0; j < first_1.get(i).getSecondList().size(); j++) {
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

	private void updateSecondListView(List<Brick> list,
			SecondClassAdapter adapter) {
		// The adapter is handed the entry's own child list, and notifyDataSetChanged redraws the
		// right panel.
		adapter.setList(list);
		adapter.notifyDataSetChanged();
	}

	private void handleResult(int first, int second, String type_name) {
		tb_sq.setText(type_name);
	}

	/**
	 * 将所有箭头还原向下，所有选项框还原为未选中状态，并刷新标题
	 */
	private void haha() {
		iv_sanjiao_sq.setImageResource(XIA);//将下拉箭头还原
		iv_sanjiao_cx.setImageResource(XIA);
		iv_sanjiao_yh.setImageResource(XIA);
		// On a ToggleButton, changing the checked state replaces the text with its on or off text,
		// so titleDate must run last to restore the labels.
		tb_sq.setChecked(false);//将所有选项框还原为未点击状态
		tb_cx.setChecked(false);
		tb_yh.setChecked(false);
		titleDate();
	}

	private void titleDate() {
		tb_sq.setText(str_sq);
		tb_cx.setText(str_cx);
		tb_yh.setText(str_yh);
	}

	private void shangdianji() {
		lv_ppa_1110.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Exactly one entry ends with flag 1, the clicked one, and its id becomes the
				// cuisine filter.
				for (int i = 0; i < caixi.size(); i++) {
					Brick b = caixi.get(i);
					if (i == position) {
						b.setFlag(1);
						tv_caixi_ID_1110.setText(b.getId());// 请求网路时传值__菜系ID
						// Labels longer than four characters are cut: a six-character title
						// "ABCDEF" becomes "ABCD."; four or fewer are kept whole.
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
				// A cuisine choice reloads page 1 with the new filter through LOAD_FIRST.
				if (networkHelper.sugar_getAPNType(TanDian_Activity.this) != -1) {
					new LoadTask_SecondPage().execute(LOAD_FIRST);
				} else {
					zSugar.toast(TanDian_Activity.this,
							getResources().getString(
									R.string.z_internet_error));
				}
				haha();
			}
		});

		// Each of the four discount options writes a fixed discount id (this one "-1"), uses its
		// own text as the label, highlights itself through tongxue and reloads page 1.
		tv_namea_1112.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ll_yh.setVisibility(View.GONE);
				tv_youhui_ID_1112.setText("-1");
				str_yh = tv_namea_1112.getText().toString();
				tongxue(1);
				if (networkHelper.sugar_getAPNType(TanDian_Activity.this) != -1) {
					new LoadTask_SecondPage().execute(LOAD_FIRST);
				} else {
					zSugar.toast(TanDian_Activity.this,
							getResources().getString(
									R.string.z_internet_error));
				}
				haha();
			}
		});
		tv_nameb_1112.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ll_yh.setVisibility(View.GONE);
				tv_youhui_ID_1112.setText("dish");
				str_yh = tv_nameb_1112.getText().toString();
				tongxue(2);
				if (networkHelper.sugar_getAPNType(TanDian_Activity.this) != -1) {
					new LoadTask_SecondPage().execute(LOAD_FIRST);
				} else {
					zSugar.toast(TanDian_Activity.this,
							getResources().getString(
									R.string.z_internet_error));
				}
				haha();
			}
		});
		tv_namec_1112.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ll_yh.setVisibility(View.GONE);
				tv_youhui_ID_1112.setText("wine");
				str_yh = tv_namec_1112.getText().toString();
				tongxue(3);
				if (networkHelper.sugar_getAPNType(TanDian_Activity.this) != -1) {
					new LoadTask_SecondPage().execute(LOAD_FIRST);
				} else {
					zSugar.toast(TanDian_Activity.this,
							getResources().getString(
									R.string.z_internet_error));
				}
				haha();
			}
		});
		tv_named_1112.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ll_yh.setVisibility(View.GONE);
				tv_youhui_ID_1112.setText("other");
				str_yh = tv_named_1112.getText().toString();
				tongxue(4);
				if (networkHelper.sugar_getAPNType(TanDian_Activity.this) != -1) {
					new LoadTask_SecondPage().execute(LOAD_FIRST);
				} else {
					zSugar.toast(TanDian_Activity.this,
							getResources().getString(
									R.string.z_internet_error));
				}
				haha();
			}
		});
	}

	/**
	 * Highlights option number content_id (1 to 4) in the accent colour and paints the rest black;
	 * any other value leaves all four black.
	 */
	private void tongxue(int content_id) {
		tv_namea_1112.setTextColor(content_id == 1 ? Color
				.parseColor("#feb71d") : Color.BLACK);
		tv_nameb_1112.setTextColor(content_id == 2 ? Color
				.parseColor("#feb71d") : Color.BLACK);
		tv_namec_1112.setTextColor(content_id == 3 ? Color
				.parseColor("#feb71d") : Color.BLACK);
		tv_named_1112.setTextColor(content_id == 4 ? Color
				.parseColor("#feb71d") : Color.BLACK);
	}

	// ----------------菜系 商圈 优惠的选项框控制--------------------
	private void setListener() {
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setOnLoadListener(this);
	}

	/**
	 * Each toggle follows the checked state its click produced. When checked, it opens its own
	 * panel, unchecks the other two and turns their arrows down. When unchecked, it closes all
	 * panels. Without a connection, only the toast is shown. Each handler ends with titleDate
	 * because the checked change replaced the toggle text.
	 */
	private void bindFilterToggles() {
		iv_sanjiao_sq.setImageResource(XIA);
		iv_sanjiao_cx.setImageResource(XIA);
		iv_sanjiao_yh.setImageResource(XIA);

		tb_sq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (networkHelper.sugar_getAPNType(TanDian_Activity.this) != -1) {
					iv_sanjiao_cx.setImageResource(XIA);
					if (tb_sq.isChecked()) {
						iv_sanjiao_sq.setImageResource(SHANG);
						showFilterPanel(1);
						tb_cx.setChecked(false);
						tb_yh.setChecked(false);
						iv_sanjiao_cx.setImageResource(XIA);
						iv_sanjiao_yh.setImageResource(XIA);
					} else {
						showFilterPanel(0);
						iv_sanjiao_sq.setImageResource(XIA);
					}
				} else {
					zSugar.toast(TanDian_Activity.this,
							getResources().getString(
									R.string.z_internet_error));
				}
				titleDate();
			}
		});
		tb_cx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (networkHelper.sugar_getAPNType(TanDian_Activity.this) != -1) {
					iv_sanjiao_sq.setImageResource(XIA);
					if (tb_cx.isChecked()) {
						iv_sanjiao_cx.setImageResource(SHANG);
						showFilterPanel(2);
						tb_sq.setChecked(false);
						tb_yh.setChecked(false);
						iv_sanjiao_sq.setImageResource(XIA);
						iv_sanjiao_yh.setImageResource(XIA);
					} else {
						showFilterPanel(0);
						iv_sanjiao_cx.setImageResource(XIA);
					}
				} else {
					zSugar.toast(TanDian_Activity.this,
							getResources().getString(
									R.string.z_internet_error));
				}
				titleDate();
			}
		});
		tb_yh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (networkHelper.sugar_getAPNType(TanDian_Activity.this) != -1) {
					iv_sanjiao_sq.setImageResource(XIA);
					iv_sanjiao_cx.setImageResource(XIA);
					if (tb_yh.isChecked()) {
						iv_sanjiao_yh.setImageResource(SHANG);
						showFilterPanel(3);
						tb_sq.setChecked(false);
						tb_cx.setChecked(false);
						iv_sanjiao_sq.setImageResource(XIA);
						iv_sanjiao_cx.setImageResource(XIA);
					} else {
						showFilterPanel(0);
						iv_sanjiao_yh.setImageResource(XIA);
					}
				} else {
					zSugar.toast(TanDian_Activity.this,
							getResources().getString(
									R.string.z_internet_error));
				}
				titleDate();
			}
		});
	}

	/**
	 * Shows only the panel with number 1, 2 or 3; 0, or any other value, hides all three.
	 */
	private void showFilterPanel(int panel) {
		ll_sq.setVisibility(panel == 1 ? View.VISIBLE : View.GONE);//判断下拉部分要不要展示出来  = 1？  展示 ： 不展示
		ll_cx.setVisibility(panel == 2 ? View.VISIBLE : View.GONE);
		ll_yh.setVisibility(panel == 3 ? View.VISIBLE : View.GONE);
	}

	// ----------------------------------------------------------
	private void first() {
		// Shows the first page from the file that LoadTask_SecondPage writes after a non-empty
		// page-1 response. A read failure is ignored and leaves cache empty, which gives an empty
		// list. Either way currentPage moves from 1 to 2, and ll_tianyi is shown and then hidden
		// after sourceConfig.lsttime.
		String cache = "";
		// 找缓存
		String file_name = sourceConfig.json_file.replace("{0}",
				sourceConfig.tandianrestaurant);
		try {
			cache = networkHelper.sugar_outputfile(sourceConfig.PATH1
					+ sourceConfig.cache + file_name);
		} catch (Exception e) {

		}
		try {
			if (cache.length() > 0) {
				liebiaojihe = guardService.wql_json_tandian(cache);
				mFaXianAdpater.setdata(liebiaojihe);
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
				liebiaojihe = new ArrayList<>();
				mFaXianAdpater.setdata(liebiaojihe);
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
			// The adapter already holds its list here, because getCount reads mList as soon as the
			// ListView draws.
			mFaxian.setAdapter(mFaXianAdpater);
			mFaxian.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					if (networkHelper
							.sugar_getAPNType(TanDian_Activity.this) != -1) {
						Intent it = new Intent();
						it.setClass(TanDian_Activity.this,
								new_TanDian_Detail_Activity.class);
						// The position indexes liebiaojihe, which stays the adapter's list because
						// every reassignment is passed to setdata; the shop id goes to the detail
						// screen as "next_td_id".
						it.putExtra("next_td_id", liebiaojihe.get(position).getId());
						startActivity(it);
						SugarConfig.animEntity animEntity = SugarConfig
								.getAnim(0);
						overridePendingTransition(animEntity.getOne(),
								animEntity.getTwo());
					} else {
						zSugar.toast(TanDian_Activity.this,
								getResources().getString(
										R.string.z_internet_error));
					}
				}
			});
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	@Override
	public void onLoad() {
		// Load-more: after one second, requests page currentPage through LOAD_DOWN. Without a
		// connection, the loading indicator is cleared at once.
		swipeLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (networkHelper.sugar_getAPNType(TanDian_Activity.this) != -1) {
					new LoadTask_SecondPage().execute(LOAD_DOWN);
				} else {
					swipeLayout.setLoading(false);
					zSugar.toast(TanDian_Activity.this,
							getResources().getString(
									R.string.z_internet_error));
				}
			}
		}, 1000);
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh: after one second, reloads page 1 with the current filters through
		// LOAD_UP.
		swipeLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (networkHelper.sugar_getAPNType(TanDian_Activity.this) != -1) {
					new LoadTask_SecondPage().execute(LOAD_UP);
				} else {
					zSugar.toast(TanDian_Activity.this,
							getResources().getString(
									R.string.z_internet_error));
				}
			}
		}, 1000);
	}

	class LoadTask_SecondPage extends AsyncTask<Integer, Void, Integer> {
		/**
		 * Carries the parsed page from doInBackground to onPostExecute on the main thread.
		 */
		private List<Brick> loaded;

		@Override
		protected Integer doInBackground(Integer... params) {
			// Stays -1 when the request or parse throws, or when the mode is not one of the three,
			// which sends onPostExecute to its failure case. It becomes -2 when there is no
			// connection.
			int flag = -1;
			String json = "";
			String url = sourceConfig.URLAll_User
					+ sourceConfig.tandian_restaurant;
			String file_name = sourceConfig.json_file.replace("{0}",
					sourceConfig.tandianrestaurant);
			if (networkHelper.sugar_getAPNType(TanDian_Activity.this) != -1) {
				try {
					switch (params[0]) {
					case LOAD_FIRST:
						// Page 1 with the current filters. Only a non-empty result overwrites the
						// cache file that first() reads, so an empty result keeps the previous
						// cache.
						json = networkHelper.sugar_HttpPost1(
								url,
								getMap(
										1,
										tv_sq_ID_1129.getText().toString(),
										tv_xzq_ID_1129.getText().toString(),
										tv_caixi_ID_1110.getText().toString(),
										tv_youhui_ID_1112.getText().toString()));
						loaded = guardService.wql_json_tandian(json);
						currentPage = 2;
						if (loaded.size() != 0) {
							networkHelper.sugar_inputfile(json,
									sourceConfig.PATH1 + sourceConfig.cache
											+ file_name);
						}
						flag = LOAD_FIRST;
						break;
					case LOAD_UP:
						// Same request and caching as LOAD_FIRST; only the result code differs,
						// which also makes onPostExecute stop the refresh spinner.
						json = networkHelper.sugar_HttpPost1(
								url,
								getMap(
										1,
										tv_sq_ID_1129.getText().toString(),
										tv_xzq_ID_1129.getText().toString(),
										tv_caixi_ID_1110.getText().toString(),
										tv_youhui_ID_1112.getText().toString()));
						currentPage = 2;
						loaded = guardService.wql_json_tandian(json);
						if (loaded.size() != 0) {
							networkHelper.sugar_inputfile(json,
									sourceConfig.PATH1 + sourceConfig.cache
											+ file_name);
						}
						flag = LOAD_UP;
						break;
					case LOAD_DOWN:
						// Requests page currentPage and does not write the cache.
						json = networkHelper.sugar_HttpPost1(
								url,
								getMap(
										currentPage,
										tv_sq_ID_1129.getText().toString(),
										tv_xzq_ID_1129.getText().toString(),
										tv_caixi_ID_1110.getText().toString(),
										tv_youhui_ID_1112.getText().toString()));
						// Appended to the current list in onPostExecute instead of replacing it,
						// so earlier pages stay visible.
						loaded = guardService
								.wql_json_tandian(json);
						// The page number advances once the page has been read. A request or
						// parse that throws leaves it unchanged for the next try.
						currentPage++;
						flag = LOAD_DOWN;
						break;
					}
				} catch (Exception e) {

					e.printStackTrace();
				}
			} else {
				flag = -2;
			}

			return flag;
		}

		@Override
		protected void onPostExecute(Integer result) {

			// Runs on the main thread. The list is replaced or extended here, and
			// notifyDataSetChanged here makes the ListView show it.
			switch (result) {
			case LOAD_FIRST:
				// Replaces the list. setdata is needed because the adapter still holds the old
				// list object. An empty result shows no_mess and hides ll_qingdaobg.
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
				mFaXianAdpater.notifyDataSetChanged();
				swipeLayout.setRefreshing(false);
				zSugar.log("下滑");
				break;
			case LOAD_DOWN:
				// Appends to the list object the adapter already holds, so notifyDataSetChanged
				// alone shows the new rows.
				liebiaojihe.addAll(loaded);
				mFaXianAdpater.notifyDataSetChanged();
				swipeLayout.setLoading(false);
				zSugar.log("上滑");
				break;

			// A failed request clears both the refresh and the load-more state.
			case -1:
				swipeLayout.setRefreshing(false);
				swipeLayout.setLoading(false);
				break;

			case -2:
				swipeLayout.setRefreshing(false);
				swipeLayout.setLoading(false);
				zSugar.toast(
						context,
						getResources().getString(
								R.string.z_internet_error));
				break;
			}
		}

	}

	/**
	 * 探店列表适配器
	 */
	private class FaXianAdpater extends BaseAdapter {
		/**
		 * Set by setdata and shared with liebiaojihe; getCount and getView read it directly.
		 */
		public List<Brick> mList;
		private class ViewHolder {
			ImageView pic_path;
			TextView name_dian;
			LinearLayout ll_tuijian;
			TextView tv_is_hui;
			TextView tv_tuijian_liyou;
			TextView tv_cx;
			TextView tv_xzq;
		}

		ViewHolder holder = null;
		public Context context;
		public LayoutInflater layoutInflater;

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

			// Rows are inflated and measured only when no recycled view is given; a recycled row
			// reuses the ViewHolder stored in its tag.
			if (convertView == null) {
				holder = new ViewHolder();
				LayoutInflater inflater = LayoutInflater.from(parent.getContext());
				convertView = inflater.inflate(R.layout.listitem_tandain, parent, false);
				holder.pic_path = (ImageView) convertView.findViewById(R.id.iv_path);
				holder.name_dian = (TextView) convertView.findViewById(R.id.name_dian);
				holder.ll_tuijian = (LinearLayout) convertView.findViewById(R.id.ll_tuijian);
				holder.tv_is_hui = (TextView) convertView.findViewById(R.id.tv_is_hui);
				holder.tv_tuijian_liyou = (TextView) convertView.findViewById(R.id.tv_tuijian_liyou);
				holder.tv_cx = (TextView) convertView.findViewById(R.id.tv_cx);
				holder.tv_xzq = (TextView) convertView.findViewById(R.id.tv_xzq);

				// 图片高度为屏幕宽度的三分之一
				int[] wh = networkHelper.sugar_get_width_height_zz1(TanDian_Activity.this);
				ViewGroup.LayoutParams layoutParams = holder.pic_path.getLayoutParams();
				// Example: with wh[0] of 1080 the picture height becomes 360.
				int hhh = wh[0] * 1 / 3;
				layoutParams.height = hhh;

				holder.pic_path.setLayoutParams(layoutParams);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Brick model = mList.get(position);
			holder.name_dian.setText(model.getName());
			// The picture URL joins URLPicRoot, "/", the shop's image path and the tpfbl suffix;
			// n_logo is shown while loading and on failure.
			String picurl = sourceConfig.URLPicRoot + "/"
					+ model.getImg_path() + sourceConfig.tpfbl;
			zSugar.loadImage(picurl, holder.pic_path, R.drawable.n_logo,
					R.drawable.n_logo, 1280, 720);
			// Recycled rows keep their old visibility, so both branches set it: "0" hides
			// tv_is_hui and any other value shows it.
			if (model.getImage3().equals("0")) {
				holder.tv_is_hui.setVisibility(View.GONE);
			} else {
				holder.tv_is_hui.setVisibility(View.VISIBLE);
			}
			// An empty getImage4 hides ll_tuijian; otherwise its text fills tv_tuijian_liyou.
			if (model.getImage4().equals("")) {
				holder.ll_tuijian.setVisibility(View.GONE);
			} else {
				holder.ll_tuijian.setVisibility(View.VISIBLE);
				holder.tv_tuijian_liyou.setText(model.getImage4());
			}

			holder.tv_cx.setText(model.getImage2());
			// Address and getImage1 are joined with "|" in tv_xzq.
			holder.tv_xzq.setText(model.getAddress() + "|"
					+ model.getImage1());

			return convertView;
		}

	}

	/**
	 * Builds the POST form fields. The four filter ids are read from the tv_*_ID_* TextViews, and
	 * the page comes from the parameter: page 3 gives "pageindex" = "3".
	 */
	public Map<String, String> getMap(int currentPage, String business_dist_id, String district_id, String dishes_type,
			String discount) {
		GuardServer guardService = new GuardServerImpl();
		Map<String, String> map = new HashMap<String, String>();
		try {
			map.put("business_dist_id", tv_sq_ID_1129.getText()
					.toString());// 商圈id
			map.put("district_id", tv_xzq_ID_1129.getText()
					.toString());// 行政区id
			map.put("dishes_type", tv_caixi_ID_1110.getText()
					.toString());// 菜系id
			map.put("discount", tv_youhui_ID_1112.getText()
					.toString());// 优惠id
			map.put("pageindex", "" + currentPage);// 页数
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	@Override
	public void onResume() {
		zSugar.log("onResume");
		super.onResume();
	}

	/**
	 * Runs setData again, re-reading the cached page and the cuisine asset.
	 */
	private void reloadData() {
		setData();
	}

	class LoadTask_Tiaojian extends AsyncTask<Integer, Void, Integer> {
		@Override
		protected Integer doInBackground(Integer... params) {
			String cache = "";
			caixi.clear();
			try {
				cache = networkHelper.get_Assets(TanDian_Activity.this,
						"json_caixi");
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			try {
				networkHelper.sugar_getJson_ONE(cache, new ZhangZhen_.sugar_JsonCallback() {

					@Override
					public void sugar_getJSON(JSONObject jo) throws JSONException {
						// Every entry of the "fenlei" array becomes a Brick with its name as title
						// and its id; the first is flagged as selected.
						JSONArray arr = jo.getJSONArray("fenlei");
						for (int i = 0; i < arr.length(); i++) {
							Brick b1 = new Brick();
							if (i == 0) {
								b1.setFlag(1);
							} else {
								b1.setFlag(0);
							}
							JSONObject o = arr.getJSONObject(i);
							b1.setTitle(o.getString("name"));
							b1.setId(o.getString("id"));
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
		protected void onPostExecute(Integer integer) {
			super.onPostExecute(integer);
			// Redraws the cuisine panel from the filled list on the main thread.
			caiXi_adapter.setLb(caixi);
			caiXi_adapter.notifyDataSetChanged();
		}
	}

	public class LoadTask_special_type extends
			AsyncTask<String, Void, List<Brick>> {

		@Override
		protected List<Brick> doInBackground(String... params) {
			// Stays null when anything throws, and onPostExecute then returns without changing the
			// panel.
			List<Brick> result = null;

			String file = sourceConfig.json_file.replace("{0}",
					sourceConfig.tandiansqhc);
			String url = sourceConfig.URLAll_User + sourceConfig.tandian_type;
			try {
				GuardServer gs = new GuardServerImpl();
				// 参数
				Map<String, String> map = new HashMap<String, String>();
				// JWT
				gs.getJwt(TanDian_Activity.this);
				// POSTs an empty parameter map after getJwt, then parses the district tree and
				// stores the raw response in its own cache file.
				String json = networkHelper.sugar_HttpPost1(url, map);
				result = gs.wql_json_special_type(json);
				networkHelper.sugar_inputfile(json, sourceConfig.PATH1
						+ sourceConfig.cache + file);
				zSugar.log(json);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(List<Brick> brick) {
			super.onPostExecute(brick);
			if (brick == null) {
				return;
			}
			// Replaces the district tree. The first entry's children are shown on the right only
			// when there are any; this lb_2 is the server list itself, not a copy.
			lb_1 = brick;
			firstAdapter.setList(lb_1);
			firstAdapter.notifyDataSetChanged();
			if (brick.size() != 0) {
				if (brick.get(0).getB_a().size() != 0) {
					lb_2 = brick.get(0).getB_a();
					secondAdapter.setList(lb_2);
					secondAdapter.notifyDataSetChanged();
				}
				// At startup the first shop page is requested from here, and only when the tree is
				// non-empty.
				if (networkHelper
						.sugar_getAPNType(TanDian_Activity.this) != -1) {
					new LoadTask_SecondPage().execute(LOAD_FIRST);
				} else {
					zSugar.toast(TanDian_Activity.this,
							getResources().getString(
									R.string.z_internet_error));
				}
			}
		}
	}
}
