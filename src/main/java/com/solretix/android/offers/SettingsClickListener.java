package com.solretix.android.offers;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/** The "network settings" button of the no-network page: opens the system's network settings. */
public class SettingsClickListener implements View.OnClickListener {

	private final Context context;

	public SettingsClickListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}
}
