/*
 * Shows the signed-in user's account settings and sends each row to the screen that can change it.
 * onResume starts GetAccountIndexTask, which posts the session id to the settings endpoint. On a
 * success result it stores the phone, WeChat, isAlipay and password flags in fields and fills the
 * row labels. The row click listeners read those same fields, so until the first response arrives
 * they see the defaults (empty phone, all flags 0) and act as for an unbound account. The logout
 * button clears the stored login data and opens LoginActivity.
 */
package com.android.bengbeng.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.bengbeng.R;
import com.android.bengbeng.application.BengBengApplication;
import com.android.bengbeng.data.param.BaseParam;
import com.android.bengbeng.data.result.AccountResult;
import com.android.bengbeng.http.JSONAccessor;
import com.android.bengbeng.view.OnSingleClickListener;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class MineSettingsActivity extends BaseActivity {

    private LinearLayout ll_back;
    private SharedPreferences mSharedPreferences;
    private RelativeLayout rl_wxbind_state,rl_phone_state,rl_upt_pwd,rl_add_address,rl_zfbbind_state;
    private TextView tv_wxbind_state,tv_phone_state,tv_upt_pwd,tv_address_num,tv_zfbbind_state;
    private Button btn_outLogin;
    /**
     * Flags copied from the last successful settings response, where 1 means bound or set and 0
     * means not. The WeChat and isAlipay rows only react to a click while their flag is 0.
     */
    private int wxbind_state,isAlipay,isPwd;
    /**
     * Bound phone number from the last response. The empty string is the value every click handler
     * checks to decide that a phone must be bound first.
     */
    private String phone="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_setting);
        findViews();
        initViews();
    }

    private void findViews() {
        ll_back = (LinearLayout) findViewById(R.id.ll_back);

        rl_wxbind_state = (RelativeLayout) findViewById(R.id.rl_wxbind_state);
        rl_phone_state = (RelativeLayout) findViewById(R.id.rl_phone_state);
        rl_upt_pwd = (RelativeLayout) findViewById(R.id.rl_upt_pwd);
        rl_add_address = (RelativeLayout) findViewById(R.id.rl_add_address);

        tv_wxbind_state = (TextView) findViewById(R.id.tv_wxbind_state);
        tv_phone_state = (TextView) findViewById(R.id.tv_phone_state);
        tv_upt_pwd = (TextView) findViewById(R.id.tv_upt_pwd);
        tv_address_num = (TextView) findViewById(R.id.tv_address_num);

        btn_outLogin = (Button) findViewById(R.id.btn_outLogin);

        rl_zfbbind_state = (RelativeLayout) findViewById(R.id.rl_zfbbind_state);
        tv_zfbbind_state = (TextView) findViewById(R.id.tv_zfbbind_state);
    }

    private void initViews() {
        // Same preferences file that the logout handler edits below.
        mSharedPreferences = getSharedPreferences("bengbeng", Context.MODE_PRIVATE);
        ll_back.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                finish();
            }
        });
        rl_wxbind_state.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Clicking an already bound WeChat row does nothing. An unbound one needs a phone
                // first: with no phone it opens BindPhoneActivity in bind mode, otherwise
                // BindWeChatActivity with the phone as the cell extra.
                if(wxbind_state==0){
                    if(phone.equals("")){
                        Intent intent = new Intent();
                        intent.setClass(MineSettingsActivity.this, BindPhoneActivity.class);
                        intent.putExtra("type", "bind");
                        intent.putExtra("phone", "");
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent();
                        intent.setClass(MineSettingsActivity.this, BindWeChatActivity.class);
                        intent.putExtra("cell", ""+phone);
                        startActivity(intent);
                    }
                }
            }
        });
        rl_phone_state.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {

                // With no phone this row starts binding one; with a phone it opens
                // BindSuccessActivity for the current number.
                if(phone.equals("")){
                    Intent intent = new Intent();
                    intent.setClass(MineSettingsActivity.this, BindPhoneActivity.class);
                    intent.putExtra("type", "bind");
                    intent.putExtra("phone", "");
                    startActivity(intent);
                }else {
                    Intent intent = new Intent();
                    intent.setClass(MineSettingsActivity.this, BindSuccessActivity.class);
                    intent.putExtra("phone", phone);
                    startActivity(intent);
                }
            }
        });
        rl_zfbbind_state.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // A phone is required before this row can bind anything. Once a phone exists, the
                // row only opens BindAliPayActivity while isAlipay is 0.
                if(phone.equals("")){
                    Intent intent = new Intent();
                    intent.setClass(MineSettingsActivity.this, BindPhoneActivity.class);
                    intent.putExtra("type", "bind");
                    intent.putExtra("phone", "");
                    startActivity(intent);
                }else {
                    if(isAlipay==0){
                        Intent intent = new Intent();
                        intent.setClass(MineSettingsActivity.this, BindAliPayActivity.class);
                        intent.putExtra("phone", phone);
                        startActivity(intent);
                    }
                }
            }
        });
        rl_upt_pwd.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                Intent intent = new Intent();
                intent.setClass(MineSettingsActivity.this, UpdatePwdActivity.class);
                // isPwd is the same flag that picks this row's label in onPostExecute.
                intent.putExtra("cell", ""+phone);
                intent.putExtra("isPwd", isPwd);
                startActivity(intent);
            }
        });
        rl_add_address.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                Intent intent = new Intent();
                intent.setClass(MineSettingsActivity.this, MineAddressActivity.class);
                intent.putExtra("check", "");
                startActivity(intent);
            }
        });
        btn_outLogin.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MineSettingsActivity.this);
                builder.setTitle("确定退出当前账号？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Logout blanks the saved password and session, resets userid to 0 and
                        // clears isbykey. apply() writes to disk asynchronously, so the dialog
                        // click does not wait on storage.
                        SharedPreferences mySharedPreferences = getSharedPreferences("bengbeng", Activity.MODE_PRIVATE);
                        SharedPreferences.Editor editor = mySharedPreferences.edit();
                        editor.putString("password", "");
                        editor.putString("session", "");
                        editor.putInt("userid", 0);
                        editor.putString("wxLogin", "wxLogin");
                        editor.putBoolean("isbykey", false);
                        editor.apply();
                        Intent intent  = new Intent();
                        intent.setClass(MineSettingsActivity.this, LoginActivity.class);
                        startActivity(intent);
                        mApplication.clearActivityList();

                    }
                });
                // Cancel has an empty handler, so the dialog simply closes.
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.create().show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, so the flags and labels are reloaded after returning from any
        // bind or password screen opened from this page.
        new GetAccountIndexTask().execute();
    }

    /**
     * Loads the account settings off the UI thread and applies them in onPostExecute, which runs
     * on the UI thread. onPostExecute is the only place the phone and flag fields are written.
     */
    private class GetAccountIndexTask extends AsyncTask<Void, Void, AccountResult> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected AccountResult doInBackground(Void... params) {
            // Sends a POST carrying only the session id from BengBengApplication.mSessionId. A
            // null return is treated below as a network failure.
            JSONAccessor network = new JSONAccessor(MineSettingsActivity.this, JSONAccessor.METHOD_POST);
            BaseParam param = new BaseParam();
            param.setSessionid(BengBengApplication.mSessionId);
            return network.execute("https://api.sample-app.example/2020/user/userSetting.php?act=index",
                    param, AccountResult.class);
        }


        @Override
        protected void onPostExecute(AccountResult accountResult) {
            super.onPostExecute(accountResult);
            if (accountResult != null) {
                    // An error code of 1 is the success case here. Any other code shows the
                    // server's message and leaves the fields and labels from the previous load
                    // unchanged.
                    if (accountResult.getError() == 1) {
                        phone = ""+accountResult.getCell();
                        wxbind_state = accountResult.getWeChat();
                        if(accountResult.getWeChat()==1){
                            tv_wxbind_state.setText(""+accountResult.getWxNick());
                        }else {
                            tv_wxbind_state.setText("未绑定");
                        }
                        if(accountResult.getIsCell()==1){
                            // Masks the middle digits: a cell of 13812345678 shows as 138****5678,
                            // that is the first three characters, four stars, then everything from
                            // index 7 on. This relies on the cell having at least seven
                            // characters.
                            tv_phone_state.setText(""+accountResult.getCell().substring(0,3)+"****"+accountResult.getCell().substring(7));
                        }else {
                            tv_phone_state.setText("未绑定");
                        }
                        isAlipay = accountResult.getIsAlipay();
                        if(accountResult.getIsAlipay()==1){
                            tv_zfbbind_state.setText(""+accountResult.getAlipayAccount());
                        }else {
                            tv_zfbbind_state.setText("未绑定");
                        }
                        isPwd = accountResult.getIsPwd();
                        if(accountResult.getIsPwd()==1){
                            tv_upt_pwd.setText("修改");
                        }else {
                            tv_upt_pwd.setText("设置初始密码");
                        }
                        tv_address_num.setText(""+accountResult.getAddress());
                    } else {
                        Toast.makeText(MineSettingsActivity.this, accountResult.getMsg(),
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A null result means no parsed response came back, so a generic network toast
                    // is shown and the state stays as it was.
                    Toast.makeText(MineSettingsActivity.this, "当前网络不给力，请稍后再试",
                            Toast.LENGTH_SHORT).show();
                }
        }
    }

    private void WXAuto() {

        if (!BengBengApplication.WXapi.isWXAppInstalled()) {
            Toast.makeText(MineSettingsActivity.this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
        } else {
            final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
            msgApi.registerApp("YOUR_WECHAT_APP_ID");
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo";
            msgApi.sendReq(req);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    new GetAccountIndexTask().execute();
                    Toast.makeText(MineSettingsActivity.this, "绑定成功",
                            Toast.LENGTH_SHORT).show();
                }
            },2000);
        }
    }
}
