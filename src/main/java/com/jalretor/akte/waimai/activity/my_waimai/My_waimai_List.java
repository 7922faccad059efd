/*
 * Shows the signed-in user's orders for the status passed in the "flag" extra, as a paged list
 * with pull-down refresh and pull-up load-more. Each load runs a LoadTask_SecondPage that posts a
 * page request off the main thread; its onPostExecute then replaces or extends the shared list and
 * hands it to the adapter. The adapter draws each order row and sets up its two buttons by order
 * status: delete and pay, urge and confirm, or order again. Delete and confirm first store the
 * order and the action in the fields order_id and order_status, then run LoadTask_order, which
 * reloads page one on success. The field currentPage is shared by all loads: a first load or a
 * refresh sets it to 2, and each load-more requests it and then adds one.
 */
package com.jalretor.akte.waimai.activity.my_waimai;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.user.Get_User_Id_Name;
import com.jalretor.akte.waimai.activity.guard.waimai_GuardServer;
import com.jalretor.akte.waimai.activity.guard.waimai_GuardServerImpl;
import com.jalretor.akte.waimai.activity.waimai_config.waimai_config;
import com.jalretor.akte.waimai.activity.waimai_list.JieSuan_Activity;
import com.jalretor.akte.waimai.activity.waimai_list.WaiMai_detail_Activtiy;
import com.jalretor.akte.waimai.waimai_entity.Model;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;
import com.selvovel.sugar.view.UD_RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class My_waimai_List extends Activity implements
		SwipeRefreshLayout.OnRefreshListener, UD_RefreshLayout.OnLoadListener {
	private UD_RefreshLayout swipeLayout;//自定义上拉下拉扩展类
	private ListView listView;//ListView控件
	private My_XiaoXi_Adapter adapter;//自定义View的Adapter
	private List<Model> list;//数据源
	private RelativeLayout no_mess;// 没有消息的时候提示界面
	/**
	 * Kept so that listeners and the background tasks can reach the activity without writing
	 * My_waimai_List.this.
	 */
	private Context context =this;
	private LinearLayout ll_tianyi;// 天意屏蔽背景
	private LinearLayout ll_qingdaobg;
	private waimai_GuardServer cs=new waimai_GuardServerImpl();
	/**
	 * These codes are passed to LoadTask_SecondPage.execute and come back as its result. The
	 * results -1 (no page loaded) and -2 (no network) sit beside them, so none of these may be -1
	 * or -2.
	 */
	private static final int LOAD_FIRST = 0, LOAD_UP = 272, LOAD_DOWN = 273;
	/**
	 * The next page number a load-more will request. first() and the first-page and refresh loads
	 * all leave it at 2.
	 */
	private int currentPage = 1;
	/**
	 * Set in onCreate to the newest instance; it is not cleared in the code shown.
	 */
	public static My_waimai_List instance=null;
	ZhangZhen_ zz_ = new ZhangZhen_Impl();
	/**
	 * Sent as the "status" request parameter. onCreate overwrites the "1" default with the "flag"
	 * extra, which is null when the launching intent has no such extra.
	 */
	private String status="1";
	/**
	 * Chooses the endpoint in LoadTask_order: "order_confirm" posts a confirm, and any other
	 * value, "" included, posts a delete.
	 */
	private String order_status="";
	/**
	 * Written on the main thread by a button click and read later by LoadTask_order's background
	 * thread, so it holds whichever order was picked last.
	 */
	private String order_id="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_waimai_list);
		instance=this;
		status=getIntent().getStringExtra("flag");
		no_mess = (RelativeLayout) findViewById(R.id.no_mess);
		ll_tianyi = (LinearLayout) findViewById(R.id.ll_tianyi);
		ll_qingdaobg = (LinearLayout) findViewById(R.id.ll_qingdaobg);
		swipeLayout=(UD_RefreshLayout) findViewById(R.id.swipe_container);
		listView = (ListView) findViewById(R.id.list);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,android.R.color.holo_green_light);
		// setData must run before setListener, because it builds the adapter, attaches it to the
		// list view and starts the first page load.
		setData();
		setListener();
		
	}
	
	/**
	 * 重新加载第一页列表
	 */
	public void shuxinliebiao() {
		// A -1 result leads only to the network-error toast; any other value starts a first-page
		// reload.
		if (zz_.sugar_getAPNType(this) != -1) {
			new LoadTask_SecondPage().execute(LOAD_FIRST);
		} else {
			zSugar.toast(this,getResources().getString(R.string.z_internet_error));
		}
	}
	/**
	 * 设置数据填充适配器
	 */
	private void setData() {
		// The adapter has to exist before first(), which calls setmList on it and attaches it to
		// the list view.
		adapter = new My_XiaoXi_Adapter(this);
		first();// 首页
		// 先取数据
		new LoadTask_SecondPage().execute(LOAD_FIRST);// 访问服务器
	}

	/**
	 * Prepares the list before any data arrives: an empty list goes into the adapter, the overlay
	 * shows for a short time, and row clicks open the order detail.
	 */
	private void first() {
		// Puts sourceConfig.wodeyouhui in place of "{0}" in the json_file template to get a file
		// name under the cache path.
		String file_name = sourceConfig.json_file.replace("{0}",
				sourceConfig.wodeyouhui);
		try {
			zz_.sugar_outputfile(sourceConfig.PATH1 + sourceConfig.cache
					+ file_name);
		} catch (Exception e) {
		}

		try {
			// An empty list is set so that getCount, which calls mList.size(), works before the
			// first page arrives.
			list = new ArrayList<Model>();
			adapter.setmList(list);
			// Moves currentPage from 1 to 2; the LOAD_FIRST result sets 2 again.
			currentPage++;
			swipeLayout.setVisibility(View.VISIBLE);
			ll_tianyi.setVisibility(View.VISIBLE);
			// The overlay shown above is hidden after sourceConfig.lsttime milliseconds, whatever
			// state the load is in.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					ll_tianyi.setVisibility(View.GONE);
				}
			}, sourceConfig.lsttime);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					try {
						// Reads the list field when the click happens, so after a refresh the
						// position indexes the new list. Any exception, such as a stale position,
						// is swallowed and nothing opens.
						String order_id = list.get(position).get_id();
						
						if (zz_.sugar_getAPNType(context) != -1) {
							Intent intent = new Intent();
							intent.setClass(My_waimai_List.this,My_waimai_detail_Activity.class);
							intent.putExtra("order_id", order_id);
							// Sends the item's getLat and getLon values under the keys "dm_name"
							// and "dm_phone", as the receiving screen expects.
							intent.putExtra("dm_name", list.get(position).getLat());
							intent.putExtra("dm_phone", list.get(position).getLon());
							startActivity(intent);
							SugarConfig.animEntity anim = SugarConfig.getAnim(0);
							overridePendingTransition(anim.getOne(),
									anim.getTwo());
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


	/**
	 * Registers this activity for both gestures: a pull down calls onRefresh and a pull up calls
	 * onLoad.
	 */
	private void setListener() {
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setOnLoadListener(this);
	}

	// 加载更多
	@Override
	public void onLoad() {
		// Starts the load after a 1000 ms delay.
		swipeLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				new LoadTask_SecondPage().execute(LOAD_DOWN);// 加载下一页
			}
		}, 1000);
	}

	// 下拉刷新
	@Override
	public void onRefresh() {
		// After 1000 ms, starts a refresh that loads page one again and replaces the list.
		swipeLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				new LoadTask_SecondPage().execute(LOAD_UP);// 下拉刷新
			}
		}, 1000);
	}
	/**
	 * Builds the POST parameters for one page of orders; for example page 3 becomes pageindex "3".
	 * A null status or user id goes in as a null map value.
	 */
	public Map<String, String> getYouHuiMap(int currentPage, String status,String webuser_id) {
		new GuardServerImpl();
		Map<String, String> map = new HashMap<String, String>();
		try {
			map.put("webuser_id", webuser_id);
			map.put("status", status);
			map.put("pageindex", "" + currentPage);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
	/**
	 * Parses the page in doInBackground. onPostExecute then puts it in list and the adapter's
	 * mList, on the main thread, and refreshes the view and the empty-state panels.
	 */
	class LoadTask_SecondPage extends AsyncTask<Integer, Void, Integer> {
		/**
		 * Written in doInBackground and read in onPostExecute; AsyncTask makes the background
		 * write visible on the main thread.
		 */
		List<Model> page;

		@Override
		protected Integer doInBackground(Integer... params) {
			String url = waimai_config.URLAll_waimai+ waimai_config.my_order_list;
			Map<String, String> map = null;
			// Stays -1 when the switch throws or params[0] matches no case. onPostExecute then
			// only stops the refresh spinner and the load-more indicator.
			int type = -1;
			// A -1 result skips the request and returns -2, so the user gets the network-error
			// toast.
			if (zz_.sugar_getAPNType(context) != -1) {
				try {
					switch (params[0]) {
					case LOAD_UP:
						// Refresh always requests page 1, then sets the counter to 2 so the next
						// load-more asks for page 2.
						map = getYouHuiMap(1,status,Get_User_Id_Name.get_User_ID(My_waimai_List.this));
						url = waimai_config.URLAll_waimai + waimai_config.my_order_list;
						String json = zz_.sugar_HttpPost1(url, map);
						currentPage = 2;
						page = cs.getjson_my_order_list(json, context);
						type = LOAD_UP;
						break;
					case LOAD_FIRST:
						map = getYouHuiMap(1,status,Get_User_Id_Name.get_User_ID(My_waimai_List.this));
						json = zz_.sugar_HttpPost1(url, map);
						page = cs.getjson_my_order_list(json, context);
						currentPage = 2;
						type = LOAD_FIRST;
						break;
					case LOAD_DOWN:
						 // Requests the stored page and then adds one. For example, after a first
						 // load it requests page 2 and leaves 3. If the post throws, the counter
						 // stays the same; if only the parsing throws, the counter has already
						 // moved.
						 map = getYouHuiMap(currentPage,status,Get_User_Id_Name.get_User_ID(My_waimai_List.this));
						 json = zz_.sugar_HttpPost1(url, map);
						currentPage++;
						page = cs.getjson_my_order_list(json, context);
						type = LOAD_DOWN;
						break;

					default:
						break;
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				type = -2;
			}
			return type;
		}

		/**
		 * Runs on the main thread, so it is the only place where the shared list, the adapter and
		 * the views change.
		 */
		protected void onPostExecute(Integer type) {
			switch (type) {
			case LOAD_UP:
				// The parsed page becomes the list itself. Later load-more results are appended
				// into this same object.
				list = page;
				adapter.setmList(list);
				// With zero rows, no_mess shows and ll_qingdaobg hides; otherwise the reverse.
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
			case LOAD_DOWN:
				// Appends to the list the adapter already holds, so the rows above stay in place.
				list.addAll(page);
				adapter.setmList(list);
				adapter.notifyDataSetChanged();
				swipeLayout.setLoading(false);
				zSugar.log("上滑");
				break;
			// Unlike LOAD_UP, this case does not call setRefreshing(false), since no pull gesture
			// started it.
			case LOAD_FIRST:
				list = page;
				adapter.setmList(list);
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
			// Both indicators are stopped because the gesture that started the task is not known
			// here.
			case -1:
				swipeLayout.setRefreshing(false);
				swipeLayout.setLoading(false);
				break;
			case -2:
				swipeLayout.setRefreshing(false);
				swipeLayout.setLoading(false);
				zSugar.toast(context,getResources().getString(R.string.z_internet_error));
				break;
			}
		}
	}
	
	public class LoadTask_order extends AsyncTask<String, Void, Model> {
		
		/**
		 * Posts the stored order_id to the confirm or delete endpoint and parses the reply into a
		 * Model. It returns null if the post or the parse throws.
		 */
		protected Model doInBackground(String... type) {
			String json="";
			Model bean=null;
			String url;
			// Reads order_status when the task runs, not when the dialog was opened.
			if(order_status.equals("order_confirm")){
				url = waimai_config.URLAll_waimai+ waimai_config.order_confirm;
			}else{
				url = waimai_config.URLAll_waimai+ waimai_config.order_delete;
			}
			
			try {
				waimai_GuardServer gs = new waimai_GuardServerImpl();
				Map<String, String> map = new HashMap<String, String>();
				map.put("order_id", order_id);
				json = zz_.sugar_HttpPost1(url, map);
				bean = gs.getjson_setaddr(json,My_waimai_List.this);
				zSugar.log(json);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return bean;
		}
		
		protected void onPostExecute(Model brick) {
			super.onPostExecute(brick);
			// The overlay shown by the dialog's OK button is hidden first, so it also clears when
			// the request fails.
			ll_tianyi.setVisibility(View.GONE);
			// A null result, from a post or parse that threw, ends here without any toast.
			if (brick == null) {
				return;
			}
			zSugar.toast(My_waimai_List.this, brick.getMessage());
			// Only a successful reply reloads page one, so the changed order shows its new status.
			if(brick.is_success()){
				new LoadTask_SecondPage().execute(LOAD_FIRST);// 访问服务器
			};
		};
	};
	
	/**
	 * Draws one order row per list entry. Its list is the activity's list object, passed by
	 * reference through setmList.
	 */
	private class My_XiaoXi_Adapter extends BaseAdapter {
		/**
		 * A single holder field reused by every getView call; it only holds the holder of the row
		 * being drawn right now.
		 */
		ViewHolder holder = null;
		public List<Model> mList;
		public LayoutInflater layoutInflater;
		public Context context;

		public My_XiaoXi_Adapter(Context context) {
			this.context = context;
			this.layoutInflater = LayoutInflater.from(context);
		}


		public void setmList(List<Model> mList) {
			// Stores the reference with no copy, so items added to the activity's list show after
			// notifyDataSetChanged.
			this.mList = mList;
		}

		public int getCount() {
			// Needs a non-null list, which first() makes sure of by setting an empty one.
			return mList.size();
		}

		public Object getItem(int position) {
			return mList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Builds or reuses a row view, then sets its image, texts and the two buttons for the
		 * order's status. Click handlers capture position and read mList when clicked.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new row inflates the layout and stores its child views in a ViewHolder as the tag;
			// a recycled row gets them back from the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				LayoutInflater inflater = LayoutInflater.from(parent.getContext());
				convertView = inflater.inflate(R.layout.listitem_my_waimai,parent, false);
				holder.iv_dd_pic = (ImageView) convertView.findViewById(R.id.iv_dd_pic);
				holder.btn_an_one = (Button)convertView.findViewById(R.id.btn_an_one);
				holder.btn_an_two = (Button)convertView.findViewById(R.id.btn_an_two);
				holder.tv_dd_status = (TextView)convertView.findViewById(R.id.tv_dd_status);
				holder.my_waimai_dian_name = (TextView)convertView.findViewById(R.id.my_waimai_dian_name);
				holder.tv_dd_add_time = (TextView)convertView.findViewById(R.id.tv_dd_add_time);
				holder.tv_dd_total = (TextView)convertView.findViewById(R.id.tv_dd_total);
				holder.tv_dd_out_of_pocket =(TextView)convertView.findViewById(R.id.tv_dd_out_of_pocket);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Model model = mList.get(position);
			
			// Joins the picture root, a slash, the order's guide image name and the
			// sourceConfig.tpfbl suffix into one URL.
			String picUrL = sourceConfig.URLPicRoot + "/"+ model.getGuide_image() + sourceConfig.tpfbl;
			// n_logo is shown while the image loads and again if it fails; the image is requested
			// at 250 by 248.
			zSugar.loadImage(picUrL, holder.iv_dd_pic, R.drawable.n_logo,R.drawable.n_logo, 250, 248);
			holder.my_waimai_dian_name.setText(model.getRestaurant_name());
			// Each status sets the status text and both buttons again, because recycled rows still
			// carry the settings of the previous order.
			if(model.getStatus().equals("wait_buy")){
				holder.tv_dd_status.setText("待付款");
				holder.btn_an_one.setVisibility(View.VISIBLE);
				holder.btn_an_one.setText("删除订单");
				holder.btn_an_one.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (zz_.sugar_getAPNType(My_waimai_List.this) != -1) {
							order_status="order_delete";
							// Stores the target order before the dialog opens; LoadTask_order
							// reads it only after the user confirms.
							order_id = mList.get(position).get_id();
							new AlertDialog.Builder(My_waimai_List.this)
									.setTitle("温馨提示").setMessage("您确定要删除该订单吗？")
									.setPositiveButton("确定", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,int which) {
											// The overlay stays visible until LoadTask_order's
											// onPostExecute hides it.
											ll_tianyi.setVisibility(View.VISIBLE);
											new LoadTask_order().execute();
										}
									}).setNegativeButton("取消",new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,int which) {
											dialog.dismiss();
										}
									}).show();
						} else {
							zSugar.toast(My_waimai_List.this, getResources().getString(R.string.z_internet_error));
						}
						
					}
				});
				holder.btn_an_two.setVisibility(View.VISIBLE);
				holder.btn_an_two.setText("付款");
				holder.btn_an_two.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (zz_.sugar_getAPNType(My_waimai_List.this) != -1) {
							Intent intent = new Intent();
							intent.setClass(My_waimai_List.this,JieSuan_Activity.class);
							// The payment screen gets the restaurant id under "fd_id".
							intent.putExtra("fd_id", mList.get(position).getRestaurant_id());
							//获取位置信息
								String strlocationjingdu = zz_.sugar_getSharedPreferences(My_waimai_List.this, "location",0);
								String strlocationweidu = zz_.sugar_getSharedPreferences(My_waimai_List.this, "location",1);
								if(!strlocationjingdu.equals("")&& !strlocationweidu.equals("")){
									intent.putExtra("lon",strlocationjingdu );
									intent.putExtra("lat",strlocationweidu );
								}else{
									zSugar.toast(My_waimai_List.this, "获取位置信息失败");
								}
							startActivity(intent);
							SugarConfig.animEntity anim =SugarConfig.getAnim(0);
							overridePendingTransition(anim.getOne(),anim.getTwo());

						} else {
							zSugar.toast(My_waimai_List.this, getResources().getString(R.string.z_internet_error));
						}
					}
				});
			}else if(model.getStatus().equals("already_buy")){
				// The first button gets the confirm handler but is made invisible, so for this
				// status only the urge button can be reached.
				holder.tv_dd_status.setText("配送中");
				holder.btn_an_one.setVisibility(View.INVISIBLE);
				holder.btn_an_one.setText("确认收货");
				holder.btn_an_one.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (zz_.sugar_getAPNType(My_waimai_List.this) != -1) {
							order_status="order_confirm";
							order_id = mList.get(position).get_id();
							new AlertDialog.Builder(My_waimai_List.this)
									.setTitle("温馨提示").setMessage("您确定要确认收货吗？")
									.setPositiveButton("确定", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,int which) {
											ll_tianyi.setVisibility(View.VISIBLE);
											new LoadTask_order().execute();
										}
									}).setNegativeButton("取消",new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,int which) {
											dialog.dismiss();
										}
									}).show();
						} else {
							zSugar.toast(My_waimai_List.this, getResources().getString(R.string.z_internet_error));
						}
						
					}
				});
				holder.btn_an_two.setVisibility(View.VISIBLE);
				holder.btn_an_two.setText("催单");
				holder.btn_an_two.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (zz_.sugar_getAPNType(My_waimai_List.this) != -1) {
							// 亲，已经为您催促商家，请耐心等待~
							new AlertDialog.Builder(My_waimai_List.this)
									.setTitle("温馨提示")
									.setMessage("亲，已经为您催促商家，请耐心等待~")
									.setPositiveButton("知道啦",new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,int which) {

										}
									})
									.setNegativeButton("",new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,int which) {
											dialog.dismiss();
										}
									}).show();
						} else {
							zSugar.toast(My_waimai_List.this, getResources().getString(R.string.z_internet_error));
						}

					}
				});
			}else if(model.getStatus().equals("wait_get")){
				// This status shows the same text as already_buy, but both buttons are visible:
				// urge on the first and confirm on the second.
				holder.tv_dd_status.setText("配送中");
				holder.btn_an_one.setVisibility(View.VISIBLE);
				holder.btn_an_one.setText("催单");
				holder.btn_an_one.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (zz_.sugar_getAPNType(My_waimai_List.this) != -1) {
							// 亲，已经为您催促商家，请耐心等待~
							new AlertDialog.Builder(My_waimai_List.this)
									.setTitle("温馨提示")
									.setMessage("亲，已经为您催促商家，请耐心等待~")
									.setPositiveButton("知道啦",new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,int which) {

										}
									})
									.setNegativeButton("",new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,int which) {
											dialog.dismiss();
										}
									}).show();
						} else {
							zSugar.toast(My_waimai_List.this, getResources().getString(R.string.z_internet_error));
						}

					}
				});
				holder.btn_an_two.setVisibility(View.VISIBLE);
				holder.btn_an_two.setText("确认收货");
				holder.btn_an_two.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (zz_.sugar_getAPNType(My_waimai_List.this) != -1) {
							// Same confirm flow as above: store the action and the order, ask,
							// then run LoadTask_order.
							order_status="order_confirm";
							order_id = mList.get(position).get_id();
							new AlertDialog.Builder(My_waimai_List.this)
									.setTitle("温馨提示").setMessage("您确定要确认收货吗？")
									.setPositiveButton("确定", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,int which) {
											ll_tianyi.setVisibility(View.VISIBLE);
											new LoadTask_order().execute();
										}
									}).setNegativeButton("取消",new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,int which) {
											dialog.dismiss();
										}
									}).show();
						} else {
							zSugar.toast(My_waimai_List.this, getResources().getString(R.string.z_internet_error));
						}

					}
				});
			}else if(model.getStatus().equals("arrived")){
				// For finished orders, only the second button shows; it opens the restaurant page
				// so the user can order again.
				holder.tv_dd_status.setText("已完成");
				holder.btn_an_one.setVisibility(View.INVISIBLE);
				holder.btn_an_two.setVisibility(View.VISIBLE);
				holder.btn_an_two.setText("再来一单");

				holder.btn_an_two.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (zz_.sugar_getAPNType(My_waimai_List.this) != -1) {
							Intent intent = new Intent();
							intent.setClass(My_waimai_List.this,WaiMai_detail_Activtiy.class);
							// The restaurant id goes under "fd_id", the same key the payment
							// screen uses.
							intent.putExtra("fd_id",mList.get(position).getRestaurant_id());
							
								
							startActivity(intent);
							SugarConfig.animEntity anim =SugarConfig.getAnim(0);
							overridePendingTransition(anim.getOne(),anim.getTwo());
						
						} else {
							zSugar.toast(My_waimai_List.this, getResources().getString(R.string.z_internet_error));
						}
					}
				});

			}else if(model.getStatus().equals("canceled")){
				// Cancelled orders get the same "order again" button as finished ones, with only
				// the status text changed.
				holder.tv_dd_status.setText("已取消");
				holder.btn_an_one.setVisibility(View.INVISIBLE);
				holder.btn_an_two.setVisibility(View.VISIBLE);
				holder.btn_an_two.setText("再来一单");

				holder.btn_an_two.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (zz_.sugar_getAPNType(My_waimai_List.this) != -1) {
							Intent intent = new Intent();
							intent.setClass(My_waimai_List.this,WaiMai_detail_Activtiy.class);
							intent.putExtra("fd_id",mList.get(position).getRestaurant_id());
							
								
							startActivity(intent);
							SugarConfig.animEntity anim =SugarConfig.getAnim(0);
							overridePendingTransition(anim.getOne(),anim.getTwo());
						
						} else {
							zSugar.toast(My_waimai_List.this, getResources().getString(R.string.z_internet_error));
						}
					}
				});

			}
			
			holder.tv_dd_add_time.setText("下单时间："+model.getAdd_time());
			// tv_dd_total shows getOut_of_pocket with ¥, and tv_dd_out_of_pocket shows getTotal
			// with 元.
			holder.tv_dd_total.setText("￥"+model.getOut_of_pocket());
			holder.tv_dd_out_of_pocket.setText(model.getTotal()+"元");
			// setFlags replaces the paint's whole flag set with the strike-through flag instead of
			// adding it to the flags already set.
			holder.tv_dd_total.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			return convertView;
		}


		/**
		 * The child views of one row, found once at inflation and kept as the row's tag so later
		 * getView calls skip findViewById.
		 */
		private class ViewHolder {
			private ImageView iv_dd_pic;
			private Button btn_an_one;
			private Button btn_an_two;
			private TextView tv_dd_status;
			private TextView my_waimai_dian_name;
			private TextView tv_dd_add_time;
			private TextView tv_dd_total;
			private TextView tv_dd_out_of_pocket;
		}
	}

}
