/*
 * Subclasses DingDanXiangXi_Activity2_news and replaces yibu so that an order's details are
 * fetched off the main thread and then drawn into inherited views. doInBackground posts the JWT
 * and DD_id to the new_order_info endpoint and parses the reply into a Brick through GuardServer.
 * When ts is "ts", it also posts the intent's message_id to the deal_mess endpoint. onPostExecute
 * runs on the UI thread and uses the Brick's status string (image5) to choose which buttons, lists
 * and rows are shown. It relies on fields from the parent (ts, intent, DD_id, zz_, the adapters
 * and views), and it writes dd_id, fd_name, str_yf, str_zj, str_yj and sysj back into those shared
 * fields.
 */
package com.jalretor.akte.love_william.activity.push;

import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.sj.sj_201705180836.DingDanXiangXi_Activity2_news;
import com.jalretor.akte.user.Get_User_Id_Name;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.tool.zSugar;

import java.util.HashMap;
import java.util.Map;

/* 推送订单结算网络请求的类 */

public class Push_12_DingDanXiangXi_Activity2 extends
		DingDanXiangXi_Activity2_news {

	/**
	 * Runs the settlement task in the background; onPostExecute applies its result.
	 */
	@Override
	public void yibu() {
		new LoadTask_settlement_1().execute();
	}

	public class LoadTask_settlement_1 extends AsyncTask<String, Void, Brick> {
		@Override
		protected Brick doInBackground(String... params) {
			String url = sourceConfig.URLAll_User + sourceConfig.new_order_info;
			// Stays null if an exception is thrown before the reply is parsed, and onPostExecute
			// treats null as a server error.
			Brick b200 = null;
			// Only a push entry, where ts equals "ts", reads message_id and builds deal_url; both
			// fields are used again after the order request.
			if (ts.equals("ts")) {
				message_id = intent.getStringExtra("message_id");
				deal_url = sourceConfig.URLRoot + sourceConfig.deal_mess;
			}
			try {
				GuardServer gs = new GuardServerImpl();
				Map<String, String> map = new HashMap<String, String>();
				map.put("jwtstr", gs.getJwt(Push_12_DingDanXiangXi_Activity2.this));
				map.put("order_id", DD_id);
				String json = null;
				json = zz_.sugar_HttpPost1(url, map);
				// An empty reply becomes a Brick with b_type -1, and a parsed reply gets b_type 1;
				// onPostExecute checks for these markers.
				if (json.length() == 0) {
					b200 = new Brick();
					b200.setB_type(-1);
				} else {
					b200 = gs.wql_json_settlement(json);
					b200.setB_type(1);
				}

				// This post runs after the order request and its reply is ignored; if it throws,
				// b200 is already set and is still returned.
				if (ts.equals("ts")) {
					Map<String, String> xg = new HashMap<String, String>();
					xg.put("jwtstr", gs.getJwt(Push_12_DingDanXiangXi_Activity2.this));
					xg.put("message_id", message_id);
					xg.put("restaurant_id",
							Get_User_Id_Name.get_User_ID(Push_12_DingDanXiangXi_Activity2.this));
					zz_.sugar_HttpPost1(deal_url, xg);
				}
				zSugar.log(json);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return b200;
		}

		@Override
		protected void onPostExecute(Brick result) {
			super.onPostExecute(result);
			// A failed request (null) or an empty reply (b_type -1) finishes the activity with exit
			// animation 1 and skips the rest of this method.
			if (result == null || result.getB_type() == -1) {
				zSugar.toast(Push_12_DingDanXiangXi_Activity2.this, "服务器错误~");
				finish();
				SugarConfig.animEntity animEntity1 = SugarConfig.getAnim(1);
				overridePendingTransition(animEntity1.getOne(),
						animEntity1.getTwo());
				return;
			}

			// The pay and cancel controls show only when the status is none of these five strings;
			// any of the five hides them along with tv_1234.
			if (!result.getImage5().equals("失效订单")
					&& !result.getImage5().equals("待就餐")
					&& !result.getImage5().equals("已就餐")
					&& !result.getImage5().equals("已付款")
					&&!result.getImage5().equals("待安置座位")) {
				ll_bottom.setVisibility(View.VISIBLE);
				btn_pay_cancel.setVisibility(View.VISIBLE);
				btn_pay.setVisibility(View.VISIBLE);
			} else {
				TextView tv_1234 = (TextView) findViewById(R.id.tv_1234);
				tv_1234.setVisibility(View.GONE);
				ll_bottom.setVisibility(View.GONE);
				btn_pay_cancel.setVisibility(View.GONE);
				btn_pay.setVisibility(View.GONE);
			}

			// When both b_a and b_b are empty, the whole item section is hidden; otherwise each
			// list is shown or hidden on its own, and a non-empty list replaces its adapter's
			// data.
			if (result.getB_a().size() == 0 && result.getB_b().size() == 0) {
				tv_nin.setVisibility(View.GONE);
				ll_caipinjiushuia.setVisibility(View.GONE);
				ll_caipinjiushuib.setVisibility(View.GONE);
				relativeLayout.setVisibility(View.GONE);
				relativeLayout1.setVisibility(View.GONE);
				relativeLayout2.setVisibility(View.GONE);
				relativeLayout3.setVisibility(View.GONE);
			} else {
				if (result.getB_a().size() == 0) {

					tv_caipin.setVisibility(View.GONE);
					ll_caipinjiushuia.setVisibility(View.GONE);
				} else {
					ll_caipinjiushuia.setVisibility(View.VISIBLE);
					mList_A = result.getB_a();
					mCaipinAdapter.setmList(mList_A);
					mCaipinAdapter.notifyDataSetChanged();
				}

				if (result.getB_b().size() == 0) {

					tv_jiushui.setVisibility(View.GONE);
					ll_caipinjiushuib.setVisibility(View.GONE);
				} else {
					mList_B = result.getB_b();
					mJiuPinAdapter.setmList(mList_B);
					mJiuPinAdapter.notifyDataSetChanged();
					ll_caipinjiushuib.setVisibility(View.VISIBLE);
				}
			}

			// A null b_c hides rl_youhui; this method never sets that view to visible, so
			// otherwise it keeps whatever visibility it already had.
			if (result.getB_c() == null) {
				rl_youhui.setVisibility(View.GONE);
			} else {
				mList_C = result.getB_c();
				mYouhuiAdapter.setmList(mList_C);
				mYouhuiAdapter.notifyDataSetChanged();
			}
			dd_id = result.getId();
			fd_name = result.getName();
			str_yf = result.getYf();
			str_zj = result.getZj();
			str_yj = result.getYj();
			r_name.setText(fd_name);
			preset_time.setText(result.getB_timeA());
			numpeople.setText(result.getImage3() + "人");
			address.setText(result.getAddress());
			total.setText(str_zj + "元");
			yingfu.setText(str_yf + "元");
			deposit.setText(result.getYj() + "元");
			dianfu.setText(result.getDdf() + "元");
			ddzt_info.setText(result.getImage5());
			sysj = result.getImage4();
			time_info.setText(zSugar.html(sysj));
			// An empty room name is shown as one of two placeholder texts, chosen by whether the
			// status is 待就餐.
			if (result.getRoom_name().equals("")) {
				if (result.getImage5().equals("待就餐")) {
					room.setText("待安置座位");
				} else {
					room.setText("未安置座位");
				}
			} else {
				room.setText(result.getRoom_name());
			}

			// Only these two statuses show rl_yuanyin, each with its own label, followed by the
			// text from getShixiao_yuanyin.
			if (result.getImage5().equals("失效订单")
					|| result.getImage5().equals("已退单")) {// 失效订单
				rl_yuanyin.setVisibility(View.VISIBLE);
				if (result.getImage5().equals("失效订单")) {
					tv_info.setText("失效原因");
				} else if (result.getImage5().equals("已退单")) {
					tv_info.setText("退单原因");
				}
				tv_yuanyin.setText(result.getShixiao_yuanyin());
			} else {
				rl_yuanyin.setVisibility(View.GONE);
			}

			// time_info was already set above, so this branch only toggles rl_time_info and sets
			// the same text again.
			if (result.getImage5().equals("待就餐")
					|| result.getImage5().equals("已就餐")) {
				rl_time_info.setVisibility(View.GONE);
			} else {
				rl_time_info.setVisibility(View.VISIBLE);
				time_info.setText(zSugar.html(sysj));
			}

		}
	}

}
