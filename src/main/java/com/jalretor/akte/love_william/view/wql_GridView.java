/*
 * A GridView that measures itself tall enough to show every row, so that an outer scroll container
 * does the scrolling and no cells are cut off.
 */
package com.jalretor.akte.love_william.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在 ScrollView 或列表行里的 GridView，显示全部格子
 */
public class wql_GridView extends GridView {

    public wql_GridView(Context context) {
        super(context);
    }

    public wql_GridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public wql_GridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 按全部内容的高度测量，不再自己滚动
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is kept well inside the 30 bits a MeasureSpec has for size, so the mode bits
        // stay intact. AT_MOST with this huge bound makes GridView report the full height of all
        // its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
