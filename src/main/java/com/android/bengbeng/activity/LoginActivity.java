/*
 * Manual login screen offering account and password, WeChat authorization, a phone-login screen
 * and a forgot-password link. The simulator field, refreshed by SimulatorTask on each onResume,
 * gates the three login entries: when it is 1 they go ahead directly, otherwise
 * DeviceUtils.isEmulator must report a real device or a toast refuses. Password login runs
 * LoginTask. On error == 1 it fills the BengBengApplication statics, writes username, password,
 * session and userid to the shared "bengbeng" preferences that LoadingActivity reads for
 * auto-login, and opens MainActivity. Two text watchers enable the login button only while both
 * fields hold text.
 */
package com.android.bengbeng.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.bengbeng.R;
import com.android.bengbeng.application.BengBengApplication;
import com.android.bengbeng.data.param.BaseParam;
import com.android.bengbeng.data.param.LoginParam;
import com.android.bengbeng.data.result.LoginResult;
import com.android.bengbeng.data.result.SimulatorResult;
import com.android.bengbeng.http.JSONAccessor;
import com.android.bengbeng.utils.DeviceUtils;
import com.android.bengbeng.view.OnSingleClickListener;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class LoginActivity extends BaseActivity {

    //手动账号密码登录
    private EditText edt_account;
    private EditText edt_password;
    private Button btn_login;

    private TextView tv_forget_pwd;
    private LinearLayout ll_login_wx;
    private LinearLayout ll_login_phone;

    /**
     * The most recently started password login; stop() cancels through this field.
     */
    private LoginTask loginTask;
    private SharedPreferences mSharedPreferences;
    /**
     * Time of the last back press that showed the exit warning. It starts at 0, so the first press
     * always warns.
     */
    private long mExitTime;

    /**
     * Stays 0 until SimulatorTask succeeds, so before the server answers every entry applies the
     * local emulator check. Per the server comment, a value of 1 turns that check off.
     */
    private int simulator;

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.white);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_layout);

        //初始化界面
        findViews();
        // Must follow findViews, because the listeners set up here use the view fields.
        initViews();

    }

    private void findViews() {
        edt_account = (EditText) findViewById(R.id.edt_account);
        edt_password = (EditText) findViewById(R.id.edt_password);
        btn_login = (Button) findViewById(R.id.btn_login);
        tv_forget_pwd = (TextView) findViewById(R.id.tv_forget_pwd);
        ll_login_wx = (LinearLayout) findViewById(R.id.ll_login_wx);
        ll_login_phone = (LinearLayout) findViewById(R.id.ll_login_phone);
    }

    private void initViews() {
        // Same preference file as LoadingActivity, so the saved username and session are shared
        // between the two screens.
        mSharedPreferences = this.getSharedPreferences("bengbeng", Context.MODE_PRIVATE);
        String username = mSharedPreferences.getString("username", "");
        if (username.trim().length() > 0)
            edt_account.setText(username);

        edt_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Enables the button only when both raw texts are non-empty. Whitespace counts as
                // text here, so an account of "  " enables the button, but the click then fails
                // checkInputState's trimmed test.
                if (!edt_account.getText().toString().equals("") && !edt_password.getText().toString().equals("")) {
                    btn_login.setEnabled(true);
                    btn_login.setBackgroundResource(R.drawable.btn_round_orange);
                } else {
                    btn_login.setEnabled(false);
                    btn_login.setBackgroundResource(R.drawable.btn_round_gorange);
                }
            }
        });

        edt_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same rule as the account watcher, so an edit in either field re-evaluates the
                // button.
                if (!edt_account.getText().toString().equals("") && !edt_password.getText().toString().equals("")) {
                    btn_login.setEnabled(true);
                    btn_login.setBackgroundResource(R.drawable.btn_round_orange);
                } else {
                    btn_login.setEnabled(false);
                    btn_login.setBackgroundResource(R.drawable.btn_round_gorange);
                }
            }
        });

        btn_login.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Input is validated first; after that the simulator flag or the local emulator
                // check decides whether the request is sent.
                if (checkInputState()) {
                    if (simulator == 1) {
                        loginTask = new LoginTask();
                        loginTask.execute();
                    } else {
                        if (!DeviceUtils.isEmulator(LoginActivity.this)) {
                            loginTask = new LoginTask();
                            loginTask.execute();
                        } else {
                            Toast.makeText(LoginActivity.this, "请使用真机注册或登陆", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });

        ll_login_wx.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // The global WXapi instance is asked whether the WeChat client is installed before
                // any request is built.
                if (!BengBengApplication.WXapi.isWXAppInstalled()) {
                    Toast.makeText(LoginActivity.this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                } else {
                    if (simulator == 1) {
                        // The "wxLogin" marker is saved to preferences before the authorization
                        // request goes out.
                        SharedPreferences.Editor editor = mSharedPreferences.edit();
                        editor.putString("wxLogin", "wxLogin");
                        editor.apply();
                        final IWXAPI wxapi = WXAPIFactory.createWXAPI(LoginActivity.this, "YOUR_WECHAT_APP_ID", true);
                        wxapi.registerApp("YOUR_WECHAT_APP_ID");
                        SendAuth.Req req = new SendAuth.Req();
                        // snsapi_userinfo asks for user-info authorization; the WeChat SDK returns
                        // the state string with its response.
                        req.scope = "snsapi_userinfo";
                        req.state = "wechat_sdk_demo";
                        wxapi.sendReq(req);
                    } else {
                        if (!DeviceUtils.isEmulator(LoginActivity.this)) {
                            SharedPreferences.Editor editor = mSharedPreferences.edit();
                            editor.putString("wxLogin", "wxLogin");
                            editor.apply();
                            final IWXAPI wxapi = WXAPIFactory.createWXAPI(LoginActivity.this, "YOUR_WECHAT_APP_ID", true);
                            wxapi.registerApp("YOUR_WECHAT_APP_ID");
                            SendAuth.Req req = new SendAuth.Req();
                            req.scope = "snsapi_userinfo";
                            req.state = "wechat_sdk_demo";
                            wxapi.sendReq(req);
                        } else {
                            Toast.makeText(LoginActivity.this, "请使用真机注册或登陆", Toast.LENGTH_SHORT).show();
                        }
                    }

                }
            }
        });

        // Opens LoginPhoneActivity without finishing this screen, so back returns here.
        ll_login_phone.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                if (simulator == 1) {
                    Intent intent = new Intent();
                    intent.setClass(LoginActivity.this, LoginPhoneActivity.class);
                    startActivity(intent);

                } else {
                    if (!DeviceUtils.isEmulator(LoginActivity.this)) {
                        Intent intent = new Intent();
                        intent.setClass(LoginActivity.this, LoginPhoneActivity.class);
                        startActivity(intent);
                    } else {
                        Toast.makeText(LoginActivity.this, "请使用真机注册或登陆", Toast.LENGTH_SHORT).show();

                    }
                }


            }
        });

        tv_forget_pwd.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                Intent intent = new Intent(LoginActivity.this, FindPwdActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from other screens refreshes the simulator flag.
        new SimulatorTask().execute();
    }

    private boolean checkInputState() {
        // Trimmed, so whitespace-only input counts as empty. The account is checked first, so at
        // most one toast appears.
        if (edt_account.getText().toString().trim().length() == 0) {
            Toast.makeText(LoginActivity.this, "请输入登录用户名", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (edt_password.getText().toString().trim().length() == 0) {
            Toast.makeText(LoginActivity.this, "请输入登录密码", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Exit needs two presses within 2000 ms. For example, a press at t=10000 warns and stores
        // 10000; a press at 11500 differs by 1500, so the app finishes; a press at 12500 would
        // differ by 2500 and only warn again.
        if (System.currentTimeMillis() - mExitTime > 2000) {
            mExitTime = System.currentTimeMillis();
            Toast.makeText(this, R.string.warn_exit_msg, Toast.LENGTH_SHORT).show();
        } else {
            mApplication.finish();
        }
    }

    private class SimulatorTask extends AsyncTask<Void, Void, SimulatorResult> {
        private JSONAccessor accessor = null;

        public SimulatorTask() {
            accessor = new JSONAccessor(LoginActivity.this, JSONAccessor.METHOD_POST);
        }

        @Override
        protected SimulatorResult doInBackground(Void... arg0) {
            String url = "https://api.service.example/2020/simulator.php?act=index";
            BaseParam param = new BaseParam();
            // Only the session is sent, which is an empty string for a user who never logged in.
            param.setSessionid(mSharedPreferences.getString("session", ""));

            SimulatorResult result = accessor.execute(url, param, SimulatorResult.class);
            return result;
        }

        @Override
        protected void onPostExecute(SimulatorResult result) {
            if (result != null) {
                // On any other error code the flag keeps its previous value.
                if (result.getError() == 1) {
                    // 0 是开启真机防护; 1 是 关闭真机防护
                    simulator = result.getSimulator();
                }

            } else {
                Toast.makeText(LoginActivity.this, R.string.prompt_check_internet_please, Toast.LENGTH_SHORT).show();
            }
        }
    }


    //密码登录接口
    private class LoginTask extends AsyncTask<Void, Void, LoginResult> {

        private JSONAccessor accessor = null;
        private String account;
        private String password;

        /**
         * Aborts the HTTP call and cancels through the outer loginTask field, which is this same
         * instance when it was started by the login button.
         */
        private void stop() {
            accessor.stop();
            loginTask.cancel(true);
        }

        /**
         * Captures the field texts when the task is created on the main thread, so doInBackground
         * never reads the views.
         */
        public LoginTask() {
            accessor = new JSONAccessor(LoginActivity.this, JSONAccessor.METHOD_POST);
            account = edt_account.getText().toString();
            password = edt_password.getText().toString();
        }

        @Override
        protected LoginResult doInBackground(Void... arg0) {
            // Unlike LoadingActivity's auto-login, this request sends no auto flag, referral codes
            // or emulator flag.
            String url = "https://api.service.example/login.php";
            LoginParam param = new LoginParam();
            param.setTbUserAccount(account);
            param.setTbUserPwd(password);
            param.setDevice("" + DeviceUtils.getDeviceId(LoginActivity.this));

            param.setOaid(BengBengApplication.mDevice_oaid + "");
            param.setAndroidId(BengBengApplication.mAndroidID + "");

            //设置系统版本和应用版本
            param.setApiVersion(Build.VERSION.RELEASE + "");
            param.setVersion(getResources().getString(R.string.app_version) + "");
            LoginResult result = accessor.execute(url, param, LoginResult.class);
            return result;
        }

        @Override
        protected void onPostExecute(LoginResult result) {
            super.onPostExecute(result);
            if (result != null) {
                if (result.getError() == 1) {
                    //将登录信息存入成员变量
                    BengBengApplication.mUserId = result.getUserID();
                    BengBengApplication.mSessionId = result.getSessionid();
                    BengBengApplication.mUserA = result.getUserA();
                    BengBengApplication.mUserG = result.getUserG();
                    BengBengApplication.mUsername = result.getUsername();
                    BengBengApplication.mCheckin = result.getCheckin();
                    BengBengApplication.checkOpenCash = result.isOpen_cash();
                    // hbNum is set only on this path, not by LoadingActivity's auto-login.
                    BengBengApplication.hbNum = result.getHongbao();

                    //将登录信息存入到Preferences
                    SharedPreferences.Editor editor = mSharedPreferences.edit();
                    // The second put of "password" replaces the typed password with getPass().
                    // That stored value is what LoadingActivity's auto-login sends later.
                    String pass = result.getPass();
                    editor.putString("username", edt_account.getText().toString());
                    editor.putString("password", edt_password.getText().toString());
                    editor.putBoolean("isClear", false);
                    editor.putString("password", pass);
                    editor.putString("session", result.getSessionid());
                    editor.putInt("userid", result.getUserID());
                    editor.apply();

                    //跳转首页
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    intent.putExtra("INTENT_CHECK_UPDATE", true);
                    startActivity(intent);
                    finish();
                } else {
                    // The server's message is shown, and the user stays on this screen to try
                    // again.
                    Toast.makeText(LoginActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                // A null result is reported as a network problem, with no navigation.
                Toast.makeText(LoginActivity.this, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
