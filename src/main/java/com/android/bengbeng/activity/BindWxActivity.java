/*
 * Lets a user link the identity values received through the launching Intent to an existing
 * account by typing that account's name and password. onCreate stores the five extras in fields
 * and then wires the views. The two text watchers keep the bind button enabled only while both
 * fields hold text, and a click starts WxBindTask. That task sends the device data, the typed
 * credentials and the stored extras in one LoginParam. On success it saves the returned session
 * and user id to the application statics and to the "bengbeng" preferences, then opens
 * MainActivity.
 */
package com.android.bengbeng.activity;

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
import android.widget.Toast;

import com.android.bengbeng.R;
import com.android.bengbeng.application.BengBengApplication;
import com.android.bengbeng.data.param.LoginParam;
import com.android.bengbeng.data.result.LoginResult;
import com.android.bengbeng.http.JSONAccessor;
import com.android.bengbeng.utils.DeviceUtils;

/*绑定微信活动*/
public class BindWxActivity extends BaseActivity {
    private LinearLayout ll_back;
    private EditText edt_account, edt_password;
    private Button btn_wx_bind;
    private SharedPreferences mSharedPreferences;
    /**
     * Filled once in onCreate from Intent extras of the same names. A missing extra leaves its
     * field null, and the task then sends the text "null", because each value is prefixed with "".
     */
    public String openid, unionid, nickname, headimgurl, wxtoken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The success branch of WxBindTask writes "session" and "userid" into this preferences
        // file through this field, so it must be set here before any task can finish.
        mSharedPreferences = getSharedPreferences("bengbeng", MODE_PRIVATE);
        setContentView(R.layout.activity_wxbind_layout);

        // The extras are read before initViews, so every field is set by the time a click can
        // start the task.
        openid = getIntent().getStringExtra("openid");
        unionid = getIntent().getStringExtra("unionid");
        nickname = getIntent().getStringExtra("nickname");
        headimgurl = getIntent().getStringExtra("headimgurl");
        wxtoken = getIntent().getStringExtra("wxtoken");

        findViews();
        initViews();
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.white);
    }

    /**
     * 初始化views
     */
    private void findViews() {
        // Each cast must match the view type declared in activity_wxbind_layout, or a
        // ClassCastException is thrown here at startup.
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        edt_account = (EditText) findViewById(R.id.edt_account);
        edt_password = (EditText) findViewById(R.id.edt_password);
        btn_wx_bind = (Button) findViewById(R.id.btn_wx_bind);
    }

    /**
     * 初始化View
     */
    private void initViews() {
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_wx_bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click builds a new task because an AsyncTask instance can be executed only
                // once.
                new WxBindTask().execute();
            }
        });

        edt_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both fields are read here rather than only s, so editing either one re-checks
                // the pair. For example, account "a" with an empty password disables the button,
                // and typing "1" into the password then enables it through the other watcher.
                if (edt_account.getText().toString().equals("") || edt_password.getText().toString().equals("")) {
                    btn_wx_bind.setEnabled(false);
                    btn_wx_bind.setBackgroundResource(R.drawable.btn_round_gorange);
                } else {
                    btn_wx_bind.setEnabled(true);
                    btn_wx_bind.setBackgroundResource(R.drawable.btn_round_orange);
                }
            }
        });

        edt_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the account watcher, so the same rule applies whichever field changes
                // last.
                if (edt_account.getText().toString().equals("") || edt_password.getText().toString().equals("")) {
                    btn_wx_bind.setEnabled(false);
                    btn_wx_bind.setBackgroundResource(R.drawable.btn_round_gorange);
                } else {
                    btn_wx_bind.setEnabled(true);
                    btn_wx_bind.setBackgroundResource(R.drawable.btn_round_orange);
                }
            }
        });
    }

    private class WxBindTask extends AsyncTask<Void, Void, LoginResult> {
        /**
         * Built together with the task, using this activity as context and POST as the method.
         */
        private JSONAccessor accessor = new JSONAccessor(BindWxActivity.this, JSONAccessor.METHOD_POST);

        @Override
        protected LoginResult doInBackground(Void... params) {
            LoginParam requestData = new LoginParam();
            // Runs off the UI thread. The device id, oaid, Android id and OS release are each
            // turned into text by the "" prefix.
            requestData.setDevice("" + DeviceUtils.getDeviceId(BindWxActivity.this));
            requestData.setOaid("" + BengBengApplication.mDevice_oaid);
            requestData.setAndroidId("" + BengBengApplication.mAndroidID);
            requestData.setApiVersion("" + Build.VERSION.RELEASE);//安卓版本
            requestData.setVersion("" + getResources().getString(R.string.app_version));//软件版本号
            // The typed account and password are sent exactly as entered, with no trimming.
            requestData.setTbUserAccount(edt_account.getText().toString());//登录账号
            requestData.setTbUserPwd(edt_password.getText().toString());//登录密码

            requestData.setUnionid("" + unionid);
            requestData.setOpenid("" + openid);
            requestData.setHeadImg("" + headimgurl);
            requestData.setWxtoken("" + wxtoken);
            requestData.setNickname("" + nickname);
            // The query t=wx&d=bang selects binding on the endpoint that BindWxRegActivity calls
            // with d=reg. The JSON reply is mapped to LoginResult.
            return accessor.execute("https://cellapi.app.example/2020/loginwx.php?t=wx&d=bang", requestData, LoginResult.class);
        }

        @Override
        protected void onPostExecute(LoginResult result) {
            super.onPostExecute(result);
            // Runs on the UI thread. A null result gets the network toast, error code 1 takes the
            // success path, and any other code shows the server's message.
            if (result != null) {
                if (result.getError() == 1) {
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background. The statics and the preferences hold the same session and user
                    // id before MainActivity is started.
                    BengBengApplication.mUserId = result.getUserID();
                    BengBengApplication.mSessionId = result.getSessionid();
                    SharedPreferences.Editor editor = mSharedPreferences.edit();
                    editor.putString("session", "" + result.getSessionid());
                    editor.putInt("userid", result.getUserID());
                    editor.apply();

                    Intent intent = new Intent(BindWxActivity.this, MainActivity.class);
                    intent.putExtra("INTENT_CHECK_UPDATE", true);
                    startActivity(intent);
                    // Finishing removes this screen from the back stack, so Back from MainActivity
                    // does not return here.
                    finish();
                } else {
                    Toast.makeText(BindWxActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(BindWxActivity.this, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
