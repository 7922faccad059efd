/*
 * Shows a paginated list of comments: every comment for one restaurant when the "flag" extra is
 * "all", otherwise the signed-in user's own comments. onCreate picks the title and endpoint.
 * setData then installs an empty adapter and starts the first page load. Pull-down (onRefresh) and
 * pull-up (onLoad) each start a LoadTask_SecondPage after 1000 ms. Its doInBackground posts the
 * paging parameters from getMap and parses the reply into a private buffer, and onPostExecute then
 * replaces or extends the shared list on the main thread. currentPage, list and adapter are shared
 * by all these paths.
 */
package com.jalretor.akte.gaiban_partTwo;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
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

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.father.Activity_Father;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.love_william.view.wql_GridView;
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

public class My_PingLun_Activity extends Activity_Father implements
		SwipeRefreshLayout.OnRefreshListener,UD_RefreshLayout.OnLoadListener {
	private UD_RefreshLayout swipeLayout;
	private RelativeLayout no_mess;
	private Context context = this;
	GuardServer guardServer = new GuardServerImpl();
	private My_QK_Adapter adapter;
	private ListView listView;
	/**
	 * Page number the next pull-up requests: any page-1 load sets it to 2, and each pull-up that
	 * gets a reply advances it by one.
	 */
	private int currentPage = 1;
	ZhangZhen_ httpHelper = new ZhangZhen_Impl();
	private List<Brick> list;
	private LinearLayout ll_tianyi;
	/**
	 * These codes are both the task's input and its result; the task can also return -1 (request
	 * failed or unknown code) or -2 (no network).
	 */
	private static final int LOAD_FIRST = 0; // 0是第一次加载
	private static final int LOAD_UP = 0X110; // 下拉刷新
	private static final int LOAD_DOWN = 0X111; // 上拉加载更多
	/**
	 * "all" selects the restaurant-wide list; any other value selects the user's own. The intent
	 * must carry "flag", since onCreate calls equals on it.
	 */
	private String str_flag = "";
	/**
	 * Sent as restaurant_id, and only in "all" mode.
	 */
	private String FD_ID = "";
	private LinearLayout ll_qingdaobg;
	/**
	 * Endpoint chosen once in onCreate and used by every page request.
	 */
	private String url="";
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_pinglun);
		str_flag = getIntent().getStringExtra("flag");
		FD_ID = getIntent().getStringExtra("FD_ID");
		if(str_flag.equals("all")){
			houtui("全部评论");
			url=sourceConfig.URLAll_User_test+sourceConfig.comment_list;
		}else {
			houtui("我的评论");
			url=sourceConfig.URLAll_User+sourceConfig.my_comment_list;
		}
		no_mess = (RelativeLayout) findViewById(R.id.no_mess);
		ll_tianyi = (LinearLayout) findViewById(R.id.ll_tianyi);
		ll_qingdaobg = (LinearLayout) findViewById(R.id.ll_qingdaobg);
		swipeLayout = (UD_RefreshLayout) findViewById(R.id.swipe_container);
		
		listView = (ListView) findViewById(R.id.list);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorSchemeResources(android.R.color.holo_blue_light,
				android.R.color.holo_red_light, android.R.color.holo_orange_light,
				android.R.color.holo_green_light);
		// setData runs before setListener, so the list already has its empty adapter before any
		// refresh or load callback can fire.
		setData();
		setListener();
		
		// Tapping the empty-state view retries the first page, waiting up to SugarConfig.timeout
		// milliseconds for the result. A timeout shows a toast; other exceptions are only printed.
		no_mess.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					new LoadTask_SecondPage().execute(LOAD_FIRST).get(SugarConfig.timeout, TimeUnit.MILLISECONDS);
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (ExecutionException e) {
					e.printStackTrace();
				} catch(TimeoutException e){
					e.printStackTrace();
					zSugar.toast(My_PingLun_Activity.this, zSugar.R_String(My_PingLun_Activity.this, R.string.time_out_log));
				}
			}
		});
	}

	/**
	 * The adapter must exist before first() runs, because first() hands it the initial empty list.
	 */
	private void setData() {
		adapter = new My_QK_Adapter(My_PingLun_Activity.this);
		first();
		// Loads the first page in the background; its onPostExecute fills the list when it
		// arrives.
		new LoadTask_SecondPage().execute(LOAD_FIRST);
	}

	/**
	 * Gives the adapter an empty list so getCount has data before the first reply arrives. It also
	 * bumps currentPage from 1 to 2 and shows ll_tianyi for sourceConfig.lsttime milliseconds.
	 */
	private void first() {
		String file_name=sourceConfig.json_file.replace("{0}", sourceConfig.wodeqingke);
		// Any exception from writing the cache file path is swallowed, so the screen still builds.
		try {
			httpHelper.sugar_outputfile(sourceConfig.PATH1+sourceConfig.cache+file_name);
		} catch (Exception e) {
		}
		try {
			list = new ArrayList<>();
			adapter.setdata(list);
			currentPage++;
			swipeLayout.setVisibility(View.VISIBLE);
			ll_tianyi.setVisibility(View.VISIBLE);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					ll_tianyi.setVisibility(View.GONE);
				}
			}, sourceConfig.lsttime);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int position,
						long id) {
					// The detail screen opens only when the network type is not -1. The item is
					// read from the activity's list, which onPostExecute keeps in step with the
					// adapter.
					if (httpHelper.sugar_getAPNType(context) != -1) {
						Intent intent = new Intent();
						intent.setClass(My_PingLun_Activity.this,
								PingLun_Detail_Activity.class);
						intent.putExtra("pl_id", list.get(position).getImage3());
						startActivity(intent);
						// Entry 0 of the shared animation table supplies the enter and exit
						// transitions.
						SugarConfig.animEntity animEntity1=SugarConfig.getAnim(0);
						overridePendingTransition(animEntity1.getOne(), animEntity1.getTwo());
					} else {
						zSugar.toast(context, getResources().getString(R.string.z_internet_error));
					}

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	private void setListener() {
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setOnLoadListener(this);
	}
	/**
	 * Pull-up handler: after a 1000 ms delay it fetches page currentPage and appends it.
	 */
	@Override
	public void onLoad() {
		// 上拉，请求数据--分页请求
		swipeLayout.postDelayed(new Runnable() {
					@Override
					public void run() {
						new LoadTask_SecondPage().execute(LOAD_DOWN);
					}
				}, 1000);
	}
	/**
	 * Pull-down handler: after a 1000 ms delay it reloads page 1 and replaces the list.
	 */
	@Override
	public void onRefresh() {
		swipeLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				new LoadTask_SecondPage().execute(LOAD_UP);
			}
		}, 1000);
	}
	/**
	 * Binds one comment per row, with an optional grid of that comment's pictures.
	 */
	private class My_QK_Adapter extends BaseAdapter {
		private My_QK2_Adapter adapter;
		private List<Brick> list;
		public List<Brick> mList;
		ViewHolder holder = null;
		public Context context;
		public LayoutInflater layoutInflater;

		public My_QK_Adapter(Context context) {
			this.context = context;
			this.layoutInflater = LayoutInflater.from(context);
		}
		/**
		 * Keeps the caller's list itself, so rows appended to it later show up after
		 * notifyDataSetChanged.
		 */
		public void setdata(List<Brick> mList) {
			this.mList = mList;
		}
		@Override
		public int getCount() {
			// Throws if setdata was never called; first() guarantees it runs before the adapter is
			// attached.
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Rows are inflated once and then reused through the ViewHolder stored in the view's
			// tag.
			if (convertView == null) {
				holder = new ViewHolder();
				LayoutInflater inflater = LayoutInflater.from(parent.getContext());
				convertView = inflater.inflate(R.layout.listitem_my_pinglun, parent, false);
				holder.tv_yh_ming = (TextView) convertView.findViewById(R.id.tv_yh_ming);
				holder.tv_pj_content = (TextView) convertView.findViewById(R.id.tv_pj_content);
				holder.tv_fb_sj = (TextView) convertView.findViewById(R.id.tv_fb_sj);
				holder.tv_rj = (TextView) convertView.findViewById(R.id.tv_rj);
				holder.tv_tj = (TextView) convertView.findViewById(R.id.tv_tj);
				holder.iv_tx = (ImageView) convertView.findViewById(R.id.iv_tx);
				holder.iv_is_yz = (ImageView) convertView.findViewById(R.id.iv_is_yz);
				holder.ll_tj = (LinearLayout) convertView.findViewById(R.id.ll_tj);
				holder.rb = (RatingBar) convertView.findViewById(R.id.rb);
				holder.gv_pic = (wql_GridView) convertView.findViewById(R.id.gv_pic);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Brick model = mList.get(position);
			// When getImage2 is "dzdp", the name gets the "(网友)" prefix.
			if(model.getImage2().equals("dzdp")){
				holder.tv_yh_ming.setText("(网友)"+model.getName());
			}else{
				holder.tv_yh_ming.setText(model.getName());
			}
			holder.tv_pj_content.setText(model.getCode());
			holder.tv_fb_sj.setText(model.getB_timeA());
			// The tag text is always set, but its container is hidden when getImage1 is empty.
			if(model.getImage1().equals("")){
				holder.ll_tj.setVisibility(View.GONE);
			}else{
				holder.ll_tj.setVisibility(View.VISIBLE);
			}
			if (model.getB_type() == 1) {
				holder.iv_is_yz.setVisibility(View.VISIBLE);
			}else{
				holder.iv_is_yz.setVisibility(View.GONE);
			}
			holder.tv_tj.setText(model.getImage1());
			double d = model.getPingfen();
			// The double score is narrowed to float for setStar, for example 4.5 becomes 4.5f.
			float f = (float) d;
			holder.rb.setClickable(false);
			holder.rb.setStar(f);
			// For example, a getRenjun of 88 shows "¥88/人".
			holder.tv_rj.setText("¥"+model.getRenjun()+"/人");
			// For example, img_path "a/b.jpg" gives URLPicRoot + "/a/b.jpg?w=550&h=550&p=0".
			String tx_url=sourceConfig.URLPicRoot + "/"+model.getImg_path()+"?w=550&h=550&p=0";
			zSugar.loadImagePic_TouXiang(tx_url, holder.iv_tx, R.drawable.my_header, R.drawable.my_header,250,248);
			// Each bind builds a new picture adapter over getB_a. This list is the adapter's own
			// field, not the activity's list.
			if (model.getB_a().size() != 0) {
				holder.gv_pic.setVisibility(View.VISIBLE);
				list = model.getB_a();
				adapter = new My_QK2_Adapter(My_PingLun_Activity.this);
				adapter.setdata(list);
				holder.gv_pic.setAdapter(adapter);
			}else{
				holder.gv_pic.setVisibility(View.GONE);
			}
			// The grid is made non-clickable and disabled on every bind, whichever branch ran.
			holder.gv_pic.setClickable(false);
			holder.gv_pic.setPressed(false);
			holder.gv_pic.setEnabled(false);
			return convertView;
		}
		private class ViewHolder {
			public TextView tv_yh_ming;
			public TextView tv_pj_content;
			public TextView tv_fb_sj;
			public TextView tv_tj;
			public TextView tv_rj;
			private wql_GridView gv_pic;
			private RatingBar rb;
			private ImageView iv_tx;
			private ImageView iv_is_yz;
			private LinearLayout ll_tj;
		}

		/**
		 * Shows one image per Brick, built from URLPicRoot, getImage5 and the sourceConfig.tpfbl
		 * suffix.
		 */
		private class My_QK2_Adapter extends BaseAdapter {
			public List<Brick> mList;
			ViewHolder holder = null;
			public Context context;
			public LayoutInflater layoutInflater;
			public My_QK2_Adapter(Context context) {
				this.context = context;
				this.layoutInflater = LayoutInflater.from(context);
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
			public View getView(final int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					holder = new ViewHolder();
					LayoutInflater inflater = LayoutInflater.from(parent.getContext());
					convertView = inflater.inflate(R.layout.item_pic, parent, false);
					holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				Brick im= mList.get(position);
				String picUrL = sourceConfig.URLPicRoot + "/"+ im.getImage5()+sourceConfig.tpfbl;
				zSugar.loadImage(picUrL, holder.iv_pic,R.drawable.n_logo,R.drawable.n_logo,250,248);
				return convertView;
			}

			private class ViewHolder {
				public ImageView iv_pic;
			}
		}
	}

	/**
	 * Builds the POST fields. "all" mode sends restaurant_id and webuser_id, the other mode sends
	 * only webuser_id, and pageindex is sent as a decimal string (page 3 becomes "3"). If an
	 * exception is raised, the map filled so far is returned.
	 */
	public Map<String, String> getMap(int page_number, String master_id) {
		GuardServer guardServer = new GuardServerImpl();
		Map<String, String> map = new HashMap<>();
		try {
			if(str_flag.equals("all")){
				map.put("restaurant_id", FD_ID);
				map.put("webuser_id", Get_User_Id_Name.get_User_ID(this));
			}else{
				map.put("webuser_id", Get_User_Id_Name.get_User_ID(this));
			}
			map.put("pageindex", page_number + "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
	
	/**
	 * Fetches one page in the background and applies it on the main thread. The result code tells
	 * onPostExecute whether to replace, append or only stop the indicators.
	 */
	class LoadTask_SecondPage extends AsyncTask<Integer, Void, Integer> {
		private List<Brick> loaded;
		@Override
		protected Integer doInBackground(Integer... params) {
			// Stays -1 when the request or parsing throws, so the indicators still get reset.
			int what = -1;
			if(httpHelper.sugar_getAPNType(context) != -1) {
				String str = Get_User_Id_Name.get_User_ID(My_PingLun_Activity.this);
				// When sourceConfig.Fz_yhID is set, a fixed id replaces the signed-in user's id.
				if(sourceConfig.Fz_yhID) {
					str = "TEST_USER_ID_PLACEHOLDER";
				}
				try {
					String html = null;
					switch (params[0]) {
						case LOAD_FIRST:
							html = httpHelper.sugar_HttpPost1(url, getMap(1,str));
							loaded = guardServer.jsonmy_comment_list(html);
							// Resetting to 2 means the next pull-up requests page 2.
							currentPage = 2;
							what = LOAD_FIRST;
							break;
						case LOAD_UP:
							html = httpHelper.sugar_HttpPost1(url, getMap( 1,str));
							currentPage = 2;
							loaded = guardServer.jsonmy_comment_list(html);
							what = LOAD_UP;
							break;
						case LOAD_DOWN:
							html = httpHelper.sugar_HttpPost1(url, getMap( currentPage,str));
							// New rows are appended to the list the adapter already holds in
							// onPostExecute, on the main thread.
							loaded = guardServer.jsonmy_comment_list(html);
							// currentPage advances only after the reply is parsed. Trace: after
							// the first load it is 2; a pull-up requests page 2 and leaves 3.
							++currentPage;
							what = LOAD_DOWN;
							break;
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			} else {
				what = -2;
			}
			return what;
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			switch (result) {
			case LOAD_FIRST:
				 // Replacing the activity's list also keeps the item-click lookup in step with the
				 // rows shown.
				 list = loaded;
				 adapter.setdata(list);
				 // An empty first page shows no_mess, which doubles as a retry button, and hides
				 // ll_qingdaobg.
				 if (list.size() == 0) {
					 no_mess.setVisibility(View.VISIBLE);
					 ll_qingdaobg.setVisibility(View.GONE);
				 } else {
					 no_mess.setVisibility(View.GONE);
					 ll_qingdaobg.setVisibility(View.VISIBLE);
				 }
				 adapter.notifyDataSetChanged();
				zSugar.log("第一次");

				break;
			case LOAD_UP:
				 list = loaded;
				 adapter.setdata(list);
				 if (list.size() == 0) {
					 no_mess.setVisibility(View.VISIBLE);
					 ll_qingdaobg.setVisibility(View.GONE);
				 } else {
					 no_mess.setVisibility(View.GONE);
					 ll_qingdaobg.setVisibility(View.VISIBLE);
				 }
				 adapter.notifyDataSetChanged();
				 // Only the pull-down path ends the refresh spinner here.
				 swipeLayout.setRefreshing(false);
				zSugar.log("下滑");
				break;
			case LOAD_DOWN:
				// Appending never toggles the empty state. It appends and refreshes the rows and
				// stops the load-more indicator.
				list.addAll(loaded);
				adapter.setdata(list);
				adapter.notifyDataSetChanged();
				swipeLayout.setLoading(false);
				zSugar.log("上滑");
				break;

			case -1:
				// These failure codes stop the pull-down spinner and the load-more indicator.
				swipeLayout.setRefreshing(false);
				swipeLayout.setLoading(false);
				break;
			// No network: besides stopping both indicators, a toast tells the user.
			case -2:
				swipeLayout.setRefreshing(false);
				swipeLayout.setLoading(false);
				zSugar.toast(context, getResources().getString(R.string.z_internet_error));
				break;
			}
		}
	}
}
