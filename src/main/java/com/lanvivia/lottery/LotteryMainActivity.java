/*
 * Runs the lottery home screen: it places a MainView in a FrameLayout, saves the launch intent's
 * app id and theme, and asks the server for configuration whose reply redraws the view. Clicks on
 * the three main entries open the selection or record fragments, or a popup that binds a phone
 * number with an SMS code. Server replies come back through ConnectionInterFace callbacks keyed by
 * msgCode, and the handler carries bind success and the resend countdown onto the UI. initMainView
 * is the shared refresh step: it looks up widgets by fixed ids, fills in points and cost from
 * Utils, starts a background banner load that returns through onSuccessed, and rewires the click
 * listeners.
 */
package com.lanvivia.lottery;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask.Status;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.FragmentActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvivia.lottery.bean.ResultBean;
import com.lanvivia.lottery.encode.OptXorMapCrypt;
import com.lanvivia.lottery.interfaces.BitmapInterface;
import com.lanvivia.lottery.interfaces.ConnectionInterFace;
import com.lanvivia.lottery.util.AsyncTaskUtil;
import com.lanvivia.lottery.util.HttpUtil;
import com.lanvivia.lottery.util.Utils;
import com.lanvivia.lottery.view.MainView;
import com.lanvivia.lottery.view.SurfaceBaseView;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for its own widgets, the bitmap callback and the request callback;
 * every AsyncTaskUtil it starts is handed this instance.
 */
public class LotteryMainActivity extends FragmentActivity implements
		OnClickListener, BitmapInterface,ConnectionInterFace {

	/**
	 * Static, and reassigned on every initMainView call to the TextView of the current MainView.
	 */
	private static TextView totalText = null;
	private RelativeLayout payLottery = null;
	private LinearLayout recordLottery = null;
	private LinearLayout blindPhone = null;
	private MainView mainView = null;
	private View views = null;
	private ImageView delIcon = null;
	private String tipsStr = "";
	private String[] horPics = null;
	private String[] pics = null;
	private String phoneNum = null;
	private EditText phoneEdit = null;
	private EditText idEdit = null;
	private AsyncTaskUtil asyncTaskUtil = null;
	/**
	 * Seconds left on the get-code countdown; the countdown runnable resets it to 60 when it
	 * reaches 0.
	 */
	int count = 60;
	/**
	 * tempPhone and tempValidcode mirror the popup fields so a rebuilt popup, after rotation,
	 * shows what was typed; cancel, bind success and onDestroy clear them.
	 */
	private String tempPhone = null;
	private String tempValidcode = null;
	private PopupWindow popupWindow = null;
	private Context context = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		FrameLayout layout = new FrameLayout(this);
		layout.setId(112345);
		setContentView(layout);
		mainView = new MainView(context);
		layout.addView(mainView);
		Intent intent = getIntent();
		// App key and user id are kept in static Utils fields for the rest of the screen.
		Utils.appkey = intent.getStringExtra("appId");
		int colorTheme=intent.getIntExtra("color", 3);
		Utils.userId=intent.getStringExtra("userId");
		// The theme extra defaults to 3 when absent, is written to the "dev" preferences and then
		// read back from them, so the stored value is what gets applied.
		SharedPreferences sp = context.getSharedPreferences("dev", Context.MODE_PRIVATE);
		Editor editor=sp.edit();
		editor.putString("appId", Utils.appkey);
		editor.putInt("theme", colorTheme);
		editor.commit();
		// Theme and SurfaceBaseView state are set before the first initMainView so the view draws
		// with them.
		SurfaceBaseView.setThemeColor(sp.getInt("theme",3));
		SurfaceBaseView.reset();
		initMainView();
		// The config request carries the locally stored phone number; its reply is handled as
		// msgCode 101 in onConnectedSucced.
		Map<String, String> maps = HttpUtil.generateMaps(context);
		maps.put("userPhone", Utils.getPhoneNum(context));
		new AsyncTaskUtil(context, HttpUtil.generateMD5Token(maps),
				HttpUtil.generateParameter(maps), HttpUtil.urlHeader
						+ "/caipiaoconfig.do", true, true, this).execute();

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// A showing popup is dismissed and rebuilt so its width follows the new screen size;
		// tempPhone and tempValidcode refill its fields.
		if (popupWindow != null&&popupWindow.isShowing()) {
			popupWindow.dismiss();
			createpopWindows(context);
		}
		// Re-running the refresh also reloads the banner for the new orientation.
		initMainView();
	}

	@Override
	public void onStart() {
		super.onStart();
		try {
			// blindPhone is set only by initMainView, so this skips the call before the first
			// refresh; any exception is ignored.
			if (mainView != null && blindPhone != null) {
				mainView.blindPhoneConfig(context, mainView);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 创建弹出的popupwindow
	 */
	private void createpopWindows(Context context) {
		mainView.initSize(context);
		views = mainView.blindPhoneMain(context);
		int[] sc = Utils.getScreenMetrics(context);
		// Width is the screen height when width exceeds height, else nine tenths of the width; for
		// 1080x1920 that is (1080/10)*9 = 972.
		popupWindow = new PopupWindow(views, sc[0] > sc[1] ? sc[1]
				: (sc[0] / 10) * 9, LayoutParams.WRAP_CONTENT);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		phoneEdit = (EditText) views.findViewById(10006);
		idEdit = (EditText) views.findViewById(10007);
		Button ok = (Button) views.findViewById(10004);
		Button cancel = (Button) views.findViewById(10005);
		Button getId = (Button) views.findViewById(10008);
		delIcon = (ImageView) views.findViewById(10016);
		delIcon.setOnClickListener(this);
		cancel.setOnClickListener(this);
		phoneEdit.setHint("请输入手机号");
		// Typed text wins over the stored phone number; the delete icon is shown whenever the
		// field is prefilled.
		if (tempPhone == null) {
			if (Utils.getPhoneNum(context) != null
					&& !Utils.getPhoneNum(context).equals("")) {
				phoneEdit.setText(Utils.getPhoneNum(context));
				delIcon.setVisibility(View.VISIBLE);
			}
		} else {
			phoneEdit.setText(tempPhone);
			delIcon.setVisibility(View.VISIBLE);
		}
		if (tempValidcode != null) {
			idEdit.setText(tempValidcode);
		}
		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Order matters: a number equal to the stored one is rejected first, then a
				// complete entry is submitted, and only then are the specific error toasts chosen;
				// e.g. "13812345678" with code "123456" passes the length and ^[1][358]\d{9}
				// checks.
				if (phoneEdit.getText() != null
						&& phoneEdit.getText().toString().trim()
								.equals(Utils.getPhoneNum(context))) {
					Toast.makeText(context,"此号码本手机已绑定",
							Toast.LENGTH_SHORT).show();
					return;
				}else if (phoneEdit.getText() != null
						&& phoneEdit.getText().toString().length() == 11
						&& idEdit.getText() != null
						&& idEdit.getText().length() == 6
						&& Utils.filterByRegular(phoneEdit.getText().toString(),
								"^[1][358]\\d{9}")) {
					phoneNum = phoneEdit.getText().toString();
					Map<String, String> maps = HttpUtil.generateMaps(context);
					maps.put("validataCode", idEdit.getText().toString());
					maps.put("userPhone", phoneEdit.getText().toString());
					// A still-running request is cancelled before the bind request is started, so
					// at most one task from this popup runs at a time.
					if (asyncTaskUtil != null
							&& asyncTaskUtil.getStatus() == Status.RUNNING) {
						asyncTaskUtil.cancel(true);
					}
					asyncTaskUtil = new AsyncTaskUtil(context,
							HttpUtil.generateMD5Token(maps),
							HttpUtil.generateParameter(maps), HttpUtil.urlHeader
									+ "/smsbind.do", true, true,
							LotteryMainActivity.this);
					asyncTaskUtil.execute();
				} else if ((phoneEdit.getText() != null && phoneEdit.getText()
						.toString().length() < 11)
						|| !Utils.filterByRegular(phoneEdit.getText()
								.toString(), "^[1][358]\\d{9}")) {
					Toast.makeText(context, "请填写正确的手机号码",
							Toast.LENGTH_SHORT).show();
					return;
				} else if (idEdit.getText() != null
						&& idEdit.getText().length() == 0) {
					Toast.makeText(context, "请填写验证码", Toast.LENGTH_SHORT).show();
					return;
				} else if (idEdit.getText() != null
						&& idEdit.getText().length() < 6) {
					Toast.makeText(context, "请填写正确验证码", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				views.invalidate();
			}
		});

		getId.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (phoneEdit.getText() != null
						&& phoneEdit.getText().toString().trim()
								.equals(Utils.getPhoneNum(context))) {
					Toast.makeText(context,"此号码本手机已绑定",
							Toast.LENGTH_SHORT).show();
					return;
				}else if (phoneEdit.getText() != null
						&& phoneEdit.getText().toString().length() == 11
						&& Utils.filterByRegular(phoneEdit.getText().toString(),
								"^[1][358]\\d{9}")) {
					// A reply of 201 starts the countdown through the handler; a failure of 203
					// disables this button through mainView.unableGetIdBtn.
					Map<String, String> maps = HttpUtil.generateMaps(context);
					maps.put("userPhone", phoneEdit.getText().toString());
					if (asyncTaskUtil != null
							&& asyncTaskUtil.getStatus() == Status.RUNNING) {
						asyncTaskUtil.cancel(true);
					}
					asyncTaskUtil = new AsyncTaskUtil(context,
							HttpUtil.generateMD5Token(maps),
							HttpUtil.generateParameter(maps), HttpUtil.urlHeader
									+ "/getValidataCode.do", true, true,
							LotteryMainActivity.this);
					asyncTaskUtil.execute();
				} else {
					Toast.makeText(context, "请填写正确的手机号码",
							Toast.LENGTH_SHORT).show();
				}
				views.invalidate();
			}
		});
		// The length filters match the 11-digit and 6-character checks in the OK handler.
		phoneEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				11) });
		idEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		idEdit.setTextColor(Color.BLACK);
		phoneEdit.setTextColor(Color.BLACK);
		phoneEdit.setSingleLine(true);
		phoneEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// An empty field stores null, so a rebuilt popup falls back to the stored phone
				// number.
				if (s.length() == 0) {
					delIcon.setVisibility(View.GONE);
				} else {
					delIcon.setVisibility(View.VISIBLE);
				}
				if (s.length() == 0) {
					LotteryMainActivity.this.tempPhone = null;
				} else {
					LotteryMainActivity.this.tempPhone = s.toString();
				}
			}
		});
		idEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() == 0) {
					LotteryMainActivity.this.tempValidcode = null;
				} else {
					LotteryMainActivity.this.tempValidcode = s.toString();
				}
			}
		});
		// Only the digits 0 to 9 are accepted, with the phone keyboard type.
		phoneEdit.setKeyListener(new NumberKeyListener() {
			@Override
			protected char[] getAcceptedChars() {
				char[] numberChars = { '1', '2', '3', '4', '5', '6', '7', '8',
						'9', '0' };
				return numberChars;
			}

			@Override
			public int getInputType() {
				return InputType.TYPE_CLASS_PHONE;
			}
		});

		// A background drawable plus focusable lets the popup take keyboard input for its
		// EditTexts; touches outside do not dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(false);
		popupWindow.showAtLocation(mainView, Gravity.BOTTOM, 0, 0);
		popupWindow.update();
	}

	@Override
	public void onClick(View v) {
		// 10001 to 10003 are MainView entries; 10005 (cancel) and 10016 (delete icon) are popup
		// widgets wired in createpopWindows.
		switch (v.getId()) {
		case 10001:
			try {
				// Selection opens only after configuration has set both Utils.total and
				// Utils.spend; record and bind also need spend other than "0".
				if (Utils.total != null && Utils.spend != null) {
					SelectLotteryFragment selectFragment = new SelectLotteryFragment();
					SuperFragment.addFragment(context, selectFragment,
							"SelectView", 0, true);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 10002:
			if (Utils.total != null && Utils.spend != null
					&& !Utils.spend.equals("0")) {
				RecordLotteryFragment recordFragment = new RecordLotteryFragment();
				SuperFragment.addFragment(context, recordFragment,
						"RecordView", 0, true);
			}
			break;
		case 10003:
			if (Utils.total != null && Utils.spend != null
					&& !Utils.spend.equals("0")) {
				createpopWindows(context);
			}
			break;
		case 10005:
			if (popupWindow != null) {
				popupWindow.dismiss();
			}
			// Clearing the saved input makes the next popup start from the stored phone number.
			tempPhone = null;
			tempValidcode = null;
			break;
		case 10016:
			if (phoneEdit != null) {
				phoneEdit.setText("");
			}
			// setText("") already fires afterTextChanged, which sets tempPhone to null; overriding
			// it with "" makes a rebuilt popup show an empty field instead of the stored number.
			tempPhone = "";
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccessed(final Bitmap bitmap, final int orientation) {
		// A bitmap requested in another orientation is dropped; the view update is posted to the
		// UI thread.
		if (this.getResources().getConfiguration().orientation == orientation) {
			((FragmentActivity) context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ImageView imageView = (ImageView) mainView.findViewById(10013);
					imageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
				}
			});
		}
	}

	@Override
	public void onFailed() {
	}

	/**
	 * Created on the main thread, so messages run there: what 0 follows a bind success, what 1
	 * follows a code being sent.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Refreshes the bind area and points, then closes the popup; if decrypting the
				// total throws IOException the points show 0.
				if (mainView != null && popupWindow != null) {
					mainView.blindPhoneConfig(context, mainView);
					try {
						totalText.setText("彩币："
								+ OptXorMapCrypt.xorMapDecrypt(Utils.total,
										OptXorMapCrypt.POINTS_DEC_2WAY));
					} catch (IOException e) {
						totalText.setText("彩币：" + 0);
						e.printStackTrace();
					}
					popupWindow.dismiss();
				}
				break;
			case 1:
				// Countdown on the "get code" button, one tick per second
				((Button) views.findViewById(10008)).setEnabled(false);
				// Trace: count starts at 60, after one second it shows "59秒" and reposts itself
				// each second; on reaching 0 it resets to 60, shows "重新获取" and re-enables the
				// button.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						Button getId = (Button) views.findViewById(10008);
						count--;
						if (count == 0) {
							count = 60;
							getId.setText("重新获取");
							getId.setEnabled(true);
						} else {
							getId.setText((count) + "秒");
							getId.setEnabled(false);
							handler.postDelayed(this, 1000);
						}
					}
				}, 1000);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onConnectedSucced(String json, String msgCode, String msg,
			List<ResultBean> list) {
		Utils.logInfo("onConnectedSucced"+msgCode + "  " + msg);
		// 101 carries configuration fields, 205 a bind result with optional qty, 201 starts the
		// countdown; any other code refreshes the screen.
		switch (Integer.valueOf(msgCode)) {
		case 101:
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(json);
				tipsStr = jsonObject.optString("tips");
				// Both image lists are comma separated; initMainView uses only the first entry of
				// each.
				horPics = jsonObject.optString("horImageNameList").split(",");
				pics = jsonObject.optString("imageNameList").split(",");
				mainView.freshConfigData(context, json);
				// A missing or blank boundPhone removes the stored number; otherwise the decrypted
				// value replaces it.
				if (jsonObject.optString("boundPhone", null) == null
						|| jsonObject.optString("boundPhone", null).trim()
								.equals("")) {
					Utils.delPhoneNum(context);
				} else {
					try {
						Utils.putPhoneNum(
								context,
								OptXorMapCrypt.xorMapDecrypt(
										jsonObject.getString("boundPhone"),
										OptXorMapCrypt.POINTS_DEC_2WAY));
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				initMainView();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 205:
			// The message is shown only when a number was already stored, before phoneNum from the
			// OK handler overwrites it.
			if (Utils.getPhoneNum(context) != null
					&& !Utils.getPhoneNum(context).equals("")) {
				Toast.makeText(context,msg, Toast.LENGTH_SHORT).show();
			}
			Utils.putPhoneNum(context, phoneNum);
			try {
				jsonObject = new JSONObject(json);
				if (jsonObject.has("qty")) {
					Utils.total = jsonObject.optString("qty", null);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			tempPhone = null;
			tempValidcode = null;
			// Points refresh and popup closing go through the handler so they run on the main
			// thread.
			Message message = new Message();
			message.what = 0;
			handler.sendMessage(message);
			break;
		case 201:
			Message messages = new Message();
			messages.what = 1;
			handler.sendMessage(messages);
			Toast.makeText(context,msg, Toast.LENGTH_SHORT).show();
			break;
		default:
			((FragmentActivity) context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					initMainView();
					if (msg != null && msg.length() > 0) {
						Toast.makeText(context,msg, Toast.LENGTH_SHORT).show();
					}
				}
			});
			break;
		}
	}

	@Override
	public void onConnectedFailed(String json, String msgCode, String msg) {
		Utils.logInfo("onConnectedFailed " + msgCode + "  " + msg);
		((FragmentActivity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// 203 disables the get-code button, 997 and 998 refresh silently, and every other
				// code refreshes and shows msg.
				switch (Integer.valueOf(msgCode)) {
				case 203:
					mainView.unableGetIdBtn(views);
					Toast.makeText(context,msg, Toast.LENGTH_SHORT).show();
					break;
				case 997:
					initMainView();
					break;
				case 998:
					initMainView();
					break;
				default:
					initMainView();
					Toast.makeText(context,msg, Toast.LENGTH_SHORT).show();
					break;
				}
			}
		});
	}

	/**
	 * 初始化MainView主界面，并进行最新的逻辑判断
	 */
	private void initMainView() {
		// The instance from getInstance replaces mainView, and all widgets are looked up again
		// through it on every call.
		mainView = mainView.getInstance(context);
		payLottery = (RelativeLayout) mainView.findViewById(10001);
		recordLottery = (LinearLayout) mainView.findViewById(10002);
		blindPhone = (LinearLayout) mainView.findViewById(10003);
		totalText = (TextView) mainView.findViewById(10010);
		TextView spendText = (TextView) mainView.findViewById(10011);
		TextView tips = (TextView) mainView.findViewById(10012);
		if (tipsStr != null && !tipsStr.trim().equals("")) {
			tips.setText(tipsStr);
		}
		try {
			// Utils.total is stored encrypted and decrypted for display, with null shown as 0; a
			// null or "0" spend shows "0 彩币/注".
			if (Utils.total == null) {
				totalText.setText("彩币：" + 0);
			} else {
				totalText.setText("彩币："
						+ OptXorMapCrypt.xorMapDecrypt(Utils.total,
								OptXorMapCrypt.POINTS_DEC_2WAY));
			}
			if (Utils.spend == null || Utils.spend.equals("0")) {
				spendText.setText("0 彩币/注");
			} else {
				spendText.setText(Utils.spend + "彩币/注");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The banner URL is the first horPics entry in landscape, else the first pics entry; the
		// download runs off the UI thread and passes the current orientation so onSuccessed can
		// discard stale images.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String imgUrl = null;
				if (LotteryMainActivity.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					if (horPics != null
							&& horPics[0] != null
							&& !horPics[0].equals("")) {
						imgUrl = horPics[0];
					}
				} else {
					if (pics != null && pics[0] != null
							&& !pics[0].equals("")) {
						imgUrl = pics[0];
					}
				}
				if (imgUrl != null) {
					HttpUtil.createBitmap(context,HttpUtil.urlHeader
							+ imgUrl,
							LotteryMainActivity.this.getResources()
							.getConfiguration().orientation,
							LotteryMainActivity.this);
				}
			}
		}).start();
		// Listeners are attached again after each refresh because the widgets were just looked up
		// anew.
		mainView.blindPhoneConfig(context, mainView);
		payLottery.setOnClickListener(this);
		recordLottery.setOnClickListener(this);
		blindPhone.setOnClickListener(this);
	}

	/** Shows the points left after an order (ConfirmSelectionFragment calls it on 301). */
	public void updateCurrentScore() {
		initMainView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing pending callbacks stops countdown runnables from touching popup views after
		// destruction.
		handler.removeCallbacksAndMessages(null);
		tempPhone = null;
		tempValidcode = null;
	}
}
