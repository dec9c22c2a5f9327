/*
 * Runs an ad wall screen with an app tab and a game tab, fetching pages of ads in the background
 * and showing them in a pull-to-load list and, when sdkType is 2, a horizontal strip. onCreate
 * optionally calls openrequest.do first (sdkType 3), then initData builds the AdWallView and
 * starts a WallAsynTask whose result goes to an OnAdListener: the activity itself for first loads
 * and tab switches, or an anonymous listener in loadData for load-more. Received ads are merged
 * into per-tab caches (appList/gameList, appSubList/gameSubList), copied into totallist and
 * subList for display, and their ids are added to appIds/gameIds, which go out with the next
 * request. Score query results update the score label and are forwarded to a listener held by
 * AdWallRTBScore.
 */
package com.lanvivia.wall;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvivia.lottery.LotteryMainActivity;
import com.lanvivia.lottery.bean.ResultBean;
import com.lanvivia.lottery.interfaces.ConnectionInterFace;
import com.lanvivia.lottery.util.AsyncTaskUtil;
import com.lanvivia.lottery.util.HttpUtil;
import com.lanvivia.lottery.util.Utils;
import com.lanvivia.lottery.view.listview.XListView;
import com.lanvivia.wall.bean.AdsBean;
import com.lanvivia.wall.bean.ApplyAdBean;
import com.lanvivia.wall.bean.RetAdBean;
import com.lanvivia.wall.interfaces.HorizontalScrollViewListener;
import com.lanvivia.wall.interfaces.OnAdListener;
import com.lanvivia.wall.interfaces.OnAdScoreListener;
import com.lanvivia.wall.utils.ConstantValues;
import com.lanvivia.wall.utils.DownloadService;
import com.lanvivia.wall.utils.WallTheme;
import com.lanvivia.wall.view.AdWallView;
import com.lanvivia.wall.view.HorizontalScrollViews;
import com.lanvivia.wall.view.HorzionAdapter;
import com.lanvivia.wall.view.WallListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdWallRTBActivity extends Activity implements XListView.IXListViewListener, View.OnClickListener, OnAdListener, OnAdScoreListener {

	/**
	 * Values stored in buttonTag to tell which tab is selected.
	 */
	private static final int APPBTN = 0;

	private static final int GAMEBTN = 1;

	private Button appButton;

	private Button gameButton;

	private TextView score_tv;

	/**
	 * Static so the last parsed score outlives the view and can be restored by
	 * onConfigurationChanged.
	 */
	private static double score = 0.0;
	
	private XListView listView;

	/**
	 * Set to false once a response reports no more ads for the app tab; onClick reads it to decide
	 * whether pull-to-load is enabled after switching back.
	 */
	private boolean isAutoApp = true;

	private boolean isAutoGame = true;

	private WallListAdapter arrayadapter;

	private SharedPreferences sp_appTiem;

	private ImageView leftIcon;

	private ImageView rightIcon;

	/**
	 * Scratch list, rebuilt on each response, of received ads whose package is already installed;
	 * these are moved to the end of the list and their package names are reported.
	 */
	private ArrayList<AdsBean> mHasInstallApp = new ArrayList<AdsBean>();

	private ArrayList<AdsBean> appList = new ArrayList<AdsBean>();

	private ArrayList<AdsBean> gameList = new ArrayList<AdsBean>();

	/**
	 * The list the adapter is built from in dataInit; it is cleared and refilled in place, never
	 * reassigned, and each refill is followed by notifyDataSetChanged.
	 */
	private ArrayList<AdsBean> totallist = new ArrayList<AdsBean>();

	private ArrayList<AdsBean> appSubList = new ArrayList<AdsBean>();

	private ArrayList<AdsBean> gameSubList = new ArrayList<AdsBean>();

	/**
	 * Strip items for the current tab, handed to inivViewPager2 when sdkType is 2.
	 */
	private ArrayList<AdsBean> subList = new ArrayList<AdsBean>();

	int counts = 0;

	public int backGroundColor = -46592;

	public int backGroundColor_red = -46592;

	public int backGroundColor_blue = -16014128;

	/**
	 * Public and static, and read by WallAsynTask.onPreExecute; onCreate resets it to APPBTN
	 * because a previous instance may have left it on GAMEBTN.
	 */
	public static int buttonTag = APPBTN;

	public float screenDensity = 1.5f;

	private LinearLayout linearLayout;

	private HorizontalScrollViews mScrollView;

	private LinearLayout mLayout;

	/**
	 * 1 while the app tab is selected and 2 for the game tab; doInBackground uses it to pick
	 * appIds or gameIds for the request.
	 */
	private int selectedWallType = 1;

	private ApplyAdBean applyAdBean = null;

	/**
	 * Comma-separated ids (the part after the first '_' of each ad id) of every ad received for
	 * the app tab so far, sent with later requests.
	 */
	private String appIds = "";

	private String gameIds = "";

	private String appId;

	/**
	 * Theme from the "theme" extra, default 3; the value 5 switches the tab buttons to a separate
	 * colour scheme in initView and onClick.
	 */
	private int color = 3;
	
	/**
	 * 300000 ms, i.e. 5 minutes: within this time of the last fetch, switching to a tab that
	 * already has items reuses the cache instead of refetching.
	 */
	private long timeInterval = 300000;
	
	/**
	 * Static copy of the openrequest.do response body so onConfigurationChanged can rebuild the
	 * view with the same data.
	 */
	private static String json = "";
	
	/**
	 * Time of the last fetch started by onClick; shared by both tabs.
	 */
	private long lastTime = 0L;
	
	private int sdkType;
	
	AdWallView wallView = null;
	
	/**
	 * Monetary unit taken from the first ad of the first non-empty response; only set while still
	 * null.
	 */
	private String unit = null;
	
	/**
	 * True for a fresh create and false after a configuration change; passed to AdWallView and
	 * createWiningMsgLayout.
	 */
	private boolean reset = true;
	
	/**
	 * True once openrequest.do succeeded; while false, refreshLotteryMsg retries the request on
	 * each tab click.
	 */
	private boolean lotteryMsgStatus = false;
	
	//任务
	private AsyncTaskUtil asyncTaskUtil = null;
	
	/**
	 * The current ad fetch; every starter cancels an unfinished earlier one before replacing it.
	 */
	private WallAsynTask wallAsynTask = null;
	
	private String userId = "";
	
	/**
	 * Class name used by AdWallRTBScore.makeListener; kept across recreation through
	 * onSaveInstanceState.
	 */
	private String clsName = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any setContentView call or the window feature request fails.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		reset = true;
		screenDensity = Utils.getScreenDensity(this);
		// Empty placeholder shown until initView replaces the content with the wall view.
		linearLayout = new LinearLayout(this);
		setContentView(linearLayout);
		AdWallRTBView.getInstance(this);
		Intent intent = getIntent();
		sdkType = intent.getIntExtra("sdkType", 3);
		KyAdBaseView.isTestMode = intent.getBooleanExtra("tm", false);
		appId = intent.getStringExtra("appId");
		color = intent.getIntExtra("theme", 3);
		userId = AdWallRTBView.getInstance(this).getUserId();
		// A recreated activity takes clsName from its saved state, a fresh one from the intent.
		if(savedInstanceState != null) {
			clsName = savedInstanceState.getString("clsName");
		} else {
			clsName = intent.getStringExtra("clsName");
		}
		WallTheme.setThemeColor(color);
		buttonTag = APPBTN;
		// With sdkType 3 the wall is only built after the openrequest.do call returns; any other
		// type builds it at once without lottery data.
		if(sdkType == 3) {
			Map<String,String> maps = HttpUtil.generateMaps(this);
			maps.put("userPhone", Utils.getPhoneNum(this));
			maps.put("appKey", appId);
	    	if(null != asyncTaskUtil && asyncTaskUtil.getStatus() == AsyncTask.Status.RUNNING) {
	    		asyncTaskUtil.cancel(true);
	    	}
	    	asyncTaskUtil = new AsyncTaskUtil(this,HttpUtil.generateMD5Token(maps),HttpUtil.generateParameter(maps),
					new StringBuilder(String.valueOf(HttpUtil.urlHeader)).append("/openrequest.do").toString(),true,true,new ConnectionInterFace() {
				@Override
				public void onConnectedSucced(String json, String msgCode, String msg, List<ResultBean> list) {
					// Stored before the status check so a later configuration change can reuse it.
					AdWallRTBActivity.json = json;
					if(null != json) {
						try {
							JSONObject jobject = null;
							jobject = new JSONObject(json);
							String status = jobject.getString("businessStatus");
							// Any businessStatus other than "2" closes the screen with the server
							// message; a JSONException, for example a missing businessStatus, is
							// only logged and the wall still loads.
							if(!status.equals("2")) {
								finish();
								Toast.makeText(AdWallRTBActivity.this, msg, Toast.LENGTH_LONG).show();
								return;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						} 
					}
					lotteryMsgStatus = true;
					initData(json);
				}
				@Override
				public void onConnectedFailed(String json, String msgCode, String msg) {
					AdWallRTBActivity.json = json;
					if(null != json) {
						try {
							JSONObject jobject = null;
							jobject = new JSONObject(json);
							String status = jobject.getString("businessStatus");
							if(!status.equals("2")) {
								finish();
								Toast.makeText(AdWallRTBActivity.this, msg, Toast.LENGTH_LONG).show();
								return;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						} 
					}
					lotteryMsgStatus = false;
					// On failure the wall is built with null json, and lotteryMsgStatus stays
					// false so refreshLotteryMsg will retry.
					initData(null);
				}
			});
	    	asyncTaskUtil.execute();
		} else {
			initData(null);
		}
	}
	
	/**
	 * Performs one ad request off the UI thread and reports the outcome to the given OnAdListener;
	 * wact is passed into the request info and also decides whether a progress dialog appears.
	 */
	class WallAsynTask extends AsyncTask<String, Void, String> {

		private ProgressDialog progressDialog = null;
		
		private String result = null;
		
		private RetAdBean retAdBean = null;
		
		private ArrayList<AdsBean> adsBeanList = null;
		
		private OnAdListener onAdListener = null;
		
		private int wact = 5;
		
		public WallAsynTask(OnAdListener onAdListener, int wact) {
			this.onAdListener = onAdListener;
			this.wact = wact;
		}
		
		/**
		 * Any wact other than 1 always shows the dialog; for load-more (wact 1) it is shown only
		 * when the current tab has no items yet. Exceptions are swallowed so a dialog problem does
		 * not stop the task.
		 */
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				progressDialog = new ProgressDialog(AdWallRTBActivity.this);
				progressDialog.setMessage("正在加载...");
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event) {
						// A cancelled AsyncTask goes to onCancelled instead of onPostExecute, so
						// onPostExecute("user_cancel") is called by hand to tell the listener and
						// close the dialog. Returning false lets the dialog handle the key too.
						if(keyCode == KeyEvent.KEYCODE_BACK) {
							if(progressDialog != null && progressDialog.isShowing()) {
								progressDialog.dismiss();
								if(getStatus() == AsyncTask.Status.RUNNING) {
									WallAsynTask.this.cancel(true);
									onPostExecute("user_cancel");
								}
							}
						}
						return false;
					}
				});
				if(wact != 1) {
					progressDialog.show();
				} else {
					if(buttonTag == APPBTN) {
						if(appList.isEmpty()) {
							progressDialog.show();
						}
					} else {
						if(gameList.isEmpty()) {
							progressDialog.show();
						}
					}
				}
			} catch(Exception e) {
			}
		}
		
		@Override
		protected String doInBackground(String... params) {
			// The "no network connection" text doubles as a marker that onPostExecute matches to
			// report the failure with that message.
			if (!Utils.isConnectInternet(AdWallRTBActivity.this)) {
				return new String("没有网络连接");
			} 
			// The request carries the already received ids of the selected tab; the ApplyAdBean
			// read right after is what the listener later receives.
			AdWallRTBView.getInstance(AdWallRTBActivity.this).initRequestInfo(AdWallRTBActivity.this.appId, AdWallRTBActivity.this.sdkType,
					wact, AdWallRTBActivity.this.selectedWallType, selectedWallType == 1 ? appIds : gameIds,
							userId);
			AdWallRTBView.getInstance(AdWallRTBActivity.this).setOnAdListener(AdWallRTBActivity.this);
			applyAdBean = AdWallRTBView.getInstance(AdWallRTBActivity.this).getApplyAdBean();
			result = KyAdBaseView.getResponse(Utils.apiConfigUrl,AdWallRTBView.getInstance(AdWallRTBActivity.this).getRequestInfo());
			return result;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				// Marker set by the back-key handler; the empty message means onReceivedFailedAd
				// shows no toast.
				if (null != result && result.equals("user_cancel")) {
					if (null != onAdListener) {
						onAdListener.onReceivedFailedAd(null, "");
					}
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				} else if (null != result && result.equals("没有网络连接")) {
					if (null != onAdListener) {
						onAdListener.onReceivedFailedAd(null, result);
					}
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				} else {
					// A non-zero result with ads is a success; a non-zero result without ads, or a
					// zero result with any other message, is a failure carrying the server
					// message.
					if(result != null) {
						retAdBean = KyAdBaseView.praseFromJson(result);
					    if(retAdBean.getResult() != 0) {
					    	adsBeanList = KyAdBaseView.praseFromAds(retAdBean.getAds());
						    if(null != adsBeanList && !adsBeanList.isEmpty()) {
							    if(null != onAdListener) {
								    onAdListener.onReceivedAd(adsBeanList,retAdBean.getMed(),applyAdBean);
							    }
						    } else {
						    	if(null != onAdListener) {
								     onAdListener.onReceivedFailedAd(null, retAdBean.getMsg());
							    }
						    }
					    } else if(retAdBean.getMsg().equals("no suitable ad")){
					    	if(null != onAdListener) {
								onAdListener.onReceivedAd(new ArrayList<AdsBean>(), 0,applyAdBean);
							}
					    } else {
					    	if(null != onAdListener) {
							    onAdListener.onReceivedFailedAd(null, retAdBean.getMsg());
						    }
					    }
					} else {
						// A null response is reported as "please check the network".
						if (null != onAdListener) {
							onAdListener.onReceivedFailedAd(null, "请检查网络！");
						}
					}
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				}
			} catch(Exception e) {
				// Any exception, including one thrown inside the listener, becomes a failure with
				// the "parameter error" message, and the dialog is still dismissed.
				e.printStackTrace();
				if (null != onAdListener) {
					onAdListener.onReceivedFailedAd(null, "获取参数错误");
				}
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		}
	}
	
	/**
	 * removeAll with the list itself empties it; used on destroy to drop all cached ads.
	 */
	public void removeList() {
		if(null != appList && !appList.isEmpty()) {
			appList.removeAll(appList);
		}
		if(null != gameList && !gameList.isEmpty()) {
			gameList.removeAll(gameList);
		}
		if(null != totallist && !totallist.isEmpty()) {
			totallist.removeAll(totallist);
		}
		if(null != subList && !subList.isEmpty()) {
			subList.removeAll(subList);
		}
		if(null != appSubList && !appSubList.isEmpty()) {
			appSubList.removeAll(appSubList);
		}
		if(null != gameSubList && !gameSubList.isEmpty()) {
			gameSubList.removeAll(gameSubList);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		try {
			// Rebinds the existing adapter when the activity becomes visible again.
			if (null != listView && null != arrayadapter) {
				listView.setAdapter(arrayadapter);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		removeList();
		if (null != arrayadapter) {
			arrayadapter = null;
		}
		// Drops the static DownloadService.listener reference when this activity goes away.
		if (null != DownloadService.listener) {
			DownloadService.listener = null;
		}
	}
	
	/**
	 * Created on the UI thread during construction, so setUnit runs on the UI thread even when the
	 * message is sent from a callback.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			wallView.setUnit(unit);
		}
	};

	/**
	 * Builds a fresh AdWallView from json and makes it the content view, then looks up its
	 * children by numeric id and rebinds listeners; called from initData and
	 * onConfigurationChanged, so every cached view field points into the newest view.
	 */
	public void initView(String json) {
		wallView = new AdWallView(this,json,reset,backGroundColor,sdkType);
		LinearLayout lotteryMsgLayout = (LinearLayout)wallView.findViewById(10040);
		if(sdkType == 3) {
			lotteryMsgLayout.setVisibility(View.VISIBLE);
			Button exchangeBtn = (Button)wallView.findViewById(10037);
			exchangeBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(AdWallRTBActivity.this,LotteryMainActivity.class);
					intent.putExtra("appId", appId);
					intent.putExtra("color",color);
					intent.putExtra("userId", AdWallRTBView.getInstance(AdWallRTBActivity.this).getUserId());
					startActivity(intent);
				}
			});
		} else {
			lotteryMsgLayout.setVisibility(View.GONE);
		}
		score_tv = (TextView)wallView.findViewById(10010);
		mScrollView = (HorizontalScrollViews)wallView.findViewById(10045);
		mLayout = (LinearLayout)wallView.findViewById(10046);
		// Clears the strip container so a rebuilt view does not keep old strip items.
		if(null != mLayout) {
			mLayout.removeAllViews();
		}
		appButton = (Button)wallView.findViewById(10013);
		gameButton = (Button)wallView.findViewById(10012);
		// Gives theme 5 its initial app-selected look, matching the APPBTN branch of onClick.
		if(color == 5) {
			appButton.setTextColor(Color.RED);
			appButton.setBackgroundColor(Color.WHITE);
			gameButton.setBackgroundColor(0x333E3E3E);
		}
		ImageView backIcon = (ImageView)wallView.findViewById(10032);
		backIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		leftIcon = (ImageView)wallView.findViewById(10031);
		rightIcon = (ImageView)wallView.findViewById(10030);
		appButton.setOnClickListener(this);
		gameButton.setOnClickListener(this);
		setContentView(wallView);
	}

	/**
	 * Fills the horizontal strip and shows arrow icons when more than 4 items exist. For 6 items:
	 * at pos 0 the left arrow hides and the right shows (6 > 4); at pos 2 the left shows and the
	 * right hides because 2 + 4 is not below 6.
	 */
	public void inivViewPager2(final List<AdsBean> list) {
		LinearLayout viewPagerLayout = (LinearLayout)wallView.findViewById(10029); 
		if (null == list || list.isEmpty()) {
			viewPagerLayout.setVisibility(View.GONE);
			return;
		}
		viewPagerLayout.setVisibility(View.VISIBLE);
		if (list.size() > 4) {
			rightIcon.setVisibility(View.VISIBLE);
			leftIcon.setVisibility(View.INVISIBLE);
		} else {
			rightIcon.setVisibility(View.INVISIBLE);
			leftIcon.setVisibility(View.INVISIBLE);
		}
		HorzionAdapter mAdapter = new HorzionAdapter(this, applyAdBean);
		mAdapter.addView(list, mLayout);
		mScrollView.setHorizontalScrollViewListener(new HorizontalScrollViewListener() {
			@Override
			public void onScrollStart() {
			}

			@Override
			public void onScrollFinished(int pos) {
				if (pos == 0) {// 左边滑到头
					leftIcon.setVisibility(View.INVISIBLE);
					if (list.size() > pos +4) {
						rightIcon.setVisibility(View.VISIBLE);
					} else {
						rightIcon.setVisibility(View.INVISIBLE);
					}
				} else {
					leftIcon.setVisibility(View.VISIBLE);// 左边可以显示了
					if (pos + 4 < list.size()) {
						rightIcon.setVisibility(View.VISIBLE);//右边可以滑动
					} else {
						rightIcon.setVisibility(View.INVISIBLE);
					}
				}
			}

		});
	}

	/**
	 * Creates the adapter only once; later changes reach it through notifyDataSetChanged. viewInit
	 * must have set listView first.
	 */
	public void dataInit(final List<AdsBean> list,final ApplyAdBean applyAdBean) {
		if(null == arrayadapter) {
			arrayadapter = new WallListAdapter(this, list, WallTheme.color,sdkType,applyAdBean,listView);
			listView.setAdapter(arrayadapter);
		}
	}

	public void viewInit() {
            // Looked up in the current content view, so this only works after initView has
            // installed the wall view.
            listView = (XListView) findViewById(10014);
            listView.setVerticalScrollBarEnabled(false);
            listView.setXListViewListener(this);
            listView.setDivider(null);
            listView.setDividerHeight(0);
            listView.setVisibility(View.VISIBLE);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// Opening an item passes the ad, the current ApplyAdBean, the theme colour and
				// sdkType to AdWallDetialActivity.
				AdsBean adsBean = (AdsBean) listView.getItemAtPosition(position);
				Intent intent = new Intent(AdWallRTBActivity.this, AdWallDetialActivity.class);
				intent.putExtra("applyAdBean", applyAdBean);
				intent.putExtra("bgcolor", WallTheme.color);
				intent.putExtra("adsBean", adsBean);
				intent.putExtra("sdkType", sdkType);
				startActivity(intent);
			}
		});
	}

	/**
	 * Stops the load-more indicator; the load-more listener calls it on every exit path.
	 */
	public void endUpData() {
		listView.stopLoadMore();
	}

	@Override
	public void onLoadMore() {
		loadData();
	}

	/**
	 * Load-more path with wact 1: unlike onReceivedAd, its listener only merges items at wall
	 * position 1 and fills totallist directly, skipping the strip lists and updateDataSource.
	 */
	public void loadData() {
		int wact = 1;
		if (!Utils.isConnectInternet(this)) {
			listView.stopLoadMore();
			Toast.makeText(this, "没有网络连接", Toast.LENGTH_SHORT).show();
		} else {
			if(null != wallAsynTask && wallAsynTask.getStatus() != AsyncTask.Status.FINISHED) {
				wallAsynTask.cancel(true);
			}
			wallAsynTask = new WallAsynTask(new OnAdListener() {
				@Override
				public void onReceivedFailedAd(Object view, String msg) {
					endUpData();
				}
				
				@Override
				public void onReceivedAd(List<AdsBean> list, int isHaveAd, ApplyAdBean applyAdBean) {
					// Installed apps are moved to the end; for [A, B, C] with B installed the list
					// becomes [A, C, B].
					if(null != mHasInstallApp) {
						mHasInstallApp.removeAll(mHasInstallApp);
					}
					if (null == list) {
						endUpData();
						return;
					}
					for(int i = 0; i < list.size(); i++) {
						String mPackageName = list.get(i).getdPackageName().trim();
						if(Utils.isAppInstalled(AdWallRTBActivity.this, mPackageName)) {
							mHasInstallApp.add(list.get(i));
						}
					}
					list.removeAll(mHasInstallApp);
					list.addAll(mHasInstallApp);
					if(null == unit && !list.isEmpty() && wallView != null) {
						unit = list.get(0).getMonetary_unit();
						if(!unit.equals("")) {
							handler.sendEmptyMessage(1);
						}
					}
					// isHaveAd 0 ends paging for whichever tab buttonTag names at the moment the
					// response arrives.
					if (isHaveAd == 0) {
						listView.setPullLoadEnable(false);
						if (buttonTag == APPBTN) {
							isAutoApp = false;
						}
						if (buttonTag == GAMEBTN) {
							isAutoGame = false;
						}
					}
					if (null == list || list.isEmpty()) {
						endUpData();
						return;
					}
					AdWallRTBActivity.this.applyAdBean = applyAdBean;
					totallist.removeAll(totallist);
					for (int i = 0; i < list.size(); i++) {
						if (list.get(i).getAdWallPositionId() == 1) {
							// An id not yet cached is appended, while an id already cached removes
							// the cached entry instead of adding a second copy.
							if (applyAdBean.getAdWact() == 1) {
								int tempPos = hasItems(appList, list.get(i));
								if (-1 == tempPos) {
									appList.add(list.get(i));
								} else {
									appList.remove(tempPos);
								}	
							} else {
								int tempPos = hasItems(gameList, list.get(i));
								if (-1 == tempPos) {
									gameList.add(list.get(i));
								} else {
									gameList.remove(tempPos);
								}
							}
						}
				    }
				    if (applyAdBean.getAdWact() == 1) {
					    // Example: appIds "" plus ids 12 and 15 gives ",12,15", which loses its
					    // leading comma to become "12,15"; the next page with 20 gives "12,15,20".
					    appIds = new StringBuilder(appIds).append(",").append(getAdArrayId(list)).toString();
					    if (appIds.startsWith(",")) {
						    appIds = appIds.substring(1, appIds.length());
					    }
					    totallist.addAll(appList);
				    } else {
					    gameIds = new StringBuilder(gameIds).append(",").append(getAdArrayId(list)).toString();
					    if (gameIds.startsWith(",")) {
						    gameIds = gameIds.substring(1, gameIds.length());
					    }
					    totallist.addAll(gameList);
				    }
				    if(null != arrayadapter) {
					    arrayadapter.setListener();
					    arrayadapter.notifyDataSetChanged();
				    }
				    // Reports the first ad together with all ids and infos of this page, plus the
				    // installed package names not downloaded in the last 5 minutes.
				    AdWallRTBView.reportImpression(list.get(0), applyAdBean, getAdString(list), getAdInfoString(list),
						    getAdPackageNameString(mHasInstallApp));
				    endUpData();
				}
				
				@Override
				public void onAdClicked(Object view) {
					
				}
				
				@Override
				public void onAdDisplayAd(View v) {
					
				}
			},wact);
			wallAsynTask.execute();
		}
	}

	@Override
	public void onClick(View v) {
		// Tab click handler: restyles the buttons, then either shows the cached items of the new
		// tab or starts a new fetch.
		boolean isEmptys = false;
		switch(v.getId()) {
			case 10012:
				// Clicking the already selected tab does nothing.
				if(buttonTag == GAMEBTN) {
					return;
				}
				buttonTag = GAMEBTN;
				selectedWallType = 2;
				if (null != listView) {
					if (!isAutoGame) {
						listView.setPullLoadEnable(false);
					} else {
						listView.setPullLoadEnable(true);
					}
				}
				if (color == 5) {
					appButton.setTextColor(Color.BLACK);
					gameButton.setTextColor(Color.RED);
					appButton.setBackgroundColor(ConstantValues.TEXT_GRAY);
					gameButton.setBackgroundColor(Color.WHITE);
				} else {
					appButton.setTextColor(WallTheme.unSelectedColor);
					gameButton.setTextColor(WallTheme.selectedColor);
					gameButton.setBackgroundColor(Color.WHITE);
					appButton.setBackgroundColor(ConstantValues.TEXT_GRAY);
				}
				break;
			case 10013:
				if(buttonTag == APPBTN) {
					return;
				}
				buttonTag = APPBTN;
				selectedWallType = 1;
				if (null != listView) {
					if (!isAutoApp) {
						listView.setPullLoadEnable(false);
					} else {
						listView.setPullLoadEnable(true);
					}
				}
				if (color == 5) {
					appButton.setTextColor(Color.RED);
					gameButton.setTextColor(Color.BLACK);
					appButton.setBackgroundColor(Color.WHITE);
					gameButton.setBackgroundColor(0x333E3E3E);
				} else {
					appButton.setBackgroundColor(Color.WHITE);
					gameButton.setBackgroundColor(ConstantValues.TEXT_GRAY);
					appButton.setTextColor(WallTheme.selectedColor);
					gameButton.setTextColor(WallTheme.unSelectedColor);
				}
				break;
		}
		if(buttonTag == APPBTN) {
			isEmptys = appList.isEmpty();
		} else {
			isEmptys = gameList.isEmpty();
		}
		// Retries the lottery message each tab switch while the earlier request has not succeeded.
		if(sdkType == 3){
			refreshLotteryMsg();
		}
		if(!isEmptys) {
		   // Cached items younger than timeInterval are shown at once and the list scrolls to the
		   // top; older ones are refetched with pull-to-load turned on again. An empty tab always
		   // refetches.
		   if(System.currentTimeMillis() - lastTime <= timeInterval) {
			   refreashData();
			   if(null != listView) {
				  listView.setSelection(0);
			   }
			   return;
		   } else if(null != listView) {
			   listView.setPullLoadEnable(true);
		   }
		}
		lastTime = System.currentTimeMillis();
		if(null != wallAsynTask && wallAsynTask.getStatus() != AsyncTask.Status.FINISHED) {
			wallAsynTask.cancel(true);
		}
		int wact;
		// First-page fetches use wact 3 for sdkType 2 and 5 otherwise, the same choice as
		// initData.
		if(sdkType == 2) {
			wact = 3;
		} else {
			wact = 5;
		}
		wallAsynTask = new WallAsynTask(this,wact);
		wallAsynTask.execute();
	}
	
	/**
	 * Re-requests openrequest.do and, on success, adds the winning-message layout built from the
	 * response to container 10040.
	 */
	private void refreshLotteryMsg() {
		if(!lotteryMsgStatus && sdkType == 3) {
			Map<String,String> maps = HttpUtil.generateMaps(this);
			maps.put("userPhone", Utils.getPhoneNum(this));
			maps.put("appKey", appId);
	    	AsyncTaskUtil asyncTaskUtil = new AsyncTaskUtil(this,HttpUtil.generateMD5Token(maps),HttpUtil.generateParameter(maps),
					new StringBuilder(String.valueOf(HttpUtil.urlHeader)).append("/openrequest.do").toString(),true,true,new ConnectionInterFace() {
						@Override
						public void onConnectedSucced(String json, String msgCode, String msg, List<ResultBean> list) {
							lotteryMsgStatus = true;
							if(wallView != null) {
								((LinearLayout)findViewById(10040)).addView(wallView.createWiningMsgLayout(json,reset));
							}
						}
						@Override
						public void onConnectedFailed(String json, String msgCode, String msg) {
							lotteryMsgStatus = false;
						}
			});
	    	asyncTaskUtil.execute();
		}
	}

	@Override
	protected void onResume() {
		// Refreshes rows when returning to the screen.
		if(null != arrayadapter) {
		   arrayadapter.setListener();
		   arrayadapter.notifyDataSetChanged();
		}
		super.onResume();
	}

	@SuppressWarnings("deprecation")
	private BitmapDrawable getRessDrawable(String drawableName) {
		// Loads an image from the class path under /com/lanvivia/wall/assets/.
		BitmapDrawable drawable = new BitmapDrawable(this.getClass().getResourceAsStream("/com/lanvivia/wall/assets/"+ drawableName));
		return drawable;
	}

	/**
	 * Joins the part after the first '_' of each ad id with commas; "a_123_b" yields "123". An id
	 * without '_' throws ArrayIndexOutOfBoundsException.
	 */
	private String getAdArrayId(List<AdsBean> list) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < list.size(); i++) {
			sb.append(list.get(i).getIdAd().split("_")[1]);
			if (i != list.size() - 1) {
				sb.append(',');
			}
		}
		return sb.toString();
	}

	/**
	 * Comma-joined full ad ids, in list order.
	 */
	private String getAdString(List<AdsBean> list) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < list.size(); i++) {
			String id = list.get(i).getIdAd();
			sb.append(id);
			if (i != list.size() - 1) {
				sb.append(',');
			}
		}
		return sb.toString();
	}

	/**
	 * Comma-joined package names of installed ads whose stored download time is missing or at
	 * least 5 minutes old; an empty or null list gives "".
	 */
	private String getAdPackageNameString(List<AdsBean> list) {
		if (null == list || list.size() == 0) {
			return "";
		}
		boolean isLarge = false;
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < list.size(); i++) {
			String mPackageName = list.get(i).getdPackageName().trim();
			isLarge = isLargeDownAppTime(mPackageName, 5);
			if (isLarge) {
				// A separator goes before every name except the first one added.
				if (sb.length() > 0) {
					sb.append(',');
				}
				sb.append(mPackageName);
			}
		}
		return sb.toString();
	}

	/**
	 * Returns false only when the down_apptime preferences hold a time for this package younger
	 * than minute minutes (5 gives 300000 ms); an older entry is deleted and true is returned.
	 */
	private boolean isLargeDownAppTime(String packageName, int minute) {
		boolean isLarge = true;
		if (null == sp_appTiem) {
			sp_appTiem = getSharedPreferences("down_apptime", Context.MODE_PRIVATE);
		}
		long preTime = sp_appTiem.getLong(packageName, 0);
		if (preTime != 0) {
			if ((System.currentTimeMillis() - preTime) >= minute * 1000 * 60) {
				sp_appTiem.edit().remove(packageName).commit();
			} else {
				isLarge = false;
			}
		}
		return isLarge;
	}

	/**
	 * Comma-joined ad info strings, in list order.
	 */
	public String getAdInfoString(List<AdsBean> list) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < list.size(); i++) {
			String adInfo = list.get(i).getAdInfo();
			sb.append(adInfo);
			if (i != list.size() - 1) {
				sb.append(',');
			}
		}
		return sb.toString();
	}

	/**
	 * Returns the index of the last entry whose id part after the first '_' equals that of
	 * adsBean, or -1 when there is none.
	 */
	private int hasItems(List<AdsBean> list, AdsBean adsBean) {
		int pos = -1;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getIdAd().split("_")[1].equals(adsBean.getIdAd().split("_")[1])) {
				pos = i;
			}
		}
		return pos;
	}
	
	//刷新数据
	private void refreashData() {
		// Rebuilds the displayed lists from the cache of the selected tab; creating the adapter
		// here covers the case where none exists yet.
		subList.removeAll(subList);
		totallist.removeAll(totallist);
		if(buttonTag == APPBTN) {
			subList.addAll(appSubList);
			totallist.addAll(appList);
		} else {
			subList.addAll(gameSubList);
			totallist.addAll(gameList);
		}
		if(sdkType == 2){
			inivViewPager2(subList);
		}
		if(null == arrayadapter) {
			viewInit();
			dataInit(totallist,applyAdBean);
		} else {
			arrayadapter.setListener();
			arrayadapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Must run after the optional openrequest.do step: builds the view, replaces any running
	 * fetch, starts the first page and, for sdkType 2, asks for the score, which arrives in
	 * onReceivedScoreSuccess.
	 */
	private void initData(String json) {
		initView(json);
		if(null != wallAsynTask && wallAsynTask.getStatus() != AsyncTask.Status.FINISHED) {
			wallAsynTask.cancel(true);
		}
		int wact;
		if(sdkType == 2) {
			wact = 3;
		} else {
			wact = 5;
		}
		wallAsynTask = new WallAsynTask(this,wact);
		wallAsynTask.execute();
		if(sdkType == 2){
			AdWallRTBScore.querryScore(this, appId, this);
		}
	}
	
	private void updateDataSource() {
		// Fills totallist and subList only when they are empty, so items already placed by
		// onReceivedAd are kept and empty lists fall back to the selected tab's cache.
		if(null != totallist && totallist.isEmpty()) {
			if(buttonTag == APPBTN) {
				if(null != appList && !appList.isEmpty()) {
				    totallist.addAll(appList);
				}
			} else {
				if(null != gameList && !gameList.isEmpty()) {
				    totallist.addAll(gameList);
				}
			}
		}
		if(null != subList && subList.isEmpty()) {
			if(buttonTag == APPBTN) {
				if(null != appSubList && !appSubList.isEmpty()) {
				    subList.addAll(appSubList);
				}
			} else {
				if(null != gameSubList && !gameSubList.isEmpty()) {
				    subList.addAll(gameSubList);
				}
			}
		}
		if(sdkType == 2){
			inivViewPager2(subList);
		}
		if(null == arrayadapter) {
			viewInit();
			dataInit(totallist,applyAdBean);
		} else {
			arrayadapter.setListener();
			arrayadapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onReceivedAd(List<AdsBean> list, int isHaveAd, ApplyAdBean applyAdBean) {
		// Handles first-page and tab-switch results; the displayed lists are cleared first and
		// refilled by updateDataSource at the end.
		if(null != totallist) {
            totallist.removeAll(totallist);
		}
		if(null != subList) {
			subList.removeAll(subList);
		}
		if(null != mHasInstallApp) {
		    mHasInstallApp.removeAll(mHasInstallApp);
		}
		// An empty result keeps showing the cache and, when isHaveAd is 0, ends paging for the tab
		// the request was for.
		if(null == list || list.isEmpty()) {
			updateDataSource();
			if (isHaveAd == 0) {
				if (applyAdBean.getAdWact() == 1) {
					isAutoApp = false;
				} else {
					isAutoGame = false;
				}
				listView.setPullLoadEnable(false);
			}
			return;
		}
		for(int i = 0; i < list.size(); i++) {
			String mPackageName = list.get(i).getdPackageName().trim();
			if(Utils.isAppInstalled(AdWallRTBActivity.this, mPackageName)) {
				mHasInstallApp.add(list.get(i));
			}
		}
		list.removeAll(mHasInstallApp);
		list.addAll(mHasInstallApp);
		if(null == unit && list != null && !list.isEmpty() && wallView != null) {
			unit = list.get(0).getMonetary_unit();
			if(!unit.equals("")) {
				handler.sendEmptyMessage(1);
			}
		}
		if(null == list || list.isEmpty()) {
			return;
		}
		this.applyAdBean = applyAdBean;
		// Position 1 goes to the main list and positions 2 and 4 to the strip list of the
		// requested tab, each with the same add-or-remove rule as the load-more path; other
		// positions are ignored.
		for(int i = 0; i < list.size(); i++) {
			if(list.get(i).getAdWallPositionId() == 1) {
				if(applyAdBean.getAdWact() == 1) {
					int tempPos = hasItems(appList,list.get(i));
					if(-1 == tempPos) {
					  appList.add(list.get(i));
					} else {
						appList.remove(tempPos);
					}
				} else {
					int tempPos = hasItems(gameList,list.get(i));
					if(-1 == tempPos) {
					    gameList.add(list.get(i));
					} else {
						gameList.remove(tempPos);
					}
				}
			} else if (list.get(i).getAdWallPositionId() == 2) {
				if(applyAdBean.getAdWact() == 1) {
					int tempPos = hasItems(appSubList, list.get(i));
					if(-1 == tempPos) {
					   appSubList.add(list.get(i));
					} else {
						appSubList.remove(tempPos);
					}
				} else {
					int tempPos = hasItems(gameSubList, list.get(i));
					if(-1 == tempPos) {
					  gameSubList.add(list.get(i));
					} else {
						gameSubList.remove(tempPos);
					}
				}
			} else if (list.get(i).getAdWallPositionId() == 4) {
				if(applyAdBean.getAdWact() == 1) {
					int tempPos = hasItems(appSubList, list.get(i));
					if(-1 == tempPos) {
					    appSubList.add(list.get(i));
					} else {
						appSubList.remove(tempPos);
					}
				} else {
					int tempPos = hasItems(gameSubList, list.get(i));
					if(-1 == tempPos) {
					    gameSubList.add(list.get(i));
					} else {
						gameSubList.remove(tempPos);
					}
				}
			}
		}
		// Only the main list of the requested tab is copied here; the strip list is filled by
		// updateDataSource.
		if (applyAdBean.getAdWact() == 1) {
			totallist.addAll(appList);
			appIds = new StringBuilder(appIds).append(",").append(getAdArrayId(list)).toString();
			if (appIds.startsWith(",")) {
				appIds = appIds.substring(1, appIds.length());
			}
		} else {
			totallist.addAll(gameList);
			gameIds = new StringBuilder(gameIds).append(",").append(getAdArrayId(list)).toString();
			if (gameIds.startsWith(",")) {
				gameIds = gameIds.substring(1, gameIds.length());
			}
		}
		AdWallRTBView.reportImpression(list.get(0), applyAdBean, getAdString(list), getAdInfoString(list),
				getAdPackageNameString(mHasInstallApp));
		updateDataSource();
		// Paging is turned on or off from isHaveAd for the tab given by applyAdBean.getAdWact().
		if (isHaveAd == 0) {
			if (applyAdBean.getAdWact() == 1) {
				isAutoApp = false;
			} else {
				isAutoGame = false;
			}
			listView.setPullLoadEnable(false);
		} else {
			listView.setPullLoadEnable(true);
		}
		if(null != listView)
			listView.setSelection(0);
	}
	
	@Override
	public void onReceivedFailedAd(Object view, String msg) {
		// Turns off pull-to-load when the selected tab has nothing cached, redisplays any cached
		// items and shows a non-empty message as a toast.
		Utils.logInfo("onReceivedFailedAd");
		if(buttonTag == APPBTN) {
			if(null == listView) {
				// listView may not exist yet when the first fetch fails, so it is looked up here;
				// this lookup is done only for the app tab.
				listView = (XListView)findViewById(10014);
			}
			if(null != listView && appList.isEmpty()) {
				listView.setPullLoadEnable(false);
			}
		} else {
			if(null != listView && gameList.isEmpty()) {
				listView.setPullLoadEnable(false);
			}
		}
		if(null != totallist && !totallist.isEmpty()) {
			refreashData();
		}
		if(null != msg && msg.length() > 0) {
		   Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onAdClicked(Object view) {
		Utils.logInfo("onAdClicked");
	}

	@Override
	public void onAdDisplayAd(View v) {
		Utils.logInfo("onAdDisplayAd");
	}
	
	/**
	 * 查询或消费积分成功
	 */
	@Override
	public void onReceivedScoreSuccess(Context context, int type, String scores, List<HashMap<String, String>> pointInfoList) {
		// Types 0 and 1 parse the score for sdkType 2 and set the label on the UI thread; a
		// non-numeric string makes parseDouble throw. The result is then forwarded to the
		// registered score listener, which is created from clsName if none exists.
		switch(type) {
		    case 0:
		    case 1:
		    	if(sdkType == 2 && null != scores) {
		    		final double score = Double.parseDouble(scores);
			    	runOnUiThread(new Runnable() {
						@Override
						public void run() {
							score_tv.setText(Utils.formatNumber(score));
							AdWallRTBActivity.score = score;
						}
			    	});
		    	}
			break;
		}
		OnAdScoreListener listener = AdWallRTBScore.getInstance(appId).getOnAdScoreListener();
		if(null == listener) {
			listener = AdWallRTBScore.makeListener(this,clsName);
			AdWallRTBScore.getInstance(appId).setOnAdScoreListener(listener);
		}
		if(null != listener) {
			listener.onReceivedScoreSuccess(context, type, scores, pointInfoList);
		}
	}

	/**
	 * 查询或消费积分失败
	 */
	@Override
	public void onReceivedScoreFaild(Context context, int type, String msg) {
		// Logs a failed query (type 0) or spend (type 1), then forwards the failure to the score
		// listener found or created the same way as on success.
		switch(type) {
            case 0:
		        Utils.logInfo("查询积分失败" + msg);
			break;
            case 1:
        	    Utils.logInfo("消费积分失败" + msg);
			break;
		}
		OnAdScoreListener listener = AdWallRTBScore.getInstance(appId).getOnAdScoreListener();
		if(null == listener) {
			listener = AdWallRTBScore.makeListener(this,clsName);
			AdWallRTBScore.getInstance(appId).setOnAdScoreListener(listener);
		}
		if(null != listener) {
			listener.onReceivedScoreFaild(context, type, msg);
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Rebuilds the wall view with reset false from the stored json, restores unit and score,
		// and gives the new list a fresh adapter over totallist; pull-to-load follows the selected
		// tab's flag but stays off when nothing is shown.
		super.onConfigurationChanged(newConfig);
		reset = false;
		initView(json);
		if(sdkType == 2) {
			wallView.setUnit(unit);
			score_tv.setText(Utils.formatNumber(score));
		}
		if(null != totallist && !totallist.isEmpty()) {
			viewInit();
			arrayadapter = new WallListAdapter(this, totallist, WallTheme.color,sdkType,applyAdBean,listView);
			listView.setAdapter(arrayadapter);
		}
		if(null != listView) {
			listView.setPullLoadEnable(buttonTag == APPBTN ? isAutoApp : isAutoGame);
			if(null == totallist || totallist.isEmpty()) {
				listView.setPullLoadEnable(false);
			}
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Read back by onCreate so the score listener can still be built after recreation.
		outState.putString("clsName", clsName);
	}
	
}
