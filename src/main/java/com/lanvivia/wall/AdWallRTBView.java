/*
 * Entry point for an ad wall SDK. It holds one context, opens AdWallRTBActivity for a point wall
 * or a lottery wall depending on the static WALL_TYPE, and builds an ApplyAdBean of app and device
 * data that it turns into a query string. Its static report methods send impression, click,
 * download, install and open events on new threads through ClientReport. initApplyBean (or
 * initRequestInfo) must run before getRequestInfo, because retAdBean stays null until then and
 * getApplyInfoContent dereferences it.
 */
package com.lanvivia.wall;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;
import android.widget.Toast;

import com.lanvivia.lottery.interfaces.ConnectionInterFace;
import com.lanvivia.lottery.util.HttpUtil;
import com.lanvivia.lottery.util.Utils;
import com.lanvivia.wall.bean.AdsBean;
import com.lanvivia.wall.bean.ApplyAdBean;
import com.lanvivia.wall.bean.DownAppInfo;
import com.lanvivia.wall.bean.RetAdBean;
import com.lanvivia.wall.interfaces.OnAdScoreListener;
import com.lanvivia.wall.utils.ConstantValues;
import com.lanvivia.wall.utils.DownloadService;
import com.lanvivia.wall.utils.SaveBeanMap;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class AdWallRTBView extends KyAdBaseView {

	/**
	 * Listener class name passed unchanged to the wall activity as the "clsName" extra; it stays
	 * null until setListenerName is called.
	 */
	private String clsName = null;
	/**
	 * Created by initApplyBean and read only by getRequestInfo, where it supplies the "la" value.
	 */
	private RetAdBean retAdBean;
	/**
	 * Context captured at construction and used for launching activities, toasts, preferences and
	 * device lookups.
	 */
	private Context context = null;

	/**
	 * Instance getter over a static field, so every instance returns the value last given to the
	 * static setUserId.
	 */
	public String getUserId() {
		return userId;
	}

	public static void setUserId(String userId) {
		AdWallRTBView.userId = userId;
	}

	/**
	 * The static block below runs after this initializer, so the class starts with POINTWALL_TYPE
	 * (2), not 0.
	 */
	public static int WALL_TYPE = 0;
	public final static int DEFAULT_TYPE = 0;
	public final static int LOTTERYWALL_TYPE = 1;
	public final static int POINTWALL_TYPE = 2;

	private static AdWallRTBView mInstance = null;
	private static String userId = "";

	/**
	 * Sets a global flag on Utils, so it affects all users of Utils, not only this instance.
	 */
	public void setLogMode(boolean logMode) {
		Utils.LOGMODE = logMode;
	}

	public void setListenerName(
			@SuppressWarnings("rawtypes") Class<? extends OnAdScoreListener> cls) {
		// A null class is ignored and leaves any earlier name in place.
		if (cls != null) {
			this.setListenerName(cls.getName());
		}
	}

	/**
	 * setListenerName(所在类名.class.getName());
	 */
	public void setListenerName(String clsName) {
		this.clsName = clsName;
	}

	/**
	 * Lazily created singleton: only the context from the first call is kept, and later calls
	 * return that instance even when they pass a different context.
	 */
	public static AdWallRTBView getInstance(Context mContext) {
		if (mInstance == null) {
			mInstance = new AdWallRTBView(mContext);
		}
		return mInstance;
	}

	/**
	 * Switching to DEFAULT_TYPE enables both wall requests; by default lottery requests are
	 * refused.
	 */
	public void setWallTypeDefault() {
		WALL_TYPE = DEFAULT_TYPE;
	}

	/**
	 * 默认是积分墙，不能修改
	 */
	static {
		WALL_TYPE = POINTWALL_TYPE;
	}

	public void requestPointWall(String appid, boolean testmode) {
		// Theme 3 is the default for both short overloads.
		requestPointWall(appid, testmode, 3);
	}

	public void requestLotteryWall(String appid, boolean testmode) {
		requestLotteryWall(appid, testmode, 3);
	}

	public ApplyAdBean getApplyAdBean() {
		return applyAdBean;
	}

	/**
	 * 积分墙
	 * 
	 * @param appid
	 *            申请appid
	 * @param testmode
	 *            是否测试模式
	 * @param theme
	 */

	public void requestPointWall(String appid, boolean testmode, int theme) {
		// Allowed for DEFAULT_TYPE or POINTWALL_TYPE, and the activity gets sdkType 2. No new-task
		// flag is added, so the held context should be an Activity.
		if (WALL_TYPE == DEFAULT_TYPE || WALL_TYPE == POINTWALL_TYPE) {
			Intent intent = new Intent(context, AdWallRTBActivity.class);
			intent.putExtra("sdkType", 2);
			intent.putExtra("appId", appid);
			intent.putExtra("tm", testmode);
			intent.putExtra("theme", theme);
			intent.putExtra("clsName", this.clsName);
			context.startActivity(intent);
		} else {
			Toast.makeText(context, "该SDK不支持积分墙业务", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * *************彩票墙广告请求***************
	 * 
	 * @param appid
	 * @param testmode
	 * @param theme
	 */
	public void requestLotteryWall(String appid, boolean testmode, int theme) {
		// Allowed only for DEFAULT_TYPE or LOTTERYWALL_TYPE. With the initial WALL_TYPE of 2 this
		// shows the toast unless setWallTypeDefault was called first. The activity gets sdkType 3.
		if (WALL_TYPE == DEFAULT_TYPE || WALL_TYPE == LOTTERYWALL_TYPE) {
			Intent intent = new Intent(context, AdWallRTBActivity.class);
			intent.putExtra("sdkType", 3);
			intent.putExtra("appId", appid);
			intent.putExtra("tm", testmode);
			intent.putExtra("theme", theme);
			intent.putExtra("clsName", this.clsName);
			context.startActivity(intent);
		} else {
			Toast.makeText(context, "该SDK不支持彩票墙业务", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 设置是否展示积分总数
	 * 
	 * @param isDisplay
	 */
	public void setDispalyTotalPoint(boolean isDisplay) {
		// Stores the flag under "isDisplayGold" in the private "dev" preferences; commit writes
		// synchronously.
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"dev", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean("isDisplayGold", isDisplay);
		editor.commit();
	}

	public void initRequestInfo(String appid, int sdkType, int wallPositType,
			int wact, String lastAd,String userId) {
		initApplyBean(appid, sdkType, wallPositType, wact, lastAd,userId);
	}

	public String getRequestInfo() {
		return getApplyInfoContent(applyAdBean, retAdBean);
	}

	/**
	 * Public, so instances can also be built without getInstance and bypass the singleton.
	 */
	public AdWallRTBView(Context context) {
		this.context = context;
	}

	/**
	 * 彩票数据服务
	 * 
	 * @param context
	 * @param appid
	 *            请求广告appid
	 * @param connectionInterFace
	 */
	public static void queryLastPrize(Context context, String appid,
			ConnectionInterFace connectionInterFace) {
		// Static and independent of the singleton; the result reaches connectionInterFace through
		// HttpUtil.
		HttpUtil.queryLastPrizeInfo(context, appid, connectionInterFace);
	}

	/**
	 * 初始化最近一次广告请求数据
	 * 
	 * @param appid
	 * @param sdkType
	 * @param wallPositType
	 * @param wact
	 * @param lastAd
	 * @param userId
	 */
	public void initApplyBean(String appid, int sdkType, int wallPositType,
			int wact, String lastAd,String userId) {
		// Each call replaces both beans, so a later call discards the earlier request data.
		applyAdBean = new ApplyAdBean();
		retAdBean = new RetAdBean();
		// Time is in whole seconds since the epoch.
		long time = System.currentTimeMillis() / 1000;
		applyAdBean.setAdWact(wact);
		applyAdBean.setAdWallPositionId(wallPositType);
		applyAdBean.setBundleId(context.getPackageName());
		applyAdBean.setAppName(Utils.getAppName(context));
		applyAdBean.setAppId(appid);
		applyAdBean.setAppVer(Utils.getVersionName(context));
		applyAdBean.setSdkVer(Utils.SDK_VER);
		applyAdBean.setSystem(Utils.getSystemVersion());
		applyAdBean.setSdkType(sdkType);
		applyAdBean.setAdSize("720x112");
		// The test flag comes from the inherited isTestMode field, not from the testmode argument
		// given to the wall request methods.
		applyAdBean.setIsTestMode(isTestMode == true ? 1 : 0);
		applyAdBean.setService(Utils.getServicesPro(context));
		applyAdBean.setTime(time);
		applyAdBean.setUuid(Utils.getImei(context));
		// The token is computed here, after time, uuid and the app fields are set but before the
		// route and device fields that follow.
		applyAdBean.setToken(getMd5Token(applyAdBean)); // MD5加密
		applyAdBean.setResolution(null);
		applyAdBean.setRoute(2);
		try {
			// Only the device type and brand are URL-encoded. Because UTF-8 is always supported in
			// Java, the catch is not expected to run; if it did, the field would stay unset.
			applyAdBean.setDevType(URLEncoder.encode(Utils.getDevType(), "utf-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		try {
			applyAdBean.setDevBrand(URLEncoder.encode(Utils.getDevName(), "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		applyAdBean.setNetType(Utils.getNetType(context));
		applyAdBean.setAdPosit(null);
		retAdBean.setLastAd(lastAd);
		applyAdBean.setDevUse(Utils.getDevUse(context));
		// A null userId leaves the bean's default untouched; the static userId field is not used
		// here.
		if (userId != null) {
			applyAdBean.setUserId(userId);
		}
	}

	/**
	 * 拼接visitinfo
	 * 
	 * @param applyAdBean
	 * @param retAdBean
	 * @return
	 */
	private String getApplyInfoContent(ApplyAdBean applyAdBean,
			RetAdBean retAdBean) {

		// Plain concatenation, so a null getter prints as "null". For example, resolution and
		// adPosit are set to null in initApplyBean, so the string contains "&re=null" and
		// "&ap=null". sy is always 0.
		String applyInfo = "wact="
				+ applyAdBean.getAdWact()
				+ "&awpti="
				+ applyAdBean.getAdWallPositionId()
				+ "&bi="
				+ applyAdBean.getBundleId()
				+ "&an="
				+ applyAdBean.getAppName()
				+ "&aid="
				+ applyAdBean.getAppId()
				+ "&sv="
				+ applyAdBean.getSdkVer()
				+ "&sy=0"
				+ "&ov="
				+ applyAdBean.getSystem()
				+ "&st="
				+ applyAdBean.getSdkType()
				+ "&as="
				+ applyAdBean.getAdSize()
				+ "&ac="
				+ applyAdBean.getAdCount()
				+ "&tm="
				+ applyAdBean.getIsTestMode()
				+ "&se="
				+ applyAdBean.getService()
				+ "&ti="
				+ applyAdBean.getTime()
				+ "&ud="
				+ applyAdBean.getUuid()
				+ "&to="
				+ applyAdBean.getToken()
				+ "&re="
				+ applyAdBean.getResolution()
				+ "&ro="
				+ applyAdBean.getRoute()
				+ "&dt="
				+ applyAdBean.getDevType()
				+ "&db="
				+ applyAdBean.getDevBrand()
				+ "&lat="
				+ applyAdBean.getLatitude()
				+ "&lon="
				+ applyAdBean.getLongitude()
				+ "&nt="
				+ applyAdBean.getNetType()
				+ "&ap="
				+ applyAdBean.getAdPosit()
				+ "&la="
				+ retAdBean.getLastAd()
				+ "&du="
				+ applyAdBean.getDevUse() + "&userId="
				+ applyAdBean.getUserId();

		return applyInfo;
	}

	/**
	 * 根据广告详情拼接
	 * 
	 * @param adsBean
	 * @param applyAdBean
	 * @param adiString
	 * @param aiString
	 * @return
	 */
	public static String getContent(AdsBean adsBean, ApplyAdBean applyAdBean,
			String adiString, String aiString, String packageNameInfo) {
		// Returns "" when either bean is null. Otherwise it overwrites the shared bean's time with
		// the current second and recomputes the token from it.
		if (adsBean != null && applyAdBean != null) {
			long time = System.currentTimeMillis() / 1000;
			applyAdBean.setTime(time);
			// The package name is read only when dpn is sent, that is when adiString is null.
			String dpn = adiString == null ? "&dpn="
					+ adsBean.getdPackageName().trim() : "";
			String adi;
			String ai;
			// Without explicit ids, the ad's own idAd and adInfo are used together with dpn. With
			// adiString given, the caller's strings are used and dpn is dropped.
			if (adiString == null) {
				ai = adsBean.getAdInfo();
				adi = adsBean.getIdAd();
			} else {
				ai = aiString;
				adi = adiString;
				dpn = "";
			}
			String params = "adi=" + adi + "&ai=" + ai + "&bi="
					+ applyAdBean.getBundleId() + "&sv="
					+ applyAdBean.getSdkVer() + "&aid="
					+ applyAdBean.getAppId() + "&sy=0" + "&ov="
					+ applyAdBean.getSystem() + dpn + "&st="
					+ applyAdBean.getSdkType() + "&as="
					+ applyAdBean.getAdSize() + "&tm="
					+ applyAdBean.getIsTestMode() + "&ro="
					+ applyAdBean.getRoute() + "&se="
					+ applyAdBean.getService() + "&ud="
					+ applyAdBean.getUuid() + "&ti="
					+ applyAdBean.getTime() + "&to="
					+ getMd5Token(applyAdBean) + "&userId="
					+ applyAdBean.getUserId() + "&hi="
					+ packageNameInfo;
			return params;
		}
		return "";
	}

	@Override
	public void handlerMsgs(Message msg) {
		switch (msg.what) {
		case 0:
			// Success message: obj[0] is the ad list, obj[1] the request bean, and arg1 is passed
			// through unchanged.
			Object[] obj = (Object[]) msg.obj;
			if (obj == null) {
				notifyMsg(1, 0, "OBJ IS NULL");
			} else if (onAdListener != null) {
				onAdListener.onReceivedAd((List<AdsBean>) obj[0], msg.arg1,
						(ApplyAdBean) obj[1]);
			}
			break;
		case 1:
			// If msg.obj is not an Object array, the catch leaves errorS as "", and the finally
			// block still reports failure. A null obj[0] becomes the text "null" through
			// String.valueOf.
			String errorS = "";
			try {
				Object[] obj1 = (Object[]) msg.obj;
				errorS = String.valueOf(obj1[0]);
				if (errorS == null || errorS.equals("")) {
					errorS = "UNKNOW_ERROR";
				}
			} catch (Exception e) {
			} finally {
				if (onAdListener != null) {
					onAdListener.onReceivedFailedAd(this, errorS);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 上报页面展示广告
	 * 
	 * @param adsBean
	 * @param applyAdBean
	 * @param adiString
	 * @param aiString
	 */
	public static void reportImpression(AdsBean adsBean,
			ApplyAdBean applyAdBean, String adiString, String aiString, String packageNamInfo) {
		// Only adsBean is checked here; a null applyAdBean makes getContent return "", and that is
		// still sent.
		if (adsBean != null) {
			new Thread(new ClientReport(getContent(adsBean, applyAdBean,
					adiString, aiString, packageNamInfo), Utils.apiDisplayUrl, false))
					.start();
		}
	}

	/**
	 * 上报点击广告，下载
	 * 
	 * @param adsBean
	 * @param applyAdBean
	 * @param adiString
	 * @param aiString
	 */
	public static void reportClick(Context mContext, AdsBean adsBean,
			ApplyAdBean applyAdBean, String adiString, String aiString) {
		if (adsBean != null && applyAdBean != null) {
			// An empty or null link shows a toast and sends no click report.
			if (adsBean.getAdLink() != null
					&& !"".equals(adsBean.getAdLink())) {
				// 上报点击
				new Thread(new ClientReport(getContent(adsBean, applyAdBean,
						adiString, aiString, ""), Utils.apiClickUrl, false))
						.start();
				// The click is always reported first. Only actions 1 and 2 also start the download
				// service, and other actions stop after the report.
				switch (adsBean.getAdAct()) {
				case 1:
				case 2:// 启动下载器下载
					DownAppInfo downAppInfo = new DownAppInfo();
					// Both beans are stored under the trimmed package name, the same key set as
					// the bundle id of downAppInfo below.
					SaveBeanMap.saveAdsBeanValue(adsBean.getdPackageName()
							.trim(), adsBean);
					SaveBeanMap.saveApplyAdBeanValue(adsBean.getdPackageName()
							.trim(), applyAdBean);
					Intent i = new Intent();
					i.setClass(mContext, DownloadService.class);
					i.putExtra("adview_url", adsBean.getAdLink());
					i.putExtra("applyAdBean", applyAdBean);
					i.putExtra("appId", applyAdBean.getAppId());
					downAppInfo.setAdsBean(adsBean);
					downAppInfo.setBundleId(adsBean.getdPackageName().trim());
					downAppInfo.setStatus(ConstantValues.DOWNLOADSTART);
					downAppInfo.setAppName(adsBean.getdAppName());
					i.putExtra("appicon", adsBean.getdAppIcon());
					i.putExtra("dAppInfo", downAppInfo);
					mContext.startService(i);
					break;
				default:
					break;
				}
			} else {
				Toast.makeText(mContext, "下载地址不正确!", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 上报应用下载、安装、打开业务
	 * 
	 * @param reportWhat
	 * @param adsBean
	 * @param applyAdBean
	 * @param adiString
	 * @param aiString
	 */
	public static void reportAppDownload(Context context, int reportWhat,
			AdsBean adsBean, ApplyAdBean applyAdBean, String adiString,
			String aiString) {
		if (adsBean != null && applyAdBean != null) {
			String url = "";

			// Stage codes: 1 download started, 2 download finished, 3 installed, 4 opened. Any
			// other value leaves url as "" and still starts the report thread.
			switch (reportWhat) {
			case 1:
				url = Utils.apiDownload;
				break;
			case 2:
				url = Utils.apidDownOK;
				break;
			case 3:
				url = Utils.apiInstallApp;
				break;
			case 4:
				url = Utils.apiOpenApp;
				break;
			default:
				break;
			}

			new Thread(new ClientReport(getContent(adsBean, applyAdBean,
					adiString, aiString, ""), url, false)).start();
		}
	}
}
