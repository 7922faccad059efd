/*
 * Lays out the strings in texts as rows of wrapped text chips inside add_sstj. onCreate binds
 * add_sstj and then runs LoadTask_One. Its background step does nothing and returns 0, so the
 * layout work happens in onPostExecute on the UI thread. multiply measures each chip and adds it
 * to the current horizontal row while it fits; otherwise it attaches that row and starts a new
 * one.
 */
package com.jalretor.akte.love_william.activity.sousuo_1;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.father.Activity_Father;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;

public class Search_A extends Activity_Father {
	ZhangZhen_ sugarServer = new ZhangZhen_Impl();
	LinearLayout add_sstj;
	String[] texts= {"小明你好啊","哈哈哈哈哈","你好啊","在宿舍吗","哈哈","你好啊","小明你好啊",
		"哈哈","你好啊","哈哈","你好啊","在宿舍吗","小明你好啊","哈哈","你好啊","在宿舍吗"
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sousuo_a_activity);
		
		houtui("");
		init();
		LoadTask_One loadone = new LoadTask_One();
		loadone.execute();
				
	}
	private void init(){
		add_sstj = (LinearLayout)findViewById(R.id.add_sstj);
	}
	
	/**
	 * 多项内容,自适应宽高  一行一行添加
	 */
	class LoadTask_One extends AsyncTask<Integer,Void,Integer>{
		int hangchang_yuan = 0;
		int ss = 0;
		@Override
		protected Integer doInBackground(Integer... arg0) {
			int retPss = 0;
			return retPss;
		}
		@Override
		protected void onPostExecute(Integer result) {
			multiply();
		}
		private void multiply() {
			int[] wh = sugarServer.sugar_get_width_height_zz1(Search_A.this);
			int www = wh[0]-100;
			LinearLayout items = new LinearLayout(Search_A.this);
			for (int i = 0; i < texts.length; i++) {
				TextView tv_ = new TextView(Search_A.this);
				tv_.setId(i+10);
				tv_.setText(" " + texts[i] + " ");
				tv_.setTextColor(Color.BLACK);
				tv_.setTextSize(18);
				tv_.setBackgroundResource(R.drawable.wql_submit_bg);
				LayoutParams mLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);			
				mLayoutParams.setMargins(10, 15, 10, 15);
				tv_.setLayoutParams(mLayoutParams);   
				
				int h = 0;
				// Both specs are UNSPECIFIED with size 0 (h is the same value 0), so the chip
				// reports its natural width, which excludes its 10 px side margins.
				int p = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
				tv_.measure(p, h);
				int item = tv_.getMeasuredWidth();
				int hangchang_xin = hangchang_yuan + item;
				// Adds 10 px for each counted chip: with www 980, a row of 800, ss 3 and an item
				// of 100, the check is 30+900=930, so the chip fits. After a wrap ss restarts at 0
				// even though the new row already holds one chip.
				if (ss*10+hangchang_xin < www) {
					hangchang_yuan = hangchang_xin;
					items.addView(tv_);
					ss=ss+1;
				} else {
					hangchang_yuan = item;
					ss=0;
					add_sstj.addView(items);
					items = new LinearLayout(Search_A.this);
					items.addView(tv_);
				}
			}
			// The loop never attaches the row it is filling, so the last row is added here.
			add_sstj.addView(items);
		}
	}
}
