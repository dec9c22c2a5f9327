/*
 * Shows a web page inside the app: it takes the URL from the "jb" intent extra and an optional
 * title from "title", enables JavaScript, and keeps followed links inside the same WebView. The
 * page loads only when the URL is non-empty, and the back layout closes the activity.
 */
package com.android.bengbeng.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.bengbeng.R;

/****
 * 兑换内嵌网页页面
 */
public class DuiHuanQwebActivity extends BaseActivity{

	private WebView webView;
	private LinearLayout linearLayout;
	private TextView title_text;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.duihuan_qb_item);
		String url1 = getIntent().getStringExtra("jb");
		linearLayout = (LinearLayout) findViewById(R.id.back_layout);
		title_text = (TextView) findViewById(R.id.title_text);
		webView = (WebView) findViewById(R.id.web_duihuan);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient(){

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL here and returning true keeps link clicks in this WebView
				// instead of passing them to another app.
				view.loadUrl(url);
				return true;
			}
			
		});
		// The layout's default title stays when the extra is null or empty.
		if(getIntent().getStringExtra("title") != null && !getIntent().getStringExtra("title").equals(""))
			title_text.setText(getIntent().getStringExtra("title"));
		if(url1 != null && !url1.equals(""))
			webView.loadUrl(url1);
		
		linearLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
