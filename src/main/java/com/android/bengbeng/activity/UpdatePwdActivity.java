/*
 * Lets the user set or change the login password. The phone number passed in the launching intent
 * is shown masked, and the user types the new password twice plus an SMS verification code. The
 * code button checks the password fields and then runs GetCodeTask, whose success starts a
 * 60-second countdown on a Handler. The submit button runs the same checks plus a non-empty code,
 * then runs SubmitPwdTask. A successful change overwrites the saved login in shared preferences
 * and sends the user to the login screen, while onDestroy uses the shared handler field to drop
 * pending countdown ticks.
 */
package com.android.bengbeng.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.bengbeng.R;
import com.android.bengbeng.application.BengBengApplication;
import com.android.bengbeng.data.param.GetCodeParam;
import com.android.bengbeng.data.param.PwdParam;
import com.android.bengbeng.data.result.BaseResult;
import com.android.bengbeng.http.JSONAccessor;
import com.android.bengbeng.view.OnSingleClickListener;

public class UpdatePwdActivity extends BaseActivity {
    private LinearLayout ll_back;
    private EditText edt_new_pwd, edt_anew_pwd, edt_code;
    private TextView tv_phone_num, tv_code, tv_phone_state, tv_title;
    private Button btn_submit;


    /**
     * Replaced in onCreate by the "cell" extra, which may be null, so initViews checks for both
     * null and empty before masking it.
     */
    private String phone = "";
    private int isPwd; //0为设置密码 1是修改密码
    /**
     * Created only when a code request succeeds, so it stays null until then; onDestroy checks for
     * null before clearing it.
     */
    private Handler handler;
    /**
     * Seconds left in the code countdown; set to 60 on success and decremented once per second by
     * the runnable in GetCodeTask.
     */
    private int timet;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upt_pwd);
        phone = getIntent().getStringExtra("cell");
        // Defaults to 0 when the extra is absent, so such a launch shows the set-password title.
        isPwd = getIntent().getIntExtra("isPwd", 0);
        findViews();
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Removing all callbacks stops a running countdown from updating tv_code after the
        // activity is gone; the null check covers activities where no code was ever requested.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    private void findViews() {
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        edt_new_pwd = (EditText) findViewById(R.id.edt_new_pwd);
        edt_anew_pwd = (EditText) findViewById(R.id.edt_anew_pwd);
        edt_code = (EditText) findViewById(R.id.edt_code);
        tv_phone_num = (TextView) findViewById(R.id.tv_phone_num);
        tv_code = (TextView) findViewById(R.id.tv_code);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        tv_phone_state = (TextView) findViewById(R.id.tv_phone_state);
        tv_title = (TextView) findViewById(R.id.tv_title);

    }


    private void initViews() {
        if (phone != null && !"".equals(phone)) {
            // Masks the middle digits: for 12345678901 it keeps indices 0-2 and 7 onward, giving
            // 123****8901; numbers shorter than seven characters are shown unmasked.
            tv_phone_num.setText("" + (phone.length() >= 7 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone));
        }

        if (isPwd == 1) {
            tv_title.setText("修改密码");
        } else {
            tv_title.setText("设置密码");
        }

        // The bind hint is decided from the displayed text rather than from phone, so when nothing
        // was written above it depends on the text tv_phone_num already holds.
        if (tv_phone_num.getText().toString().equals("")) {
            tv_phone_state.setText("去绑定");
        } else {
            tv_phone_state.setText("");
        }


        ll_back.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                UpdatePwdActivity.this.finish();
            }
        });

        btn_submit.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                // Checks run in order and stop at the first failure with a toast: new password,
                // confirmation, match, then code; the request is sent only when all four pass.
                if (edt_new_pwd.getText().toString().equals("")) {
                    Toast.makeText(UpdatePwdActivity.this, "请输入新密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (edt_anew_pwd.getText().toString().equals("")) {
                    Toast.makeText(UpdatePwdActivity.this, "请再次输入密码确认", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!edt_new_pwd.getText().toString().equals(edt_anew_pwd.getText().toString())) {
                    Toast.makeText(UpdatePwdActivity.this, "两次密码不一致", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (edt_code.getText().toString().equals("")) {
                    Toast.makeText(UpdatePwdActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The task reads the four fields again when it runs, so their contents at that
                // moment are what gets sent.
                new SubmitPwdTask().execute();
            }
        });

        tv_code.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                // A code is requested only when a number is on screen and the password pair is
                // filled and matching, even though the code request itself sends only the phone
                // and session id.
                if (tv_phone_num.getText().toString().equals("")) {
                    Toast.makeText(UpdatePwdActivity.this, "请先绑定手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (edt_new_pwd.getText().toString().equals("")) {
                    Toast.makeText(UpdatePwdActivity.this, "请输入新密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (edt_anew_pwd.getText().toString().equals("")) {
                    Toast.makeText(UpdatePwdActivity.this, "请再次输入密码确认", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!edt_new_pwd.getText().toString().equals(edt_anew_pwd.getText().toString())) {
                    Toast.makeText(UpdatePwdActivity.this, "两次密码不一致", Toast.LENGTH_SHORT).show();
                    return;
                }
                new GetCodeTask().execute();
            }
        });


    }


    /**
     * Posts the new password, its confirmation and the code with the current session id;
     * getError() equal to 1 is treated as success, any other value only shows the server message.
     */
    private class SubmitPwdTask extends AsyncTask<Void, Void, BaseResult> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected BaseResult doInBackground(Void... voids) {
            JSONAccessor accessor = new JSONAccessor(UpdatePwdActivity.this, JSONAccessor.METHOD_POST);
            PwdParam param = new PwdParam();
            param.setSessionid(BengBengApplication.mSessionId);
            param.setNewPwd(edt_new_pwd.getText().toString());
            param.setNewPwdRe(edt_anew_pwd.getText().toString());
            param.setTbCode(edt_code.getText().toString());
            return accessor.execute("https://api.example/2020/user/userSetting.php?act=pwdset", param, BaseResult.class);
        }

        @Override
        protected void onPostExecute(BaseResult result) {
            super.onPostExecute(result);
            // A null result is handled as a network failure and leaves the form as it is.
            if (result != null) {
                if (result.getError() == 1) {
                    // On success the stored login data is overwritten: password and session become
                    // empty, userid 0, isbykey false and wxLogin is set to its marker value; then
                    // the login screen opens and this activity finishes.
                    SharedPreferences preferences = getSharedPreferences("bengbeng", MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("password", "");
                    editor.putString("session", "");
                    editor.putInt("userid", 0);
                    editor.putString("wxLogin", "wxLogin");
                    editor.putBoolean("isbykey", false);
                    editor.apply();
                    Intent intent = new Intent();
                    intent.setClass(UpdatePwdActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                    // The toast uses the activity as its context and still shows the server
                    // message after finish().
                    Toast.makeText(UpdatePwdActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(UpdatePwdActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(UpdatePwdActivity.this, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }


    }


    //获取验证码
    private class GetCodeTask extends AsyncTask<Void, Void, BaseResult> {
        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected BaseResult doInBackground(Void... voids) {

            JSONAccessor accessor = new JSONAccessor(UpdatePwdActivity.this, JSONAccessor.METHOD_POST);
            GetCodeParam param = new GetCodeParam();
            // Sends the session id, the phone from the intent and the fixed type value 14; the
            // typed passwords are not part of this request.
            param.setSessionid(BengBengApplication.mSessionId);
            param.setTbUserCell("" + phone);
            param.setType(14);
            return accessor.execute("https://api.example/2020/user/userSetting.php?act=get_cell_code", param, BaseResult.class);
        }

        @Override
        protected void onPostExecute(BaseResult result) {
            super.onPostExecute(result);
            if (result != null) {
                if (result.getError() == 1) {
                    // Countdown: starting at 60, the first tick runs one second later and shows
                    // 59秒, and each tick reschedules itself while timet stays above 0. The 60th
                    // tick, about 60 seconds in, restores the label and re-enables the view.
                    timet = 60;
                    handler = new Handler();
                    //实例化Runnable线程
                    Runnable updateThread = new Runnable() {
                        public void run() {
                            timet--;//计数器自减
                            if (timet > 0) {
                                tv_code.setText(timet + "秒");
                                handler.postDelayed(this, 1000);
                                tv_code.setEnabled(false);
                            } else {
                                tv_code.setText("获取验证码");
                                tv_code.setEnabled(true);
                            }

                        }
                    };
                    // The first tick is delayed rather than run at once; the view is disabled
                    // right after this so taps during that first second start no second request.
                    handler.postDelayed(updateThread, 1000);
                    //验证码等待时间内，不可点击
                    tv_code.setEnabled(false);
                } else {
                    Toast.makeText(UpdatePwdActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(UpdatePwdActivity.this, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }


        }


    }
}
