/*
 * Score query callbacks: success delivers a count, a unit and per-ad string maps; failure delivers
 * a status and a message.
 */
package com.lanvivia.wall.interfaces;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

public interface OnAdScoreListener {
    public void onReceivedScoreSuccess(Context context, int count, String unit, List<HashMap<String,String>> adInfos);
    public void onReceivedScoreFaild(Context context, int status, String message);
}
