/*
 * Shows the signed-in user's posts as a paged list with pull-to-refresh and load-more. onCreate
 * binds the views and calls setData, which prepares an empty list and adapter in first() and then
 * starts LoadTask_SecondPage for page 1. The task posts the user id and a page index in the
 * background, parses the reply into a page of Brick items and returns a mode code. onPostExecute
 * then replaces the shared list (first load or refresh) or appends to it (load more), and toggles
 * the empty-state view. currentPage is shared state: first load and refresh reset it to 2, and
 * each load-more reads it and then adds one.
 */
package com.jalretor.akte.gaiban_2018_one;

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

public class My_TieZi_Activity extends Activity_Father implements
		SwipeRefreshLayout.OnRefreshListener,UD_RefreshLayout.OnLoadListener {

	/**
	 * Mode codes passed to the task and returned by it; they must stay distinct from the task's
	 * error codes -1 and -2.
	 */
	private final static int LOAD_FIRST = 0;
	private final static int LOAD_UP = 272;
	private final static int LOAD_DOWN = 273;

	private ListView listView;
	private Context context = this;
	GuardServer guardServer = new GuardServerImpl();
	/**
	 * Next page index for load-more; it is reset to 2 after any page-1 load.
	 */
	private int currentPage = 1;
	private RelativeLayout no_mess;
	private LinearLayout ll_tianyi;
	private LinearLayout ll_qingdaobg;
	ZhangZhen_ sugarServer = new ZhangZhen_Impl();
	private UD_RefreshLayout swipeLayout;
	private List<Brick> list;
	private My_QK_Adapter adapter;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_tiezi);
		houtui("我的帖子");
		no_mess = (RelativeLayout) findViewById(R.id.no_mess);
		ll_tianyi = (LinearLayout) findViewById(R.id.ll_tianyi);
		ll_qingdaobg = (LinearLayout) findViewById(R.id.ll_qingdaobg);
		swipeLayout = (UD_RefreshLayout) findViewById(R.id.swipe_container);
		listView = (ListView) findViewById(R.id.list);
		// setListener registers this listener a second time, along with the load-more listener.
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorSchemeResources(android.R.color.holo_blue_light,
				android.R.color.holo_red_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_green_light);
		setData();
		setListener();
		// Tapping the empty-state view repeats the first-page load.
		no_mess.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LoadTask_SecondPage t = new LoadTask_SecondPage();
				t.execute(LOAD_FIRST);
			}
		});

	}

	/**
	 * The adapter must exist before first() calls setdata on it and attaches it to the list.
	 */
	private void setData() {
		adapter = new My_QK_Adapter(this);
		first();
		LoadTask_SecondPage t = new LoadTask_SecondPage();
		t.execute(LOAD_FIRST);

	}

	private void first() {
		// Builds a cache file name by putting sourceConfig.wodeqingke into the {0} slot of the
		// json_file pattern; any failure in the following call is ignored.
		String file_name = sourceConfig.json_file.replace("{0}",sourceConfig.wodeqingke);
		try {
			sugarServer.sugar_outputfile(sourceConfig.PATH1+sourceConfig.cache+file_name);
		} catch (Exception e) {
		}

		try {
			// Starts with an empty list so getCount works before the first page arrives.
			list= new ArrayList<>();
			adapter.setdata(list);
			// Moves currentPage from 1 to 2; the first-load task also sets 2, so the value matches
			// either way.
			currentPage++;
			swipeLayout.setVisibility(View.VISIBLE);
			ll_tianyi.setVisibility(View.VISIBLE);
			// ll_tianyi is shown and then hidden after sourceConfig.lsttime milliseconds.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					ll_tianyi.setVisibility(View.GONE);
				}
			}, sourceConfig.lsttime);

			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					try {
						// A result of -1 from sugar_getAPNType is treated as no connection, so
						// only the error toast is shown.
						if (sugarServer.sugar_getAPNType(context) != -1) {
							Intent intent = new Intent();
							intent.setClass(My_TieZi_Activity.this, TieZi_Detail_Activity.class);
							// The detail screen gets the item's getImage3 value as its tz_id
							// extra, and the item is read from the current list at the tapped
							// position.
							intent.putExtra("tz_id", list.get(position).getImage3());
							startActivity(intent);
							SugarConfig.animEntity animEntity = SugarConfig.getAnim(0);
							overridePendingTransition(animEntity.getOne(),animEntity.getTwo());

						} else {
							zSugar.toast(context, getResources().getString(R.string.z_internet_error));

						}
					} catch (Exception e) {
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

	@Override
	public void onLoad() {
		// Load-more waits one second and then runs the task in LOAD_DOWN mode.
		swipeLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				LoadTask_SecondPage t = new LoadTask_SecondPage();
				t.execute(LOAD_DOWN);
			}
		}, 1000);
	}

	@Override
	public void onRefresh() {
		// Refresh waits one second and then reloads page 1 in LOAD_UP mode.
		swipeLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				LoadTask_SecondPage t = new LoadTask_SecondPage();
				t.execute(LOAD_UP);
			}
		}, 1000);
	}
	/**
	 * Builds the POST form; for example, currentPage 3 and user "u" give webuser_id=u and
	 * pageindex=3.
	 */
	public Map<String, String> getMap(int currentPage, String master_id) {

		GuardServer gGuardServer = new GuardServerImpl();
		Map<String, String> params = new HashMap<String, String>();
		try {
			params.put("webuser_id", master_id);
			params.put("pageindex", currentPage + "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return params;
	}
	/**
	 * A new instance is needed for each load, because an AsyncTask can run only once.
	 */
	class LoadTask_SecondPage extends AsyncTask<Integer, Void, Integer> {

		String url = sourceConfig.URLAll_User_test + sourceConfig.my_postbar;
		List<Brick> page;

		@Override
		protected Integer doInBackground(Integer... params) {
			// Returns -2 when there is no connection, -1 on an exception or an unknown mode, and
			// otherwise the mode it was given.
			if (sugarServer.sugar_getAPNType(context) != -1) {
				String master_id = Get_User_Id_Name.get_User_ID(My_TieZi_Activity.this);
				// When sourceConfig.Fz_yhID is set, a fixed id replaces the stored user id.
				if(sourceConfig.Fz_yhID){
					master_id = "5747bd310b05552c4c571810";
				}
				try {
					String str = null;
					switch (params[0]) {
						case LOAD_FIRST:
							str = sugarServer.sugar_HttpPost1(url, getMap(1, master_id));
							page = guardServer.json_my_postbar(str);
							currentPage = 2;
							return LOAD_FIRST;
						case LOAD_UP:
							str = sugarServer.sugar_HttpPost1(url, getMap(1, master_id));
							currentPage = 2;
							page = guardServer.json_my_postbar(str);
							return LOAD_UP;
						case LOAD_DOWN:
							// Load-more requests the current page and then advances it; after a
							// first load, that requests page 2 and leaves currentPage at 3.
							str = sugarServer.sugar_HttpPost1(url, getMap(currentPage, master_id));
							currentPage++;
							page = guardServer.json_my_postbar(str);
							return LOAD_DOWN;
					}
				} catch (Exception e) {
					e.printStackTrace();
					return -1;
				}
				return -1;
			} else {
				return -2;
			}
		}

		@Override
		protected void onPostExecute(Integer result) {
			// Runs on the UI thread, so the list, the adapter and the views are changed only here.
			switch (result) {
				// Both failure codes stop the refresh and load spinners; only -2 also shows the
				// network-error toast.
				case -1:
					swipeLayout.setRefreshing(false);
					swipeLayout.setLoading(false);
					break;
				case -2:
					swipeLayout.setRefreshing(false);
					swipeLayout.setLoading(false);
					zSugar.toast(context,getResources().getString(R.string.z_internet_error));
					break;
				case LOAD_DOWN:
					// The page is appended to the list that the adapter already holds, so a single
					// notify shows the new rows.
					list.addAll(page);
					adapter.setdata(list);
					adapter.notifyDataSetChanged();
					swipeLayout.setLoading(false);
					zSugar.log("上滑");
					break;
				case LOAD_UP:
					// Refresh swaps in the parsed page as the new list, so later load-more calls
					// append to that page object.
					list = page;
					adapter.setdata(list);
					// An empty page shows the no_mess view and hides ll_qingdaobg; a non-empty
					// page does the reverse.
					if (list.size() == 0) {
						no_mess.setVisibility(View.VISIBLE);
						ll_qingdaobg.setVisibility(View.GONE);

					} else {
						no_mess.setVisibility(View.GONE);
						ll_qingdaobg.setVisibility(View.VISIBLE);

					}
					adapter.notifyDataSetChanged();
					swipeLayout.setRefreshing(false);
					zSugar.log("下滑");
					break;
				case LOAD_FIRST:
					// Same handling as refresh, except that only the refresh spinner is left
					// untouched.
					list = page;
					adapter.setdata(list);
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
			}
		}
	}
	private class My_QK_Adapter extends BaseAdapter{
		public List<Brick> mList;
		My_QK_Adapter.ViewHolder holder=null;
		public Context context;
		public LayoutInflater layoutInflater;
		/**
		 * The stored context and inflater are not used by getView, which inflates from the
		 * parent's context.
		 */
		public My_QK_Adapter(Context context)
		{
			this.context = context;
			this.layoutInflater = LayoutInflater.from(context);
		}
		public void setdata(List<Brick> mList)
		{
			this.mList = mList;
		}
		@Override
		public int getCount() {
			// mList must be set through setdata before the adapter is attached, or this call fails
			// on null.
			return mList.size();
		}
		@Override
		public Object getItem(int position) {

			return mList.get(position);
		}
		@Override
		public long getItemId(int position) {
			// Uses the row position as the id, so ids are not stable when the list is replaced.
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled: a new row is inflated and its holder saved as the tag, and a
			// reused row gets its holder back from the tag.
			if(convertView==null)
			{
				holder=new My_QK_Adapter.ViewHolder();
				LayoutInflater inflater = LayoutInflater.from(parent.getContext());
				convertView = inflater.inflate(R.layout.listitem_my_tiezi,parent,false);
				holder.tv_tz_title=(TextView)convertView.findViewById(R.id.tv_tz_title);
				holder.tv_tz_sj=(TextView)convertView.findViewById(R.id.tv_tz_sj);
				convertView.setTag(holder);
			}
			else
			{
				holder=(My_QK_Adapter.ViewHolder)convertView.getTag();
			}
			Brick model=mList.get(position);

			// The title shows the item's getImage2 value and the second field shows getImage1.
			holder.tv_tz_title.setText(model.getImage2());
			holder.tv_tz_sj.setText(model.getImage1());
			return convertView;
		}
		private class ViewHolder
		{
			public TextView tv_tz_title;
			public TextView tv_tz_sj;
		}
	}
}
