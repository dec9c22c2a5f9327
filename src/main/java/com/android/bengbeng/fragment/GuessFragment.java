/*
 * Runs six guessing-game tabs (xingyun, jisu, sanfang, kaixin, pk and sgs). Each tab has its own
 * pull-to-refresh list, an adapter over a list field, a page counter, a Handler and a countdown
 * Runnable. Choosing a tab, or resuming, shows that tab's panel and stops the other tabs'
 * countdowns. It then runs the tab's AsyncTask and the banner task. Each task posts the session id
 * and page, clears the list on page 1, appends the returned rows and restarts a one-second
 * countdown that reloads page 1 once its counter reaches -8.
 */
package com.android.bengbeng.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.bengbeng.R;
import com.android.bengbeng.activity.ActiveCenterActivity;
import com.android.bengbeng.activity.CashDouDouActivity;
import com.android.bengbeng.activity.DailyKingActivity;
import com.android.bengbeng.activity.GameDetailsActivity;
import com.android.bengbeng.activity.GuessGameCompileActivity;
import com.android.bengbeng.activity.GuessGameCompileActivityJisu;
import com.android.bengbeng.activity.GuessGameCompileActivityKaiXin;
import com.android.bengbeng.activity.GuessGameCompileActivityPk;
import com.android.bengbeng.activity.GuessGameCompileActivitySanfang;
import com.android.bengbeng.activity.GuessGameCompileActivitySgs;
import com.android.bengbeng.activity.GuessGameHelpActivity;
import com.android.bengbeng.activity.GuessGameHelpActivityJisu;
import com.android.bengbeng.activity.GuessGameHelpActivityKaiXin;
import com.android.bengbeng.activity.GuessGameHelpActivityPk;
import com.android.bengbeng.activity.GuessGameHelpActivitySanfang;
import com.android.bengbeng.activity.GuessGameHelpActivitySgs;
import com.android.bengbeng.activity.GuessGameRecomdActivity;
import com.android.bengbeng.activity.GuessGameRecomdActivityJisu;
import com.android.bengbeng.activity.GuessGameRecomdActivityKaiXin;
import com.android.bengbeng.activity.GuessGameRecomdActivityPk;
import com.android.bengbeng.activity.GuessGameRecomdActivitySanfang;
import com.android.bengbeng.activity.GuessGameRecomdActivitySgs;
import com.android.bengbeng.activity.GuessGameTouZhuActivity;
import com.android.bengbeng.activity.GuessGameTouZhuActivityJisu;
import com.android.bengbeng.activity.GuessGameTouZhuActivityKaiXin;
import com.android.bengbeng.activity.GuessGameTouZhuActivityPk;
import com.android.bengbeng.activity.GuessGameTouZhuActivitySanfang;
import com.android.bengbeng.activity.GuessGameTouZhuActivitySgs;
import com.android.bengbeng.activity.GuessGameTouZhuAutoActivity;
import com.android.bengbeng.activity.GuessGameTouZhuAutoActivityJisu;
import com.android.bengbeng.activity.GuessGameTouZhuAutoActivityKaiXin;
import com.android.bengbeng.activity.GuessGameTouZhuAutoActivityPk;
import com.android.bengbeng.activity.GuessGameTouZhuAutoActivitySanfang;
import com.android.bengbeng.activity.GuessGameTouZhuAutoActivitySgs;
import com.android.bengbeng.activity.GuessGameWinnersActivity;
import com.android.bengbeng.activity.GuessGameWinnersActivityJisu;
import com.android.bengbeng.activity.GuessGameWinnersActivityKaiXin;
import com.android.bengbeng.activity.GuessGameWinnersActivityPk;
import com.android.bengbeng.activity.GuessGameWinnersActivitySanfang;
import com.android.bengbeng.activity.GuessGameWinnersActivitySgs;
import com.android.bengbeng.activity.InviteActivity;
import com.android.bengbeng.activity.LimitWebActivity;
import com.android.bengbeng.activity.LuckDetailActivity;
import com.android.bengbeng.activity.MainActivity;
import com.android.bengbeng.activity.ProductDetailActivity;
import com.android.bengbeng.activity.ShoppingFanLiActivity;
import com.android.bengbeng.activity.VipCardActivity;
import com.android.bengbeng.activity.YuLeXlhActivity;
import com.android.bengbeng.application.BengBengApplication;
import com.android.bengbeng.data.list.HomeTopBanner;
import com.android.bengbeng.data.param.BaseParam;
import com.android.bengbeng.data.result.HomeIndexResult;
import com.android.bengbeng.http.JSONAccessor;
import com.android.bengbeng.listview.PullToRefreshBase;
import com.android.bengbeng.listview.PullToRefreshListView;
import com.android.bengbeng.net.data.GuessGame;
import com.android.bengbeng.net.data.GuessGameParam;
import com.android.bengbeng.net.data.GuessGameResult;
import com.android.bengbeng.utils.CommonUtils;
import com.android.bengbeng.view.GlideImageLoader;
import com.android.bengbeng.view.banner.HomeBanner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 猜猜
 */
public class GuessFragment extends BaseFragment {
    /**
     * Host activity, cast from getActivity() in onAttach, so the fragment can only sit in a
     * MainActivity. Every Intent, Toast, JSONAccessor and the sound load use it as the Context.
     */
    private MainActivity mMainActivity;
    /**
     * One list per tab, each given its own refresh listener and item-click handler in addlistener.
     * Those click handlers subtract one from the reported position before indexing the backing
     * list, so position 1 is the first row.
     */
    private PullToRefreshListView pullList_xingyun;
    private PullToRefreshListView pullList_jisu;
    private PullToRefreshListView pullList_sanfang;
    private PullToRefreshListView pullList_kaixin;
    private PullToRefreshListView pullList_pk;
    private PullToRefreshListView pullList_sgs;
    /**
     * The adapters are inner classes that read the matching listgame_ field on every call. A
     * change to a list shows only after notifyDataSetChanged on the paired adapter. init creates
     * and attaches them once per created view.
     */
    private GameXingyunApapter xingyunAdapter;
    private GameJisuApapter jisuAdapter;// 极速28
    private GameSanfangApapter sanfangAdapter;// 三方28
    private GameKaixinApapter kaixinAdapter;// 开心16
    private GamePkApapter pkAdapter;// PK5
    private GameSgsApapter sgsAdapter;
    /**
     * Backing rows, one list per tab. The fields are never reassigned, only cleared and appended
     * to, so each adapter keeps reading the same list object. A task clears its list when the
     * tab's page counter is 1, then appends whatever rows it received.
     */
    private List<GuessGame> listgame_xy = new ArrayList<GuessGame>();
    private List<GuessGame> listgame_js = new ArrayList<GuessGame>();// 极速28
    private List<GuessGame> listgame_sf = new ArrayList<GuessGame>();// 三方28
    private List<GuessGame> listgame_kx = new ArrayList<GuessGame>();// 开心16
    private List<GuessGame> listgame_pk = new ArrayList<GuessGame>();// PK5
    private List<GuessGame> listgame_sgs = new ArrayList<GuessGame>();

    /**
     * Header areas that open the tab's popup menu. Each tap builds a new popup anchored at the
     * tapped view.
     */
    private LinearLayout helpList_xingyun;
    private LinearLayout helpList_jisu;
    private LinearLayout helpList_sanfang;
    private LinearLayout helpList_kaixin;
    private LinearLayout helpList_pk;
    private LinearLayout helpList_sgs;

    /**
     * topBanner and images_top are parallel lists. Entry i of images_top is the image of
     * topBanner[i], and the banner click index reads topBanner, so both lists are rebuilt together
     * and in the same order.
     */
    private HomeBanner banner_guess;
    private List<HomeTopBanner> topBanner = new ArrayList<>();
    private List<String> images_top = new ArrayList<>();

    /**
     * One content panel per tab. Each tab method makes exactly one of the six VISIBLE and sets the
     * other five GONE. The lt_ views are the tab headers inside the horizontal scroller, and their
     * click handlers choose the tab.
     */
    private LinearLayout ll_xingyun28;
    private LinearLayout ll_jisu28;
    private LinearLayout ll_sanfang28;
    private LinearLayout ll_kaixin16;
    private LinearLayout ll_pk5;
    private LinearLayout ll_sgs;
    private LinearLayout ll_mic;
    private LinearLayout lt_xingyun28;
    private LinearLayout lt_jisu28;
    private LinearLayout lt_sanfang28;
    private LinearLayout lt_kaixin16;
    private LinearLayout lt_pk5;
    private LinearLayout lt_sgs;
    private HorizontalScrollView mHorizontalScrollView;

    /**
     * Tab titles. The selected one gets its tab's own highlight color and the other five are reset
     * to one shared gray value.
     */
    private TextView tv_xingyun28;
    private TextView tv_jisu28;
    private TextView tv_sanfang28;
    private TextView tv_kaixin16;
    private TextView tv_pk5;
    private TextView tv_sgs;

    /**
     * Six indicators, in the same order as the tabs. Only the selected tab's indicator stays
     * VISIBLE.
     */
    private TextView one_tv;
    private TextView two_tv;
    private TextView three_tv;
    private TextView four_tv;
    private TextView five_tv;
    private TextView six_tv;
    /**
     * Per-tab total from the result's getTotalG, shown with separators by
     * CommonUtils.displayWithComma.
     */
    private TextView xingyun_sum_doudou;
    private TextView kaixin_sum_doudou;
    private TextView pk_sum_doudou;
    private TextView jisu_sum_doudou;
    private TextView sgs_sum_doudou;
    private TextView sanfang_sum_doudou;

    /**
     * All six buttons open the same CashDouDouActivity and pass BengBengApplication.mUserG, not
     * the per-tab userG_ balance.
     */
    private Button btnDou_xingyun;
    private Button btnDou_jisu;
    private Button btnDou_sanfang;
    private Button btnDou_kaixin;
    private Button btnDou_pk;
    private Button btnDou_sgs;
    private ImageView iv_mic;
    /**
     * Key of the last chosen tab: "xingyun", "jisu", "sanfang", "kaixin", "pk" or "sgs". Only the
     * tab-click handlers set it. While it is still empty, onResume opens jisu.
     */
    private String guess = "";
    /**
     * Read from the fragment arguments in onCreate, with -1 as the default. The shown code only
     * logs it.
     */
    private int position = -1;

    /**
     * Tappable areas that open each game's help activity with the list title.
     */
    private LinearLayout guessxy28;
    private LinearLayout guessjs28;
    private LinearLayout guesssf28;
    private LinearLayout guesskx16;
    private LinearLayout guesspk5;
    private LinearLayout guesssgs;

    /**
     * One Handler per tab, so removeCallbacks on one tab cannot cancel another tab's countdown.
     * They are built in onCreate with the no-argument constructor, which binds them to the calling
     * thread's Looper. That thread is the main thread here, so the posted Runnables may update
     * views.
     */
    private Handler handler_xingyun;
    private Handler handler_jisu;
    private Handler handler_sanfang;
    private Handler handler_kaixin;
    private Handler handler_pk;
    private Handler handler_sgs;

    /**
     * Per-tab header texts: txtSum is the balance, txtTime the seconds left, txtNo the period line
     * and txtm the unit label. The task and its countdown hide txtTime and txtm while a draw is
     * pending.
     */
    private TextView txtSum_xingyun;
    private TextView txtTime_xingyun;
    private TextView txtNo_xingyun;
    private TextView txtm_xingyun;

    private TextView txtSum_jisu;
    private TextView txtTime_jisu;
    private TextView txtNo_jisu;
    private TextView txtm_jisu;

    private TextView txtSum_sanfang;
    private TextView txtTime_sanfang;
    private TextView txtNo_sanfang;
    private TextView txtm_sanfang;

    private TextView txtSum_kaixin;
    private TextView txtTime_kaixin;
    private TextView txtNo_kaixin;
    private TextView txtm_kaixin;

    private TextView txtSum_pk;
    private TextView txtTime_pk;
    private TextView txtNo_pk;
    private TextView txtm_pk;

    private TextView txtSum_sgs;
    private TextView txtTime_sgs;
    private TextView txtNo_sgs;
    private TextView txtm_sgs;

    /**
     * scrollViewWidth is the visible width of the tab scroller, read once after layout. offset is
     * the scroll position the header click handlers assume after their own smoothScrollBy calls.
     */
    private int scrollViewWidth = 0;
    private int offset = 0;

    /**
     * Page number sent with each list request, one per tab. A value of 1 makes the next task clear
     * the list first. Pull-up raises it by one, and the task lowers it again when that page fails.
     * Example: page 2, pull up to 3, null result, back to 2.
     */
    private int pager_xy = 1;
    private int pager_js = 1;
    private int pager_sf = 1;
    private int pager_kx = 1;
    private int pager_pk = 1;
    private int pager_sgs = 1;

    /**
     * Current countdown per tab. A successful load removes the old instance from its Handler
     * before assigning a new one, because removeCallbacks matches the exact instance held in this
     * field. Each stays null until its tab has loaded a non-null list.
     */
    private Runnable gameRunnable_xingyun;
    private Runnable gameRunnable_jisu;
    private Runnable gameRunnable_sanfang;
    private Runnable gameRunnable_kaixin;
    private Runnable gameRunnable_pk;
    private Runnable gameRunnable_sgs;
    /**
     * Sound toggle. With 1 the key sound plays when a countdown reaches exactly 0; with 0 it stays
     * silent. Only the ll_mic click handler flips it.
     */
    private int mic = 0;
    /**
     * Created in onCreateView and released in onDestroyView. music holds the sample id returned by
     * load. SoundPool loads asynchronously, so a play issued before loading finishes makes no
     * sound.
     */
    private SoundPool sp;// 声明一个SoundPool
    private int music;

    /**
     * Per-tab balance from the last successful load's getUserDou. The auto-betting popup entry
     * passes it as the string extra "dounum". It stays 0 until the tab has loaded once.
     */
    private long userG_xingyun;
    private long userG_jisu;
    private long userG_kaixin;
    private long userG_sanfang;
    private long userG_pk;
    private long userG_sgs;

    /**
     * Creates the six Handlers once per fragment instance, before any view exists. They outlive a
     * view being destroyed and recreated, and onDestroy clears them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler_xingyun = new Handler();
        handler_jisu = new Handler();
        handler_sanfang = new Handler();
        handler_kaixin = new Handler();
        handler_pk = new Handler();
        handler_sgs = new Handler();
        // getArguments() is null when the fragment was created without a Bundle, and position then
        // keeps -1. When a Bundle lacks the key, getInt also falls back to -1.
        if (getArguments() != null) {
            position = getArguments().getInt("position", -1);
        }
        Log.e("position", position + "--->");
    }

    /**
     * Stores the host before the base attach runs. The activity argument is not used, because
     * getActivity() already returns the host at this point.
     */
    @Override
    public void onAttach(Activity activity) {
        // A host that is not a MainActivity throws ClassCastException here, before any view is
        // built.
        mMainActivity = (MainActivity) getActivity();
        super.onAttach(activity);
    }

    /**
     * Order matters: findView fills the view fields that addlistener and init use. No data is
     * requested here; the first load comes from onResume, which runs after this view exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.guess_layout, container, false);
        findView(view);
        addlistener();
        // Allows 10 simultaneous streams on the system audio stream. A new pool is built on each
        // view creation, since onDestroyView releases the previous one.
        sp = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        music = sp.load(mMainActivity, R.raw.key_sound, 1);
        // init needs the list views that findView has just resolved.
        init();
        return view;
    }

    /**
     * Creates one adapter per tab and attaches each to its list. The lists are still empty, so
     * every list shows no rows until its tab's task returns.
     */
    private void init() {
        xingyunAdapter = new GameXingyunApapter();
        jisuAdapter = new GameJisuApapter();
        sanfangAdapter = new GameSanfangApapter();
        kaixinAdapter = new GameKaixinApapter();
        pkAdapter = new GamePkApapter();
        sgsAdapter = new GameSgsApapter();
        pullList_xingyun.setAdapter(xingyunAdapter);
        pullList_jisu.setAdapter(jisuAdapter);
        pullList_sanfang.setAdapter(sanfangAdapter);
        pullList_kaixin.setAdapter(kaixinAdapter);
        pullList_pk.setAdapter(pkAdapter);
        pullList_sgs.setAdapter(sgsAdapter);
    }

    /**
     * Looks up every view field from guess_layout. Each id must exist in that layout; a missing
     * one leaves its field null, and the later setOnClickListener or setAdapter call then throws.
     */
    private void findView(View view) {
        ll_mic = view.findViewById(R.id.ll_mic);
        iv_mic = view.findViewById(R.id.iv_mic);
        mHorizontalScrollView = view.findViewById(R.id.horizontalScrollView);
        banner_guess = view.findViewById(R.id.banner_guess);
        tv_xingyun28 = view.findViewById(R.id.tv_xingyun28);
        tv_jisu28 = view.findViewById(R.id.tv_jisu28);
        tv_kaixin16 = view.findViewById(R.id.tv_kaixin16);
        tv_sanfang28 = view.findViewById(R.id.tv_sanfang28);
        tv_pk5 = view.findViewById(R.id.tv_pk5);
        tv_sgs = view.findViewById(R.id.tv_sgs);
        one_tv = view.findViewById(R.id.one_tv);
        two_tv = view.findViewById(R.id.two_tv);
        three_tv = view.findViewById(R.id.three_tv);
        four_tv = view.findViewById(R.id.four_tv);
        five_tv = view.findViewById(R.id.five_tv);
        six_tv = view.findViewById(R.id.six_tv);
        btnDou_xingyun = view.findViewById(R.id.btn_dh_doudou_xingyun);
        txtSum_xingyun = view.findViewById(R.id.txtYe_xingyun);
        txtTime_xingyun = view.findViewById(R.id.game_time_xingyun);
        txtm_xingyun = view.findViewById(R.id.game_miao_xingyun);
        txtNo_xingyun = view.findViewById(R.id.game_no_xingyun);
        xingyun_sum_doudou = view.findViewById(R.id.xingyun_sum_doudou);
        btnDou_jisu = view.findViewById(R.id.btn_dh_doudou_jisu);
        txtSum_jisu = view.findViewById(R.id.txtYe_jisu);
        txtTime_jisu = view.findViewById(R.id.game_time_jisu);
        txtm_jisu = view.findViewById(R.id.game_miao_jisu);
        txtNo_jisu = view.findViewById(R.id.game_no_jisu);
        jisu_sum_doudou = view.findViewById(R.id.jisu_sum_doudou);
        btnDou_sanfang = view.findViewById(R.id.btn_dh_doudou_sanfang);
        txtSum_sanfang = view.findViewById(R.id.txtYe_sanfang);
        txtTime_sanfang = view.findViewById(R.id.game_time_sanfang);
        txtm_sanfang = view.findViewById(R.id.game_miao_sanfang);
        txtNo_sanfang = view.findViewById(R.id.game_no_sanfang);
        sanfang_sum_doudou = view.findViewById(R.id.sanfang_sum_doudou);
        btnDou_kaixin = view.findViewById(R.id.btn_dh_doudou_kaixin);
        txtSum_kaixin = view.findViewById(R.id.txtYe_kaixin);
        txtTime_kaixin = view.findViewById(R.id.game_time_kaixin);
        txtm_kaixin = view.findViewById(R.id.game_miao_kaixin);
        txtNo_kaixin = view.findViewById(R.id.game_no_kaixin);
        kaixin_sum_doudou = view.findViewById(R.id.kaixin_sum_doudou);
        btnDou_pk = view.findViewById(R.id.btn_dh_doudou_pk);
        txtSum_pk = view.findViewById(R.id.txtYe_pk);
        txtTime_pk = view.findViewById(R.id.game_time_pk);
        txtm_pk = view.findViewById(R.id.game_miao_pk);
        txtNo_pk = view.findViewById(R.id.game_no_pk);
        pk_sum_doudou = view.findViewById(R.id.pk_sum_doudou);
        btnDou_sgs = view.findViewById(R.id.btn_dh_doudou_sgs);
        txtSum_sgs = view.findViewById(R.id.txtYe_sgs);
        txtTime_sgs = view.findViewById(R.id.game_time_sgs);
        txtm_sgs = view.findViewById(R.id.game_miao_sgs);
        txtNo_sgs = view.findViewById(R.id.game_no_sgs);
        sgs_sum_doudou = view.findViewById(R.id.sgs_sum_doudou);
        // getRefreshableView() on these views later gives the inner ListView that receives item
        // clicks.
        pullList_xingyun = (PullToRefreshListView) view.findViewById(R.id.id_PullToRefreshListView_xingyun28);
        pullList_jisu = (PullToRefreshListView) view.findViewById(R.id.id_PullToRefreshListView_jisu28);
        pullList_sanfang = (PullToRefreshListView) view.findViewById(R.id.id_PullToRefreshListView_sanfang28);
        pullList_kaixin = (PullToRefreshListView) view.findViewById(R.id.id_PullToRefreshListView_kaixin16);
        pullList_pk = (PullToRefreshListView) view.findViewById(R.id.id_PullToRefreshListView_pk5);
        pullList_sgs = (PullToRefreshListView) view.findViewById(R.id.id_PullToRefreshListView_sgs);
        helpList_xingyun = view.findViewById(R.id.guess_help_list_xingyun);
        helpList_jisu = view.findViewById(R.id.guess_help_list_jisu);
        helpList_sanfang = view.findViewById(R.id.guess_help_list_sanfang);
        helpList_kaixin = view.findViewById(R.id.guess_help_list_kaixin);
        helpList_pk = view.findViewById(R.id.guess_help_list_pk);
        helpList_sgs = view.findViewById(R.id.guess_help_list_sgs);
        ll_xingyun28 = view.findViewById(R.id.ll_xingyun28);
        ll_jisu28 = view.findViewById(R.id.ll_jisu28);
        ll_sanfang28 = view.findViewById(R.id.ll_sanfang28);
        ll_kaixin16 = view.findViewById(R.id.ll_kaixin16);
        ll_pk5 = view.findViewById(R.id.ll_pk5);
        ll_sgs = view.findViewById(R.id.ll_sgs);
        lt_xingyun28 = view.findViewById(R.id.lt_xingyun28);
        lt_jisu28 = view.findViewById(R.id.lt_jisu28);
        lt_sanfang28 = view.findViewById(R.id.lt_sanfang28);
        lt_kaixin16 = view.findViewById(R.id.lt_kaixin16);
        lt_pk5 = view.findViewById(R.id.lt_pk5);
        lt_sgs = view.findViewById(R.id.lt_sgs);
        guessxy28 = view.findViewById(R.id.guessxy28);
        guessjs28 = view.findViewById(R.id.guessjs28);
        guesssf28 = view.findViewById(R.id.guesssf28);
        guesskx16 = view.findViewById(R.id.guesskx16);
        guesspk5 = view.findViewById(R.id.guesspk5);
        guesssgs = view.findViewById(R.id.guesssgs);
    }

    /**
     * Wires every listener. Each tab gets a pull-down/pull-up pair, a row click, an exchange
     * button, a help area, a popup header and a tab header. The banner gets one click router.
     */
    private void addlistener() {
        ll_mic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // mic alternates between 0 and 1, and the icon is swapped in the same branch, so
                // the icon always matches the current value.
                if (mic == 0) {
                    iv_mic.setBackgroundResource(R.drawable.mic_y);
                    mic = 1;
                } else if (mic == 1) {
                    iv_mic.setBackgroundResource(R.drawable.mic_n);
                    mic = 0;
                }

            }
        });
        // Pull down resets the page to 1, so the task clears and refills the list. Pull up
        // advances the page and marks the task as pullUp, so the task can roll the page back if
        // that request fails.
        pullList_xingyun.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The last-updated label shows the current date and time, abbreviated.
                // getActivity() here and mMainActivity in the pull-up branch refer to the same
                // host.
                String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                pager_xy = 1;
                new GuessGameXingyunTask().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(mMainActivity, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                pager_xy++;
                // pullUp is set before execute so onPostExecute sees it. A pull-down task keeps
                // false and never rolls the page back.
                GuessGameXingyunTask task = new GuessGameXingyunTask();
                task.pullUp = true;
                task.execute();
            }
        });
        // The reported position is one ahead of the list index: position 3 reads
        // listgame_xy.get(2). State 1 opens the betting screen; any other state opens the winners
        // screen.
        pullList_xingyun.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listgame_xy.get(position - 1).getState() == 1) {
                    // The period number goes into the shared static before the betting screen
                    // starts, and is also passed as the "no" extra.
                    BengBengApplication.noNum = listgame_xy.get(position - 1).getGameNO();
                    Intent intent = new Intent();
                    intent.setClass(mMainActivity, GuessGameTouZhuActivity.class);
                    intent.putExtra("no", BengBengApplication.noNum);
                    startActivity(intent);
                } else {
                    Intent intent2 = new Intent();
                    intent2.setClass(mMainActivity, GuessGameWinnersActivity.class);
                    intent2.putExtra("tName", "猜中名单");
                    // The winners screen gets the period as a String extra, plus a fixed game key
                    // that differs per tab: "28" for this one.
                    intent2.putExtra("no", listgame_xy.get(position - 1).getGameNO() + "");
                    intent2.putExtra("game", "28");
                    startActivity(intent2);
                }
            }
        });
        // Same refresh flow as xingyun, driving pager_js and GuessGameJisuTask.
        pullList_jisu.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                pager_js = 1;
                new GuessGameJisuTask().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(mMainActivity, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                pager_js++;
                GuessGameJisuTask task = new GuessGameJisuTask();
                task.pullUp = true;
                task.execute();
            }
        });
        // Same routing as xingyun, using listgame_js, the Jisu activities and game key "js".
        pullList_jisu.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listgame_js.get(position - 1).getState() == 1) {
                    BengBengApplication.noNum = listgame_js.get(position - 1).getGameNO();
                    Intent intent = new Intent();
                    intent.setClass(mMainActivity, GuessGameTouZhuActivityJisu.class);
                    intent.putExtra("no", BengBengApplication.noNum);
                    startActivity(intent);
                } else {
                    Intent intent2 = new Intent();
                    intent2.setClass(mMainActivity, GuessGameWinnersActivityJisu.class);
                    intent2.putExtra("tName", "猜中名单");
                    intent2.putExtra("no", listgame_js.get(position - 1).getGameNO() + "");
                    intent2.putExtra("game", "js");
                    startActivity(intent2);
                }
            }
        });
        // Refresh flow for sanfang, driving pager_sf and GuessGameSanfangTask.
        pullList_sanfang.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                pager_sf = 1;
                new GuessGameSanfangTask().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(mMainActivity, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                pager_sf++;
                GuessGameSanfangTask task = new GuessGameSanfangTask();
                task.pullUp = true;
                task.execute();
            }
        });
        // Routes sanfang rows by state, with game key "328" for the winners screen.
        pullList_sanfang.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(listgame_sf.get(position - 1).getState()==1){
                    BengBengApplication.noNum = listgame_sf.get(position-1).getGameNO();
                    Intent intent = new Intent();
                    intent.setClass(mMainActivity, GuessGameTouZhuActivitySanfang.class);
                    intent.putExtra("no", BengBengApplication.noNum);
                    startActivity(intent);
                }else{
                    Intent intent2 = new Intent();
                    intent2.setClass(mMainActivity, GuessGameWinnersActivitySanfang.class);
                    intent2.putExtra("tName", "猜中名单");
                    intent2.putExtra("no", listgame_sf.get(position-1).getGameNO()+"");
                    intent2.putExtra("game", "328");
                    startActivity(intent2);
                }
            }
        });
        // Refresh flow for kaixin, driving pager_kx and GuessGameKaixinTask.
        pullList_kaixin.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                pager_kx = 1;
                new GuessGameKaixinTask().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(mMainActivity, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                pager_kx++;
                GuessGameKaixinTask task = new GuessGameKaixinTask();
                task.pullUp = true;
                task.execute();
            }
        });
        // Routes kaixin rows, with game key "16" for the winners screen.
        pullList_kaixin.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(listgame_kx.get(position - 1).getState()==1){
                    BengBengApplication.noNum = listgame_kx.get(position-1).getGameNO();
                Intent intent = new Intent();
                intent.setClass(mMainActivity, GuessGameTouZhuActivityKaiXin.class);
                intent.putExtra("no", BengBengApplication.noNum);
                startActivity(intent);
                }else{
                    Intent intent2 = new Intent();
                    intent2.setClass(mMainActivity, GuessGameWinnersActivityKaiXin.class);
                    intent2.putExtra("tName", "猜中名单");
                    intent2.putExtra("no", listgame_kx.get(position-1).getGameNO()+"");
                    intent2.putExtra("game", "16");
                    startActivity(intent2);
                }
            }
        });
        // Refresh flow for pk, driving pager_pk and GuessGamePkTask.
        pullList_pk.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                pager_pk = 1;
                new GuessGamePkTask().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(mMainActivity, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                pager_pk++;
                GuessGamePkTask task = new GuessGamePkTask();
                task.pullUp = true;
                task.execute();
            }
        });
        // Routes pk rows, with game key "pk5" for the winners screen.
        pullList_pk.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listgame_pk.get(position - 1).getState() == 1) {
                    BengBengApplication.noNum = listgame_pk.get(position - 1).getGameNO();
                    Intent intent = new Intent();
                    intent.setClass(mMainActivity, GuessGameTouZhuActivityPk.class);
                    intent.putExtra("no", BengBengApplication.noNum);
                    startActivity(intent);
                } else {
                    Intent intent2 = new Intent();
                    intent2.setClass(mMainActivity, GuessGameWinnersActivityPk.class);
                    intent2.putExtra("tName", "猜中名单");
                    intent2.putExtra("no", listgame_pk.get(position - 1).getGameNO() + "");
                    intent2.putExtra("game", "pk5");
                    startActivity(intent2);
                }
            }
        });
        // Refresh flow for sgs, driving pager_sgs and GuessGameSgsTask.
        pullList_sgs.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                pager_sgs = 1;
                new GuessGameSgsTask().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(mMainActivity, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                pager_sgs++;
                GuessGameSgsTask task = new GuessGameSgsTask();
                task.pullUp = true;
                task.execute();
            }
        });
        // Routes sgs rows, with game key "sgs" for the winners screen.
        pullList_sgs.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listgame_sgs.get(position - 1).getState() == 1) {
                    BengBengApplication.noNum = listgame_sgs.get(position - 1).getGameNO();
                    Intent intent = new Intent();
                    intent.setClass(mMainActivity, GuessGameTouZhuActivitySgs.class);
                    intent.putExtra("no", BengBengApplication.noNum);
                    startActivity(intent);
                } else {
                    Intent intent2 = new Intent();
                    intent2.setClass(mMainActivity, GuessGameWinnersActivitySgs.class);
                    intent2.putExtra("tName", "猜中名单");
                    intent2.putExtra("no", listgame_sgs.get(position - 1).getGameNO() + "");
                    intent2.putExtra("game", "sgs");
                    startActivity(intent2);
                }
            }
        });
        // The six exchange buttons behave identically. Each reads BengBengApplication.mUserG when
        // clicked, so the extra carries whatever the static holds at that moment.
        btnDou_xingyun.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mMainActivity, CashDouDouActivity.class);
                intent.putExtra("userG", BengBengApplication.mUserG);
                startActivity(intent);

            }
        });
        btnDou_jisu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mMainActivity, CashDouDouActivity.class);
                intent.putExtra("userG", BengBengApplication.mUserG);
                startActivity(intent);

            }
        });
        btnDou_sanfang.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mMainActivity, CashDouDouActivity.class);
                intent.putExtra("userG", BengBengApplication.mUserG);
                startActivity(intent);

            }
        });
        btnDou_kaixin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mMainActivity, CashDouDouActivity.class);
                intent.putExtra("userG", BengBengApplication.mUserG);
                startActivity(intent);

            }
        });
        btnDou_pk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mMainActivity, CashDouDouActivity.class);
                intent.putExtra("userG", BengBengApplication.mUserG);
                startActivity(intent);

            }
        });
        btnDou_sgs.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mMainActivity, CashDouDouActivity.class);
                intent.putExtra("userG", BengBengApplication.mUserG);
                startActivity(intent);

            }
        });
        // Each game area opens its own help activity with the list title. The popup entries reuse
        // the same activities with other titles.
        guessxy28.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mMainActivity, GuessGameHelpActivity.class);
                intent.putExtra("tName", "游戏列表");
                startActivity(intent);

            }
        });
        guessjs28.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mMainActivity, GuessGameHelpActivityJisu.class);
                intent.putExtra("tName", "游戏列表");
                startActivity(intent);

            }
        });
        guesssf28.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mMainActivity, GuessGameHelpActivitySanfang.class);
                intent.putExtra("tName", "游戏列表");
                startActivity(intent);

            }
        });
        guesskx16.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mMainActivity, GuessGameHelpActivityKaiXin.class);
                intent.putExtra("tName", "游戏列表");
                startActivity(intent);

            }
        });
        guesspk5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mMainActivity, GuessGameHelpActivityPk.class);
                intent.putExtra("tName", "游戏列表");
                startActivity(intent);

            }
        });
        guesssgs.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mMainActivity, GuessGameHelpActivitySgs.class);
                intent.putExtra("tName", "游戏列表");
                startActivity(intent);

            }
        });
        // Each help header builds a fresh popup on every tap, using the tapped view as the anchor.
        helpList_xingyun.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                poPupWindowXyCreate(v);

            }
        });
        helpList_jisu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                poPupWindowJsCreate(v);

            }
        });
        helpList_sanfang.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                poPupWindowSfCreate(v);

            }
        });
        helpList_kaixin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                poPupWindowKxCreate(v);

            }
        });
        helpList_pk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                poPupWindowPkCreate(v);

            }
        });
        helpList_sgs.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                poPupWindowSgsCreate(v);

            }
        });
        // getWidth() returns 0 until the first layout pass, so the width is read in a posted
        // Runnable that runs after layout. Header clicks handled before then compute their scroll
        // with a width of 0.
        mHorizontalScrollView.post(new Runnable() {

            @Override
            public void run() {
                scrollViewWidth = mHorizontalScrollView.getWidth();
            }
        });
        // The xingyun header selects its tab without adjusting the scroller, unlike the other five
        // headers.
        lt_xingyun28.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                guess = "xingyun";
                xingyun();
            }
        });
        // Brings the tab fully into view. Example: width 720, scrollX 0, tab spanning 600 to 800.
        // Since 720 < 800 it scrolls by 80 and offset becomes 80. Because 80 is not above 600,
        // there is no second scroll.
        lt_jisu28.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                offset = mHorizontalScrollView.getScrollX();
                if (scrollViewWidth + offset < lt_jisu28.getRight()) {

                    mHorizontalScrollView.smoothScrollBy(lt_jisu28.getRight() - (scrollViewWidth + offset), 0);
                    // offset is set to the target instead of re-reading getScrollX, because
                    // smoothScrollBy animates and getScrollX still reports the old position.
                    offset = lt_jisu28.getRight() - scrollViewWidth;
                }
                // Handles a tab hidden past the left edge. Example: width 720, scrollX 500, tab at
                // 300 to 480. The first check fails (1220 is not below 480), then 500 > 300
                // scrolls by -200 and offset becomes 300.
                if (offset > lt_jisu28.getLeft()) {
                    mHorizontalScrollView.smoothScrollBy(lt_jisu28.getLeft() - offset, 0);
                    offset = lt_jisu28.getLeft();
                }
                guess = "jisu";
                jisu();
            }
        });
        // Same two-step scroll as the jisu header, using lt_sanfang28's edges.
        lt_sanfang28.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                offset = mHorizontalScrollView.getScrollX();
                if (scrollViewWidth + offset < lt_sanfang28.getRight()) {
                    mHorizontalScrollView.smoothScrollBy(lt_sanfang28.getRight() - (scrollViewWidth + offset), 0);
                    offset = lt_sanfang28.getRight() - scrollViewWidth;
                }
                if (offset > lt_sanfang28.getLeft()) {
                    mHorizontalScrollView.smoothScrollBy(lt_sanfang28.getLeft() - offset, 0);
                    offset = lt_sanfang28.getLeft();
                }
                guess = "sanfang";
                sanfang();
            }
        });
        // Same two-step scroll, using lt_kaixin16's edges.
        lt_kaixin16.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                offset = mHorizontalScrollView.getScrollX();
                if (scrollViewWidth + offset < lt_kaixin16.getRight()) {
                    mHorizontalScrollView.smoothScrollBy(lt_kaixin16.getRight() - (scrollViewWidth + offset), 0);
                    offset = lt_kaixin16.getRight() - scrollViewWidth;
                }
                if (offset > lt_kaixin16.getLeft()) {
                    mHorizontalScrollView.smoothScrollBy(lt_kaixin16.getLeft() - offset, 0);
                    offset = lt_kaixin16.getLeft();
                }
                
                guess = "kaixin";
                kaixin();
            }
        });
        // Same two-step scroll, using lt_pk5's edges.
        lt_pk5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                offset = mHorizontalScrollView.getScrollX();
                if (scrollViewWidth + offset < lt_pk5.getRight()) {
                    mHorizontalScrollView.smoothScrollBy(lt_pk5.getRight() - (scrollViewWidth + offset), 0);
                    offset = lt_pk5.getRight() - scrollViewWidth;

                }
                if (offset > lt_pk5.getLeft()) {
                    mHorizontalScrollView.smoothScrollBy(lt_pk5.getLeft() - offset, 0);
                    offset = lt_pk5.getLeft();
                }
                guess = "pk";
                pk();
            }
        });
        // The sgs header scrolls the strip to its right end instead of computing an offset.
        // onResume uses the edge-based scroll for this tab instead.
        lt_sgs.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mHorizontalScrollView.fullScroll(View.FOCUS_RIGHT);
                guess = "sgs";
                sgs();
            }
        });
        // Banner clicks are routed by the link string of topBanner at the clicked index. Link
        // values not listed in the switch do nothing.
        banner_guess.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

                // getTargetID is passed under different keys per case: "giftID" for the shop and
                // draw pages, "url" for the web page and "adid" for the game details page.
                switch (topBanner.get(position).getLink()) {
                    case "shop":// 商城
                        Intent intent4 = new Intent();
                        intent4.setClass(mMainActivity, ProductDetailActivity.class);
                        intent4.putExtra("giftID", topBanner.get(position).getTargetID());
                        startActivity(intent4);
                        break;
                    case "web":// url
                        Intent intent = new Intent();
                        intent.setClass(mMainActivity, LimitWebActivity.class);
                        intent.putExtra("url", topBanner.get(position).getTargetID());
                        intent.putExtra("title", topBanner.get(position).getTitle());
                        startActivity(intent);
                        break;
                    case "chou":// 抽奖
                        Intent intent1 = new Intent();
                        intent1.setClass(mMainActivity, LuckDetailActivity.class);
                        intent1.putExtra("giftID", topBanner.get(position).getTargetID());
                        startActivity(intent1);
                        break;
                    case "yaoqing":// 邀请
                        Intent intent3 = new Intent();
                        intent3.setClass(mMainActivity, InviteActivity.class);
                        startActivity(intent3);
                        break;
                    // Both link values fall through to the same GameDetailsActivity launch.
                    case "taojin":
                    case "renwu":
                        Intent intent5 = new Intent();
                        intent5.setClass(mMainActivity, GameDetailsActivity.class);
                        intent5.putExtra("adid", topBanner.get(position).getTargetID());
                        startActivity(intent5);
                        break;
                    case "activities":// 活动中心
                        Intent intent10 = new Intent();
                        intent10.setClass(mMainActivity, ActiveCenterActivity.class);
                        startActivity(intent10);
                        break;
                    case "vip":// vip
                        Intent intent11 = new Intent();
                        intent11.setClass(mMainActivity, VipCardActivity.class);
                        startActivity(intent11);
                        break;
                    case "fanli":// 返利
                        Intent intent17 = new Intent();
                        intent17.setClass(mMainActivity, ShoppingFanLiActivity.class);
                        startActivity(intent17);
                        break;
                    // Starts MainActivity again with the link extra "caicai".
                    case "caicai":// 猜猜
                        Intent intent16 = new Intent();
                        intent16.setClass(mMainActivity, MainActivity.class);
                        intent16.putExtra("link", "caicai");
                        startActivity(intent16);
                        break;
                    case "xlh":
                        Intent intent20 = new Intent();
                        intent20.setClass(mMainActivity, YuLeXlhActivity.class);
                        startActivity(intent20);
                        break;
                    case "mrzb":// 每日争霸
                        Intent intent21 = new Intent();
                        intent21.setClass(mMainActivity, DailyKingActivity.class);
                        startActivity(intent21);
                        break;
                    // This link value shows a toast only and starts no screen.
                    case "qidai":// 敬请期待
                        Toast.makeText(mMainActivity, "敬请期待", Toast.LENGTH_SHORT).show();
                        break;

                }
            }
        });
    }

    /**
     * Selects xingyun. It shows the panel and indicator, highlights the title, stops the other
     * five countdowns, then loads the list and banner. Its own countdown is not removed here; a
     * successful load removes it before posting a new one.
     */
    private void xingyun() {
        ll_xingyun28.setVisibility(View.VISIBLE);
        ll_jisu28.setVisibility(View.GONE);
        ll_sanfang28.setVisibility(View.GONE);
        ll_kaixin16.setVisibility(View.GONE);
        ll_pk5.setVisibility(View.GONE);
        ll_sgs.setVisibility(View.GONE);
        one_tv.setVisibility(View.VISIBLE);
        two_tv.setVisibility(View.GONE);
        three_tv.setVisibility(View.GONE);
        four_tv.setVisibility(View.GONE);
        five_tv.setVisibility(View.GONE);
        six_tv.setVisibility(View.GONE);
        tv_xingyun28.setTextColor(Color.parseColor("#FF6600"));
        tv_jisu28.setTextColor(Color.parseColor("#333333"));
        tv_sanfang28.setTextColor(Color.parseColor("#333333"));
        tv_kaixin16.setTextColor(Color.parseColor("#333333"));
        tv_pk5.setTextColor(Color.parseColor("#333333"));
        tv_sgs.setTextColor(Color.parseColor("#333333"));
        // The hidden tabs must be stopped, because each Runnable reposts itself every second and,
        // past -8, would start reloads for a tab no longer shown.
        handler_jisu.removeCallbacks(gameRunnable_jisu);
        handler_sanfang.removeCallbacks(gameRunnable_sanfang);
        handler_kaixin.removeCallbacks(gameRunnable_kaixin);
        handler_pk.removeCallbacks(gameRunnable_pk);
        handler_sgs.removeCallbacks(gameRunnable_sgs);
        // The task reads pager_xy as it stands, and only a value of 1 clears the list before the
        // new rows are appended.
        new GuessGameXingyunTask().execute();
        // The banner is requested again on every tab selection. Its task clears topBanner first,
        // so the entries do not pile up.
        new GetGuessIndexTask().execute();

    }

    /**
     * Selects jisu, which is also the fallback tab when guess is empty. Its structure matches
     * xingyun, with jisu's own highlight color.
     */
    private void jisu() {
        ll_xingyun28.setVisibility(View.GONE);
        ll_jisu28.setVisibility(View.VISIBLE);
        ll_sanfang28.setVisibility(View.GONE);
        ll_kaixin16.setVisibility(View.GONE);
        ll_pk5.setVisibility(View.GONE);
        ll_sgs.setVisibility(View.GONE);
        one_tv.setVisibility(View.GONE);
        two_tv.setVisibility(View.VISIBLE);
        three_tv.setVisibility(View.GONE);
        four_tv.setVisibility(View.GONE);
        five_tv.setVisibility(View.GONE);
        six_tv.setVisibility(View.GONE);
        tv_xingyun28.setTextColor(Color.parseColor("#333333"));
        tv_jisu28.setTextColor(Color.parseColor("#1D9A4D"));
        tv_sanfang28.setTextColor(Color.parseColor("#333333"));
        tv_kaixin16.setTextColor(Color.parseColor("#333333"));
        tv_pk5.setTextColor(Color.parseColor("#333333"));
        tv_sgs.setTextColor(Color.parseColor("#333333"));
        // Stops the five other countdowns. jisu's own is replaced by GuessGameJisuTask when a load
        // succeeds.
        handler_xingyun.removeCallbacks(gameRunnable_xingyun);
        handler_sanfang.removeCallbacks(gameRunnable_sanfang);
        handler_kaixin.removeCallbacks(gameRunnable_kaixin);
        handler_pk.removeCallbacks(gameRunnable_pk);
        handler_sgs.removeCallbacks(gameRunnable_sgs);
        new GuessGameJisuTask().execute();
        new GetGuessIndexTask().execute();
    }

    /**
     * Selects sanfang. Its task drives the two-counter countdown described in
     * GuessGameSanfangTask.
     */
    private void sanfang() {
        ll_xingyun28.setVisibility(View.GONE);
        ll_jisu28.setVisibility(View.GONE);
        ll_sanfang28.setVisibility(View.VISIBLE);
        ll_kaixin16.setVisibility(View.GONE);
        ll_pk5.setVisibility(View.GONE);
        ll_sgs.setVisibility(View.GONE);
        one_tv.setVisibility(View.GONE);
        two_tv.setVisibility(View.GONE);
        three_tv.setVisibility(View.VISIBLE);
        four_tv.setVisibility(View.GONE);
        five_tv.setVisibility(View.GONE);
        six_tv.setVisibility(View.GONE);
        tv_xingyun28.setTextColor(Color.parseColor("#333333"));
        tv_jisu28.setTextColor(Color.parseColor("#333333"));
        tv_sanfang28.setTextColor(Color.parseColor("#FF6600"));
        tv_kaixin16.setTextColor(Color.parseColor("#333333"));
        tv_pk5.setTextColor(Color.parseColor("#333333"));
        tv_sgs.setTextColor(Color.parseColor("#333333"));
        handler_xingyun.removeCallbacks(gameRunnable_xingyun);
        handler_jisu.removeCallbacks(gameRunnable_jisu);
        handler_kaixin.removeCallbacks(gameRunnable_kaixin);
        handler_pk.removeCallbacks(gameRunnable_pk);
        handler_sgs.removeCallbacks(gameRunnable_sgs);
        // Loads the sanfang list with the current pager_sf, then refreshes the banner.
        new GuessGameSanfangTask().execute();
        new GetGuessIndexTask().execute();

    }

    /**
     * Selects kaixin, hiding the other panels and stopping the other countdowns before loading.
     */
    private void kaixin() {
        ll_xingyun28.setVisibility(View.GONE);
        ll_jisu28.setVisibility(View.GONE);
        ll_sanfang28.setVisibility(View.GONE);
        ll_kaixin16.setVisibility(View.VISIBLE);
        ll_pk5.setVisibility(View.GONE);
        ll_sgs.setVisibility(View.GONE);
        one_tv.setVisibility(View.GONE);
        two_tv.setVisibility(View.GONE);
        three_tv.setVisibility(View.GONE);
        four_tv.setVisibility(View.VISIBLE);
        five_tv.setVisibility(View.GONE);
        six_tv.setVisibility(View.GONE);
        tv_xingyun28.setTextColor(Color.parseColor("#333333"));
        tv_jisu28.setTextColor(Color.parseColor("#333333"));
        tv_sanfang28.setTextColor(Color.parseColor("#333333"));
        tv_kaixin16.setTextColor(Color.parseColor("#E26569"));
        tv_pk5.setTextColor(Color.parseColor("#333333"));
        tv_sgs.setTextColor(Color.parseColor("#333333"));
        handler_xingyun.removeCallbacks(gameRunnable_xingyun);
        handler_jisu.removeCallbacks(gameRunnable_jisu);
        handler_sanfang.removeCallbacks(gameRunnable_sanfang);
        handler_pk.removeCallbacks(gameRunnable_pk);
        handler_sgs.removeCallbacks(gameRunnable_sgs);
        // Loads the kaixin list with the current pager_kx, then refreshes the banner.
        new GuessGameKaixinTask().execute();
        new GetGuessIndexTask().execute();
    }

    /**
     * Selects pk, whose rows use the pk5 item layout.
     */
    private void pk() {
        ll_xingyun28.setVisibility(View.GONE);
        ll_jisu28.setVisibility(View.GONE);
        ll_sanfang28.setVisibility(View.GONE);
        ll_kaixin16.setVisibility(View.GONE);
        ll_pk5.setVisibility(View.VISIBLE);
        ll_sgs.setVisibility(View.GONE);
        one_tv.setVisibility(View.GONE);
        two_tv.setVisibility(View.GONE);
        three_tv.setVisibility(View.GONE);
        four_tv.setVisibility(View.GONE);
        five_tv.setVisibility(View.VISIBLE);
        six_tv.setVisibility(View.GONE);
        tv_xingyun28.setTextColor(Color.parseColor("#333333"));
        tv_jisu28.setTextColor(Color.parseColor("#333333"));
        tv_sanfang28.setTextColor(Color.parseColor("#333333"));
        tv_kaixin16.setTextColor(Color.parseColor("#333333"));
        tv_pk5.setTextColor(Color.parseColor("#567BE1"));
        tv_sgs.setTextColor(Color.parseColor("#333333"));
        handler_xingyun.removeCallbacks(gameRunnable_xingyun);
        handler_jisu.removeCallbacks(gameRunnable_jisu);
        handler_sanfang.removeCallbacks(gameRunnable_sanfang);
        handler_kaixin.removeCallbacks(gameRunnable_kaixin);
        handler_sgs.removeCallbacks(gameRunnable_sgs);
        // Loads the pk list with the current pager_pk, then refreshes the banner.
        new GuessGamePkTask().execute();
        new GetGuessIndexTask().execute();
    }

    /**
     * Selects sgs, whose rows use the sgs item layout with ten possible result images.
     */
    private void sgs() {
        ll_xingyun28.setVisibility(View.GONE);
        ll_jisu28.setVisibility(View.GONE);
        ll_sanfang28.setVisibility(View.GONE);
        ll_kaixin16.setVisibility(View.GONE);
        ll_pk5.setVisibility(View.GONE);
        ll_sgs.setVisibility(View.VISIBLE);
        one_tv.setVisibility(View.GONE);
        two_tv.setVisibility(View.GONE);
        three_tv.setVisibility(View.GONE);
        four_tv.setVisibility(View.GONE);
        five_tv.setVisibility(View.GONE);
        six_tv.setVisibility(View.VISIBLE);
        tv_xingyun28.setTextColor(Color.parseColor("#333333"));
        tv_jisu28.setTextColor(Color.parseColor("#333333"));
        tv_sanfang28.setTextColor(Color.parseColor("#333333"));
        tv_kaixin16.setTextColor(Color.parseColor("#333333"));
        tv_pk5.setTextColor(Color.parseColor("#333333"));
        tv_sgs.setTextColor(Color.parseColor("#FF6600"));
        handler_xingyun.removeCallbacks(gameRunnable_xingyun);
        handler_jisu.removeCallbacks(gameRunnable_jisu);
        handler_sanfang.removeCallbacks(gameRunnable_sanfang);
        handler_kaixin.removeCallbacks(gameRunnable_kaixin);
        handler_pk.removeCallbacks(gameRunnable_pk);
        // Loads the sgs list with the current pager_sgs, then refreshes the banner.
        new GuessGameSgsTask().execute();
        new GetGuessIndexTask().execute();
    }

    /**
     * Reopens the remembered tab each time the fragment resumes, including the first time, so this
     * is where the initial data load happens.
     */
    @Override
    public void onResume() {
        // Every pager restarts at 1 on resume, so the reload replaces the list.
        pager_xy = 1;
        pager_js = 1;
        pager_sf = 1;
        pager_kx = 1;
        pager_pk = 1;
        pager_sgs = 1;
        // guess is compared with equals against each key. Any other value, including the initial
        // empty string, falls through to jisu.
        if (guess.equals("xingyun")) {
            xingyun();
        } else if (guess.equals("jisu")) {
            jisu();
        } else if (guess.equals("sanfang")) {
            sanfang();
        } else if (guess.equals("kaixin")) {
            kaixin();
        } else if (guess.equals("pk")) {
            pk();
        } else if (guess.equals("sgs")) {
            // On resume the sgs tab uses the same edge-based two-step scroll as the other headers,
            // not the fullScroll its own click handler uses.
            offset = mHorizontalScrollView.getScrollX();
            if (scrollViewWidth + offset < lt_sgs.getRight()) {
                mHorizontalScrollView.smoothScrollBy(lt_sgs.getRight() - (scrollViewWidth + offset), 0);
                offset = lt_sgs.getRight() - scrollViewWidth;
            }
            if (offset > lt_sgs.getLeft()) {
                mHorizontalScrollView.smoothScrollBy(lt_sgs.getLeft() - offset, 0);
                offset = lt_sgs.getLeft();
            }
            sgs();
        } else {
            // Default tab when no header has been tapped yet.
            jisu();
        }
        // super.onResume runs after the tab reload has been started.
        super.onResume();
    }

    /**
     * Stops each tab's current countdown Runnable; posts of older instances stay queued until
     * onDestroy.
     */
    @Override
    public void onStop() {
        super.onStop();
        // Countdowns stop while the screen is stopped. onResume reloads the chosen tab, which
        // posts a fresh one.
        handler_xingyun.removeCallbacks(gameRunnable_xingyun);
        handler_jisu.removeCallbacks(gameRunnable_jisu);
        handler_sanfang.removeCallbacks(gameRunnable_sanfang);
        handler_kaixin.removeCallbacks(gameRunnable_kaixin);
        handler_pk.removeCallbacks(gameRunnable_pk);
        handler_sgs.removeCallbacks(gameRunnable_sgs);
    }

    /**
     * Releases the SoundPool together with the view; the next view creation builds a new pool.
     */
    @Override
    public void onDestroyView() {
        sp.release();
        super.onDestroyView();
    }

    /**
     * Empties every Handler before the fragment goes away.
     */
    @Override
    public void onDestroy() {
        // null as the token removes every pending post and message on the Handler, including any
        // countdown instance no longer held in the fields.
        handler_xingyun.removeCallbacksAndMessages(null);
        handler_jisu.removeCallbacksAndMessages(null);
        handler_sanfang.removeCallbacksAndMessages(null);
        handler_kaixin.removeCallbacksAndMessages(null);
        handler_pk.removeCallbacksAndMessages(null);
        handler_sgs.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Clears BengBengApplication.music each time the fragment pauses; this fragment does not read
     * that flag itself.
     */
    @Override
    public void onPause() {
        BengBengApplication.music = false;
        super.onPause();
    }

    /**
     * Loads the banner entries for the top of the screen. Every tab selection runs one.
     */
    private class GetGuessIndexTask extends AsyncTask<Void, Void, HomeIndexResult> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected HomeIndexResult doInBackground(Void... params) {
            // Runs on a worker thread and posts only the session id. onPostExecute treats a null
            // result as a network problem.
            JSONAccessor accessor = new JSONAccessor(mMainActivity, JSONAccessor.METHOD_POST);
            BaseParam param = new BaseParam();
            param.setSessionid(BengBengApplication.mSessionId);
            HomeIndexResult result = accessor.execute(
                    "https://cellapi.example/game_api.php?act=banner", param,
                    HomeIndexResult.class);
            return result;
        }

        @Override
        protected void onPostExecute(HomeIndexResult result) {
            super.onPostExecute(result);
            // For this endpoint error 1 is success. Any other value shows the server message, and
            // a null result shows the network toast.
            if (result != null) {
                if (result.getError() == 1) {
                    // Cleared before filling, so repeated loads replace the entries. A null or
                    // empty banner list hides the banner instead.
                    topBanner.clear();
                    if (result.getTopBanner() != null && result.getTopBanner().size() > 0) {
                        topBanner.addAll(result.getTopBanner());
                        banner_guess.setVisibility(View.VISIBLE);
                        // images_top is rebuilt in topBanner order, so banner index i maps to
                        // topBanner[i] in the click router.
                        images_top.clear();
                        for (int i = 0; i < topBanner.size(); i++) {
                            images_top.add(topBanner.get(i).getImg());
                        }
                        //设置图片加载器
                        banner_guess.setImageLoader(new GlideImageLoader());
                        //设置图片集合
                        banner_guess.setImages(images_top);
                        //设置自动轮播
                        banner_guess.isAutoPlay(true);
                        //设置轮播时间
                        banner_guess.setDelayTime(3000);
                        //设置指示器位置（当banner模式中有指示器时）
                        banner_guess.setIndicatorGravity(BannerConfig.CENTER);
                        //banner设置方法全部调用完毕时最后调用
                        banner_guess.start();
                    } else {
                        // With no entries the banner is hidden. topBanner was already cleared, so
                        // no stale entry stays clickable.
                        banner_guess.setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(mMainActivity, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(mMainActivity, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * One instance per list request for xingyun. pullUp marks a pull-up load. timet_xingyun and
     * no_xingyun hold this load's count and period, and the Runnable it creates uses them, so
     * every load counts from fresh values.
     */
    private class GuessGameXingyunTask extends AsyncTask<Void, Void, GuessGameResult> {
        private boolean pullUp;
        private int timet_xingyun = 0;
        private int no_xingyun = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Page 1 restores pulling in both directions, undoing a PULL_FROM_START set when an
            // earlier load reported no more pages.
            if (pager_xy == 1) {
                pullList_xingyun.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }

        @Override
        protected GuessGameResult doInBackground(Void... params) {
            // Reads pager_xy on the worker thread at the moment the request is built.
            JSONAccessor accessor = new JSONAccessor(mMainActivity, JSONAccessor.METHOD_POST);
            GuessGameParam param = new GuessGameParam();
            param.setSessionid(BengBengApplication.mSessionId);
            param.setPager(pager_xy);
            GuessGameResult result = accessor.execute("https://cellapi.example/game_api.php?act=index",
                    param, GuessGameResult.class);
            return result;
        }

        @Override
        protected void onPostExecute(GuessGameResult result) {
            // Stops the refresh spinner whatever the outcome.
            pullList_xingyun.onRefreshComplete();
            // Clearing happens before the result is checked, so a failed first-page load leaves
            // the list empty.
            if (pager_xy == 1) {
                listgame_xy.clear();
                xingyunAdapter.notifyDataSetChanged();
            }
            // Rolls back a pull-up page when the request gave no usable data. Example: pager_xy is
            // 1, pull up makes it 2, the result is null, and it drops back to 1. The next pull-up
            // then asks for page 2 again.
            if (pullUp && pager_xy > 1 && (result == null || result.getError() == 0)) {
                pager_xy--;
            }
            if (result != null) {
                // A nonzero error is the data branch here; error 0 only shows result.getMsg().
                if (result.getError() != 0) {
                    // Removes the previous countdown before the field is reassigned; without this
                    // the earlier chain would keep posting alongside the new one.
                    handler_xingyun.removeCallbacks(gameRunnable_xingyun);
                    // getcDate is the count the Runnable lowers by one each second. Only a
                    // positive value shows the countdown in the header.
                    timet_xingyun = result.getcDate();
                    no_xingyun = result.getGameNO();
                    userG_xingyun = result.getUserDou();
                    // The balance is kept as a long for the popup's auto-betting entry, and shown
                    // with separators.
                    txtSum_xingyun.setText(CommonUtils.displayWithComma(String.valueOf(result.getUserDou())));
                    xingyun_sum_doudou.setText(CommonUtils.displayWithComma(String.valueOf(result.getTotalG())));
                    // When the count is 0 or less, the header keeps its previous text until the
                    // first tick switches it to the drawing line.
                    if (timet_xingyun > 0) {
                        txtm_xingyun.setVisibility(View.VISIBLE);
                        txtm_xingyun.setText("秒");
                        txtTime_xingyun.setVisibility(View.VISIBLE);
                        txtTime_xingyun.setText(timet_xingyun + "");
                        txtNo_xingyun.setText("第" + no_xingyun + "期，离截止时间还剩");
                    }
                    // A null list skips the countdown entirely. The old one was already removed,
                    // so the header stops updating until another load.
                    if (result.getList() != null) {
                        listgame_xy.addAll(result.getList());
                        // isMore 0 limits the list to pull-down; the next page-1 load re-enables
                        // pull-up in onPreExecute.
                        if (result.getIsMore() == 0) {
                            pullList_xingyun.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                        // Trace with getcDate 3: the first two ticks show 2 and 1. The third
                        // reaches 0, shows the drawing line, plays the sound when mic is 1 and
                        // reposts. Ticks at -1 to -7 repost. The tick at -8, about 11 seconds
                        // after the load, resets the page and starts a new task without reposting.
                        gameRunnable_xingyun = new Runnable() {

                            @Override
                            public void run() {
                                timet_xingyun--;
                                if (timet_xingyun > 0) {
                                    txtm_xingyun.setVisibility(View.VISIBLE);
                                    txtm_xingyun.setText("秒");
                                    txtTime_xingyun.setVisibility(View.VISIBLE);
                                    txtTime_xingyun.setText(timet_xingyun + "");
                                    handler_xingyun.postDelayed(gameRunnable_xingyun, 1000);
                                } else {
                                    txtNo_xingyun.setText("第" + no_xingyun + "期，正在开奖中...");
                                    txtm_xingyun.setVisibility(View.GONE);
                                    txtTime_xingyun.setVisibility(View.GONE);
                                    // The sound plays only on the tick that lands on exactly 0, so
                                    // it sounds once per countdown.
                                    if (timet_xingyun == 0) {
                                        if (mic == 1) {
                                            sp.play(music, 1, // 左声道音量
                                                    1, // 右声道音量
                                                    0, // 优先级，0为最低
                                                    0, // 循环次数，0无不循环，-1无永远循环
                                                    1);

                                        }
                                        handler_xingyun.postDelayed(gameRunnable_xingyun, 1000);
                                    } else if (timet_xingyun <= -8) {
                                        pager_xy = 1;
                                        // No repost follows, so this chain ends. The new task
                                        // removes nothing stale and posts its own Runnable when it
                                        // succeeds.
                                        new GuessGameXingyunTask().execute();
                                    } else {
                                        handler_xingyun.postDelayed(gameRunnable_xingyun, 1000);
                                    }
                                    // Refreshes the rows on every non-positive tick, so row state
                                    // follows the drawing phase.
                                    xingyunAdapter.notifyDataSetChanged();
                                }
                            }
                        };
                        // The first tick comes one second after the load.
                        handler_xingyun.postDelayed(gameRunnable_xingyun, 1000);
                    }
                    // Runs even when the list was null, so rows cleared on page 1 disappear from
                    // the screen.
                    xingyunAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(mMainActivity, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                // A null result shows the internet prompt. The countdown is left untouched, so one
                // started by an earlier load keeps running.
                Toast.makeText(mMainActivity, R.string.prompt_check_internet_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    // 极速28
    private class GuessGameJisuTask extends AsyncTask<Void, Void, GuessGameResult> {
        /**
         * Same per-load state as the xingyun task, for jisu: pullUp plus the count and period that
         * this load's Runnable uses.
         */
        private boolean pullUp;
        private int timet_jisu = 0;
        private int no_jisu = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Page 1 re-enables pull-up in case an earlier jisu load reported no more pages.
            if (pager_js == 1) {
                pullList_jisu.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }

        @Override
        protected GuessGameResult doInBackground(Void... params) {
            // Same request body as xingyun, with game=js in the query.
            JSONAccessor accessor = new JSONAccessor(mMainActivity, JSONAccessor.METHOD_POST);
            GuessGameParam param = new GuessGameParam();
            param.setSessionid(BengBengApplication.mSessionId);
            param.setPager(pager_js);
            GuessGameResult result = accessor.execute(
                    "https://cellapi.example/game_api.php?act=index&game=js", param,
                    GuessGameResult.class);
            return result;
        }

        @Override
        protected void onPostExecute(GuessGameResult result) {
            // Stops the jisu spinner before the result is looked at.
            pullList_jisu.onRefreshComplete();
            if (pager_js == 1) {
                listgame_js.clear();
                jisuAdapter.notifyDataSetChanged();
            }
            // Example: pager_js is 3 after two pull-ups and the result has error 0. It drops to 2,
            // so the next pull-up requests page 3 again.
            if (pullUp && pager_js > 1 && (result == null || result.getError() == 0)) {
                pager_js--;
            }
            if (result != null) {
                if (result.getError() != 0) {
                    // Removes the old jisu countdown before gameRunnable_jisu is replaced below.
                    handler_jisu.removeCallbacks(gameRunnable_jisu);
                    timet_jisu = result.getcDate();
                    no_jisu = result.getGameNO();
                    userG_jisu = result.getUserDou();
                    txtSum_jisu.setText(CommonUtils.displayWithComma(String.valueOf(result.getUserDou())));
                    jisu_sum_doudou.setText(CommonUtils.displayWithComma(String.valueOf(result.getTotalG())));
                    // Fills the header only for a positive count; otherwise the first tick writes
                    // the drawing line.
                    if (timet_jisu > 0) {
                        txtm_jisu.setVisibility(View.VISIBLE);
                        txtm_jisu.setText("秒");
                        txtTime_jisu.setVisibility(View.VISIBLE);
                        txtTime_jisu.setText(timet_jisu + "");
                        txtNo_jisu.setText("第" + no_jisu + "期，离截止时间还剩");
                    }
                    // A null list leaves jisu without a countdown until the next load.
                    if (result.getList() != null) {
                        listgame_js.addAll(result.getList());
                        if (result.getIsMore() == 0) {
                            pullList_jisu.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                        // jisu's countdown, with the same states as xingyun: positive ticks show
                        // the count, 0 plays the sound, -1 to -7 hold the drawing line, -8
                        // reloads.
                        gameRunnable_jisu = new Runnable() {

                            @Override
                            public void run() {
                                timet_jisu--;
                                if (timet_jisu > 0) {
                                    txtm_jisu.setVisibility(View.VISIBLE);
                                    txtm_jisu.setText("秒");
                                    txtTime_jisu.setVisibility(View.VISIBLE);
                                    txtTime_jisu.setText(timet_jisu + "");
                                    handler_jisu.postDelayed(gameRunnable_jisu, 1000);
                                } else {
                                    txtNo_jisu.setText("第" + no_jisu + "期，正在开奖中...");
                                    txtm_jisu.setVisibility(View.GONE);
                                    txtTime_jisu.setVisibility(View.GONE);
                                    if (timet_jisu == 0) {
                                        if (mic == 1) {
                                            sp.play(music, 1, // 左声道音量
                                                    1, // 右声道音量
                                                    0, // 优先级，0为最低
                                                    0, // 循环次数，0无不循环，-1无永远循环
                                                    1);
                                        }
                                        handler_jisu.postDelayed(gameRunnable_jisu, 1000);
                                    } else if (timet_jisu <= -8) {
                                        // The countdown sets its pager back to 1 before
                                        // reloading. That makes the reload clear and refill the
                                        // list from the first page.
                                        pager_js = 1;
                                        new GuessGameJisuTask().execute();
                                    } else {
                                        // Ticks from -1 to -7 keep the drawing line and
                                        // reschedule.
                                        handler_jisu.postDelayed(gameRunnable_jisu, 1000);
                                    }
                                    jisuAdapter.notifyDataSetChanged();
                                }
                            }
                        };
                        // The first jisu tick comes one second after this load.
                        handler_jisu.postDelayed(gameRunnable_jisu, 1000);
                    }
                    jisuAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(mMainActivity, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                // Shows the internet prompt for a null jisu result; the existing countdown keeps
                // running.
                Toast.makeText(mMainActivity, R.string.prompt_check_internet_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    // 三方28
    private class GuessGameSanfangTask extends AsyncTask<Void, Void, GuessGameResult> {
        /**
         * Besides pullUp, two counters: timet_sanfang from getcDate and timet1_sanfang from
         * getOpenDate. Both drop by one each tick, and the drawing state depends only on
         * timet1_sanfang.
         */
        private boolean pullUp;
        private int timet_sanfang = 0;
        private int timet1_sanfang = 0;
        private int no_sanfang = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Page 1 re-enables pull-up for sanfang.
            if (pager_sf == 1) {
                pullList_sanfang.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }

        @Override
        protected GuessGameResult doInBackground(Void... params) {
            // Same request body as the other tabs, with game=328 in the query.
            JSONAccessor accessor = new JSONAccessor(mMainActivity, JSONAccessor.METHOD_POST);
            GuessGameParam param = new GuessGameParam();
            param.setSessionid(BengBengApplication.mSessionId);
            param.setPager(pager_sf);
            GuessGameResult result = accessor.execute(
                    "https://cellapi.example/game_api.php?act=index&game=328", param,
                    GuessGameResult.class);
            return result;
        }

        @Override
        protected void onPostExecute(GuessGameResult result) {
            pullList_sanfang.onRefreshComplete();
            if (pager_sf == 1) {
                listgame_sf.clear();
                sanfangAdapter.notifyDataSetChanged();
            }
            // Rolls back a pull-up page when the sanfang request gives no usable data.
            if (pullUp && pager_sf > 1 && (result == null || result.getError() == 0)) {
                pager_sf--;
            }
            if (result != null) {
                if (result.getError() != 0) {
                    handler_sanfang.removeCallbacks(gameRunnable_sanfang);
                    // Unlike the other tabs this load also reads getOpenDate, which feeds the
                    // second countdown stage.
                    timet_sanfang = result.getcDate();
                    timet1_sanfang = result.getOpenDate();
                    no_sanfang = result.getGameNO();
                    userG_sanfang = result.getUserDou();
                    txtSum_sanfang.setText(CommonUtils.displayWithComma(String.valueOf(result.getUserDou())));
                    sanfang_sum_doudou.setText(CommonUtils.displayWithComma(String.valueOf(result.getTotalG())));
                    // The header prefers a positive deadline count. Failing that, a positive open
                    // count with the second label text. When both are 0 or less, the header is
                    // left as it was.
                    if (timet_sanfang > 0) {
                        txtm_sanfang.setVisibility(View.VISIBLE);
                        txtm_sanfang.setText("秒");
                        txtTime_sanfang.setVisibility(View.VISIBLE);
                        txtTime_sanfang.setText(timet_sanfang + "");
                        txtNo_sanfang.setText("第" + no_sanfang + "期，离截止时间还剩");
                    } else if (timet_sanfang <= 0 && timet1_sanfang > 0) {
                        // Second stage: the deadline has passed but the open count is still
                        // positive, so that count is shown instead.
                        txtm_sanfang.setVisibility(View.VISIBLE);
                        txtm_sanfang.setText("秒");
                        txtTime_sanfang.setVisibility(View.VISIBLE);
                        txtTime_sanfang.setText(timet1_sanfang + "");
                        txtNo_sanfang.setText("第" + no_sanfang + "期，离开奖时间还剩");
                    }
                    if (result.getList() != null) {
                        // Sets the mode both ways, so isMore 1 re-enables pull-up even on a later
                        // page, unlike the other tasks.
                        if (result.getIsMore() == 1) {
                            pullList_sanfang.setMode(PullToRefreshBase.Mode.BOTH);
                        } else {
                            pullList_sanfang.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                        listgame_sf.addAll(result.getList());

                        // Trace with getcDate 2 and getOpenDate 5: tick 1 gives 1 and 4 and shows
                        // the deadline 1. Tick 2 gives 0 and 3 and shows the open count 3. Ticks 3
                        // and 4 show 2 and 1. Tick 5 reaches 0, shows the drawing line and plays
                        // the sound. Tick 13 reaches -8 and reloads.
                        gameRunnable_sanfang = new Runnable() {

                            @Override
                            public void run() {
                                timet_sanfang--;
                                timet1_sanfang--;

                                // Deadline stage: shows the deadline count and reschedules.
                                if (timet_sanfang > 0) {
                                    txtm_sanfang.setVisibility(View.VISIBLE);
                                    txtm_sanfang.setText("秒");
                                    txtTime_sanfang.setVisibility(View.VISIBLE);
                                    txtTime_sanfang.setText(timet_sanfang + "");
                                    handler_sanfang.postDelayed(gameRunnable_sanfang, 1000);
                                } else if (timet_sanfang <= 0 && timet1_sanfang > 0) {
                                    // Open stage: the second label replaces the first, and the
                                    // open count is shown and rescheduled.
                                    txtm_sanfang.setVisibility(View.VISIBLE);
                                    txtm_sanfang.setText("秒");
                                    txtTime_sanfang.setVisibility(View.VISIBLE);
                                    txtTime_sanfang.setText(timet1_sanfang + "");
                                    txtNo_sanfang.setText("第" + no_sanfang + "期，离开奖时间还剩");
                                    handler_sanfang.postDelayed(gameRunnable_sanfang, 1000);
                                }
                                // Drawing starts when the open count drops below 1, regardless of
                                // the deadline count.
                                if (timet1_sanfang < 1) {
                                    txtNo_sanfang.setText("第" + no_sanfang + "期，正在开奖中...");
                                    txtm_sanfang.setVisibility(View.GONE);
                                    txtTime_sanfang.setVisibility(View.GONE);
                                    // The sound is tied to the open count reaching exactly 0.
                                    if (timet1_sanfang == 0) {
                                        if (mic == 1) {
                                            sp.play(music, 1, // 左声道音量
                                                    1, // 右声道音量
                                                    0, // 优先级，0为最低
                                                    0, // 循环次数，0无不循环，-1无永远循环
                                                    1);
                                        }
                                        handler_sanfang.postDelayed(gameRunnable_sanfang, 1000);
                                    } else if (timet1_sanfang <= -8) {
                                        // The page is reset before the new task runs, so its
                                        // onPreExecute and onPostExecute take the page-1 path and
                                        // refill the list.
                                        pager_sf = 1;
                                        new GuessGameSanfangTask().execute();
                                    } else {
                                        handler_sanfang.postDelayed(gameRunnable_sanfang, 1000);
                                    }
                                    // Refreshes the sanfang rows on every drawing-state tick.
                                    sanfangAdapter.notifyDataSetChanged();
                                }

                            }
                        };
                        // The first sanfang tick comes one second after the load.
                        handler_sanfang.postDelayed(gameRunnable_sanfang, 1000);

                    }
                    sanfangAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(mMainActivity, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                // Shows the internet prompt for a null sanfang result; any running countdown keeps
                // going.
                Toast.makeText(mMainActivity, R.string.prompt_check_internet_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    // 开心16
    private class GuessGameKaixinTask extends AsyncTask<Void, Void, GuessGameResult> {
        /**
         * Per-load state for kaixin: pullUp, the count from getcDate and the period that this
         * load's Runnable uses.
         */
        private boolean pullUp;
        private int timet_kaixin = 0;
        private int no_kaixin = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Page 1 re-enables pull-up for kaixin.
            if (pager_kx == 1) {
                pullList_kaixin.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }

        @Override
        protected GuessGameResult doInBackground(Void... params) {
            // Same request body, with game=16 in the query.
            JSONAccessor accessor = new JSONAccessor(mMainActivity, JSONAccessor.METHOD_POST);
            GuessGameParam param = new GuessGameParam();
            param.setSessionid(BengBengApplication.mSessionId);
            param.setPager(pager_kx);
            GuessGameResult result = accessor.execute(
                    "https://cellapi.example/game_api.php?act=index&game=16", param,
                    GuessGameResult.class);
            return result;
        }

        @Override
        protected void onPostExecute(GuessGameResult result) {
            // Stops the kaixin spinner before the result is examined.
            pullList_kaixin.onRefreshComplete();
            if (pager_kx == 1) {
                listgame_kx.clear();
                kaixinAdapter.notifyDataSetChanged();
            }
            // Rolls back a pull-up page after a null result or error 0, keeping pager_kx on the
            // last page that loaded.
            if (pullUp && pager_kx > 1 && (result == null || result.getError() == 0)) {
                pager_kx--;
            }
            if (result != null) {
                if (result.getError() != 0) {
                    // Removes the old kaixin countdown before a new one is assigned.
                    handler_kaixin.removeCallbacks(gameRunnable_kaixin);
                    timet_kaixin = result.getcDate();
                    no_kaixin = result.getGameNO();
                    userG_kaixin = result.getUserDou();
                    txtSum_kaixin.setText(CommonUtils.displayWithComma(String.valueOf(result.getUserDou())));
                    kaixin_sum_doudou.setText(CommonUtils.displayWithComma(String.valueOf(result.getTotalG())));
                    // Fills the header only for a positive count.
                    if (timet_kaixin > 0) {
                        txtm_kaixin.setVisibility(View.VISIBLE);
                        txtm_kaixin.setText("秒");
                        txtTime_kaixin.setVisibility(View.VISIBLE);
                        txtTime_kaixin.setText(timet_kaixin + "");
                        txtNo_kaixin.setText("第" + no_kaixin + "期，离截止时间还剩");
                    }
                    if (result.getList() != null) {
                        // Rows from each page are appended to the rows already loaded; only the
                        // page-1 path clears them first.
                        listgame_kx.addAll(result.getList());
                        if (result.getIsMore() == 0) {
                            pullList_kaixin.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                        // kaixin's countdown, ticking once per second from this load's count.
                        gameRunnable_kaixin = new Runnable() {

                            @Override
                            public void run() {
                                timet_kaixin--;
                                if (timet_kaixin > 0) {
                                    txtm_kaixin.setVisibility(View.VISIBLE);
                                    txtm_kaixin.setText("秒");
                                    txtTime_kaixin.setVisibility(View.VISIBLE);
                                    txtTime_kaixin.setText(timet_kaixin + "");
                                    handler_kaixin.postDelayed(gameRunnable_kaixin, 1000);
                                } else {
                                    txtNo_kaixin.setText("第" + no_kaixin + "期，正在开奖中...");
                                    txtm_kaixin.setVisibility(View.GONE);
                                    txtTime_kaixin.setVisibility(View.GONE);
                                    // Sound on exactly 0, ticks from -1 to -7 hold the drawing
                                    // state, and -8 reloads from the first page.
                                    if (timet_kaixin == 0) {
                                        if (mic == 1) {
                                            sp.play(music, 1, // 左声道音量
                                                    1, // 右声道音量
                                                    0, // 优先级，0为最低
                                                    0, // 循环次数，0无不循环，-1无永远循环
                                                    1);
                                        }
                                        handler_kaixin.postDelayed(gameRunnable_kaixin, 1000);
                                    } else if (timet_kaixin <= -8) {
                                        // Setting the page first makes the new task take the
                                        // page-1 path and replace the list.
                                        pager_kx = 1;
                                        new GuessGameKaixinTask().execute();
                                    } else {
                                        handler_kaixin.postDelayed(gameRunnable_kaixin, 1000);
                                    }
                                    kaixinAdapter.notifyDataSetChanged();
                                }
                            }
                        };
                        // The first kaixin tick comes one second after the load.
                        handler_kaixin.postDelayed(gameRunnable_kaixin, 1000);
                    }
                    kaixinAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(mMainActivity, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                // Shows the internet prompt for a null kaixin result; the existing countdown is
                // left running.
                Toast.makeText(mMainActivity, R.string.prompt_check_internet_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    // PK5
    private class GuessGamePkTask extends AsyncTask<Void, Void, GuessGameResult> {
        /**
         * Per-load state for pk: pullUp, the count from getcDate and the period that this load's
         * Runnable uses.
         */
        private boolean pullUp;
        private int timet_pk = 0;
        private int no_pk = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Page 1 re-enables pull-up for pk.
            if (pager_pk == 1) {
                pullList_pk.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }

        @Override
        protected GuessGameResult doInBackground(Void... params) {
            // Same request body, with game=pk5 in the query.
            JSONAccessor accessor = new JSONAccessor(mMainActivity, JSONAccessor.METHOD_POST);
            GuessGameParam param = new GuessGameParam();
            param.setSessionid(BengBengApplication.mSessionId);
            param.setPager(pager_pk);
            GuessGameResult result = accessor.execute("https://cellapi.example/game_api.php?act=index&game=pk5", param,
                    GuessGameResult.class);
            return result;
        }

        @Override
        protected void onPostExecute(GuessGameResult result) {
            // Stops the pk spinner first.
            pullList_pk.onRefreshComplete();
            if (pager_pk == 1) {
                listgame_pk.clear();
                pkAdapter.notifyDataSetChanged();
            }
            // Rolls back a pull-up page after a null result or error 0.
            if (pullUp && pager_pk > 1 && (result == null || result.getError() == 0)) {
                pager_pk--;
            }
            if (result != null) {
                if (result.getError() != 0) {
                    // Removes the old pk countdown before the new one is built.
                    handler_pk.removeCallbacks(gameRunnable_pk);
                    timet_pk = result.getcDate();
                    no_pk = result.getGameNO();
                    userG_pk = result.getUserDou();
                    txtSum_pk.setText(CommonUtils.displayWithComma(String.valueOf(result.getUserDou())));
                    pk_sum_doudou.setText(CommonUtils.displayWithComma(String.valueOf(result.getTotalG())));
                    // Fills the header only for a positive count.
                    if (timet_pk > 0) {
                        txtm_pk.setVisibility(View.VISIBLE);
                        txtm_pk.setText("秒");
                        txtTime_pk.setVisibility(View.VISIBLE);
                        txtTime_pk.setText(timet_pk + "");
                        txtNo_pk.setText("第" + no_pk + "期，离截止时间还剩");
                    }
                    if (result.getList() != null) {
                        listgame_pk.addAll(result.getList());
                        // isMore 0 turns off pull-up until the next page-1 load.
                        if (result.getIsMore() == 0) {
                            pullList_pk.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                        // pk's countdown, with the same states as the other single-counter tabs.
                        gameRunnable_pk = new Runnable() {

                            @Override
                            public void run() {
                                timet_pk--;
                                if (timet_pk > 0) {
                                    txtm_pk.setVisibility(View.VISIBLE);
                                    txtm_pk.setText("秒");
                                    txtTime_pk.setVisibility(View.VISIBLE);
                                    txtTime_pk.setText(timet_pk + "");
                                    handler_pk.postDelayed(gameRunnable_pk, 1000);
                                } else {
                                    txtNo_pk.setText("第" + no_pk + "期，正在开奖中...");
                                    txtm_pk.setVisibility(View.GONE);
                                    txtTime_pk.setVisibility(View.GONE);
                                    // Sound on exactly 0, ticks from -1 to -7 hold the drawing
                                    // state, and -8 reloads from the first page.
                                    if (timet_pk == 0) {
                                        if (mic == 1) {
                                            sp.play(music, 1, // 左声道音量
                                                    1, // 右声道音量
                                                    0, // 优先级，0为最低
                                                    0, // 循环次数，0无不循环，-1无永远循环
                                                    1);
                                        }
                                        handler_pk.postDelayed(gameRunnable_pk, 1000);
                                    } else if (timet_pk <= -8) {
                                        // The page reset makes the next pk task clear the list and
                                        // load from the first page.
                                        pager_pk = 1;
                                        new GuessGamePkTask().execute();
                                    } else {
                                        handler_pk.postDelayed(gameRunnable_pk, 1000);
                                    }
                                    pkAdapter.notifyDataSetChanged();
                                }
                            }
                        };
                        // The first pk tick comes one second after the load.
                        handler_pk.postDelayed(gameRunnable_pk, 1000);
                    }
                    pkAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(mMainActivity, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                // Shows the internet prompt for a null pk result.
                Toast.makeText(mMainActivity, R.string.prompt_check_internet_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * List request for sgs, with the same per-load fields and flow as the other single-counter
     * tabs.
     */
    private class GuessGameSgsTask extends AsyncTask<Void, Void, GuessGameResult> {
        private boolean pullUp;
        private int timet_sgs = 0;
        private int no_sgs = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Page 1 re-enables pull-up for sgs.
            if (pager_sgs == 1) {
                pullList_sgs.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }

        @Override
        protected GuessGameResult doInBackground(Void... params) {
            // Same request body, with game=sgs in the query.
            JSONAccessor accessor = new JSONAccessor(mMainActivity, JSONAccessor.METHOD_POST);
            GuessGameParam param = new GuessGameParam();
            param.setSessionid(BengBengApplication.mSessionId);
            param.setPager(pager_sgs);
            GuessGameResult result = accessor.execute(
                    "https://cellapi.example/game_api.php?act=index&game=sgs", param, GuessGameResult.class);
            return result;
        }

        @Override
        protected void onPostExecute(GuessGameResult result) {
            // Stops the sgs spinner first.
            pullList_sgs.onRefreshComplete();
            if (pager_sgs == 1) {
                listgame_sgs.clear();
                sgsAdapter.notifyDataSetChanged();
            }
            // Rolls back a pull-up page after a null result or error 0.
            if (pullUp && pager_sgs > 1 && (result == null || result.getError() == 0)) {
                pager_sgs--;
            }
            if (result != null) {
                if (result.getError() != 0) {
                    // Removes the old sgs countdown before the new one is built.
                    handler_sgs.removeCallbacks(gameRunnable_sgs);
                    timet_sgs = result.getcDate();
                    no_sgs = result.getGameNO();
                    userG_sgs = result.getUserDou();
                    txtSum_sgs.setText(CommonUtils.displayWithComma(String.valueOf(result.getUserDou())));
                    sgs_sum_doudou.setText(CommonUtils.displayWithComma(String.valueOf(result.getTotalG())));
                    // Fills the header only for a positive count.
                    if (timet_sgs > 0) {
                        txtm_sgs.setVisibility(View.VISIBLE);
                        txtm_sgs.setText("秒");
                        txtTime_sgs.setVisibility(View.VISIBLE);
                        txtTime_sgs.setText(timet_sgs + "");
                        txtNo_sgs.setText("第" + no_sgs + "期，离截止时间还剩");
                    }
                    if (result.getList() != null) {
                        listgame_sgs.addAll(result.getList());
                        // isMore 0 turns off pull-up until the next page-1 load.
                        if (result.getIsMore() == 0) {
                            pullList_sgs.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                        // sgs's countdown, ticking once per second from this load's count.
                        gameRunnable_sgs = new Runnable() {

                            @Override
                            public void run() {
                                timet_sgs--;
                                if (timet_sgs > 0) {
                                    txtm_sgs.setVisibility(View.VISIBLE);
                                    txtm_sgs.setText("秒");
                                    txtTime_sgs.setVisibility(View.VISIBLE);
                                    txtTime_sgs.setText(timet_sgs + "");
                                    handler_sgs.postDelayed(gameRunnable_sgs, 1000);
                                } else {
                                    txtNo_sgs.setText("第" + no_sgs + "期，正在开奖中...");
                                    txtm_sgs.setVisibility(View.GONE);
                                    txtTime_sgs.setVisibility(View.GONE);
                                    // Sound on exactly 0, ticks from -1 to -7 hold the drawing
                                    // state, and -8 reloads from the first page.
                                    if (timet_sgs == 0) {
                                        if (mic == 1) {
                                            sp.play(music, 1, // 左声道音量
                                                    1, // 右声道音量
                                                    0, // 优先级，0为最低
                                                    0, // 循环次数，0无不循环，-1无永远循环
                                                    1);
                                        }
                                        handler_sgs.postDelayed(gameRunnable_sgs, 1000);
                                    } else if (timet_sgs <= -8) {
                                        // The page reset makes the next sgs task clear the list
                                        // and load from the first page.
                                        pager_sgs = 1;
                                        new GuessGameSgsTask().execute();
                                    } else {
                                        handler_sgs.postDelayed(gameRunnable_sgs, 1000);
                                    }
                                    sgsAdapter.notifyDataSetChanged();
                                }
                            }
                        };
                        // The first sgs tick comes one second after the load.
                        handler_sgs.postDelayed(gameRunnable_sgs, 1000);
                    }
                    sgsAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(mMainActivity, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                // Shows the internet prompt for a null sgs result.
                Toast.makeText(mMainActivity, R.string.prompt_check_internet_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Adapter over listgame_xy. Count, item and id all come from the list index, so it must be
     * notified after every change to that list.
     */
    private class GameXingyunApapter extends BaseAdapter {

        @Override
        public int getCount() {
            return listgame_xy.size();
        }

        @Override
        public Object getItem(int position) {
            return listgame_xy.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is its position, so ids follow the list order rather than the period
            // numbers.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused, so the holder
            // only groups this row's lookups.
            ViewHolder holder = new ViewHolder();
            View row = getActivity().getLayoutInflater().inflate(R.layout.game_list_item, null);
            holder.txt1 = (TextView) row.findViewById(R.id.game28_period_no);
            holder.txt2 = (TextView) row.findViewById(R.id.game28_period_time);
            holder.txt3 = (TextView) row.findViewById(R.id.game28_period_number);
            holder.txt5 = (TextView) row.findViewById(R.id.game28_period_getnumber1);
            holder.txt6 = (TextView) row.findViewById(R.id.game28_period_getnumber2);
            holder.txt7 = (TextView) row.findViewById(R.id.game28_period_state);
            row.setTag(holder);
            // Writes this row's period into the shared static while binding. The item-click
            // handler sets it again from the tapped row before opening the betting screen.
            BengBengApplication.noNum = listgame_xy.get(position).getGameNO();
            GuessGame item = listgame_xy.get(position);
            // The period is shown only when positive; otherwise the layout's default text stays.
            if (item.getGameNO() > 0) {
                holder.txt1.setText(item.getGameNO() + "期");
            }
            // A null date leaves the layout's default text.
            if (item.getcDate() != null) {
                holder.txt2.setText(item.getcDate());
            }
            // A nonzero state shows a dash on white with black text. State 0 shows the winning
            // number on the tab's round background.
            if (item.getState() != 0) {
                holder.txt3.setBackgroundColor(Color.WHITE);
                holder.txt3.setText("-");
                holder.txt3.setTextColor(Color.BLACK);
            } else {
                holder.txt3.setText(item.getWinNum() + "");
                holder.txt3.setBackgroundResource(R.drawable.round_caicai_xingyun);
            }
            // Strict comparison: a win of 500 against 300 put in shows red, while equal values
            // such as 300 and 300 show green.
            if (item.getWinG() > item.getInsertG()) {
                holder.txt5.setTextColor(getResources().getColor(R.color.red));
            } else {
                holder.txt5.setTextColor(getResources().getColor(R.color.green));
            }
            holder.txt5.setText(item.getWinG() + "");
            holder.txt6.setText(item.getInsertG() + "");
            // State 0 shows the revealed text. Any other state gets the tab's image as background
            // and keeps the layout's text.
            if (item.getState() == 0) {
                holder.txt7.setText("已揭晓");
            } else {
                holder.txt7.setBackgroundResource(R.drawable.xy28_03);
            }

            return row;
        }

        /**
         * Holder fields skip txt4, and the same shape repeats in every adapter below.
         */
        class ViewHolder {
            private TextView txt1;
            private TextView txt2;
            private TextView txt3;
            private TextView txt5;
            private TextView txt6;
            private TextView txt7;
        }

    }

    /**
     * Adapter over listgame_js, matching xingyun's except for the jisu backgrounds and the
     * open-row label.
     */
    private class GameJisuApapter extends BaseAdapter {

        @Override
        public int getCount() {
            return listgame_js.size();
        }

        @Override
        public Object getItem(int position) {
            return listgame_js.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = new ViewHolder();
            // Inflates the shared game_list_item layout, with the same game28_ ids as the xingyun
            // and sanfang adapters.
            View row = getActivity().getLayoutInflater().inflate(R.layout.game_list_item, null);
            holder.txt1 = (TextView) row.findViewById(R.id.game28_period_no);
            holder.txt2 = (TextView) row.findViewById(R.id.game28_period_time);
            holder.txt3 = (TextView) row.findViewById(R.id.game28_period_number);
            holder.txt5 = (TextView) row.findViewById(R.id.game28_period_getnumber1);
            holder.txt6 = (TextView) row.findViewById(R.id.game28_period_getnumber2);
            holder.txt7 = (TextView) row.findViewById(R.id.game28_period_state);
            row.setTag(holder);

            // Binding overwrites the shared period static with this row's value.
            BengBengApplication.noNum = listgame_js.get(position).getGameNO();
            GuessGame item = listgame_js.get(position);
            if (item.getGameNO() > 0) {
                holder.txt1.setText(item.getGameNO() + "期");
            }
            if (item.getcDate() != null) {
                holder.txt2.setText(item.getcDate());
            }
            // A nonzero state shows the dash; state 0 shows the number on the jisu round
            // background.
            if (item.getState() != 0) {
                holder.txt3.setBackgroundColor(Color.WHITE);
                holder.txt3.setText("-");
                holder.txt3.setTextColor(Color.BLACK);
            } else {
                holder.txt3.setText(item.getWinNum() + "");
                holder.txt3.setBackgroundResource(R.drawable.round_caicai_jisu);
            }
            if (item.getWinG() > item.getInsertG()) {
                holder.txt5.setTextColor(getResources().getColor(R.color.red));
            } else {
                holder.txt5.setTextColor(getResources().getColor(R.color.green));
            }
            holder.txt5.setText(item.getWinG() + "");
            holder.txt6.setText(item.getInsertG() + "");
            // Open rows here also get a text label in white, unlike the xingyun and sanfang
            // adapters.
            if (item.getState() == 0) {
                holder.txt7.setText("已揭晓");
            } else {
                holder.txt7.setBackgroundResource(R.drawable.round_guess_jisu);
                holder.txt7.setText("猜数字");
                holder.txt7.setTextColor(Color.parseColor("#ffffff"));
            }

            return row;
        }

        class ViewHolder {
            private TextView txt1;
            private TextView txt2;
            private TextView txt3;
            private TextView txt5;
            private TextView txt6;
            private TextView txt7;
        }

    }

    /**
     * Adapter over listgame_sf, with the same layout and rules as xingyun but sanfang images.
     */
    private class GameSanfangApapter extends BaseAdapter {

        @Override
        public int getCount() {
            return listgame_sf.size();
        }

        @Override
        public Object getItem(int position) {
            return listgame_sf.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = new ViewHolder();
            View row = getActivity().getLayoutInflater().inflate(R.layout.game_list_item, null);
            holder.txt1 = (TextView) row.findViewById(R.id.game28_period_no);
            holder.txt2 = (TextView) row.findViewById(R.id.game28_period_time);
            holder.txt3 = (TextView) row.findViewById(R.id.game28_period_number);
            holder.txt5 = (TextView) row.findViewById(R.id.game28_period_getnumber1);
            holder.txt6 = (TextView) row.findViewById(R.id.game28_period_getnumber2);
            holder.txt7 = (TextView) row.findViewById(R.id.game28_period_state);
            row.setTag(holder);
            // Binding overwrites the shared period static with this row's value.
            BengBengApplication.noNum = listgame_sf.get(position).getGameNO();
            GuessGame item = listgame_sf.get(position);
            if (item.getGameNO() > 0) {
                holder.txt1.setText(item.getGameNO() + "期");
            }
            if (item.getcDate() != null) {
                holder.txt2.setText(item.getcDate());
            }
            if (item.getState() != 0) {
                holder.txt3.setBackgroundColor(Color.WHITE);
                holder.txt3.setText("-");
                holder.txt3.setTextColor(Color.BLACK);
            } else {
                holder.txt3.setText(item.getWinNum() + "");
                // The drawn number sits on the sf28_04 image.
                holder.txt3.setBackgroundResource(R.drawable.sf28_04);
            }
            if (item.getWinG() > item.getInsertG()) {
                holder.txt5.setTextColor(getResources().getColor(R.color.red));
            } else {
                holder.txt5.setTextColor(getResources().getColor(R.color.green));
            }
            holder.txt5.setText(item.getWinG() + "");
            holder.txt6.setText(item.getInsertG() + "");

            // State 0 shows the revealed text; other states show the sf28_03 image.
            if (item.getState() == 0) {
                holder.txt7.setText("已揭晓");
            } else {
                holder.txt7.setBackgroundResource(R.drawable.sf28_03);
            }

            return row;
        }

        class ViewHolder {
            private TextView txt1;
            private TextView txt2;
            private TextView txt3;
            private TextView txt5;
            private TextView txt6;
            private TextView txt7;
        }

    }

    /**
     * Adapter over listgame_kx, with the same layout as xingyun plus the label style used by jisu.
     */
    private class GameKaixinApapter extends BaseAdapter {

        @Override
        public int getCount() {
            return listgame_kx.size();
        }

        @Override
        public Object getItem(int position) {
            return listgame_kx.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = new ViewHolder();
            View row = getActivity().getLayoutInflater().inflate(R.layout.game_list_item, null);
            holder.txt1 = (TextView) row.findViewById(R.id.game28_period_no);
            holder.txt2 = (TextView) row.findViewById(R.id.game28_period_time);
            holder.txt3 = (TextView) row.findViewById(R.id.game28_period_number);
            holder.txt5 = (TextView) row.findViewById(R.id.game28_period_getnumber1);
            holder.txt6 = (TextView) row.findViewById(R.id.game28_period_getnumber2);
            holder.txt7 = (TextView) row.findViewById(R.id.game28_period_state);
            row.setTag(holder);
            // Binding overwrites the shared period static with this row's value.
            BengBengApplication.noNum = listgame_kx.get(position).getGameNO();
            GuessGame item = listgame_kx.get(position);
            if (item.getGameNO() > 0) {
                holder.txt1.setText(item.getGameNO() + "期");
            }
            if (item.getcDate() != null) {
                holder.txt2.setText(item.getcDate());
            }
            if (item.getState() != 0) {
                holder.txt3.setBackgroundColor(Color.WHITE);
                holder.txt3.setText("-");
                holder.txt3.setTextColor(Color.BLACK);
            } else {
                holder.txt3.setText(item.getWinNum() + "");
                // The drawn number sits on the kaixin round background.
                holder.txt3.setBackgroundResource(R.drawable.round_caicai_kaixin);
            }
            if (item.getWinG() > item.getInsertG()) {
                holder.txt5.setTextColor(getResources().getColor(R.color.red));
            } else {
                holder.txt5.setTextColor(getResources().getColor(R.color.green));
            }
            holder.txt5.setText(item.getWinG() + "");
            holder.txt6.setText(item.getInsertG() + "");

            // Open rows get the kaixin round background with a white text label.
            if (item.getState() == 0) {
                holder.txt7.setText("已揭晓");
            } else {
                holder.txt7.setBackgroundResource(R.drawable.round_guess_kaixin);
                holder.txt7.setText("猜数字");
                holder.txt7.setTextColor(Color.parseColor("#ffffff"));
            }

            return row;
        }

        class ViewHolder {
            private TextView txt1;
            private TextView txt2;
            private TextView txt3;
            private TextView txt5;
            private TextView txt6;
            private TextView txt7;
        }

    }

    /**
     * Adapter over listgame_pk, using the game_list_item_pk5 layout and its gamepk5_ ids.
     */
    private class GamePkApapter extends BaseAdapter {

        @Override
        public int getCount() {
            return listgame_pk.size();
        }

        @Override
        public Object getItem(int position) {
            return listgame_pk.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = new ViewHolder();
            // A separate layout, so every lookup uses the gamepk5_ ids instead of game28_.
            View row = getActivity().getLayoutInflater().inflate(R.layout.game_list_item_pk5, null);
            holder.txt1 = (TextView) row.findViewById(R.id.gamepk5_period_no);
            holder.txt2 = (TextView) row.findViewById(R.id.gamepk5_period_time);
            holder.txt3 = (TextView) row.findViewById(R.id.gamepk5_period_number);
            holder.txt5 = (TextView) row.findViewById(R.id.gamepk5_period_getnumber1);
            holder.txt6 = (TextView) row.findViewById(R.id.gamepk5_period_getnumber2);
            holder.txt7 = (TextView) row.findViewById(R.id.gamepk5_period_state);
            row.setTag(holder);
            BengBengApplication.noNum = listgame_pk.get(position).getGameNO();
            GuessGame item = listgame_pk.get(position);
            if (item.getGameNO() > 0) {
                holder.txt1.setText(item.getGameNO() + "期");
            }
            if (item.getcDate() != null) {
                holder.txt2.setText(item.getcDate());
            }
            // A nonzero state shows the dash on white, as in the other adapters.
            if (item.getState() != 0) {
                holder.txt3.setBackgroundColor(Color.WHITE);
                holder.txt3.setText("-");
                holder.txt3.setTextColor(Color.BLACK);
            } else {
                // The winning number picks an image instead of text: 1 to 5 map to pk5_001 to
                // pk5_005, so 3 shows pk5_003. Any other value keeps the layout's background, and
                // no number text is set.
                switch (item.getWinNum()) {
                    case 1:
                        holder.txt3.setBackgroundResource(R.drawable.pk5_001);
                        break;
                    case 2:
                        holder.txt3.setBackgroundResource(R.drawable.pk5_002);
                        break;
                    case 3:
                        holder.txt3.setBackgroundResource(R.drawable.pk5_003);
                        break;
                    case 4:
                        holder.txt3.setBackgroundResource(R.drawable.pk5_004);
                        break;
                    case 5:
                        holder.txt3.setBackgroundResource(R.drawable.pk5_005);
                        break;
                }

            }
            // The same strict red/green comparison of winnings against the amount put in.
            if (item.getWinG() > item.getInsertG()) {
                holder.txt5.setTextColor(getResources().getColor(R.color.red));
            } else {
                holder.txt5.setTextColor(getResources().getColor(R.color.green));
            }
            holder.txt5.setText(item.getWinG() + "");
            holder.txt6.setText(item.getInsertG() + "");

            // Open rows get a white text label on the round_guess_xingyun background.
            if (item.getState() == 0) {
                holder.txt7.setText("已揭晓");
            } else {
                holder.txt7.setBackgroundResource(R.drawable.round_guess_xingyun);
                holder.txt7.setText("猜数字");
                holder.txt7.setTextColor(Color.parseColor("#FFFFFF"));
            }

            return row;
        }

        class ViewHolder {
            private TextView txt1;
            private TextView txt2;
            private TextView txt3;
            private TextView txt5;
            private TextView txt6;
            private TextView txt7;
        }

    }

    /**
     * Adapter over listgame_sgs, using the game_list_item_sgs layout and its gamesgs_ ids.
     */
    private class GameSgsApapter extends BaseAdapter {

        @Override
        public int getCount() {
            return listgame_sgs.size();
        }

        @Override
        public Object getItem(int position) {
            return listgame_sgs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = new ViewHolder();
            // A separate layout, so every lookup uses the gamesgs_ ids.
            View row = getActivity().getLayoutInflater().inflate(R.layout.game_list_item_sgs, null);
            holder.txt1 = (TextView) row.findViewById(R.id.gamesgs_period_no);
            holder.txt2 = (TextView) row.findViewById(R.id.gamesgs_period_time);
            holder.txt3 = (TextView) row.findViewById(R.id.gamesgs_period_number);
            holder.txt5 = (TextView) row.findViewById(R.id.gamesgs_period_getnumber1);
            holder.txt6 = (TextView) row.findViewById(R.id.gamesgs_period_getnumber2);
            holder.txt7 = (TextView) row.findViewById(R.id.gamesgs_period_state);
            row.setTag(holder);
            BengBengApplication.noNum = listgame_sgs.get(position).getGameNO();
            GuessGame item = listgame_sgs.get(position);
            if (item.getGameNO() > 0) {
                holder.txt1.setText(item.getGameNO() + "期");
            }
            if (item.getcDate() != null) {
                holder.txt2.setText(item.getcDate());
            }
            if (item.getState() != 0) {
                holder.txt3.setBackgroundColor(Color.WHITE);
                holder.txt3.setText("-");
                holder.txt3.setTextColor(Color.BLACK);
            } else {
                // The winning number picks one of ten images: 1 to 10 map to sgs_001 to sgs_010,
                // so 10 shows sgs_010. Other values keep the layout background and no text.
                switch (item.getWinNum()) {
                    case 1:
                        holder.txt3.setBackgroundResource(R.drawable.sgs_001);
                        break;
                    case 2:
                        holder.txt3.setBackgroundResource(R.drawable.sgs_002);
                        break;
                    case 3:
                        holder.txt3.setBackgroundResource(R.drawable.sgs_003);
                        break;
                    case 4:
                        holder.txt3.setBackgroundResource(R.drawable.sgs_004);
                        break;
                    case 5:
                        holder.txt3.setBackgroundResource(R.drawable.sgs_005);
                        break;
                    case 6:
                        holder.txt3.setBackgroundResource(R.drawable.sgs_006);
                        break;
                    case 7:
                        holder.txt3.setBackgroundResource(R.drawable.sgs_007);
                        break;
                    case 8:
                        holder.txt3.setBackgroundResource(R.drawable.sgs_008);
                        break;
                    case 9:
                        holder.txt3.setBackgroundResource(R.drawable.sgs_009);
                        break;
                    case 10:
                        holder.txt3.setBackgroundResource(R.drawable.sgs_010);
                        break;
                }

            }
            if (item.getWinG() > item.getInsertG()) {
                holder.txt5.setTextColor(getResources().getColor(R.color.red));
            } else {
                holder.txt5.setTextColor(getResources().getColor(R.color.green));
            }
            holder.txt5.setText(item.getWinG() + "");
            holder.txt6.setText(item.getInsertG() + "");
            // State 0 shows the revealed text; other states show the sgs_03 image.
            if (item.getState() == 0) {
                holder.txt7.setText("已揭晓");
            } else {
                holder.txt7.setBackgroundResource(R.drawable.sgs_03);
            }

            return row;
        }

        class ViewHolder {
            private TextView txt1;
            private TextView txt2;
            private TextView txt3;
            private TextView txt5;
            private TextView txt6;
            private TextView txt7;
        }

    }

    /**
     * Builds and shows the xingyun menu from popupwindow_layout. Its entries ghelp_2 to ghelp_7
     * open GuessGameRecomdActivity, GuessGameCompileActivity, GuessGameTouZhuAutoActivity,
     * DailyKingActivity and GuessGameHelpActivity twice with two titles.
     */
    private void poPupWindowXyCreate(View anchor) {
        LayoutInflater inflater = (LayoutInflater) mMainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view is inflated with a null parent, so the PopupWindow constructor's WRAP_CONTENT
        // sizes decide its size.
        final View popupView = inflater.inflate(R.layout.popupwindow_layout, null);
        // 创建PopupWindow对象，指定宽度和高度
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The true flag in the constructor makes the window focusable. A non-null background is
        // set so the window can close on an outside touch.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        TextView help2 = (TextView) popupView.findViewById(R.id.ghelp_2);
        TextView help3 = (TextView) popupView.findViewById(R.id.ghelp_3);
        TextView help4 = (TextView) popupView.findViewById(R.id.ghelp_4);
        TextView help5 = (TextView) popupView.findViewById(R.id.ghelp_5);
        TextView help6 = (TextView) popupView.findViewById(R.id.ghelp_6);
        TextView help7 = (TextView) popupView.findViewById(R.id.ghelp_7);
        // Each entry starts its screen and then dismisses the popup, so the menu is gone when the
        // user comes back.
        help2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mMainActivity, GuessGameRecomdActivity.class);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
        help3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mMainActivity, GuessGameCompileActivity.class);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
        help4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mMainActivity, GuessGameTouZhuAutoActivity.class);
                // The balance from the last xingyun load is sent as a string; it is "0" until that
                // tab has loaded once.
                intent.putExtra("dounum", userG_xingyun + "");
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
        help5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mMainActivity, DailyKingActivity.class);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
        // These two entries open the same help activity and differ only in the tName extra.
        help6.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mMainActivity, GuessGameHelpActivity.class);
                intent.putExtra("tName", "游戏说明");
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
        help7.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mMainActivity, GuessGameHelpActivity.class);
                intent.putExtra("tName", "走势图");
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
        // A touch that reaches the root view dismisses the popup. Returning false leaves the event
        // unconsumed.
        popupView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });
        // Shown below the anchor, shifted 40 pixels right.
        popupWindow.showAsDropDown(anchor, 40, 0);
    }

    /**
     * jisu menu from popupwindow_layout6. It has the same ghelp_2 to ghelp_7 ids as xingyun but
     * opens the Jisu activities.
     */
    private void poPupWindowJsCreate(View anchor) {
        LayoutInflater inflater = (LayoutInflater) mMainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A different layout from xingyun's, but it must keep ids ghelp_2 to ghelp_7, since each
        // lookup result is used without a null check.
        final View popupView = inflater.inflate(R.layout.popupwindow_layout6, null);
        // 创建PopupWindow对象，指定宽度和高度
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        TextView help2 = (TextView) popupView.findViewById(R.id.ghelp_2);
        TextView help3 = (TextView) popupView.findViewById(R.id.ghelp_3);
        TextView help4 = (TextView) popupView.findViewById(R.id.ghelp_4);
        TextView help5 = (TextView) popupView.findViewById(R.id.ghelp_5);
        TextView help6 = (TextView) popupView.findViewById(R.id.ghelp_6);
        TextView help7 = (TextView) popupView.findViewById(R.id.ghelp_7);
        help2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mMainActivity, GuessGameRecomdActivityJisu.class);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
        help3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mMainActivity, GuessGameCompileActivityJisu.class);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
        help4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mMainActivity, GuessGameTouZhuAutoActivityJisu.class);
                // Passes the balance from the last jisu load.
                intent.putExtra("dounum", userG_jisu + "");
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
        help5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mMainActivity, DailyKingActivity.class);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
        // The two help entries open GuessGameHelpActivityJisu with different titles.
        help6.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mMainActivity, GuessGameHelpActivityJisu.class);
                intent.putExtra("tName", "游戏说明");
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
        help7.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mMainActivity, GuessGameHelpActivityJisu.class);
                intent.putExtra("tName", "走势图");
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
        popupView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });
        popupWindow.showAsDropDown(anchor, 40, 0);
    }

    /**
     * sanfang menu from popupwindow2_layout, with the same ids and the Sanfang activities.
     */
    private void poPupWindowSfCreate(View anchor) {
        LayoutInflater inflater = (LayoutInflater) mMainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View popupView = inflater.inflate(R.layout.popupwindow2_layout, null);
        // 创建PopupWindow对象，指定宽度和高度
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        TextView help2 = (TextView) popupView.findViewById(R.id.ghelp_2);
        TextView help3 = (TextView) popupView.findViewById(R.id.ghelp_3);
        TextView help4 = (TextView) popupView.findViewById(R.id.ghelp_4);
        TextView help5 = (TextView) popupView.findViewById(R.id.ghelp_5);
        TextView help6 = (TextView) popupView.findViewById(R.id.ghelp_6);
        TextView help7 = (TextView) popupView.findViewById(R.id.ghelp_7);
        help2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mMainActivity, GuessGameRecomdActivitySanfang.class);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
        help3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mMainActivity, GuessGameCompileActivitySanfang.class);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
        help4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mMainActivity, GuessGameTouZhuAutoActivitySanfang.class);
                // Passes the balance from the last sanfang load.
                intent.putExtra("dounum", userG_sanfang + "");
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
        help5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mMainActivity, DailyKingActivity.class);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
        help6.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mMainActivity, GuessGameHelpActivitySanfang.class);
                intent.putExtra("tName", "游戏说明");
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
        help7.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mMainActivity, GuessGameHelpActivitySanfang.class);
                intent.putExtra("tName", "走势图");
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
        popupView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });
        popupWindow.showAsDropDown(anchor, 40, 0);
    }

    /**
     * kaixin menu from popupwindow3_layout, with the same ids and the KaiXin activities.
     */
    private void poPupWindowKxCreate(View anchor) {
        LayoutInflater inflater = (LayoutInflater) mMainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View popupView = inflater.inflate(R.layout.popupwindow3_layout, null);
        // 创建PopupWindow对象，指定宽度和高度
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        TextView help2 = (TextView) popupView.findViewById(R.id.ghelp_2);
        TextView help3 = (TextView) popupView.findViewById(R.id.ghelp_3);
        TextView help4 = (TextView) popupView.findViewById(R.id.ghelp_4);
        TextView help5 = (TextView) popupView.findViewById(R.id.ghelp_5);
        TextView help6 = (TextView) popupView.findViewById(R.id.ghelp_6);
        TextView help7 = (TextView) popupView.findViewById(R.id.ghelp_7);
        help2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mMainActivity, GuessGameRecomdActivityKaiXin.class);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
        help3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mMainActivity, GuessGameCompileActivityKaiXin.class);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
        help4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mMainActivity, GuessGameTouZhuAutoActivityKaiXin.class);
                // Passes the balance from the last kaixin load.
                intent.putExtra("dounum", userG_kaixin + "");
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
        help5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mMainActivity, DailyKingActivity.class);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
        help6.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mMainActivity, GuessGameHelpActivityKaiXin.class);
                intent.putExtra("tName", "游戏说明");
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
        help7.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mMainActivity, GuessGameHelpActivityKaiXin.class);
                intent.putExtra("tName", "走势图");
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
        popupView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });
        popupWindow.showAsDropDown(anchor, 40, 0);
    }

    /**
     * pk menu from popupwindow4_layout. This layout uses ids ghelp_1, 2, 3, 5, 6 and 7, so the
     * entries shift: ghelp_1 opens the recommend screen, ghelp_2 the compile screen and ghelp_3
     * auto-betting.
     */
    private void poPupWindowPkCreate(View anchor) {
        LayoutInflater inflater = (LayoutInflater) mMainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View popupView = inflater.inflate(R.layout.popupwindow4_layout, null);
        // 创建PopupWindow对象，指定宽度和高度
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // Each of these ids must exist in popupwindow4_layout, since the lookups are dereferenced
        // without a null check.
        TextView help1 = (TextView) popupView.findViewById(R.id.ghelp_1);
        TextView help2 = (TextView) popupView.findViewById(R.id.ghelp_2);
        TextView help3 = (TextView) popupView.findViewById(R.id.ghelp_3);
        TextView help5 = (TextView) popupView.findViewById(R.id.ghelp_5);
        TextView help6 = (TextView) popupView.findViewById(R.id.ghelp_6);
        TextView help7 = (TextView) popupView.findViewById(R.id.ghelp_7);
        help1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mMainActivity, GuessGameRecomdActivityPk.class);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
        help2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mMainActivity, GuessGameCompileActivityPk.class);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
        help3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mMainActivity, GuessGameTouZhuAutoActivityPk.class);
                // Passes the balance from the last pk load.
                intent.putExtra("dounum", userG_pk + "");
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
        help5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mMainActivity, DailyKingActivity.class);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
        help6.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mMainActivity, GuessGameHelpActivityPk.class);
                intent.putExtra("tName", "游戏说明");
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
        help7.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mMainActivity, GuessGameHelpActivityPk.class);
                intent.putExtra("tName", "走势图");
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
        // Touches that reach the pk popup's root dismiss it, as in the other menus.
        popupView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });
        popupWindow.showAsDropDown(anchor, 40, 0);
    }

    /**
     * sgs menu from popupwindow5_layout, with the same shifted id set as pk and the Sgs
     * activities.
     */
    private void poPupWindowSgsCreate(View anchor) {
        LayoutInflater inflater = (LayoutInflater) mMainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View popupView = inflater.inflate(R.layout.popupwindow5_layout, null);
        // 创建PopupWindow对象，指定宽度和高度
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // The lookups start at ghelp_1 and skip ghelp_4, matching the pk menu's id set.
        TextView help1 = (TextView) popupView.findViewById(R.id.ghelp_1);
        TextView help2 = (TextView) popupView.findViewById(R.id.ghelp_2);
        TextView help3 = (TextView) popupView.findViewById(R.id.ghelp_3);
        TextView help5 = (TextView) popupView.findViewById(R.id.ghelp_5);
        TextView help6 = (TextView) popupView.findViewById(R.id.ghelp_6);
        TextView help7 = (TextView) popupView.findViewById(R.id.ghelp_7);
        help1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mMainActivity, GuessGameRecomdActivitySgs.class);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
        help2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mMainActivity, GuessGameCompileActivitySgs.class);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
        help3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mMainActivity, GuessGameTouZhuAutoActivitySgs.class);
                // Passes the balance from the last sgs load.
                intent.putExtra("dounum", userG_sgs + "");
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
        help5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mMainActivity, DailyKingActivity.class);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
        help6.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mMainActivity, GuessGameHelpActivitySgs.class);
                intent.putExtra("tName", "游戏说明");
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
        help7.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mMainActivity, GuessGameHelpActivitySgs.class);
                intent.putExtra("tName", "走势图");
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
        popupView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });
        // Shown below the tapped sgs header, shifted 40 pixels right like the other menus.
        popupWindow.showAsDropDown(anchor, 40, 0);
    }
}
