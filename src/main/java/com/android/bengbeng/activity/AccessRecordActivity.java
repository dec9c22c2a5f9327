/*
 * Shows the user's access records in a paged list loaded from the server. Each GetAccessRecordTask
 * posts the session id and a page number, and on success it appends rows to accessList, or
 * replaces them for page 1, and the adapter displays that list. The fields pager and isMore carry
 * paging state between responses and the pull-to-refresh and load-more callbacks. onResume and
 * refresh reset pager to 1 before starting a task, while load-more sends whatever pager the last
 * response stored.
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
import com.android.bengbeng.adapter.AccessRecordAdapter;
import com.android.bengbeng.application.BengBengApplication;
import com.android.bengbeng.data.list.AccessList;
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

public class AccessRecordActivity extends BaseActivity{

    private AccessRecordAdapter accessRecordAdapter;

    private LinearLayout ll_back, ll_no_more;
    private SmartRefreshLayout sfv_view;
    private RecyclerView rv_access;
    /**
     * isMore stays 0 until a response says otherwise, so load-more makes no request before the
     * first successful load; pager holds the value the next task will send.
     */
    private int isMore, pager;
    /**
     * Rows are only cleared or added inside onPostExecute, which runs on the main thread.
     */
    private List<AccessList> accessList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_access_layout);
        findViews();
        initViews();
        accessRecordAdapter = new AccessRecordAdapter(AccessRecordActivity.this, accessList);
        rv_access.setLayoutManager(new LinearLayoutManager(AccessRecordActivity.this, LinearLayoutManager.VERTICAL, false));
        rv_access.setAdapter(accessRecordAdapter);
    }

    private void findViews() {
        ll_back = findViewById(R.id.ll_back);
        sfv_view = findViewById(R.id.sfv_view);
        rv_access = findViewById(R.id.rv_access);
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
                // After a one-second delay, resets to page 1 and starts a task; the refresh
                // indicator is finished as soon as the task starts, not when its result arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pager = 1;
                        new GetAccessRecordTask().execute();
                        refreshlayout.finishRefresh();
                    }
                }, 1000);
            }
        });
        sfv_view.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshlayout) {
                // When no more pages are flagged, the load-more indicator is ended at once and no
                // request is made.
                if (isMore == 0) {
                    sfv_view.finishLoadMore();
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new GetAccessRecordTask().execute();
                            sfv_view.finishLoadMore();
                        }
                    }, 500);
                }
            }
        });
    }

    private class GetAccessRecordTask extends AsyncTask<Void, Void, AccessResult> {

        /**
         * Captured when the task is constructed on the main thread, so the background request and
         * the stale check both use the page current at creation, even if pager changes meanwhile.
         */
        private final int requestPager = pager;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected AccessResult doInBackground(Void... params) {
            JSONAccessor accessor = new JSONAccessor(AccessRecordActivity.this, JSONAccessor.METHOD_POST);
            AccessParam param = new AccessParam();
            param.setSessionid(BengBengApplication.mSessionId);
            param.setPager(requestPager);
            AccessResult result = accessor.execute("https://cellapi.example/2020/yl.php?act=accessDetail", param, AccessResult.class);
            return result;
        }

        @Override
        protected void onPostExecute(AccessResult result) {
            super.onPostExecute(result);
            // A later page answered after a reload to the first page was started is dropped.
            if (requestPager != 1 && pager == 1) {
                // For example, a load-more task created with pager 3 whose answer arrives after a
                // refresh set pager back to 1 returns here without touching the list.
                return;
            }
            if (result != null) {
                // An error value of 1 is the branch that applies the data; any other value shows
                // the server's message instead.
                if (result.getError() == 1) {
                    if (requestPager == 1) {
                        accessList.clear();
                    }
                    isMore = result.getIsMore();
                    // The server's pager value, not a local increment, becomes the page sent by
                    // the next load-more task.
                    pager = result.getPager();
                    if (isMore == 0) {
                        ll_no_more.setVisibility(View.VISIBLE);
                    } else {
                        ll_no_more.setVisibility(View.GONE);
                    }
                    if (result.getAccessList() != null && result.getAccessList().size() > 0) {
                        accessList.addAll(result.getAccessList());
                    }
                    accessRecordAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(AccessRecordActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(AccessRecordActivity.this, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the foreground, including the first after onCreate, reloads from page 1,
        // so the adapter set in onCreate is in place before any result arrives.
        pager = 1;
        new GetAccessRecordTask().execute();
    }
}
