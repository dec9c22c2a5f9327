/*
 * Reacts to package added, removed and replaced broadcasts for apps that have a DbAppDao record,
 * looked up by package name. When a tracked app is installed, it rebroadcasts
 * "com.telreto.installed" with the app's file URL, posts the trade id and request id to the app's
 * installed URL, then marks the record installed with the current date. When a tracked app is
 * removed outside an update, it rebroadcasts "com.telreto.uninstalled", posts to the uninstalled
 * URL and deletes the stored install file, but keeps the record. Replaced broadcasts are only
 * logged.
 */
package com.telreto;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telreto.bean.DbApp;
import com.telreto.dao.DbAppDao;
import com.telreto.service.AdService;
import com.telreto.util.HttpUtil;
import com.telreto.util.MyLogger;
import com.telreto.util.StringUtils;

import java.io.File;
import java.util.Date;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用安装、卸载的广播监听器
 *
 */
public class AdReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		
		String action = intent.getAction();
		// A null or empty action skips all three branches.
		if (!StringUtils.isEmpty(action)) {
			DbAppDao dao = new DbAppDao(context);

			// 判断是否接收到安装的广播 
			if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
				// During an app update Android also sends removed and added broadcasts flagged as
				// replacing; the added branch runs, while the removed branch skips the flagged one.
				MyLogger.jLog().d("<<-接收到安装广播->>");
				// The package data URI has the form package:<name>, so its scheme-specific part is
				// the bare package name.
				String packageName =  intent.getData().getSchemeSpecificPart();
				MyLogger.jLog().d("安装了:" + packageName + "包名的程序");
				DbApp app = dao.findAppByPackageName(packageName);
				// Packages with no stored record are ignored.
				if(app != null){
					// 发出广播，通知安装完毕
					broadcastAction(context, app.getFileURL(), "com.telreto.installed");
					// 安装完毕，通知服务器
					postInstalledCallback(context, app);
					// 修改对象的状态为 STATE_INSTALLED
					app.setState(AdService.AppState.STATE_INSTALLED.value());
					app.setInstalledDate(new Date());
					dao.update(app);
				}
			}
			
			// 判断是否接收到卸载的广播
			if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
				MyLogger.jLog().d("<<-接收到卸载广播->>");
				String packageName =  intent.getData().getSchemeSpecificPart();
				MyLogger.jLog().d("卸载了:" + packageName + "包名的程序");
				DbApp app = dao.findAppByPackageName(packageName);
				// An uninstall that is part of an update carries EXTRA_REPLACING as true and is
				// skipped here, so the install file survives the update.
				if(app != null && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)){
					// 发出广播，通知卸载完毕
					broadcastAction(context, app.getFileURL(), "com.telreto.uninstalled");
					// 卸载完毕，通知服务器
					postUninstalledCallback(context,app);
					// 删除应用安装文件
					deleteInstallFile(app.getInstallPath());
					
				}
			}
			
			// 判断是否接收到更新安装的广播
			if (action.equals(Intent.ACTION_PACKAGE_REPLACED)) {
				MyLogger.jLog().d("<<-接受到覆盖安装->>");
				String packageName =  intent.getData().getSchemeSpecificPart();
				MyLogger.jLog().d("覆盖安装了:" + packageName + "包名的程序");
			}
		}
	}
	
	
	/**
	 * 发送广播，通知安装或卸载完毕
	 *
	 * @param context
	 * @param fileURL
	 * @param action
	 */
	private void broadcastAction(Context context, String fileURL, String action){
		Intent receiverIntent = new Intent(action);
		receiverIntent.putExtra("url", fileURL);
		// An implicit broadcast with an action and no target, so any receiver registered for that
		// action string gets the URL extra.
		context.sendBroadcast(receiverIntent);
	}
	
	/**
	 * 安装完毕，通知服务端
	 *
	 * @param context
	 * @param dbApp
	 */
	private void postInstalledCallback(final Context context, final DbApp dbApp){
		
		JSONObject jsonObject = buildRequestJson(dbApp);
		
		final String installedAppURL = dbApp.getInstalledURL();
		// When the record has no installed URL, no request is sent.
		if (!StringUtils.isEmpty(installedAppURL)) {
			
			HttpUtil.getInstance(context).post(context, installedAppURL, jsonObject, new AjaxCallBack(){		
				@Override
				public void onSuccess(Object t) {
					// The response is cast to String and only logged, and nothing in the record
					// depends on it.
					onResponse((String)t);
				}

				public void onResponse(String result) {
					MyLogger.jLog().d("安装完成，通知服务器成功！ result = " + result);
						

				}
			});
		}
	}
	
	/**
	 * 构建通知到服务端的json对象
	 *
	 * @param dbApp
	 */
	private JSONObject buildRequestJson(final DbApp dbApp){
		
		JSONObject jsonObject = new JSONObject();
		try {
			// If put throws, the object is still returned with whatever fields were set before the
			// failure.
			jsonObject.put("id", dbApp.getTradeId());
			jsonObject.put("requestId", dbApp.getRequestId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return jsonObject;
	}
	
	
	private void deleteInstallFile(String installPath){
		if (!StringUtils.isEmpty(installPath)) {
			File file = new File(installPath);
			// Only a regular file is deleted; a missing path or a directory is left alone, and the
			// result of delete is ignored.
			if (file.exists() && file.isFile()) {
				file.delete();
			}
		}
	}
	
	/**
	 * 卸载完毕，通知服务端
	 *
	 * @param context
	 * @param dbApp
	 */
	private void postUninstalledCallback(final Context context, final DbApp dbApp){
		
		JSONObject jsonObject = buildRequestJson(dbApp);
		
		String uninstalledAppURL = dbApp.getUninstalledURL();
		// When the record has no uninstalled URL, no request is sent.
		if (!StringUtils.isEmpty(uninstalledAppURL)) {
			
			HttpUtil.getInstance(context).post(context, uninstalledAppURL, jsonObject, new AjaxCallBack(){

				@Override
				public void onSuccess(Object t) {
					onResponse((String)t);
				}


				public void onResponse(String result) {
					MyLogger.jLog().d("服务器返回卸载信息= " + result);
				}	
				

			});
		}
	}
}
