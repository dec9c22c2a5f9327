/*
 * Shows a paged, pull-to-refresh list of log entries of the fixed type 5, taken from the same log
 * endpoint. onCreate wires the back button and both pull gestures, and each gesture starts
 * GetMyIncomeExpensesListTask. The task posts the user id, session id, type and cursor in the
 * background, then on the UI thread replaces or extends mList and moves the cursor forward. The
 * adapter renders rows directly from mList. logID and index1 are the paging state shared between
 * the listeners and the task.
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
import android.widget.LinearLayout;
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

public class MyJinbRecomdActivity extends BaseActivity {
	private LinearLayout back;
	private PullToRefreshListView mListView;
	private MyIncomeExpenseAdapter adapter;
	private List<MyIncomeExpense> mList = new ArrayList<MyIncomeExpense>();
	/**
	 * 0 requests the first page; after each non-empty page it holds the LogID of that page's last
	 * entry.
	 */
	private int logID = 0;//每次取最后一条数据的Id
	/**
	 * 0 makes the next result replace mList and 1 makes it append; onPreExecute also uses it to
	 * decide whether to re-enable pull-up.
	 */
	private int index1 = 0;
	/**
	 * Only assigned here, so every request sends type 5 and the adapter's type check always passes
	 * when an amount is present.
	 */
	private int logType = 5;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myjinb_recd_layout);
		back = (LinearLayout) findViewById(R.id.back_layout);
		mListView = (PullToRefreshListView)findViewById(R.id.list_myjb_expenses);
		initViews();
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(MyJinbRecomdActivity.this,
						System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Pull-down restarts from the first page, and the list is cleared when the result
				// arrives.
				logID = 0;
				index1 = 0;
				new GetMyIncomeExpensesListTask().execute();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(MyJinbRecomdActivity.this,
							System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				// The cursor is kept, so the next page continues after the last row shown.
				index1 = 1;
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				new GetMyIncomeExpensesListTask().execute();
			}
		});
	}
	
	private void initViews(){
		adapter = new MyIncomeExpenseAdapter();
		mListView.setAdapter(adapter);
		mListView.setRefreshing(true);
	}
	/**
	 * 获取收支记录列表
	 */
	private class GetMyIncomeExpensesListTask extends AsyncTask<Void, Void, MyIncomeExpensesResult>{
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Every pull-down restores both gestures, undoing the PULL_FROM_START set when an
			// earlier load reached the last page.
			if(index1 == 0){
				mListView.setMode(PullToRefreshBase.Mode.BOTH);
			}
		}
		
		@Override
		protected MyIncomeExpensesResult doInBackground(Void... params) {
			JSONAccessor mAccessor = new JSONAccessor(MyJinbRecomdActivity.this,
					JSONAccessor.METHOD_POST);
			mAccessor.enableJsonLog(true);
			MyIncomeExpensesParam param = new MyIncomeExpensesParam();
			param.setLogType(logType);
			param.setUserID(BengbengApplication.mUserId);
			param.setSessionid(BengbengApplication.mSessionId);
			// 0 asks for the first page; any other value makes the server continue after that
			// entry.
			param.setLogID(logID);
			MyIncomeExpensesResult result = mAccessor.execute(
					"https://api.example/user.php?act=log", param, MyIncomeExpensesResult.class);
			return result;
		}
		
		@Override
		protected void onPostExecute(MyIncomeExpensesResult result) {

			// Stops the spinner before any outcome is handled, including null and error results.
			mListView.onRefreshComplete();
			// 如果是下拉刷新,把集合清空
			if (index1 == 0) {
				mList.clear();
			}
			if (result != null) {
				if (result.getError() == 1) {
					// An empty page leaves logID unchanged, so a later pull-up repeats the same
					// cursor.
					if (result.getList() != null && result.getList().size() > 0) {
						mList.addAll(result.getList());
						int size = result.getList().size();
						logID = result.getList().get(size - 1).getLogID();
					}
					//如果是最后一页
					if (result.getIsMore() == 0) {
						// No more pages, so only pull-down stays available until the next
						// pull-down resets the mode.
						mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
				} else if (result.getError() == 0) {
					// Error 0 only shows the server message, and the list keeps whatever was
					// cleared or loaded.
					Toast.makeText(MyJinbRecomdActivity.this, result.getMsg(),
							Toast.LENGTH_SHORT).show();
				} else {
					// Any other code shows the message, opens LoginActivity and clears the
					// application's activity list.
					Toast.makeText(MyJinbRecomdActivity.this, result.getMsg(),
							Toast.LENGTH_LONG).show();
					Intent intent = new Intent();
					intent.setClass(MyJinbRecomdActivity.this, LoginActivity.class);
					startActivity(intent);
					mApplication.clearActivityList();
				}

			} else {
				// A null result only shows the check-internet prompt.
				Toast.makeText(MyJinbRecomdActivity.this,
						R.string.prompt_check_internet_please,
						Toast.LENGTH_SHORT).show();
			}
			// Runs on every path, so a cleared list is redrawn even when loading fails.
			adapter.notifyDataSetChanged();
		};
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
			ViewHolder vh = null;
			// A recycled row carries its ViewHolder as its tag, so findViewById runs only when a
			// row is first inflated.
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = getLayoutInflater().inflate(
						R.layout.liuliang_jilu_item, parent, false);
				vh.logDes = (TextView)convertView.findViewById(R.id.logDes);
				vh.logG = (TextView)convertView.findViewById(R.id.logG);
				vh.logTime = (TextView)convertView.findViewById(R.id.logTime);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}

			MyIncomeExpense data = mList.get(position);
			if (data.getLogDes() != null) {
				vh.logDes.setText(data.getLogDes());
			} else {
				vh.logDes.setText("");
			}
			// Text containing "-" gets #12A912 and anything else gets #FF6600, so "-3" is drawn in
			// #12A912 and "8" in #FF6600. A null amount clears the view, so a recycled row shows
			// no stale value.
			if(data.getLogG() != null && logType == 5){
				vh.logG.setText(data.getLogG());
				if(data.getLogG().contains("-")){
					vh.logG.setTextColor(Color.parseColor("#12A912"));
				}else{
					vh.logG.setTextColor(Color.parseColor("#FF6600"));
				}
			} else {
				vh.logG.setText("");
			}
			// The time is set on both branches, so a recycled row never keeps an earlier row's
			// time.
			if (data.getLogTime() != null) {
				vh.logTime.setText(data.getLogTime());
			} else {
				vh.logTime.setText("");
			}
			return convertView;
		}

	}

	private class ViewHolder {
		private TextView logDes,logG,logTime;
	}

}
