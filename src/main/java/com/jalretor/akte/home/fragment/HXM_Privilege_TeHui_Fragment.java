/*
 * Shows one promotion fetched from the server and opens an editing screen with its values when the
 * clickable area is tapped. onActivityCreated looks up the views through hello and init. Each
 * onResume then calls zz, which starts LoadTask_Page and attaches the click listener, so init must
 * have run first. The task posts the JWT, the promotion kind and the restaurant id, parses the
 * reply into a Brick and, on the UI thread, fills the text views and the public fields. The click
 * listener reads those same fields and forwards them as extras.
 */
package com.jalretor.akte.home.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.guard.WilliamServer;
import com.jalretor.akte.guard.WilliamServerImpl;
import com.jalretor.akte.home.youhui.TianJiaYouHui_Activity;
import com.jalretor.akte.user.Get_User_Id_Name;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;

import java.util.HashMap;
import java.util.Map;

public class HXM_Privilege_TeHui_Fragment extends Fragment {

	/**
	 * Service used for the HTTP POST; ws turns the reply JSON into a Brick.
	 */
	public ZhangZhen_ zz_ = new ZhangZhen_Impl();
	public WilliamServer ws = new WilliamServerImpl();
	public LinearLayout dianji;
	public static HXM_Privilege_TeHui_Fragment instance =null;
	public TextView tv_date;
	public TextView tv_id;
	public TextView tv_neirong;
	public TextView tv_guize;
	/**
	 * These fields start empty, and num starts at 0, so a tap before the first load finishes
	 * forwards empty strings and 0.
	 */
	public String timea ="";
	public String timeb ="";
	public String guize ="";
	public String jiage ="";
	public String dg_a_id ="";
	public String dg_b_id ="";
	public int num;
	public String yhxs ="";
	public String id_2 ="";
	public String shuzi123 ="";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		zSugar.log("onCreateView");
		return  inflater.inflate(R.layout.hxm_guanzhujixiang, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		zSugar.log("onActivityCreated");
		super.onActivityCreated(savedInstanceState);
		hello();
	}

	@Override
	public void onStart() {
		zSugar.log("onStart");
		super.onStart();
	}

	@Override
	public void onResume() {
		zSugar.log("onResume");
		super.onResume();
		// Runs on every resume, so the promotion is fetched again and the click listener is
		// replaced each time the fragment returns to the foreground.
		zz();
	}

	public void zz() {
		html();
		onclick1();
	}
	
	public void hello()
	{
		init();
	}
	
	/**
	 * The argument becomes the "kind" request parameter; subclasses override this method to
	 * request another kind.
	 */
	public void html() {
		new LoadTask_Page().execute("1");
	}

	public class LoadTask_Page extends AsyncTask<String, Void, Brick> {

		@Override
		protected Brick doInBackground(String... id) {
			String url = sourceConfig.URLAll + sourceConfig.dianfenyouhui;
			zSugar.log(url);
			Brick rb;
			try {
				GuardServer gs = new GuardServerImpl();
				Map<String, String> map = new HashMap<>();
				// getJwt is called twice, once for the request and once for the log, so the logged
				// token is a second call's result.
				map.put("jwtstr", gs.getJwt(getActivity()));
				zSugar.log(gs.getJwt(getActivity()));
				map.put("kind", id[0]);
				map.put("restaurant_id", Get_User_Id_Name.get_User_ID(getActivity()));
				String json = zz_.sugar_HttpPost1(url, map);
				rb = ws.getjson_dianfenyouhui(json);
				zSugar.log(json);
			} catch (Exception e) {
				e.printStackTrace();
				rb = new Brick();
				rb.setTitle("");
				rb.setB_timeA("");
				rb.setB_timeB("");
				rb.setB_bfname("");
				rb.setB_jiage("");
			}
			return rb;
		}

		@Override
		protected void onPostExecute(Brick result) {
			super.onPostExecute(result);
			tv_neirong.setText(result.getTitle());
			String timeA = result.getB_timeA().toString();
			id_2 = result.getId();
			// An empty start time clears the date and leaves timea and timeb at their previous
			// values; otherwise start "A" and end "B" display as "A至B".
			if(timeA.equals(""))
			{
				tv_date.setText("");
			}
			else
			{
				timea = result.getB_timeA();
				timeb = result.getB_timeB();
				tv_date.setText(result.getB_timeA()+"至"+result.getB_timeB());
			}
			num = result.getB_peo();
			yhxs = result.getB_xianjia();
			dg_a_id = result.getDg_a_id();
			dg_b_id = result.getDg_b_id();
			String gz = result.getB_bfname();
			String js = result.getB_gx_version();
			guize = gz;
			// "无门槛" or an empty value is shown as is and jiage is not updated; any other value,
			// for example js "X" with price "100", shows "X100元可用".
			if(js.equals("无门槛")||js.equals(""))
			{
				tv_guize.setText(js);
			}
			else
			{
				jiage = result.getB_jiage();
				tv_guize.setText(js+result.getB_jiage()+"元可用");
			}
			shuzi123 = result.getB_gx_describe();
		}
	}

	/**
	 * getView is only non-null after onCreateView, which is why this runs from onActivityCreated.
	 */
	public void init() {
		tv_id = (TextView)getView().findViewById(R.id.tv_id);
		tv_date = (TextView) getView().findViewById(R.id.tv_date);
		tv_neirong = (TextView)getView().findViewById(R.id.tv_neirong);
		tv_guize = (TextView)getView().findViewById(R.id.tv_guize);
		dianji = (LinearLayout)getView().findViewById(R.id.dianji);
	}

	public void onclick1() {
		dianji.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
			Intent intent = new Intent();
			intent.setClass(getActivity(), TianJiaYouHui_Activity.class);
			Bundle mBundle = new Bundle();
			mBundle.putString("leibie", "1");
			mBundle.putString("timea", timea);
			mBundle.putString("timeb", timeb);
			mBundle.putString("dg_a_id", dg_a_id);
			mBundle.putString("dg_b_id", dg_b_id);
			mBundle.putString("guize", guize);
			mBundle.putString("jiage", jiage);
			mBundle.putString("id", id_2);
			mBundle.putInt("num", num);
			mBundle.putString("yhxs", yhxs);
			// yhxs "1" or "2" sends the described text shuzi123 as neirong; any other value sends
			// the title currently shown in tv_neirong.
			if(yhxs.equals("1")||yhxs.equals("2"))
			{
				mBundle.putString("neirong", shuzi123);
			}
			else
			{
				mBundle.putString("neirong", tv_neirong.getText().toString());
			}
			intent.putExtras(mBundle);
			startActivity(intent);
			// Applies the animation pair from SugarConfig entry 0 to the transition into the new
			// activity.
			SugarConfig.animEntity ae = SugarConfig.getAnim(0);
			getActivity().overridePendingTransition(ae.getOne(),ae.getTwo());
			}
		});
	}

}
