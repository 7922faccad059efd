/*
 * Extends the order-detail activity with an urge-order button whose state depends on a local
 * database record for each order. After super.chongxie runs, an order with flag 1 counts the rows
 * stored for DD_id. If there are none, tv_djs gets the click handler from time_djs; if there are
 * any, the button is disabled at once. Each click reparses the order time str_xdsj through bijiao.
 * It then either records an urge for DD_id and shows a success popup, or shows a wait popup if
 * three minutes have not yet passed.
 */
package com.jalretor.akte.sj.sj_201705180836;

import android.database.Cursor;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.love_william.activity.DingDanXiangXi_Activity2;
import com.jalretor.akte.view.AlertPop;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DingDanXiangXi_Activity2_news extends DingDanXiangXi_Activity2 {
	long all;
	SimpleDateFormat sf;

	// 计算3分钟后的毫秒数
	private long recLen = 0;

	/**
	 * Sets all to the current time and recLen to the order time plus 180000 ms. If str_xdsj does
	 * not match the yyyy-MM-dd HH:mm:ss pattern, the exception is printed and recLen keeps its
	 * previous value, which is 0 before any successful parse.
	 */
	private void bijiao() {

		sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		all = System.currentTimeMillis();// 当前时间毫秒数

		String ss = str_xdsj;

		Date datess;
		try {
			datess = sf.parse(ss);
			Long time = datess.getTime();// 目标时间的毫秒
			recLen = time + 3 * 60 * 1000;// 目标时间毫秒数+3分钟的毫秒数         可以修改
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	private void time_djs() {

		tv_djs.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bijiao();
				// For an order placed at 10:00:00, recLen is 10:03:00. A click at 10:02:59 takes
				// the wait branch, and one at 10:03:00 or later inserts a row for DD_id, which
				// makes the count in chongxie nonzero on its next run.
				if (all >= recLen) {
					// 额外链接数据库增加记录
					dbManager.insert_(DD_id, "1");
					final AlertPop alertPop = new AlertPop(DingDanXiangXi_Activity2_news.this);
					alertPop.initPopuWindow1(v, R.layout.pop_call, new AlertPop.APListener() {
						@Override
						public void ShiZiListener(View view, final PopupWindow popuWindow1) {
							TextView tv_tishi = (TextView) view.findViewById(R.id.tv_tishi);
							tv_tishi.setTextSize(18);
							tv_tishi.setText("催单成功，工作人员正在为您马不停蹄的联系商家~");
							LinearLayout pop_ll_wai_id = (LinearLayout) view.findViewById(R.id.pop_ll_wai_id);
							pop_ll_wai_id.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View arg0) {
									popuWindow1.dismiss();

								}
							});
							Button btnqd = (Button) view.findViewById(R.id.button2);
							btnqd.setText("确定");
							btnqd.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									popuWindow1.dismiss();
								}
							});

							Button btnxg = (Button) view.findViewById(R.id.button1);
							btnxg.setVisibility(View.GONE);
							// Disabling tv_djs here stops further urges on this screen; the
							// inserted row keeps it disabled on later runs of chongxie.
							tv_djs.setEnabled(false);
							tv_djs.setBackgroundResource(R.drawable.wql_giveup_bg);
							tv_wait_time.setText("您已经催过单了");
						}

					});
				} else {

					final AlertPop alertPop = new AlertPop(DingDanXiangXi_Activity2_news.this);
					alertPop.initPopuWindow1(v, R.layout.pop_call, new AlertPop.APListener() {
						@Override
						public void ShiZiListener(View view, final PopupWindow popuWindow1) {
							TextView tv_tishi = (TextView) view.findViewById(R.id.tv_tishi);
							tv_tishi.setTextSize(18);
							tv_tishi.setText("下单3分钟后可催单哦~");
							LinearLayout pop_ll_wai_id = (LinearLayout) view.findViewById(R.id.pop_ll_wai_id);
							pop_ll_wai_id.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View arg0) {
									popuWindow1.dismiss();

								}
							});
							Button btnqd = (Button) view.findViewById(R.id.button2);
							btnqd.setText("知道啦");
							btnqd.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									popuWindow1.dismiss();
								}
							});
							// 隐藏

							Button btnxg = (Button) view.findViewById(R.id.button1);
							btnxg.setVisibility(View.GONE);
						}

					});
				}
			}
		});

	}

	/**
	 * 时间转换, 将毫秒数转变成时长文字
	 */
	public static String formatTime(Long ms) {
		// Splits ms into days, hours, minutes and seconds by repeated subtraction; for example,
		// 90061001 ms gives 1天1小时1分1秒. Zero parts are skipped and leftover milliseconds are
		// dropped, so anything under one second yields an empty string.
		Integer ss = 1000;
		Integer mi = ss * 60;
		Integer hh = mi * 60;
		Integer dd = hh * 24;

		Long day = ms / dd;
		Long hour = (ms - day * dd) / hh;
		Long minute = (ms - day * dd - hour * hh) / mi;
		Long second = (ms - day * dd - hour * hh - minute * mi) / ss;
		Long milliSecond = ms - day * dd - hour * hh - minute * mi - second * ss;

		StringBuffer sb = new StringBuffer();
		if (day > 0) {
			sb.append(day + "天");
		}
		if (hour > 0) {
			sb.append(hour + "小时");
		}
		if (minute > 0) {
			sb.append(minute + "分");
		}
		if (second > 0) {
			sb.append(second + "秒");
		}

		return sb.toString();
	}

	@Override
	public void chongxie() {
	
		super.chongxie();
		
		if (flag == 1) {
			tv_1234.setVisibility(View.GONE);
			rl_wait.setVisibility(View.VISIBLE);

			// Single quotes in the order id are doubled, so an id containing ' still forms a valid
			// SQL literal.
			Cursor cursor = dbManager
					.dao_select_one(DingDanXiangXi_Activity2_news.this,
							"select count(*) from long where aa = '"
									+ String.valueOf(DD_id).replace("'", "''")
									+ "' ");

			long count = cursor.getLong(0);
			cursor.close();
			if (count ==0) {
				time_djs();
			} else {
				tv_djs.setEnabled(false);
				tv_djs.setBackgroundResource(R.drawable.wql_giveup_bg);
				tv_wait_time.setText("抱歉，催单已达上限");
			}

		}
		
		
	}

}
