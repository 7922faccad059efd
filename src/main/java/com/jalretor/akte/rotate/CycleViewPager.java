/*
 * A Fragment that builds a ViewPager in code, with a row of indicator dots at the bottom right.
 * The caller supplies the ImageViews and their ADInfo list through setData. In cycle mode the
 * caller's list must already contain the two padding pages. An idle scroll that ends on one of
 * those pages jumps back to the matching real page. wheelRunnable, posted on the handler, advances
 * one page every time milliseconds. It pauses while the user drags and restarts its countdown
 * whenever scrolling settles. setData, setCycle and setWheel may be called before onCreateView,
 * because bindData and the timer start are deferred until the views exist.
 */
package com.jalretor.akte.rotate;

import android.app.Fragment;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图（放在 Activity 布局里的 Fragment）。
 * 循环模式（setCycle(true)）下 setData 的 views 首尾各多一张：[最后一张, 第 1 张 … 第 n 张, 第 1 张]，
 * 划到两端的假页时无动画地跳回对应的真页，看起来就是首尾相接。setWheel(true) 后每 setTime 毫秒
 * 自动翻一页；底部圆点标出当前是第几张。点击图片回调 ImageCycleViewListener，传回对应的
 * ADInfo 和当前页在 views 中的下标。
 */
public class CycleViewPager extends Fragment {

    public interface ImageCycleViewListener {
        void onImageClick(ADInfo info, int position, View imageView);
    }

    private static final int DEFAULT_TIME = 5000;

    /**
     * Pages in pager order, including any padding pages. infos holds only the real entries, so in
     * cycle mode it has two fewer items.
     */
    private List<ImageView> imageViews = new ArrayList<ImageView>();
    private List<ADInfo> infos = new ArrayList<ADInfo>();
    private ImageCycleViewListener mImageCycleViewListener;

    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    private List<View> indicators = new ArrayList<View>();

    private boolean isCycle = false;
    private boolean isWheel = false;
    /**
     * True from the start of a drag until the scroll goes idle. While it is set, wheelRunnable
     * does not advance the page.
     */
    private boolean isScrolling = false;
    private int time = DEFAULT_TIME;
    /**
     * The index in imageViews, not in infos, updated in onPageSelected.
     */
    private int currentPosition = 0;
    private CycleViewPagerHandler handler;

    /**
     * Checks the Activity first, so that a delayed post arriving after the screen is finishing
     * does nothing.
     */
    private final Runnable wheelRunnable = new Runnable() {
        @Override
        public void run() {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            if (isWheel && !isScrolling && imageViews.size() > 1) {
                // With wrapping, for example with 5 views, position 4 goes to 0. In cycle mode the
                // idle handler then moves the pager on to a real page.
                viewPager.setCurrentItem((currentPosition + 1) % imageViews.size(), true);
            }
            // Removing before re-posting keeps at most one queued copy, even if setWheel or
            // setTime has also posted one.
            handler.removeCallbacks(this);
            if (isWheel) {
                handler.postDelayed(this, time);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The handler is created here, so setWheel and setTime before this point only record the
        // value. The post near the end of this method starts the timer.
        handler = new CycleViewPagerHandler(getActivity());

        FrameLayout root = new FrameLayout(getActivity());
        viewPager = new ViewPager(getActivity());
        viewPager.setId(View.generateViewId());
        // Height starts as WRAP_CONTENT. bindData replaces it with the first image's fixed height
        // when that height is set.
        root.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        indicatorLayout = new LinearLayout(getActivity());
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT);
        // dp converts to pixels, so these margins scale with screen density.
        lp.bottomMargin = dp(6);
        lp.rightMargin = dp(10);
        root.addView(indicatorLayout, lp);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                updateIndicator();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    isScrolling = true;
                    return;
                }
                // Both the wrap jump and the timer restart wait for IDLE. Jumping during a settle
                // would cut the animation short.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    isScrolling = false;
                    int max = imageViews.size() - 1;
                    // Requires at least 3 views, that is one real page plus two padding pages. For
                    // example, with views [c,a,b,c,a] max is 4: landing on 0 jumps to 3 (real c),
                    // and landing on 4 jumps to 1 (real a).
                    if (isCycle && max >= 2) {
                        // 落在首尾的假页上时跳到对应的真页
                        if (currentPosition == 0) {
                            // The jump is not animated and lands on a real page, so it does not
                            // trigger another jump.
                            viewPager.setCurrentItem(max - 1, false);
                        } else if (currentPosition == max) {
                            viewPager.setCurrentItem(1, false);
                        }
                    }
                    if (isWheel) {
                        // Reposting after every idle restarts the full interval, both after a
                        // manual swipe and after each automatic step.
                        handler.removeCallbacks(wheelRunnable);
                        handler.postDelayed(wheelRunnable, time);
                    }
                }
            }
        });
        // Handles data that was given through setData before the view existed.
        bindData();
        if (isWheel) {
            handler.postDelayed(wheelRunnable, time);
        }
        return root;
    }

    /**
     * 是否首尾循环；在 setData 之前调用
     */
    public void setCycle(boolean isCycle) {
        // bindData reads this value for the start page, the click mapping and the dots. Setting it
        // after setData does not re-bind them.
        this.isCycle = isCycle;
    }

    public boolean isCycle() {
        return isCycle;
    }

    /**
     * In cycle mode, views must be list.size() + 2 items, with the padding pages at both ends.
     * Each call replaces the adapter and resets the current page.
     */
    public void setData(List<ImageView> views, List<ADInfo> list, ImageCycleViewListener listener) {
        this.imageViews = views;
        this.infos = list;
        this.mImageCycleViewListener = listener;
        bindData();
    }

    /**
     * 是否自动轮播
     */
    public void setWheel(boolean isWheel) {
        // The flag is always stored. The timer is only touched once the handler exists; before
        // that, onCreateView starts it.
        this.isWheel = isWheel;
        if (handler == null) {
            return;
        }
        handler.removeCallbacks(wheelRunnable);
        if (isWheel) {
            handler.postDelayed(wheelRunnable, time);
        }
    }

    /**
     * 自动轮播的间隔（毫秒）
     */
    public void setTime(int time) {
        // The new interval applies at once: the pending post is dropped and a fresh one is
        // scheduled with the new delay.
        this.time = time;
        if (handler != null && isWheel) {
            handler.removeCallbacks(wheelRunnable);
            handler.postDelayed(wheelRunnable, time);
        }
    }

    /**
     * 圆点放在底部正中
     */
    public void setIndicatorCenter() {
        // Does nothing before onCreateView, and the call is not remembered, so it must come after
        // the view exists.
        if (indicatorLayout == null) {
            return;
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) indicatorLayout.getLayoutParams();
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        lp.rightMargin = 0;
        indicatorLayout.setLayoutParams(lp);
    }

    /**
     * Returns early until the pager exists. onCreateView calls this method again, so data given
     * earlier is still bound.
     */
    private void bindData() {
        if (viewPager == null) {
            return;
        }
        for (int i = 0; i < imageViews.size(); i++) {
            final int index = i;
            imageViews.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mImageCycleViewListener == null || infos.isEmpty()) {
                        return;
                    }
                    // Maps a view index to an info index. In cycle mode, view 0 gives -1, which
                    // wraps to the last info, and view n+1 gives n, which wraps to 0.
                    int infoIndex = isCycle ? index - 1 : index;
                    if (infoIndex < 0) {
                        infoIndex = infos.size() - 1;
                    } else if (infoIndex >= infos.size()) {
                        infoIndex = 0;
                    }
                    // The position argument is the pager's current index in imageViews, not
                    // infoIndex.
                    mImageCycleViewListener.onImageClick(infos.get(infoIndex), currentPosition, v);
                }
            });
        }

        indicatorLayout.removeAllViews();
        indicators.clear();
        // One dot per info, not per view, so padding pages never get their own dot.
        for (int i = 0; i < infos.size(); i++) {
            View dot = new View(getActivity());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(7), dp(7));
            lp.leftMargin = dp(3);
            lp.rightMargin = dp(3);
            indicatorLayout.addView(dot, lp);
            indicators.add(dot);
        }

        // 轮播区的高度取图片自己设好的高度（ViewPager 本身不会按内容定高）
        if (!imageViews.isEmpty() && imageViews.get(0).getLayoutParams() != null
                && imageViews.get(0).getLayoutParams().height > 0) {
            // The params come from root.addView, and the pager takes a fixed height only when the
            // first image declares a positive one.
            ViewGroup.LayoutParams vpLp = viewPager.getLayoutParams();
            vpLp.height = imageViews.get(0).getLayoutParams().height;
            viewPager.setLayoutParams(vpLp);
        }
        // A fresh adapter on every bind picks up the new imageViews list.
        viewPager.setAdapter(new ViewPagerAdapter());
        // With more than 2 views in cycle mode, the pager starts on index 1, the first real page.
        // Otherwise it starts on 0.
        currentPosition = isCycle && imageViews.size() > 2 ? 1 : 0;
        viewPager.setCurrentItem(currentPosition, false);
        updateIndicator();
    }

    private void updateIndicator() {
        if (indicators.isEmpty()) {
            return;
        }
        // The same wrap as the click mapping. For example, with 3 dots, padding position 0 lights
        // dot 2, and padding position 4 lights dot 0.
        int selected = isCycle ? currentPosition - 1 : currentPosition;
        if (selected < 0) {
            selected = indicators.size() - 1;
        } else if (selected >= indicators.size()) {
            selected = 0;
        }
        for (int i = 0; i < indicators.size(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // The selected dot is solid white. The others are white with alpha 0x88, about half
            // transparent.
            dot.setColor(i == selected ? Color.WHITE : Color.argb(0x88, 0xFF, 0xFF, 0xFF));
            indicators.get(i).setBackground(dot);
        }
    }

    private int dp(int value) {
        // Rounds to the nearest pixel. For example, 7 dp at density 1.5 gives 10.5 + 0.5, which is
        // 11 px.
        return (int) (value * getActivity().getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Removes the pending post so the timer stops with the Fragment.
            handler.removeCallbacks(wheelRunnable);
        }
    }

    private class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // An ImageView can still be attached from an earlier adapter or layout. Detaching it
            // first avoids the exception addView throws for a child that already has a parent.
            ImageView v = imageViews.get(position);
            if (v.getParent() != null) {
                ((ViewGroup) v.getParent()).removeView(v);
            }
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
