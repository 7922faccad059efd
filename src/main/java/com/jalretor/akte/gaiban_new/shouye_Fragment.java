package com.jalretor.akte.gaiban_new;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.gaiban_new.anniuya.CustomViewPager;
import com.jalretor.akte.gaiban_new.anniuya.NavigationAdapter;
import com.jalretor.akte.gaiban_new.anniuya.NavigationItemBean;
import com.jalretor.akte.gaiban_new.tandian.TanDianDetailActivity;
import com.jalretor.akte.gaiban_partOne.MSDT_Activity_partone;
import com.jalretor.akte.gaiban_partOne.Perfect_Search;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.home.HomeFragmentActivity_new;
import com.jalretor.akte.love_william.activity.FaXianDetailActivity;
import com.jalretor.akte.love_william.activity.FaXian_All_Detail_Activity;
import com.jalretor.akte.love_william.activity.KaiTuanQingke.KaiTQK_detailActivity;
import com.jalretor.akte.love_william.activity.TeSeActivity;
import com.jalretor.akte.love_william.view.pullrefreshview.PullToRefreshBase;
import com.jalretor.akte.love_william.view.pullrefreshview.PullToRefreshScrollView;
import com.jalretor.akte.love_william.activity.KaiTuanQingke.KaiTuanQingKeActivity2;
import com.jalretor.akte.user.Get_User_Id_Name;
import com.jalretor.akte.view.SelectPicPopupWindow;
import com.selvovel.grapefruit.ThunderfuryBlessedBladeOfTheWindseeker.QinWuYan;
import com.selvovel.grapefruit.User_Heart;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The home tab. It holds the category pager, the top shortcuts, the pull-to-refresh scroll content
 * filled from a single home request, and the share popup.
 */
public class shouye_Fragment extends Fragment implements View.OnClickListener {
	ZhangZhen_ zz_ = new ZhangZhen_Impl();
	private LinearLayout ll_top_zxyh,ll_top_tandian,ll_top_tsmxc,ll_top_ktqk;
	private TextView tv_discovery_name;
	private LinearLayout ll_tuijian,ll_liyou,ll_tuijian_dianji;private FrameLayout fl_jrtj;
	private ImageView iv_tuijian_pic;
	private TextView tv_tuijian_liyou,tv_tuiajian_hui;
	
	private LinearLayout ll_qk_one,ll_qk_two,ll_qk_three,ll_qingke;
	private ImageView iv_qk_pic_one,iv_qk_pic_two,iv_qk_pic_three;
	private TextView tv_qk_name_one,tv_qk_new_price_one,tv_qk_old_price_one,tv_qk_num_one;
	private TextView tv_qk_name_two,tv_qk_new_price_two,tv_qk_old_price_two,tv_qk_num_two;
	private TextView tv_qk_name_three,tv_qk_new_price_three,tv_qk_old_price_three,tv_qk_num_three;
	
	private LinearLayout ll_tsmxc,ll_tese_one,ll_tese_two,ll_liyou_one,ll_liyou_two;
	private TextView tv_ts_liyou_one,tv_ts_liyou_two;
	private TextView tv_ts_name_one,tv_ts_name_two;
	private TextView tv_tese_hui_one,tv_tese_hui_two;
	private ImageView iv_ts_pic_one,iv_ts_pic_two;
	
	private  LinearLayout ll_zxyh_one,ll_zxyh_two;
	private LinearLayout ll_zxyh_hui_one,ll_zxyh_hui_two;
	private LinearLayout ll_zxyh;
	private TextView tv_zxyh_name_one,tv_zxyh_youhui_one;
	private TextView tv_zxyh_name_two,tv_zxyh_youhui_two;
	private ImageView iv_zxyh_pic_one,iv_zxyh_pic_two;
	//上次下拉刷新的时间
	private long temp_time = 0;
	
	private CustomViewPager vpNavigation;
	private List<NavigationItemBean> itemBeanList = new ArrayList<>();
	private NavigationAdapter adapter;
	private LinearLayout llDots;
	private List<ImageView> dots = new ArrayList<>();

	/**
	 * icons and names are parallel arrays. initData indexes names with each icon index, so names
	 * must be at least as long as icons. The name strings are also matched literally in onClick,
	 * so renaming one changes which screen its cell opens.
	 */
	private int[] icons = {
			R.mipmap.btn_zfd, R.mipmap.btn_pjtj, R.mipmap.btn_hg, R.mipmap.btn_sk, R.mipmap.btn_cc,
			R.mipmap.btn_tgd, R.mipmap.btn_ktqk, R.mipmap.btn_dbf, R.mipmap.btn_xs, R.mipmap.btn_ts,
			R.mipmap.btn_mlt, R.mipmap.btn_zz, R.mipmap.btn_qz
	};
	private String[] names = {"附近","啤酒特价","火锅","烧烤","炒菜","铁锅炖","开团请客","大包房","24小时营业","特色名小吃","快餐小吃","自助","清真"};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_shouye, container, false);
		// init must run before the load and before onClickView. The load's onPostExecute and the
		// listeners in onClickView use the views looked up there, including the iv_wu_* images.
		init(view);
		// The load runs in the background. onPostExecute is posted to this thread, so the views
		// are filled only after onCreateView has returned.
		new SY_LoadTask_Page().execute();
		// This runs without waiting for the load, so the navigation pager gets its adapter at once.
		initData();
		onClickView(view);
		return view;
	}

	private ImageView iv_sy_fx;
	public SelectPicPopupWindow menuWindow;
	
	private PullToRefreshScrollView sy_scrollView;
	private void init(View v) {
		iv_sy_fx=(ImageView) v.findViewById(R.id.iv_sy_fx);
		iv_sy_fx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				menuWindow = new SelectPicPopupWindow(getActivity(), itemsOnClick);
				menuWindow.showAtLocation(getActivity().findViewById(R.id.main),Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});
		sy_scrollView=(PullToRefreshScrollView) v.findViewById(R.id.ES_sy_scrollView);
		// The scroll content is inflated separately and added into the refreshable ScrollView. For
		// that reason, section views are looked up in childView, while the search bar and the
		// ll_top_* views come from v.
		View childView=View.inflate(getActivity(),R.layout.sy_scrollview_item_new, null);
		sy_scrollView.getRefreshableView().addView(childView);
		// Only pull-down is active, and onPullUpToRefresh does nothing.
		sy_scrollView.setPullLoadEnabled(false);
		sy_scrollView.setPullRefreshEnabled(true);
		//设置滑动到底部回调
		sy_scrollView.setSx_hd(new PullToRefreshScrollView.SX_HD() {
			@Override
			public void onScrollEdge(){
			}
		});
		//下拉刷新
		sy_scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				// A result of -1 is treated as no network here and everywhere else in this class.
				// Every such branch shows z_internet_error instead of acting.
				if(zz_.sugar_getAPNType(getActivity())!=-1){
					long time=System.currentTimeMillis();
					// Refreshes closer than 1000 ms apart are refused. temp_time starts at 0, so
					// the first pull always passes. It is updated only after a load has been
					// started, so refused pulls do not push the window forward.
					if((time-temp_time)>1000){
						new SY_LoadTask_Page().execute();
						temp_time=time;
					}else{
						zSugar.toast(getActivity(), "亲,您刷新的次数过于频繁哦~");
						// No load task runs on this path, so the spinner has to be ended here.
						// Otherwise it would stay visible.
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
			public void onPullUpToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
			}
		});		
		//分类导航
		vpNavigation = (CustomViewPager) childView.findViewById(R.id.vp_navigation);
		llDots = (LinearLayout) childView.findViewById(R.id.ll_dots);
		
		ll_top_zxyh=(LinearLayout) v.findViewById(R.id.ll_top_zxyh);
		ll_top_tandian=(LinearLayout) v.findViewById(R.id.ll_top_tandian);
		ll_top_tsmxc=(LinearLayout) v.findViewById(R.id.ll_top_tsmxc);
		ll_top_ktqk=(LinearLayout) v.findViewById(R.id.ll_top_ktqk);
		
		//发现_今日推荐
		tv_discovery_name=(TextView) childView.findViewById(R.id.tv_discovery_name);
		ll_tuijian=(LinearLayout) childView.findViewById(R.id.ll_tuijian);
		fl_jrtj=(FrameLayout) childView.findViewById(R.id.fl_jrtj);
		iv_tuijian_pic=(ImageView) childView.findViewById(R.id.iv_tuijian_pic);
		ViewGroup.LayoutParams layoutParamsf=fl_jrtj.getLayoutParams();
		int[] wh=zz_.sugar_get_width_height_zz1(getActivity());
		// The recommendation image and its frame are given a height of a third of wh[0], using
		// integer division. For example, 1080 gives 360.
		int hhh=1*wh[0]*1/3;
		ViewGroup.LayoutParams layoutParams=iv_tuijian_pic.getLayoutParams();
		layoutParams.height=hhh;
		layoutParamsf.height=hhh;
		fl_jrtj.setLayoutParams(layoutParamsf);
		iv_tuijian_pic.setLayoutParams(layoutParams);
		tv_tuijian_liyou=(TextView) childView.findViewById(R.id.tv_tuijian_liyou);
		tv_tuiajian_hui=(TextView) childView.findViewById(R.id.tv_tuiajian_hui);
		ll_liyou=(LinearLayout) childView.findViewById(R.id.ll_liyou);
		ll_tuijian_dianji=(LinearLayout) childView.findViewById(R.id.ll_tuijian_dianji);
		//发现_今日清客
		ll_qk_one=(LinearLayout) childView.findViewById(R.id.ll_qk_one);
		ll_qk_two=(LinearLayout) childView.findViewById(R.id.ll_qk_two);
		ll_qk_three=(LinearLayout) childView.findViewById(R.id.ll_qk_three);
		ll_qingke=(LinearLayout) childView.findViewById(R.id.ll_qingke);
		iv_qk_pic_one=(ImageView) childView.findViewById(R.id.iv_qk_pic_one);
		iv_qk_pic_two=(ImageView) childView.findViewById(R.id.iv_qk_pic_two);
		iv_qk_pic_three=(ImageView) childView.findViewById(R.id.iv_qk_pic_three);
		tv_qk_name_one=(TextView) childView.findViewById(R.id.tv_qk_name_one);
		tv_qk_new_price_one=(TextView) childView.findViewById(R.id.tv_qk_new_price_one);
		tv_qk_old_price_one=(TextView) childView.findViewById(R.id.tv_qk_old_price_one);
		tv_qk_num_one=(TextView) childView.findViewById(R.id.tv_qk_num_one);
		tv_qk_name_two=(TextView) childView.findViewById(R.id.tv_qk_name_two);
		tv_qk_new_price_two=(TextView) childView.findViewById(R.id.tv_qk_new_price_two);
		tv_qk_old_price_two=(TextView) childView.findViewById(R.id.tv_qk_old_price_two);
		tv_qk_num_two=(TextView) childView.findViewById(R.id.tv_qk_num_two);
		tv_qk_name_three=(TextView) childView.findViewById(R.id.tv_qk_name_three);
		tv_qk_new_price_three=(TextView) childView.findViewById(R.id.tv_qk_new_price_three);
		tv_qk_old_price_three=(TextView) childView.findViewById(R.id.tv_qk_old_price_three);
		tv_qk_num_three=(TextView) childView.findViewById(R.id.tv_qk_num_three);
		//发现_特色美小吃
		ll_tsmxc=(LinearLayout) childView.findViewById(R.id.ll_tsmxc);
		ll_tese_one=(LinearLayout) childView.findViewById(R.id.ll_tese_one);
		ll_tese_two=(LinearLayout) childView.findViewById(R.id.ll_tese_two);
		ll_liyou_one=(LinearLayout) childView.findViewById(R.id.ll_liyou_one);
		ll_liyou_two=(LinearLayout) childView.findViewById(R.id.ll_liyou_two);
		iv_ts_pic_one=(ImageView) childView.findViewById(R.id.iv_ts_pic_one);
		iv_ts_pic_two=(ImageView) childView.findViewById(R.id.iv_ts_pic_two);
		tv_ts_name_one=(TextView) childView.findViewById(R.id.tv_ts_name_one);
		tv_ts_liyou_one=(TextView) childView.findViewById(R.id.tv_ts_liyou_one);
		tv_ts_name_two=(TextView) childView.findViewById(R.id.tv_ts_name_two);
		tv_ts_liyou_two=(TextView) childView.findViewById(R.id.tv_ts_liyou_two);
		tv_tese_hui_one=(TextView) childView.findViewById(R.id.tv_tese_hui_one);
		tv_tese_hui_two=(TextView) childView.findViewById(R.id.tv_tese_hui_two);
	   //专享优惠
		ll_zxyh_hui_one=(LinearLayout) childView.findViewById(R.id.ll_zxyh_hui_one);
		ll_zxyh_hui_two=(LinearLayout) childView.findViewById(R.id.ll_zxyh_hui_two);
		
		ll_zxyh=(LinearLayout) childView.findViewById(R.id.ll_zxyh);
		ll_zxyh_one=(LinearLayout) childView.findViewById(R.id.ll_zxyh_one);
		ll_zxyh_two=(LinearLayout) childView.findViewById(R.id.ll_zxyh_two);
		iv_zxyh_pic_one=(ImageView) childView.findViewById(R.id.iv_zxyh_pic_one);
		iv_zxyh_pic_two=(ImageView) childView.findViewById(R.id.iv_zxyh_pic_two);
		tv_zxyh_name_one=(TextView) childView.findViewById(R.id.tv_zxyh_name_one);
		tv_zxyh_youhui_one=(TextView) childView.findViewById(R.id.tv_zxyh_youhui_one);
		tv_zxyh_name_two=(TextView) childView.findViewById(R.id.tv_zxyh_name_two);
		tv_zxyh_youhui_two=(TextView) childView.findViewById(R.id.tv_zxyh_youhui_two);
		// wushiyi gets a do-nothing listener and is hidden after every load, whether or not data
		// came back.
		wushiyi=(LinearLayout) childView.findViewById(R.id.wushiyi);
		wushiyi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
		iv_wu_td=(ImageView) childView.findViewById(R.id.iv_wu_td);
		iv_wu_pjtj=(ImageView) childView.findViewById(R.id.iv_wu_pjtj);
		iv_wu_mrfl=(ImageView) childView.findViewById(R.id.iv_wu_mrfl);
		iv_wu_cptj=(ImageView) childView.findViewById(R.id.iv_wu_cptj);
		iv_wu_xfyj=(ImageView) childView.findViewById(R.id.iv_wu_xfyj);
	}

	private void initDot() {
		// One dot is added per 9 items plus one. For the 13 entries this gives 13 / 9 + 1 = 2
		// dots, matching the two 8-cell pages. The dot index must equal the pager position,
		// because onPageSelected turns on dots.get(position).
		for (int i = 0; i < itemBeanList.size() / 9 + 1; i++) {
			Log.e("Tag",""+itemBeanList.size());
			ImageView imageView = new ImageView(getActivity());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
			params.leftMargin = 10;
			params.rightMargin = 10;
			params.topMargin = 5;
			params.bottomMargin = 10;
			imageView.setLayoutParams(params);
			dots.add(imageView);
			// The first page is selected when the pager is first shown, so only dot 0 starts
			// green.
			if (i == 0) {
				dots.get(i).setBackgroundResource(R.drawable.dot_green);
			} else {
				dots.get(i).setBackgroundResource(R.drawable.dot_gray);
			}
			llDots.addView(imageView);
		}
	}

	/**
	 * Appends one entry per icon to itemBeanList. It empties the list and the dots first,
	 * because onClick's pageNum * 8 indexing assumes the list holds exactly these 13 entries in
	 * order.
	 */
	private void initData(){
		itemBeanList.clear();
		dots.clear();
		for (int i = 0; i < icons.length; i++) {
			itemBeanList.add(new NavigationItemBean(icons[i],names[i]));
		}

		adapter = new NavigationAdapter(getActivity(), itemBeanList, this);
		vpNavigation.setAdapter(adapter);
		
		// Dots are created only when there is more than one page of 8 items. With 8 or fewer
		// items, llDots stays empty and onPageSelected loops over nothing.
		if (itemBeanList.size() > 8) {
			initDot();
		}
		vpNavigation.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			@Override
			public void onPageSelected(int position) {
				Log.e("Tag","position="+position);
				// Dots are recoloured on every page change, so exactly the current page's dot is
				// green.
				for (int i = 0; i < dots.size(); i++) {
					if (i == position) {
						dots.get(i).setBackgroundResource(R.drawable.dot_green);
					} else {
						dots.get(i).setBackgroundResource(R.drawable.dot_gray);
					}
				}
			}
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Each page of the pager holds 8 cells, so a cell's list index is pageNum * 8 plus the
		// cell offset. With the 13 entries, page 1 maps ll_item1..ll_item5 to indices 8..12
		// ("24小时营业" through "清真"). Those fail the first-page name checks, so they take the else
		// branches.
		int pageNum = vpNavigation.getCurrentItem();
		Log.e("Tag","viewPager.getCurrentItem()="+vpNavigation.getCurrentItem());
		int i = v.getId();
		if (i == R.id.ll_item1) {
			if(itemBeanList.get(pageNum * 8 + 0).getIconName().equals("附近")){
				if(zz_.sugar_getAPNType(getActivity())!=-1){
					// The switch is delegated to the static HomeFragmentActivity_new.instance
					// instance, which must be set before this cell is tapped.
					HomeFragmentActivity_new.instance.dianjilanmu(1);
				}else{
					zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
				}
			}else{
				if(zz_.sugar_getAPNType(getActivity())!=-1){
					Intent intent=new Intent();
					intent.setClass(getActivity(), MSDT_Activity_partone.class);
					intent.putExtra("flag", "24");
					startActivity(intent);
					SugarConfig.animEntity animEntity=SugarConfig.getAnim(0);
					getActivity().overridePendingTransition(animEntity.getOne(),animEntity.getTwo());
				}else{
					zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
				}
			}
			// The first two cells toggle: tapping a selected cell clears every selection. Cells 3
			// to 8 always end up selected. initSelected runs first in every branch, so at most one
			// item is selected at a time.
			if (itemBeanList.get(pageNum * 8 + 0).isSelected()) {
				initSelected();
				itemBeanList.get(pageNum * 8 + 0).setSelected(false);
			} else {
				initSelected();
				itemBeanList.get(pageNum * 8 + 0).setSelected(true);
			}
			// The adapter is refreshed after every selection change, so the highlight follows the
			// list.
			adapter.refresh(itemBeanList);
		} else if (i == R.id.ll_item2) {
			if(itemBeanList.get(pageNum * 8 + 1).getIconName().equals("啤酒特价")){
				if(zz_.sugar_getAPNType(getActivity())!=-1){
					Intent intent=new Intent();
					intent.setClass(getActivity(), MSDT_Activity_partone.class);
					intent.putExtra("flag", "4");
					startActivity(intent);
					SugarConfig.animEntity animEntity=SugarConfig.getAnim(0);
					getActivity().overridePendingTransition(animEntity.getOne(),animEntity.getTwo());
				}else{
					zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
				}
			}else{
				if(zz_.sugar_getAPNType(getActivity())!=-1){
					Intent intent=new Intent();
					intent.setClass(getActivity(), TeSeActivity.class);
					startActivity(intent);
					SugarConfig.animEntity animEntity=SugarConfig.getAnim(0);
					getActivity().overridePendingTransition(animEntity.getOne(),animEntity.getTwo());
				}else{
					zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
				}
			}
			if (itemBeanList.get(pageNum * 8 + 1).isSelected()) {
				initSelected();
				itemBeanList.get(pageNum * 8 + 1).setSelected(false);
			} else {
				initSelected();
				itemBeanList.get(pageNum * 8 + 1).setSelected(true);
			} 
			adapter.refresh(itemBeanList);
		} else if (i == R.id.ll_item3) {
			if(itemBeanList.get(pageNum * 8 + 2).getIconName().equals("火锅")){
				if(zz_.sugar_getAPNType(getActivity())!=-1){
					Intent intent=new Intent();
					intent.setClass(getActivity(), MSDT_Activity_partone.class);
					intent.putExtra("flag", "0");
					startActivity(intent);
					SugarConfig.animEntity animEntity=SugarConfig.getAnim(0);
					getActivity().overridePendingTransition(animEntity.getOne(),animEntity.getTwo());
				}else{
					zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
				}
			}else{
				if(zz_.sugar_getAPNType(getActivity())!=-1){
					Intent intent=new Intent();
					intent.setClass(getActivity(), MSDT_Activity_partone.class);
					intent.putExtra("flag", "22");
					startActivity(intent);
					SugarConfig.animEntity animEntity=SugarConfig.getAnim(0);
					getActivity().overridePendingTransition(animEntity.getOne(),animEntity.getTwo());
				}else{
					zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
				}
			}
			// Cells 3 to 8 do not toggle: a repeat tap keeps the cell selected.
			initSelected();
			itemBeanList.get(pageNum * 8 + 2) .setSelected(true);
			adapter.refresh(itemBeanList);
		} else if (i == R.id.ll_item4) {
			if(itemBeanList.get(pageNum * 8 + 3).getIconName().equals("烧烤")){
				if(zz_.sugar_getAPNType(getActivity())!=-1){
					Intent intent=new Intent();
					intent.setClass(getActivity(), MSDT_Activity_partone.class);
					intent.putExtra("flag", "1");
					startActivity(intent);
					SugarConfig.animEntity animEntity=SugarConfig.getAnim(0);
					getActivity().overridePendingTransition(animEntity.getOne(),animEntity.getTwo());
				}else{
					zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
				}
			}else{
				if(zz_.sugar_getAPNType(getActivity())!=-1){
					Intent intent=new Intent();
					intent.setClass(getActivity(), MSDT_Activity_partone.class);
					intent.putExtra("flag", "23");
					startActivity(intent);
					SugarConfig.animEntity animEntity=SugarConfig.getAnim(0);
					getActivity().overridePendingTransition(animEntity.getOne(),animEntity.getTwo());
				}else{
					zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
				}
			}
			initSelected();
			itemBeanList.get(pageNum * 8 + 3).setSelected(true);
			adapter.refresh(itemBeanList);
		} else if (i == R.id.ll_item5) {
			if(itemBeanList.get(pageNum * 8 + 4).getIconName().equals("炒菜")){
				if(zz_.sugar_getAPNType(getActivity())!=-1){
					Intent intent=new Intent();
					intent.setClass(getActivity(), MSDT_Activity_partone.class);
					intent.putExtra("flag", "2");
					startActivity(intent);
					SugarConfig.animEntity animEntity=SugarConfig.getAnim(0);
					getActivity().overridePendingTransition(animEntity.getOne(),animEntity.getTwo());
				}else{
					zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
				}
			}else{
				if(zz_.sugar_getAPNType(getActivity())!=-1){
					Intent intent=new Intent();
					intent.setClass(getActivity(), MSDT_Activity_partone.class);
					intent.putExtra("flag", "9");
					startActivity(intent);
					SugarConfig.animEntity animEntity=SugarConfig.getAnim(0);
					getActivity().overridePendingTransition(animEntity.getOne(),animEntity.getTwo());
				}else{
					zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
				}
			}
			initSelected();
			itemBeanList.get(pageNum * 8 + 4).setSelected(true);
			adapter.refresh(itemBeanList);
		} else if (i == R.id.ll_item6) {
			// This branch only launches a screen when the first-page name matches. Otherwise it
			// just updates the selection.
			if(itemBeanList.get(pageNum * 8 + 5).getIconName().equals("铁锅炖")){
				if(zz_.sugar_getAPNType(getActivity())!=-1){
					Intent intent=new Intent();
					intent.setClass(getActivity(), MSDT_Activity_partone.class);
					intent.putExtra("flag", "3");
					startActivity(intent);
					SugarConfig.animEntity animEntity=SugarConfig.getAnim(0);
					getActivity().overridePendingTransition(animEntity.getOne(),animEntity.getTwo());
				}else{
					zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
				}
			}
			initSelected();
			itemBeanList.get(pageNum * 8 + 5).setSelected(true);
			adapter.refresh(itemBeanList);
		} else if (i == R.id.ll_item7) {
			if(itemBeanList.get(pageNum * 8 + 6).getIconName().equals("开团请客")){
				if(zz_.sugar_getAPNType(getActivity())!=-1){
					Intent intent=new Intent();
					intent.setClass(getActivity(), KaiTuanQingKeActivity2.class);
					startActivity(intent);
					SugarConfig.animEntity animEntity=SugarConfig.getAnim(0);
					getActivity().overridePendingTransition(animEntity.getOne(),animEntity.getTwo());
				}else{
					zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
				}
			}
			initSelected();
			itemBeanList.get(pageNum * 8 + 6).setSelected(true);
			adapter.refresh(itemBeanList);
		} else if (i == R.id.ll_item8) {
			if(itemBeanList.get(pageNum * 8 + 7).getIconName().equals("大包房")){
				if(zz_.sugar_getAPNType(getActivity())!=-1){
					Intent intent=new Intent();
					intent.setClass(getActivity(), MSDT_Activity_partone.class);
					intent.putExtra("flag", "5");
					startActivity(intent);
					SugarConfig.animEntity animEntity=SugarConfig.getAnim(0);
					getActivity().overridePendingTransition(animEntity.getOne(),animEntity.getTwo());
				}else{
					zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
				}
			}
			initSelected();
			itemBeanList.get(pageNum * 8 + 7).setSelected(true);
			adapter.refresh(itemBeanList);
		}
	}

	/**
	 * Clears every item's selected state. It is called before any item is selected, so that at
	 * most one stays selected.
	 */
	private void initSelected() {
		for (int i = 0; i < itemBeanList.size(); i++) {
			itemBeanList.get(i).setSelected(false);
		}
	}
	
	public View.OnClickListener itemsOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The popup closes before sharing starts. menuWindow is only set by the iv_sy_fx
			// click, which is the only way this listener is reached.
			menuWindow.dismiss();
			int i = v.getId();
			if (i == R.id.fx_ll_01) {
				User_Heart uh=new User_Heart();
				// The shared link is fx_url followed by the current user id and a trailing "/".
				// The title, summary and fx thumbnail are the same for both entries.
				uh.setHeart_actionUrl(sourceConfig.fx_url+Get_User_Id_Name.get_User_ID(getActivity())+"/");
		        uh.setHeart_title(sourceConfig.fx_title);
		        uh.setHeart_content(sourceConfig.fx_zhaiyao);
		        Bitmap thumb=BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.fx);
		        uh.setHeart_setThumbImage(thumb);
		        // The two share entries differ only in the argument passed to wuGong: 0 here and 1
		        // below.
		        new QinWuYan(getActivity(),uh).wuGong(0);
			} else if (i == R.id.fx_ll_02) {
				User_Heart uh2=new User_Heart();
				uh2.setHeart_actionUrl(sourceConfig.fx_url+Get_User_Id_Name.get_User_ID(getActivity())+"/");
				uh2.setHeart_title(sourceConfig.fx_title);
				uh2.setHeart_content(sourceConfig.fx_zhaiyao);
		        Bitmap thumb2=BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.fx);
		        uh2.setHeart_setThumbImage(thumb2);
		        new QinWuYan(getActivity(),uh2).wuGong(1);
			}
		}
	};
	private LinearLayout wushiyi;
	private ImageView iv_wu_td,iv_wu_pjtj,iv_wu_mrfl;
	private ImageView iv_wu_cptj,iv_wu_xfyj;
	
	/**
	 * Loads the home page data. doInBackground returns null when there is no network or when the
	 * request or parse throws. onPostExecute then only stops the refresh indicator and hides
	 * wushiyi, so the sections keep whatever was shown before.
	 */
	public class SY_LoadTask_Page extends AsyncTask<String,Void,Brick>{
		@Override
		protected Brick doInBackground(String... params) {
			Brick b200=null;
			String url=sourceConfig.URLAll_User+sourceConfig.gaiban_sy;
			// The network check is repeated on the worker thread. A task started without a
			// connection returns null without any request.
			if(zz_.sugar_getAPNType(getActivity())!=-1){
				try{
					GuardServer gs=new GuardServerImpl();
					Map<String,String> map=new HashMap<String, String>();
					// The request is posted with an empty parameter map. Any failure in the
					// request, the parse or the log line is caught below and leaves b200 null.
					String json=zz_.sugar_HttpPost1(url,map);
					b200=gs.json_SHOUYE_gaiban(json);
					zSugar.log(json);
				}catch (Exception e){
					e.printStackTrace();
				}
			}
			return b200;
		}
		@Override
		protected void onPostExecute(final Brick brick) {
			// The refresh indicator is stopped and wushiyi hidden before the null check. This way
			// a failed load still ends the pull-to-refresh spinner.
			super.onPostExecute(brick);
			wushiyi.setVisibility(View.GONE);
			sy_scrollView.onPullUpRefreshComplete();
			sy_scrollView.onPullDownRefreshComplete();
			//无网络或请求失败时没有数据
			if(brick==null){
				return;
			}
			//今日推荐
			if(brick.getDiscovery_restaurant_id().equals("")){
				ll_tuijian.setVisibility(View.GONE);
			}else{
				ll_tuijian.setVisibility(View.VISIBLE);
				tv_discovery_name.setText(brick.getDiscovery_restaurant_name());
				// A hui value of "0" hides the badge. Any other value, including "", shows it.
				if(brick.getDiscovery_hui().equals("0")){
					tv_tuiajian_hui.setVisibility(View.GONE);
				}else{
					tv_tuiajian_hui.setVisibility(View.VISIBLE);
				}
				String picUrL=sourceConfig.URLPicRoot+"/"+brick.getDiscovery_headimage()+sourceConfig.tpfbl;
				zSugar.loadImage(picUrL,iv_tuijian_pic, R.drawable.n_logo, R.drawable.n_logo,1280,720);
				// The reason row is shown or hidden by the hui value, not by the summary text.
				// When hui is non-empty, the summary is set even if it is empty.
				if(brick.getDiscovery_hui().equals("")){
					ll_liyou.setVisibility(View.GONE);
				}else{
					ll_liyou.setVisibility(View.VISIBLE);
					tv_tuijian_liyou.setText(brick.getDiscovery_summary());
				}
				// The listener captures this refresh's brick. Every successful load replaces it,
				// so a click always opens the restaurant from the latest data. On a null load, the
				// previous listener stays in place.
				ll_tuijian_dianji.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(zz_.sugar_getAPNType(getActivity())!=-1){
							Intent intent=new Intent();
							intent.setClass(getActivity(), TanDianDetailActivity.class);
							intent.putExtra("fd_id", brick.getDiscovery_restaurant_id());
							intent.putExtra("you_hui", brick.getDiscovery_hui());
							startActivity(intent);
							SugarConfig.animEntity animEntity=SugarConfig.getAnim(0);
							getActivity().overridePendingTransition(animEntity.getOne(),animEntity.getTwo());
						}else{
							zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
						}
					}
				});
			}
			//今日清客
			if(brick.getB_a().size()<3){
				ll_qingke.setVisibility(View.GONE);
			}else{
				ll_qingke.setVisibility(View.VISIBLE);
				// Image paths are built from URLPicRoot, a "/" separator, the server path and the
				// tpfbl suffix.
				String picUrL0=sourceConfig.URLPicRoot+"/"+brick.getB_a().get(0).getQingke_pic()+sourceConfig.tpfbl;
				zSugar.loadImage(picUrL0,iv_qk_pic_one, R.drawable.n_logo, R.drawable.n_logo,250,248);
				tv_qk_name_one.setText(brick.getB_a().get(0).getQingke_name());
				// Prices are shown as returned, prefixed with the yuan sign. The old price is
				// drawn struck through.
				tv_qk_new_price_one.setText("￥"+brick.getB_a().get(0).getQingke_new_price());
				tv_qk_old_price_one.setText("￥"+brick.getB_a().get(0).getQingke_old_price());
				tv_qk_old_price_one.getPaint().setFlags(tv_qk_old_price_one.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				tv_qk_num_one.setText(brick.getB_a().get(0).getQingke_people_num()+"人开团");
				// group_id carries the restaurant id of entry 0 from the captured brick.
				ll_qk_one.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(zz_.sugar_getAPNType(getActivity())!=-1){
							Intent intent=new Intent();
							intent.setClass(getActivity(), KaiTQK_detailActivity.class);
							intent.putExtra("group_id",brick.getB_a().get(0).getQingke_restaurant_id());
							startActivity(intent);
							SugarConfig.animEntity animEntity=SugarConfig.getAnim(0);
							getActivity().overridePendingTransition(animEntity.getOne(),animEntity.getTwo());
						}else{
							zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
						}
					}
				});
				
				String picUrL1=sourceConfig.URLPicRoot+"/"+brick.getB_a().get(1).getQingke_pic()+sourceConfig.tpfbl;
				zSugar.loadImage(picUrL1,iv_qk_pic_two,R.drawable.n_logo, R.drawable.n_logo,250,248);
				tv_qk_name_two.setText(brick.getB_a().get(1).getQingke_name());
				tv_qk_new_price_two.setText("￥"+brick.getB_a().get(1).getQingke_new_price());
				tv_qk_old_price_two.setText("￥"+brick.getB_a().get(1).getQingke_old_price());
				tv_qk_old_price_two.getPaint().setFlags(tv_qk_old_price_two.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				tv_qk_num_two.setText(brick.getB_a().get(1).getQingke_people_num()+"人开团");
				ll_qk_two.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(zz_.sugar_getAPNType(getActivity())!=-1){
							Intent intent=new Intent();
							intent.setClass(getActivity(), KaiTQK_detailActivity.class);
							intent.putExtra("group_id",brick.getB_a().get(1).getQingke_restaurant_id());
							startActivity(intent);
							SugarConfig.animEntity animEntity=SugarConfig.getAnim(0);
							getActivity().overridePendingTransition(animEntity.getOne(),animEntity.getTwo());
						}else{
							zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
						}
					}
				});
				
				String picUrL2=sourceConfig.URLPicRoot+"/"+brick.getB_a().get(2).getQingke_pic()+sourceConfig.tpfbl;
				zSugar.loadImage(picUrL2,iv_qk_pic_three,R.drawable.n_logo, R.drawable.n_logo,250,248);
				tv_qk_name_three.setText(brick.getB_a().get(2).getQingke_name());
				tv_qk_new_price_three.setText("￥"+brick.getB_a().get(2).getQingke_new_price());
				tv_qk_old_price_three.setText("￥"+brick.getB_a().get(2).getQingke_old_price());
				tv_qk_old_price_three.getPaint().setFlags(tv_qk_old_price_three.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				tv_qk_num_three.setText(brick.getB_a().get(2).getQingke_people_num()+"人开团");
				ll_qk_three.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(zz_.sugar_getAPNType(getActivity())!=-1){
							Intent intent=new Intent();
							intent.setClass(getActivity(), KaiTQK_detailActivity.class);
							intent.putExtra("group_id",brick.getB_a().get(2).getQingke_restaurant_id());
							startActivity(intent);
							SugarConfig.animEntity animEntity=SugarConfig.getAnim(0);
							getActivity().overridePendingTransition(animEntity.getOne(),animEntity.getTwo());
						}else{
							zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
						}
					}
				});
			}
			//特色美小吃
			if(brick.getB_b().size()<2){
				ll_tsmxc.setVisibility(View.GONE);
			}else{
				ll_tsmxc.setVisibility(View.VISIBLE);
				String picUrL0=sourceConfig.URLPicRoot+"/"+brick.getB_b().get(0).getTese_headimage()+sourceConfig.tpfbl;
				zSugar.loadImage(picUrL0,iv_ts_pic_one,R.drawable.n_logo, R.drawable.n_logo,250,248);
				tv_ts_name_one.setText(brick.getB_b().get(0).getTese_restaurant_name());
				// The reason row is hidden when the content is empty. The badge is hidden only
				// when hui is exactly "0".
				if(brick.getB_b().get(0).getTese_content().equals("")){
					ll_liyou_one.setVisibility(View.GONE);
				}else{
					ll_liyou_one.setVisibility(View.VISIBLE);
					tv_ts_liyou_one.setText(brick.getB_b().get(0).getTese_content());
				}
				if(brick.getB_b().get(0).getTese_hui().equals("0")){
					tv_tese_hui_one.setVisibility(View.GONE);
				}else{
					tv_tese_hui_one.setVisibility(View.VISIBLE);
				}
				ll_tese_one.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(zz_.sugar_getAPNType(getActivity())!=-1){
							Intent intent=new Intent();
							intent.setClass(getActivity(), FaXianDetailActivity.class);
							// fd_id and you_hui both come from the same entry, so the detail
							// screen gets that entry's hui value.
							intent.putExtra("fd_id", brick.getB_b().get(0).getTese_restaurant_id());
							intent.putExtra("you_hui",brick.getB_b().get(0).getTese_hui());
							startActivity(intent);
							SugarConfig.animEntity animEntity=SugarConfig.getAnim(0);
							getActivity().overridePendingTransition(animEntity.getOne(),animEntity.getTwo());
						}else{
							zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
						}
					}
				});
				
				String picUrL1=sourceConfig.URLPicRoot+"/"+brick.getB_b().get(1).getTese_headimage()+sourceConfig.tpfbl;
				zSugar.loadImage(picUrL1,iv_ts_pic_two,R.drawable.n_logo, R.drawable.n_logo,250,248);
				tv_ts_name_two.setText(brick.getB_b().get(1).getTese_restaurant_name());
				if(brick.getB_b().get(1).getTese_content().equals("")){
					ll_liyou_two.setVisibility(View.GONE);
				}else{
					ll_liyou_two.setVisibility(View.VISIBLE);
					tv_ts_liyou_two.setText(brick.getB_b().get(1).getTese_content());
				}
				if(brick.getB_b().get(1).getTese_hui().equals("0")){
					tv_tese_hui_two.setVisibility(View.GONE);
				}else{
					tv_tese_hui_two.setVisibility(View.VISIBLE);
				}
				ll_tese_two.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(zz_.sugar_getAPNType(getActivity())!=-1){
							Intent intent=new Intent();
							intent.setClass(getActivity(), FaXianDetailActivity.class);
							intent.putExtra("fd_id", brick.getB_b().get(1).getTese_restaurant_id());
							intent.putExtra("you_hui",brick.getB_b().get(1).getTese_hui());
							startActivity(intent);
							SugarConfig.animEntity animEntity=SugarConfig.getAnim(0);
							getActivity().overridePendingTransition(animEntity.getOne(),animEntity.getTwo());
						}else{
							zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
						}
					}
				});
			}
				
			//专享优惠
			if(brick.getB_c().size()<2){
				ll_zxyh.setVisibility(View.GONE);
			}else{
				ll_zxyh.setVisibility(View.VISIBLE);
				String picUrL0=sourceConfig.URLPicRoot+"/"+brick.getB_c().get(0).getZxyh_headimage()+sourceConfig.tpfbl;
				zSugar.loadImage(picUrL0,iv_zxyh_pic_one,R.drawable.n_logo, R.drawable.n_logo,250,248);
				tv_zxyh_name_one.setText(brick.getB_c().get(0).getZxyh_restaurant_name());
				// An empty content hides the whole offer row for this card.
				if(brick.getB_c().get(0).getZxyh_content().equals("")){
					ll_zxyh_hui_one.setVisibility(View.GONE);
				}else{
					ll_zxyh_hui_one.setVisibility(View.VISIBLE);
					tv_zxyh_youhui_one.setText(brick.getB_c().get(0).getZxyh_content());
				}
				ll_zxyh_one.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(zz_.sugar_getAPNType(getActivity())!=-1){
							Intent intent=new Intent();
							intent.setClass(getActivity(), FaXian_All_Detail_Activity.class);
							intent.putExtra("fd_id", brick.getB_c().get(0).getZxyh_restaurant_id());
							startActivity(intent);
							SugarConfig.animEntity animEntity=SugarConfig.getAnim(0);
							getActivity().overridePendingTransition(animEntity.getOne(),animEntity.getTwo());
							// Runs only after the detail screen has been started.
							zSugar.tiaoShi(getActivity(), "00000000000");
						}else{
							zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
						}
					}
				});
				
				String picUrL1=sourceConfig.URLPicRoot+"/"+brick.getB_c().get(1).getZxyh_headimage()+sourceConfig.tpfbl;
				zSugar.loadImage(picUrL1,iv_zxyh_pic_two,R.drawable.n_logo, R.drawable.n_logo,250,248);
				tv_zxyh_name_two.setText(brick.getB_c().get(1).getZxyh_restaurant_name());
				if(brick.getB_c().get(1).getZxyh_content().equals("")){
					ll_zxyh_hui_two.setVisibility(View.GONE);
				}else{
					ll_zxyh_hui_two.setVisibility(View.VISIBLE);
					tv_zxyh_youhui_two.setText(brick.getB_c().get(1).getZxyh_content());
				}
				ll_zxyh_two.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(zz_.sugar_getAPNType(getActivity())!=-1){
							Intent intent=new Intent();
							intent.setClass(getActivity(), FaXian_All_Detail_Activity.class);
							intent.putExtra("fd_id", brick.getB_c().get(1).getZxyh_restaurant_id());
							startActivity(intent);
							SugarConfig.animEntity animEntity=SugarConfig.getAnim(0);
							getActivity().overridePendingTransition(animEntity.getOne(),animEntity.getTwo());
							zSugar.tiaoShi(getActivity(), "00000000000");
						}else{
							zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
						}
					}
				});
			}
		}
	}
	
	/**
	 * Wires the search bar, the top shortcuts and the iv_wu_* images. Each one checks the network
	 * first and otherwise shows z_internet_error.
	 */
	private void onClickView(View view) {
		RelativeLayout search=(RelativeLayout) view.findViewById(R.id.rl_search);
		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(zz_.sugar_getAPNType(getActivity())!=-1){
					Intent intent=new Intent();
					intent.setClass(getActivity(), Perfect_Search.class);
					startActivity(intent);
					SugarConfig.animEntity animEntity=SugarConfig.getAnim(0);
					getActivity().overridePendingTransition(animEntity.getOne(),animEntity.getTwo());
				}else{
					zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
				}
			}
		});
		
		ll_top_zxyh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(zz_.sugar_getAPNType(getActivity())!=-1){
					HomeFragmentActivity_new.instance.dianjilanmu(3);
				}else{
					zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
				}
			}
		});
		ll_top_tsmxc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(zz_.sugar_getAPNType(getActivity())!=-1){
					Intent intent=new Intent();
					intent.setClass(getActivity(), TeSeActivity.class);
					startActivity(intent); 
					SugarConfig.animEntity animEntity=SugarConfig.getAnim(0);
					getActivity().overridePendingTransition(animEntity.getOne(),animEntity.getTwo());
				}else{
					zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
				}
			}
		});
		ll_top_ktqk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(zz_.sugar_getAPNType(getActivity())!=-1){
					Intent intent=new Intent();
					intent.setClass(getActivity(), KaiTuanQingKeActivity2.class);
					startActivity(intent);
					SugarConfig.animEntity animEntity=SugarConfig.getAnim(0);
					getActivity().overridePendingTransition(animEntity.getOne(),animEntity.getTwo());
				}else{
					zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
				}
			}
		});
		// Like the 附近 cell, this switches through HomeFragmentActivity_new.instance rather than
		// starting an activity.
		iv_wu_td.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(zz_.sugar_getAPNType(getActivity())!=-1){
					HomeFragmentActivity_new.instance.dianjilanmu(2);
				}else{
					zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
				}
			}
		});
		iv_wu_pjtj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(zz_.sugar_getAPNType(getActivity())!=-1){
					Intent intent=new Intent();
					intent.setClass(getActivity(), MSDT_Activity_partone.class);
					intent.putExtra("flag", "4");
					startActivity(intent);
					SugarConfig.animEntity animEntity=SugarConfig.getAnim(0);
					getActivity().overridePendingTransition(animEntity.getOne(),animEntity.getTwo());
				}else{
					zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
				}
			}
		});
		iv_wu_cptj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(zz_.sugar_getAPNType(getActivity())!=-1){
					Intent intent=new Intent();
					intent.setClass(getActivity(), MSDT_Activity_partone.class);
					intent.putExtra("flag", "44");
					startActivity(intent);
					SugarConfig.animEntity animEntity=SugarConfig.getAnim(0);
					getActivity().overridePendingTransition(animEntity.getOne(),animEntity.getTwo());
				}else{
					zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
				}
			}
		});
		// The same activity serves both images below, and only the flag extra tells them apart.
		iv_wu_mrfl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(zz_.sugar_getAPNType(getActivity())!=-1){
					Intent intent=new Intent();
					intent.setClass(getActivity(), ZXYH_Activity.class);
					intent.putExtra("flag","qiang");
					startActivity(intent); 
					SugarConfig.animEntity animEntity=SugarConfig.getAnim(0);
					getActivity().overridePendingTransition(animEntity.getOne(),animEntity.getTwo());
				}else{
					zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
				}
			}
		});
		iv_wu_xfyj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(zz_.sugar_getAPNType(getActivity())!=-1){
					Intent intent=new Intent();
					intent.setClass(getActivity(), ZXYH_Activity.class);
					intent.putExtra("flag","xinfen");
					startActivity(intent); 
					SugarConfig.animEntity animEntity=SugarConfig.getAnim(0);
					getActivity().overridePendingTransition(animEntity.getOne(),animEntity.getTwo());
				}else{
					zSugar.toast(getActivity(), getResources().getString(R.string.z_internet_error));
				}
			}
		});
	}
}
