package com.android.bengbeng.swipemenulist;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose rows hide a menu of buttons (made for each row by the {@link SwipeMenuCreator}) at their right
 * edge. Swiping a row to the left slides its menu out; swiping it back, or touching anywhere but its menu, closes
 * it, and only one row is open at a time. A click on a menu button is reported to the
 * {@link OnMenuItemClickListener} with the row's adapter position, the row's menu and the button's index; the row
 * then closes unless the listener returns true. Plain row clicks still reach the OnItemClickListener.
 */
public class SwipeMenuListView extends ListView {

    private static final int SLIDE_DURATION = 200;

    private final int mTouchSlop;
    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;

    private float mDownX;
    private float mDownY;
    private SwipeRow mTouchRow;
    private SwipeRow mOpenRow;
    private int mDownOffset;
    private boolean mSwiping;
    /** Set when a touch only closed the open menu: the rest of that gesture is dropped. */
    private boolean mIgnoreGesture;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mSwiping = false;
                mIgnoreGesture = false;
                mTouchRow = rowAt(ev);
                mDownOffset = mTouchRow == null ? 0 : mTouchRow.getOffset();
                if (mOpenRow != null && (mOpenRow != mTouchRow
                        || ev.getX() < mOpenRow.getWidth() - mOpenRow.getOffset())) {
                    mOpenRow.slideTo(0);
                    mOpenRow = null;
                    mIgnoreGesture = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (startsSwipe(ev)) {
                    mSwiping = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (mIgnoreGesture) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mIgnoreGesture = false;
            }
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                if (!mSwiping && startsSwipe(ev)) {
                    mSwiping = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mSwiping) {
                    int offset = Math.round(mDownOffset - (ev.getX() - mDownX));
                    mTouchRow.setOffset(Math.max(0, Math.min(mTouchRow.getMenuWidth(), offset)));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSwiping) {
                    mSwiping = false;
                    boolean open = mTouchRow.getOffset() > mTouchRow.getMenuWidth() / 2;
                    mTouchRow.slideTo(open ? mTouchRow.getMenuWidth() : 0);
                    mOpenRow = open ? mTouchRow : null;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /** Whether the finger has moved far enough, and more sideways than up or down, to swipe a row with a menu. */
    private boolean startsSwipe(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - mDownX);
        float dy = Math.abs(ev.getY() - mDownY);
        return mTouchRow != null && mTouchRow.getMenuWidth() > 0 && dx > mTouchSlop && dx > dy;
    }

    private SwipeRow rowAt(MotionEvent ev) {
        int position = pointToPosition((int) ev.getX(), (int) ev.getY());
        if (position == INVALID_POSITION) {
            return null;
        }
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof SwipeRow ? (SwipeRow) child : null;
    }

    private void closeRow(SwipeRow row) {
        row.slideTo(0);
        if (mOpenRow == row) {
            mOpenRow = null;
        }
    }

    /** Told when a menu button is clicked; returning false closes the row's menu. */
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /** Hands out the app adapter's rows, each put in a {@link SwipeRow} with its menu. */
    private class MenuAdapter implements ListAdapter {

        private final ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeRow row = (SwipeRow) convertView;
            View content = mAdapter.getView(position, row == null ? null : row.getContent(), parent);
            if (row == null) {
                SwipeMenu menu = new SwipeMenu();
                if (mMenuCreator != null) {
                    mMenuCreator.create(menu);
                }
                row = new SwipeRow(getContext(), content, menu);
            } else {
                row.setContent(content);
                if (row == mOpenRow) {
                    mOpenRow = null;
                }
                row.setOffset(0);
            }
            row.setPosition(position);
            return row;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }
    }

    /**
     * One row: the app's row view, as wide as the list, and the menu buttons just past its right edge. Both are
     * shifted left by the offset, which runs from 0 (closed) to the menu's width (open).
     */
    private class SwipeRow extends ViewGroup {

        private final LinearLayout mMenuView;
        private View mContent;
        private int mPosition;
        private int mOffset;
        private ValueAnimator mAnimator;

        SwipeRow(Context context, View content, final SwipeMenu menu) {
            super(context);
            mContent = content;
            addView(content);
            mMenuView = new LinearLayout(context);
            mMenuView.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                SwipeMenuItem item = menu.getMenuItems().get(i);
                ImageView button = new ImageView(context);
                button.setBackground(item.getBackground());
                button.setImageDrawable(item.getIcon());
                button.setScaleType(ImageView.ScaleType.CENTER);
                final int index = i;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnMenuItemClickListener == null
                                || !mOnMenuItemClickListener.onMenuItemClick(mPosition, menu, index)) {
                            closeRow(SwipeRow.this);
                        }
                    }
                });
                mMenuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(),
                        LinearLayout.LayoutParams.MATCH_PARENT));
            }
            addView(mMenuView);
        }

        View getContent() {
            return mContent;
        }

        void setContent(View content) {
            if (content != mContent) {
                removeView(mContent);
                mContent = content;
                addView(content, 0);
            }
        }

        void setPosition(int position) {
            mPosition = position;
        }

        int getOffset() {
            return mOffset;
        }

        int getMenuWidth() {
            return mMenuView.getMeasuredWidth();
        }

        void setOffset(int offset) {
            if (mAnimator != null) {
                mAnimator.cancel();
            }
            applyOffset(offset);
        }

        void slideTo(int target) {
            if (mAnimator != null) {
                mAnimator.cancel();
            }
            mAnimator = ValueAnimator.ofInt(mOffset, target);
            mAnimator.setDuration(SLIDE_DURATION);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    applyOffset((Integer) animation.getAnimatedValue());
                }
            });
            mAnimator.start();
        }

        private void applyOffset(int offset) {
            mOffset = offset;
            mContent.setTranslationX(-offset);
            mMenuView.setTranslationX(-offset);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            LayoutParams params = mContent.getLayoutParams();
            int contentHeightSpec = params != null && params.height > 0
                    ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            mContent.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), contentHeightSpec);
            int height = mContent.getMeasuredHeight();
            mMenuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            int height = b - t;
            mContent.layout(0, 0, width, height);
            mMenuView.layout(width, 0, width + mMenuView.getMeasuredWidth(), height);
        }
    }
}
