/*
 * Shows a community screen. On creation, and on each accepted pull-down refresh, it posts the user
 * id and page index "1" in the background, then fills a header image, a name, a summary and two
 * lists from the parsed Brick. A successful load writes fd_id and td_baoming_id, which click
 * handlers read when they open the posting screen, open the next detail screen or start a sign-up
 * request. Row taps and a row's type label open detail or list screens, each only after a network
 * check passes. The sign-up task may show an overlay image for success or for one failure code,
 * then toasts a message taken from the response.
 */
package com.jalretor.akte.gaiban_2018_one;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.father.Activity_Father;
import com.jalretor.akte.gaiban_partTwo.PingLun_Detail_Activity;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.love_william.view.ChildListView;
import com.jalretor.akte.love_william.view.pullrefreshview.PullToRefreshBase;
import com.jalretor.akte.love_william.view.pullrefreshview.PullToRefreshScrollView;
import com.jalretor.akte.love_william.view.wql_GridView;
import com.jalretor.akte.user.Get_User_Id_Name;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SheQu_Activity extends Activity_Father {

	private Button btn_fatie;
	private RelativeLayout rl_bm;
	private ImageView iv_bg;
	
	private ImageView iv_top_pic;
	private TextView iv_top_sq_name;
	private TextView iv_top_sq_tj;
	private LinearLayout ll_bmmfc;
	private ChildListView lv_bottom_shequ;
	private Bottom_adapter bottom_adapter;
	private List<Brick> bottom_list;
	private ChildListView lv_pl_shequ;
	private List<Brick> pl_list;
	private PL_adapter pl_adapter;
	private FrameLayout fl_next_td;
	/**
	 * Shared helper for the network check (a result of -1 takes the z_internet_error path), screen
	 * sizing and the HTTP posts in both tasks.
	 */
	private ZhangZhen_ sugarServer = new ZhangZhen_Impl();
	/**
	 * Empty until the first successful load. The post and next-detail click handlers read it when
	 * tapped, so they always see the value from the latest load.
	 */
	private String fd_id = "";
	/**
	 * Sent as tandian_id by LoadTask_baoming. That task is only started from a listener installed
	 * after a successful load, so by then a load has assigned this field.
	 */
	private String td_baoming_id = "";//报名ID
	/**
	 * Time in milliseconds of the last accepted pull-down refresh. Starting at 0 means the first
	 * pull passes the 1000 ms throttle.
	 */
	private long temp_time = 0;
	/**
	 * Loading layer that is shown when a refresh starts and hidden in
	 * LoadTask_shequ.onPostExecute.
	 */
	private LinearLayout wushiyi;
	private PullToRefreshScrollView sy_scrollView;
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shequ);
		houtui("社区");
		// init must run first, because onPostExecute dereferences wushiyi, sy_scrollView, the
		// adapters and the header views that init assigns.
		init();
		// The load runs in the background. onPostExecute is queued on the main thread, so it
		// runs only after onCreate returns.
		new LoadTask_shequ().execute();
	}
	/**
	 * shequ_content is inflated into the scroll view's refreshable view, so its views are looked
	 * up on childView, while rl_bm, iv_bg and btn_fatie are looked up in the activity layout
	 * itself.
	 */
	private void init(){
		sy_scrollView = (PullToRefreshScrollView) findViewById(R.id.ES_sy_scrollView);
		View childView = View.inflate(this, R.layout.shequ_content,null);
		sy_scrollView.getRefreshableView().addView(childView);
		// Only pull-down refresh is enabled, and the pull-up callback below is empty.
		sy_scrollView.setPullLoadEnabled(false);
		sy_scrollView.setPullRefreshEnabled(true);
		sy_scrollView.setSx_hd(new PullToRefreshScrollView.SX_HD() {
			@Override
			public void onScrollEdge() {
				// Redraws the lists from their current data when the scroll view reports an edge.
				// It does not fetch anything.
				sx();
			}
		});
		sy_scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				// The network check comes before the throttle, so an offline pull does not update
				// temp_time.
				if(sugarServer.sugar_getAPNType(SheQu_Activity.this)!=-1){
					long time=System.currentTimeMillis();
					// Example: the first pull at time T sees T-0 > 1000 and loads, setting
					// temp_time=T. A pull at T+600 gives 600, is rejected with a toast and loads
					// nothing.
					if((time-temp_time)>1000) {
						wushiyi.setVisibility(View.VISIBLE);
						new LoadTask_shequ().execute();
						temp_time = time;
					}else{
						zSugar.toast(SheQu_Activity.this,"亲,您刷新的次数过于频繁哦~");
						// Both completion calls reset the refresh header, because no task will run
						// to do it in this branch.
						sy_scrollView.onPullUpRefreshComplete();
						sy_scrollView.onPullDownRefreshComplete();
					}
				}else{
					zSugar.toast(SheQu_Activity.this,getResources().getString(R.string.z_internet_error));
					sy_scrollView.onPullUpRefreshComplete();
					sy_scrollView.onPullDownRefreshComplete();
				}
				
			}
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
			}
		});
		wushiyi = (LinearLayout) childView.findViewById(R.id.wushiyi);
		// The empty listener makes the layer clickable, so taps on it are consumed while it is
		// visible.
		wushiyi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		rl_bm = (RelativeLayout) findViewById(R.id.rl_bm);
		iv_bg = (ImageView) findViewById(R.id.iv_bg);
		rl_bm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the sign-up overlay dismisses it. LoadTask_baoming is what shows it.
				rl_bm.setVisibility(View.GONE);
			}
		});
		iv_top_pic = (ImageView) childView.findViewById(R.id.iv_top_pic);
		// The top picture's height is half the first value returned by sugar_get_width_height_zz1.
		// For example, 1080 gives a height of 540.
		int[] wh = sugarServer.sugar_get_width_height_zz1(this);
		ViewGroup.LayoutParams layoutParams = iv_top_pic.getLayoutParams();
		int hhh = (wh[0]*1)/2;
		layoutParams.height = hhh;
		iv_top_pic.setLayoutParams(layoutParams);
		
		iv_top_sq_name = (TextView) childView.findViewById(R.id.iv_top_sq_name);
		iv_top_sq_tj = (TextView) childView.findViewById(R.id.iv_top_sq_tj);
		ll_bmmfc = (LinearLayout) childView.findViewById(R.id.ll_bmmfc);
		btn_fatie = (Button) findViewById(R.id.btn_fatie);
		lv_pl_shequ = (ChildListView) childView.findViewById(R.id.lv_pl_shequ);
		lv_pl_shequ.setFocusable(false);
		pl_list = new ArrayList<>();
		pl_adapter = new PL_adapter();
		// The adapter starts bound to the same empty pl_list. Every later reassignment of pl_list
		// is followed by setList, so the two stay the same list.
		pl_adapter.setList(pl_list);
		lv_pl_shequ.setAdapter(pl_adapter);
		lv_pl_shequ.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				if(sugarServer.sugar_getAPNType(SheQu_Activity.this)!=-1) {
					Intent intent = new Intent();
					intent.setClass(SheQu_Activity.this,PingLun_Detail_Activity.class);
					// Row i indexes pl_list, which is also what getCount reads. The comment id
					// sent to the detail screen comes from getImage3.
					intent.putExtra("pl_id",pl_list.get(i).getImage3());
					startActivity(intent);
					SugarConfig.animEntity anim = SugarConfig.getAnim(0);
					overridePendingTransition(anim.getOne(), anim.getTwo());
				}else{
					zSugar.toast(SheQu_Activity.this,getResources().getString(R.string.z_internet_error));
				}
			}
		});
		
		lv_bottom_shequ = (ChildListView) childView.findViewById(R.id.lv_bottom_shequ);
		lv_bottom_shequ.setFocusable(false);
		bottom_list = new ArrayList<>();
		bottom_adapter = new Bottom_adapter();
		bottom_adapter.setList(bottom_list);
		lv_bottom_shequ.setAdapter(bottom_adapter);
		lv_bottom_shequ.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				if(sugarServer.sugar_getAPNType(SheQu_Activity.this)!=-1) {
					Intent intent = new Intent();
					intent.setClass(SheQu_Activity.this,TieZi_Detail_Activity.class);
					// The post id sent to the detail screen comes from the tapped row's
					// getSq_tz_id.
					intent.putExtra("tz_id",bottom_list.get(i).getSq_tz_id());
					startActivity(intent);
					SugarConfig.animEntity anim = SugarConfig.getAnim(0);
					overridePendingTransition(anim.getOne(), anim.getTwo());
				}else{
					zSugar.toast(SheQu_Activity.this,getResources().getString(R.string.z_internet_error));
				}
			}
		});
		
		fl_next_td = (FrameLayout) childView.findViewById(R.id.fl_next_td);
	}
	
	/**
	 * Lists comments. getCount and getItem read the outer pl_list, while getView reads its own
	 * list. These agree because setList is always called with the current pl_list.
	 */
	class PL_adapter extends BaseAdapter{
		/**
		 * One holder field is shared by all calls. It is overwritten on every getView and only
		 * valid during that call.
		 */
		ViewHolder holder = null;
		private List<Brick> list;
		
		public void setList(List<Brick> list) {
			this.list = list;
		} 
		
		@Override
		public int getCount() {
			return pl_list.size();
		}
		
		@Override
		public Object getItem(int position) {
			return pl_list.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Standard recycling: a new row is inflated only when no view is passed in. Otherwise
			// the holder stored in the tag is reused.
			if(convertView==null){
				holder = new ViewHolder();
				convertView = LayoutInflater.from(SheQu_Activity.this).inflate(R.layout.item_shequ_pl, 
						null);
				holder.tv_pl_con = (TextView) convertView.findViewById(R.id.tv_pl_con);
				holder.tv_pl_name = (TextView) convertView.findViewById(R.id.tv_pl_name);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			Brick item = list.get(position);
			// The comment text comes from getB_timeA and the author name from getDb_id.
			holder.tv_pl_con.setText(item.getB_timeA());
			holder.tv_pl_name.setText(item.getDb_id());
			return convertView;
		}
		
		private class ViewHolder {
			public TextView tv_pl_con;
			public TextView tv_pl_name;
		}
		
	}
	
	/**
	 * Lists posts. Each row chooses one of three layouts from the post's img_desc. As with
	 * PL_adapter, the count reads bottom_list while rows read list, kept equal by setList.
	 */
	class Bottom_adapter extends BaseAdapter{
		ViewHolder holder = null;
		private List<Brick> list;
		private List<Brick> pic_list ;
		private My_QK2_Adapter adapter;
		
		public void setList(List<Brick> list) {
			this.list = list;
		} 
		
		@Override
		public int getCount() {
			return bottom_list.size();
		}
		
		@Override
		public Object getItem(int position) {
			return bottom_list.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			holder = new ViewHolder();
			// Rows are not recycled: the layout depends on the number of images
				if(list.get(position).getImg_desc().equals("0")) {
					convertView = LayoutInflater.from(SheQu_Activity.this).inflate(R.layout.item_shequ_bottom_wutu,
							null);
				}else if(list.get(position).getImg_desc().equals("1")) {
					convertView = LayoutInflater.from(SheQu_Activity.this).inflate(R.layout.item_shequ_bottom_yitu,
							null);
					holder.iv_yitu = (ImageView) convertView.findViewById(R.id.iv_yitu);
				}else if(list.get(position).getImg_desc().equals("2")){
					convertView = LayoutInflater.from(SheQu_Activity.this).inflate(R.layout.item_shequ_bottom_santu,
							null);
					holder.gv_bottom_pic = (wql_GridView) convertView.findViewById(R.id.gv_bottom_pic);
				}
				// These five views are looked up in every layout, whichever branch above chose it.
				holder.tv_bottom_content = (TextView) convertView.findViewById(R.id.tv_bottom_content);
				holder.tv_bottom_name = (TextView) convertView.findViewById(R.id.tv_bottom_name);
				holder.tv_bottom_type = (TextView) convertView.findViewById(R.id.tv_bottom_type);
				holder.iv_bottom_tx = (CircleImageView) convertView.findViewById(R.id.iv_bottom_tx);
				holder.tv_bottom_sj = (TextView) convertView.findViewById(R.id.tv_bottom_sj);
			Brick item = list.get(position);
			holder.tv_bottom_content.setText(item.getSq_tz_content());
			holder.tv_bottom_name.setText(item.getSq_tz_webuser_name());
			// The avatar URL is root + "/" + image name + size query. For example, a name a.jpg
			// gives URLPicRoot/a.jpg?w=550&h=550&p=0.
			String tx_url = sourceConfig.URLPicRoot+"/"+item.getSq_tz_webuser_headimg()+
					"?w=550&h=550&p=0";
			zSugar.loadImagePic_TouXiang(tx_url,holder.iv_bottom_tx,
					R.drawable.my_header,R.drawable.my_header,250,248);
			holder.tv_bottom_type.setText(item.getSq_tz_flag());
			holder.tv_bottom_sj.setText(item.getSq_tz_addtime());
			if(item.getImg_desc().equals("1")){
				// This reads the first element of getB_a, so a post marked "1" needs at least one
				// entry in B_a.
				String pic_url = sourceConfig.URLPicRoot+"/"+item.getB_a().get(0).getImage5()+
						"?w=550&h=550&p=0";
				zSugar.loadImage(pic_url,holder.iv_yitu,
						R.drawable.n_logo,R.drawable.n_logo,250,248);
			}else if(item.getImg_desc().equals("2")){
				// The grid is shown only when B_a has entries. Each bind creates a fresh
				// My_QK2_Adapter over that post's list.
				if(item.getB_a().size()!=0){
					holder.gv_bottom_pic.setVisibility(View.VISIBLE);
					pic_list = item.getB_a();
					adapter = new My_QK2_Adapter(SheQu_Activity.this);
					adapter.setdata(pic_list);
					holder.gv_bottom_pic.setAdapter(adapter);
				}else{
					holder.gv_bottom_pic.setVisibility(View.GONE);
				}
				// The grid is made non-clickable, unpressed and disabled, so it does not handle
				// presses itself.
				holder.gv_bottom_pic.setClickable(false);
				holder.gv_bottom_pic.setPressed(false);
				holder.gv_bottom_pic.setEnabled(false);
			}
			// The listener is installed on every bind. It captures this row's item, so each type
			// label opens the list for its own flag id.
			holder.tv_bottom_type.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(sugarServer.sugar_getAPNType(SheQu_Activity.this)!=-1) {
						Intent intent = new Intent();
						intent.setClass(SheQu_Activity.this, HuaTi_List_Activity.class);
						intent.putExtra("flag_id",item.getSq_tz_flag_id());
						startActivity(intent);
						SugarConfig.animEntity anim = SugarConfig.getAnim(0);
						overridePendingTransition(anim.getOne(), anim.getTwo());
					}else{
						zSugar.toast(SheQu_Activity.this,getResources().getString(R.string.z_internet_error));
					}
				}
			});
			return convertView;
		}
		
		private class ViewHolder {
			public TextView tv_bottom_content;
			public TextView tv_bottom_fd;
			private wql_GridView gv_bottom_pic;
			public TextView tv_bottom_name;
			public TextView tv_bottom_type;
			private CircleImageView iv_bottom_tx;
			public TextView tv_bottom_sj;
			private ImageView iv_yitu;
		}
		
		/**
		 * Shows one picture per Brick in the grid, using image5 plus the tpfbl suffix. It recycles
		 * rows through a ViewHolder tag.
		 */
		private class My_QK2_Adapter extends BaseAdapter {
			My_QK2_Adapter.ViewHolder holder = null;
			public List<Brick> mList;
			public Context context;
			public LayoutInflater layoutInflater;
			
			public My_QK2_Adapter(Context context) {
				this.context = context;
				layoutInflater = LayoutInflater.from(context);
			}
			
			public void setdata(List<Brick> mList) {
				this.mList = mList;
			}
			
			public int getCount() {
				return mList.size();
			}
			
			public Object getItem(int position) {
				return mList.get(position);
			}
			
			public long getItemId(int position) {
				return position;
			}
			
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					holder = new My_QK2_Adapter.ViewHolder();
					
					LayoutInflater inflater = LayoutInflater.from(parent.getContext());
					// Inflating with the parent and false gives the row layout params from the
					// grid without attaching it there. The grid attaches the row itself.
					convertView = inflater.inflate(R.layout.item_pic, parent, false);
					holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
					convertView.setTag(holder);
				} else {
					holder = (My_QK2_Adapter.ViewHolder) convertView.getTag();
				}
				Brick model = mList.get(position);
				String picUrL = sourceConfig.URLPicRoot + "/" + model.getImage5() +sourceConfig.tpfbl;
				zSugar.loadImage(picUrL,holder.iv_pic,
						R.drawable.n_logo,R.drawable.n_logo,250,248);
				return convertView;
			}
			
			private class ViewHolder {
				public ImageView iv_pic;
			}
			
		}
		
	}

	/**
	 * Only asks both adapters to redraw from the lists they already hold. It does not load new
	 * data.
	 */
	public void sx(){
		pl_adapter.notifyDataSetChanged();
		bottom_adapter.notifyDataSetChanged();
	}

	/**
	 * Fetches page 1 of the community data and applies it to the header, both lists and the click
	 * handlers.
	 */
	public class LoadTask_shequ extends AsyncTask<String, Void, Brick> {

		@Override
		protected Brick doInBackground(String... params) {
			String url = sourceConfig.URLAll_User_test+sourceConfig.postbar;
			Brick result = null;
			try {
				GuardServer guardServer = new GuardServerImpl();
				Map<String, String> map = new HashMap<String, String>();
				map.put("webuser_id", Get_User_Id_Name.get_User_ID(SheQu_Activity.this));
				map.put("pageindex", "1");
				String json = sugarServer.sugar_HttpPost1(url, map);
				result = guardServer.wql_json_shequ(json);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(Brick brick) {
			super.onPostExecute(brick);
			// Runs whatever the outcome: the loading layer is hidden and the refresh header is
			// reset before the result is checked.
			wushiyi.setVisibility(View.GONE);
			sy_scrollView.onPullUpRefreshComplete();
			sy_scrollView.onPullDownRefreshComplete();
			// A null result and a Brick whose getB_bbbb is false take the same failure toast.
			// Header, lists and listeners are then left unchanged.
			if(brick == null || !brick.getB_bbbb()){
				zSugar.toast(SheQu_Activity.this,"获取数据失败，请稍后重试");
			}else{
				fd_id = brick.getTd_id();
				td_baoming_id = brick.getTd_baoming_id();
				// Until the first successful load, btn_fatie, fl_next_td and ll_bmmfc get no click
				// listener from this code. Each later success replaces the listener set before.
				btn_fatie.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(sugarServer.sugar_getAPNType(SheQu_Activity.this)!=-1) {
							// FaTie_Activity is started from the runjx callback passed to pblogin,
							// with fd_id read at that moment.
							Get_User_Id_Name.pblogin(SheQu_Activity.this, new Get_User_Id_Name.Login_hd() {
								@Override
								public void runjx(String userid) {
									Intent intent = new Intent();
									intent.setClass(SheQu_Activity.this, FaTie_Activity.class);
									intent.putExtra("fd_id", fd_id);
									startActivity(intent);
									SugarConfig.animEntity anim = SugarConfig.getAnim(0);
									overridePendingTransition(anim.getOne(), anim.getTwo());
								}
							});
						}else{
							zSugar.toast(SheQu_Activity.this,getResources().getString(R.string.z_internet_error));
						}
					}
				});
				String headUrL = sourceConfig.URLPicRoot + "/" + brick.getTd_headimage() + sourceConfig.tpfbl;
				zSugar.loadImage(headUrL,iv_top_pic,
						R.drawable.n_logo,R.drawable.n_logo,550,550);
				iv_top_sq_name.setText(brick.getTd_hui());
				iv_top_sq_tj.setText(brick.getTd_summary());
				fl_next_td.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(sugarServer.sugar_getAPNType(SheQu_Activity.this)!=-1) {
							Intent intent = new Intent();
							intent.setClass(SheQu_Activity.this, new_TanDian_Detail_Activity.class);
							// The next-detail screen receives fd_id under the key next_td_id.
							intent.putExtra("next_td_id", fd_id);
							startActivity(intent);
							SugarConfig.animEntity anim = SugarConfig.getAnim(0);
							overridePendingTransition(anim.getOne(), anim.getTwo());
						}else{
							zSugar.toast(SheQu_Activity.this,getResources().getString(R.string.z_internet_error));
						}
					}
				});
				// An empty comment list only hides the view. The adapter keeps whatever list it
				// held before.
				if(brick.getB_b().size()!=0){
					lv_pl_shequ.setVisibility(View.VISIBLE);
					pl_list = brick.getB_b();
					pl_adapter.setList(pl_list);
					pl_adapter.notifyDataSetChanged();
				}else{
					lv_pl_shequ.setVisibility(View.GONE);
				}
				// The post list follows the same rule: it is replaced only when non-empty, and
				// otherwise only hidden.
				if(brick.getB_c().size()!=0){
					lv_bottom_shequ.setVisibility(View.VISIBLE);
					bottom_list = brick.getB_c();
					bottom_adapter.setList(bottom_list);
					bottom_adapter.notifyDataSetChanged();
				}else{
					lv_bottom_shequ.setVisibility(View.GONE);
				}
				ll_bmmfc.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(sugarServer.sugar_getAPNType(SheQu_Activity.this)!=-1) {
							Get_User_Id_Name.pblogin(SheQu_Activity.this, new Get_User_Id_Name.Login_hd() {
								@Override
								public void runjx(String userid) {
									// The sign-up request is started from the runjx callback that
									// pblogin receives.
									new LoadTask_baoming().execute();
								}
							});
						}else{
							zSugar.toast(SheQu_Activity.this,getResources().getString(R.string.z_internet_error));
						}
					}
				});
			}
		}
	}
	/**
	 * Sends the sign-up request for td_baoming_id on behalf of the current user and shows the
	 * outcome.
	 */
	public class LoadTask_baoming extends AsyncTask<String, Void, Brick> {

		@Override
		protected Brick doInBackground(String... params) {
			String url = sourceConfig.URLAll_User_test+sourceConfig.td_baoming;
			Brick result = null;
			try {
				GuardServer guardServer = new GuardServerImpl();
				Map<String, String> map = new HashMap<String, String>();
				map.put("webuser_id", Get_User_Id_Name.get_User_ID(SheQu_Activity.this));
				// The value is read when the task runs, so it reflects the latest successful load.
				map.put("tandian_id", td_baoming_id);
				String json = sugarServer.sugar_HttpPost1(url, map);
				result = guardServer.wql_json_td_bg(json);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(Brick brick) {
			super.onPostExecute(brick);
			// A null result, from any exception or parse failure, ends here with no overlay and no
			// toast.
			if(brick == null){
				return;
			}
			// getB_bbbb true shows the overlay with bmcg. Otherwise, image5 equal to "2" shows it
			// with bmsb. Any other image5 leaves the overlay as it was.
			if(brick.getB_bbbb()){
				rl_bm.setVisibility(View.VISIBLE);
				iv_bg.setBackgroundResource(R.mipmap.bmcg);
			}else if(brick.getImage5().equals("2")){
				rl_bm.setVisibility(View.VISIBLE);
				iv_bg.setBackgroundResource(R.mipmap.bmsb);
			}
			// Every non-null result toasts getImage3, whichever branch ran above.
			zSugar.toast(SheQu_Activity.this,brick.getImage3());
		}
	}

}
