/*
 * Shows the user's invitation summary: totals, a remark, a broadcast list that scrolls upward on
 * its own, and a paged, searchable list of the user's invitees. Every load goes through
 * GetInviteMineTask, which posts the session id, a page number and the search box text, then fills
 * the text views and both adapter-backed lists on the UI thread. The pager and isMore fields are
 * shared by the search button, pull-to-refresh, load-more and onResume. Search, refresh and
 * onResume set pager to 1 before starting a task, and each successful response overwrites pager
 * and isMore with the server's values. The broadcast list is animated by run_scroll_up re-posting
 * itself on handlerPmd, so every reload removes pending callbacks before a new loop starts.
 */
package com.android.bengbeng.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.bengbeng.R;
import com.android.bengbeng.adapter.InviteMineAdapter;
import com.android.bengbeng.adapter.InvitePmdAdapter;
import com.android.bengbeng.application.BengBengApplication;
import com.android.bengbeng.data.list.InviteMine;
import com.android.bengbeng.data.list.InviteRollList;
import com.android.bengbeng.data.param.InviteParam;
import com.android.bengbeng.data.result.InviteMineResult;
import com.android.bengbeng.http.JSONAccessor;
import com.android.bengbeng.view.OnSingleClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class InviteMineActivity extends BaseActivity {
    private LinearLayout ll_back;
    private SmartRefreshLayout sfv_view;
    private RecyclerView rv_invite_pmd, rv_mine_invite;
    private TextView tv_invite_sum, tv_yx_invite, tv_invite_income, tv_serch, tv_notes;
    private EditText edt_serch;

    private InvitePmdAdapter invitePmdAdapter;
    private InviteMineAdapter inviteMineAdapter;
    /**
     * Backing list for the broadcast adapter; it is cleared and refilled in place on each
     * successful response, so the adapter keeps seeing the same list object.
     */
    private List<InviteRollList> rollList = new ArrayList<>();
    /**
     * Backing list for the invitee adapter; it is cleared only when a first-page response arrives,
     * and later pages are appended to it.
     */
    private List<InviteMine> inviteMineList = new ArrayList<>();
    /**
     * pager is the page the next task requests, and it is replaced by the server's value after
     * each success; isMore holds the server's flag, and a value of 0 makes load-more close without
     * a request.
     */
    private int pager = 1, isMore = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_invite);
        findViews();
        initViews();

        // 加载广播
        invitePmdAdapter = new InvitePmdAdapter(this, rollList);
        rv_invite_pmd.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_invite_pmd.setAdapter(invitePmdAdapter);

        // 加载我的邀请
        inviteMineAdapter = new InviteMineAdapter(this, inviteMineList);
        rv_mine_invite.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_mine_invite.setAdapter(inviteMineAdapter);
    }

    private void findViews() {
        ll_back = findViewById(R.id.ll_back);
        sfv_view = findViewById(R.id.sfv_view);
        rv_invite_pmd = findViewById(R.id.rv_invite_pmd);
        rv_mine_invite = findViewById(R.id.rv_mine_invite);
        tv_invite_sum = findViewById(R.id.tv_invite_sum);
        tv_yx_invite = findViewById(R.id.tv_yx_invite);
        tv_invite_income = findViewById(R.id.tv_invite_income);
        tv_serch = findViewById(R.id.tv_serch);
        tv_notes = findViewById(R.id.tv_notes);
        edt_serch = findViewById(R.id.edt_serch);
    }

    private void initViews() {
        ll_back.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                finish();
            }
        });
        tv_serch.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // An empty search box is rejected with a hint; a non-empty one restarts from page
                // 1 so the results replace the current list instead of being appended.
                if (edt_serch.getText().toString().equals("")) {
                    Toast.makeText(InviteMineActivity.this, "输入下线ID/昵称", Toast.LENGTH_SHORT).show();
                } else {
                    pager = 1;
                    new GetInviteMineTask().execute();
                }
            }
        });
        sfv_view.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // After a one-second delay the search text is cleared before the task starts,
                // because doInBackground reads the box as its keyword; otherwise a refresh would
                // reload the filtered list.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        edt_serch.setText("");
                        pager = 1;
                        // Stops the running broadcast animation so the new response starts a
                        // single scroll loop instead of stacking a second one.
                        handlerPmd.removeCallbacks(run_scroll_up);
                        new GetInviteMineTask().execute();
                        // The refresh header is closed right after the task starts, not when its
                        // response arrives.
                        refreshLayout.finishRefresh();
                    }
                }, 1000);
            }
        });
        sfv_view.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With isMore at 0 there is nothing more to fetch, so the footer is closed at
                // once.
                if (isMore == 0) {
                    sfv_view.finishLoadMore();
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            handlerPmd.removeCallbacks(run_scroll_up);
                            // pager is not reset here, so the task requests the page value stored
                            // by the last successful response.
                            new GetInviteMineTask().execute();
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
        // The first page is reloaded each time the screen returns to the foreground, and any
        // running broadcast scroll is cancelled first.
        handlerPmd.removeCallbacks(run_scroll_up);
        pager = 1;
        new GetInviteMineTask().execute();
    }

    @Override
    protected void onDestroy() {
        // Removing pending callbacks stops run_scroll_up from re-posting itself after the activity
        // is destroyed.
        handlerPmd.removeCallbacks(run_scroll_up);
        super.onDestroy();
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.orange2);
    }

    private class GetInviteMineTask extends AsyncTask<Void, Void, InviteMineResult> {
        /**
         * Captures pager when the task is constructed on the UI thread, so later changes to pager
         * do not alter what this task requests or how its result is merged. Example: load-more
         * starts with pager 3, then a refresh sets pager to 1; this task still sends 3, and if the
         * refresh's result has not arrived yet, the check in onPostExecute drops this answer.
         */
        private final int requestPager = pager;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected InviteMineResult doInBackground(Void... params) {
            JSONAccessor httpAccessor = new JSONAccessor(InviteMineActivity.this, JSONAccessor.METHOD_POST);
            InviteParam inviteParam = new InviteParam();
            inviteParam.setSessionid(BengBengApplication.mSessionId);
            inviteParam.setPager(requestPager);
            // The keyword is read from the search box when the background work runs, so clearing
            // the box before starting the task, as refresh does, sends an empty keyword.
            inviteParam.setKeyWord("" + edt_serch.getText().toString());
            return httpAccessor.execute("https://api.example/2020/recom.php?act=info", inviteParam, InviteMineResult.class);
        }

        @Override
        protected void onPostExecute(InviteMineResult inviteMineResult) {
            super.onPostExecute(inviteMineResult);
            // A later page answered after a reload to the first page was started is dropped.
            if (requestPager != 1 && pager == 1) {
                return;
            }
            if (inviteMineResult != null) {
                // An error value of 1 marks success; any other value shows the server's message
                // and leaves the lists and totals unchanged.
                if (inviteMineResult.getError() == 1) {
                    tv_invite_sum.setText("" + inviteMineResult.getRecomNum());
                    tv_invite_income.setText("" + inviteMineResult.getRecomG());
                    tv_yx_invite.setText("" + inviteMineResult.getReallyNum());
                    tv_notes.setText("" + inviteMineResult.getRemark());
                    // The broadcast list is replaced as a whole on every success, including later
                    // pages. The scroll loop is restarted only when the new list is non-empty.
                    rollList.clear();
                    invitePmdAdapter.notifyDataSetChanged();
                    if (inviteMineResult.getRollList() != null && inviteMineResult.getRollList().size() > 0) {
                        rollList.addAll(inviteMineResult.getRollList());
                        invitePmdAdapter.notifyDataSetChanged();
                        handlerPmd.removeCallbacks(run_scroll_up);
                        listScrollUp();
                    }

                    // Only a first-page response clears the invitee list. pager and isMore are
                    // taken from the response here, so the next load-more uses them.
                    if (requestPager == 1) inviteMineList.clear();
                    pager = inviteMineResult.getPager();
                    isMore = inviteMineResult.getIsMore();
                    if (inviteMineResult.getMyRecom() != null && inviteMineResult.getMyRecom().size() > 0) {
                        inviteMineList.addAll(inviteMineResult.getMyRecom());
                    }
                    inviteMineAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(InviteMineActivity.this, inviteMineResult.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                // A null result is reported as a network problem.
                Toast.makeText(InviteMineActivity.this, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Created during construction on the main thread, so it drives the scroll loop there; its
     * handleMessage only removes pending scroll callbacks.
     */
    private Handler handlerPmd = new Handler() {
        public void handleMessage(Message msg) {
            handlerPmd.removeCallbacks(run_scroll_up);
        }
    };

    /**
     * Scrolls the broadcast list up by one pixel every 30 ms. When the last item is visible, the
     * list jumps back to position 0 so the ticker loops. Example: with 5 items, once position 4 is
     * the last visible one, the list resets to the top and scrolling continues from there.
     */
    private Runnable run_scroll_up = new Runnable() {
        @Override
        public void run() {
            if (rv_invite_pmd != null &&
                    ((LinearLayoutManager) (rv_invite_pmd.getLayoutManager())).findLastVisibleItemPosition() == rollList.size() - 1) {
                rv_invite_pmd.scrollToPosition(0);
            }
            // An exception from scrollBy is printed, and the loop still re-posts itself below.
            try {
                rv_invite_pmd.scrollBy(0, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            handlerPmd.postDelayed(run_scroll_up, 30);
        }
    };

    /**
     * Starts the loop after a 50 ms first delay; callers remove pending callbacks first so that
     * only one loop runs at a time.
     */
    private void listScrollUp() {
        handlerPmd.postDelayed(run_scroll_up, 50);
    }
}
