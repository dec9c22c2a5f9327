/*
 * Shows a paged list of cash records, filtered by a state passed in at creation, loading pages
 * from a server with a background task and appending them to a RecyclerView. Pull-to-refresh,
 * load-more, onResume and each GetMineTxRecordTask share the pager, isMore and cashList fields. A
 * page-1 answer clears the list, later pages append, and each successful answer overwrites pager
 * and isMore from the server. The host must be a MineTxRecordActivity, which serves as context for
 * the adapter, the network accessor and toasts.
 */
package com.android.bengbeng.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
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
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.bengbeng.R;
import com.android.bengbeng.activity.MineTxRecordActivity;
import com.android.bengbeng.adapter.MineTxRecordAdapter;
import com.android.bengbeng.application.BengBengApplication;
import com.android.bengbeng.data.list.MineTxRecordList;
import com.android.bengbeng.data.param.MineTxRecordParam;
import com.android.bengbeng.data.result.MineTxRecordResult;
import com.android.bengbeng.http.JSONAccessor;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MineTxRecordFragment extends BaseFragment {
    private RecyclerView rv_tx_record;
    private SmartRefreshLayout sfv_view;
    private LinearLayout ll_no_more;
    /**
     * Set in onAttach by casting the host activity, so attaching to any other activity type throws
     * ClassCastException.
     */
    private MineTxRecordActivity mineTxRecordActivity;
    private MineTxRecordAdapter mineTxRecordAdapter;

    /**
     * Cash state sent with every request. It stays -1 only when no arguments were set; a bundle
     * without the key yields 0 from getInt.
     */
    private int state = -1;
    /**
     * Page number the next request sends. Refresh and onResume reset it to 1; otherwise it is
     * replaced by the pager value in each successful response.
     */
    private int pager = 1;
    /**
     * Non-zero means the server reported more pages. Starting at 0 makes load-more a no-op until
     * the first successful response arrives.
     */
    private int isMore = 0;

    /**
     * Backing list the adapter holds by reference, so it is changed in place and the adapter
     * notified instead of the list being replaced.
     */
    private List<MineTxRecordList> cashList = new ArrayList<>();

    @Override
    public void onAttach(@NonNull Context context) {
        // The cast requires the host to be a MineTxRecordActivity; the activity is read before
        // super.onAttach runs.
        mineTxRecordActivity = (MineTxRecordActivity) getActivity();
        super.onAttach(context);
    }

    private static final String txRecordState = "state";

    /**
     * Puts the state in the arguments bundle so it survives the fragment being recreated; onCreate
     * reads it back.
     */
    public static MineTxRecordFragment newInstance(int state) {
        MineTxRecordFragment fragment = new MineTxRecordFragment();
        Bundle args = new Bundle();
        args.putInt(txRecordState, state);
        fragment.setArguments(args);
        return fragment;
    }

    public MineTxRecordFragment() {
        // Required empty public constructor
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            state = getArguments().getInt(txRecordState);
            Log.e("tag", "gameClass=onCreate");
        }
    }

    @SuppressLint("WrongConstant")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_tx_record, container, false);
        findView(mView);
        initView();
        // Built after findView and initView, and it keeps the cashList reference that later loads
        // fill.
        mineTxRecordAdapter = new MineTxRecordAdapter(mineTxRecordActivity, cashList);
        rv_tx_record.setLayoutManager(new LinearLayoutManager(mineTxRecordActivity, LinearLayoutManager.VERTICAL, false));
        rv_tx_record.setAdapter(mineTxRecordAdapter);
        return mView;
    }

    private void findView(View mView) {
       rv_tx_record = mView.findViewById(R.id.rv_tx_record);
       sfv_view = mView.findViewById(R.id.sfv_view);
       ll_no_more = mView.findViewById(R.id.ll_no_more);

    }

    private void initView() {
        sfv_view.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // After a one-second delay the page is reset to 1 and page one is requested. The
                // refresh indicator is finished right away, not when the response arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pager = 1;
                        new GetMineTxRecordTask().execute();
                        refreshlayout.finishRefresh();
                    }
                }, 1000);

            }
        });
        sfv_view.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // With no more pages the spinner is just closed. Otherwise, after half a second,
                // the current pager value, as last returned by the server, is requested.
                if (isMore == 0) {
                    sfv_view.finishLoadMore();
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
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
        pager = 1;
        // Every resume reloads from page 1, so coming back to the screen replaces the list rather
        // than appending to it.
        new GetMineTxRecordTask().execute();
       Log.e("tag", "gameClass=onResume");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e("tag", "gameClass=onHiddenChanged");
    }

    private class GetMineTxRecordTask extends AsyncTask<Void, Void, MineTxRecordResult> {
        /**
         * Captured when the task object is created on the main thread, before execute. The request
         * and the stale-response check therefore both use the page this task was started for.
         */
        private final int sentPager = pager;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected MineTxRecordResult doInBackground(Void... voids) {
            JSONAccessor accessor = new JSONAccessor(mineTxRecordActivity, JSONAccessor.METHOD_POST);
            MineTxRecordParam param = new MineTxRecordParam();
            param.setSessionid(BengBengApplication.mSessionId);
            param.setCashState(state);
            param.setPager(sentPager);
            return accessor.execute("https://api.app.example/2020/user/userCash.php?act=info", param, MineTxRecordResult.class);
        }

        @Override
        protected void onPostExecute(MineTxRecordResult mineTxRecordResult) {
            super.onPostExecute(mineTxRecordResult);
            // A later page answered after a reload to the first page was started is dropped.
            if (sentPager != 1 && pager == 1) {
                // For example, a load-more task sent with page 3 that returns after a refresh set
                // pager to 1 would otherwise append old rows to the fresh list and overwrite
                // pager.
                return;
            }
            if (mineTxRecordResult != null) {
                if (mineTxRecordResult.getError() == 1) {
                    // Only a first-page answer clears the list, so refresh and resume replace the
                    // contents while later pages are appended.
                    if (sentPager == 1) {
                        cashList.clear();
                    }
                    isMore = mineTxRecordResult.getIsMore();
                    // The server's pager value becomes what the next load-more sends.
                    pager = mineTxRecordResult.getPager();

                    if (isMore == 0) {
                        ll_no_more.setVisibility(View.VISIBLE);
                    } else {
                        ll_no_more.setVisibility(View.GONE);
                    }

                    // An empty or absent list still updates pager, isMore and the no-more footer
                    // before the adapter is notified.
                    if (mineTxRecordResult.getCashList() != null && mineTxRecordResult.getCashList().size() > 0) {
                        cashList.addAll(mineTxRecordResult.getCashList());
                    }
                    mineTxRecordAdapter.notifyDataSetChanged();
                } else {
                    // An error code other than 1 shows the server's message and leaves the list,
                    // pager and isMore unchanged.
                    Toast.makeText(mineTxRecordActivity, mineTxRecordResult.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                // A null result is treated as a network failure and shows a fixed toast, with no
                // state changed.
                Toast.makeText(mineTxRecordActivity,"当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
