/*
 * Stand-in for the maker's helper library: Sleep_NonScrollGridView, a GridView that does not scroll by
 * itself but measures the full height of all its rows, for use inside a scrolling parent.
 * Written from the app's calls.
 */
package com.selvovel.sugar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class Sleep_NonScrollGridView extends GridView {

    public Sleep_NonScrollGridView(Context context) {
        super(context);
    }

    public Sleep_NonScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Sleep_NonScrollGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int fullHeight = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, fullHeight);
    }
}
