/*
 * Builds, signs and sends lottery API requests and turns the JSON replies into ResultBean lists. A
 * caller fills a map with generateMaps, signs it with generateMD5Token, serializes it with
 * generateParameter and hands both to AsyncTaskUtil. That task's background step calls
 * getResponse, and its result step uses praseJson to decide success and praseJsonList for the
 * rows. The token covers the map's time entry, so it has to be computed from the same map that is
 * sent. createBitmap and praseWiningList sit outside that path.
 */
package com.lanvivia.lottery.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.lanvivia.lottery.bean.ResultBean;
import com.lanvivia.lottery.interfaces.BitmapInterface;
import com.lanvivia.lottery.interfaces.ConnectionInterFace;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtil {

	/**
	 * JSON keys shared by the request maps and the reply parsing; the short ones such as cur, bi,
	 * ud and qty are the field names the server uses.
	 */
	public static final String APPKEY = "appKey";
	public static final String CHANNEL = "channel";
	public static final String POINTTYPE = "cur";
	public static final String USERPHONE = "userPhone";
	public static final String BUNDLEID = "bi";
	public static final String UUID = "ud";
	public static final String LOTNO = "lotNo";
	public static final String VALIDATACODE = "validataCode";
	public static final String OSVER = "osVer";
	public static final String SYSTEM = "system";
	public static final String PACKAGENAME = "packageName";
	public static final String TIME = "time";
	public static final String BETCODE = "betCode";
	public static final String BETTIME = "betTime";
	public static final String USERID = "userId";

	public static final String ORDERID = "orderId";
	public static final String REMAINPOINT = "qty";

	public static final String LOTNONO = "F47104";
	public static final String CHANNELNO = "97";
	public static final String SALT = "YOUR_TOKEN_SALT";
	public static final String ERRORCODE = "errorCode";
	public static final String MESSAGE = "message";
	public static final String RESULT = "result";
	public static final String LOTNAME = "lotName";
	public static final String BATCHCODE = "batchCode";
	public static final String PRIZESTATE = "prizeState";
	public static final String ORDERPRIZE = "orderPrize";
	public static final String ORDERTIME = "orderTime";
	public static final String WINCODE = "winCode";
	public static final String OPENTIME = "openTime";
	public static final String WINMSG = "win";
	public static final String EXCHANGEMSG = "exchange";
	public static final String COUNT = "count";

	public static final int NOTIFYRECEIVEADOK = 0;
	public static final int NOTIFYRECEIVEADERROR = 1;

	private static final int period = 5;

	public static final String configUrl = "/caipiaoconfig.do";
	public static final String getWinningMsg = "/openrequest.do";
	public static final String confirmValidataCodeUrl = "/smsbind.do";
	public static final String getValidataCodeUrl = "/getValidataCode.do";
	public static final String expiryRequest = "/orderprizerequest.do";
	public static final String orderQryUrl = "/orderqry.do";
	public static final String orderBetUrl = "/orderbet.do";
	public static final String PAGENO = "pageNo";
	public static final String PAGESIZE = "pageSize";

	public static final String testHeader = "http://test.lottery.example/agent/caipiao";
	static boolean isTestServer = false;
	public static String urlHeader = "http://api.lottery.example/agent/caipiao"; // 正式线；测试线见testHeader

	static {
		// isTestServer is read once, when the class loads; while it is false, urlHeader keeps its
		// default, and each request URL is urlHeader plus one of the path constants.
		if (isTestServer) {
			urlHeader = testHeader;
		}
	}

	public static Map<String, String> generateMaps(Context context) {

		// appKey comes from the "appId" entry of the "dev" preferences and is null if that was
		// never stored. time is the current epoch milliseconds, so maps built at different moments
		// give different token input.
		SharedPreferences preferences = context.getSharedPreferences("dev",
				Context.MODE_PRIVATE);
		HashMap<String, String> maps = new HashMap<String, String>();
		maps.put(CHANNEL, CHANNELNO);
		maps.put(LOTNO, LOTNONO);
		maps.put(USERPHONE, Utils.getPhoneNum(context));
		maps.put(BUNDLEID, context.getPackageName());
		maps.put(UUID, Utils.getImei(context));
		maps.put(POINTTYPE, "1");
		maps.put(VALIDATACODE, "");
		maps.put(APPKEY, preferences.getString("appId", null));
		maps.put(OSVER, Build.VERSION.RELEASE);
		maps.put(SYSTEM, "0");
		maps.put(PACKAGENAME, Utils.getAppName(context));
		maps.put(TIME, System.currentTimeMillis() + "");
		maps.put(USERID, Utils.userId);

		return maps;
	}

	public static void queryLastPrizeInfo(Context context, String appid,
			ConnectionInterFace connectionInterFace) {

		Map<String, String> map = HttpUtil.generateMaps(context);
		// appKey is replaced before signing because it is part of the token. Building the token
		// from a different map than the parameter string would make the two disagree. The task is
		// started without a progress dialog.
		map.put(USERPHONE, Utils.getPhoneNum(context));
		map.put(APPKEY, appid);
		String token = HttpUtil.generateMD5Token(map);
		String postString = HttpUtil.generateParameter(map);

		new AsyncTaskUtil(context, token, postString, urlHeader + expiryRequest,
				false, true, connectionInterFace).execute();
	}

	public static String generateMD5Token(Map<String, String> map) {

		StringBuilder sb = new StringBuilder();
		// The field order is fixed: ud, bi, appKey, channel, lotNo, time, then SALT. A missing
		// entry is appended as the text null, as StringBuilder does for a null String.
		sb.append(map.get(UUID)).append(map.get(BUNDLEID))
				.append(map.get(APPKEY)).append(map.get(CHANNEL))
				.append(map.get(LOTNO)).append(map.get(TIME)).append(SALT);
		String ret = MD5Utils.MD5Encode(sb.toString());
		return ret;
	}

	public static String generateParameter(Map<String, String> map) {
		JSONObject object = new JSONObject(map);
		return object.toString();
	}

	public static String getResponse(String url, String parameter) {

		return getResponse(url, null, parameter);
	}

	/**
	 * The JSON parameter is URL-encoded into the query string of a GET, with md5 first when given,
	 * e.g. ?md5=<token>&parameter=%7B...%7D. The body's lines are joined without separators.
	 */
	public static String getResponse(String url, String md5, String parameter) {

		HttpURLConnection httpConnection = null;
		StringBuilder sb = new StringBuilder();
		try {

			String content = null;
			if (md5 == null) {
				content = "parameter=" + URLEncoder.encode(parameter, "UTF-8");
			} else {
				content = "md5=" + md5 + "&" + "parameter=" + URLEncoder.encode(parameter, "UTF-8");
			}

			URL httpURL = new URL(url + "?" + content);

			httpConnection = (HttpURLConnection) httpURL.openConnection();
			httpConnection.setDoInput(true);
			httpConnection.setRequestMethod("GET");
			httpConnection.setUseCaches(false);

			httpConnection.setConnectTimeout(25000);
			httpConnection.setReadTimeout(25000);
			// A status other than 200, or any exception including a 25-second timeout, leaves sb
			// empty. AsyncTaskUtil reports an empty string as a network failure with code 999.
			int returnCode = httpConnection.getResponseCode();
			if (returnCode == HttpURLConnection.HTTP_OK) {
				BufferedReader netReader = new BufferedReader(
						new InputStreamReader(
								httpConnection.getInputStream(), "UTF-8"));

				String inputLine = null;
				try {
					while ((inputLine = netReader.readLine()) != null) {
						sb.append(inputLine);
					}
				} finally {
					netReader.close();
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (httpConnection != null) {
				httpConnection.disconnect();
			}
		}

		return sb.toString();
	}

	/**
	 * Runs on the caller's thread. The stream is closed before the listener is called. A null
	 * bitmap leads to onFailed, while a null listener means the result is dropped silently.
	 */
	public static void createBitmap(Context context, String path,
			int orientation, BitmapInterface bitmapInteface) {

		InputStream is = Utils.getInputStream(context, path, period);
		Bitmap bitmap = BitmapFactory.decodeStream(is);
		if (is != null) {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
		if (bitmap == null || bitmapInteface == null) {
			if (bitmapInteface != null) {
				bitmapInteface.onFailed();
			}
		} else {
			bitmapInteface.onSuccessed(bitmap, orientation);
		}

	}

	/**
	 * Returns an empty list for a null reply or one without result. A JSONException partway
	 * through keeps the beans already added. result may be a JSON array or a string holding one,
	 * since optString yields its text either way.
	 */
	public static List<ResultBean> praseJsonList(String netResult) {
		ArrayList<ResultBean> result = new ArrayList<ResultBean>();

		if (netResult == null) {
			return result;
		}
		try {

			JSONObject json = new JSONObject(netResult);
			// userPhone is read once from the top level and copied into every bean.
			String userPhone = json.optString(USERPHONE, null);
			if (json.optString(RESULT, null) == null) {
				return result;
			}
			JSONArray array = new JSONArray(json.optString(RESULT, null));
			for (int i = 0; i < array.length(); i++) {
				ResultBean bean = new ResultBean();
				bean.setOrderId(((JSONObject) array.get(i)).optString(ORDERID));
				bean.setLotNo(((JSONObject) array.get(i)).optString(LOTNO));
				bean.setLotName(((JSONObject) array.get(i)).optString(LOTNAME));
				bean.setBatchCode(((JSONObject) array.get(i))
						.optString(BATCHCODE));
				bean.setPrizeState(((JSONObject) array.get(i))
						.optString(PRIZESTATE));
				bean.setOrderPrize(((JSONObject) array.get(i))
						.optString(ORDERPRIZE));
				bean.setOrderTime(((JSONObject) array.get(i))
						.optString(ORDERTIME));
				bean.setWinCode(((JSONObject) array.get(i)).optString(WINCODE));

				// 15位开奖号：6个红球两位一组，第13位为分隔符，末两位为蓝球
				if (bean.getWinCode() != null
						&& bean.getWinCode().trim().length() == 15) {
					// Example: 010509172833|08 becomes 01,05,09,17,28,33|08. The character at
					// index 12 is skipped whatever it is, and any other length leaves
					// winCodeforRecord unset.
					bean.setWinCodeforRecord(bean.getWinCode().substring(0, 2)
							+ "," + bean.getWinCode().substring(2, 4) + ","
							+ bean.getWinCode().substring(4, 6) + ","
							+ bean.getWinCode().substring(6, 8) + ","
							+ bean.getWinCode().substring(8, 10) + ","
							+ bean.getWinCode().substring(10, 12) + "|"
							+ bean.getWinCode().substring(13, 15));
				}

				bean.setBetCode(((JSONObject) array.get(i))
						.optString(BETCODE));
				if (bean.getBetCode() != null
						&& bean.getBetCode().trim().length() > 0) {
					// Example: 01,05,09,17,28,33~08^ becomes [01, 05, 09, 17, 28, 33, 08]; ~ is
					// treated like a comma and ^ is dropped.
					String[] betCodeArray = bean.getBetCode()
							.replace("~", ",").replace("^", "").split(",");
					bean.setBetCodeArray(betCodeArray);
				}

				bean.setOpenTime(((JSONObject) array.get(i))
						.optString(OPENTIME));
				if (bean.getOpenTime() != null
						&& bean.getOpenTime().trim().length() > 0) {
					try {
						// openTime is epoch milliseconds, shown as yyyy-MM-dd in the device's
						// default time zone. A non-numeric value makes Long.valueOf throw and
						// leaves openDate null.
						SimpleDateFormat formatter = new SimpleDateFormat(
								"yyyy-MM-dd");
						String di = formatter.format(new Date(Long.valueOf(
								bean.getOpenTime()).longValue()));
						bean.setOpenDate(di);
					} catch (Exception e) {
						bean.setOpenDate(null);
					}
				}

				bean.setUserPhone(userPhone);
				result.add(bean);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	public static List<ResultBean> praseWiningList(String netResult) {

		ArrayList<ResultBean> result = new ArrayList<ResultBean>();
		if (netResult == null) {
			return result;
		}
		try {
			JSONObject json = new JSONObject(netResult);
			// A reply that carries result is not a winning list, so an empty list is returned.
			// Otherwise win rows come first with type 0, then exchange rows with type 1. A missing
			// array counts as empty, and orderTime is taken from the time key.
			if (json.has(RESULT)) {
				return result;
			}

			JSONArray array = new JSONArray(json.optString(WINMSG, "[]"));
			for (int i = 0; i < array.length(); i++) {
				ResultBean bean = new ResultBean();
				bean.setOrderPrize(((JSONObject) array.get(i)).optString(ORDERPRIZE));
				bean.setOrderTime(((JSONObject) array.get(i)).optString(TIME));
				bean.setCount(((JSONObject) array.get(i)).optInt(COUNT));
				bean.setUserPhone(((JSONObject) array.get(i)).optString(USERPHONE));
				bean.setType(0);
				result.add(bean);
			}

			array = new JSONArray(json.optString(EXCHANGEMSG, "[]"));
			for (int i = 0; i < array.length(); i++) {
				ResultBean bean = new ResultBean();
				bean.setOrderPrize(((JSONObject) array.get(i)).optString(ORDERPRIZE));
				bean.setOrderTime(((JSONObject) array.get(i)).optString(TIME));
				bean.setCount(((JSONObject) array.get(i)).optInt(COUNT));
				bean.setUserPhone(((JSONObject) array.get(i)).optString(USERPHONE));
				bean.setType(1);
				result.add(bean);

			}
		} catch (JSONException e) {

		}
		return result;
	}

	public static boolean praseJson(String netResult) {

		// Only errorCode "1" gives true; "0", any other value, a missing key or unparseable text
		// all give false.
		boolean isSuccessed = false;
		try {
			JSONObject json = new JSONObject(netResult);
			if (json.optString(ERRORCODE, null) != null
					&& json.optString(ERRORCODE, null).equals("1")) {
				isSuccessed = true;
			} else if (json.optString(ERRORCODE, null) != null
					&& json.optString(ERRORCODE, null).equals("0")) {
				isSuccessed = false;
			}

			String message = json.optString(MESSAGE, null);
			String orderId = json.optString(ORDERID, null);
			String qty = json.optString(REMAINPOINT, null);
			String validataCode = json.optString(VALIDATACODE, null);
		} catch (JSONException e) {

			e.printStackTrace();
		}

		return isSuccessed;
	}

}
