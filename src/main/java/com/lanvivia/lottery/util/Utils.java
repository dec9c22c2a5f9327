/*
 * Static helpers for an Android ad and lottery wall SDK: device and network identification, screen
 * sizing, text highlighting, HTTP POST, image caching on external storage, APK install and launch,
 * and number formatting. All state is held in static fields shared by every caller. That state
 * includes the endpoint URLs picked once in the static initializer, the lazily cached system
 * services, the ad size set by setAdWidthHeight, the last location fix and the lottery batch
 * strings. The network methods share one timeout. getInputStream coordinates a file cache with two
 * preference files that hold per-file modified and visit times, keyed by the URL's last path
 * segment.
 */
package com.lanvivia.lottery.util;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.hardware.SensorManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {

	/**
	 * Gates all four log helpers; when false nothing is written to logcat.
	 */
	public static boolean LOGMODE = false;
	private static String TAG = "AdWall_RTB_1.0.3";
	public static String SDK_VER = "103";
	/**
	 * Event codes; DOWNLOAD_START and DOWNLOAD_OK below are in the same family, but none of these
	 * are read by the methods here.
	 */
	public static final int INSTALL_APP = 3;
	public static final int OPEN_APP = 4;
	
	public static String appkey = "";//产品id
    public static String userId = "";//用户id
    
    public static final int DOWNLOAD_START = 1;
    public static final int DOWNLOAD_OK = 2;
	
    /**
     * Ad dimensions stay 0 until setAdWidthHeight is called.
     */
    private static int adWidth;
	private static int adHeight;
	private static SensorManager mSensorManager;
	private static Vibrator vibrator;
	/**
	 * Milliseconds, applied as both connect and read timeout by postResponse and getInputStream.
	 */
	public final static int REQUESTTIMEOUT = 25000;
	
	public static String apiConfigUrl = "http://rtb.lotterywall.example/agent/getAd";
	public static String apiDisplayUrl = "http://rtb.lotterywall.example/agent/display";
	public static String apiClickUrl = "http://rtb.lotterywall.example/agent/click";
	public static String apiDownload = "http://rtb.lotterywall.example/agent/download.do";
	public static String apidDownOK = "http://rtb.lotterywall.example/agent/downOK.do";
	public static String apiInstallApp = "http://rtb.lotterywall.example/agent/installApp.do";
	public static String apiOpenApp = "http://rtb.lotterywall.example/agent/openApp.do";
	public static String apiUrl_query = "http://ext.lotterywall.example/PointsSystem/AgentQuery.do";
	public static String apiUrl_add = "http://ext.lotterywall.example/PointsSystem/AgentAdd.do";
	public static String apiUrl_consume = "http://ext.lotterywall.example/PointsSystem/AgentConsume.do";
	
	
	public static String total = null;
	public static String spend = null;
	public static String currentBatchCode = null;//当前开奖批次号
	public static String lastBatchCode = null;//上期开奖期号
	public static String lastBetCode = null;//上次下注订单
     //参数
	public static String startBetTime = "0";//每期开放下注时间
	public static String endBetTime = "0";//每期封盘下注时间
	public static String openTime = "0";//每期开奖时间
	public static String querryAwardUrl = "http://ext.lotterywall.example/agent/caipiao/orderprizerequest.do";
	
	
	private static boolean isTest = false;
	/**
	 * Overwritten by each getLocation call that finds a provider, so it holds the most recent fix.
	 */
	private static Location location = null;
	
	
	//test
	public static String test_apiConfigUrl = "http://test2012.lotterywall.example/agent/getAd";
	public static String test_apiDisplayUrl = "http://test2012.lotterywall.example/agent/display";
	public static String test_apiClickUrl = "http://test2012.lotterywall.example/agent/click";
	public static String test_apiDownload = "http://test2012.lotterywall.example/agent/download.do";
	public static String test_apidDownOK = "http://test2012.lotterywall.example/agent/downOK.do";
	public static String test_apiInstallApp = "http://test2012.lotterywall.example/agent/installApp.do";
	public static String test_apiOpenApp = "http://test2012.lotterywall.example/agent/openApp.do";
	//积分墙接口
	public static String score_apiUrl_query = "http://test2012.lotterywall.example/PointsSystem/AgentQuery.do";
	public static String score_apiUrl_add = "http://test2012.lotterywall.example/PointsSystem/AgentAdd.do";
	public static String score_apiUrl_consume = "http://test2012.lotterywall.example/PointsSystem/AgentConsume.do";
	
	static{
		//外网接口地址
			apiConfigUrl = "http://rtb.lotterywall.example/agent/getAd";//广告请求地址
			apiDisplayUrl = "http://rtb.lotterywall.example/agent/display";//展示地址
			apiClickUrl = "http://rtb.lotterywall.example/agent/click";//点击地址
			apiDownload = "http://rtb.lotterywall.example/agent/download.do";//开始下载
			apidDownOK = "http://rtb.lotterywall.example/agent/downOK.do";//下载成功
			apiInstallApp = "http://rtb.lotterywall.example/agent/installApp.do";//安装成功
			apiOpenApp = "http://rtb.lotterywall.example/agent/openApp.do";//激活成功
			apiUrl_query = "http://ext.lotterywall.example/PointsSystem/AgentQuery.do";
			apiUrl_add = "http://ext.lotterywall.example/PointsSystem/AgentAdd.do";
			apiUrl_consume = "http://ext.lotterywall.example/PointsSystem/AgentConsume.do";
		// The production endpoints are assigned first, and then only the seven ad endpoints are
		// swapped for test ones when isTest is set. The three points-system URLs keep their
		// production values either way. Because isTest is a private constant false here, the block
		// leaves production values in place.
		if(isTest) {
			apiConfigUrl = test_apiConfigUrl;//广告请求地址
			apiDisplayUrl = test_apiDisplayUrl;//展示地址
			apiClickUrl = test_apiClickUrl;//点击地址
			apiDownload = test_apiDownload;//开始下载
			apidDownOK = test_apidDownOK;//下载成功
			apiInstallApp = test_apiInstallApp;//安装成功
			apiOpenApp = test_apiOpenApp;//激活成功
		}
	}

	public static SensorManager getSensorManagerInstance(Context context){
		// Lazily fetched from the first context passed in and reused for every later call.
		if(mSensorManager == null){
			mSensorManager = ((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
		}
		return mSensorManager;
	}
	
	public static Vibrator getVibratorInstance(Context context){
		// Same lazy caching as the sensor manager: the first context's service is kept for all
		// later calls.
		if(vibrator == null){
			vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE); 
		}
		return vibrator;
	}

	/**
	 * 文本颜色高亮显示  
	 * @param src
	 * @param color
	 * @return
	 */
	public static SpannableStringBuilder changeTextColorCateg(String src, int color) {
		// Colors only the last two characters, so src must have at least two characters or setSpan
		// gets a negative start. EXCLUSIVE_INCLUSIVE means text later appended at the end also
		// takes the color.
		SpannableStringBuilder style = new SpannableStringBuilder(src);
		style.setSpan(new ForegroundColorSpan(color),
				src.length() - 2, 
				src.length(),
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		return style;
	}
	
	public static SpannableStringBuilder changeTextColorByKey(String src, String keyStr, int color) {
		// Colors only the first occurrence of keyStr, and keyStr must occur in src, since indexOf
		// returning -1 would give an invalid span start.
		SpannableStringBuilder style = new SpannableStringBuilder(src);
		style.setSpan(new ForegroundColorSpan(color),
				src.indexOf(keyStr), 
				src.indexOf(keyStr) + keyStr.length(),
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		return style;
	}
	
	public static SpannableStringBuilder changeTextColorByKey(String src, String keyRegular, String keyStrCateg, int color) {
		// Records a start/end pair for every regex match and then colors each pair. For example,
		// with src "win 5 and 8" and regex "\\d", the list becomes [4,5,10,11] and two
		// one-character spans are set.
		Pattern p = Pattern.compile(keyRegular);
		boolean hasKeyStr = false;
		Matcher m = p.matcher(src);
		String keyStr = "";
		ArrayList<Integer> list = new ArrayList<Integer>();
		int offset = 0;
		int start = 0;
		int end = 0;
		while(m.find()){
			hasKeyStr = true;
			keyStr = m.group();
			// Replacing the first regex match with its own matched text normally leaves src
			// unchanged, so the indexes found next still line up with the original text.
			src = src.replaceFirst(keyRegular, keyStr);
			// Searching from the previous match's end keeps repeated identical matches from
			// resolving to the same earlier position.
			start = src.indexOf(keyStr, offset);
			end = start + keyStr.length();
			offset = end;
			list.add(start);
			list.add(end);
		}
		SpannableStringBuilder style = new SpannableStringBuilder(src);
		// An odd list size would leave an unpaired start, so the plain text is returned with no
		// spans.
		if(!hasKeyStr || list.size() % 2 != 0){
			return style;
		}
		for(int i = 0; i < list.size(); i++){
			// Index i walks pairs, so the loop stops once pair i has no end entry; for a list of
			// four entries it colors pairs 0 and 1.
			if(!(i * 2 + 1 < list.size())){
				return style;
			}
			// Pairs beyond the current text length are skipped rather than passed to setSpan.
			if(list.get(i * 2) > src.length() || list.get(i * 2 + 1) > src.length()){
				
			}else{
				style.setSpan(new ForegroundColorSpan(color),
						list.get(i * 2), 
						list.get(i * 2 + 1),
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			}
		}
		return style;
	}
		
	/**
	 * 屏幕是否锁屏
	 * */
	public static boolean isScreenLocked(Context context) {
        // The keyguard's restricted input mode is read as "screen locked".
        KeyguardManager mKeyguardManager = (KeyguardManager) context
                .getSystemService(Context.KEYGUARD_SERVICE);
        return mKeyguardManager.inKeyguardRestrictedInputMode();
    }
	
	/**
	 * 判断网络是否连接
	 * */
	public static boolean isConnectInternet(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// No active network counts as not connected.
		return ni != null ? ni.isAvailable() : false;
	}

	public static String getImei(Context context) {
		// Returns an empty string when there is no telephony service or the device reports no ID.
		String keyDev = "";
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm == null) {
			return keyDev;
		}
		String devid = tm.getDeviceId();

		if (devid != null && devid.length() > 0) {
			keyDev = devid;
		}

		return keyDev;

	}

	/**
	 * 获取应用名称
	 * 
	 * @param context
	 * @return
	 */
	public static String getAppName(Context context) {
		// Any failure looking up the label leaves appName empty, and the label is URL-encoded
		// before returning, so "My App" becomes "My+App".
		String appName = "";
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			ApplicationInfo applicationInfo = info.applicationInfo;
			appName = applicationInfo.loadLabel(context.getPackageManager()).toString();
		} catch (Exception e) {
		}

		try {
			appName = URLEncoder.encode(appName, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			appName = "";
			e.printStackTrace();
		}

		return appName;
	}

	public static String getPhoneNum(Context context) {
		// The phone number lives under the "userPhone" key in the private "dev" preferences, which
		// putPhoneNum and delPhoneNum also write.
		SharedPreferences preferences = context.getSharedPreferences("dev",
				Context.MODE_PRIVATE);
		return preferences.getString("userPhone", "");
	}

	public static int[] getScreenMetrics(Context context) {
		// The context must be an Activity, because the cast is needed to reach its window manager.
		DisplayMetrics displayMetrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
		int[] screenMetrics = { displayMetrics.widthPixels,
				displayMetrics.heightPixels };
		return screenMetrics;
	}
	
	public static float getScreenDensity(Context context){
		DisplayMetrics displayMetrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		return displayMetrics.density;
	}
	
	public static int convertToScreenPixels(int dipPixels, double density) {
		// Truncates toward zero, so 5 dip at density 1.5 gives 7. A density of 0 or less returns
		// the dip value unchanged.
		return (int) (density > 0 ? dipPixels * density : dipPixels);
	}

	public static void delPhoneNum(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("dev",
				Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.remove("userPhone");
		// commit writes synchronously, so the removal is on disk before the method returns.
		editor.commit();
	}

	public static void putPhoneNum(Context context, String phone) {
		SharedPreferences preferences = context.getSharedPreferences("dev",
				Context.MODE_PRIVATE);
		Editor editor = preferences.edit();

		editor.putString("userPhone", phone);
		editor.commit();
	}

	public static boolean checkPermission(Context ctx, String permission) {

		PackageManager pManager = ctx.getPackageManager();

		int isHasPermissionCode = pManager.checkPermission(permission,
				ctx.getPackageName());

		// True only when the package manager reports the permission granted to this app's own
		// package.
		return (isHasPermissionCode == PackageManager.PERMISSION_GRANTED);

	}

	public static boolean filterByRegular(String str, String regular) {
		// The whole string must match the pattern, not just a substring.
		return str.matches(regular);
	}

	public static void logWarn(String info, Throwable r) {
		if (LOGMODE) {
			// Prefixing with "" turns a null info into the text "null", so a null message still
			// logs.
			Log.w(TAG, "" + info, r);
		}
	}

	public static void logDebug(String info) {
		if (LOGMODE) {
			Log.d(TAG, "" + info);
		}
	}

	public static void logError(String info, Throwable r) {
		if (LOGMODE) {
			Log.e(TAG, "" + info, r);
		}
	}

	public static void logInfo(String info) {
		if (LOGMODE) {
			Log.i(TAG, "" + info);
		}
	}
	
	public static int getTextSize(Context context){
		// Density 2 or above gives 16 and anything lower gives 14; the >=3 branch yields the same
		// 16.
		return  getScreenDensity(context) >=3 ? 16 : getScreenDensity(context)>=2 ? 16 : 14;
	}
	
	public static void setAdWidthHeight(int w, int h) {
		adWidth = w;
		adHeight = h;
	}
	
	public static int getAdWidth() {
		return adWidth;
	}
	
	public static int getAdHeight() {
		return adHeight;
	}
	
	/**
	 * Values are shortened with the Chinese ten-thousand and hundred-million units. For example,
	 * 150000 becomes 15.0, which is trimmed to 15 and suffixed. 123456 gives 12.3456 with the
	 * suffix. Values under 10000 are returned as plain digits.
	 */
	public static String transPoint(int point) {
		String temp = point + "";
		if(point>=100000000){
			temp = "" + point / 100000000.0;
			if(temp.endsWith(".0")) {
				temp = temp.replace(".0", "");
			}
			temp = temp + "亿";
		}else if(point >= 10000){
			temp = "" + point / 10000.0;
			if(temp.endsWith(".0")) {
				temp = temp.replace(".0", "");
			}
			temp = temp + "万";
		}
		return temp;
	}


	public static String postResponse(String strUrl,String parameter){
		String result = null;
		HttpURLConnection conn = null;
		try {
			URL url = new URL(strUrl);
			conn = (HttpURLConnection)url.openConnection();
			if(conn!=null){
				conn.setConnectTimeout(REQUESTTIMEOUT);
				conn.setReadTimeout(REQUESTTIMEOUT);
				conn.setUseCaches(false);		
				// A null parameter leaves the connection at its default method and sends no body;
				// otherwise the parameter is sent as a form-encoded POST body.
				if(parameter!=null){
					conn.setRequestMethod("POST");
					conn.setRequestProperty("Content-Length", "" + parameter.length());
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					conn.setDoOutput(true);
					conn.setDoInput(true);
					
					DataOutputStream out=new DataOutputStream(conn.getOutputStream()); 
					try {
					out.write(parameter.getBytes()); 
					
					out.flush(); 
					} finally {
					out.close();
					}
				}
				// Any response other than 200 leaves the result null, and so does an IOException,
				// which is only logged.
				if(conn.getResponseCode()==HttpURLConnection.HTTP_OK){
					result = getContentString(conn.getInputStream());
				}
				conn.disconnect();
			}
		} catch (IOException e) {
			Utils.logInfo(e.toString());
		} finally {
			// Disconnecting in finally also covers the path where an exception skips the
			// disconnect above.
			if (conn != null) {
				conn.disconnect();
			}
		}
		return result;
	}
	
	/**
	 * 文本高亮显示 
	 * @param src
	 * @param keyRegular
	 * @return
	 */
	public static SpannableStringBuilder changeTextColorCateg(String src, String keyRegular, String keyStrCateg, int color) {
		// Matches are wrapped in braces, and the braces are stripped before coloring. Tracing
		// "A{1}B{2}" with regex "\\{\\d\\}", the first pass makes src "A1B{2}" with span [1,2].
		// The second makes "A1B2" with span [3,4].
		Pattern p = Pattern.compile(keyRegular);
		boolean hasKeyStr = false;
		Matcher m = p.matcher(src);
		String keyStr = "";
		ArrayList<Integer> list = new ArrayList<Integer>();
		int start = 0;
		int end = 0;
		while(m.find()){
			hasKeyStr = true;
			keyStr = m.group().replace("{", "").replace("}", "");
			// replaceFirst on the shrinking src replaces the earliest remaining braced match.
			// Because earlier ones are already stripped, each pass removes the braces of the next
			// match found by the matcher on the original text.
			src = src.replaceFirst(keyRegular, keyStr);
			// The search starts at the previous span's end, or at 0 for the first match.
			start = src.indexOf(keyStr, list.isEmpty() ? 0 : list.get(list.size() - 1));
			end = start + keyStr.length();
			list.add(start);
			list.add(end);
		}
		SpannableStringBuilder style = new SpannableStringBuilder(src);
		if(!hasKeyStr || list.size() % 2 != 0){
			return style;
		}
		for(int i = 0; i < list.size(); i++){
			if(!(i * 2 + 1 < list.size())){
				return style;
			}
			if(list.get(i * 2) > src.length() || list.get(i * 2 + 1) > src.length()){
				
			}else{
				style.setSpan(new ForegroundColorSpan(color),
						list.get(i * 2), 
						list.get(i * 2 + 1),
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			}
		}
		return style;
	}
	
	private static String getContentString(InputStream inputStream)
	throws IOException {
		// Lines are concatenated without separators, so line breaks in the response body are
		// dropped.
		final StringBuilder sb = new StringBuilder();
		final BufferedReader reader = new BufferedReader(new InputStreamReader(
				inputStream, "UTF-8"));
		try {
			String line = reader.readLine();
			while (line != null) {
				sb.append(line);
				line = reader.readLine();
			}
		} finally {
			reader.close();
		}
		return sb.toString();
	}
	
	/**
	 * 获取屏幕密度
	 * @param activity
	 * @return
	 */
	public static double getDensity(Activity activity){
		// mDensity is a local, so the density is recomputed on every call. Apps targeting SDK
		// below 4, or any lookup failure, get a density of 1.
		double mDensity = -1;
		if (mDensity == -1){
			try {
				int targetSdkVersion = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), 0).targetSdkVersion;
				if (targetSdkVersion < 4){
					mDensity = 1;
				}else{
					DisplayMetrics displayMetrics = new DisplayMetrics();
					activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
					mDensity = displayMetrics.density;
				}
			} catch (Exception e) {
				Utils.logError("",e);
				mDensity = 1;
			}
		}
		return mDensity;
	}

	public static Boolean isAppInstalled(Context ctx,
			String packageName) {
		// Returns false only when the package manager throws NameNotFoundException for the name.
		Boolean returnValue = false;

		try {
			ctx.getPackageManager().getPackageInfo(packageName,
					PackageManager.GET_ACTIVITIES);
			returnValue = true;
		} catch (NameNotFoundException e) {
			returnValue = false;
		}

		return returnValue;
	}
	
	public static void lunchAPPbyPackageName(Context context, String packageName) {
		// The package must have a launchable activity for a launch intent to come back.
		Intent intent = context.getPackageManager()
				.getLaunchIntentForPackage(packageName);
		context.startActivity(intent);
	}
	
	public static InputStream getInputStream(Context context, String urlpath,
			int period) {
		// The result is a cached file stream, a fresh network stream, or null. The caller owns
		// whatever stream is returned and must close it. period is in minutes, so 30 gives a
		// 1,800,000 ms window in which the cached copy is reused without contacting the server.
		InputStream is = null;
		try {
			long modifysince = 0;
			File updateDir = null;
			File updateFile = null;
			if (urlpath == null || urlpath.trim().equals("")) {
				return null;
			}
			URL myFileUrl = new URL(urlpath);
			SharedPreferences imagemodifysince = context
					.getSharedPreferences("imagemodifysince",
							Context.MODE_PRIVATE);

			SharedPreferences lastVist = context.getSharedPreferences(
					"lastvist", Context.MODE_PRIVATE);
			// Cache files and both preference entries are keyed by the text after the last '/', so
			// two URLs ending in the same name share one cache entry.
			String filename = urlpath.substring(urlpath.lastIndexOf("/") + 1);// 文件名

			if (Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState())) {// 如果sdcard存在
				updateDir = new File(Environment.getExternalStorageDirectory(),
						"Lotterywall/ad/");
				updateFile = new File(updateDir.getPath(), filename);
				if (updateDir.exists()) {// 如果目录存在
					if (updateFile.exists()) {// 如果图片已存在
						// Offline with a cached copy, the file is served regardless of age.
						if (!isConnectInternet(context)) {// 网络没连接
							is = new FileInputStream(updateFile);
							return is;
						} else {// 网络已连接
							modifysince = imagemodifysince.getLong(filename, 0);
							long vistTime = lastVist.getLong(filename, 0);
							if (System.currentTimeMillis() - vistTime <= period * 60 * 1000) {// 判断离上一次访问间隔是否在period分钟内
								is = new FileInputStream(updateFile);
								return is;
							}
						}
					}
				} else {// 如果目录不存在创建sd目录
					updateDir.mkdirs();
				}
			}
			HttpURLConnection conn = (HttpURLConnection) myFileUrl
					.openConnection();
			// The stored Last-Modified time becomes a conditional request, letting the server
			// answer 304 when the cached copy is current.
			if (modifysince > 0) {
				conn.setIfModifiedSince(modifysince);// 服务器检查文件是否修改过
			}
			conn.setDoInput(true);
			conn.setConnectTimeout(REQUESTTIMEOUT);
			conn.setReadTimeout(REQUESTTIMEOUT);
			conn.connect();// 获取内容
			int respCode = conn.getResponseCode();
			if (respCode == HttpURLConnection.HTTP_NOT_MODIFIED) {// 未修改
				is = new FileInputStream(updateFile);
			} else if (respCode == HttpURLConnection.HTTP_OK) {// 已修改直接从服务器读取
				is = conn.getInputStream();
				// The downloaded body is copied to the cache file and then reopened from disk. If
				// the directory is missing, the network stream is returned as is.
				if (updateDir.exists()) {// 目录存在写入文件到本地
					long lastModified = conn.getLastModified();
					SharedPreferences.Editor editor = imagemodifysince.edit();
					// The old modified time is removed before writing, so a failed write leaves no
					// timestamp that would claim the partial file is current.
					editor.remove(filename);
					editor.commit();
					FileOutputStream fileOutputStream = new FileOutputStream(
							updateFile);
					try {
						byte[] buf = new byte[8192];
						int ch = -1;
						while (true) {
							ch = is.read(buf);
							if (ch == -1)
								break;
							fileOutputStream.write(buf, 0, ch);
						}
						fileOutputStream.flush();
					} finally {
						fileOutputStream.close();
						is.close();
						is = null;
						conn.disconnect();
					}
					editor.putLong(filename, lastModified);// 将文件最后修改时间保存到本地
					editor.commit();
					is = new FileInputStream(updateFile);
				}
			}
			// The visit time is recorded after a network fetch, which restarts the period window
			// for this file.
			SharedPreferences.Editor editorVist = lastVist.edit();
			editorVist.putLong(filename, System.currentTimeMillis());// 将图片访问时间保存到本地
			editorVist.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return is;
	}
	
	/**
	 * 获取运营商信息
	 * @return
	 */
	public static String getServicesPro(Context context){
		// Returns the SIM operator code only when the SIM is ready, and null when there is no
		// telephony service, the SIM is not ready or the code is empty.
		String serviceProvider = null;
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm == null) {
			return serviceProvider;
		}
		if(tm.getSimState() == TelephonyManager.SIM_STATE_READY){
			serviceProvider = tm.getSimOperator();
			if (serviceProvider == null || serviceProvider.length() <= 0) {
				serviceProvider = null;
			}
		}
		return serviceProvider;
	}
	/**
	 * 设备类型
	 * @return
	 */
	public static String getDevType(){
		// Spaces are removed from the model name.
		return android.os.Build.MODEL.replace(" ", "");
	}
	
	/**
	 * 设备厂商
	 * @return
	 */
	public static String getDevName(){
		return android.os.Build.MANUFACTURER.replace(" ", "");
	}
	
	public static String getVersionName(Context context) { 
		// 获取packagemanager的实例 
		PackageManager packageManager = context.getPackageManager();  
		// 获取当前应用的版本名
		String versionName = null; 
		try {             
			PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(),0); 
			versionName = packInfo.versionName;  
		}  catch (NameNotFoundException e) {  
			e.printStackTrace();  
		}
		return versionName; 
	}
	
	/**
	 * 上网类型
	 * @return
	 */
	public static String getNetType(Context context){
		// Returns an empty string when there is no active network. Every mobile connection is
		// reported as "2G/3G" regardless of its generation.
		String netType = "";
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni != null) {
			if (ni.getType() == ConnectivityManager.TYPE_MOBILE) {
				netType = "2G/3G";
			} else if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
				netType = "WIFI";
			}else{
				netType = "OTHER";
			}
		}
		return netType;
	}
	
	/**
	 * 纬度latitude,经度longitude
	 * @return
	 */
	public static String[] getLocation(Context context){
		// Asks for a fine, low-power, no-cost provider among enabled ones and returns its last
		// known fix as {latitude, longitude} strings. Returns null when no provider qualifies or
		// it has no fix yet.
		String [] locas = new String[2];
		LocationManager locationManager = (LocationManager) context.getSystemService(context.LOCATION_SERVICE);
		Criteria criteria = new Criteria();
		criteria.setCostAllowed(false);
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		criteria.setPowerRequirement(Criteria.POWER_LOW);
		String name = locationManager.getBestProvider(criteria, true);
		if(name == null){
			locas = null;
		}else{
			if(locationManager!=null && name!=null){
				location = locationManager.getLastKnownLocation(name);
			}
			if(location!=null){
				locas[0] = ""+location.getLatitude();
				locas[1] = ""+location.getLongitude();
			}else{
				locas = null;
			}
		}
		return locas;
	}
	
	/**
	 * 设备用途：1-平板、0-手机
	 * @param context
	 * @return
	 */
	public static int getDevUse(Context context){
		// The diagonal in pixels is divided by the density dpi to get inches; 7 or more counts as
		// a tablet. For example, 1280x800 at 160 dpi gives about 1509.4 / 160, which is about 9.4,
		// so 1.
		int use = 0;
		DisplayMetrics dm = new DisplayMetrics();
		dm = context.getResources().getDisplayMetrics();
		double x = Math.pow(dm.widthPixels,2);
		double y = Math.pow(dm.heightPixels,2);
		double screenInches = Math.sqrt(x+y)/dm.densityDpi;
		if(screenInches>=7.0){
			use = 1;
		}
		return use ;
	}
	/**
	 * 获取屏幕宽度
	 * @return
	 */
	public static int getScreenWidth(Context context){
		// Uses the resources' display metrics, so unlike getScreenMetrics any Context works here.
		int screenWith = 0;
		DisplayMetrics dm = new DisplayMetrics();
		dm = context.getResources().getDisplayMetrics();
		screenWith = dm.widthPixels;
		return screenWith;
	}
	/**
	 * 获取屏幕高度
	 * @return
	 */
	public static int getScreenHeight(Context context){
		int screenHeight = 0;
		DisplayMetrics dm = new DisplayMetrics();
		dm = context.getResources().getDisplayMetrics();
		screenHeight = dm.heightPixels;
		return screenHeight;
	}
	
	/**
	 * 安装apk
	 * @param conetxt
	 * @param apk
	 */
	public static void install(Activity conetxt, String apk) {
		// Does nothing when external storage is not mounted; otherwise it opens the system
		// installer on the named APK in the download folder.
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED)) {
		File file = new File(
				Environment.getExternalStorageDirectory()
				+ "/lotterywall/download/", apk);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file),
		"application/vnd.android.package-archive");
		conetxt.startActivity(intent);
		}

	}
	
	/**
	 * 运营商名称
	 * @param context
	 * @return
	 */
	public static String getProvidersName(Context context){
		String ProvidersName = null;
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Returns null for a missing subscriber ID and for any prefix not listed below.
		String IMSI = telephonyManager.getSubscriberId();
		if (IMSI == null) {
			return ProvidersName;
		}
      // IMSI号前面3位460是国家，紧接着后面2位00 02是中国移动，01是中国联通，03是中国电信。
		if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
			ProvidersName = "中国移动";
		} else if (IMSI.startsWith("46001")) {
			ProvidersName = "中国联通";
		} else if (IMSI.startsWith("46003")) {
			ProvidersName = "中国电信";
		}
		return ProvidersName;
	}
	
	/**
	 * 当前系统版本号
	 * @return
	 */
	public static String getSystemVersion(){
		String systemV = null;
		systemV = android.os.Build.VERSION.RELEASE;
		return systemV;
	}
	
	/**
	 * SD卡路径
	 * @return
	 */
	public static String getSDcardDir() {
		String ret = Environment.getExternalStorageDirectory().getAbsolutePath();
		return ret;
	}
	
	public static String getDownloadDir(){
		// The folder is created on first use, and the returned path ends with a slash.
		File downloadSaveDir = new File(Utils.getSDcardDir()+"/Lotterywall/download/");
		if(!downloadSaveDir.exists()){
			downloadSaveDir.mkdirs();
		}
		return Utils.getSDcardDir()+"/Lotterywall/download/";
	}
		
	/**
	 * 判断APP是否下载 
	 * @param path
	 * @return
	 */
	public static boolean isAppDownload(String path) {
		// File names are compared after stripping every non-word character, and only files ending
		// in .apk count. For example, a URL ending "my-app.apk" reduces to "myappapk", which
		// matches a stored "myapp.apk".
		if (path == null || path.equals("")) return false;
		String newAppPath = path.substring(path.lastIndexOf("/"), path.length());
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {// 如果sdcard存在
			File updateDir = new File(Environment.getExternalStorageDirectory(),"Lotterywall/download/");
			if (updateDir.exists()) {
				// listFiles can return null when the directory cannot be read.
				File [] files = updateDir.listFiles();
				for (File file : files) {
					String apkPath = file.getAbsolutePath();
					String oldAppPath = apkPath.substring(apkPath.lastIndexOf("/"),apkPath.length());
					oldAppPath = oldAppPath.replaceAll("\\W","");
					newAppPath = newAppPath.replaceAll("\\W","");
					if (oldAppPath.equals(newAppPath) && apkPath.endsWith(".apk")) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public static void installAppFormSdCard(Context context,String path) {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {// 如果sdcard存在
			File updateDir = new File(Environment.getExternalStorageDirectory(), "Lotterywall/download/");
			// The last path segment loses its non-word characters. If the path then contains
			// "apk", everything from the last "apk" is replaced by ".apk", so "my-app.apk"
			// resolves to "myapp.apk". This is the same naming isAppDownload compares against.
			File updateFile = new File(updateDir.getPath(),path.substring(path.lastIndexOf("/"), path.length()).replaceAll("\\W",""));
			if (updateFile.toString().contains("apk")) {
				String filePaths = updateFile.getAbsolutePath().substring(0,updateFile.getAbsolutePath().lastIndexOf("apk"));
				filePaths=filePaths+".apk";
				updateFile=new File(filePaths);
			}
			Uri uri = Uri.fromFile(updateFile);
			Intent installIntent = new Intent();
			// NEW_TASK lets the install activity start from a non-Activity context.
			installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			installIntent.setAction(Intent.ACTION_VIEW);
			installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
			context.startActivity(installIntent);
		}
	}
	
	/**
	 * Returns 0 when the file is missing or cannot be opened or read. The size comes from
	 * available() on a fresh stream.
	 */
	public static long getFileSizes(File f){
		long s = 0;  
        if (f.exists()) {  
            FileInputStream fis = null;  
            try {  
                fis = new FileInputStream(f);  
            } catch (FileNotFoundException e) {
            	logInfo("获取文件大小失败");
            }  
            if (fis != null) {
            try {  
                s = fis.available();  
            } catch (IOException e) {  
            	logInfo("获取文件大小失败");
            } finally {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
            }
        }  
        return s;  
	}
	
	public static String formatNumber(double score){
		String mon = "";
		String monScore = null;
		// Below 10000 the double is printed with a trailing ".0" removed, so 9999.0 gives "9999"
		// and 12.5 stays "12.5".
		if(score < 10000){
			mon = String.valueOf(score);
			if(mon.endsWith(".0")){
				monScore = mon.replace(".0", "");
			}else{
				monScore = mon;
			}
		}else if(score >= 10000 && score < 100000000){
			// Dividing by a float still yields a double because score is a double. For example,
			// 15000 gives 1.5 with the ten-thousand suffix, and 20000 gives 2 with it.
			mon = String.valueOf(score / 10000f);
			if(mon.endsWith(".0")){
				monScore = mon.replace(".0", "");
				monScore = monScore + "万";
			}else{
				monScore = mon + "万";
			}
		}else{
			// From one hundred million up, the hundred-million unit is used. For example,
			// 250000000 gives 2.5 with that suffix.
			mon = String.valueOf(score / 100000000f);
			if(mon.endsWith(".0")){
				monScore = mon.replace(".0", "");
				monScore = monScore + "亿";
			}else{
				monScore = mon + "亿";
			}
		}
		return monScore;
	}
}
