/*
 * Shows the user's invitation rewards in a pull-to-refresh list that loads from the server one
 * page at a time. Each load runs GetMyInvitationListTask, which posts the user ID, the session ID
 * and the recomID cursor. On the UI thread it then appends the returned entries to mList, which
 * the adapter reads, and copies the two header totals. Pull-down and the refresh button set
 * recomID to 0, so the next result replaces the list. Pull-up sends the last entry's recomID to
 * fetch the following page.
 */
package com.android.bengbeng.activity;

import android.content.Intent;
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
import com.android.bengbeng.net.data.MyInvitationPrize;
import com.android.bengbeng.net.data.MyInvitationPrizeParam;
import com.android.bengbeng.net.data.MyInvitationResult;
import com.android.bengbeng.http.JSONAccessor;
import com.android.bengbeng.listview.PullToRefreshBase;
import com.android.bengbeng.listview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MyInvitationPrizeActivity extends BaseActivity {
	
	private PullToRefreshListView mListView;
	
	private LinearLayout mBack;
	private LinearLayout mRefresh;
	
	private MyInvitationPrizeAdapter adapter;
	private TextView mRecomCount;
	private TextView mRecomSumG;
	
	/**
	 * Backing list for MyInvitationPrizeAdapter; it is changed only in onPostExecute, on the UI
	 * thread.
	 */
	private List<MyInvitationPrize> mList=new ArrayList<MyInvitationPrize>();
	
	// Paging cursor: ID of the last loaded entry, 0 to load from the start
	public int recomID=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myinvitation_prize);
		
		findviews();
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
				// Resetting the cursor first makes the next load task start from the first page
				// and clear the old entries.
				recomID = 0;
				mListView.setRefreshing();
			}
		});
	}

	private void initViews() {
		adapter = new MyInvitationPrizeAdapter();
		mListView.setAdapter(adapter);
		
		mListView.setRefreshing();
		
		// Both pull directions stamp the header with the current date and time. Only pull-down
		// resets the cursor, so pull-up continues from the last loaded entry.
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(MyInvitationPrizeActivity.this,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				recomID = 0;
				new GetMyInvitationListTask().execute();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(MyInvitationPrizeActivity.this,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				new GetMyInvitationListTask().execute();
			}
		});
	}

	private void findviews() {
		mRecomCount = (TextView) findViewById(R.id.recomCount);
		mRecomSumG = (TextView) findViewById(R.id.recomSumG);
		mListView = (PullToRefreshListView) findViewById(R.id.list_myinvitation_prize);
		mRefresh = (LinearLayout) findViewById(R.id.refresh);
		mBack = (LinearLayout) findViewById(R.id.back);
	}
	
	private class GetMyInvitationListTask extends AsyncTask<Void, Void, MyInvitationResult>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// A fresh load re-enables both pull directions, undoing the PULL_FROM_START set when
			// an earlier load reported no more pages.
			if (recomID==0) {
				mListView.setMode(PullToRefreshBase.Mode.BOTH);
			}
		}

		@SuppressWarnings("unchecked")
		@Override
		protected MyInvitationResult doInBackground(Void... params) {
			// Runs off the UI thread and reads recomID as it is at this moment. A null result is
			// reported in onPostExecute as a network problem.
			JSONAccessor accessor=new JSONAccessor(MyInvitationPrizeActivity.this, JSONAccessor.METHOD_POST);
			MyInvitationPrizeParam myInvitationPrizeParam=new MyInvitationPrizeParam();
			myInvitationPrizeParam.setUserID(BengbengApplication.mUserId);
			myInvitationPrizeParam.setSessionid(BengbengApplication.mSessionId);
			myInvitationPrizeParam.setRecomID(recomID);
			MyInvitationResult myInvitationResult=accessor.execute("https://api.example/user.php?act=recom", myInvitationPrizeParam, MyInvitationResult.class);
			return myInvitationResult;
		}

		@Override
		protected void onPostExecute(MyInvitationResult result) {
			mListView.onRefreshComplete();
			// The list is cleared here, not before the request, so the old rows stay visible while
			// the first page loads. recomID is still 0 at this point because it only advances
			// further down.
			if (recomID==0) {
				mList.clear();
			}
			
			if (result!=null) {
				// Error 1 is handled as success and 0 as a failure that only shows a message. Any
				// other value shows the message, opens LoginActivity and calls clearActivityList.
				if (result.getError()==1) {
					// The totals keep their previous text when the server sends null or an empty
					// string.
					if (result.getRecomCount()!=null && !result.getRecomCount().equals("")) {
						mRecomCount.setText(result.getRecomCount());
					}
					if (result.getRecomSumG()!=null && !result.getRecomSumG().equals("")) {
						mRecomSumG.setText(result.getRecomSumG());
					}
					
					if (result.getList()!=null && result.getList().size()>0) {
						mList.addAll(result.getList());
						// The last entry's recomID becomes the cursor; e.g. if a page's final
						// entry has recomID 57, the next pull-up sends 57. An empty page leaves
						// the cursor unchanged, so after an empty first page it stays 0 and a
						// pull-up reloads from the start.
						int recomIDIndex=result.getList().size()-1;
						recomID = result.getList().get(recomIDIndex).getRecomID();
					}
					// isMore 0 limits the list to pull-down until a load with recomID 0 switches
					// it back to BOTH.
					if (result.getIsMore()==0) {
						mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
				}else if (result.getError()==0) {
					Toast.makeText(MyInvitationPrizeActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
				}else {
					Toast.makeText(MyInvitationPrizeActivity.this, result.getMsg(), Toast.LENGTH_LONG).show();
					Intent intent=new Intent();
					intent.setClass(MyInvitationPrizeActivity.this, LoginActivity.class);
					startActivity(intent);
					mApplication.clearActivityList();
				}
			}else {
				Toast.makeText(MyInvitationPrizeActivity.this, R.string.prompt_check_internet_please, Toast.LENGTH_SHORT).show();
			}
			// Runs on every outcome, so the rows reflect the clear even when the request fails.
			adapter.notifyDataSetChanged();
		}
		
	}
	
	private class MyInvitationPrizeAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public MyInvitationPrize getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the item ID.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder=null;
			// A row view is inflated and its three TextViews are cached in a ViewHolder tag only
			// when no recycled view is given. Later binds reuse the tag.
			if (convertView==null) {
				viewHolder=new ViewHolder();
				convertView=getLayoutInflater().inflate(R.layout.myinvitation_prize_item, parent,false);
				viewHolder.title=(TextView) convertView.findViewById(R.id.title);
				viewHolder.time=(TextView) convertView.findViewById(R.id.time);
				viewHolder.logG=(TextView) convertView.findViewById(R.id.logG);
				convertView.setTag(viewHolder);
			}else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			MyInvitationPrize i=mList.get(position);
			viewHolder.title.setText(i.getTitle());
			viewHolder.time.setText(i.getTime());
			viewHolder.logG.setText(i.getLogG());
			return convertView;
		}
		
	}
	
	private class ViewHolder{
		private TextView title;
		private TextView time;
		private TextView logG;
	}
}
