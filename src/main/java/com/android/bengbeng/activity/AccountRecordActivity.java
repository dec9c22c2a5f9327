/*
 * Lists the user's account detail records page by page, using the same paging scheme as the access
 * record screen but a different endpoint and the detail list of the result. GetAccountRecordTask
 * sends the session id and its page; on success the rows are appended to detailList, or replace it
 * when the request was for page 1. pager and isMore are shared between responses, the refresh and
 * load-more callbacks and onResume, and both onResume and refresh set pager to 1 before a full
 * reload.
 */
package com.android.bengbeng.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.bengbeng.R;
import com.android.bengbeng.adapter.AccountRecordAdapter;
import com.android.bengbeng.application.BengBengApplication;
import com.android.bengbeng.data.list.AccountDetailList;
import com.android.bengbeng.data.param.AccessParam;
import com.android.bengbeng.data.result.AccessResult;
import com.android.bengbeng.http.JSONAccessor;
import com.android.bengbeng.view.OnSingleClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class AccountRecordActivity extends BaseActivity{

    private AccountRecordAdapter accountRecordAdapter;
    private LinearLayout ll_back, ll_no_more;
    private RecyclerView rv_account;
    private SmartRefreshLayout sfv_view;
    /**
     * Until the first successful response isMore is 0, which makes load-more finish without a
     * request; pager is whatever the last response returned, or 1 after a reset.
     */
    private int isMore, pager;
    private List<AccountDetailList> detailList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_record);
        findViews();
        initViews();
        accountRecordAdapter = new AccountRecordAdapter(AccountRecordActivity.this, detailList);
        rv_account.setLayoutManager(new LinearLayoutManager(AccountRecordActivity.this, LinearLayoutManager.VERTICAL, false));
        rv_account.setAdapter(accountRecordAdapter);
    }

    private void findViews() {
        ll_back = findViewById(R.id.ll_back);
        sfv_view = findViewById(R.id.sfv_view);
        rv_account = findViewById(R.id.rv_account);
        ll_no_more = findViewById(R.id.ll_no_more);
    }

    private void initViews() {
        ll_back.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                finish();
            }
        });
        sfv_view.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs one second after the pull; the refresh spinner is stopped right
                        // after the task starts rather than when its data comes back.
                        pager = 1;
                        new GetAccountRecordTask().execute();
                        refreshlayout.finishRefresh();
                    }
                }, 1000);
            }
        });
        sfv_view.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshlayout) {
                // No request is made when the last response said there are no more pages; the
                // load-more indicator is simply closed.
                if (isMore == 0) {
                    sfv_view.finishLoadMore();
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new GetAccountRecordTask().execute();
                            sfv_view.finishLoadMore();
                        }
                    }, 500);
                }

            }
        });
    }

    private class GetAccountRecordTask extends AsyncTask<Void, Void, AccessResult> {

        /**
         * Read once at construction on the main thread, so the page sent in the background and the
         * page checked in onPostExecute stay the same even if pager is changed by a refresh in
         * between.
         */
        private final int requestPager = pager;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected AccessResult doInBackground(Void... params) {
            JSONAccessor accessor = new JSONAccessor(AccountRecordActivity.this, JSONAccessor.METHOD_POST);
            AccessParam param = new AccessParam();
            param.setSessionid(BengBengApplication.mSessionId);
            param.setPager(requestPager);
            AccessResult result = accessor.execute("https://cellapi.example/2020/user/userDetailed.php?act=index", param, AccessResult.class);
            return result;
        }

        @Override
        protected void onPostExecute(AccessResult result) {
            super.onPostExecute(result);
            // A later page answered after a reload to the first page was started is dropped.
            if (requestPager != 1 && pager == 1) {
                // For instance, a page-2 task still running when onResume resets pager to 1 is
                // ignored here, so its rows are not appended to the reloaded list.
                return;
            }
            if (result != null) {
                // Only an error value of 1 updates paging state and rows; other values just show
                // the message from the result.
                if (result.getError() == 1) {
                    if (requestPager == 1) {
                        detailList.clear();
                    }
                    isMore = result.getIsMore();
                    // The next load-more sends exactly this value from the server, so paging
                    // advances only as far as the server reports.
                    pager = result.getPager();
                    if (isMore == 0) {
                        ll_no_more.setVisibility(View.VISIBLE);
                    } else {
                        ll_no_more.setVisibility(View.GONE);
                    }
                    // A null or empty detail list still updates paging state and the no-more
                    // footer, but adds no rows.
                    if (result.getDetailList() != null && result.getDetailList().size() > 0) {
                        detailList.addAll(result.getDetailList());
                    }
                    accountRecordAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(AccountRecordActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(AccountRecordActivity.this, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume restarts from page 1, so the list is rebuilt whenever the screen comes back
        // into view.
        pager = 1;
        new GetAccountRecordTask().execute();
    }
}
