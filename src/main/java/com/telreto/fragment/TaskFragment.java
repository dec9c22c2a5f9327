package com.telreto.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.telreto.PointsActivity;
import com.telreto.WallItem;
import com.telreto.bean.AdClient;
import com.telreto.bean.DbApp;
import com.telreto.bean.PointApp;
import com.telreto.bean.PointWall;
import com.telreto.bean.PointWallStyle;
import com.telreto.constant.Resource;
import com.telreto.dao.DbAppDao;
import com.telreto.service.AdService;
import com.telreto.util.HttpUtil;
import com.telreto.util.ImageFetcher;

import java.io.File;
import java.util.Locale;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One tab of the points wall (PointsActivity: tab 1 the tasks, 2 the extra rewards): asks the wall's server for
 * its offers (serverUrl + "wall/list" with the client and the tab), shows them as WallItem rows with the state
 * the SDK's database and the server know, and follows AdService's and AdReceiver's broadcasts (download
 * progress, downloaded, failed, installed, removed) on the rows. The wall's look goes to the activity.
 */
public class TaskFragment extends Fragment {

	/** The activity that shows the wall's look once it is known. */
	public interface OnLoadFinishListener {
		void onLoadFinish(PointWallStyle style);
	}

	private static final String[] ACTIONS = { "com.telreto.downloading", "com.telreto.downloaded",
			"com.telreto.error", "com.telreto.installed", "com.telreto.uninstalled" };

	private final PointWall wall = new PointWall();
	private final ImageFetcher imageFetcher = new ImageFetcher();
	private ListView listView;

	private final BaseAdapter adapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return wall.getApps().size();
		}

		@Override
		public Object getItem(int position) {
			return wall.getApps().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return new WallItem(getActivity(), convertView, wall).dataBindView(imageFetcher,
					wall.getApps().get(position));
		}
	};

	private final BroadcastReceiver progress = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String url = intent.getStringExtra("url");
			for (PointApp app : wall.getApps()) {
				if (url != null && url.equals(app.getFileURL())) {
					follow(app, intent);
				}
			}
			adapter.notifyDataSetChanged();
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		listView = new ListView(getActivity());
		listView.setAdapter(adapter);
		IntentFilter filter = new IntentFilter();
		for (String action : ACTIONS) {
			filter.addAction(action);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			getActivity().registerReceiver(progress, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			getActivity().registerReceiver(progress, filter);
		}
		load();
		return listView;
	}

	@Override
	public void onDestroyView() {
		getActivity().unregisterReceiver(progress);
		super.onDestroyView();
	}

	private void load() {
		AdClient client = (AdClient) getArguments().getSerializable("client");
		JSONObject params = new JSONObject();
		try {
			params.put("appId", client == null ? null : client.getAppId());
			params.put("userId", client == null ? null : client.getUserId());
			params.put("tab", getArguments().getInt(PointsActivity.TAB_INDEX_KEY, PointsActivity.TAB_TASK_INDEX));
			params.put("sdkVersion", Resource.Strngs.sdk_version);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		HttpUtil.getInstance(getActivity()).post(getActivity(), HttpUtil.serverUrl + "wall/list", params,
				new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String answer) {
						show(answer);
					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						if (getActivity() != null) {
							((OnLoadFinishListener) getActivity()).onLoadFinish(new PointWallStyle());
						}
					}
				});
	}

	private void show(String answer) {
		if (getActivity() == null) {
			return;
		}
		PointWallStyle style = new PointWallStyle();
		try {
			JSONObject object = new JSONObject(answer);
			wall.setRequestId(object.optString("requestId"));
			JSONObject look = object.optJSONObject("style");
			if (look != null) {
				style.setBackground(look.optString("background"));
				style.setTabBackground(look.optString("tabBackground"));
				style.setTabInditBackground(look.optString("tabInditBackground"));
				style.setTabTextColor(look.optString("tabTextColor"));
				style.setWallListTitle(look.optString("wallListTitle"));
			}
			JSONArray apps = object.optJSONArray("apps");
			DbAppDao dao = new DbAppDao(getActivity());
			wall.getApps().clear();
			for (int i = 0; apps != null && i < apps.length(); i++) {
				wall.getApps().add(offer(apps.getJSONObject(i), dao));
			}
		} catch (JSONException e) {
			wall.getApps().clear();
		}
		wall.setStyle(style);
		adapter.notifyDataSetChanged();
		((OnLoadFinishListener) getActivity()).onLoadFinish(style);
	}

	private static PointApp offer(JSONObject o, DbAppDao dao) {
		PointApp app = new PointApp();
		app.setId(o.optString("id"));
		app.setTradeId(o.optString("tradeId"));
		app.setName(o.optString("name"));
		app.setTitle(o.optString("title"));
		app.setRule(o.optString("rule"));
		app.setPoints(o.optString("points"));
		app.setShowPoint(o.optBoolean("showPoint", true));
		app.setIconURL(o.optString("iconURL"));
		app.setFileURL(o.optString("fileURL"));
		app.setDetailAppURL(o.optString("detailAppURL"));
		app.setDownloadedURL(o.optString("downloadedURL"));
		app.setInstalledAppURL(o.optString("installedAppURL"));
		app.setUninstalledAppURL(o.optString("uninstalledAppURL"));
		app.setActivatedAppURL(o.optString("activatedAppURL"));
		DbApp kept = dao.findAppsByURL(app.getFileURL());
		if (o.optBoolean("completed")) {
			app.setState(WallItem.STATE_COMPLETED);
		} else if (kept != null && kept.getState() == AdService.AppState.STATE_INSTALLED.value()) {
			app.setState(WallItem.STATE_INSTALLED);
		} else if (kept != null && kept.getInstallPath() != null && new File(kept.getInstallPath()).isFile()) {
			app.setState(WallItem.STATE_DOWNLOADED);
		}
		return app;
	}

	private static void follow(PointApp app, Intent intent) {
		String action = intent.getAction();
		if ("com.telreto.downloading".equals(action)) {
			app.setState(WallItem.STATE_DOWNLOADING);
			app.setPercent(String.format(Locale.US, "%.0f%%", intent.getFloatExtra("percent", 0)));
		} else if ("com.telreto.downloaded".equals(action)) {
			app.setState(WallItem.STATE_DOWNLOADED);
		} else if ("com.telreto.error".equals(action)) {
			app.setState(WallItem.STATE_ERROR);
		} else if ("com.telreto.installed".equals(action)) {
			app.setState(WallItem.STATE_INSTALLED);
		} else {
			app.setState(0);
		}
	}
}
