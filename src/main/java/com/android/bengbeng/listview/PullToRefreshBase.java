package com.android.bengbeng.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A layout around a scrolling view T that refreshes by pulling. When T is at its top and the user pulls further
 * down, the header shows how far; let go past the mark and the layout is refreshing and calls
 * {@link OnRefreshListener2#onPullDownToRefresh}. The same at the bottom with the footer calls
 * {@link OnRefreshListener2#onPullUpToRefresh}. {@link #setMode} says which ends may be pulled (the start only, at
 * first). {@link #setRefreshing()} starts a refresh without a pull; {@link #onRefreshComplete()}
 * ends any refresh.
 * <p>
 * Subclasses make T and decide where the header and footer sit and when T is at either end.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    private static final float FRICTION = 2f;
    private static final int REFRESH_MARK_DP = 60;

    /** Which ends of the view may be pulled. */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    private enum State {
        RESET, PULLING, RELEASE_TO_REFRESH, REFRESHING
    }

    private final T mRefreshableView;
    private final LoadingLayout mHeaderLayout;
    private final LoadingLayout mFooterLayout;
    private final int mTouchSlop;
    private final int mRefreshMark;

    private Mode mMode = Mode.PULL_FROM_START;
    private State mState = State.RESET;
    /** The end being pulled or refreshed: true for the start (header), false for the end (footer). */
    private boolean mFromStart = true;
    private OnRefreshListener2<T> mOnRefreshListener;

    private float mDownY;
    private boolean mBeingPulled;

    private final ILoadingLayout mLoadingLayoutProxy = new ILoadingLayout() {
        @Override
        public void setLastUpdatedLabel(CharSequence label) {
            mHeaderLayout.setLastUpdatedLabel(label);
            mFooterLayout.setLastUpdatedLabel(label);
        }
    };

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshMark = Math.round(REFRESH_MARK_DP * getResources().getDisplayMetrics().density);
        mHeaderLayout = new LoadingLayout(context, "下拉刷新", "松开立即刷新", "正在刷新…");
        mFooterLayout = new LoadingLayout(context, "上拉加载更多", "松开立即加载", "正在加载…");
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addLoadingLayouts(mRefreshableView, mHeaderLayout, mFooterLayout);
    }

    /** Makes the view that scrolls and is refreshed. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Puts the header (at the start) and footer (at the end) in place; they are empty until pulled. */
    protected abstract void addLoadingLayouts(T refreshableView, View header, View footer);

    /** Whether T shows its very first content, so a pull down pulls the header. */
    protected abstract boolean isReadyForPullStart();

    /** Whether T shows its very last content, so a pull up pulls the footer. */
    protected abstract boolean isReadyForPullEnd();

    /** Keeps the footer in sight while it grows. */
    protected abstract void showFooter();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener = listener;
    }

    /** The labels of header and footer: {@code setLastUpdatedLabel} sets the line under their status. */
    public final ILoadingLayout getLoadingLayoutProxy() {
        return mLoadingLayoutProxy;
    }

    /** Starts a refresh as if the user had pulled. */
    public final void setRefreshing() {
        setRefreshing(true);
    }

    /**
     * Starts a refresh as if the user had pulled: from the start unless only the end may be pulled; with no end
     * allowed nothing happens. The listener is called once the current work on the main thread is done, so one set
     * just after this call is the one called. Does nothing while refreshing. {@code doScroll} makes no difference
     * here: the header (or footer) always shows at once.
     */
    public final void setRefreshing(boolean doScroll) {
        if (isRefreshing() || mMode == Mode.DISABLED) {
            return;
        }
        startRefreshing(mMode != Mode.PULL_FROM_END);
    }

    /** Ends the refresh: the header or footer empties again. */
    public final void onRefreshComplete() {
        mState = State.RESET;
        mBeingPulled = false;
        mHeaderLayout.reset();
        mFooterLayout.reset();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mMode == Mode.DISABLED || isRefreshing()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mBeingPulled = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkPull(ev.getY() - mDownY);
                break;
            default:
                mBeingPulled = false;
                break;
        }
        return mBeingPulled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mMode == Mode.DISABLED || isRefreshing()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when T did not take the touch (an empty list): follow it from here.
                mDownY = ev.getY();
                mBeingPulled = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (!mBeingPulled) {
                    checkPull(dy);
                }
                if (mBeingPulled) {
                    int distance = Math.max(0, Math.round((mFromStart ? dy : -dy) / FRICTION));
                    mState = distance >= mRefreshMark ? State.RELEASE_TO_REFRESH : State.PULLING;
                    LoadingLayout layout = mFromStart ? mHeaderLayout : mFooterLayout;
                    layout.showPull(distance, mState == State.RELEASE_TO_REFRESH);
                    if (!mFromStart) {
                        showFooter();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mBeingPulled && mState == State.RELEASE_TO_REFRESH) {
                    mBeingPulled = false;
                    startRefreshing(mFromStart);
                } else {
                    onRefreshComplete();
                }
                return true;
            default:
                return true;
        }
    }

    /** Starts a pull when the finger has moved {@code dy} (down is positive) towards an end that may be pulled. */
    private void checkPull(float dy) {
        if (dy > mTouchSlop && allowsStart() && isReadyForPullStart()) {
            mFromStart = true;
            mBeingPulled = true;
        } else if (dy < -mTouchSlop && allowsEnd() && isReadyForPullEnd()) {
            mFromStart = false;
            mBeingPulled = true;
        }
    }

    private boolean isRefreshing() {
        return mState == State.REFRESHING;
    }

    private boolean allowsStart() {
        return mMode == Mode.PULL_FROM_START || mMode == Mode.BOTH;
    }

    private boolean allowsEnd() {
        return mMode == Mode.PULL_FROM_END || mMode == Mode.BOTH;
    }

    private void startRefreshing(final boolean fromStart) {
        mState = State.REFRESHING;
        mFromStart = fromStart;
        if (fromStart) {
            mHeaderLayout.showRefreshing();
        } else {
            mFooterLayout.showRefreshing();
            showFooter();
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (mOnRefreshListener == null || !isRefreshing()) {
                    return;
                }
                if (fromStart) {
                    mOnRefreshListener.onPullDownToRefresh(PullToRefreshBase.this);
                } else {
                    mOnRefreshListener.onPullUpToRefresh(PullToRefreshBase.this);
                }
            }
        });
    }

    /** Told when a refresh starts, and from which end. */
    public interface OnRefreshListener2<V extends View> {

        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** The labels of the header and footer. */
    public interface ILoadingLayout {
        void setLastUpdatedLabel(CharSequence label);
    }

    /**
     * The header or footer: a status line and, once set, a last-updated line. Its height is 0 at rest, follows
     * the pull, and wraps the lines while refreshing.
     */
    private static class LoadingLayout extends LinearLayout {

        private final LinearLayout mInner;
        private final TextView mStatus;
        private final TextView mLastUpdated;
        private final String mPullLabel;
        private final String mReleaseLabel;
        private final String mRefreshingLabel;

        LoadingLayout(Context context, String pullLabel, String releaseLabel, String refreshingLabel) {
            super(context);
            mPullLabel = pullLabel;
            mReleaseLabel = releaseLabel;
            mRefreshingLabel = refreshingLabel;
            mInner = new LinearLayout(context);
            mInner.setOrientation(VERTICAL);
            mInner.setGravity(Gravity.CENTER);
            int padding = Math.round(10 * getResources().getDisplayMetrics().density);
            mInner.setPadding(0, padding, 0, padding);
            mStatus = new TextView(context);
            mStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            mStatus.setGravity(Gravity.CENTER);
            mLastUpdated = new TextView(context);
            mLastUpdated.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            mLastUpdated.setGravity(Gravity.CENTER);
            mLastUpdated.setVisibility(GONE);
            mInner.addView(mStatus);
            mInner.addView(mLastUpdated);
            addView(mInner, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
            reset();
        }

        void setLastUpdatedLabel(CharSequence label) {
            mLastUpdated.setText(label);
            mLastUpdated.setVisibility(label == null || label.length() == 0 ? GONE : VISIBLE);
        }

        void showPull(int height, boolean pastMark) {
            mStatus.setText(pastMark ? mReleaseLabel : mPullLabel);
            setInnerHeight(height);
        }

        void showRefreshing() {
            mStatus.setText(mRefreshingLabel);
            setInnerHeight(LayoutParams.WRAP_CONTENT);
        }

        void reset() {
            mStatus.setText(mPullLabel);
            setInnerHeight(0);
        }

        private void setInnerHeight(int height) {
            LayoutParams params = (LayoutParams) mInner.getLayoutParams();
            params.height = height;
            mInner.setLayoutParams(params);
            mInner.setVisibility(height == 0 ? GONE : VISIBLE);
        }
    }
}
