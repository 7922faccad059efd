/*
 * Shows the status of one group-treat order whose code comes in the "code" extra. An AsyncTask
 * posts that code with a JWT to the order-detail endpoint and parses the reply into a Brick.
 * onPostExecute then fills the text views, loads a menu page into the WebView and fills the friend
 * grid. When the "ts" extra equals "ts", the same task also posts a message-handling request built
 * from the "message_id" extra. The current user's id decides whether the status gets an action
 * button or only a note. Pull-down refresh reruns the same task, and a null result closes the
 * screen.
 */
package com.jalretor.akte.love_william.activity.KaiTuanQingke;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.father.Activity_Father;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.love_william.activity.ZhiFuStart_Activity_kaituan;
import com.jalretor.akte.love_william.activity.html.FenXiangComment;
import com.jalretor.akte.love_william.view.pullrefreshview.PullToRefreshBase;
import com.jalretor.akte.love_william.view.pullrefreshview.PullToRefreshScrollView;
import com.jalretor.akte.love_william.view.wql_GridView;
import com.jalretor.akte.pay.PayEntity;
import com.jalretor.akte.pay.Pay_Bridge;
import com.jalretor.akte.user.Get_User_Id_Name;
import com.jalretor.akte.view.SelectPicPopupWindow;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QingKZT_Activity extends Activity_Father {

	/**
	 * Looked up once in init and rewritten by every completed load.
	 */
	private TextView fd_name, tv_code, qkzt_info, msg, yc_time, fd_name2,
			fd_add,xd_time,tv_haoyou;
	private Button bottom_btn;
	/**
	 * message_id stays empty unless the background task runs its "ts" branch and copies the extra
	 * into it.
	 */
	private String message_id="",is_master;
	private HaoYouAdapter mHaoYouAdapter;
	/**
	 * haoyou_list is an empty list handed to the adapter in init, so getCount has a list to size
	 * before the first load finishes.
	 */
	private List<Brick> haoyou_list, cpList;
	/**
	 * ts and invite_code are read from the intent in onCreate before the first task starts.
	 * deal_url is filled by the task itself.
	 */
	private String deal_url, ts,invite_code;
	private TextView tvtv;
	private LinearLayout ll_bottom;
	private WebView web_ww;
	private PullToRefreshScrollView ES_qkxq_scrollView;
	wql_GridView gv_haoyou;
	/**
	 * Kept as a field so the background task can read "message_id" from it on every run, including
	 * refreshes.
	 */
	Intent intent;
	
	// 分享弹窗
		SelectPicPopupWindow menuWindow;

	/**
	 * Used for the network-type check and for every POST on this screen.
	 */
	ZhangZhen_ netHelper = new ZhangZhen_Impl();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qingkezhuangtai);
		houtui("请客状态");
		// init must come first because onPostExecute writes to the views it looks up.
		init();
		intent = getIntent();
		invite_code = intent.getStringExtra("code");
		ts = intent.getStringExtra("ts");
		iv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closes the two earlier screens through their static instance fields. Any
				// exception, such as a null instance, is swallowed, so this screen still closes.
				try {
					KaiTuanQingKeActivity2.instance.finish();
					KaiTQK_detailActivity.instance.finish();
				} catch (Exception e) {
				}
				QingKZT_Activity.this.finish();
				// Animation pair 1 is used for leaving the screen; pair 0 is used when opening the
				// payment result screen.
				SugarConfig.animEntity anim = SugarConfig.getAnim(1);
				QingKZT_Activity.this.overridePendingTransition(anim.getOne(),
						anim.getTwo());
			}

		});
		// The task runs in the background and fills the screen through onPostExecute.
		new LoadTask_order_detail().execute();

	}

	private void init() {
		ES_qkxq_scrollView = (PullToRefreshScrollView) this
				.findViewById(R.id.ES_qkxq_scrollView);
		// The lookups below run after this addView, so any views from this layout are already in
		// the hierarchy when findViewById runs.
		View childView = View.inflate(this, R.layout.qkzt_scrollview_item, null);
		ES_qkxq_scrollView.getRefreshableView().addView(childView);
		ES_qkxq_scrollView.setPullLoadEnabled(false);// 禁止上拉
		ES_qkxq_scrollView.setPullRefreshEnabled(true);// 可以下拉刷新
		ES_qkxq_scrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// A result of -1 is treated as no network. Both indicators are then reset
						// here, because no task will run to reset them.
						if (netHelper.sugar_getAPNType(QingKZT_Activity.this) != -1) {

							// Each pull starts a new task. Its onPostExecute stops the refresh
							// indicators once data arrives.
							new LoadTask_order_detail().execute();

						} else {
							zSugar.toast(QingKZT_Activity.this, getResources()
									.getString(R.string.z_internet_error));
							ES_qkxq_scrollView.onPullUpRefreshComplete();
							ES_qkxq_scrollView.onPullDownRefreshComplete();
						}
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {

					}
				});
		web_ww = (WebView) findViewById(R.id.web_ww);
		gv_haoyou = (wql_GridView) findViewById(R.id.haoyou_gv);
		// The grid gets an adapter over an empty list now; onPostExecute swaps in the friends list
		// later.
		mHaoYouAdapter = new HaoYouAdapter();
		haoyou_list = new ArrayList<Brick>();
		mHaoYouAdapter.setmList(haoyou_list);
		gv_haoyou.setAdapter(mHaoYouAdapter);
		ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
		bottom_btn = (Button) findViewById(R.id.bottom_btn);
		fd_name = (TextView) findViewById(R.id.fd_name);
		tv_code = (TextView) findViewById(R.id.tv_code);
		qkzt_info = (TextView) findViewById(R.id.qkzt_info);
		msg = (TextView) findViewById(R.id.msg);
		yc_time = (TextView) findViewById(R.id.yc_time);
		fd_name2 = (TextView) findViewById(R.id.fd_name2);
		fd_add = (TextView) findViewById(R.id.fd_add);
		tvtv = (TextView) findViewById(R.id.tvtv);
		xd_time = (TextView) findViewById(R.id.xd_time);
		tv_haoyou = (TextView) findViewById(R.id.tv_haoyou); 
	}

	public class LoadTask_order_detail extends AsyncTask<String, Void, Brick> {

		@Override
		protected Brick doInBackground(String... params) {
			String url = sourceConfig.URLAll_User + sourceConfig.order_detail;

			// Runs on the background thread. It sets message_id and deal_url before the second
			// request below reads them.
			if (ts.equals("ts")) {
				message_id = intent.getStringExtra("message_id");
				deal_url = sourceConfig.URLRoot + sourceConfig.deal_mess;
			}
			Brick result;
			try {
				GuardServer gs = new GuardServerImpl();
				Map<String, String> map = new HashMap<String, String>();
				// The same JWT helper supplies the token for both requests.
				map.put("jwtstr", gs.getJwt(QingKZT_Activity.this));
				map.put("code", invite_code);
				String json = netHelper
						.sugar_HttpPost1(url, map);

				// This request goes out after the detail request and its response is ignored. If
				// it throws, the failure is only logged, so the fetched detail JSON is still used.
				if (ts.equals("ts")) {
					try {
						Map<String, String> xg = new HashMap<String, String>();
						xg.put("jwtstr", gs.getJwt(QingKZT_Activity.this));
						xg.put("message_id", message_id);
						xg.put("restaurant_id",
								Get_User_Id_Name.get_User_ID(QingKZT_Activity.this));
						netHelper.sugar_HttpPost1(deal_url, xg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Any exception from the JWT, either POST to the detail endpoint or this parse
				// leaves result null. onPostExecute reports a null result as a server error.
				result = gs.wql_json_order_detail(json);
				zSugar.log(json);
			} catch (Exception e) {
				result = null;
				e.printStackTrace();
			}

			return result;
		}

		@Override
		protected void onPostExecute(final Brick result) {
			super.onPostExecute(result);

			// On failure the screen closes and returns before the refresh indicators are reset.
			if (result == null) {
				zSugar.toast(QingKZT_Activity.this, "服务器错误~");
				finish();
				SugarConfig.animEntity anim = SugarConfig.getAnim(1);
				overridePendingTransition(anim.getOne(), anim.getTwo());
				return;
			}
			ES_qkxq_scrollView.onPullUpRefreshComplete();
			ES_qkxq_scrollView.onPullDownRefreshComplete();

			web_ww.getSettings().setLightTouchEnabled(true);// 激活触摸状态
			web_ww.getSettings().setJavaScriptEnabled(true);
			web_ww.getSettings().setMixedContentMode(
					WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

			String s = sourceConfig.URLRoot + "/m/ktmenu/"
					+ result.getDb_flag();
			// The menu page is addressed by the order's db_flag. For example, a flag of 42 loads
			// URLRoot + "/m/ktmenu/42".
			web_ww.loadUrl(sourceConfig.URLRoot + "/m/ktmenu/"+ result.getDb_flag());
			// Returning true after loadUrl keeps followed links inside this WebView.
			web_ww.setWebViewClient(new WebViewClient() {// 防止加载网页时调起系统浏览器
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					view.loadUrl(url);// 在当前的webview中跳转到新的url
					return true;
				}
			});

			// If image3 equals the logged-in user's id, the status may get an action button in the
			// bottom bar. Otherwise tvtv is shown and the bar is hidden.
			if (result.getImage3().equals(
					Get_User_Id_Name
							.get_User_ID(QingKZT_Activity.this))) {
				// image2 carries the status string; each known value maps to a label.
				if (result.getImage2().equals("wait_friends")) {
					qkzt_info.setText("待邀请");
					tvtv.setVisibility(View.GONE);
					ll_bottom.setVisibility(View.VISIBLE);
					bottom_btn.setText("邀请好友");
					
					bottom_btn.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							
							// Stored in the field so itemsOnClick can dismiss this popup when a
							// share target is tapped.
							menuWindow = new SelectPicPopupWindow(QingKZT_Activity.this,itemsOnClick);
							// 显示窗口
							menuWindow.showAtLocation(findViewById(R.id.main),
									Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
						}
					});

				} else if (result.getImage2().equals("wait_pay")) {
					qkzt_info.setText("待付款");
					tvtv.setVisibility(View.GONE);
					ll_bottom.setVisibility(View.VISIBLE);
					bottom_btn.setText("付款");
					bottom_btn.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							//订单支付

							new Pay_Bridge().pay_one(QingKZT_Activity.this, "group", result.getImage1(), new Pay_Bridge.payOneHD() {
								@Override
								public void one_success(Context context, String orderType, String orderId, PayEntity entity) {
									// Runs after payment succeeds. It passes the order id
									// (image1), the displayed store name, getWiFi, the payment
									// entity's id and its total fee to the result screen.
									if (netHelper.sugar_getAPNType(QingKZT_Activity.this) != -1) {
										Intent intent = new Intent();
										intent.setClass(QingKZT_Activity.this,
												ZhiFuStart_Activity_kaituan.class);
										Bundle mBundle = new Bundle();
										mBundle.putString("dd_id", result.getImage1());
										mBundle.putString("fd_name", fd_name.getText()
												.toString());
										mBundle.putString("str_yf", result.getWiFi());
										mBundle.putString("zhifu1", entity.getId());
										mBundle.putString("total_fee", entity.getTotal_fee());
										intent.putExtras(mBundle);
										startActivity(intent);
										SugarConfig.animEntity anim = SugarConfig.getAnim(0);
										overridePendingTransition(anim.getOne(), anim.getTwo());
										// This status screen closes once the result screen has
										// started.
										finish();
									}else {
										zSugar.toast(QingKZT_Activity.this,
												getResources().getString(R.string.z_internet_error));
									}
								}

								@Override
								public void one_field(Context context, String orderType, String orderId) {
									// A failed payment only shows a toast; the button stays so the
									// user can retry.
									zSugar.toast(context, "支付过程中出现错误，请重试。");
								}
							});
						}
					});

				} else if (result.getImage2().equals("already_payment")) {
					// already_payment and already_used change only the label, so the bar keeps
					// whatever visibility it already had.
					qkzt_info.setText("待就餐");
				} else if (result.getImage2().equals("already_used")) {
					qkzt_info.setText("已就餐");
				} else if (result.getImage2().equals("timeout")) {
					qkzt_info.setText("已超时");
					tvtv.setVisibility(View.GONE);
					ll_bottom.setVisibility(View.VISIBLE);
					// A timed-out order gets a gray button with no listener, so tapping it does
					// nothing.
					bottom_btn.setBackgroundResource(R.color.gray_light);
					bottom_btn.setText("请客失败");
					bottom_btn.setOnClickListener(null);
				}
			} else {
				// Other users see only the status label, with the bottom bar hidden for every
				// status.
				tvtv.setVisibility(View.VISIBLE);
				ll_bottom.setVisibility(View.GONE);
				if (result.getImage2().equals("wait_friends")) {
					qkzt_info.setText("待邀请");
				} else if (result.getImage2().equals("wait_pay")) {
					qkzt_info.setText("待付款");
				} else if (result.getImage2().equals("already_payment")) {
					qkzt_info.setText("待就餐");
				} else if (result.getImage2().equals("already_used")) {
					qkzt_info.setText("已就餐");
				} else if (result.getImage2().equals("timeout")) {
					qkzt_info.setText("已超时");
				}
			}
			xd_time.setText(result.getImage5());
			// Name and img_desc are combined. For example, "Store" and "Downtown" give
			// "Store(Downtown)".
			fd_name.setText(result.getName() + "(" + result.getImg_desc() + ")");
			tv_code.setText(result.getDb_name());
			msg.setText(result.getTitle());
			yc_time.setText(result.getDb_phone());
			fd_name2.setText(result.getName() + "(" + result.getImg_desc() + ")");
			fd_add.setText(result.getAddress());

			// An empty friends list hides both the grid and its label. Otherwise the adapter is
			// pointed at the new list and redrawn.
			if (result.getB_c().size() == 0) {
				gv_haoyou.setVisibility(View.GONE);
				tv_haoyou.setVisibility(View.GONE);
			} else {
				gv_haoyou.setVisibility(View.VISIBLE);
				tv_haoyou.setVisibility(View.VISIBLE);
				mHaoYouAdapter.setmList(result.getB_c());
				mHaoYouAdapter.notifyDataSetChanged();
			}

		}
	}

	/**
	 * Holds a head-picture string and a name for one friend entry.
	 */
	private class HaoYouModel {
		private String haoyou_head_pic;
		private String haoyou_name;

		public String getHaoyou_head_pic() {
			return haoyou_head_pic;
		}

		public void setHaoyou_head_pic(String haoyou_head_pic) {
			this.haoyou_head_pic = haoyou_head_pic;
		}

		public String getHaoyou_name() {
			return haoyou_name;
		}

		public void setHaoyou_name(String haoyou_name) {
			this.haoyou_name = haoyou_name;
		}

		public HaoYouModel(String haoyou_head_pic, String haoyou_name) {
			super();
			this.haoyou_head_pic = haoyou_head_pic;
			this.haoyou_name = haoyou_name;
		}
	}

	/**
	 * Feeds the friends grid from a list of Brick objects; the list must be set before the grid
	 * asks for a count.
	 */
	private class HaoYouAdapter extends BaseAdapter {
		List<Brick> mList;
		/**
		 * A single holder field is reassigned on every getView call rather than kept per row.
		 */
		HaoYouAdapter.ViewHolder holder = null;

		public void setmList(List<Brick> mList) {
			this.mList = mList;
		}

		private class ViewHolder {
			public ImageView haoyou_head_pic,iv_is_master;
			public TextView haoyou_name;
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
		public View getView(int position, View convertView, ViewGroup PP) {

			// A new row inflates its layout and caches its views in a holder tag. A recycled row
			// reuses the holder from its tag.
			if (convertView == null) {
				holder = new HaoYouAdapter.ViewHolder();

				LayoutInflater inflater = LayoutInflater.from(PP.getContext());
				convertView = inflater.inflate(
						R.layout.girditem_kaituan_haoyou, PP, false);
				holder.haoyou_head_pic = (ImageView) convertView
						.findViewById(R.id.qkzt_haoyou_head);
				holder.haoyou_name = (TextView) convertView
						.findViewById(R.id.qkzt_haoyou_name);
				holder.iv_is_master = (ImageView) convertView
						.findViewById(R.id.iv_is_master);

				convertView.setTag(holder);
			} else {
				holder = (HaoYouAdapter.ViewHolder) convertView.getTag();
			}

			 Brick model = mList.get(position);
			// The friend's name is taken from image3.
			holder.haoyou_name.setText(model.getImage3());

			// Builds a 248x248 picture URL. For example, image1 "a.jpg" gives URLPicRoot +
			// "/a.jpg?w=248&h=248&p=0". The haoyou drawable is passed to both drawable arguments.
			String s = sourceConfig.URLPicRoot + "/" + model.getImage1()
					+ "?w=248&h=248&p=0";
			zSugar.loadImagePic_TouXiang(s, holder.haoyou_head_pic,
					R.drawable.haoyou, R.drawable.haoyou, 248, 248);

			// Visibility is set in both branches, because a recycled row would otherwise keep the
			// badge state of an earlier row.
			if(model.getB_bbbb()){
				holder.iv_is_master.setVisibility(View.VISIBLE);
			}else {
				holder.iv_is_master.setVisibility(View.GONE);
			}
			return convertView;
		}
	}

	/**
	 * Builds dish rows from a list of Brick objects. Each row shows the name, image1 with "份" and
	 * image2 with "元", for example "2份" and "38元".
	 */
	private class QKZT_caipin_Adapter extends BaseAdapter {
		List<Brick> mList2;
		QKZT_caipin_Adapter.ViewHolder holder = null;

		public void setmList2(List<Brick> mList2) {
			this.mList2 = mList2;
		}

		private class ViewHolder {
			public TextView qkzt_cai_name;
			public TextView qkzt_cai_count;
			public TextView qkzt_cai_price;
		}

		@Override
		public int getCount() {
			return mList2.size();
		}

		@Override
		public Object getItem(int position) {
			return mList2.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup PP) {

			if (convertView == null) {
				holder = new QKZT_caipin_Adapter.ViewHolder();

				LayoutInflater inflater = LayoutInflater.from(PP.getContext());
				convertView = inflater.inflate(R.layout.listitem_qkzt_caipin,
						PP, false);
				holder.qkzt_cai_name = (TextView) convertView
						.findViewById(R.id.qkzt_cai_name);
				holder.qkzt_cai_count = (TextView) convertView
						.findViewById(R.id.qkzt_cai_count);
				holder.qkzt_cai_price = (TextView) convertView
						.findViewById(R.id.qkzt_cai_price);
				convertView.setTag(holder);

			} else {
				holder = (QKZT_caipin_Adapter.ViewHolder) convertView.getTag();
			}

			Brick model = mList2.get(position);
			holder.qkzt_cai_name.setText(model.getName());
			holder.qkzt_cai_count.setText(model.getImage1() + "份");
			holder.qkzt_cai_price.setText(model.getImage2() + "元");
			return convertView;
		}
	}
	
	
	// 为弹出窗口实现监听类
		private View.OnClickListener itemsOnClick = new View.OnClickListener() {
			// Dismisses the popup, then hands the tapped view's id to FenXiangComment. The invite
			// code is passed in two argument slots, with type 5 and an empty last argument.
			public void onClick(View v) {
				menuWindow.dismiss();
				int id = v.getId();
				FenXiangComment bm = new FenXiangComment(QingKZT_Activity.this, 5,
						invite_code, invite_code, "");
				bm.run(id);
			}
		};
}
