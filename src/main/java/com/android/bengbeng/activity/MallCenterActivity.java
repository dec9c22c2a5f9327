/*
 * Builds the shop home screen: a top image carousel, a five-column category icon grid, three
 * three-column product sections, a self-scrolling list of exchange records, and the user's
 * balance. onCreate binds the views, sets the fixed click handlers, and attaches each adapter to a
 * list field that the activity owns. Every onResume starts GetMallIndexTask. Its onPostExecute
 * clears and refills those same lists, notifies the adapters, stores each section's type and title
 * for its "more" button, and restarts the carousel. The exchange list scrolls through
 * run_scroll_up, which reposts itself on handlerPmd and is cancelled in onResume and onDestroy.
 */
package com.android.bengbeng.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.bengbeng.R;
import com.android.bengbeng.adapter.MallFictitiousAdapter;
import com.android.bengbeng.adapter.MallIconAdapter;
import com.android.bengbeng.adapter.MallLifeAdapter;
import com.android.bengbeng.adapter.MallPmdAdapter;
import com.android.bengbeng.adapter.MallShumaAdapter;
import com.android.bengbeng.application.BengBengApplication;
import com.android.bengbeng.data.list.ExchangeList;
import com.android.bengbeng.data.list.MallBanner;
import com.android.bengbeng.data.list.MallDataList;
import com.android.bengbeng.data.list.MallIconList;
import com.android.bengbeng.data.param.BaseParam;
import com.android.bengbeng.data.result.MallCenterResult;
import com.android.bengbeng.http.JSONAccessor;
import com.android.bengbeng.view.GlideImageLoader;
import com.android.bengbeng.view.OnSingleClickListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城中心
 * 类的功能描述：主要是在某个页面进行商品的分类板块(比如：对应商品分类的图标，虚拟商品的布局，数据商品，生活用品等板块模块与商品数据的分类)
 */
public class MallCenterActivity extends BaseActivity {
    private LinearLayout ll_back, ll_more_shuma, ll_more_shenghuo, ll_more_xuni;
    private LinearLayout ll_mine_cash;
    private TextView tv_mine_jb;
    private Banner banner_mall;
    private RecyclerView rv_mall_category, rv_shuma, rv_shenghuo, rv_xuni;
    private MallIconAdapter mallIconAdapter;
    private MallShumaAdapter mallShumaAdapter;
    private MallLifeAdapter mallLifeAdapter;
    private MallFictitiousAdapter mallFictitiousAdapter;

    /**
     * Each list is created once and handed to its adapter by reference in onCreate. onPostExecute
     * therefore updates it with clear and addAll instead of assigning a new list, which the
     * adapter would never see.
     */
    private List<MallBanner> topBanner = new ArrayList<>();
    private List<MallIconList> iconList = new ArrayList<>();
    private List<MallDataList> shumaList = new ArrayList<>();
    private List<MallDataList> lifeList = new ArrayList<>();
    private List<MallDataList> fictitiousList = new ArrayList<>();

    /**
     * Filled from the most recent successful index response. Until one arrives they stay empty
     * strings, so tapping a "more" button early starts ProductCategoryActivity with an empty type
     * and title.
     */
    private String shumaTpye = "";
    private String shenghuoType = "";
    private String fictitiousType = "";

    private String shumaName = "";
    private String shenghuoName = "";
    private String fictitiousName = "";

    // 兑换列表
    private List<ExchangeList> exchangeList = new ArrayList<>();
    /**
     * Shows exchangeList and is moved by run_scroll_up rather than by the user.
     */
    private RecyclerView rv_mall_pmd;
    private MallPmdAdapter mallPmdAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mallcenter_layout);

        findViews();
        initViews();

        // Adapters are attached after findViews so the RecyclerView fields are bound. The icon
        // grid spans five columns, so ten icons render as two rows of five; the product sections
        // below use three columns.
        mallIconAdapter = new MallIconAdapter(MallCenterActivity.this, iconList);
        GridLayoutManager iconManager = new GridLayoutManager(MallCenterActivity.this, 5);
        rv_mall_category.setLayoutManager(iconManager);
        rv_mall_category.setAdapter(mallIconAdapter);

        mallShumaAdapter = new MallShumaAdapter(MallCenterActivity.this, shumaList);
        GridLayoutManager shumaManager = new GridLayoutManager(MallCenterActivity.this, 3);
        rv_shuma.setLayoutManager(shumaManager);
        rv_shuma.setAdapter(mallShumaAdapter);

        mallLifeAdapter = new MallLifeAdapter(MallCenterActivity.this, lifeList);
        GridLayoutManager lifeManager = new GridLayoutManager(MallCenterActivity.this, 3);
        rv_shenghuo.setLayoutManager(lifeManager);
        rv_shenghuo.setAdapter(mallLifeAdapter);

        mallFictitiousAdapter = new MallFictitiousAdapter(MallCenterActivity.this, fictitiousList);
        GridLayoutManager fictitiousManager = new GridLayoutManager(MallCenterActivity.this, 3);
        rv_xuni.setLayoutManager(fictitiousManager);
        rv_xuni.setAdapter(mallFictitiousAdapter);

        mallPmdAdapter = new MallPmdAdapter(MallCenterActivity.this, exchangeList);
        // A vertical, non-reversed layout, so scrollBy(0, 1) in run_scroll_up moves the content up
        // one pixel per step.
        rv_mall_pmd.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_mall_pmd.setAdapter(mallPmdAdapter);
    }

    /**
     * 绑定控件
     */
    private void findViews() {
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_more_shuma = (LinearLayout) findViewById(R.id.ll_more_shuma);
        ll_more_shenghuo = (LinearLayout) findViewById(R.id.ll_more_shenghuo);
        ll_more_xuni = (LinearLayout) findViewById(R.id.ll_more_xuni);
        ll_mine_cash = (LinearLayout) findViewById(R.id.ll_mine_cash);
        banner_mall = (Banner) findViewById(R.id.banner_mall);
        rv_mall_category = (RecyclerView) findViewById(R.id.rv_mall_category);
        rv_shuma = (RecyclerView) findViewById(R.id.rv_shuma);
        rv_shenghuo = (RecyclerView) findViewById(R.id.rv_shenghuo);
        rv_xuni = (RecyclerView) findViewById(R.id.rv_xuni);
        rv_mall_pmd = (RecyclerView) findViewById(R.id.rv_mall_pmd);
        tv_mine_jb = (TextView) findViewById(R.id.tv_mine_jb);
    }

    /**
     * 初始化
     */
    private void initViews() {
        ll_back.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                finish();
            }
        });

        // The "more" handlers read the type and name fields when tapped, not when registered, so
        // they always pass the values from the latest load.
        ll_more_shuma.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                Intent intent = new Intent();
                intent.setClass(MallCenterActivity.this, ProductCategoryActivity.class);
                intent.putExtra("type", shumaTpye);
                intent.putExtra("title", shumaName);
                startActivity(intent);
            }
        });

        ll_more_shenghuo.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                Intent intent = new Intent();
                intent.setClass(MallCenterActivity.this, ProductCategoryActivity.class);
                intent.putExtra("type", shenghuoType);
                intent.putExtra("title", shenghuoName);
                startActivity(intent);
            }
        });

        ll_more_xuni.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                Intent intent = new Intent();
                intent.setClass(MallCenterActivity.this, ProductCategoryActivity.class);
                intent.putExtra("type", fictitiousType);
                intent.putExtra("title", fictitiousName);
                startActivity(intent);
            }
        });

        // The position indexes topBanner, which onPostExecute fills in the same order as the image
        // URLs given to setImages. The clicked image therefore maps to its own entry. A link value
        // matching no case does nothing.
        banner_mall.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // getTargetID means different things per link: an ad id for taojin and renwu, a
                // gift id for shop and chou, and a page URL for web.
                switch (topBanner.get(position).getLink()) {
                    case "taojin":
                    case "renwu":
                        Intent intent = new Intent();
                        intent.setClass(MallCenterActivity.this, GameDetailsActivity.class);
                        intent.putExtra("adid", topBanner.get(position).getTargetID());
                        startActivity(intent);
                        break;
                    case "shop":
                        Intent singleIntent = new Intent();
                        singleIntent.setClass(MallCenterActivity.this, ProductDetailActivity.class);
                        singleIntent.putExtra("giftID", topBanner.get(position).getTargetID());
                        startActivity(singleIntent);
                        break;
                    case "chou":
                        Intent chouIntent = new Intent();
                        chouIntent.setClass(MallCenterActivity.this, LuckDetailActivity.class);
                        chouIntent.putExtra("giftID", topBanner.get(position).getTargetID());
                        startActivity(chouIntent);
                        break;
                    case "yaoqing":
                        Intent inviteIntent = new Intent();
                        inviteIntent.setClass(MallCenterActivity.this, InviteActivity.class);
                        startActivity(inviteIntent);
                        break;
                    case "web":
                        Intent webIntent = new Intent();
                        webIntent.setClass(MallCenterActivity.this, LimitWebActivity.class);
                        webIntent.putExtra("url", topBanner.get(position).getTargetID());
                        webIntent.putExtra("title", topBanner.get(position).getTitle());
                        startActivity(webIntent);
                        break;
                    case "activities":
                        Intent activeIntent = new Intent();
                        activeIntent.setClass(MallCenterActivity.this, ActiveCenterActivity.class);
                        startActivity(activeIntent);
                        break;
                    case "vip":
                        Intent vipIntent = new Intent();
                        vipIntent.setClass(MallCenterActivity.this, VipCardActivity.class);
                        startActivity(vipIntent);
                        break;
                    case "fanli":
                        Intent shoppingIntent = new Intent();
                        shoppingIntent.setClass(MallCenterActivity.this, ShoppingFanLiActivity.class);
                        startActivity(shoppingIntent);
                        break;
                    case "caicai":
                        Intent caiCaiIntent = new Intent();
                        caiCaiIntent.setClass(MallCenterActivity.this, MainActivity.class);
                        // Opens MainActivity with link "caicai" instead of a dedicated screen,
                        // leaving MainActivity to pick what to show from that extra.
                        caiCaiIntent.putExtra("link", "caicai");
                        startActivity(caiCaiIntent);
                        break;
                    case "xlh":
                        Intent xlhIntent = new Intent();
                        xlhIntent.setClass(MallCenterActivity.this, YuLeXlhActivity.class);
                        startActivity(xlhIntent);
                        break;
                    case "mrzb":
                        Intent mrzbIntent = new Intent();
                        mrzbIntent.setClass(MallCenterActivity.this, DailyKingActivity.class);
                        startActivity(mrzbIntent);
                        break;
                    case "qidai":
                        Toast.makeText(MallCenterActivity.this, "敬请期待", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });

        ll_mine_cash.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                Intent mineAward = new Intent();
                mineAward.setClass(MallCenterActivity.this, MineAwardActivity.class);
                // The "award" link extra goes to MineAwardActivity, which decides from it what to
                // show.
                mineAward.putExtra("link", "award");
                startActivity(mineAward);
            }
        });
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.white);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removes any pending scroll step before reloading. Otherwise repeated resumes could leave
        // several self-reposting runnables alive, each adding a pixel per tick.
        handlerPmd.removeCallbacks(run_scroll_up);
        // A fresh task runs on every resume, so returning from a detail or exchange screen
        // refreshes the balance and all sections.
        new GetMallIndexTask().execute();
    }

    @Override
    protected void onDestroy() {
        // Stops the reposting loop before teardown. Otherwise run_scroll_up would keep posting to
        // handlerPmd and scrolling a RecyclerView whose activity is gone.
        handlerPmd.removeCallbacks(run_scroll_up);
        super.onDestroy();
    }

    /**
     * 网络：请求商城主页面数据
     */
    private class GetMallIndexTask extends AsyncTask<Void, Void, MallCenterResult> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected MallCenterResult doInBackground(Void... params) {
            // Runs off the main thread and POSTs the application-wide session id. Whatever execute
            // returns, including null, goes to onPostExecute, which treats null as a network
            // failure.
            JSONAccessor jsonAccessor = new JSONAccessor(MallCenterActivity.this, JSONAccessor.METHOD_POST);
            BaseParam baseParam = new BaseParam();
            baseParam.setSessionid(BengBengApplication.mSessionId);
            return jsonAccessor.execute("https://api.example/2020/shop.php?act=index", baseParam, MallCenterResult.class);
        }

        @Override
        protected void onPostExecute(MallCenterResult result) {
            super.onPostExecute(result);
            // An error value of 1 marks success in this response format; any other value shows the
            // server's message instead.
            if (result != null) {
                if (result.getError() == 1) {

                    if (result.getUserJ() != null) {
                        // Prefixing with an empty string turns the balance into text before it is
                        // shown.
                        tv_mine_jb.setText("" + result.getUserJ());
                    }

                    // The list is cleared before the null or empty check, so a response without
                    // icons empties the grid instead of leaving stale items.
                    iconList.clear();
                    if (result.getIconList() != null && result.getIconList().size() > 0) {
                        iconList.addAll(result.getIconList());
                    }
                    mallIconAdapter.notifyDataSetChanged();
                    // The listener is replaced on every successful load. It reads iconList when
                    // tapped, so the position indexes the current contents.
                    mallIconAdapter.setOnItemClickLitener(new MallIconAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            Intent intent = new Intent();
                            intent.setClass(MallCenterActivity.this, ProductCategoryActivity.class);
                            intent.putExtra("type", iconList.get(position).getType());
                            intent.putExtra("title", iconList.get(position).getName());
                            startActivity(intent);
                        }
                    });

                    // getShumaList, getLifeList and getFictitious are dereferenced without null
                    // checks, so a successful response must carry all three section objects for
                    // the rest of this method to run.
                    shumaName = result.getShumaList().getTitle();
                    shenghuoName = result.getLifeList().getTitle();
                    fictitiousName = result.getFictitious().getTitle();

                    shumaTpye = result.getShumaList().getType();
                    shenghuoType = result.getLifeList().getType();
                    fictitiousType = result.getFictitious().getType();

                    shumaList.clear();
                    if (result.getShumaList().getData() != null && result.getShumaList().getData().size() > 0) {
                        shumaList.addAll(result.getShumaList().getData());
                    }
                    mallShumaAdapter.notifyDataSetChanged();
                    mallShumaAdapter.setOnItemClickLitener(new MallShumaAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            Intent intent = new Intent();
                            intent.setClass(MallCenterActivity.this, ProductDetailActivity.class);
                            intent.putExtra("giftID", shumaList.get(position).getGiftID());
                            startActivity(intent);
                        }
                    });

                    lifeList.clear();
                    if (result.getLifeList().getData() != null && result.getLifeList().getData().size() > 0) {
                        lifeList.addAll(result.getLifeList().getData());
                    }
                    mallLifeAdapter.notifyDataSetChanged();
                    mallLifeAdapter.setOnItemClickLitener(new MallLifeAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            Intent intent = new Intent();
                            intent.setClass(MallCenterActivity.this, ProductDetailActivity.class);
                            intent.putExtra("giftID", lifeList.get(position).getGiftID());
                            startActivity(intent);
                        }
                    });

                    fictitiousList.clear();
                    if (result.getFictitious().getData() != null && result.getFictitious().getData().size() > 0) {
                        fictitiousList.addAll(result.getFictitious().getData());
                    }
                    mallFictitiousAdapter.notifyDataSetChanged();
                    mallFictitiousAdapter.setOnItemClickLitener(new MallFictitiousAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            Intent intent = new Intent();
                            intent.setClass(MallCenterActivity.this, ProductDetailActivity.class);
                            intent.putExtra("giftID", fictitiousList.get(position).getGiftID());
                            startActivity(intent);
                        }
                    });

                    // The scroll loop starts only when records exist. Removing callbacks first
                    // keeps a single loop running even if this block executes while one is
                    // pending.
                    exchangeList.clear();
                    if (result.getExchangeList() != null && result.getExchangeList().size() > 0) {
                        exchangeList.addAll(result.getExchangeList());
                        handlerPmd.removeCallbacks(run_scroll_up);
                        listScrollUp();
                    }
                    // Runs after listScrollUp has only queued the first step 50 ms ahead, so the
                    // adapter already shows the new records when scrolling begins.
                    mallPmdAdapter.notifyDataSetChanged();

                    // 轮播图自动轮播
                    List<String> images = new ArrayList<>();
                    // topBanner and images are rebuilt in the same order, which keeps each
                    // carousel position pointing at the matching entry for OnBannerClick.
                    topBanner.clear();
                    if (result.getTopBanner() != null && result.getTopBanner().size() > 0) {
                        topBanner.addAll(result.getTopBanner());
                    }
                    images.clear();
                    for (int i = 0; i < topBanner.size(); i++) {
                        images.add(topBanner.get(i).getImg());
                    }
                    // The carousel is reconfigured and restarted on every successful load: circle
                    // indicator centred, horizontal flip transition, and auto-play advancing every
                    // 3000 ms.
                    banner_mall.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
                    banner_mall.setImageLoader(new GlideImageLoader());
                    banner_mall.setBannerAnimation(Transformer.FlipHorizontal);
                    banner_mall.setImages(images);
                    banner_mall.isAutoPlay(true);
                    banner_mall.setDelayTime(3000);
                    banner_mall.setIndicatorGravity(BannerConfig.CENTER);
                    banner_mall.start();
                } else {
                    // The request succeeded but the server reported an error, so its own message
                    // is shown.
                    Toast.makeText(MallCenterActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                // A null result means the request produced nothing parsable; the toast asks the
                // user to retry later because the network is poor.
                Toast.makeText(MallCenterActivity.this, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    //------------------------------------------兑换信息滚动轮播------------------------------------------------------
    private Handler handlerPmd = new Handler() {
        // The scroll loop runs through postDelayed on this handler, which is created with the
        // activity on the main thread. Any message delivered here only cancels the pending scroll
        // step.
        @Override
        public void handleMessage(Message msg) {
            handlerPmd.removeCallbacks(run_scroll_up);
        }
    };

    // 滚动兑换消息
    private Runnable run_scroll_up = new Runnable() {
        @Override
        public void run() {
            // When the last record becomes visible, the list jumps back to the top so the feed
            // loops. With 8 records, once index 7 shows, scrollToPosition(0) restarts it.
            if (rv_mall_pmd != null) {
                int position = ((LinearLayoutManager) rv_mall_pmd.getLayoutManager()).findLastVisibleItemPosition();
                if (position == exchangeList.size() - 1) {
                    rv_mall_pmd.scrollToPosition(0);
                }
            }

            try {
                // Exceptions from scrolling are only logged, so the repost below still runs and
                // the loop survives.
                rv_mall_pmd.scrollBy(0, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Reposting every 30 ms at one pixel per step scrolls about 33 pixels per second,
            // until removeCallbacks stops it.
            handlerPmd.postDelayed(run_scroll_up, 30);
        }
    };

    // 从上到下滚动
    private void listScrollUp() {
        // Queues the first scroll step 50 ms ahead, after which run_scroll_up keeps itself going.
        handlerPmd.postDelayed(run_scroll_up, 50);
    }
}
