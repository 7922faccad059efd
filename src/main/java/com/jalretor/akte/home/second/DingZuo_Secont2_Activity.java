/*
 * Builds a two-level seat-selection screen from sourceConfig.yiji and sourceConfig.erji, with
 * fixed texts in three TextViews. For each yiji entry, date adds a ToggleButton and, below it, a
 * Sleep_NonScrollListView. Its DingZuo2_Adapter gets a flag-1 row for each comma-separated erji
 * item, each followed by three flag-2 rows; toggling the button shows or hides that list. Tapping
 * a row whose tv_jibie text is 1 opens DingZuo_Third_Activity. The 拒单 button opens an AlertPop
 * whose confirm button finishes both DingZuo_Activity.instance and this activity.
 */
package com.jalretor.akte.home.second;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.father.Activity_Father;
import com.jalretor.akte.home.h_adapter.DingZuo2_Adapter;
import com.jalretor.akte.view.AlertPop;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;
import com.selvovel.sugar.view.Sleep_NonScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 二级页面 第二个
 */
public class DingZuo_Secont2_Activity extends Activity_Father {
	
	public static DingZuo_Secont2_Activity instance = null;
	private Context context;
	private Button btn_judan;
	private TextView tv_sj, tv_cp, tv_khxq;
	private List<ToggleButton> ltb;
	ZhangZhen_ httpServer = new ZhangZhen_Impl();
	private LinearLayout ll_canweiguanli_tree;//布局 用于一二级列表显示的
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_second2_dingzuo_second);
		context=this;
		instance = this;
		// init must run before OnClick and date, which use btn_judan, the TextViews, ltb and
		// ll_canweiguanli_tree that it assigns.
		init();
		houtui("选座");
		OnClick();
		date();
		
	}
	
	private void init() {
		btn_judan = (Button) findViewById(R.id.btn_judan);//拒单
		tv_sj = (TextView) findViewById(R.id.tv_sj);
		tv_cp = (TextView) findViewById(R.id.tv_cp);
		tv_khxq = (TextView) findViewById(R.id.tv_khxq);
		
		ltb=new ArrayList<ToggleButton>();
		ll_canweiguanli_tree = (LinearLayout) findViewById(R.id.ll_canweiguanli_tree);
	}
	
	private void OnClick() {
		btn_judan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertPop alert = new AlertPop(DingZuo_Secont2_Activity.this);
				// The listener receives a view and the PopupWindow. In that view, tv_tishi gets
				// the prompt, button2 confirms and button1 only dismisses the popup.
				alert.initPopuWindow1(v, R.layout.pop_alert, new AlertPop.APListener() {
					@Override
					public void ShiZiListener(View view, final PopupWindow popuWindow) {
						TextView tv_tishi = (TextView) view.findViewById(R.id.tv_tishi);
						Button btnqd = (Button) view.findViewById(R.id.button2);
						Button btnqx = (Button) view.findViewById(R.id.button1);
						tv_tishi.setText("确定放弃此订单！");
						
						btnqd.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								popuWindow.dismiss();
								// Relies on DingZuo_Activity.instance having been set by an
								// earlier DingZuo_Activity.onCreate in this process; otherwise
								// this call has no activity to finish. getAnim(1) is used here,
								// while 0 is used when opening screens.
								DingZuo_Activity.instance.finish();
								DingZuo_Secont2_Activity.this.finish();
								SugarConfig.animEntity anim = SugarConfig.getAnim(1);
								DingZuo_Secont2_Activity.this.overridePendingTransition(anim.getOne(),anim.getTwo());
							}
						});
						btnqx.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								popuWindow.dismiss();
							}
						});
					}
				});
			}
		});
	}
	
	private void date() {
		tv_khxq.setText("客户需求：2016年04月09日  18：00 10人就餐，KTV10人包房");
		tv_cp.setText("菜品：总计1000元，美食地图优惠10元，赠送餐盘一盘。");
		tv_sj.setText("座位选择\n2016年04月09日");
		
		int[] wandh= httpServer.sugar_get_width_height_zz1(DingZuo_Secont2_Activity.this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Each ToggleButton is given a width of wandh[0] divided by 3. All buttons share this one
		// paramsW, with margins of 5 on the left and bottom.
		LinearLayout.LayoutParams paramsW = new LinearLayout.LayoutParams(wandh[0]/3, LinearLayout.LayoutParams.WRAP_CONTENT);
		paramsW.setMargins(5, 0, 0, 5);
		LinearLayout.LayoutParams params_lv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LayoutInflater li=LayoutInflater.from(this);
		
		// Each top-level index i gives id 100+i to its button and 500+i to its list; with three
		// yiji entries, the buttons get 100 to 102 and the lists 500 to 502.
		for (int i = 0; i <sourceConfig.yiji.length; i++) {//一级列表
			final ToggleButton tb1=(ToggleButton) li.inflate(R.layout.tb, null);
			tb1.setId(100 + i);
			tb1.setText(sourceConfig.yiji[i]);
			tb1.setTextColor(0xFFFFFFFF);
			tb1.setLayoutParams(paramsW);
			ltb.add(tb1);
			ll_canweiguanli_tree.addView(tb1);
			
			final Sleep_NonScrollListView snsLv=(Sleep_NonScrollListView) li.inflate(R.layout.snslv, null);
			snsLv.setLayoutParams(params_lv);
			snsLv.setId(500 + i);
			ll_canweiguanli_tree.addView(snsLv);
			DingZuo2_Adapter a=new DingZuo2_Adapter(this);
			List<Brick> lb=new ArrayList<Brick>();
			// erji[i] is split again on each pass. For erji[0] equal to "A,B", the list holds A0,
			// three flag-2 rows, B0 and three more flag-2 rows, eight rows in all, because i is
			// appended to each part's title.
			for (int j = 0; j <sourceConfig.erji[i].split(",").length; j++) {//二级列表
				String[] parts=sourceConfig.erji[i].split(",");
				Brick b=new Brick();
				b.setTitle(parts[j]+i);
				b.setFlag(1);
				b.setDg_a_id(j+"一级");
				lb.add(b);
				for (int k = 0; k < 3; k++) {//二级列表
					Brick b1=new Brick();
					b1.setDg_b_id(k+"二级");
					b1.setTitle("08 ：00 王明");
					b1.setFlag(2);
					lb.add(b1);
				}
			}
			a.setLb(lb);
			snsLv.setAdapter(a);
			snsLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					TextView tv_jibie=(TextView) view.findViewById(R.id.tv_jibie);
					// The text of tv_jibie must parse as an integer. Only 1 opens the next screen
					// and shows 接单 through zSugar.tiaoShi; any other value does nothing.
					switch (Integer.valueOf(tv_jibie.getText().toString())) {
						case 1:
							Intent intent = new Intent();
							intent.setClass(DingZuo_Secont2_Activity.this, DingZuo_Third_Activity.class);
							startActivity(intent);
							SugarConfig.animEntity anim = SugarConfig.getAnim(0);
							DingZuo_Secont2_Activity.this.overridePendingTransition(anim.getOne(), anim.getTwo());
							zSugar.tiaoShi(DingZuo_Secont2_Activity.this, "接单");
							break;
						default:
							break;
					}
				}
			});
			// finalI copies the loop index so the anonymous listener can read it after the loop
			// moves on.
			final int finalI = i;
			tb1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The ToggleButton flips its checked state before onClick runs, so a checked
					// button shows its list. The text is reset to yiji[finalI] afterwards,
					// replacing the on/off text that ToggleButton sets when its state changes.
					if(tb1.isChecked()){
						zSugar.log(tb1.getId()+"");
						snsLv.setVisibility(View.VISIBLE);
					}else {
						snsLv.setVisibility(View.GONE);
					}
					tb1.setText(sourceConfig.yiji[finalI]);
				}
			});
		}
	}
}
