/*
 * Sets up a screen with a right-hand "保存" button and a pair of start and end buttons, then hands
 * both buttons to GuardServer.viewDate_StartEnd. The save button's click only passes a label to
 * zSugar.tiaoShi.
 */
package com.jalretor.akte.home.second;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.jalretor.akte.R;
import com.jalretor.akte.father.Activity_Father;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.selvovel.sugar.tool.zSugar;

public class Attention_Activity extends Activity_Father {

	/**顶部右侧按钮*/
	private Button btn_right;

	GuardServer gs = new GuardServerImpl();
	private Button btn_start;
	private Button btn_end;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_second_attention);
		init();
		// Runs after init() so that btn_start and btn_end are already looked up from the layout,
		// not still null, when the guard service receives them.
		gs.viewDate_StartEnd(Attention_Activity.this, btn_start, btn_end);
		houtui("关注优惠");
	}

	// 初始化
	private void init() {
		btn_right = (Button) findViewById(R.id.btn_right);
		btn_right.setText("保存");
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setBackgroundResource(R.drawable.toumingtop);
		btn_right.setTextColor(0xffffffff);
		btn_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				zSugar.tiaoShi(Attention_Activity.this, "保存");
			}
		});

		btn_start = (Button) findViewById(R.id.btn_start);
		btn_end = (Button) findViewById(R.id.btn_end);
	}
}
