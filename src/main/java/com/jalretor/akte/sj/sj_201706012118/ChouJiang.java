/*
 * Shows or hides a given view as an entry point, and while it is shown, its button opens
 * sa_btn_Activity with a custom transition. The constructor hides the view at once, so nothing
 * appears until run(true) is called.
 */
package com.jalretor.akte.sj.sj_201706012118;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.jalretor.akte.R;
import com.selvovel.sugar.SugarConfig;

public class ChouJiang {
	private Context context;
	private View view;
	private boolean flag;
	private Button btn_cj;

	public ChouJiang(Context context,View view){
		this.context = context;
		this.view = view;
		this.view.setVisibility(View.GONE);
	}

	public void run(boolean flag){
		this.flag = flag;
		if(this.flag){
			this.view.setVisibility(View.VISIBLE);
			// Each run(true) call looks up the button again and sets a new listener, which
			// replaces the earlier one.
			btn_cj = (Button) view.findViewById(R.id.btn_cj);
			btn_cj.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(context,sa_btn_Activity.class);
					context.startActivity(intent);
					// The context must be an Activity, because it is cast here to apply the
					// opening animation pair after startActivity.
					SugarConfig.animEntity animEntity = SugarConfig.getAnim(0);
					((Activity) context).overridePendingTransition(animEntity.getOne(),animEntity.getTwo());
				}
			});
		}else{
			this.view.setVisibility(View.GONE);
		}
	}
}
