/*
 * Shows a titled web page of game help, trends or rankings inside a WebView, picking the page from
 * the "tName" string passed in the launching Intent. onCreate sets the title, configures the
 * WebView for JavaScript and fit-to-screen zoom, loads the chosen address, and wires the back
 * button and a popup menu. Each menu entry starts another game screen, or this one again with a
 * new title, and finishes the current screen.
 */
package com.android.bengbeng.activity;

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

/**
 * Unlike the Sgs screen, this activity's menu targets the non-Sgs game activities.
 */
public class GuessGameHelpActivity extends Activity {

	private LinearLayout backLay;
	private LinearLayout menuLay;
	private TextView txttitle;
	private WebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guessgame_img_sm);
		
		txttitle=(TextView)findViewById(R.id.title_text);
		backLay=(LinearLayout)findViewById(R.id.back_layout);
		menuLay=(LinearLayout)findViewById(R.id.menu_layout);
		webView = (WebView)findViewById(R.id.web_guessgame);
		
		Intent intent = getIntent();
		String name = intent.getStringExtra("tName");
		// The title is replaced only for a non-null, non-empty name; otherwise the layout's title
		// remains.
		if(null != name && !name.equals(""))
		   txttitle.setText(name);
		
		WebSettings webSettings = webView.getSettings();
        // JavaScript is enabled, and zoom is allowed by gesture with the on-screen zoom buttons
        // hidden.
        webSettings.setJavaScriptEnabled(true);
        
        // 支持缩放
        webSettings.setSupportZoom(true);  
          
        // 隐藏缩放按钮
        webSettings.setDisplayZoomControls(false);  
          
        // 启用内置缩放
        webSettings.setBuiltInZoomControls(true);  
  
        // 自适应屏幕
        webSettings.setLoadWithOverviewMode(true);  
          
        // 将网页调节为适合当前屏幕的宽度  
        webSettings.setUseWideViewPort(true);
        
        // The page is chosen by exact title match, and only the daily-ranking page appends the
        // session ID as a query parameter. Any other title, including null or "游戏说明" sent by the
        // menu, loads the default info page.
        if("走势图".equals(name) && !name.equals("")&& !name.equals(null)){
        	webView.loadUrl(AppSettings.toServer("https://api.guessgame.example/luckDirection.php"));
        }else if("每日争霸".equals(name) && !name.equals("")&& !name.equals(null)){
        	 webView.loadUrl(AppSettings.toServer("https://api.guessgame.example/mrzb.php"+"?sessionid="+BengBengApplication.mSessionId));
        }
        else if ("游戏列表".equals(name) && !name.equals("")&& !name.equals(null)) {
			webView.loadUrl(AppSettings.toServer("https://api.guessgame.example/gameList.php?game=28"));
		}
        else{
        	webView.loadUrl(AppSettings.toServer("https://api.guessgame.example/luckInfo.html"));
        }
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // A WebViewClient is set, so links open inside this WebView and onPageFinished is reported
        // to MyWebClient.
        webView.setWebViewClient(new MyWebClient());
        
        backLay.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
        menuLay.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The popup is anchored to menuLay itself rather than the clicked view argument.
				poPupWindowCreate(menuLay, GuessGameHelpActivity.this);
			}
		});
		
	}
    
	
	//功能菜单列表
	private void poPupWindowCreate(View v,Context mContext){
   	 
        LayoutInflater layoutInflater = (LayoutInflater) mContext .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new focusable popup is built on each menu tap; the background drawable lets a touch
        // outside dismiss it.
        View popupView = layoutInflater.inflate(R.layout.popupwindow01_layout, null);
        final PopupWindow popupWindow = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        
        ImageView img_pop = (ImageView) popupView.findViewById(R.id.img_pop);
        
        TextView ghelp_2 = (TextView) popupView.findViewById(R.id.ghelp_2);
        TextView ghelp_3 = (TextView) popupView.findViewById(R.id.ghelp_3);
        TextView ghelp_4 = (TextView) popupView.findViewById(R.id.ghelp_4);
        TextView ghelp_5 = (TextView) popupView.findViewById(R.id.ghelp_5);
        TextView ghelp_6 = (TextView) popupView.findViewById(R.id.ghelp_6);
        TextView ghelp_7 = (TextView) popupView.findViewById(R.id.ghelp_7);
        
        ghelp_2.setOnClickListener(new OnClickListener() {//推荐投注
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent();
				it.setClass(mContext, GuessGameRecomdActivity.class);
				startActivity(it);
				popupWindow.dismiss();
				finish();
				
			}
		});
        ghelp_3.setOnClickListener(new OnClickListener() { //自动投注
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent();
				it.setClass(mContext, GuessGameCompileActivity.class);
				startActivity(it);
				popupWindow.dismiss();
				finish();
				
			}
		});
        ghelp_4.setOnClickListener(new OnClickListener() {//自助投注
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent();
				it.setClass(mContext, GuessGameTouZhuAutoActivity.class);
				it.putExtra("dounum", BengBengApplication.noNum+"");
				startActivity(it);
				popupWindow.dismiss();
				finish();
				
			}
		});
        ghelp_5.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent();
				it.setClass(mContext, DailyKingActivity.class);
				startActivity(it);
				popupWindow.dismiss();
				finish();
				
			}
		});
        ghelp_6.setOnClickListener(new OnClickListener() {//查看游戏规则
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent();
				// The help and trend entries reopen this activity with a new title, which selects
				// a different page in onCreate.
				it.setClass(mContext, GuessGameHelpActivity.class);
				it.putExtra("tName", "游戏说明");
				startActivity(it);
				popupWindow.dismiss();
				finish();
			}
		});
        ghelp_7.setOnClickListener(new OnClickListener() {//查看走势图
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent();
				it.setClass(mContext, GuessGameHelpActivity.class);
				it.putExtra("tName", "走势图");
				startActivity(it);
				popupWindow.dismiss();
				finish();
			}
		}); 

        
        // Any touch on the popup's content closes it without consuming the event.
        popupView.setOnTouchListener(new OnTouchListener() {

             @Override
             public boolean onTouch(View views, MotionEvent event) {
                    if(popupWindow != null && popupWindow.isShowing()){
                           popupWindow.dismiss();
                    }

                    return false;
             }
     });
		popupWindow.showAsDropDown(v, -80, 0);
    }
	
	/**
	 * Makes the WebView visible each time a page finishes loading.
	 */
	private class MyWebClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			webView.setVisibility(View.VISIBLE);
		}
	}

}
