/*
 * A plain LinearLayout with the two constructors needed for code and XML inflation; it adds no
 * behaviour of its own.
 */
package com.jalretor.akte.love_william.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 抢购倒计时的位置（旧首页只声明了它，没有设置时间）
 */
public class RushBuyCountDownTimerView extends LinearLayout {

    public RushBuyCountDownTimerView(Context context) {
        super(context);
    }

    public RushBuyCountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
