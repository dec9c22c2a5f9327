/*
 * Backs a ListView of ad offers. Each row shows the app icon, name and titles, plus an action
 * label that depends on install and download state. getView recycles rows through ViewHolder and
 * loads icons asynchronously. It chooses the label from whether the package is installed, is
 * queued in DownloadService, or already exists as a complete APK on external storage. The adapter
 * registers itself as the DownloadService state listener and refreshes on the UI thread when a
 * state changes. Row clicks launch installed apps or report the click and a download event.
 */
package com.lanvivia.wall.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvivia.lottery.util.Utils;
import com.lanvivia.wall.AdWallRTBView;
import com.lanvivia.wall.bean.AdsBean;
import com.lanvivia.wall.bean.ApplyAdBean;
import com.lanvivia.wall.bean.DownAppInfo;
import com.lanvivia.wall.interfaces.OnStateListener;
import com.lanvivia.wall.utils.DownloadService;
import com.lanvivia.wall.utils.ImageDownloader;
import com.lanvivia.wall.utils.WallTheme;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class WallListAdapter extends BaseAdapter implements OnStateListener {
	private ListView mListView = null;
	private Activity context;
	private List<AdsBean> list;
	private int color = WallTheme.color;
	private WallViewItem viewItem;
	private ImageDownloader mDownloader;
	/**
	 * Picks one of the two label formats in getView; the value 2 selects the format with the
	 * monetary unit.
	 */
	private int sdkType = 2;
	private ApplyAdBean applyAdBean = null;

	public WallListAdapter(Activity context, List<AdsBean> list, int color, int sdktype, ApplyAdBean applyAdBean,
			ListView listView) {
		this.applyAdBean = applyAdBean;
		this.context = context;
		this.list = list;
		this.color = color;
		this.sdkType = sdktype;
		this.mListView = listView;

	}

	public int getCount() {
		return this.list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * 遍历是否有正在下载地应用
	 */
	public boolean isHasAppDownLoading(String packagename) {
		// Compares the bundle id of each value in the shared download map with the package name; a
		// null or empty map yields false.
		SparseArray<DownAppInfo> notifyPath = DownloadService.notifyPath;
		if (notifyPath != null && notifyPath.size() > 0) {
			for (int i = 0; i < notifyPath.size(); i++) {
				if (notifyPath.valueAt(i).getBundleId().equals(packagename)) {
					return true;
				}
			}
			return false;
		} else {
			return false;
		}
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;
		// Registers this adapter only when no listener is set yet, so an adapter registered
		// earlier stays in place.
		setListener();
		if (convertView == null) {
			holder = new ViewHolder();

			viewItem = new WallViewItem(context);
			convertView = viewItem.initLayout();
			// These fixed ids must match the ones set on the views that WallViewItem.initLayout
			// builds.
			holder.icon = (ImageView) convertView.findViewById(10001);
			holder.download_icon = (ImageView) convertView.findViewById(10026);
			holder.title = (TextView) convertView.findViewById(10002);
			holder.subTitle = (TextView) convertView.findViewById(10003);
			holder.text = (TextView) convertView.findViewById(10004);
			holder.thirdTitle = (TextView) convertView.findViewById(10035);
			holder.beachIcon = (RelativeLayout) convertView.findViewById(10009);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The full icon URL is also the icon's tag, so the download callback can find the row
		// still showing this ad; a recycled row gets the new URL, and the earlier callback no
		// longer matches it.
		String url = list.get(position).getImageUrl() + list.get(position).getAdIcon();
		holder.icon.setTag(url);
		if (mDownloader == null) {
			mDownloader = new ImageDownloader();
		}
		String resoursePath = "/com/lanvivia/wall/assets/icon_wait.png";// 默认为等待图片
		InputStream waitStream = getClass().getResourceAsStream(resoursePath);
		final BitmapDrawable drawable2;
		try {
			drawable2 = new BitmapDrawable(waitStream);
		} finally {
			if (waitStream != null) {
				try {
					waitStream.close();
				} catch (IOException e) {
				}
			}
		}
		// The waiting image is shown first so a recycled row does not keep the previous ad's icon
		// while the new one loads.
		holder.icon.setImageDrawable(drawable2);
		mDownloader.imageDownload(url, holder.icon, "/Adview/ad", context, new ImageDownloader.OnImageDownload() {

			@Override
			public void onDownloadSucc(Bitmap mbitmap, String c_url, ImageView mimageView) {
				// Looks the view up by tag instead of using mimageView, so a bitmap that arrives
				// after the row was reused for another ad is dropped; clearing the tag stops a
				// second match.
				ImageView iconView = ((ImageView) mListView.findViewWithTag(c_url));
				if (iconView != null) {
					if (mbitmap != null) {
						iconView.setImageBitmap(mbitmap);
						iconView.setTag("");
					} else {
						iconView.setImageDrawable(drawable2);
						iconView.setTag("");
					}
				}
			}
		});
		String appName = list.get(position).getdAppName();
		if (appName != null && !"".equals(appName)) {
			holder.title.setText(appName);
		} else {
			holder.title.setText("应用名不详");
		}
		holder.subTitle.setText(list.get(position).getAdTitle());
		holder.subTitle.setTextColor(WallTheme.hintTextcolor);
		holder.thirdTitle.setText(list.get(position).getAdSubTitle());
		holder.beachIcon.setBackgroundColor(color);// 设置背景颜色
		// With sdkType 2 the label shows the converted score, the monetary unit and a call to
		// earn; other types show the score in a fixed unit. A score of 0 hides the download icon
		// and shows a bold plain label instead.
		if (sdkType == 2) {
			holder.text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.getScreenWidth(context) / 50);
			holder.text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			int afterConversion_score = list.get(position).getAfter_conversion_score();
			if (afterConversion_score == 0) {
				holder.download_icon.setVisibility(View.GONE);
				holder.text.getPaint().setFakeBoldText(true); // 加粗
				holder.text.setText("立即使用");
			} else {
				holder.text.setText(String.valueOf(Utils.transPoint(afterConversion_score)) + "\n"
						+ list.get(position).getMonetary_unit() + "\n立即赚取");
			}
		} else {
			int score = list.get(position).getAfter_conversion_score();
			if (score == 0) {
				holder.download_icon.setVisibility(View.GONE);
				holder.text.getPaint().setFakeBoldText(true); // 加粗
				holder.text.setText("立即下载");
			} else {
				holder.text.setText(String.valueOf(Utils.transPoint(score)) + " 彩币" + "\n立即下载");
			}
		}
		// Spaces are removed once here, so the install check, the download check and the click
		// handler all use the same name.
		final String packageName = list.get(position).getdPackageName().replace(" ", "");

		// The order of checks sets priority: installed beats downloading, which beats a complete
		// APK on disk; if none applies, the download icon is shown and the score label set above
		// stays.
		if (Utils.isAppInstalled(context, packageName)) {
			holder.download_icon.setVisibility(View.GONE);
			holder.text.getPaint().setFakeBoldText(true); // 加粗
			holder.text.setText("打开应用");
		} else {
			if (isHasAppDownLoading(packageName)) {
				holder.download_icon.setVisibility(View.GONE);
				holder.text.getPaint().setFakeBoldText(true); // 加粗
				holder.text.setText("正在下载");
			} else {
				// 判断该apk是否有下载
				if (!isHasAppDownLoading(packageName) && isApkFileComplete(list.get(position).getAdLink())
						&& Utils.isAppDownload(list.get(position).getAdLink())) {
					// Reached only when no download is queued, the APK matches its recorded size
					// and Utils.isAppDownload accepts the link.
					holder.download_icon.setVisibility(View.GONE);
					holder.text.getPaint().setFakeBoldText(true); // 加粗
					holder.text.setText("立即安装");
				} else {
					holder.text.getPaint().setFakeBoldText(false);
					holder.download_icon.setVisibility(View.VISIBLE);
				}
			}
		}
		holder.beachIcon.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Checks install state again at click time: an installed app is launched and
				// reported with event code 4; otherwise the click and event code 1 are reported,
				// only when the item and applyAdBean are present.
				if (Utils.isAppInstalled(context, packageName)) {
					Utils.lunchAPPbyPackageName(context, packageName);
					AdWallRTBView.reportAppDownload(context, 4, list.get(position), applyAdBean, null,
							null);
				} else {
					if (list.get(position) != null && applyAdBean != null) {
						AdWallRTBView.reportClick(context, list.get(position), applyAdBean, null, null);
						AdWallRTBView.reportAppDownload(context, 1, list.get(position), applyAdBean,
								null, null);
					}
				}
			}
		});
		return convertView;
	}

	/**
	 * ViewHolder 信息内部类
	 */
	private static final class ViewHolder {
		ImageView icon;
		ImageView download_icon;
		TextView title, subTitle, text, thirdTitle;
		RelativeLayout beachIcon;
	}

	/**
	 * The refresh is posted to the UI thread, where the adapter must be notified; every visible
	 * row then recomputes its label in getView.
	 */
	public void setState(int downState) {
		context.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				WallListAdapter.this.notifyDataSetChanged();
			}
		});
	}

	public void setListener() {
		// 设置下载监听
		if (DownloadService.listener == null) {
			DownloadService.setOnStateListener(this);
		}
	}

	/**
	 * Holds the last file checked by isApkFileComplete; each call overwrites it.
	 */
	private File updateFile2 = null;

	/**
	 * 判断 下载的apk文件是否完整存在
	 * 
	 * @param path
	 *            apk 下载路径
	 * @return 存在，且完整 返回true
	 */
	public boolean isApkFileComplete(String path) {

		boolean isExit = false;
		// Without mounted external storage the check returns false.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

			File updateDir = new File(Environment.getExternalStorageDirectory(), "Adview/download/");
			// The name comes from the last path segment with non-word characters removed: a link
			// ending in /game-1.2.apk gives game12apk, so the file checked is
			// Adview/download/game12.apk and the size key is game12apk.
			String filename = path.substring(path.lastIndexOf("/"), path.length());
			// 去掉文件名中的非单词字符
			filename = filename.replaceAll("\\W", "");
			if (filename.contains("apk")) {
				String filePaths = filename.substring(0, filename.lastIndexOf("apk"));
				updateFile2 = new File(updateDir.getPath(), filePaths + ".apk");
				// 获取软件安装包的大小
				SharedPreferences sp = context.getSharedPreferences("apkSize", Context.MODE_PRIVATE);
				// Complete only when the file exists and its length equals the size stored under
				// the cleaned name in the apkSize preferences; a missing entry reads as -1 and
				// cannot match any length.
				if (sp != null && updateFile2.exists() && updateFile2.length() == sp.getInt(filename, -1)) {
					isExit = true;
				} else {
					// On any mismatch the file is deleted on a background thread, so a partial or
					// outdated download is removed; the local copy keeps that thread unaffected
					// when a later call reassigns updateFile2.
					final File staleFile = updateFile2;
					new Thread(new Runnable() {

						@Override
						public void run() {
							if (staleFile != null && staleFile.exists()) {
								staleFile.delete();
							}

						}
					}).start();

				}

			}
		}
		return isExit;

	}
}
