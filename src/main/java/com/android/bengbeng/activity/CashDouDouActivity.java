/*
 * Lets the user exchange jinbi by showing the current balance, taking an amount that is typed or
 * picked from four preset tiles, and sending it to the chg_dou action. The field jinbi is the one
 * amount shared by the tiles, the text watcher and GetDouDouTask. The tiles set it and write it
 * into the text box, the watcher parses the box back into it, and the cash button starts the task
 * only while it is positive. GetJinBiTask runs on every onResume, so the displayed balance is
 * reloaded each time the screen comes to the front. Both tasks send the session id held in
 * BengBengApplication.
 */
package com.android.bengbeng.activity;

import android.os.AsyncTask;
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
import com.android.bengbeng.data.param.DouDouParam;
import com.android.bengbeng.data.result.BaseResult;
import com.android.bengbeng.data.result.JinBiResult;
import com.android.bengbeng.http.JSONAccessor;
import com.android.bengbeng.view.OnSingleClickListener;

/*兑换逗逗活动*/
public class CashDouDouActivity extends BaseActivity {
    private LinearLayout ll_back, ll_jb_10, ll_jb_50, ll_jb_100, ll_jb_500;
    private TextView tv_jb_num, tv_jb_10, tv_jb_50, tv_jb_100, tv_jb_500;
    private EditText edt_jb_num;
    private Button btn_cash;
    /**
     * Amount for the next exchange. It starts at 0, so the cash button refuses until a tile is
     * chosen or a positive number is typed.
     */
    private int jinbi;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cash_doudou);

        findViews();
        initViews();
    }

    /**
     * 初始化views
     */
    private void findViews() {
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        tv_jb_num = (TextView) findViewById(R.id.tv_jb_num);
        edt_jb_num = (EditText) findViewById(R.id.edt_jb_num);
        ll_jb_10 = (LinearLayout) findViewById(R.id.ll_jb_10);
        ll_jb_50 = (LinearLayout) findViewById(R.id.ll_jb_50);
        ll_jb_100 = (LinearLayout) findViewById(R.id.ll_jb_100);
        ll_jb_500 = (LinearLayout) findViewById(R.id.ll_jb_500);
        tv_jb_10 = (TextView) findViewById(R.id.tv_jb_10);
        tv_jb_50 = (TextView) findViewById(R.id.tv_jb_50);
        tv_jb_100 = (TextView) findViewById(R.id.tv_jb_100);
        tv_jb_500 = (TextView) findViewById(R.id.tv_jb_500);
        btn_cash = (Button) findViewById(R.id.btn_cash);
    }

    /**
     * 初始化View
     */
    private void initViews() {
        ll_back.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                finish();
            }
        });
        btn_cash.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Zero or below shows a prompt instead of sending a request. Otherwise the value
                // jinbi holds at click time is what the task sends.
                if (jinbi <=0){
                    Toast.makeText(CashDouDouActivity.this,"请输入兑换金币或选择金币",Toast.LENGTH_SHORT).show();
                }else{
                    new GetDouDouTask().execute();
                }
            }
        });

        ll_jb_10.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // checkJb first resets all four tiles to grey, so afterwards only the tapped tile
                // is blue.
                checkJb();
                ll_jb_10.setBackgroundResource(R.drawable.stork_round_blue);
                tv_jb_10.setTextColor(getResources().getColor(R.color.textBlueColor));
                // setText fires the text watcher, which parses "100000" back into the same value,
                // so jinbi and the box stay equal.
                jinbi = 100000;
                edt_jb_num.setText(""+jinbi);
            }
        });

        ll_jb_50.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Same pattern as the first tile, with its own amount; the other two tiles below
                // repeat it.
                checkJb();
                ll_jb_50.setBackgroundResource(R.drawable.stork_round_blue);
                tv_jb_50.setTextColor(getResources().getColor(R.color.textBlueColor));
                jinbi = 500000;
                edt_jb_num.setText(""+jinbi);
            }
        });

        ll_jb_100.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                checkJb();
                ll_jb_100.setBackgroundResource(R.drawable.stork_round_blue);
                tv_jb_100.setTextColor(getResources().getColor(R.color.textBlueColor));
                jinbi = 1000000;
                edt_jb_num.setText(""+jinbi);
            }
        });

        ll_jb_500.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                checkJb();
                ll_jb_500.setBackgroundResource(R.drawable.stork_round_blue);
                tv_jb_500.setTextColor(getResources().getColor(R.color.textBlueColor));
                jinbi = 5000000;
                edt_jb_num.setText(""+jinbi);
            }
        });

        edt_jb_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Parses the text and keeps it only when positive. For example, "250" gives 250
                // and "-5" or "0" gives 0. "3000000000" is above Integer.MAX_VALUE (2147483647),
                // so parsing throws and the catch below sets 0.
                try {
                    if (Integer.parseInt(edt_jb_num.getText().toString())>0){
                        jinbi = Integer.parseInt(edt_jb_num.getText().toString());
                    } else {
                        jinbi = 0;
                    }
                } catch (NumberFormatException e) {
                    // empty or out-of-range input clears the amount
                    jinbi = 0;
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Started here rather than in onCreate, so the balance is requested again each time the
        // activity returns to the foreground.
        new GetJinBiTask().execute();
    }

    private class GetJinBiTask extends AsyncTask<Void, Void, JinBiResult> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected JinBiResult doInBackground(Void... params) {
            // A new accessor is built for each request inside the background work.
            JSONAccessor accessor = new JSONAccessor(CashDouDouActivity.this, JSONAccessor.METHOD_POST);

            DouDouParam requestData = new DouDouParam();
            // Only the session id is sent. On success the reply's getUserJ value becomes the
            // balance text.
            requestData.setSessionid(BengBengApplication.mSessionId);
            return accessor.execute("https://cellapi.app.example/2020/user/user.php?act=account", requestData, JinBiResult.class);
        }

        @Override
        protected void onPostExecute(JinBiResult result) {
            super.onPostExecute(result);
            if (result != null) {
                if (result.getError() == 1) {
                    // The "" prefix turns the value into text before it is passed to setText.
                    tv_jb_num.setText(""+result.getUserJ());
                } else {
                    Toast.makeText(CashDouDouActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(CashDouDouActivity.this, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private class GetDouDouTask extends AsyncTask<Void, Void, BaseResult> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected BaseResult doInBackground(Void... params) {
            JSONAccessor accessor = new JSONAccessor(CashDouDouActivity.this, JSONAccessor.METHOD_POST);
            DouDouParam requestData = new DouDouParam();
            requestData.setSessionid(BengBengApplication.mSessionId);
            // Sends jinbi, which the click handler has already checked is positive, together with
            // the session id.
            requestData.setJinbi(jinbi);
            return accessor.execute("https://cellapi.app.example/2020/yl.php?act=chg_dou", requestData, BaseResult.class);
        }

        @Override
        protected void onPostExecute(BaseResult result) {
            super.onPostExecute(result);
            if (result != null) {
                // Success and failure both show the server's message. Only a null result falls
                // back to the network text.
                if (result.getError() == 1) {
                    Toast.makeText(CashDouDouActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(CashDouDouActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(CashDouDouActivity.this, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sets every tile to the grey border and grey text. Each tile handler calls this first and
     * then highlights only its own tile.
     */
    private void checkJb(){
        ll_jb_10.setBackgroundResource(R.drawable.stork_round_grey4);
        ll_jb_50.setBackgroundResource(R.drawable.stork_round_grey4);
        ll_jb_100.setBackgroundResource(R.drawable.stork_round_grey4);
        ll_jb_500.setBackgroundResource(R.drawable.stork_round_grey4);

        tv_jb_10.setTextColor(getResources().getColor(R.color.textGreyColor));
        tv_jb_50.setTextColor(getResources().getColor(R.color.textGreyColor));
        tv_jb_100.setTextColor(getResources().getColor(R.color.textGreyColor));
        tv_jb_500.setTextColor(getResources().getColor(R.color.textGreyColor));
    }

}
