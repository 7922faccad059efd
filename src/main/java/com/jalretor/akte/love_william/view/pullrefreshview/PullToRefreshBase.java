/*
 * Arranges the header, the refreshable view and the footer vertically, with the header and footer
 * hidden at height 0 until pulled. The pulled distance lives only in each layout's
 * LayoutParams.height, and each LoadingLayout's state records where it is in the pull, release and
 * refresh cycle. onInterceptTouchEvent decides whether to take over a drag, onTouchEvent grows or
 * shrinks the header or footer through pull, and release on lift either starts a refresh or
 * collapses them. Subclasses must create their view without relying on their own fields, because
 * createRefreshableView runs inside this superclass constructor.
 */
package com.jalretor.akte.love_william.view.pullrefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新 / 上拉加载的外壳：上面一条提示头，中间是子类创建的可刷新 View（mRefreshableView），
 * 下面一条提示尾。可刷新 View 到顶时往下拉出提示头，拉过头部高度后松手就进入刷新状态并回调
 * OnRefreshListener.onPullDownToRefresh；到底时往上拉同理回调 onPullUpToRefresh。刷新完由调用方
 * 调 onPullDownRefreshComplete / onPullUpRefreshComplete 收起。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(final PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(final PullToRefreshBase<V> refreshView);
    }

    /** 手指移动距离和拉出距离的比例 */
    private static final float OFFSET_RADIO = 2.5f;

    protected T mRefreshableView;

    private LoadingLayout mHeaderLayout;
    private LoadingLayout mFooterLayout;
    /**
     * By default pull-down refreshing is on and pull-up loading is off.
     */
    private boolean mPullRefreshEnabled = true;
    private boolean mPullLoadEnabled = false;
    private OnRefreshListener<T> mRefreshListener;
    /**
     * The y of the last handled event; every move delta is measured from it, not from the DOWN
     * position.
     */
    private float mLastMotionY = -1;
    /**
     * Whether this container has taken over the current gesture; it is shared between
     * onInterceptTouchEvent and onTouchEvent and cleared on DOWN, UP and CANCEL.
     */
    private boolean mIsHandledTouchEvent = false;
    private int mTouchSlop;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // The header and footer exist before createRefreshableView is called, so the subclass may
        // refer to them there.
        mHeaderLayout = new LoadingLayout(context, true);
        mFooterLayout = new LoadingLayout(context, false);
        // This runs during the superclass constructor, before any field initialisers of the
        // subclass have run.
        mRefreshableView = createRefreshableView(context, attrs);

        addView(mHeaderLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // The header and footer start at height 0 while the refreshable view has weight 1, so it
        // fills all remaining space until something is pulled.
        addView(mRefreshableView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        addView(mFooterLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    /**
     * 创建可刷新的 View（如 ScrollView）
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * 可刷新 View 是否已滚到顶，可以下拉
     */
    protected abstract boolean isReadyForPullDown();

    /**
     * 可刷新 View 是否已滚到底，可以上拉
     */
    protected abstract boolean isReadyForPullUp();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
        mPullRefreshEnabled = pullRefreshEnabled;
    }

    public void setPullLoadEnabled(boolean pullLoadEnabled) {
        mPullLoadEnabled = pullLoadEnabled;
    }

    public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
        mRefreshListener = refreshListener;
    }

    /**
     * 下拉刷新完成，收起提示头
     */
    public void onPullDownRefreshComplete() {
        // The state is reset only if the header was refreshing, but the header collapses to 0 in
        // every case.
        if (mHeaderLayout.getState() == ILoadingLayout.State.REFRESHING) {
            mHeaderLayout.setState(ILoadingLayout.State.RESET);
        }
        setLayoutHeight(mHeaderLayout, 0);
    }

    /**
     * 上拉加载完成，收起提示尾
     */
    public void onPullUpRefreshComplete() {
        if (mFooterLayout.getState() == ILoadingLayout.State.REFRESHING) {
            mFooterLayout.setState(ILoadingLayout.State.RESET);
        }
        setLayoutHeight(mFooterLayout, 0);
    }

    /**
     * 不用手拉，直接进入下拉刷新（delayMillis 毫秒后），并回调 onPullDownToRefresh
     */
    public void doPullRefreshing(final boolean smoothScroll, final long delayMillis) {
        // The refresh starts after delayMillis without any pull animation, and it is skipped if
        // the header or footer is already refreshing.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                startPullDownRefreshing();
            }
        }, delayMillis);
    }

    /**
     * A refresh in either the header or the footer blocks starting the other, and it also stops
     * drags from being intercepted or applied.
     */
    private boolean isRefreshing() {
        return mHeaderLayout.getState() == ILoadingLayout.State.REFRESHING
                || mFooterLayout.getState() == ILoadingLayout.State.REFRESHING;
    }

    private void startPullDownRefreshing() {
        if (isRefreshing()) {
            return;
        }
        mHeaderLayout.setState(ILoadingLayout.State.REFRESHING);
        // While refreshing, the header is held open at exactly its content size.
        setLayoutHeight(mHeaderLayout, mHeaderLayout.getContentSize());
        if (mRefreshListener != null) {
            mRefreshListener.onPullDownToRefresh(this);
        }
    }

    private void startPullUpRefreshing() {
        if (isRefreshing()) {
            return;
        }
        mFooterLayout.setState(ILoadingLayout.State.REFRESHING);
        setLayoutHeight(mFooterLayout, mFooterLayout.getContentSize());
        if (mRefreshListener != null) {
            mRefreshListener.onPullUpToRefresh(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When both modes are off the container never intercepts, so the child gets every touch.
        if (!mPullRefreshEnabled && !mPullLoadEnabled) {
            return false;
        }
        int action = event.getAction();
        // The end of a gesture clears the takeover flag and is not intercepted here.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsHandledTouchEvent = false;
            return false;
        }
        // Once a drag has been taken over, every later event of that gesture is intercepted as
        // well.
        if (action != MotionEvent.ACTION_DOWN && mIsHandledTouchEvent) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = event.getY();
                mIsHandledTouchEvent = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive delta means the finger moved down.
                float deltaY = event.getY() - mLastMotionY;
                // Nothing is decided until the move passes the touch slop; resetting mLastMotionY
                // here makes the first delta in onTouchEvent start from this point.
                if (Math.abs(deltaY) > mTouchSlop && !isRefreshing()) {
                    mLastMotionY = event.getY();
                    if (mPullRefreshEnabled && isReadyForPullDown()) {
                        // At the top, the gesture is taken if the header is already open or the
                        // finger is moving down; a 20 px upward drag with the header closed is
                        // left to the child to scroll.
                        mIsHandledTouchEvent = getLayoutHeight(mHeaderLayout) > 0 || deltaY > 0.5f;
                    } else if (mPullLoadEnabled && isReadyForPullUp()) {
                        // Because the header branch comes first, content that is at its top and
                        // bottom at once uses only the header rule while pull-down is enabled.
                        mIsHandledTouchEvent = getLayoutHeight(mFooterLayout) > 0 || deltaY < -0.5f;
                    }
                }
                break;
            default:
                break;
        }
        return mIsHandledTouchEvent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = ev.getY();
                mIsHandledTouchEvent = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The delta covers only the movement since the previous event, so each move adds
                // its own share to the height.
                float deltaY = ev.getY() - mLastMotionY;
                mLastMotionY = ev.getY();
                // Moves that arrive during a refresh are consumed for tracking but change nothing.
                if (isRefreshing()) {
                    break;
                }
                if (mPullRefreshEnabled && isReadyForPullDown()) {
                    // A 25 px move down grows the header by 10 px, and a move up shrinks it by the
                    // same ratio.
                    pull(mHeaderLayout, deltaY / OFFSET_RADIO);
                    handled = true;
                } else if (mPullLoadEnabled && isReadyForPullUp()) {
                    // The delta is negated so that upward movement, which has a negative delta,
                    // grows the footer.
                    pull(mFooterLayout, -deltaY / OFFSET_RADIO);
                    handled = true;
                } else {
                    // With neither edge reachable the takeover is dropped, and release will not
                    // run on lift.
                    mIsHandledTouchEvent = false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // release runs only for a gesture this container took over; lifts of the child's
                // own scrolls are left alone.
                if (mIsHandledTouchEvent) {
                    mIsHandledTouchEvent = false;
                    release();
                    handled = true;
                }
                break;
            default:
                break;
        }
        return handled;
    }

    private void pull(LoadingLayout layout, float delta) {
        // The height never drops below 0: a height of 30 with a delta of -50 gives 0.
        int height = (int) Math.max(0, getLayoutHeight(layout) + delta);
        setLayoutHeight(layout, height);
        int contentSize = layout.getContentSize();
        // The pull fraction is the height over the content size, so 90 px against 180 px gives
        // 0.5; a content size of 0 gives 0 instead of dividing by zero.
        layout.onPull(contentSize == 0 ? 0 : (float) height / contentSize);
        // Only a height strictly greater than the content size arms a refresh; a height equal to
        // it stays in the pull state.
        layout.setState(height > contentSize ? ILoadingLayout.State.RELEASE_TO_REFRESH
                : ILoadingLayout.State.PULL_TO_REFRESH);
    }

    private void release() {
        // An armed header starts refreshing; any other header that is not already refreshing is
        // reset and collapsed.
        if (mHeaderLayout.getState() == ILoadingLayout.State.RELEASE_TO_REFRESH) {
            startPullDownRefreshing();
        } else if (mHeaderLayout.getState() != ILoadingLayout.State.REFRESHING) {
            mHeaderLayout.setState(ILoadingLayout.State.RESET);
            setLayoutHeight(mHeaderLayout, 0);
        }
        // The footer is checked independently of the header, using the same rules.
        if (mFooterLayout.getState() == ILoadingLayout.State.RELEASE_TO_REFRESH) {
            startPullUpRefreshing();
        } else if (mFooterLayout.getState() != ILoadingLayout.State.REFRESHING) {
            mFooterLayout.setState(ILoadingLayout.State.RESET);
            setLayoutHeight(mFooterLayout, 0);
        }
    }

    private static int getLayoutHeight(View view) {
        // This reads the requested height in the layout params, which holds the pulled distance,
        // not the measured height.
        return view.getLayoutParams().height;
    }

    private static void setLayoutHeight(View view, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // The params are applied only when the height changes, which avoids a layout request on
        // every move that leaves the height unchanged.
        if (lp.height != height) {
            lp.height = height;
            view.setLayoutParams(lp);
        }
    }

    /**
     * 提示头 / 提示尾：一行文字，随状态变化
     */
    private static class LoadingLayout extends LinearLayout implements ILoadingLayout {

        /**
         * Chooses between the header texts and the footer texts.
         */
        private final boolean header;
        private final TextView hintView;
        /**
         * 60 dp converted to pixels, for example 180 px at a density of 3; this is both the height
         * needed to arm a refresh and the height held while refreshing.
         */
        private final int contentSize;
        /**
         * The state is NONE only until the constructor calls setState(RESET).
         */
        private State state = State.NONE;

        LoadingLayout(Context context, boolean header) {
            super(context);
            this.header = header;
            setGravity(Gravity.CENTER);
            contentSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                    context.getResources().getDisplayMetrics());
            hintView = new TextView(context);
            addView(hintView);
            setState(State.RESET);
        }

        @Override
        public int getContentSize() {
            return contentSize;
        }

        @Override
        public void onPull(float scale) {
        }

        @Override
        public void setState(State state) {
            this.state = state;
            // LOADING shows the same text as REFRESHING, and any other state, such as RESET or
            // PULL_TO_REFRESH, falls back to the idle pull hint.
            switch (state) {
                case RELEASE_TO_REFRESH:
                    hintView.setText(header ? "松开刷新" : "松开加载更多");
                    break;
                case REFRESHING:
                case LOADING:
                    hintView.setText("正在加载...");
                    break;
                case NO_MORE_DATA:
                    hintView.setText("没有更多数据了");
                    break;
                default:
                    hintView.setText(header ? "下拉刷新" : "上拉加载更多");
                    break;
            }
        }

        @Override
        public State getState() {
            return state;
        }
    }
}
