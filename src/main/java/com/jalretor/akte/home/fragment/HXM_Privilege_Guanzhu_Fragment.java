/*
 * Shows a list of offers of kind "3" for the current user's restaurant: first from a cached JSON
 * file, then from the server. init wires the views and listeners, and first() fills the adapter
 * from the cache and installs the row click handler. LoadTask_SecondPage fetches page 1 or the
 * next page in the background and stores the rows in the shared list field, which onPostExecute
 * hands to the adapter on the main thread. Each successful page-1 response overwrites the cache
 * file that first() reads on the next start. Resume, refresh and load-more each start the task
 * after a one-second delay.
 */
package com.jalretor.akte.home.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.guard.WilliamServer;
import com.jalretor.akte.guard.WilliamServerImpl;
import com.jalretor.akte.home.h_adapter.HuangXiaoMing_Adapter;
import com.jalretor.akte.home.youhui.TianJiaYouHui_Activity;
import com.jalretor.akte.user.Get_User_Id_Name;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;
import com.selvovel.sugar.view.UD_RefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HXM_Privilege_Guanzhu_Fragment extends Fragment implements
		SwipeRefreshLayout.OnRefreshListener, UD_RefreshLayout.OnLoadListener {
	/**
	 * Load codes passed to LoadTask_SecondPage and echoed back as its result; they must stay
	 * distinct from the -1 and -2 error results that onPostExecute switches on as well.
	 */
	private static final int LOAD_UP = 272; // 下拉
	private static final int LOAD_DOWN = 273;// 上拉
	private static final int LOAD_FIRST = 0;

	/**
	 * Rows currently shown. A successful task replaces this reference on the background thread,
	 * onPostExecute reads it on the main thread, and load-more copies it as the base to append to.
	 */
	private List<Brick> list;

	private UD_RefreshLayout swipeLayout;

	private ListView listView;
	GuardServer cs = new GuardServerImpl();
	/**
	 * Parses server and cache JSON into a Brick, and in the click handler yields the "zz" flag
	 * from the row's dg_a_id and today's date.
	 */
	public WilliamServer ws = new WilliamServerImpl();

	/**
	 * Next page index for load-more. first() raises it from 1 to 2, and each page-1 load resets it
	 * to 2. Each successful load-more sends it and then adds one, so after a refresh two load-mores request
	 * pages 2 and 3.
	 */
	private int currentPage = 1;
	private HuangXiaoMing_Adapter adapter;
	/**
	 * Handles the cache file read and write, the network-type check and the HTTP posts for this
	 * fragment.
	 */
	ZhangZhen_ zz_ = new ZhangZhen_Impl();

	private LinearLayout ll_qingdaobg; // 背景
	private LinearLayout ll_tianyi;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_qiangyouhui_greens,
				container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// init runs here rather than in onCreateView because it calls getView(), which returns the
		// inflated layout only after onCreateView has returned.
		init();
	}

	private void init() {
		ll_tianyi = (LinearLayout) getView().findViewById(R.id.ll_tianyi);
		ll_qingdaobg = (LinearLayout) getView().findViewById(R.id.ll_qingdaobg);
		swipeLayout = (UD_RefreshLayout) getView().findViewById(
				R.id.swipe_container);
		listView = (ListView) getView().findViewById(R.id.list);

		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorSchemeResources(android.R.color.holo_blue_light,
				android.R.color.holo_red_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_green_light);

		setListener();
		setData();
	}

	private void setData() {
		// The adapter must exist before first(), which fills it and attaches it to the list view.
		adapter = new HuangXiaoMing_Adapter(getActivity());
		first();
		// The task runs in the background; this thread does not wait for it.
		new LoadTask_SecondPage().execute(LOAD_FIRST);
	}

	private void first() {
		Brick brick = null;
		String cacheJSON = "";

		// The cache file name comes from the json_file template with "{0}" replaced by qyh_a;
		// doInBackground builds the same name when it writes the cache.
		String file_ = sourceConfig.json_file.replace("{0}",
				sourceConfig.qyh_a);

		// A failed read is swallowed, so cacheJSON stays "" and the else branch shows an empty
		// list until the network load arrives.
		try {
			cacheJSON = zz_
					.sugar_outputfile(sourceConfig.PATH1
							+ sourceConfig.cache
							+ file_);// 获取缓存

		} catch (Exception e1) {
		}

		try {
			if (cacheJSON.length() > 0) {
				brick = ws.getjson_dianfenyouhui2(cacheJSON);
				// 封装到实体类
				list = brick.getB_b();
				adapter.setdata(list);
				currentPage++;

				// ll_tianyi shows for sourceConfig.lsttime ms and is then hidden.
				swipeLayout.setVisibility(View.VISIBLE);
				ll_tianyi.setVisibility(View.VISIBLE);

				new Handler().postDelayed(new Runnable() {
					public void run() {
						ll_tianyi.setVisibility(View.GONE);
					}
				}, sourceConfig.lsttime);
			} else {
				list = new ArrayList<Brick>();
				adapter.setdata(list);
				currentPage++;
				swipeLayout.setVisibility(View.VISIBLE);
				ll_tianyi.setVisibility(View.VISIBLE);
				new Handler().postDelayed(new Runnable() {
					public void run() {
						ll_tianyi.setVisibility(View.GONE);
					}
				}, sourceConfig.lsttime);
			}

			// The adapter and click listener are attached in both branches, so the list works even
			// when there is no cache.
			listView.setAdapter(adapter);

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					try {
						int apnType = zz_
								.sugar_getAPNType(getActivity());
						// -1 from sugar_getAPNType means no network, the same test doInBackground
						// uses before returning -2.
						if (apnType != -1) {
							TextView tv_id = (TextView) view
									.findViewById(R.id.tv_id);
							TextView tv_neirong = (TextView) view
									.findViewById(R.id.tv_neirong);
							TextView tv_date = (TextView) view
									.findViewById(R.id.tv_date);
							String dateValue = tv_date.getText().toString();
							// The date text is split into start and end at 至. Without that
							// separator timeP has one element, timeP[1] below throws, and the
							// empty catch at the end makes the click do nothing.
							String[] timeP = dateValue.split("至");
							TextView tv_yhxs = (TextView) view
									.findViewById(R.id.tv_yhxs);
							TextView tv_guize2 = (TextView) view
									.findViewById(R.id.tv_guize2);
							TextView tv_jiage = (TextView) view
									.findViewById(R.id.tv_jiage);
							TextView tv_dg_b_id = (TextView) view
									.findViewById(R.id.tv_dg_b_id);
							TextView tv_dg_a_id = (TextView) view
									.findViewById(R.id.tv_dg_a_id);
							TextView tv_num12 = (TextView) view
									.findViewById(R.id.tv_num12);
							// A non-numeric tv_num12 throws NumberFormatException here and,
							// through the same catch, cancels the click.
							int j = Integer.valueOf(tv_num12.getText()
									.toString());

							// Starts as true, so if the comparison below throws, the activity
							// still opens with zz = 1.
							boolean juge = true;

							Intent intent = new Intent();
							String dgid = tv_dg_a_id.getText().toString();
							long currentTime = System.currentTimeMillis();
							// Today is formatted as year, month and day with 年, 月 and 日 markers
							// and passed with the row's dg_a_id.
							SimpleDateFormat formatter = new SimpleDateFormat(
									"yyyy年MM月dd日");
							Date curDate = new Date(currentTime);
							String str_date = formatter.format(curDate);

							try {
								juge = ws
										.bj_Data_StringAStringB(dgid, str_date);
							} catch (Exception e) {
								e.printStackTrace();
							}

							Bundle mBundle = new Bundle();
							// Both branches open TianJiaYouHui_Activity; only the "zz" value
							// differs, and the false branch also shows a toast.
							if (juge) {
								intent.setClass(getActivity(),
										TianJiaYouHui_Activity.class);
								mBundle.putInt("zz", 1);
							} else {
								zSugar.toast(getActivity(), "展示>现在false");
								mBundle.putInt("zz", 0);
								intent.setClass(getActivity(),
										TianJiaYouHui_Activity.class);
							}

							// "3" matches the kind value sent in every list request.
							mBundle.putString("leibie", "3");

							mBundle.putString("neirong", tv_neirong.getText()
									.toString());

							mBundle.putString("timea", timeP[0]);
							mBundle.putString("timeb", timeP[1]);

							mBundle.putString("dg_a_id", tv_dg_a_id.getText()
									.toString());
							mBundle.putString("dg_b_id", tv_dg_b_id.getText()
									.toString());
							mBundle.putString("guize", tv_guize2.getText().toString());// 规则
							mBundle.putString("jiage", tv_jiage.getText()
									.toString());
							mBundle.putString("id", tv_id.getText().toString());
							mBundle.putInt("num", j);
							mBundle.putString("yhxs", tv_yhxs.getText().toString()); // 优惠形式
							intent.putExtras(mBundle);
							startActivity(intent);
							SugarConfig.animEntity anim = SugarConfig
									.getAnim(0);
							// The transition comes from animation set 0 and must follow
							// startActivity to apply to that launch.
							getActivity().overridePendingTransition(
									anim.getOne(), anim.getTwo());
							zSugar.tiaoShi(getActivity(), "00000000000");
						} else {
							zSugar.toast(getActivity(),
									getResources().getString(
											R.string.z_internet_error));
						}

					} catch (Exception e) {
					}
				}
			});
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	private void setListener() {
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setOnLoadListener(this);

	}

	@Override
	public void onResume() {
		super.onResume();

		// Reloads page 1 each time the fragment resumes, including the first time, when it runs
		// alongside the LOAD_FIRST task started by setData.
		swipeLayout.postDelayed(new Runnable() {

			@Override
			public void run() {
				new LoadTask_SecondPage().execute(LOAD_UP);
			}
		}, 1000);
	}

	@Override
	public void onLoad() {
		// Called by UD_RefreshLayout for load-more; the request uses the currentPage value at the
		// moment the task runs.
		swipeLayout.postDelayed(new Runnable() {

			@Override
			public void run() {
				new LoadTask_SecondPage().execute(LOAD_DOWN);
			}
		}, 1000);
	}

	// 下滑
	@Override
	public void onRefresh() {
		swipeLayout.postDelayed(new Runnable() {

			@Override
			public void run() {
				new LoadTask_SecondPage().execute(LOAD_UP);
			}
		}, 1000);
	}

	class LoadTask_SecondPage extends AsyncTask<Integer, Void, Integer> {

		/**
		 * Returns the load code it was given on success, -2 without network, and -1 when a page-1 or
		 * load-more request fails, an exception escapes or the code matches no case.
		 */
		@Override
		protected Integer doInBackground(Integer... params) {
			int internet;
			String url2;
			Brick brick = null;

			String file_ = sourceConfig.json_file.replace("{0}",
					sourceConfig.qyh_a);

			// getActivity() is called from the background thread here and again for the JWT and
			// user id.
			internet = zz_.sugar_getAPNType(getActivity());
			if (internet == -1) {
				return -2;
			} else
				try {
					String json = null;

					// All three load codes post to the same endpoint and differ only in pageindex
					// and in how the result is merged.
					url2 = sourceConfig.URLAll + sourceConfig.dianfenyouhui;

					switch (params[0]) {
					// LOAD_FIRST and LOAD_UP send identical requests with pageindex "1"; they
					// differ only in whether onPostExecute clears the refresh spinner.
					case LOAD_FIRST:
						zSugar.log(url2);
						try {
							GuardServer guardServer = new GuardServerImpl();

							Map<String, String> map2 = new HashMap<String, String>();
							map2.put("jwtstr",
									guardServer.getJwt(getActivity()));

							map2.put("kind", "3");
							map2.put("pageindex", "1");
							map2.put("restaurant_id",
									Get_User_Id_Name.get_User_ID(getActivity()));

							json = zz_.sugar_HttpPost1(url2, map2);
							brick = ws
									.getjson_dianfenyouhui2(json);

							zSugar.log(json);

						} catch (Exception e) {
							e.printStackTrace();
							return -1;
						}
						// This runs outside the inner try: if brick or its rows are null, the
						// exception reaches the outer catch and the task returns -1.
						list = brick.getB_b();
						currentPage = 2;

						// The list is already replaced before the cache write, so a write failure
						// still shows the new rows but yields -1 via the outer catch.
						zz_.sugar_inputfile(
								json,
								sourceConfig.PATH1
										+ sourceConfig.cache
										+ file_);
						return LOAD_FIRST;
					case LOAD_UP:
						try {
							GuardServer guardServer = new GuardServerImpl();

							Map<String, String> map1 = new HashMap<String, String>();
							map1.put("jwtstr",
									guardServer.getJwt(getActivity()));

							map1.put("kind", "3");
							map1.put("pageindex", "1");
							map1.put("restaurant_id",
									Get_User_Id_Name.get_User_ID(getActivity()));

							json = zz_.sugar_HttpPost1(url2, map1);

							brick = ws
									.getjson_dianfenyouhui2(json);

							zSugar.log(json);

						} catch (Exception e) {
							e.printStackTrace();
							return -1;
						}
						currentPage = 2;
						list = brick.getB_b();

						zz_.sugar_inputfile(
								json,
								sourceConfig.PATH1
										+ sourceConfig.cache
										+ file_);
						return LOAD_UP;

					case LOAD_DOWN:
						try {
							GuardServer guardServer = new GuardServerImpl();

							Map<String, String> map = new HashMap<String, String>();
							map.put("jwtstr",
									guardServer.getJwt(getActivity()));

							map.put("kind", "3");
							// For example, right after a page-1 load currentPage is 2, so this
							// sends "2".
							map.put("pageindex", "" + currentPage);
							map.put("restaurant_id",
									Get_User_Id_Name.get_User_ID(getActivity()));

							json = zz_.sugar_HttpPost1(url2, map);

							brick = ws
									.getjson_dianfenyouhui2(json);

							zSugar.log(json);

						} catch (Exception e) {
							e.printStackTrace();
							return -1;
						}
						// Raised only after a successful fetch, so a failed load-more retries the
						// same page next time.
						currentPage++;
						// Appends to a copy of the existing list, so earlier pages stay visible.
						List<Brick> more = new ArrayList<Brick>(list);
						more.addAll(brick.getB_b());
						list = more;

						return LOAD_DOWN;

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			// Reached after an exception in the outer try or when params[0] matches no case.
			return -1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			// Only LOAD_UP, -1 and -2 clear the refresh spinner, and only LOAD_DOWN, -1 and -2
			// clear the load-more indicator.
			switch (result) {
			case LOAD_UP:
				adapter.setdata(list);
				adapter.notifyDataSetChanged();
				swipeLayout.setRefreshing(false);
				zSugar.log("下滑");
				break;
			// Used only for the start-up load, so neither indicator is cleared here.
			case LOAD_FIRST:
				adapter.setdata(list);
				adapter.notifyDataSetChanged();
				zSugar.log("第一次");
				break;
			case LOAD_DOWN:
				adapter.setdata(list);
				adapter.notifyDataSetChanged();
				swipeLayout.setLoading(false);
				zSugar.log("上滑");
				break;
			// The failed request may have been either kind, so both indicators are cleared.
			case -1:
				swipeLayout.setRefreshing(false);
				swipeLayout.setLoading(false);
				break;
			case -2:
				swipeLayout.setRefreshing(false);
				swipeLayout.setLoading(false);
				zSugar.toast(getActivity(),
						getResources().getString(R.string.z_internet_error));
				break;
			}
		}

	}
}
