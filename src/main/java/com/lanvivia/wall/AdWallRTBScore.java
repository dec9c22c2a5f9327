/*
 * Queries or spends a user's points on a remote server and reports the outcome to an
 * OnAdScoreListener. Each querryScore or consumeScore call builds a new instance, whose
 * constructor collects device and app details, encodes them into a request and starts a Client
 * thread at once. The thread sends an HTTP GET, parses the JSON reply, decrypts the point quantity
 * and passes a success or failure code to notifyMsg. handlerMsgs turns those codes into listener
 * callbacks, converting the point-detail JSON into a list of maps.
 */
package com.lanvivia.wall;

import android.content.Context;
import android.os.Message;

import com.lanvivia.lottery.encode.OptXorMapCrypt;
import com.lanvivia.lottery.encode.PointsEncoder;
import com.lanvivia.lottery.util.Utils;
import com.lanvivia.wall.bean.ScoreApplyBean;
import com.lanvivia.wall.bean.ScoreRetBean;
import com.lanvivia.wall.interfaces.OnAdScoreListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdWallRTBScore  extends KyAdBaseView {
	/**
	 * Serves both as the request type of a query and as the success message code that handlerMsgs
	 * passes to onReceivedScoreSuccess.
	 */
	public static final int QUERRY_SUCESS = 0;
	/**
	 * Serves both as the request type of a consume and as the failure message code; every error
	 * path in Client.run uses it, so handlerMsgs routes it to onReceivedScoreFaild.
	 */
	public static final int COUSUM_SUCESS = 1;
	/**
	 * Used only by getInstance; querryScore and consumeScore build their own instances.
	 */
	private static AdWallRTBScore mInstance = null;
	private String appId = null;
	private Context context = null;
	private ScoreApplyBean scoreApplyBean = null;
	/**
	 * Written by the Client thread after parsing a reply.
	 */
	private ScoreRetBean  scoreRetBean = null;
	private OnAdScoreListener onAdScoreListener = null;
	
	private AdWallRTBScore() {
	}

	/**
	 * appId is assigned before initScoreApplyBean, which copies it into the bean. If encoding
	 * throws IOException, content stays null and the started thread reports a generic error
	 * instead of sending a request.
	 */
	private AdWallRTBScore(Context context ,String score_apiUrl ,int queryType,int scoreType ,int scoreVal , String appid,int type){
		this.appId = appid;
		this.context = context;
		initScoreApplyBean(context);
		String content = null ;
		try {
			content = "body="+PointsEncoder.makeOneQuery(queryType, scoreType,scoreApplyBean.getBundleId(), 
					scoreApplyBean.getAppName(), appid ,scoreApplyBean.getSystem(), scoreApplyBean.getOsVer(),
					scoreApplyBean.getUuid(), scoreVal,scoreApplyBean.getTelephone_number());
		} catch (IOException e) {
			e.printStackTrace();
		}
		Thread querryt= new Thread(new Client(context,content, score_apiUrl, type));
		querryt.start();
	}

	public void setOnAdScoreListener(OnAdScoreListener onAdScoreListener) {
		this.onAdScoreListener = onAdScoreListener;
	}
	
	public OnAdScoreListener getOnAdScoreListener() {
		return onAdScoreListener;
	}
	public void setAppID(String appId) {
		this.appId = appId;
	}

	
	/**
	 * The appId is applied only when the instance is first created; later calls return the same
	 * object and ignore their argument.
	 */
	public static AdWallRTBScore getInstance(String appId) {
		
		if (mInstance == null) {
			synchronized (AdWallRTBScore.class) {
				if (mInstance == null) {
					mInstance = new AdWallRTBScore();
					mInstance.setAppID(appId);
				}
			}
		}
		
		return mInstance;
	}
	
	public static void querryScore(Context context,String appId , OnAdScoreListener onAdScoreListener){
		// Query requests pass queryType 1, scoreType 2 and a score of 0.
		AdWallRTBScore advscore = new AdWallRTBScore(context, Utils.apiUrl_query
				, 1, 2,0,appId, QUERRY_SUCESS);
		advscore.setOnAdScoreListener(onAdScoreListener);
	}
	
	public static void consumeScore(Context context,String appId ,int score, OnAdScoreListener onAdScoreListener){
		// Consume requests pass queryType 3, scoreType 2 and the amount to spend.
		AdWallRTBScore advscore = new AdWallRTBScore(context, Utils.apiUrl_consume
				, 3, 2,score,appId, COUSUM_SUCESS);
		advscore.setOnAdScoreListener(onAdScoreListener);
	}


	/**
	 * System is fixed at 0, the uuid comes from Utils.getImei, and the telephone number is left
	 * empty.
	 */
	public  void initScoreApplyBean(Context context){
		
		  scoreApplyBean = new ScoreApplyBean();
		 scoreApplyBean.setBundleId(context.getPackageName());
		 scoreApplyBean.setAppName(Utils.getAppName(context));
		 scoreApplyBean.setAppId(appId);
		 scoreApplyBean.setSystem(0);
		 scoreApplyBean.setOsVer(Utils.getSystemVersion());
		 scoreApplyBean.setUuid(Utils.getImei(context));
		 scoreApplyBean.setTelephone_number("");
		
	}

	 /**
	  * Returns null when the name is null, the class does not implement OnAdScoreListener, or any
	  * reflection step throws. A public no-argument constructor is preferred; otherwise a public
	  * constructor taking a single Context is used with ctx.
	  */
	 public static OnAdScoreListener makeListener(Context ctx,String scoreListenerClsName){
		  Class<? extends OnAdScoreListener> cls = null;
		  String cn = null;
		  OnAdScoreListener lis = null;
			if (scoreListenerClsName == null)
				return lis;
			cn = scoreListenerClsName.trim();
			try {
				cls = (Class<? extends OnAdScoreListener>) Class.forName(cn);
				if (cls == null)
					return lis;
				else if (!OnAdScoreListener.class.isAssignableFrom(cls))
					return lis;
				else {
					Class parTypes[] = new Class[1];
					parTypes[0] = Context.class;
					Constructor<? extends OnAdScoreListener> ct;
					try {
						ct = cls.getConstructor();
					} catch (NoSuchMethodException e) {
						ct = null;
					}
					Object pars[] = new Object[1];
					pars[0] = ctx;
					lis = ct != null ? ct.newInstance() : cls.getConstructor(parTypes).newInstance(pars);
					return lis;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return lis;
			}
	 }
	  public class Client implements Runnable {
		  	private Context context;
	        private String url ; 
	        private String content ;
	        private String result ;
	        private int type ;
	        public Client(Context context ,String content,String url, int type) {
	        	this.context = context;
	        	this.content = content;
	            this.url = url;
	            this.type = type;
	        }

	        /**
	         * A missing connection, a null request, a null response and any thrown exception all
	         * end as a failure message. A nonzero result with a non-empty qty is decrypted and
	         * sent as success together with the raw point-info string. Otherwise the server's msg
	         * is sent as the failure text.
	         */
	        public void run() {
	            try {
	            	if (!Utils.isConnectInternet(context)) {
						notifyMsg(COUSUM_SUCESS, type, "无网络连接");
					} else if (content == null) {
						notifyMsg(COUSUM_SUCESS, type, "未知错误");
					} else {
						result = getResponse(url, content);
						if(result!=null){
			            	scoreRetBean = praseFromJsons(result);
			            	 if(scoreRetBean.getResult() != 0){
			            		 if(scoreRetBean!=null){
			            			 if(scoreRetBean.getQuantity()==null || scoreRetBean.getQuantity().equals("")){
			            				 notifyMsg(COUSUM_SUCESS, type, scoreRetBean.getMessage());
			            			 }else{
			            				 try {
			            					 notifyMsg(QUERRY_SUCESS, type, OptXorMapCrypt.xorMapDecrypt(scoreRetBean.getQuantity(), OptXorMapCrypt.POINTS_DEC_2WAY) , scoreRetBean.getPointInfos());
			            				 } catch (IOException e) {
			            					 e.printStackTrace();
			            					 notifyMsg(COUSUM_SUCESS, type, "未知错误");
			            				 }
			            			 }
			            		 }
			            	 }else{
			            		 notifyMsg(COUSUM_SUCESS, type, scoreRetBean.getMessage());
			            	 }
			            }else{
							notifyMsg(COUSUM_SUCESS, type, "获取积分失败");
						}
					}
	            	
	            } catch (Exception e) {
	            	notifyMsg(COUSUM_SUCESS, type, "未知错误");
	            }
	        }
	}

	  
	/**
	 * Content is appended after "?" as the query string, so a request becomes url?body=…. The
	 * result is null on any non-200 status or exception, and the connection is disconnected in
	 * every case.
	 */
	public static String getResponse(String url, String content) {
		 HttpURLConnection connection = null;
	        String result = null;
	        try {
	            URL u = new URL(url + "?" + content);
	            connection = (HttpURLConnection) u.openConnection();
	            connection.setDoInput(true);
	            connection.setRequestMethod("GET");
	            connection.setUseCaches(false);
	            connection.setConnectTimeout(25000);
	            connection.setReadTimeout(25000);

	            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
	                result = getContentString(connection.getInputStream());
	            }
	        } catch (Exception e) {
	            Utils.logError("", e);
	        } finally {
	            if (connection != null) {
	                connection.disconnect();
	            }
	        }

	        return result;
	}
	
	/**
	 * Lines are joined without their line breaks, so a multi-line body comes back as one line
	 * decoded as UTF-8.
	 */
	public static String getContentString(InputStream inStream) throws IOException {
		StringBuilder inputString = new StringBuilder();
		BufferedReader in = new BufferedReader(new InputStreamReader(inStream, "utf-8"));
		String line = in.readLine();
		while (line != null) {
			inputString.append(line);
			line = in.readLine();
		}

		return inputString.toString();
	}
	
	  /**
	   * A reply that is not valid JSON returns an unfilled bean. Only res == 1 reads score, qty,
	   * msg and pi. For example, {"res":1,"qty":"x"} gives quantity "x", message "" and null point
	   * infos, while {"res":0,"msg":"m"} sets only the result and the message.
	   */
	  private ScoreRetBean praseFromJsons(String str) {
	        ScoreRetBean scorerb = new ScoreRetBean();
	        JSONObject jsonObject = null;
	        try {
	            jsonObject = new JSONObject(str);
	        } catch (JSONException e) {
	            return scorerb;
	        }
	        int result = jsonObject.optInt("res", 0);
	        if(result ==1 ){
	        	scorerb.setResult(result);
	            scorerb.setScore(jsonObject.optInt("score", 0));
	            scorerb.setQuantity(jsonObject.optString("qty", ""));
	            scorerb.setMessage(jsonObject.optString("msg", ""));
	            scorerb.setPointInfos(jsonObject.optString("pi", null));
	        }else{
	        	scorerb.setResult(result);
	        	scorerb.setMessage(jsonObject.optString("msg", ""));
	        }
	        
	        return scorerb;
	    }

	/**
	 * msg.arg1 carries the request type, and msg.obj is expected to be an Object[].
	 */
	@Override
	public void handlerMsgs(Message msg) {
		
		switch (msg.what) {
		case QUERRY_SUCESS:
			String pointInfo = null;
			/**
			 * 这里返回的是两个元素的array ， 第一个是积分，  第二个是积分明细
			 */
			Object[] objs = (Object[])msg.obj;
			// A null payload is re-sent as a failure, so the listener still receives a callback.
			if (null == objs) {
				notifyMsg(COUSUM_SUCESS, msg.arg1, "OBJ IS NULL");
				break;
			} 
			
			// Point details are read only from a two-element payload; element 0 is the decrypted
			// score string.
			if(objs.length==2){
				pointInfo = (String)objs[1];
			}
			
			if(null != onAdScoreListener){
				/**
				 * 传进去的是   列表 ，  每条记录是一个   key 为 name， point 即积分描述和积分数值。
				 */
				onAdScoreListener.onReceivedScoreSuccess(context, msg.arg1, (String)objs[0] , showPointInfo(pointInfo));
			}
			break;
		case COUSUM_SUCESS: 
			String objsStr = "";
			
			try {
				// String.valueOf yields "null" for a null element. If the cast fails, the
				// exception is swallowed and the finally block still notifies the listener with
				// "".
				objsStr = String.valueOf(((Object[])msg.obj)[0]);
				if (objsStr == null || objsStr.equals(""))
					objsStr = "UNKNOW_ERROR";
			}catch (Exception e) {
			}finally {
				if (null != onAdScoreListener) {
					onAdScoreListener.onReceivedScoreFaild(context, msg.arg1, objsStr);
				}
			}
			break;
		default:
			break;
		}
		
	}

	
	/**
	 * Returns null, not an empty list, when pointInfos is null. Entries with a blank name or point
	 * are skipped: [{"name":"a","point":"5"},{"name":" ","point":"3"}] yields one map {name=a,
	 * point=5}.
	 */
	private List<HashMap<String,String>> showPointInfo(String pointInfos){
		
		List<HashMap<String,String>> data = new ArrayList<HashMap<String,String>>();
		
		if (null == pointInfos) {
			data = null;
		}else {
			try {
				JSONArray pointInfoJsonList = new JSONArray(pointInfos);
				JSONObject pointInfoJson;
				
				HashMap<String, String> map;
				for (int i = 0; i < pointInfoJsonList.length(); i++) {
					map = new HashMap<String, String>();
					pointInfoJson = (JSONObject)pointInfoJsonList.get(i); // 遍历 jsonarray 数组，把每一个对象转成 json 对象
					
					String name = pointInfoJson.optString("name", null);
					String point = pointInfoJson.optString("point", null);
					if((null != name) && (null != point) && (name.trim().length() != 0) && (point.trim().length() != 0)){
						
						map.put("name", name);
						map.put("point", point);
						data.add(map);
					}
				}
			} catch (JSONException e) {
				 e.printStackTrace();
			}
		}
			
		return data;
		
	}

}
