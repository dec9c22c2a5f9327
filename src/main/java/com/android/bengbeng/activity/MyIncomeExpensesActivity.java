/*
 * Shows the user's income and expense log as a pull-to-refresh list that loads page by page. Each
 * GetMyIncomeExpensesListTask posts the user ID, session ID and a logID cursor to the log
 * endpoint. logID 0 asks for the first page; after a success the cursor holds the logID of the
 * last row received, so a pull-up fetches what comes after it. Pull-down resets the cursor, and
 * onPostExecute then replaces mList instead of appending to it. MyIncomeExpenseAdapter reads mList
 * directly, and the one place that changes it ends with notifyDataSetChanged.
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

/**
 * 我的收入支出
 */
public class MyIncomeExpensesActivity extends BaseActivity {

    private LinearLayout mBack;
    private LinearLayout mRefresh;
    private PullToRefreshListView mListView;
    private MyIncomeExpenseAdapter adapter;
    
    /**
     * Backing list for the adapter; it is changed only in onPostExecute, on the main thread.
     */
    private List<MyIncomeExpense> mList = new ArrayList<MyIncomeExpense>();
    /**
     * Paging cursor: 0 means start over from the first page; otherwise it is the logID of the last
     * row received.
     */
    private int logID = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myincome_expenses);
        
        findViews();
        // Listeners are registered before initViews puts the list into its refreshing state.
        addListeners();
        initViews();
    }

    private void initViews() {
    	adapter = new MyIncomeExpenseAdapter();
    	mListView.setAdapter(adapter);
    	mListView.setRefreshing(true); //主动 刷新
    }
    
    private void addListeners() {
        
        mRefresh.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Starts no task itself, unlike the pull callbacks below, and leaves logID
                // unchanged.
                mListView.setRefreshing(true);
            }
        });
    	mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				 String label = DateUtils.formatDateTime(MyIncomeExpensesActivity.this, System.currentTimeMillis(),  
	                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE |  
	                                DateUtils.FORMAT_ABBREV_ALL);
	                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
	                // Resetting the cursor makes the task fetch the first page and makes
	                // onPostExecute clear mList before adding it.
	                logID = 0;
	                new GetMyIncomeExpensesListTask().execute();
			}
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(MyIncomeExpensesActivity.this, System.currentTimeMillis(),  
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE |  
                                DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // logID is kept, so the request continues after the last row shown. For example,
                // if the last row had logID 120, the task asks with 120 and appends what comes
                // back.
                new GetMyIncomeExpensesListTask().execute();
			}
		});
    	
        //返回
        mBack.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    
    private void findViews() {
        mBack = (LinearLayout) findViewById(R.id.back);
        mRefresh = (LinearLayout) findViewById(R.id.refresh);
        mListView = (PullToRefreshListView) findViewById(R.id.list_myincome_expenses);
    }
    
    /**
     * 获取我的收支明细表
     */
    private class GetMyIncomeExpensesListTask extends AsyncTask<Void, Void, MyIncomeExpensesResult> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A fresh load turns pull-up back on, since an earlier last page may have switched it
            // off.
            if(logID == 0) {
  			  mListView.setMode(PullToRefreshBase.Mode.BOTH);
  		  }
        }
          
        @Override
        protected MyIncomeExpensesResult doInBackground(Void... params) {
            JSONAccessor accessor = new JSONAccessor(MyIncomeExpensesActivity.this, JSONAccessor.METHOD_POST);
            accessor.enableJsonLog(true);            
            String url ="https://cellapi.appservice.example/user.php?act=log";
            MyIncomeExpensesParam param = new MyIncomeExpensesParam();
            param.setUserID(BengbengApplication.mUserId);
            param.setSessionid(BengbengApplication.mSessionId);
            param.setLogID(logID);
            final MyIncomeExpensesResult result = accessor.execute(url, param, MyIncomeExpensesResult.class);   
            return result;
        }

        @Override
        protected void onPostExecute(MyIncomeExpensesResult result) {
            mListView.onRefreshComplete();
    		// The list is cleared even when result is null, so a failed first-page load leaves the
    		// list empty.
    		if(logID == 0){
    			mList.clear();
    		}
            if (result != null) {
                if (result.getError() == 1) {
                    if(result.getList()!=null&&result.getList().size()>0){
                        mList.addAll(result.getList());
                        // The cursor moves only when rows arrive, so an empty page leaves logID
                        // unchanged. For example, rows with logIDs 130, 125 and 120 set logID to
                        // 120.
                        int position = result.getList().size()-1;
                        logID = result.getList().get(position).getLogID();
                    }
                    // isMore 0 marks the last page. Allowing only pull-down stops further pull-up
                    // requests until the next fresh load.
                    if(result.getIsMore() == 0) {
                       mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);	
                    }
                } else if (result.getError() == 0) {
                    Toast.makeText(MyIncomeExpensesActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(MyIncomeExpensesActivity.this, result.getMsg(), Toast.LENGTH_LONG).show();
                    Intent intent = new Intent();
                    intent.setClass(MyIncomeExpensesActivity.this, LoginActivity.class);
                    startActivity(intent);
                    mApplication.clearActivityList();
                }
            }else {
                Toast.makeText(MyIncomeExpensesActivity.this, R.string.prompt_check_internet_please, Toast.LENGTH_SHORT).show();
            }
            // Runs on every outcome, including a null result, so the list matches mList after a
            // clear or an append.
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
			// The position doubles as the item ID.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A row is inflated and its TextViews cached in a ViewHolder tag only when there is no
			// recycled view to reuse.
			if(convertView == null) {
				holder = new ViewHolder();
				convertView = getLayoutInflater().inflate(R.layout.myincome_expenses_item, parent, false);
				holder.logDes = (TextView)convertView.findViewById(R.id.logDes);
			    holder.logG = (TextView)convertView.findViewById(R.id.logG);
			    holder.logTime = (TextView)convertView.findViewById(R.id.logTime);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder)convertView.getTag();
			}
			
			MyIncomeExpense item = mList.get(position);
			// Each field is set on every call, with empty text for null, so a recycled row never
			// keeps the previous item's values.
			if(item.getLogDes()!=null){
			    holder.logDes.setText(item.getLogDes());
			} else {
			    holder.logDes.setText("");
			}
            if(item.getLogG()!=null){
            	holder.logG.setText(item.getLogG());
            	// An amount containing a minus sign, such as -50, is shown green; any other, such
            	// as 200, is shown orange.
            	if(item.getLogG().contains("-")){
            		holder.logG.setTextColor(Color.parseColor("#12A912")); //绿色
            	} else {
            		holder.logG.setTextColor(Color.parseColor("#FF6600")); //桔黄
            	}
            	
            } else {
            	holder.logG.setText("");
            }
            if(item.getLogTime()!=null){
            	holder.logTime.setText(item.getLogTime());
            } else {
            	holder.logTime.setText("");
            }
			
			return convertView;
		}
    	
    }
    
    /**
     * Caches one row's TextViews so that getView skips findViewById when it reuses a row.
     */
    private class ViewHolder {
    	private TextView logDes; //日志描述
    	private TextView logG; //钱
    	private TextView logTime; //时间
    }

}
