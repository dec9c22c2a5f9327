package com.solretix.android.offers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import java.lang.ref.WeakReference;

/**
 * Carries the offers screen's events to its main thread: 10000 load the current page's ad, 10001 show an
 * offer's page, 10002 the page has loaded, 10003 close the offer's page, 10004 and 7 open the offer's web page
 * or store entry, 10005 a download already runs, 10006 a download finished, 10007 an error to show.
 */
public class OffersHandler extends Handler {

	private final WeakReference<OffersActivity> screen;

	public OffersHandler(OffersActivity activity) {
		super(Looper.getMainLooper());
		screen = new WeakReference<OffersActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		OffersActivity a = screen.get();
		if (a == null || a.isFinishing()) {
			return;
		}
		switch (msg.what) {
		case 10000:
			a.loadAd(OffersActivity.currentPage);
			break;
		case 10001:
			a.showItemUrl(a.itemData);
			break;
		case 10002:
			a.hideLoading();
			break;
		case 10003:
			a.offerDialog.dismiss();
			break;
		case 10004:
			open(a, a.currentAd.getDownloadUrl());
			break;
		case 7:
			open(a, "market://details?id=" + a.currentAd.getPackageName());
			break;
		case 10005:
			Toast.makeText(a, "正在下载，请稍候", Toast.LENGTH_SHORT).show();
			break;
		case 10006:
			Toast.makeText(a, "下载完成", Toast.LENGTH_SHORT).show();
			break;
		case 10007:
			Toast.makeText(a, msg.getData().getString("error"), Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

	private static void open(OffersActivity a, String url) {
		try {
			a.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			Toast.makeText(a, "无法打开 " + url, Toast.LENGTH_SHORT).show();
		}
	}
}
