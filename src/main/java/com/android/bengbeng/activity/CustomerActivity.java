/*
 * Shows customer-service contact details fetched from the server and offers a button that opens
 * WebkfActivity. Each onResume starts GetAccountIndexTask, which posts with no parameters. On
 * success it fills the QQ and working-time text views; otherwise it shows the server message or a
 * network toast. The back row finishes the activity.
 */
package com.android.bengbeng.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.bengbeng.R;
import com.android.bengbeng.data.result.CustomerResult;
import com.android.bengbeng.http.JSONAccessor;
import com.android.bengbeng.view.OnSingleClickListener;

public class CustomerActivity extends BaseActivity {

    private LinearLayout ll_back;
    private TextView tv_customer_qq, tv_work_date;
    private Button btn_contact_customer;
    private String qq = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_customer);

        findViews();
        initViews();
    }

    private void findViews() {
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        tv_customer_qq = (TextView) findViewById(R.id.tv_customer_qq);
        tv_work_date = (TextView) findViewById(R.id.tv_work_date);
        btn_contact_customer = (Button) findViewById(R.id.btn_contact_customer);
    }

    private void initViews() {
        ll_back.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                finish();
            }
        });
        // Opens WebkfActivity with no extras; the fetched contact values are not passed along.
        btn_contact_customer.setOnClickListener(new OnSingleClickListener() {

            @Override
            public void doOnClick(View v) {
                Intent intent = new Intent();
                intent.setClass(CustomerActivity.this, WebkfActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Posts to the customer-service index endpoint with a null parameter object; a null result is
     * reported as a network problem.
     */
    private class GetAccountIndexTask extends AsyncTask<Void, Void, CustomerResult> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected CustomerResult doInBackground(Void... params) {
            JSONAccessor accessor = new JSONAccessor(CustomerActivity.this, JSONAccessor.METHOD_POST);
            String url = "https://api.rewards-app.example/2020/kefu.php?act=index";
            return accessor.execute(url, null, CustomerResult.class);
        }

        @Override
        protected void onPostExecute(CustomerResult customerResult) {
            super.onPostExecute(customerResult);
            if (customerResult != null) {
                // Error code 1 is the success case; appending "" shows a missing field as the text
                // "null" rather than failing.
                if (customerResult.getError() == 1) {
                    tv_customer_qq.setText(customerResult.getQq() + "");
                    tv_work_date.setText(customerResult.getWorkingTime() + "");
                } else {
                    Toast.makeText(CustomerActivity.this, customerResult.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(CustomerActivity.this, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the contact details are fetched again each time the screen
        // becomes visible.
        new GetAccountIndexTask().execute();
    }

}
