package com.telreto.notify;

import android.content.Context;

import com.telreto.util.HttpUtil;
import com.telreto.util.MyLogger;
import com.telreto.util.StringUtils;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class Notifier {

	public static void notifyServer(Context context, NotifyParam notifyParam) {
		HttpUtil httpClient = HttpUtil.getInstance(context);
		httpClient.post(context, notifyParam.notifyUrl, notifyParam.toJson(),
				new AjaxCallBack() {

					@Override
					public void onSuccess(Object t) {
						onNotifyResult((String) t);
					}

					public void onNotifyResult(String t) {
						MyLogger.jLog().d("--------- notify finish -------------");
					}
				});
	}

	public static class NotifyParam {
		String id;
		String notifyUrl;
		String requestId;

		public NotifyParam(String id, String notifyURL, String requestId) {
			super();
			if (StringUtils.isEmpty(id) || StringUtils.isEmpty(notifyURL)
					|| StringUtils.isEmpty(requestId)) {
				throw new IllegalArgumentException("argument is null");
			}

			this.id = id;
			this.notifyUrl = notifyURL;
			this.requestId = requestId;
		}

		public JSONObject toJson() {
			JSONObject json = new JSONObject();
			try {
				json.put("id", id);
				json.put("requestId", requestId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return json;
		}
	}
}
