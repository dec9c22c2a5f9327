package com.lanvivia.wall.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

/** Makes a button background that changes when pressed or focused (built in code, like all the wall's views). */
public class ButtonSelector extends View {

	public ButtonSelector(Context context) {
		super(context);
	}

	/** states: 0 normal, 1 pressed, 2 focused. */
	public Drawable setbg(Drawable[] states) {
		StateListDrawable bg = new StateListDrawable();
		bg.addState(PRESSED_ENABLED_STATE_SET, states[1]);
		bg.addState(ENABLED_FOCUSED_STATE_SET, states[2]);
		bg.addState(EMPTY_STATE_SET, states[0]);
		return bg;
	}
}
