/*
 * Lists the user's lottery award records, filtered by a state value passed through newInstance,
 * with paged loading in a pull-to-refresh layout. Resume and pull-to-refresh reset the page to 1
 * and reload, and load-more requests another page only while the last reply said more records
 * exist. Each GetMineTxRecordTask records the page number when it is created; its result replaces
 * the list for page 1 and is appended for any other page, and the reply sets the page number and
 * more-flag for the next request. Tapping a record opens AdwardIDentityActivity with that record's
 * name and exchange id.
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

/**
 * 我的抽奖记录
 */
public class MineLotteryFragment extends BaseFragment {
    private RecyclerView rv_award_record;
    private SmartRefreshLayout sfv_view;
    private LinearLayout ll_no_more;
    private MineAwardActivity mineAwardActivity;
    private MineAwardAdapter mineAwardAdapter;
    /**
     * Stays -1 when the fragment is created without arguments; otherwise it is sent as the filter
     * in every request.
     */
    private int state = -1;
    /**
     * Page number for the next request; reset to 1 by refresh and resume, then replaced by the
     * value in each successful reply.
     */
    private int pager = 1;
    /**
     * 0 means no further pages; it starts at 0, so load-more does nothing until a reply sets it to
     * another value.
     */
    private int isMore = 0;
    private static final String lotteryType = "state";
    /**
     * The adapter shares this list, so it is changed in place and then the adapter is notified.
     */
    private List<AwardList> awardLists = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        mineAwardActivity  = (MineAwardActivity)getActivity();
        super.onAttach(context);
    }

    /**
     * The state travels in the arguments bundle under the "state" key, so it is still there when
     * the system re-creates the fragment.
     */
    public static MineLotteryFragment newInstance(int state) {
        MineLotteryFragment mf = new MineLotteryFragment();
        Bundle args = new Bundle();
        args.putInt(lotteryType, state);
        mf.setArguments(args);
        return mf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Replaces the -1 default with the state passed to newInstance.
            state = getArguments().getInt(lotteryType);
            Log.e("tag","gameClass=onCreate2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_award_record, container, false);
        findView(view);
        initView();
        mineAwardAdapter = new MineAwardAdapter(mineAwardActivity, awardLists);
        rv_award_record.setLayoutManager(new LinearLayoutManager(mineAwardActivity,LinearLayoutManager.VERTICAL,false));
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
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page is reset before the task is built, so the task records page 1
                        // and its result replaces the list.
                        pager = 1;
                        new GetMineTxRecordTask().execute();
                        refreshlayout.finishRefresh();
                    }
                }, 1000);
            }
        });

        sfv_view.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                // With no more pages the load-more animation is stopped at once and no request is
                // made.
                if(isMore==0){
                    sfv_view.finishLoadMore();
                }else{
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Requests the page number taken from the last reply; the animation is
                            // stopped right after the task starts, not when it finishes.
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
        // Every resume reloads from the first page, which replaces any records appended before.
        pager = 1;
        new GetMineTxRecordTask().execute();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private class GetMineTxRecordTask extends AsyncTask<Void, Void, AwardResult>{

        /**
         * The page is read once when the task is created on the UI thread, so later changes to
         * pager do not affect this request.
         */
        private final int requestPager = pager;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected AwardResult doInBackground(Void... voids) {
            JSONAccessor accessor = new JSONAccessor(mineAwardActivity, JSONAccessor.METHOD_POST);
            AwardParam param = new AwardParam();
            param.setSessionid(BengBengApplication.mSessionId);
            param.setState(state);
            param.setPager(requestPager);

            return accessor.execute("https://api.example/2020/user/userChou.php?act=index", param,
                    AwardResult.class);
        }

        @Override
        protected void onPostExecute(AwardResult awardResult) {
            super.onPostExecute(awardResult);
            // Drops a load-more reply that arrives after a reset: for example, a request for page
            // 3 is running when refresh sets pager to 1; when it returns, requestPager is 3 and
            // pager is 1, so it is ignored.
            if (requestPager != 1 && pager == 1) {
                return;
            }
            if (awardResult != null) {
                // 成功返回首页数据
                if (awardResult.getError() == 1) {
                    // A page-1 reply replaces the list; replies for other pages add to the end.
                    if(requestPager ==1){
                        awardLists.clear();
                    }
                    isMore = awardResult.getIsMore();
                    pager = awardResult.getPager();
                    if(isMore==0){
                        ll_no_more.setVisibility(View.VISIBLE);
                    }else {
                        ll_no_more.setVisibility(View.GONE);
                    }
                    // An empty or missing gift list leaves the records as they are, but isMore and
                    // the page number are still updated.
                    if(awardResult.getGiftList()!=null&&awardResult.getGiftList().size()>0){
                        awardLists.addAll(awardResult.getGiftList());
                    }
                    mineAwardAdapter.notifyDataSetChanged();
                    // The listener is set again after every successful load, and it reads
                    // awardLists at tap time, so the position indexes the current contents.
                    mineAwardAdapter.setOnItemClickLitener(new MineAwardAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            Intent intent = new Intent();
                            intent.setClass(mineAwardActivity,AdwardIDentityActivity.class);
                            intent.putExtra("productType","luck");
                            intent.putExtra("title",awardLists.get(position).getGiftName()+"");
                            intent.putExtra("exchangedID",awardLists.get(position).getExchangedID()+"");
                            startActivity(intent);
                        }
                    });


                } else {
                    Toast.makeText(mineAwardActivity, awardResult.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(mineAwardActivity, "当前网络不给力，请稍后再试",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
