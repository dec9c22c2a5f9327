/*
 * Shows a paged list of records in a pull-to-refresh RecyclerView inside MineTaoJinActivity. Data
 * is fetched by a background task that posts session and page number to the userGame endpoint, and
 * results are merged into a list the adapter displays. The fields pager and isMore are shared
 * between the refresh/load-more listeners and that task: each resume or pull-down resets pager to
 * 1 and reloads, load-more sends the current pager, and each successful response overwrites both
 * values. The request always sends games class 1, while the class passed to newInstance is only
 * read into gamesClass and logged.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.bengbeng.R;
import com.android.bengbeng.activity.GameDetailsActivity;
import com.android.bengbeng.activity.MineTaoJinActivity;
import com.android.bengbeng.adapter.TjRecordAdapter;
import com.android.bengbeng.application.BengBengApplication;
import com.android.bengbeng.data.list.TjRecordList;
import com.android.bengbeng.data.param.TjRecordParam;
import com.android.bengbeng.data.result.TjRecordResult;
import com.android.bengbeng.http.JSONAccessor;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class TaoJinSwFragment extends BaseFragment {
    /**
     * Bundle key under which newInstance stores the games class and onCreate reads it back.
     */
    private static final String gamesType = "gamesClass";
    private RecyclerView rv_tj_record;
    private SmartRefreshLayout sfv_view;
    private LinearLayout ll_no_more;
    private MineTaoJinActivity mineTjActivity;
    /**
     * Stays -1 when the fragment has no arguments, for example when created without newInstance.
     */
    private int gamesClass = -1;
    /**
     * Page number the next task will send; set to 1 before a fresh load and replaced by the
     * server's returned pager after each successful response.
     */
    private int pager = 1;
    /**
     * Server flag from the last successful response; 0 makes load-more finish without a request
     * and shows the no-more footer.
     */
    private int isMore = 0;
    /**
     * Backing list handed to the adapter; the task clears it for page 1, appends later pages, then
     * calls notifyDataSetChanged.
     */
    private List<TjRecordList> tjRecordLists = new ArrayList<>();
    private TjRecordAdapter tjRecordAdapter;

    @Override
    public void onAttach(Context context) {
        // The cast throws ClassCastException if the host is not MineTaoJinActivity; this reference
        // is used as the Context for the adapter, the HTTP accessor and toasts.
        mineTjActivity = (MineTaoJinActivity) getActivity();
        super.onAttach(context);
    }

    public static TaoJinSwFragment newInstance(int gamesClass) {
        TaoJinSwFragment fragment = new TaoJinSwFragment();
        Bundle args = new Bundle();
        args.putInt(gamesType, gamesClass);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            gamesClass = getArguments().getInt(gamesType);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tjrecord, container, false);
        findView(view);
        initView();
        tjRecordAdapter = new TjRecordAdapter(mineTjActivity, tjRecordLists);
        rv_tj_record.setLayoutManager(new LinearLayoutManager(mineTjActivity, LinearLayoutManager.VERTICAL, false));
        rv_tj_record.setAdapter(tjRecordAdapter);
        return view;
    }

    private void findView(View view) {
        rv_tj_record = view.findViewById(R.id.rv_tj_record);
        sfv_view = view.findViewById(R.id.sfv_view);
        ll_no_more = view.findViewById(R.id.ll_no_more);
    }

    private void initView() {
        sfv_view.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting pager before starting the task makes it capture 1 as its
                        // requestPager, so the response replaces the list instead of appending.
                        pager = 1;
                        new GetTjRecordTask().execute();
                        // The refresh animation ends as soon as the task starts, not when its data
                        // arrives.
                        refreshlayout.finishRefresh();
                    }
                }, 1000);
            }
        });
        sfv_view.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // With isMore at 0 the spinner is closed at once and no request is made.
                if(isMore==0){
                    sfv_view.finishLoadMore();
                }else{
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new GetTjRecordTask().execute();
                            // Closes the load-more spinner right after starting the task; the rows
                            // appear later in onPostExecute.
                            sfv_view.finishLoadMore();
                        }
                    }, 500);
                }
            }
        });
    }

    @Override
    public void onResume() {
        Log.e("tag","gamesClassonResume="+gamesClass);
        super.onResume();
        // Every resume, including return from GameDetailsActivity, reloads from the first page.
        pager = 1;
        new GetTjRecordTask().execute();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private class GetTjRecordTask extends AsyncTask<Void, Void, TjRecordResult> {

        /**
         * Captured when the task object is constructed, so a later change to pager by refresh or
         * resume does not alter which page this task asked for.
         */
        private final int requestPager = pager;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected TjRecordResult doInBackground(Void... params) {
            JSONAccessor accessor = new JSONAccessor(mineTjActivity, JSONAccessor.METHOD_POST);
            TjRecordParam param = new TjRecordParam();
            param.setSessionid(BengBengApplication.mSessionId);
            param.setGamesClass(1);
            Log.e("tag","gamesClass="+gamesClass);
            // The page sent is the captured requestPager, not the live pager field.
            param.setPager(requestPager);
            TjRecordResult result = accessor.execute("https://cellapi.example/2020/user/userGame.php?act=index", param,
                    TjRecordResult.class);
            return result;
        }

        @Override
        protected void onPostExecute(TjRecordResult result) {
            super.onPostExecute(result);
            // Drops a stale later-page result that arrives after a refresh reset pager: e.g.
            // load-more starts with requestPager 3, the user pulls down so pager becomes 1, then
            // the page-3 response returns and is discarded instead of being appended to the fresh
            // list.
            if (requestPager != 1 && pager == 1) {
                return;
            }
            if (result != null) {
                // Only error == 1 takes the success path; any other value shows the server's msg.
                if (result.getError() == 1) {
                    if(requestPager==1){
                        tjRecordLists.clear();
                    }
                    isMore=result.getIsMore();
                    // The next load-more sends this server-supplied value as-is; the code never
                    // increments pager itself.
                    pager=result.getPager();
                    if(isMore==0){
                        ll_no_more.setVisibility(View.VISIBLE);
                    }else {
                        ll_no_more.setVisibility(View.GONE);
                    }
                    if(result.getList()!=null&&result.getList().size()>0){
                        tjRecordLists.addAll(result.getList());
                    }
                    tjRecordAdapter.notifyDataSetChanged();
                    // The listener is set again on each successful response; it looks up
                    // tjRecordLists at click time, so the position maps to the list's current
                    // contents.
                    tjRecordAdapter.setOnItemClickLitener(new TjRecordAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            Intent intent=new Intent();
                            intent.putExtra("adid",tjRecordLists.get(position).getAdID()+"");
                            intent.setClass(mineTjActivity,GameDetailsActivity.class);
                            startActivity(intent);
                        }
                    });
                } else {
                    Toast.makeText(mineTjActivity, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                // A null result from the accessor leads to this fixed message, with the list left
                // unchanged.
                Toast.makeText(mineTjActivity, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
