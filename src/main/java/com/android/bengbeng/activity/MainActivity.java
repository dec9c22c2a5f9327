/*
 * Hosts the app's bottom-tab screens as fragments in one container and switches between them by
 * hiding all of them, then showing the chosen one or lazily adding it. onCreate re-binds fragments
 * that the FragmentManager restored after recreation, then picks the starting tab from the "link"
 * extra. Every tab switch also starts a session check, which sends the user to LoadActivity when
 * the server rejects the stored session. Every resume checks the server version and hands a newer
 * one to UpdateManager. Back must be pressed twice within two seconds to finish.
 */
package com.android.bengbeng.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.bengbeng.R;
import com.android.bengbeng.application.BengBengApplication;
import com.android.bengbeng.common.UpdateManager;
import com.android.bengbeng.data.param.LoginParam;
import com.android.bengbeng.data.param.MineParam;
import com.android.bengbeng.data.result.GetVersionResult;
import com.android.bengbeng.data.result.MineResult;
import com.android.bengbeng.fragment.GuessFragment;
import com.android.bengbeng.fragment.HomeFragment;
import com.android.bengbeng.fragment.MineFragment;
import com.android.bengbeng.fragment.TaoJinFragment;
import com.android.bengbeng.fragment.TaskFragment;
import com.android.bengbeng.fragment.YuLeFragment;
import com.android.bengbeng.http.JSONAccessor;
import com.android.bengbeng.utils.CommonUtils;
import com.android.bengbeng.utils.DeviceUtils;
import com.android.bengbeng.view.OnSingleClickListener;

public class MainActivity extends BaseActivity {
    private FragmentManager fragmentManager;
    private RelativeLayout rl_fm_home, rl_fm_task, rl_fm_guess, rl_fm_mine, rl_fm_game;
    private TextView tv_nav_home, tv_nav_task, tv_nav_guess, tv_nav_mine;
    private ImageView iv_nav_home, iv_nav_task, iv_nav_guess, iv_nav_mine;
    private HomeFragment homeFragment;
    private TaskFragment taskFragment;
    private YuLeFragment yuLeFragment;
    private TaoJinFragment taoJinFragment;
    private MineFragment mineFragment;
    private GuessFragment guessFragment;
    public String fragmentPage = "", url = "";
    private SharedPreferences mSharedPreferences;
    /**
     * This holds the time of the last back press that showed the exit toast. It starts at 0, so
     * the first press always shows the toast.
     */
    private long mExitTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        fragmentManager = getSupportFragmentManager();
        // After recreation the FragmentManager restores the fragments itself. Without re-binding
        // them here, the fields would be null, setSelectTab would add duplicates, and
        // hideFragments could not hide the restored ones.
        if (savedInstanceState != null) {
            for (Fragment fragment : fragmentManager.getFragments()) {
                if (fragment instanceof HomeFragment) homeFragment = (HomeFragment) fragment;
                if (fragment instanceof TaskFragment) taskFragment = (TaskFragment) fragment;
                if (fragment instanceof YuLeFragment) yuLeFragment = (YuLeFragment) fragment;
                if (fragment instanceof TaoJinFragment) taoJinFragment = (TaoJinFragment) fragment;
                if (fragment instanceof MineFragment) mineFragment = (MineFragment) fragment;
                if (fragment instanceof GuessFragment) guessFragment = (GuessFragment) fragment;
            }
        }
        Intent intent = getIntent();
        // The link extra picks the first tab; when it is absent, tab 0 is used.
        String link = intent.getStringExtra("link");

        // The views and mSharedPreferences must be set before setSelectTab. It changes the nav
        // views, and its session task reads the preferences.
        findViews();
        initViews();

        // The mapping is home 0, task 1, game 2, guess 3, mine 4 and caicai 5. Any other non-null
        // value selects no tab, so the content area stays empty.
        if (link == null) {
            setSelectTab(0);
        } else {
            if (link.equals("home")) {
                setSelectTab(0);
            } else if (link.equals("task")) {
                setSelectTab(1);
            } else if (link.equals("game")) {
                setSelectTab(2);
            } else if (link.equals("guess")) {
                setSelectTab(3);
            } else if (link.equals("mine")) {
                setSelectTab(4);
            } else if (link.equals("caicai")) {
                setSelectTab(5);
            }
        }
    }

    private void findViews() {
        rl_fm_home = findViewById(R.id.rl_fm_home);
        rl_fm_task = findViewById(R.id.rl_fm_task);
        rl_fm_guess = findViewById(R.id.rl_fm_guess);
        rl_fm_mine = findViewById(R.id.rl_fm_mine);
        rl_fm_game = findViewById(R.id.rl_fm_game);

        tv_nav_home = findViewById(R.id.tv_nav_home);
        tv_nav_task = findViewById(R.id.tv_nav_task);
        tv_nav_guess = findViewById(R.id.tv_nav_guess);
        tv_nav_mine = findViewById(R.id.tv_nav_mine);

        iv_nav_home = findViewById(R.id.iv_nav_home);
        iv_nav_task = findViewById(R.id.iv_nav_task);
        iv_nav_guess = findViewById(R.id.iv_nav_guess);
        iv_nav_mine = findViewById(R.id.iv_nav_mine);
    }

    private void initViews() {
        // These private preferences hold the "session" value that CheckSessionResultTask sends.
        mSharedPreferences = getSharedPreferences("bengbeng", Context.MODE_PRIVATE);
        // Only tabs 0 to 4 have nav buttons; tab 5 is reachable only through the "caicai" link.
        rl_fm_home.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                setSelectTab(0);
            }
        });

        rl_fm_task.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                setSelectTab(1);
            }
        });

        rl_fm_game.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                setSelectTab(2);
            }
        });

        rl_fm_guess.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                setSelectTab(3);
            }
        });

        rl_fm_mine.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                setSelectTab(4);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // The version check runs on every resume, including each return from another activity.
        new CheckUpdateTask().execute();
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.white);
    }

    /**
     * The color is applied only on API 23 and up, where the light status bar flag exists. Below
     * that the status bar is left as it is.
     */
    private void setStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //添加Flag把状态栏设为可绘制模式
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //取消状态栏透明
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //设置状态栏颜色
            getWindow().setStatusBarColor(color);

            //判断当前状态栏颜色是否是亮色
            if (isLightColor(color)) {
                //让状态栏的文字和图标颜色变为深色
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                //让状态栏的文字和图标颜色变回白色
                getWindow().getDecorView().setSystemUiVisibility(0);
            }
        }
    }

    private boolean isLightColor(int color) {
        // Colors with a relative luminance of at least 0.5 count as light. White has a luminance
        // of 1.0, so it gets dark status bar icons.
        return ColorUtils.calculateLuminance(color) >= 0.5;
    }

    /**
     * Resets the four nav items that have views to their grey, unselected look. The game tab has
     * no icon or text fields, so selecting it leaves all four grey.
     */
    private void clearSelection() {
        iv_nav_home.setBackgroundResource(R.mipmap.main_home);
        iv_nav_task.setBackgroundResource(R.mipmap.main_task);
        iv_nav_guess.setBackgroundResource(R.mipmap.main_guess);
        iv_nav_mine.setBackgroundResource(R.mipmap.main_mine);

        tv_nav_home.setTextColor(getResources().getColor(R.color.textGreyColor));
        tv_nav_task.setTextColor(getResources().getColor(R.color.textGreyColor));
        tv_nav_guess.setTextColor(getResources().getColor(R.color.textGreyColor));
        tv_nav_mine.setTextColor(getResources().getColor(R.color.textGreyColor));
    }

    /**
     * Fragments still null were never added, so there is nothing to hide for them.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (taskFragment != null) {
            transaction.hide(taskFragment);
        }
        if (yuLeFragment != null) {
            transaction.hide(yuLeFragment);
        }
        if (taoJinFragment != null) {
            transaction.hide(taoJinFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
        if (guessFragment != null) {
            transaction.hide(guessFragment);
        }
    }

    public void setSelectTab(int index) {
        // The session is re-checked on every tab switch, including the first one made from
        // onCreate.
        new CheckSessionResultTask().execute();

        clearSelection();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        // Each case sets the status bar color, highlights its nav item, and then either creates
        // and adds its fragment or shows the existing one. Cases 3 and 5 both highlight the guess
        // item but show different fragments.
        switch (index) {
            case 0:
                setStatusBarColor(getResources().getColor(R.color.white));
                iv_nav_home.setBackgroundResource(R.mipmap.main_home_nav);
                tv_nav_home.setTextColor(getResources().getColor(R.color.textOrangeColor));

                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    transaction.add(R.id.content, homeFragment);
                } else {
                    transaction.show(homeFragment);
                }
                break;
            case 1:
                setStatusBarColor(getResources().getColor(R.color.orange));
                iv_nav_task.setBackgroundResource(R.mipmap.main_task_nav);
                tv_nav_task.setTextColor(getResources().getColor(R.color.textOrangeColor));

                if (taskFragment == null) {
                    taskFragment = new TaskFragment();
                    transaction.add(R.id.content, taskFragment);
                } else {
                    transaction.show(taskFragment);
                }
                break;
            case 2:
                setStatusBarColor(getResources().getColor(R.color.orange));
                if (taoJinFragment == null) {
                    taoJinFragment = new TaoJinFragment();
                    transaction.add(R.id.content, taoJinFragment);
                } else {
                    transaction.show(taoJinFragment);
                }
                break;
            case 3:
                setStatusBarColor(getResources().getColor(R.color.orange));
                iv_nav_guess.setBackgroundResource(R.mipmap.main_yule_nav);
                tv_nav_guess.setTextColor(getResources().getColor(R.color.textOrangeColor));

                if (yuLeFragment == null) {
                    yuLeFragment = new YuLeFragment();
                    transaction.add(R.id.content, yuLeFragment);
                } else {
                    transaction.show(yuLeFragment);
                }
                break;
            case 4:
                setStatusBarColor(getResources().getColor(R.color.white));
                iv_nav_mine.setBackgroundResource(R.mipmap.main_mine_nav);
                tv_nav_mine.setTextColor(getResources().getColor(R.color.textOrangeColor));

                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    transaction.add(R.id.content, mineFragment);
                } else {
                    transaction.show(mineFragment);
                }
                break;
            case 5:
                setStatusBarColor(getResources().getColor(R.color.orange));
                iv_nav_guess.setBackgroundResource(R.mipmap.main_yule_nav);
                tv_nav_guess.setTextColor(getResources().getColor(R.color.textOrangeColor));

                if (guessFragment == null) {
                    guessFragment = new GuessFragment();
                    transaction.add(R.id.content, guessFragment);
                } else {
                    transaction.show(guessFragment);
                }
                break;
            default:
                break;
        }
        // commitAllowingStateLoss does not throw if the switch happens after the state was saved.
        // In that case the change may be lost when the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    private class CheckSessionResultTask extends AsyncTask<Void, Void, MineResult> {
        private JSONAccessor accessor = new JSONAccessor(MainActivity.this, JSONAccessor.METHOD_POST);

        @Override
        protected MineResult doInBackground(Void... params) {
            MineParam param = new MineParam();
            // The session id is sent as an empty string when none has been saved.
            param.setSessionid(mSharedPreferences.getString("session", ""));

            return accessor.execute("https://api.service.example/2020/checkUserLogin.php", param, MineResult.class);
        }

        @Override
        protected void onPostExecute(final MineResult result) {
            if (result != null) {
                // Any error code other than 1 is treated as an invalid session. Finishing after
                // starting LoadActivity keeps Back from returning here.
                if (result.getError() != 1) {
                    Intent intent = new Intent();
                    intent.setClass(MainActivity.this, LoadActivity.class);
                    startActivity(intent);
                    finish();
                }
            } else {
                // A null result only shows a toast, and the user stays on the current tab.
                Toast.makeText(MainActivity.this, R.string.prompt_check_internet_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private class CheckUpdateTask extends AsyncTask<Void, Void, GetVersionResult> {
        @Override
        protected GetVersionResult doInBackground(Void... params) {
            JSONAccessor accessor = new JSONAccessor(MainActivity.this, JSONAccessor.METHOD_POST);
            LoginParam param = new LoginParam();
            // Appending "" turns null identifiers into the text "null" instead of leaving the
            // parameters null.
            param.setDevice(DeviceUtils.getDeviceId(MainActivity.this) + "");
            param.setOaid(BengBengApplication.mDevice_oaid + "");
            param.setAndroidId(BengBengApplication.mAndroidID + "");
            param.setApiVersion(Build.VERSION.RELEASE + "");

            return accessor.execute("https://api.service.example/index.php?act=version", param, GetVersionResult.class);
        }

        @Override
        protected void onPostExecute(GetVersionResult result) {
            // A null result or an error code other than 1 skips the update prompt silently.
            if (result != null && result.getError() == 1) {
                String verName = MainActivity.this.getResources().getString(R.string.app_version);
                if (CommonUtils.compareVersion(verName, result.getVersioncode()) < 0) {//本地版本低于服务器版本
                    UpdateManager updateManager = new UpdateManager(MainActivity.this);
                    updateManager.checkUpdate(result);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Example: with mExitTime 0, a press at 10000 ms gives a gap of 10000, which is over 2000,
        // so the time is stored and the toast shows. A press at 11500 gives 1500 and finishes. A
        // later press at 14000 would give 4000 and show the toast again.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            mExitTime = System.currentTimeMillis();
            Toast.makeText(MainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
        } else {
            finish();
        }
    }

    /**
     * This is the request code for the install-permission settings screen opened below.
     */
    protected static final int REQUEST_CODE_INSTALL_PERMISSION = 2;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No request code is handled here; results only reach the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens the system settings page, scoped by the package URI, where the user can allow this app
     * to install unknown apps.
     */
    private void toInStallPermissionSettingActivity() {
        Uri packageURI = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        startActivityForResult(intent, REQUEST_CODE_INSTALL_PERMISSION);
    }
}
