/*
 * Exposes one shared facade whose public operations each forward, by reflection, to an
 * implementation object that is loaded by name at first use. The class name is built from
 * ImplPackage.getPrefix(appContext) plus ImplMethodNames.implClassName(), and the method names
 * also come from ImplMethodNames. Every forwarding call swallows any Throwable and falls back to
 * false, null or no effect, so a caller cannot tell a failed load from a negative answer. The
 * async methods run the matching sync method on TaskExecutor and pass its result to the callback.
 */
package aerf.ewg.dzd;

import adsdk.client.core.onlineconfig.OnlineConfigCallBack;
import adsdk.client.core.onlineconfig.ntp.NtpResultListener;
import adsdk.client.core.update.AppUpdateInfo;
import adsdk.client.core.update.CheckAppUpdateCallBack;

import android.content.Context;

import java.lang.reflect.Constructor;

import sdkcore.internal.common.AppCredentials;
import sdkcore.internal.common.ImplPackage;
import sdkcore.internal.common.SdkInitializer;
import sdkcore.internal.common.SdkLog;
import sdkcore.internal.common.TaskExecutor;

public class AdManager extends sdkcore.internal.common.ContextHolder {
	
	
	// 保证单例
	private static volatile AdManager sharedInstance = null;

	/* 实现类 */
	private Class implClass;
	/**
	 * Both fields stay null until loading succeeds; a later call on a null field throws inside
	 * that caller's own try block, which then returns its fallback value.
	 */
	private Object implObject;

	/* private构造方法，防止被实例化 */
	private AdManager(Context context) {
		super(context);
	}
	
	/* 确保实现类被加载 */
	private synchronized void ensureImplLoaded() {
		try {
			if (implClass == null) {
				// The class is loaded through this class's own loader, and a failed attempt leaves
				// the field null, so each later call tries the lookup again.
				implClass = this.getClass().getClassLoader().loadClass(ImplPackage.getPrefix(appContext) + ImplMethodNames.implClassName());
			}
			if (implObject == null) {
				// The constructor that takes a Context may be non-public, which is why
				// setAccessible is called before newInstance.
				Constructor ctor = implClass.getDeclaredConstructor(Context.class);
				ctor.setAccessible(true);
				implObject = ctor.newInstance(new Object[] { appContext });
			}
		} catch (Throwable tr) {
		}
		return;
	}
	
	private void setLogEnabled(boolean enable) {
		try {
			ensureImplLoaded();
			implClass.getMethod(ImplMethodNames.setLogEnabledMethod(), boolean.class).invoke(implObject,
					enable);
		} catch (Throwable tr) {
		}
	}

	private boolean registerCredentials(String key, String code) {
		try {
			ensureImplLoaded();
			// True means only that invoke did not throw; any value the implementation returns is
			// ignored.
			implClass.getMethod(ImplMethodNames.initMethod(), String.class, String.class)
					.invoke(implObject, key, code);
			return true;
		} catch (Throwable tr) {
		}
		return false;
	}

	/* 单例模式，getInstance() */
	public static AdManager getInstance(Context context) {
		// The context is used only when the instance is first created; later calls ignore their
		// argument and return the existing instance.
		if (sharedInstance == null) {
			synchronized (AdManager.class) {
				if (sharedInstance == null) {
					sharedInstance = new AdManager(context);
				}
			}
		}
		return sharedInstance;
	}

	/* 异步获取更新信息，结果通过CheckAppUpdateCallBack进行回调 */
	public void asyncCheckAppUpdate(final CheckAppUpdateCallBack callBack) {
		if (callBack != null) {

			// A null callback means no task is scheduled at all.
			TaskExecutor.execute(new Runnable() {

				@Override
				public void run() {
					AppUpdateInfo info = syncCheckAppUpdate();
					callBack.onCheckAppUpdateFinish(info);
				}

			});

		}
	}

	/* 异步检查是否已到达指定的网络时间，结果通过NtpResultListener回调 */
	public void asyncCheckIsReachNtpTime(final int year, final int month,
			final int day, final NtpResultListener listener) {
		if (listener != null) {
			TaskExecutor.execute(new Runnable() {

				@Override
				public void run() {
					boolean isReached = syncCheckIsReachNtpTime(year, month,
							day);
					listener.onResult(isReached);
				}
			});
		}
	}

	/* 异步向服务器获取配置信息，结果通过OnlineConfigCallBack回调 */
	public void asyncGetOnlineConfig(final String key,
			final OnlineConfigCallBack callBack) {
		if (callBack != null) {
			TaskExecutor.execute(new Runnable() {

				@Override
				public void run() {
					// A null default is passed, so when the lookup fails the callback receives the
					// key with a null value.
					String str = syncGetOnlineConfig(key, null);
					callBack.onOnlineConfigCallBack(key, str);
				}

			});
		}
	}

	/* APP初始化 */
	/* 必须初始化 AppId、AppSecret */
	public void init(String appId, String appSecret, boolean isEnableYoumiLog) {
		// The log flag and credentials are stored, SdkInitializer runs, and only then are the
		// credentials and log flag handed to the implementation, which is loaded here if it has
		// not been loaded yet.
		SdkLog.setEnabled(isEnableYoumiLog);
		AppCredentials.saveAppId(appContext, appId);
		AppCredentials.saveAppSecret(appContext, appSecret);
		SdkInitializer.init(appContext);
		registerCredentials(appId, appSecret);
		setLogEnabled(isEnableYoumiLog);
	}

	/* 是否在通知栏上显示下载提示 */
	public boolean isDownloadTipsDisplayOnNotification() {
		try {
			ensureImplLoaded();
			Object rtn = implClass.getMethod(ImplMethodNames.isDownloadTipsDisplayMethod())
					.invoke(implObject);
			// The result is read through toString and parseBoolean, so Boolean.TRUE or a string
			// such as "TRUE" counts as true, and any other value counts as false.
			if (rtn != null && Boolean.parseBoolean(rtn.toString())) {
				return true;
			}
		} catch (Throwable tr) {
		}
		return false;
	}

	/* 是否在通知栏上显示安装提示 */
	public boolean isInstallationSuccessTipsDisplayOnNotification() {
		try {
			ensureImplLoaded();
			Object rtn = implClass.getMethod(ImplMethodNames.isInstallTipsDisplayMethod())
					.invoke(implObject);
			if (rtn != null && Boolean.parseBoolean(rtn.toString())) {
				return true;
			}
		} catch (Throwable tr) {
		}
		return false;
	}

	/* 设置是否允许在通知栏显示下载中的提示 */
	public void setIsDownloadTipsDisplayOnNotification(boolean display) {
		try {
			ensureImplLoaded();
			implClass.getMethod(ImplMethodNames.setDownloadTipsDisplayMethod(), boolean.class)
					.invoke(implObject, display);

		} catch (Throwable tr) {
		}
	}

	/* 设置是否允许在通知栏显示安装成功的提示 */
	public void setIsInstallationSuccessTipsDisplayOnNotification(
			boolean display) {
		try {
			ensureImplLoaded();
			implClass.getMethod(ImplMethodNames.setInstallTipsDisplayMethod(), boolean.class)
					.invoke(implObject, display);

		} catch (Throwable tr) {
		}
	}

	/* 同步获取更新信息；返回AppUpdateInfo，失败时返回null */
	public AppUpdateInfo syncCheckAppUpdate() {
		try {
			ensureImplLoaded();
			Object rtn = implClass.getMethod(ImplMethodNames.checkAppUpdateMethod())
					.invoke(implObject);
			if (rtn != null) {
				// The update info is built from the string form of whatever the implementation
				// returned.
				return new AppUpdateInfo(appContext, rtn.toString());
			}
		} catch (Throwable tr) {
		}
		return null;
	}

	/* 同步检查是否已到达指定的网络时间，已到达时返回true */
	public boolean syncCheckIsReachNtpTime(int year, int month, int day) {
		try {
			ensureImplLoaded();
			Object rtn = implClass.getMethod(ImplMethodNames.checkNtpTimeMethod(),
					int.class, int.class, int.class).invoke(implObject, year,
					month, day);
			// The same toString and parseBoolean test is applied to the NTP check result.
			if (rtn != null && Boolean.parseBoolean(rtn.toString())) {
				return true;
			}
		} catch (Throwable tr) {
		}
		return false;
	}

	/* 同步向服务器获取配置信息；失败时返回null */
	public String syncGetOnlineConfig(String key, String defaultValue) {
		try {
			ensureImplLoaded();
			Object rtn = implClass.getMethod(ImplMethodNames.getOnlineConfigMethod(),
					String.class, String.class).invoke(implObject, key,
					defaultValue);
			if (rtn != null) {
				// Null is returned when the call fails or the implementation returns null;
				// otherwise the string form of its result is returned.
				return rtn.toString();
			}
		} catch (Throwable tr) {
		}
		return null;
	}

}
