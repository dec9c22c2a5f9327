/*
 * Fills a LinearLayout with one square icon per ad and makes each icon open or promote its app.
 * addView clears the layout and keeps the list for click handling. For each ad it sizes an icon
 * from the screen dimensions and starts an asynchronous download of the ad icon, falling back to a
 * bundled waiting image. Each icon gets a click listener bound to its index in the list.
 */
package com.lanvivia.wall.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lanvivia.lottery.util.Utils;
import com.lanvivia.wall.AdWallRTBView;
import com.lanvivia.wall.bean.AdsBean;
import com.lanvivia.wall.bean.ApplyAdBean;
import com.lanvivia.wall.utils.ImageDownloader;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * 水平方向 推荐icon
 */
public class HorzionAdapter {

	private Context context = null;
	private List<AdsBean> list = null;
	private ApplyAdBean applyAdBean = null;
	private int width, margins;
	private ImageDownloader mDownloader = null;
	private int screenWidth, screenHeigth;

	public HorzionAdapter(Context context, ApplyAdBean applyAdBean) {
		this.context = context;
		this.applyAdBean = applyAdBean;
		screenWidth = Utils.getScreenWidth(context);
		screenHeigth = Utils.getScreenHeight(context);
	}

	public void addView(final List<AdsBean> list, LinearLayout linearLayout) {
		if (linearLayout != null)
			linearLayout.removeAllViews();
		// Kept so OnRecommendsListener can read items by index; calling addView again replaces it
		// for every listener.
		this.list = list;
		for (int i = 0; i < list.size(); i++) {
			final ImageView icon = new ImageView(context);
			String resoursePath = "/com/lanvivia/wall/assets/icon_wait.png";// 默认为等待图片
			// The waiting image is read from the classpath and is used only when the download
			// delivers no bitmap.
			final InputStream waitStream = getClass().getResourceAsStream(resoursePath);
			final BitmapDrawable drawable = new BitmapDrawable(waitStream);
			if (waitStream != null) {
				try {
					waitStream.close();
				} catch (IOException e) {
				}
			}
			// Same arithmetic as HorizontalScrollViews.iconSize, so width plus both margins fills
			// one snap column; in portrait at 1080 pixels wide, margins is 27 + 18 = 45 and width
			// is 135 + 27 = 162.
			if (screenWidth > screenHeigth) {
				margins = screenWidth / 70 + screenWidth / 100;
				width = screenWidth / 12 + screenWidth / 70;
			} else {
				margins = screenWidth / 40 + screenWidth / 60;
				width = screenWidth / 8 + screenWidth / 40;
			}
			int height = width;
			// Height equals width, so each icon is square and is centred vertically in the row.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
			params.gravity = Gravity.CENTER_VERTICAL;
			params.setMargins(margins, 0, margins, 0);
			icon.setLayoutParams(params);
			String url = list.get(i).getAdIcon();
			if (mDownloader == null) {
				mDownloader = new ImageDownloader();
			}
			mDownloader.imageDownload(url, icon, "/Adview/ad", (Activity) context, new ImageDownloader.OnImageDownload() {

				@Override
				public void onDownloadSucc(Bitmap mbitmap, String c_url, ImageView mimageView) {
					if (mimageView != null) {
						if (mbitmap != null) {
							mimageView.setImageBitmap(mbitmap);
							mimageView.setTag("");
						} else {
							mimageView.setImageDrawable(drawable);
							mimageView.setTag("");
						}
					}
				}
			});

			icon.setOnClickListener(new OnRecommendsListener(i));
			linearLayout.addView(icon);
		}

	}

	class OnRecommendsListener implements View.OnClickListener {
		private int position;

		public OnRecommendsListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// An installed app is launched directly; otherwise the click is reported through
			// AdWallRTBView, and the toast appears only when a network connection is present.
			if (Utils.isAppInstalled(context, list.get(position).getdPackageName())) {
				Utils.lunchAPPbyPackageName(context, list.get(position).getdPackageName());
			} else {
				if (list.get(position) != null && applyAdBean != null) {
					if (Utils.isConnectInternet(context)) {
						Toast.makeText(context, "正在下载" + list.get(position).getdAppName(), Toast.LENGTH_SHORT).show();
					}
					AdWallRTBView.reportClick(context, list.get(position), applyAdBean, null, null);
				}
			}
		}
	}
}
