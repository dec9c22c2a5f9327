/*
 * Builds a screen with the user's balance, a promotion banner, category entries and a list of
 * exchange records that scrolls by itself. Each onResume runs GetMallIndexTask, which refills
 * topBanner and exchangeList in place and restarts the scroll loop. The scroll loop is
 * run_scroll_up, posted on handlerPmd. Banner taps branch on each entry's link string to open the
 * matching screen. Category taps open ProductLuckActivity with a type code and a title.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.bengbeng.R;
import com.android.bengbeng.adapter.MallPmdAdapter;
import com.android.bengbeng.application.BengBengApplication;
import com.android.bengbeng.data.list.ExchangeList;
import com.android.bengbeng.data.list.MallBanner;
import com.android.bengbeng.data.param.BaseParam;
import com.android.bengbeng.data.result.LuckIndexResult;
import com.android.bengbeng.http.JSONAccessor;
import com.android.bengbeng.view.GlideImageLoader;
import com.android.bengbeng.view.OnSingleClickListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class LuckActivlty extends BaseActivity {

    private LinearLayout ll_back;
    private LinearLayout ll_mine_luck;
    private TextView tv_mine_doudou;
    private TextView tv_new;
    private TextView tv_shuma;
    private TextView tv_life;
    private TextView tv_xuni;
    private Banner banner_luck;
    private RecyclerView rv_luck_pmd;

    /**
     * Filled in the order the server sends, the same order as the image list given to the banner,
     * so a banner position indexes straight into this list.
     */
    private List<MallBanner> topBanner = new ArrayList<>();
    /**
     * The adapter gets this exact list object, so updates must clear and addAll in place and then
     * call notifyDataSetChanged; assigning a new list would leave the adapter showing stale rows.
     */
    private List<ExchangeList> exchangeList = new ArrayList<>();
    private MallPmdAdapter mallPmdAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_luck_layout);
        findViews();
        initViews();
        // Created in onCreate, before the first onResume starts the fetch, so onPostExecute always
        // has an adapter to notify.
        mallPmdAdapter = new MallPmdAdapter(this, exchangeList);
        //recycle view
        rv_luck_pmd.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_luck_pmd.setAdapter(mallPmdAdapter);
    }

    private void findViews() {
        ll_back = findViewById(R.id.ll_back);
        ll_mine_luck = findViewById(R.id.ll_mine_luck);
        tv_mine_doudou = findViewById(R.id.tv_mine_doudou);
        tv_new = findViewById(R.id.tv_new);
        tv_shuma = findViewById(R.id.tv_shuma);
        tv_life = findViewById(R.id.tv_life);
        tv_xuni = findViewById(R.id.tv_xuni);
        banner_luck = findViewById(R.id.banner_luck);
        rv_luck_pmd = findViewById(R.id.rv_luck_pmd);
    }

    private void initViews() {
        ll_back.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                finish();
            }
        });
        ll_mine_luck.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                Intent intent = new Intent();
                intent.setClass(LuckActivlty.this, MineAwardActivity.class);
                intent.putExtra("link","lottery");
                startActivity(intent);
            }
        });
        // The newest entry passes an empty type; each of the three category entries below passes a
        // fixed type code and a display title.
        tv_new.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                Intent intent = new Intent();
                intent.setClass(LuckActivlty.this, ProductLuckActivity.class);
                intent.putExtra("type","");
                intent.putExtra("title","最新");
                startActivity(intent);
            }
        });
        tv_shuma.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                Intent intent = new Intent();
                intent.setClass(LuckActivlty.this, ProductLuckActivity.class);
                intent.putExtra("type","37382e");
                intent.putExtra("title","数码类");
                startActivity(intent);
            }
        });
        tv_life.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                Intent intent = new Intent();
                intent.setClass(LuckActivlty.this, ProductLuckActivity.class);
                intent.putExtra("type","03a311");
                intent.putExtra("title","生活类");
                startActivity(intent);
            }
        });
        tv_xuni.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                Intent intent = new Intent();
                intent.setClass(LuckActivlty.this, ProductLuckActivity.class);
                intent.putExtra("type","0fdcc0");
                intent.putExtra("title","虚拟类");
                startActivity(intent);
            }
        });
        banner_luck.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Branches on the tapped entry's link. getTargetID is used as the ad id, the web
                // address or the gift id depending on the case, and a link matching no case does
                // nothing.
                switch (topBanner.get(position).getLink()) {
                    case "renwu":  //任务
                    // The two task links fall through to the same game-detail screen.
                    case "taojin":  //淘金
                        Intent intent1 = new Intent();
                        intent1.setClass(LuckActivlty.this, GameDetailsActivity.class);
                        intent1.putExtra("adid", topBanner.get(position).getTargetID());
                        startActivity(intent1);
                        break;
                    case "web":  //链接
                        Intent intent2 = new Intent();
                        intent2.setClass(LuckActivlty.this, LimitWebActivity.class);
                        intent2.putExtra("url", topBanner.get(position).getTargetID());
                        intent2.putExtra("title", topBanner.get(position).getTitle());
                        startActivity(intent2);
                        break;
                    case "shop":  //商品
                        Intent intent3 = new Intent();
                        intent3.setClass(LuckActivlty.this, ProductDetailActivity.class);
                        intent3.putExtra("giftID", topBanner.get(position).getTargetID());
                        startActivity(intent3);
                        break;
                    // Lottery entries open LuckDetailActivity, passing the target as giftID like
                    // the shop case.
                    case "chou":
                        Intent intent9 = new Intent();
                        intent9.setClass(LuckActivlty.this, LuckDetailActivity.class);
                        intent9.putExtra("giftID", topBanner.get(position).getTargetID());
                        startActivity(intent9);
                        break;
                    case "yaoqing": //邀请
                        Intent intent4 = new Intent();
                        intent4.setClass(LuckActivlty.this, InviteActivity.class);
                        startActivity(intent4);
                        break;
                    case "caicai":
                        Intent intent5 = new Intent();
                        intent5.setClass(LuckActivlty.this, MainActivity.class);
                        intent5.putExtra("link", "caicai");
                        startActivity(intent5);
                        break;
                    case "fanli": //返利
                        Intent intent6 = new Intent();
                        intent6.setClass(LuckActivlty.this, ShoppingFanLiActivity.class);
                        startActivity(intent6);
                        break;
                    case "vip": //VIP
                        Intent intent7 = new Intent();
                        intent7.setClass(LuckActivlty.this, VipCardActivity.class);
                        startActivity(intent7);
                        break;
                    case "xlh":
                        Intent intent8 = new Intent();
                        intent8.setClass(LuckActivlty.this, YuLeXlhActivity.class);
                        startActivity(intent8);
                        break;
                    case "mrzb":
                        Intent intent12 = new Intent();
                        intent12.setClass(LuckActivlty.this, DailyKingActivity.class);
                        startActivity(intent12);
                        break;
                    // This link only shows a "coming soon" toast and opens nothing.
                    case "qidai": //即将开启
                        Toast.makeText(LuckActivlty.this,"敬请期待",Toast.LENGTH_SHORT).show();
                        break;
                    case "activities":  //活动
                        Intent intent10 = new Intent();
                        intent10.setClass(LuckActivlty.this, ActiveCenterActivity.class);
                        startActivity(intent10);
                        break;
                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each run of run_scroll_up posts itself again, so any extra post would start a second
        // chain and double the scroll speed. Clearing pending posts before the refetch keeps at
        // most one chain running.
        handlerPmd.removeCallbacks(run_scroll_up);
        new GetMallIndexTask().execute();
    }

    @Override
    protected void onDestroy() {
        // Stops the self-reposting loop so it cannot scroll the list after the activity is
        // destroyed.
        handlerPmd.removeCallbacks(run_scroll_up);
        super.onDestroy();
    }


    private class GetMallIndexTask extends AsyncTask<Void, Void, LuckIndexResult> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected LuckIndexResult doInBackground(Void... voids) {
            JSONAccessor accessor = new JSONAccessor(LuckActivlty.this, JSONAccessor.METHOD_POST);
            BaseParam param = new BaseParam();
            // Sends the session id held in BengBengApplication, which is set at login.
            param.setSessionid(BengBengApplication.mSessionId);
            final String url = "https://api.example/2020/chou.php?act=index";
            return accessor.execute(url, param, LuckIndexResult.class);

        }

        @Override
        protected void onPostExecute(LuckIndexResult result) {
            super.onPostExecute(result);
            if (result != null) {
                if (result.getError() == 1) {
                    // A null balance leaves the previously shown value in place.
                    if (result.getUserG()!=null){
                        tv_mine_doudou.setText(result.getUserG() + "");
                    }
                    // The list is cleared even when the reply has no records, so old rows
                    // disappear; the scroll loop restarts only when there is at least one record.
                    exchangeList.clear();
                    if (result.getExchangeList() != null && result.getExchangeList().size() > 0) {
                        exchangeList.addAll(result.getExchangeList());
                        mallPmdAdapter.setOnItemClickLitener(new MallPmdAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {

                            }
                        });
                        // Clearing before listScrollUp guarantees a single scroll chain, even if
                        // an earlier reply already started one.
                        handlerPmd.removeCallbacks(run_scroll_up);
                        listScrollUp();
                    }
                    mallPmdAdapter.notifyDataSetChanged();
                    List<String> imgUrls = new ArrayList<>();
                    topBanner.clear();
                    if (result.getTopBanner() != null && result.getTopBanner().size() > 0) {
                        topBanner.addAll(result.getTopBanner());
                    }
                    imgUrls.clear();
                    // Keeps the image URLs in topBanner order, so banner position i shows
                    // topBanner.get(i).
                    for (int i = 0; i < topBanner.size(); i++) {
                        imgUrls.add(topBanner.get(i).getImg());
                    }
                    // The banner is set up again and restarted on every successful fetch, so each
                    // resume shows the new image list.
                    banner_luck.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
                    banner_luck.setImageLoader(new GlideImageLoader());
                    banner_luck.setBannerAnimation(Transformer.FlipHorizontal);
                    banner_luck.setImages(imgUrls);
                    banner_luck.isAutoPlay(true);
                    banner_luck.setDelayTime(3000);
                    banner_luck.setIndicatorGravity(BannerConfig.CENTER);
                    banner_luck.start();  //必须放到最后
                } else {
                    Toast.makeText(LuckActivlty.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(LuckActivlty.this, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Created with the activity instance on the main thread, so runnables posted here run on the
     * UI thread; handleMessage only clears pending scroll posts.
     */
    private Handler handlerPmd = new Handler() {
        public void handleMessage(Message msg) {
            handlerPmd.removeCallbacks(run_scroll_up); // 停止定时刷新

        }
    };
    /**
     * Each tick scrolls the list up one pixel and reposts itself 30 ms later, roughly 33 pixels a
     * second. When the last record is visible, the list first jumps back to position 0, which
     * makes the list loop.
     */
    private Runnable run_scroll_up = new Runnable() {
        @Override
        public void run() {
            if (rv_luck_pmd != null) {
                if (((LinearLayoutManager) rv_luck_pmd.getLayoutManager()).findLastVisibleItemPosition() == exchangeList.size() - 1) {
                    rv_luck_pmd.scrollToPosition(0);
                }
            }
            // An exception here is only printed, and the repost below still runs, so the loop
            // keeps going.
            try {
                rv_luck_pmd.scrollBy(0, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only removeCallbacks in onResume, onDestroy, onPostExecute or handleMessage ends
            // this chain.
            handlerPmd.postDelayed(run_scroll_up, 30);
        }
    };

    /**
     * Starts the chain: the first tick comes 50 ms after the call, and later ticks come every 30
     * ms.
     */
    private void listScrollUp() {
        handlerPmd.postDelayed(run_scroll_up, 50);
    }

}
