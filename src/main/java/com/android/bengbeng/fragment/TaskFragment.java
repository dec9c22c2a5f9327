/*
 * Builds a task screen with a banner carousel, a row of game-class tabs, a scrolling notice ticker
 * and a paged game list, all filled from one POST to the task index endpoint. onResume,
 * pull-to-refresh and tab clicks set pager to 1 and start a GetTaskIndexTask, while load-more
 * starts one with whatever pager the last response returned. On success, onPostExecute rebuilds
 * tabs, notices and banners each time, clears the game list only for a first-page request, and
 * otherwise appends to it. The fields pager, isMore, gamesClass and selectPosition are shared
 * between the UI callbacks and the task. onPause drops pending delayed work and cancels the latest
 * task.
 */
package com.android.bengbeng.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.bengbeng.R;
import com.android.bengbeng.activity.ActiveCenterActivity;
import com.android.bengbeng.activity.DailyKingActivity;
import com.android.bengbeng.activity.GameDetailsActivity;
import com.android.bengbeng.activity.InviteActivity;
import com.android.bengbeng.activity.LimitWebActivity;
import com.android.bengbeng.activity.LuckDetailActivity;
import com.android.bengbeng.activity.MainActivity;
import com.android.bengbeng.activity.MessageNoticeActivity;
import com.android.bengbeng.activity.MineTaskActivity;
import com.android.bengbeng.activity.ProductDetailActivity;
import com.android.bengbeng.activity.ShoppingFanLiActivity;
import com.android.bengbeng.activity.VipCardActivity;
import com.android.bengbeng.activity.YuLeXlhActivity;
import com.android.bengbeng.adapter.TaskAdapter;
import com.android.bengbeng.adapter.TaskTabAdapter;
import com.android.bengbeng.application.BengBengApplication;
import com.android.bengbeng.data.list.BannerList;
import com.android.bengbeng.data.list.TaskGameList;
import com.android.bengbeng.data.list.TaskNoticeList;
import com.android.bengbeng.data.list.TaskTabList;
import com.android.bengbeng.data.param.GameParam;
import com.android.bengbeng.data.result.TaskIndexResult;
import com.android.bengbeng.http.JSONAccessor;
import com.android.bengbeng.view.GlideImageLoader;
import com.android.bengbeng.view.MyDialog;
import com.android.bengbeng.view.OnSingleClickListener;
import com.android.bengbeng.view.VerticalSwitchTextView;
import com.android.bengbeng.view.banner.HomeBanner;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class TaskFragment extends BaseFragment {

    private RecyclerView rv_task_tab,rv_task;
    private RecyclerView rv_task_pmd;
    private MainActivity mainActivity;
    /**
     * Titles fed to the notice ticker, rebuilt from noticeList on every successful response.
     */
    private List<String> notice=new ArrayList<>();
    /**
     * These lists are cleared and refilled in place, so adapters built over them, such as
     * taskAdapter over gameList, see the new contents after a notify.
     */
    private List<BannerList> bannerList = new ArrayList<>();
    private List<TaskTabList> tabList = new ArrayList<>();
    private List<TaskNoticeList> noticeList = new ArrayList<>();
    private List<TaskGameList> gameList = new ArrayList<>();
    private HomeBanner banner_task;
    private ProgressDialog mProgressDialog;
    private LinearLayout lay_new,ll_no_more;
    private LinearLayout ll_task_join;
    private SmartRefreshLayout sfv_view;
    private TaskTabAdapter taskTabAdapter;
    private TaskAdapter taskAdapter;
    /**
     * Game class sent with every request; it starts at 1 and changes only when a tab is clicked.
     */
    private int gamesClass=1;
    /**
     * Page number the next task captures; resume, refresh and tab clicks reset it to 1, and each
     * accepted response overwrites it with the server's value.
     */
    private int pager=1;
    /**
     * Server flag from the last response; 0 makes load-more finish without a request and shows the
     * no-more footer.
     */
    private int isMore=0;
    /**
     * Index passed to every newly built TaskTabAdapter, so the chosen tab stays marked when the
     * tab adapter is rebuilt after a response.
     */
    private int selectPosition=0;
    private List<String> images_banner=new ArrayList<>();
    /**
     * Runs the delayed refresh and load-more work; onPause removes everything still queued on it.
     */
    private Handler mHandler = new Handler();
    /**
     * Most recently started task only; onPause cancels this one.
     */
    private GetTaskIndexTask mTaskIndexTask;
    @Override
    public void onAttach(Context context) {
        // The cast runs before super, so the host must be a MainActivity or a ClassCastException
        // is thrown; this reference serves as the Context everywhere below.
        mainActivity = (MainActivity) getActivity();
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content_view = inflater.inflate(R.layout.fragment_task, container, false);
        // One dialog shared by all tasks: shown in onPreExecute, dismissed after a response, in
        // onPause and in onDestroy.
        mProgressDialog = new MyDialog(mainActivity);
        mProgressDialog.setCancelable(true);
        findViews(content_view);
        initViews();
        // Built once over gameList; later responses mutate that list and call notifyDataSetChanged
        // instead of replacing the adapter.
        taskAdapter=new TaskAdapter(mainActivity,gameList);
        rv_task.setLayoutManager(new LinearLayoutManager(mainActivity,RecyclerView.VERTICAL,false));
        rv_task.setAdapter(taskAdapter);
        content_view.setFocusableInTouchMode(true);
        content_view.requestFocus();
        return content_view;
    }

    private void findViews(View content_view) {
        sfv_view=content_view.findViewById(R.id.sfv_view);
        banner_task=content_view.findViewById(R.id.banner_task);
        rv_task_tab=content_view.findViewById(R.id.rv_task_tab);
        rv_task=content_view.findViewById(R.id.rv_task);
        ll_task_join=content_view.findViewById(R.id.ll_task_join);
        ll_no_more=content_view.findViewById(R.id.ll_no_more);
        lay_new=content_view.findViewById(R.id.lay_new);
    }

    private void initViews() {
        sfv_view.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // After a one-second delay, pager is reset to 1 inside the runnable and
                // finishRefresh is called right after the task starts, so the pull spinner stops
                // before data arrives and the progress dialog covers the wait.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pager=1;
                        mTaskIndexTask = new GetTaskIndexTask();
                        mTaskIndexTask.execute();
                        refreshlayout.finishRefresh();
                    }
                }, 1000);
            }
        });
        sfv_view.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshlayout) {
                // When the last response said there is nothing more, the gesture is ended at once
                // with no request.
                if (isMore==0){
                    sfv_view.finishLoadMore();
                }else {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // pager is not reset here, so the task sends the page value the server
                            // returned last time.
                            mTaskIndexTask = new GetTaskIndexTask();
                            mTaskIndexTask.execute();
                            sfv_view.finishLoadMore();
                        }
                    }, 500);
                }
            }
        });
        ll_task_join.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                Intent intent=new Intent();
                intent.setClass(mainActivity,MineTaskActivity.class);
                startActivity(intent);
            }
        });
        //轮播点击
        banner_task.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Picks the target screen from the banner's link string; taojin and renwu share
                // one branch, and a link matching no case does nothing. position indexes
                // bannerList, which lines up with the shown images because both are built in the
                // same order.
                switch (bannerList.get(position).getLink()){
                    case "taojin":
                    case "renwu":
                        Intent intent1=new Intent();
                        intent1.setClass(mainActivity, GameDetailsActivity.class);
                        intent1.putExtra("adid",bannerList.get(position).getTargetID());
                        startActivity(intent1);
                        break;
                    case "vip":
                        Intent intent2=new Intent();
                        intent2.setClass(mainActivity, VipCardActivity.class);
                        startActivity(intent2);
                        break;
                    case "activities":
                        Intent intent3=new Intent();
                        intent3.setClass(mainActivity, ActiveCenterActivity.class);
                        startActivity(intent3);
                        break;
                    case "shop":
                        Intent intent4=new Intent();
                        intent4.setClass(mainActivity, ProductDetailActivity.class);
                        intent4.putExtra("giftID",bannerList.get(position).getTargetID());
                        startActivity(intent4);
                        break;
                    case "fanli":
                        Intent intent5=new Intent();
                        intent5.setClass(mainActivity, ShoppingFanLiActivity.class);
                        startActivity(intent5);
                        break;
                    case "yaoqing":
                        Intent intent6=new Intent();
                        intent6.setClass(mainActivity, InviteActivity.class);
                        startActivity(intent6);
                        break;
                    case "xlh":
                        Intent intent7=new Intent();
                        intent7.setClass(mainActivity, YuLeXlhActivity.class);
                        startActivity(intent7);
                        break;
                    case "caicai":
                        Intent intent8=new Intent();
                        // Opens MainActivity again with a link extra rather than a separate
                        // screen.
                        intent8.setClass(mainActivity, MainActivity.class);
                        intent8.putExtra("link","caicai");
                        startActivity(intent8);
                        break;
                    case "chou":
                        Intent intent9=new Intent();
                        intent9.setClass(mainActivity, LuckDetailActivity.class);
                        intent9.putExtra("giftID",bannerList.get(position).getTargetID());
                        startActivity(intent9);
                        break;
                    case "qidai":
                        Toast.makeText(mainActivity, "敬请期待", Toast.LENGTH_SHORT).show();
                        break;
                    case "web":
                        Intent intent11=new Intent();
                        intent11.setClass(mainActivity, LimitWebActivity.class);
                        // For web banners the target id is passed as the page URL.
                        intent11.putExtra("url",bannerList.get(position).getTargetID());
                        intent11.putExtra("title",bannerList.get(position).getTitle());
                        startActivity(intent11);
                        break;
                    case "mrzb":
                        Intent intent12=new Intent();
                        intent12.setClass(mainActivity, DailyKingActivity.class);
                        startActivity(intent12);
                        break;
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the first page, so coming back from a detail screen shows fresh
        // data.
        pager=1;
        mTaskIndexTask = new GetTaskIndexTask();
        mTaskIndexTask.execute();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passing null removes all pending runnables, so no delayed refresh or load-more starts a
        // task while the fragment is paused.
        mHandler.removeCallbacksAndMessages(null);
        if (mTaskIndexTask != null) {
            // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so its dismiss
            // never runs; the dialog and the refresh states are closed here instead.
            mTaskIndexTask.cancel(true);
            mTaskIndexTask = null;
        }
        sfv_view.finishRefresh();
        sfv_view.finishLoadMore();
        mProgressDialog.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissed again in case the fragment is destroyed while the dialog is still up.
        mProgressDialog.dismiss();
    }

    /**
     * Loads one page of the task index for the current gamesClass and applies it to every section
     * of the screen on the main thread.
     */
    private class GetTaskIndexTask extends AsyncTask<Void, Void, TaskIndexResult> {

        /**
         * Snapshot of pager taken when the task is constructed; it decides both the page requested
         * and whether results replace or extend the list, and later changes to pager do not touch
         * it.
         */
        private final int requestPager = pager;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Several tasks can overlap and share one dialog, so it is shown only if it is not
            // already up.
            if (!mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }
        }

        @Override
        protected TaskIndexResult doInBackground(Void... params) {
            // Runs off the main thread; a null result is treated in onPostExecute as a network
            // failure.
            JSONAccessor jsonAccessor = new JSONAccessor(mainActivity, JSONAccessor.METHOD_POST);
            GameParam gameParam = new GameParam();
            gameParam.setSessionid(BengBengApplication.mSessionId);
            gameParam.setGamesClass(gamesClass);
            gameParam.setPager(requestPager);
            TaskIndexResult taskIndexResult = jsonAccessor.execute("https://api.example/2020/task.php?act=index", gameParam, TaskIndexResult.class);
            return taskIndexResult;
        }

        @Override
        protected void onPostExecute(TaskIndexResult taskIndexResult) {
            super.onPostExecute(taskIndexResult);
            // A later page answered after a reload to the first page was started is dropped.
            if (requestPager != 1 && pager == 1) {
                // For example, a load-more task built with requestPager 3 answers after a
                // pull-to-refresh set pager to 1; it returns here, so page-3 rows are not appended
                // to the fresh first page and pager keeps the value 1.
                return;
            }
            if (taskIndexResult != null) {
                // An error code of 1 takes the success branch; any other value only shows the
                // server's message.
                if (taskIndexResult.getError() == 1) {
                    // The tab row is rebuilt with a new layout manager and adapter on every
                    // successful response; if the response has no tabs, the list is emptied but
                    // the old adapter stays attached.
                    tabList.clear();
                    if (taskIndexResult.getTabList()!=null&&taskIndexResult.getTabList().size()>0){
                        tabList.addAll(taskIndexResult.getTabList());
                        rv_task_tab.setLayoutManager(new LinearLayoutManager(mainActivity,RecyclerView.HORIZONTAL,false));
                        taskTabAdapter=new TaskTabAdapter(mainActivity,tabList,selectPosition);
                        taskTabAdapter.setOnItemClickLitener(new TaskTabAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // A tab click switches the game class, remembers the index for the
                                // next adapter, and reloads from page 1, so the list is replaced,
                                // not appended.
                                gamesClass=tabList.get(position).getGamesClass();
                                selectPosition=position;
                                pager=1;
                                mTaskIndexTask = new GetTaskIndexTask();
                                mTaskIndexTask.execute();
                            }
                        });
                        rv_task_tab.setAdapter(taskTabAdapter);
                    }
                    // Page 1 replaces the list and later pages append: a first response with 10
                    // games leaves 10 rows, and a following page of 10 makes 20.
                    if (requestPager==1){
                        gameList.clear();
                    }
                    isMore=taskIndexResult.getIsMore();
                    // The server's pager value is stored as-is and becomes the page the next
                    // load-more sends.
                    pager=taskIndexResult.getPager();
                    if (isMore==0){
                        ll_no_more.setVisibility(View.VISIBLE);
                    }else {
                        ll_no_more.setVisibility(View.GONE);
                    }
                    if (taskIndexResult.getGameList()!=null&&taskIndexResult.getGameList().size()>0){
                        gameList.addAll(taskIndexResult.getGameList());
                    }
                    // The click listener is set again on each response; position indexes gameList,
                    // which the adapter displays.
                    taskAdapter.notifyDataSetChanged();
                    taskAdapter.setOnItemClickLitener(new TaskAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            Intent intent=new Intent();
                            // Concatenating with an empty string passes the ad id as a String
                            // extra.
                            intent.putExtra("adid", gameList.get(position).getAdID() + "");
                            intent.setClass(mainActivity, GameDetailsActivity.class);
                            startActivity(intent);
                        }
                    });
                    // Notices are replaced on every response, never accumulated across pages.
                    noticeList.clear();
                    if (taskIndexResult.getNoticeList()!=null&&taskIndexResult.getNoticeList().size()>0){
                        noticeList.addAll(taskIndexResult.getNoticeList());
                        // The ticker view is inflated anew and lay_new is emptied first, so only
                        // one ticker is ever in the container.
                        View mview=getLayoutInflater().inflate(R.layout.news_layout, null);
                        lay_new.removeAllViews();
                        lay_new.addView(mview);
                        VerticalSwitchTextView verticalSwitchTextView = mview.findViewById(R.id.vs_news);
                        verticalSwitchTextView.setCompoundDrawablePadding(verticalSwitchTextView.getText().length());
                        notice.clear();
                        for (int i=0;i<noticeList.size();i++){
                            notice.add(noticeList.get(i).getTitle());
                        }
                        verticalSwitchTextView.setTextContent(notice);
                        verticalSwitchTextView.setCbInterface(new VerticalSwitchTextView.VerticalSwitchTextViewCbInterface() {
                            @Override
                            public void onItemClick(int position) {
                                Intent intent=new Intent();
                                intent.setClass(mainActivity,MessageNoticeActivity.class);
                                // position indexes noticeList, which matches notice because the
                                // titles were copied in the same order.
                                intent.putExtra("smsID",noticeList.get(position).getNoticeID());
                                intent.putExtra("title","公告");
                                startActivity(intent);
                            }

                            @Override
                            public void showNext(int position) {

                            }
                        });
                    } else {
                        // With no notices the ticker is removed entirely.
                        lay_new.removeAllViews();
                    }
                    // Banner images are rebuilt from bannerList in its order, then the banner is
                    // reconfigured and restarted on every successful response.
                    images_banner=new ArrayList<>();
                    bannerList.clear();
                    if (taskIndexResult.getBannerList()!=null&&taskIndexResult.getBannerList().size()>0){
                        bannerList.addAll(taskIndexResult.getBannerList());
                    }
                    images_banner.clear();
                    for (int i=0;i<bannerList.size();i++){
                        images_banner.add(bannerList.get(i).getImg());
                    }
                    //设置banner样式
                    banner_task.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
                    //设置图片加载器
                    banner_task.setImageLoader(new GlideImageLoader());
                    //设置轮播动画
                    banner_task.setBannerAnimation(Transformer.FlipHorizontal);
                    //设置图片集合
                    banner_task.setImages(images_banner);
                    //设置自动轮播
                    banner_task.isAutoPlay(true);
                    //设置轮播时间
                    banner_task.setDelayTime(3000);
                    //设置指示器位置（当banner模式中有指示器时）
                    banner_task.setIndicatorGravity(BannerConfig.CENTER);
                    //banner设置方法全部调用完毕时最后调用
                    banner_task.start();
                } else {
                    // Lists and views keep their previous contents when the server reports an
                    // error.
                    Toast.makeText(mainActivity, taskIndexResult.getMsg(), Toast.LENGTH_SHORT).show();
                }
                // Dismissed in both the success and the error branch once a response arrives.
                mProgressDialog.dismiss();
            } else {
                mProgressDialog.dismiss();
                // A null result means the request produced no parsed response, reported as a
                // network problem.
                Toast.makeText(mainActivity, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
