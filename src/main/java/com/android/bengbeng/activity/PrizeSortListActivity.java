/*
 * Shows one prize category as a paged, pull-up-to-load list with four sort tabs keyed by the tag
 * strings "0" to "3". Choosing a tab highlights its button and underline, then either reuses that
 * tag's cached gifts from mDataMap or starts a GetPrizeListTask for page 1. Each task records the
 * tag and page that were current when it was created, merges its page into that tag's list, and
 * stores the next page number in mPagerMap (0 meaning no more pages). Only a result whose tag is
 * still selected touches the adapter or the pull mode.
 */
package com.android.bengbeng.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.bengbeng.R;
import com.android.bengbeng.net.data.GetPrizeListResult;
import com.android.bengbeng.net.data.GetSortPrizeparam;
import com.android.bengbeng.utils.CacheImageLoader;
import com.android.bengbeng.utils.ImageLoader;
import com.android.bengbeng.http.JSONAccessor;
import com.android.bengbeng.listview.PullToRefreshBase;
import com.android.bengbeng.listview.PullToRefreshListView;
import com.android.bengbeng.view.OnSingleClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PrizeSortListActivity extends BaseActivity {
	
	private TextView mTitle;
	private LinearLayout mBackBtn;
	private LinearLayout mRefreshBtn;
	private TextView mDefaultBtn;	
	private TextView mPriceBtn;
	private TextView mHotBtn;
	private TextView mTimeBtn;
	private ImageView mDefaultLine;
	private ImageView mPriceLine;
	private ImageView mHotLine;
	private ImageView mTimeLine;
	private PullToRefreshListView mListView;
	
	/**
	 * Category code and title read from the launching intent; the code is sent with every list
	 * request.
	 */
	private String mSortCode;
	private String mSortName;
	
	private PrizeListAdapter mAdapter;
	/**
	 * Gifts cached per sort tag, so switching back to a tab does not refetch; each list is shared
	 * by reference with the adapter built for it.
	 */
	private HashMap<String, List<GetPrizeListResult.Gift>> mDataMap = new HashMap<String, List<GetPrizeListResult.Gift>>();
	/**
	 * Next page to request per tag, or 0 once the server reported no more pages.
	 */
	private HashMap<String, Integer> mPagerMap = new HashMap<String, Integer>();
	/**
	 * Starts empty so the first setSelectedTag("0") from onCreate always passes the equality check
	 * and loads.
	 */
	private String mCurrentTag = "";
	/**
	 * Page the next GetPrizeListTask will request for the current tag; tasks copy it when
	 * constructed.
	 */
	private int mPager = 1;
	private CacheImageLoader mImageLoader;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prize_sort_layout);  		
		mSortCode = this.getIntent().getStringExtra("PRIZE_SORT_CODE");
		mSortName = this.getIntent().getStringExtra("PRIZE_SORT_NAME");
		mImageLoader = new CacheImageLoader(this);
		findViews();
		initViews();
		// Must run after findViews and initViews, since it touches the tab views and the list.
		setSelectedTag("0");
	}
	
	private void findViews() {
		this.mTitle = (TextView)findViewById(R.id.title_name);
		this.mBackBtn = (LinearLayout)findViewById(R.id.back);
		this.mRefreshBtn = (LinearLayout)findViewById(R.id.refresh);
		this.mDefaultBtn = (TextView)findViewById(R.id.sort_default);
		this.mPriceBtn = (TextView)findViewById(R.id.sort_price);
		this.mHotBtn = (TextView)findViewById(R.id.sort_hot);
		this.mTimeBtn = (TextView)findViewById(R.id.sort_time);
		this.mDefaultLine = (ImageView)findViewById(R.id.chossed_default_line);
		this.mPriceLine = (ImageView)findViewById(R.id.chossed_price_line);
		this.mHotLine = (ImageView)findViewById(R.id.chossed_hot_line);
		this.mTimeLine = (ImageView)findViewById(R.id.chossed_time_line);
		this.mListView = (PullToRefreshListView)findViewById(R.id.prize_result_list);
	}
	
	private void initViews() {
		this.mTitle.setText(mSortName);
		this.mBackBtn.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void doOnClick(View v) {
			    finish();
			}
		});
		mRefreshBtn.setOnClickListener(new OnSingleClickListener(){

			@Override
			public void doOnClick(View v) {
				// Refetches page 1 of the current tag; on success the task clears the cached list
				// before adding, so the data is replaced rather than appended.
				mPager = 1;
				mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
				new GetPrizeListTask().execute();
			}
			
		});
		mListView.getRefreshableView().setDivider(getResources().getDrawable(R.drawable.horizental_line));
		mListView.getRefreshableView().setDividerHeight(1);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>(){

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
	            String label = DateUtils.formatDateTime(PrizeSortListActivity.this, 
	            		System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
	            // Update the LastUpdatedLabel
	            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);		
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Pulling from the end loads page mPager; pulling from the start only refreshes
				// the label and fetches nothing.
				String label = DateUtils.formatDateTime(PrizeSortListActivity.this, 
	            		System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
	            // Update the LastUpdatedLabel
	            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);	
	            new GetPrizeListTask().execute();
			}
		});
		mListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> l, View v, int position,
					long id) {
				// The item comes from the ListView's own getItemAtPosition, so the position is
				// resolved by the list rather than by indexing mDataMap.
				GetPrizeListResult.Gift data = (GetPrizeListResult.Gift)l.getItemAtPosition(position);
				Intent i = new Intent(PrizeSortListActivity.this, PrizeDetailActivity.class);
				i.putExtra("INTENT_GIFT_URL", data.getUrl());
				startActivity(i);
			}
			
		});
	}
	
	private void setSelectedTag(String tag) {
		// Reselecting the tag already shown does nothing, so a repeated tap never refetches.
		if (!mCurrentTag.equals(tag)) {
			// Exactly one of the four button and underline pairs is left selected; an unknown tag
			// changes no highlight but is still stored and loaded.
			if ("0".equals(tag)) {
				setDefaultTagSelected(true);
				setPriceTagSelected(false);
				setHotTagSelected(false);
				setTimeTagSelected(false);
			} else if ("1".equals(tag)) {
				setDefaultTagSelected(false);
				setPriceTagSelected(true);
				setHotTagSelected(false);
				setTimeTagSelected(false);
			} else if ("2".equals(tag)) {
				setDefaultTagSelected(false);
				setPriceTagSelected(false);
				setHotTagSelected(true);
				setTimeTagSelected(false);
			} else if ("3".equals(tag)) {
				setDefaultTagSelected(false);
				setPriceTagSelected(false);
				setHotTagSelected(false);
				setTimeTagSelected(true);
			}
			mCurrentTag = tag;
			// No cached gifts for this tag means a fresh page-1 load, which shows the progress
			// dialog.
			if (mDataMap.get(mCurrentTag) == null || mDataMap.get(mCurrentTag).size() == 0) {
				mPager = 1;
				mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
				new GetPrizeListTask().execute();
			} else {
				mAdapter = new PrizeListAdapter(mDataMap.get(mCurrentTag));
				mListView.getRefreshableView().setAdapter(mAdapter);
				// Restores the saved next page, e.g. 3 after page 2 reported more; a stored 0
				// disables further pulls.
				Integer next = mPagerMap.get(mCurrentTag);
				if (next != null && next > 0) {
					mPager = next;
					mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
				} else {
					mListView.setMode(PullToRefreshBase.Mode.DISABLED);
				}
			}
		}
	}
	
	public void onTagClick(View v) {
		// Reads the clicked view's tag, which must be one of "0" to "3" for a tab to be
		// highlighted.
		String tag = v.getTag().toString();
		setSelectedTag(tag);
	}
	
	private void setDefaultTagSelected(boolean flag) {
		this.mDefaultBtn.setSelected(flag);
		this.mDefaultLine.setSelected(flag);
	}
	
	private void setPriceTagSelected(boolean flag) {
		this.mPriceBtn.setSelected(flag);
		this.mPriceLine.setSelected(flag);
	}
	
	private void setHotTagSelected(boolean flag) {
		this.mHotBtn.setSelected(flag);
		this.mHotLine.setSelected(flag);
	}
	
	private void setTimeTagSelected(boolean flag) {
		this.mTimeBtn.setSelected(flag);
		this.mTimeLine.setSelected(flag);
	}
	
	/**
	 * Displays a gift list held by reference, so rows appended to the same list show up after
	 * notifyDataSetChanged.
	 */
	private class PrizeListAdapter extends BaseAdapter {
		
		private List<GetPrizeListResult.Gift> mDataList = new ArrayList<GetPrizeListResult.Gift>();
		
		public PrizeListAdapter(List<GetPrizeListResult.Gift> dataList) {
			this.mDataList = dataList;
		}

		@Override
		public int getCount() {
			return mDataList.size();
		}

		@Override
		public GetPrizeListResult.Gift getItem(int position) {
			return mDataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		/**
		 * Caches a row's child views in the row's tag so recycled rows skip findViewById.
		 */
		private class ViewHolder {
			ImageView image;
			TextView name;
			TextView gain;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = getLayoutInflater().inflate(R.layout.prize_list_item, null, false);
				holder.image = (ImageView)convertView.findViewById(R.id.prize_image);
				holder.name = (TextView)convertView.findViewById(R.id.prize_name);
				holder.gain = (TextView)convertView.findViewById(R.id.prize_gain);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder)convertView.getTag();
			}
			
			GetPrizeListResult.Gift data = getItem(position);
			// Clears the recycled row's old picture before the asynchronous load, and the listener
			// only sets a non-null bitmap, so a failed load leaves the row blank.
			holder.image.setImageBitmap(null);
			mImageLoader.loadImage(data.getPic_url(), holder.image, new ImageLoader.OnLoadListener() {

				@Override
				public void onLoad(Bitmap result, View targetView) {
					if (result != null) {
						ImageView view = (ImageView)targetView;
						view.setImageBitmap(result);
					}
				}
				
			});
			holder.name.setText(data.getTitle());
			// Shows the exchange cost with a fixed unit suffix appended.
			holder.gain.setText(data.getGiftChgG() + "豆豆");
			
			return convertView;
		}
		
	}
	
	private class GetPrizeListTask extends AsyncTask<Void, Void, GetPrizeListResult> {
		
		private ProgressDialog mProgressDialog;
		/**
		 * Both fields are initialised when the task is constructed on the UI thread, fixing the
		 * tag and page this request belongs to even if the user switches tabs before it returns.
		 */
		private final String mTag = mCurrentTag;
		private final int mPage = mPager;
		
		@Override
		protected void onPreExecute() {
			// Only a page-1 load blocks with a dialog; later pages rely on the pull footer.
			if (mPage == 1) {
			    mProgressDialog = new ProgressDialog(PrizeSortListActivity.this);
			    mProgressDialog.setCancelable(true);
			    mProgressDialog.show();
			}
		}
		
		@Override
		protected GetPrizeListResult doInBackground(Void... arg0) {
			JSONAccessor accessor = new JSONAccessor(PrizeSortListActivity.this, JSONAccessor.METHOD_POST);
			accessor.enableJsonLog(true);
			GetSortPrizeparam param = new GetSortPrizeparam();
			param.setS(mSortCode);
			param.setO(mTag);
			param.setPager(mPage);
			GetPrizeListResult result = accessor.execute("https://cellapi.service.example/gift.php?act=list", param, GetPrizeListResult.class);
			return result;
		}
		
		@Override
		protected void onPostExecute(GetPrizeListResult result) {
			super.onPostExecute(result);
			if (mProgressDialog != null) {
		        mProgressDialog.dismiss();
			}
			// Ends the pull animation on every outcome, including failures.
			mListView.onRefreshComplete();
			if (result != null) {
				// An error value of 1 is handled as success; any other value shows the server
				// message.
				if (result.getError() == 1) {
					if (mDataMap.get(mTag) == null) {
						mDataMap.put(mTag, new ArrayList<GetPrizeListResult.Gift>());
					}
					if (mPage == 1) {
						mDataMap.get(mTag).clear();
					}
					mDataMap.get(mTag).addAll(result.getList());
					// For example, pager 2 with isMore 1 stores 3; isMore 0 stores 0, which
					// setSelectedTag later reads as disabled.
					mPagerMap.put(mTag, result.getIsMore() == 1 ? result.getPager() + 1 : 0);
					// A result for a tab that is no longer selected stays cached but is not shown.
					if (!mTag.equals(mCurrentTag)) {
						return;
					}
					if (mPage == 1) {
						// Page 1 rebuilds the adapter because the tag's list may differ from the
						// one currently attached.
						mAdapter = new PrizeListAdapter(mDataMap.get(mCurrentTag));
						mListView.getRefreshableView().setAdapter(mAdapter);
					} else {
						// the attached adapter shares this list, so it is notified in place
						mAdapter.notifyDataSetChanged();
					}
					if (result.getIsMore() == 1) {
						mPager = result.getPager() + 1;
					} else {
						mListView.setMode(PullToRefreshBase.Mode.DISABLED);
					}
					
				} else {
				    Toast.makeText(PrizeSortListActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(PrizeSortListActivity.this, R.string.NET_ERROR, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
