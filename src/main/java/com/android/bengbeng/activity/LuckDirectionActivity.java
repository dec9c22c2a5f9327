/*
 * Shows a help page in a WebView, picking its address by the type_pe extra: 2, 3 and 5 have their
 * own pages and other values use the default one. Each resume shows a progress dialog, hides the
 * WebView and loads the page again; MyWebClient's onPageFinished closes the dialog and reveals the
 * view.
 */
package com.android.bengbeng.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.android.bengbeng.R;
import com.android.bengbeng.common.AppSettings;

@SuppressLint("SetJavaScriptEnabled") 
public class LuckDirectionActivity extends BaseActivity {

	private LinearLayout mBack;
	
	private ProgressDialog mProgressDialog;
    private WebView mWebView;
    /**
     * Defaults to 1 when the extra is absent, which selects the default page.
     */
    private int type_pe=1;
	


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.luck_direction_layout);
		Intent intent = getIntent();
		type_pe=intent.getIntExtra("type_pe", 1);
		
		findViews();
		mBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				LuckDirectionActivity.this.finish();
			}
		});
	}
	
    @Override
    public void onResume() {
    	super.onResume();
    	// Dismisses a dialog left from an earlier resume before the field is replaced, so it does
    	// not stay open.
    	if (mProgressDialog != null && mProgressDialog.isShowing()) {
    		mProgressDialog.dismiss();
    	}
    	mProgressDialog = ProgressDialog.show(this, null, null, true);
        // Hidden until onPageFinished, so a partly loaded page is not shown.
        mWebView.setVisibility(View.GONE);
    	mProgressDialog.setCancelable(true);
    	initView();
    }

	private void initView() {
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		//自适应屏幕
		webSettings.setLoadWithOverviewMode(true);
		String url="https://cellapi.example/luckDirection.php";
		if(type_pe==2){
			url="https://cellapi.example/happyDirection.php";
		}else if(type_pe==3){
			url="https://cellapi.example/pk5Direction.php";
		}else if(type_pe==5){
			url="https://cellapi.example/sgsDirection.php";
		}
        // The address goes through AppSettings.toServer before loading.
        mWebView.loadUrl(AppSettings.toServer(url));
        mWebView.setWebViewClient(new MyWebClient());
	}
	
	private void findViews() {
		mBack = (LinearLayout) findViewById(R.id.back_text);
		mWebView = (WebView) findViewById(R.id.help_webview);
	}
	
	 private class MyWebClient extends WebViewClient {
	        @Override
	        public void onPageFinished(WebView view, String url) {
	            super.onPageFinished(view, url);
	            // Uses the field, which onResume sets before each load.
	            mProgressDialog.dismiss();
	            mWebView.setVisibility(View.VISIBLE);
	        }
	 }
	 

}
