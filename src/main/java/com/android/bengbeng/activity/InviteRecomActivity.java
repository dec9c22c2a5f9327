/*
 * Shows the invitation activity description: a notes text, a broadcast list that scrolls upward on
 * its own, and a list of description items. Each onResume stops the scroll loop and starts
 * GetInviteMineTask. That task posts only the session id, and on success it replaces both lists
 * and restarts the scroll when broadcast items came back. There is no paging, so each response
 * replaces all of the content. The broadcast scrolling uses handlerPmd and run_scroll_up, which
 * re-posts itself every 30 ms until its callbacks are removed in onResume, before a restart, or in
 * onDestroy.
 */
package com.android.bengbeng.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.bengbeng.R;
import com.android.bengbeng.adapter.InvitePmdAdapter;
import com.android.bengbeng.adapter.InviteRecomAdapter;
import com.android.bengbeng.application.BengBengApplication;
import com.android.bengbeng.data.list.InviteActDes;
import com.android.bengbeng.data.list.InviteRollList;
import com.android.bengbeng.data.param.InviteParam;
import com.android.bengbeng.data.result.InviteRecomResult;
import com.android.bengbeng.http.JSONAccessor;
import com.android.bengbeng.view.OnSingleClickListener;

import java.util.ArrayList;
import java.util.List;

public class InviteRecomActivity extends BaseActivity {
    private LinearLayout ll_back;
    private RecyclerView rv_invite_pmd, rv_mine_invite;
    private TextView tv_notes;

    private InvitePmdAdapter invitePmdAdapter;
    private InviteRecomAdapter inviteRecomAdapter;
    /**
     * Backing list shared with the broadcast adapter; it is changed in place so the adapter sees
     * every update.
     */
    private List<InviteRollList> rollList = new ArrayList<>();
    /**
     * Backing list shared with the description adapter, replaced in place on each successful
     * response.
     */
    private List<InviteActDes> inviteActDes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actdes_invite);
        findViews();
        initViews();

        // 加载广播
        invitePmdAdapter = new InvitePmdAdapter(this, rollList);
        rv_invite_pmd.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_invite_pmd.setAdapter(invitePmdAdapter);

        // 加载活动说明
        inviteRecomAdapter = new InviteRecomAdapter(this, inviteActDes);
        rv_mine_invite.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_mine_invite.setAdapter(inviteRecomAdapter);
    }

    private void findViews() {
        ll_back = findViewById(R.id.ll_back);
        rv_invite_pmd = findViewById(R.id.rv_invite_pmd);
        rv_mine_invite = findViewById(R.id.rv_mine_invite);
        tv_notes = findViewById(R.id.tv_notes);
    }

    private void initViews() {
        ll_back.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cancels the running scroll so the reload starts one fresh loop; the details are fetched
        // again every time the screen resumes.
        handlerPmd.removeCallbacks(run_scroll_up);
        new GetInviteMineTask().execute();
    }

    @Override
    protected void onDestroy() {
        handlerPmd.removeCallbacks(run_scroll_up);
        super.onDestroy();
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.orange2);
    }

    /**
     * Fetches the activity details; unlike the invite-list task, it sends no page or keyword.
     */
    private class GetInviteMineTask extends AsyncTask<Void, Void, InviteRecomResult> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected InviteRecomResult doInBackground(Void... params) {
            JSONAccessor httpAccessor = new JSONAccessor(InviteRecomActivity.this, JSONAccessor.METHOD_POST);
            InviteParam inviteParam = new InviteParam();
            inviteParam.setSessionid(BengBengApplication.mSessionId);
            return httpAccessor.execute("https://api.example/2020/recom.php?act=actDetail", inviteParam, InviteRecomResult.class);
        }

        @Override
        protected void onPostExecute(InviteRecomResult inviteRecomResult) {
            super.onPostExecute(inviteRecomResult);
            if (inviteRecomResult != null) {
                // An error of 1 means success; other values show the server's message and keep the
                // current content.
                if (inviteRecomResult.getError() == 1) {
                    // Notes are overwritten only when present, so a response without them keeps
                    // the previous text.
                    if (inviteRecomResult.getNotes() != null) {
                        tv_notes.setText("" + inviteRecomResult.getNotes());
                    }
                    // The list is cleared and the adapter notified before refilling, so an empty
                    // response leaves the ticker empty with no scroll loop restarted.
                    rollList.clear();
                    invitePmdAdapter.notifyDataSetChanged();
                    if (inviteRecomResult.getRollList() != null && inviteRecomResult.getRollList().size() > 0) {
                        rollList.addAll(inviteRecomResult.getRollList());
                        invitePmdAdapter.notifyDataSetChanged();
                        handlerPmd.removeCallbacks(run_scroll_up);
                        listScrollUp();
                    }

                    // Description items are fully replaced on each success. The adapter is
                    // notified even when nothing was added, so an empty response clears the list
                    // on screen.
                    inviteActDes.clear();
                    if (inviteRecomResult.getActDes() != null && inviteRecomResult.getActDes().size() > 0) {
                        inviteActDes.addAll(inviteRecomResult.getActDes());
                    }
                    inviteRecomAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(InviteRecomActivity.this, inviteRecomResult.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                // A null result is reported as a network problem.
                Toast.makeText(InviteRecomActivity.this, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private Handler handlerPmd = new Handler() {
        public void handleMessage(Message msg) {
            handlerPmd.removeCallbacks(run_scroll_up);
        }
    };

    /**
     * Scrolls the broadcast list up one pixel per tick and jumps back to position 0 once the last
     * item is visible, so the ticker loops.
     */
    private Runnable run_scroll_up = new Runnable() {
        @Override
        public void run() {
            if (rv_invite_pmd != null &&
                    ((LinearLayoutManager) (rv_invite_pmd.getLayoutManager())).findLastVisibleItemPosition() == rollList.size() - 1) {
                rv_invite_pmd.scrollToPosition(0);
            }
            try {
                rv_invite_pmd.scrollBy(0, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The runnable re-posts itself every 30 ms, so only removeCallbacks on handlerPmd
            // stops it.
            handlerPmd.postDelayed(run_scroll_up, 30);
        }
    };

    /**
     * Starts the loop after 50 ms; callers remove pending callbacks first so that only one loop
     * runs at a time.
     */
    private void listScrollUp() {
        handlerPmd.postDelayed(run_scroll_up, 50);
    }
}
