/*
 * Shows an order handed over in the launching intent and pays for it through Alipay. onCreate
 * copies the order fields from the extras and displays the name, the description and the price in
 * yuan. pay85 posts those fields to the payment server on a background task when no payment data
 * is held yet. The reply's pay_data becomes the text of tv_sjson, reveals daifk and goes to zhifu,
 * which runs the payment on a worker thread and posts the result to mHandler for a toast. The text
 * of tv_sjson is the page's payment state: empty means not yet requested, "100" counts as paid,
 * and anything else is payment data that can be resubmitted.
 */
package com.finance.pay.pay85;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.finance.pay.R;
import com.finance.pay.alipay.PayResult;
import com.selvovel.grapefruit.Shadowmourne.Util;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** 
 * 类说明 ：支付的页面
*/
public class Zhi extends Activity {
	private Intent inte;
	/**
	 * Message code that zhifu sends and mHandler switches on; mHandler ignores any other code.
	 */
	private static final int SDK_PAY_FLAG = 1;

	private Button daifk;
	private TextView product_subject;
	private TextView cssp;
	private TextView product_price;
	private TextView tv_sjson;

	// 订单号
	String ddh;
	// 支付方式
	String zffs;
	// 显示展示地址
	String xdzsdz;
	// 请求来源
	String qqly;
	// 额外参数标记
	String ewcsyzbj;
	// 客户类型
	String khlx;
	// 价格（分）
	String jg;
	// 支付成功跳转地址
	String zfcgtzdz;
	// 订单名称
	String ddmc;
	// 订单描述
	String ddms;

	// 服务类
	public ZhangZhen_ zz_ = new ZhangZhen_Impl();

	/**
	 * 
	 * 重写
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhi);

		// The starting intent must carry extras with these keys. A missing key leaves its field
		// null, and that null is later sent to the server or, for jg, passed to money, which
		// cannot parse it.
		inte = getIntent();
		Bundle bundle = inte.getExtras();
		ddh = bundle.getString("ddh");
		zffs = bundle.getString("zffs");
		xdzsdz = bundle.getString("xdzsdz");
		qqly = bundle.getString("qqly");
		ewcsyzbj = bundle.getString("ewcsyzbj");
		khlx = bundle.getString("khlx");
		jg = bundle.getString("jg");
		zfcgtzdz = bundle.getString("zfcgtzdz");
		ddmc = bundle.getString("ddmc");
		ddms = bundle.getString("ddms");

		// 购买的产品名称
		product_subject = (TextView) findViewById(R.id.product_subject);
		cssp = (TextView) findViewById(R.id.cssp);
		// 购买的产品价格
		product_price = (TextView) findViewById(R.id.product_price);
		// 服务器返回的支付参数
		tv_sjson = (TextView) findViewById(R.id.tv_sjson);
		// 去支付
		daifk = (Button) findViewById(R.id.daifk);
		// The button stays hidden until a server reply supplies payment data. tv_sjson starts
		// empty, so the first pay85 call makes the request.
		daifk.setVisibility(View.GONE);
		tv_sjson.setText("");
		
		// 订单名称
		product_subject.setText(ddmc);
		cssp.setText(ddms);
		product_price.setText(money(jg));
	}

	/**
	 * 
	 * @description 分钱换元
	 * @param fen
	 * @return
	 */
	private String money(String fen) {

		// The pattern always prints two decimals and at least one integer digit, so "12345" fen
		// gives 123.45 and "5" gives 0.05. Text that Double.valueOf cannot parse throws
		// NumberFormatException.
		DecimalFormat df = new DecimalFormat("######0.00");
		Double amount = Double.valueOf(fen);
		Double yuanAmount = amount / 100;
		String formatted = df.format(yuanAmount);

		return formatted;
	}

	/**
	 * Click handler for the pay action. It uses the text of tv_sjson to choose between requesting
	 * payment data, reporting the order as paid and refusing a second submission. It then attaches
	 * the daifk listener, replacing the previous one on every call.
	 */
	public void pay85(View v) {
		if (tv_sjson.getText().length() == 0) {
			// The request runs in the background; its onPostExecute fills tv_sjson and starts
			// payment.
			new LoadTask_SecondPage().execute();

		} else if (tv_sjson.getText().equals("100")) {
			Toast.makeText(this, "已支付！", Toast.LENGTH_LONG).show();

		} else {
			Toast.makeText(this,
					"已经提交过一次了，请不要重新提交！请点击待支付！",
					Toast.LENGTH_LONG).show();
		}

		daifk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Uses the same "100" check as pay85 and hides the button once the order is paid.
				// Any other text goes straight to zhifu as payment data, so daifk retries the
				// payment without a new server request.
				if (tv_sjson.getText().equals("100")) {
					Toast.makeText(Zhi.this, "已支付！", Toast.LENGTH_LONG)
							.show();
					daifk.setVisibility(View.GONE);
				} else {
					zhifu(tv_sjson.getText().toString());
				}

			}

		});
	}

	/**
	 * Starts one SDK payment for the given payment-data string; the result arrives only through
	 * mHandler, never as a return value.
	 */
	private void zhifu(final String sjson) {

		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(Zhi.this);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(sjson, true);

				// The raw result string is handed to mHandler rather than shown here, so the toast
				// appears on the thread that created mHandler and not on this worker thread.
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};

		// 在子线程中调用支付
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * 支付结果详情
	 * 
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// mHandler is built while the activity is constructed, so it runs on the main thread's
			// looper. PayResult splits the raw SDK string, and only resultStatus decides which
			// toast appears; resultInfo is just logged.
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				PayResult payResult = new PayResult((String) msg.obj);
				String resultInfo = payResult.getResult();// 同步返回需要验证的信息

				Log.d("EE", "payResult.getResult()--" + resultInfo);

				String resultStatus = payResult.getResultStatus();
				Log.d("EE", "payResult.getResultStatus()--" + resultStatus);

				// 判断resultStatus 为“9000”则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(Zhi.this, "支付成功", Toast.LENGTH_SHORT)
							.show();
				} else {
					// “8000”代表支付结果还在等待确认
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(Zhi.this, "支付结果确认中",
								Toast.LENGTH_SHORT).show();

					} else {
						// 其他值判断为支付失败

						Toast.makeText(Zhi.this, "支付失败",
								Toast.LENGTH_SHORT).show();

					}
				}
				break;
			}
			default:
				break;
			}
		};
	};

	/**
	 * 向服务器请求支付参数
	 * 
	 */
	class LoadTask_SecondPage extends AsyncTask<String, Void, byte[]> {

		@Override
		protected byte[] doInBackground(String... params) {
			// Starts as an empty array, so a failed post returns zero bytes, which onPostExecute
			// reports as a server error instead of parsing.
			byte[] buf = new byte[0];

			// The keys are the server's parameter names; total_fee carries jg unchanged, still in
			// fen.
			Map<String, String> map = new HashMap<String, String>();
			map.put("OrderID", ddh);
			map.put("body", ddms);
			map.put("service", zffs);
			map.put("show_url", xdzsdz);
			map.put("reqfrom", qqly);
			map.put("ext", ewcsyzbj);
			map.put("client", khlx);
			map.put("total_fee", jg);
			map.put("return_url", zfcgtzdz);
			map.put("subject", ddmc);

			try {
				buf = Util
						.sugar_HttpPost2(Config_pay.pay_url, map);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return buf;
		}

		@Override
		protected void onPostExecute(byte[] buf) {
			try {
				if (buf != null && buf.length > 0) {
					// Decoded with the platform default charset and then parsed as JSON; a body
					// that is not JSON throws and ends in the catch below.
					String content = new String(buf);
					Log.e("get server pay params:", content);
					JSONObject json = new JSONObject(content);
					// A reply that contains retcode is treated as an error, and its retmsg is
					// logged. Only replies without it reach the callback, which reads pay_data,
					// stores it in tv_sjson, shows daifk and starts payment at once.
					if (null != json && !json.has("retcode")) {

						zz_.sugar_getJson_ONE(content,
								new ZhangZhen_.sugar_JsonCallback() {

									@Override
									public void sugar_getJSON(
											JSONObject jsonObject)
											throws JSONException {

										String sjson = jsonObject
												.getString("pay_data");
										tv_sjson.setText(sjson);
										daifk.setVisibility(View.VISIBLE);
										zhifu(sjson);

									}
								});

					} else {
						Log.d("PAY_GET", "返回错误" + json.getString("retmsg"));

					}
				} else {
					Log.d("PAY_GET", "服务器请求错误");

				}
			} catch (Exception e) {
				// Failures here are only logged. When tv_sjson was never set, it stays empty, and
				// the next pay85 call requests the data again.
				Log.e("PAY_GET", "异常：" + e.getMessage());

			}
		}
	}
}
