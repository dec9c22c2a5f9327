package net.tsz.afinal.http;

import android.os.AsyncTask;

/**
 * Stand-in for afinal's HttpHandler (net.tsz.afinal.http): one request run in the background as an AsyncTask
 * that reports to its {@link AjaxCallBack}; stop() ends it early (reported as a failure). What the request does
 * is given as a {@link Request}, which reports its progress through {@link #progress}.
 */
public class HttpHandler<T> extends AsyncTask<Void, Long, Object> {

	/** The work of one request; its result goes to onSuccess, an exception to onFailure. */
	public interface Request<T> {
		T run(HttpHandler<T> handler) throws Exception;
	}

	private final Request<T> request;
	private final AjaxCallBack<T> callBack;
	private volatile boolean stopped;

	public HttpHandler(Request<T> request, AjaxCallBack<T> callBack) {
		this.request = request;
		this.callBack = callBack;
	}

	public boolean isStop() {
		return stopped;
	}

	public void stop() {
		stopped = true;
	}

	/** Called by the request while it runs: count bytes expected, current bytes so far. */
	public void progress(long count, long current) {
		publishProgress(count, current);
	}

	@Override
	protected void onPreExecute() {
		callBack.onStart();
	}

	@Override
	protected Object doInBackground(Void... params) {
		try {
			return request.run(this);
		} catch (Exception e) {
			return e;
		}
	}

	@Override
	protected void onProgressUpdate(Long... values) {
		callBack.onLoading(values[0], values[1]);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void onPostExecute(Object result) {
		if (stopped) {
			callBack.onFailure(new InterruptedException("stopped"), 0, "stopped");
		} else if (result instanceof Exception) {
			Exception e = (Exception) result;
			callBack.onFailure(e, 0, e.getMessage());
		} else {
			callBack.onSuccess((T) result);
		}
	}
}
