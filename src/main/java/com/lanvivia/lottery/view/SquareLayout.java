package com.lanvivia.lottery.view;

import android.content.Context;
import android.widget.RelativeLayout;

/** A ball of the pick grid: as high as it is wide. */
public class SquareLayout extends RelativeLayout {

	public SquareLayout(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}
}
