/*
 * Shows the activity_dingdandetailed layout and calls the inherited houtui with a fixed label
 * string; it loads no data of its own.
 */
package com.jalretor.akte.home.second;

import android.os.Bundle;

import com.jalretor.akte.R;
import com.jalretor.akte.father.Activity_Father;

public class DingDanDetailed_Activity extends Activity_Father {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dingdandetailed);
		houtui("订单详细");
	}
}
