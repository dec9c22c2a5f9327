/*
 * Moves an amount of doudou between the user's own balance and the safe box. A pair of radio rows
 * picks deposit (type 1) or withdraw (type 2) and swaps which amount field is shown. The balances,
 * the masked phone number and whether an SMS code is needed all come from the launching intent's
 * extras. Submitting runs SubmitAccessTask with the field for the current type, and the code
 * button runs GetCodeTask, whose success starts a 60-second countdown on the shared handler. A
 * successful transfer closes the screen, and the record link opens AccessRecordActivity.
 */
package com.android.bengbeng.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.bengbeng.R;
import com.android.bengbeng.application.BengBengApplication;
import com.android.bengbeng.data.param.AccessParam;
import com.android.bengbeng.data.result.AccessResult;
import com.android.bengbeng.data.result.LoginResult;
import com.android.bengbeng.http.JSONAccessor;
import com.android.bengbeng.view.OnSingleClickListener;

public class YuLeSafeBoxActivity extends BaseActivity {

    private TextView tv_mine_doudou, tv_box_doudou, tv_code, tv_cell, tv_submit, tv_cunqu_record;
    private RelativeLayout rl_cun_doudou, rl_qu_doudou;
    private ImageView iv_cun_doudou, iv_qu_doudou;
    private int type = 1; //1存豆豆  2取豆豆
    private LinearLayout ll_back, ll_input_doudou, ll_output_doudou, ll_need_code, ll_neednt_code;
    private EditText edt_input_dd, edt_output_dd, edt_code, edt_cell;
    /**
     * Seconds left in the code countdown; set to 60 on success and decremented once per second by
     * the runnable in GetCodeTask.
     */
    private int timet;
    /**
     * Null until a code request succeeds; onDestroy checks for that before clearing it.
     */
    private Handler handler;
    /**
     * Replaced in onCreate by the "cell" extra and later sent by GetCodeTask as the phone number
     * of the code request.
     */
    private String cell = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_safebox);
        findViews();
        initViews();

        // "".equals is false for null as well, so the second test is what keeps a missing extra
        // out of setText; in either case the view keeps its current text.
        if (!"".equals(getIntent().getStringExtra("userG")) && getIntent().getStringExtra("userG") != null) {
            tv_mine_doudou.setText("" + getIntent().getStringExtra("userG"));
        }
        if (!"".equals(getIntent().getStringExtra("userE")) && getIntent().getStringExtra("userE") != null) {
            tv_box_doudou.setText("" + getIntent().getStringExtra("userE"));
        }


        cell = getIntent().getStringExtra("cell");
        if (!"".equals(cell) && cell != null) {
            // Masks the middle digits, so 12345678901 becomes 123****8901.
            tv_cell.setText("" + cell.substring(0, 3) + "****" + cell.substring(7));
        }
        // A value of 1 shows the code-entry layout, and any other value or a missing extra shows
        // the other one; only visibility changes, and submit sends edt_cell and edt_code in both
        // cases.
        if (getIntent().getIntExtra("cell_yz_state", 0) == 1) {
            //需要获取验证码
            ll_need_code.setVisibility(View.VISIBLE);
            ll_neednt_code.setVisibility(View.GONE);
        } else {
            ll_need_code.setVisibility(View.GONE);
            ll_neednt_code.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops a running countdown from updating tv_code after the activity is gone; the null
        // check covers screens where no code was requested.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    private void findViews() {
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        tv_mine_doudou = (TextView) findViewById(R.id.tv_mine_doudou);
        tv_box_doudou = (TextView) findViewById(R.id.tv_box_doudou);
        rl_cun_doudou = (RelativeLayout) findViewById(R.id.rl_cun_doudou);
        rl_qu_doudou = (RelativeLayout) findViewById(R.id.rl_qu_doudou);
        iv_cun_doudou = (ImageView) findViewById(R.id.iv_cun_doudou);
        iv_qu_doudou = (ImageView) findViewById(R.id.iv_qu_doudou);
        ll_input_doudou = (LinearLayout) findViewById(R.id.ll_input_doudou);
        ll_output_doudou = (LinearLayout) findViewById(R.id.ll_output_doudou);
        edt_input_dd = (EditText) findViewById(R.id.edt_input_dd);
        edt_output_dd = (EditText) findViewById(R.id.edt_output_dd);
        edt_code = (EditText) findViewById(R.id.edt_code);
        edt_cell = (EditText) findViewById(R.id.edt_cell);
        ll_need_code = (LinearLayout) findViewById(R.id.ll_need_code);
        ll_neednt_code = (LinearLayout) findViewById(R.id.ll_neednt_code);
        tv_cell = (TextView) findViewById(R.id.tv_cell);
        tv_code = (TextView) findViewById(R.id.tv_code);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_cunqu_record = (TextView) findViewById(R.id.tv_cunqu_record);
    }

    private void initViews() {




        // Starts in deposit mode, matching the rl_cun_doudou click handler, so the icons, the
        // visible field and type agree before any tap.
        iv_cun_doudou.setBackgroundResource(R.mipmap.radio_checked);
        iv_qu_doudou.setBackgroundResource(R.drawable.stork_round_grey13);
        ll_input_doudou.setVisibility(View.VISIBLE);
        ll_output_doudou.setVisibility(View.GONE);
        type = 1;

        ll_back.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                finish();
            }
        });
        rl_cun_doudou.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                iv_cun_doudou.setBackgroundResource(R.mipmap.radio_checked);
                iv_qu_doudou.setBackgroundResource(R.drawable.stork_round_grey13);
                ll_input_doudou.setVisibility(View.VISIBLE);
                ll_output_doudou.setVisibility(View.GONE);
                type = 1;
            }
        });
        rl_qu_doudou.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                // Switching mode only swaps icons and visibility; text typed in the hidden field
                // is kept and is not sent until its mode is picked again.
                iv_qu_doudou.setBackgroundResource(R.mipmap.radio_checked);
                iv_cun_doudou.setBackgroundResource(R.drawable.stork_round_grey13);
                ll_input_doudou.setVisibility(View.GONE);
                ll_output_doudou.setVisibility(View.VISIBLE);
                type = 2;
            }
        });
        tv_code.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                // Sends the request with no local checks; after a success the countdown in
                // GetCodeTask disables tv_code.
                new GetCodeTask().execute();
            }
        });
        tv_submit.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                // The fields are sent as typed, without local checks, and the reply decides
                // success.
                new SubmitAccessTask().execute();
            }
        });
        tv_cunqu_record.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                Intent intent = new Intent();
                intent.setClass(YuLeSafeBoxActivity.this, AccessRecordActivity.class);
                startActivity(intent);
            }
        });
    }


    private class SubmitAccessTask extends AsyncTask<Void, Void, AccessResult> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected AccessResult doInBackground(Void... voids) {
            JSONAccessor accessor = new JSONAccessor(YuLeSafeBoxActivity.this, JSONAccessor.METHOD_POST);
            AccessParam param = new AccessParam();
            param.setSessionid(BengBengApplication.mSessionId);
            // Only the field for the current mode supplies the amount; the click handlers only
            // ever set type to 1 or 2.
            if (type == 1) {
                param.setAccessG(edt_input_dd.getText().toString());
            } else if (type == 2) {
                param.setAccessG(edt_output_dd.getText().toString());
            }
            param.setCell(edt_cell.getText().toString());
            param.setCode(edt_code.getText().toString());
            param.setAccessType(type);
            return accessor.execute("https://api.example/2020/yl.php?act=access", param, AccessResult.class);
        }

        @Override
        protected void onPostExecute(AccessResult result) {
            super.onPostExecute(result);
            if (result != null) {
                // getError() equal to 1 means success: the message is shown and the screen closes.
                // Any other value shows the message and keeps the form for another try, and null
                // is treated as a network failure.
                if (result.getError() == 1) {
                    Toast.makeText(YuLeSafeBoxActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(YuLeSafeBoxActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(YuLeSafeBoxActivity.this, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private class GetCodeTask extends AsyncTask<Void, Void, LoginResult> {
        private JSONAccessor accessor;

        /**
         * The accessor is built in the constructor, which runs on the UI thread when a click
         * creates the task, rather than in doInBackground.
         */
        public GetCodeTask() {
            accessor = new JSONAccessor(YuLeSafeBoxActivity.this, JSONAccessor.METHOD_POST);
        }
        @Override
        protected LoginResult doInBackground(@SuppressWarnings("unused") Void... voids) {
            AccessParam param = new AccessParam();
            // Carries only the phone from the intent and the fixed type value 7, with no session
            // id; the LoginResult reply is read only for its error code and message.
            param.setCell(cell);
            param.setType(7);
            return this.accessor.execute("https://api.example/ajax.php?act=getcellcode_new", param, LoginResult.class);
        }

        @Override
        protected void onPostExecute(LoginResult result) {
            super.onPostExecute(result);
            if (result != null) {
                if (result.getError() == 1) {
                    // Starting at 60, the first tick after one second shows 59秒 and each tick
                    // reschedules itself; at the 60th tick timet reaches 0, the label returns to
                    // 获取验证码 and the view is enabled again.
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
                    // The first tick is delayed one second; the view is disabled right after this
                    // so taps during that second start no second request.
                    handler.postDelayed(updateThread, 1000);
                    //验证码等待时间内，不可点击
                    tv_code.setEnabled(false);
                } else {
                    Toast.makeText(YuLeSafeBoxActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(YuLeSafeBoxActivity.this, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }

    }
}
