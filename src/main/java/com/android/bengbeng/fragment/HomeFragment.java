/*
 * Shows the home screen. It loads one home index response from the server and fills a greeting, a
 * five-column icon grid, a game list, a three-column exchange grid, a scrolling notice bar, two
 * image banners and an optional new-user pop-up. onCreateView binds each adapter to a list that
 * the fragment owns; onResume and pull-to-refresh start GetHomeIndexTask, whose onPostExecute
 * clears those same lists in place, refills them and notifies the adapters. Click handlers read
 * the lists by position at click time and route on a link keyword to an activity or to a
 * MainActivity tab. onPause cancels any pending refresh and the running task.
 */
package com.android.bengbeng.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.bengbeng.R;
import com.android.bengbeng.activity.ActiveCenterActivity;
import com.android.bengbeng.activity.DailyKingActivity;
import com.android.bengbeng.activity.GameDetailsActivity;
import com.android.bengbeng.activity.InviteActivity;
import com.android.bengbeng.activity.LimitWebActivity;
import com.android.bengbeng.activity.LuckActivlty;
import com.android.bengbeng.activity.LuckDetailActivity;
import com.android.bengbeng.activity.MainActivity;
import com.android.bengbeng.activity.MallCenterActivity;
import com.android.bengbeng.activity.MessageNoticeActivity;
import com.android.bengbeng.activity.ProductDetailActivity;
import com.android.bengbeng.activity.ShoppingFanLiActivity;
import com.android.bengbeng.activity.VipCardActivity;
import com.android.bengbeng.activity.YuLeXlhActivity;
import com.android.bengbeng.adapter.HomeCashAdapter;
import com.android.bengbeng.adapter.HomeGameAdapter;
import com.android.bengbeng.adapter.HomeIconAdapter;
import com.android.bengbeng.application.BengBengApplication;
import com.android.bengbeng.data.list.HomeGameList;
import com.android.bengbeng.data.list.HomeGoldExchange;
import com.android.bengbeng.data.list.HomeIconList;
import com.android.bengbeng.data.list.HomeNoticeList;
import com.android.bengbeng.data.list.HomeOtherBanner;
import com.android.bengbeng.data.list.HomeTopBanner;
import com.android.bengbeng.data.param.BaseParam;
import com.android.bengbeng.data.result.HomeIndexResult;
import com.android.bengbeng.http.JSONAccessor;
import com.android.bengbeng.view.GlideImageLoader;
import com.android.bengbeng.view.GlideRoundImageLoader;
import com.android.bengbeng.view.MyDialog;
import com.android.bengbeng.view.OnSingleClickListener;
import com.android.bengbeng.view.VerticalSwitchTextView;
import com.android.bengbeng.view.banner.HomeBanner;
import com.bumptech.glide.Glide;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * description：首页
 */

public class HomeFragment extends BaseFragment {

    /**
     * Set in onAttach by casting the host, so this fragment must live in a MainActivity or the
     * cast throws ClassCastException. It serves as the Context for every adapter, Intent, dialog
     * and toast, and its setSelectTab switches tabs.
     */
    private MainActivity mainActivity;

    private TextView tv_nick;

    private ImageView iv_new_user;

    /**
     * finishRefresh is called right after a refresh starts its task, and again in onPause.
     */
    private SmartRefreshLayout sfv_view;      //刷新

    /**
     * The banner click position indexes topBanner or otherBanner, because the image lists are
     * built in the same order as those lists.
     */
    private HomeBanner banner_top;
    private HomeBanner banner_other;

    private RecyclerView rv_icon;
    private RecyclerView rv_home_game;
    private RecyclerView rv_home_cash;

    private LinearLayout ll_more_game;
    private LinearLayout ll_more_cash;
    private LinearLayout lay_new;

    private HomeIconAdapter homeIconAdapter;
    private HomeGameAdapter homeGameAdapter;
    private HomeCashAdapter homeCashAdapter;

    /**
     * Created once in onCreateView. It is shown by onPreExecute and dismissed by both outcomes of
     * onPostExecute, by onPause and by onDestroy.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Holds only the delayed pull-to-refresh runnable, so onPause can clear everything in it with
     * a null token.
     */
    private Handler mHandler = new Handler();
    /**
     * Each start overwrites this reference, so onPause cancels only the most recently started
     * task.
     */
    private GetHomeIndexTask mHomeIndexTask;

    /**
     * Notice titles in the same order as noticeList, so an index reported by the switcher also
     * indexes noticeList.
     */
    private List<String> notice = new ArrayList<>();

    /**
     * Filled from the server response in onPostExecute. They are cleared and refilled but never
     * reassigned, because the adapters and click handlers were given these exact list objects.
     */
    private List<HomeTopBanner> topBanner = new ArrayList<>();
    private List<HomeIconList> iconList = new ArrayList<>();
    private List<HomeNoticeList> noticeList = new ArrayList<>();
    private List<HomeOtherBanner> otherBanner = new ArrayList<>();
    private List<HomeGameList> gameList = new ArrayList<>();
    private List<HomeGoldExchange> goldExchange = new ArrayList<>();

    /**
     * Image URLs in banner order: entry p comes from topBanner.get(p) or otherBanner.get(p), which
     * keeps the click lookup aligned with the picture shown.
     */
    private List<String> images_top = new ArrayList<>();
    private List<String> images_other = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        // The host activity is taken before super.onAttach and cached for the whole fragment
        // lifetime.
        mainActivity = (MainActivity) getActivity();
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        View contentView = inflater.inflate(R.layout.fragment_home, container, false);

        findViews(contentView);
        // initViews must run after findViews, since it sets listeners on the views that findViews
        // looks up.
        initViews();

        //功能
        homeIconAdapter = new HomeIconAdapter(mainActivity, iconList);
        // Every adapter starts on an empty list; rows appear only after the first GetHomeIndexTask
        // result is copied in.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mainActivity, 5);
        rv_icon.setLayoutManager(gridLayoutManager);
        rv_icon.setAdapter(homeIconAdapter);
        //游戏
        homeGameAdapter = new HomeGameAdapter(mainActivity, gameList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mainActivity, LinearLayoutManager.VERTICAL, false);
        rv_home_game.setLayoutManager(linearLayoutManager);
        rv_home_game.setAdapter(homeGameAdapter);
        //兑换
        homeCashAdapter = new HomeCashAdapter(mainActivity, goldExchange);
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(mainActivity, 3);
        rv_home_cash.setLayoutManager(gridLayoutManager1);
        rv_home_cash.setAdapter(homeCashAdapter);

        // Cancelable means the back key can hide the loading dialog, but that only hides it; the
        // task keeps running and onPostExecute still updates the screen.
        mProgressDialog = new MyDialog(mainActivity);
        mProgressDialog.setCancelable(true);

        contentView.setFocusableInTouchMode(true);
        contentView.requestFocus();

        return contentView;
    }

    private void findViews(View contentView) {
        tv_nick = (TextView) contentView.findViewById(R.id.tv_nick);
        iv_new_user = (ImageView) contentView.findViewById(R.id.iv_new_user);
        sfv_view = (SmartRefreshLayout) contentView.findViewById(R.id.sfv_view);
        banner_top = (HomeBanner) contentView.findViewById(R.id.banner_top);
        banner_other = (HomeBanner) contentView.findViewById(R.id.banner_other);
        rv_icon = (RecyclerView) contentView.findViewById(R.id.rv_icon);
        rv_home_game = (RecyclerView) contentView.findViewById(R.id.rv_home_game);
        rv_home_cash = (RecyclerView) contentView.findViewById(R.id.rv_home_cash);
        ll_more_game = (LinearLayout) contentView.findViewById(R.id.ll_more_game);
        ll_more_cash = (LinearLayout) contentView.findViewById(R.id.ll_more_cash);
        lay_new = (LinearLayout) contentView.findViewById(R.id.lay_new);
    }

    /**
     * Wires the two "more" links, pull-to-refresh and both banners. The banner listeners look up
     * their list at click time, so they always follow the most recent load.
     */
    private void initViews() {
        ll_more_game.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // This is the same tab index that the "taojin" icon link selects in onPostExecute.
                mainActivity.setSelectTab(2);

            }
        });

        ll_more_cash.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                Intent intent= new Intent();
                intent.setClass(mainActivity,MallCenterActivity.class);
                startActivity(intent);
            }
        });

        //下拉刷新
        sfv_view.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Runs on mHandler after 1000 ms so onPause can drop it if the fragment pauses
                // first. finishRefresh runs right after execute, so the pull indicator closes when
                // loading starts, and the progress dialog then covers the wait.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mHomeIndexTask = new GetHomeIndexTask();
                        mHomeIndexTask.execute();
                        refreshLayout.finishRefresh();
                    }
                }, 1000);
            }
        });

        //顶部幻灯
        banner_top.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Routes on the server's link keyword, so getLink() must be non-null for the
                // string switch. For example, "renwu" falls through to "taojin" and opens
                // GameDetailsActivity with targetID as "adid". "web" sends targetID as the url and
                // the banner title as the page title. "caicai" restarts MainActivity with link
                // "caicai". "qidai" only shows a short toast, and unknown keywords do nothing.
                switch (topBanner.get(position).getLink()) {
                    case "taojin":
                    case "renwu":
                        Intent intent=new Intent();
                        intent.setClass(mainActivity,GameDetailsActivity.class);
                        intent.putExtra("adid",topBanner.get(position).getTargetID());
                        startActivity(intent);
                        break;
                    case "shop":
                        Intent intent1=new Intent();
                        intent1.setClass(mainActivity,ProductDetailActivity.class);
                        intent1.putExtra("giftID",topBanner.get(position).getTargetID());
                        startActivity(intent1);
                        break;
                    case "chou":
                        Intent intent2=new Intent();
                        intent2.setClass(mainActivity,LuckDetailActivity.class);
                        intent2.putExtra("giftID",topBanner.get(position).getTargetID());
                        startActivity(intent2);
                        break;
                    case "yaoqing":
                        Intent intent3=new Intent();
                        intent3.setClass(mainActivity,InviteActivity.class);
                        startActivity(intent3);
                        break;
                    case "web":
                        Intent intent4=new Intent();
                        intent4.setClass(mainActivity,LimitWebActivity.class);
                        intent4.putExtra("url",topBanner.get(position).getTargetID());
                        intent4.putExtra("title",topBanner.get(position).getTitle());
                        startActivity(intent4);
                        break;
                    case "activities":
                        Intent intent6=new Intent();
                        intent6.setClass(mainActivity, ActiveCenterActivity.class);
                        startActivity(intent6);
                        break;
                    case "vip":
                        Intent intent7=new Intent();
                        intent7.setClass(mainActivity, VipCardActivity.class);
                        startActivity(intent7);
                        break;
                    case "fanli":
                        Intent intent8=new Intent();
                        intent8.setClass(mainActivity, ShoppingFanLiActivity.class);
                        startActivity(intent8);
                        break;
                    case "caicai":
                        Intent intent9=new Intent();
                        intent9.setClass(mainActivity,MainActivity.class);
                        intent9.putExtra("link","caicai");
                        startActivity(intent9);
                        break;
                    case "xlh":
                        Intent intent10=new Intent();
                        intent10.setClass(mainActivity, YuLeXlhActivity.class);
                        startActivity(intent10);
                        break;
                    case "mrzb":
                        Intent intent11=new Intent();
                        intent11.setClass(mainActivity, DailyKingActivity.class);
                        startActivity(intent11);
                        break;
                    case "qidai":
                        Toast.makeText(mainActivity,"敬请期待",Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
            }
        });

        //中部幻灯
        banner_other.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Uses the same keyword routing as the top banner, but reads from otherBanner.
                switch (otherBanner.get(position).getLink()) {
                    case "taojin":
                    case "renwu":
                        Intent intent=new Intent();
                        intent.setClass(mainActivity,GameDetailsActivity.class);
                        intent.putExtra("adid",otherBanner.get(position).getTargetID());
                        startActivity(intent);
                        break;
                    case "shop":
                        Intent intent1=new Intent();
                        intent1.setClass(mainActivity,ProductDetailActivity.class);
                        intent1.putExtra("giftID",otherBanner.get(position).getTargetID());
                        startActivity(intent1);
                        break;

                    case "chou":
                        Intent intent2=new Intent();
                        intent2.setClass(mainActivity,LuckDetailActivity.class);
                        intent2.putExtra("giftID",otherBanner.get(position).getTargetID());
                        startActivity(intent2);
                        break;

                    case "yaoqing":
                        Intent intent3=new Intent();
                        intent3.setClass(mainActivity,InviteActivity.class);
                        startActivity(intent3);
                        break;

                    case "web":
                        Intent intent4=new Intent();
                        intent4.setClass(mainActivity,LimitWebActivity.class);
                        intent4.putExtra("url",otherBanner.get(position).getTargetID());
                        intent4.putExtra("title",otherBanner.get(position).getTitle());
                        startActivity(intent4);
                        break;
                    case "activities":
                        Intent intent6=new Intent();
                        intent6.setClass(mainActivity, ActiveCenterActivity.class);
                        startActivity(intent6);
                        break;
                    case "vip":
                        Intent intent7=new Intent();
                        intent7.setClass(mainActivity, VipCardActivity.class);
                        startActivity(intent7);
                        break;

                    case "fanli":
                        Intent intent8=new Intent();
                        intent8.setClass(mainActivity, ShoppingFanLiActivity.class);
                        startActivity(intent8);
                        break;

                    case "caicai":
                        Intent intent9=new Intent();
                        intent9.setClass(mainActivity,MainActivity.class);
                        intent9.putExtra("link","caicai");
                        startActivity(intent9);
                        break;

                    case "xlh":
                        Intent intent10=new Intent();
                        intent10.setClass(mainActivity, YuLeXlhActivity.class);
                        startActivity(intent10);
                        break;
                    case "mrzb":
                        Intent intent11=new Intent();
                        intent11.setClass(mainActivity, DailyKingActivity.class);
                        startActivity(intent11);
                        break;
                    case "qidai":
                        Toast.makeText(mainActivity,"敬请期待",Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the fragment resumes, including its first display. This comes after
        // onCreateView, so the adapters are already bound when results arrive.
        mHomeIndexTask = new GetHomeIndexTask();
        mHomeIndexTask.execute();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The delayed refresh is removed before the task is cancelled; otherwise it could fire
        // later and start a new task after the pause.
        mHandler.removeCallbacksAndMessages(null);
        if (mHomeIndexTask != null) {
            // With cancel(true), AsyncTask interrupts the worker and skips onPostExecute, so no
            // views are touched after pausing. That is why the dialog is dismissed here instead.
            mHomeIndexTask.cancel(true);
            mHomeIndexTask = null;
        }
        sfv_view.finishRefresh();
        mProgressDialog.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses again so the dialog cannot outlive the fragment if it was shown again after
        // the last pause.
        mProgressDialog.dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    //************************************GetHomeIndexTask 首页***************************************
    private class GetHomeIndexTask extends AsyncTask<Void, Void, HomeIndexResult> {

        /**
         * Runs one home index request. It shows the dialog first, performs the POST on a worker
         * thread and applies the result on the main thread. The guard below is needed because a
         * refresh can start a task while an earlier task's dialog is still up.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }
        }

        @Override
        protected HomeIndexResult doInBackground(Void... params) {
            // Runs on the worker thread. The only request parameter is the session id held in
            // BengBengApplication, and a null return is treated in onPostExecute as a network
            // failure.
            JSONAccessor jsonAccessor = new JSONAccessor(mainActivity, JSONAccessor.METHOD_POST);
            BaseParam baseParam = new BaseParam();
            baseParam.setSessionid(BengBengApplication.mSessionId);
            HomeIndexResult lastAuditResult = jsonAccessor.execute("https://api.example/2020/index.php?act=index", baseParam, HomeIndexResult.class);
            return lastAuditResult;
        }

        @Override
        protected void onPostExecute(HomeIndexResult result) {
            super.onPostExecute(result);
            // Three outcomes: null shows the network toast; error code 1 is success and rebuilds
            // every section; any other code shows the server's msg and leaves the lists as they
            // were.
            if (result != null) {
                if (result.getError() == 1) {
                    // The greeting text is fixed and only the nickname comes from the response.
                    tv_nick.setText("嗨！下午好，"+result.getUserNick());
                    //功能
                    iconList.clear();
                    // Because the list is cleared first, a missing or empty icon list empties the
                    // grid instead of keeping the old icons.
                    if (result.getIconList() != null && result.getIconList().size() > 0) {
                        iconList.addAll(result.getIconList());
                    }
                    homeIconAdapter.notifyDataSetChanged();
                    // A new listener replaces the previous one on every load. Unlike the banners,
                    // "shop" here opens MallCenterActivity and "chou" opens LuckActivlty, and
                    // "task", "taojin" and "caicai" switch to MainActivity tabs 1, 2 and 5. One
                    // Intent is built per click, and its class is set only in the branches that
                    // start an activity.
                    homeIconAdapter.setOnItemClickLitener(new HomeIconAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            Intent intent=new Intent();
                            switch (iconList.get(position).getLink()) {
                                case "task":
                                    mainActivity.setSelectTab(1);
                                    break;
                                case "taojin":
                                    mainActivity.setSelectTab(2);
                                    break;
                                case "yaoqing":
                                    intent.setClass(mainActivity,InviteActivity.class);
                                    startActivity(intent);
                                    break;
                                case "activities":
                                    intent.setClass(mainActivity, ActiveCenterActivity.class);
                                    startActivity(intent);
                                    break;
                                case "caicai":
                                    mainActivity.setSelectTab(5);
                                    break;
                                case "shop":
                                    intent.setClass(mainActivity,MallCenterActivity.class);
                                    startActivity(intent);
                                    break;
                                case "chou":
                                    intent.setClass(mainActivity,LuckActivlty.class);
                                    startActivity(intent);
                                    break;
                                case "vip":
                                    intent.setClass(mainActivity, VipCardActivity.class);
                                    startActivity(intent);
                                    break;
                                case "fanli":
                                    intent.setClass(mainActivity, ShoppingFanLiActivity.class);
                                    startActivity(intent);
                                    break;
                                case "xlh":
                                    intent.setClass(mainActivity, YuLeXlhActivity.class);
                                    startActivity(intent);
                                    break;
                                case "mrzb":
                                    intent.setClass(mainActivity, DailyKingActivity.class);
                                    startActivity(intent);
                                    break;
                                case "qidai":
                                    Toast.makeText(mainActivity,"敬请期待",Toast.LENGTH_SHORT).show();
                                    break;
                                default:
                                    break;
                            }
                        }
                    });

                    //游戏
                    gameList.clear();
                    // The game item click passes that row's adID as the "adid" extra to
                    // GameDetailsActivity.
                    if (result.getGameList() != null && result.getGameList().size() > 0) {
                        gameList.addAll(result.getGameList());
                    }
                    homeGameAdapter.notifyDataSetChanged();
                    homeGameAdapter.setOnItemClickLitener(new HomeGameAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            Intent intent=new Intent();
                            intent.setClass(mainActivity,GameDetailsActivity.class);
                            intent.putExtra("adid",gameList.get(position).getAdID());
                            startActivity(intent);
                        }
                    });

                    //兑换
                    goldExchange.clear();
                    // The exchange item click passes that row's giftID as "giftID" to
                    // ProductDetailActivity, the same extra the "shop" banner uses.
                    if (result.getGoldExchange() != null && result.getGoldExchange().size() > 0) {
                        goldExchange.addAll(result.getGoldExchange());
                    }
                    homeCashAdapter.notifyDataSetChanged();
                    homeCashAdapter.setOnItemClickLitener(new HomeCashAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            Intent intent=new Intent();
                            intent.setClass(mainActivity,ProductDetailActivity.class);
                            intent.putExtra("giftID",goldExchange.get(position).getGiftID());
                            startActivity(intent);
                        }
                    });

                    //公告
                    noticeList.clear();
                    // With notices, a fresh news layout replaces whatever lay_new held, so
                    // repeated loads never stack switchers; with none, lay_new is emptied and the
                    // bar disappears.
                    if (result.getNoticeList() != null && result.getNoticeList().size() > 0) {
                        noticeList.addAll(result.getNoticeList());
                        View newsLayout = getLayoutInflater().inflate(R.layout.news_layout, null);
                        lay_new.removeAllViews();
                        lay_new.addView(newsLayout);
                        VerticalSwitchTextView verticalSwitchTextView = newsLayout.findViewById(R.id.vs_news);
                        //图标间距
                        verticalSwitchTextView.setCompoundDrawablePadding(verticalSwitchTextView.getText().length());
                        // notice is rebuilt here from the titles, one per notice and in the same
                        // order. For example, three notices give three titles, and a tap reporting
                        // index 2 opens noticeList.get(2).
                        notice.clear();
                        for (int i=0;i<noticeList.size();i++){
                            notice.add(noticeList.get(i).getTitle());
                        }
                        verticalSwitchTextView.setTextContent(notice);
                        verticalSwitchTextView.setCbInterface(new VerticalSwitchTextView.VerticalSwitchTextViewCbInterface() {
                            @Override
                            public void showNext(int index) {

                            }

                            @Override
                            public void onItemClick(int index) {
                                Intent intent=new Intent();
                                intent.setClass(mainActivity,MessageNoticeActivity.class);
                                // The notice id travels as "smsID", and the screen title is a
                                // fixed string.
                                intent.putExtra("smsID",noticeList.get(index).getNoticeID());
                                intent.putExtra("title","公告");
                                startActivity(intent);
                            }
                        });
                    } else {
                        lay_new.removeAllViews();
                    }

                    //顶部幻灯
                    topBanner.clear();
                    // An empty or missing list leaves topBanner empty, so start() runs with no
                    // images.
                    if (result.getTopBanner()!=null && result.getTopBanner().size()>0){
                        topBanner.addAll(result.getTopBanner());
                    }
                    images_top.clear();
                    for (int i=0;i<topBanner.size();i++){
                        images_top.add(topBanner.get(i).getImg());
                    }
                    // The banner is reconfigured and restarted on every load: top images use the
                    // rounded Glide loader and advance every 3000 ms.
                    banner_top.setImageLoader(new GlideRoundImageLoader());
                    banner_top.setImages(images_top);
                    banner_top.isAutoPlay(true);
                    banner_top.setDelayTime(3000);
                    banner_top.setIndicatorGravity(BannerConfig.CENTER);
                    banner_top.start();

                    //中部幻灯
                    otherBanner.clear();
                    // The middle banner follows the same steps with the plain Glide loader and a
                    // 2000 ms interval.
                    if (result.getOtherBanner()!=null && result.getOtherBanner().size()>0){
                        otherBanner.addAll(result.getOtherBanner());
                    }
                    images_other.clear();
                    for (int i=0;i<otherBanner.size();i++){
                        images_other.add(otherBanner.get(i).getImg());
                    }
                    banner_other.setImageLoader(new GlideImageLoader());
                    banner_other.setImages(images_other);
                    banner_other.isAutoPlay(true);
                    banner_other.setDelayTime(2000);
                    banner_other.setIndicatorGravity(BannerConfig.CENTER);
                    banner_other.start();

                    // Shown whenever the response carries newPop 1, which includes every resume
                    // and refresh that returns it.
                    if(result.getNewPop()==1){
                        // 实例化dialog
                        final AlertDialog alertDialog = new AlertDialog.Builder(mainActivity).create();
                        View view1 = View.inflate(mainActivity, R.layout.dialog_new_user, null);

                        Window window = alertDialog.getWindow();
                        window.setGravity(Gravity.CENTER);
                        alertDialog.show();
                        // setContentView只能在show方法后面
                        window.setContentView(view1);


                        // These attributes take effect only through the later window.setAttributes
                        // call, which applies full width and height and a 0.7 dim behind the
                        // dialog.
                        WindowManager.LayoutParams attributes1 = alertDialog.getWindow().getAttributes();
                        alertDialog.getWindow().setAttributes(attributes1);
                        attributes1.width = WindowManager.LayoutParams.FILL_PARENT;
                        attributes1.height = WindowManager.LayoutParams.FILL_PARENT;

                        attributes1.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                        attributes1.dimAmount = 0.7f;
                        window.setAttributes(attributes1);

                        // This is a local view found in the dialog's window; it is not the
                        // fragment field of the same name.
                        ImageView iv_new_user = alertDialog.getWindow().findViewById(R.id.iv_new_user);

                        // The image is loaded only when the response gives a URL; either way,
                        // tapping the image dismisses the dialog.
                        if(result.getNewPop_img()!=null){
                            Glide.with(mainActivity).load(result.getNewPop_img()).into(iv_new_user);
                        }

                        iv_new_user.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });

                    }

                } else {
                    Toast.makeText(mainActivity, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
                // Both success and a server error close the loading dialog here; the null branch
                // below closes it before its toast.
                mProgressDialog.dismiss();
            } else {
                mProgressDialog.dismiss();
                Toast.makeText(mainActivity, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }


    //*******************************MyWebClient*******************************
    private class MyWebClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {  //页面调用完成
            super.onPageFinished(view, url);
            mProgressDialog.dismiss();    //关闭dialog
        }
    }
}
