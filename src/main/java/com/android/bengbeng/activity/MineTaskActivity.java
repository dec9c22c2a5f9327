/*
 * Shows the user's task records as a paged list and opens a game's details page when a record is
 * tapped. Coming back to the screen and pull-to-refresh both set pager to 1 and start
 * GetMineTaskTask. Load-more starts it with the current pager only while isMore is non-zero. Each
 * task posts the session id and its page. On success it clears the list for page 1, appends the
 * returned items, stores the server's isMore and pager, toggles the no-more footer and refreshes
 * the adapter. The list, pager and isMore are shared between the listeners and every running task.
 */
package com.android.bengbeng.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.bengbeng.R;
import com.android.bengbeng.adapter.TjRecordAdapter;
import com.android.bengbeng.application.BengBengApplication;
import com.android.bengbeng.data.list.TjRecordList;
import com.android.bengbeng.data.param.TjRecordParam;
import com.android.bengbeng.data.result.TjRecordResult;
import com.android.bengbeng.http.JSONAccessor;
import com.android.bengbeng.view.OnSingleClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MineTaskActivity extends BaseActivity {
    private LinearLayout ll_back;
    private RecyclerView rv_mine_task;
    private LinearLayout ll_no_more;
    private SmartRefreshLayout sfv_view;
    /**
     * Page number for the next request. It is reset to 1 on reload; otherwise only the server's
     * reply sets it, and this class never increments it.
     */
    private int pager = 1;
    /**
     * Zero means the server reported no further pages, which stops load-more from sending
     * requests.
     */
    private int isMore = 0;

    /**
     * This same list object is given to the adapter in onCreate. The task only clears and appends
     * to it before notifyDataSetChanged, so it must not be replaced.
     */
    private List<TjRecordList> tjRecordLists = new ArrayList<>();
    private TjRecordAdapter tjRecordAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_task);
        findViews();
        initViews();

        tjRecordAdapter = new TjRecordAdapter(this, tjRecordLists);
        rv_mine_task.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rv_mine_task.setAdapter(tjRecordAdapter);
    }

    private void findViews() {
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_no_more = (LinearLayout) findViewById(R.id.ll_no_more);
        rv_mine_task = (RecyclerView) findViewById(R.id.rv_mine_task);
        sfv_view = (SmartRefreshLayout) findViewById(R.id.sfv_view);
    }

    private void initViews() {
        /**
         * 功能：返回
         */
        ll_back.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                finish();
            }
        });

        //下拉刷新
        sfv_view.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // The reload starts after a one-second delay. finishRefresh runs right after
                // execute, so the spinner closes before the data arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pager = 1;
                        new GetMineTaskTask().execute();
                        refreshlayout.finishRefresh();
                    }
                }, 1000);
            }
        });

        //上滑加载
        sfv_view.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With no more pages, the load-more indicator is closed at once without a request.
                if (MineTaskActivity.this.isMore == 0){
                    //没有数据了
                    sfv_view.finishLoadMore();
                }else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Requests the page value stored from the last successful reply.
                            new GetMineTaskTask().execute();
                            sfv_view.finishLoadMore();
                        }
                    }, 500);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also follows onCreate, so this performs the first load. Every return to the
        // screen reloads from page 1.
        pager = 1;
        new GetMineTaskTask().execute();
    }

    private class GetMineTaskTask extends AsyncTask<Void, Void, TjRecordResult> {

        /**
         * The field initializer runs when the task is constructed on the main thread. This fixes
         * the page for this request even if pager changes while it is in flight.
         */
        private final int requestPager = pager;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected TjRecordResult doInBackground(Void... params) {
            JSONAccessor accessor = new JSONAccessor(MineTaskActivity.this, JSONAccessor.METHOD_POST);
            TjRecordParam param = new TjRecordParam();
            param.setSessionid(BengBengApplication.mSessionId);
            param.setPager(requestPager);

            return accessor.execute("https://cellapi.app.example/2020/user/userTask.php?act=index", param,
                    TjRecordResult.class);
        }

        @Override
        protected void onPostExecute(TjRecordResult result) {
            super.onPostExecute(result);
            // A later page answered after a reload to the first page was started is dropped.
            if (requestPager != 1 && pager == 1) {
                return;
            }
            // A null result counts as a network failure. Only a toast is shown, and the list,
            // pager and isMore stay unchanged.
            if (result != null) {
                if (result.getError() == 1) {
                    //成功

                    if (requestPager ==1){
                        // Page 1 replaces the list, while any later page is appended to what is
                        // already shown.
                        tjRecordLists.clear();
                    }

                    isMore = result.getIsMore();
                    // For example, if the reply to page 1 carries pager 2, the next load-more
                    // sends page 2.
                    pager = result.getPager();

                    if (isMore == 0){
                        //没有数据了
                        ll_no_more.setVisibility(View.VISIBLE);
                    }else {
                        ll_no_more.setVisibility(View.GONE);
                    }

                    // An empty or missing list adds nothing, but the adapter is still notified so
                    // that a cleared page 1 is redrawn.
                    if (result.getList() != null && result.getList().size() > 0){
                        tjRecordLists.addAll(result.getList());
                    }
                    tjRecordAdapter.notifyDataSetChanged();

                    // The listener is set again after each success. It reads tjRecordLists at
                    // click time, so a position maps to the current contents.
                    tjRecordAdapter.setOnItemClickLitener(new TjRecordAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            Intent intent = new Intent();
                            // The ad id is sent as a string extra built by concatenating it with
                            // an empty string.
                            intent.putExtra("adid", tjRecordLists.get(position).getAdID() + "");
                            intent.setClass(MineTaskActivity.this, GameDetailsActivity.class);
                            startActivity(intent);
                        }
                    });
                } else {
                    //失败
                    Toast.makeText(MineTaskActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(MineTaskActivity.this, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected int getStatusBarColor() {
        // Supplies white as the status bar colour that BaseActivity asks for.
        return getResources().getColor(R.color.white);
    }
}
