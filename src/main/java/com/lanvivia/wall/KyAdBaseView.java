/*
 * Base class for ad views that fetches and reports ad data over HTTP, parses the server's JSON
 * replies into beans, and hands results to subclasses on the view's own thread. A subclass calls
 * notifyMsg, which posts a Message to the instance Handler, and that Handler forwards it to the
 * abstract handlerMsgs. ClientReport sends a report by GET or POST, and when no response comes
 * back it passes message 2 to the static retryHandler. That handler starts the report again as a
 * GET on a new thread 30 seconds later. The listener and test flag are static, so every instance
 * shares them.
 */
package com.lanvivia.wall;

import android.os.Handler;
import android.os.Message;

import com.lanvivia.lottery.util.Utils;
import com.lanvivia.wall.bean.AdsBean;
import com.lanvivia.wall.bean.ApplyAdBean;
import com.lanvivia.wall.bean.RetAdBean;
import com.lanvivia.wall.interfaces.OnAdListener;
import com.lanvivia.wall.utils.MD5Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class KyAdBaseView {
	/**
	 * Static, so setOnAdListener on any instance replaces the listener for all instances.
	 */
	public static OnAdListener onAdListener = null;
	public double density;
	public static boolean isTestMode = false;
	public AdsBean adsBean = null;
	public ApplyAdBean applyAdBean = null;
	public RetAdBean retAdBean = null;

	/**
	 * Concatenates every line, but readLine drops the line endings, so a body of "a\nb" comes back
	 * as "ab".
	 */
	public static String getContentString(InputStream is) throws IOException {
		StringBuilder sb = new StringBuilder();
		BufferedReader reader = new BufferedReader(new InputStreamReader(is,
				"utf-8"));
		for (String line = reader.readLine(); line != null; line = reader
				.readLine())
			sb.append(line);
		return sb.toString();
	}

	/**
	 * Sends json URL-encoded as the single form field "name" and returns the body only on HTTP
	 * 200. Any other status or any exception returns null.
	 */
	public String postResponse(String address, String json) {
		String strResult = null;

		// 创建HttpPost对象
		HttpPost httpRequest = new HttpPost(address);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("name", json));
		HttpClient httpClient = new DefaultHttpClient();
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				/* 读返回数据 */
				strResult = EntityUtils.toString(httpResponse.getEntity(),
						"UTF-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			// Each call builds its own client, so its connections are released here whether the
			// request succeeded or failed.
			httpClient.getConnectionManager().shutdown();
		}
		return strResult;
	}

	/**
	 * Hashes bundleId, appId, adSize, uuid and time in that order, followed by a constant suffix,
	 * so reordering the appends changes every token.
	 */
	public static String getMd5Token(ApplyAdBean applyAdBean) {
		String convertString = new StringBuilder()
				.append(applyAdBean.getBundleId())
				.append(applyAdBean.getAppId()).append(applyAdBean.getAdSize())
				.append(applyAdBean.getUuid()).append(applyAdBean.getTime())
				.append("YOUR_TOKEN_SALT").toString();
		String MD5Token = MD5Utils.MD5Encode(convertString);
		return MD5Token;
	}

	public void setOnAdListener(OnAdListener onAdListener) {
		KyAdBaseView.onAdListener = onAdListener;
	}

	/**
	 * The varargs array is null only when a caller passes null explicitly. In that case the
	 * message carries a placeholder string instead of the array.
	 */
	public void notifyMsg(int status, int str, Object... obj) {
		Message msg = new Message();
		if (obj == null)
			msg.obj = "result is null";
		else
			msg.obj = obj;
		msg.what = status;
		msg.arg1 = str;
		try {
			handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Handler() binds to the looper of the thread that constructs the view, so handlerMsgs runs on
	 * that thread, and that thread must have a looper.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg == null)
				return;
			handlerMsgs(msg);
		}
	};

	/**
	 * A null input returns null and invalid JSON returns an empty list. If an element fails
	 * partway through, the ads parsed before it are kept and the rest are dropped.
	 */
	public static ArrayList<AdsBean> praseFromAds(String result) {
		if (result == null)
			return null;
		ArrayList<AdsBean> listAds = new ArrayList<AdsBean>();
		try {
			JSONArray jsonArray = new JSONArray(result);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObj = jsonArray.getJSONObject(i);
				AdsBean adsBean = new AdsBean();
				adsBean.setIdAd(jsonObj.optString("adi", ""));
				adsBean.setAdInfo(jsonObj.optString("ai", ""));
				adsBean.setImageUrl(jsonObj.optString("giu", ""));
				adsBean.setAdWallPositionId(jsonObj.optInt("awpti", 0));
				adsBean.setAdIcon(jsonObj.optString("aic", ""));

				if (adsBean.getImageUrl() != null
						&& adsBean.getAdIcon() != null) {
					StringBuilder sbOut = new StringBuilder(adsBean
							.getImageUrl());
					sbOut.append(adsBean.getAdIcon());
					adsBean.setAdIcon(sbOut.toString());
				}

				adsBean.setAdPic(jsonObj.optString("api", ""));
				adsBean.setAdLink(jsonObj.optString("al", ""));
				adsBean.setAdSubTitle(jsonObj.optString("ast", ""));
				adsBean.setAdTitle(jsonObj.optString("ati", ""));
				adsBean.setAdType(jsonObj.optInt("at", 0));
				adsBean.setAdText(jsonObj.optString("ate", ""));
				adsBean.setServicesUrl(jsonObj.optString("su", ""));
				adsBean.setAdAct(jsonObj.optInt("act", 0));
				adsBean.setAdLogLink(jsonObj.optString("adl", ""));
				adsBean.setdAppName(jsonObj.optString("dan", ""));
				adsBean.setdAppIcon(jsonObj.optString("dai", ""));
				adsBean.setdPackageName(jsonObj.optString("dpn", ""));
				adsBean.setdAppSize(jsonObj.optString("das", ""));
				adsBean.setdAppVersion(jsonObj.optString("dav", ""));
				adsBean.setdAppAuthor(jsonObj.optString("daa", ""));
				adsBean.setdAppType(jsonObj.optString("dap", ""));
				adsBean.setdAppDetail(jsonObj.optString("dad", ""));

				adsBean.setAdRate(jsonObj.optInt("ara", 0));
				adsBean.setMonetary_unit(jsonObj.optString("mu", ""));
				adsBean.setAfter_conversion_score(jsonObj.optInt("acs", 0));
				adsBean.setBefore_conversion_score(jsonObj.optInt("bcs", 0));
				adsBean.setScoreRoleText(jsonObj.optString("srt", ""));

				if(adsBean.getServicesUrl()!=null && !adsBean.getServicesUrl().equals("")){
					String sServiceUrl = adsBean.getServicesUrl();
					if (sServiceUrl.endsWith("/")){
						sServiceUrl = sServiceUrl.substring(0, sServiceUrl.length()-1);
						adsBean.setServicesUrl(sServiceUrl);
					}
				}
				
				// Strips quotes and brackets from a JSON-array-like string, so ["a","b"] becomes
				// a,b.
				if(adsBean.getAdPic()!=null && !adsBean.getAdPic().equals("")){
					adsBean.setAdPic(adsBean.getAdPic().replace("\"","")
							.replace("[","").replace("]",""));
				}
				
				listAds.add(adsBean);
			}
		} catch (Exception e) {
			// keep the ads parsed so far
		}
		return listAds;
	}

	/**
	 * Unparseable input returns a RetAdBean with its defaults. When res is 1 the count and the raw
	 * ads string are filled in, and that ads string is the input praseFromAds expects. Any other
	 * res fills in only the message.
	 */
	public static RetAdBean praseFromJson(String result) {
		RetAdBean retAdBean = new RetAdBean();
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(result);
		} catch (JSONException e1) {
			return retAdBean;
		}
		int res = jsonObject.optInt("res", 0);
		if (res == 1) {
			retAdBean.setResult(res);
			retAdBean.setMed(jsonObject.optInt("mad", 0));
			retAdBean.setCount(jsonObject.optInt("co", 0));
			retAdBean.setAds(jsonObject.optString("ad", ""));
		} else {
			retAdBean.setResult(res);
			retAdBean.setMsg(jsonObject.optString("mg", ""));
		}
		return retAdBean;
	}

	public abstract void handlerMsgs(Message msg);

	/**
	 * A null content makes run do nothing.
	 */
	public static class ClientReport implements Runnable {
		private String content;
		private String url;
		private boolean isPost = false;

		public ClientReport(String json, String url, boolean isPost) {
			this.url = url;
			this.content = json;
			this.isPost = isPost;
		}

		public void run() {
			try {
				if (content != null) {
					String result = null;
					if (!isPost) {
						// The result is null on a network failure or a non-200 reply, and that
						// sends the report to the retry path.
						result = getResponse(url, content);
					} else {
						result = Utils.postResponse(url, content);
					}
					Message msg = new Message();
					msg.what = 2;
					String[] strs = { content, url };
					msg.obj = strs;
					if (result == null) {
						retryHandler.sendMessage(msg);
					} else {
						// A body that is not a JSON object throws here and is only printed, so no
						// retry is scheduled.
						JSONObject objects = new JSONObject(result);
						int status = objects.optInt("res", 0);
						if (status != 0) {
							// Message 1 falls into the default case of retryHandler and does
							// nothing there.
							retryHandler.sendEmptyMessage(1);
						}
					}

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public static String getResponse(String address, String params) {
		String result = null;
		HttpURLConnection conn = null;
		try {
			// The parameters are appended unencoded, and every space is removed before the URL is
			// built. Both the connect and the read are limited to 25 seconds.
			address = address + "?" + params;
			URL url = new URL(address.replace(" ", ""));
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.setRequestMethod("GET");
			conn.setUseCaches(false);
			conn.setConnectTimeout(25000);
			conn.setReadTimeout(25000);
			int code = conn.getResponseCode();
			if (code == HttpURLConnection.HTTP_OK)
				result = getContentString(conn.getInputStream());
		} catch (Exception e) {
			Utils.logError("", e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}

		return result;
	}

	// Retries a failed report 30 seconds later on a background thread
	public static Handler retryHandler = new Handler () {
		public void handleMessage(Message msg) {
			try{
			switch (msg.what) {
			case 2:
				final String[] strs = (String[]) msg.obj;
				// This handler binds to the current looper, which is retryHandler's. The delayed
				// run then starts a new thread so the network call leaves that looper.
				Handler handler = new Handler();
				Runnable runnable = new Runnable() {
					public void run() {
						new Thread(new Runnable(){
							public void run(){
								// Retries always use GET, even for reports first sent by POST, and
								// a retry that also gets no response schedules another one.
								ClientReport adStatusReport =new ClientReport(
										strs[0], strs[1], false);
								adStatusReport.run();
							}
						}).start();
					}
				};
				handler.postDelayed(runnable, 30000);
				break;
			default:
				break;
			}
	}catch(Exception e){}	
		}
	};

}
