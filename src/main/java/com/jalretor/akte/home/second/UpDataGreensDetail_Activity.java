/*
 * Sets up the add-dish screen: after the base activity's setup it loads
 * activity_updatagreens_detail and passes 添加菜品 to houtui from Activity_Father.
 */
package com.jalretor.akte.home.second;

import android.os.Bundle;

import com.jalretor.akte.R;
import com.jalretor.akte.father.Activity_Father;

/** 添加菜品：UpDataGreens_Activity 打开的页面，只有标题。 */
public class UpDataGreensDetail_Activity extends Activity_Father {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_updatagreens_detail);
		houtui("添加菜品");
	}
}
