/*
 * Hosts a three-tab restaurant menu screen. Tab "1" embeds FandianPicAllActivity with flag "4",
 * and tabs "2" and "3" embed CaiDanListActivity with type "5" and "6", all given the fd_id this
 * activity received. A RadioGroup stands in for tab indicators. onCheckedChanged maps each button
 * to a tab tag, paints that button orange and the others gray, and paints the matching underline
 * view orange. An int extra named Tag can open the second or third tab.
 */
package com.jalretor.akte.love_william.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.selvovel.sugar.SugarConfig;

public class CaiDan_Activity extends TabActivity
		implements RadioGroup.OnCheckedChangeListener {
	private TabHost tabHost;
	private RadioGroup radioderGroup;
	private RadioButton allBtn, tuijiancaiBtn, jiushuiBtn;
	private View all_view, tuijiancai_view, jiushui_view;
	String fd_id;
	ImageView back_iv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_gongce);

		init();
		OnClick();
	}

	private void init() {
		TextView houlianpi = (TextView) findViewById(R.id.tv_houlianpi);
		back_iv = (ImageView) findViewById(R.id.iv_back);
		houlianpi.setText("菜单");
		allBtn = (RadioButton) findViewById(R.id.allBtn);
		tuijiancaiBtn = (RadioButton) findViewById(R.id.tuijiancaiBtn);
		jiushuiBtn = (RadioButton) findViewById(R.id.jiushuiBtn);
		all_view = (View) findViewById(R.id.all_view);
		tuijiancai_view = (View) findViewById(R.id.tuijiancai_view);
		jiushui_view = (View) findViewById(R.id.jiushui_view);
		tabHost = this.getTabHost();
		fd_id = getIntent().getStringExtra("fd_id");
		// Each tab's content is a child activity started from this intent; fd_id is forwarded so
		// each child loads the same restaurant.
		Intent inte = new Intent();
		inte.setClass(this, FandianPicAllActivity.class);
		inte.putExtra("flag", "4");
		inte.putExtra("fd_id", fd_id);
		tabHost.addTab(tabHost.newTabSpec("1").setIndicator("1").setContent(inte));

		Intent inte1 = new Intent();
		inte1.setClass(this, CaiDanListActivity.class);
		inte1.putExtra("type", "5");
		inte1.putExtra("fd_id", fd_id);
		tabHost.addTab(tabHost.newTabSpec("2").setIndicator("2").setContent(inte1));

		Intent inte2 = new Intent();
		inte2.setClass(this, CaiDanListActivity.class);
		inte2.putExtra("type", "6");
		inte2.putExtra("fd_id", fd_id);
		tabHost.addTab(tabHost.newTabSpec("3").setIndicator("3").setContent(inte2));

		radioderGroup = (RadioGroup) findViewById(R.id.main_radio);
		// The listener is registered before check so that the first check already switches the tab
		// and applies the colors.
		radioderGroup.setOnCheckedChangeListener(this);
		radioderGroup.check(R.id.allBtn);
		Intent i = getIntent();
		if (i != null) {
			// Tag 1 selects the type-5 tab and 2 the type-6 tab; 0, the default when the extra is
			// absent, and any other value keep the first tab.
			int tag = i.getIntExtra("Tag", 0);
			switch (tag) {
				case 1:
					radioderGroup.check(R.id.tuijiancaiBtn);
					break;
				case 2:
					radioderGroup.check(R.id.jiushuiBtn);
					break;

				default:
					break;
			}
		}
	}
	private void OnClick(){
		back_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The animation pair comes from SugarConfig.getAnim(1) and is applied right after
				// finish so it replaces the default transition.
				finish();
				SugarConfig.animEntity anim = SugarConfig.getAnim(1);
				overridePendingTransition(anim.getOne(), anim.getTwo());
			}
		});
	}

	/**
	 * rb1 gets the selected text color and rb2 and rb3 the unselected one, so only which button is
	 * passed first matters.
	 */
	private void changeColor(RadioButton rb1, RadioButton rb2,RadioButton rb3) {
		int clickColor = getResources().getColor(R.color.orange);
		int defaultClor = getResources().getColor(R.color.gray);
		rb1.setTextColor(clickColor);
		rb2.setTextColor(defaultClor);
		rb3.setTextColor(defaultClor);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Button ids map to tab tags "1", "2" and "3"; any other id changes nothing.
		if (checkedId == R.id.allBtn) {
			tabHost.setCurrentTabByTag("1");
			changeColor(allBtn, tuijiancaiBtn, jiushuiBtn);
			all_view.setBackgroundColor(getResources().getColor(R.color.orange));
			tuijiancai_view.setBackgroundColor(getResources().getColor(R.color.grey));
			jiushui_view.setBackgroundColor(getResources().getColor(R.color.grey));


		}
		else if (checkedId == R.id.tuijiancaiBtn) {
			tabHost.setCurrentTabByTag("2");
			changeColor(tuijiancaiBtn, jiushuiBtn, allBtn);
			all_view.setBackgroundColor(getResources().getColor(R.color.grey));
			tuijiancai_view.setBackgroundColor(getResources().getColor(R.color.orange));
			jiushui_view.setBackgroundColor(getResources().getColor(R.color.grey));
		} else if (checkedId == R.id.jiushuiBtn) {
			tabHost.setCurrentTabByTag("3");
			changeColor(jiushuiBtn, tuijiancaiBtn, allBtn);
			all_view.setBackgroundColor(getResources().getColor(R.color.grey));
			tuijiancai_view.setBackgroundColor(getResources().getColor(R.color.grey));
			jiushui_view.setBackgroundColor(getResources().getColor(R.color.orange));
		}
	}

}
