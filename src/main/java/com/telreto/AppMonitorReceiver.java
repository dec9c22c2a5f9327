package com.telreto;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telreto.service.AppMonitorService;

/** Pauses the watch over the offered apps while the screen is off and resumes it when the screen comes on. */
public class AppMonitorReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		int type;
		if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
			type = AppMonitorService.TYPE_MONITOR_STOP;
		} else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
			type = AppMonitorService.TYPE_MONITOR_START;
		} else {
			return;
		}
		Intent monitor = new Intent(context, AppMonitorService.class);
		monitor.putExtra(AppMonitorService.TYPE, type);
		context.startService(monitor);
	}
}
