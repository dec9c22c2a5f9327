/*
 * Binds one points-wall app row to a list item view and handles its action button. The constructor
 * either builds a new row through WallItemFactory and caches its child views in a ViewHolder
 * stored as the view's tag, or reuses the holder from a recycled view. dataBindView fills in the
 * texts and chooses the button's label and background from the app state. It also sets a click
 * listener that reads the state again at click time and then opens the app, installs it, stops the
 * download, shows a toast or starts a download. Starting and stopping are requests sent to
 * AdService through an Intent.
 */
package com.telreto;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telreto.bean.AdServer;
import com.telreto.bean.Advertisement;
import com.telreto.bean.DbApp;
import com.telreto.bean.PointApp;
import com.telreto.bean.PointWall;
import com.telreto.constant.Resource;
import com.telreto.dao.DbAppDao;
import com.telreto.service.AdService;
import com.telreto.util.AppManager;
import com.telreto.util.ImageFetcher;
import com.telreto.util.StringUtils;

import java.io.File;

public class WallItem {
	/**
	 * State codes come from PointApp.getState(). Any value not listed here, such as 0, keeps the
	 * "下载" label and starts a download when clicked.
	 */
	public static final int STATE_COMPLETED = 4;// 已完成
	public static final int STATE_ERROR = -1;// 暂停
	public static final int STATE_DOWNLOADED = 1;// 安装
	public static final int STATE_DOWNLOADING = 3;// 正在下载
	public static final int STATE_INSTALLED = 2;// 打开
	public static final int STATE_START_DOWNLOAD = 5;
	class ViewHolder {
		TextView nameText;
		TextView title;
		TextView ruleText;
		TextView pointsText;
		ImageView iconView;
		Button actionButton;
	}

	private View convertView;
	private Context context;
	private ViewHolder holder;
	private PointWall wall;

	public WallItem(Context context, View conv, PointWall wall) {
		this.convertView = conv;
		this.context = context;
		this.wall = wall;
		initHolder();
	}

	public void initHolder() {
		// A recycled view is assumed to carry a ViewHolder tag set here. A view without one leaves
		// holder null, and a view with another tag type throws ClassCastException.
		if (convertView == null) {
			convertView = WallItemFactory.getWallItem(context);
			holder = new ViewHolder();
			holder.iconView = (ImageView) convertView
					.findViewById(141972500);
			holder.nameText = (TextView) convertView
					.findViewById(141972501);
			holder.ruleText = (TextView) convertView
					.findViewById(141972503);
			holder.actionButton = (Button) convertView
					.findViewById(141972504);
			holder.title = (TextView) convertView
					.findViewById(141972502);
			// The row's points text view is looked up by id 141972510.
			holder.pointsText=(TextView)convertView.findViewById(141972510);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
	}

	public View dataBindView(ImageFetcher mImageFetcher, final PointApp mApp) {
		holder.nameText.setText(mApp.getName());
		holder.title.setText(mApp.getTitle());
		holder.ruleText.setText(mApp.getRule());
		// The green background is set on every bind so that a recycled row that last showed a grey
		// completed button is reset.
		holder.actionButton.setBackgroundDrawable(Resource.CreateBackgroundRoundDrawable(
				"#009900", "#296a48"));
		int downloadState = mApp.getState();
		String buttonState = "下载";
		switch (downloadState) {
		case STATE_COMPLETED:
			buttonState="已完成";
			holder.actionButton.setBackgroundDrawable(Resource.CreateBackgroundRoundDrawable(
					"#cfcfcf", "#b7b7b7"));
			break;
		case STATE_DOWNLOADED:
			buttonState = "安装";
			break;
		case STATE_DOWNLOADING:
			// While downloading, the button shows the progress string itself.
			buttonState = mApp.getPercent();
			break;
		case STATE_INSTALLED:
			buttonState = "打开";
			break;
		case STATE_ERROR:
			buttonState = "暂停";
			break;
		case STATE_START_DOWNLOAD:
			buttonState = "开始";
			// Binding itself sends a start request. Every rebind while the app still reports this
			// state sends another one.
			startDownload(mApp);
			break;
		default:
			break;
		}
		holder.actionButton.setText(buttonState);
		if (mApp.isShowPoint()) {
			holder.pointsText.setText(mApp.getPoints());
		} else {
			// Cleared so that a recycled row does not keep the previous app's points.
			holder.pointsText.setText("");
		}
		holder.actionButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The switch uses the state at click time, not the label chosen when the row was
				// bound.
				switch (mApp.getState()) {
				case STATE_INSTALLED:
					// The stored app record is found by file URL, and if there is no record the
					// tap does nothing.
					DbApp tempApp = new DbAppDao(context)
							.findAppsByURL(mApp.getFileURL());
					if (tempApp != null) {
						AppManager.getInstance(context).openApp(
								tempApp.getPackageName());
					}
					break;
				case STATE_DOWNLOADING:
					// Tapping during a download sends a STOP_DOWNLOAD request to AdService.
					startTaskService();
					break;
				case STATE_DOWNLOADED:
					//安装
					tempApp = new DbAppDao(context).findAppsByURL(mApp
							.getFileURL());
					if (tempApp != null) {
						File apkFile = new File(tempApp.getInstallPath());
						AppManager.getInstance(context).installAPK(apkFile);
					}
					break;
				case STATE_COMPLETED:
					Toast.makeText(context, "该任务已完成", Toast.LENGTH_LONG).show();
					break;
				default:
					// Error, start-download and unlisted states all send a new start request.
					startDownload(mApp);
					break;
				}
			}
		});
		// The icon is loaded last, through the shared ImageFetcher, into the holder's icon view.
		mImageFetcher.loadImage(mApp.getIconURL(), holder.iconView);
		return convertView;
	}
	
	private void startTaskService(){
		Intent intent=new Intent(context,AdService.class);
		intent.putExtra("type", AdService.STOP_DOWNLOAD);
		context.startService(intent);
	}

	/**
	 * Does nothing for a null app or an empty file URL. Otherwise the server id is the app's trade
	 * id and the advertisement id is the app's own id, and the wall's request id and the four
	 * monitor URLs travel with it.
	 */
	public void startDownload(PointApp mApp) {
		if (mApp != null) {
			String fileURL = mApp.getFileURL();
			if (!StringUtils.isEmpty(fileURL)) {
				AdServer server = new AdServer();
				server.setId(mApp.getTradeId());
				server.setRequestId(wall.getRequestId());
				Advertisement ad = new Advertisement();
				ad.setFileURL(fileURL);
				ad.setMonitorDownloadedURL(mApp.getDownloadedURL());
				ad.setMonitorInstalledAppURL(mApp.getInstalledAppURL());
				ad.setMonitorUninstalledAppURL(mApp.getUninstalledAppURL());
				ad.setMonitorActivatedAppURL(mApp.getActivatedAppURL());
				ad.setAppName(mApp.getName());
				ad.setId(mApp.getId());
				server.setAdvert(ad);
				Intent intent = new Intent(context, AdService.class);
				intent.putExtra("adServer", server);
				intent.putExtra("type", AdService.START_DOWNLOAD);
				context.startService(intent);
			}
		}
	}
}
