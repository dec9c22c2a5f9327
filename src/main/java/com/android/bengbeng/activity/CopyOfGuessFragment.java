/*
 * Shows a web game page for the current session inside the menu activity. onAttach keeps the host
 * activity, and onInitView builds the layout with a web view. Each onResume sets the title, shows
 * a progress dialog, hides the web view and reloads the page. MyWebClient shows the page again and
 * closes the dialog once loading finishes.
 */
package com.android.bengbeng.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.android.bengbeng.BengbengApplication;
import com.android.bengbeng.R;

public class CopyOfGuessFragment extends BaseFragment {
	
	/**
	 * The session ID is read when the fragment instance is created, so a later change to it does
	 * not reach this URL.
	 */
	private final String GUESS_URL = "https://cellapi.service.example/luck.php?sessionid=" + BengbengApplication.mSessionId;
	
	private MenuActivity mMenuActivity;
	
	private ProgressDialog mProgressDialog;
	
	private WebView mGuessWebView;
	
	@Override
	public View onInitView(LayoutInflater inflater, ViewGroup container) {
		
		View view = inflater.inflate(R.layout.guess_layout, container, false);
		// guess_layout has no web view of its own: the page goes below its header
		mGuessWebView = new WebView(inflater.getContext());
		((ViewGroup) view).addView(mGuessWebView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		
		return view;
	}
	
	@Override
	public void onAttach(Activity activity) {
		// The host must be a MenuActivity; onResume relies on it for the title and as the dialog's
		// context.
		mMenuActivity = (MenuActivity) getActivity();
		super.onAttach(activity);
	}
	
	private void initView() {
		WebSettings webSet = mGuessWebView.getSettings();
		webSet.setJavaScriptEnabled(true);
		webSet.setBuiltInZoomControls(false);
		webSet.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		webSet.setLoadWithOverviewMode(true);
		
		mGuessWebView.loadUrl(GUESS_URL);
		mGuessWebView.setWebViewClient(new MyWebClient());
	}
	
	@Override
	public void onResume() {
		super.onResume();
		mMenuActivity.setTopTitle("幸运28");
		
		if (mGuessWebView != null) {
			mProgressDialog = ProgressDialog.show(mMenuActivity, null, null, true);
			mProgressDialog.setCancelable(true);
			
			// The view stays hidden until onPageFinished, so the page is not shown while it loads.
			mGuessWebView.setVisibility(View.GONE);
			initView();
		}
	}
	
	private class MyWebClient extends WebViewClient {
		
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			mGuessWebView.setVisibility(View.VISIBLE);
			mProgressDialog.dismiss();
		}
		
	}
	
	
}
