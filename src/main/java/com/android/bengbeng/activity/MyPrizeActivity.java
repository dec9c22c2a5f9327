/*
 * Lists the user's prizes in a pull-to-refresh list that loads one page at a time with a cursor.
 * Pulling down resets the cursor to 0, which clears the list and loads the first page again.
 * Pulling up keeps the cursor and appends the next page. GetMyPrizeListTask sets the cursor to the
 * last received item's giftChgID and switches the list to pull-down only when the server reports
 * no more data. The adapter records each drawn row's gift id in mGiftID, and a tap uses that id to
 * open PrizeDetailActivity with a detail URL.
 */
package com.android.bengbeng.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.bengbeng.BengbengApplication;
import com.android.bengbeng.R;
import com.android.bengbeng.net.data.MyPrize;
import com.android.bengbeng.net.data.MyPrizesParam;
import com.android.bengbeng.net.data.MyPrizesResult;
import com.android.bengbeng.http.JSONAccessor;
import com.android.bengbeng.listview.PullToRefreshBase;
import com.android.bengbeng.listview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MyPrizeActivity extends BaseActivity {

	private LinearLayout mBack;
	private PullToRefreshListView mListView;
	private LinearLayout mRefresh;
	private MyPrizeAdaper adapter;
	/**
	 * Rows build up across pages and are cleared only when a load starts from the first page.
	 */
	private List<MyPrize> mList = new ArrayList<MyPrize>();
	
	/**
	 * Runs parallel to mList but is filled only in getView as rows are drawn. It is reallocated,
	 * with every slot null, whenever a page adds rows.
	 */
	public String mGiftID [];//存放奖品id

	/**
	 * 0 requests the first page; after a non-empty page it holds the giftChgID of the last item
	 * received.
	 */
	public int mGiftChgID = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myprizes);
		findViews();
		initViews();
		addClickListeners();
	}
	
	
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
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent,View view,int position,long id) {			
					String url="https://cellapi.example/giftInfo.php?giftID=";
					Intent _intent=new Intent();
					// Positions are offset by one from mGiftID, so tapping position 1 reads index
					// 0. Rows whose id is null or empty do nothing.
					if(mGiftID[position-1]!=null&&!"".equals(mGiftID[position-1])){
						_intent.putExtra("INTENT_GIFT_URL", url+mGiftID[position-1]);
						_intent.setClass(MyPrizeActivity.this, PrizeDetailActivity.class);
						startActivity(_intent);
					}					
			}
	
		});

}
	
	private void initViews() {
		adapter = new MyPrizeAdaper();
		mListView.setAdapter(adapter);
		mListView.setRefreshing();
		mListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils.formatDateTime(
								MyPrizeActivity.this,
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);

						// Update the LastUpdatedLabel
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						// With the cursor back at 0, the task re-enables pull-up and clears the
						// old rows.
						mGiftChgID=0;
						new GetMyPrizeListTask().execute();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils.formatDateTime(
								MyPrizeActivity.this,
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);

						// Update the LastUpdatedLabel
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);

						// The cursor is left unchanged, so the request continues after the last
						// loaded item.
						new GetMyPrizeListTask().execute();

					}

				});
	}

	private void findViews() {
		mBack = (LinearLayout) findViewById(R.id.back);
		mListView = (PullToRefreshListView) findViewById(R.id.list_myprizes);
		mRefresh = (LinearLayout) findViewById(R.id.refresh);
	}

	private class MyPrizeAdaper extends BaseAdapter {

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public MyPrize getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = getLayoutInflater().inflate(
						R.layout.myprize_item, parent, false);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.content = (TextView) convertView.findViewById(R.id.content);
				holder.stateDes = (TextView) convertView.findViewById(R.id.stateDes);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final MyPrize myPrize = mList.get(position);
		
			// 设置标题
			if (myPrize.getTitle() != null) {
				holder.title.setText(myPrize.getTitle());
			}
			//设置描述
			if(myPrize.getContent()!=null){
				holder.content.setText(myPrize.getContent());
			}
			if(myPrize.getContent()!=null){
				// The id is stored only when the prize has content; otherwise the slot keeps its
				// earlier value or null.
				mGiftID[position]=myPrize.getGiftID();
			}
			
			// 设置用途
			String stateDes = myPrize.getStateDes();
			if (stateDes!=null&&!stateDes.equals("")) {
				// The colour string must be in a form Color.parseColor accepts, such as "#FF0000",
				// or it throws.
				holder.stateDes.setTextColor(Color.parseColor(myPrize.getColor()));
				holder.stateDes.setText(stateDes);
			} else {
				// Only the text is cleared, so a recycled row keeps the colour it had before.
				holder.stateDes.setText("");
			}
		
			return convertView;
		}

	}


	private class ViewHolder {
		private TextView title;
		private TextView content;
		private TextView stateDes;
	}
	
	private class GetMyPrizeListTask extends
			AsyncTask<Void, Void, MyPrizesResult> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// A first-page load turns pull-up back on in case an earlier load reached the end.
			if (mGiftChgID == 0) {
				mListView.setMode(PullToRefreshBase.Mode.BOTH);
			}
		}

		@Override
		protected MyPrizesResult doInBackground(Void... params) {
			JSONAccessor accessor = new JSONAccessor(MyPrizeActivity.this,
					JSONAccessor.METHOD_POST);
			
			MyPrizesParam param = new MyPrizesParam();
			param.setSessionid(BengbengApplication.mSessionId);
			param.setUserID(BengbengApplication.mUserId);
			param.setGiftChgID(mGiftChgID);

			MyPrizesResult _result = accessor.execute(
					"https://cellapi.example/user.php?act=gift", param, MyPrizesResult.class);
			return _result;
		}

		@Override
		protected void onPostExecute(MyPrizesResult result) {
			mListView.onRefreshComplete();
			if (mGiftChgID == 0) { // 特殊处理第一页或刷新
				// The list is cleared before the result is checked, so a failed refresh leaves it
				// empty.
				mList.clear();
			}
			if (result != null) {
				if (result.getError() == 1) {
					if (result.getList() != null && result.getList().size() > 0) {
						mList.addAll(result.getList());	
						// For example, a 10-item first page gives a 10-slot array, and adding a
						// 5-item page makes a new 15-slot array.
						mGiftID = new String[mList.size()];//初始化giftID大小
						// 设置下一次查询条件
						int _index = result.getList().size() - 1;
						mGiftChgID = result.getList().get(_index).getGiftChgID();
					}
					// 0 means no more pages: only pull-down stays enabled, so no further page is
					// requested.
					if (result.getIsMore() == 0) {
						mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
				} else if (result.getError() == 0) {
					Toast.makeText(MyPrizeActivity.this, result.getMsg(),
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(MyPrizeActivity.this, result.getMsg(),
							Toast.LENGTH_LONG).show();
					Intent _intent=new Intent();
					_intent.setClass(MyPrizeActivity.this, LoginActivity.class);
					startActivity(_intent);
					mApplication.clearActivityList();
				}
			} else {
				Toast.makeText(MyPrizeActivity.this, R.string.prompt_check_internet_please,
						Toast.LENGTH_SHORT).show();
			}
			// Called on every outcome, so a cleared list is redrawn even when the load failed.
			adapter.notifyDataSetChanged();
		}

	}
	
	
	
}
