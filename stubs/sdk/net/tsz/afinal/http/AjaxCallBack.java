package net.tsz.afinal.http;

/**
 * Stand-in for afinal's AjaxCallBack (net.tsz.afinal.http): what a request run by an {@link HttpHandler} tells
 * its caller, on the main thread: it started, how much has come (bytes of a download), and its result or failure.
 */
public abstract class AjaxCallBack<T> {

	public void onStart() {
	}

	public void onLoading(long count, long current) {
	}

	public void onSuccess(T t) {
	}

	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
