package com.android.bengbeng.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * The betting and mode screens' sliding side menu. It holds two children: the first is the content and fills the
 * layout, the second is the menu, as wide as its layout width, at the right edge. The menu is hidden at first;
 * showing it slides the content left by the menu's width and the menu in from the right. The content view given to
 * {@link #setScrollEvent(View)} also lets a finger drag the menu open (to the left) or shut (to the right).
 */
public class BidirSlidingLayout extends FrameLayout implements View.OnTouchListener {

    private static final int SLIDE_DURATION = 250;

    private final int mTouchSlop;
    private View mContent;
    private View mRightMenu;
    /** How far the menu is out, from 0 (hidden) to the menu's width (shown). */
    private float mOffset;
    private boolean mRightLayoutVisible;
    private ValueAnimator mAnimator;

    private float mDownX;
    private float mDownOffset;
    private boolean mDragging;

    public BidirSlidingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContent = getChildAt(0);
        mRightMenu = getChildAt(1);
        mRightMenu.setVisibility(INVISIBLE);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        mRightMenu.layout(width - mRightMenu.getMeasuredWidth(), mRightMenu.getTop(), width,
                mRightMenu.getBottom());
        if (mAnimator == null || !mAnimator.isRunning()) {
            setOffset(mRightLayoutVisible ? menuWidth() : 0);
        }
    }

    /** Whether the right menu is shown, or on its way in. */
    public boolean isRightLayoutVisible() {
        return mRightLayoutVisible;
    }

    /** Slides the right menu in. */
    public void scrollToRightMenu() {
        mRightLayoutVisible = true;
        slideTo(menuWidth());
    }

    /** Slides the right menu out and the content back to its place. */
    public void scrollToContentFromRightMenu() {
        mRightLayoutVisible = false;
        slideTo(0);
    }

    /** Lets a horizontal drag on {@code bindView} (the content area) move the menu. */
    public void setScrollEvent(View bindView) {
        bindView.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getRawX();
                mDownOffset = mOffset;
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownX;
                if (!mDragging && Math.abs(dx) > mTouchSlop) {
                    mDragging = true;
                    cancelSlide();
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mDragging) {
                    setOffset(Math.max(0, Math.min(menuWidth(), mDownOffset - dx)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    if (mOffset > menuWidth() / 2f) {
                        scrollToRightMenu();
                    } else {
                        scrollToContentFromRightMenu();
                    }
                    mDragging = false;
                } else if (mRightLayoutVisible) {
                    scrollToContentFromRightMenu();
                }
                return true;
            default:
                return false;
        }
    }

    private int menuWidth() {
        return mRightMenu.getWidth();
    }

    private void slideTo(float target) {
        cancelSlide();
        mAnimator = ValueAnimator.ofFloat(mOffset, target);
        mAnimator.setDuration(SLIDE_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    private void cancelSlide() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }

    private void setOffset(float offset) {
        mOffset = offset;
        mContent.setTranslationX(-offset);
        mRightMenu.setTranslationX(menuWidth() - offset);
        mRightMenu.setVisibility(offset > 0 || mRightLayoutVisible ? VISIBLE : INVISIBLE);
    }
}
