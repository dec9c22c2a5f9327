/*
 * Reacts to package-added broadcasts whose package name is stored as a key in the "dInfo"
 * preferences. It launches that app if it has a launcher intent, and reports event 3 to
 * AdWallRTBView at once with the ad beans cached in SaveBeanMap. It reports event 4 half a second
 * later. It then drops both the preference key and the cached beans.
 */
package com.lanvivia.wall.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.lanvivia.lottery.util.Utils;
import com.lanvivia.wall.AdWallRTBView;
import com.lanvivia.wall.bean.AdsBean;
import com.lanvivia.wall.bean.ApplyAdBean;
import com.lanvivia.wall.utils.SaveBeanMap;

public class AdWallReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, final Intent intent) {
		SharedPreferences sp = context.getSharedPreferences("dInfo", Context.MODE_PRIVATE);
		if(sp!=null){
			PackageManager pm = context.getPackageManager();
			String action = intent.getAction();
			Uri uri = intent.getData();
			// Package broadcasts carry a URI of the form package:name, so the scheme-specific part
			// is the package name.
			final String packageName = uri.getSchemeSpecificPart();
			if (packageName!= null) {
				if (action.equals(Intent.ACTION_PACKAGE_ADDED)){
					Intent intent2 = new Intent();
					intent2 = pm.getLaunchIntentForPackage(packageName);
					if(intent2!=null){
						try {
							intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						} catch (Exception e) {
							Utils.logInfo("监听失败！");
						}
						
					}
					
					if(sp.contains(packageName.trim())){
						// Packages without a launcher activity have no launch intent
						if(intent2!=null){
							context.startActivity(intent2);
						}
						final AdsBean adsBean = (AdsBean)SaveBeanMap.getAdsBeanValue(packageName);
						final ApplyAdBean applyAdBean = (ApplyAdBean)SaveBeanMap.getApplyAdValue(packageName);
						
						if(adsBean==null){
							Log.i("adsBean", "applyAdBean=null");
						}
						if(applyAdBean==null){
							Log.i("applyAdBean", "applyAdBean=null");
						}
						AdWallRTBView.reportAppDownload(context, 3, adsBean, applyAdBean, null, null);
						// new Handler() binds to the looper of the thread running onReceive. The
						// runnable captures the final beans, so the delayed event 4 report still
						// has them after the cache entry is removed below.
						new Handler().postDelayed(new Runnable() {
							
							@Override
							public void run() {
								AdWallRTBView.reportAppDownload(context, 4, adsBean, applyAdBean, null, null);
							}
						}, 500);
						sp.edit().remove(packageName.trim()).commit();
						SaveBeanMap.remove(packageName.trim());
					}
				}
			}
		}
	}
}
