/*
 * Shows the winners list for one game round in a WebView and offers a drop-down menu that jumps to
 * related game screens. onCreate reads a title, a round number and a game value from the launching
 * Intent. It sets up the WebView and loads a page whose query carries the round and game values,
 * then wires the back and menu buttons. The menu button calls poPupWindowCreate, which builds a
 * new popup on every tap; each popup entry starts another activity and then finishes this one.
 * MyWebClient only makes the WebView visible once a page has loaded.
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

public class GuessGameWinnersActivityPk extends Activity {

	private TextView txttitle;
	private LinearLayout backLay;
	private LinearLayout menuLay;

	/**
	 * Assigned in onCreate and read again by MyWebClient, which as an inner class works on this
	 * same field rather than its view argument.
	 */
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.guessgame_img_sm);

		txttitle = (TextView) findViewById(R.id.title_text);
		backLay = (LinearLayout) findViewById(R.id.back_layout);
		menuLay = (LinearLayout) findViewById(R.id.menu_layout);

		webView = (WebView) findViewById(R.id.web_guessgame);

		// All three extras are optional; getStringExtra returns null for a missing key.
		String tName = getIntent().getStringExtra("tName");
		String gameNo = getIntent().getStringExtra("no");
		String game = getIntent().getStringExtra("game");

		// The layout's default title stays unless a non-empty tName arrives; the null test comes
		// first so equals is never called on null.
		if (tName != null && !tName.equals("")) {
			txttitle.setText(tName);
		}

		WebSettings webSettings = webView.getSettings();
		// 是否支持javascript
		webSettings.setJavaScriptEnabled(true);
		// 是否支持变焦
		webSettings.setSupportZoom(true);
		// 是否显示缩放按钮
		webSettings.setBuiltInZoomControls(false);
		// 自适应屏幕大小
		webSettings.setLoadWithOverviewMode(true);

		String url = "https://api.guessgame.example/winList.php";

		// gameNo and game are appended without encoding, so a missing extra becomes the text null,
		// e.g. no="12" with no game extra gives ?gameNO=12&game=null; the full URL goes through
		// AppSettings.toServer before loading.
		webView.loadUrl(AppSettings.toServer(url + "?gameNO=" + gameNo + "&game=" + game));

		// Set on the same main-thread call as loadUrl, so the client is in place before any
		// page-finished callback can be delivered.
		webView.setWebViewClient(new MyWebClient());

		backLay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GuessGameWinnersActivityPk.this.finish();
			}
		});

		menuLay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing keeps the previous popup, so every tap inflates and shows a fresh menu.
				poPupWindowCreate(menuLay, GuessGameWinnersActivityPk.this);
			}
		});
	}

	/**
	 * Inflates popupwindow04_layout, binds one handler per menu entry and shows the menu below
	 * parent; mContext is this activity, serving both as inflater source and as the Intent's
	 * package context.
	 */
	private void poPupWindowCreate(View parent,final Context mContext) {
		View popupView = ((LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
						R.layout.popupwindow04_layout, null);

		// The last argument makes the popup focusable; with the background drawable set next, back
		// or a touch outside the popup closes it.
		final PopupWindow popupWindow = new PopupWindow(popupView,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		ImageView imgPop = (ImageView) popupView.findViewById(R.id.img_pop);

		TextView help1 = (TextView) popupView.findViewById(R.id.ghelp_1);
		TextView help2 = (TextView) popupView.findViewById(R.id.ghelp_2);
		TextView help3 = (TextView) popupView.findViewById(R.id.ghelp_3);
		TextView help5 = (TextView) popupView.findViewById(R.id.ghelp_5);
		TextView help6 = (TextView) popupView.findViewById(R.id.ghelp_6);
		TextView help7 = (TextView) popupView.findViewById(R.id.ghelp_7);

		// Every entry keeps the same order: start the target, dismiss the popup, then finish this
		// activity, so the target replaces this screen and the popup does not outlive the
		// activity's window.
		help1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();

				intent.setClass(mContext,
						GuessGameRecomdActivityPk.class);

				GuessGameWinnersActivityPk.this.startActivity(intent);

				popupWindow.dismiss();

				GuessGameWinnersActivityPk.this.finish();
			}
		});

		help2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();

				intent.setClass(mContext,
						GuessGameCompileActivityPk.class);

				GuessGameWinnersActivityPk.this.startActivity(intent);

				popupWindow.dismiss();

				GuessGameWinnersActivityPk.this.finish();

			}
		});

		help3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, GuessGameTouZhuAutoActivityPk.class);
				// The global noNum is turned into a String by appending "", so the target receives
				// it as a string extra named dounum.
				intent.putExtra("dounum", BengBengApplication.noNum + "");
				GuessGameWinnersActivityPk.this.startActivity(intent);
				popupWindow.dismiss();

				GuessGameWinnersActivityPk.this.finish();
			}
		});

		help5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();

				intent.setClass(mContext, DailyKingActivity.class);

				GuessGameWinnersActivityPk.this.startActivity(intent);

				popupWindow.dismiss();
				GuessGameWinnersActivityPk.this.finish();
			}
		});

		// This entry and help7 open the same help activity; only the tName title passed along
		// differs (game instructions here, trend chart below).
		help6.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();

				intent.setClass(mContext, GuessGameHelpActivityPk.class);

				intent.putExtra("tName", "游戏说明");

				GuessGameWinnersActivityPk.this.startActivity(intent);

				popupWindow.dismiss();

				GuessGameWinnersActivityPk.this.finish();
			}
		});

		help7.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();

				intent.setClass(mContext, GuessGameHelpActivityPk.class);

				intent.putExtra("tName", "走势图");

				GuessGameWinnersActivityPk.this.startActivity(intent);

				popupWindow.dismiss();

				GuessGameWinnersActivityPk.this.finish();
			}
		});

		// Only touches that no menu entry consumes reach this listener, which closes the popup;
		// returning false leaves the event unconsumed.
		popupView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				if (null != popupWindow && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				return false;
			}
		});

		// Anchors the menu under the menu button, shifted 80 pixels left with no vertical offset.
		popupWindow.showAsDropDown(parent, -80, 0);
	}

	/**
	 * Reveals the WebView after any page load finishes, including pages reached by links inside
	 * the WebView.
	 */
	private class MyWebClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

			webView.setVisibility(View.VISIBLE);

		}
	}

}
