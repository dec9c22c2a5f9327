package com.android.bengbeng.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.android.bengbeng.R;
import com.android.bengbeng.common.AppSettings;

/**
 * A prize's page (the old gift lists: ExpiryFragment, PrizeSortListActivity, MyPrizeActivity): the backend page
 * named by the extra INTENT_GIFT_URL, in a web view.
 */
public class PrizeDetailActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.luck_help_layout);
		((TextView) findViewById(R.id.titleName)).setText("奖品详情");
		findViewById(R.id.back_text).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		WebView webView = (WebView) findViewById(R.id.help_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(AppSettings.toServer(getIntent().getStringExtra("INTENT_GIFT_URL")));
	}
}
