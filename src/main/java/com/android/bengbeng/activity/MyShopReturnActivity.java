/*
 * Shows a paged list of the user's rebate records, with the total and count, loaded from the
 * server by a background task. Pulling down resets the cursor fanliID to 0 and loads the first
 * page. Pulling up sends the fanliID of the last record loaded, so the server returns the page
 * after it, and that page is appended to mList. mList and fanliID are shared by the listeners, the
 * adapter and the task. When the server reports no more data, the list is limited to pull-down
 * until the next first-page load restores both directions.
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
import com.android.bengbeng.net.data.MyShopReturn;
import com.android.bengbeng.net.data.MyShopReturnParam;
import com.android.bengbeng.net.data.MyShopReturnResult;
import com.android.bengbeng.http.JSONAccessor;
import com.android.bengbeng.listview.PullToRefreshBase;
import com.android.bengbeng.listview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的返利详细信息
 */
public class MyShopReturnActivity extends BaseActivity {
	/** 返回 */
	private LinearLayout mBack;
	/** 刷新 */
	private LinearLayout mRefresh;
	/** 返利总额 */
	private TextView mFanliSumG;
	/** 返利数量 */
	private TextView mFanliCount;
	/** listView控件 */
	private PullToRefreshListView mListView;
	/** 返利列表 */
	private List<MyShopReturn> mList = new ArrayList<MyShopReturn>();
	/** 适配器 */
	private MyShopReturnAdapter adapter;
	/** 返利id */
	public int fanliID = 0;

	/**
	 * findViews must run before initViews and addClickListeners, because both use the views it
	 * looks up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myshopping_returned);
		findViews();
		initViews();
		addClickListeners();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		adapter = new MyShopReturnAdapter();
		mListView.setAdapter(adapter);
		mListView.setRefreshing();
		mListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils.formatDateTime(
								MyShopReturnActivity.this,
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						// Resetting the cursor to 0 has three effects: the task asks for the first
						// page, onPreExecute re-enables pull-up, and onPostExecute drops the old
						// rows before adding new ones.
						fanliID = 0;
						new GetMyShopReturnListTask().execute();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils.formatDateTime(
								MyShopReturnActivity.this,
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						// fanliID still holds the id of the last record loaded, so this request
						// continues from the end of the current list.
						new GetMyShopReturnListTask().execute();
					}
				});
	}

	/**
	 * 查找控件
	 */
	private void findViews() {
		mBack = (LinearLayout) findViewById(R.id.back);
		mRefresh = (LinearLayout) findViewById(R.id.refresh);
		mFanliSumG = (TextView) findViewById(R.id.fanliSumG);
		mFanliCount = (TextView) findViewById(R.id.fanliCount);
		mListView = (PullToRefreshListView) findViewById(R.id.list_myshopping_returned);
	}

	/**
	 * 添加点击监听
	 */
	private void addClickListeners() {
		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mRefresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mListView.setRefreshing(true);
			}
		});
	}

	private class MyShopReturnAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public MyShopReturn getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row is inflated only when there is no recycled view; the ViewHolder saves
			// repeating findViewById on reused rows.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = getLayoutInflater().inflate(
						R.layout.myshopping_returned_item, parent, false);
				holder.content = (TextView) convertView
						.findViewById(R.id.content);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.fanliState = (TextView) convertView
						.findViewById(R.id.fanliState);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			MyShopReturn item = mList.get(position);
			// A null content or title is written as empty text, so a recycled row never shows the
			// previous record's text.
			if (item.getContent() != null) {
				holder.content.setText(item.getContent());
			} else {
				holder.content.setText("");
			}
			if (item.getTitle() != null) {
				holder.title.setText(item.getTitle());
			} else {
				holder.title.setText("");
			}
			// State 1 shows the rebated label and state 2 the pending label, each in its own
			// color. Any other state blanks the text but leaves whatever color the recycled row
			// had.
			if (item.getFanliState() == 1) {
				holder.fanliState.setText("已返利");
				holder.fanliState.setTextColor(Color.parseColor("#000000"));
			} else if (item.getFanliState() == 2) {
				holder.fanliState.setText("待返利");
				holder.fanliState.setTextColor(Color.parseColor("#66CC33"));
			} else {
				holder.fanliState.setText("");
			}
			return convertView;
		}
	}

	private class ViewHolder {
		private TextView content;
		private TextView title;
		private TextView fanliState;
	}

	/**
	 * 从服务器上加载返利详细信息
	 */
	private class GetMyShopReturnListTask extends
			AsyncTask<Void, Void, MyShopReturnResult> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Only a first-page load restores both pull directions, since an earlier last page may
			// have limited the list to pull-down.
			if (fanliID == 0) {
				mListView.setMode(PullToRefreshBase.Mode.BOTH);
			}
		}

		@Override
		protected MyShopReturnResult doInBackground(Void... params) {
			JSONAccessor accessor = new JSONAccessor(MyShopReturnActivity.this,
					JSONAccessor.METHOD_POST);
			MyShopReturnParam param = new MyShopReturnParam();
			param.setUserID(BengbengApplication.mUserId);
			param.setSessionid(BengbengApplication.mSessionId);
			param.setFanliID(fanliID);
			MyShopReturnResult result = accessor.execute(
					"https://api.app.example/user.php?act=fanli", param,
					MyShopReturnResult.class);
			return result;
		}

		@Override
		protected void onPostExecute(MyShopReturnResult result) {
			// The refresh indicator stops first, so it ends on every outcome: success, server
			// error or no response.
			mListView.onRefreshComplete();
			// The list is cleared for a first-page load even when the result is null, so a failed
			// reload leaves an empty list.
			if (fanliID == 0) {
				mList.clear();
			}
			if (result != null) {
				if (result.getError() == 1) {
					if (result.getFanliCount() != null
							&& !result.getFanliCount().equals("")) {
						mFanliCount.setText(result.getFanliCount());
					}
					if (result.getFanliSumG() != null
							&& !result.getFanliSumG().equals("")) {
						mFanliSumG.setText(result.getFanliSumG());
					}
					if (result.getList() != null) {
						mList.addAll(result.getList());
						// Example: a page of 10 records moves fanliID to the 10th record's id. An
						// empty page gives index -1, so the cursor stays as it was.
						int index = result.getList().size() - 1;
						if (index >= 0) {
							fanliID = result.getList().get(index).getFanliID();
						}
					}
					// isMore 0 means the server has no further pages, so pull-up is switched off.
					if (result.getIsMore() == 0) {
						mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
				} else if (result.getError() == 0) {
					Toast.makeText(MyShopReturnActivity.this,
							result.getMsg(), Toast.LENGTH_SHORT).show();
				} else {
					// Any code other than 1 or 0 is treated as a lost login. The message is shown,
					// the login screen opens and the application clears its activity list.
					Toast.makeText(MyShopReturnActivity.this,
							result.getMsg(), Toast.LENGTH_LONG).show();
					Intent intent = new Intent();
					intent.setClass(MyShopReturnActivity.this,
							LoginActivity.class);
					startActivity(intent);
					mApplication.clearActivityList();
				}
			} else {
				Toast.makeText(MyShopReturnActivity.this,
						com.android.bengbeng.R.string.prompt_check_internet_please,
						Toast.LENGTH_SHORT).show();
			}
			// The adapter is refreshed on every outcome, so a cleared or extended mList is always
			// redrawn.
			adapter.notifyDataSetChanged();
		}
	}

}
