package com.solretix.android.offers;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/** The "back" button of the no-network page: closes the offers screen. */
public class BackClickListener implements View.OnClickListener {

	private final Context context;

	public BackClickListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		((Activity) context).finish();
	}
}
