/*
 * Shows a pull-to-refresh list of income and expense log entries whose kind (type 3 or 4 in the
 * launching intent) picks the title and how amounts are drawn. Each pull starts a
 * GetMyIncomeExpensesListTask that posts the user, session, log type and the logID cursor to the
 * server, then fills the shared mList on the UI thread. A pull-down resets the cursor to 0 and
 * replaces the list, while a pull-up sends the last loaded logID and appends the next page. The
 * adapter draws rows straight from mList, so every change to it is followed by
 * notifyDataSetChanged.
 */
package com.android.bengbeng.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.bengbeng.BengbengApplication;
import com.android.bengbeng.R;
import com.android.bengbeng.net.data.MyIncomeExpense;
import com.android.bengbeng.net.data.MyIncomeExpensesParam;
import com.android.bengbeng.net.data.MyIncomeExpensesResult;
import com.android.bengbeng.http.JSONAccessor;
import com.android.bengbeng.listview.PullToRefreshBase;
import com.android.bengbeng.listview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MyLLjiluActivity extends BaseActivity {
	private ImageView Iv_back;
	private PullToRefreshListView liuliang_list;// 流量记录显示
	private List<MyIncomeExpense> mList = new ArrayList<MyIncomeExpense>();
	private MyIncomeExpenseAdapter adapter;
	/**
	 * After each non-empty page this becomes the LogID of that page's last item, and it is sent as
	 * the paging cursor on the next request.
	 */
	private int logID; // 已加载的最后一条记录的ID，0表示从头加载
	private int logType; // 3：豆豆明细；4：流量记录
	private View view;
	private TextView title;// 标题
	private int index = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_ll_jilu_layout);
		findViews();
		setListener();
		// Defaults to 0 when the extra is missing; it must be read before initViews because the
		// title and every later request depend on it.
		logType = getIntent().getIntExtra("type", 0);
		initViews();

	}

	private void initViews() {
		if (logType == 3) {
			title.setText("豆豆明细");
		} else if (logType == 4) {
			title.setText("流量记录");
		}
		adapter = new MyIncomeExpenseAdapter();
		liuliang_list.setAdapter(adapter);
		// Puts the list into its refreshing state as the screen opens.
		liuliang_list.setRefreshing(true);
	}

	private void findViews() {
		Iv_back = (ImageView) findViewById(R.id.yaoqing_Iv_back);
		title = (TextView) findViewById(R.id.title);

		liuliang_list = (PullToRefreshListView) findViewById(R.id.liuliang_list);
	}

	private void setListener() {
		Iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyLLjiluActivity.this.finish();
			}
		});

		// 流量记录上滑下滑刷新
		liuliang_list
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// 显示最新修改时间
						String label = DateUtils.formatDateTime(
								MyLLjiluActivity.this,
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						// Resetting the cursor to 0 makes onPreExecute re-enable both pull
						// directions and onPostExecute clear the list before adding the fresh
						// first page.
						logID = 0;
						index = 0;
						new GetMyIncomeExpensesListTask().execute();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// 显示最新修改时间
						String label = DateUtils.formatDateTime(
								MyLLjiluActivity.this,
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						// The cursor is kept, so the server returns entries after the last loaded
						// one and they are appended.
						index = 1;
						new GetMyIncomeExpensesListTask().execute();
					}
				});

	}

	// 获取收支记录列表
	private class GetMyIncomeExpensesListTask
			extends
				AsyncTask<Void, Void, MyIncomeExpensesResult> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// A fresh load re-enables pull-up, which may have been turned off when an earlier load
			// reported no more data.
			if (logID == 0) {
				liuliang_list.setMode(PullToRefreshBase.Mode.BOTH);
			}
		}

		@Override
		protected MyIncomeExpensesResult doInBackground(Void... arg0) {
			// Runs on a worker thread and reads logType and logID as they stand when the task
			// runs.
			JSONAccessor httpAccessor = new JSONAccessor(MyLLjiluActivity.this,
					JSONAccessor.METHOD_POST);
			httpAccessor.enableJsonLog(true);
			MyIncomeExpensesParam param = new MyIncomeExpensesParam();
			param.setLogType(logType);
			param.setUserID(BengbengApplication.mUserId);
			param.setSessionid(BengbengApplication.mSessionId);
			param.setLogID(logID);
			MyIncomeExpensesResult result = httpAccessor.execute(
					"https://cellapi.service.example/user.php?act=log", param,
					MyIncomeExpensesResult.class);
			return result;
		}

		@Override
		protected void onPostExecute(MyIncomeExpensesResult result) {
			// The refresh indicator is stopped first, on every outcome, including a null result.
			liuliang_list.onRefreshComplete();
			// The clear happens before the result is checked, so a failed reload leaves an empty
			// list.
			if (logID == 0) {
				mList.clear();
			}
			if (result != null) {
				if (result.getError() == 1) {
					if (result.getList() != null && result.getList().size() > 0) {
						mList.addAll(result.getList());
						// For example, a page of 20 entries whose last LogID is 105 sets logID to
						// 105, and the next pull-up asks for entries after 105.
						int m = result.getList().size() - 1;
						logID = result.getList().get(m).getLogID();
					}
					// With no more data, only pull-down stays enabled, which stops further page
					// requests.
					if (result.getIsMore() == 0) {
						liuliang_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}

				} else if (result.getError() == 0) {
					Toast.makeText(MyLLjiluActivity.this, result.getMsg(),
							Toast.LENGTH_SHORT).show();
				} else {
					// Any error code other than 0 or 1 shows the message, opens LoginActivity and
					// clears the application's activity list.
					Toast.makeText(MyLLjiluActivity.this, result.getMsg(),
							Toast.LENGTH_LONG).show();
					Intent intent = new Intent();
					intent.setClass(MyLLjiluActivity.this, LoginActivity.class);
					startActivity(intent);
					mApplication.clearActivityList();

				}

			} else {
				// A null result is reported as a connection problem.
				Toast.makeText(MyLLjiluActivity.this,
						R.string.prompt_check_internet_please,
						Toast.LENGTH_SHORT).show();
			}
			// Runs on every path so the list always matches mList, even after it was cleared.
			adapter.notifyDataSetChanged();
		}
	}

	private class MyIncomeExpenseAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public MyIncomeExpense getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Only a new row inflates the layout and looks up its views; recycled rows reuse the
			// ViewHolder stored in their tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = getLayoutInflater().inflate(
						R.layout.myincome_expenses_item, parent, false);

				holder.logDes = (TextView) convertView
						.findViewById(R.id.logDes);
				holder.logG = (TextView) convertView.findViewById(R.id.logG);
				holder.logTime = (TextView) convertView
						.findViewById(R.id.logTime);
				holder.iv_doudou_icon = (ImageView) convertView
						.findViewById(R.id.iv_doudou_icon);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			MyIncomeExpense item = mList.get(position);
			if (item.getLogDes() != null) {
				holder.logDes.setText(item.getLogDes());
			} else {
				holder.logDes.setText("");
			}
			if (item.getLogG() != null) {
				if (logType == 3) {// 豆豆明细
					holder.logG.setText(item.getLogG());
					// The colour depends only on whether the amount text contains a minus sign,
					// with one colour for negative amounts and another otherwise.
					if (item.getLogG().contains("-")) {
						holder.logG.setTextColor(Color.parseColor("#12A912"));
					} else {
						holder.logG.setTextColor(Color.parseColor("#FF6600"));
					}
				} else if (logType == 4) {
					// Type 4 amounts get an "M" suffix and the row icon is hidden, while type 3
					// shows the raw text with the icon.
					holder.logG.setText(item.getLogG() + "M");
					holder.iv_doudou_icon.setVisibility(View.GONE);
					if (item.getLogG().contains("-")) {
						holder.logG.setTextColor(Color.parseColor("#12A912"));
					} else {
						holder.logG.setTextColor(Color.parseColor("#FF6600"));
					}
				}
			} else {
				// Null fields are set to empty text so a recycled row never keeps the previous
				// entry's values.
				holder.logG.setText("");
			}
			if (item.getLogTime() != null) {
				holder.logTime.setText(item.getLogTime());
			} else {
				holder.logTime.setText("");
			}
			return convertView;
		}

	}

	private class ViewHolder {
		private TextView logDes;
		private TextView logG;
		private TextView logTime;

		private ImageView iv_doudou_icon;

	}
}
