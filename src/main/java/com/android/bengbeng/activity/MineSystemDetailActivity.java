/*
 * Shows a fixed web page in a WebView behind a loading dialog. Each onResume replaces any showing
 * dialog with a new cancelable MyDialog, hides the WebView, reapplies the settings and loads the
 * page again. MyWebClient.onPageFinished then dismisses the dialog and makes the WebView visible.
 * onDestroy dismisses a dialog that is still showing.
 */
package com.android.bengbeng.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.bengbeng.R;
import com.android.bengbeng.view.MyDialog;

public class MineSystemDetailActivity extends BaseActivity {
    private WebView mWebView;
    private LinearLayout mBack;
    private ProgressDialog mProgressDialog;
    private TextView titleName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_system_layout);
        findViews();
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MineSystemDetailActivity.this.finish();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // The old dialog is dismissed first because each resume creates a new one, and the old
        // reference would otherwise be lost while it is still on screen.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = new MyDialog(this);
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
        // The WebView stays hidden until onPageFinished, so a half-loaded page is never shown.
        mWebView.setVisibility(View.GONE);
        initView();
    }

    @Override
    public void onDestroy() {
        // Dismissing here keeps the dialog's window from outliving the activity when it is
        // destroyed mid-load.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
    }

    private void initView() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        // A wide view port combined with overview mode fits the page width to the screen.
        webSettings.setUseWideViewPort(true);
        mWebView.loadUrl("http://www.sample-app.example/bbs/read/1236313922/241002");
        titleName.setText("APP试玩公告");
        // onJsAlert only defers to the default handling.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     final JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
        mWebView.setWebViewClient(new MyWebClient());
    }

    private class MyWebClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // onPageFinished can fire more than once for a load, for example after redirects.
            // Calling dismiss on a dialog that is already closed has no effect.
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
