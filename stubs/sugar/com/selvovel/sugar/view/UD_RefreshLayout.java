/*
 * Stand-in for the maker's helper library: UD_RefreshLayout, a SwipeRefreshLayout (pull down to
 * refresh) that also asks for more rows when its list is scrolled to the last row. Written from
 * the app's calls.
 */
package com.selvovel.sugar.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

public class UD_RefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

    /** Called once when the last row comes into view; the owner ends it with setLoading(false). */
    public interface OnLoadListener {
        void onLoad();
    }

    private OnLoadListener onLoadListener;
    private AbsListView listView;
    private boolean loading = false;
    private int scrollState = SCROLL_STATE_IDLE;

    public UD_RefreshLayout(Context context) {
        super(context);
    }

    public UD_RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLoadListener(OnLoadListener listener) {
        onLoadListener = listener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (listView == null) {
            listView = findList(this);
            if (listView != null) {
                listView.setOnScrollListener(this);
            }
        }
    }

    private static AbsListView findList(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof AbsListView) {
                return (AbsListView) child;
            }
            if (child instanceof ViewGroup) {
                AbsListView found = findList((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
        scrollState = state;
        if (state == SCROLL_STATE_IDLE) {
            loadIfAtEnd(view);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only a scroll by the user counts, not the layout of a fresh page.
        if (scrollState != SCROLL_STATE_IDLE) {
            loadIfAtEnd(view);
        }
    }

    private void loadIfAtEnd(AbsListView view) {
        int count = view.getCount();
        if (onLoadListener != null && !loading && count > 0
                && view.getLastVisiblePosition() == count - 1) {
            loading = true;
            onLoadListener.onLoad();
        }
    }
}
