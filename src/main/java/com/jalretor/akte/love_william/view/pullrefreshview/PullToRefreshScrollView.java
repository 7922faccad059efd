/*
 * Specializes PullToRefreshBase for a ScrollView. It builds the scroll view it wraps, decides from
 * the scroll position when a pull down or pull up may start, and fires an optional SX_HD callback
 * when a touch lands while the content sits at its top or bottom. The touch listener returns
 * false, so the ScrollView still handles every touch itself.
 */
package com.jalretor.akte.love_william.view.pullrefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {
	
	/**
	 * @Description滚动到边界监听
	 */
	public interface SX_HD{
		public void onScrollEdge();
	}
	
	/**
	 * Stays null until setSx_hd is called; the touch listener checks for null before each call.
	 */
	private SX_HD scrollEdgeListener;
	
	public void setSx_hd(SX_HD listener){
		scrollEdgeListener = listener;
	}
	
	public PullToRefreshScrollView(Context context) {
		this(context, null);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs);
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		final ScrollView scrollView = new ScrollView(context);
		scrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		scrollView.setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// notify when the scroll view sits at its top or bottom edge
				 if (scrollView.getScrollY() == 0 && scrollEdgeListener != null) {
	                    scrollEdgeListener.onScrollEdge();
	                }
				            int allHeight = scrollView.getChildAt(0).getHeight() - scrollView.getHeight();
				            // Bottom edge is where scrollY equals the child height minus the
				            // viewport height, e.g. 1500 - 800 = 700. getChildAt(0) is
				            // dereferenced, so the scroll view needs a child before the first
				            // touch.
				            if(scrollView.getChildAt(0).getHeight() - scrollView.getHeight() == scrollView.getScrollY() && scrollEdgeListener != null){
				            	scrollEdgeListener.onScrollEdge();
				            	
				            }
				return false;
			}
			
		});
		return  scrollView;
	}


	@Override
	protected boolean isReadyForPullDown() {
		// Allows a slack of 8 pixels instead of requiring scrollY to be exactly 0.
		return mRefreshableView.getScrollY() <= 8;
	}

	@Override
	protected boolean isReadyForPullUp() {
		View scrollViewChild = mRefreshableView.getChildAt(0);
		if (null != scrollViewChild) {
			// Ready once scrolled to or past the child height minus this view's height, e.g. a
			// child of 1500 and a height of 800 need scrollY >= 700. With no child it returns
			// false.
			return mRefreshableView.getScrollY() >= (scrollViewChild.getHeight() - getHeight());
		}
		return false;
	}

}
