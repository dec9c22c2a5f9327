// Stands in for the FlowLayout library (com.zhy.view.flowlayout), which no registry serves; written from the app's calls.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

/**
 * A {@link FlowLayout} of tags from a {@link TagAdapter}. A click on a tag toggles its selection (shown as the view's
 * selected state), reports the set of selected positions to the {@link OnSelectListener}, then the click itself to
 * the {@link OnTagClickListener}.
 */
public class TagFlowLayout extends FlowLayout {

    private final Set<Integer> mSelected = new TreeSet<>();
    private OnTagClickListener mOnTagClickListener;
    private OnSelectListener mOnSelectListener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        removeAllViews();
        mSelected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            @SuppressWarnings("unchecked")
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            final int position = i;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagClick(v, position);
                }
            });
            addView(tagView);
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
    }

    private void onTagClick(View tagView, int position) {
        if (!mSelected.remove(position)) {
            mSelected.add(position);
        }
        tagView.setSelected(mSelected.contains(position));
        if (mOnSelectListener != null) {
            mOnSelectListener.onSelected(new HashSet<>(mSelected));
        }
        if (mOnTagClickListener != null) {
            mOnTagClickListener.onTagClick(tagView, position, this);
        }
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }
}
