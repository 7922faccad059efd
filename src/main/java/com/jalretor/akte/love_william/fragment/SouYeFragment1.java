/*
 * Builds a home-screen fragment and fills it from a single background request. onActivityCreated
 * binds the views and click handlers in init(), starts the SY_LoadTask_Page request, builds
 * xiaoHuoQiu over the yuyan container, and asks for storage and phone permissions. When the
 * request returns, onPostExecute fills the carousel, up to four group entries, up to two offer
 * entries and a daily block. Those fill methods store item ids and picture URLs in fields. The
 * click handlers read the ids to build intents, and the scroll listener's sx11() reads the URLs to
 * reload the images. Every click handler checks the network first and calls xiaoHuoQiu.sx() before
 * it navigates.
 */
package com.jalretor.akte.love_william.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.home.HomeFragmentActivity2;
import com.jalretor.akte.love_william.activity.FaXianDetailActivity;
import com.jalretor.akte.love_william.activity.FaXian_All_Detail_Activity;
import com.jalretor.akte.love_william.activity.KaiTuanQingke.KaiTQK_detailActivity;
import com.jalretor.akte.love_william.activity.KaiTuanQingke.KaiTuanQingKeActivity2;
import com.jalretor.akte.love_william.activity.SearchActivity;
import com.jalretor.akte.love_william.activity.huoqiu.XiaoHuoQiu;
import com.jalretor.akte.love_william.view.RushBuyCountDownTimerView;
import com.jalretor.akte.rotate.CycleViewPager;
import com.jalretor.akte.rotate.MoTo;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SouYeFragment1 extends Fragment{
	
	/**
	 * Found by id in lht1 and handed to moTo.hello(); it stays null until the page data has
	 * loaded.
	 */
	private CycleViewPager cycleViewPager;
	/**
	 * Picture URLs written by dianfenzhuanshuyouhui (a, b) and jinrifandian (c, d, e), then
	 * reloaded by sx11(); each one stays null until its section has data.
	 */
	private String picUrLa;
	private String picUrLb;
	private String picUrLc;
	private String picUrLd;
	private String picUrLe;
	private TextView tv_fs;
	private TextView tv_mudiao;
	private TextView tv_tsmxc;
	/**
	 * Id of the daily block, set in jinrifandian and sent as the "fd_id" extra by the ll_tsmxc
	 * click handler.
	 */
	private String ts_fd_id;
	private ImageView iv_xl1;
	private ImageView iv_xl2;

	private TextView dfzsyh_a1;
	private TextView dfzsyh_a2;
	private ImageView dfzsyh_a;
	private ImageView dfzsyh_b;
	private TextView dfzsyh_a3;
	private TextView dfzsyh_b1;
	private TextView dfzsyh_b2;
	private TextView dfzsyh_b3;
	private MoTo moTo;
	/**
	 * Ids of the first two offer entries, sent as "fd_id" to FaXian_All_Detail_Activity; a click
	 * before the data arrives sends a null extra.
	 */
	private String df_fd_id1;
	private String df_fd_id2;
	private LinearLayout dfzxyh_all;
	private RelativeLayout rl_dfzsyh_a3;
	private RelativeLayout rl_dfzsyh_b3;

	private ScrollView scrollView;
	private RushBuyCountDownTimerView timerView;

	private LinearLayout ll_jrfd;
	private ImageView jrfd_tup;
	private LinearLayout ll_dfzxyh2;
	private LinearLayout ll_dfzxyh1;
	private LinearLayout ll_luanhuantu;
	private LinearLayout ll_kt1;
	private LinearLayout ll_kt2;
	private LinearLayout ll_kt3;
	private LinearLayout ll_kt4;
	private TextView kt_tv_1;
	private TextView kt_tv_2;
	private TextView kt_tv_3;
	private TextView kt_tv_4;
	private TextView kt_tv_3_xj;
	private TextView kt_tv_4_xj;
	private TextView kt_tv_3_yj;
	private TextView kt_tv_4_yj;
	/**
	 * Ids of the four group entries, taken from getImage5() in yb_kaituan and sent as the
	 * "group_id" extra by the matching ll_kt click handler.
	 */
	private String kt_fd_id1;
	private String kt_fd_id2;
	private String kt_fd_id3;
	private String kt_fd_id4;
	private TextView tv_gaoyu;
	private TextView kt_xj1;
	private TextView kt_xj2;
	private TextView kt_yj1;
	private TextView kt_yj2;
	private XiaoHuoQiu xiaoHuoQiu;

	/**
	 * Used here for the screen size, the network check and the HTTP post in the load task.
	 */
	ZhangZhen_ zz_=new ZhangZhen_Impl();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the Fragment framework adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.fragnebt_home_yi, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// init() and cainixihuan() both call getView(), which returns the view from onCreateView,
		// so they cannot run earlier than this callback.
		init();
		
		yibushouyesuyeshuju();
		
		// Creates the xiaoHuoQiu that every click handler and the scroll listener call, so a
		// handler that fires before this line would hit a null field.
		cainixihuan();
		
		// Both permission requests use request code 1, so a result callback cannot tell them apart
		// by code alone.
		if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
				Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
		}
		if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 1);
		}
		
	}
	
	private void yibushouyesuyeshuju(){
		// onPostExecute is posted to the main thread, so it runs only after onActivityCreated
		// returns, and then the views from init() and xiaoHuoQiu from cainixihuan() already
		// exist.
		new SY_LoadTask_Page().execute();
	}
	private void cainixihuan( ){
		//顶层视图
				LinearLayout yuyan=(LinearLayout)getView().findViewById(R.id.yuyan);
				// Built over the yuyan container from the layout, and run_zz() is called straight
				// after construction.
				xiaoHuoQiu=new XiaoHuoQiu(getActivity(),yuyan);
				xiaoHuoQiu.run_zz();
	}
	private void init() {
		dfzxyh_all=(LinearLayout)getView().findViewById(R.id.dfzxyh_all);

		scrollView =(ScrollView)getView().findViewById(R.id.scrollView);
		scrollView.setOnTouchListener(new TouchListenerImpl());
		
		kt_xj1=(TextView)getView().findViewById(R.id.kt_xj1);
		kt_xj2=(TextView)getView().findViewById(R.id.kt_xj2);
		kt_yj1=(TextView)getView().findViewById(R.id.kt_yj1);
		kt_yj2=(TextView)getView().findViewById(R.id.kt_yj2);
		kt_tv_1=(TextView)getView().findViewById(R.id.kt_tv_1);
		kt_tv_2=(TextView)getView().findViewById(R.id.kt_tv_2);
		kt_tv_3=(TextView)getView().findViewById(R.id.kt_tv_3);
		kt_tv_4=(TextView)getView().findViewById(R.id.kt_tv_4);
		kt_tv_3_xj=(TextView)getView().findViewById(R.id.kt_tv_3_xj);
		kt_tv_4_xj=(TextView)getView().findViewById(R.id.kt_tv_4_xj);
		kt_tv_3_yj=(TextView)getView().findViewById(R.id.kt_tv_3_yj);
		kt_tv_4_yj=(TextView)getView().findViewById(R.id.kt_tv_4_yj);
		tv_gaoyu=(TextView)getView().findViewById(R.id.tv_gaoyu);
		
		tv_tsmxc=(TextView)getView().findViewById(R.id.tv_tsmxc);
		dfzsyh_a=(ImageView)getView().findViewById(R.id.dfzsyh_a);
		dfzsyh_b=(ImageView)getView().findViewById(R.id.dfzsyh_b);
		dfzsyh_a1=(TextView)getView().findViewById(R.id.dfzsyh_a1);
		dfzsyh_a2=(TextView)getView().findViewById(R.id.dfzsyh_a2);
		dfzsyh_a3=(TextView)getView().findViewById(R.id.dfzsyh_a3);
		dfzsyh_b1=(TextView)getView().findViewById(R.id.dfzsyh_b1);
		dfzsyh_b2=(TextView)getView().findViewById(R.id.dfzsyh_b2);
		dfzsyh_b3=(TextView)getView().findViewById(R.id.dfzsyh_b3);
		rl_dfzsyh_a3 =(RelativeLayout)getView().findViewById(R.id.rl_dfzsyh_a3);
		rl_dfzsyh_b3 =(RelativeLayout)getView().findViewById(R.id.rl_dfzsyh_b3);
		jrfd_tup=(ImageView)getView().findViewById(R.id.jrfd_tup);
		tv_fs=(TextView)getView().findViewById(R.id.tv_fs);
		tv_mudiao=(TextView)getView().findViewById(R.id.tv_mudiao);
		iv_xl1=(ImageView)getView().findViewById(R.id.iv_xl1);
		iv_xl2=(ImageView)getView().findViewById(R.id.iv_xl2);
		
		ll_luanhuantu = (LinearLayout) getView().findViewById(R.id.ll_luanhuantu);
		
		// wh[0] is used as the width, and the carousel height is set to 33/72 of it with integer
		// division: a width of 1080 gives 1080*33/72 = 495.
		int[]wh=zz_.sugar_get_width_height_zz1(getActivity());
		int h=(wh[0]*33)/72;
		// LinearLayout.LayoutParams is used, so ll_luanhuantu's parent must be a LinearLayout for
		// these params to take effect.
		LinearLayout.LayoutParams ll1=new LinearLayout.LayoutParams(wh[0],h);
		ll_luanhuantu.setLayoutParams(ll1);
		
		//开团抢课
		TextView click_ktqk=(TextView)getView().findViewById(R.id.tv_ktqk);
		// The handler pattern repeats below: when sugar_getAPNType returns -1, only a toast of
		// z_internet_error is shown; otherwise xiaoHuoQiu.sx() runs and navigation starts.
		click_ktqk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(zz_.sugar_getAPNType(getActivity())==-1){
					zSugar.toast(getActivity(),getResources().getString(R.string.z_internet_error));
				}else{
					xiaoHuoQiu.sx();
					Intent intent=new Intent();
					intent.setClass(getActivity(), KaiTuanQingKeActivity2.class);
					startActivity(intent);

					// overridePendingTransition must follow startActivity directly so the two
					// animation resources from getAnim(0) apply to this transition.
					SugarConfig.animEntity e=SugarConfig.getAnim(0);
					getActivity().overridePendingTransition(e.getOne(),e.getTwo());
				}
			}
		});
		//上面搜索
		RelativeLayout search=(RelativeLayout)getView().findViewById(R.id.rl_search);
		search.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				if(zz_.sugar_getAPNType(getActivity())==-1){
					zSugar.toast(getActivity(),getResources().getString(R.string.z_internet_error));
				}else {
					xiaoHuoQiu.sx();
					Intent intent=new Intent();
					intent.setClass(getActivity(), SearchActivity.class);
					startActivity(intent);
					SugarConfig.animEntity e=SugarConfig.getAnim(0);
					getActivity().overridePendingTransition(e.getOne(),e.getTwo());
				}
			}
		});
		
		LinearLayout ll_ktql=(LinearLayout)getView().findViewById(R.id.ll_ktql);
		// Opens the same KaiTuanQingKeActivity2 as the tv_ktqk text above, so either view leads to
		// the list.
		ll_ktql.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(zz_.sugar_getAPNType(getActivity())==-1){
					zSugar.toast(getActivity(),getResources().getString(R.string.z_internet_error));
				}else {
					xiaoHuoQiu.sx();
					Intent intent=new Intent();
					intent.setClass(getActivity(), KaiTuanQingKeActivity2.class);
					startActivity(intent);
					SugarConfig.animEntity e=SugarConfig.getAnim(0);
					getActivity().overridePendingTransition(e.getOne(),e.getTwo());
				}				 	
			}
		});

		ll_kt1=(LinearLayout)getView().findViewById(R.id.ll_kt1);
		// Each of the four ll_kt entries opens KaiTQK_detailActivity with its own kt_fd_id under
		// the key "group_id", while the offer and daily entries use "fd_id".
		ll_kt1.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				if(zz_.sugar_getAPNType(getActivity())==-1){
					zSugar.toast(getActivity(),getResources().getString(R.string.z_internet_error));
				}else{
					xiaoHuoQiu.sx();
					Intent intent3=new Intent();
					intent3.setClass(getActivity(),KaiTQK_detailActivity.class);
					intent3.putExtra("group_id", kt_fd_id1);
					zSugar.tiaoShi(getActivity(), kt_fd_id1);
					startActivity(intent3);
					SugarConfig.animEntity e=SugarConfig.getAnim(0);
					getActivity().overridePendingTransition(e.getOne(),e.getTwo());
				}	
			}
		});
		ll_kt2=(LinearLayout)getView().findViewById(R.id.ll_kt2);
		ll_kt2.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				if(zz_.sugar_getAPNType(getActivity())==-1){
					zSugar.toast(getActivity(),getResources().getString(R.string.z_internet_error));
				}else{
					xiaoHuoQiu.sx();
					Intent intent3=new Intent();
					intent3.setClass(getActivity(), KaiTQK_detailActivity.class);
					intent3.putExtra("group_id", kt_fd_id2);
					zSugar.tiaoShi(getActivity(), kt_fd_id2);
					startActivity(intent3);
					SugarConfig.animEntity e=SugarConfig.getAnim(0);
					getActivity().overridePendingTransition(e.getOne(),e.getTwo());
				}	
			}
		});
		ll_kt3=(LinearLayout)getView().findViewById(R.id.ll_kt3);
		ll_kt3.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				if(zz_.sugar_getAPNType(getActivity())==-1){
					zSugar.toast(getActivity(),getResources().getString(R.string.z_internet_error));
				}else{
					xiaoHuoQiu.sx();
					Intent intent3=new Intent();
					intent3.setClass(getActivity(), KaiTQK_detailActivity.class);
					intent3.putExtra("group_id", kt_fd_id3);
					zSugar.tiaoShi(getActivity(), kt_fd_id3);
					startActivity(intent3);
					SugarConfig.animEntity e=SugarConfig.getAnim(0);
					getActivity().overridePendingTransition(e.getOne(),e.getTwo());
				}				
			}
		});
		ll_kt4=(LinearLayout)getView().findViewById(R.id.ll_kt4);
		ll_kt4.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				if(zz_.sugar_getAPNType(getActivity())==-1){
					zSugar.toast(getActivity(),getResources().getString(R.string.z_internet_error));
				}else {
					xiaoHuoQiu.sx();
					Intent intent3=new Intent();
					intent3.setClass(getActivity(), KaiTQK_detailActivity.class);
					intent3.putExtra("group_id", kt_fd_id4);
					zSugar.tiaoShi(getActivity(), kt_fd_id4);
					startActivity(intent3);
					SugarConfig.animEntity e=SugarConfig.getAnim(0);
					getActivity().overridePendingTransition(e.getOne(),e.getTwo());
				}				 
			}
		});
		
		TextView ceshi=(TextView)getView().findViewById(R.id.ceshi);
		ceshi.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				if(zz_.sugar_getAPNType(getActivity())==-1){
					zSugar.toast(getActivity(),getResources().getString(R.string.z_internet_error));
				}else {
					xiaoHuoQiu.sx();
					// This switches the host's section through the static
					// HomeFragmentActivity2.instance instead of starting an activity.
					HomeFragmentActivity2.instance.dianjilanmu(3);
				}				
			}
		});
		
		ll_dfzxyh1 =(LinearLayout)getView().findViewById(R.id.ll_dfzxyh1);
		// Both offer entries start hidden; dianfenzhuanshuyouhui shows only those that have an
		// item at their index.
		ll_dfzxyh1.setVisibility(View.GONE);
		ll_dfzxyh1.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				if(zz_.sugar_getAPNType(getActivity())==-1){
					zSugar.toast(getActivity(),getResources().getString(R.string.z_internet_error));
				}else {
					xiaoHuoQiu.sx();
					Intent intent=new Intent();
					intent.setClass(getActivity(),FaXian_All_Detail_Activity.class);
					intent.putExtra("fd_id",df_fd_id1);
					zSugar.tiaoShi(getActivity(), df_fd_id1);
					startActivity(intent);
					SugarConfig.animEntity e=SugarConfig.getAnim(0);
					getActivity().overridePendingTransition(e.getOne(),e.getTwo());
				}			
			}
		});
		
		ll_dfzxyh2 =(LinearLayout)getView().findViewById(R.id.ll_dfzxyh2);
		ll_dfzxyh2.setVisibility(View.GONE);
		ll_dfzxyh2.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				if(zz_.sugar_getAPNType(getActivity())==-1){
					zSugar.toast(getActivity(),getResources().getString(R.string.z_internet_error));
				}else {
					xiaoHuoQiu.sx();
					Intent intent=new Intent();
					intent.setClass(getActivity(), FaXian_All_Detail_Activity.class);
					intent.putExtra("fd_id",df_fd_id2);
					zSugar.tiaoShi(getActivity(), df_fd_id2);
					startActivity(intent);
					SugarConfig.animEntity e=SugarConfig.getAnim(0);
					getActivity().overridePendingTransition(e.getOne(),e.getTwo());
				}			
			}
		});


		tv_tsmxc.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
             if(zz_.sugar_getAPNType(getActivity())==-1){
				zSugar.toast(getActivity(),getResources().getString(R.string.z_internet_error));
			   }else {
				xiaoHuoQiu.sx();
				// Same path as the ceshi handler, but it selects section 2 instead of 3.
				HomeFragmentActivity2.instance.dianjilanmu(2);
			}							
			}
		});
		LinearLayout ll_tsmxc=(LinearLayout)getView().findViewById(R.id.ll_tsmxc);
		ll_tsmxc.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				if(zz_.sugar_getAPNType(getActivity())==-1){	
					zSugar.toast(getActivity(),getResources().getString(R.string.z_internet_error));
				}else {
					xiaoHuoQiu.sx();
					Intent intent=new Intent();
					intent.setClass(getActivity(),FaXianDetailActivity.class);
					intent.putExtra("fd_id",ts_fd_id);
					// The daily entry sends "you_hui" as the string "0" together with its id.
					intent.putExtra("you_hui", "0");
					zSugar.tiaoShi(getActivity(), ts_fd_id);
					startActivity(intent);
					SugarConfig.animEntity e=SugarConfig.getAnim(0);
					getActivity().overridePendingTransition(e.getOne(),e.getTwo());
				}			
			}
		});	
	
	}

	/**
	 * Builds two parallel arrays, one slot per brick, and hands them to MoTo. An empty list gives
	 * zero-length arrays.
	 */
	private void lht1(List<Brick> brick_b) {
		String[] imageUrls =new String[brick_b.size()];
		String[] imageUrlstz =new String[brick_b.size()];
		for(int i=0;i<brick_b.size();i++){
			// The image URL is the picture root, a slash and getImage1(), followed by the query
			// "?w=540&h=225&p=0&q=85".
			imageUrls[i]=sourceConfig.URLPicRoot+"/"+brick_b.get(i).getImage1()+
					"?w="+
					540+
					"&h="+
					225+
					"&p="+0+
					"&q="+85;
			// getImage2() goes unchanged into the second array at the same index, so both arrays
			// stay aligned with imageUrls.
			imageUrlstz[i]=brick_b.get(i).getImage2();
		}
		moTo =new MoTo(getActivity(),imageUrls,ll_luanhuantu,imageUrlstz);
		// The pager is looked up through the activity's framework FragmentManager, not the support
		// child manager, so it must be declared with that id in the activity's view tree.
		cycleViewPager = (CycleViewPager)getActivity().getFragmentManager().
				findFragmentById(R.id.fragment_cycle_viewpager_content);
		moTo.hello(cycleViewPager);	
	}
	//开团抢课列表
	private void yb_kaituan (List<Brick> kaiTuan_jitiqingke_before_brick) {
		// All four entries and tv_gaoyu are hidden first, so a shorter list than last time leaves
		// no old entries showing; each index 0 to 3 then reveals its own row, and items past the
		// fourth are ignored.
		ll_kt1.setVisibility(View.GONE);
		ll_kt2.setVisibility(View.GONE);
		ll_kt3.setVisibility(View.GONE);
		ll_kt4.setVisibility(View.GONE);
		tv_gaoyu.setVisibility(View.GONE);
		
		for(int i=0;i<kaiTuan_jitiqingke_before_brick.size();i++){
			final Brick item=kaiTuan_jitiqingke_before_brick.get(i);
			switch (i) {
				case 0:
					ll_kt1.setVisibility(View.VISIBLE);
					kt_tv_1.setText(item.getTitle());
					kt_fd_id1 = item.getImage5();
					// The first two rows show getAddress() followed by "人开团" and getB_xianjia()
					// followed by "元". For example, 12 and 99 give "12人开团" and "99元".
					kt_xj1.setText(item.getAddress()+"人开团");
					kt_yj1.setText(item.getB_xianjia()+"元");
					break;
				case 1:
					ll_kt2.setVisibility(View.VISIBLE);
					kt_tv_2.setText(item.getTitle());
					kt_fd_id2 = item.getImage5();
					kt_xj2.setText(item.getAddress()+"人开团");
					kt_yj2.setText(item.getB_xianjia()+"元");
					break;
				case 2:
					// tv_gaoyu appears only once a third or fourth item exists.
					tv_gaoyu.setVisibility(View.VISIBLE);
					ll_kt3.setVisibility(View.VISIBLE);
					kt_tv_3.setText(item.getTitle());
					// Rows three and four show getB_xianjia() after a "¥" sign and getB_jiage() in
					// struck-through text.
					kt_tv_3_xj.setText("¥"+item.getB_xianjia());
					kt_tv_3_yj.setText(item.getB_jiage()+"元");
					kt_tv_3_yj.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					kt_fd_id3 = item.getImage5();
					break;
				case 3:
					tv_gaoyu.setVisibility(View.VISIBLE);
					ll_kt4.setVisibility(View.VISIBLE);
					kt_tv_4.setText(item.getTitle());
					kt_tv_4_xj.setText("¥"+item.getB_xianjia());
					kt_tv_4_yj.setText(item.getB_jiage()+"元");
					kt_tv_4_yj.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					kt_fd_id4 = item.getImage5();
					break;
			}
			
		}
	}                     

	//店粉专属优惠
	private void dianfenzhuanshuyouhui(Brick brick) {
		// An empty list shows dfzxyh_all and leaves both offer rows hidden. Otherwise index 0
		// fills row a and index 1 fills row b, and later items are ignored.
		final List<Brick> list = brick.getB_a();
		if(list.size()==0){
			dfzxyh_all.setVisibility(View.VISIBLE);
		}
		for(int i=0;i<list.size();i++){
			final Brick item=list.get(i);
			switch (i) {
				case 0:
					ll_dfzxyh1.setVisibility(View.VISIBLE);
					// The request asks for w=350 and h=248 in the query string, while loadImage is
					// passed 250 and 248.
					picUrLa=sourceConfig.URLPicRoot+"/"+item.getB_pic()+"?w=350&h=248&p=0";
					df_fd_id1 =item.getId();
					dfzsyh_a1.setText(item.getTitle());
					dfzsyh_a2.setText(item.getImage1());
					// An empty getImage1() hides the second text line, and an empty getImage2()
					// hides the whole rl_dfzsyh_a3 box, so no blank labels are left.
					if(item.getImage1().length()==0){
						dfzsyh_a2.setVisibility(View.GONE);
					}else{
						dfzsyh_a2.setVisibility(View.VISIBLE);
					}
					if(item.getImage2().length()==0){
						rl_dfzsyh_a3.setVisibility(View.GONE);
					}else {
						rl_dfzsyh_a3.setVisibility(View.VISIBLE);
						dfzsyh_a3.setText(item.getImage2());
					}
					zSugar.loadImage(picUrLa,dfzsyh_a,R.drawable.n_logo,R.drawable.n_logo,250,248);
					break;
				case 1:
					ll_dfzxyh2.setVisibility(View.VISIBLE);
					picUrLb=sourceConfig.URLPicRoot+"/"+item.getB_pic()+"?w=350&h=248&p=0";
					df_fd_id2 =item.getId();
					dfzsyh_b1.setText(item.getTitle());
					dfzsyh_b2.setText(item.getImage1());
					// Same empty-string rules as row a, applied to the b views.
					if(item.getImage1().length()==0){
						dfzsyh_b2.setVisibility(View.GONE);
					}else{
						dfzsyh_b2.setVisibility(View.VISIBLE);
					}
					if(item.getImage2().length()==0){
						rl_dfzsyh_b3.setVisibility(View.GONE);
					}else {
						rl_dfzsyh_b3.setVisibility(View.VISIBLE);
						dfzsyh_b3.setText(item.getImage2());
					}
					zSugar.loadImage(picUrLb,dfzsyh_b,R.drawable.n_logo,R.drawable.n_logo,250,248);
					break;
			}	
		}
	}

	/**
	 * Reloads all five pictures from the stored URL fields without a new request; it is called
	 * from the scroll listener when the view reaches its bottom.
	 */
	private void sx11() {
		zSugar.loadImage(picUrLa,dfzsyh_a,R.drawable.n_logo,R.drawable.n_logo,250,248);
		zSugar.loadImage(picUrLb,dfzsyh_b,R.drawable.n_logo,R.drawable.n_logo,250,248);
		zSugar.loadImage(picUrLc,jrfd_tup,R.drawable.n_logo,R.drawable.n_logo,250,248);
		zSugar.loadImage(picUrLd,iv_xl1,R.drawable.n_logo,R.drawable.n_logo,250,248);
		zSugar.loadImage(picUrLe,iv_xl2,R.drawable.n_logo,R.drawable.n_logo,250,248);
	}
	//今日翻点
	private void jinrifandian(Brick brick) {
		// When getFlag() is 0, the daily block is looked up here and hidden, and none of its
		// fields are filled, so ts_fd_id and picUrLc through picUrLe keep their earlier values.
		if(brick.getFlag()==0){
			ll_jrfd =(LinearLayout)getView().findViewById(R.id.ll_jrfd);
			ll_jrfd.setVisibility(View.GONE);
		}else{
			picUrLc=sourceConfig.URLPicRoot+"/"+brick.getImg_path()+"?w=350&h=248&p=0";
			ts_fd_id=brick.getImage5();
			tv_fs.setText(brick.getTitle());
			tv_mudiao.setText(brick.getB_gx_describe());
			zSugar.loadImage(picUrLc,jrfd_tup,R.drawable.n_logo,R.drawable.n_logo,250,248);

			// Only the first two items of the sub-list are used; they fill iv_xl1 and iv_xl2 in
			// order.
			List<Brick>list=brick.getB_a();

			for(int i=0;i<list.size();i++){
				final Brick item=list.get(i);
				switch (i) {
					case 0:
						picUrLd=sourceConfig.URLPicRoot+"/"+item.getB_pic()+"?w=350&h=248&p=0";
						zSugar.loadImage(picUrLd,iv_xl1,R.drawable.n_logo,R.drawable.n_logo,250,248);
						break;
					case 1:
						picUrLe=sourceConfig.URLPicRoot+"/"+item.getB_pic()+"?w=350&h=248&p=0";
						zSugar.loadImage(picUrLe,iv_xl2,R.drawable.n_logo,R.drawable.n_logo,250,248);
						break;
				}	
			}
		}	
	}
	//异步读取首页全部数据
	public class SY_LoadTask_Page extends AsyncTask<String, Void, Brick>{
		/**
		 * Runs on a worker thread. Any exception from the jwt lookup, the post or the parsing is
		 * printed and null is returned, and onPostExecute then leaves every view unchanged.
		 */
		@Override
		protected Brick doInBackground(String... params) {	
			String url=sourceConfig.URLAll_User+sourceConfig.syejiekou;
			Brick result=null;
			try{	
				GuardServer gs=new GuardServerImpl();
				Map<String,String>map=new HashMap<String,String>();
				// The request carries a single form field, "jwtstr", taken from
				// GuardServerImpl.getJwt for the current activity.
				map.put("jwtstr", gs.getJwt(getActivity()));
				String json=zz_.sugar_HttpPost1(url, map);
				result=gs.json_SHOUYE(json);
				// The raw response is logged only after json_SHOUYE parses it, so a parse
				// exception skips the log.
				zSugar.log(json);
			}catch(Exception e){
				e.printStackTrace();
			}
			return result;
		}
		@Override
		protected void onPostExecute(Brick result) {
			super.onPostExecute(result);
			if (result == null) {
				return;
			}
			// The fill order follows the result's parts: getB_b() for the carousel, getB_a() for
			// the group rows, getBrick_a() for the offers and getBrick_b() for the daily block.
			lht1(result.getB_b());
			
			yb_kaituan(result.getB_a());
			
			dianfenzhuanshuyouhui(result.getBrick_a());
			
			jinrifandian(result.getBrick_b());
			
			
		}
	}
	 /**
	  * Watches drags on scrollView to detect when the content has been scrolled to its very end.
	  */
	 private class TouchListenerImpl implements View.OnTouchListener {
		    @Override
		    public boolean onTouch(View view, MotionEvent motionEvent) {
		      switch (motionEvent.getAction()) {
		        case MotionEvent.ACTION_MOVE:
		        	// For example, a scrollY of 1400 and a height of 800 match a child measured at
		        	// 2200, so the refresh branch runs.
		        	int scrollY = view.getScrollY();  
		        	int height = view.getHeight();  
		        	int scrollViewMeasuredHeight = scrollView.getChildAt(0).getMeasuredHeight();  
		        	// The test needs exact equality, so it fires only at the bottom, and it fires
		        	// again on every move event while the view stays there.
		        	if (scrollY + height == scrollViewMeasuredHeight) {
		        		xiaoHuoQiu.sx();
		        		//到底刷新
		        		sx11();
		        	}
		          break;
		      }
		      // Returning false leaves the event unconsumed, so the ScrollView still handles the
		      // drag and scrolls normally.
		      return false;
		    }
		     }
	}
