/*
 * Shows a help page in a WebView, chosen by the integer extra "type_pe". Each time the screen
 * resumes, it puts up a cancelable progress dialog, hides the WebView and reloads the page.
 * MyWebClient then dismisses the dialog and shows the WebView once the page has finished loading.
 */
package com.android.bengbeng.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.android.bengbeng.R;

@SuppressLint("SetJavaScriptEnabled")
public class LuckHelpActivity extends BaseActivity {

    private LinearLayout mBack;

    private ProgressDialog mProgressDialog;

    private WebView mWebView;
    
    /**
     * Values 2, 3 and 5 each select their own page in initView; any other value, including this
     * default of 1, loads the fallback page.
     */
    private int type_pe = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.luck_help_layout);
        type_pe = getIntent().getIntExtra("type_pe", 1);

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

        // onResume runs on every return to the foreground, so an earlier dialog is dismissed
        // before a new one replaces the only reference to it.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = ProgressDialog.show(this, null, null, true);
        mWebView.setVisibility(View.GONE);
        mProgressDialog.setCancelable(true);
        initView();
    }

    private void initView() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webSettings.setLoadWithOverviewMode(true);
        
        String url;
        if(type_pe == 2){
            url = "https://api.app.example/happyInfo.html";
        } else if(type_pe == 3){
            url = "https://api.app.example/pk5Info.html";
        } else if(type_pe == 5){
            url = "https://api.app.example/sgsInfo.html";
        } else {
            url = "https://api.app.example/luckInfo.html";
        }
        mWebView.loadUrl(url);
        mWebView.setWebViewClient(new MyWebClient());
    }

    private void findViews() {
        mBack = (LinearLayout)findViewById(R.id.back_text);
        mWebView = (WebView)findViewById(R.id.help_webview);
    }

    private class MyWebClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Dismisses the dialog created in onResume; it is not null here because onResume
            // creates it before initView starts the load.
            mProgressDialog.dismiss();
            mWebView.setVisibility(View.VISIBLE);
        }
    }
}
