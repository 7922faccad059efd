/*
 * Shows the details of one online member. onCreate reads ids from the intent extras, binds the
 * views, and starts a background task that posts to the server and parses the reply into a Brick.
 * The task fills the adapter off the UI thread, and onPostExecute later fills the text views and
 * avatar and attaches the list. dfid must be read before the task starts, because the request
 * sends it as "id".
 */
package com.jalretor.akte.home.second;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.father.Activity_Father;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.home.h_adapter.DianFenShang_Adapter;
import com.jalretor.akte.user.Get_User_Id_Name;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 线上会员
 */
public class XianSahngHuiYuan_Activity extends Activity_Father {
	private TextView et_nicheng;
	private TextView et_phone, et_jl, et_jl_qian, et_jl2, et_jl2_qian;
	private ImageView et_head;
	private String data, data_img, fdid = "", dfid = "";
	private ListView listview_pt;
	private Intent inte;
	private DianFenShang_Adapter adapter;
	private Button btn_right;
	private TextView startDateTime;
	private String str_date, str_date1;
	GuardServer guardServerPrimary = new GuardServerImpl();
	private GuardServer guardServer = new GuardServerImpl();
	private ZhangZhen_ zhangZhenServer = new ZhangZhen_Impl();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dianfendetail);
		init();
		houtui("线上会员详细");
		inte = getIntent();
		// The intent must carry extras: with none, getExtras returns null and the next line
		// throws.
		Bundle bundle = inte.getExtras();
		data = bundle.getString("flag");
		fdid = bundle.getString("fdID");
		dfid = bundle.getString("zis");
		// This second call binds the views again, creates a new adapter and resets the date text;
		// the task uses the adapter from this call.
		init();
		// Runs in the background. onPostExecute fills the views when the reply arrives.
		new LoadTask_UpdatePage().execute();
	}

	private void init() {
		btn_right = (Button) findViewById(R.id.btn_right);
		et_nicheng = (TextView) findViewById(R.id.et_nicheng);
		et_phone = (TextView) findViewById(R.id.et_phone);
		et_head = (ImageView) findViewById(R.id.et_head);
		et_jl = (TextView) findViewById(R.id.et_jl);
		et_jl2 = (TextView) findViewById(R.id.et_jl2);
		et_jl_qian = (TextView) findViewById(R.id.et_jl_qian);
		et_jl2_qian = (TextView) findViewById(R.id.et_jl2_qian);
		listview_pt = (ListView) findViewById(R.id.lv_pt);
		adapter = new DianFenShang_Adapter(this);
		startDateTime = (TextView) findViewById(R.id.btn_data);
		// startDateTime shows today's date until a successful reply replaces it with getB_timeA.
		long time = System.currentTimeMillis();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
		SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy年MM月dd日");
		Date curDate = new Date(time);
		str_date = formatter.format(curDate);
		str_date1 = formatter1.format(curDate);
		startDateTime.setText(str_date1);
	}

	class LoadTask_UpdatePage extends AsyncTask<Integer, Void, Brick> {
		@Override
		protected Brick doInBackground(Integer... params) {
			Brick b12 = null;
			try {
				String url = sourceConfig.URLAll + sourceConfig.update_xianshi_xia_hy;
				Map<String, String> params1 = new HashMap<>();
				// The request sends the stored token, the restaurant id, the member id from "zis"
				// and a fixed user_tpye of "1".
				params1.put("jwtstr", guardServer.getJwt(XianSahngHuiYuan_Activity.this));
				params1.put("restaurant_id", Get_User_Id_Name.get_User_ID(XianSahngHuiYuan_Activity.this));
				params1.put("id", dfid);
				params1.put("user_tpye", "1");
				String json = zhangZhenServer
						.sugar_HttpPost1(url, params1);
				zSugar.log(json + "eeee");
				// If parsing or any later step throws, the exception is printed and b12 is
				// returned as it stands: null if parsing itself failed.
				b12 = guardServer.json_dianfen120_detail(json);
				// The adapter gets its data here, off the UI thread, but it is attached to the
				// ListView only in onPostExecute.
				adapter.setdata(b12.getB_a());
				data_img = sourceConfig.URLPicRoot + "/" + b12.getB_pic();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return b12;
		}

		@Override
		protected void onPostExecute(Brick b) {
			super.onPostExecute(b);
			// The views change only for a non-null reply whose message is "success"; putting the
			// constant first keeps a null message from throwing.
			if (b != null && "success".equals(b.getMessage())) {
				et_nicheng.setText(b.getTitle());
				et_phone.setText(b.getB_phone());
				startDateTime.setText(b.getB_timeA());
				// Fills only the history rows that getB_b holds, up to two.
				if (b.getB_b().size() > 0) {
					et_jl.setText(b.getB_b().get(0).getB_timeA());
					et_jl_qian.setText(b.getB_b().get(0).getB_jiage());
				}
				if (b.getB_b().size() > 1) {
					et_jl2.setText(b.getB_b().get(1).getB_timeA());
					et_jl2_qian.setText(b.getB_b().get(1).getB_jiage());
				}
				// The avatar URL joins the picture root and the returned relative path with "/".
				String StrTouXiang=sourceConfig.URLPicRoot + "/" + b.getB_pic();
				zSugar.log(StrTouXiang+"eeee");
				zSugar.loadImagePic_TouXiang(StrTouXiang, et_head, R.drawable.n_logo, R.drawable.n_logo, 200, 200);
				// Attaching the adapter here, on the UI thread, shows the rows filled in
				// doInBackground; notifyDataSetChanged then refreshes them.
				listview_pt.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
		}
	}
}
