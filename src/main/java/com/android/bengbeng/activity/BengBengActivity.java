/*
 * Shows a web page in a WebView with JavaScript and zoom enabled, with a back button that closes
 * the activity and a refresh button that rebuilds the whole screen.
 */
package com.android.bengbeng.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.bengbeng.R;

/** 网页界面 */
public class BengBengActivity extends Activity {

	private WebView webView;
	private LinearLayout linearLayout;
	private LinearLayout refresh;
	private int i;
	private TextView title_text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bengbengwang);
		linearLayout = (LinearLayout) findViewById(R.id.back_layout);
		refresh=(LinearLayout)findViewById(R.id.refresh);
		title_text = (TextView) findViewById(R.id.title_text);
		webView = (WebView) findViewById(R.id.wb_bengbeng);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		webSettings.setLoadWithOverviewMode(true);
		webView.loadUrl("http://portal.example");
		webView.setHorizontalScrollBarEnabled(false);
		webView.setWebViewClient(new myWebClient());
		linearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		// 重新加载整个界面
		refresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The old WebView is kept because calling onCreate again inflates the layout anew
				// and points webView at a new view; the old one is destroyed only after that.
				WebView oldWebView = webView;
				BengBengActivity.this.onCreate(null);
				oldWebView.destroy();
			}
		});
	}

	/**
	 * Setting any WebViewClient keeps link navigation inside this WebView instead of handing the
	 * links to another app.
	 */
	private class myWebClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}
	}

}
