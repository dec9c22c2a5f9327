package com.lanvivia.lottery.view;

import android.content.Context;
import android.widget.GridView;

/** A grid inside a scrolling page: it takes the height of all its rows instead of scrolling itself. */
public class ScrollGridView extends GridView {

	public ScrollGridView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
