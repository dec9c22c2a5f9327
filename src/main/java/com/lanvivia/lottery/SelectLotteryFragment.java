/*
 * Lets the user pick six red balls and one blue ball, fill them at random by a tap or by shaking
 * the device, and submit the pick. The fragment holds the current pick in redBallList and
 * blueBall. SelectView reports manual changes back through onSelectChange and onReset, and the
 * fragment pushes random picks into it with notifyRandomListChange. Confirming checks the betting
 * times first: past the end time it requests fresh config and repeats the check in
 * onConnectedSucced, otherwise it builds a LotteryBean and opens ConfirmSelectionFragment on top.
 * The accelerometer listener is registered in onResume only while isVisible is true.
 */
package com.lanvivia.lottery;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvivia.lottery.bean.LotteryBean;
import com.lanvivia.lottery.bean.ResultBean;
import com.lanvivia.lottery.interfaces.ConnectionInterFace;
import com.lanvivia.lottery.interfaces.SelectInterFace;
import com.lanvivia.lottery.util.AsyncTaskUtil;
import com.lanvivia.lottery.util.CaipiaoRandom;
import com.lanvivia.lottery.util.HttpUtil;
import com.lanvivia.lottery.util.Utils;
import com.lanvivia.lottery.view.SelectView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class SelectLotteryFragment extends Fragment implements View.OnClickListener,
		SelectInterFace, SensorEventListener, ConnectionInterFace {

	private SelectView selectView = null;

	private Button reset = null;
	private Button confirm = null;
	private RelativeLayout randomLayout = null;

	/**
	 * Time in epoch milliseconds of the last accepted shake, used to ignore shakes closer together
	 * than 1500 ms.
	 */
	private long lastTime = 0;
	/**
	 * Six red-ball slots as strings; an empty or null slot counts as unpicked in isAllFull.
	 */
	private String[] redBallList = new String[6];
	private String blueBall = "";

	private TextView openResultText;
	private TextView openResult;
	private TextView openDateText;
	private TextView openDate;
	
	private SharedPreferences sharedPreferences = null;
	private Context context = null;
	
	/**
	 * Set to false once the confirmation fragment is opened, so onResume does not re-register the
	 * shake listener while that fragment is on top.
	 */
	private boolean isVisible = true;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the pick and visibility saved in onSaveInstanceState so a recreated fragment
		// shows the same balls; initViewsById later pushes them into the view.
		if (savedInstanceState != null) {
			isVisible = savedInstanceState.getBoolean("isVisible");
			redBallList = savedInstanceState.getStringArray("redBalls");
			blueBall = savedInstanceState.getString("blueBalls");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		// Reset to true on every view creation, which overrides any restored false value.
		isVisible = true;
		sharedPreferences = context.getSharedPreferences("dev", Context.MODE_PRIVATE);
		final ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage("正在加载...");
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		selectView = new SelectView(context);
		// The three sub-views are built off the UI thread while the progress dialog shows;
		// attaching them to the layout must happen on the UI thread, hence the nested
		// runOnUiThread.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// container layout for the selection views
				final LinearLayout layout = (LinearLayout) selectView.findViewById(
						20025);
				final View infoView = selectView.infoView(context);
				final View initBalls = selectView.initBalls(context);
				final View bottomarea = selectView.bottomarea(context);
				((FragmentActivity) context).runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.MATCH_PARENT);
						layout.setLayoutParams(layoutParams);
						layout.removeAllViews();
						layout.addView(infoView);
						layout.addView(initBalls);
						layout.addView(bottomarea);
						// Must run after the sub-views are added, since the buttons and text views
						// it looks up live inside them.
						initViewsById();
						// The dialog stays up a further 500 ms after the views are attached; the
						// isShowing check avoids dismissing one already gone.
						selectView.postDelayed(new Runnable() {
							
							public void run() {
								if (dialog!=null&&dialog.isShowing()) {
									dialog.dismiss();
								}
							};
						}, 500);
					}
				});
			}
		}).start();
		return selectView;
	}

	/**
	 * Looks up the buttons and result labels inside the current sub-views, wires this fragment as
	 * their click and selection listener, and shows the stored pick. Called again after every
	 * rebuild because the old references point at removed views.
	 */
	private void initViewsById() {
		selectView.setSelectInterFace(this);
		reset = (Button) selectView.findViewById(20006);
		confirm = (Button) selectView.findViewById(20007);
		randomLayout = (RelativeLayout) selectView
				.findViewById(20008);
		openResultText = (TextView) selectView
				.findViewById(20021);
		openResult = (TextView) selectView
				.findViewById(20022);
		openDateText = (TextView) selectView
				.findViewById(20023);
		openDate = (TextView) selectView
				.findViewById(20024);
		randomLayout.setOnClickListener(this);
		reset.setOnClickListener(this);
		confirm.setOnClickListener(this);
		selectView.notifyRandomListChange(redBallList, blueBall);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Rebuilds the selection area for the new configuration; initSize runs before the
		// sub-views are recreated so they take the new dimensions.
		initViews(context);
	}

	public void initViews(Context context) {
		// Uses getView(), so this only works while the fragment's view exists.
		final LinearLayout layout = (LinearLayout) getView().findViewById(
				20025);
		selectView.initSize(context);
		layout.removeAllViews();
		layout.addView(selectView.infoView(context));
		layout.addView(selectView.initBalls(context));
		layout.addView(selectView.bottomarea(context));
		initViewsById();
	}

	public void onResume() {
		super.onResume();
		try {
			// Skipped while the confirmation fragment is on top; setSensorListener can register it
			// again from outside.
			if (isVisible) {
				Utils.getSensorManagerInstance(context).registerListener(
						this,
						Utils.getSensorManagerInstance(context)
								.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
						SensorManager.SENSOR_DELAY_NORMAL);
			}
		} catch (Exception e) {
			// 设备无重力感应功能
		}
	}

	public void onPause() {
		Utils.getSensorManagerInstance(context).unregisterListener(this);
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		final int viewId = v.getId();
		switch (viewId) {
		case 20007: // confirm button
			// 判断是否超过下注有效时间
			if (SuperFragment.isLargeThanEndTime(context)) {
				Map<String, String> maps = HttpUtil.generateMaps(context);
				maps.put("userPhone", Utils.getPhoneNum(context));
				new AsyncTaskUtil(
						context,
						HttpUtil.generateMD5Token(maps),
						HttpUtil.generateParameter(maps),
						HttpUtil.urlHeader + "/caipiaoconfig.do", true, false,
						this).execute();
			} else if (SuperFragment.isForbidenTime(context)) {
				// 判断号码是否已选完
				int numCount = isAllFull();
				switch (numCount) {
				case 0:
					LotteryBean recptBean = new LotteryBean();
					recptBean.setLotteryCount(1);
					recptBean.setLotteryNum(orderBalls());
					recptBean.setLotteryType("双色球");
					recptBean.setLotteryIssue(
							"第"
								+ sharedPreferences.getString("currentBatchCode",
										Utils.currentBatchCode) + "期");
					// The end time is stored as an epoch-millisecond string and passed to the bean
					// unformatted.
					recptBean.setLotteryDate(sharedPreferences.getString("endBetTime",
							Utils.endBetTime));
					ConfirmSelectionFragment confirmSelectionFragment = new ConfirmSelectionFragment();
					Bundle args = new Bundle();
					confirmSelectionFragment.setArguments(args);
					args.putSerializable("recptBean", recptBean);
					SuperFragment.addFragment(context, confirmSelectionFragment,
							"ConfirmSelection",
							FragmentTransaction.TRANSIT_FRAGMENT_OPEN, true);
					// Marks the fragment hidden so the next onResume leaves the shake listener
					// off.
					setSelectFragmentIsvisible(false);
					break;
				case 7:
					Toast.makeText(context, "请选择投注号码", Toast.LENGTH_SHORT).show();
					break;
				default:
					Toast.makeText(context, "您的号码还没选全", Toast.LENGTH_SHORT).show();
					break;
				}
			} else {
				Toast.makeText(context, "每周二、周四、周日19:30至20:10为彩票停售时间，请稍后!", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case 20006: // reset button
			selectView.resetBalls();
			break;
		case 20008: // random selection layout
			// Each comma-separated entry fills one red slot; the entry containing "~" holds a red
			// ball before it and the blue ball after it. For "01,05,12,18,22,30~07" the reds
			// become 01 to 30 in order and the blue becomes 07.
			String list = SuperFragment.randomSSQBalls();
			if (redBallList == null) {
				redBallList = new String[6];
			}
			for (int i = 0; i < list.split(",").length; i++) {
				if (list.split(",")[i].contains("~")) {
					redBallList[i] = list.split(",")[i].split("~")[0];
					blueBall = list.split(",")[i].split("~")[1];
				} else {
					redBallList[i] = list.split(",")[i];
				}
			}
			selectView.notifyRandomListChange(redBallList, blueBall);
			break;
		}
	}

	@Override
	public void onSelectChange(String[] redBalls, String blueBall) {
		// Keeps the array SelectView passes in rather than a copy, so later in-place changes such
		// as onReset and orderBalls act on that same array.
		redBallList = redBalls;
		this.blueBall = blueBall;
	}

	@Override
	public void onReset() {
		// Clears each slot in place instead of replacing the array, keeping the six-slot length
		// that isAllFull and the random fill rely on.
		if (redBallList != null) {
			for (int i = 0; i < redBallList.length; i++) {
				redBallList[i] = null;
			}
		}
		blueBall = null;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		int sensorType = event.sensor.getType();
		// values[0]:X轴，values[1]：Y轴，values[2]：Z轴
		float[] values = event.values;
		try {
			if (sensorType == Sensor.TYPE_ACCELEROMETER) {
				if (redBallList == null) {
					redBallList = new String[6];
				}
				// A shake is a reading above 11 m/s² on the X or Y axis, accepted at most once per
				// 1500 ms. For example, readings at 0 ms and 900 ms give one re-roll, and a
				// further reading at 1600 ms gives another.
				if ((Math.abs(values[0]) > 11 || Math.abs(values[1]) > 11)
						&& (System.currentTimeMillis() - lastTime) > 1500) {
					lastTime = System.currentTimeMillis();
					// Vibration is skipped when the permission is missing, but the random pick
					// still happens.
					if (Utils.checkPermission(context,
							"android.permission.VIBRATE")) {
						Utils.getVibratorInstance(context).vibrate(500);
					}
					String list = CaipiaoRandom.randomCaipiao("ssq");
					// Same parsing as the random-selection tap: the entry with "~" supplies both
					// the last red ball and the blue ball.
					for (int i = 0; i < list.split(",").length; i++) {
						if (list.split(",")[i].contains("~")) {
							redBallList[i] = list.split(",")[i].split("~")[0];
							blueBall = list.split(",")[i].split("~")[1];
						} else {
							redBallList[i] = list.split(",")[i];
						}
					}
					selectView.notifyRandomListChange(redBallList, blueBall);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Sorts the red balls ascending in place by numeric value, so "3" comes before "12", then
	 * joins them with commas and appends ":" and the blue ball. For reds 22,05,18,01,30,12 and
	 * blue 07 the result is "01,05,12,18,22,30:07". Callers reach it only after isAllFull returns
	 * 0, so every slot holds a number.
	 */
	private String orderBalls() {
		for (int i = 0; i < redBallList.length; i++) {
			// Each i is compared against every j, not only later ones; with the swap on "less
			// than" this pass order still leaves the array ascending.
			for (int j = 0; j < redBallList.length; j++) {
				if (Integer.valueOf(redBallList[i]) < Integer
						.valueOf(redBallList[j])) {
					String temp = redBallList[i];
					redBallList[i] = redBallList[j];
					redBallList[j] = temp;
				}
			}
		}
		String result = "";
		for (int i = 0; i < redBallList.length; i++) {
			result = result + "," + redBallList[i];
		}
		// Drops the leading comma that the loop adds before the first ball.
		result = result.replaceFirst(",", "");
		result = result + ":" + blueBall;
		return result;
	}

	private int isAllFull() {
		int ballCount = 0;
		for (int i = 0; i < redBallList.length; i++) {
			if (redBallList[i] == null || redBallList[i].trim().equals(""))
				ballCount++;
		}
		if (blueBall == null || blueBall.trim().equals(""))
			ballCount++;
		return ballCount;
	}

	@Override
	public void onConnectedSucced(String json, final String msgCode,
			final String msg, List<ResultBean> list) {
		// msgCode is parsed as an integer and only 101 is handled; any other code does nothing
		// here.
		switch (Integer.valueOf(msgCode)) {
		case 101:
			selectView.freshConfigData(context, json);
			try {
				// Utils.endBetTime is read as epoch milliseconds and shown as "yyyy-MM-dd HH:mm".
				Date nextDate = new Date(
						Long.valueOf(Utils.endBetTime));
				DateFormat format = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm");
				String nextTime = format.format(nextDate);

				String checkCodeResult = null;
				if (Utils.lastBetCode != null
						&& !Utils.lastBetCode.trim().equals("")) {
					checkCodeResult = Utils.lastBetCode;
					// Splits the last draw code into six two-character red numbers and appends
					// everything from index 13 on, skipping the character at index 12. A code
					// shorter than 13 characters throws here, and the catch below then leaves
					// every label unchanged.
					checkCodeResult = "  "
							+ checkCodeResult.substring(0, 2)
							+ ","
							+ checkCodeResult.substring(2, 4)
							+ ","
							+ checkCodeResult.substring(4, 6)
							+ ","
							+ checkCodeResult.substring(6, 8)
							+ ","
							+ checkCodeResult.substring(8, 10)
							+ ","
							+ checkCodeResult.substring(10, 12)
							+ ","
							+ checkCodeResult.substring(13,
									checkCodeResult.length());
				}
				if (Utils.lastBatchCode != null
						&& !Utils.lastBatchCode.trim()
								.equals("")) {
					openResultText.setText("第"
							+ Utils.lastBatchCode + "期"
							+ "开奖");
				}
				if (Utils.currentBatchCode != null
						&& !Utils.currentBatchCode
								.trim().equals("")) {
					openDateText.setText("第"
							+ Utils.currentBatchCode + "期"
							+ "截止");
				}
				if (checkCodeResult != null) {
					openResult
							.setText(Utils
									.changeTextColorCateg(
											checkCodeResult,
											Color.BLUE));
				}
				if (openDate != null) {
					openDate.setText("  " + nextTime);
				}
			} catch (Exception e) {
			}
			
			// 判断是否超过下注有效时间
			if (SuperFragment.isForbidenTime(Utils.startBetTime, Utils.endBetTime)) {
				// 判断号码是否已选完
				int numCount = isAllFull();
				switch (numCount) {
				case 0:
					LotteryBean recptBean = new LotteryBean();
					recptBean.setLotteryCount(1);
					recptBean.setLotteryNum(orderBalls());
					recptBean.setLotteryType("双色球");
					recptBean.setLotteryIssue("第"
							+ Utils.currentBatchCode + "期");
					// Unlike onClick, the issue and date come straight from the refreshed Utils
					// fields rather than from SharedPreferences.
					recptBean.setLotteryDate(Utils.endBetTime);
					ConfirmSelectionFragment confirmSelectionFragment = new ConfirmSelectionFragment();
					Bundle args = new Bundle();
					args.putSerializable("recptBean", recptBean);
					confirmSelectionFragment.setArguments(args);
					SuperFragment.addFragment(context, confirmSelectionFragment,
							"ConfirmSelection",
							FragmentTransaction.TRANSIT_FRAGMENT_OPEN, true);
					setSelectFragmentIsvisible(false);
					break;
				case 7:
					Toast.makeText(context, "请选择投注号码", Toast.LENGTH_SHORT)
							.show();
					break;
				default:
					Toast.makeText(context, "您的号码还没选全", Toast.LENGTH_SHORT)
							.show();
					break;
				}
			} else {
				Toast.makeText(context, "每周二、周四、周日19:30至20:10为彩票停售时间，请稍后!", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		}
	}

	@Override
	public void onConnectedFailed(String json, final String msgCode,
			final String msg) {
		((FragmentActivity) context).runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			};
		});
	}

	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		// Saves the pick and visibility so onCreate can restore them after the fragment is
		// recreated.
		outState.putBoolean("isVisible", isVisible);
		outState.putStringArray("redBalls", redBallList);
		outState.putString("blueBalls", blueBall);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Utils.getSensorManagerInstance(context).unregisterListener(this);
	}

	/**
	 * Only records the flag; the listener itself is changed in onResume or through the register
	 * methods below.
	 */
	public void setSelectFragmentIsvisible(boolean isVisible) {
		this.isVisible = isVisible;
	}

	/**
	 * Registers the accelerometer without the isVisible check or the exception guard that onResume
	 * uses.
	 */
	public void setSensorListener() {
		Utils.getSensorManagerInstance(context).registerListener(this,
				Utils.getSensorManagerInstance(context).getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_NORMAL);
	}

	public void unregisterSensorListener() {
		Utils.getSensorManagerInstance(context).unregisterListener(this);
	}
}
