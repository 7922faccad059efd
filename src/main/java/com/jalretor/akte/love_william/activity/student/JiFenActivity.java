/*
 * Shows the user's points total and a list of masked entries, and reloads both on pull-to-refresh.
 * setdate installs the adapter, and shuaxinliebiao starts a fresh LoadTask_SecondPage_2, which
 * posts the user id in the background and returns a status code. onPostExecute parses the JSON
 * into jiFenEn, swaps meizis for its friends list and redraws. The adapter reads the meizis field
 * directly, so replacing that reference and then calling notifyDataSetChanged is what updates the
 * rows. The right button opens GuiZeActivity.
 */
package com.jalretor.akte.love_william.activity.student;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.father.Activity_Father;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.love_william.activity.student.entity.JiFenEn;
import com.jalretor.akte.love_william.utils.GsonUtil;
import com.jalretor.akte.user.Get_User_Id_Name;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JiFenActivity extends Activity_Father {
	private ZhangZhen_ sugarServer = new ZhangZhen_Impl();
	private RelativeLayout no_mess;
	public RecyclerView recyclerview;
	private LinearLayoutManager mLayoutManager;
	private MyAdapter mAdapter;
	public List<String> meizis;
	private TextView tv_jifen11;
	private LinearLayout ll_tianyi;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jifen);
		houtui("我的积分");
		btn_right.setText("规则");
		btn_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.setClass(JiFenActivity.this, GuiZeActivity.class);
				startActivity(intent);
				// The animation pair comes from SugarConfig.getAnim(0), and
				// overridePendingTransition must follow startActivity to apply to that transition.
				SugarConfig.animEntity ae = SugarConfig.getAnim(0);
				overridePendingTransition(ae.getOne(), ae.getTwo());
			}
		});
		recyclerview = (RecyclerView) findViewById(R.id.address_recycler);
		no_mess = (RelativeLayout) findViewById(R.id.no_mess);
		tv_jifen11 = (TextView) findViewById(R.id.tv_jifen11);
		ll_tianyi = (LinearLayout) findViewById(R.id.ll_tianyi);
		mLayoutManager = new LinearLayoutManager(JiFenActivity.this);
		recyclerview.setLayoutManager(mLayoutManager);
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.jifenliebiao);
		swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
				android.R.color.holo_red_light, android.R.color.holo_orange_light,
				android.R.color.holo_green_light);
		// 24 dp is converted to pixels for the current density; this sets where the refresh
		// spinner comes to rest.
		swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
		setdate();
		setListener();

	}
	private int page = 1, currentPage = 1;
	private SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * The load task handles only LOAD_FIRST; any other code leaves its result at -1.
	 */
	private static final int LOAD_FIRST = 0;
	private static final int LOAD_UP = 272;
	private static final int LOAD_DOWN = 273;

	private void setListener() {
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				shuaxinliebiao(LOAD_FIRST);
			}
		});
		recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// Records the last visible adapter position on every scroll.
				lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
			}
		});
	}

	private void setdate() {
		meizis = new ArrayList<>();
		mAdapter = new MyAdapter();
		recyclerview.setAdapter(mAdapter = new MyAdapter());
		shuaxinliebiao(LOAD_FIRST);
	}

	private class MyAdapter extends RecyclerView.Adapter implements View.OnClickListener {
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(JiFenActivity.this).inflate(R.layout.item_jifen, parent, false);
			MyViewHolder holder = new MyViewHolder(view);
			view.setOnClickListener(this);
			return holder;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
			MyViewHolder myViewHolder = (MyViewHolder) holder;
			String ec = meizis.get(position);
			// Keeps the first three and last four characters, so "13812345678" becomes
			// "138xxxx5678". An entry must be at least four characters long or substring throws,
			// and short entries overlap: "abcde" gives "abcxxxxbcde".
			ec = ec.substring(0,3) + "xxxx" + ec.substring(ec.length()-4,ec.length());
			myViewHolder.tv_jifenliebiao.setText(ec);
		}

		@Override
		public int getItemCount() {
			return meizis.size();
		}

		@Override
		public void onClick(View view) {

		}

	}

	private int lastVisibleItem;

	private class MyViewHolder extends RecyclerView.ViewHolder {
		private TextView tv_jifenliebiao, tv_xdsj, tv_xiaoji, tv_ddbh;
		private LinearLayout ll_additems;

		public MyViewHolder(View itemView) {
			super(itemView);
			tv_jifenliebiao = (TextView) itemView.findViewById(R.id.tv_jifenliebiao);
		}
	}

	public void shuaxinliebiao(int itype) {
		// A new task is made per call because an AsyncTask instance can execute only once.
		LoadTask_SecondPage_2 second11 = new LoadTask_SecondPage_2();
		second11.execute(itype);
	}

	/*
	 * 网络请求参数
	 */
	public Map<String, String> getDingdanMapa(int page){
		GuardServerImpl serverTask = new GuardServerImpl();
		Map<String, String> paramsGet = new HashMap<String, String>();
		// Only webuser_id is sent; the page argument is not put in the map.
		paramsGet.put("webuser_id", Get_User_Id_Name.get_User_ID(JiFenActivity.this));
		return paramsGet;
	}
	JiFenEn jiFenEn;
	class LoadTask_SecondPage_2 extends AsyncTask<Integer, Void, Integer> {
		String json = null;
		@Override
		protected Integer doInBackground(Integer... params) {
			int retPss = -1;
			// A value of -1 from sugar_getAPNType gives -2 with no request, and an exception
			// during the request gives -3.
			if (sugarServer.sugar_getAPNType(JiFenActivity.this) != -1) {
				try {
					switch (params[0]) {
						case LOAD_FIRST:
							// currentPage restarts at 1 for a first load and is 2 after the
							// request returns.
							currentPage = 1;
							json = sugarServer.sugar_HttpPost1(sourceConfig.URLAll_User + sourceConfig.mestudent_jf,
									getDingdanMapa(currentPage));
							currentPage += 1;
							retPss = LOAD_FIRST;
							break;
					}
				} catch (Exception e) {
					e.printStackTrace();
					retPss = -3;
				}
			} else {
				retPss = -2;
			}
			return retPss;
		}

		@Override
		protected void onPostExecute(Integer result) {
			// Parsing runs for every status code, including -2 and -3, where json may still be
			// null.
			jiFenEn = GsonUtil.parseJsonWithGson(json, JiFenEn.class);
			switch (result) {
				case -3:
					Toast.makeText(JiFenActivity.this, R.string.pull_to_refresh_network_error, Toast.LENGTH_SHORT).show();
					break;
				case LOAD_FIRST:
					// The list is replaced only when the response carries a friends list;
					// otherwise the old rows stay and no_mess keeps its state.
					if (jiFenEn != null && jiFenEn.getFriends()!=null) {
						meizis = jiFenEn.getFriends();
						if (meizis.size() == 0)
							no_mess.setVisibility(View.VISIBLE);
						else
							no_mess.setVisibility(View.GONE);
					}
					break;
			}
			ll_tianyi.setVisibility(View.GONE);
			// When jiFenEn is null the call throws, and the catch shows 0 instead.
			try {
				tv_jifen11.setText(jiFenEn.getJifen()+"");
			}catch (Exception e){
				tv_jifen11.setText("0");
			}
			// Reached for every status code, so the spinner also stops after errors.
			mAdapter.notifyDataSetChanged();
			swipeRefreshLayout.setRefreshing(false); // 隐藏刷新
		}
	}
}
