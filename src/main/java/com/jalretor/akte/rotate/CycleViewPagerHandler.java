/*
 * A Handler subclass whose only added behaviour is keeping the Context passed to its constructor.
 */
package com.jalretor.akte.rotate;

import android.content.Context;
import android.os.Handler;

public class CycleViewPagerHandler extends Handler{
	Context context ;
	
	public CycleViewPagerHandler(Context context) {// 轮播图
		this.context = context;
	}
}
