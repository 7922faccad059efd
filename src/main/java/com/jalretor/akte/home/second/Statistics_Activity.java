/*
 * Shows a statistics screen with two tabs that swap fragments inside R.id.fragmentRoot, plus a
 * pair of date buttons. onCreate binds the views and adds the first tab's fragment only on a fresh
 * start. It then wires the tab clicks, fills both date buttons with today's date, and attaches the
 * date pickers. Both tabs work through the static fMgr: the fragment tagged "yi" sits at the
 * bottom of the back stack, and switching tabs pops everything above it. Picking a date compares
 * the two button texts and only logs when the check fails, while the back key or back image
 * finishes the screen with a configured animation.
 */
package com.jalretor.akte.home.second;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.date.DateTimePickDialogUtil;
import com.jalretor.akte.guard.WilliamServer;
import com.jalretor.akte.guard.WilliamServerImpl;
import com.jalretor.akte.home.fragment.Statistics_DingZuo_Second_Fragment;
import com.jalretor.akte.home.fragment.Statistics_XiaoFei_Second_Fragment;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.tool.zSugar;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 统计
 */
public class Statistics_Activity extends FragmentActivity {
	public ImageView iv_back;
	public TextView tv_houlianpi;
	/**
	 * Static so that the static popAllFragmentsExceptTheBottomOne can reach it. It holds the
	 * manager of the most recently created instance of this activity until that instance is
	 * destroyed.
	 */
	private static FragmentManager fMgr;
	RadioButton rb_yi, rb_er;
	private Button btn_start, btn_end;
	private String str_date, str_date1;

	WilliamServer williamServer = new WilliamServerImpl();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_second_statistics);
		// Assigned before init and initFragment because initFragment and
		// popAllFragmentsExceptTheBottomOne both read fMgr.
		fMgr = getSupportFragmentManager();
		init();
		// On recreation the fragment manager restores "yi" and its back stack itself, so adding it
		// again here would stack a second copy.
		if (savedInstanceState == null) {
			initFragment();
		}
		dealBottomButtonsClickEvent();
		lingtian();
		OnClick();
	}

	private void lingtian() {
		long time = System.currentTimeMillis();
		// The first pattern keeps hours and minutes; the second, date-only pattern is what both
		// buttons show and what the pickers later read back.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
		SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy年MM月dd日");
		Date curDate = new Date(time);
		str_date = formatter.format(curDate);
		str_date1 = formatter1.format(curDate);

		btn_start.setText(str_date1);
		btn_end.setText(str_date1);
	}

	private void OnClick() {
		btn_start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Seeds the picker with the button's current text plus a fixed " 10:10" time, and
				// passes the bare text as the second argument.
				DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
						Statistics_Activity.this, btn_start.getText().toString() + " 10:10", btn_start.getText().toString(), true);
				dateTimePicKDialog.dateTimePicKDialog2(btn_start,new DateTimePickDialogUtil.OnDateTimeSet() {

					@Override
					public void djshijain(Button inputDate, String initDateTime2) {
						zSugar.log("00000000000000000000000000000000011111111111111112222222222223333333333333366666666666555555555554444444444444");
						try {
							// Start text gets " 10:10" appended while end text is passed as is. A
							// false result only logs; neither button is reset. Any exception from
							// the comparison is printed and swallowed.
							if (!williamServer.bj_Data_StringAStringB(btn_start.getText().toString()+" 10:10", btn_end.getText().toString() )) {
								zSugar.log("开始时间不能大于结束时间");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
		});
		btn_end.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
						Statistics_Activity.this, btn_end.getText().toString() + " 10:10", btn_end.getText().toString(), true);
				dateTimePicKDialog.dateTimePicKDialog2(btn_end,new DateTimePickDialogUtil.OnDateTimeSet() {
					@Override
					public void djshijain(Button inputDate, String initDateTime2) {
						try {
							if (!williamServer.bj_Data_StringAStringB(btn_start.getText().toString()+" 10:10", btn_end.getText().toString() )) {
								zSugar.log("结束时间不能小于开始时间");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
		});
	}

	private void init() {
		btn_start = (Button) findViewById(R.id.btn_start);
		btn_end = (Button) findViewById(R.id.btn_end);
		// rb_yi starts black and rb_er gray, the same look bianhuan(1) gives, matching the "yi"
		// fragment shown first.
		rb_yi = (RadioButton) findViewById(R.id.huiYuanFragment);
		rb_er = (RadioButton) findViewById(R.id.lianXiFragment);
		rb_yi.setTextSize(18);
		rb_er.setTextSize(18);
		rb_yi.setTextColor(Color.BLACK);
		rb_er.setTextColor(Color.GRAY);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_houlianpi = (TextView) findViewById(R.id.tv_houlianpi);
		tv_houlianpi.setText("统计");
		tv_houlianpi.setTextColor(Color.WHITE);
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Statistics_Activity.this.finish();
				SugarConfig.animEntity animEntity1 = SugarConfig.getAnim(1);
				overridePendingTransition(animEntity1.getOne(), animEntity1.getTwo());
			}
		});
	}

	private void initFragment() {
		FragmentTransaction ft_yi = fMgr.beginTransaction();
		Statistics_DingZuo_Second_Fragment statistics_dingZuo_second_fragment= new Statistics_DingZuo_Second_Fragment();
		// The tag "yi" is how the tab clicks find this fragment later.
		ft_yi.add(R.id.fragmentRoot, statistics_dingZuo_second_fragment, "yi");
		// As the first back stack entry it becomes the bottom one, which
		// popAllFragmentsExceptTheBottomOne leaves in place.
		ft_yi.addToBackStack("yi");// 加入到回退栈中
		ft_yi.commit();// 提交动作
	}

	private void dealBottomButtonsClickEvent() {
		rb_yi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Does nothing while "yi" is visible. Otherwise, popping the "er" transaction
				// undoes its hide and add, which shows "yi" again.
				if (fMgr.findFragmentByTag("yi") == null || !fMgr.findFragmentByTag("yi").isVisible()) {
					popAllFragmentsExceptTheBottomOne();
					bianhuan(1);
				}
			}
		});
		rb_er.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No visibility check here, so every click replaces "er" with a new instance.
				// Example: stack [yi, er] has count 2, one pop leaves [yi], and the new add gives
				// [yi, er] again.
				popAllFragmentsExceptTheBottomOne();
				FragmentTransaction ft_er = fMgr.beginTransaction();
				ft_er.hide(fMgr.findFragmentByTag("yi"));
				Statistics_XiaoFei_Second_Fragment statistics_xiaoFei_second_fragment = new Statistics_XiaoFei_Second_Fragment();
				ft_er.add(R.id.fragmentRoot, statistics_xiaoFei_second_fragment, "er");
				ft_er.addToBackStack("er");
				ft_er.commit();
				bianhuan(2);
			}
		});
	}
	/**
	 * 1 highlights the first tab, 2 the second; any other value grays both.
	 */
	private void bianhuan(int bh) {
		rb_yi.setTextColor(bh == 1 ? Color.BLACK : Color.GRAY);
		rb_er.setTextColor(bh == 2 ? Color.BLACK : Color.GRAY);
	}

	public static void popAllFragmentsExceptTheBottomOne() {
		// 弹出回退栈中除最底层以外的所有Fragment
		if (fMgr == null) {
			return;
		}
		// Read once before the loop, so exactly count pops are queued even though popBackStack
		// runs asynchronously. With zero or one entries the loop does not run.
		int count = fMgr.getBackStackEntryCount() - 1;
		for (int i = 0; i < count; i++) {
			fMgr.popBackStack();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// Back is consumed here and returns true, so the activity finishes at once instead of
		// popping "er" off the back stack.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			SugarConfig.animEntity animEntity1 = SugarConfig.getAnim(1);
			overridePendingTransition(animEntity1.getOne(), animEntity1.getTwo());
		} else {

			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The identity check clears fMgr only if it still holds this instance's manager, so a
		// newer instance's manager is not wiped.
		if (fMgr == getSupportFragmentManager()) {
			fMgr = null;
		}
	}
}
