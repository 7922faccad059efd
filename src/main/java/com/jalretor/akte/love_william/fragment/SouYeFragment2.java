/*
 * Builds a home-screen fragment whose content comes from one background POST load.
 * SY_LoadTask_Page fetches a Brick, and onPostExecute passes its flag to the lottery view,
 * rebuilds the recommendation list and, when the Brick's child list is non-empty, rebuilds the
 * rotating banner. Pull-down refresh runs the same task again, at most once per second. Each
 * navigation target checks the network type first and shows a toast when it is -1. The share icon
 * opens a popup whose item taps are handled by itemsOnClick.
 */
package com.jalretor.akte.love_william.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.home.HomeFragmentActivity2;
import com.jalretor.akte.gaiban_new.MSDT_Activity_new;
import com.jalretor.akte.love_william.activity.SearchActivity;
import com.jalretor.akte.love_william.activity.TeSeActivity;
import com.jalretor.akte.love_william.activity.huoqiu.XiaoHuoQiu;
import com.jalretor.akte.love_william.view.pullrefreshview.PullToRefreshBase;
import com.jalretor.akte.love_william.view.pullrefreshview.PullToRefreshBase.OnRefreshListener;
import com.jalretor.akte.love_william.view.pullrefreshview.PullToRefreshScrollView;
import com.jalretor.akte.rotate.CycleViewPager;
import com.jalretor.akte.rotate.MoTo;
import com.jalretor.akte.love_william.activity.KaiTuanQingke.KaiTuanQingKeActivity2;
import com.jalretor.akte.sj.sj_201706012118.ChouJiang;
import com.jalretor.akte.user.Get_User_Id_Name;
import com.jalretor.akte.view.SelectPicPopupWindow;
import com.jalretor.akte.waimai.kongzhi_xianshi;
import com.selvovel.grapefruit.ThunderfuryBlessedBladeOfTheWindseeker.QinWuYan;
import com.selvovel.grapefruit.User_Heart;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.SugarConfig.animEntity;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SouYeFragment2 extends Fragment {
	/**
	 * Inflated root view. onPostExecute passes it to cainixihuan, so it must be assigned before
	 * any load finishes; onCreateView assigns it before it starts the first task.
	 */
	View view;

	/**
	 * One helper shared by the network checks, the screen-size query and the POST inside the load
	 * task.
	 */
	ZhangZhen_ sugarServer=new ZhangZhen_Impl();
	/**
	 * Time in milliseconds of the last pull-down that started a load. Starting at 0 lets the first
	 * pull always pass the 1000 ms check.
	 */
	private long temp_time = 0;
	// 分享控制按钮
	private ImageView iv_sy_fx;
	/**
	 * Replaced with a new popup on every tap of the share icon. itemsOnClick dismisses it, which
	 * works because the popup is shown only after this field is assigned.
	 */
	public SelectPicPopupWindow menuWindow;
	private MoTo adBannerBuilder;
	private CycleViewPager cycleViewPager;
	private Button btn_kt, btn_ts,btn_sy_waimai;
	private LinearLayout ll_hg, ll_sk, ll_cc, ll_tgd, ll_js, ll_sl, ll_yy,
			ll_shuak, ll_luanhuantu,ll_sy_waimai;
	
	private LinearLayout ll_chouajiang;
	/**
	 * Built once per view creation from ll_chouajiang. Each completed load calls its run method
	 * with that load's flag.
	 */
	ChouJiang lottery ;
	private PullToRefreshScrollView sy_scrollView;
	
	//刷新的控制
	private XiaoHuoQiu xiaoHuoQiu;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragnebt_home_er, container, false);
		init(view);
		// Must come after init, because init is where ll_chouajiang is looked up; constructed
		// earlier, ChouJiang would receive null.
		lottery = new ChouJiang(getActivity(), ll_chouajiang);
		// Also depends on init: every listener except the search one is attached to a field that
		// init assigned.
		onClick(view);
		// Starts the first load without waiting for it. onPostExecute is posted to the main
		// thread, so it only runs after onCreateView has returned.
		new SY_LoadTask_Page().execute();
		return view;
	}
	/**
	 * Called only from onPostExecute, with the boolean read from the loaded Brick.
	 */
	private void choujiang_run(boolean b){
		lottery.run(b);
    }
	private void init(View view) {

		// 自定义分享
		iv_sy_fx = (ImageView) view.findViewById(R.id.iv_sy_fx);
		iv_sy_fx.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				// The popup is anchored to R.id.main looked up in the host activity, so the
				// activity's layout has to contain that id.
				menuWindow = new SelectPicPopupWindow(getActivity(),
						itemsOnClick);
				menuWindow.showAtLocation(
						getActivity().findViewById(R.id.main), Gravity.BOTTOM
								| Gravity.CENTER, 0, 0);
			}
		});

		sy_scrollView = (PullToRefreshScrollView) view
				.findViewById(R.id.ES_sy_scrollView);
		View child_sy_scrollView = View.inflate(getActivity(),
				R.layout.sy_scrollview_item, null);
		sy_scrollView.getRefreshableView().addView(child_sy_scrollView);
		// Only pull-down is enabled, so onPullUpToRefresh below never needs a body.
		sy_scrollView.setPullLoadEnabled(false);
		sy_scrollView.setPullRefreshEnabled(true);
		
		sy_scrollView.setSx_hd(new PullToRefreshScrollView.SX_HD() {
			@Override
			public void onScrollEdge() {
				 // xiaoHuoQiu is assigned only in cainixihuan, which runs from onPostExecute, so it
				 // is null until one load has finished.
				 if (xiaoHuoQiu != null) xiaoHuoQiu.sx();
			}
		});
		
		sy_scrollView
				.setOnRefreshListener(new OnRefreshListener<ScrollView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// With no network both indicators are closed at once; otherwise the
						// pull-down spinner would stay open because no task runs to close it.
						if(sugarServer.sugar_getAPNType(getActivity())==-1){
							zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
							sy_scrollView.onPullUpRefreshComplete();
							sy_scrollView.onPullDownRefreshComplete();
						}else{
							long currentTime = System.currentTimeMillis();
							// Throttle example: a pull at 5000 ms after one accepted at 4500 ms
							// gives 500, which is not over 1000. No task starts and temp_time
							// stays 4500.
							if (currentTime - temp_time > 1000) {
								new SY_LoadTask_Page().execute();
								// Calls run_zz on the current instance right away. When the task
								// finishes, cainixihuan replaces that instance with a new one and
								// calls run_zz again.
								if (xiaoHuoQiu != null) xiaoHuoQiu.run_zz();
								temp_time = currentTime;
							}
						}
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						
					}

				});
		
		//外卖助手
		ll_sy_waimai = (LinearLayout) view.findViewById(R.id.ll_sy_waimai);
		btn_sy_waimai=(Button) view.findViewById(R.id.btn_sy_waimai);
		// Visibility is decided once, from the static flag at view creation; later changes to the
		// flag show only after the view is rebuilt.
		if(kongzhi_xianshi.flag_waimai){
			ll_sy_waimai.setVisibility(View.VISIBLE);
		}else{
			ll_sy_waimai.setVisibility(View.GONE);
		}
		btn_sy_waimai.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(sugarServer.sugar_getAPNType(getActivity())!=-1){
					// Goes through the static HomeFragmentActivity2.instance, so that field must
					// already be set.
					HomeFragmentActivity2.instance.dianjilanmu(3);
				}else{
					zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
				}
			}
		});
		
		
		// 轮换图
		ll_luanhuantu = (LinearLayout) view.findViewById(R.id.ll_luanhuantu);
		// The first element is used as the banner width.
		int[] wh=sugarServer.sugar_get_width_height_zz1(getActivity());
		// Height is width × 20 / 72 in integer arithmetic. A width of 1080 gives 300, and 720
		// gives 200.
		int high = wh[0] * 20 / 72;
		LayoutParams lp = new LayoutParams(wh[0], high);
		ll_luanhuantu.setLayoutParams(lp);

		btn_kt = (Button) view.findViewById(R.id.btn_kt);
		btn_ts = (Button) view.findViewById(R.id.btn_ts);

		ll_hg = (LinearLayout) view.findViewById(R.id.ll_hg);
		ll_sk = (LinearLayout) view.findViewById(R.id.ll_sk);
		ll_cc = (LinearLayout) view.findViewById(R.id.ll_cc);
		ll_tgd = (LinearLayout) view.findViewById(R.id.ll_tgd);
		ll_js = (LinearLayout) view.findViewById(R.id.ll_js);
		ll_sl = (LinearLayout) view.findViewById(R.id.ll_sl);
		ll_yy = (LinearLayout) view.findViewById(R.id.ll_yy);
		ll_shuak = (LinearLayout) view.findViewById(R.id.ll_shuak);

		ll_chouajiang = (LinearLayout) view.findViewById(R.id.ll_chouajiang);
  
	}

	// 初始化轮换图的图片
	private void initBanner(List<Brick> arg0) {
		String[] imageUrls;
		String[] imageUrlstz;
		// Null and empty lists are handled the same way: one-element arrays holding an empty
		// string.
		if (null == arg0) {
			imageUrls = new String[1];
			imageUrlstz = new String[1];
			imageUrls[0] = "";
			imageUrlstz[0] = "";
		} else if (arg0.size() == 0) {
			imageUrls = new String[1];
			imageUrlstz = new String[1];
			imageUrls[0] = "";
			imageUrlstz[0] = "";
		} else {
			// Arrays get one extra leading slot holding the fixed marker "9527". With 3 bricks
			// both arrays have length 4, and index i is built from brick i-1.
			imageUrls = new String[arg0.size() + 1];
			imageUrlstz = new String[arg0.size() + 1];
			imageUrls[0] = "9527";
			imageUrlstz[0] = "9527";
			for (int i = 1; i < arg0.size() + 1; i++) {
				// Image address is the picture root, a slash, the brick's image1 and a fixed query
				// string; the second array takes image2 unchanged.
				imageUrls[i] = sourceConfig.URLPicRoot + "/"
						+ arg0.get(i - 1).getImage1()+"?w=540&h=225&p=0&q=85";
				imageUrlstz[i] = arg0.get(i - 1).getImage2();
			}
		}
		// A new MoTo is built on every load that has data. The pager fragment is found through the
		// activity's fragment manager, not a child one.
		adBannerBuilder = new MoTo(getActivity(), imageUrls,
				ll_luanhuantu, imageUrlstz);
		cycleViewPager = (CycleViewPager) getActivity().getFragmentManager()
				.findFragmentById(R.id.fragment_cycle_viewpager_content);
		adBannerBuilder.hello(cycleViewPager);

	}

	// 看你喜欢
	private void cainixihuan(View view) {
		// Each call creates a new XiaoHuoQiu and replaces the field that the scroll-edge, refresh
		// and click listeners read.
		LinearLayout ll_sy_goodlike = (LinearLayout) view
				.findViewById(R.id.yuyan);
		xiaoHuoQiu = new XiaoHuoQiu(getActivity(), ll_sy_goodlike);
		// run_zz is called right after construction, so every completed load starts the
		// recommendation list afresh.
		xiaoHuoQiu.run_zz();
	}

	/**
	 * Wires the click listeners despite its name. Every target first checks the network, then
	 * calls xiaoHuoQiu.sx() once a load has set it, then starts an activity with animation 0.
	 */
	private void onClick(View view) {
		// Looked up here rather than in init; it is the only target not stored in a field.
		RelativeLayout rl_search = (RelativeLayout) view
				.findViewById(R.id.rl_search);
		rl_search.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(sugarServer.sugar_getAPNType(getActivity())!=-1){
					if (xiaoHuoQiu != null) xiaoHuoQiu.sx();
					Intent intent = new Intent();
					intent.setClass(getActivity(), SearchActivity.class);
					startActivity(intent);
					animEntity anim = SugarConfig.getAnim(0);
					getActivity().overridePendingTransition(anim.getOne(), anim.getTwo());
				}else{
					zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
				}
			}
		});

		ll_hg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if(sugarServer.sugar_getAPNType(getActivity())!=-1){
					if (xiaoHuoQiu != null) xiaoHuoQiu.sx();
					Intent intent = new Intent();
					intent.setClass(getActivity(), MSDT_Activity_new.class);
					// The eight grid items open the same activity and differ only in the "flag"
					// extra, from "0" for ll_hg through "7" for ll_shuak.
					intent.putExtra("flag", "0");
					startActivity(intent);
					animEntity anim = SugarConfig.getAnim(0);
					getActivity().overridePendingTransition(anim.getOne(), anim.getTwo());
				}else{
					zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
				}
			}
		});

		ll_sk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if(sugarServer.sugar_getAPNType(getActivity())!=-1){
					if (xiaoHuoQiu != null) xiaoHuoQiu.sx();
					Intent intent = new Intent();
					intent.setClass(getActivity(), MSDT_Activity_new.class);
					intent.putExtra("flag", "1");
					startActivity(intent);
					animEntity anim = SugarConfig.getAnim(0);
					getActivity().overridePendingTransition(anim.getOne(), anim.getTwo());
				}else{
					zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
				}
			}
		});
		ll_cc.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if(sugarServer.sugar_getAPNType(getActivity())!=-1){
					if (xiaoHuoQiu != null) xiaoHuoQiu.sx();
					Intent intent = new Intent();
					intent.setClass(getActivity(), MSDT_Activity_new.class);
					intent.putExtra("flag", "2");
					startActivity(intent);
					animEntity anim = SugarConfig.getAnim(0);
					getActivity().overridePendingTransition(anim.getOne(), anim.getTwo());
				}else{
					zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
				}
			}
		});
		ll_tgd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if(sugarServer.sugar_getAPNType(getActivity())!=-1){
					if (xiaoHuoQiu != null) xiaoHuoQiu.sx();
					Intent intent = new Intent();
					intent.setClass(getActivity(), MSDT_Activity_new.class);
					intent.putExtra("flag", "3");
					startActivity(intent);
					animEntity anim = SugarConfig.getAnim(0);
					getActivity().overridePendingTransition(anim.getOne(), anim.getTwo());
				}else{
					zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
				}
			}
		});
		ll_js.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if(sugarServer.sugar_getAPNType(getActivity())!=-1){
					if (xiaoHuoQiu != null) xiaoHuoQiu.sx();
					Intent intent = new Intent();
					intent.setClass(getActivity(), MSDT_Activity_new.class);
					intent.putExtra("flag", "4");
					startActivity(intent);
					animEntity anim = SugarConfig.getAnim(0);
					getActivity().overridePendingTransition(anim.getOne(), anim.getTwo());
				}else{
					zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
				}
			}
		});
		ll_sl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if(sugarServer.sugar_getAPNType(getActivity())!=-1){
					if (xiaoHuoQiu != null) xiaoHuoQiu.sx();
					Intent intent = new Intent();
					intent.setClass(getActivity(), MSDT_Activity_new.class);
					intent.putExtra("flag", "5");
					startActivity(intent);
					animEntity anim = SugarConfig.getAnim(0);
					getActivity().overridePendingTransition(anim.getOne(), anim.getTwo());
				}else{
					zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
				}
			}
		});
		ll_yy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if(sugarServer.sugar_getAPNType(getActivity())!=-1){
					if (xiaoHuoQiu != null) xiaoHuoQiu.sx();
					Intent intent = new Intent();
					intent.setClass(getActivity(), MSDT_Activity_new.class);
					intent.putExtra("flag", "6");
					startActivity(intent);
					animEntity anim = SugarConfig.getAnim(0);
					getActivity().overridePendingTransition(anim.getOne(), anim.getTwo());
				}else{
					zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
				}
			}
		});
		ll_shuak.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if(sugarServer.sugar_getAPNType(getActivity())!=-1){
					if (xiaoHuoQiu != null) xiaoHuoQiu.sx();
					Intent intent = new Intent();
					intent.setClass(getActivity(), MSDT_Activity_new.class);
					intent.putExtra("flag", "7");
					startActivity(intent);
					animEntity anim = SugarConfig.getAnim(0);
					getActivity().overridePendingTransition(anim.getOne(), anim.getTwo());
				}else{
					zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
				}
			}
		});

		btn_kt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The condition is reversed compared with the other listeners, but the behaviour
				// is the same: toast when offline, otherwise navigate.
				if(sugarServer.sugar_getAPNType(getActivity())==-1){
					zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
				}else{
					if (xiaoHuoQiu != null) xiaoHuoQiu.sx();
					Intent intent = new Intent();
					intent.setClass(getActivity(),
							KaiTuanQingKeActivity2.class);
					startActivity(intent);
					animEntity anim = SugarConfig.getAnim(0);
					getActivity().overridePendingTransition(anim.getOne(), anim.getTwo());
				}
			}
		});

		btn_ts.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(sugarServer.sugar_getAPNType(getActivity())!=-1){
					if (xiaoHuoQiu != null) xiaoHuoQiu.sx();
					Intent intent = new Intent();
					intent.setClass(getActivity(), TeSeActivity.class);
					startActivity(intent);
					animEntity anim = SugarConfig.getAnim(0);
					getActivity().overridePendingTransition(anim.getOne(), anim.getTwo());
				}else{
					zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
				}
			}
		});
	}

	// 为弹出窗口实现监听类
	public OnClickListener itemsOnClick = new OnClickListener() {
		// The popup is dismissed first for any tapped id. The two cases build identical share
		// data, a URL of fx_url plus the user id plus "/", and differ only in the argument 0 or 1
		// passed to wuGong; any other id does nothing more.
		public void onClick(View v) {
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.fx_ll_01:
				User_Heart uh = new User_Heart();
				uh.setHeart_actionUrl(sourceConfig.fx_url
						+ Get_User_Id_Name.get_User_ID(getActivity()) + "/");
				uh.setHeart_title(sourceConfig.fx_title);
				uh.setHeart_content(sourceConfig.fx_zhaiyao);
				Bitmap bmp = BitmapFactory.decodeResource(getActivity()
						.getResources(), R.drawable.fx);
				uh.setHeart_setThumbImage(bmp);
				QinWuYan share = new QinWuYan(getActivity(),
						uh);
				share.wuGong(0);
				break;
			case R.id.fx_ll_02:
				User_Heart uh1 = new User_Heart();
				uh1.setHeart_actionUrl(sourceConfig.fx_url
						+ Get_User_Id_Name.get_User_ID(getActivity()) + "/");
				uh1.setHeart_title(sourceConfig.fx_title);
				uh1.setHeart_content(sourceConfig.fx_zhaiyao);
				Bitmap bmp1 = BitmapFactory.decodeResource(getActivity()
						.getResources(), R.drawable.fx);
				uh1.setHeart_setThumbImage(bmp1);
				QinWuYan share1 = new QinWuYan(getActivity(),
						uh1);
				share1.wuGong(1);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * A non-static inner task, so it reads the fragment's sugarServer, view and sy_scrollView. The
	 * work runs off the main thread, and onPostExecute runs back on it.
	 */
	public class SY_LoadTask_Page extends AsyncTask<String, Void, Brick> {

		@Override
		protected Brick doInBackground(String... arg0) {
		    // Endpoint is the user base URL followed by the home-page path from config.
		    String url = sourceConfig.URLAll_User + sourceConfig.syejiekou;
		    Brick s=null;
		   // Online: a POST whose only parameter is the JWT under "jwtstr". Any exception is
		   // printed and leaves s null, which the fallback below handles.
		   if(sugarServer.sugar_getAPNType(getActivity())!=-1){
			   try {
					   GuardServer g = new GuardServerImpl();
					   Map<String, String> params = new HashMap<String, String>();
					   params.put("jwtstr", g.getJwt(getActivity()));
					   String strString=sugarServer.sugar_HttpPost1(url, params);
					   // The raw response is parsed before it is logged, so the log line is
					   // skipped when the parse throws.
					   s =g.json_SHOUYE(strString);
					   zSugar.log(strString);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			// Offline gives the same empty Brick as the fallback below: an empty child list and a
			// false flag.
			s=new Brick();
			List<Brick> aList=new ArrayList<>();
			s.setB_b(aList);
			s.setB_bbbb(false);
		}
			// 请求失败时返回空结果，避免 onPostExecute 中出现空指针
			if (s == null) {
				s = new Brick();
				s.setB_b(new ArrayList<Brick>());
				s.setB_bbbb(false);
			}
			return s;
		}

		@Override
		protected void onPostExecute(Brick result_brick) {
			super.onPostExecute(result_brick);
			// Order per result: the lottery flag first, then the recommendations are rebuilt, then
			// the banner or a toast.
			choujiang_run(result_brick.getB_bbbb());
			cainixihuan(view);
			// The refresh indicators are closed here for every result.
			if (result_brick.getB_b().size() != 0) {
				// The banner is rebuilt only for a non-empty list. On an empty one initBanner is
				// not called, so whatever banner is already shown stays, and a fixed failure
				// message is shown instead.
				initBanner(result_brick.getB_b());
			} else {
				zSugar.toast(getActivity(), "刷新失败，请重新加载");
			}
			// Both indicators are closed even though only pull-down is enabled.
			sy_scrollView.onPullUpRefreshComplete();
			sy_scrollView.onPullDownRefreshComplete();
		}
	}
}
