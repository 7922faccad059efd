/*
 * Shows the details of one order fetched with a fixed id and offers two screens to go on to.
 * onCreate binds the views and turns btn_right into a visible white-text 保存 button that opens
 * DingZuo_Secont2_Activity. It then starts LoadTask_SecondPage and wires the next button to
 * DingZuo_Secont_Activity. In the background the task posts the map from getDingdanMap; on the UI
 * thread it copies the title, db_phone, b_peo, b_timeA and message of the parsed Brick into the
 * text views. onCreate sets the static instance, and DingZuo_Secont2_Activity calls finish on it.
 */
package com.jalretor.akte.home.second;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.father.Activity_Father;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.guard.WilliamServer;
import com.jalretor.akte.guard.WilliamServerImpl;
import com.jalretor.akte.home.h_adapter.DingZuo_Adapter;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 二级页面
 */
public class DingZuo_Activity extends Activity_Father {
	
	private static final int LOAD_FIRST = 0;
	public static DingZuo_Activity instance = null;//初始化 单例
	private Button btn_dingzuo_next,btn_right;
	private TextView tv_name, tv_phone, tv_peo, tv_bf, tv_time, tv_yaoqiu;
	private DingZuo_Adapter dingZuo_adapter;
	private List<Brick> lb;
	
	private String[]str_caiDan= {"香辣仔鸡,38", "香辣大虾,38", "干煸肠头,25", "太安鱼,28", "卤猪脚,28",
								   "白油肚条,16"," 蚂蚁上树,12","凉拌肚丝,13","烧排骨,20",};
	private int heji=0;
	private ListView lv_caidan; // 内嵌套listview，用于显示
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_second_dingzuo);
		houtui("订座消息");
		instance = this;
		
		init();
		date();
		OnClick();
	}
	
	private void init() {
		btn_dingzuo_next = (Button) findViewById(R.id.btn_dingzuo_next);
		btn_right = (Button) findViewById(R.id.btn_right);
		// btn_right comes from the shared activity_second_dingzuo layout and is configured only
		// here; DingZuo222_Activity inflates the same layout but leaves this button untouched.
		btn_right.setText("保存");
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setBackgroundResource(R.drawable.toumingtop);
		btn_right.setTextColor(Color.WHITE);
		btn_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(DingZuo_Activity.this, DingZuo_Secont2_Activity.class);
				startActivity(intent);
				SugarConfig.animEntity anim = SugarConfig.getAnim(0);
				DingZuo_Activity.this.overridePendingTransition(anim.getOne(), anim.getTwo());
			}
		});

		tv_name = (TextView) findViewById(R.id.tv_dingzuo_name);
		tv_phone = (TextView) findViewById(R.id.tv_dingzuo_phone);
		tv_peo = (TextView) findViewById(R.id.tv_dingzuo_peo);
		tv_bf = (TextView) findViewById(R.id.tv_dingzuo_bf);
		tv_time = (TextView) findViewById(R.id.tv_dingzuo_time);
		tv_yaoqiu = (TextView) findViewById(R.id.tv_dingzuo_yaoqiu);
	}

	private void date() {
		new LoadTask_SecondPage().execute(LOAD_FIRST);
	}
	
	private void OnClick() {
		btn_dingzuo_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(DingZuo_Activity.this, DingZuo_Secont_Activity.class);
				startActivity(intent);
				// getAnim(0) gives the opening animation pair, applied straight after
				// startActivity so it governs this transition.
				SugarConfig.animEntity anim = SugarConfig.getAnim(0);
				DingZuo_Activity.this.overridePendingTransition(anim.getOne(), anim.getTwo());
			}
		});
	}

	/**
	 * Both helpers are created per activity and are used from LoadTask_SecondPage's background
	 * thread.
	 */
	WilliamServer jsonServer = new WilliamServerImpl();
	ZhangZhen_ httpServer = new ZhangZhen_Impl();

	/**
	 * 获取订单详细
	 *
	 * @return
	 */
	public Map<String, String> getDingdanMap() {
		// The id sent is a fixed string and not an Intent extra, so every launch requests the same
		// order. If getJwt throws, the trace is printed and the map comes back without any
		// entries.
		GuardServer gs = new GuardServerImpl();
		Map<String, String> map = new HashMap<String, String>();
		try {
			map.put("jwtstr", gs.getJwt(this));
			map.put("id","572ff4f6ed222e1e28b56056");//给个初始值，用于测试
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
	
	class LoadTask_SecondPage extends AsyncTask<Integer, Void, Brick> {
		Brick b;
		/**
		 * doInBackground returns the field b, which stays null when the request or the parsing
		 * fails.
		 */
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
			// This checks the field b rather than result; both refer to the same object, because
			// doInBackground returns b.
			if (b == null) {
				return;
			}
			tv_name.setText(b.getTitle());
			tv_phone.setText(b.getDb_phone());
			tv_peo.setText(b.getB_peo() + "");
			tv_time.setText(b.getB_timeA());
			tv_yaoqiu.setText(b.getMessage());
		}
	}
}
