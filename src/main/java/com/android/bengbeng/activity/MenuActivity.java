/*
 * Main tabbed activity hosting five module fragments (home, game, guess, cash, mine) in one
 * container. switchModule is the single path for changing tabs: it detaches the current fragment,
 * attaches or creates the target under the tag "fragment"+id, and then updates the bottom-bar
 * highlight through setSelecteModule. The current tag survives recreation via onSaveInstanceState.
 * Fragments call setTopTitle, which restyles the title bar and syncs the global music flags with
 * musicState. For a logged-in user onCreate also starts a version check that can launch an update
 * flow.
 */
package com.android.bengbeng.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.bengbeng.BengbengApplication;
import com.android.bengbeng.R;
import com.android.bengbeng.common.UpdateManager;
import com.android.bengbeng.net.data.GetVersionResult;
import com.android.bengbeng.net.data.LoginParam;
import com.android.bengbeng.http.JSONAccessor;
import com.android.bengbeng.utils.CommonUtils;
import com.android.bengbeng.view.OnSingleClickListener;
import com.tencent.tauth.Tencent;

public class MenuActivity extends BaseActivity{

	private long mExitTime;
	private LinearLayout module_guess;
	private LinearLayout module_game;
	private LinearLayout module_expiry;
	private LinearLayout module_zhuanqian;
	private LinearLayout module_kuaisu;
	private LinearLayout module_lucky28;
	
	

	private FragmentManager mFragmentManager;

	/**
	 * Tag of the fragment now in the container; it starts empty, and no fragment is ever added
	 * under the empty tag, so the first switch finds nothing to detach.
	 */
	private String mCurrentfragmentTag = "";
	
	private TextView guess_text;
	private TextView game_text;
	private TextView expiry_text;
	private TextView expiry_text_kuaisu;
	private TextView expiry_text_zhuanqian;
	private TextView expiry_text_lucky28;
	private TextView home_text;
	private TextView mine_text;
	private LinearLayout back;


	private LinearLayout module_mine;
	
	private LinearLayout module_home;

	private ImageView guess;

	private ImageView game;

	private ImageView home;

	private ImageView expiry;

	private ImageView mine;
	
	private ImageView expiry_kuaisu;
	private ImageView expiry_zhuanqian;
	private ImageView expiry_lucky28;
	
	/**
	 * Resource id of the highlighted module view; tab clicks compare their own view id against it
	 * to ignore taps on the active tab.
	 */
	private int mSelectedModule;

	private TextView title;

	private RelativeLayout titlebar;

	private LinearLayout refresh;

	private ImageView iv_refresh;

	private String t;

	public SensorManager mManager = null;

	public Vibrator mVibrator = null;

	
	private boolean isFirst=true;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_layout);
		
		mFragmentManager = getSupportFragmentManager();
		// Creates the shared static SDK instance once per onCreate with the configured app id; it
		// is public and static so other classes can reach it without this activity.
		mTencent =Tencent.createInstance("YOUR_TENCENT_APP_ID", this);
		
		// load view
		findViews();
		
		initViews();
		
		Intent intent = getIntent();

		// The start module comes from the intent, so HomeFragment's tiles can open a new
		// MenuActivity directly on the game or guess tab; the default is home.
		mSelectedModule = intent.getIntExtra("module", R.id.module_home);
		// After recreation the restored tag lets switchModule find and detach the fragment the
		// framework restored, instead of stacking a second one on top of it.
		if (savedInstanceState != null) {
			mCurrentfragmentTag = savedInstanceState.getString("fragmentTag", "");
		}
		mManager = (SensorManager) getSystemService(BengbengApplication.SENSOR_SERVICE);
		mVibrator = (Vibrator) getSystemService(BengbengApplication.VIBRATOR_SERVICE);
		
		// Passing 0 as the previous id means the equality guard never stops this first switch,
		// since resource ids are nonzero.
		switchModule(mSelectedModule, 0);
		
		// Only ids above 0 count as logged in here, which is stricter than HomeFragment's test
		// against -1.
		if (BengbengApplication.mUserId > 0) {
			new CheckUpdateTask().execute();
		}
	}
	private void findViews() {
		module_guess=(LinearLayout) findViewById(R.id.module_guess);
		module_home=(LinearLayout) findViewById(R.id.module_home);
		module_game=(LinearLayout) findViewById(R.id.module_game);
		module_expiry=(LinearLayout) findViewById(R.id.module_expiry);
		module_zhuanqian=(LinearLayout) findViewById(R.id.module_zhuanqian);
		module_kuaisu=(LinearLayout) findViewById(R.id.module_kuaisu);
		module_lucky28=(LinearLayout) findViewById(R.id.module_lucky28);
		
		module_mine=(LinearLayout) findViewById(R.id.module_mine);
	
		back=(LinearLayout) findViewById(R.id.back);
		
		refresh=(LinearLayout) findViewById(R.id.refresh);
		iv_refresh=(ImageView) findViewById(R.id.iv_refresh);
		
		game=(ImageView) findViewById(R.id.game);
		guess=(ImageView) findViewById(R.id.guess);
		home=(ImageView) findViewById(R.id.home);
		expiry=(ImageView) findViewById(R.id.expiry);
		mine=(ImageView) findViewById(R.id.mine);
		
		expiry_kuaisu=(ImageView) findViewById(R.id.expiry_kuaisu);
		expiry_zhuanqian=(ImageView) findViewById(R.id.expiry_zhuanqian);
		expiry_lucky28=(ImageView) findViewById(R.id.expiry_lucky28);
		
		game_text=(TextView) findViewById(R.id.game_text);
		guess_text=(TextView) findViewById(R.id.guess_text);
		home_text=(TextView) findViewById(R.id.home_text);
		expiry_text=(TextView) findViewById(R.id.expiry_text);
		expiry_text_kuaisu=(TextView) findViewById(R.id.expiry_text_kuaisu);
		
		expiry_text_zhuanqian=(TextView) findViewById(R.id.expiry_text_zhuanqian);
		expiry_text_lucky28=(TextView) findViewById(R.id.expiry_text_lucky28);
		
		mine_text=(TextView) findViewById(R.id.mine_text);
		
	}
	private void initViews(){
		refresh.setVisibility(View.GONE);
		

		module_home.setOnClickListener(new OnSingleClickListener(){

			@Override
			public void doOnClick(View v)
			{
				// The click listeners are set on the module views themselves, so v.getId() is the
				// module id and equals mSelectedModule only for the tab already shown.
				if(v.getId() != mSelectedModule){
					switchModule(R.id.module_home, mSelectedModule);
				}
			}
			
		});

		module_game.setOnClickListener(new OnSingleClickListener(){

			@Override
			public void doOnClick(View v)
			{
				if(v.getId() != mSelectedModule){
					switchModule(R.id.module_game, mSelectedModule);
				}
			}
			
		});

		module_guess.setOnClickListener(new OnSingleClickListener(){

			@Override
			public void doOnClick(View v)
			{
				if(v.getId() != mSelectedModule){
					switchModule(R.id.module_guess, mSelectedModule);
				}
			}
			
		});
		
		module_expiry.setOnClickListener(new OnSingleClickListener(){

			@Override
			public void doOnClick(View v)
			{
				if(v.getId() != mSelectedModule){
					switchModule(R.id.module_expiry, mSelectedModule);
				}
			}
		});

		module_mine.setOnClickListener(new OnSingleClickListener(){

			@Override
			public void doOnClick(View v)
			{
				if(v.getId() != mSelectedModule){
					switchModule(R.id.module_mine, mSelectedModule);
				}
			}
			
		});
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
	}
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Saved so that onCreate can restore which fragment tag is current after process or
		// configuration recreation.
		outState.putString("fragmentTag", mCurrentfragmentTag);
	}

	@Override
	public void onBackPressed()
	{
		// Two presses within 2000 ms are needed to quit: a first press at 10000 ms with an old
		// mExitTime shows the warning and stores 10000; a second press at 11500 ms sees 1500,
		// which is not above 2000, and finishes the application.
		if ((System.currentTimeMillis() - mExitTime) > 2000) {
			mExitTime = System.currentTimeMillis();
			Toast.makeText(this, R.string.warn_exit_msg, Toast.LENGTH_SHORT).show();
		}else{
			mApplication.finish();
		}
	}
	
	/**
	 * Each module keeps one fragment instance, found again by tag: detached fragments keep their
	 * instance while off screen, and only the first visit to a module creates a new one.
	 */
	public void switchModule(int moudleId, int preMoudleId)
	{
		if(moudleId == preMoudleId){
			return;
		}
		
		// Example: switching from home to game detaches the fragment tagged "fragment"+module_home
		// and attaches or adds "fragment"+module_game.
		String frontTag = "fragment" + moudleId;
		
		FragmentTransaction transaction = mFragmentManager.beginTransaction();

		// detach the current fragment
		Fragment currentFragment = mFragmentManager.findFragmentByTag(mCurrentfragmentTag);
		if(currentFragment != null){
			transaction.detach(currentFragment);
		}

		// add or attach the front fragment
		Fragment frontFragment = mFragmentManager.findFragmentByTag(frontTag);
		if(frontFragment != null){
			transaction.attach(frontFragment);
		}else{
			frontFragment = makeFragment(moudleId);
			transaction.add(R.id.fragment_layout, frontFragment, frontTag);
		}

		// Updated before commit, so the next call detaches this fragment even though the commit
		// runs asynchronously.
		mCurrentfragmentTag = frontTag;

		transaction.commit();
		
		// The highlight changes right away, without waiting for the fragment transaction to run.
		setSelecteModule(moudleId);
	}
	
	/**
	 * Only the five module ids map to a fragment class; for any other id the method returns null.
	 */
	private Fragment makeFragment(int moudleId)
	{
		Fragment fragment = null;
		switch(moudleId){
		case R.id.module_home:
			fragment = new HomeFragment();
			break;
		case R.id.module_game:
			fragment = new GameFragment();
			break;
		case R.id.module_guess:
			fragment = new GuessFragment();
			break;
		case R.id.module_expiry:
			fragment = new CashFragment();
			break;
		case R.id.module_mine:
			fragment = new MineFragment();
			break;
		}
		return fragment;
	}
	
	private void setSelecteModule(int moudleId)
	{
		mSelectedModule = moudleId;
		
		refresh.setVisibility(View.GONE);
				
		// All five tabs are cleared first so exactly one ends up selected; an unknown id falls to
		// default and leaves none highlighted.
		setHomeModuletate(false);
		setGameModuletate(false);
		setCashModuletate(false);
		setGuessModuletate(false);
		setMineModuletate(false);

		switch(moudleId){

		case R.id.module_home:
			setHomeModuletate(true);
			break;
		case R.id.module_game:
			setGameModuletate(true);
			break;
		case R.id.module_guess:
			setGuessModuletate(true);
			break;
		case R.id.module_expiry:

			setCashModuletate(true);
			break;
		case R.id.module_mine:
			setMineModuletate(true);
			break;
		default:
			break;
		}
	}
	
	private void setGuessModuletate(boolean state)
	{
		module_guess.setSelected(state);
		guess.setSelected(state);
		guess_text.setSelected(state);
	}

	private void setHomeModuletate(boolean state)
	{
		module_home.setSelected(state);
		home.setSelected(state);
		home_text.setSelected(state);
	}
	private void setGameModuletate(boolean state)
	{
		module_game.setSelected(state);
		game.setSelected(state);
		game_text.setSelected(state);
	}

	private void setCashModuletate(boolean state)
	{
		module_expiry.setSelected(state);
		expiry.setSelected(state);
		expiry_text.setSelected(state);
	}


	private void setMineModuletate(boolean state)
	{
		module_mine.setSelected(state);
		mine.setSelected(state);
		mine_text.setSelected(state);
	}

	/**
	 * Each call hides the back control, looks up the title views again and applies the style for
	 * that title. Titles other than the entertainment one copy music1 into music, so the sound
	 * setting the user last chose in the entertainment tab is restored.
	 */
	public void setTopTitle(String topTitle){
		
		back.setVisibility(View.GONE);
		title = (TextView)findViewById(R.id.title);
		titlebar = (RelativeLayout)findViewById(R.id.titleBar);
		
		titlebar.setBackgroundColor(Color.parseColor("#ff6600"));
		
		title.setVisibility(View.VISIBLE);
		title.setText(topTitle);
		
		// Home is the only title drawn black on a white bar; the other matched titles use white
		// text on the orange bar set above.
		if (topTitle.equals("首页")) {
			if (!BengbengApplication.music1) {
				BengbengApplication.music = false;
			}else{
				BengbengApplication.music = true;
			}
			title.setTextColor(Color.BLACK);
			titlebar.setBackgroundColor(Color.WHITE);
		}
		if (topTitle.equals("兑换")) {
			if (!BengbengApplication.music1) {
				BengbengApplication.music = false;
			}else{
				BengbengApplication.music = true;
			}
			title.setTextColor(Color.WHITE);
			titlebar.setBackgroundColor(Color.parseColor("#ff6600"));
		}
		// Both "我的" and "我" are shown as "我".
		if (topTitle.equals("我的") || topTitle.equals("我")) {
			if (!BengbengApplication.music1) {
				BengbengApplication.music = false;
			}else{
				BengbengApplication.music = true;
			}
			title.setTextColor(Color.WHITE);
			title.setText("我");
			titlebar.setBackgroundColor(Color.parseColor("#ff6600"));
		}
		
		// Only the entertainment title shows the refresh control, which acts as a sound toggle.
		if (topTitle.equals("娱乐")) {
			refresh.setVisibility(View.VISIBLE);
			title.setTextColor(Color.WHITE);
			titlebar.setBackgroundColor(Color.parseColor("#ff6600"));
			// A new listener replaces the old one on every call with this title. Each tap flips
			// musicState between 0 and 1, swaps the icon and sets music and music1 together.
			refresh.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (musicState == 0) {
						iv_refresh.setBackgroundResource(R.drawable.mic_y);
						musicState = 1;
						BengbengApplication.music = true;
						BengbengApplication.music1 = true;
					} else if (musicState == 1) {
						iv_refresh.setBackgroundResource(R.drawable.mic_n);
						musicState = 0;
						BengbengApplication.music = false;
						BengbengApplication.music1 = false;
					}
				}
			});

		} 
		
		if(topTitle.equals("赚钱")){
			if (!BengbengApplication.music1) {
				BengbengApplication.music = false;
			}else{
				BengbengApplication.music = true;
			}
			title.setTextColor(Color.WHITE);
			titlebar.setBackgroundColor(Color.parseColor("#ff6600"));

		}

	}
	public static Tencent mTencent;
	
	public String device_id;
	
	/**
	 * Version check: it sends the device id and compares the returned version code with the
	 * app_version string resource.
	 */
	private class CheckUpdateTask extends AsyncTask<Void, Void, GetVersionResult> {
    		
    	@Override
		protected GetVersionResult doInBackground(Void... params) {
    		GetVersionResult result = null;
    		// When a global update task already exists no request is made, the result stays null
    		// and onPostExecute does nothing.
    		if (BengbengApplication.mUpdateTask == null) {
				JSONAccessor accessor = new JSONAccessor(MenuActivity.this, JSONAccessor.METHOD_POST);

				LoginParam param = new LoginParam();
				TelephonyManager tm = (TelephonyManager) MenuActivity.this.getSystemService(Context.TELEPHONY_SERVICE);
				try {
					// If the permission is missing the SecurityException is swallowed and
					// device_id keeps its previous value, null on the first run, which is then
					// sent as is.
					MenuActivity.this.device_id = tm.getDeviceId();
				} catch (SecurityException e) {
					// device identifier not available on this device
				}
				param.setDevice(MenuActivity.this.device_id);

				result = accessor.execute("https://cellapi.app.example/index.php?act=version", param, GetVersionResult.class);
    		}
			
			return result;
		}

		@Override
		protected void onPostExecute(GetVersionResult result) {
    		if (result != null) {
    			if (result.getError() == 1) {
    				String myVersion = getResources().getString(R.string.app_version);
    				// UpdateManager is only created when the server reports success (error code 1)
    				// and the compare result is negative.
    				if (CommonUtils.compareVersion(myVersion, result.getVersioncode())<0) {	//当前版本号小于需要版本号
    					UpdateManager update = new UpdateManager(MenuActivity.this);
    					update.checkUpdate(result);
    				}
    			}
    		}
		}
    }

	
	/**
	 * Sound toggle state shared with the entertainment title bar: 0 means the mic_n icon and sound
	 * off, 1 means the mic_y icon and sound on; it starts at 0.
	 */
	public int musicState = 0;
}
