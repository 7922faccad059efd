/*
 * Shows one restaurant coupon and lets the user grab it, follow the restaurant, share, call or
 * open the address in a map. The restaurant id arrives in the launching Intent as "fd_id".
 * LoadTask_coupons_info posts it, with a JWT and the user id, off the main thread, and its
 * onPostExecute fills the views and decides what the grab button shows and does. The button state
 * depends on the remaining quantity (getImage2), the expiry flag (getWiFi), whether the coupon was
 * already grabbed (getShuaka) and whether a login id is stored. Grabbing runs LoadTask_getcoupon
 * with the coupon id that the info response left in yh_id.
 */
package com.jalretor.akte.love_william.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.father.Activity_Father;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.love_william.activity.html.FenXiangComment;
import com.jalretor.akte.love_william.utils.Tooleast;
import com.jalretor.akte.love_william.utils.Tooleast.GZ_HD;
import com.jalretor.akte.user.Get_User_Id_Name;
import com.jalretor.akte.user.Get_User_Id_Name.Login_hd;
import com.jalretor.akte.view.SelectPicPopupWindow;
import com.selvovel.grapefruit.ThunderfuryBlessedBladeOfTheWindseeker.QinWuYan;
import com.selvovel.grapefruit.User_Heart;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;

import java.util.HashMap;
import java.util.Map;

public class FaXian_All_Detail_Activity extends Activity_Father {
	private TextView rule;//规则
	private ImageView back;//返回
	private ImageView fandian_pic;//饭店图片
	private TextView dp_name;//饭店名称
	private TextView tv_title2;//标题，饭店名称
	private TextView dp_cx;//促销
	private TextView dp_xf;//饭店消费
	private TextView dp_gzyh;//饭店广场优惠
	private TextView dp_add;//饭店地址
	private TextView yh_name;//饭店优惠
	private TextView yh_num;//优惠剩余数量
	private TextView youxiaoqi;//有效期
	private ImageView fengxiang;//分享
	private Button btn_i_qiang,df_concern;//我要抢，关注
	private Button dp_phone;//电话按钮
	/**
	 * fd_id is sent as restaurant_id unless Fz_fdID is set. yh_id stays null until a loaded coupon
	 * is found unexpired with a non-empty, non-"0" quantity. It is then sent as coupons_id by the
	 * grab task.
	 */
	private String fd_id,yh_id;//fd_id，优惠ID
	private RelativeLayout rl_fd_detail1;//饭店详情布局
	/**
	 * Filled only in LoadTask_coupons_info.onPostExecute. Before the first response it is null,
	 * and string concatenation then gives the dial Intent the text "tel:null".
	 */
	private String call_phone;//电话号码
	private RelativeLayout rl_cai;//推荐菜布局
	private View view_you;//下划线
	/**
	 * Network-error panel. Its empty click listener makes it clickable, so while visible it takes
	 * taps meant for the views beneath it.
	 */
	private LinearLayout wushiyi;//网络错误
	private TextView tv_zhanwei;//占位TextView
	

	/**
	 * One instance serves every listener and both request tasks for connectivity checks, HTTP
	 * POSTs and preference reads.
	 */
	ZhangZhen_ sugarService = new ZhangZhen_Impl();

	/**
	 * 一个弹出窗，分享
	 */
	SelectPicPopupWindow menuWindow;
	/**
	 * Handed to each share popup. The id of the tapped item is passed to FenXiangComment.run,
	 * which receives the displayed restaurant name and fd_id as share content.
	 */
	private OnClickListener itemsOnClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// 隐藏弹出窗口
			menuWindow.dismiss();
			int i = v.getId();
			FenXiangComment fxc = new FenXiangComment(FaXian_All_Detail_Activity.this, 2, dp_name.getText()
					.toString(), fd_id, "");
			fxc.run(i);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before init looks up views, and init must run before onClick(),
		// which attaches listeners to the views init stored.
		setContentView(R.layout.activity_faxian_all_detail);
		init();
		fd_id=getIntent().getStringExtra("fd_id");//得到传过来的fd_id
		onClick();
		// init hid the panel, and it is shown here before the request starts. Only a non-null
		// response hides it again, so a failed or unparsable request leaves it visible.
		wushiyi.setVisibility(View.VISIBLE);
		new LoadTask_coupons_info().execute();// 执行异步方法
		
	}   

	/**
	 * 初始化控件
	 */
	private void init() {
		rule = (TextView) findViewById(R.id.rule);
		tv_title2 = (TextView) findViewById(R.id.tv_title2);
		back = (ImageView) findViewById(R.id.iv_return);
		fandian_pic = (ImageView) findViewById(R.id.iv_fandian_pic);
		dp_name = (TextView) findViewById(R.id.dp_name);
		dp_cx = (TextView) findViewById(R.id.dp_cx);
		dp_xf = (TextView) findViewById(R.id.dp_xf);
		dp_gzyh = (TextView) findViewById(R.id.dp_gzyh);
		dp_add = (TextView) findViewById(R.id.dp_add);
		yh_name = (TextView) findViewById(R.id.yh_name);
		yh_num = (TextView) findViewById(R.id.yh_num);
		youxiaoqi = (TextView) findViewById(R.id.youxiaoqi);
		btn_i_qiang = (Button) findViewById(R.id.btn_i_qiang);
		tv_zhanwei=(TextView) findViewById(R.id.tv_zhanwei);
		dp_phone=(Button) findViewById(R.id.dp_phone);
		df_concern=(Button) findViewById(R.id.df_concern);
		// The background is orange before any response, and both branches of the follow callback
		// keep it orange, so only the text tells the two states apart.
		df_concern.setBackgroundResource(R.color.orange);
		df_concern.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A result of -1 from sugar_getAPNType is treated as no network, here and in every
				// other guarded handler and in onResume.
				if (sugarService.sugar_getAPNType(FaXian_All_Detail_Activity.this) != -1) {
					Tooleast.followAfterLogin(FaXian_All_Detail_Activity.this,
							fd_id, new GZ_HD() {
								@Override
								public void qian() {

								}
								@Override
								public void hou(int fhz) {
									zSugar.log(fhz+"");
									zSugar.log(fhz+"");
									if (fhz == 1) {
										df_concern
												.setBackgroundResource(R.color.orange);
										df_concern.setText("已关注");
										zSugar.toast(FaXian_All_Detail_Activity.this,
												"关注成功");

									} else {
										df_concern
												.setBackgroundResource(R.color.orange);
										df_concern
												.setText("关注");
										zSugar.toast(FaXian_All_Detail_Activity.this,
												"已取消关注");
									}
								}
					});
				} else {
					zSugar.toast(FaXian_All_Detail_Activity.this,
							getResources().getString(R.string.z_internet_error));
				}
			}
		});
		fengxiang = (ImageView) findViewById(R.id.fengxiang);
		rl_cai=(RelativeLayout) findViewById(R.id.rl_cai);
		view_you=findViewById(R.id.view_you);
		rl_fd_detail1=(RelativeLayout) findViewById(R.id.rl_fd_detail1);
		//网络错误适配
		wushiyi=(LinearLayout) findViewById(R.id.wushiyi);
		wushiyi.setVisibility(View.GONE);
		wushiyi.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});

	}
	 
	/**
	 * 各个控件的监听
	 */
	private void onClick() {
		/**
		 * 返回按钮监听
		 */
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				FaXian_All_Detail_Activity.this.finish();
				// Closing uses animation pair 1, while forward navigation elsewhere uses pair 0.
				// overridePendingTransition must follow finish() or startActivity to apply to that
				// transition.
				SugarConfig.animEntity anim = SugarConfig
						.getAnim(1);
				FaXian_All_Detail_Activity.this.overridePendingTransition(anim.getOne(), anim.getTwo());
			}
		});
		
		/**
		 * 饭店电话,点击去拨打电话
		 */
		dp_phone.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (sugarService.sugar_getAPNType(FaXian_All_Detail_Activity.this) != -1) {
					// ACTION_DIAL only opens the dialer with the number filled in. It does not
					// place the call, so no call permission is needed.
					Intent intent = new Intent(Intent.ACTION_DIAL);
					Uri data = Uri.parse("tel:" + call_phone);
					intent.setData(data);
					startActivity(intent);
				} else {
					zSugar.toast(FaXian_All_Detail_Activity.this,
							getResources().getString(R.string.z_internet_error));
				}

			}
		});

		/**
		 * 分享，点击弹出分享
		 */
		fengxiang.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new popup is built on every tap and kept in menuWindow, so itemsOnClick
				// dismisses the one currently shown.
				menuWindow = new SelectPicPopupWindow(
						FaXian_All_Detail_Activity.this, itemsOnClick);
				menuWindow.showAtLocation(
						FaXian_All_Detail_Activity.this.findViewById(R.id.main),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});
		
		/**
		 * 饭店详情，点击跳转饭店详情页
		 */
		rl_fd_detail1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (sugarService.sugar_getAPNType(FaXian_All_Detail_Activity.this) != -1) {
					Intent intent = new Intent();
					intent.setClass(FaXian_All_Detail_Activity.this, DianDetailActivity.class);
					intent.putExtra("fd_id", fd_id);
					zSugar.tiaoShi(FaXian_All_Detail_Activity.this, fd_id);
					startActivity(intent);
					SugarConfig.animEntity anim = SugarConfig
							.getAnim(0);
					FaXian_All_Detail_Activity.this.overridePendingTransition(anim.getOne(), anim.getTwo());
				} else {
					zSugar.toast(FaXian_All_Detail_Activity.this,
							getResources().getString(R.string.z_internet_error));
				}
				
			}
		});
		
		
		/**
		 * 点击地址 ，跳转至地图
		 * */

		dp_add.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (sugarService.sugar_getAPNType(FaXian_All_Detail_Activity.this) != -1) {
					try {
						// A geo URI with a 0,0 position and a q= query asks a map app to search
						// for the displayed address text. If no app handles it, startActivity
						// throws and the catch shows the no-map-app toast.
						Uri mUri = Uri.parse("geo:0,0?q=" + dp_add.getText().toString());
						Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
						startActivity(mIntent);
					} catch (Exception e) {
						zSugar.toast(FaXian_All_Detail_Activity.this,
								"抱歉，您没有地图软件可供使用");
					}
				} else {
					zSugar.toast(FaXian_All_Detail_Activity.this,
							getResources().getString(R.string.z_internet_error));
				}
			}
		});

	}

	@Override
	protected void onResume() {
		/**
		 * 网络判定
		 * */
		super.onResume();
		// onResume follows onCreate and every return to the foreground. A new load therefore runs
		// each time this screen becomes visible with a network, which refreshes the button state
		// after the user comes back.
		if (sugarService.sugar_getAPNType(FaXian_All_Detail_Activity.this) != -1) {
			new LoadTask_coupons_info().execute();// 执行异步方法
		} else {
			zSugar.toast(FaXian_All_Detail_Activity.this,
					getResources().getString(R.string.z_internet_error));
		}
	}

	/**
	 * 获取优惠信息
	 */
	public class LoadTask_coupons_info extends
			AsyncTask<String, Void, Brick> {
		@Override
		protected Brick doInBackground(String... params) {

			// 1 获取url
			String url = sourceConfig.URLAll_User + sourceConfig.coupons_info;
			// Stays null if building the request, the POST or the parsing throws. onPostExecute
			// treats null as a failure.
			Brick b200 = null;
			// 访问网络

			try {
				GuardServer gs=new GuardServerImpl();
				Map<String, String> map = new HashMap<String, String>();
				map.put("jwtstr", gs.getJwt(FaXian_All_Detail_Activity.this));//jwt
				// When Fz_yhID is set, a fixed user id replaces the stored one. Fz_fdID below does
				// the same for the restaurant id. LoadTask_getcoupon repeats both switches.
				if (sourceConfig.Fz_yhID) {
					map.put("webuser_id", "57396ec17c1f31a9cce960f4");
				} else {
					map.put("webuser_id", Get_User_Id_Name.get_User_ID(FaXian_All_Detail_Activity.this));
				}
				//分支测试
				if (sourceConfig.Fz_fdID) {
					map.put("restaurant_id", "57329e300c1d9b2f4c85f8e6");//restaurant_id
				} else {
					map.put("restaurant_id", FaXian_All_Detail_Activity.this.fd_id);//restaurant_id
				}
				// The map is posted as the request parameters, and the JSON reply is turned into a
				// Brick by wql_json_coupons_info.
				String json = sugarService.sugar_HttpPost1(url,
						map);
				// 得到接收返回的list
				b200 = gs.wql_json_coupons_info(json);
				zSugar.log(json);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return b200;

		}

		@Override
		protected void onPostExecute(final Brick brick) {
			super.onPostExecute(brick);
			// 请求失败时保留网络错误适配
			if (brick == null) {
				// Returning here leaves the error panel showing. It also leaves btn_i_qiang with
				// whatever listener it had, which is none before the first successful load.
				return;
			}
			/**
			 * 根据优惠标题是否为空来观察是否隐藏和显示控件
			 */
			if(brick.getTitle().equals("")){
				rule.setVisibility(View.GONE);
			}else{
				rule.setVisibility(View.VISIBLE);
				rule.setText(brick.getTitle());
			}
			//关注
			if(brick.getConcern().equals("1")){
				df_concern.setText("已关注");
			}else{
				df_concern.setText("关注");
			}
			
			// 设置控件的内容，隐藏网络错误适配
			wushiyi.setVisibility(View.GONE);
			// For example, an img_path of "a/b.jpg" gives URLPicRoot + "/a/b.jpg" + tpfbl. n_logo
			// is used both while loading and on failure.
			String picurl = sourceConfig.URLPicRoot + "/" + brick.getImg_path()
					+ sourceConfig.tpfbl;
			zSugar.loadImage(picurl, fandian_pic, R.drawable.n_logo,
					R.drawable.n_logo, 250, 248);
			dp_name.setText(brick.getName());
			tv_title2.setText(brick.getName());
			
			dp_cx.setText(brick.getDb_flag());
			// INVISIBLE keeps the empty view's space in the layout, unlike the GONE used for rule.
			if(brick.getImage5().equals("")){
				dp_xf.setVisibility(View.INVISIBLE);
			}else{
				dp_xf.setText(brick.getImage5());
			}
			if(brick.getImg_desc().equals("")){
				dp_gzyh.setVisibility(View.INVISIBLE);
			}else{
				dp_gzyh.setText(brick.getImg_desc());
			}
			dp_add.setText(brick.getAddress());
			// An empty Image4 is shown as "长期" in place of a validity date.
			if(brick.getImage4().equals("")){
				youxiaoqi.setText("长期");
			}else{
				youxiaoqi.setText(brick.getImage4());
			}
			/**
			 * 优惠剩余数量为0或空，隐藏优惠布局
			 */
			if(brick.getImage2().equals("0")||brick.getImage2().equals("")){
				rl_cai.setVisibility(View.GONE);
				view_you.setVisibility(View.GONE);
				btn_i_qiang.setBackgroundResource(R.color.gray_light);
				btn_i_qiang.setText("抢光啦");
				zSugar.toast(FaXian_All_Detail_Activity.this, "快去看看其它优惠吧~");
				
				btn_i_qiang.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						zSugar.toast(FaXian_All_Detail_Activity.this, "已抢光");
					}
				});
			}
			else{
				/**
				 * 根据优惠是否过期来设置button,wifi标识优惠是否过期
				 */
				if (brick.getWiFi().equals("0")) {// 未过期
					// This is the only assignment of yh_id. Only coupons that are not expired and
					// have a quantity get a grab id.
					yh_id=brick.getImage3();
					/**
					 * 判断优惠的剩余数量，为0是抢光啦，大于0显示剩余数量，判断是否已抢过
					 */
					if (brick.getImage2().equals("0")) {
						yh_name.setText(brick.getImage1());
						yh_num.setText("已抢光");
						btn_i_qiang.setBackgroundResource(R.color.gray_light);
						btn_i_qiang.setText("已抢光");

					} else {
						yh_name.setText(brick.getImage1());
						// For example, an Image2 of "5" is shown as "仅剩5份".
						yh_num.setText("仅剩"+brick.getImage2()+"份");
						if (brick.getShuaka().equals("1")) {// 已抢
							btn_i_qiang.setBackgroundResource(R.color.gray_light);
							btn_i_qiang.setText("抢过啦");
							
							btn_i_qiang.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									if (sugarService.sugar_getAPNType(FaXian_All_Detail_Activity.this) != -1) {
										// pblogin is given a Login_hd callback. When runjx is
										// called, this handler opens My_YouHui_Activity rather
										// than sending another grab request.
										Get_User_Id_Name.pblogin(FaXian_All_Detail_Activity.this, new Login_hd() {
											@Override
											public void runjx(String uj) {
												zSugar.toast(FaXian_All_Detail_Activity.this, "您真的已经抢过啦~");
												//已经抢了跳转至我的优惠
												Intent intent=new Intent();
												intent.setClass(FaXian_All_Detail_Activity.this, My_YouHui_Activity.class);
												startActivity(intent);
												SugarConfig.animEntity anim = SugarConfig.getAnim(0);
												FaXian_All_Detail_Activity.this.overridePendingTransition(anim.getOne(), anim.getTwo());
											}
										});
									} else {
										zSugar.toast(FaXian_All_Detail_Activity.this, getResources().getString(R.string.z_internet_error));
									}
								}
							});
							
						} else {
							btn_i_qiang.setBackgroundResource(R.color.orange);
							btn_i_qiang.setText("抢优惠");
							
							btn_i_qiang.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									if (sugarService.sugar_getAPNType(FaXian_All_Detail_Activity.this) != -1) {
										Get_User_Id_Name.pblogin(FaXian_All_Detail_Activity.this, new Login_hd() {
											@Override
											public void runjx(String uj) {
												// The grab request is started only from the runjx
												// callback, which holds off the POST until pblogin
												// calls back.
												new LoadTask_getcoupon().execute();// 执行异步方法
											}
										});
									} else {
										zSugar.toast(
												FaXian_All_Detail_Activity.this,
												getResources().getString(
														R.string.z_internet_error));
									}
								}
							});
						}
					}
					
				} else {
					// This expired branch sets no listener, so the button keeps any listener that
					// an earlier load on this same screen attached.
					btn_i_qiang.setBackgroundResource(R.color.gray_light);
					rl_cai.setVisibility(View.GONE);
					view_you.setVisibility(View.GONE);
					btn_i_qiang.setText("优惠已过期");
				}
			}
			
			// Copied after every coupon branch, so the dial button uses the most recently loaded
			// number.
			FaXian_All_Detail_Activity.this.call_phone = brick.getPhone();
			// 未登陆设置
			String userid = sugarService.sugar_getSharedPreferences(FaXian_All_Detail_Activity.this, "login_user",
					Context.MODE_PRIVATE);
			// This runs after every coupon-state branch above, so for a user with no stored id it
			// replaces the text, colour and listener those branches set, including the sold-out
			// and expired states. An empty "login_user" preference is taken as not logged in.
			if (userid.length() == 0) {
				btn_i_qiang.setVisibility(View.VISIBLE);
				// A literal colour is used here instead of the R.color.orange resource that the
				// logged-in states use.
				btn_i_qiang.setBackgroundColor(Color.parseColor("#ffa500"));
				btn_i_qiang.setText("抢优惠");
				btn_i_qiang.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (sugarService.sugar_getAPNType(FaXian_All_Detail_Activity.this) != -1) {
							Get_User_Id_Name.pblogin(FaXian_All_Detail_Activity.this, new Login_hd() {
								@Override
								public void runjx(String uj) {
									new LoadTask_getcoupon().execute();// 执行异步方法
								}
							});
						} else {
							zSugar.toast(FaXian_All_Detail_Activity.this,
									getResources().getString(R.string.z_internet_error));
						}

					}
				});
			}

		}
	}

	/**
	 * 抢优惠接口
	 */
	public class LoadTask_getcoupon extends
			AsyncTask<String, Void, Brick> {
		@Override
		protected Brick doInBackground(String... params) {

			// 1 获取url
			String url = sourceConfig.URLAll_User + sourceConfig.getcoupon;
			Brick b200 = null;
			// 访问网络

			try {
				GuardServer gs=new GuardServerImpl();

				Map<String, String> map = new HashMap<String, String>();
				map.put("jwtstr", gs.getJwt(FaXian_All_Detail_Activity.this));//jwt

				//分支测试
				if (sourceConfig.Fz_yhID) {
					map.put("webuser_id", "57396ec17c1f31a9cce960f4");
				} else {
					map.put("webuser_id", Get_User_Id_Name.get_User_ID(FaXian_All_Detail_Activity.this));
				}
				if (sourceConfig.Fz_fdID) {
					map.put("restaurant_id", "57329e300c1d9b2f4c85f8e6");//restaurant_id
				} else {
					map.put("restaurant_id", FaXian_All_Detail_Activity.this.fd_id);//restaurant_id
				}
				// Taken from the last coupon-info response. If no response set it, the value put
				// under coupons_id is null.
				map.put("coupons_id", yh_id);//coupons_id
				String json = sugarService.sugar_HttpPost1(url,
						map);
				// 得到接收返回的list
				b200 = gs.wql_json_getcoupon(json);
				zSugar.log(json);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return b200;

		}

		@Override
		protected void onPostExecute(final Brick brick) {
			super.onPostExecute(brick);
			// A null result shows nothing to the user, and the grab button keeps its current
			// state.
			if (brick == null) {
				return;
			}
			// A flag of 1 counts as a successful grab and leads to My_YouHui_Activity. Either way
			// getTitle carries the text shown in the toast.
			if (brick.getFlag() == 1) {
				Intent intent = new Intent();
				intent.setClass(FaXian_All_Detail_Activity.this,My_YouHui_Activity.class);
				startActivity(intent);
				SugarConfig.animEntity anim = SugarConfig.getAnim(0);
				FaXian_All_Detail_Activity.this.overridePendingTransition(anim.getOne(), anim.getTwo());
				zSugar.toast(FaXian_All_Detail_Activity.this, brick.getTitle());
			} else {
				zSugar.toast(FaXian_All_Detail_Activity.this, brick.getTitle());
			}
		}
	}
	

	/**
	 * 分享的异步
	 */
	public class LoadTask_Page_FX extends
			AsyncTask<String, Void, Brick> {
		/**
		 * View id of the share item that was tapped, fixed when the task is built. It selects the
		 * share call in onPostExecute.
		 */
		int i;
		public LoadTask_Page_FX(int i) {
			this.i=i;
		}
		@Override
		protected Brick doInBackground(String... params) {

			// 1 获取url
			String url = sourceConfig.URLAll + sourceConfig.fenxiangdizhi;
			Brick b200 = null;
			// 访问网络

			try {
				GuardServer gs=new GuardServerImpl();

				Map<String, String> map = new HashMap<String, String>();
				map.put("jwtstr", gs.getJwt(FaXian_All_Detail_Activity.this));//jwt
				String json = sugarService.sugar_HttpPost1(url,
						map);
				// 得到接收返回的list
				b200 = gs.json_fx(json);
				zSugar.log(json);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return b200;

		}

		@Override
		protected void onPostExecute(final Brick brick) {
			super.onPostExecute(brick);
			if (brick == null) {
				return;
			}
			
			// Replaces the {{NAME}} placeholder in the returned title. A title of "{{NAME}}推荐"
			// becomes "分享推荐".
			String username="分享";
			// fx_ll_01 calls wuGong(0) and fx_ll_02 calls wuGong(1). Any other id builds nothing.
			// Both branches share the same URL, title, content and fx thumbnail.
			if(i==R.id.fx_ll_01){
				User_Heart uh=new User_Heart();
				uh.setHeart_actionUrl(brick.getB_gx_url());
				
				String ss=brick.getTitle().replace("{{NAME}}", username);
				uh.setHeart_title(ss);//分享标题
				uh.setHeart_content(brick.getB_jiage());//分享内容
				Bitmap thumb = BitmapFactory.decodeResource(getResources(),
						R.drawable.fx);
				uh.setHeart_setThumbImage(thumb);//图标
				QinWuYan share=new QinWuYan(FaXian_All_Detail_Activity.this, uh);
				share.wuGong(0);
			}else if(i==R.id.fx_ll_02){
				User_Heart uh=new User_Heart();
				uh.setHeart_actionUrl(brick.getB_gx_url());
				
				String ss=brick.getTitle().replace("{{NAME}}", username);
				uh.setHeart_title(ss);//分享标题
				uh.setHeart_content(brick.getB_jiage());//分享内容
				Bitmap thumb = BitmapFactory.decodeResource(getResources(),
						R.drawable.fx);
				uh.setHeart_setThumbImage(thumb);//图标
				QinWuYan share=new QinWuYan(FaXian_All_Detail_Activity.this, uh);
				share.wuGong(1);
			}
		}
	}
	
}
