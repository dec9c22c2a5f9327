package com.telreto.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.telreto.AppMonitorReceiver;
import com.telreto.bean.DbApp;
import com.telreto.bean.ResultBean;
import com.telreto.dao.DbAppDao;
import com.telreto.util.AppManager;
import com.telreto.util.DateUtil;
import com.telreto.util.HttpUtil;
import com.telreto.util.MyLogger;
import com.telreto.util.ResultUtil;
import com.telreto.util.StringUtils;

import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class AppMonitorService extends Service {

	private Timer timer;
	private static final String timerName = "monitorService_timer";
	private static final int monitorIntervalMs = 60 * 1000;

	private boolean monitoring = true;
	private Object lock = new Object();

	// 向服务器提交APP开启的线程池
	private static ExecutorService executor = Executors
			.newSingleThreadExecutor();

	private DbAppDao dbAppDao;
	private HttpUtil httpUtil;

	public AppMonitorService() {
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		MyLogger.jLog().d("oncreate");
		initParams();
		registerScreenReceiver();
	}

	private void initParams() {
		this.dbAppDao = new DbAppDao(this);
		this.httpUtil = HttpUtil.getInstance(this);

		timer = new Timer(timerName);
		timer.schedule(new MyTimerTask(), 0, monitorIntervalMs);
	}

	class MyTimerTask extends TimerTask {

		@Override
		public void run() {
			if (monitoring) {
				List<DbApp> adDbApps = dbAppDao.findAllApps();
				for (DbApp adDbApp : adDbApps) {
					if (AppManager.isAppRuning(AppMonitorService.this,
							adDbApp.getPackageName())) {
						MyLogger.jLog().d("打开了应用：" + adDbApp.getPackageName());
						// 如果当前未激活
						if (!adDbApp.isOnceActivate()) {
							executor.execute(new OpenNotifyRunnable(adDbApp,
									true));
						} else {
							// 如果今日未打开
							Date date = adDbApp.getLastOpenTime();

							if (DateUtil.isNextDay(date)) {
								// 需要上报
								executor.execute(new OpenNotifyRunnable(adDbApp,
										false));
							}

						}
					} else {
						MyLogger.jLog().d(
								"该应用没有在运行 = " + adDbApp.getPackageName());
					}

				}
			} else {
				return;
			}
		}

	}

	/**
	 * 上报打开
	 */
	class OpenNotifyRunnable implements Runnable {
		DbApp app;
		// 是否是第一次打开
		boolean isFirstOpen;

		public OpenNotifyRunnable(DbApp app, boolean isFirstOpen) {
			super();
			this.app = app;
			this.isFirstOpen = isFirstOpen;
		}

		@Override
		public void run() {
			if (app == null) {
				return;
			}

			Object result = postActivatedAppRequest(app);

			String resultStr = (String) result;
			if (!StringUtils.isEmpty(resultStr)) {
				ResultBean rst = ResultUtil.getResult(resultStr);
				if (rst.isSuccess()) {
					MyLogger.jLog().d("打开应用通知服务器成功 = " + resultStr);
					Date openDate = new Date();
					if (isFirstOpen) {
						app.setFirstOpenTime(openDate);
						app.setOnceActivate(true);
					}
					app.setLastOpenTime(openDate);
					dbAppDao.update(app);
				}

			}
		}

	}

	private Object postActivatedAppRequest(DbApp app) {
		JSONObject params = buildOpenParams(app);
		MyLogger.jLog().d("parmas = " + params.toString());
		return httpUtil.postSync(this, app.getActivatedAppURL(), params);
	}

	private JSONObject buildOpenParams(DbApp app) {
		JSONObject json = new JSONObject();
		try {
			json.put("id", app.getTradeId());
			json.put("requestId", app.getRequestId());
			json.put("firstOpenTime",
					app.getFirstOpenTime() == null ? new Date().getTime() / 1000
							: app.getFirstOpenTime().getTime() / 1000);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		MyLogger.jLog().d("onStartCommand");
		int type = 0;
		if (intent != null) {
			synchronized (lock) {
				type = intent.getIntExtra(TYPE, 0);
				switch (type) {
				case TYPE_MONITOR_START:
					monitoring = true;
					break;
				case TYPE_MONITOR_STOP:
					monitoring = false;
					break;
				default:
					break;
				}
			}

			return super.onStartCommand(intent, flags, startId);
		}
		return START_STICKY_COMPATIBILITY;
	}

	@Override
	public void onDestroy() {
		MyLogger.jLog().d("onDestroy");
		super.onDestroy();
		close();
		startSelfWithType();
	}

	private void close() {
		timer.cancel();
		timer = null;
	}

	private void startSelfWithType() {
		Intent serviceIntent = new Intent(this, AppMonitorService.class);
		serviceIntent.putExtra(TYPE, TYPE_MONITOR_START);
		startService(serviceIntent);
	}

	private void registerScreenReceiver() {
		screenReceiver = new AppMonitorReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		registerReceiver(screenReceiver, filter);
	}

	private AppMonitorReceiver screenReceiver;

	public static final String TYPE = "type";
	public static final int TYPE_MONITOR_START = 1;
	public static final int TYPE_MONITOR_STOP = 2;

}
