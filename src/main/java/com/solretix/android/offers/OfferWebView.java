package com.solretix.android.offers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A web view of the offers pages: scripts on, the hosting screen reachable from the page's script as "offers"
 * (its JsCameCall methods), and the screen told when a page has loaded.
 */
public class OfferWebView extends WebView {

	@SuppressLint({ "SetJavaScriptEnabled", "AddJavascriptInterface" })
	public OfferWebView(Context context, final Context host) {
		super(context);
		getSettings().setJavaScriptEnabled(true);
		getSettings().setDomStorageEnabled(true);
		if (host instanceof JsCameCall) {
			addJavascriptInterface(host, "offers");
		}
		setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				if (host instanceof PageListener) {
					((PageListener) host).onPageLoaded(url);
				}
			}
		});
	}
}
