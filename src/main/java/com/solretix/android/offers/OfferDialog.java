package com.solretix.android.offers;

import android.app.Dialog;
import android.content.Context;
import android.widget.RelativeLayout;

/** The dialog that shows an offer's own page over the wall; the back key closes it. */
public class OfferDialog extends Dialog {

	private RelativeLayout container;

	public OfferDialog(Context context, int theme) {
		super(context, theme);
	}

	/** The layout that holds the item page inside the dialog. */
	public void setContainer(RelativeLayout container) {
		this.container = container;
	}

	public RelativeLayout getContainer() {
		return container;
	}

	@Override
	public void onBackPressed() {
		dismiss();
	}
}
