/*
 * Pins the header of the section that holds the first visible row over the top of the list and
 * slides it up as the next section's header arrives. The list registers itself as its own scroll
 * listener and passes every event on to an outside listener. onScroll chooses the header view,
 * measures it and works out a vertical offset. dispatchDraw then paints that header over the rows
 * at that offset.
 */
package com.jalretor.akte.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.jalretor.akte.love_william.Adapter.SectionedBaseAdapter;

/**
 * 分组列表：配合 SectionedBaseAdapter，当前第一行所在组的组头固定画在列表顶部，
 * 下一组的组头上来时把它顶上去。外部设置的 OnScrollListener 照常收到滚动事件。
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Outside listener stored by setOnScrollListener; while it is null, scroll events are used
     * only here.
     */
    private OnScrollListener mOnScrollListener;
    /**
     * Null when the adapter is not a SectionedBaseAdapter, and then nothing is pinned.
     */
    private SectionedBaseAdapter mAdapter;
    /**
     * Header now pinned; it is also handed back to the adapter as the view to reuse when the
     * section changes.
     */
    private View mCurrentHeader;
    /**
     * Section that mCurrentHeader was built for; -1 means none yet.
     */
    private int mCurrentSection = -1;
    /**
     * Zero or negative: how far the pinned header is pushed above the list's top padding.
     */
    private float mHeaderOffset;

    public PinnedHeaderListView(Context context) {
        super(context);
        // Calls the superclass directly because the override below only stores the listener; this
        // keeps the list reporting scrolls to this view, which forwards them.
        super.setOnScrollListener(this);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        mAdapter = adapter instanceof SectionedBaseAdapter ? (SectionedBaseAdapter) adapter : null;
        // Drops the old adapter's header so the next onScroll builds one from the new adapter.
        mCurrentHeader = null;
        mCurrentSection = -1;
        super.setAdapter(adapter);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // The listener is not given to the list; onScrollStateChanged and onScroll hand events on
        // to it instead.
        mOnScrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // With nothing to show, clearing the header also makes dispatchDraw skip drawing.
        if (mAdapter == null || mAdapter.getCount() == 0 || visibleItemCount == 0) {
            mCurrentHeader = null;
            mHeaderOffset = 0;
            return;
        }
        int section = mAdapter.getSectionForPosition(firstVisibleItem);
        // A header view is requested only on the first call or when the section changes; otherwise
        // the same view stays.
        if (mCurrentHeader == null || section != mCurrentSection) {
            mCurrentHeader = mAdapter.getSectionHeaderView(section, mCurrentHeader, this);
            mCurrentSection = section;
        }
        // The header is not a child of the list, so it must be measured and laid out here before
        // it can be drawn.
        ensurePinnedHeaderLayout(mCurrentHeader);

        mHeaderOffset = 0;
        float headerHeight = mCurrentHeader.getMeasuredHeight();
        // Walks the visible rows; getChildAt counts from the first visible row, hence i minus
        // firstVisibleItem.
        for (int i = firstVisibleItem; i < firstVisibleItem + visibleItemCount; i++) {
            View child = getChildAt(i - firstVisibleItem);
            if (child == null || !mAdapter.isSectionHeader(i)) {
                continue;
            }
            float top = child.getTop();
            if (i == firstVisibleItem && top <= 0) {
                // 第一行正好是组头：由固定的组头代替它显示
                child.setVisibility(INVISIBLE);
            } else {
                // Rows are recycled, so a header row hidden on an earlier scroll must be made
                // visible again.
                child.setVisibility(VISIBLE);
                if (top > 0 && top < headerHeight) {
                    // Pushes the pinned header up by the overlap: with a 40 px header and the next
                    // header's top at 25, the offset is -15, so the pinned header ends exactly at
                    // 25.
                    mHeaderOffset = top - headerHeight;
                }
            }
        }
        // Redraws so dispatchDraw picks up the new header and offset.
        invalidate();
    }

    private void ensurePinnedHeaderLayout(View header) {
        // Measures again only when the header requests layout or its width no longer equals the
        // list's width inside its padding.
        if (header.isLayoutRequested() || header.getWidth() != getWidth() - getPaddingLeft() - getPaddingRight()) {
            int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(),
                    MeasureSpec.EXACTLY);
            int heightSpec;
            ViewGroup.LayoutParams lp = header.getLayoutParams();
            // A fixed positive height in the layout params is kept; otherwise, as with
            // WRAP_CONTENT, the header takes the height it asks for.
            if (lp != null && lp.height > 0) {
                heightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            } else {
                heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            header.measure(widthSpec, heightSpec);
            // Placed at 0,0 in its own coordinates; its place on screen comes from the canvas
            // translation in dispatchDraw.
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Rows are drawn first so the header paints over them.
        super.dispatchDraw(canvas);
        if (mAdapter == null || mCurrentHeader == null) {
            return;
        }
        int saveCount = canvas.save();
        // Moves to the list's padded top-left corner, shifted up by the zero or negative
        // mHeaderOffset.
        canvas.translate(getPaddingLeft(), mHeaderOffset + getPaddingTop());
        // Clips to one header's height so the drawing stays within the header's own area.
        canvas.clipRect(0, 0, getWidth(), mCurrentHeader.getMeasuredHeight());
        mCurrentHeader.draw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
