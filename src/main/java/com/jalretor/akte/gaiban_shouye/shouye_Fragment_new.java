/*
 * Drives a home screen built around one bargaining activity. SY_LoadTask_Page posts the current
 * user id and turns the reply into a Brick. Its onPostExecute then fills the header image, the
 * price and progress panel, shop details, the offer list, two ranking lists, the intro WebView and
 * the countdown, and rebinds every action button to that Brick. init must run before the first
 * load finishes, because onPostExecute writes into the views and adapters init creates. The load
 * also stores bargain_id, deal_id and url_fx for later clicks: joining runs SY_get_bargain and
 * reloads on success, paying runs LoadTask_one and opens the payment screen, and sharing sends a
 * WeChat mini program message from a worker thread.
 */
package com.jalretor.akte.gaiban_shouye;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.gaiban_partOne.Perfect_Search;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.love_william.activity.DianDetailActivity;
import com.jalretor.akte.love_william.view.ChildListView;
import com.jalretor.akte.love_william.view.pullrefreshview.PullToRefreshBase;
import com.jalretor.akte.love_william.view.pullrefreshview.PullToRefreshBase.OnRefreshListener;
import com.jalretor.akte.love_william.view.pullrefreshview.PullToRefreshScrollView;
import com.jalretor.akte.pay.PayEntity;
import com.jalretor.akte.user.Get_User_Id_Name;
import com.jalretor.akte.view.SelectPicPopupWindow;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.selvovel.grapefruit.Shadowmourne.Util;
import com.selvovel.grapefruit.ThunderfuryBlessedBladeOfTheWindseeker.QinWuYan;
import com.selvovel.grapefruit.User_Heart;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.ZhangZhen_.sugar_JsonCallback;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/** 首页改版 */

@SuppressLint("SetJavaScriptEnabled") public class shouye_Fragment_new extends Fragment {

	/**
	 * Public static so the fragment can be reached for shuaxin. It holds the last created
	 * instance until that instance's view is destroyed.
	 */
	public static shouye_Fragment_new instance = null; // 计次页面刷新自己
	private CircleImageView iv_sy_userhead; // 用户头像
	private ImageView iv_sy_new_pic, iv_sy_fx; // 新版首页的红包图片
	private TextView tv_sy_new_xcby, tv_sy_new_fd_name, tv_sy_new_fd_xzq;
	private TextView tv_sy_username, tv_sy_bkrs, tv_sy_xj, tv_sy_yj,
			tv_sy_dj, tv_sy_fen_zs, tv_sy_fen_sy, tv_sy_syqx;
	private TextView tv_yh_xj, tv_yh_yj;
	private TextView tv_three_fdname, tv_three_fdadd, tv_three_fdphone,
			tv_three_fdbz;
	private View view0, view1;
	private ChildListView lv_yh; // 优惠信息
	private ListViewForScrollView lv_kj, lv_hd; // 砍价冠军，排行榜
	private WebView webView; // 商家介绍
	ProgressBar progressBar;
	private TextView tv_kjb, tv_hdb; // 砍价榜，活动榜
	private YH_adapter adapter; // 优惠信息数据适配器
	private KJ_adapter kj_adapter; // 砍价排行榜数据适配器
	/**
	 * Created empty in init so each adapter has a non-null list before data arrives; each
	 * successful load replaces them with lists taken from the Brick and hands each new list to its
	 * matching adapter.
	 */
	private List<Brick> listec, listkj, listhd; // 甄选优惠信息，砍价排行榜，活动榜
	private HD_adapter hd_adapter; // 活动榜的数据适配器
	private LinearLayout ll_tiao_fdxq2, wushiyi ,ll_zwsj ,ll_no_login ,ll_two_btn ,ll_kjbd; // 条跳转店家详情的按钮
	private FrameLayout fl_tiao_fdxq1; // 条跳转店家详情的按钮
	private Button ll_wycj ,btn_ljzf ,btn_fxpy; // 砍价砍不动 ,立即支付
	private PullToRefreshScrollView sy_scrollView; // 下拉刷新
	private RushBuyCountDownTimerView_sy timerView; // 倒计时
	public SelectPicPopupWindow menuWindow; // 弹出框
	private IWXAPI wxApi;
	/**
	 * Thumbnail address for the share message, rebuilt on each successful load as URLPicRoot + "/"
	 * + brick.getShare_url() and read when btn_fxpy is clicked.
	 */
	private String url_fx ;
	
	/**
	 * Every caller treats -1 from sugar_getAPNType as no network; the same object also performs
	 * the POST requests and the JSON callback parsing.
	 */
	ZhangZhen_ sugarService = new ZhangZhen_Impl();
	/**
	 * Time in milliseconds of the last accepted pull-to-refresh or join request; both paths
	 * compare against it and update it, so a refresh also blocks a join within the next second,
	 * and the reverse.
	 */
	private long temp_time = 0L;
	/**
	 * Sent as bargain_id by SY_get_bargain; it stays empty until a successful load copies it from
	 * brick.getShuaka(), and keeps its last value if a later load fails.
	 */
	private String bargain_id = "";
	
	@Override public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.fragment_shouye_new, container,
				false);
		// Set before any load starts, so code holding shouye_Fragment_new.instance can call
		// shuaxin or anniubianhui on this fragment.
		instance = this;
		
		// The share click later copies this wxApi into a final local, so the object created and
		// registered here is the one that sends the request.
		wxApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		
		
		// init must come before the load task is started, since that task's onPostExecute writes
		// to the views and adapters init sets up.
		init(view);
		// The load runs in the background; onPostExecute fills the page when the response
		// arrives.
		new SY_LoadTask_Page().execute();

		// The search bar is looked up in the fragment's own layout, not in the scroll view's
		// child, so it gets the outer view.
		onClickView(view);
		
		return view;
	}

	@Override public void onDestroyView() {
		super.onDestroyView();
		// The equality check stops an older fragment whose view is torn down late from clearing a
		// newer fragment that has already replaced it.
		if (instance == this) {
			instance = null;
		}
	}

	/** 计次页面刷新自己 */
	public void shuaxin(){
		// Starts a fresh page load; its result replaces all shown data and rebinds every button,
		// just like the first load.
		new SY_LoadTask_Page().execute();
	}
	 
	/** 立即支付按钮变为已抢完 */
	public void anniubianhui(){
		// Puts all three action buttons into the ended state. The empty listeners replace the
		// earlier ones, so clicks do nothing. A later load that finds time left rebinds ll_wycj
		// and btn_fxpy, and rebinds btn_ljzf only for a "wait_pay" or "already_payment" status.
		btn_ljzf.setText("活动已结束");
		btn_ljzf.setBackground(getResources().getDrawable(R.mipmap.btn_ykd));
		btn_ljzf.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		ll_wycj.setText("活动已结束");
		ll_wycj.setBackground(getResources().getDrawable(R.mipmap.btn_ykd));
		ll_wycj.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
		btn_fxpy.setText("请关注下期");
		btn_fxpy.setBackground(getResources().getDrawable(R.mipmap.btn_ykd));
		btn_fxpy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
	}
	 
	/** 初始化 控件 点击事件*/
	private void init(View view) {
		
		// The share popup is created again on every tap and stored in menuWindow, which
		// itemsOnClick dismisses, so a tap inside the popup always follows this assignment.
		iv_sy_fx = (ImageView) view.findViewById(R.id.iv_sy_fx);
		iv_sy_fx.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 实例化SelectPicPopupWindow
				menuWindow = new SelectPicPopupWindow(getActivity(),
						itemsOnClick);
				// 显示窗口
				menuWindow.showAtLocation(getActivity().findViewById(
						R.id.main), Gravity.BOTTOM
						| Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
			}
		});
		
		sy_scrollView = (PullToRefreshScrollView) view
				.findViewById(R.id.ES_sy_scrollView);
		// Page content is inflated on its own and added as the scroll view's child, so every later
		// lookup for page widgets goes through childView rather than view.
		View childView = View.inflate(getActivity(),
				R.layout.sy_scrollview_item_new2, null);
		sy_scrollView.getRefreshableView().addView(childView);
		// Only pull-down refresh is enabled; pull-up loading is turned off.
		sy_scrollView.setPullLoadEnabled(false);
		sy_scrollView.setPullRefreshEnabled(true); // 是否可以下拉刷新
		// When the scroll view reports an edge, sx redraws the offer list from whatever list its
		// adapter currently holds.
		sy_scrollView.setSx_hd(new PullToRefreshScrollView.SX_HD() {
			@Override
			public void onScrollEdge() {
				sx();
			}
		});
		sy_scrollView.setOnRefreshListener(new OnRefreshListener<ScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// Both refusal branches below end the pull-up and pull-down indicators themselves,
				// because no load task is started to end them.
				if(sugarService.sugar_getAPNType(getActivity())!=-1){
					// 点击过于频繁
					long time=System.currentTimeMillis();
					// Throttle example: with temp_time at 5000, a pull at 5600 gives 600, which is
					// not above 1000, so it is refused; a pull at 6200 gives 1200 and starts a
					// load. temp_time moves only when a load actually starts.
					if(time-temp_time>1000L){
						new SY_LoadTask_Page().execute();
						temp_time=time;
					}else{
						zSugar.toast(getActivity(), "亲,您刷新的次数过于频繁哦~");
						sy_scrollView.onPullUpRefreshComplete();
						sy_scrollView.onPullDownRefreshComplete();
					}
				}else{
					zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
					sy_scrollView.onPullUpRefreshComplete();
					sy_scrollView.onPullDownRefreshComplete();
				}
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				
			}
			
		});
		
		// 点空白区域不反应
		wushiyi =  (LinearLayout) childView.findViewById(R.id.wushiyi);
		// The empty listener makes this area clickable, so taps on it are consumed instead of
		// reaching the views behind it.
		wushiyi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
		
		// Both shop entries get their click listeners only after a successful load, because the
		// shop id they open comes from the Brick.
		fl_tiao_fdxq1= (FrameLayout) childView
				.findViewById(R.id.fl_tiao_fdxq1);
		ll_tiao_fdxq2= (LinearLayout) childView
				.findViewById(R.id.ll_tiao_fdxq2);
		ll_zwsj = (LinearLayout) childView.findViewById(R.id.ll_zwsj);
		ll_no_login = (LinearLayout) childView.findViewById(R.id.ll_no_login);
		ll_two_btn = (LinearLayout) childView.findViewById(R.id.ll_two_btn);
		ll_wycj = (Button) childView.findViewById(R.id.ll_wycj);
		ll_kjbd = (LinearLayout) childView.findViewById(R.id.ll_kjbd);
		timerView = (RushBuyCountDownTimerView_sy) childView
				.findViewById(R.id.timerView);
		
		iv_sy_new_pic = (ImageView) childView.findViewById(R.id.iv_sy_new_pic);// 红包头图
		// 新版首页的红包图片高度为屏幕宽度1/3
		int[] wh = sugarService.sugar_get_width_height_zz1(getActivity());
		ViewGroup.LayoutParams layoutParams = iv_sy_new_pic.getLayoutParams();
		// Integer division by 3: a first value of 1080 gives a height of 360, and 1081 also gives
		// 360 because the remainder is dropped.
		int hhh = 1 * wh[0] / 3;
		layoutParams.height = hhh;
		iv_sy_new_pic.setLayoutParams(layoutParams);

		iv_sy_userhead = (CircleImageView) childView
				.findViewById(R.id.iv_sy_userhead);
		tv_sy_new_xcby = (TextView) childView
				.findViewById(R.id.tv_sy_new_xcby);
		tv_sy_new_fd_name = (TextView) childView
				.findViewById(R.id.tv_sy_new_fd_name);
		tv_sy_new_fd_xzq = (TextView) childView
				.findViewById(R.id.tv_sy_new_fd_xzq);
		tv_sy_username = (TextView) childView.findViewById(R.id.tv_sy_username);
		tv_sy_bkrs = (TextView) childView.findViewById(R.id.tv_sy_bkrs);
		tv_sy_xj = (TextView) childView.findViewById(R.id.tv_sy_xj);
		tv_sy_yj = (TextView) childView.findViewById(R.id.tv_sy_yj);
		tv_sy_dj = (TextView) childView.findViewById(R.id.tv_sy_dj);

		tv_sy_fen_zs = (TextView) childView.findViewById(R.id.tv_sy_fen_zs);
		tv_sy_fen_sy = (TextView) childView.findViewById(R.id.tv_sy_fen_sy);
		tv_sy_syqx = (TextView) childView.findViewById(R.id.tv_sy_syqx);
		progressBar = (ProgressBar) childView.findViewById(R.id.progressBar);
		btn_ljzf = (Button) childView.findViewById(R.id.btn_ljzf);
		btn_fxpy= (Button) childView.findViewById(R.id.btn_fxpy); // 分享朋友

		tv_yh_xj = (TextView) childView.findViewById(R.id.tv_yh_xj);
		tv_yh_yj = (TextView) childView.findViewById(R.id.tv_yh_yj);
		tv_yh_yj.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);// 为原价加上删除线
		// 优惠信息的ListView 及数据适配器
		lv_yh = (ChildListView) childView.findViewById(R.id.lv_yh); 
		// Starting with an empty list makes getCount return 0 until a load supplies data.
		listec = new ArrayList<Brick>();
		adapter = new YH_adapter();
		adapter.setYh_list(listec);
		lv_yh.setAdapter(adapter);

		tv_three_fdname = (TextView) childView
				.findViewById(R.id.tv_three_fdname);
		tv_three_fdadd = (TextView) childView.findViewById(R.id.tv_three_fdadd);
		tv_three_fdphone = (TextView) childView
				.findViewById(R.id.tv_three_fdphone);
		tv_three_fdbz = (TextView) childView.findViewById(R.id.tv_three_fdbz);

		tv_kjb = (TextView) childView.findViewById(R.id.tv_kjb);
		tv_hdb = (TextView) childView.findViewById(R.id.tv_hdb);
		view0 = childView.findViewById(R.id.view0);
		view1 = childView.findViewById(R.id.view1);
		// 砍价榜的ListView数据适配器
		lv_kj = (ListViewForScrollView) childView.findViewById(R.id.lv_kj);
		listkj = new ArrayList<Brick>();
		kj_adapter = new KJ_adapter();
		kj_adapter.setBricks(listkj);
		lv_kj.setAdapter(kj_adapter);
		// 活动榜的ListView 及 数据适配器
		lv_hd = (ListViewForScrollView) childView.findViewById(R.id.lv_hd);
		listhd = new ArrayList<Brick>();
		hd_adapter = new HD_adapter();
		hd_adapter.setList_hd(listhd);
		lv_hd.setAdapter(hd_adapter);
		// The header goes into lv_hd as a header view; the ListView wraps the adapter, so
		// HD_adapter still receives position 0 for its first data row.
		View headView = getActivity().getLayoutInflater().inflate(R.layout.sy_new_bd_header, null);  
		lv_hd.addHeaderView(headView);

		// 关于我们的WebView
		webView = (WebView) childView.findViewById(R.id.webView);
		// The mixed content setting is applied only on versions above KITKAT; older versions keep
		// the WebView default.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
			webView.getSettings().setMixedContentMode(
					WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);// 兼容模式下允许混合内容
		}
		webView.getSettings().setJavaScriptEnabled(true);// 支持js
		webView.getSettings().setAllowFileAccess(false);
		webView.getSettings().setBlockNetworkImage(false);
		webView.setWebViewClient(new WebViewClient() {
			// 页面开始加载
			@Override
			public void onPageStarted(WebView view, String url,Bitmap favicon){
			}
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Only http and https links load inside this WebView. Any other scheme, or a null
				// url, is dropped, because the method returns true in every case and no outside
				// app is opened.
				String scheme = url == null ? null : Uri.parse(url).getScheme();
				if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
					view.loadUrl(url);
				}
				return true;
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				//  页面加载完成
				super.onPageFinished(view, url);
			}
		});

	}

	/**
	 * notifyDataSetChanged makes lv_yh redraw from whichever list setYh_list last received.
	 */
	public void sx() {
		adapter.notifyDataSetChanged();
	}

	/** 分享弹出框的点击事件 */
	public OnClickListener itemsOnClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The popup closes before the id check, so a tap on any item, even one with no branch
			// below, dismisses it.
			menuWindow.dismiss();
			int i = v.getId();
			// Both branches build the same User_Heart and differ only in the argument passed to
			// wuGong, 0 or 1. The share url is fx_url + user id + "/", so user id 42 ends the url
			// with "42/".
			if(i==R.id.fx_ll_01)
			{
				User_Heart uh = new User_Heart();
				uh.setHeart_actionUrl(sourceConfig.fx_url
						+ Get_User_Id_Name
								.get_User_ID(getActivity())
						+ "/");
				uh.setHeart_title(sourceConfig.fx_title);
				uh.setHeart_content(sourceConfig.fx_zhaiyao);
				Bitmap thumb = BitmapFactory.decodeResource(
						getActivity()
								.getResources(),
						R.drawable.fx);
				uh.setHeart_setThumbImage(thumb);
				new QinWuYan(getActivity(), uh)
						.wuGong(0);
			}
			else if(i==R.id.fx_ll_02)
			{
				User_Heart uh = new User_Heart();
				uh.setHeart_actionUrl(sourceConfig.fx_url
						+ Get_User_Id_Name
								.get_User_ID(getActivity())
						+ "/");
				uh.setHeart_title(sourceConfig.fx_title);
				uh.setHeart_content(sourceConfig.fx_zhaiyao);
				Bitmap thumb = BitmapFactory.decodeResource(
						getActivity()
								.getResources(),
						R.drawable.fx);
				uh.setHeart_setThumbImage(thumb);
				new QinWuYan(getActivity(), uh)
						.wuGong(1);
			}
		}
	};

	/** 创建立即支付的Json返回值 */
	private PayEntity json_one(String json) throws Exception {
		// Declared final so the anonymous callback can fill it in; the method returns this same
		// object with whatever fields the callback has set.
		final PayEntity payEntity1 = new PayEntity();
		sugarService.sugar_getJson_ONE(json, new sugar_JsonCallback() {
			
			@Override
			public void sugar_getJSON(JSONObject jSONObject) throws JSONException {
				// getString throws JSONException when the key is missing, and json_one passes that
				// on to LoadTask_one's catch.
				String message = jSONObject.getString("message");
				payEntity1.setMessage(message);
				// Only a "success" message leads to reading data; any other message leaves id,
				// total_fee and subject unset, and LoadTask_one then shows its error toast.
				if (message.equals("success")) {
					// The data field is read as a string and parsed a second time, then id,
					// total_fee and subject are taken from that nested object.
					String data = jSONObject.getString("data");
					JSONTokener jsontokenerw = new JSONTokener(data);
					JSONObject jSONObjectw = (JSONObject) jsontokenerw.nextValue();
					payEntity1.setId(jSONObjectw.getString("id"));
					payEntity1.setTotal_fee(jSONObjectw.getString("total_fee"));
					payEntity1.setSubject(jSONObjectw.getString("subject"));
				}
			}
		});
		return payEntity1;
	}
	
	/*** 数据分类 */
	class KJ_adapter extends BaseAdapter {
		/**
		 * Holds the list passed to setBricks by reference, so later changes to that list show on
		 * the next redraw; init sets it before the ListView first asks for getCount.
		 */
		private List<Brick> bricks;
		/**
		 * One holder field is shared by all rows; getView reassigns it on every call before use,
		 * so it only ever refers to the row being bound.
		 */
		ViewHolder holder = null;
		public void setBricks(List<Brick> bricks) {
			this.bricks = bricks;
		}
		@Override
		public int getCount() {
			return bricks.size();
		}
		@Override
		public Object getItem(int position) {
			return bricks.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// 重用convertView
			if (convertView == null) {
				// A new row inflates its layout and caches its four views in a holder stored as
				// the view's tag. A recycled row reads the holder back from the tag, so
				// findViewById runs once per row view.
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.listitem_sy_new_kj, null);
				holder.tv_bd_user = (TextView) convertView.findViewById(R.id.tv_bd_user);
				holder.tv_bd_time = (TextView) convertView.findViewById(R.id.tv_bd_time);
				holder.tv_bd_price = (TextView) convertView.findViewById(R.id.tv_bd_price);
				
				holder.tv_bd_user_head = (CircleImageView) convertView.findViewById(R.id.tv_bd_user_head);
				
				// 为view设置标签
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// 设置资源
			Brick ec = bricks.get(position);
			// Row fields follow the getters as they stand: getSq_tz_id fills tv_bd_user, getTd_hui
			// plus "元" fills the price, and getSq_tz_webuser_name fills tv_bd_time.
			holder.tv_bd_user.setText(ec.getSq_tz_id());
			// For an image path "a.png" this builds URLPicRoot + "/a.png?w=550&h=550&p=0".
			String tx_url = sourceConfig.URLPicRoot+"/"+ec.getSq_tz_webuser_headimg()+ "?w=550&h=550&p=0";
			zSugar.loadImagePic_TouXiang(tx_url, holder.tv_bd_user_head, R.drawable.my_header, R.drawable.my_header, 250, 248);
			holder.tv_bd_price.setText(ec.getTd_hui()+"元");
			holder.tv_bd_time.setText(ec.getSq_tz_webuser_name());
			
			return convertView;
		}
		
		private class ViewHolder { // 优化ListView
			public TextView tv_bd_user;
			public TextView tv_bd_time;
			public TextView tv_bd_price;
			public CircleImageView tv_bd_user_head;
		}
		
	}
	
	/*** 数据处理 */
	class HD_adapter extends BaseAdapter {
		/**
		 * Same holder and reference rules as KJ_adapter; setList_hd must give a non-null list
		 * before the ListView asks for getCount.
		 */
		private List<Brick> list_hd;
		ViewHolder holder = null;
		public void setList_hd(List<Brick> list_hd) {
			this.list_hd = list_hd;
		}
		@Override
		public int getCount() {
			return list_hd.size();
		}
		@Override
		public Object getItem(int position) {
			return list_hd.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// 重用convertView
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.listitem_sy_new_hd, null);
				holder.iv_hd_headimg = (CircleImageView) convertView.findViewById(R.id.iv_hd_headimg);
				holder.tv_pos = (TextView) convertView.findViewById(R.id.tv_pos);
				holder.tv_hd_user = (TextView) convertView.findViewById(R.id.tv_hd_user);
				holder.tv_hd_money = (TextView) convertView.findViewById(R.id.tv_hd_money);
				// 为view设置标签
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// 设置资源
			Brick ec = list_hd.get(position);
			// The rank shown is position + 1, so the first data row reads "1" even though lv_hd
			// has a header above it.
			holder.tv_pos.setText((position+1)+"");
			// Here getSq_tz_webuser_headimg fills the user text, getSq_tz_id the amount and
			// getSq_tz_webuser_name the image path, which is the reverse of KJ_adapter's pairing.
			holder.tv_hd_user.setText(ec.getSq_tz_webuser_headimg());
			holder.tv_hd_money.setText(ec.getSq_tz_id()+"元");
			
			String tx_url = sourceConfig.URLPicRoot+"/"+ec.getSq_tz_webuser_name()+ "?w=550&h=550&p=0";
			zSugar.loadImagePic_TouXiang(tx_url, holder.iv_hd_headimg, R.drawable.my_header, R.drawable.my_header, 250, 248);
			
			return convertView;
		}
		private class ViewHolder { // 优化ListView
			public TextView tv_pos;
			public CircleImageView iv_hd_headimg;
			public TextView tv_hd_user;
			public TextView tv_hd_money;
		}
	}
	
	
	/*** 数据处理 */
	class YH_adapter extends BaseAdapter {
		/**
		 * Same holder and reference rules as the other two adapters; the load sets this list
		 * without a notify, so redraws depend on sx or on other layout passes.
		 */
		private List<Brick> yh_list;
		ViewHolder holder = null;
		public void setYh_list(List<Brick> yh_list) {
			this.yh_list = yh_list;
		}
		@Override
		public int getCount() {
			return yh_list.size();
		}
		@Override
		public Object getItem(int position) {
			return yh_list.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// 重用convertView
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.listitem_sy_new_yh, null);
				holder.tv_cainame = (TextView) convertView.findViewById(R.id.tv_cainame);
				holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
				holder.tv_jg = (TextView) convertView.findViewById(R.id.tv_jg);
				// 为view设置标签
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// 设置资源
			Brick ec = yh_list.get(position);
			holder.tv_cainame.setText(ec.getSq_tz_webuser_name());
			// The two strings are joined with no separator; a null from either getter shows as the
			// text "null" through string concatenation.
			holder.tv_num.setText(ec.getSq_tz_webuser_headimg()+ec.getImage3());
			// The price text is getSq_tz_id() followed by "元".
			holder.tv_jg.setText(ec.getSq_tz_id()+"元");
			return convertView;
		}
		private class ViewHolder { // 优化ListView
			public TextView tv_cainame;
			public TextView tv_num;
			public TextView tv_jg;
		}
	}
	
	/**
	 * Downloads a URL into memory. It returns the body only when the status is 200, and null for a
	 * bad URL, an I/O error or any other status. Only the connect wait is capped, at 6 * 1000 =
	 * 6000 ms.
	 */
	public static byte[] getImageFromURL(String urlPath) {
	    byte[] data = null;
	    InputStream is = null;
	    HttpURLConnection conn = null;
	    try {
	        URL url = new URL(urlPath);
	        conn = (HttpURLConnection) url.openConnection();
	        conn.setDoInput(true);
	        conn.setRequestMethod("GET");
	        conn.setConnectTimeout(6 * 1000);
	        is = conn.getInputStream();
	        // A status of 200 is required even though the stream is already open, so any other 2xx
	        // status also yields null.
	        if (conn.getResponseCode() == 200) {
	            data = readInputStream(is);
	        }
	    } catch (MalformedURLException e) {
	        e.printStackTrace();
	    } catch (IOException e) {
	        e.printStackTrace();
	    } finally {
	        // The stream and connection are released in finally, so they are also closed on the
	        // error paths.
	        if (is != null) {
	            try {
	                is.close();
	            } catch (IOException e) {
	                e.printStackTrace();
	            }
	        }
	        if (conn != null) {
	            conn.disconnect();
	        }
	    }
	    return data;
	}
	/**
	 * Copies a stream in chunks of up to 1024 bytes until read returns -1, then closes the stream.
	 * If a read fails, the bytes gathered so far are returned, so a body cut off after two full
	 * chunks yields 2048 bytes.
	 */
	public static byte[] readInputStream(InputStream is){
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    byte[] buffer = new byte[1024];
	    int length = -1;
	    try {
	        while ((length = is.read(buffer)) != -1) {
	            baos.write(buffer, 0, length);
	        }
	        baos.flush();
	    } catch (IOException e) {
	        e.printStackTrace();
	    }

	    // toByteArray returns an empty array, never null, when nothing was read.
	    byte[] data = baos.toByteArray();
	    try {
	        is.close();
	        baos.close();
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	    return data;
	}

	/** 点击 地址栏 执行相应代码 */
	private void onClickView(View view) {
		RelativeLayout search = (RelativeLayout) view
				.findViewById(R.id.rl_search);
		search.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opening search needs a connection; when offline, a toast is shown and no screen
				// opens.
				if(sugarService.sugar_getAPNType(getActivity())!=-1){
					Intent intent = new Intent();
					intent.setClass(getActivity(), Perfect_Search.class);
					startActivity(intent);
					// 首页标签在代码中使用Activity转场动画.
					SugarConfig.animEntity anim=SugarConfig.getAnim(0);
					getActivity().overridePendingTransition(anim.getOne(), anim.getTwo());
				}else{
					zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
				}
			}
		});
	}
	
	// 分享小程序给微信好友
	private void fx_wx_xcx()
	{
		wxApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
		wxApi.registerApp("YOUR_WECHAT_APP_ID"); 
		
		WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
		miniProgramObj.webpageUrl="http://www.qq.com"; // 兼容低版本的网页链接
		miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
		miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID"; // 小程序原始ID
		miniProgramObj.path = "pages/index/index"; // 小程序页面路径
		
				WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
				msg.title = "小程序消息Title"; 
				msg.description = "小程序消息Desc";
				// 小程序消息封面图片，小于128k
				Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.n_logo); 
				msg.thumbData = Util.bmpToByteArray(bmp, true);
				
				SendMessageToWX.Req req = new SendMessageToWX.Req(); 
				req.transaction = "webpage"; // 小程序
				req.message = msg; req.scene = 0; //发送目标场景， 可以选择发送到会话
				wxApi.sendReq(req);
	}
	
	/** 首页砍价活动数据 --- 网络请求POST异步任务=============================================*/
	public class SY_LoadTask_Page extends AsyncTask<String, Void, Brick> {
		/**
		 * Runs off the UI thread and returns null when sugar_getAPNType gives -1 or when the post
		 * or the parse throws; onPostExecute treats null as a failed load.
		 */
		@Override protected Brick doInBackground(String... params) {
			
			String url = sourceConfig.URLAll_User_test+sourceConfig.bargain;
			Brick result = null;
			if(sugarService.sugar_getAPNType(getActivity())!=-1){
			try{
				// 2.2.post异步任务---供给post异步任务使用
				GuardServer gs = new GuardServerImpl();
				Map<String, String> map = new HashMap<String, String>();
				// The user id is the only parameter; onPostExecute's login check treats "-1" from
				// get_User_ID as logged out.
				map.put("webuser_id", Get_User_Id_Name.get_User_ID(getActivity()));
				String json = sugarService.sugar_HttpPost1(url, map);
				
				result = gs.json_bargain(json);
				zSugar.log(json);
				
			
			} catch (Exception e) {
				e.printStackTrace();
			}
			}
			return result;
		}

		@Override protected void onPostExecute(final Brick brick) {
			super.onPostExecute(brick);
			// The refresh indicators are ended first, so a pull that started this task stops
			// spinning on both success and failure.
			sy_scrollView.onPullUpRefreshComplete();
			sy_scrollView.onPullDownRefreshComplete();
			// Only a non-null Brick whose is_dingzuo() is true fills the page; otherwise the page
			// keeps its previous content, its old listeners stay in place and a failure toast is
			// shown.
			if (brick != null && brick.is_dingzuo()) {
				bargain_id = brick.getShuaka();
				// deal_id feeds LoadTask_one and the share path, while bargain_id feeds
				// SY_get_bargain; both keep their last values if a later load fails.
				deal_id = brick.getUser_bargain_id();
				
				//===============================按钮状态===============================================================
				// 已登录
				if(!Get_User_Id_Name.get_User_ID(getActivity()).equals("-1")){
					// 参加
					if(brick.getB_bbbb()){
						// A logged-in user for whom getB_bbbb() is true sees the two-button row
						// and the personal panel instead of the join button; every other case
						// shows only the join button.
						ll_wycj.setVisibility(View.GONE);
						ll_two_btn.setVisibility(View.VISIBLE);
						
						// 显示在我的竞价
						ll_no_login.setVisibility(View.VISIBLE);
						ll_kjbd.setVisibility(View.VISIBLE);
						
						String tx_url = sourceConfig.URLPicRoot+"/"+brick.getImage3()+ "?w=550&h=550&p=0";
						zSugar.loadImagePic_TouXiang(tx_url, iv_sy_userhead, R.drawable.my_header, R.drawable.my_header, 250, 248);
						tv_sy_username.setText(brick.getImage2());
						tv_sy_bkrs.setText("帮砍人数："+brick.getTd_summary()+"人");
						tv_sy_xj.setText(brick.getWeixin()+"元");
						tv_sy_yj.setText("原价:"+brick.getImage1()+"元");
						tv_sy_dj.setText("底价:"+brick.getWiFi()+"元");
						// Integer.valueOf throws NumberFormatException for a non-numeric
						// getTd_wq_id(), and the exception stops the rest of this method.
						progressBar.setProgress(Integer
								.valueOf(brick.getTd_wq_id()));
						
					}else{
						ll_wycj.setVisibility(View.VISIBLE);
						ll_two_btn.setVisibility(View.GONE);
						
						ll_no_login.setVisibility(View.GONE);
						ll_kjbd.setVisibility(View.GONE);
					}
				}else{
					// 未登录
					ll_wycj.setVisibility(View.VISIBLE);
					ll_two_btn.setVisibility(View.GONE);
					
					ll_no_login.setVisibility(View.GONE);
					ll_kjbd.setVisibility(View.GONE);
				}
					
					
					// The listener captures this load's brick, so the shop it opens is the one
					// from the latest successful load.
					fl_tiao_fdxq1.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if(sugarService.sugar_getAPNType(getActivity())!=-1){
								Intent intent = new Intent();
								intent.setClass(getActivity(), DianDetailActivity.class);
								intent.putExtra("fd_id", brick.getRestaurant_id());
								startActivity(intent);
								// 首页标签在代码中使用Activity转场动画.
								SugarConfig.animEntity anim=SugarConfig.getAnim(0);
								getActivity().overridePendingTransition(anim.getOne(), anim.getTwo());
							}else{
								zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
							}
						}
					});
					
					// Same network check and navigation as fl_tiao_fdxq1, attached to the second
					// shop entry.
					ll_tiao_fdxq2.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if(sugarService.sugar_getAPNType(getActivity())!=-1){
								Intent intent = new Intent();
								intent.setClass(getActivity(), DianDetailActivity.class);
								intent.putExtra("fd_id", brick.getRestaurant_id());
								startActivity(intent);
								// 首页标签在代码中使用Activity转场动画.
								SugarConfig.animEntity anim=SugarConfig.getAnim(0);
								getActivity().overridePendingTransition(anim.getOne(), anim.getTwo());
							}else{
								zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
							}
						}
					});
					//====================================================================================
					// 红包的图片Image
					String guide_url = sourceConfig.URLPicRoot
							+ "/"
							+ brick.getImg_path()
							+ "?w="
							+ 550 + "&h=" + 550 + "&p=0";
					zSugar.loadImage(guide_url, iv_sy_new_pic, R.drawable.n_logo, R.drawable.n_logo, 550, 550);
					
					tv_sy_new_xcby.setText(brick.getPhone()); // 小程序标语
					tv_sy_new_fd_name.setText(brick.getImg_desc()); // 商家名
					tv_sy_new_fd_xzq.setText(brick.getImage5()+"|"+brick.getImage4()); // 所在行业及商圈
					
					// 商家评分界面
					tv_sy_fen_zs.setText(brick.getB_timeA());
					tv_sy_fen_sy.setText(brick.getB_bfname());
					tv_sy_syqx.setText("使用期限：" + brick.getB_timeB()+"-"+brick.getMap_tips());
					
					// 甄选优惠信息界面
					tv_yh_xj.setText(brick.getWiFi()+"元");
					tv_yh_yj.setText("价值:"+brick.getImage1()+"元");
					listec = brick.getB_a();
					// The offer adapter gets the new list here without a notify; lv_yh redraws
					// from it on the next notifyDataSetChanged, for example one from sx.
					adapter.setYh_list(listec);
					
					tv_three_fdname.setText(brick.getImg_desc()); // 商家名
					tv_three_fdadd.setText(brick.getAddress());
					tv_three_fdphone.setText(brick.getDg_b_id());
					tv_three_fdbz.setText(brick.getRoom_name()); // 商家备注
					
					//===========================砍价榜 活动榜===========================================
					if(brick.getB_c().size()==0){
						// An empty getB_c() replaces the ranking list with the empty-state view;
						// otherwise the adapter is given the new list.
						ll_zwsj.setVisibility(View.VISIBLE);
						lv_kj.setVisibility(View.GONE);
					}else{
						ll_zwsj.setVisibility(View.GONE);
						lv_kj.setVisibility(View.VISIBLE);
						listkj = brick.getB_c();
						kj_adapter.setBricks(listkj);
					}
					
					// Tab handler for the bargain ranking: it marks view0 as the active underline
					// and view1 as inactive, checks getB_c() again for the empty state, and
					// reattaches kj_adapter so lv_kj rebuilds its rows.
					tv_kjb.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							lv_kj.setVisibility(View.VISIBLE);
							lv_hd.setVisibility(View.GONE);
							view0.setBackgroundColor(getResources().getColor(R.color.top_yellow));
							view1.setBackgroundColor(getResources().getColor(R.color.gray_light));
							if(brick.getB_c().size()==0){
								ll_zwsj.setVisibility(View.VISIBLE);
								lv_kj.setVisibility(View.GONE);
							}else{
								ll_zwsj.setVisibility(View.GONE);
								lv_kj.setVisibility(View.VISIBLE);
								listkj=new ArrayList<Brick>();
								listkj = brick.getB_c();
								lv_kj.setAdapter(kj_adapter);
								kj_adapter.notifyDataSetChanged();
							}
						}
					});
					// Clicking the first tab at once selects the bargain ranking on every load;
					// this happens before the activity tab's listener is set.
					tv_kjb.performClick(); // 模拟点击第一个按钮
					tv_hdb.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The empty-state view is hidden in every case here, so an empty
							// getB_b() shows lv_hd with only its header.
							ll_zwsj.setVisibility(View.GONE);
							lv_kj.setVisibility(View.GONE);
							lv_hd.setVisibility(View.VISIBLE);
							view0.setBackgroundColor(getResources().getColor(R.color.gray_light));
							view1.setBackgroundColor(getResources().getColor(R.color.top_yellow));
							
							listhd=new ArrayList<Brick>();
							listhd = brick.getB_b();
							hd_adapter.setList_hd(listhd);
							lv_hd.setAdapter(hd_adapter);
							hd_adapter.notifyDataSetChanged();
						}
					});
					//===========================关于我们===========================================
					webView.loadUrl(brick.getRestaurant_url()); // 商家介绍界面
					
					/** btn 分享朋友 data:分享的信息 */
						btn_fxpy.setText("分享朋友");
						// The share button is restored on every successful load; anniubianhui
						// later overwrites it again if the activity has ended.
						btn_fxpy.setBackground(getResources().getDrawable(R.mipmap.btn_fxpy));
						url_fx = sourceConfig.URLPicRoot
								+ "/"
								+ brick.getShare_url();
						btn_fxpy.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// A share click builds a mini program message whose path carries
								// the current user id and deal_id; user 42 with deal 7 gives
								// "pages/index/index_share?user_id=42&bargain_id=7".
								if(sugarService.sugar_getAPNType(getActivity())!=-1){
									WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
									miniProgramObj.webpageUrl="http://www.qq.com"; // 兼容低版本的网页链接
									miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
									miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID"; // 小程序原始ID
									miniProgramObj.path = "pages/index/index_share?user_id="+Get_User_Id_Name.get_User_ID(getActivity())+"&bargain_id="+deal_id; // 小程序页面路径
									
									final WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
									// url_fx and wxApi are copied into final locals when the click
									// happens, so the worker thread uses the values present at
									// that moment.
									final String thumbUrl = url_fx;
									final IWXAPI api = wxApi;
									msg.title = brick.getShare_title(); 
									msg.description = "小程序消息Desc";
									
									
									// 为msg设置图片
									Thread thumbThread = new Thread(new Runnable() {
										@Override
										public void run() {
											// The thumbnail download must not run on the UI
											// thread, so this thread fetches it and then sends the
											// request itself. If getImageFromURL returns null, the
											// message is still sent, with no thumbData.
											try {
												msg.thumbData = getImageFromURL(thumbUrl);
												
											} catch (Exception e) {
												e.printStackTrace();
											}
											SendMessageToWX.Req req = new SendMessageToWX.Req();
											req.transaction = "webpage"; // 小程序
											req.message = msg; req.scene = 0; //发送目标场景， 可以选择发送到会话
											api.sendReq(req);
										}

									});
									
									thumbThread.start();
									
								}else{
									zSugar.toast(getActivity(), getActivity().getResources().getString(R.string.z_internet_error));
								}
							}
						});
					//============== 1,更新点的时间 ===================================================================
					// 活动的开始时间 
					String shijian1 = brick.getB_gx_version();
					// Both values are parsed as whole numbers, and the split below treats their
					// difference as seconds; a non-numeric string makes parseLong throw
					// NumberFormatException.
					String shijian2 = brick.getTd_next_fd_add();
					long time1 = Long.parseLong(shijian1);
					long time2 = Long.parseLong(shijian2);
					long test = time1-time2;
					
						
						// A difference of zero or less means no time is left: the buttons switch
						// to the ended state and the timer is set to zero and stopped.
						if(test<=0){
					// 2.1底部按钮变为活动已结束
							anniubianhui();
							// 2.2倒计时设置为0天00:00:00
							timerView.setTime(0, 0, 0, 0);
							timerView.stop();
						}else{
							Date result = new Date(); 
			    				result.setTime(test);
			    				// Worked split: test = 90061 gives 1 day (86400), then 1 hour
			    				// (3600), then 1 minute (60), then 1 second, so timerView starts
			    				// from 1 day 01:01:01.
			    				long days = test/(60 * 60 * 24);//实例化天数
			    				long hours = (test-days*(60 * 60 * 24))/(60 * 60);//实例化小时数
			    				long minutes = (test-days*(60 * 60 * 24)-hours*(60 * 60))/60;//实例化分钟数
			    				long seconds = test-days*(60 * 60 * 24)-hours*(60 * 60)-minutes*60;//实例化秒数
			    				
			    				timerView.setTime((int)days, (int)hours, (int)minutes, (int)seconds);
			    				timerView.start();
			    				
			    				
			    				// For the pay button, "wait_pay" binds it to LoadTask_one and
			    				// "already_payment" changes only its text and background. Any
			    				// other status leaves the button exactly as it was.
			    				if(brick.getSy_status().equals("wait_pay")){
									btn_ljzf.setText("立即支付");
									btn_ljzf.setBackground(getResources().getDrawable(R.mipmap.btn_ljzf));
									btn_ljzf.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											if(sugarService.sugar_getAPNType(getActivity())!=-1){
												new LoadTask_one().execute();
											}else{
												zSugar.toast(getActivity(), getActivity().getResources().getString(R.string.z_internet_error));
											}
										}
									});
								}else if(brick.getSy_status().equals("already_payment")){
									btn_ljzf.setText("已支付");
									btn_ljzf.setBackground(getResources().getDrawable(R.mipmap.btn_ykd));
								}
			    				
			    				
			    				// The join button is rebound on every load that has time left. Its
			    				// click first requires login through pblogin, then applies the
			    				// same 1000 ms throttle as pull-to-refresh through the shared
			    				// temp_time.
			    				ll_wycj.setText("我要参加");
								ll_wycj.setBackground(getResources().getDrawable(R.mipmap.btn_kyd));	
								ll_wycj.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										if(sugarService.sugar_getAPNType(getActivity())!=-1){
											// 先登录
											Get_User_Id_Name.pblogin(getActivity(), new Get_User_Id_Name.Login_hd() {
												@Override
												public void runjx(String userid){
													long time=System.currentTimeMillis();
													if(time-temp_time>1000L){
												new SY_get_bargain().execute();
											temp_time=time;
											}else{
												zSugar.toast(getActivity(), "正在报名中，请稍后~");
											}
										}
									});
								}else{
									zSugar.toast(getActivity(), getActivity().getResources().getString(R.string.z_internet_error));
								}
							}
						});
							
						} 
			} else {
				zSugar.toast(getActivity(), "获取数据失败，请稍后重试");
			}
		}
	}
	
	// 2. 活动榜 参与砍价---网络请求POST异步任务======================================
	public class SY_get_bargain extends AsyncTask<String, Void, Brick> {
		/**
		 * Posts the user id and bargain_id, which is empty unless a page load has succeeded; it
		 * returns null when offline or on any exception.
		 */
		@Override protected Brick doInBackground(String... params) {
			
			String url = sourceConfig.URLAll_User_test+sourceConfig.get_bargain;
			Brick result = null;
			if(sugarService.sugar_getAPNType(getActivity())!=-1){
				try{
					// 2.2.post异步任务---供给post异步任务使用
					GuardServer gs = new GuardServerImpl();
					Map<String, String> map = new HashMap<String, String>();
					map.put("webuser_id", Get_User_Id_Name.get_User_ID(getActivity()));
					map.put("bargain_id", bargain_id); // 活动参加的ID
					String json = sugarService.sugar_HttpPost1(url, map);
					// gs.json_get_bargain turns the reply into a Brick whose is_dingzuo() and
					// getImg_path() drive onPostExecute.
					result = gs.json_get_bargain(json);
					zSugar.log(json);
					
				
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return result;
		}

		@Override protected void onPostExecute(Brick brick) {
			super.onPostExecute(brick);
			// 2.成功 刷新页面
			if (brick == null) {
				zSugar.toast(getActivity(), "获取数据失败，请稍后重试");
				return;
			}
			// A successful join reloads the whole page so the button row and personal panel
			// update; the getImg_path() text is shown as a toast whether or not is_dingzuo() is
			// true.
			if (brick.is_dingzuo()) {
				new SY_LoadTask_Page().execute();
				
			} 
			zSugar.toast(getActivity(), brick.getImg_path());
		}
	}
	//================================================
	private String deal_id = "";
	/** 2. 立即支付 根据deal_id做查询,返回金额信息  type值为 bargain报名活动 */
	private class LoadTask_one extends AsyncTask<String, Void, PayEntity> {
		/**
		 * Fetches the payment details for deal_id. This task does not check connectivity itself;
		 * the pay button's click handler checks before starting it.
		 */
		@Override protected PayEntity doInBackground(String... params) {
			String payUrlOne = "/pay/deal/";
			// Created up front so onPostExecute always receives an entity; if the post or the
			// parse throws, this fresh one is returned unchanged.
			PayEntity payEntity = new PayEntity();
			String url = sourceConfig.URLAll_User_test
					+ payUrlOne;
			try {

				GuardServer gs = new GuardServerImpl();
				Map<String, String> map = new HashMap<String, String>();
				// The request carries a JWT from GuardServer, the type "bargain" and the deal_id
				// stored by the last successful page load.
				map.put("jwtstr", gs.getJwt(getActivity()));// jwt的值
				map.put("type", "bargain"); // bargain报名活动
				map.put("deal_id", deal_id);

				String json = sugarService.sugar_HttpPost1(url, map);
				payEntity = json_one(json);
				zSugar.log(json);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return payEntity;
		}

		@Override protected void onPostExecute(PayEntity payEntity) {
			super.onPostExecute(payEntity);
			// Only a "success" message opens the payment screen, passing subject, id and total fee
			// under the keys fd_name, zhifu1 and total_fee; any other message shows an error
			// toast.
			if (payEntity.getMessage().equals("success")) {
				// 跳转到支付宝 微信
				Intent intent = new Intent();
				intent.setClass(getActivity(), ZhiFuStart_Activity_shouye.class);
				Bundle mBundle = new Bundle();
				mBundle.putString("fd_name", payEntity.getSubject());
				mBundle.putString("zhifu1", payEntity.getId());
				mBundle.putString("total_fee", payEntity.getTotal_fee());
				intent.putExtras(mBundle);
				startActivity(intent);
				SugarConfig.animEntity anim=SugarConfig.getAnim(0);
				getActivity().overridePendingTransition(anim.getOne(), anim.getTwo());
			} else {
				zSugar.toast(getActivity(), "支付过程中出现错误，请重试。");
			}
		}
	}
}
