/*
 * Shows a paged list of the user's game records, loading pages with a background task and
 * appending them to a RecyclerView whose items open a details screen. Pull-to-refresh, load-more
 * and onResume each start a GetTjRecordTask and share the pager, isMore and tjRecordLists fields.
 * A page-1 answer clears the list, later pages append, and each successful answer overwrites pager
 * and isMore from the server. The host must be a MineTaoJinActivity, used as context for the
 * adapter, requests, toasts and the details intent.
 */
package com.android.bengbeng.fragment;

import android.annotation.SuppressLint;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class TaoJinAllFragment extends BaseFragment {

    private RecyclerView rv_tj_record;
    private LinearLayout lay_new;
    private SmartRefreshLayout sfv_view;
    private TjRecordAdapter tjRecordAdapter;
    /**
     * Set in onAttach by casting the host activity, so attaching to any other activity type throws
     * ClassCastException.
     */
    private MineTaoJinActivity mineTjActivity;
    private LinearLayout ll_no_more;
    private TextView tv_nomore;

    /**
     * Read back from the arguments bundle in onCreate. It stays -1 only when no arguments were
     * set.
     */
    private int gamesClass = -1;
    /**
     * Page number the next request sends. Refresh and onResume reset it to 1; otherwise it takes
     * the pager value of each successful response.
     */
    private int pager = 1;
    /**
     * Non-zero means the server reported more pages. Starting at 0 makes load-more a no-op until
     * the first successful response.
     */
    private int isMore = 0;

    /**
     * Backing list the adapter holds by reference, changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<TjRecordList> tjRecordLists = new ArrayList<>();

    @Override
    public void onAttach(@NonNull Context context) {
        mineTjActivity = (MineTaoJinActivity) getActivity();
        super.onAttach(context);
    }

    private static final String gamesType = "gamesClass";

    /**
     * Stores gamesClass in the arguments bundle so it survives recreation; onCreate reads it back.
     */
    public static TaoJinAllFragment newInstance(int gamesClass) {
        TaoJinAllFragment fragment = new TaoJinAllFragment();
        Bundle args = new Bundle();
        args.putInt(gamesType, gamesClass);
        fragment.setArguments(args);
        return fragment;
    }

    public TaoJinAllFragment() {
        // Required empty public constructor
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            gamesClass = getArguments().getInt(gamesType);
        }
    }

    @SuppressLint("WrongConstant")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_tjrecord, container, false);
        findView(mView);
        initView();
        // Built after findView and initView, and it keeps the tjRecordLists reference that later
        // loads fill.
        tjRecordAdapter = new TjRecordAdapter(mineTjActivity, tjRecordLists);
        rv_tj_record.setLayoutManager(new LinearLayoutManager(mineTjActivity, LinearLayoutManager.VERTICAL, false));
        rv_tj_record.setAdapter(tjRecordAdapter);
        return mView;
    }


    private void findView(View mView) {
        rv_tj_record = mView.findViewById(R.id.rv_tj_record);
        sfv_view = mView.findViewById(R.id.sfv_view);
        ll_no_more = mView.findViewById(R.id.ll_no_more);
        tv_nomore = mView.findViewById(R.id.tv_nomore);
        lay_new = mView.findViewById(R.id.lay_new);
    }

    private void initView() {
        sfv_view.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // After one second the page is reset to 1 and page one requested. The indicator is
                // finished immediately, without waiting for the response.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pager = 1;
                        new GetTjRecordTask().execute();
                        refreshlayout.finishRefresh();
                    }
                }, 1000);

            }
        });
        sfv_view.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With no more pages the spinner is just closed. Otherwise, after half a second,
                // the server-supplied pager value is requested.
                if (isMore == 0) {
                    sfv_view.finishLoadMore();
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new GetTjRecordTask().execute();
                            sfv_view.finishLoadMore();
                        }
                    }, 500);
                }
            }
        });
    }

    @Override
    public void onResume() {
        Log.e("tag", "gamesClassonResume=" + gamesClass);
        super.onResume();
        pager = 1;
        // Each resume reloads from page 1, replacing the list rather than appending to it.
        new GetTjRecordTask().execute();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private class GetTjRecordTask extends AsyncTask<Void, Void, TjRecordResult> {

        /**
         * Filled in onPreExecute, which AsyncTask runs on the main thread during execute, so it
         * holds the pager value at the moment the task starts.
         */
        private int requestPager;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            requestPager = pager;
        }

        @Override
        protected TjRecordResult doInBackground(Void... voids) {
            JSONAccessor accessor = new JSONAccessor(mineTjActivity, JSONAccessor.METHOD_POST);
            TjRecordParam param = new TjRecordParam();
            param.setSessionid(BengBengApplication.mSessionId);
            param.setGamesClass(0);
            Log.e("tag", "gamesClass=" + gamesClass);
            // The background thread sends the captured page, not the shared pager field, which the
            // main thread may change meanwhile.
            param.setPager(requestPager);
            return accessor.execute("https://api.app.example/2020/user/userGame.php?act=index", param, TjRecordResult.class);
        }

        @Override
        protected void onPostExecute(TjRecordResult tjRecordResult) {
            super.onPostExecute(tjRecordResult);
            // A later page answered after a reload to the first page was started is dropped.
            if (requestPager != 1 && pager == 1) {
                // For example, a page-3 answer arriving after a refresh set pager to 1 would
                // otherwise append old rows to the fresh list and overwrite pager.
                return;
            }
            if (tjRecordResult != null) {
                if (tjRecordResult.getError() == 1) {
                    // Only a first-page answer clears the list, so refresh and resume replace the
                    // contents while later pages append.
                    if (requestPager == 1) {
                        tjRecordLists.clear();
                    }
                    isMore = tjRecordResult.getIsMore();
                    // The server's pager value becomes what the next load-more sends.
                    pager = tjRecordResult.getPager();

                    if (isMore == 0) {
                        ll_no_more.setVisibility(View.VISIBLE);
                    } else {
                        ll_no_more.setVisibility(View.GONE);
                    }

                    // An empty or absent list still updates pager, isMore and the footer.
                    if (tjRecordResult.getList() != null && tjRecordResult.getList().size() > 0) {
                        tjRecordLists.addAll(tjRecordResult.getList());
                    }
                    tjRecordAdapter.notifyDataSetChanged();
                    // The click listener is set again after every successful load, replacing the
                    // previous one. It reads tjRecordLists at click time, so the position maps to
                    // the current contents.
                    tjRecordAdapter.setOnItemClickLitener(new TjRecordAdapter.OnItemClickListener() {
                        public void onItemClick(View view, int position) {
                            Intent intent = new Intent();
                            // The ad id is turned into a String by concatenation, so the details
                            // screen receives a String extra under the key adid.
                            intent.putExtra("adid", "" + tjRecordLists.get(position).getAdID());
                            intent.setClass(mineTjActivity, GameDetailsActivity.class);
                            startActivity(intent);
                        }
                    });
                } else {
                    // An error code other than 1 shows the server's message and leaves the list,
                    // pager and isMore unchanged.
                    Toast.makeText(mineTjActivity, tjRecordResult.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                // A null result is treated as a network failure and shows a fixed toast, with no
                // state changed.
                Toast.makeText(mineTjActivity,"当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
