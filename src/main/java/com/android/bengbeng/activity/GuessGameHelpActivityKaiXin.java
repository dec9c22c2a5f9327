/*
 * Loads a game info page into a WebView, picking the URL from the "tName" Intent extra, which also
 * becomes the visible title. onCreate looks up the views, applies the WebView settings, loads one
 * address wrapped by AppSettings.toServer, and attaches handlers to the back and menu areas.
 * Tapping the menu builds a PopupWindow whose entries launch other screens and close this one. Two
 * entries restart this class with a new title, which makes it show a different page. MyWebClient
 * shows the WebView once loading ends.
 */
package com.android.bengbeng.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.bengbeng.R;
import com.android.bengbeng.application.BengBengApplication;
import com.android.bengbeng.common.AppSettings;

public class GuessGameHelpActivityKaiXin extends Activity {
	private TextView txttitle;
	private LinearLayout backLay;
	private LinearLayout menuLay;
	/**
	 * Written in onCreate and read later by MyWebClient when a page finishes.
	 */
	private WebView webView;

	@SuppressLint("NewApi")
    @Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.guessgame_img_sm);
	    
	    txttitle = (TextView)findViewById(R.id.title_text);
        backLay = (LinearLayout)findViewById(R.id.back_layout);
        menuLay = (LinearLayout)findViewById(R.id.menu_layout);
        webView = (WebView)findViewById(R.id.web_guessgame);
        
        Intent intent = getIntent();
    	// Null when the extra is absent; the guard below then skips setTitle-style text changes,
    	// keeping the layout's own title text.
    	String title = intent.getStringExtra("tName");
    	if(title != null && !title.equals("")){
    		txttitle.setText(title); 
    	}
    	
    	WebSettings webSettings = webView.getSettings();
        // Scripts run in the page; overview mode with a wide viewport fits wide pages to the
        // screen, and zoom works by gesture only because the zoom buttons are hidden.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        // "走势图".equals(title) is false for null, so the later title checks never see a null. A
        // title matching no branch, such as 游戏说明, falls to the last else and loads the info page.
        if("走势图".equals(title) && !title.equals("") && !title.equals(null)){
        	webView.loadUrl(AppSettings.toServer("https://cellapi.example/happyDirection.php"));
        } else if("每日争霸".equals(title) && !title.equals("") && !title.equals(null)){
        	// Sends the current session id from BengBengApplication as part of the query string.
        	webView.loadUrl(AppSettings.toServer("https://cellapi.example/mrzb.php?sessionid=" + BengBengApplication.mSessionId));
        } else if("游戏列表".equals(title) && !title.equals("") && !title.equals(null)){
        	webView.loadUrl(AppSettings.toServer("https://cellapi.example/gameList.php?game=16"));
        } else{
        	webView.loadUrl(AppSettings.toServer("https://cellapi.example/happyInfo.html"));
        }
        webView.setWebViewClient(new MyWebClient());
        
	    backLay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ends only this activity.
				finish();
			}
		});
        
	    menuLay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap inflates and shows a new popup.
				poPupWindowCreate(menuLay, GuessGameHelpActivityKaiXin.this);
			}
		});
	}

	/**
	 * Creates and shows the menu popup under v. mContext is final so the click handlers below can
	 * capture it.
	 */
	@SuppressLint("InflateParams")
    private void poPupWindowCreate(View v, final Context mContext) {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View pupior = inflater.inflate(R.layout.popupwindow03_layout, null);
		// Passing true makes the popup focusable, so Back reaches it while it is open; both sizes
		// follow the inflated content.
		final PopupWindow popupWindow = new PopupWindow(pupior, LayoutParams.WRAP_CONTENT, 
				LayoutParams.WRAP_CONTENT,true);
		// 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		ImageView view = (ImageView)pupior.findViewById(R.id.img_pop);
		TextView ghelpTv2 = (TextView)pupior.findViewById(R.id.ghelp_2);
		TextView ghelpTv3 = (TextView)pupior.findViewById(R.id.ghelp_3);
		TextView ghelpTv4 = (TextView)pupior.findViewById(R.id.ghelp_4);
		TextView ghelpTv5 = (TextView)pupior.findViewById(R.id.ghelp_5);
		TextView ghelpTv6 = (TextView)pupior.findViewById(R.id.ghelp_6);
		TextView ghelpTv7 = (TextView)pupior.findViewById(R.id.ghelp_7);
		
		ghelpTv2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each handler starts its target, dismisses the popup and finishes this activity,
				// so this page is not left on the back stack behind the new screen.
				Intent intent = new Intent();
				intent.setClass(mContext, GuessGameRecomdActivityKaiXin.class);
				startActivity(intent);	
				popupWindow.dismiss();
				finish();
			}
		});
		
		ghelpTv3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, GuessGameCompileActivityKaiXin.class);
				startActivity(intent);	
				popupWindow.dismiss();
				finish();
			}
		});
		
		ghelpTv4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, GuessGameTouZhuAutoActivityKaiXin.class);
				// noNum + "" yields a String, so the receiving side gets the count as text.
				intent.putExtra("dounum", BengBengApplication.noNum + "");
				startActivity(intent);	
				popupWindow.dismiss();
				finish();
			}
		});
		
		ghelpTv5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, DailyKingActivity.class);
				startActivity(intent);	
				popupWindow.dismiss();
				finish();
			}
		});
		
		ghelpTv6.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, GuessGameHelpActivityKaiXin.class);
				// Starts a new instance of this class; this title hits the default branch in
				// onCreate and shows the info page.
				intent.putExtra("tName", "游戏说明");
				startActivity(intent);	
				popupWindow.dismiss();
				finish();
			}
		});
		
		ghelpTv7.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, GuessGameHelpActivityKaiXin.class);
				// Starts a new instance with the title that matches the first branch in onCreate.
				intent.putExtra("tName", "走势图");
				startActivity(intent);	
				popupWindow.dismiss();
				finish();
			}
		});
		
		pupior.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A touch reaching the popup's content view closes the popup; returning false does
				// not consume the touch.
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				return false;
			}
		});
		
		// Shows the popup under the anchor, offset 80 pixels to the left: an anchor starting at
		// x=500 puts the popup's left edge at x=420.
		popupWindow.showAsDropDown(v, - 80, 0);
	}
	
	// 重写WebViewClient类  
    private class MyWebClient extends WebViewClient {    
        @Override    
        //页面结束时调用  
        public void onPageFinished(WebView view, String url) {    
            super.onPageFinished(view, url);  
            // Runs after every finished page load; the first call reveals a WebView the layout may
            // hide, and later calls leave it visible.
            webView.setVisibility(View.VISIBLE);
        }    
    }
}
