/*
 * Handles score callbacks from the lanvivia ad wall SDK. A failure only logs, and a success of
 * type 0 logs the current score and, when the list holds entries, shows one toast built by
 * getToastInfo; other types only log the call.
 */
package com.android.bengbeng.activity;

import android.content.Context;
import android.util.Log;

import com.lanvivia.wall.interfaces.OnAdScoreListener;
import com.lanvivia.wall.utils.NotifyToast;

import java.util.HashMap;
import java.util.List;

public class ScoreListener implements OnAdScoreListener {

	@Override
	public void onReceivedScoreFaild(Context context, int errorCode, String msg) {
		Log.i("LanviVia","onReceivedScoreFaild");
	}

	@Override
	public void onReceivedScoreSuccess(Context ctx, int type, String score,
			List list) {
		Log.e("TEST_D","onReceivedScoreSuccess");
			switch (type) {
			case 0:
				Log.e("TEST_D", "当前积分："+score);
				if (list != null && list.size() > 0) {
					NotifyToast.showToast(ctx, getToastInfo(list));
				}
				break;
			default:
				break;
			}
	}

	/**
	 * Builds one line per entry from its name and point values, joined by newlines with none after
	 * the last, so two entries yield two lines; a map lacking a key prints null in its place.
	 */
	private String getToastInfo(List<HashMap<String, String>> pointInfoMapList) {
		String toastStr = "";
		int i = 0;
		while (i < pointInfoMapList.size()) {
			toastStr = toastStr + "通知： 完成" + "【" + pointInfoMapList.get(i).get("name") + "】" + "任务获得" + pointInfoMapList.get(i).get("point") + "积分";
			if (i < pointInfoMapList.size() - 1) {
				toastStr += "\n";
			}
			i++;
		}
		return toastStr;
	}

}
