/*
 * Full-screen web page viewer opened with a "url" extra and a "log" int extra. In onCreate the
 * "log" value chooses the title and whether the refresh control shows, then a WebView loads the
 * url. The back area closes the activity; refresh runs onCreate again.
 */
package com.android.bengbeng.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.bengbeng.R;

public class HomeHelpActivity extends Activity {
	private LinearLayout linearLayout;
	private WebView webView ;
	private LinearLayout refresh;
	private TextView title_text;
	private int logType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homelayout_help);
		linearLayout=(LinearLayout) findViewById(R.id.back_layout);
		refresh=(LinearLayout) findViewById(R.id.refresh);
		title_text=(TextView) findViewById(R.id.title_text);
		
		// A missing extra reads as 0 and falls into the default branch, like the value 2 sent by
		// HomeFragment.
		logType=getIntent().getIntExtra("log", 0);
		if(logType==1){
			title_text.setText("示例活动");
			refresh.setVisibility(View.VISIBLE);
		}
		
		else if(logType==3){
			title_text.setVisibility(View.GONE);
			refresh.setVisibility(View.GONE);
		}else{
			title_text.setText("赚钱宝典");
			refresh.setVisibility(View.GONE);
		}
		webView=(WebView) findViewById(R.id.ho_help);
		
		
		WebSettings webSettings=webView.getSettings();
		
		// JavaScript and DOM storage are turned on before loadUrl so the first page load already
		// has them.
		webSettings.setJavaScriptEnabled(true);  
		webSettings.setDomStorageEnabled(true);  

		webView.loadUrl(getIntent().getStringExtra("url"));
		
		linearLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				HomeHelpActivity.this.finish();
				
			}
		});
		refresh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Re-running onCreate sets the content view again, builds a fresh WebView and
				// reloads the same url from the intent.
				HomeHelpActivity.this.onCreate( null);
				
			}
		});
	}

}
