/*
 * Shows the user's award records for one state as a paged list with pull-to-refresh and load-more,
 * and opens a detail screen when a record is tapped. newInstance stores the state under an
 * argument key, and onCreate copies it into state. Each load runs GetMineTxRecordTask, which posts
 * the session id, state and page and applies the reply on the main thread. The refresh and
 * load-more listeners, onResume and the task share pager and isMore: pager is reset to 1 before a
 * reload and replaced by the page number of each successful reply, and isMore gates load-more.
 */
package com.android.bengbeng.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.bengbeng.R;
import com.android.bengbeng.activity.AdwardIDentityActivity;
import com.android.bengbeng.activity.MineAwardActivity;
import com.android.bengbeng.adapter.MineAwardAdapter;
import com.android.bengbeng.application.BengBengApplication;
import com.android.bengbeng.data.list.AwardList;
import com.android.bengbeng.data.param.AwardParam;
import com.android.bengbeng.data.result.AwardResult;
import com.android.bengbeng.http.JSONAccessor;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MineAwardFragment extends BaseFragment {

    /**
     * Key that newInstance writes and onCreate reads; the value stored under it ends up in the
     * field state.
     */
    private static final String awardType = "state";

    private LinearLayout ll_no_more;
    private RecyclerView rv_award_record;
    private MineAwardAdapter mineAwardAdapter;
    private SmartRefreshLayout sfv_view;
    private MineAwardActivity mineAwardActivity;

    /**
     * Sent as the state of every request; stays -1 when the fragment was created without
     * arguments.
     */
    private int state = -1;   //记录状态
    private int pager = 1;   //页码
    /**
     * Starts at 0, so load-more sends nothing until a reply reports further pages.
     */
    private int isMore = 0;   //是否更多数据

    /**
     * Only cleared and appended to, never reassigned, so the list handed to the adapter in
     * onCreateView is the one the task updates.
     */
    private List<AwardList> awardLists = new ArrayList<>();

    /**
     * fragment和activity建立关联的时候调用的
     */
    @Override
    public void onAttach(Context context) {
        // The cast requires the host to be a MineAwardActivity; any other host throws
        // ClassCastException.
        mineAwardActivity = (MineAwardActivity) getActivity();
        super.onAttach(context);
    }

    public static MineAwardFragment newInstance(int type) {
        MineAwardFragment fragment = new MineAwardFragment();
        Bundle args = new Bundle();
        args.putInt(awardType, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            state = getArguments().getInt(awardType);
            Log.e("tag", "gameClass=onCreate1");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_award_record, container, false);
        findView(view);
        initView();
        mineAwardAdapter = new MineAwardAdapter(mineAwardActivity, awardLists);
        rv_award_record.setLayoutManager(new LinearLayoutManager(mineAwardActivity, RecyclerView.VERTICAL, false));
        rv_award_record.setAdapter(mineAwardAdapter);
        return view;
    }

    private void findView(View view) {
        rv_award_record = view.findViewById(R.id.rv_award_record);
        sfv_view = view.findViewById(R.id.sfv_view);
        ll_no_more = view.findViewById(R.id.ll_no_more);
    }


    private void initView() {
        sfv_view.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // Waits 1000 ms, resets to page 1 and starts a task; finishRefresh runs at once,
                // before the reply arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //刷新数据
                        pager = 1;
                        new GetMineTxRecordTask().execute();
                        refreshlayout.finishRefresh();
                    }
                }, 1000);
            }
        });
        sfv_view.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // When the last reply reported no more pages, the footer closes without a request.
                if (0 == isMore) {
                    sfv_view.finishLoadMore();
                } else {
                    // After 500 ms a task is started with the page number taken from the last
                    // successful reply.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //加载更多数据
                            new GetMineTxRecordTask().execute();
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
        // Every resume reloads from page 1, replacing the list once the reply arrives.
        pager = 1;
        new GetMineTxRecordTask().execute();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Loads one page of award records for this state. pager is read when the task is created; state
     * is read when doInBackground runs.
     */
    private class GetMineTxRecordTask extends AsyncTask<Void, Void, AwardResult> {

        /**
         * Captured when the task is constructed, so a later reset of pager does not change what
         * this task requests.
         */
        private final int requestPager = pager;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected AwardResult doInBackground(Void... params) {
            JSONAccessor accessor = new JSONAccessor(mineAwardActivity, JSONAccessor.METHOD_POST);
            String url = "https://api.example/2020/user/userGiftGold.php?act=index";
            AwardParam param = new AwardParam();
            param.setSessionid(BengBengApplication.mSessionId);
            param.setState(state);
            param.setPager(requestPager);
            return accessor.execute(url, param, AwardResult.class);
        }

        @Override
        protected void onPostExecute(AwardResult result) {
            super.onPostExecute(result);
            // A later page answered after a reload to the first page was started is dropped.
            if (requestPager != 1 && pager == 1) {
                // For example, a page 2 request is in flight when a refresh sets pager to 1; the
                // page 2 reply then has requestPager 2 and pager 1 and is discarded here.
                return;
            }
            if (result != null) {
                // Error value 1 is the success case; otherwise only the server's msg is shown.
                if (1 == result.getError()) {
                    // requestPager holds the requested page, so page 1 replaces the list and later
                    // pages append to it.
                    if (1 == requestPager) {
                        awardLists.clear();
                    }
                    isMore = result.getIsMore();
                    // The next load-more sends this page number from the reply; no increment
                    // happens on the client.
                    pager = result.getPager();
                    if (0 == isMore) {
                        ll_no_more.setVisibility(View.VISIBLE);
                    } else {
                        ll_no_more.setVisibility(View.GONE);
                    }
                    // A null or empty giftList still updates pager and isMore and refreshes the
                    // adapter.
                    if (result.getGiftList() != null && result.getGiftList().size() > 0) {
                        awardLists.addAll(result.getGiftList());
                    }
                    mineAwardAdapter.notifyDataSetChanged();
                    // Set again on every successful reply; each tapped row opens
                    // AdwardIDentityActivity with productType "cash", and the +"" turns the gift
                    // name and exchange id into Strings, so a null name arrives as the text
                    // "null".
                    mineAwardAdapter.setOnItemClickLitener(new MineAwardAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            Intent intent = new Intent();
                            intent.setClass(mineAwardActivity, AdwardIDentityActivity.class);
                            intent.putExtra("productType","cash");
                            intent.putExtra("title",awardLists.get(position).getGiftName()+"");
                            intent.putExtra("exchangedID",awardLists.get(position).getExchangedID()+"");
                            startActivity(intent);
                        }
                    });
                } else {
                    Toast.makeText(mineAwardActivity, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(mineAwardActivity, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
