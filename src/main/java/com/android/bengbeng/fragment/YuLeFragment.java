/*
 * Builds the entertainment home tab: two balance labels, an auto-playing top image carousel and
 * four grids (icons, small games, middle banners and an extra list), each backed by a list field
 * that is created once and handed to its adapter. onResume, and a pull-to-refresh after a
 * one-second delay, start GetYuLeIndexTask, which posts the session id off the main thread and
 * then, on the main thread, clears and refills those same lists, notifies the adapters,
 * re-registers their click listeners and restarts the carousel. Every click handler reads an
 * item's link string and either switches a tab in the host MainActivity or starts another
 * activity. onPause drops pending delayed refreshes and cancels the running task, so no result is
 * applied while the fragment is paused. Because the adapters hold the list instances, the lists
 * must only be mutated in place, never reassigned.
 */
package com.android.bengbeng.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.bengbeng.R;
import com.android.bengbeng.activity.ActiveCenterActivity;
import com.android.bengbeng.activity.CashDouDouActivity;
import com.android.bengbeng.activity.DailyKingActivity;
import com.android.bengbeng.activity.GameDetailsActivity;
import com.android.bengbeng.activity.InviteActivity;
import com.android.bengbeng.activity.LimitWebActivity;
import com.android.bengbeng.activity.LuckActivlty;
import com.android.bengbeng.activity.LuckDetailActivity;
import com.android.bengbeng.activity.MainActivity;
import com.android.bengbeng.activity.MallCenterActivity;
import com.android.bengbeng.activity.ProductDetailActivity;
import com.android.bengbeng.activity.ShoppingFanLiActivity;
import com.android.bengbeng.activity.VipCardActivity;
import com.android.bengbeng.activity.YuLeSafeBoxActivity;
import com.android.bengbeng.activity.YuLeXlhActivity;
import com.android.bengbeng.adapter.YuLeGameAdapter;
import com.android.bengbeng.adapter.YuLeIconAdapter;
import com.android.bengbeng.adapter.YuLeMiddleBannerAdapter;
import com.android.bengbeng.adapter.YuLeXlhAdapter;
import com.android.bengbeng.application.BengBengApplication;
import com.android.bengbeng.data.list.YuLeIconList;
import com.android.bengbeng.data.list.YuLeLittleGameList;
import com.android.bengbeng.data.list.YuLeMiddleBanner;
import com.android.bengbeng.data.list.YuLeTopBanner;
import com.android.bengbeng.data.list.YuLeXlhList;
import com.android.bengbeng.data.param.BaseParam;
import com.android.bengbeng.data.result.YuLeIndexResult;
import com.android.bengbeng.http.JSONAccessor;
import com.android.bengbeng.view.GlideRoundImageLoader;
import com.android.bengbeng.view.OnSingleClickListener;
import com.android.bengbeng.view.banner.HomeBanner;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class YuLeFragment extends BaseFragment {
    /**
     * Host activity, cast on attach; every intent, dialog, toast and adapter in this fragment uses
     * it, so the fragment can only live inside a MainActivity or the cast throws
     * ClassCastException.
     */
    private MainActivity mainActivity;
    private SmartRefreshLayout sfv_view;
    private HomeBanner banner_top;
    private RecyclerView rv_icon,rv_middle_banner,rv_little_game,rv_yule_xlh;
    private TextView tv_doudou,tv_bxx_doudou;
    private YuLeIconAdapter yuLeIconAdapter;
    private YuLeGameAdapter yuLeGameAdapter;
    private YuLeMiddleBannerAdapter yuLeMiddleBannerAdapter;
    private YuLeXlhAdapter yuLeXlhAdapter;
    /**
     * The data lists below are shared with the adapters created in onCreateView; onPostExecute
     * clears and refills them, so a reassignment would leave an adapter showing a stale list.
     * topBanner is also indexed by the carousel click handler.
     */
    private List<YuLeTopBanner> topBanner = new ArrayList<>();
    private List<YuLeIconList> iconList = new ArrayList<>();
    private List<YuLeLittleGameList> gameList = new ArrayList<>();
    private List<YuLeMiddleBanner> middleBanner = new ArrayList<>();
    private List<YuLeXlhList> xlhList = new ArrayList<>();
    /**
     * Account values copied from the last successful load; until then they stay empty and
     * cell_yz_state stays 0, and that is what the dialog and safe-box clicks forward as extras.
     * They are built by string concatenation, so a null from the result arrives as the text
     * "null".
     */
    private String userG = "";
    private String userE = "";
    private String cell = "";
    private int cell_yz_state;
    private LinearLayout ll_get_doudou;
    private RelativeLayout rl_cunqu;
    /**
     * Only used to delay the pull-to-refresh load; onPause clears every callback on it.
     */
    private Handler mHandler = new Handler();
    /**
     * Latest task started; onResume and each refresh overwrite it, so only the newest one can be
     * cancelled in onPause.
     */
    private GetYuLeIndexTask mYuLeIndexTask;

    @Override
    public void onAttach(Context context) {
        // getActivity() is cast to MainActivity here so later calls such as setSelectTab are
        // available without casting again.
        mainActivity = (MainActivity) getActivity();
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        @SuppressLint("InflateParams")
        View view = inflater.inflate(R.layout.fragment_yule, container, false);
        // findViews must run before initViews, because initViews attaches listeners to the fields
        // it fills and would throw NullPointerException on unassigned views.
        findViews(view);
        initViews();
        // The adapter starts with the empty shared list, so the grid is blank until the first
        // GetYuLeIndexTask result refills it.
        yuLeIconAdapter = new YuLeIconAdapter(mainActivity,iconList);
        // Icon grid uses 5 columns; the small-game grid below uses 4 and the two banner-style
        // grids use 2.
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(mainActivity,5);
        rv_icon.setLayoutManager(gridLayoutManager1);
        rv_icon.setAdapter(yuLeIconAdapter);

        yuLeGameAdapter = new YuLeGameAdapter(mainActivity,gameList);
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(mainActivity,4);
        rv_little_game.setLayoutManager(gridLayoutManager2);
        rv_little_game.setAdapter(yuLeGameAdapter);

        yuLeMiddleBannerAdapter = new YuLeMiddleBannerAdapter(mainActivity,middleBanner);
        GridLayoutManager gridLayoutManager3 = new GridLayoutManager(mainActivity,2);
        rv_middle_banner.setLayoutManager(gridLayoutManager3);
        rv_middle_banner.setAdapter(yuLeMiddleBannerAdapter);

        yuLeXlhAdapter = new YuLeXlhAdapter(mainActivity,xlhList);
        GridLayoutManager gridLayoutManager4 = new GridLayoutManager(mainActivity,2);
        rv_yule_xlh.setLayoutManager(gridLayoutManager4);
        rv_yule_xlh.setAdapter(yuLeXlhAdapter);

        // Lets the root view take focus so key events are delivered to it once it is shown.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        return view;
    }

    /**
     * Each id must exist in fragment_yule; a missing one leaves the field null and the first use
     * in initViews or onPostExecute throws.
     */
    private void findViews(View view) {
        sfv_view = view.findViewById(R.id.sfv_view);
        banner_top = view.findViewById(R.id.banner_top);
        tv_doudou = view.findViewById(R.id.tv_doudou);
        tv_bxx_doudou = view.findViewById(R.id.tv_bxx_doudou);
        rv_icon = view.findViewById(R.id.rv_icon);
        rv_middle_banner = view.findViewById(R.id.rv_middle_banner);
        rv_little_game = view.findViewById(R.id.rv_little_game);
        rv_yule_xlh = view.findViewById(R.id.rv_yule_xlh);
        ll_get_doudou = view.findViewById(R.id.ll_get_doudou);
        rl_cunqu = view.findViewById(R.id.rl_cunqu);
    }

    private void initViews() {
        // Opens a fresh dialog on each click offering four ways to get more balance; each option
        // starts its target and then dismisses the dialog.
        ll_get_doudou.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // The dialog is created per click and only the listeners below keep a reference to
                // it, so each opening is independent.
                final AlertDialog dialog = new AlertDialog.Builder(mainActivity).create();
                @SuppressLint("InflateParams")
                View inflate = View.inflate(mainActivity, R.layout.dialog_get_doudou, null);
                Window window = dialog.getWindow();
                window.setGravity(Gravity.CENTER);
                dialog.setCanceledOnTouchOutside(false);
                // The content view and window attributes are applied after show(), once the dialog
                // window is set up, so they replace the layout and sizing the AlertDialog installs
                // when it is first shown.
                dialog.show();
                window.setContentView(inflate);
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                // Full width, height fitted to the inflated layout.
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                // Assigning flags replaces any existing window flags, leaving only the dim-behind
                // flag that makes dimAmount take effect.
                layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                layoutParams.dimAmount = 0.7f;//背景变暗程度[0-1]，0不变暗，1全暗
                window.setAttributes(layoutParams);
                // The buttons are looked up through the dialog window because the inflated layout
                // became that window's content.
                TextView tv_huan = dialog.getWindow().findViewById(R.id.tv_huan);
                TextView tv_zhuan = dialog.getWindow().findViewById(R.id.tv_zhuan);
                TextView tv_buy = dialog.getWindow().findViewById(R.id.tv_buy);
                TextView tv_vip = dialog.getWindow().findViewById(R.id.tv_vip);
                ImageView iv_close = dialog.getWindow().findViewById(R.id.iv_close);
                tv_huan.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void doOnClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(mainActivity, CashDouDouActivity.class);
                        // Forwards the balance text from the last load, or an empty string if no
                        // load has succeeded yet.
                        intent.putExtra("userG",userG);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });

                tv_zhuan.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void doOnClick(View v) {
                        // Stays inside the host and switches its bottom tab to index 2 instead of
                        // starting an activity.
                        mainActivity.setSelectTab(2);
                        dialog.dismiss();
                    }
                });

                tv_buy.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void doOnClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(mainActivity, ShoppingFanLiActivity.class);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });

                tv_vip.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void doOnClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(mainActivity, VipCardActivity.class);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });

                iv_close.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void doOnClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });

        // The safe-box screen receives all four account values from the last successful load as
        // extras.
        rl_cunqu.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mainActivity, YuLeSafeBoxActivity.class);
                intent.putExtra("userG",userG);
                intent.putExtra("userE",userE);
                intent.putExtra("cell",cell);
                intent.putExtra("cell_yz_state",cell_yz_state);
                startActivity(intent);
            }
        });

        // After a one-second delay a new load task starts; finishRefresh is called right after
        // execute, so the spinner stops before the data arrives and the lists update later in
        // onPostExecute.
        sfv_view.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The new task replaces the field reference without touching any earlier
                        // task, which then runs to completion on its own.
                        mYuLeIndexTask = new GetYuLeIndexTask();
                        mYuLeIndexTask.execute();
                        refreshlayout.finishRefresh();
                    }
                },1000);
            }
        });

        // position indexes topBanner, which lines up with the images shown because images_top is
        // built from topBanner in the same order.
        banner_top.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // A null link makes the String switch throw NullPointerException; a link with no
                // matching case does nothing.
                switch (topBanner.get(position).getLink()){
                    // Both links share one branch: the target ID goes to GameDetailsActivity under
                    // the key adid.
                    case "taojin":
                    case "renwu":
                        Intent intent1 = new Intent();
                        intent1.setClass(mainActivity, GameDetailsActivity.class);
                        intent1.putExtra("adid",topBanner.get(position).getTargetID());
                        startActivity(intent1);
                        break;
                    // Shows a short toast and opens nothing.
                    case "qidai":
                        Toast.makeText(mainActivity,"敬请期待",Toast.LENGTH_SHORT).show();
                        break;
                    // The shop and chou branches both pass the target ID as giftID but open
                    // different detail screens.
                    case "shop":
                        Intent intent2 = new Intent();
                        intent2.setClass(mainActivity, ProductDetailActivity.class);
                        intent2.putExtra("giftID",topBanner.get(position).getTargetID());
                        startActivity(intent2);
                        break;
                    case "chou":
                        Intent intent3 = new Intent();
                        intent3.setClass(mainActivity, LuckDetailActivity.class);
                        intent3.putExtra("giftID",topBanner.get(position).getTargetID());
                        startActivity(intent3);
                        break;
                    case "yaoqing":
                        Intent intent4 = new Intent();
                        intent4.setClass(mainActivity, InviteActivity.class);
                        intent4.putExtra("adid",topBanner.get(position).getTargetID());
                        startActivity(intent4);
                        break;
                    // For web items the target ID carries the page address, passed as url with the
                    // item title.
                    case "web":
                        Intent intent5 = new Intent();
                        intent5.setClass(mainActivity, LimitWebActivity.class);
                        intent5.putExtra("url",topBanner.get(position).getTargetID());
                        intent5.putExtra("title",topBanner.get(position).getTitle());
                        startActivity(intent5);
                        break;
                    case "activities":
                        Intent intent6 = new Intent();
                        intent6.setClass(mainActivity, ActiveCenterActivity.class);
                        startActivity(intent6);
                        break;
                    case "vip":
                        Intent intent7 = new Intent();
                        intent7.setClass(mainActivity, VipCardActivity.class);
                        startActivity(intent7);
                        break;
                    case "fanli":
                        Intent intent8 = new Intent();
                        intent8.setClass(mainActivity, ShoppingFanLiActivity.class);
                        startActivity(intent8);
                        break;
                    // Starts MainActivity again with link set to caicai, while the icon and extra
                    // grids switch straight to tab 5 for the same link.
                    case "caicai":
                        Intent intent9 = new Intent();
                        intent9.setClass(mainActivity, MainActivity.class);
                        intent9.putExtra("link","caicai");
                        startActivity(intent9);
                        break;
                    case "xlh":
                        Intent intent10 = new Intent();
                        intent10.setClass(mainActivity, YuLeXlhActivity.class);
                        startActivity(intent10);
                        break;
                    case "mrzb":
                        Intent intent11 = new Intent();
                        intent11.setClass(mainActivity, DailyKingActivity.class);
                        startActivity(intent11);
                        break;
                }

            }
        });
    }

    /**
     * Loads on every resume, so returning from any screen opened here re-fetches balances and all
     * sections.
     */
    @Override
    public void onResume() {
        super.onResume();
        mYuLeIndexTask = new GetYuLeIndexTask();
        mYuLeIndexTask.execute();
    }

    @Override
    public void onPause() {
        super.onPause();
        // A null token removes every pending runnable, including a refresh still waiting out its
        // one-second delay.
        mHandler.removeCallbacksAndMessages(null);
        if (mYuLeIndexTask != null) {
            // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so no result
            // touches the views while paused; cancel(true) also interrupts the background thread
            // if it is running.
            mYuLeIndexTask.cancel(true);
            mYuLeIndexTask = null;
        }
        // Stops a refresh spinner that may still be active because its delayed runnable was just
        // removed.
        sfv_view.finishRefresh();
    }

    /**
     * Non-static inner task that reads and writes the fragment's fields directly; each instance
     * runs only once, which is why callers always create a new one.
     */
    private class GetYuLeIndexTask extends AsyncTask<Void, Void, YuLeIndexResult> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected YuLeIndexResult doInBackground(Void... voids) {
            // Runs on a background thread; onPostExecute treats a null return from the accessor as
            // a network failure.
            JSONAccessor rest = new JSONAccessor(mainActivity,JSONAccessor.METHOD_POST);
            BaseParam param = new BaseParam();
            // The session id comes from a static field on the application class and is the only
            // parameter sent.
            param.setSessionid(BengBengApplication.mSessionId);
            return rest.execute("https://cellapi.appserver.example/2020/yl.php?act=index", param, YuLeIndexResult.class);
        }

        @Override
        protected void onPostExecute(YuLeIndexResult result) {
            super.onPostExecute(result);
            if (result != null) {
                // An error value of 1 is the success path; any other value shows the server's
                // message and keeps the previous data.
                if (result.getError() == 1) {
                    // Concatenation turns whatever type the getters return into text for the
                    // labels and the extras.
                    userG = ""+result.getUserG();
                    userE = ""+result.getUserE();
                    cell_yz_state = result.getCell_yz_state();
                    cell = ""+result.getCell();
                    tv_doudou.setText(""+result.getUserG());
                    tv_bxx_doudou.setText(""+result.getUserE());

                    // Cleared first so a null or empty server list empties the grid instead of
                    // keeping old items.
                    iconList.clear();
                    if (result.getIconList()!=null&&result.getIconList().size()>0){
                        iconList.addAll(result.getIconList());
                    }
                    yuLeIconAdapter.notifyDataSetChanged();
                    // The listener is set again on every successful load, replacing the previous
                    // one; it reads iconList at click time, so it always sees the latest items.
                    yuLeIconAdapter.setOnItemClickLitener(new YuLeIconAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            Intent intent = new Intent();
                            // task, taojin and caicai switch the host to tabs 1, 2 and 5; the
                            // other links start their screen with an empty intent.
                            switch (iconList.get(position).getLink()){
                                case "taojin":
                                    mainActivity.setSelectTab(2);
                                    break;
                                case "task":
                                    mainActivity.setSelectTab(1);
                                    break;
                                case "caicai":
                                    mainActivity.setSelectTab(5);
                                    break;
                                case "yaoqing":
                                    intent.setClass(mainActivity, InviteActivity.class);
                                    startActivity(intent);
                                    break;
                                case "shop":
                                    intent.setClass(mainActivity, MallCenterActivity.class);
                                    startActivity(intent);
                                    break;
                                case "chou":
                                    intent.setClass(mainActivity, LuckActivlty.class);
                                    startActivity(intent);
                                    break;
                                case "vip":
                                    intent.setClass(mainActivity, VipCardActivity.class);
                                    startActivity(intent);
                                    break;
                                case "qidai":
                                    Toast.makeText(mainActivity,"敬请期待",Toast.LENGTH_SHORT).show();
                                    break;
                                case "fanli":
                                    intent.setClass(mainActivity, ShoppingFanLiActivity.class);
                                    startActivity(intent);
                                    break;
                                case "activities":
                                    intent.setClass(mainActivity, ActiveCenterActivity.class);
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
                            }
                        }
                    });

                    gameList.clear();
                    if (result.getLittleGame()!=null&&result.getLittleGame().size()>0){
                        gameList.addAll(result.getLittleGame());
                    }
                    yuLeGameAdapter.notifyDataSetChanged();
                    yuLeGameAdapter.setOnItemClickLitener(new YuLeGameAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // Each small game's link is treated as a URI and opened by any app
                            // that handles ACTION_VIEW; if none can, startActivity throws
                            // ActivityNotFoundException.
                            Uri uri = Uri.parse(gameList.get(position).getLink());
                            Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                            startActivity(intent);
                        }
                    });

                    middleBanner.clear();
                    if (result.getMiddleBanner()!=null&&result.getMiddleBanner().size()>0){
                        middleBanner.addAll(result.getMiddleBanner());
                    }
                    yuLeMiddleBannerAdapter.notifyDataSetChanged();
                    yuLeMiddleBannerAdapter.setOnItemClickLitener(new YuLeMiddleBannerAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // Same link table as the top carousel, except that yaoqing opens
                            // InviteActivity without an adid extra.
                            switch (middleBanner.get(position).getLink()){
                                case "taojin":
                                case "renwu":
                                    Intent intent1 = new Intent();
                                    intent1.setClass(mainActivity, GameDetailsActivity.class);
                                    // Logs the target ID passed as adid, at error level.
                                    Log.e("mAdID","mAdID1="+middleBanner.get(position).getTargetID());
                                    intent1.putExtra("adid",middleBanner.get(position).getTargetID());
                                    startActivity(intent1);
                                    break;
                                case "qidai":
                                    Toast.makeText(mainActivity,"敬请期待",Toast.LENGTH_SHORT).show();
                                    break;
                                case "shop":
                                    Intent intent2 = new Intent();
                                    intent2.setClass(mainActivity, ProductDetailActivity.class);
                                    intent2.putExtra("giftID",middleBanner.get(position).getTargetID());
                                    startActivity(intent2);
                                    break;
                                case "chou":
                                    Intent intent3 = new Intent();
                                    intent3.setClass(mainActivity, LuckDetailActivity.class);
                                    intent3.putExtra("giftID",middleBanner.get(position).getTargetID());
                                    startActivity(intent3);
                                    break;
                                case "yaoqing":
                                    Intent intent4 = new Intent();
                                    intent4.setClass(mainActivity, InviteActivity.class);
                                    startActivity(intent4);
                                    break;
                                case "web":
                                    Intent intent5 = new Intent();
                                    intent5.setClass(mainActivity, LimitWebActivity.class);
                                    intent5.putExtra("url",middleBanner.get(position).getTargetID());
                                    intent5.putExtra("title",middleBanner.get(position).getTitle());
                                    startActivity(intent5);
                                    break;
                                case "activities":
                                    Intent intent6 = new Intent();
                                    intent6.setClass(mainActivity, ActiveCenterActivity.class);
                                    startActivity(intent6);
                                    break;
                                case "vip":
                                    Intent intent7 = new Intent();
                                    intent7.setClass(mainActivity, VipCardActivity.class);
                                    startActivity(intent7);
                                    break;
                                case "fanli":
                                    Intent intent8 = new Intent();
                                    intent8.setClass(mainActivity, ShoppingFanLiActivity.class);
                                    startActivity(intent8);
                                    break;
                                case "caicai":
                                    Intent intent9 = new Intent();
                                    intent9.setClass(mainActivity, MainActivity.class);
                                    intent9.putExtra("link","caicai");
                                    startActivity(intent9);
                                    break;
                                case "xlh":
                                    Intent intent10 = new Intent();
                                    intent10.setClass(mainActivity, YuLeXlhActivity.class);
                                    startActivity(intent10);
                                    break;
                                case "mrzb":
                                    Intent intent11 = new Intent();
                                    intent11.setClass(mainActivity, DailyKingActivity.class);
                                    startActivity(intent11);
                                    break;
                            }
                        }
                    });

                    // Refilled the same way as the icons, and its clicks use the icon grid's table
                    // of tab switches and screens.
                    xlhList.clear();
                    if (result.getXlhList()!=null&&result.getXlhList().size()>0){
                        xlhList.addAll(result.getXlhList());
                    }
                    yuLeXlhAdapter.notifyDataSetChanged();
                    yuLeXlhAdapter.setOnItemClickLitener(new YuLeXlhAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            Intent intent = new Intent();
                            switch (xlhList.get(position).getLink()){
                                case "taojin":
                                    mainActivity.setSelectTab(2);
                                    break;
                                case "task":
                                    mainActivity.setSelectTab(1);
                                    break;
                                case "caicai":
                                    mainActivity.setSelectTab(5);
                                    break;
                                case "yaoqing":
                                    intent.setClass(mainActivity, InviteActivity.class);
                                    startActivity(intent);
                                    break;
                                case "shop":
                                    intent.setClass(mainActivity, MallCenterActivity.class);
                                    startActivity(intent);
                                    break;
                                case "chou":
                                    intent.setClass(mainActivity, LuckActivlty.class);
                                    startActivity(intent);
                                    break;
                                case "vip":
                                    intent.setClass(mainActivity, VipCardActivity.class);
                                    startActivity(intent);
                                    break;
                                case "qidai":
                                    Toast.makeText(mainActivity,"敬请期待",Toast.LENGTH_SHORT).show();
                                    break;
                                case "fanli":
                                    intent.setClass(mainActivity, ShoppingFanLiActivity.class);
                                    startActivity(intent);
                                    break;
                                case "activities":
                                    intent.setClass(mainActivity, ActiveCenterActivity.class);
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
                            }
                        }
                    });


                    // The carousel is rebuilt last: topBanner is refilled and then images_top is
                    // regenerated from it.
                    topBanner.clear();
                    if (result.getTopBanner()!=null&&result.getTopBanner().size()>0){
                        topBanner.addAll(result.getTopBanner());
                    }
                    // images_top is rebuilt from scratch so its index i always matches topBanner
                    // index i, which the carousel click handler relies on.
                    images_top.clear();
                    for (int i=0;i<topBanner.size();i++) {
                        images_top.add(topBanner.get(i).getImg());
                    }
                    // Loader, images, autoplay, delay and indicator position are set again on
                    // every successful load before start() redraws the carousel with the new
                    // images.
                    banner_top.setImageLoader(new GlideRoundImageLoader());
                    banner_top.setImages(images_top);
                    banner_top.isAutoPlay(true);
                    // Each slide stays for 3000 ms before advancing.
                    banner_top.setDelayTime(3000);
                    banner_top.setIndicatorGravity(BannerConfig.CENTER);
                    banner_top.start();

                } else {
                    // Server-side failure: the message from the result is shown and the lists are
                    // left unchanged.
                    Toast.makeText(mainActivity,result.getMsg(),Toast.LENGTH_SHORT).show();
                }
            } else {
                // A null result shows a fixed network-failure toast; the lists are not cleared.
                Toast.makeText(mainActivity,"当前网络不给力，请稍后再试",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Image sources for the carousel, kept parallel to topBanner; the field is initialised when
     * the fragment is constructed, like the fields above, and is only filled in onPostExecute.
     */
    private List<String> images_top = new ArrayList<>();

}
