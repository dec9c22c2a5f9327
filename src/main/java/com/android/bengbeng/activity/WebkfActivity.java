/*
 * Shows a customer-service chat page in a WebView under the title 客服, with a progress dialog
 * covering the wait until the first load finishes. Each onResume hides the WebView, reapplies its
 * settings and reloads the page. EchoWebClient makes the page visible again when loading ends and
 * hands any non-web link to another app through an ACTION_VIEW intent.
 */
package com.android.bengbeng.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.bengbeng.R;
import com.android.bengbeng.view.MyDialog;

public class WebkfActivity extends BaseActivity {

	private LinearLayout ll_back;
	private WebView mWebView;
	private ProgressDialog mProgressDialog;//加载
	private TextView title;


	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.web_kf_layout);
		
		findViews();
		
		mProgressDialog = new MyDialog(this);
		// Cancelable, so the back key can close the dialog before loading ends; it is created and
		// shown only here, not on later resumes.
		mProgressDialog.setCancelable(true);
		mProgressDialog.show();
		ll_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	

	}
	@Override
	public void onResume() {
		super.onResume();
		// Hidden until EchoWebClient.onPageFinished shows it again, so the reloaded page appears
		// only once loading ends.
		mWebView.setVisibility(View.GONE);
		initView();
	}
	private void initView(){
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true);  
		webSettings.setBuiltInZoomControls(true);  
		webSettings.setDisplayZoomControls(false);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        	mWebView.loadUrl("https://wpa1.qq.com/z7l0Xcof?_type=wpa&qidian=true");
        	title.setText("客服");
        		
        mWebView.setWebViewClient(new EchoWebClient());
		
	}
	
	private void findViews() {
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		mWebView = (WebView) findViewById(R.id.wb_kf);
		title = (TextView) findViewById(R.id.title);
	}
	
	private class MyWebClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			mProgressDialog.dismiss();
			mWebView.setVisibility(View.VISIBLE);
		}
	}
	
	private class EchoWebClient extends WebViewClient{
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			mProgressDialog.dismiss();
			mWebView.setVisibility(View.VISIBLE);
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) { 
			// Any URL whose text begins with http, which includes https, stays in the WebView;
			// other schemes go to an external app, and this screen closes whether or not one was
			// found.
			if (!(url.startsWith("http") || url.startsWith("https"))) { 	
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				try{
					startActivity(intent);
				} catch (Exception e){
					//未安装手Q或安装的版本不支持
					Toast.makeText(WebkfActivity.this, "未安装手Q或安装的版本不支持", Toast.LENGTH_SHORT).show();
				}
				finish(); 
				// Returning true keeps the WebView from trying to load the scheme itself.
				return true;
			}else{
				return super.shouldOverrideUrlLoading(view, url);  
			}
		} 
	}

}
