/*
 * Static and instance helpers for the app's fragments: adding a fragment to the activity
 * container, reaching the selection fragment by the tag "SelectView" to switch its shake listener,
 * checking phone and code input, and testing the current time against the betting window. The time
 * checks read start and end as epoch-millisecond strings, either from the "dev" SharedPreferences
 * with Utils values as defaults or passed in directly.
 */
package com.lanvivia.lottery;

import android.content.Context;
import android.content.SharedPreferences;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanvivia.lottery.util.CaipiaoRandom;
import com.lanvivia.lottery.util.Utils;

public abstract class SuperFragment extends Fragment {
	public static final int SUPER_LAYOUT_ID = 112345;
	
	/**
	 * Each overload ends in the six-argument version, using SUPER_LAYOUT_ID as the container id.
	 */
	public static void addFragment(Context context, Fragment fragment,
			String tag, int anim, boolean isAddToBackStack) {
		addFragment(context, SUPER_LAYOUT_ID, fragment, tag, anim,
				isAddToBackStack);
	}

	public static void addFragment(Context context, Fragment fragment,
			String tag, boolean isAddToBackStack) {
		addFragment(context, SUPER_LAYOUT_ID, fragment, tag, 0,
				isAddToBackStack);
	}

	public static void addFragment(Context context, Fragment fragment) {
		addFragment(context, SUPER_LAYOUT_ID, fragment, null, 0, false);
	}

	public static void addFragment(Context context, int frameLayoutId,
			Fragment fragment, String tag, int anim, boolean isAddToBackStack) {
		try {
			// The context must be a FragmentActivity; a failed cast or commit is printed and
			// swallowed, so callers get no signal that nothing was added.
			FragmentManager fragmentManager = ((FragmentActivity) context)
					.getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager
					.beginTransaction();
			// Adds on top rather than replacing, so the fragment beneath stays attached.
			transaction.add(frameLayoutId, fragment, tag);
			// A zero anim means no transition.
			if (anim != 0) {
				transaction.setTransition(anim);
			}
			if (isAddToBackStack) {
				// The back-stack entry reuses the fragment tag as its name.
				transaction.addToBackStack(tag);
			}
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void unregisterSensorListenerFromFragment(Context context) {
		try {
			FragmentManager fragmentManager = ((FragmentActivity) context)
					.getSupportFragmentManager();
			Fragment fragment = fragmentManager.findFragmentByTag("SelectView");
			// The instanceof test also covers a null lookup when no fragment carries that tag.
			if (fragment instanceof SelectLotteryFragment) {
				((SelectLotteryFragment) fragment).unregisterSensorListener();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	};

	public void setSensorListenerFromFragment(Context context) {
		try {
			FragmentManager fragmentManager = ((FragmentActivity) context)
					.getSupportFragmentManager();
			Fragment fragment = fragmentManager.findFragmentByTag("SelectView");
			if (fragment instanceof SelectLotteryFragment) {
				((SelectLotteryFragment) fragment).setSensorListener();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Requires exactly 11 characters and a match with Utils.filterByRegular against a pattern of
	 * 1, then 3, 5 or 8, then nine digits.
	 */
	public boolean isCorrectPhone(String phoneNum) {
		boolean result = true;
		if (phoneNum != null && phoneNum.length() == 11
				&& Utils.filterByRegular(phoneNum, "^[1][358]\\d{9}")) {
		} else {
			result = false;
		}
		return result;
	}

	public boolean isCorrectVaildCode(String vaildCode) {
		boolean result = true;
		// Only the length is checked: any six characters pass.
		if (vaildCode != null && vaildCode.length() == 6) {
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * standerTime <= compareTime
	 * 
	 * @param standerTime
	 * @param compareTime
	 * @return
	 */
	public boolean compareDate(long standerTime, long compareTime) {
		boolean result = false;
		// Equal times count as true.
		if (compareTime >= standerTime) {
			result = true;
		}
		return result;
	}

	public static boolean isForbidenTime(Context context) {
		boolean result = false;
		SharedPreferences sharedPreferences = context.getSharedPreferences("dev", Context.MODE_PRIVATE);
		long currentTime = System.currentTimeMillis();
		// True while the current time lies inclusively between the stored start and end. A stored
		// value that is not a number makes Long.valueOf throw, and the exception reaches the
		// caller.
		if (currentTime >= Long.valueOf(sharedPreferences.getString(
				"startBetTime", Utils.startBetTime))
				&& currentTime <= Long.valueOf(sharedPreferences.getString(
						"endBetTime", Utils.endBetTime))) {
			result = true;
		}
		return result;
	}
	
	public static boolean isForbidenTime(String startBetTime, String endBetTime) {
		boolean result = false;
		long currentTime = System.currentTimeMillis();
		// The window opens 60 000 ms after the start. For a start of 1,000,000 and an end of
		// 2,000,000, a time of 1,030,000 gives false and 1,060,000 gives true.
		if (currentTime >= (Long.valueOf(startBetTime)+60*1000)&&
				currentTime <= Long.valueOf(endBetTime)) {
			result = true;
		}
		return result;
	}

	public static boolean isLargeThanEndTime(Context context) {
		boolean result = false;
		SharedPreferences sharedPreferences = context.getSharedPreferences("dev", Context.MODE_PRIVATE);
		long currentTime = System.currentTimeMillis();
		// True from the stored end time on, inclusive.
		if (currentTime >= Long.valueOf(sharedPreferences.getString(
				"endBetTime", Utils.endBetTime))) {
			result = true;
		}
		return result;
	}

	/**
	 * 随机买彩
	 */
	public static String randomSSQBalls() {
		return CaipiaoRandom.randomCaipiao("ssq");
	}
}
