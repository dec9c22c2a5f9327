/*
 * Shows a paged list of LuckMyLog records fetched from the server, plus two summary values, with
 * pull-to-refresh in both directions. Pulling down resets pePage to 1, clears mGameTriedList and
 * starts GetMyLogListTask; pulling up starts the same task for the page held in pePage, so results
 * append. The task posts user ID, session ID and page to an endpoint picked by the "type_pe"
 * extra. On success it appends to mGameTriedList, stores the next page number and narrows the pull
 * mode when the server reports no more data. MyGameTriedAdapter renders that shared list, which
 * only the main thread changes.
 */
package com.android.bengbeng.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.bengbeng.BengbengApplication;
import com.android.bengbeng.R;
import com.android.bengbeng.common.Constants;
import com.android.bengbeng.net.data.LuckMyIncomeParam;
import com.android.bengbeng.net.data.LuckMyLog;
import com.android.bengbeng.net.data.LuckMyLogResult;
import com.android.bengbeng.http.JSONAccessor;
import com.android.bengbeng.listview.PullToRefreshBase;
import com.android.bengbeng.listview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class LuckMyIncomeActivity extends BaseActivity {

    private LinearLayout mBack;

    private LinearLayout mRefresh;

    private TextView mTodayYk;
    
    private TextView mSheng;

    private PullToRefreshListView mGameTriedListView;

    private MyGameTriedAdapter adapter;

    /**
     * Backing list for MyGameTriedAdapter; appended to in GetMyLogListTask.onPostExecute and
     * cleared by a pull-down or the refresh button.
     */
    private List<LuckMyLog> mGameTriedList = new ArrayList<LuckMyLog>();

    private int adID = 0;

    /**
     * Page number sent with the next request: reset to 1 on pull-down or refresh, otherwise
     * replaced by the page the server returns after each successful load.
     */
    private int pePage = 1;

    private boolean isMore = true;

    private boolean isdo = true;

    private int type_pe = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.luck_myincome);
        type_pe = getIntent().getIntExtra("type_pe", 1);
        findViews();
        addListener();
        initViews();
    }

    private void initViews() {

    }

    private void addListener() {

        adapter = new MyGameTriedAdapter();
        mGameTriedListView.getRefreshableView().setAdapter(adapter);

        // OnRefreshListener2 gives one callback per direction: pull-down restarts from page 1 on
        // an empty list, pull-up continues from pePage without clearing.
        mGameTriedListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pePage = 1;
                mGameTriedList.clear();
                // Tells the list it is empty right away, so stale rows are not shown while the
                // first page loads.
                adapter.notifyDataSetChanged();
                new GetMyLogListTask().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                new GetMyLogListTask().execute();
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
                // Resets paging and clears the list, then puts the list view into its refreshing
                // state; no task is started directly here, so the load is left to the refresh
                // listener.
                pePage = 1;
                mGameTriedList.clear();
                mGameTriedListView.setRefreshing(true);
            }
        });
        // Puts the list into its refreshing state at startup, which is how the first page is
        // requested.
        mGameTriedListView.setRefreshing(true);
    }

    private void findViews() {
        mBack = (LinearLayout)findViewById(R.id.back);
        mRefresh = (LinearLayout)findViewById(R.id.refresh);
        mTodayYk = (TextView)findViewById(R.id.today_yk);
        mSheng = (TextView)findViewById(R.id.luck_shenglv);
        mGameTriedListView = (PullToRefreshListView)findViewById(R.id.list_mylog);
    }

    private class GetMyLogListTask extends AsyncTask<Void, Void, LuckMyLogResult> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // adID stays 0 in this class, so every run first re-enables pulling in both
            // directions; onPostExecute narrows it again when the server reports no more pages.
            if (adID == 0) {
                mGameTriedListView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }

        @Override
        protected LuckMyLogResult doInBackground(Void... param) {
            JSONAccessor accessor = new JSONAccessor(LuckMyIncomeActivity.this, JSONAccessor.METHOD_POST);
            LuckMyIncomeParam lparam = new LuckMyIncomeParam();
            lparam.setUserID(BengbengApplication.mUserId);
            lparam.setSessionid(BengbengApplication.mSessionId);
            lparam.setPager(pePage);
            LuckMyLogResult result;
            isdo = false;
            // The request body is the same for every variant; type_pe 2, 3 and 5 each select their
            // own endpoint, and any other value uses the default one.
            if(type_pe == 2){
                result = accessor.execute("https://api.app.example/game_api.php?act=mylist&game=16", lparam, LuckMyLogResult.class);
            } else if(type_pe == 3){
                result = accessor.execute("https://api.app.example/game_api.php?act=mylist&game=pk5", lparam,
                        LuckMyLogResult.class);
            }else if(type_pe == 5){
                result = accessor.execute("https://api.app.example/game_api.php?act=mylist&game=sgs", lparam, LuckMyLogResult.class);
            }
            else{
                result = accessor.execute("https://api.app.example/game_api.php?act=mylist&game=28", lparam,
                        LuckMyLogResult.class);
            }
            return result;
        }

        @Override
        protected void onPostExecute(LuckMyLogResult result) {
            // Called first so the refresh indicator stops on every outcome, including a null
            // result.
            mGameTriedListView.onRefreshComplete();
            if (result != null) {
                // Error code 1 is success and 0 shows the server message. Code 2 shows the message
                // longer, opens LoginActivity and clears the application's activity list. Any
                // other code only refreshes the list.
                if (result.getError() == 1) {
                    mTodayYk.setText(new StringBuilder().append(result.getTodayyk()).toString());
                    // A null or empty value keeps the text from the previous load instead of
                    // blanking the view.
                    if(result.getShenglv() != null && !result.getShenglv().equals("")){
                        mSheng.setText(result.getShenglv());
                    }
                    if(result.getList() != null) {
                        mGameTriedList.addAll(result.getList());
                        int lastIndex = result.getList().size() - 1;
                    }
                    // With isMore 0, pulling up is disabled, so no request asks for a page past
                    // the end; the next run re-enables both directions in onPreExecute.
                    if (result.getIsMore() == 0) {
                        mGameTriedListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    pePage = result.getPage();
                    if(result.getIsMore() == 1){
                        isMore = true;
                    }else{
                        isMore = false;
                    }
                } else if (result.getError() == 0) {
                    Toast.makeText(LuckMyIncomeActivity.this, result.getMsg(), Toast.LENGTH_SHORT)
                            .show();
                } else if (result.getError() == 2) {
                    Toast.makeText(LuckMyIncomeActivity.this, result.getMsg(), Toast.LENGTH_LONG)
                            .show();
                    Intent in = new Intent();
                    in.setClass(LuckMyIncomeActivity.this, LoginActivity.class);
                    startActivity(in);
                    mApplication.clearActivityList();
                }
            } else {
                Toast.makeText(LuckMyIncomeActivity.this, R.string.prompt_check_internet_please,
                        Toast.LENGTH_SHORT).show();
            }
            // Runs on every outcome, so the adapter reflects mGameTriedList after each load,
            // including failed ones.
            adapter.notifyDataSetChanged();
        }
    }

    private class MyGameTriedAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mGameTriedList.size();
        }

        @Override
        public LuckMyLog getItem(int position) {
            return mGameTriedList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder item;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.mybetting_item, parent, false);
                item = new ViewHolder();
                item.itemNumber = (TextView)convertView.findViewById(R.id.item_number);
                item.itemId = (TextView)convertView.findViewById(R.id.item_id);
                item.itemTotal1 = (TextView)convertView.findViewById(R.id.item_total1);
                item.itemTotal2 = (TextView)convertView.findViewById(R.id.item_total2);
                convertView.setTag(item);
            } else {
                item = (ViewHolder)convertView.getTag();
            }

            LuckMyLog data = mGameTriedList.get(position);
            Integer IMAGE_IDS[];
            int key_m;
            String mynum = data.getNumber();
            // Each variant has its own image table and an offset subtracted from the number. For
            // type_pe 2, the number "5" selects IMAGE_SGS_IDS[5 - 3], index 2; for the default
            // variant, "5" selects IMAGE_IDS[5 - 0].
            if(type_pe == 2){
                IMAGE_IDS = Constants.IMAGE_SGS_IDS;
                key_m = 3;
            } else if(type_pe == 3){
                IMAGE_IDS = Constants.IMAGE_PK_IDS;
                key_m = 1;
            } else if(type_pe == 5){
                IMAGE_IDS = Constants.IMAGE_SGS_IDS1;
                key_m = 1;
            }
            else{
                IMAGE_IDS = Constants.IMAGE_IDS;
                key_m = 0;
            }
            if(mynum != null && !mynum.equals("") && (Integer.parseInt(data.getNumber()) - key_m) >= 0){
                item.itemNumber.setText("");
                // Width limits are reset because a recycled row may have been fixed at width 30 by
                // the dash branch.
                item.itemNumber.setMinWidth(0);
                item.itemNumber.setMaxWidth(Integer.MAX_VALUE);
                item.itemNumber.setBackgroundResource(IMAGE_IDS[Integer.parseInt(data.getNumber()) - key_m]);  
            } else {
                // A null, empty or below-offset number shows a dash at a fixed width of 30 with
                // the background cleared; for example, "2" with type_pe 2 gives 2 - 3 = -1.
                item.itemNumber.setText("-");
                item.itemNumber.setWidth(30);
                item.itemNumber.setBackgroundDrawable(null);
            }
            
            int num1 = Integer.parseInt(data.getGetG());
            int num2 = Integer.parseInt(data.getGainG());
            // Colour comes from comparing the two amounts: getG 100 with gainG 40 gives red, getG
            // 0 with gainG 40 gives green, and both 0 gives grey. getG 40 with gainG 100 is also
            // green, because getG must exceed gainG for red.
            if(num1 > 0 && num1 > num2){
                item.itemTotal1.setTextColor(Color.parseColor("#EA2F2F")); 
            }else if(num2 > 0){
                item.itemTotal1.setTextColor(Color.parseColor("#44B838")); 
            } else {
                item.itemTotal1.setTextColor(Color.parseColor("#9A9A9A")); 
            }
            item.itemTotal1.setText(data.getGetG());
            item.itemTotal2.setText(data.getGainG());
            item.itemId.setText(data.getLid());

            return convertView;
        }
    }

    /**
     * Holds a row's four TextViews and is stored as the row's tag, so recycled rows skip
     * findViewById.
     */
    private class ViewHolder {
        private TextView itemId;

        private TextView itemNumber;

        private TextView itemTotal1;

        private TextView itemTotal2;
    }

}
