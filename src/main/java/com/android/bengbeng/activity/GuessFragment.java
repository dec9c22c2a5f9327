/*
 * Runs a tabbed screen for six guessing games. Each game has its own period list, adapter,
 * countdown Handler and Runnable, and an AsyncTask that posts a session id and page number and
 * gets back a GuessGameResult. Tapping a tab header, or onResume replaying the saved tab key in
 * guess, shows that game's panel, stops the other five countdowns and starts a fetch; pull-down
 * resets the game's page to 1 and pull-up advances it. A successful fetch replaces or extends the
 * list, refreshes balance and totals, and starts a once-a-second countdown that marks the draw at
 * zero, may play a sound, and re-fetches page 1 eight ticks later. Row taps open a betting or
 * winners screen by the row's state, and onStop, onDestroy and onDestroyView clear the Handlers
 * and release the SoundPool.
 */
package com.android.bengbeng.activity;

import android.app.Activity;
import android.app.Dialog;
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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.bengbeng.BengbengApplication;
import com.android.bengbeng.R;
import com.android.bengbeng.net.data.GuessGame;
import com.android.bengbeng.net.data.GuessGameParam;
import com.android.bengbeng.net.data.GuessGameResult;
import com.android.bengbeng.utils.CommonUtils;
import com.android.bengbeng.http.JSONAccessor;
import com.android.bengbeng.listview.PullToRefreshBase;
import com.android.bengbeng.listview.PullToRefreshBase.Mode;
import com.android.bengbeng.listview.PullToRefreshBase.OnRefreshListener2;
import com.android.bengbeng.listview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class GuessFragment extends BaseFragment {
	/**
	 * Per-game period rows, one list per tab. Each adapter reads its list directly. The matching
	 * task clears the list when its page counter is 1 at completion and appends to it otherwise,
	 * so the adapter has to be notified after every change.
	 */
	private List<GuessGame> listgame_xy = new ArrayList<GuessGame>();
	private List<GuessGame> listgame_js = new ArrayList<GuessGame>();
	private List<GuessGame> listgame_sf = new ArrayList<GuessGame>();
	private List<GuessGame> listgame_kx = new ArrayList<GuessGame>();
	private List<GuessGame> listgame_pk = new ArrayList<GuessGame>();
	private List<GuessGame> listgame_sgs = new ArrayList<GuessGame>();
	/**
	 * Host activity, cast in onAttach. It is the Context for intents, toasts, the JSONAccessor,
	 * the popup inflater and the sound load, and it supplies setTopTitle in onResume.
	 */
	private MenuActivity mMainActivity;
	private GameXingyunApapter xingyunAdapter;
	private GameJisuApapter jisuAdapter;
	private GameSanfangApapter sanfangAdapter;
	private GameKaixinApapter kaixinAdapter;
	private GamePkApapter pkAdapter;
	private GameSgsApapter sgsAdapter;

	// 行运28
	private TextView txtTime_xingyun, txtNo_xingyun, txtm_xingyun,
			xingyun_sum_doudou;
	/**
	 * Countdown pair for this game. The Handler is created once in onCreate, while the Runnable is
	 * replaced by every successful fetch. removeCallbacks therefore has to run with the old
	 * Runnable before the field is overwritten, which is the order the task keeps.
	 */
	private Handler handler_xingyun;
	private Runnable gameRunnable_xingyun;
	private TextView txtSum_xingyun; // 砰砰币数量
	/**
	 * Last user balance returned for this game. The popup's auto-bet row passes it on as the
	 * dounum extra. It stays 0 until a fetch for this game succeeds.
	 */
	private long userG_xingyun;
	/**
	 * Its mode switches between BOTH and PULL_FROM_START, depending on whether the server reports
	 * more pages.
	 */
	private PullToRefreshListView pullList_xingyun; // 游戏listView
	/**
	 * lt_ is the tab header that gets tapped. ll_ is the content panel that becomes VISIBLE when
	 * the tab is selected, while the other five panels are set to GONE.
	 */
	private LinearLayout lt_xingyun28, ll_xingyun28;
	private TextView tv_xingyun28;
	/**
	 * Opens the exchange screen; see the click handler in addlistener.
	 */
	private Button btnDou_xingyun;
	
	// 吉速28
	private TextView txtTime_jisu, txtNo_jisu, txtm_jisu, jisu_sum_doudou;
	/**
	 * Same set of fields as the block above, used by the jisu tab and GuessGameJisuTask.
	 */
	private Handler handler_jisu;
	private Runnable gameRunnable_jisu;
	private TextView txtSum_jisu; // 砰砰币数量
	private long userG_jisu;
	private PullToRefreshListView pullList_jisu; // 游戏listView
	private LinearLayout lt_jisu28, ll_jisu28;
	private TextView tv_jisu28;
	private Button btnDou_jisu;
	
	// 三芳28
	private TextView txtTime_sanfang, txtNo_sanfang, txtm_sanfang,
			sanfang_sum_doudou;
	/**
	 * Same set of fields for the sanfang tab and GuessGameSanfangTask. That task also keeps a
	 * second counter for the time to the draw.
	 */
	private Handler handler_sanfang;
	private Runnable gameRunnable_sanfang;
	private TextView txtSum_sanfang; // 砰砰币数量
	private long userG_sanfang;
	private PullToRefreshListView pullList_sanfang; // 游戏listView
	private LinearLayout lt_sanfang28, ll_sanfang28;
	private TextView tv_sanfang28;
	private Button btnDou_sanfang;
	private int index_sgs;
	
	// 开心16
		private TextView txtTime_kaixin, txtNo_kaixin, txtm_kaixin,
				kaixin_sum_doudou;
		/**
		 * Same set of fields for the kaixin tab and GuessGameKaixinTask.
		 */
		private Handler handler_kaixin;
		private Runnable gameRunnable_kaixin;
		private TextView txtSum_kaixin; // 砰砰币数量
		private long userG_kaixin;
		private PullToRefreshListView pullList_kaixin; // 游戏listView
		private LinearLayout lt_kaixin16, ll_kaixin16;
		private TextView tv_kaixin16;
		private Button btnDou_kaixin;
	
	// PK5
			private TextView txtTime_pk, txtNo_pk, txtm_pk,
					pk_sum_doudou;
			/**
			 * Same set of fields for the pk tab and GuessGamePkTask. Its rows use a separate row
			 * layout.
			 */
			private Handler handler_pk;
			private Runnable gameRunnable_pk;
			private TextView txtSum_pk; // 砰砰币数量
			private long userG_pk;
			private PullToRefreshListView pullList_pk; // 游戏listView
			private LinearLayout lt_pk5, ll_pk5;
			private TextView tv_pk5;
			private Button btnDou_pk;
			
	// SGS
			private TextView txtTime_sgs, txtNo_sgs, txtm_sgs,
					sgs_sum_doudou;
			/**
			 * Same set of fields for the sgs tab and GuessGameSgsTask. Its rows use a separate row
			 * layout.
			 */
			private Handler handler_sgs;
			private Runnable gameRunnable_sgs;
			private TextView txtSum_sgs; // 砰砰币数量
			private long userG_sgs;
			private PullToRefreshListView pullList_sgs; // 游戏listView
			private LinearLayout lt_sgs, ll_sgs;
			private TextView tv_sgs;
			private Button btnDou_sgs;

	/**
	 * Holds the six tab headers. The header click handlers scroll it so the tapped tab ends up
	 * fully in view.
	 */
	private HorizontalScrollView mHorizontalScrollView;
	private int maxScrollX;

	private SoundPool sp;// 声明一个SoundPool
	private int music;// 定义一个整型用load（）；来设置suondID

	private int index_xingyun = 0, index_jisu = 0, index_sanfang = 0, index_kaixin = 0, index_pk = 0;
	/**
	 * Key of the last tapped tab: xingyun, jisu, sanfang, kaixin, pk or sgs. onResume replays it.
	 * Any other value, including the initial one, falls back to the xingyun tab.
	 */
	private String guess = "";
	/** The game the old bank screen asks this tab for (1 guessing, 4 scratch cards). */
	public static int type_pe = 1;
	/**
	 * Read from the fragment arguments under the position key, and -1 when absent. In the code
	 * here it is only logged.
	 */
	private int position = -1;
	private boolean isFirst = true;

	/**
	 * guess* rows open a game's help screen with the game-list title. helpList_* rows open that
	 * game's popup menu, anchored under the tapped row.
	 */
	private LinearLayout guessxy28, guessjs28, guesssf28, guesskx16, guesspk5, guesssgs,helpList_xingyun,helpList_jisu,helpList_sanfang,helpList_kaixin,helpList_pk,helpList_sgs;
	
	/**
	 * Creates the six Handlers on the main thread, where fragment callbacks run, so the countdown
	 * Runnables they post may touch views. It then reads the optional position argument.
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

		// Arguments are optional; without them position keeps -1.
		if (null != getArguments()) {
			position = getArguments().getInt("position", -1);
		}
		Log.e("position", position + "--->");

	}

	/**
	 * Requires the host to be a MenuActivity; any other host fails the cast here. The field is
	 * assigned before super so it is ready for onCreateView and everything after it.
	 */
	@Override
	public void onAttach(Activity activity) {
		mMainActivity = (MenuActivity) getActivity();
		super.onAttach(activity);
	}

	/**
	 * Order matters: findView fills the fields that addlistener wires up and that init attaches
	 * adapters to. No fetch starts here; the first request comes from onResume selecting a tab.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.guess_layout, container,
				false);
		findView(rootView);
		addlistener();
		// 创建开奖提示音
		sp = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);// 第一个参数为同时播放数据流的最大个数，第二数据流类型，第三为声音质量
		music = sp.load(mMainActivity, R.raw.key_sound, 1); // 把你的声音素材放到res/raw里，第2个参数即为资源文件，第3个为音乐的优先级

		bol = true;
		init();

		return rootView;
	}

	/**
	 * The adapters read the fragment's lists directly, so the tasks only need to change those
	 * lists and call notifyDataSetChanged.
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
	 * Looks up every view from the inflated guess_layout. It must run before addlistener and init,
	 * which dereference these fields.
	 */
	private void findView(View view) {
		mHorizontalScrollView = (HorizontalScrollView) view
				.findViewById(R.id.horizontalScrollView);
		// 行运28
		tv_xingyun28 = (TextView) view.findViewById(R.id.tv_xingyun28);
		// 吉速28
		tv_jisu28 = (TextView) view.findViewById(R.id.tv_jisu28);
		// 开心16
		tv_kaixin16 = (TextView) view.findViewById(R.id.tv_kaixin16);
		// 三方28
		tv_sanfang28 = (TextView) view.findViewById(R.id.tv_sanfang28);

		// PK5
		tv_pk5 = (TextView) view.findViewById(R.id.tv_pk5);
		
		// SGS
		tv_sgs = (TextView) view.findViewById(R.id.tv_sgs);

		// 选中标记
		one_tv = (TextView) view.findViewById(R.id.one_tv);
		two_tv = (TextView) view.findViewById(R.id.two_tv);
		three_tv = (TextView) view.findViewById(R.id.three_tv);
		four_tv = (TextView) view.findViewById(R.id.four_tv);
		five_tv = (TextView) view.findViewById(R.id.five_tv);
		six_tv = (TextView) view.findViewById(R.id.six_tv);

		// 行运28
		btnDou_xingyun = (Button) view.findViewById(R.id.btn_dh_doudou_xingyun);
		// 剩余豆豆
		txtSum_xingyun = (TextView) view.findViewById(R.id.txtYe_xingyun); 
		// 距离开奖时间
		txtTime_xingyun = (TextView) view.findViewById(R.id.game_time_xingyun);
		// txtm_* is the seconds suffix label. The tasks show it with the time label during a
		// countdown and hide both once the draw starts.
		txtm_xingyun = (TextView) view.findViewById(R.id.game_miao_xingyun);
		// 期号
		txtNo_xingyun = (TextView) view.findViewById(R.id.game_no_xingyun);
		// 累计豆豆
		xingyun_sum_doudou = (TextView) view.findViewById(R.id.xingyun_sum_doudou); 

		// 吉速28
		btnDou_jisu = (Button) view.findViewById(R.id.btn_dh_doudou_jisu);
		// 剩余豆豆
		txtSum_jisu = (TextView) view.findViewById(R.id.txtYe_jisu); 
		// 距离开奖时间
		txtTime_jisu = (TextView) view.findViewById(R.id.game_time_jisu);
		txtm_jisu = (TextView) view.findViewById(R.id.game_miao_jisu);
		// 期号
		txtNo_jisu = (TextView) view.findViewById(R.id.game_no_jisu);
		// 累计豆豆
		jisu_sum_doudou = (TextView) view.findViewById(R.id.jisu_sum_doudou);

		// 三芳28
		btnDou_sanfang = (Button) view.findViewById(R.id.btn_dh_doudou_sanfang);
		// 剩余豆豆
		txtSum_sanfang = (TextView) view.findViewById(R.id.txtYe_sanfang); 
		// 距离开奖时间
		txtTime_sanfang = (TextView) view.findViewById(R.id.game_time_sanfang);
		txtm_sanfang = (TextView) view.findViewById(R.id.game_miao_sanfang);
		// 期号
		txtNo_sanfang = (TextView) view.findViewById(R.id.game_no_sanfang);
		// 累计豆豆
		sanfang_sum_doudou = (TextView) view.findViewById(R.id.sanfang_sum_doudou);

		// 开心16
		btnDou_kaixin = (Button) view.findViewById(R.id.btn_dh_doudou_kaixin);
		// 剩余豆豆
		txtSum_kaixin = (TextView) view.findViewById(R.id.txtYe_kaixin); 
		// 距离开奖时间
		txtTime_kaixin = (TextView) view.findViewById(R.id.game_time_kaixin);
		txtm_kaixin = (TextView) view.findViewById(R.id.game_miao_kaixin);
		// 期号
		txtNo_kaixin = (TextView) view.findViewById(R.id.game_no_kaixin);
		// 累计豆豆
		kaixin_sum_doudou = (TextView) view.findViewById(R.id.kaixin_sum_doudou);

		// PK5
		btnDou_pk = (Button) view.findViewById(R.id.btn_dh_doudou_pk);
		// 剩余豆豆
		txtSum_pk = (TextView) view.findViewById(R.id.txtYe_pk); 
		// 距离开奖时间
		txtTime_pk = (TextView) view.findViewById(R.id.game_time_pk);
		txtm_pk = (TextView) view.findViewById(R.id.game_miao_pk);
		// 期号
		txtNo_pk = (TextView) view.findViewById(R.id.game_no_pk);
		// 累计豆豆
		pk_sum_doudou = (TextView) view.findViewById(R.id.pk_sum_doudou);

		// SGS
		btnDou_sgs = (Button) view.findViewById(R.id.btn_dh_doudou_sgs);
		// 剩余豆豆
		txtSum_sgs = (TextView) view.findViewById(R.id.txtYe_sgs); 
		// 距离开奖时间
		txtTime_sgs = (TextView) view.findViewById(R.id.game_time_sgs);
		txtm_sgs = (TextView) view.findViewById(R.id.game_miao_sgs);
		// 期号
		txtNo_sgs = (TextView) view.findViewById(R.id.game_no_sgs);
		// 累计豆豆
		sgs_sum_doudou = (TextView) view.findViewById(R.id.sgs_sum_doudou);

		// 行运28
		pullList_xingyun = (PullToRefreshListView) view
				.findViewById(R.id.id_PullToRefreshListView_xingyun28);
		// 吉速28
		pullList_jisu = (PullToRefreshListView) view
				.findViewById(R.id.id_PullToRefreshListView_jisu28);
		// 三方28
		pullList_sanfang = (PullToRefreshListView) view
				.findViewById(R.id.id_PullToRefreshListView_sanfang28);
		// 开心16
		pullList_kaixin = (PullToRefreshListView) view
				.findViewById(R.id.id_PullToRefreshListView_kaixin16);
		// PK5
		pullList_pk = (PullToRefreshListView) view
				.findViewById(R.id.id_PullToRefreshListView_pk5);
		// SGS
		pullList_sgs = (PullToRefreshListView) view
				.findViewById(R.id.id_PullToRefreshListView_sgs);
		
		//帮助-列表
		helpList_xingyun = (LinearLayout) view
				.findViewById(R.id.guess_help_list_xingyun);
		// The other games' popup rows; each gets its own builder method below.
		helpList_jisu = (LinearLayout) view
				.findViewById(R.id.guess_help_list_jisu);
		helpList_sanfang = (LinearLayout) view
				.findViewById(R.id.guess_help_list_sanfang);
		helpList_kaixin = (LinearLayout) view
				.findViewById(R.id.guess_help_list_kaixin);
		helpList_pk = (LinearLayout) view
				.findViewById(R.id.guess_help_list_pk);
		helpList_sgs = (LinearLayout) view
				.findViewById(R.id.guess_help_list_sgs);

		// 行运28
		ll_xingyun28 = (LinearLayout) view.findViewById(R.id.ll_xingyun28);
		// 吉速28
		ll_jisu28 = (LinearLayout) view.findViewById(R.id.ll_jisu28);
		// 三芳28
		ll_sanfang28 = (LinearLayout) view.findViewById(R.id.ll_sanfang28);
		// 开心16
		ll_kaixin16 = (LinearLayout) view.findViewById(R.id.ll_kaixin16);
		// PK5
		ll_pk5 = (LinearLayout) view.findViewById(R.id.ll_pk5);
		// SGS
		ll_sgs = (LinearLayout) view.findViewById(R.id.ll_sgs);

		// 行运28
		lt_xingyun28 = (LinearLayout) view.findViewById(R.id.lt_xingyun28);
		// 吉速28
		lt_jisu28 = (LinearLayout) view.findViewById(R.id.lt_jisu28);
		// 三芳28
		lt_sanfang28 = (LinearLayout) view.findViewById(R.id.lt_sanfang28);
		// 开心16
		lt_kaixin16 = (LinearLayout) view.findViewById(R.id.lt_kaixin16);
		// PK5
		lt_pk5 = (LinearLayout) view.findViewById(R.id.lt_pk5);
		//SGS
		lt_sgs = (LinearLayout) view.findViewById(R.id.lt_sgs);
		
		// Help entry rows, one per game, wired in addlistener to each game's help activity.
		guessxy28 = (LinearLayout) view.findViewById(R.id.guessxy28);
		guessjs28 = (LinearLayout) view.findViewById(R.id.guessjs28);
		guesssf28 = (LinearLayout) view.findViewById(R.id.guesssf28);
		guesskx16 = (LinearLayout) view.findViewById(R.id.guesskx16);
		guesspk5 = (LinearLayout) view.findViewById(R.id.guesspk5);
		guesssgs = (LinearLayout) view.findViewById(R.id.guesssgs);
	}

	private boolean bol = false;

	/**
	 * Page numbers per game. A value of 1 when a task completes means the list is replaced; a
	 * larger value means the page is appended. onResume resets all six to 1.
	 */
	private int pager_xy = 1, pager_js = 1, pager_sf = 1, pager_kx = 1, pager_pk = 1, pager_sgs = 1;

	/**
	 * Wires up each game's pull refresh, row taps, exchange button, help row, popup row and tab
	 * header. It also measures the scroll view width once layout has run.
	 */
	private void addlistener() {

		// Pull-down reloads from page 1 and pull-up requests the next page. Both stamp the current
		// date and time as the list's last-updated label.
		pullList_xingyun.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Abbreviated date plus time for the refresh header label.
				String label = DateUtils.formatDateTime(getActivity(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);

				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				// Reset before the task starts, because onPostExecute reads pager_xy when it
				// completes to decide whether to clear listgame_xy.
				pager_xy = 1;
				new GuessGameXingyunTask().execute();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(mMainActivity,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				// Example: after pages 1 and 2 are loaded, pager_xy becomes 3 and the rows
				// returned for page 3 are appended.
				pager_xy++;
				new GuessGameXingyunTask().execute();
			}

		});
		// Row taps route by the tapped period's state.
		pullList_xingyun.getRefreshableView().setOnItemClickListener(
				new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The refreshable ListView counts a header row before the data, so
						// position - 1 indexes listgame_xy. A state of 1 opens the betting screen;
						// any other state opens the winners list.
						if (listgame_xy.get(position - 1).getState() == 1) {
							// The period number goes into the shared BengbengApplication.noNum and
							// is also passed as the no extra.
							BengbengApplication.noNum = listgame_xy.get(
									position - 1).getGameNO();
							Intent intent = new Intent();
							intent.setClass(mMainActivity,
									GuessGameTouZhuActivity.class);
							intent.putExtra("no", BengbengApplication.noNum);
							startActivity(intent);
						} else {
							Intent intent = new Intent();
							intent.setClass(mMainActivity,
									GuessGameWinnersActivity.class);
							// The winners screen gets a title, the period number as a String, and
							// the game code 28.
							intent.putExtra("tName", "中奖名单");

							intent.putExtra("no", listgame_xy.get(position - 1)
									.getGameNO() + "");
							intent.putExtra("game", "28");
							startActivity(intent);
						}

					}
				});
		
		// Same refresh pattern as the xingyun list, driving pager_js and GuessGameJisuTask.
		pullList_jisu.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getActivity(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				
				pager_js = 1;
				new GuessGameJisuTask().execute();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(mMainActivity,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				pager_js++;
				new GuessGameJisuTask().execute();
			}

		});
		pullList_jisu.getRefreshableView().setOnItemClickListener(
				new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Same position - 1 mapping. State 1 opens the jisu betting screen;
						// otherwise the jisu winners list opens with game code js.
						if (listgame_js.get(position - 1).getState() == 1) {
							BengbengApplication.noNum = listgame_js.get(
									position - 1).getGameNO();
							Intent intent = new Intent();
							intent.setClass(mMainActivity,
									GuessGameTouZhuActivityJisu.class);
							intent.putExtra("no", BengbengApplication.noNum);
							startActivity(intent);
						} else {
							Intent intent = new Intent();
							intent.setClass(mMainActivity,
									GuessGameWinnersActivityJisu.class);
							intent.putExtra("tName", "中奖名单");

							intent.putExtra("no", listgame_js.get(position - 1)
									.getGameNO() + "");
							intent.putExtra("game", "js");
							startActivity(intent);
						}

					}
				});

		// Same refresh pattern for sanfang, driving pager_sf and GuessGameSanfangTask.
		pullList_sanfang.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getActivity(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);

				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				pager_sf = 1;
				new GuessGameSanfangTask().execute();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(mMainActivity,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				pager_sf++;
				new GuessGameSanfangTask().execute();
			}

		});
		pullList_sanfang.getRefreshableView().setOnItemClickListener(
				new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Same routing for sanfang rows; the winners list gets game code 328.
						if (listgame_sf.get(position - 1).getState() == 1) {
							BengbengApplication.noNum = listgame_sf.get(
									position - 1).getGameNO();
							Intent intent = new Intent();
							intent.setClass(mMainActivity,
									GuessGameTouZhuActivitySanfang.class);
							intent.putExtra("no", BengbengApplication.noNum);
							startActivity(intent);
						} else {
							Intent intent = new Intent();
							intent.setClass(mMainActivity,
									GuessGameWinnersActivitySanfang.class);
							intent.putExtra("tName", "中奖名单");

							intent.putExtra("no", listgame_sf.get(position - 1)
									.getGameNO() + "");
							intent.putExtra("game", "328");
							startActivity(intent);
						}

					}
				});
		
		// Same refresh pattern for kaixin, driving pager_kx and GuessGameKaixinTask.
		pullList_kaixin.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getActivity(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				
				pager_kx = 1;
				new GuessGameKaixinTask().execute();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(mMainActivity,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				pager_kx++;
				new GuessGameKaixinTask().execute();
			}

		});
		pullList_kaixin.getRefreshableView().setOnItemClickListener(
				new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Same routing for kaixin rows; the winners list gets game code 16.
						if (listgame_kx.get(position - 1).getState() == 1) {
							BengbengApplication.noNum = listgame_kx.get(
									position - 1).getGameNO();
							Intent intent = new Intent();
							intent.setClass(mMainActivity,
									GuessGameTouZhuActivityKaiXin.class);
							intent.putExtra("no", BengbengApplication.noNum);
							startActivity(intent);
						} else {
							Intent intent = new Intent();
							intent.setClass(mMainActivity,
									GuessGameWinnersActivityKaiXin.class);
							intent.putExtra("tName", "中奖名单");

							intent.putExtra("no", listgame_kx.get(position - 1)
									.getGameNO() + "");
							intent.putExtra("game", "16");
							startActivity(intent);
						}

					}
				});
		
		// Same refresh pattern for pk, driving pager_pk and GuessGamePkTask.
		pullList_pk.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getActivity(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				
				pager_pk = 1;
				new GuessGamePkTask().execute();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(mMainActivity,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				pager_pk++;
				new GuessGamePkTask().execute();
			}

		});
		pullList_pk.getRefreshableView().setOnItemClickListener(
				new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Same routing for pk rows; the winners list gets game code pk5.
						if (listgame_pk.get(position - 1).getState() == 1) {
							BengbengApplication.noNum = listgame_pk.get(
									position - 1).getGameNO();
							Intent intent = new Intent();
							intent.setClass(mMainActivity,
									GuessGameTouZhuActivityPk.class);
							intent.putExtra("no", BengbengApplication.noNum);
							startActivity(intent);
						} else {
							Intent intent = new Intent();
							intent.setClass(mMainActivity,
									GuessGameWinnersActivityPk.class);
							intent.putExtra("tName", "中奖名单");

							intent.putExtra("no", listgame_pk.get(position - 1)
									.getGameNO() + "");
							intent.putExtra("game", "pk5");
							startActivity(intent);
						}

					}
				});
		
		// Same refresh pattern for sgs, driving pager_sgs and GuessGameSgsTask.
		pullList_sgs.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getActivity(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				
				pager_sgs = 1;
				new GuessGameSgsTask().execute();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(mMainActivity,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				pager_sgs++;
				new GuessGameSgsTask().execute();
			}

		});
		pullList_sgs.getRefreshableView().setOnItemClickListener(
				new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Same routing for sgs rows; the winners list gets game code sgs.
						if (listgame_sgs.get(position - 1).getState() == 1) {
							BengbengApplication.noNum = listgame_sgs.get(
									position - 1).getGameNO();
							Intent intent = new Intent();
							intent.setClass(mMainActivity,
									GuessGameTouZhuActivitySgs.class);
							intent.putExtra("no", BengbengApplication.noNum);
							startActivity(intent);
						} else {
							Intent intent = new Intent();
							intent.setClass(mMainActivity,
									GuessGameWinnersActivitySgs.class);
							intent.putExtra("tName", "中奖名单");

							intent.putExtra("no", listgame_sgs.get(position - 1)
									.getGameNO() + "");
							intent.putExtra("game", "sgs");
							startActivity(intent);
						}

					}
				});
		

		// All six exchange buttons send the app-wide balance BengbengApplication.mUserG as the yue
		// extra, not the per-game userG value from the last fetch.
		btnDou_xingyun.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mMainActivity, DuiHuanDoudouActivity.class);
				intent.putExtra("yue", BengbengApplication.mUserG);
				startActivity(intent);
			}
		});
		
		btnDou_jisu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mMainActivity, DuiHuanDoudouActivity.class);
				intent.putExtra("yue", BengbengApplication.mUserG);
				startActivity(intent);
			}
		});
		
		btnDou_sanfang.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mMainActivity, DuiHuanDoudouActivity.class);
				intent.putExtra("yue", BengbengApplication.mUserG);
				startActivity(intent);
			}
		});
		
		btnDou_kaixin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mMainActivity, DuiHuanDoudouActivity.class);
				intent.putExtra("yue", BengbengApplication.mUserG);
				startActivity(intent);
			}
		});
		
		btnDou_pk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mMainActivity, DuiHuanDoudouActivity.class);
				intent.putExtra("yue", BengbengApplication.mUserG);
				startActivity(intent);
			}
		});
		
		btnDou_sgs.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mMainActivity, DuiHuanDoudouActivity.class);
				intent.putExtra("yue", BengbengApplication.mUserG);
				startActivity(intent);
			}
		});
		
		// Each game's help row opens its own help activity with the 游戏列表 title. The popup rows
		// later reuse the same activities with other titles.
		guessxy28.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mMainActivity, GuessGameHelpActivity.class);
				intent.putExtra("tName", "游戏列表");
				startActivity(intent);
				
			}
		});
		
		guessjs28.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mMainActivity, GuessGameHelpActivityJisu.class);
				intent.putExtra("tName", "游戏列表");
				startActivity(intent);
				
			}
		});
		
		guesssf28.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mMainActivity, GuessGameHelpActivitySanfang.class);
				intent.putExtra("tName", "游戏列表");
				startActivity(intent);
				
			}
		});
		
		guesskx16.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mMainActivity, GuessGameHelpActivityKaiXin.class);
				intent.putExtra("tName", "游戏列表");
				startActivity(intent);				
			}
		});
		
		guesspk5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mMainActivity, GuessGameHelpActivityPk.class);
				intent.putExtra("tName", "游戏列表");
				startActivity(intent);				
			}
		});
		
		guesssgs.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mMainActivity, GuessGameHelpActivitySgs.class);
				intent.putExtra("tName", "游戏列表");
				startActivity(intent);				
			}
		});

		// Opens the xingyun popup menu under the tapped row. The other five games each have their
		// own builder and layout.
		helpList_xingyun.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				poPupWindowXyCreate(v);
			}
		});
		
		helpList_jisu.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				poPupWindowJsCreate(v);
			}
		});
		
		helpList_sanfang.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				poPupWindowSfCreate(v);
			}
		});
		
		helpList_kaixin.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				poPupWindowKxCreate(v);
			}
		});
		
		helpList_pk.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				poPupWindowPkCreate(v);
			}
		});
		
		helpList_sgs.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				poPupWindowSgsCreate(v);
			}
		});
		
		
		// The scroll view has no width until it is laid out, so the width is read in a posted
		// Runnable. Until that runs, scrollViewWidth is 0, and a header tap scrolls so the tab's
		// left edge sits at the start of the strip.
		mHorizontalScrollView.post(new Runnable() {

			@Override
			public void run() {
				scrollViewWidth = mHorizontalScrollView.getWidth();
			}
		});
		// The first tab sits at the left end, so its handler records the selection and loads
		// without scrolling.
		lt_xingyun28.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				guess = "xingyun";
				xingyun();
			}
		});
		// Scrolls the strip just enough to bring the whole tab into view. Example: width 300,
		// scrollX 0, tab spanning 280 to 380. Since 300 < 380 it scrolls right by 80 and offset
		// becomes 80; 80 is not greater than 280, so no left scroll follows.
		lt_jisu28.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				offset = mHorizontalScrollView.getScrollX();
				// Right edge beyond the visible end: scroll right by the overshoot, and record
				// where the view will end up.
				if (scrollViewWidth + offset < lt_jisu28.getRight()) {
					mHorizontalScrollView.smoothScrollBy(
							(lt_jisu28.getRight() - (scrollViewWidth + offset)),
							0);
					offset = lt_jisu28.getRight() - scrollViewWidth;
				}
				// Left edge before the visible start: scroll left so the tab begins at the edge.
				if (offset > lt_jisu28.getLeft()) {
					mHorizontalScrollView.smoothScrollBy(
							lt_jisu28.getLeft() - offset, 0);
					offset = lt_jisu28.getLeft();
				}
				guess = "jisu";
				jisu();
			}
		});
		// Same in-view scroll as the jisu header, for the sanfang tab.
		lt_sanfang28.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				offset = mHorizontalScrollView.getScrollX();
				if (scrollViewWidth + offset < lt_sanfang28.getRight()) {
					mHorizontalScrollView.smoothScrollBy(
							(lt_sanfang28.getRight() - (scrollViewWidth + offset)),
							0);
					offset = lt_sanfang28.getRight() - scrollViewWidth;
				}
				if (offset > lt_sanfang28.getLeft()) {
					mHorizontalScrollView.smoothScrollBy(
							lt_sanfang28.getLeft() - offset, 0);
					offset = lt_sanfang28.getLeft();
				}
				guess = "sanfang";
				sanfang();
			}
		});
		// Same in-view scroll for the kaixin tab.
		lt_kaixin16.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				offset = mHorizontalScrollView.getScrollX();
				if (scrollViewWidth + offset < lt_kaixin16.getRight()) {
					mHorizontalScrollView.smoothScrollBy(
							(lt_kaixin16.getRight() - (scrollViewWidth + offset)),
							0);
					offset = lt_kaixin16.getRight() - scrollViewWidth;
				}
				if (offset > lt_kaixin16.getLeft()) {
					mHorizontalScrollView.smoothScrollBy(
							lt_kaixin16.getLeft() - offset, 0);
					offset = lt_kaixin16.getLeft();
				}
				guess = "kaixin";
				kaixin();
			}
		});
		// Same in-view scroll for the pk tab.
		lt_pk5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				offset = mHorizontalScrollView.getScrollX();
				if (scrollViewWidth + offset < lt_pk5.getRight()) {
					mHorizontalScrollView.smoothScrollBy(
							(lt_pk5.getRight() - (scrollViewWidth + offset)),
							0);
					offset = lt_pk5.getRight() - scrollViewWidth;
				}
				if (offset > lt_pk5.getLeft()) {
					mHorizontalScrollView.smoothScrollBy(
							lt_pk5.getLeft() - offset, 0);
					offset = lt_pk5.getLeft();
				}
				guess = "pk";
				pk();
			}
		});
		// The last tab is reached by scrolling fully to the right, not by the edge checks the
		// middle tabs use.
		lt_sgs.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mHorizontalScrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
				guess = "sgs";
				sgs();
			}
		});
	}

	/**
	 * scrollViewWidth is measured once after layout. offset is a scratch copy of the scroll
	 * position that the header handlers move to where the smooth scroll will end.
	 */
	private int scrollViewWidth = 0;
	private int offset = 0;

	/**
	 * Selects the xingyun tab: shows its panel and marker, colours its title #FF6600 and the rest
	 * #333333, stops the other countdowns, then fetches. Its own countdown is not removed here;
	 * the task removes it when a response with a non-zero error field arrives.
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

		// Stops the hidden games' tickers, so they no longer update their labels or play the draw
		// sound.
		handler_jisu.removeCallbacks(gameRunnable_jisu);
		handler_sanfang.removeCallbacks(gameRunnable_sanfang);
		handler_kaixin.removeCallbacks(gameRunnable_kaixin);
		handler_pk.removeCallbacks(gameRunnable_pk);
		handler_sgs.removeCallbacks(gameRunnable_sgs);
		
		// Uses the current pager_xy; onResume is where every pager goes back to 1.
		new GuessGameXingyunTask().execute();
	}
	
	/**
	 * Same selection steps for jisu: its panel, second marker and title are shown, the other
	 * countdowns stopped, and GuessGameJisuTask started.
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
		tv_jisu28.setTextColor(Color.parseColor("#FF6600"));
		tv_sanfang28.setTextColor(Color.parseColor("#333333"));
		tv_kaixin16.setTextColor(Color.parseColor("#333333"));
		tv_pk5.setTextColor(Color.parseColor("#333333"));
		tv_sgs.setTextColor(Color.parseColor("#333333"));

		handler_xingyun.removeCallbacks(gameRunnable_xingyun);
		handler_sanfang.removeCallbacks(gameRunnable_sanfang);
		handler_kaixin.removeCallbacks(gameRunnable_kaixin);
		handler_pk.removeCallbacks(gameRunnable_pk);
		handler_sgs.removeCallbacks(gameRunnable_sgs);
		
		new GuessGameJisuTask().execute();
	}

	/**
	 * Same selection steps for sanfang, with the third marker and GuessGameSanfangTask.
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
		
		new GuessGameSanfangTask().execute();
	}

	
	/**
	 * Same selection steps for kaixin, with the fourth marker and GuessGameKaixinTask.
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
		tv_kaixin16.setTextColor(Color.parseColor("#FF6600"));
		tv_pk5.setTextColor(Color.parseColor("#333333"));
		tv_sgs.setTextColor(Color.parseColor("#333333"));

		handler_xingyun.removeCallbacks(gameRunnable_xingyun);
		handler_jisu.removeCallbacks(gameRunnable_jisu);
		handler_sanfang.removeCallbacks(gameRunnable_sanfang);
		handler_pk.removeCallbacks(gameRunnable_pk);
		handler_sgs.removeCallbacks(gameRunnable_sgs);
		
		new GuessGameKaixinTask().execute();
	}
	
	/**
	 * Same selection steps for pk, with the fifth marker and GuessGamePkTask.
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
		tv_pk5.setTextColor(Color.parseColor("#FF6600"));
		tv_sgs.setTextColor(Color.parseColor("#333333"));

		handler_xingyun.removeCallbacks(gameRunnable_xingyun);
		handler_jisu.removeCallbacks(gameRunnable_jisu);
		handler_sanfang.removeCallbacks(gameRunnable_sanfang);
		handler_kaixin.removeCallbacks(gameRunnable_kaixin);
		handler_sgs.removeCallbacks(gameRunnable_sgs);
		
		new GuessGamePkTask().execute();
	}
	
	/**
	 * Same selection steps for sgs, with the sixth marker and GuessGameSgsTask.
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
		
		new GuessGameSgsTask().execute();
	}
	
	/**
	 * Sets the title, resets every pager to 1 and re-selects the saved tab, which starts a fresh
	 * page-1 fetch for that game. It then lifts the mute set in onPause.
	 */
	@Override
	public void onResume() {
		mMainActivity.setTopTitle("" + getString(R.string.guaguaka));

		// Reset before the tab method runs, so the fetch it starts replaces the list instead of
		// appending.
		pager_xy = pager_js = pager_sf = pager_kx = pager_pk = pager_sgs = 1;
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
			// When the saved tab is sgs, it is brought into view with the same edge scrolling the
			// middle headers use, not the full scroll its header click does.
			offset = mHorizontalScrollView.getScrollX();
			if (scrollViewWidth + offset < lt_sgs.getRight()) {
				mHorizontalScrollView.smoothScrollBy(
						(lt_sgs.getRight() - (scrollViewWidth + offset)),
						0);
				offset = lt_sgs.getRight() - scrollViewWidth;
			}
			if (offset > lt_sgs.getLeft()) {
				mHorizontalScrollView.smoothScrollBy(
						lt_sgs.getLeft() - offset, 0);
				offset = lt_sgs.getLeft();
			}
			sgs();
		} else {
			xingyun();
		}

		// music mirrors music1 here; onPause clears it. The countdowns play the draw sound only
		// when both flags are true.
		if (!BengbengApplication.music1) {
			BengbengApplication.music = false;
		} else {
			BengbengApplication.music = true;
		}
		super.onResume();
	}

	

	/**
	 * Stops every pending tick. A game's countdown starts again only when a later fetch for it
	 * succeeds.
	 */
	@Override
	public void onStop() {
		super.onStop();
		handler_xingyun.removeCallbacks(gameRunnable_xingyun);
		handler_jisu.removeCallbacks(gameRunnable_jisu);
		handler_sanfang.removeCallbacks(gameRunnable_sanfang);
		handler_kaixin.removeCallbacks(gameRunnable_kaixin);
		handler_pk.removeCallbacks(gameRunnable_pk);
		handler_sgs.removeCallbacks(gameRunnable_sgs);
	}

	/**
	 * Releases the SoundPool created in onCreateView; the next onCreateView builds and loads a new
	 * one.
	 */
	@Override
	public void onDestroyView() {
		sp.release();
		super.onDestroyView();
	}

	/**
	 * Passing null removes every callback and message on each Handler, not only the current
	 * Runnable.
	 */
	@Override
	public void onDestroy() {
		handler_xingyun.removeCallbacksAndMessages(null);
		handler_jisu.removeCallbacksAndMessages(null);
		handler_sanfang.removeCallbacksAndMessages(null);
		handler_kaixin.removeCallbacksAndMessages(null);
		handler_pk.removeCallbacksAndMessages(null);
		handler_sgs.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Mutes the draw sound while the fragment is paused; onResume restores it from music1.
	 */
	@Override
	public void onPause() {
		BengbengApplication.music = false;
		super.onPause();
	}

	/**
	 * Only delegates, so hiding the fragment does not stop the countdowns.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {

		super.onHiddenChanged(hidden);
	}

	// 行运28-帮助列表
	private void poPupWindowXyCreate(View v) {

		// 获取LayoutInflater实例
		LayoutInflater inflater = (LayoutInflater) mMainActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 这里的view可以是其他任意View
		View layout = inflater.inflate(R.layout.popupwindow_layout, null);

		// 创建一个PopupWindow对象
		final PopupWindow pw = new PopupWindow(layout, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, true);

		// 设置背景图，让popupwindow点空白处消失
		pw.setBackgroundDrawable(new BitmapDrawable());

		// The popup layout provides rows ghelp_2 to ghelp_7. Each row starts a screen and then
		// dismisses the popup.
		final TextView tv2 = (TextView) layout.findViewById(R.id.ghelp_2);
		final TextView tv3 = (TextView) layout.findViewById(R.id.ghelp_3);
		final TextView tv4 = (TextView) layout.findViewById(R.id.ghelp_4);
		final TextView tv5 = (TextView) layout.findViewById(R.id.ghelp_5);
		final TextView tv6 = (TextView) layout.findViewById(R.id.ghelp_6);
		final TextView tv7 = (TextView) layout.findViewById(R.id.ghelp_7);
		// 自定义view添加触摸事件
		tv2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mMainActivity,
						GuessGameRecomdActivity.class);
				startActivity(intent);
				pw.dismiss();
			}
		});
		tv3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mMainActivity,
						GuessGameCompileActivity.class);
				startActivity(intent);
				pw.dismiss();
			}
		});
		tv4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mMainActivity,
						GuessGameTouZhuAutoActivity.class);
				// The auto-bet screen receives this game's last fetched balance as a String; it is
				// 0 until a xingyun fetch succeeds.
				intent.putExtra("dounum", userG_xingyun+"");
				startActivity(intent);
				pw.dismiss();
			}
		});
		tv5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mMainActivity,
						GuessGameHelpActivity.class);
				// The three help rows open the same help activity and differ only in the tName
				// title.
				intent.putExtra("tName", "每日争霸");
				
				startActivity(intent);
				pw.dismiss();
			}
		});
		tv6.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mMainActivity,
						GuessGameHelpActivity.class);
				intent.putExtra("tName", "游戏说明");
				
				startActivity(intent);
				pw.dismiss();
			}
		});
		tv7.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mMainActivity,
						GuessGameHelpActivity.class);
				intent.putExtra("tName", "走势图");
				
				startActivity(intent);
				pw.dismiss();
			}
		});
		// Touches that reach the popup's own layout, outside a row that handles them, dismiss it.
		layout.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (pw != null && pw.isShowing()) {
					pw.dismiss();
				}
				// Returning false leaves the touch unconsumed.
				return false;
			}
		});

		// 设置好参数之后再show
		pw.showAsDropDown(v, 40, 0);

	}
	
	// 吉速28-帮助列表
	private void poPupWindowJsCreate(View v) {

		// 获取LayoutInflater实例
		LayoutInflater inflater = (LayoutInflater) mMainActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 这里的view可以是其他任意View
		View layout = inflater.inflate(R.layout.popupwindow_layout6, null);

		// 创建一个PopupWindow对象
		final PopupWindow pw = new PopupWindow(layout, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, true);

		// 设置背景图，让popupwindow点空白处消失
		pw.setBackgroundDrawable(new BitmapDrawable());

		// Jisu version of the menu: the same rows from popupwindow_layout6, opening the jisu
		// activities.
		final TextView tv2 = (TextView) layout.findViewById(R.id.ghelp_2);
		final TextView tv3 = (TextView) layout.findViewById(R.id.ghelp_3);
		final TextView tv4 = (TextView) layout.findViewById(R.id.ghelp_4);
		final TextView tv5 = (TextView) layout.findViewById(R.id.ghelp_5);
		final TextView tv6 = (TextView) layout.findViewById(R.id.ghelp_6);
		final TextView tv7 = (TextView) layout.findViewById(R.id.ghelp_7);
		// 自定义view添加触摸事件
		tv2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mMainActivity,
						GuessGameRecomdActivityJisu.class);
				startActivity(intent);
				pw.dismiss();
			}
		});
		tv3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mMainActivity,
						GuessGameCompileActivityJisu.class);
				startActivity(intent);
				pw.dismiss();
			}
		});
		tv4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mMainActivity,
						GuessGameTouZhuAutoActivityJisu.class);
				// Passes the jisu balance from the last jisu fetch.
				intent.putExtra("dounum", userG_jisu+"");
				startActivity(intent);
				pw.dismiss();
			}
		});
		tv5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mMainActivity,
						GuessGameHelpActivityJisu.class);
				intent.putExtra("tName", "每日争霸");
				
				startActivity(intent);
				pw.dismiss();
			}
		});
		tv6.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mMainActivity,
						GuessGameHelpActivityJisu.class);
				intent.putExtra("tName", "游戏说明");
				
				startActivity(intent);
				pw.dismiss();
			}
		});
		tv7.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mMainActivity,
						GuessGameHelpActivityJisu.class);
				intent.putExtra("tName", "走势图");
				
				startActivity(intent);
				pw.dismiss();
			}
		});
		layout.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (pw != null && pw.isShowing()) {
					pw.dismiss();
				}
				return false;
			}
		});

		// 设置好参数之后再show
		pw.showAsDropDown(v, 40, 0);

	}
	
	// 三方28-帮助列表
		private void poPupWindowSfCreate(View v) {

			// 获取LayoutInflater实例
			LayoutInflater inflater = (LayoutInflater) mMainActivity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// 这里的view可以是其他任意View
			View layout = inflater.inflate(R.layout.popupwindow2_layout, null);

			// 创建一个PopupWindow对象
			final PopupWindow pw = new PopupWindow(layout, WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT, true);

			// 设置背景图，让popupwindow点空白处消失
			pw.setBackgroundDrawable(new BitmapDrawable());

			// Sanfang version of the menu, from popupwindow2_layout with the sanfang activities.
			final TextView tv2 = (TextView) layout.findViewById(R.id.ghelp_2);
			final TextView tv3 = (TextView) layout.findViewById(R.id.ghelp_3);
			final TextView tv4 = (TextView) layout.findViewById(R.id.ghelp_4);
			final TextView tv5 = (TextView) layout.findViewById(R.id.ghelp_5);
			final TextView tv6 = (TextView) layout.findViewById(R.id.ghelp_6);
			final TextView tv7 = (TextView) layout.findViewById(R.id.ghelp_7);
			// 自定义view添加触摸事件
			tv2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(mMainActivity,
							GuessGameRecomdActivitySanfang.class);
					startActivity(intent);
					pw.dismiss();
				}
			});
			tv3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(mMainActivity,
							GuessGameCompileActivitySanfang.class);
					startActivity(intent);
					pw.dismiss();
				}
			});
			tv4.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(mMainActivity,
							GuessGameTouZhuAutoActivitySanfang.class);
					// Passes the sanfang balance from the last sanfang fetch.
					intent.putExtra("dounum", userG_sanfang+"");
					startActivity(intent);
					pw.dismiss();
				}
			});
			tv5.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(mMainActivity,
							GuessGameHelpActivitySanfang.class);
					intent.putExtra("tName", "每日争霸");
					
					startActivity(intent);
					pw.dismiss();
				}
			});
			tv6.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(mMainActivity,
							GuessGameHelpActivitySanfang.class);
					intent.putExtra("tName", "游戏说明");
					
					startActivity(intent);
					pw.dismiss();
				}
			});
			tv7.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(mMainActivity,
							GuessGameHelpActivitySanfang.class);
					intent.putExtra("tName", "走势图");
					
					startActivity(intent);
					pw.dismiss();
				}
			});
			layout.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View view, MotionEvent event) {
					if (pw != null && pw.isShowing()) {
						pw.dismiss();
					}
					return false;
				}
			});

			// 设置好参数之后再show
			pw.showAsDropDown(v, 40, 0);

		}
		
		// 开心16-帮助列表
		private void poPupWindowKxCreate(View v) {

			// 获取LayoutInflater实例
			LayoutInflater inflater = (LayoutInflater) mMainActivity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// 这里的view可以是其他任意View
			View layout = inflater.inflate(R.layout.popupwindow3_layout, null);

			// 创建一个PopupWindow对象
			final PopupWindow pw = new PopupWindow(layout, WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT, true);

			// 设置背景图，让popupwindow点空白处消失
			pw.setBackgroundDrawable(new BitmapDrawable());

			// Kaixin version of the menu, from popupwindow3_layout with the kaixin activities.
			final TextView tv2 = (TextView) layout.findViewById(R.id.ghelp_2);
			final TextView tv3 = (TextView) layout.findViewById(R.id.ghelp_3);
			final TextView tv4 = (TextView) layout.findViewById(R.id.ghelp_4);
			final TextView tv5 = (TextView) layout.findViewById(R.id.ghelp_5);
			final TextView tv6 = (TextView) layout.findViewById(R.id.ghelp_6);
			final TextView tv7 = (TextView) layout.findViewById(R.id.ghelp_7);
			// 自定义view添加触摸事件
			tv2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(mMainActivity,
							GuessGameRecomdActivityKaiXin.class);
					startActivity(intent);
					pw.dismiss();
				}
			});
			tv3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(mMainActivity,
							GuessGameCompileActivityKaiXin.class);
					startActivity(intent);
					pw.dismiss();
				}
			});
			tv4.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(mMainActivity,
							GuessGameTouZhuAutoActivityKaiXin.class);
					// Passes the kaixin balance from the last kaixin fetch.
					intent.putExtra("dounum", userG_kaixin+"");
					startActivity(intent);
					pw.dismiss();
				}
			});
			tv5.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(mMainActivity,
							GuessGameHelpActivityKaiXin.class);
					intent.putExtra("tName", "每日争霸");
					
					startActivity(intent);
					pw.dismiss();
				}
			});
			tv6.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(mMainActivity,
							GuessGameHelpActivityKaiXin.class);
					intent.putExtra("tName", "游戏说明");
					
					startActivity(intent);
					pw.dismiss();
				}
			});
			tv7.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(mMainActivity,
							GuessGameHelpActivityKaiXin.class);
					intent.putExtra("tName", "走势图");
					
					startActivity(intent);
					pw.dismiss();
				}
			});
			layout.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View view, MotionEvent event) {
					if (pw != null && pw.isShowing()) {
						pw.dismiss();
					}
					return false;
				}
			});

			// 设置好参数之后再show
			pw.showAsDropDown(v, 40, 0);

		}
		
		// PK5-帮助列表
				private void poPupWindowPkCreate(View v) {

					// 获取LayoutInflater实例
					LayoutInflater inflater = (LayoutInflater) mMainActivity
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					// 这里的view可以是其他任意View
					View layout = inflater.inflate(R.layout.popupwindow4_layout, null);

					// 创建一个PopupWindow对象
					final PopupWindow pw = new PopupWindow(layout, WindowManager.LayoutParams.WRAP_CONTENT,
							WindowManager.LayoutParams.WRAP_CONTENT, true);

					// 设置背景图，让popupwindow点空白处消失
					pw.setBackgroundDrawable(new BitmapDrawable());

					// The pk menu uses rows ghelp_1, ghelp_2 and ghelp_3 for the Recomd, Compile
					// and TouZhuAuto screens. It looks up no ghelp_4, and keeps ghelp_5 to ghelp_7
					// for the three help titles.
					final TextView tv1 = (TextView) layout.findViewById(R.id.ghelp_1);
					final TextView tv2 = (TextView) layout.findViewById(R.id.ghelp_2);
					final TextView tv3 = (TextView) layout.findViewById(R.id.ghelp_3);
					final TextView tv5 = (TextView) layout.findViewById(R.id.ghelp_5);
					final TextView tv6 = (TextView) layout.findViewById(R.id.ghelp_6);
					final TextView tv7 = (TextView) layout.findViewById(R.id.ghelp_7);
					// 自定义view添加触摸事件
					tv1.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setClass(mMainActivity,
									GuessGameRecomdActivityPk.class);
							startActivity(intent);
							pw.dismiss();
						}
					});
					tv2.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setClass(mMainActivity,
									GuessGameCompileActivityPk.class);
							startActivity(intent);
							pw.dismiss();
						}
					});
					tv3.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setClass(mMainActivity,
									GuessGameTouZhuAutoActivityPk.class);
							// Passes the pk balance from the last pk fetch.
							intent.putExtra("dounum", userG_pk+"");
							startActivity(intent);
							pw.dismiss();
						}
					});
					tv5.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setClass(mMainActivity,
									GuessGameHelpActivityPk.class);
							intent.putExtra("tName", "每日争霸");
							
							startActivity(intent);
							pw.dismiss();
						}
					});
					tv6.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setClass(mMainActivity,
									GuessGameHelpActivityPk.class);
							intent.putExtra("tName", "游戏说明");
							
							startActivity(intent);
							pw.dismiss();
						}
					});
					tv7.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setClass(mMainActivity,
									GuessGameHelpActivityPk.class);
							intent.putExtra("tName", "走势图");
							
							startActivity(intent);
							pw.dismiss();
						}
					});
					layout.setOnTouchListener(new OnTouchListener() {

						@Override
						public boolean onTouch(View view, MotionEvent event) {
							if (pw != null && pw.isShowing()) {
								pw.dismiss();
							}
							return false;
						}
					});

					// 设置好参数之后再show
					pw.showAsDropDown(v, 40, 0);

				}
				
				// SGS-帮助列表
				private void poPupWindowSgsCreate(View v) {

					// 获取LayoutInflater实例
					LayoutInflater inflater = (LayoutInflater) mMainActivity
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					// 这里的view可以是其他任意View
					View layout = inflater.inflate(R.layout.popupwindow5_layout, null);

					// 创建一个PopupWindow对象
					final PopupWindow pw = new PopupWindow(layout, WindowManager.LayoutParams.WRAP_CONTENT,
							WindowManager.LayoutParams.WRAP_CONTENT, true);

					// 设置背景图，让popupwindow点空白处消失
					pw.setBackgroundDrawable(new BitmapDrawable());

					// The sgs menu follows the pk row layout, with popupwindow5_layout and the sgs
					// activities.
					final TextView tv1 = (TextView) layout.findViewById(R.id.ghelp_1);
					final TextView tv2 = (TextView) layout.findViewById(R.id.ghelp_2);
					final TextView tv3 = (TextView) layout.findViewById(R.id.ghelp_3);
					final TextView tv5 = (TextView) layout.findViewById(R.id.ghelp_5);
					final TextView tv6 = (TextView) layout.findViewById(R.id.ghelp_6);
					final TextView tv7 = (TextView) layout.findViewById(R.id.ghelp_7);
					// 自定义view添加触摸事件
					tv1.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setClass(mMainActivity,
									GuessGameRecomdActivitySgs.class);
							startActivity(intent);
							pw.dismiss();
						}
					});
					tv2.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setClass(mMainActivity,
									GuessGameCompileActivitySgs.class);
							startActivity(intent);
							pw.dismiss();
						}
					});
					tv3.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setClass(mMainActivity,
									GuessGameTouZhuAutoActivitySgs.class);
							// Passes the sgs balance from the last sgs fetch.
							intent.putExtra("dounum", userG_sgs+"");
							startActivity(intent);
							pw.dismiss();
						}
					});
					tv5.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setClass(mMainActivity,
									GuessGameHelpActivitySgs.class);
							intent.putExtra("tName", "每日争霸");
							
							startActivity(intent);
							pw.dismiss();
						}
					});
					tv6.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setClass(mMainActivity,
									GuessGameHelpActivitySgs.class);
							intent.putExtra("tName", "游戏说明");
							
							startActivity(intent);
							pw.dismiss();
						}
					});
					tv7.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setClass(mMainActivity,
									GuessGameHelpActivitySgs.class);
							intent.putExtra("tName", "走势图");
							
							startActivity(intent);
							pw.dismiss();
						}
					});
					layout.setOnTouchListener(new OnTouchListener() {

						@Override
						public boolean onTouch(View view, MotionEvent event) {
							if (pw != null && pw.isShowing()) {
								pw.dismiss();
							}
							return false;
						}
					});

					// 设置好参数之后再show
					pw.showAsDropDown(v, 40, 0);

				}

	// HttpJson-行运28
	private class GuessGameXingyunTask extends
			AsyncTask<Void, Void, GuessGameResult> {
		/**
		 * Countdown state lives on the task instance and is captured by the Runnable built in
		 * onPostExecute. A re-fetch creates a new task, so its counts come fresh from that
		 * response.
		 */
		private int timet_xingyun = 0;
		private int no_xingyun = 0;
		private Dialog mProgressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// On page 1, pulling from both ends is allowed again. onPostExecute narrows it to
			// pull-down only when the server reports no more pages.
			if (pager_xy == 1) {
				pullList_xingyun.setMode(Mode.BOTH);
			}

		}

		@Override
		protected GuessGameResult doInBackground(Void... params) {
			// Runs off the main thread: posts the session id and the current pager_xy to this
			// game's endpoint and returns the parsed result. onPostExecute treats a null result as
			// a connection problem.
			JSONAccessor jsonAccessor = new JSONAccessor(mMainActivity, JSONAccessor.METHOD_POST);
			GuessGameParam requestParams = new GuessGameParam();
			requestParams.setSessionid(BengbengApplication.mSessionId);
			requestParams.setPager(pager_xy);

			GuessGameResult parsedResult = jsonAccessor.execute(
					"https://cellapi.example/game_api.php?act=index", requestParams,
					GuessGameResult.class);
			return parsedResult;
		}

		@Override
		protected void onPostExecute(GuessGameResult result) {
			// Ends the pull animation first, so the list is released whatever the outcome.
			pullList_xingyun.onRefreshComplete();
			// The page counter is read at completion. On page 1 the old rows are cleared even if
			// the request then fails, which leaves the list empty.
			if (pager_xy == 1) {
				listgame_xy.clear();
				xingyunAdapter.notifyDataSetChanged();
			}

			if (null != result) {
				// A non-zero error field is the branch that applies the data; zero shows the
				// server's msg as a toast.
				if (result.getError() != 0) {
					// Stops the previous countdown while gameRunnable_xingyun still refers to it;
					// the field is replaced below.
					handler_xingyun.removeCallbacks(gameRunnable_xingyun);
					// getcDate is counted down once per 1000 ms tick and shown with the seconds
					// suffix; getGameNO is the period shown in the label.
					timet_xingyun = result.getcDate();
					no_xingyun = result.getGameNO();
					userG_xingyun = result.getUserDou();
					txtSum_xingyun.setText(CommonUtils.displayWithComma(""
							+ result.getUserDou()));
					xingyun_sum_doudou.setText(CommonUtils
							.displayWithComma(result.getTotalG() + ""));
					// A count of 0 or less leaves the labels as they were, and the ticker then
					// goes straight into the drawing state on its first tick.
					if (timet_xingyun > 0) {
						txtm_xingyun.setVisibility(View.VISIBLE);
						txtm_xingyun.setText("秒");
						txtTime_xingyun.setVisibility(View.VISIBLE);
						txtTime_xingyun.setText(timet_xingyun + "");
						txtNo_xingyun.setText("第" + no_xingyun + "期，离截止时间还剩");
					}

					// The countdown starts only when the response carries a list. A response
					// without one updates balance and totals but leaves no ticker running.
					if (null != result.getList()) {
						listgame_xy.addAll(result.getList());

						// isMore 0 means there are no further pages, so pull-up is switched off.
						if (result.getIsMore() == 0) {
							pullList_xingyun.setMode(Mode.PULL_FROM_START);
						}
						// Ticks once per second. Example with a count of 3: the ticks show 2 and
						// then 1. The tick reaching 0 shows the drawing text, hides the seconds
						// and plays the sound if music and music1 are both true. Ticks -1 to -7
						// just repost, and at -8 page 1 is fetched again without a repost.
						gameRunnable_xingyun = new Runnable() {

							@Override
							public void run() {
								timet_xingyun--;
								if (timet_xingyun > 0) {
									txtm_xingyun.setVisibility(View.VISIBLE);
									txtm_xingyun.setText("秒");
									txtTime_xingyun.setVisibility(View.VISIBLE);
									txtTime_xingyun.setText(timet_xingyun + "");
									handler_xingyun.postDelayed(
											gameRunnable_xingyun, 1000);
								} else {
									txtNo_xingyun.setText("第" + no_xingyun
											+ "期，正在开奖中...");
									txtm_xingyun.setVisibility(View.GONE);
									txtTime_xingyun.setVisibility(View.GONE);
									// Exactly at zero, the one tick in each countdown that may
									// play the sound.
									if (timet_xingyun == 0) {
										if (BengbengApplication.music) {
											if (BengbengApplication.music1) {
												sp.play(music, 1, 1, 0, 0, 1);
											}
										}
										handler_xingyun.postDelayed(
												gameRunnable_xingyun, 1000);
									} else if (timet_xingyun <= -8) {
										// Eight ticks after zero: reset the page and fetch page 1.
										// There is no repost here, so the new task's response
										// starts the next ticker; if that fetch fails, no ticker
										// runs until another fetch succeeds.
										pager_xy = 1;
										GuessGameXingyunTask task = new GuessGameXingyunTask();
										task.execute();
									}  else {
										handler_xingyun.postDelayed(
												gameRunnable_xingyun, 1000);
									}
								}
							}
						};
						// The first tick comes one second after the response.
						handler_xingyun.postDelayed(gameRunnable_xingyun, 1000);

					}

					// Notified after the list and labels are updated; the earlier notify only
					// covered the clear.
					xingyunAdapter.notifyDataSetChanged();

				} else {
					// Error branch: shows the server's message, and the countdown stopped above is
					// not restarted.
					Toast.makeText(mMainActivity, result.getMsg(),
							Toast.LENGTH_SHORT).show();
				}

			} else {
				// A null result is reported with the check-connection prompt.
				Toast.makeText(mMainActivity,
						R.string.prompt_check_internet_please,
						Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	// HttpJson-吉速28
	private class GuessGameJisuTask extends
			AsyncTask<Void, Void, GuessGameResult> {
		/**
		 * Same flow as the xingyun task, against the jisu endpoint, using pager_js and the jisu
		 * views.
		 */
		private int timet_jisu = 0;
		private int no_jisu = 0;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (pager_js == 1) {
				pullList_jisu.setMode(Mode.BOTH);
			}

		}

		@Override
		protected GuessGameResult doInBackground(Void... params) {
			JSONAccessor jsonAccessor = new JSONAccessor(mMainActivity, JSONAccessor.METHOD_POST);
			GuessGameParam requestParams = new GuessGameParam();
			requestParams.setSessionid(BengbengApplication.mSessionId);
			requestParams.setPager(pager_js);

			GuessGameResult parsedResult = jsonAccessor.execute(
					"https://cellapi.example/game_api.php?act=index&game=js", requestParams,
					GuessGameResult.class);
			return parsedResult;
		}

		@Override
		protected void onPostExecute(GuessGameResult result) {
			pullList_jisu.onRefreshComplete();
			if (pager_js == 1) {
				listgame_js.clear();
				jisuAdapter.notifyDataSetChanged();
			}

			if (null != result) {
				if (result.getError() != 0) {
					// Removes the old jisu ticker before gameRunnable_jisu is replaced.
					handler_jisu.removeCallbacks(gameRunnable_jisu);
					timet_jisu = result.getcDate();
					no_jisu = result.getGameNO();
					userG_jisu = result.getUserDou();
					txtSum_jisu.setText(CommonUtils.displayWithComma(""
							+ result.getUserDou()));
					jisu_sum_doudou.setText(CommonUtils
							.displayWithComma(result.getTotalG() + ""));
					if (timet_jisu > 0) {
						txtm_jisu.setVisibility(View.VISIBLE);
						txtm_jisu.setText("秒");
						txtTime_jisu.setVisibility(View.VISIBLE);
						txtTime_jisu.setText(timet_jisu + "");
						txtNo_jisu.setText("第" + no_jisu + "期，离截止时间还剩");
					}

					if (null != result.getList()) {
						listgame_js.addAll(result.getList());
						
						if (result.getIsMore() == 0) {
							pullList_jisu.setMode(Mode.PULL_FROM_START);
						}
						// Same countdown as xingyun: drawing text and sound at 0, and a page-1
						// refetch at -8.
						gameRunnable_jisu = new Runnable() {

							@Override
							public void run() {
								timet_jisu--;
								if (timet_jisu > 0) {
									txtm_jisu.setVisibility(View.VISIBLE);
									txtm_jisu.setText("秒");
									txtTime_jisu.setVisibility(View.VISIBLE);
									txtTime_jisu.setText(timet_jisu + "");
									handler_jisu.postDelayed(gameRunnable_jisu,
											1000);
								} else {
									txtNo_jisu.setText("第" + no_jisu
											+ "期，正在开奖中...");
									txtm_jisu.setVisibility(View.GONE);
									txtTime_jisu.setVisibility(View.GONE);
									if (timet_jisu == 0) {
										if (BengbengApplication.music) {
											if (BengbengApplication.music1) {
												sp.play(music, 1, 1, 0, 0, 1);
											}
										}
										handler_jisu.postDelayed(gameRunnable_jisu,
												1000);
									} else if (timet_jisu <= -8) {
										pager_js = 1;
										GuessGameJisuTask task = new GuessGameJisuTask();
										task.execute();
									}  else {
										handler_jisu.postDelayed(gameRunnable_jisu,
												1000);
									}
								}
							}
						};
						handler_jisu.postDelayed(gameRunnable_jisu, 1000);

					}

					jisuAdapter.notifyDataSetChanged();

				} else {
					Toast.makeText(mMainActivity, result.getMsg(),
							Toast.LENGTH_SHORT).show();
				}

			} else {
				Toast.makeText(mMainActivity,
						R.string.prompt_check_internet_please,
						Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	// HttpJson-三方28
	private class GuessGameSanfangTask extends
			AsyncTask<Void, Void, GuessGameResult> {
		/**
		 * Two counters: timet_sanfang counts to the cutoff and timet1_sanfang counts to the draw.
		 * Both come from the response and tick down together.
		 */
		private int timet_sanfang = 0, timet1_sanfang = 0;
		private int no_sanfang = 0;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (pager_sf == 1) {
				pullList_sanfang.setMode(Mode.BOTH);
			}

		}

		@Override
		protected GuessGameResult doInBackground(Void... params) {
			JSONAccessor jsonAccessor = new JSONAccessor(mMainActivity, JSONAccessor.METHOD_POST);
			GuessGameParam requestParams = new GuessGameParam();
			requestParams.setSessionid(BengbengApplication.mSessionId);
			requestParams.setPager(pager_sf);

			GuessGameResult parsedResult = jsonAccessor.execute(
					"https://cellapi.example/game_api.php?act=index&game=328", requestParams,
					GuessGameResult.class);
			return parsedResult;
		}

		@Override
		protected void onPostExecute(GuessGameResult result) {
			pullList_sanfang.onRefreshComplete();
			if (pager_sf == 1) {
				listgame_sf.clear();
				sanfangAdapter.notifyDataSetChanged();
			}

			if (null != result) {
				if (result.getError() != 0) {
					handler_sanfang.removeCallbacks(gameRunnable_sanfang);
					timet_sanfang = result.getcDate();
					// getOpenDate supplies the count to the draw.
					timet1_sanfang = result.getOpenDate();
					no_sanfang = result.getGameNO();
					userG_sanfang = result.getUserDou();
					txtSum_sanfang.setText(CommonUtils.displayWithComma(""
							+ result.getUserDou()));
					sanfang_sum_doudou.setText(CommonUtils
							.displayWithComma(result.getTotalG() + ""));
					if (timet_sanfang > 0) {
						txtm_sanfang.setVisibility(View.VISIBLE);
						txtm_sanfang.setText("秒");
						txtTime_sanfang.setVisibility(View.VISIBLE);
						txtTime_sanfang.setText(timet_sanfang + "");
						txtNo_sanfang.setText("第" + no_sanfang + "期，离截止时间还剩");
					} else if(timet_sanfang <= 0 && timet1_sanfang>0){
						// Past the cutoff but before the draw, the labels count down the draw
						// instead, with the 离开奖时间还剩 text.
						txtm_sanfang.setVisibility(View.VISIBLE);
						txtm_sanfang.setText("秒");
						txtTime_sanfang.setVisibility(View.VISIBLE);
						txtTime_sanfang.setText(timet1_sanfang + "");
						txtNo_sanfang.setText("第" + no_sanfang + "期，离开奖时间还剩");
					}

					if (null != result.getList()) {
						
						// Unlike the other tasks, the mode is set one way or the other on every
						// response that has a list.
						if (result.getIsMore()==1) {
							pullList_sanfang.setMode(Mode.BOTH);
						}
						else {
							pullList_sanfang.setMode(Mode.PULL_FROM_START);
						}
						listgame_sf.addAll(result.getList());

						// 先倒数截止时间，再倒数开奖时间
						gameRunnable_sanfang = new Runnable() {

							@Override
							public void run() {
								// Example with cutoff 2 and draw 5: the first tick shows 1. The
								// second tick (0, 3) switches to the draw countdown showing 3,
								// then 2 and 1 follow. At draw 0 the drawing text and sound apply
								// and the ticker reposts; at draw -8 page 1 is fetched again.
								timet_sanfang--;
								timet1_sanfang--;
								if (timet_sanfang > 0) {
									txtm_sanfang.setVisibility(View.VISIBLE);
									txtm_sanfang.setText("秒");
									txtTime_sanfang.setVisibility(View.VISIBLE);
									txtTime_sanfang.setText(timet_sanfang + "");
									handler_sanfang.postDelayed(gameRunnable_sanfang,
											1000);
								}else if(timet_sanfang <= 0 && timet1_sanfang >0){
									txtm_sanfang.setVisibility(View.VISIBLE);
									txtm_sanfang.setText("秒");
									txtTime_sanfang.setVisibility(View.VISIBLE);
									txtTime_sanfang.setText(timet1_sanfang + "");
									txtNo_sanfang.setText("第" + no_sanfang
											+ "期，离开奖时间还剩");
									handler_sanfang.postDelayed(gameRunnable_sanfang,
											1000);
								}
								
								// Once the draw count is below 1, this block drives the ticks from
								// zero down to the refetch.
								if (timet1_sanfang<1) {
									txtNo_sanfang.setText("第" + no_sanfang
											+ "期，正在开奖中...");
									txtm_sanfang.setVisibility(View.GONE);
									txtTime_sanfang.setVisibility(View.GONE);
									if (timet1_sanfang == 0) {
										if (BengbengApplication.music) {
											if (BengbengApplication.music1) {
												sp.play(music, 1, 1, 0, 0, 1);
											}
										}
										handler_sanfang.postDelayed(gameRunnable_sanfang,
												1000);
									} else if (timet1_sanfang <= -8) {
										// Resets the page and fetches page 1 without reposting;
										// the new task's response starts the next ticker.
										pager_sf = 1;
										GuessGameSanfangTask task_sanfang = new GuessGameSanfangTask();
										task_sanfang.execute();
									}  else {
										handler_sanfang.postDelayed(gameRunnable_sanfang,
												1000);
									}
								}
								
							}
						};
						handler_sanfang.postDelayed(gameRunnable_sanfang, 1000);
						// Here the notify sits inside the list branch; for page 1, the clear above
						// was already notified.
						sanfangAdapter.notifyDataSetChanged();
					}

				} else {
					Toast.makeText(mMainActivity, result.getMsg(),
							Toast.LENGTH_SHORT).show();
				}

			} else {
				Toast.makeText(mMainActivity,
						R.string.prompt_check_internet_please,
						Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	// HttpJson-开心16
		private class GuessGameKaixinTask extends
				AsyncTask<Void, Void, GuessGameResult> {
			/**
			 * Same flow as the xingyun task for kaixin, except that the adapter is notified once,
			 * at the end of onPostExecute.
			 */
			private int timet_kaixin = 0;
			private int no_kaixin = 0;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				if (pager_kx == 1) {
					pullList_kaixin.setMode(Mode.BOTH);
				}

			}

			@Override
			protected GuessGameResult doInBackground(Void... params) {
				JSONAccessor jsonAccessor = new JSONAccessor(mMainActivity, JSONAccessor.METHOD_POST);
				GuessGameParam requestParams = new GuessGameParam();
				requestParams.setSessionid(BengbengApplication.mSessionId);
				requestParams.setPager(pager_kx);

				GuessGameResult parsedResult = jsonAccessor.execute(
						"https://cellapi.example/game_api.php?act=index&game=16", requestParams,
						GuessGameResult.class);
				return parsedResult;
			}

			@Override
			protected void onPostExecute(GuessGameResult result) {
				pullList_kaixin.onRefreshComplete();
				// No notify right after the clear; the single call at the end of the method covers
				// it.
				if (pager_kx == 1) {
					listgame_kx.clear();
				}

				if (null != result) {
					if (result.getError() != 0) {
						handler_kaixin.removeCallbacks(gameRunnable_kaixin);
						timet_kaixin = result.getcDate();
						no_kaixin = result.getGameNO();
						userG_kaixin = result.getUserDou();
						txtSum_kaixin.setText(CommonUtils.displayWithComma(""
								+ result.getUserDou()));
						kaixin_sum_doudou.setText(CommonUtils
								.displayWithComma(result.getTotalG() + ""));
						if (timet_kaixin > 0) {
							txtm_kaixin.setVisibility(View.VISIBLE);
							txtm_kaixin.setText("秒");
							txtTime_kaixin.setVisibility(View.VISIBLE);
							txtTime_kaixin.setText(timet_kaixin + "");
							txtNo_kaixin.setText("第" + no_kaixin + "期，离截止时间还剩");
						}

						if (null != result.getList()) {
							listgame_kx.addAll(result.getList());

							if (result.getIsMore() == 0) {
								pullList_kaixin.setMode(Mode.PULL_FROM_START);
							}
							gameRunnable_kaixin = new Runnable() {

								@Override
								public void run() {
									timet_kaixin--;
									if (timet_kaixin > 0) {
										txtm_kaixin.setVisibility(View.VISIBLE);
										txtm_kaixin.setText("秒");
										txtTime_kaixin.setVisibility(View.VISIBLE);
										txtTime_kaixin.setText(timet_kaixin + "");
										handler_kaixin.postDelayed(gameRunnable_kaixin,
												1000);
									} else {
										txtNo_kaixin.setText("第" + no_kaixin
												+ "期，正在开奖中...");
										txtm_kaixin.setVisibility(View.GONE);
										txtTime_kaixin.setVisibility(View.GONE);
										if (timet_kaixin == 0) {
											if (BengbengApplication.music) {
												if (BengbengApplication.music1) {
													sp.play(music, 1, 1, 0, 0, 1);
												}
											}
											handler_kaixin.postDelayed(gameRunnable_kaixin,
													1000);
										} else if (timet_kaixin <= -8) {
											pager_kx = 1;
											GuessGameKaixinTask task_kaixin = new GuessGameKaixinTask();
											task_kaixin.execute();
										}  else {
											handler_kaixin.postDelayed(gameRunnable_kaixin,
													1000);
										}
									}
								}
							};
							handler_kaixin.postDelayed(gameRunnable_kaixin, 1000);

						}

					} else {
						Toast.makeText(mMainActivity, result.getMsg(),
								Toast.LENGTH_SHORT).show();
					}

				} else {
					Toast.makeText(mMainActivity,
							R.string.prompt_check_internet_please,
							Toast.LENGTH_SHORT).show();
				}
				// Runs on success, on a server error and on a null result alike.
				kaixinAdapter.notifyDataSetChanged();
			}
		}
	
		// HttpJson-PK5
		private class GuessGamePkTask extends
				AsyncTask<Void, Void, GuessGameResult> {
			/**
			 * Same flow as the kaixin task for pk, with one notify at the end.
			 */
			private int timet_pk = 0;
			private int no_pk = 0;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				if (pager_pk == 1) {
					pullList_pk.setMode(Mode.BOTH);
				}

			}

			@Override
			protected GuessGameResult doInBackground(Void... params) {
				JSONAccessor jsonAccessor = new JSONAccessor(mMainActivity, JSONAccessor.METHOD_POST);
				GuessGameParam requestParams = new GuessGameParam();
				requestParams.setSessionid(BengbengApplication.mSessionId);
				requestParams.setPager(pager_pk);

				GuessGameResult parsedResult = jsonAccessor.execute(
						"https://cellapi.example/game_api.php?act=index&game=pk5", requestParams,
						GuessGameResult.class);
				return parsedResult;
			}

			@Override
			protected void onPostExecute(GuessGameResult result) {
				pullList_pk.onRefreshComplete();
				// The clear is covered by the notify at the end of the method.
				if (pager_pk == 1) {
					listgame_pk.clear();
				}

				if (null != result) {
					if (result.getError() != 0) {
						handler_pk.removeCallbacks(gameRunnable_pk);
						timet_pk = result.getcDate();
						no_pk = result.getGameNO();
						userG_pk = result.getUserDou();
						txtSum_pk.setText(CommonUtils.displayWithComma(""
								+ result.getUserDou()));
						pk_sum_doudou.setText(CommonUtils
								.displayWithComma(result.getTotalG() + ""));
						if (timet_pk > 0) {
							txtm_pk.setVisibility(View.VISIBLE);
							txtm_pk.setText("秒");
							txtTime_pk.setVisibility(View.VISIBLE);
							txtTime_pk.setText(timet_pk + "");
							txtNo_pk.setText("第" + no_pk + "期，离截止时间还剩");
						}

						if (null != result.getList()) {
							listgame_pk.addAll(result.getList());

							if (result.getIsMore() == 0) {
								pullList_pk.setMode(Mode.PULL_FROM_START);
							}
							gameRunnable_pk = new Runnable() {

								@Override
								public void run() {
									timet_pk--;
									if (timet_pk > 0) {
										txtm_pk.setVisibility(View.VISIBLE);
										txtm_pk.setText("秒");
										txtTime_pk.setVisibility(View.VISIBLE);
										txtTime_pk.setText(timet_pk + "");
										handler_pk.postDelayed(gameRunnable_pk,
												1000);
									} else {
										txtNo_pk.setText("第" + no_pk
												+ "期，正在开奖中...");
										txtm_pk.setVisibility(View.GONE);
										txtTime_pk.setVisibility(View.GONE);
										if (timet_pk == 0) {
											if (BengbengApplication.music) {
												if (BengbengApplication.music1) {
													sp.play(music, 1, 1, 0, 0, 1);
												}
											}
											handler_pk.postDelayed(gameRunnable_pk,
													1000);
										} else if (timet_pk <= -8) {
											pager_pk = 1;
											GuessGamePkTask task_pk = new GuessGamePkTask();
											task_pk.execute();
										}  else {
											handler_pk.postDelayed(gameRunnable_pk,
													1000);
										}
									}
								}
							};
							handler_pk.postDelayed(gameRunnable_pk, 1000);

						}

					} else {
						Toast.makeText(mMainActivity, result.getMsg(),
								Toast.LENGTH_SHORT).show();
					}

				} else {
					Toast.makeText(mMainActivity,
							R.string.prompt_check_internet_please,
							Toast.LENGTH_SHORT).show();
				}
				// Runs after every branch of the result handling.
				pkAdapter.notifyDataSetChanged();
			}
		}
		
		// HttpJson-SGS
		private class GuessGameSgsTask extends
				AsyncTask<Void, Void, GuessGameResult> {
			/**
			 * The counters are named timet and no here; otherwise the flow is the same as the
			 * kaixin task.
			 */
			private int timet = 0;
			private int no = 0;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				if (pager_sgs == 1) {
					pullList_sgs.setMode(Mode.BOTH);
				}

			}

			@Override
			protected GuessGameResult doInBackground(Void... params) {
				JSONAccessor jsonAccessor = new JSONAccessor(mMainActivity, JSONAccessor.METHOD_POST);
				GuessGameParam requestParams = new GuessGameParam();
				requestParams.setSessionid(BengbengApplication.mSessionId);
				requestParams.setPager(pager_sgs);

				GuessGameResult parsedResult = jsonAccessor.execute(
						"https://cellapi.example/game_api.php?act=index&game=sgs", requestParams,
						GuessGameResult.class);
				return parsedResult;
			}

			@Override
			protected void onPostExecute(GuessGameResult result) {
				pullList_sgs.onRefreshComplete();
				// The clear is covered by the notify at the end of the method.
				if (pager_sgs == 1) {
					listgame_sgs.clear();
				}

				if (null != result) {
					if (result.getError() != 0) {
						handler_sgs.removeCallbacks(gameRunnable_sgs);
						timet = result.getcDate();
						no = result.getGameNO();
						userG_sgs = result.getUserDou();
						txtSum_sgs.setText(CommonUtils.displayWithComma(""
								+ result.getUserDou()));
						sgs_sum_doudou.setText(CommonUtils
								.displayWithComma(result.getTotalG() + ""));
						if (timet > 0) {
							txtm_sgs.setVisibility(View.VISIBLE);
							txtm_sgs.setText("秒");
							txtTime_sgs.setVisibility(View.VISIBLE);
							txtTime_sgs.setText(timet + "");
							txtNo_sgs.setText("第" + no + "期，离截止时间还剩");
						}

						if (null != result.getList()) {
							listgame_sgs.addAll(result.getList());

							if (result.getIsMore() == 0) {
								pullList_sgs.setMode(Mode.PULL_FROM_START);
							}
							gameRunnable_sgs = new Runnable() {

								@Override
								public void run() {
									timet--;
									if (timet > 0) {
										txtm_sgs.setVisibility(View.VISIBLE);
										txtm_sgs.setText("秒");
										txtTime_sgs.setVisibility(View.VISIBLE);
										txtTime_sgs.setText(timet + "");
										handler_sgs.postDelayed(gameRunnable_sgs,
												1000);
									} else {
										txtNo_sgs.setText("第" + no
												+ "期，正在开奖中...");
										txtm_sgs.setVisibility(View.GONE);
										txtTime_sgs.setVisibility(View.GONE);
										if (timet == 0) {
											if (BengbengApplication.music) {
												if (BengbengApplication.music1) {
													sp.play(music, 1, 1, 0, 0, 1);
												}
											}
											handler_sgs.postDelayed(gameRunnable_sgs,
													1000);
										} else if (timet <= -8) {
											pager_sgs = 1;
											GuessGameSgsTask task_sgs = new GuessGameSgsTask();
											task_sgs.execute();
										}  else {
											handler_sgs.postDelayed(gameRunnable_sgs,
													1000);
										}
									}
								}
							};
							handler_sgs.postDelayed(gameRunnable_sgs, 1000);

						}

					} else {
						Toast.makeText(mMainActivity, result.getMsg(),
								Toast.LENGTH_SHORT).show();
					}

				} else {
					Toast.makeText(mMainActivity,
							R.string.prompt_check_internet_please,
							Toast.LENGTH_SHORT).show();
				}
				// Runs after every branch of the result handling.
				sgsAdapter.notifyDataSetChanged();
			}
		}

	/**
	 * Binds listgame_xy rows; the item id is the list position.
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

			return position;
		}

		/**
		 * Each call inflates a new game_list_item row and looks up its views. convertView is not
		 * reused, and the tag set on it is not read back in this code.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			class ViewHolder {
				private TextView txt1, txt2, txt3, txt5, txt6, txt7;

			}
			ViewHolder holder = new ViewHolder();
			LayoutInflater inflater = getActivity().getLayoutInflater();
			convertView = inflater.inflate(R.layout.game_list_item, null);
			holder.txt1 = (TextView) convertView
					.findViewById(R.id.game28_period_no);
			holder.txt2 = (TextView) convertView
					.findViewById(R.id.game28_period_time);
			holder.txt3 = (TextView) convertView
					.findViewById(R.id.game28_period_number);
			holder.txt5 = (TextView) convertView
					.findViewById(R.id.game28_period_getnumber1);
			holder.txt6 = (TextView) convertView
					.findViewById(R.id.game28_period_getnumber2);
			holder.txt7 = (TextView) convertView
					.findViewById(R.id.game28_period_state);
			convertView.setTag(holder);

			// Writes the row's period number into the shared noNum on every bind, so that static
			// holds the last row bound. Row taps set it again before opening the betting screen.
			BengbengApplication.noNum = listgame_xy.get(position).getGameNO();
			GuessGame gamexy = listgame_xy.get(position);
			// A period number of 0 or less leaves the label with its layout text.
			if (gamexy.getGameNO() > 0) {
				holder.txt1.setText(gamexy.getGameNO() + "期");
			}

			// A null date leaves the time label with its layout text.
			if (null != gamexy.getcDate()) {
				holder.txt2.setText(gamexy.getcDate());
			}

			// A non-zero state shows a dash on white; state 0 shows the winning number on the
			// game's number drawable.
			if (gamexy.getState() != 0) {
				holder.txt3.setBackgroundColor(Color.WHITE);
				holder.txt3.setText("-");
				holder.txt3.setTextColor(Color.BLACK);
			} else {
				holder.txt3.setText(gamexy.getWinNum() + "");
				holder.txt3.setBackgroundResource(R.drawable.xy28_04);
			}

			// Colours the win figure by comparing it with the stake. Example: win 500 and stake
			// 300 give red; 300 and 300 give green.
			if (gamexy.getWinG() > gamexy.getInsertG()) {
				holder.txt5.setTextColor(getResources().getColor(R.color.red));
			} else {
				holder.txt5.setTextColor(getResources().getColor(R.color.green));
			}
			holder.txt5.setText(gamexy.getWinG() + "");
			holder.txt6.setText(gamexy.getInsertG() + "");

			// State 0 labels the row 已开奖; otherwise the state cell gets the game's state drawable.
			if (gamexy.getState() == 0) {
				holder.txt7.setText("已开奖");
			} else {
				holder.txt7.setBackgroundResource(R.drawable.xy28_03);
			}
			return convertView;
		}
	}
	
	/**
	 * Same binding as the xingyun adapter, over listgame_js with the js28 drawables.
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
			class ViewHolder {
				private TextView txt1, txt2, txt3, txt5, txt6, txt7;

			}
			ViewHolder holder = new ViewHolder();
			LayoutInflater inflater = getActivity().getLayoutInflater();
			convertView = inflater.inflate(R.layout.game_list_item, null);
			holder.txt1 = (TextView) convertView
					.findViewById(R.id.game28_period_no);
			holder.txt2 = (TextView) convertView
					.findViewById(R.id.game28_period_time);
			holder.txt3 = (TextView) convertView
					.findViewById(R.id.game28_period_number);
			holder.txt5 = (TextView) convertView
					.findViewById(R.id.game28_period_getnumber1);
			holder.txt6 = (TextView) convertView
					.findViewById(R.id.game28_period_getnumber2);
			holder.txt7 = (TextView) convertView
					.findViewById(R.id.game28_period_state);
			convertView.setTag(holder);

			BengbengApplication.noNum = listgame_js.get(position).getGameNO();
			GuessGame gamexy = listgame_js.get(position);
			if (gamexy.getGameNO() > 0) {
				holder.txt1.setText(gamexy.getGameNO() + "期");
			}

			if (null != gamexy.getcDate()) {
				holder.txt2.setText(gamexy.getcDate());
			}

			if (gamexy.getState() != 0) {
				holder.txt3.setBackgroundColor(Color.WHITE);
				holder.txt3.setText("-");
				holder.txt3.setTextColor(Color.BLACK);
			} else {
				holder.txt3.setText(gamexy.getWinNum() + "");
				holder.txt3.setBackgroundResource(R.drawable.js28_04);
			}

			if (gamexy.getWinG() > gamexy.getInsertG()) {
				holder.txt5.setTextColor(getResources().getColor(R.color.red));
			} else {
				holder.txt5.setTextColor(getResources().getColor(R.color.green));
			}
			holder.txt5.setText(gamexy.getWinG() + "");
			holder.txt6.setText(gamexy.getInsertG() + "");

			if (gamexy.getState() == 0) {
				holder.txt7.setText("已开奖");
			} else {
				holder.txt7.setBackgroundResource(R.drawable.js28_03);
			}
			return convertView;
		}
	}
	
	/**
	 * Same binding over listgame_sf with the sf28 drawables.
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
			class ViewHolder {
				private TextView txt1, txt2, txt3, txt5, txt6, txt7;
			}
			ViewHolder holder = new ViewHolder();
			LayoutInflater inflater = getActivity().getLayoutInflater();
			convertView = inflater.inflate(R.layout.game_list_item, null);
			holder.txt1 = (TextView) convertView
					.findViewById(R.id.game28_period_no);
			holder.txt2 = (TextView) convertView
					.findViewById(R.id.game28_period_time);
			holder.txt3 = (TextView) convertView
					.findViewById(R.id.game28_period_number);
			holder.txt5 = (TextView) convertView
					.findViewById(R.id.game28_period_getnumber1);
			holder.txt6 = (TextView) convertView
					.findViewById(R.id.game28_period_getnumber2);
			holder.txt7 = (TextView) convertView
					.findViewById(R.id.game28_period_state);
			convertView.setTag(holder);

			BengbengApplication.noNum = listgame_sf.get(position).getGameNO();
			GuessGame gamexy = listgame_sf.get(position);
			if (gamexy.getGameNO() > 0) {
				holder.txt1.setText(gamexy.getGameNO() + "期");
			}

			if (null != gamexy.getcDate()) {
				holder.txt2.setText(gamexy.getcDate());
			}

			if (gamexy.getState() != 0) {
				holder.txt3.setBackgroundColor(Color.WHITE);
				holder.txt3.setText("-");
				holder.txt3.setTextColor(Color.BLACK);
			} else {
				holder.txt3.setText(gamexy.getWinNum() + "");
				holder.txt3.setBackgroundResource(R.drawable.sf28_04);
			}

			if (gamexy.getWinG() > gamexy.getInsertG()) {
				holder.txt5.setTextColor(getResources().getColor(R.color.red));
			} else {
				holder.txt5.setTextColor(getResources().getColor(R.color.green));
			}
			holder.txt5.setText(gamexy.getWinG() + "");
			holder.txt6.setText(gamexy.getInsertG() + "");

			if (gamexy.getState() == 0) {
				holder.txt7.setText("已开奖");
			} else {
				holder.txt7.setBackgroundResource(R.drawable.sf28_03);
			}
			return convertView;
		}
	}
	
	/**
	 * Same binding over listgame_kx with the kx16 drawables.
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
			class ViewHolder {
				private TextView txt1, txt2, txt3, txt5, txt6, txt7;
			}
			ViewHolder holder = new ViewHolder();
			LayoutInflater inflater = getActivity().getLayoutInflater();
			convertView = inflater.inflate(R.layout.game_list_item, null);
			holder.txt1 = (TextView) convertView
					.findViewById(R.id.game28_period_no);
			holder.txt2 = (TextView) convertView
					.findViewById(R.id.game28_period_time);
			holder.txt3 = (TextView) convertView
					.findViewById(R.id.game28_period_number);
			holder.txt5 = (TextView) convertView
					.findViewById(R.id.game28_period_getnumber1);
			holder.txt6 = (TextView) convertView
					.findViewById(R.id.game28_period_getnumber2);
			holder.txt7 = (TextView) convertView
					.findViewById(R.id.game28_period_state);
			convertView.setTag(holder);

			BengbengApplication.noNum = listgame_kx.get(position).getGameNO();
			GuessGame gamexy = listgame_kx.get(position);
			if (gamexy.getGameNO() > 0) {
				holder.txt1.setText(gamexy.getGameNO() + "期");
			}

			if (null != gamexy.getcDate()) {
				holder.txt2.setText(gamexy.getcDate());
			}

			if (gamexy.getState() != 0) {
				holder.txt3.setBackgroundColor(Color.WHITE);
				holder.txt3.setText("-");
				holder.txt3.setTextColor(Color.BLACK);
			} else {
				holder.txt3.setText(gamexy.getWinNum() + "");
				holder.txt3.setBackgroundResource(R.drawable.kx16_04);
			}

			if (gamexy.getWinG() > gamexy.getInsertG()) {
				holder.txt5.setTextColor(getResources().getColor(R.color.red));
			} else {
				holder.txt5.setTextColor(getResources().getColor(R.color.green));
			}
			holder.txt5.setText(gamexy.getWinG() + "");
			holder.txt6.setText(gamexy.getInsertG() + "");

			if (gamexy.getState() == 0) {
				holder.txt7.setText("已开奖");
			} else {
				holder.txt7.setBackgroundResource(R.drawable.kx16_03);
			}
			return convertView;
		}
	}
	
	/**
	 * Binds listgame_pk with its own row layout; a drawn result is shown as one of five images
	 * instead of a number.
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
			class ViewHolder {
				private TextView txt1, txt2, txt3, txt5, txt6, txt7;
			}
			ViewHolder holder = new ViewHolder();
			LayoutInflater inflater = getActivity().getLayoutInflater();
			// The pk row layout has its own view ids, looked up below.
			convertView = inflater.inflate(R.layout.game_list_item_pk5, null);
			holder.txt1 = (TextView) convertView
					.findViewById(R.id.gamepk5_period_no);
			holder.txt2 = (TextView) convertView
					.findViewById(R.id.gamepk5_period_time);
			holder.txt3 = (TextView) convertView
					.findViewById(R.id.gamepk5_period_number);
			holder.txt5 = (TextView) convertView
					.findViewById(R.id.gamepk5_period_getnumber1);
			holder.txt6 = (TextView) convertView
					.findViewById(R.id.gamepk5_period_getnumber2);
			holder.txt7 = (TextView) convertView
					.findViewById(R.id.gamepk5_period_state);
			convertView.setTag(holder);

			BengbengApplication.noNum = listgame_pk.get(position).getGameNO();
			GuessGame gamexy = listgame_pk.get(position);
			if (gamexy.getGameNO() > 0) {
				holder.txt1.setText(gamexy.getGameNO() + "期");
			}

			if (null != gamexy.getcDate()) {
				holder.txt2.setText(gamexy.getcDate());
			}

			if (gamexy.getState() != 0) {
				holder.txt3.setBackgroundColor(Color.WHITE);
				holder.txt3.setText("-");
				holder.txt3.setTextColor(Color.BLACK);
			} else {
				// winNum 1 to 5 selects pk5_001 to pk5_005. Any other value leaves the cell with
				// its layout background and no text.
				switch (gamexy.getWinNum()) {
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
				default:
					break;
				}
			}

			if (gamexy.getWinG() > gamexy.getInsertG()) {
				holder.txt5.setTextColor(getResources().getColor(R.color.red));
			} else {
				holder.txt5.setTextColor(getResources().getColor(R.color.green));
			}
			holder.txt5.setText(gamexy.getWinG() + "");
			holder.txt6.setText(gamexy.getInsertG() + "");

			if (gamexy.getState() == 0) {
				holder.txt7.setText("已开奖");
			} else {
				holder.txt7.setBackgroundResource(R.drawable.pk5_03);
			}
			return convertView;
		}
	}
	
	/**
	 * Binds listgame_sgs with its own row layout; a drawn result is shown as one of ten images.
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
			class ViewHolder {
				private TextView txt1, txt2, txt3, txt5, txt6, txt7;
			}
			ViewHolder holder = new ViewHolder();
			LayoutInflater inflater = getActivity().getLayoutInflater();
			// The sgs row layout has its own view ids, looked up below.
			convertView = inflater.inflate(R.layout.game_list_item_sgs, null);
			holder.txt1 = (TextView) convertView
					.findViewById(R.id.gamesgs_period_no);
			holder.txt2 = (TextView) convertView
					.findViewById(R.id.gamesgs_period_time);
			holder.txt3 = (TextView) convertView
					.findViewById(R.id.gamesgs_period_number);
			holder.txt5 = (TextView) convertView
					.findViewById(R.id.gamesgs_period_getnumber1);
			holder.txt6 = (TextView) convertView
					.findViewById(R.id.gamesgs_period_getnumber2);
			holder.txt7 = (TextView) convertView
					.findViewById(R.id.gamesgs_period_state);
			convertView.setTag(holder);

			BengbengApplication.noNum = listgame_sgs.get(position).getGameNO();
			GuessGame gamexy = listgame_sgs.get(position);
			if (gamexy.getGameNO() > 0) {
				holder.txt1.setText(gamexy.getGameNO() + "期");
			}

			if (null != gamexy.getcDate()) {
				holder.txt2.setText(gamexy.getcDate());
			}

			if (gamexy.getState() != 0) {
				holder.txt3.setBackgroundColor(Color.WHITE);
				holder.txt3.setText("-");
				holder.txt3.setTextColor(Color.BLACK);
			} else {
				// winNum 1 to 10 selects sgs_001 to sgs_010; other values keep the layout
				// background.
				switch (gamexy.getWinNum()) {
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
				default:
					break;
				}
			}

			if (gamexy.getWinG() > gamexy.getInsertG()) {
				holder.txt5.setTextColor(getResources().getColor(R.color.red));
			} else {
				holder.txt5.setTextColor(getResources().getColor(R.color.green));
			}
			holder.txt5.setText(gamexy.getWinG() + "");
			holder.txt6.setText(gamexy.getInsertG() + "");

			if (gamexy.getState() == 0) {
				holder.txt7.setText("已开奖");
			} else {
				holder.txt7.setBackgroundResource(R.drawable.sgs_03);
			}
			return convertView;
		}
	}
	/**
	 * Per-tab selection markers. Each tab method shows its own marker and hides the other five.
	 */
	private TextView one_tv,two_tv,three_tv,four_tv,five_tv,six_tv;

}
