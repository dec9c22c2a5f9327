/*
 * Shows the signed-in user's tried games as a paged pull-to-refresh list, with totals of games
 * tried and coins gained, and lets the user claim the reward on rows that are still claimable.
 * Pulling down resets the adID cursor to 0 and loads the first page. Pulling up sends the adID of
 * the last loaded item so the server can continue after it. GetMyGameTriedListTask fills the
 * shared mGameTriedList that MyGameTriedAdapter renders. AccessPrizeTask posts a claim for one row
 * and, on success, reloads from the first page. A lost session sends the user to LoginActivity.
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
import com.android.bengbeng.net.data.BaseResult;
import com.android.bengbeng.net.data.MyGameTried;
import com.android.bengbeng.net.data.MyGameTriedParam;
import com.android.bengbeng.net.data.MyGameTriedResult;
import com.android.bengbeng.http.JSONAccessor;
import com.android.bengbeng.listview.PullToRefreshBase;
import com.android.bengbeng.listview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @className MyGameTriedActivity
 * @describe 我的 试玩游戏界面
 */
public class MyGameTriedActivity extends BaseActivity {

	/**
	 * Its mode is BOTH while more pages may exist and PULL_FROM_START once the server reports no
	 * more, which disables pull-up loading.
	 */
	private PullToRefreshListView mGameTriedListView;

	private MyGameTriedAdapter adapter;

	/**
	 * Backing data for the adapter; it is changed only in onPostExecute, which runs on the UI
	 * thread, and is followed by notifyDataSetChanged.
	 */
	private List<MyGameTried> mGameTriedList = new ArrayList<MyGameTried>();

	private TextView mTotalTried, mTotalPrized;

	private LinearLayout mBack,mRefresh;
	
	/**
	 * 0 asks for the first page; otherwise it holds the adID of the last item of the latest page,
	 * sent as the cursor for the next one.
	 */
	private int adID = 0;//分页参数
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mygame_tried);
		findViews();
		addListener();
		// findViews must run first because both addListener and initViews use the views it looks
		// up.
		initViews();
	}

	/**
	 * 
	 * @title initViews
	 * @describe 初始化数据
	 */
	private void initViews() {
		adapter = new MyGameTriedAdapter();
		mGameTriedListView.setAdapter(adapter);
		// No task is started directly here; the first load depends on the list calling its refresh
		// listener when it is set refreshing.
		mGameTriedListView.setRefreshing(true);
	}

	/**
	 * 
	 * @title addListener
	 * @describe 监听事件
	 */
	private void addListener() {
		mGameTriedListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils
								.formatDateTime(
										MyGameTriedActivity.this,
										System.currentTimeMillis(),
										DateUtils.FORMAT_SHOW_TIME
												| DateUtils.FORMAT_SHOW_DATE
												| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						// With adID at 0 the task re-enables pull-up in onPreExecute and clears
						// the old rows in onPostExecute, so the list restarts rather than growing.
						adID = 0;
						new GetMyGameTriedListTask().execute();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils
								.formatDateTime(
										MyGameTriedActivity.this,
										System.currentTimeMillis(),
										DateUtils.FORMAT_SHOW_TIME
												| DateUtils.FORMAT_SHOW_DATE
												| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						// adID is left as is, so the request continues after the last item already
						// shown.
						new GetMyGameTriedListTask().execute();
					}

				});

		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mRefresh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mGameTriedListView.setRefreshing(true);		
			}
		});

	}

	/**
	 * 
	 * @title findViews
	 * @describe 界面元素初始化
	 */
	private void findViews() {
		mBack = (LinearLayout) findViewById(R.id.back);
		mRefresh = (LinearLayout) findViewById(R.id.refresh);
		mTotalTried = (TextView) findViewById(R.id.total_gametried);
		mTotalPrized = (TextView) findViewById(R.id.total_prized);
		mGameTriedListView = (PullToRefreshListView) findViewById(R.id.list_mygame_tried);
	}

	private class GetMyGameTriedListTask extends
			AsyncTask<Void, Void, MyGameTriedResult> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// A previous load may have reached the end and narrowed the mode, so a first-page load
			// restores pull-up.
			if(adID == 0){
				mGameTriedListView.setMode(PullToRefreshBase.Mode.BOTH);
			}
		}

		@Override
		protected MyGameTriedResult doInBackground(Void... params) {
			JSONAccessor accessor = new JSONAccessor(MyGameTriedActivity.this,
					JSONAccessor.METHOD_POST);

			// adID is read here on the background thread at the moment the request is built.
			MyGameTriedParam param = new MyGameTriedParam();
			param.setUserID(BengbengApplication.mUserId);
			param.setSessionid(BengbengApplication.mSessionId);
			param.setAdID(adID);
			MyGameTriedResult result = accessor.execute(
					"https://api.service.example/user.php?act=gain", param, MyGameTriedResult.class);
			return result;
		}

		@Override
		protected void onPostExecute(MyGameTriedResult result) {
			// Called before any result check, so the spinner also stops on a null result or an
			// error.
			mGameTriedListView.onRefreshComplete();
			if(adID == 0){
				// Clearing happens even when the request then fails, which leaves the list empty
				// after a failed first-page reload.
				mGameTriedList.clear();
			}
			if (result != null) {
				// 请求成功
				if (result.getError() == 1) {
					// Totals are overwritten only when non-empty, so a blank value keeps the
					// previous text.
					if (result.getGainSumG() != null && !result.getGainSumG().equals("")) {
						// 已领币
						mTotalPrized.setText(result.getGainSumG());
					}
					if (result.getGainCount() != null && !result.getGainCount().equals("")) {
						// 试玩游戏
						mTotalTried.setText(result.getGainCount());
					}
					if(result.getList() != null && result.getList().size() > 0){
						mGameTriedList.addAll(result.getList());
						int index = result.getList().size() - 1;
						// For a page of 10 items, index is 9 and that item's adID becomes the
						// cursor for the next pull-up.
						adID = result.getList().get(index).getAdID();
					}
					if(result.getIsMore() == 0){
						mGameTriedListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
				} else if (result.getError() == 0) {
					Toast.makeText(MyGameTriedActivity.this, result.getMsg(), Toast.LENGTH_SHORT)
							.show();
				} else if (result.getError() == 2) { // 如果中途掉线，重新登录
					Toast.makeText(MyGameTriedActivity.this, result.getMsg(), Toast.LENGTH_LONG)
							.show();
					Intent intent = new Intent();
					intent.setClass(MyGameTriedActivity.this,
							LoginActivity.class);
					startActivity(intent);
					// Called after starting the login screen, so the screens in the list are
					// closed and login is the one left.
					mApplication.clearActivityList();
				}
			} else {
				Toast.makeText(MyGameTriedActivity.this,
						R.string.prompt_check_internet_please, Toast.LENGTH_SHORT).show();
			}
			// Runs for every outcome, so a list cleared for a first-page reload is redrawn even
			// when the request failed.
			adapter.notifyDataSetChanged();
		}

	}

	private class MyGameTriedAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mGameTriedList.size();
		}

		@Override
		public MyGameTried getItem(int position) {
			return mGameTriedList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			// Copied into a final local so the click listener created below claims the adID of
			// this row and not of whatever row the recycled view shows later.
			final int currentAdID = mGameTriedList.get(position).getAdID();
			ViewHolder viewHolder = null;
			// Recycled row views keep their ViewHolder in the tag, so the findViewById lookups run
			// only when a row is first inflated.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.mygame_tried_item, parent, false);
				viewHolder = new ViewHolder();
				viewHolder.gameTitle = (TextView) convertView
						.findViewById(R.id.title_gametried);
				viewHolder.gameContent = (TextView) convertView
						.findViewById(R.id.content_gametried);
				viewHolder.prizeState = (TextView) convertView
						.findViewById(R.id.isRewarded);
				viewHolder.gainGText = (TextView) convertView
						.findViewById(R.id.gainG_text);
				viewHolder.gainG = (TextView) convertView
						.findViewById(R.id.gainG);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			MyGameTried item = mGameTriedList.get(position);
			
			viewHolder.gameTitle.setText(item.getTitle());	
			viewHolder.gainG.setText(item.getGainG());
			viewHolder.gameContent.setText(item.getLevel());
			
			// State 1 makes the button active and labels the amount as claimable; state 0 greys it
			// out and labels it as claimed. Any other value leaves whatever styling the recycled
			// view last had.
			if(item.getAdGainState() == 1){
				viewHolder.prizeState.setClickable(true);
				viewHolder.prizeState.setBackgroundDrawable(getResources().getDrawable(R.drawable.access_prize_bg));
				viewHolder.prizeState.setTextColor(Color.parseColor("#ffffff"));
				viewHolder.prizeState.setOnClickListener(new View.OnClickListener() { // 立即领取

							@Override
							public void onClick(View v) { // 点击领取
								new AccessPrizeTask(currentAdID).execute();
							}
						});
				viewHolder.gainGText.setText("可领：");
			}else if(item.getAdGainState() == 0){
				viewHolder.prizeState.setBackgroundDrawable(getResources().getDrawable(R.drawable.access_prize_gray_bg));
				viewHolder.prizeState.setClickable(false);
				viewHolder.prizeState.setTextColor(Color.parseColor("#9A9A9A"));
				viewHolder.gainGText.setText("已领：");
			}
			
			return convertView;
		}

	}
	
	
	private class ViewHolder{
		private TextView gameTitle,gainG,gameContent,prizeState,gainGText;

	}
	
	
	
	private class AccessPrizeTask extends AsyncTask<Void, Void, BaseResult>{
		
		/**
		 * Fixed when the row's button is clicked, so later changes to the list do not change which
		 * ad is claimed.
		 */
		private int currentAdID;
		
		public AccessPrizeTask(int currentAdID) {
			this.currentAdID = currentAdID;
		}

		@Override
		protected BaseResult doInBackground(Void... params) {
			JSONAccessor accessor = new JSONAccessor(
					MyGameTriedActivity.this, JSONAccessor.METHOD_POST);

			MyGameTriedParam param = new MyGameTriedParam();
			param.setSessionid(BengbengApplication.mSessionId);
			param.setUserID(BengbengApplication.mUserId);
			param.setAdID(currentAdID);
			
			BaseResult result = accessor.execute(
					"https://api.service.example/user.php?act=getgain", param,
					BaseResult.class);
			return result;
		}

		@Override
		protected void onPostExecute(BaseResult result) {

			if (result != null) {

				// 请求成功
				if (result.getError() == 1) {
					Toast.makeText(MyGameTriedActivity.this,
							R.string.prompt_access_prize_succeeded, Toast.LENGTH_SHORT)
							.show();
					// 领取成功后从第一页重新加载列表
					adID = 0;
					new GetMyGameTriedListTask().execute();
				} else if(result.getError() == 0){
					Toast.makeText(MyGameTriedActivity.this,
							result.getMsg(), Toast.LENGTH_SHORT)
							.show();
				}else {
					Toast.makeText(MyGameTriedActivity.this,
							result.getMsg(), Toast.LENGTH_LONG).show();
					Intent intent = new Intent();
					intent.setClass(MyGameTriedActivity.this,
							LoginActivity.class);
					startActivity(intent);
					mApplication.clearActivityList();
				}
			} else {
				Toast.makeText(MyGameTriedActivity.this,
						R.string.prompt_check_internet_please,
						Toast.LENGTH_SHORT).show();
			}

		}

	}

	

}
