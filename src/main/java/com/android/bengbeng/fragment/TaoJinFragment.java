/*
 * Fragment that fills a game screen from one POST request: an image banner, a horizontal row of
 * category tabs, a scrolling notice line and a paged game list. Each load runs in
 * GetGameIndexTask. Pull-to-refresh, onResume and tab clicks reset pager to 1 and start a new
 * task. Load-more starts a task with the current pager, and only when the last accepted response
 * reported isMore other than 0. The fields pager, isMore, gamesClass and selectPosition carry
 * paging and tab state from one task to the next. onPause drops pending delayed loads, cancels the
 * current task and closes the progress dialog.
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
import com.android.bengbeng.activity.MineTaoJinActivity;
import com.android.bengbeng.activity.ProductDetailActivity;
import com.android.bengbeng.activity.ShoppingFanLiActivity;
import com.android.bengbeng.activity.TaoJinSerchActivity;
import com.android.bengbeng.activity.VipCardActivity;
import com.android.bengbeng.activity.YuLeXlhActivity;
import com.android.bengbeng.adapter.GameAdapter;
import com.android.bengbeng.adapter.GameTabAdapter;
import com.android.bengbeng.application.BengBengApplication;
import com.android.bengbeng.data.list.GameBanner;
import com.android.bengbeng.data.list.GameTabList;
import com.android.bengbeng.data.list.HomeGameList;
import com.android.bengbeng.data.list.HomeNoticeList;
import com.android.bengbeng.data.param.GameParam;
import com.android.bengbeng.data.result.GameIndexResult;
import com.android.bengbeng.http.JSONAccessor;
import com.android.bengbeng.view.GlideRoundImageLoader;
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

public class TaoJinFragment extends BaseFragment {
    /**
     * Set in onAttach from getActivity(). It is the context for adapters, intents and toasts, and
     * its fragmentPage field is written in onCreateView.
     */
    private MainActivity mainActivity;
    private SmartRefreshLayout sfv_view;
    private HomeBanner banner_game;
    private ProgressDialog mProgressDialog;
    private RecyclerView rv_game_tab,rv_game_pmd,rv_game;
    private LinearLayout lay_new,ll_serch,ll_no_more,ll_game_join;
    /**
     * These lists, like the three below, are cleared and refilled in place by each accepted
     * response instead of being replaced, and tabList and gameList are the objects handed to the
     * adapters.
     */
    private List<GameTabList> tabList = new ArrayList<>();
    private List<HomeNoticeList> noticeList = new ArrayList<>();
    private List<HomeGameList> gameList = new ArrayList<>();
    private List<GameBanner> bannerList = new ArrayList<>();
    private List<String> notice = new ArrayList<>();
    private GameTabAdapter gameTabAdapter;
    private GameAdapter gameAdapter;
    /**
     * Category sent with every request. It starts at 1 and is replaced by the clicked tab's value.
     */
    private int gamesClass = 1;
    /**
     * Page sent by the next request. Reloads set it to 1, and each accepted response overwrites it
     * with its own pager value, which load-more then sends unchanged.
     */
    private int pager = 1;
    /**
     * Copied from each accepted response. A value of 0 makes load-more finish without a request
     * and shows the no-more row.
     */
    private int isMore = 0;
    /**
     * Index of the last clicked tab, passed to GameTabAdapter each time the tab row is rebuilt so
     * the same tab stays selected across reloads.
     */
    private int selectPosition = 0;
    private List<String> images_banner = new ArrayList<>();
    /**
     * Used only for the delayed refresh and load-more runs, so onPause can remove all of them with
     * removeCallbacksAndMessages(null).
     */
    private Handler mHandler = new Handler();
    /**
     * Holds the most recently started task, which is the one onPause cancels.
     */
    private GetGameIndexTask mGameIndexTask;
    @Override
    public void onAttach(Context context) {
        // Cast before super.onAttach, so a host that is not a MainActivity throws
        // ClassCastException here.
        mainActivity = (MainActivity) getActivity();
        super.onAttach(context);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_taojin, container, false);
        // Records in the host activity that the game page is the one now shown.
        mainActivity.fragmentPage = "game";
        findViews(view);
        initViews();
        // The list is still empty here. GetGameIndexTask fills gameList and calls
        // notifyDataSetChanged on this adapter.
        gameAdapter = new GameAdapter(mainActivity,gameList);
        rv_game.setLayoutManager(new LinearLayoutManager(mainActivity,LinearLayoutManager.VERTICAL,false));
        rv_game.setAdapter(gameAdapter);
        // MyDialog is assigned to a ProgressDialog field, so it is a ProgressDialog subclass.
        // Being cancelable lets the user close it with back while a request runs.
        mProgressDialog = new MyDialog(mainActivity);
        mProgressDialog.setCancelable(true);
        view.setFocusableInTouchMode(true);
        // requestFocus要获取焦点，必须要有上面这句话把焦点让给父控件
        view.requestFocus();
        return view;
    }

    private void findViews(View view) {
        sfv_view = view.findViewById(R.id.sfv_view);
        banner_game = view.findViewById(R.id.banner_game);
        rv_game_tab = view.findViewById(R.id.rv_game_tab);
        rv_game = view.findViewById(R.id.rv_game);
        ll_game_join = view.findViewById(R.id.ll_game_join);
        ll_serch = view.findViewById(R.id.ll_serch);
        ll_no_more = view.findViewById(R.id.ll_no_more);
        lay_new = view.findViewById(R.id.lay_new);
    }

    private void initViews() {
        sfv_view.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // After a 1000 ms delay the page resets to 1 and a fresh task starts.
                // finishRefresh runs right after execute, so the pull spinner closes before the
                // response arrives, and the progress dialog covers the wait.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pager = 1;
                        mGameIndexTask = new GetGameIndexTask();
                        mGameIndexTask.execute();
                        refreshlayout.finishRefresh();
                    }
                }, 1000);
            }
        });
        sfv_view.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout layout) {
                // isMore 0 from the last response means there is nothing more to fetch, so the
                // footer is closed at once without a request.
                if (isMore == 0){
                    sfv_view.finishLoadMore();
                }else {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // pager is not reset here, so the request uses the pager value from
                            // the last accepted response and the result is appended to gameList.
                            mGameIndexTask = new GetGameIndexTask();
                            mGameIndexTask.execute();
                            sfv_view.finishLoadMore();
                        }
                    }, 500);
                }
            }
        });
        ll_serch.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                Intent intent = new Intent();
                intent.setClass(mainActivity, TaoJinSerchActivity.class);
                startActivity(intent);
            }
        });
        // Dispatches on the link type of the clicked banner. position indexes bannerList, which
        // matches the image order because images_banner is built from bannerList in the same loop.
        // Any link value not listed below does nothing.
        banner_game.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                switch (bannerList.get(position).getLink()){
                    case "web":
                        Intent intent_web = new Intent();
                        intent_web.setClass(mainActivity, LimitWebActivity.class);
                        // For web banners, the target ID is passed as the url extra.
                        intent_web.putExtra("url",bannerList.get(position).getTargetID());
                        intent_web.putExtra("title",bannerList.get(position).getTitle());
                        startActivity(intent_web);
                        break;
                    case "shop":
                        Intent intent_shop = new Intent();
                        intent_shop.setClass(mainActivity, ProductDetailActivity.class);
                        intent_shop.putExtra("giftID",bannerList.get(position).getTargetID());
                        startActivity(intent_shop);
                        break;
                    case "chou":
                        Intent intent_chou = new Intent();
                        intent_chou.setClass(mainActivity, LuckDetailActivity.class);
                        intent_chou.putExtra("giftID",bannerList.get(position).getTargetID());
                        startActivity(intent_chou);
                        break;
                    case "activities":
                        Intent intent_activities = new Intent();
                        intent_activities.setClass(mainActivity, ActiveCenterActivity.class);
                        startActivity(intent_activities);
                        break;
                    case "fanli":
                        Intent intent_fanli = new Intent();
                        intent_fanli.setClass(mainActivity, ShoppingFanLiActivity.class);
                        startActivity(intent_fanli);
                        break;
                    case "vip":
                        Intent intent_vip = new Intent();
                        intent_vip.setClass(mainActivity, VipCardActivity.class);
                        startActivity(intent_vip);
                        break;
                    // Both link types open the game details screen with the banner's target ID as
                    // adid, the same extra the game list uses.
                    case "taojin":
                    case "renwu":
                        Intent intent_taojin = new Intent();
                        intent_taojin.setClass(mainActivity, GameDetailsActivity.class);
                        intent_taojin.putExtra("adid",bannerList.get(position).getTargetID());
                        startActivity(intent_taojin);
                        break;
                    case "caicai":
                        Intent intent_caicai = new Intent();
                        // Starts MainActivity again, with link set to caicai in the intent extras.
                        intent_caicai.setClass(mainActivity, MainActivity.class);
                        intent_caicai.putExtra("link","caicai");
                        startActivity(intent_caicai);
                        break;
                    case "xlh":
                        Intent intent_xlh = new Intent();
                        intent_xlh.setClass(mainActivity, YuLeXlhActivity.class);
                        startActivity(intent_xlh);
                        break;
                    case "mrzb": //每日争霸
                        Intent intent_mrzb = new Intent();
                        intent_mrzb.setClass(mainActivity, DailyKingActivity.class);
                        startActivity(intent_mrzb);
                        break;
                    case "qidai":
                        // Shows a "stay tuned" toast instead of opening a screen.
                        Toast.makeText(mainActivity,"敬请期待",Toast.LENGTH_SHORT).show();
                        break;
                    case "yaoqing": // 邀请
                        Intent intent_yaoqing = new Intent();
                        intent_yaoqing.setClass(mainActivity, InviteActivity.class);
                        startActivity(intent_yaoqing);
                        break;
                }
            }
        });
        ll_game_join.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                Intent intent = new Intent();
                intent.setClass(mainActivity,MineTaoJinActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the fragment reloads the first page of the current category, replacing
        // the game list built by earlier load-more calls.
        pager = 1;
        mGameIndexTask = new GetGameIndexTask();
        mGameIndexTask.execute();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes delayed refresh and load-more runs that have not fired, so they cannot start
        // tasks while paused.
        mHandler.removeCallbacksAndMessages(null);
        if (mGameIndexTask != null) {
            // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so its result never
            // touches the views.
            mGameIndexTask.cancel(true);
            mGameIndexTask = null;
        }
        sfv_view.finishRefresh();
        sfv_view.finishLoadMore();
        mProgressDialog.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog again in case it was shown after the last onPause.
        mProgressDialog.dismiss();
    }

    /**
     * Fetches one page of the game index for the current gamesClass and applies it on the main
     * thread to the tabs, game list, notices and banner.
     */
    private class GetGameIndexTask extends AsyncTask<Void, Void, GameIndexResult>{

        /**
         * Captures pager when the task is created. The request and the stale check in
         * onPostExecute then use this value even if pager changes later. Example: load-more
         * creates a task with requestPager 3, then a refresh sets pager to 1. When the page-3
         * answer arrives, requestPager is 3 and pager is 1, so it is dropped.
         */
        private final int requestPager = pager;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Overlapping tasks share the one dialog, and the first accepted response to finish
            // dismisses it.
            if (!mProgressDialog.isShowing()){
                mProgressDialog.show();
            }
        }

        @Override
        protected GameIndexResult doInBackground(Void... voids) {
            JSONAccessor accessor = new JSONAccessor(mainActivity, JSONAccessor.METHOD_POST);
            GameParam param = new GameParam();
            // The session ID is read from the application's static field when the request runs,
            // not when the task is created.
            param.setSessionid(BengBengApplication.mSessionId);
            param.setGamesClass(gamesClass);
            param.setPager(requestPager);
            return accessor.execute("https://api.example/2020/game.php?act=index", param, GameIndexResult.class);
        }

        @Override
        protected void onPostExecute(GameIndexResult result) {
            super.onPostExecute(result);
            // A later page answered after a reload to the first page was started is dropped.
            if (requestPager != 1 && pager == 1) {
                return;
            }
            if (result != null){
                // An error value of 1 marks success. Any other value only shows the server's
                // message.
                if (result.getError() == 1){
                    tabList.clear();
                    if (result.getTabList() != null && result.getTabList().size()>0){
                        tabList.addAll(result.getTabList());
                        // The tab row is rebuilt on every successful response, with a new layout
                        // manager and adapter that receive the saved selectPosition.
                        rv_game_tab.setLayoutManager(new LinearLayoutManager(mainActivity,LinearLayoutManager.HORIZONTAL,false));
                        gameTabAdapter = new GameTabAdapter(mainActivity,tabList,selectPosition);
                        gameTabAdapter.setOnItemClickLitener(new GameTabAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // A tab click stores that tab's category and index and restarts
                                // from page 1 with a new task.
                                gamesClass = tabList.get(position).getGamesClass();
                                selectPosition = position;
                                pager = 1;
                                mGameIndexTask = new GetGameIndexTask();
                                mGameIndexTask.execute();
                            }
                        });
                        rv_game_tab.setAdapter(gameTabAdapter);
                    }
                    // Only a first-page response clears the list. Responses for later pages append
                    // to what is already shown.
                    if (requestPager == 1){
                        gameList.clear();
                    }
                    isMore = result.getIsMore();
                    // Overwritten with the response's value, even when a tab click or refresh set
                    // it to 1 while this request was running.
                    pager = result.getPager();

                    if (isMore == 0){
                        ll_no_more.setVisibility(View.VISIBLE);
                    }else {
                        ll_no_more.setVisibility(View.GONE);
                    }
                    if (result.getGameList() != null && result.getGameList().size()>0){
                        gameList.addAll(result.getGameList());
                    }
                    gameAdapter.notifyDataSetChanged();
                    // The listener is attached again on each response. It reads gameList at click
                    // time, and the ad ID becomes a String by concatenating an empty string.
                    gameAdapter.setOnItemClickLitener(new GameAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            Intent intent = new Intent();
                            intent.putExtra("adid",gameList.get(position).getAdID()+"");
                            intent.setClass(mainActivity,GameDetailsActivity.class);
                            startActivity(intent);
                        }
                    });
                    noticeList.clear();
                    if (result.getNoticeList() != null && result.getNoticeList().size()>0){
                        noticeList.addAll(result.getNoticeList());
                        // A fresh news layout is inflated for every response and replaces whatever
                        // lay_new held before.
                        View newInputView = getLayoutInflater().inflate(R.layout.news_layout, null);
                        lay_new.removeAllViews();
                        lay_new.addView(newInputView);
                        VerticalSwitchTextView vs_news = newInputView.findViewById(R.id.vs_news);
                        vs_news.setCompoundDrawablePadding(vs_news.getText().length());
                        notice.clear();
                        // Titles are copied in noticeList order, so the index passed to
                        // onItemClick below also indexes noticeList.
                        for (int i=0;i<noticeList.size();i++){
                            notice.add(noticeList.get(i).getTitle());
                        }
                        vs_news.setTextContent(notice);
                        vs_news.setCbInterface(new VerticalSwitchTextView.VerticalSwitchTextViewCbInterface() {
                            @Override
                            public void showNext(int index) {

                            }

                            @Override
                            public void onItemClick(int index) {
                                Intent intent = new Intent();
                                intent.setClass(mainActivity, MessageNoticeActivity.class);
                                intent.putExtra("smsID",noticeList.get(index).getNoticeID());
                                intent.putExtra("title","公告");
                                startActivity(intent);
                            }
                        });
                    } else {
                        // With no notices in the response, the ticker is removed.
                        lay_new.removeAllViews();
                    }
                    images_banner = new ArrayList<>();
                    bannerList.clear();
                    if (result.getBannerList() != null && result.getBannerList().size()>0){
                        bannerList.addAll(result.getBannerList());
                    }
                    images_banner.clear();
                    // Image values are taken from bannerList in order. An empty banner list leaves
                    // images_banner empty before the banner restarts.
                    for (int i=0;i<bannerList.size();i++){
                        images_banner.add(bannerList.get(i).getImg());
                    }
                    // The banner is reconfigured and restarted on every successful response:
                    // circle indicator, horizontal flip animation, autoplay every 3000 ms and a
                    // centered indicator.
                    banner_game.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
                    banner_game.setImageLoader(new GlideRoundImageLoader());
                    banner_game.setBannerAnimation(Transformer.FlipHorizontal);
                    banner_game.setImages(images_banner);
                    banner_game.isAutoPlay(true);
                    banner_game.setDelayTime(3000);
                    banner_game.setIndicatorGravity(BannerConfig.CENTER);
                    banner_game.start();
                } else {
                    Toast.makeText(mainActivity,result.getMsg(),Toast.LENGTH_SHORT).show();
                }
                // The dialog is dismissed after both the success and the error branch.
                mProgressDialog.dismiss();
            } else {
                // A null result is treated as a network failure and shows a "network is poor,
                // please try again later" toast.
                mProgressDialog.dismiss();
                Toast.makeText(mainActivity,"当前网络不给力，请稍后再试",Toast.LENGTH_SHORT).show();
            }
        }
    }
}
