/*
 * Fetches a VIP payment page address for the type passed in the launching intent and shows that
 * page in a web view. onCreate starts PayVipTask. The task shows a cancelable progress dialog,
 * then posts the type and the current user ID off the main thread. Back on the main thread it
 * either loads the returned URL or closes the dialog and shows a toast. The shared dialog field is
 * closed by webClient once a page finishes or a link is followed.
 */
package com.android.bengbeng.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.android.bengbeng.BengbengApplication;
import com.android.bengbeng.R;
import com.android.bengbeng.common.AppSettings;
import com.android.bengbeng.net.data.GetPayVipParam;
import com.android.bengbeng.net.data.GetPayVipResult;
import com.android.bengbeng.http.JSONAccessor;

public class BuyVipWebActivity extends Activity {
	private WebView webView;
	private String strType;
	private ProgressDialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy_vip_item);
		
		webView = (WebView) findViewById(R.id.vip_web);
		strType = getIntent().getStringExtra("type");
		
		new PayVipTask().execute();
	}
	
	public void back(View view) {
		finish();
	}
	
	private class PayVipTask extends AsyncTask<Void, Void, GetPayVipResult> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(BuyVipWebActivity.this);
			dialog.setMessage("加载中。。。");
			dialog.setCancelable(true);
			dialog.show();
		}
		
		@Override
		protected GetPayVipResult doInBackground(Void... params) {
			
			JSONAccessor accessor = new JSONAccessor(BuyVipWebActivity.this, JSONAccessor.METHOD_POST);
			
			GetPayVipParam param = new GetPayVipParam();
			// Joining with an empty string turns each value into text, so a missing extra is sent
			// as the text "null".
			param.setType("" + strType);
			param.setUserID("" + BengbengApplication.mUserId);

			GetPayVipResult result = accessor.execute("https://cellapi.service.example/yeepay.php", param,
					GetPayVipResult.class);
			return result;
		}
		
		@Override
		protected void onPostExecute(GetPayVipResult result) {
			super.onPostExecute(result);
			if (result != null) {
				// An error code of 1 is the success case here; any other code shows the server's
				// message instead of a page.
				if (result.getError() == 1) {
					WebSettings webSet = webView.getSettings();
					webSet.setJavaScriptEnabled(true);
					webSet.setBuiltInZoomControls(false);
					webSet.setDefaultZoom(WebSettings.ZoomDensity.FAR);
					webSet.setLoadWithOverviewMode(true);
					
					// The dialog stays open until webClient sees the page finish, because the
					// success branch does not close it itself.
					webView.loadUrl(AppSettings.toServer(result.getUrl()));
					webView.setWebViewClient(new webClient());
				} else {
					dialog.dismiss();
					Toast.makeText(BuyVipWebActivity.this, result.getMsg(),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				// A null result is treated as a connection problem.
				dialog.dismiss();
				Toast.makeText(BuyVipWebActivity.this,
						R.string.prompt_check_internet_please,
						Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	private class webClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			dialog.dismiss();
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			dialog.dismiss();
		}
	}
}
