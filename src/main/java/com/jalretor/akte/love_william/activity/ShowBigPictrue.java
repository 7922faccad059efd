/*
 * Shows the images of a list of Brick items full screen in a swipeable pager, opening on a chosen
 * page. onCreate reads a SerializableMap from the "list" extra, taking the start index from getPo
 * and the items from getList. The pager adapter then builds one PictrueFragment per item from that
 * item's img_path. Tapping ll_view closes the screen with the closing animation.
 */
package com.jalretor.akte.love_william.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.love_william.ScaleView.HackyViewPager;
import com.jalretor.akte.love_william.utils.SerializableMap;
import com.jalretor.akte.love_william.view.PictrueFragment;
import com.selvovel.sugar.SugarConfig;

import java.util.List;

/**
 * 展示大图的Activity
 */
public class ShowBigPictrue extends FragmentActivity {
	private String picUrls[] = {
            sourceConfig.URLPicRoot + "/6ad56fdd7b8d97903dd036d8ffd8ea60" + sourceConfig.tpfbl,
            sourceConfig.URLPicRoot + "/f71d4db90411bd4c598821a72aa217bb" + sourceConfig.tpfbl,
            sourceConfig.URLPicRoot + "/f15094f0990173f68475af52188aa2a6" + sourceConfig.tpfbl,
            sourceConfig.URLPicRoot + "/e9bec586bba4128d0569f3d98d217e9d" + sourceConfig.tpfbl,
            sourceConfig.URLPicRoot + "/34f54859283e75e152e3a5e072ee7bca" + sourceConfig.tpfbl,
            sourceConfig.URLPicRoot + "/4be0e623d6124d8a9c9cbd61e718610d" + sourceConfig.tpfbl};

	private HackyViewPager viewPager;
	private Intent inte;
	private int position = 0;
	private List<Brick> lb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_big_pictrue_a);
		inte = getIntent();
		// The "list" extra must be present; its getPo value is the page to open.
		SerializableMap myMap=(SerializableMap)getIntent().getExtras().get("list");
		position = myMap.getPo();
		lb = myMap.getList();
		initViewPager();
		final ImageView backView = (ImageView) findViewById(R.id.iv_back);
	    final RelativeLayout ll_view  = (RelativeLayout) findViewById(R.id.ll_view);
		ll_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				SugarConfig.animEntity anim = SugarConfig.getAnim(1);
				overridePendingTransition(anim.getOne(),anim.getTwo());
			}
		});
	}

	private void initViewPager() {
		viewPager = (HackyViewPager) findViewById(R.id.viewPager_show_bigPic);
		ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		// Called after setAdapter so the pager already has its lb.size() pages to move to.
		viewPager.setCurrentItem(position);
	}

	/**
	 * FragmentStatePagerAdapter keeps only nearby fragments and saves the state of the others.
	 * getItem may therefore build the same page again when the user swipes back.
	 */
	private class ViewPagerAdapter extends FragmentStatePagerAdapter {

		public ViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public Fragment getItem(int position) {
			// The page index selects the Brick, and its img_path is what the fragment displays.
			String show_resId = lb.get(position).getImg_path();
			PictrueFragment fragment = new PictrueFragment(show_resId);
			return fragment;
		}

		@Override
		public int getCount() {
			return lb.size();
		}

	}
}
