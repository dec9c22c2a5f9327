/*
 * Binds a payment account for the user by posting the account, the account holder's name and an
 * SMS code to the server. The phone number comes from the "phone" extra. It is shown masked and is
 * what GetCodeTask sends, with type 11, to request the code. A successful code request starts a
 * 60-second countdown on a Handler that onDestroy clears. A successful bind shows the server's
 * message and closes the screen.
 */
package com.android.bengbeng.activity;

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
import com.android.bengbeng.data.param.AliPayParam;
import com.android.bengbeng.data.param.CodeParam;
import com.android.bengbeng.data.result.BaseResult;
import com.android.bengbeng.http.JSONAccessor;
import com.android.bengbeng.view.OnSingleClickListener;

public class BindAliPayActivity extends BaseActivity {
    private LinearLayout ll_back;
    private EditText edt_account;
    private EditText edt_account_name;
    private EditText edt_code;
    private TextView tv_code;
    private TextView tv_cell;
    private Button btn_bind;
    /**
     * Seconds left in the code countdown. It is set to 60 on success and decremented once per
     * second.
     */
    private int timet;
    /**
     * This starts as "" but is replaced by the intent extra in onCreate, which may be null if the
     * extra is absent.
     */
    private String phone="";
    /**
     * Created only when a code request succeeds. It is null before that, hence the check in
     * onDestroy.
     */
    private Handler handler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bind_alipay);

        findViews();
        initViews();

        phone = getIntent().getStringExtra("phone");
        // A null or empty phone leaves tv_cell at its layout text. Otherwise the first three
        // characters and everything from index 7 on are kept, e.g. "12345678901" becomes
        // "123****8901".
        if(phone!=null && !"".equals(phone)){
            // mask the middle four digits of the phone number
            tv_cell.setText("绑定手机号  "+phone.substring(0,3)+"****"+phone.substring(7));
        }
    }

    private void findViews() {
        ll_back = findViewById(R.id.ll_back);
        edt_account = findViewById(R.id.edt_account);
        edt_account_name = findViewById(R.id.edt_account_name);
        edt_code = findViewById(R.id.edt_code);
        tv_code = findViewById(R.id.tv_code);
        tv_cell = findViewById(R.id.tv_cell);
        btn_bind = findViewById(R.id.btn_bind);
    }

    private void initViews() {
        ll_back.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                finish();
            }
        });

        tv_code.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // There is no input check here because the code is requested for the phone passed
                // in the intent, not for anything typed on this screen.
                new GetCodeTask().execute();
            }
        });

        btn_bind.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // The fields are checked in order: account, then name, then code. The first empty
                // one shows its prompt and stops the bind.
                if (edt_account.getText().toString().equals("")) {
                    Toast.makeText(BindAliPayActivity.this, "请输入支付宝账号", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (edt_account_name.getText().toString().equals("")) {
                    Toast.makeText(BindAliPayActivity.this, "请输入支付宝姓名", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (edt_code.getText().toString().equals("")) {
                    Toast.makeText(BindAliPayActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                new BindAliPayTask().execute();

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    private class BindAliPayTask extends AsyncTask<Void, Void, BaseResult> {
        private JSONAccessor accessor = new JSONAccessor(BindAliPayActivity.this, JSONAccessor.METHOD_POST);

        @Override
        protected BaseResult doInBackground(Void... params) {
            String url = "https://api.service.example/2020/user/userSetting.php?act=bang_alipay";
            AliPayParam param = new AliPayParam();
            // The values are sent exactly as typed, after a string concatenation, with no trimming
            // or format checks.
            param.setAlipayAccount(""+edt_account.getText().toString());
            param.setAlipayUserName(""+edt_account_name.getText().toString());
            param.setTbCode(""+edt_code.getText().toString());
            BaseResult result = accessor.execute(url, param, BaseResult.class);
            return result;
        }

        @Override
        protected void onPostExecute(final BaseResult result) {
            super.onPostExecute(result);
            if (result == null) {
                Toast.makeText(BindAliPayActivity.this, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();

            } else {
                // Success and failure both show the server's message, but only success closes the
                // screen, so a failed bind keeps the input for another try.
                if (result.getError() == 1) {
                    Toast.makeText(BindAliPayActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                    finish();

                } else {
                    Toast.makeText(BindAliPayActivity.this,result.getMsg(), Toast.LENGTH_SHORT).show();

                }
            }
        }
    }

    private class GetCodeTask extends AsyncTask<Void, Void, BaseResult> {
        private JSONAccessor accessor = new JSONAccessor(BindAliPayActivity.this, JSONAccessor.METHOD_POST);

        @Override
        protected BaseResult doInBackground(Void... params) {
            String url = "https://api.service.example/2020/user/userSetting.php?act=get_cell_code";
            CodeParam param = new CodeParam();
            // The phone goes in the tbUserCell field together with type 11, unlike the other code
            // request, which sets the cell field.
            param.setTbUserCell(phone);
            param.setType(11);
            BaseResult result = accessor.execute(url, param, BaseResult.class);
            return result;
        }

        @Override
        protected void onPostExecute(BaseResult result) {
            super.onPostExecute(result);
            if (result != null) {
                if (result.getError() == 1) {
                    // This countdown is the same as in the verification screen. Ticks run at 59
                    // through 1 seconds, then the label resets and the link is re-enabled after
                    // about 60 s.
                    timet = 60;
                    handler = new Handler();
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            timet--;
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
                    handler.postDelayed(runnable, 1000);
                    // The link is disabled right away to cover the first second, before the
                    // runnable's first tick.
                    tv_code.setEnabled(false);
                } else {
                    Toast.makeText(BindAliPayActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(BindAliPayActivity.this, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
