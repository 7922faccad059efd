/*
 * Shows three tabs selected by a radio group. The first two tabs run My_PL_List with a "type"
 * extra of "1" and "2", and the third runs HuaTi_List. Checking a radio button switches to the tab
 * with the matching tag and recolors the buttons and their underline views. The launching intent's
 * "Tag" extra picks the button checked at start, and the back icon finishes the screen with a
 * transition animation.
 */
package com.jalretor.akte.gaiban_2018_one;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.selvovel.sugar.SugarConfig;

/**
 * 我的评论页面
 */
public class My_PL_Activity extends TabActivity implements
		RadioGroup.OnCheckedChangeListener {

	private TabHost tabHost;
	ImageView back_iv;
	private RadioButton plBtn, yzBtn, tdBtn;
	private View pl_view, yz_view, td_view;
	private RadioGroup radioderGroup;
	private TextView houlianpi;
	/**
	 * Holds the most recently created instance. It is set in onCreate and cleared in onDestroy
	 * if it still refers to this instance.
	 */
	public static My_PL_Activity my_xiaoXi_activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_pl);
		my_xiaoXi_activity=My_PL_Activity.this;
		init();
		OnClick();
	}

	@Override
	protected void onDestroy() {
		if (my_xiaoXi_activity == this) {
			my_xiaoXi_activity = null;
		}
		super.onDestroy();
	}

	private void init() {

		houlianpi=(TextView)findViewById(R.id.tv_houlianpi);
		back_iv=(ImageView)findViewById(R.id.iv_back);
		houlianpi.setText("我的评论");
		plBtn = (RadioButton) findViewById(R.id.plBtn);
		yzBtn = (RadioButton) findViewById(R.id.yzBtn);
		tdBtn = (RadioButton) findViewById(R.id.tdBtn);
		pl_view = findViewById(R.id.pl_view);
		yz_view = findViewById(R.id.yz_view);
		td_view = findViewById(R.id.td_view);

		// The tab tags "1" to "3" are what onCheckedChanged passes to setCurrentTabByTag, so the
		// tags and buttons must stay in step.
		tabHost = getTabHost();

		Intent inte = new Intent();
		inte.setClass(this, My_PL_List.class);
		inte.putExtra("type", "1");
		tabHost.addTab(tabHost.newTabSpec("1").setIndicator("1")
				.setContent(inte));
		Intent inte1 = new Intent();
		inte1.setClass(this, My_PL_List.class);
		inte1.putExtra("type", "2");
		tabHost.addTab(tabHost.newTabSpec("2").setIndicator("2")
				.setContent(inte1));
		Intent inte2 = new Intent();
		inte2.setClass(this, HuaTi_List.class);
		tabHost.addTab(tabHost.newTabSpec("3").setIndicator("3")
				.setContent(inte2));

		radioderGroup = (RadioGroup) findViewById(R.id.main_radio);
		radioderGroup.setOnCheckedChangeListener(this);
		// Checking plBtn here runs onCheckedChanged, so the first tab and its colors are set
		// before any Tag extra changes them.
		radioderGroup.check(R.id.plBtn);

		Intent i = this.getIntent();
		if (i != null) {
			// Tag 1 opens the second tab and tag 2 opens the third. Any other or missing value
			// keeps the first tab. Checking the matching radio button changes the tab and colors
			// through onCheckedChanged.
			int tag = i.getIntExtra("Tag", 0);
			switch (tag) {
			case 1:
				radioderGroup.check(R.id.yzBtn);
				break;
			case 2:
				radioderGroup.check(R.id.tdBtn);
				break;

			default:
				break;
			}

		}

	}

	private void OnClick() {
		back_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Finishing is followed by the exit animation from SugarConfig.getAnim(1).
				// overridePendingTransition is called right after finish so that animation
				// applies.
				My_PL_Activity.this.finish();
				SugarConfig.animEntity animEntity = SugarConfig
						.getAnim(1);
				overridePendingTransition(animEntity.getOne(),
						animEntity.getTwo());
			}
		});

	}

	/**
	 * 更改颜色
	 */
	private void changeColor(RadioButton rb1, RadioButton rb2,
			RadioButton rb3) {
		// The first button gets the orange text color and the other two get the default gray, so
		// callers pass the selected button first.
		int clickColor = getResources().getColor(R.color.orange);
		int defaultColor = getResources().getColor(R.color.dimgray_new);
		rb1.setTextColor(clickColor);
		rb2.setTextColor(defaultColor);
		rb3.setTextColor(defaultColor);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each branch selects the tab with the matching tag, colors the selected button and paints
		// its underline view orange, while the other two underlines turn light gray. An unknown id
		// changes nothing.
		if (checkedId == R.id.plBtn) {
			tabHost.setCurrentTabByTag("1");
			changeColor(plBtn, yzBtn, tdBtn);

			pl_view.setBackgroundColor(this.getResources()
					.getColor(R.color.orange));
			yz_view.setBackgroundColor(this.getResources().getColor(
					R.color.gray_light));
			td_view.setBackgroundColor(this.getResources().getColor(
					R.color.gray_light));

		} else if (checkedId == R.id.yzBtn) {
			tabHost.setCurrentTabByTag("2");
			changeColor(yzBtn, tdBtn,  plBtn);

			pl_view.setBackgroundColor(this.getResources().getColor(
					R.color.gray_light));
			yz_view.setBackgroundColor(this.getResources()
					.getColor(R.color.orange));
			td_view.setBackgroundColor(this.getResources().getColor(
					R.color.gray_light));

		} else if (checkedId == R.id.tdBtn) {
			tabHost.setCurrentTabByTag("3");
			changeColor(tdBtn,  plBtn,  yzBtn);

			pl_view.setBackgroundColor(this.getResources().getColor(
					R.color.gray_light));
			yz_view.setBackgroundColor(this.getResources().getColor(
					R.color.gray_light));
			td_view.setBackgroundColor(this.getResources()
					.getColor(R.color.orange));

		}
	}
}
