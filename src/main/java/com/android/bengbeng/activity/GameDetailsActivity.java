/*
 * Shows one advertised game's detail page and runs its download, install, play and reward-claim
 * flow. onCreate starts a bind request and a detail request at the same time. The detail response
 * fills the page and stores the APK URL, file name, package name and server flags. ininview then
 * picks the one visible action bar and sets mLoadFlag, which the button listeners read to decide
 * what a tap does. LoadTask writes the APK into AppSettings.DOWNLOAD_PATH, and a directory named
 * after the ad id marks that the download started from this page. Reward claims and refreshes
 * re-run the detail request, which updates the tab fragments in place.
 */
package com.android.bengbeng.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.PersistableBundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.android.bengbeng.R;
import com.android.bengbeng.application.BengBengApplication;
import com.android.bengbeng.common.AppSettings;
import com.android.bengbeng.data.param.MineParam;
import com.android.bengbeng.data.result.BaseResult;
import com.android.bengbeng.data.result.MineResult;
import com.android.bengbeng.fragment.GameEwFragment;
import com.android.bengbeng.fragment.GameListFragment;
import com.android.bengbeng.http.JSONAccessor;
import com.android.bengbeng.net.data.GameDetialResult;
import com.android.bengbeng.net.data.GameLingjiangResult;
import com.android.bengbeng.net.data.GameSwDetailParam;
import com.android.bengbeng.net.data.TabInfo;
import com.android.bengbeng.utils.CommonUtils;
import com.android.bengbeng.utils.FileUtils;
import com.android.bengbeng.utils.DateUtil;
import com.android.bengbeng.utils.DeviceUtils;
import com.android.bengbeng.utils.GlideRoundTransform;
import com.android.bengbeng.utils.LoadApkUtil;
import com.android.bengbeng.view.MyDialog;
import com.android.bengbeng.view.MyViewPager;
import com.android.bengbeng.view.PagerSlidingTabStrip;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * The network calls are inner AsyncTasks. Their onPreExecute, onPostExecute and progress callbacks
 * run on the main thread and change this activity's views and fields directly, while each
 * doInBackground only builds a request or copies the download stream.
 */
public class GameDetailsActivity extends BaseActivity {
    /**
     * Request code used when opening the unknown-sources settings screen on Android 8 and later.
     */
    protected static final int REQUEST_CODE_INSTALL_PERMISSION = 2;
    private String appName;
    private String appUrl;
    private boolean isBinded;
    /**
     * Set from the detail response only when the response's end date is non-empty. A later
     * response without an end date keeps the old value, and the countdown is started again from
     * it.
     */
    private String endDate;

    private TextView tv_swdate, tv_businessAct, tv_swusername;
    private ImageView iv_old;
    private LinearLayout ll_download, ll_downloading, ll_install, ll_play, ll_uninstall, ll_offline;
    private TextView tv_download, tv_play, tv_lingjiang, tv_install;
    private PagerSlidingTabStrip pst_tab;
    private TextView tv_info, tv_explain;
    private TextView tv_up_down;
    private RelativeLayout rl_sw_vg;
    private LinearLayout ll_sjdetail, ll_swdetail;
    private ImageView iv_sw_down, iv_sjhd_down;
    private TextView tv_lastUpdateTime;
    private TextView title_text, tv_gametitle;
    private TextView tv_time;
    private ImageView iv_time, iv_yxing;
    private TextView tv_jljb;
    private TextView tv_lev1, tv_lev2, tv_lev3, tv_lev4;
    private TextView tv_unit1, tv_unit2, tv_unit3, tv_unit4;
    private LinearLayout ll_qq;

    /**
     * Server-supplied text shown in the notice dialog that comes before every download.
     */
    private String dialog_download_txt;
    /**
     * One builder shared by every non-WiFi download confirmation. Each use sets its title, message
     * and both buttons again, replacing the listeners from the previous use.
     */
    private AlertDialog.Builder builder;

    /**
     * Request code for the EasyPermissions storage request. onPermissionsDenied does not look at
     * the code.
     */
    public static final int WRITE_EXTERNAL_STORAGE = 100;
    boolean haveInstallPermission;
    MyViewPager viewPager;
    List<String> strings;
    /**
     * Cleared and refilled from each detail response's tab info list.
     */
    private List<TabInfo> tabinfo = new ArrayList<>();

    private GameListFragment gameListFragment;
    private GameEwFragment gameEwFragment;
    private MyPagerAdapter myPagerAdapter;
    private ProgressDialog mProgressDialog;
    /**
     * Ad id taken from the launching intent's "adid" extra in onCreate. It is sent with the bind,
     * detail and award requests and is passed to the extra-reward fragment.
     */
    private String mAdID = "";
    /**
     * Action state read by the bar listeners. 1 means download allowed, 2 means the APK is
     * downloaded and waiting to be installed, 3 means installed and playable, 5 means recruitment
     * is full, 7 means the installed copy must be removed and reinstalled, and 8 means the ad is
     * offline. The download tap also handles 4 with a paused-registration toast.
     */
    int mLoadFlag = 1;
    /**
     * Starts at 1 and drops to 0 after the first "downloading" toast, so pressing back during a
     * download warns only once per activity.
     */
    int numEx = 1;
    /**
     * 1 while a download is under way or about to start, 0 otherwise. onKeyDown uses it to decide
     * whether back closes the page.
     */
    private int mkey = 0;
    private AlertDialog alertDialog;
    /**
     * Ad state from the detail response. ininview treats 0 as offline in every branch, whatever
     * the install state.
     */
    public int adState;
    /**
     * Name of the marker directory under DOWNLOAD_PATH. It holds "1" until a detail response
     * replaces it with the sanitized ad id.
     */
    public String gameadid = "1";
    /**
     * Set by ininview to whether the marker directory exists. That means a download was started
     * from this page, not that the game is installed.
     */
    public boolean isinstall = false;

    /**
     * Server flags from the detail response. playBind 1 means the account is already bound to this
     * game, and isFull 0 with playBind 0 makes ininview choose flag 5.
     */
    public int playBind, isFull;
    private LoadTask myLoadTask;
    private String packageName;
    private LinearLayout back_home;
    List<Fragment> fragments;
    private Button mClear;
    private TextView tv_progress;
    private ProgressBar mLoadBar;
    public ScrollView sl_game;
    /**
     * Expanded state of the play-tips and merchant-activity panels: 1 is expanded, 0 is collapsed.
     */
    private int sw = 0, sj = 0;
    private LinearLayout ll_swxxn;
    private LinearLayout ll_swxxy;
    private TextView tv_import_tx;
    private LinearLayout ll_lve1;
    private LinearLayout ll_lve2;
    private LinearLayout ll_lve3;
    private LinearLayout ll_lve4;
    private TextView iv_refresh;
    /**
     * Seconds left on the refresh cooldown. 300 seconds is the five minutes named in the refresh
     * toast.
     */
    private int timet = 300;
    private Handler handler;
    private TextView tv_upordown;
    private LinearLayout ll_sjhd_vg;
    /**
     * Sent with each detail request. It stays -1 until a bound user taps refresh and then stays 1
     * for every later request from this activity.
     */
    private int refresh = -1;
    private RelativeLayout rl_data_empty;
    /**
     * Becomes true once a detail response has been applied. GameBindTask reads it so that a bind
     * success arriving after the detail only hides the progress UI instead of loading the detail
     * again.
     */
    private boolean bol = false;
    public boolean ref = false;
    public String username;
    private SharedPreferences mSharedPreferences;
    /**
     * True until the first detail response builds the fragments and the pager. Later responses
     * refresh the existing fragments instead.
     */
    private boolean first_open = true;
    private TextView tv_installDes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gamedetail_layout);

        // Read only here. onNewIntent replaces the stored intent but does not update this field.
        mAdID = getIntent().getStringExtra("adid");
        builder = new AlertDialog.Builder(this);
        findview();

        //游戏详情加载圈
        mProgressDialog = new MyDialog(this);
        mProgressDialog.setCancelable(true);
        first_open = true;
        // Both requests start at once. If bind succeeds first, it starts a second detail request
        // because bol is still false. If the detail arrives first, the bind success only hides the
        // loading UI.
        new GameDetialTask().execute();
        new GameBindTask().execute();

        // addListener also opens mSharedPreferences. That happens before the tasks' onPostExecute
        // reads it, because those callbacks are posted to the main thread and run only after
        // onCreate returns.
        addListener();
        title_text.setFocusableInTouchMode(true);
        title_text.requestFocus();

    }

    /**
     * Must run before addListener and before any task callback, since they use these view fields
     * without null checks.
     */
    private void findview() {
        iv_yxing = (ImageView) findViewById(R.id.iv_yxing);
        iv_time = (ImageView) findViewById(R.id.iv_time);
        iv_refresh = (TextView) findViewById(R.id.iv_refresh);
        iv_sw_down = (ImageView) findViewById(R.id.iv_sw_down);
        iv_sjhd_down = (ImageView) findViewById(R.id.iv_sjhd_down);
        iv_old = (ImageView) findViewById(R.id.iv_old);

        title_text = (TextView) findViewById(R.id.title_text);
        tv_gametitle = (TextView) findViewById(R.id.tv_gametitle);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_jljb = (TextView) findViewById(R.id.tv_jljb);
        tv_unit1 = (TextView) findViewById(R.id.tv_unit1);
        tv_unit2 = (TextView) findViewById(R.id.tv_unit2);
        tv_unit3 = (TextView) findViewById(R.id.tv_unit3);
        tv_unit4 = (TextView) findViewById(R.id.tv_unit4);
        tv_lev1 = (TextView) findViewById(R.id.tv_lev1);
        tv_lev2 = (TextView) findViewById(R.id.tv_lev2);
        tv_lev3 = (TextView) findViewById(R.id.tv_lev3);
        tv_lev4 = (TextView) findViewById(R.id.tv_lev4);
        tv_info = (TextView) findViewById(R.id.tv_info);
        tv_import_tx = (TextView) findViewById(R.id.tv_import_tx);
        tv_swdate = (TextView) findViewById(R.id.tv_swdate);
        tv_businessAct = (TextView) findViewById(R.id.tv_businessAct);
        tv_explain = (TextView) findViewById(R.id.tv_explain);
        tv_swusername = (TextView) findViewById(R.id.tv_swusername);
        tv_lastUpdateTime = (TextView) findViewById(R.id.tv_lastUpdateTime);
        tv_installDes = (TextView) findViewById(R.id.tv_installDes);
        ll_swxxy = (LinearLayout) findViewById(R.id.ll_swxxy);
        ll_swxxn = (LinearLayout) findViewById(R.id.ll_swxxn);
        rl_sw_vg = (RelativeLayout) findViewById(R.id.rl_sw_vg);
        ll_sjhd_vg = (LinearLayout) findViewById(R.id.ll_sjhd_vg);
        back_home = (LinearLayout) findViewById(R.id.back_home);
        ll_qq = (LinearLayout) findViewById(R.id.ll_qq);
        ll_swdetail = (LinearLayout) findViewById(R.id.ll_swdetail);
        ll_sjdetail = (LinearLayout) findViewById(R.id.ll_sjdetail);
        sl_game = (ScrollView) findViewById(R.id.sl_game);
        pst_tab = (PagerSlidingTabStrip) findViewById(R.id.tab);

        ll_download = (LinearLayout) findViewById(R.id.ll_download);
        ll_downloading = (LinearLayout) findViewById(R.id.ll_downloading);
        ll_install = (LinearLayout) findViewById(R.id.ll_install);
        ll_play = (LinearLayout) findViewById(R.id.ll_play);
        ll_uninstall = (LinearLayout) findViewById(R.id.ll_uninstall);
        ll_offline = (LinearLayout) findViewById(R.id.ll_offline);

        tv_download = (TextView) findViewById(R.id.tv_download);
        tv_install = (TextView) findViewById(R.id.tv_install);
        tv_play = (TextView) findViewById(R.id.tv_play);
        tv_lingjiang = (TextView) findViewById(R.id.tv_lingjiang);

        mLoadBar = (ProgressBar) findViewById(R.id.load_bar);
        mClear = (Button) findViewById(R.id.down_clear);
        tv_progress = (TextView) findViewById(R.id.load_show_text);

        rl_data_empty = (RelativeLayout) findViewById(R.id.rl_data_empty);
        tv_up_down = (TextView) findViewById(R.id.tv_up_down);
        tv_upordown = (TextView) findViewById(R.id.tv_upordown);
        ll_lve1 = (LinearLayout) findViewById(R.id.ll_lve1);
        ll_lve2 = (LinearLayout) findViewById(R.id.ll_lve2);
        ll_lve3 = (LinearLayout) findViewById(R.id.ll_lve3);
        ll_lve4 = (LinearLayout) findViewById(R.id.ll_lve4);
    }


    /**
     * 显示弹层
     */
    private void showPopup() {
        // Walks through six guide pages: each page's arrow hides that page and shows the next. The
        // last arrow and the skip button both close the popup and save the current username under
        // "guide_game". GameDetialTask compares that value with the username to decide whether to
        // show the guide.
        final View popupView = getLayoutInflater().inflate(R.layout.popup_game_guide, null);
        final PopupWindow popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, true);

        ImageView iv_jump = (ImageView) popupView.findViewById(R.id.iv_jump);
        final RelativeLayout rl_6_1 = (RelativeLayout) popupView.findViewById(R.id.rl_6_1);
        final RelativeLayout rl_6_2 = (RelativeLayout) popupView.findViewById(R.id.rl_6_2);
        final RelativeLayout rl_6_3 = (RelativeLayout) popupView.findViewById(R.id.rl_6_3);
        final RelativeLayout rl_6_4 = (RelativeLayout) popupView.findViewById(R.id.rl_6_4);
        final RelativeLayout rl_6_5 = (RelativeLayout) popupView.findViewById(R.id.rl_6_5);
        final RelativeLayout rl_6_6 = (RelativeLayout) popupView.findViewById(R.id.rl_6_6);

        final ImageView iv_6_1te = (ImageView) popupView.findViewById(R.id.iv_6_1te);
        final ImageView iv_6_2te = (ImageView) popupView.findViewById(R.id.iv_6_2te);
        final ImageView iv_6_3te = (ImageView) popupView.findViewById(R.id.iv_6_3te);
        final ImageView iv_6_4te = (ImageView) popupView.findViewById(R.id.iv_6_4te);
        final ImageView iv_6_5te = (ImageView) popupView.findViewById(R.id.iv_6_5te);
        final ImageView iv_6_6te = (ImageView) popupView.findViewById(R.id.iv_6_6te);

        popupWindow.setOutsideTouchable(true);
        // A background drawable is set together with outside-touchable, because older platform
        // versions only dismiss a PopupWindow on outside touches when it has a background.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        //------显示
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the whole activity window to 70% opacity while the popup is up. The dismiss
        // listener below sets it back to 1.
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        // Showing is posted to the decor view so that it runs after the window is attached.
        // showAtLocation needs the decor view's window token, which is not yet available during
        // onCreate's first pass.
        getWindow().getDecorView().post(new Runnable() {
            public void run() {
                popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
        });

        // The pages only move forward. The layout is expected to show page one first, and no click
        // leads back to an earlier page.
        iv_6_1te.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_6_1.setVisibility(View.GONE);
                rl_6_2.setVisibility(View.VISIBLE);

            }
        });

        iv_6_2te.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_6_2.setVisibility(View.GONE);
                rl_6_3.setVisibility(View.VISIBLE);

            }
        });
        iv_6_3te.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_6_3.setVisibility(View.GONE);
                rl_6_4.setVisibility(View.VISIBLE);

            }
        });
        iv_6_4te.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_6_4.setVisibility(View.GONE);
                rl_6_5.setVisibility(View.VISIBLE);

            }
        });
        iv_6_5te.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_6_5.setVisibility(View.GONE);
                rl_6_6.setVisibility(View.VISIBLE);

            }
        });
        iv_6_6te.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

                // commit writes synchronously, so the guide flag is on disk before any later
                // detail response reads it.
                SharedPreferences.Editor editor = mSharedPreferences.edit();
                editor.putString("guide_game", username);
                editor.commit();
            }
        });
        iv_jump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

                SharedPreferences.Editor editor = mSharedPreferences.edit();
                editor.putString("guide_game", username);
                editor.commit();

            }
        });
        // Any touch on the activity's decor view closes the popup. Returning false lets the touch
        // continue to the views. GameLingjiangTask sets the same listener for its own popups, and
        // the last one set replaces the others.
        getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);

            }
        });
    }

    private void addListener() {
        // Private preferences file that also holds the session id and username read by the tasks.
        mSharedPreferences = this.getSharedPreferences("bengbeng", Context.MODE_PRIVATE);

        // The page starts in the download state. The first detail response runs ininview and picks
        // the real state.
        setGone();
        ll_download.setVisibility(View.VISIBLE);
        SpannableStringBuilder builder = new SpannableStringBuilder("安装时请选择【继续安装】,不要选择【软件商店】安装或【升级安装】,否则无法获取奖励哦~");
        ForegroundColorSpan red = new ForegroundColorSpan(Color.parseColor("#FF6000"));
        // Each span colors one bracketed phrase, brackets included: indices 6 to 12 cover the
        // first bracket pair, 17 to 23 the second and 26 to 32 the third. End indices are
        // exclusive, so each range spans exactly six characters.
        builder.setSpan(red, 6, 12, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ForegroundColorSpan red2 = new ForegroundColorSpan(Color.parseColor("#FF6000"));
        builder.setSpan(red2, 17, 23, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ForegroundColorSpan red3 = new ForegroundColorSpan(Color.parseColor("#FF6000"));
        builder.setSpan(red3, 26, 32, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        tv_installDes.setText(builder);
        //返回键点击事件
        back_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving the page deletes the APK file if one exists, even a finished one, and
                // cancels a running download. The ad-id marker directory is not removed here.
                if (LoadApkUtil.apkIsExists(AppSettings.DOWNLOAD_PATH, appName)) {
                    File file = new File(AppSettings.DOWNLOAD_PATH, appName);
                    file.delete();
                    if (myLoadTask != null) {
                        myLoadTask.cancel(true);
                    }
                }
                GameDetailsActivity.this.finish();
            }
        });
        //刷新按钮
        iv_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A bound user gets a forced server refresh (refresh = 1) and a 300-second
                // cooldown on the button. An unbound user gets a plain reload with no cooldown.
                if (playBind == 1) {
                    refresh = 1;
                    rl_data_empty.setVisibility(View.GONE);
                    timet = 300;
                    new GameDetialTask().execute();
                    Toast.makeText(GameDetailsActivity.this, "已刷新，请5分钟后重试", Toast.LENGTH_SHORT).show();
                    getTime();
                } else {
                    rl_data_empty.setVisibility(View.GONE);
                    new GameDetialTask().execute();
                }

            }

        });
        //客服中心
        ll_qq.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(GameDetailsActivity.this, WebkfActivity.class);
                startActivity(intent);
            }
        });
        //展开或收起说明
        rl_sw_vg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Expanding is allowed only when the play tips have text, so a tap with empty tips
                // while collapsed does nothing.
                if (sw == 0 && tv_swdate.getText() != null && tv_swdate.getText().length() > 0) {
                    sw = 1;
                    ll_swdetail.setVisibility(View.VISIBLE);
                    iv_sw_down.setBackgroundResource(R.drawable.game_detail_arrowup);
                    tv_up_down.setText("收起");


                } else if (sw == 1) {
                    sw = 0;
                    ll_swdetail.setVisibility(View.GONE);
                    iv_sw_down.setBackgroundResource(R.drawable.game_detail_arrowdown);
                    tv_up_down.setText("查看");

                }
            }
        });
        //默认展开商家活动
        sj = 1;
        // The merchant-activity panel starts expanded. Any tap toggles it, with no check on its
        // content.
        ll_sjdetail.setVisibility(View.VISIBLE);
        iv_sjhd_down.setBackgroundResource(R.drawable.game_detail_arrowup);
        tv_upordown.setText("收起");
        //商家活动
        ll_sjhd_vg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (sj == 0) {
                    sj = 1;
                    ll_sjdetail.setVisibility(View.VISIBLE);
                    iv_sjhd_down.setBackgroundResource(R.drawable.game_detail_arrowup);
                    tv_upordown.setText("收起");


                } else {
                    sj = 0;
                    ll_sjdetail.setVisibility(View.GONE);
                    iv_sjhd_down.setBackgroundResource(R.drawable.game_detail_arrowdown);
                    tv_upordown.setText("查看");

                }
            }
        });


        // Cancels a download in progress. Nothing happens unless the APK file already exists, and
        // the try block swallows any failure, including a missing task.
        mClear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                try {
                    if (LoadApkUtil.apkIsExists(AppSettings.DOWNLOAD_PATH, appName)) {
                        File file = new File(AppSettings.DOWNLOAD_PATH, appName);
                        file.delete();
                        // cancel(true) interrupts the background copy. onPostExecute will not run
                        // for a cancelled task, so the bar, flag and marker are reset here
                        // instead.
                        myLoadTask.cancel(true);
                        setGone();
                        ll_download.setVisibility(View.VISIBLE);
                        mLoadFlag = 1;
                        mkey = 0;
                        // Removing the marker directory makes the next ininview run treat the game
                        // as never downloaded.
                        String appfile = AppSettings.DOWNLOAD_PATH + "/" + gameadid;
                        File filerr = new File(appfile);
                        if (filerr.exists()) {
                            filerr.delete();
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        tv_download.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Only states 1, 4, 5, 7 and 8 react to this tap. States 2 and 3 show the install
                // or play bars instead, whose own listeners handle them.
                switch (mLoadFlag) {
                    case 1:
                        // From Android 8, installing APKs needs a per-app permission. When it is
                        // missing, the dialog can open its settings screen, and the method returns
                        // so the user has to tap download again afterwards.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            //判断是否授权
                            haveInstallPermission = getPackageManager().canRequestPackageInstalls();
                            if (!haveInstallPermission) {//没有权限
                                //弹窗，并去设置页面授权
                                new AlertDialog.Builder(GameDetailsActivity.this)
                                        .setTitle("请开启未知来源权限")
                                        .setMessage("应用需要打开安装未知来源应用权限，请去设置中开启权限")
                                        .setCancelable(false)
                                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                CommonUtils.showMessage(GameDetailsActivity.this, "您拒绝了权限，应用无法正常使用！", 100);
                                            }
                                        })
                                        .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                toInStallPermissionSettingActivity();

                                            }
                                        })
                                        .create()
                                        .show();
                                return;
                            }
                        }
                        // Without storage permission, the request below is made instead and the
                        // user must tap again. onPermissionsGranted does nothing, so nothing
                        // resumes on its own.
                        if (EasyPermissions.hasPermissions(GameDetailsActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            alertDialog = new AlertDialog.Builder(GameDetailsActivity.this).create();
                            WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
                            alertDialog.getWindow().setAttributes(lp);
                            alertDialog.show();
                            alertDialog.setCanceledOnTouchOutside(false);
                            alertDialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
                            alertDialog.getWindow().setContentView(R.layout.dialog_download_question);
                            TextView more_text = (TextView) alertDialog.getWindow().findViewById(R.id.tv_more);
                            final Button btn_ok = (Button) alertDialog.getWindow().findViewById(R.id.btn_ok);
                            final TextView tv_txt = (TextView) alertDialog.getWindow().findViewById(R.id.tv_txt);
                            // Keeps the OK button disabled for 3 seconds with one tick per second.
                            // The label uses integer division, so 2500 ms remaining shows as 2.
                            CountDownTimer countDownTimer = new CountDownTimer(3 * 1000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {

                                    btn_ok.setEnabled(false);
                                    btn_ok.setText("我知道了(" + millisUntilFinished / 1000 + ")");
                                    btn_ok.setTextColor(Color.parseColor("#999999"));
                                    btn_ok.setBackgroundResource(R.drawable.stork_round_grey4);
                                }

                                @Override
                                public void onFinish() {

                                    btn_ok.setText("我知道了");
                                    btn_ok.setTextColor(Color.parseColor("#FFFFFF"));
                                    btn_ok.setBackgroundResource(R.drawable.red_round4_bg);
                                    btn_ok.setEnabled(true);

                                }

                            };
                            countDownTimer.start().start();
                            tv_txt.setText("" + dialog_download_txt);
                            more_text.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent();
                                    intent.setClass(GameDetailsActivity.this, MessageNoticeActivity.class);
                                    // Opens the notice page with a fixed message id and title,
                                    // then closes the download dialog.
                                    intent.putExtra("smsID", "1286312730");
                                    intent.putExtra("title", "公告");
                                    startActivity(intent);
                                    alertDialog.dismiss();
                                }
                            });
                            // Confirming moves the page into the downloading state before the
                            // network check. That way the back key is already guarded (mkey = 1)
                            // while the WiFi prompt is open.
                            btn_ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();
                                    setGone();
                                    ll_downloading.setVisibility(View.VISIBLE);
                                    tv_installDes.setVisibility(View.VISIBLE);
                                    mkey = 1;
                                    // On WiFi the download starts at once. Otherwise a
                                    // confirmation dialog appears, and its cancel button deletes
                                    // any partial APK and the marker and returns to the download
                                    // bar.
                                    if (CommonUtils.isWiFiActive(GameDetailsActivity.this)) {
                                        myLoadTask = new LoadTask(GameDetailsActivity.this, appUrl, packageName, appName, AppSettings.DOWNLOAD_PATH);
                                        myLoadTask.execute();
                                        // makeFilePath creates the directory
                                        // DOWNLOAD_PATH/gameadid. It exists from the moment the
                                        // download starts, and the failure and cancel paths delete
                                        // it again.
                                        makeFilePath(AppSettings.DOWNLOAD_PATH + "/" + gameadid, gameadid);
                                    } else {
                                        GameDetailsActivity.this.builder.setIcon(android.R.drawable.ic_dialog_info);
                                        GameDetailsActivity.this.builder.setTitle(getString(R.string.prompt_wifi_NotConnected_TitleTo_download));
                                        GameDetailsActivity.this.builder.setMessage(getString(R.string.prompt_wifi_NotConnected_IssureTo_download));
                                        GameDetailsActivity.this.builder.setPositiveButton(R.string.load, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                myLoadTask = new LoadTask(GameDetailsActivity.this, appUrl, packageName, appName, AppSettings.DOWNLOAD_PATH);
                                                myLoadTask.execute();
                                                makeFilePath(AppSettings.DOWNLOAD_PATH + "/" + gameadid, gameadid);
                                            }
                                        });
                                        GameDetailsActivity.this.builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                File file = new File(AppSettings.DOWNLOAD_PATH, appName);
                                                file.delete();
                                                mkey = 0;
                                                setGone();
                                                ll_download.setVisibility(View.VISIBLE);
                                                String appfile = AppSettings.DOWNLOAD_PATH + "/" + gameadid;
                                                File filerr = new File(appfile);
                                                if (filerr.exists()) {
                                                    filerr.delete();
                                                }
                                            }
                                        });
                                        GameDetailsActivity.this.builder.create().show();
                                    }
                                }
                            });
                            tv_installDes.setVisibility(View.VISIBLE);
                        } else {
                            // The result comes back through onRequestPermissionsResult, which
                            // forwards it to EasyPermissions.
                            EasyPermissions.requestPermissions(GameDetailsActivity.this, "需要读写本地权限", WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }

                        break;
                    case 2:

                        break;
                    case 3:

                        break;
                    // These states keep showing the download bar and only explain with a toast why
                    // nothing is downloaded.
                    case 4:
                        setGone();
                        ll_download.setVisibility(View.VISIBLE);
                        Toast.makeText(GameDetailsActivity.this, "广告暂停注册！", Toast.LENGTH_SHORT).show();
                        break;
                    case 5:
                        setGone();
                        ll_download.setVisibility(View.VISIBLE);
                        Toast.makeText(GameDetailsActivity.this, "本期招募已满！", Toast.LENGTH_SHORT).show();
                        break;
                    case 7:
                        setGone();
                        ll_download.setVisibility(View.VISIBLE);
                        Toast.makeText(GameDetailsActivity.this, "请卸载，重新安装", Toast.LENGTH_SHORT).show();
                        break;
                    case 8:
                        // The offline bar is never hidden by setGone, so it stays visible after
                        // this tap.
                        setGone();
                        ll_offline.setVisibility(View.VISIBLE);
                        Toast.makeText(GameDetailsActivity.this, "已下线", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
        //安装
        tv_install.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Installs only in state 2. If opening the installer throws, every file and
                // subdirectory under DOWNLOAD_PATH is deleted, not just this game's APK.
                if (mLoadFlag == 2) {
                    try {
                        LoadApkUtil.installFile(GameDetailsActivity.this, AppSettings.DOWNLOAD_PATH, appName);
                    } catch (Exception e) {
                        Toast.makeText(GameDetailsActivity.this, "安装包错误，请重新下载！", Toast.LENGTH_SHORT).show();
                        File fi = new File(AppSettings.DOWNLOAD_PATH);
                        deleteAllFiles(fi);
                    }

                }

            }
        });
        //打开
        tv_play.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Launches the installed package only in state 3.
                if (mLoadFlag == 3) {

                    LoadApkUtil.openFile(GameDetailsActivity.this, packageName);

                }

            }
        });


        tv_lingjiang.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Claims the reward. The task's response picks a success popup, a not-yet-eligible
                // popup, or a toast with the server message.
                new GameLingjiangTask().execute();
            }
        });
        //卸载
        ll_uninstall.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Asks the system to uninstall the package and switches to the download bar right
                // away, without waiting for the result. mLoadFlag keeps its value until the next
                // detail response runs ininview.
                LoadApkUtil.unInstall(GameDetailsActivity.this, packageName);
                setGone();
                ll_download.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Counts timet down once per second on a new Handler. For example, from 300 the first run
     * after one second shows "299 秒". Each later run posts itself again until the count reaches 0,
     * then restores the label and enables the button.
     */
    private void getTime() {
        handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                timet--;
                if (timet > 0) {
                    iv_refresh.setText(timet + " 秒");
                    handler.postDelayed(this, 1000);
                    iv_refresh.setEnabled(false);
                } else {
                    iv_refresh.setText("刷新");
                    iv_refresh.setEnabled(true);
                }

            }
        };
        handler.postDelayed(runnable, 1000);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.orange);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that getIntent returns it.
        setIntent(intent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);
    }

//--------------------------------------------权限获取--------------------------------------------

    /**
     * 权限获取成功
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * 权限获取失败
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A permanent denial opens the app-settings dialog, whose return is handled in
        // onActivityResult. Any other denial closes the page if storage permission is still
        // missing.
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog
                    .Builder(this)
                    .setRationale("没有该权限，此应用程序可能无法正常工作。打开应用设置界面以修改应用权限")
                    .setTitle("必需权限")
                    .build()
                    .show();
        } else if (!(EasyPermissions.hasPermissions(this, permissions))) {
            finish();
        }
    }

    /**
     * 授权
     *
     * @param requestCode 请求码
     * @param permissions 请求授权的权限
     * @param grantResult 权限授予结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResult) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResult);
        // 把结果传入框架
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResult, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Coming back from the app-settings dialog without storage permission closes the page.
        // Other request codes, including the install-permission screen, are ignored here.
        super.onActivityResult(requestCode, resultCode, data);
        // 从设置界面返回后仍未授权则退出
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            } else {
                finish();
            }
        }

    }

    //--------------------------------------------权限获取--------------------------------------------

    @Override
    protected void onDestroy() {
        // Removes the pending countdown ticks so they stop touching this activity's views. It also
        // pauses Glide requests on the application-level request manager, not only this page's.
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        Glide.with(getApplicationContext()).pauseRequests();
        mProgressDialog.dismiss();
        rl_data_empty.setVisibility(View.GONE);
    }

    /**
     * The API-level check is needed because Activity.isDestroyed exists only from API 17. Callers
     * use it before starting a Glide load, which fails for a destroyed activity.
     */
    public static boolean isDestroy(Activity activity) {
        if (activity == null || activity.isFinishing() ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Chooses the action bar and mLoadFlag from the marker directory, the install state, the APK
     * file, adState, playBind and isFull. Offline (adState 0) wins in every branch. It reads
     * packageName, appName, gameadid and the flags, so callers must set those first.
     */
    private void ininview(GameDetialResult result) {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            rl_data_empty.setVisibility(View.GONE);
        }

        //----判断是否下载
        File file = new File(AppSettings.DOWNLOAD_PATH + "/" + gameadid);
        Log.e("mAdID", "file=" + file);

        // The marker is the directory created when a download starts, so it shows only that a
        // download began here.
        if (file.exists() == false) {
            //-----不存在显示待下载
            isinstall = false;
            Log.e("mAdID", "mAdID=文件不存在" + gameadid + "--" + isinstall);

        } else {
            //--存在显示已下载
            isinstall = true;
            Log.e("mAdID", "mAdID=文件已存在" + gameadid + "--" + isinstall);

        }
        if (isinstall) {
            //----下载过~判断是否存在
            //----检测是否安装

            if (LoadApkUtil.isInstall(GameDetailsActivity.this, packageName)) {
                if (adState == 0) {
                    mLoadFlag = 8;
                    setGone();
                    ll_offline.setVisibility(View.VISIBLE);
                } else {
                    setGone();
                    ll_play.setVisibility(View.VISIBLE);
                    mLoadFlag = 3;

                }
            } else {
                // Downloaded and still on disk but not installed leads to the install bar (state
                // 2).
                if (LoadApkUtil.apkIsExists(AppSettings.DOWNLOAD_PATH, appName)) {
                    Log.i("info", "---已下载-未安装--");
                    if (adState == 0) {
                        mLoadFlag = 8;
                        setGone();
                        ll_offline.setVisibility(View.VISIBLE);
                    } else {
                        mLoadFlag = 2;
                        setGone();
                        ll_install.setVisibility(View.VISIBLE);
                    }

                } else {
                    Log.i("info", "---未下载---");
                    if (adState == 0) {
                        mLoadFlag = 8;
                        setGone();
                        ll_offline.setVisibility(View.VISIBLE);
                    } else {
                        // Not bound and full gives state 5. The download bar still shows, and
                        // tapping it only shows the recruitment-full toast. Every other case
                        // allows a download (state 1).
                        if (playBind == 0) {
                            if (isFull == 0) {
                                mLoadFlag = 5;
                            } else {
                                mLoadFlag = 1;
                            }

                        } else {
                            mLoadFlag = 1;
                        }
                        setGone();
                        ll_download.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            //---没下载---判断是否安装

            if (LoadApkUtil.isInstall(GameDetailsActivity.this, packageName) && playBind == 1) {
                //---安装了绑定了显示参与按钮
                if (adState == 0) {
                    mLoadFlag = 8;
                    setGone();
                    ll_offline.setVisibility(View.VISIBLE);
                } else {
                    setGone();
                    ll_play.setVisibility(View.VISIBLE);
                    mLoadFlag = 3;
                }
            } else if (LoadApkUtil.isInstall(GameDetailsActivity.this, packageName) && playBind == 0) {
                if (adState == 0) {
                    mLoadFlag = 8;
                    setGone();
                    ll_offline.setVisibility(View.VISIBLE);
                } else {
                    // Installed but not bound, with no marker, is treated as an install from
                    // another channel. The uninstall bar and a reinstall notice are shown with
                    // state 7.
                    setGone();
                    ll_uninstall.setVisibility(View.VISIBLE);
                    tv_installDes.setVisibility(View.VISIBLE);
                    tv_installDes.setText("当前安装应用非示例渠道安装包，无法获得奖励，请卸载重新安装");
                    mLoadFlag = 7;
                }

            } else {
                Log.i("info", "---未下载---");
                if (adState == 0) {
                    mLoadFlag = 8;
                    setGone();
                    ll_offline.setVisibility(View.VISIBLE);
                } else {
                    // Same state rule as the downloaded-but-missing-APK branch above: 5 when
                    // unbound and full, otherwise 1.
                    if (playBind == 0) {
                        if (isFull == 0) {
                            mLoadFlag = 5;
                        } else {
                            mLoadFlag = 1;
                        }

                    } else {
                        mLoadFlag = 1;
                    }
                    setGone();
                    ll_download.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Hides every action bar and the install note before a caller shows exactly one. The offline
     * bar is not touched here.
     */
    private void setGone() {
        ll_download.setVisibility(View.GONE);
        ll_downloading.setVisibility(View.GONE);
        ll_install.setVisibility(View.GONE);
        ll_play.setVisibility(View.GONE);
        ll_uninstall.setVisibility(View.GONE);
        tv_installDes.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While mkey is 1, back does not finish the page, and the warning toast appears only on
        // the first press. Other keys and back outside a download return false without calling the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (mkey == 1) {
                if (numEx == 1) {
                    Toast.makeText(GameDetailsActivity.this, "下载中。。请稍后退出", Toast.LENGTH_LONG).show();
                    numEx = 0;
                }

            } else {
                finish();
                return true;
            }
        }
        return false;

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Stores one string under key in the named private preferences file. LoadTask uses it to
     * record the downloaded APK name under its package name in the file "name".
     */
    private void saveFile(Context context, String fileName, String key, String values) {
        SharedPreferences mSharedPreferences;
        SharedPreferences.Editor spe;//利用Editor接口向SharedPreferences对象中写入数据

        mSharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        spe = mSharedPreferences.edit();
        spe.putString(key, values);
        spe.commit();
    }

    //    删除文件
    private void deleteAllFiles(File root) {
        // Empties root recursively. Each subdirectory is cleared before its own delete because
        // File.delete removes only empty directories. On a plain file listFiles returns null, so
        // the recursive call returns at once. root itself is kept.
        File files[] = root.listFiles();
        if (files != null)
            for (File f : files) {
                if (f.isDirectory()) {
                    deleteAllFiles(f);
                    try {
                        f.delete();
                    } catch (Exception e) {
                    }
                } else {
                    if (f.exists()) {
                        deleteAllFiles(f);
                        try {
                            f.delete();
                        } catch (Exception e) {
                        }
                    }
                }
            }
    }


    /**
     * Checks the stored session with the server. If the response's error field is anything but 1,
     * it opens LoadActivity and closes this page. A null response only shows a check-your-network
     * toast.
     */
    private class CheckSessionResultTask extends AsyncTask<Void, Void, MineResult> {
        private JSONAccessor accessor = new JSONAccessor(GameDetailsActivity.this, JSONAccessor.METHOD_POST);


        @Override
        protected MineResult doInBackground(Void... params) {
            MineParam mineParam = new MineParam();
            mineParam.setSessionid(mSharedPreferences.getString("session", ""));
            return accessor.execute("https://api.portal.example/2020/checkUserLogin.php", mineParam, MineResult.class);

        }

        @Override
        protected void onPostExecute(MineResult result) {
            if (result != null) {
                if (!(result.getError() == 1)) {
                    Intent intent = new Intent();
                    intent.setClass(GameDetailsActivity.this, LoadActivity.class);
                    startActivity(intent);
                    finish();
                }
            } else {
                Toast.makeText(GameDetailsActivity.this, R.string.prompt_check_internet_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 文件下载请求子线程
     *
     */
    private class LoadTask extends AsyncTask<Void, Integer, File> {
        /**
         * Download inputs captured when the task is built. The page fields may change later
         * through a detail refresh.
         */
        String urlstr;
        String packagename, path;
        String apkname;
        Context context;

        public LoadTask(Context context, String url, String packagename, String apkname, String path) {
            urlstr = url;
            this.apkname = apkname;
            this.context = context;
            this.path = path;
            this.packagename = packagename;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            setGone();
            mkey = 1;
            ll_downloading.setVisibility(View.VISIBLE);
            tv_installDes.setVisibility(View.VISIBLE);

        }

        @Override
        protected File doInBackground(Void... params) {
            // The target file is created or overwritten as soon as the output stream opens, before
            // the status code is known.
            File file = new File(path, apkname);
            try {
                URL url = new URL(AppSettings.toServer(urlstr));
                HttpURLConnection conn = null;
                InputStream instreams = null;
                FileOutputStream outstream = null;
                try {
                    conn = (HttpURLConnection) url.openConnection();
                    instreams = conn.getInputStream();
                    outstream = new FileOutputStream(file);
                    byte[] buffer = new byte[1024];
                    // 读到的数据长度
                    int len;
                    conn.connect();
                    // 取得文件大小
                    int fileSize = conn.getContentLength();
                    // 当前下载到的位置
                    long currentLength = 0;
                    int error_code = conn.getResponseCode(); // 获取出错信息
                    // Data is copied only for status codes below 400. For error codes the loop is
                    // skipped, and the empty file is still returned.
                    if (error_code < 400) {
                        while (instreams != null) {
                            len = instreams.read(buffer);
                            if (len <= 0) {
                                break;
                            }
                            currentLength += len;
                            // Progress is a whole percentage. For example, 512000 bytes read of
                            // 1024000 gives 50. When the server sends no length (-1), no progress
                            // is published.
                            if (fileSize > 0) {
                                publishProgress((int) (currentLength * 100 / fileSize));
                            }
                            outstream.write(buffer, 0, len);
                        }
                    }
                    // The finally block closes both streams and the connection again quietly. A
                    // failure in the middle of the copy still releases them, and then the method
                    // returns null.
                    conn.disconnect();
                    outstream.close();
                    instreams.close();
                } catch (IOException e) {

                    e.printStackTrace();
                    return null;
                } finally {
                    FileUtils.closeQuietly(outstream);
                    FileUtils.closeQuietly(instreams);
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            } catch (MalformedURLException e) {

                e.printStackTrace();
            }
            return file;
        }

        @Override
        protected void onPostExecute(File result) {
            super.onPostExecute(result);
            // Success needs a real file and a working network at completion. The page then moves
            // to the install state, records the name and opens the installer right away. Any other
            // outcome deletes the APK and the marker and returns to the download bar.
            if (result != null && result.isFile() && CommonUtils.checkNetworkState(GameDetailsActivity.this)) {
                setGone();
                mkey = 0;
                mLoadFlag = 2;
                ll_install.setVisibility(View.VISIBLE);
                saveFile(context, "name", packagename, apkname);
                LoadApkUtil.installFile(GameDetailsActivity.this, AppSettings.DOWNLOAD_PATH, appName);
            } else {
                setGone();
                File file = new File(AppSettings.DOWNLOAD_PATH, appName);
                file.delete();
                mkey = 0;
                String appfile = AppSettings.DOWNLOAD_PATH + "/" + gameadid;
                File filerr = new File(appfile);
                if (filerr.exists()) {
                    filerr.delete();
                }
                ll_download.setVisibility(View.VISIBLE);
                Toast.makeText(GameDetailsActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // values[0] is the percentage published by doInBackground, from 0 to 100.
            mLoadBar.setProgress(values[0]);
            tv_progress.setText(values[0] + "%");
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // Only the bar is reset. The state change after a cancel is done by the cancel
            // button's listener.
            mLoadBar.setProgress(0);
        }


    }

    /**
     * Keeps only the last path segment of a server-supplied name, so the name joined with
     * DOWNLOAD_PATH points directly inside that directory. For example, "x/y/game.apk" becomes
     * "game.apk", and "." or ".." becomes "_".
     */
    private static String baseFileName(String name) {
        String base = new File(name).getName();
        if (".".equals(base) || "..".equals(base)) {
            return "_";
        }
        return base;
    }

    /**
     * Creates filePath as a directory, which is the marker ininview checks. The returned File is
     * filePath and fileName joined with no separator and is not created.
     */
    public File makeFilePath(String filePath, String fileName) {
        File file = null;
        makeRootDirectory(filePath);
        try {
            file = new File(filePath + fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * mkdir creates only the last level, so the parent directory must already exist. Failures are
     * logged and not rethrown.
     */
    public static void makeRootDirectory(String filePath) {
        File file = null;
        try {
            file = new File(filePath);
            if (!file.exists()) {
                file.mkdir();
            }
        } catch (Exception e) {
            Log.i("error:", e + "");
        }
    }

    /**
     * Binds this device and user to the ad on the server. It shows the loading UI until it or the
     * detail request finishes.
     */
    private class GameBindTask extends
            AsyncTask<Void, Void, BaseResult> {

        private JSONAccessor accessor = new JSONAccessor(GameDetailsActivity.this, JSONAccessor.METHOD_POST);

        @Override
        protected void onPreExecute() {

            if (!mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }
            // The empty-data layer stays visible until a detail response or a successful bind
            // hides it.
            rl_data_empty.setVisibility(View.VISIBLE);
        }

        @Override
        protected BaseResult doInBackground(Void... params) {
            GameSwDetailParam param = new GameSwDetailParam();
            param.setAdID(mAdID);
            // Device identifiers come from the application class and the device utilities. Each is
            // turned into a string before it is sent.
            param.setImei("" + DeviceUtils.getDeviceId(GameDetailsActivity.this));
            param.setOaid("" + BengBengApplication.mDevice_oaid);
            param.setAndroidId("" + BengBengApplication.mAndroidID);
            param.setApiVersion("" + Build.VERSION.RELEASE);
            param.setUserID(BengBengApplication.mUserId);
            param.setSessionid("" + BengBengApplication.mSessionId);
            param.setMeid("" + BengBengApplication.mMeid);
            param.setImei2("" + BengBengApplication.mImei2);
            return accessor.execute("https://api.portal.example/qpPage.php?act=bind", param,
                    BaseResult.class);
        }

        @Override
        protected void onPostExecute(BaseResult result) {
            super.onPostExecute(result);
            if (result != null) {
                // An error field of 1 counts as success here. Any other value shows the server's
                // message. A null response shows nothing and leaves the loading UI in place.
                if (result.getError() == 1) {
                    if (bol) {//执行详情之后不再执行进度滚动
                        mProgressDialog.dismiss();
                        rl_data_empty.setVisibility(View.GONE);
                    } else {
                        new GameDetialTask().execute();
                    }
                } else {
                    Toast.makeText(GameDetailsActivity.this, result.getMsg() + "", Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

    /**
     * Loads the ad detail and applies it to the whole page. It runs at start, after a bind success
     * arriving first, on refresh, and after reward claims.
     */
    private class GameDetialTask extends
            AsyncTask<Void, Void, GameDetialResult> {

        private JSONAccessor accessor = new JSONAccessor(GameDetailsActivity.this, JSONAccessor.METHOD_POST);

        @Override
        protected void onPreExecute() {

            if (!mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }
        }

        @Override
        protected GameDetialResult doInBackground(Void... params) {
            GameSwDetailParam param = new GameSwDetailParam();
            Log.e("mAdID", "mAdID=" + mAdID);
            param.setAdID(mAdID);
            param.setUserID(BengBengApplication.mUserId);
            param.setImei("" + DeviceUtils.getDeviceId(GameDetailsActivity.this));
            param.setOaid("" + BengBengApplication.mDevice_oaid);
            param.setAndroidId("" + BengBengApplication.mAndroidID);
            param.setApiVersion("" + Build.VERSION.RELEASE);
            param.setMeid("" + BengBengApplication.mMeid);
            param.setImei2("" + BengBengApplication.mImei2);
            // Sends -1 normally and 1 once a bound user has used the refresh button.
            param.setRefresh(refresh);
            return accessor.execute("https://api.portal.example/qpPage.php?act=detail", param,
                    GameDetialResult.class);
        }

        @Override
        protected void onPostExecute(final GameDetialResult result) {
            super.onPostExecute(result);
            // A null result does nothing. The cancelable progress dialog stays up until the user
            // closes it.
            if (result != null) {
                rl_data_empty.setVisibility(View.GONE);
                bol = true;
                username = mSharedPreferences.getString("username", "");
                // The guide shows whenever the saved "guide_game" value differs from the current
                // username, including the first visit, when nothing is saved yet.
                if (!mSharedPreferences.getString("guide_game", "").equals(username)) {
                    showPopup();
                }
                if (result.getLastUpdateTime() == null || result.getLastUpdateTime().toString().equals("")) {
                    tv_lastUpdateTime.setVisibility(View.GONE);
                } else {
                    tv_lastUpdateTime.setVisibility(View.VISIBLE);
                    tv_lastUpdateTime.setText(result.getLastUpdateTime().toString());
                }
                if (!(result.getEndDate() == null || "".equals(result.getEndDate().toString()))) {
                    endDate = result.getEndDate() + "";
                }

                if (endDate != null && !"".equals(endDate)) {
                    //------倒计时
                    long endTime = DateUtil.time2Millisecond(endDate);
                    long nowTime = new Date().getTime();
                    long dTime = endTime - nowTime;
                    Log.e("Timee",""+dTime);
                    DateUtil timer = new DateUtil(dTime, 1000, tv_time, iv_time);
                    timer.start();
                }

                if (result.getIsOld() == 1) {
                    iv_old.setVisibility(View.VISIBLE);
                } else {
                    iv_old.setVisibility(View.GONE);
                }
                // These fields must be set before ininview, which reads them to choose the state.
                // Names go through baseFileName so that they stay inside DOWNLOAD_PATH.
                appUrl = result.getApk_url() + "";
                appName = baseFileName(result.getApk_name() + "");
                packageName = result.getApk_package_name() + "";
                dialog_download_txt = result.getDownPop() + "";
                adState = result.getState();
                isFull = result.getFull();
                playBind = result.getPlayBind();
                gameadid = baseFileName(result.getAdID() + "");
                ininview(result);

                tv_swdate.setText(result.getPlayTips().toString());
                if (result.getExplainNew() == null || "".equals(result.getExplainNew())) {
                    ll_sjhd_vg.setVisibility(View.GONE);
                } else {
                    ll_sjhd_vg.setVisibility(View.VISIBLE);
                    tv_businessAct.setText(result.getExplainNew() + "");
                }

                tv_gametitle.setText(result.getTitle2().toString());
                title_text.setText(result.getTitle().toString());
                tv_explain.setText(result.getExplain().toString());
                if (!isDestroy(GameDetailsActivity.this)) {
                    if (!(result.getPic_url() == null)) {
                        RequestOptions options = new RequestOptions().centerCrop().transform(new GlideRoundTransform(4));
                        Glide.with(GameDetailsActivity.this).load(result.getPic_url()).apply(options).into(iv_yxing);
                    }
                }
                tv_jljb.setText(result.getGainG().toString());
                // Bound users see their id code and up to four level rows, and a row is hidden
                // when its unit text is null or empty. Unbound users see the explanation text
                // instead.
                if (result.getPlayBind() == 1) {
                    ll_swxxy.setVisibility(View.VISIBLE);
                    ll_swxxn.setVisibility(View.GONE);
                    tv_swusername.setText(result.getInfo().getIdCode().toString());

                    if (result.getInfo().getUnit1() == null || result.getInfo().getUnit1().toString().equals("")) {
                        ll_lve1.setVisibility(View.GONE);
                    } else {
                        ll_lve1.setVisibility(View.VISIBLE);
                        tv_unit1.setText("" + result.getInfo().getUnit1().toString());
                        tv_lev1.setText("" + result.getInfo().getLev1());
                    }
                    if (result.getInfo().getUnit2() == null || result.getInfo().getUnit2().toString().equals("")) {
                        ll_lve2.setVisibility(View.GONE);
                    } else {
                        ll_lve2.setVisibility(View.VISIBLE);
                        tv_unit2.setText("" + result.getInfo().getUnit2().toString());
                        tv_lev2.setText("" + result.getInfo().getLev2());
                    }
                    if (result.getInfo().getUnit3() == null || result.getInfo().getUnit3().toString().equals("")) {
                        ll_lve3.setVisibility(View.GONE);
                    } else {
                        ll_lve3.setVisibility(View.VISIBLE);
                        tv_unit3.setText(result.getInfo().getUnit3().toString());
                        tv_lev3.setText("" + result.getInfo().getLev3());
                    }
                    if (result.getInfo().getUnit4() == null || result.getInfo().getUnit4().toString().equals("")) {
                        ll_lve4.setVisibility(View.GONE);
                    } else {
                        ll_lve4.setVisibility(View.VISIBLE);
                        tv_unit4.setText(result.getInfo().getUnit4().toString());
                        tv_lev4.setText("" + result.getInfo().getLev4());
                    }

                } else {
                    ll_swxxy.setVisibility(View.GONE);
                    ll_swxxn.setVisibility(View.VISIBLE);
                    tv_info.setText(result.getInfo().getShuoming().toString());
                }

                tabinfo.clear();
                if (result.getTabInfo() != null && result.getTabInfo().size() > 0) {
                    tabinfo.addAll(result.getTabInfo());
                }
                strings = new ArrayList<String>();
                // The server's tab titles. They are also used as page titles and as fragment ids
                // in MyPagerAdapter.
                strings.addAll(result.getTab());

                viewPager = (MyViewPager) findViewById(R.id.pager);
                int num = strings.size();
                // With the extra tab, the title is appended but num keeps the old count. For
                // example, with tabs ["A","B"] and extra 1, strings has 3 entries, two list
                // fragments are built, and the last slot gets GameEwFragment.
                if (result.getExtra() == 1) {
                    strings.add("额外奖励");
                    num = strings.size() - 1;
                }
                // Fragments and the adapter are built only once. Later responses call refresh on
                // the existing list fragments with their index, so changes in the number of tabs
                // do not change the pager.
                if (first_open) {
                    first_open = false;
                    fragments = new ArrayList<Fragment>();
                    for (int i = 0; i < num; i++) {
                        gameListFragment = GameListFragment.newInstance(strings.get(i), result, i);
                        fragments.add(gameListFragment);
                    }
                    if (result.getExtra() == 1) {
                        gameEwFragment = GameEwFragment.newInstance(mAdID);
                        fragments.add(gameEwFragment);
                    }
                    myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
                    viewPager.setAdapter(myPagerAdapter);
                    pst_tab.setViewPager(viewPager);
                } else {
                    for (int i = 0; i < fragments.size(); i++) {
                        if (fragments.get(i) instanceof GameListFragment) {
                            ((GameListFragment) fragments.get(i)).refresh(i, result);
                        }

                    }
                }
                // Hidden only on a non-null result, after every view has been filled.
                mProgressDialog.dismiss();

            }

        }

    }

    /**
     * Claims the game reward for the current ad and user. The server's error field picks the popup
     * or toast shown.
     */
    private class GameLingjiangTask extends
            AsyncTask<Void, Void, GameLingjiangResult> {

        private JSONAccessor accessor = new JSONAccessor(GameDetailsActivity.this, JSONAccessor.METHOD_POST);

        @Override
        protected GameLingjiangResult doInBackground(Void... params) {
            GameSwDetailParam param = new GameSwDetailParam();
            param.setAdID(mAdID);
            param.setUserID(BengBengApplication.mUserId);
            return accessor.execute("https://api.portal.example/qpPage.php?act=award", param,
                    GameLingjiangResult.class);
        }

        @Override
        protected void onPostExecute(GameLingjiangResult result) {
            super.onPostExecute(result);
            if (result != null) {
                // 10000 means the claim succeeded. The popup shows the coins added, and the detail
                // is reloaded at once so the page reflects the new balance.
                if (result.getError() == 10000) {
                    final View popupView = getLayoutInflater().inflate(R.layout.game_ljsuccess_popup, null);
                    final PopupWindow popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT,
                            WindowManager.LayoutParams.WRAP_CONTENT, true);
                    ImageView iv_close = (ImageView) popupView.findViewById(R.id.iv_close);
                    TextView tv_success = (TextView) popupView.findViewById(R.id.tv_success);
                    TextView tv_jb = (TextView) popupView.findViewById(R.id.tv_jb);
                    TextView tv_jbtxt = (TextView) popupView.findViewById(R.id.tv_jbtxt);
                    TextView tv_iknow = (TextView) popupView.findViewById(R.id.tv_iknow);
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.setBackgroundDrawable(new BitmapDrawable());

                    //------显示
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 0.7f;
                    getWindow().setAttributes(lp);
                    getWindow().getDecorView().post(new Runnable() {
                        public void run() {
                            popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                        }
                    });

                    tv_success.setText("领奖成功");
                    tv_jb.setText(result.getAddG() + "");
                    tv_jbtxt.setText("金币已入账");
                    tv_iknow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();

                        }
                    });
                    iv_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                        }
                    });
                    new GameDetialTask().execute();
                    getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (popupWindow != null && popupWindow.isShowing()) {
                                popupWindow.dismiss();
                            }
                            return false;
                        }
                    });
                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            WindowManager.LayoutParams lp = getWindow().getAttributes();
                            lp.alpha = 1f;
                            getWindow().setAttributes(lp);

                        }
                    });
                } else if (result.getError() == 20000) {
                    final View popupView = getLayoutInflater().inflate(R.layout.game_ljsuccess_popup, null);
                    final PopupWindow popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT,
                            WindowManager.LayoutParams.WRAP_CONTENT, true);
                    ImageView iv_close = (ImageView) popupView.findViewById(R.id.iv_close);
                    TextView tv_success = (TextView) popupView.findViewById(R.id.tv_success);
                    TextView tv_jb = (TextView) popupView.findViewById(R.id.tv_jb);
                    TextView tv_jbtxt = (TextView) popupView.findViewById(R.id.tv_jbtxt);
                    TextView tv_iknow = (TextView) popupView.findViewById(R.id.tv_iknow);
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.setBackgroundDrawable(new BitmapDrawable());

                    //------显示
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 0.7f;
                    getWindow().setAttributes(lp);
                    getWindow().getDecorView().post(new Runnable() {
                        public void run() {
                            popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                        }
                    });

                    tv_success.setText("领奖条件不足");
                    tv_jb.setText("");
                    tv_jbtxt.setText("再接再厉");
                    tv_iknow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            ref = true;
                            new GameDetialTask().execute();

                        }
                    });
                    iv_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                        }
                    });
                    getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (popupWindow != null && popupWindow.isShowing()) {
                                popupWindow.dismiss();
                            }
                            return false;
                        }
                    });
                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            WindowManager.LayoutParams lp = getWindow().getAttributes();
                            lp.alpha = 1f;
                            getWindow().setAttributes(lp);

                        }
                    });
                } else {
                    // Any other error code shows the server's message. A null result shows
                    // nothing.
                    Toast.makeText(GameDetailsActivity.this, result.getMsg() + "", Toast.LENGTH_SHORT).show();
                }

            }
        }

    }


    /**
     * @Description 跳转到开启应用安装权限界面
     */
    private void toInStallPermissionSettingActivity() {
        //注意这个是8.0新API
        Uri packageURI = Uri.parse("package:" + getPackageName());
        // Opens the system screen where the user can allow this package to install unknown apps.
        // The action exists only from Android 8, matching the caller's version check.
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        startActivityForResult(intent, REQUEST_CODE_INSTALL_PERMISSION);
    }

    //Fragment适配器
    private class MyPagerAdapter extends FragmentPagerAdapter {


        /**
         * Shows the fragments list with the strings list as titles. Both are filled before the
         * adapter is created and must stay the same length.
         */
        MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the already-built fragment at that position. The adapter never creates
            // fragments itself.
            return fragments.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids come from each tab title's hash. Two tabs with the same title would get the same
            // id and fragment tag.
            return strings.get(position).hashCode();
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return strings.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager treat every item as changed whenever
            // notifyDataSetChanged is called.
            return POSITION_NONE;
        }
    }


}
