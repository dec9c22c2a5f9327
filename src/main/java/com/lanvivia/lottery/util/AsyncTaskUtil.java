/*
 * Runs one signed GET request off the main thread and reports the outcome to a
 * ConnectionInterFace. onPreExecute checks connectivity and may show a progress dialog that the
 * back key can cancel. doInBackground calls HttpUtil.getResponse with the constructor's fields and
 * keeps the text in result. onPostExecute then dismisses the dialog and judges that text with
 * HttpUtil.praseJson. Failures carry code 997 when the reply cannot be read, 998 when the user
 * cancels, and 999 when there is no network or the response is empty.
 */
package com.lanvivia.lottery.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.KeyEvent;

import com.lanvivia.lottery.bean.ResultBean;
import com.lanvivia.lottery.interfaces.ConnectionInterFace;

import java.util.List;

import org.json.JSONObject;

public class AsyncTaskUtil extends AsyncTask<String, String, String> {

	private Context context;
	private String md5Token;
	private String content;
	private String url;
	private String result;

	private ConnectionInterFace connectionInterFace = null;
	private ProgressDialog progressDialog = null;
	private boolean showProgress = true;
	private boolean canCancel = true;

	public AsyncTaskUtil(Context context, String md5Token, String content,
			String url, boolean showProgress, boolean canCancel,
			ConnectionInterFace connectionInterFace) {
		this.content = content;
		this.url = url;
		this.context = context;
		this.md5Token = md5Token;
		this.showProgress = showProgress;
		this.canCancel = canCancel;
		this.connectionInterFace = connectionInterFace;
	}

	public void dismissDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	protected void onPreExecute() {

		// Without a network no request is made: onPostExecute is called directly while result is
		// still null, so the listener gets code 999.
		if (!Utils.isConnectInternet(context)) {
			cancel(true);
			onPostExecute(null);
		} else {
			if (showProgress) {
				progressDialog = new ProgressDialog(context);
				progressDialog
						.setOnKeyListener(new DialogInterface.OnKeyListener() {

							@Override
							public boolean onKey(DialogInterface dialog,
									int keyCode, KeyEvent event) {
								if (keyCode == KeyEvent.KEYCODE_BACK) {
									if (canCancel) {
										dismissDialog();
										// A cancelled AsyncTask goes to onCancelled instead of
										// onPostExecute, so the cancel is reported by calling
										// onPostExecute here with the 998 marker.
										if (getStatus() == AsyncTask.Status.RUNNING) {
											cancel(true);
											onPostExecute("998");
										}
									}
								}
								return false;
							}
						});
				progressDialog.setMessage("正在加载...");
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.show();
			}

			super.onPreExecute();
		}
	}

	/**
	 * The params are ignored; url, md5Token and content come from the constructor. The response is
	 * stored in result because onPostExecute reads that field, not its argument.
	 */
	protected String doInBackground(String... params) {

		result = HttpUtil.getResponse(url, md5Token, content);
		return result;
	}

	@Override
	protected void onPostExecute(String results) {

		try {
			// Only the cancel marker is read from the argument; every later check uses the result
			// field. On this path the back-key handler has already dismissed the dialog.
			if ("998".equals(results)) {
				// cancel 取消
				if (connectionInterFace != null) {
					connectionInterFace.onConnectedFailed(result, "998",
							"user cancel");
				}
				return;
			}
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (result == null || result.trim().equals("")) {
				// 联网失败
				if (connectionInterFace != null) {
					connectionInterFace.onConnectedFailed(result, "999", "联网失败");
				}
				return;
			}

			// messageCode falls back to "0" when absent, and a JSON null, which optString returns
			// as the text "null", is turned into "0" below.
			String msgCode = new JSONObject(result).optString("messageCode",
					"0");
			String msg = new JSONObject(result).optString(HttpUtil.MESSAGE, "");
			if (msgCode.equals("null")) {
				msgCode = "0";
			}

			if (HttpUtil.praseJson(result)) {

				List<ResultBean> list = HttpUtil.praseJsonList(result);

				if (connectionInterFace != null) {
					connectionInterFace.onConnectedSucced(result, msgCode, msg,
							list);
				}

			} else {
				if (connectionInterFace != null) {
					connectionInterFace.onConnectedFailed(result, msgCode, msg);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			if (connectionInterFace != null) {
				connectionInterFace.onConnectedFailed(result, "997", "获取参数错误");
			}
		}
		super.onPostExecute(result);
	}

}
