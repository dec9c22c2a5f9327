package com.lanvivia.lottery.view;

import android.content.Context;
import android.widget.TextView;

/** A one-line text that keeps scrolling (a marquee only runs while its view counts as focused). */
public class MarqueeTextView extends TextView {

	public MarqueeTextView(Context context) {
		super(context);
	}

	@Override
	public boolean isFocused() {
		return true;
	}
}
