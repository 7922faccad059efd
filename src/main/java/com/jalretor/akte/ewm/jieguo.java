/*
 * Displays the "result" string from the starting intent's extras in the tv_ewm_jg text view;
 * jirguo starts it with the bundle it receives.
 */
package com.jalretor.akte.ewm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.jalretor.akte.R;

public class jieguo extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ewm_jg);
		TextView tv_ewm_jg = (TextView) findViewById(R.id.tv_ewm_jg);
		Intent inte = getIntent();
	    Bundle bundle = inte.getExtras();
	    String str = bundle.getString("result");
	    tv_ewm_jg.setText(str);
	}
}
