package com.solretix.android.offers;

/** What the offers pages, the ad requests and the downloads tell the screen that hosts them. */
public interface PageListener {

	void onPageLoaded(String url);

	void loadMainUrl(String url);

	void onTaskStarted();

	void onPageChanged(String page);

	/** An ad request's answer: the ad's key, whether it pays, the next index (-1: none left), "right" or the error. */
	void onAdResult(String data, boolean pua, int index, String position);

	void onDownload(String data, AdInfo adInfo);

	void onResult(boolean returnValue, String data);
}
