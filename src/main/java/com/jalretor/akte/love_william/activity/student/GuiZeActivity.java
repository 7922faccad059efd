/*
 * Shows the student points rules page by setting its fixed layout and passing the title to houtui,
 * with no other logic.
 */
package com.jalretor.akte.love_william.activity.student;

import android.os.Bundle;

import com.jalretor.akte.R;
import com.jalretor.akte.father.Activity_Father;

/**
 * 学生积分规则
 */
public class GuiZeActivity extends Activity_Father {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guize);
		houtui("积分规则");
	}
}
