/*
 * Shows one game's detail page and lets the user download, install or open its APK. onCreate reads
 * the ad id and title from the launching Intent, configures the Umeng share service and starts
 * GetDetailTask, which posts the id and session id to the server and, on success, hands the result
 * to initView. initView loads two WebViews whose clients share the mIntroFalg and mDetailFalg
 * flags, so the progress dialog closes only after both pages finish. The single action button acts
 * on mLoadFlag, which initView and onResume set from install and file checks and which LoadTask
 * moves to 2 once the APK is written to Settings.DOWNLOAD_PATH.
 */
package com.android.bengbeng.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.bengbeng.BengbengApplication;
import com.android.bengbeng.R;
import com.android.bengbeng.common.AppSettings;
import com.android.bengbeng.common.Settings;
import com.android.bengbeng.net.data.ApplyDetailResult;
import com.android.bengbeng.net.data.GameDetailParam;
import com.android.bengbeng.utils.CacheImageLoader;
import com.android.bengbeng.utils.CommonUtils;
import com.android.bengbeng.utils.FileUtils;
import com.android.bengbeng.utils.LoadApkUtil;
import com.android.bengbeng.http.JSONAccessor;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.UMSsoHandler;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 
 * 类名: ApplyDetailActivity<br>
 * 功能：游戏详情Activity<br>
 *
 */
public class ApplyDetailActivity extends BaseActivity {
	/**
	 * 返回键
	 */
	private LinearLayout mBack;
	/**
	 * 标题
	 */
	private TextView mTitle;
	/**
	 * 分享键
	 */
	private LinearLayout mShare;
	/**
	 * 游戏信息显示区域
	 */
	private WebView mAppDetail;
	/**
	 * 游戏介绍
	 */
	private WebView mAppIntro;
	/**
	 * 游戏下载，安装，打开键
	 */
	private Button mLoad;
	/**
	 * 请求游戏信息的异步任务
	 */
	private GetDetailTask myTask;
	/**
	 * 以下为分享sdk
	 */
	private final UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
	/**
	 * 分享时的图片
	 */
	private UMImage mUMImgBitmap = null;
	/**
	 * 图片缓存加载器
	 */
	private CacheImageLoader mImageLoader;
	/**
	 * 详情
	 */
	private ApplyDetailResult mResult;
	/**
	 * 游戏下载进度条
	 */
	private ProgressBar mLoadBar;
	/**
	 * 主布局。
	 */
	private LinearLayout mRoot;
	/**
	 * 弹出框
	 */
	private ProgressDialog mProgressDialog;
	/**
	 * 对话框
	 */
	private AlertDialog.Builder builder;
	/**
	 * 简介是否加载完成
	 */
	private boolean mIntroFalg = false;
	/**
	 * 详情是否加载完成
	 */
	private boolean mDetailFalg = false;
	/**
	 * 此apk的状态1：apk不存在 2：apk已下载但未安装 3：apk已安装
	 */
	private int mLoadFlag = 1;
	/**
	 * 游戏id
	 */
	private int mAdID;
	/**
	 * 游戏title
	 */
	private String mAdTitle;

	/**
	 * The order matters: findView and the progress dialog must exist before myTask.execute(),
	 * because execute() runs GetDetailTask.onPreExecute at once on this thread and that method
	 * uses mRoot and mProgressDialog.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appdetail_layout);
		// Falls back to -1 when the Intent has no "adid" extra; that value is still sent to the
		// server unchanged.
		mAdID = getIntent().getIntExtra("adid", -1);
		mAdTitle = getIntent().getStringExtra("title");
		initConfig();
		builder = new AlertDialog.Builder(this);
		findView();
		mImageLoader = new CacheImageLoader(this);
		// The dialog is already showing when the task starts, so the isShowing check in
		// onPreExecute does not show it twice; being cancelable lets the back key reach the cancel
		// listener set in addListener.
		mProgressDialog = ProgressDialog.show(this, null, null, true);
		mProgressDialog.setCancelable(true);
		myTask = new GetDetailTask();
		myTask.execute();
		addListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Recomputes the button state each time the activity returns to the front, so an install
		// or a deleted file outside this screen is picked up; mResult is null until
		// GetDetailTask.doInBackground returns, so nothing changes before that.
		if (mResult != null && mResult.getApk_name() != null) {
			// The installed check comes first, so an installed package wins over an APK that is
			// also on disk, the same order initView uses.
			if (LoadApkUtil.isInstall(ApplyDetailActivity.this,
					mResult.getApk_package_name())) {
				mLoad.setText("立刻试玩");
				mLoadFlag = 3;
			} else if (LoadApkUtil.apkIsExists(Settings.DOWNLOAD_PATH,
					mResult.getApk_name())) {
				mLoadFlag = 2;
				mLoad.setText("立刻安装");
			} else {
				mLoadFlag = 1;
				mLoad.setText("立刻下载");
			}
		}
	}

	/**
	 * 
	 * 函数名: addListener<br>
	 * 功能：添加监听器<br>
	 * 
	 */
	private void addListener() {
		// Cancelling the dialog also cancels a pending detail request; because onPostExecute nulls
		// myTask, a cancel while only the web pages are still loading just dismisses the dialog.
		mProgressDialog
				.setOnCancelListener(new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						mProgressDialog.dismiss();
						if (myTask != null) {
							myTask.cancel(true);
						}

					}
				});
		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				addWXPlatform();
				openShareBoard();
			}
		});
		mLoad.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (mLoadFlag) {
				case 1:
					// On Wi-Fi the download starts at once; on any other connection the user must
					// confirm it in a dialog first.
					if (CommonUtils.isWiFiActive(ApplyDetailActivity.this)) {
						new LoadTask(ApplyDetailActivity.this,
								mResult.getApk_url(),
								mResult.getApk_package_name(),
								mResult.getApk_name(), Settings.DOWNLOAD_PATH)
								.execute();
					} else {
						// builder is a single shared instance, so each click overwrites its icon,
						// title, message and both buttons before create() builds a fresh dialog.
						builder.setIcon(android.R.drawable.ic_dialog_info)
								.setTitle(
										getString(R.string.prompt_wifi_NotConnected_TitleTo_download))
								.setMessage(
										getString(R.string.prompt_wifi_NotConnected_IssureTo_download));
						builder.setPositiveButton(R.string.load,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int whichButton) {
										new LoadTask(ApplyDetailActivity.this,
												mResult.getApk_url(),
												mResult.getApk_package_name(),
												mResult.getApk_name(),
												Settings.DOWNLOAD_PATH)
												.execute();
									}
								});
						// The negative button has an empty handler; the dialog closes by its
						// default behaviour and no download starts.
						builder.setNegativeButton(R.string.cancel,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int whichButton) {

									}
								});
						builder.create().show();
					}
					break;
				case 2:
					LoadApkUtil.installFile(ApplyDetailActivity.this,
							Settings.DOWNLOAD_PATH, mResult.getApk_name());
					break;
				case 3:
					LoadApkUtil.openFile(ApplyDetailActivity.this,
							mResult.getApk_package_name());
					break;
				default:
					break;
				}
			}
		});
	}

	/**
	 * 
	 * 函数名: addWXPlatform<br>
	 * 功能：添加微信平台分享 <br>
	 * 
	 */
	private void addWXPlatform() {
		// Runs on every share click, so the WeChat and WeChat Circle settings are applied again
		// each time before the board opens.
		String appId = "YOUR_WX_APP_ID";
		String contentUrl = "http://www.portal.example";
		// 添加微信平台
		mController.getConfig().supportWXPlatform(this, appId, contentUrl)
				.setWXTitle("友盟社会化组件还不错-WXHandler...");
		mController.setShareMedia(mUMImgBitmap);
		// 支持微信朋友圈
		mController.getConfig().supportWXCirclePlatform(this, appId, contentUrl)
				.setCircleTitle("友盟社会化组件还不错-CircleHandler...");
	}

	/**
	 * 
	 * 函数名: openShareBoard<br>
	 * 功能：打开分享面板<br>
	 * 
	 */
	private void openShareBoard() {
		// Content and media are set just before openShare so the board uses the current values.
		mController.setShareContent("友盟社会化组件还不错，让移动应用快速整合社交分享功能。www.umeng.com/social");
		mController.setShareMedia(mUMImgBitmap);
		mController.openShare(this, false);
	}

	/**
	 * 
	 * 函数名: initConfig<br>
	 * 功能：根据需求添加分享平台<br>
	 * 
	 */
	private void initConfig() {
		// 设置新浪SSO handler
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		// 设置QQ空间与腾讯微博SSO handler
		mController.getConfig().setSsoHandler(new QZoneSsoHandler(this));
		mController.getConfig().setSsoHandler(new TencentWBSsoHandler());
		// Enables SSO for the Qzone, Sina and Tencent Weibo handlers registered above;
		// onActivityResult later routes their authorization results back by request code.
		mController.getConfig().openQQZoneSso();
		mController.getConfig().openSinaSso();
		mController.getConfig().openTencentWBSso();
		// 根据需求添加分享平台
		mController.getConfig().setPlatformOrder(SHARE_MEDIA.WEIXIN_CIRCLE,
				SHARE_MEDIA.TENCENT, SHARE_MEDIA.SINA);
		// Drops these platforms from the share board, leaving the ones ordered above.
		mController.getConfig().removePlatform(SHARE_MEDIA.QZONE,
				SHARE_MEDIA.WEIXIN, SHARE_MEDIA.SMS, SHARE_MEDIA.EMAIL,
				SHARE_MEDIA.QQ, SHARE_MEDIA.DOUBAN, SHARE_MEDIA.RENREN);
	}

	/**
	 * 
	 * 类名: GetDetailTask<br>
	 * 功能：请求游戏详情的异步任务<br>
	 * 
	 */
	private class GetDetailTask extends
			AsyncTask<String, Void, ApplyDetailResult> {

		@Override
		protected void onPreExecute() {
			// The content stays hidden until a successful result makes it visible again in
			// onPostExecute.
			mRoot.setVisibility(View.GONE);
			if (!mProgressDialog.isShowing()) {
				mProgressDialog.show();
			}
		}

		@Override
		protected ApplyDetailResult doInBackground(String... params) {
			// Sends the ad id and the application's session id as a POST; a null return is treated
			// in onPostExecute as a parse or network failure.
			JSONAccessor json = new JSONAccessor(ApplyDetailActivity.this, JSONAccessor.METHOD_POST);
			GameDetailParam detailParam = new GameDetailParam();
			detailParam.setAdID(mAdID);
			detailParam.setSessionid(BengbengApplication.mSessionId);
			// Also stored in mResult so onResume and the button handler can reach the APK name,
			// package name and URL later.
			mResult = json.execute("https://cellapi.portal.example/gain.php?act=tyinfo",
					detailParam, ApplyDetailResult.class);
			return mResult;
		}

		@Override
		protected void onPostExecute(ApplyDetailResult result) {
			super.onPostExecute(result);
			// Clearing myTask stops the dialog's cancel listener from cancelling a task that has
			// already finished.
			myTask = null;
			if (result != null) {
				// Error 1 returns early and leaves the dialog open for the WebView clients to
				// close; error 2, for example, shows the server message, opens LoginActivity,
				// clears the activity list and then falls through to the dismiss below.
				if (result.getError() == 1) {// 解析成功，并且没有错误
					initView(result);
					mRoot.setVisibility(View.VISIBLE);
					// 弹出框在网页加载完成后关闭
					return;
				} else if (result.getError() == 2) {
					// 跳转到登录页面
					Toast.makeText(ApplyDetailActivity.this, result.getMsg(),
							Toast.LENGTH_SHORT).show();
					Intent intent = new Intent();
					intent.setClass(ApplyDetailActivity.this,
							LoginActivity.class);
					startActivity(intent);
					mApplication.clearActivityList();
				} else {
					Toast.makeText(ApplyDetailActivity.this, result.getMsg(),
							Toast.LENGTH_SHORT).show();
				}
			} else {// 解析错误，返回数据错误或网络错误
				Toast.makeText(ApplyDetailActivity.this, R.string.error,
						Toast.LENGTH_SHORT).show();
			}
			// Reached on every outcome except success.
			mProgressDialog.dismiss();
		}

	}

	/**
	 * 
	 * 函数名: initView<br>
	 * 功能：数据获获得后,初始化布局到控件上<br>
	 * 
	 * @param result
	 * 
	 */
	private void initView(ApplyDetailResult result) {
		// 设置游戏详情布局
		WebSettings webSettings2 = mAppDetail.getSettings();
		// Both WebViews get the same settings, and both URLs from the result are passed through
		// AppSettings.toServer before loading.
		webSettings2.setJavaScriptEnabled(true);
		webSettings2.setBuiltInZoomControls(false);
		webSettings2.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		webSettings2.setLoadWithOverviewMode(true);
		mAppDetail.loadUrl(AppSettings.toServer(result.getHtml_url())); // 请求网络页面
		mAppDetail.setHorizontalScrollBarEnabled(false);
		mAppDetail.setWebViewClient(new MyDetailClient());// 网页处理类
		// 设置游戏介绍布局
		WebSettings webSettings = mAppIntro.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		webSettings.setLoadWithOverviewMode(true);
		mAppIntro.setHorizontalScrollBarEnabled(false);
		mAppIntro.loadUrl(AppSettings.toServer(result.getInfo_url())); // 请求网络页面
		mAppIntro.setWebViewClient(new MyIntroClient());// 网页处理类
		// The same three-way check as onResume: installed gives state 3, an APK file in
		// Settings.DOWNLOAD_PATH gives 2, otherwise 1.
		if (LoadApkUtil.isInstall(ApplyDetailActivity.this,
				result.getApk_package_name())) {
			mLoad.setText("立刻打开");
			mLoadFlag = 3;
		} else if (LoadApkUtil.apkIsExists(Settings.DOWNLOAD_PATH,
				result.getApk_name())) {
			mLoadFlag = 2;
			mLoad.setText("立刻安装");
		} else {
			mLoadFlag = 1;
			mLoad.setText("立刻下载");
		}
		mTitle.setText(mAdTitle);
	}

	/**
	 * 
	 * 类名: MyDetailClient<br>
	 * 功能：游戏详情webView处理类<br>
	 * 
	 */
	private class MyDetailClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Whichever page finishes second closes the dialog: if the intro finishes first it
			// only sets mIntroFalg; when the detail page then finishes it sees that flag,
			// dismisses the dialog and clears both flags.
			mDetailFalg = true;
			if (mIntroFalg) {
				mProgressDialog.dismiss();
				/**
				 * 重新初始化标记状态
				 */
				mDetailFalg = false;
				mIntroFalg = false;
			}
		}
	}

	/**
	 * 
	 * 类名: MyIntroClient<br>
	 * 功能：游戏介绍webView处理类<br>
	 * 
	 */
	private class MyIntroClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Mirror of MyDetailClient: sets its own flag and dismisses only if the detail page
			// has already finished.
			mIntroFalg = true;
			if (mDetailFalg) {
				mProgressDialog.dismiss();
				/**
				 * 重新初始化标记状态
				 */
				mDetailFalg = false;
				mIntroFalg = false;
			}
		}
	}

	/**
	 * 
	 * 函数名: findView<br>
	 * 功能：初始化界面控件<br>
	 * 
	 */
	private void findView() {
		// Must run before GetDetailTask starts, since its onPreExecute hides mRoot.
		mRoot = (LinearLayout) findViewById(R.id.root);
		mBack = (LinearLayout) findViewById(R.id.back_text);
		mTitle = (TextView) findViewById(R.id.title);
		mShare = (LinearLayout) findViewById(R.id.share);
		mAppIntro = (WebView) findViewById(R.id.app_intro_webview);
		mLoad = (Button) findViewById(R.id.load_text);
		mLoadBar = (ProgressBar) findViewById(R.id.load_bar);
		mAppDetail = (WebView) findViewById(R.id.app_detail_webview);
	}

	/**
	 * 
	 * 类名: LoadTask<br>
	 * 功能：异步下载游戏apk<br>
	 * 
	 */
	private class LoadTask extends AsyncTask<Void, Integer, File> {
		/**
		 * Values captured at construction; doInBackground and onPostExecute read them instead of
		 * mResult.
		 */
		String path, packagename, apkname, urlstr;
		Context context;

		public LoadTask(Context context, String urlstr, String packagename,
				String apkname, String path) {
			this.urlstr = urlstr;
			this.apkname = apkname;
			this.context = context;
			this.path = path;
			this.packagename = packagename;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The progress bar takes the button's place for the whole download, so the button
			// cannot be pressed again until onPostExecute restores it.
			mLoadBar.setVisibility(View.VISIBLE);
			mLoad.setVisibility(View.GONE);
		}

		@Override
		protected File doInBackground(Void... params) {
			File file = new File(path, apkname);
			// Rejects an APK name that resolves outside the download folder, such as "../x.apk";
			// the null result makes onPostExecute show the failure toast.
			if (!isInsideFolder(path, file)) {
				return null;
			}
			try {
				URL url = new URL(AppSettings.toServer(urlstr));
				HttpURLConnection conn = null;
				InputStream is = null;
				FileOutputStream fos = null;
				try {
					conn = (HttpURLConnection) url
							.openConnection();

					is = conn.getInputStream();
					fos = new FileOutputStream(file);
					byte[] buf = new byte[1024];
					conn.connect();
					double count = 0;
					int lenghtOfFile = conn.getContentLength();
					long total = 0;
					int percent;
					// A status of 400 or above skips the copy loop; the file opened above is still
					// returned.
					if (conn.getResponseCode() >= 400) {
					} else {
						// The loop leaves when read returns 0 or -1 (end of stream) or when the
						// input stream is null.
						while (count <= 100) {
							if (is != null) {
								int numRead = is.read(buf);
								if (numRead > 0) {
									total += numRead;
									// total is a long, so the multiply does not overflow int:
									// 51200 bytes of 102400 gives 51200 * 100 / 102400 = 50
									// percent.
									percent = (int) (total * 100 / lenghtOfFile);
									publishProgress(percent);
									fos.write(buf, 0, numRead);
								} else {
									break;
								}
							} else {
								break;
							}
						}
					}
					conn.disconnect();
					fos.close();
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
					FileUtils.closeQuietly(fos);
					FileUtils.closeQuietly(is);
					if (conn != null) {
						conn.disconnect();
					}
					file.delete();
					return null;
				}
			} catch (MalformedURLException e1) {
				e1.printStackTrace();
			}

			return file;
		}

		@Override
		protected void onPostExecute(File result) {
			super.onPostExecute(result);
			mLoadBar.setVisibility(View.GONE);
			mLoad.setVisibility(View.VISIBLE);
			// Only an existing regular file counts as success; it switches the button to install
			// and records the package-to-file mapping.
			if (result != null && result.isFile()) {
				mLoad.setText("立刻安装");
				mLoadFlag = 2;
				// 记录包名与apk文件名
				saveFile(context, "name", packagename, apkname);
			} else {
				Toast.makeText(ApplyDetailActivity.this, "下载失败",
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			// values[0] is the latest percent published by doInBackground.
			mLoadBar.setProgress(values[0]);
		}

	}

	private boolean isInsideFolder(String folder, File file) {
		try {
			// Resolving folder plus "." canonicalises the folder itself, and the trailing
			// separator keeps "/sdcard/dl" from matching a path such as "/sdcard/dl2/x.apk".
			String basePath = new File(folder, ".").getCanonicalPath();
			if (!basePath.endsWith(File.separator)) {
				basePath = basePath + File.separator;
			}
			return file.getCanonicalPath().startsWith(basePath);
		} catch (IOException e) {
			// Any failure to resolve a path counts as outside, so the download is refused.
			return false;
		}
	}

	private void saveFile(Context context, String fileName, String packagename,
			String apkname) {
		SharedPreferences sp = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// Keyed by package name, so a later download of the same package overwrites the stored APK
		// file name; commit writes synchronously.
		editor.putString(packagename, apkname);
		editor.commit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/**
		 * 使用SSO授权必须添加如下代码
		 */
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		// Only request codes that belong to an SSO handler registered in initConfig are forwarded;
		// other results are left to the superclass call above.
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
}
