/*
 * Shows the detail page of one ad task, identified by the "adid" extra. A GetDetailTask posts that
 * id and the session to the server. On success, initView loads the returned HTML page into a
 * WebView, fetches the banner image and stores the share text and image URL. A progress dialog
 * opened in onCreate is closed by the detail task on failure, or by the web client once the page
 * finishes loading. The claim button runs a GetAwardTask, which reloads the details on success,
 * and error code 2 in either response opens the login screen. The share button sets up WeChat on
 * the Umeng controller configured in initConfig and opens its share board.
 */
package com.android.bengbeng.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.bengbeng.BengbengApplication;
import com.android.bengbeng.R;
import com.android.bengbeng.common.AppSettings;
import com.android.bengbeng.common.Settings;
import com.android.bengbeng.net.data.BaseResult;
import com.android.bengbeng.net.data.GameDetailParam;
import com.android.bengbeng.net.data.GetAwardParam;
import com.android.bengbeng.net.data.PcGameDetailResult;
import com.android.bengbeng.utils.CacheImageLoader;
import com.android.bengbeng.utils.ImageLoader;
import com.android.bengbeng.http.JSONAccessor;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.UMSsoHandler;
import com.umeng.socialize.media.RenrenShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;

public class PcGameDetailActivity extends BaseActivity {

	// 页面元素
	private LinearLayout mBack;
	private TextView mTitle;
	private LinearLayout mRefresh;
	private ImageView mAdImg;
	private WebView mMyWebView;
	private TextView mLoad;
	private LinearLayout mHome;
	private LinearLayout mShare;
	private RelativeLayout mRoot;

	// 任务类
	private GetDetailTask mytask;

	// 进度条
	private ProgressDialog mProgressDialog;

	// 任务ID
	private int mAdID;

	/**
	 * Loads and caches the banner image from the picture URL in the detail result.
	 */
	private CacheImageLoader mImageLoader;

	private String mAdTitle;

	/**
	 * The SSO handlers registered on this controller in initConfig are looked up again by request
	 * code in onActivityResult.
	 */
	final UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share", RequestType.SOCIAL);

	/**
	 * The share text and image URL stay null until a detail response with error code 1 reaches
	 * initView.
	 */
	private String mShareContent;
	private String mShareUrl;
	private UMImage mUMImgBitmap = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pc_gamedetail_layout);
		// If the extra is missing, -1 is kept and sent to the server as the ad id.
		mAdID = getIntent().getIntExtra("adid", -1);
		mAdTitle = getIntent().getStringExtra("title");
		findView();
		initConfig();
		mImageLoader = new CacheImageLoader(PcGameDetailActivity.this);
		// The dialog must exist before the task starts, because GetDetailTask.onPreExecute calls
		// isShowing on it.
		mProgressDialog = ProgressDialog.show(PcGameDetailActivity.this, null,
				null, true);
		mProgressDialog.setCancelable(true);
		mytask = new GetDetailTask();
		mytask.execute();
		addListener();
	}

	/**
	 * 添加Listener
	 */
	private void addListener() {
		mProgressDialog
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						if (mytask != null) {
							// Once the task is cancelled, onPostExecute is not called, so the
							// dialog is dismissed here and the content view stays hidden.
							mytask.cancel(true);
						}
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
						}
					}
				});
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mRefresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An AsyncTask runs only once, so each refresh needs a new instance; its
				// onPreExecute hides the content and shows the dialog again.
				mytask = new GetDetailTask();
				mytask.execute();
			}
		});
		mLoad.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new GetAwardTask().execute();
			}
		});

		mShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The WeChat platforms are configured again on every click, just before the board
				// opens.
				addWXPlatform();
				openShareBoard();
			}
		});

		mHome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PcGameDetailActivity.this,
						MenuActivity.class);
				startActivity(intent);
			}
		});
	}

	private void addWXPlatform() {
		String appId = "YOUR_WX_APP_ID";
		String contentUrl = "http://www.app.example";
		mController.getConfig().supportWXPlatform(this, appId, contentUrl)
				.setWXTitle("快来一起赚豆豆");
		// openShareBoard sets the media again right after this, from mShareUrl.
		mController.setShareMedia(mUMImgBitmap);
		mController.getConfig()
				.supportWXCirclePlatform(PcGameDetailActivity.this, appId,
						contentUrl).setCircleTitle("快来一起赚豆豆");
	}

	/**
	 * 弹出分享框
	 */
	private void openShareBoard() {
		// mShareUrl is the picture URL from the last successful detail response.
		mUMImgBitmap = new UMImage(PcGameDetailActivity.this, mShareUrl);
		mController.setShareContent(mShareContent);
		mController.setShareMedia(mUMImgBitmap);
		mController.openShare(PcGameDetailActivity.this, false);
	}

	// 配置分享内容
	private void initConfig() {
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		mController.getConfig().setSsoHandler(
				new QZoneSsoHandler(PcGameDetailActivity.this));
		mController.getConfig().setSsoHandler(new TencentWBSsoHandler());
		// Turns on single sign-on for the three platforms whose handlers were just registered.
		mController.getConfig().openQQZoneSso();
		mController.getConfig().openSinaSso();
		mController.getConfig().openTencentWBSso();
		mController
				.setShareMedia(new RenrenShareContent(new UMImage(
						PcGameDetailActivity.this, BitmapFactory
								.decodeResource(getResources(),
										R.drawable.base_bg))));
		// These three are placed first on the share board, and removePlatform hides the listed
		// ones from it.
		mController.getConfig().setPlatformOrder(SHARE_MEDIA.WEIXIN_CIRCLE,
				SHARE_MEDIA.TENCENT, SHARE_MEDIA.SINA);
		mController.getConfig().removePlatform(SHARE_MEDIA.QZONE,
				SHARE_MEDIA.WEIXIN, SHARE_MEDIA.SMS, SHARE_MEDIA.EMAIL,
				SHARE_MEDIA.QQ, SHARE_MEDIA.DOUBAN, SHARE_MEDIA.RENREN);
	}

	/**
	 * 填充view
	 */
	private void initView(PcGameDetailResult result) {
		WebSettings webSettings = mMyWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		webSettings.setLoadWithOverviewMode(true);
		// The dialog opened for this fetch stays up until myWebClient reports that this page has
		// finished.
		mMyWebView.loadUrl(AppSettings.toServer(result.getHtml_url()));
		mMyWebView.setHorizontalScrollBarEnabled(false);//禁用水平滚动条
		mMyWebView.setWebViewClient(new myWebClient());
		Log.i("info", "result.getPic_url()==" + result.getPic_url());
		// Gives the banner an 18:5 width-to-height ratio with integer division; for example, a
		// display width of 720 gives 720*5/18 = 200 pixels.
		mAdImg.getLayoutParams().height = Settings.DISPLAY_WIDTH * 5 / 18;
		// The loaded bitmap is set as the view's background rather than its image content.
		mImageLoader.loadImage(result.getPic_url(), mAdImg,
				new ImageLoader.OnLoadListener() {
					@Override
					public void onLoad(final Bitmap bitmap, View view) {
						((ImageView) view).setBackgroundDrawable(new BitmapDrawable(
								bitmap));
					}
				});
		// A gain state of 0 disables the claim button. This works because it runs after
		// addListener, whose setOnClickListener makes the view clickable.
		if (result.getAdGainState() == 0) {
			mLoad.setClickable(false);
		}
		// openShareBoard reads these values when the share button is pressed.
		mShareContent = result.getShare();
		mShareUrl = result.getPic_url();

	}

	/**
	 * 初始化控件
	 */
	private void findView() {
		mBack = (LinearLayout) findViewById(R.id.back_text);
		mTitle = (TextView) findViewById(R.id.title_text);
		mRefresh = (LinearLayout) findViewById(R.id.refresh);
		mAdImg = (ImageView) findViewById(R.id.ad_img1);
		mMyWebView = (WebView) findViewById(R.id.game_webview);
		mLoad = (TextView) findViewById(R.id.load_text);
		mHome = (LinearLayout) findViewById(R.id.home);
		mShare = (LinearLayout) findViewById(R.id.share);
		mRoot = (RelativeLayout) findViewById(R.id.root);
	}

	/**
	 * 获取豆豆任务
	 * 
	 */
	private class GetAwardTask extends AsyncTask<String, Void, BaseResult> {

		@Override
		protected BaseResult doInBackground(String... params) {
			JSONAccessor json = new JSONAccessor(PcGameDetailActivity.this, JSONAccessor.METHOD_POST);
			// Claims use the getgain action of the same endpoint that the detail task calls with
			// act=info.
			String url = "https://api.app.example/gain.php?act=getgain";
			GetAwardParam detailParam = new GetAwardParam();
			detailParam.setAdID(mAdID);
			detailParam.setSessionid(BengbengApplication.mSessionId);
			detailParam.setUserID(BengbengApplication.mUserId);
			BaseResult result = json.execute(url, detailParam,
					BaseResult.class);
			return result;
		}

		@Override
		protected void onPostExecute(BaseResult result) {
			super.onPostExecute(result);
			if (result != null) {
				// Code 1 is success, and the details are fetched again so the page reflects the
				// claim.
				if (result.getError() == 1) {
					mytask = new GetDetailTask();
					mytask.execute();
					Toast.makeText(PcGameDetailActivity.this, "领取成功",
							Toast.LENGTH_SHORT).show();
				} else if (result.getError() == 2) {
					Toast.makeText(PcGameDetailActivity.this, result.getMsg(),
							Toast.LENGTH_SHORT).show();
					Intent intent = new Intent();
					intent.setClass(PcGameDetailActivity.this,
							LoginActivity.class);
					PcGameDetailActivity.this.startActivity(intent);
					// Code 2 shows the server message, starts the login screen and clears the
					// application's activity list.
					mApplication.clearActivityList();
				} else {
					Toast.makeText(PcGameDetailActivity.this, result.getMsg(),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				// A null result shows the generic error string instead of a server message.
				Toast.makeText(PcGameDetailActivity.this, R.string.error,
						Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * 获取任务详情
	 * 
	 */
	private class GetDetailTask extends
			AsyncTask<String, Void, PcGameDetailResult> {

		/**
		 * Created with the task object, which is built on the main thread in onCreate, a click
		 * handler or onPostExecute.
		 */
		JSONAccessor json = new JSONAccessor(PcGameDetailActivity.this, JSONAccessor.METHOD_POST);

		@Override
		protected void onPreExecute() {
			// The content stays hidden until a response with code 1 makes it visible again.
			mRoot.setVisibility(View.GONE);
			if (!mProgressDialog.isShowing()) {
				mProgressDialog.show();
			}
		}

		@Override
		protected PcGameDetailResult doInBackground(String... params) {
			String url = "https://api.app.example/gain.php?act=info";
			GameDetailParam detailParam = new GameDetailParam();
			detailParam.setAdID(mAdID);
			detailParam.setSessionid(BengbengApplication.mSessionId);
			PcGameDetailResult result = json.execute(url,
					detailParam, PcGameDetailResult.class);
			return result;
		}

		@Override
		protected void onPostExecute(PcGameDetailResult result) {
			super.onPostExecute(result);
			// Cleared so that a later cancel of the dialog finds no finished task to cancel.
			mytask = null;
			if (result != null) {
				if (result.getError() == 1) {
					// Returns without dismissing the dialog; myWebClient.onPageFinished closes it
					// once the page loads.
					initView(result);
					mRoot.setVisibility(View.VISIBLE);
					// 进度框在网页加载完成后关闭
					return;
				} else if (result.getError() == 2) {
					Toast.makeText(PcGameDetailActivity.this, result.getMsg(),
							Toast.LENGTH_SHORT).show();
					Intent intent = new Intent();
					intent.setClass(PcGameDetailActivity.this,
							LoginActivity.class);
					PcGameDetailActivity.this.startActivity(intent);
					mApplication.clearActivityList();
				} else {
					Toast.makeText(PcGameDetailActivity.this, result.getMsg(),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(PcGameDetailActivity.this, R.string.error,
						Toast.LENGTH_SHORT).show();
			}
			// Every branch except success reaches this line, including the code 2 redirect to
			// login.
			mProgressDialog.dismiss();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// SSO 授权回调
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * 自定义WebViewClient
	 * 
	 */
	private class myWebClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Closes the dialog left open by a successful detail fetch. It also runs after later
			// in-page navigations, when the dialog is already closed.
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
		}

	}
}
