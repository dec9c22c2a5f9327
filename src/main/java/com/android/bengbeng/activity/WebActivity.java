/*
 * Shows a web page whose URL and title arrive as the intent extras url and title, with a back
 * control that finishes the activity. Each onResume shows a progress dialog, hides the WebView and
 * reloads the page through initView. MyWebClient's onPageFinished then closes the dialog and
 * reveals the view. mProgressDialog is the state they share: any earlier dialog is dismissed
 * before a new one replaces it.
 */
package com.android.bengbeng.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.bengbeng.R;

@SuppressLint("SetJavaScriptEnabled") 
public class WebActivity extends BaseActivity {
	private String url;
	private String title;
	private LinearLayout mBack;
	private WebView mWebView;
	private TextView titleName;
	private ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.luck_help_layout);
		url = getIntent().getStringExtra("url");
		Log.e("TEST_D", url);
		title = getIntent().getStringExtra("title");
		findViews();
		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Dismisses a dialog left by an earlier resume before the field is replaced, so it cannot
		// stay on screen with nothing referring to it.
		if (mProgressDialog != null) mProgressDialog.dismiss();
		mProgressDialog = ProgressDialog.show(this, null,null,  true);
		mWebView.setVisibility(View.GONE);
		mProgressDialog.setCancelable(true);
		// initView reloads the page on every resume, so returning from another activity restarts
		// the load.
		initView();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webSettings.setLoadWithOverviewMode(true);
		mWebView.loadUrl(url);
		titleName.setText(title);
		mWebView.setWebViewClient(new MyWebClient());
	}
	
	private class MyWebClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			// 结束
			super.onPageFinished(view, url);
			// Runs when a load finishes: closes the dialog from onResume and shows the WebView it
			// hid.
			mProgressDialog.dismiss();
			mWebView.setVisibility(View.VISIBLE);
		}
	}


	private void findViews() {
		mBack = (LinearLayout) findViewById(R.id.back_text);
		mWebView = (WebView) findViewById(R.id.help_webview);
		titleName = (TextView) findViewById(R.id.titleName);
	}
}
