package com.solretix.android.offers;

/** The calls the offers page makes into the app (OfferWebView hands the screen to the page's script). */
public interface JsCameCall {

	void alert(String message);

	void callBack(String json);

	String getParm(String key);
}
