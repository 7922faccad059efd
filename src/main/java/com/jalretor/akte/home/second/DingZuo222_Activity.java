/*
 * Loads one order's details for the id passed in the launching Intent and shows them, with two
 * item lists and a totals block. onCreate binds the views, then date starts LoadTask_SecondPage,
 * whose background step builds its form with getDingdanMap (which also stores the id in id_2) and
 * posts it. onPostExecute then fills the views on the UI thread. The next button forwards id_2 and
 * the texts of tv_name, tv_time, tv_peo and tv_yaoqiu to DingZuo_C_Activity in a Bundle. The
 * static instance field is set to the most recently created activity.
 */
package com.jalretor.akte.home.second;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.father.Activity_Father;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.guard.WilliamServer;
import com.jalretor.akte.guard.WilliamServerImpl;
import com.jalretor.akte.home.dingzuo.DingZuo_C_Activity;
import com.jalretor.akte.home.h_adapter.DingDanDetail_Adapter;
import com.jalretor.akte.home.h_adapter.DingZuo_Adapter;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;
import com.selvovel.sugar.view.Sleep_NonScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 二级页面
 */
public class DingZuo222_Activity extends Activity_Father {
	private static final int LOAD_FIRST = 0;
	public static DingZuo222_Activity instance = null;//初始化 单例
	private Button btn_dingzuo_next, btn_right;
	private TextView tv_name, tv_phone, tv_peo, tv_bf, tv_time, tv_yaoqiu;
	private DingZuo_Adapter dingZuo_adapter;
	private List<Brick> lb;

	private String[] str_caiDan = {"香辣仔鸡,38", "香辣大虾,38", "干煸肠头,25", "太安鱼,28", "卤猪脚,28",
			"白油肚条,16", " 蚂蚁上树,12", "凉拌肚丝,13", "烧排骨,20",};
	private int heji = 0;
	private Sleep_NonScrollListView lv_caidan, lv_jiushui; // 内嵌套listview，用于显示
	private LinearLayout ll_caidan, ll_jiushui;// 布局 用于隐藏
	private TextView hj1;

	private Intent inte;//跳转传的值
	private WilliamServer jsonServer = new WilliamServerImpl();
	private ZhangZhen_ httpServer = new ZhangZhen_Impl();
	/**
	 * Set by getDingdanMap on the background thread and read by the next button's click handler,
	 * so what is forwarded depends on whether the load has already run.
	 */
	String id_2=	"";//id
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_second_dingzuo);
		houtui("订座消息B");
		instance = this;

		// Must be stored before date() runs, because getDingdanMap reads the id extra from inte
		// inside the background task.
		inte = this.getIntent();//跳转传的值
		init();
		date();
		OnClick();
	}

	private void init() {
		btn_dingzuo_next = (Button) findViewById(R.id.btn_dingzuo_next);
		btn_right = (Button) findViewById(R.id.btn_right);

		tv_name = (TextView) findViewById(R.id.tv_dingzuo_name);
		tv_phone = (TextView) findViewById(R.id.tv_dingzuo_phone);
		tv_peo = (TextView) findViewById(R.id.tv_dingzuo_peo);
		tv_bf = (TextView) findViewById(R.id.tv_dingzuo_bf);
		tv_time = (TextView) findViewById(R.id.tv_dingzuo_time);
		tv_yaoqiu = (TextView) findViewById(R.id.tv_dingzuo_yaoqiu);

		lv_caidan = (Sleep_NonScrollListView) findViewById(R.id.lv_caidan);
		lv_jiushui = (Sleep_NonScrollListView) findViewById(R.id.lv_jiushui);
		ll_caidan = (LinearLayout) findViewById(R.id.ll_caidan);
		ll_jiushui = (LinearLayout) findViewById(R.id.ll_jiushui);       //组件定义
		hj1=(TextView)findViewById(R.id.heji);//组件定义

	}

	private void date() {
		// LOAD_FIRST is passed along, but doInBackground never reads its params.
		new LoadTask_SecondPage().execute(LOAD_FIRST);
	}

	private void OnClick() {
		btn_dingzuo_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle mBundle = new Bundle();
				mBundle.putString("id", id_2);
				mBundle.putString("name", tv_name.getText().toString());
				mBundle.putString("shijian", tv_time.getText().toString());
				mBundle.putString("renshu", tv_peo.getText().toString());
				mBundle.putString("yaoqiu", tv_yaoqiu.getText().toString());
				intent.putExtras(mBundle);//订座中心 传值
				intent.setClass(DingZuo222_Activity.this, DingZuo_C_Activity.class);
				startActivity(intent);
				// overridePendingTransition has to follow startActivity directly to affect that
				// transition; getAnim(0) supplies the enter and exit animation pair.
				SugarConfig.animEntity anim = SugarConfig.getAnim(0);
				DingZuo222_Activity.this.overridePendingTransition(anim.getOne(), anim.getTwo());
			}
		});
	}

	/**
	 * 获取订单详细
	 *
	 * @return
	 */
	public Map<String, String> getDingdanMap() {
		// Runs on the AsyncTask worker thread. If anything throws, for example getExtras()
		// returning null and the getString call failing, the stack trace is printed and the map is
		// returned as filled so far, possibly without jwtstr or id.
		GuardServer gs = new GuardServerImpl();
		Map<String, String> map = new HashMap<String, String>();
		try {
			id_2 = inte.getExtras().getString("id");
			map.put("jwtstr", gs.getJwt(this));
			map.put("id", id_2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * b stays null when the POST or the parsing throws, and a null result makes onPostExecute
	 * return without touching any view.
	 */
	class LoadTask_SecondPage extends AsyncTask<Integer, Void, Brick> {
		Brick b;

		@Override
		protected Brick doInBackground(Integer... params) {
			try {
				String json = httpServer.sugar_HttpPost1(sourceConfig.URLAll + sourceConfig.dingdan_detail, getDingdanMap());
				b = jsonServer.getjson_dingdan_detail(json);//订单详细

			} catch (Exception e) {
				e.printStackTrace();
			}
			return b;
		}

		@Override
		protected void onPostExecute(Brick result) {
			if (result == null) {
				return;
			}
			tv_name.setText(b.getTitle());
			tv_phone.setText(b.getDb_phone());
			tv_peo.setText(b.getB_peo() + "");
			tv_time.setText(b.getB_timeA());
			tv_yaoqiu.setText(b.getMessage());

			//加菜单列表
			List<Brick> lb1 = result.getB_b();//获取节点b/b
			List<Brick> lb2 = result.getB_a();//a/b
			//加菜单
			DingDanDetail_Adapter adapter = new DingDanDetail_Adapter(DingZuo222_Activity.this);
			// A missing dish list is still replaced by an empty list so the adapter has data, but
			// its section ll_caidan is hidden; the drinks list below is handled the same way with
			// ll_jiushui.
			if (lb1 == null) {
				lb1 = new ArrayList<Brick>();
				ll_caidan.setVisibility(View.GONE);//如果为空 隐藏
			}
			adapter.setLb(lb1);
			lv_caidan.setAdapter(adapter);
			//加酒水
			DingDanDetail_Adapter adapter1 = new DingDanDetail_Adapter(DingZuo222_Activity.this);
			if (lb2 == null) {
				lb2 = new ArrayList<Brick>();
				ll_jiushui.setVisibility(View.GONE);//如果为空 隐藏
			}
			adapter1.setLb(lb2);
			lv_jiushui.setAdapter(adapter1);


			// The four strings go into the totals text: zhaona2 after 合计, zhaona1 after 定金,
			// zhaona3 after 赠品 and zhaona4 after 就餐时间. When zhaona2 equals the string "0", hj1 is
			// hidden, but its text is still set below.
			String zhaona1=result.getDg_a_id();
			String zhaona2=result.getDg_b_id();
			String zhaona3=result.getB_bfid();
			String zhaona4=result.getB_bfname();
			//合计为0时隐藏合计
			if(zhaona2.equals("0")){
				hj1.setVisibility(View.GONE);
			}



			/**
			 *  zhaona 获取合计的文字内容 显示在TextView上面
			 */
			String zhaona="合计："+zhaona2+"元\n定金："+zhaona1+"元\n赠品："+zhaona3+"\n就餐时间："+zhaona4;
			// For example, with zhaona2 "120" and zhaona1 "50", the first two lines read 合计：120元
			// and 定金：50元, each on its own line through the \n separators.
			hj1.setText(zhaona);




		}
	}
}
