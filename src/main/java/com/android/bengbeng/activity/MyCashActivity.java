/*
 * Lists the user's exchange records in a pull-to-refresh list, loaded from the server one page at
 * a time. adID is the paging cursor shared by the refresh listener and GetMyGameTriedListTask.
 * Pulling down resets it to 0, which makes the task clear the list and allow both pull directions.
 * Each successful page moves it to the chgID of that page's last record for the next pull-up, and
 * when the server reports no more pages, pull-up is turned off. MyGameTriedAdapter renders
 * mCashTriedList, and tapping a row with a description opens that text in a dialog.
 */
package com.android.bengbeng.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.bengbeng.BengbengApplication;
import com.android.bengbeng.R;
import com.android.bengbeng.net.data.MyCashTried;
import com.android.bengbeng.net.data.MyCashTriedResult;
import com.android.bengbeng.net.data.MyGameTriedParam;
import com.android.bengbeng.http.JSONAccessor;
import com.android.bengbeng.listview.PullToRefreshBase;
import com.android.bengbeng.listview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换记录列表
 */
public class MyCashActivity extends BaseActivity {

	private PullToRefreshListView mGameTriedListView;
	private MyGameTriedAdapter adapter;
	/**
	 * Shared by the task and the adapter; it is changed only in onPostExecute, which runs on the
	 * UI thread.
	 */
	private List<MyCashTried> mCashTriedList = new ArrayList<MyCashTried>();
	/**
	 * Paging cursor: 0 means load from the start, otherwise it holds the chgID of the last record
	 * already shown.
	 */
	private int adID = 0;
	private LinearLayout mBack;
	private TextView mTotal;
	/**
	 * Kept in a field so the close button's listener inside the item click can dismiss it.
	 */
	private AlertDialog alertDialog1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.mycash_tried);
		findViews();
		addListener();
		initViews();
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		adapter = new MyGameTriedAdapter();
		mGameTriedListView.setAdapter(adapter);
		// No task is started directly in onCreate; the first load depends on this refresh state.
		mGameTriedListView.setRefreshing(true);
	}

	/**
	 * 事件监听
	 */
	private void addListener() {
		mGameTriedListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils.formatDateTime(
								MyCashActivity.this,
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						// Resetting the cursor makes the task treat this as a fresh load that
						// replaces the list.
						adID = 0;
						new GetMyGameTriedListTask().execute();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils.formatDateTime(
								MyCashActivity.this,
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						// Keeps adID, so the request continues after the last loaded record.
						new GetMyGameTriedListTask().execute();
					}
				});
		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();

			}
		});

		/**
		 * 单击兑换描述
		 */
		mGameTriedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// 列表头部占一个位置，所以下标减一
				if (mCashTriedList.get(arg2 - 1).getDes() != null
						&& !mCashTriedList.get(arg2 - 1).getDes().equals("")) {
					// Only rows with a non-empty description get here; for example, list position
					// 3 reads record index 2.
					alertDialog1 = new AlertDialog.Builder(MyCashActivity.this)
							.create();

					WindowManager.LayoutParams lp = alertDialog1.getWindow().getAttributes();

					alertDialog1.getWindow().setAttributes(lp);
					alertDialog1.show();
					alertDialog1.setCanceledOnTouchOutside(true);
					// The custom layout is set after show(), because showing the AlertDialog
					// installs its own content first; the duihuan_des and show_jifen lookups work
					// only after this.
					alertDialog1.getWindow().setContentView(
							R.layout.duihuan_dailog);
					TextView content = (TextView) alertDialog1.getWindow()
							.findViewById(R.id.duihuan_des);
					content.setText(mCashTriedList.get(arg2 - 1).getDes());
					alertDialog1.getWindow().findViewById(R.id.show_jifen)
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View arg0) {
									alertDialog1.dismiss();
								}
							});
				}

			}
		});
	}

	private void findViews() {
		mBack = (LinearLayout) findViewById(R.id.back_layout);
		mTotal = (TextView) findViewById(R.id.total_cashtried);
		mGameTriedListView = (PullToRefreshListView) findViewById(R.id.list_mygame_tried);
	}

	/**
	 * 获取兑换记录列表任务
	 */
	private class GetMyGameTriedListTask extends
			AsyncTask<Void, Void, MyCashTriedResult> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Restores pull-up on a fresh load, since an earlier last page may have limited the
			// mode to pull-down only.
			if (adID == 0) {
				// 如果是刷新，把刷新模式改为双向刷新
				mGameTriedListView.setMode(PullToRefreshBase.Mode.BOTH);
			}
		}

		@Override
		protected MyCashTriedResult doInBackground(Void... params) {
			JSONAccessor accessor = new JSONAccessor(MyCashActivity.this, JSONAccessor.METHOD_POST);
			MyGameTriedParam param = new MyGameTriedParam();
			param.setSessionid(BengbengApplication.mSessionId);
			// Sends the session and the paging cursor; no user id is sent.
			param.setAdID(adID);
			MyCashTriedResult result = accessor.execute(
					"https://api.sample.example/user.php?act=chg",
					param, MyCashTriedResult.class);
			return result;
		}

		@Override
		protected void onPostExecute(MyCashTriedResult result) {
			// Ends the refresh indicator whatever the outcome.
			mGameTriedListView.onRefreshComplete();
			// The list is cleared before the result is checked, so a failed refresh leaves the
			// list empty.
			if (adID == 0) {
				// 如果是刷新，清空列表
				mCashTriedList.clear();
			}
			if (result != null) {
				if (result.getError() == 1) {
					// The total is replaced only with a non-empty value; otherwise the previous
					// text stays.
					if (result.getTixian() != null
							&& !result.getTixian().equals("")) {
						mTotal.setText(result.getTixian());
					}
					if (result.getList() != null && result.getList().size() > 0) {
						mCashTriedList.addAll(result.getList());
						// If a page ends with the record whose chgID is 28, the next pull-up sends
						// adID 28. An empty page leaves the cursor unchanged.
						int index = result.getList().size() - 1;
						adID = result.getList().get(index).getChgID();
					}
					// isMore 0 limits the list to pull-down; the next pull-down restores both
					// directions in onPreExecute.
					if (result.getIsMore() == 0) {
						// 不能再刷新
						mGameTriedListView
								.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
				} else if (result.getError() == 0) {
					Toast.makeText(MyCashActivity.this, result.getMsg(),
							Toast.LENGTH_SHORT).show();
				} else if (result.getError() == 2) {
					Toast.makeText(MyCashActivity.this, result.getMsg(),
							Toast.LENGTH_LONG).show();
					Intent i = new Intent();
					i.setClass(MyCashActivity.this, LoginActivity.class);
					startActivity(i);
					mApplication.clearActivityList();
				}
			} else {
				Toast.makeText(MyCashActivity.this,
						R.string.prompt_check_internet_please,
						Toast.LENGTH_SHORT).show();
			}
			// Runs in every outcome, so a list cleared by a failed refresh is redrawn empty.
			adapter.notifyDataSetChanged();
		}
	}

	private class MyGameTriedAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mCashTriedList.size();
		}

		@Override
		public MyCashTried getItem(int position) {
			return mCashTriedList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MyCashTried playedItem = mCashTriedList.get(position);
			int id = playedItem.getChgID();
			// New rows are inflated and given a ViewHolder; recycled rows reuse the holder stored
			// in their tag.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.duihuan_jilu_item, parent, false);
				ViewHolder viewHolder = new ViewHolder();
				viewHolder.cashApply = (TextView) convertView
						.findViewById(R.id.cash_apply_des);
				viewHolder.cashStatus = (TextView) convertView
						.findViewById(R.id.cash_apply_state);
				viewHolder.cashTime = (TextView) convertView
						.findViewById(R.id.cash_apply_time);
				convertView.setTag(viewHolder);
			}
			ViewHolder holder = (ViewHolder) convertView.getTag();
			MyCashTried item = mCashTriedList.get(position);

			holder.cashApply.setText(item.getChgDes());

			// State "1" shows as paid in green, "2" as under review in red, and any other value as
			// cancelled in grey. A null state throws NullPointerException here.
			if (item.getChgState().equals("1")) {
				holder.cashStatus.setText("已支付");
				holder.cashStatus
						.setTextColor(Color.parseColor("#2aa90d"));
			} else if (item.getChgState().equals("2")) {
				holder.cashStatus.setText("审核中");
				holder.cashStatus
						.setTextColor(Color.parseColor("#eb2f30"));
			} else {
				holder.cashStatus.setText("已取消");
				holder.cashStatus
						.setTextColor(Color.parseColor("#888888"));
			}

			holder.cashTime.setText(item.getChgTime());
			if (item.getDes() != null && !item.getDes().equals("")) {
				item.getDes().equals(null);
			}
			return convertView;
		}

	}

	/**
	 * Caches one row's three text views in the row's tag, so getView looks them up only once per
	 * inflated row.
	 */
	private class ViewHolder {
		private TextView cashApply;
		private TextView cashTime;
		private TextView cashStatus;

	}

}
