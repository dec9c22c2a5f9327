package com.android.bengbeng.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal carousel (the VIP cards) that always comes to rest with one item centred: the selected one. Give it a
 * horizontal LinearLayoutManager and an adapter that implements {@link IAutoLocateHorizontalView}. Each item is made
 * a third of the view's width, and an empty spacer before the first item and after the last lets those be centred
 * too, so an item's layout position in this view is its adapter position + 1.
 * <p>
 * When a scroll stops, the item nearest the centre is scrolled to the centre and selected; the adapter is told
 * which items lost and gained the selection, and the listener gets the new adapter position. The first item is
 * selected at the start.
 */
public class AutoLocateHorizontalView extends RecyclerView {

    private static final int VISIBLE_ITEMS = 3;
    private static final int SPACER_TYPE = Integer.MIN_VALUE;

    private Adapter mAdapter;
    private int mItemWidth;
    private int mSelectedPos;
    /** Pixels scrolled since the start. */
    private int mScrolled;
    private OnSelectedPositionChangedListener mListener;

    public AutoLocateHorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                mScrolled += dx;
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE && mItemWidth > 0) {
                    int nearest = Math.round(mScrolled / (float) mItemWidth);
                    moveToPosition(Math.max(0, Math.min(mAdapter.getItemCount() - 1, nearest)));
                }
            }
        });
    }

    /** {@code adapter} must implement {@link IAutoLocateHorizontalView}. */
    @Override
    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
        super.setAdapter(adapter == null ? null : new WrapperAdapter());
    }

    public void setOnSelectedPositionChangedListener(OnSelectedPositionChangedListener listener) {
        mListener = listener;
    }

    /** Scrolls the item at adapter position {@code position} to the centre and selects it. */
    public void moveToPosition(int position) {
        if (position < 0 || position >= mAdapter.getItemCount()) {
            return;
        }
        int dx = position * mItemWidth - mScrolled;
        if (dx != 0) {
            smoothScrollBy(dx, 0);
        }
        select(position);
    }

    @SuppressWarnings("unchecked")
    private void select(int position) {
        if (position == mSelectedPos) {
            return;
        }
        int old = mSelectedPos;
        mSelectedPos = position;
        IAutoLocateHorizontalView callback = (IAutoLocateHorizontalView) mAdapter;
        ViewHolder oldHolder = findViewHolderForLayoutPosition(old + 1);
        if (oldHolder != null) {
            callback.onViewSelected(false, old, oldHolder, mItemWidth);
        }
        ViewHolder newHolder = findViewHolderForLayoutPosition(position + 1);
        if (newHolder != null) {
            callback.onViewSelected(true, position, newHolder, mItemWidth);
        }
        if (mListener != null) {
            mListener.selectedPositionChanged(position);
        }
    }

    /** Puts the spacers around the app's adapter and sizes its items. */
    @SuppressWarnings("unchecked")
    private class WrapperAdapter extends Adapter<ViewHolder> {

        WrapperAdapter() {
            mAdapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    if (mSelectedPos >= mAdapter.getItemCount()) {
                        mSelectedPos = 0;
                    }
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    onChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    onChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    onChanged();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    onChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mAdapter.getItemCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0 || position == getItemCount() - 1) {
                return SPACER_TYPE;
            }
            return mAdapter.getItemViewType(position - 1);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            mItemWidth = parent.getMeasuredWidth() / VISIBLE_ITEMS;
            if (viewType == SPACER_TYPE) {
                View spacer = new View(parent.getContext());
                spacer.setLayoutParams(new LayoutParams((parent.getMeasuredWidth() - mItemWidth) / 2,
                        LayoutParams.MATCH_PARENT));
                return new ViewHolder(spacer) {
                };
            }
            ViewHolder holder = mAdapter.onCreateViewHolder(parent, viewType);
            View itemView = ((IAutoLocateHorizontalView) mAdapter).getItemView();
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            if (params != null) {
                params.width = mItemWidth;
                itemView.setLayoutParams(params);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (getItemViewType(position) == SPACER_TYPE) {
                return;
            }
            int pos = position - 1;
            mAdapter.onBindViewHolder(holder, pos);
            ((IAutoLocateHorizontalView) mAdapter).onViewSelected(pos == mSelectedPos, pos, holder, mItemWidth);
        }
    }

    /** What the adapter of this view adds to a RecyclerView adapter. */
    public interface IAutoLocateHorizontalView {

        /** The item view most recently made by onCreateViewHolder; this view sets its width. */
        View getItemView();

        /** Restyles {@code holder}, the item at adapter position {@code pos}, as selected or not. */
        void onViewSelected(boolean isSelected, int pos, ViewHolder holder, int itemWidth);
    }

    public interface OnSelectedPositionChangedListener {
        void selectedPositionChanged(int pos);
    }
}
