/*
 * Splash screen that decides where a launch goes next. On create it deletes leftover .apk files in
 * the update folder, loads referral and channel codes from the bundled recom.json and from
 * manifest meta-data into BengBengApplication statics, and reads the no-picture setting. On the
 * first run it shows a privacy agreement dialog that only proceeds once its checkbox is ticked,
 * then opens LoginActivity. On later runs it waits 2 s, then either checks a stored session with
 * CheckSessionResultTask or silently logs in with saved credentials through LoginTask. Both tasks
 * open MainActivity on success or LoginActivity otherwise, and finish this activity. The
 * "bengbeng" preferences are shared with LoginActivity, which writes the session, userid, username
 * and password keys read here.
 */
package com.android.bengbeng.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.bengbeng.R;
import com.android.bengbeng.application.BengBengApplication;
import com.android.bengbeng.common.AppSettings;
import com.android.bengbeng.data.param.LoginParam;
import com.android.bengbeng.data.param.MineParam;
import com.android.bengbeng.data.result.LoginResult;
import com.android.bengbeng.data.result.MineResult;
import com.android.bengbeng.data.result.RecomIDResult;
import com.android.bengbeng.http.JSONAccessor;
import com.android.bengbeng.okhttp.JsonParser;
import com.android.bengbeng.utils.DeviceUtils;
import com.android.bengbeng.utils.GetJsonDataUtil;
import com.android.bengbeng.utils.SpUtils;
import com.android.bengbeng.view.OnSingleClickListener;

import java.io.File;

public class LoadingActivity extends BaseActivity {

    /**
     * Fetched with GET_META_DATA, because without that flag metaData would not be filled in.
     */
    private ApplicationInfo appInfo;
    private SharedPreferences mSharedPreferences;
    /**
     * Whether the agreement box is ticked. rl_check toggles it, btn_ok reads it, and it is reset
     * to false each time the dialog is built.
     */
    private boolean check = false;
    //递归删除所有后缀为.apk的文件
    public Boolean FindAllAPKFile(File file) {
        // Walks the tree depth first. A plain file is deleted only if its name ends in .apk,
        // ignoring case (so "Update.APK" counts), and each deletion shows its own toast. A
        // directory recurses into every child and discards the children's results, so a directory
        // call returns false; only a call made directly on an .apk file returns true.
        if (file.isFile()) {
            if (file.getName().toLowerCase().endsWith(".apk") ) {
                file.delete();
                Toast.makeText(LoadingActivity.this,"安装完成，安装包已删除",Toast.LENGTH_LONG).show();
                return true;
            }else{
                return false;
            }
        }
        // listFiles gives null when the path does not exist or cannot be read, for example before
        // any update was downloaded. The null check keeps that case from throwing.
        File[] files = file.listFiles();// 获取目录下的所有文件或文件夹
        if (files == null) {// 无法列出目录内容时直接退出
            return false;
        }
        for (File f : files) {
            FindAllAPKFile(f);
        }
        return false;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //安装完成后删除安装包
        File file = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "com.android.bengbeng/update/");
        // Runs before the isTaskRoot check, so every creation cleans up, including an instance
        // that finishes at once. The return value is not used.
        FindAllAPKFile(file);

        GetJsonDataUtil util = new GetJsonDataUtil();
        String json = util.getJson(LoadingActivity.this, "recom.json");
        // If the JSON is missing or cannot be parsed, result is null and the channel statics keep
        // their previous values.
        final RecomIDResult result = JsonParser.json2object(json, RecomIDResult.class);
        if (result != null) {
            // onCreate already runs on the main thread, so runOnUiThread executes this Runnable
            // immediately rather than queuing it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //记录渠道信息
                    BengBengApplication.mCode2 = "" + result.getRecomUser();
                    BengBengApplication.app_market = "" + result.getApp_market();
                }
            });
        }


        try {
            appInfo = this.getPackageManager()
                    .getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data. The "recomId" value
            // becomes mCode, which LoginTask sends as TbUserRecom.
            if (appInfo.metaData != null) {
                BengBengApplication.mCode = appInfo.metaData.get("recomId").toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        mSharedPreferences = this.getSharedPreferences("bengbeng", Context.MODE_PRIVATE);
        // Loaded into the global AppSettings here so later screens see the saved setting.
        AppSettings.NO_PIC = mSharedPreferences.getBoolean("NO_PIC", false);

        // isTaskRoot is false when this activity is started on top of an existing task, for
        // example when the launcher icon is tapped while the app is already open. Finishing
        // returns the user to that stack instead of starting a second login flow.
        if (!isTaskRoot()) {
            finish();
            return;
        }

        // first_open is written only after the agreement is accepted, so the dialog comes back on
        // each launch until the user accepts.
        if (!SpUtils.getBoolean(LoadingActivity.this, "first_open")) {
            //显示用户协议弹框
            final AlertDialog builder = new AlertDialog.Builder(LoadingActivity.this).create();
            View inflate = View.inflate(LoadingActivity.this, R.layout.dialog_privacy_layout, null);
            Window window = builder.getWindow();
            window.setGravity(Gravity.CENTER);
            builder.getWindow().setBackgroundDrawable(new BitmapDrawable());//去掉默认边框
            // With both outside touches and the back key blocked, the OK button is the only way
            // out of the dialog.
            builder.setCanceledOnTouchOutside(false);
            builder.setCancelable(false);
            builder.show();
            // The custom layout is set after show(), so it replaces the dialog's default content.
            window.setContentView(inflate);
            WindowManager.LayoutParams params = builder.getWindow().getAttributes();
            builder.getWindow().setAttributes(params);
            // Width and height are assigned after the params object was already passed to
            // setAttributes; they take effect through the second setAttributes call below.
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.dimAmount = 0.7f;      //设置背景暗度
            window.setAttributes(params);
            RelativeLayout rl_check = (RelativeLayout) builder.getWindow().findViewById(R.id.rl_check);
            final ImageView iv_check = builder.getWindow().findViewById(R.id.iv_check);
            TextView tv_read_privacy = builder.getWindow().findViewById(R.id.tv_read_privacy);
            final Button btn_ok = builder.getWindow().findViewById(R.id.btn_ok);
            // Starts unchecked, with a grey circle and the dimmed button background. The click
            // handler below swaps between this pair and the checked pair.
            check = false;
            iv_check.setBackgroundResource(R.drawable.stork_round_grey13);
            btn_ok.setBackgroundResource(R.drawable.orange_round08_bg);
            rl_check.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void doOnClick(View v) {
                    if (!check) {
                        check = true;
                        iv_check.setBackgroundResource(R.mipmap.radio_checked);
                        btn_ok.setBackgroundResource(R.drawable.orange_round8_bg);
                    } else {
                        check = false;
                        iv_check.setBackgroundResource(R.drawable.stork_round_grey13);
                        btn_ok.setBackgroundResource(R.drawable.orange_round08_bg);
                    }
                }
            });

            tv_read_privacy.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void doOnClick(View v) {
                    // Opens the agreement page in LimitWebActivity through the title and url
                    // extras. The dialog stays up behind it.
                    Intent intent = new Intent();
                    intent.setClass(LoadingActivity.this, LimitWebActivity.class);
                    intent.putExtra("title", "蹦客用户协议与隐私政策");
                    intent.putExtra("url", "https://api.service.example/appService.php");
                    startActivity(intent);
                }
            });

            btn_ok.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void doOnClick(View v) {
                    // While the box is unticked the button only shows a toast, and the dialog
                    // stays open.
                    if (!check) { //未勾选同意用户协议
                        Toast.makeText(LoadingActivity.this, "请先同意蹦客用户协议与隐私政策", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    builder.dismiss();
                    // The flag is saved before the 1 s delayed jump. A first run therefore always
                    // goes to LoginActivity, never to auto-login.
                    SpUtils.putBoolean(LoadingActivity.this, "first_open", true);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent();
                            intent.setClass(LoadingActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }, 1000);
                }
            });
        } else {
            // Returning launches show the splash for 2 s. A non-empty stored session is checked;
            // otherwise an auto-login is tried even if the saved username is empty, and the
            // server's answer decides.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!"".equals(mSharedPreferences.getString("session", ""))) {
                        new CheckSessionResultTask().execute();
                    } else {
                        //自动登录
                        new LoginTask().execute();
                    }
                }
            }, 2000);
        }
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.white);
    }

    //检查登录状态
    private class CheckSessionResultTask extends AsyncTask<Void, Void, MineResult> {

        private JSONAccessor accessor = null;

        public CheckSessionResultTask() {
            // The constructor runs on the calling (main) thread when the task is created; only
            // doInBackground runs off it.
            accessor = new JSONAccessor(LoadingActivity.this, JSONAccessor.METHOD_POST);
        }

        @Override
        protected MineResult doInBackground(Void... arg0) {
            String url = "https://api.service.example/user.php?act=index";
            MineParam param = new MineParam();
            param.setSessionid(mSharedPreferences.getString("session", ""));
            // userid defaults to 0 when none was ever saved.
            param.setUserID(mSharedPreferences.getInt("userid", 0));
            Log.e("HOME", param + "");
            MineResult result = accessor.execute(url, param, MineResult.class);
            Log.e("HOME", result + "");
            return result;
        }

        @Override
        protected void onPostExecute(MineResult result) {
            if (result != null) {
                // Both tasks treat error == 1 as success. The session is still valid, so the
                // stored values are copied into the app statics, and MainActivity is asked to
                // check for updates.
                if (result.getError() == 1) {
                    //跳转首页
                    BengBengApplication.mUserId = mSharedPreferences.getInt("userid", 0);
                    BengBengApplication.mSessionId = mSharedPreferences.getString("session", "");
                    Intent intent = new Intent(LoadingActivity.this, MainActivity.class);
                    intent.putExtra("INTENT_CHECK_UPDATE", true);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(LoadingActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            } else {
                // A null result is treated as a network failure: toast, then the login screen.
                Toast.makeText(LoadingActivity.this, R.string.prompt_check_internet_please, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(LoadingActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }

    //后台自动登录
    private class LoginTask extends AsyncTask<Void, Void, LoginResult> {

        @Override
        protected LoginResult doInBackground(Void... arg0) {
            JSONAccessor accessor = new JSONAccessor(LoadingActivity.this, JSONAccessor.METHOD_POST);
            String url = "https://api.service.example/login.php";
            LoginParam param = new LoginParam();
            // Sends the username and password that LoginActivity saved, and the referral codes
            // collected in onCreate. setAuto("1") is sent only on this path.
            param.setTbUserAccount(mSharedPreferences.getString("username", ""));
            param.setTbUserPwd(mSharedPreferences.getString("password", ""));
            param.setAuto("1");
            param.setTbUserRecom(BengBengApplication.mCode);
            param.setTbUserRecom2(BengBengApplication.mCode2);
            // Concatenation makes a null device id the text "null".
            param.setDevice("" + DeviceUtils.getDeviceId(LoadingActivity.this));

            param.setOaid(BengBengApplication.mDevice_oaid + "");
            param.setAndroidId(BengBengApplication.mAndroidID + "");

            //设置系统版本和应用版本
            param.setApiVersion(Build.VERSION.RELEASE + "");
            param.setVersion(getResources().getString(R.string.app_version) + "");

            // Sends the application-wide emulator flag as "1" or "0".
            if (BengBengApplication.isEmulator) {
                param.setIsEmulator("1");
            } else {
                param.setIsEmulator("0");
            }
            LoginResult result = accessor.execute(url, param, LoginResult.class);
            return result;
        }

        @Override
        protected void onPostExecute(LoginResult result) {
            super.onPostExecute(result);
            Log.e("TEST_D","1"+result);
            if (result != null) {
                // On success the user fields go to the statics, but only session and userid are
                // persisted; the saved username and password stay as they were.
                if (result.getError() == 1) {
                    //将登录信息存入成员变量
                    BengBengApplication.mUserId = result.getUserID();
                    BengBengApplication.mSessionId = result.getSessionid();
                    BengBengApplication.mUserA = result.getUserA();
                    BengBengApplication.mUserG = result.getUserG();
                    BengBengApplication.mUsername = result.getUsername();
                    BengBengApplication.mCheckin = result.getCheckin();
                    BengBengApplication.checkOpenCash = result.isOpen_cash();

                    //将登录信息存入到Preferences
                    SharedPreferences.Editor editor = mSharedPreferences.edit();
                    editor.putString("session", result.getSessionid());
                    editor.putInt("userid", result.getUserID());
                    // apply() writes asynchronously, so navigating straight away does not wait for
                    // the disk.
                    editor.apply();

                    //跳转首页
                    Intent intent = new Intent(LoadingActivity.this, MainActivity.class);
                    intent.putExtra("INTENT_CHECK_UPDATE", true);
                    startActivity(intent);
                    finish();

                } else {
                    // A non-1 error or a null result both go to LoginActivity without a toast,
                    // unlike the null case in CheckSessionResultTask.
                    Intent intent = new Intent(LoadingActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            } else {
                Intent intent = new Intent(LoadingActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }
}
