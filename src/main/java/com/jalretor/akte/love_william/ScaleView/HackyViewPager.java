/*
 * A ViewPager for the large-image viewer that changes only touch interception: if the interception
 * check fails during a multi-finger gesture, the error is caught and the pager reports that it is
 * not intercepting.
 */
package com.jalretor.akte.love_william.ScaleView;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 看大图用的 ViewPager。多指缩放时 ViewPager 拦截触摸会抛 IllegalArgumentException（pointerIndex out of
 * range），这里吞掉它，当作不拦截。
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }
}
