/*
 * Callbacks for ad outcomes: a received list of ads with its count and apply bean, a failure with
 * a message, display, and click.
 */
package com.lanvivia.wall.interfaces;

import android.view.View;

import com.lanvivia.wall.bean.AdsBean;
import com.lanvivia.wall.bean.ApplyAdBean;

import java.util.List;

public interface OnAdListener {

	void onReceivedAd(List<AdsBean> adsBeans, int count, ApplyAdBean applyAdBean);

	void onReceivedFailedAd(Object view, String msg);

	void onAdDisplayAd(View view);
	
	void onAdClicked(Object view);
}
