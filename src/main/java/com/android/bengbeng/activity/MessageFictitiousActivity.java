/*
 * Shows the text of one system notice. onCreate reads smsID and title from the launching Intent
 * and shows the title at once. Each onResume starts GetMessageDeatilTask, which POSTs the session
 * id and smsID in the background and puts the returned content into the text view.
 */
package com.android.bengbeng.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.bengbeng.R;
import com.android.bengbeng.application.BengBengApplication;
import com.android.bengbeng.data.param.MessageParam;
import com.android.bengbeng.data.result.MineNoticeResult;
import com.android.bengbeng.http.JSONAccessor;
import com.android.bengbeng.view.OnSingleClickListener;

/**
 * 消息详情
 * 类的功能描述：根据消息通知中获取到的消息id请求网络，展示消息内容
 */
public class MessageFictitiousActivity extends BaseActivity {
    private LinearLayout ll_back;
    private TextView tv_title, tv_notice_fictitious;

    // 系统通知主键
    private String smsID = "";
    // 系统通知标题
    private String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_message_fictitious);

        findViews();
        initViews();

        // Read in onCreate, which runs before onResume starts the task, so the request always sees
        // the id. A missing title extra yields null, which the concatenation below displays as
        // "null".
        smsID = getIntent().getStringExtra("smsID");
        title = getIntent().getStringExtra("title");

        tv_title.setText("" + title);
    }

    /**
     * 绑定控件
     */
    private void findViews() {
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_notice_fictitious = (TextView) findViewById(R.id.tv_notice_fictitious);
    }

    /**
     * 初始化
     */
    private void initViews() {
        ll_back.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The content is fetched again on every resume rather than cached.
        new GetMessageDeatilTask().execute();
    }

    /**
     * 网络：请求消息详情
     */
    private class GetMessageDeatilTask extends AsyncTask<Void, Void, MineNoticeResult> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected MineNoticeResult doInBackground(Void... params) {
            JSONAccessor jsonAccessor = new JSONAccessor(MessageFictitiousActivity.this, JSONAccessor.METHOD_POST);
            MessageParam messageParam = new MessageParam();
            messageParam.setSessionid(BengBengApplication.mSessionId);
            messageParam.setSmsID(smsID);
            return jsonAccessor.execute("https://api.example/2020/user/userSms.php?act=details", messageParam, MineNoticeResult.class);
        }

        @Override
        protected void onPostExecute(MineNoticeResult result) {
            super.onPostExecute(result);
            if (result != null) {
                // An error value of 1 means success. getData is dereferenced directly, so a
                // successful response must include it. The content is made selectable so the user
                // can copy it.
                if (result.getError() == 1) {
                    if (result.getData().getSmsContent() != null) {
                        tv_notice_fictitious.setText("" + result.getData().getSmsContent());
                        tv_notice_fictitious.setTextIsSelectable(true);
                    }
                } else {
                    Toast.makeText(MessageFictitiousActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                // A null result means no parsed response came back; the user is told the network
                // is poor and asked to retry later.
                Toast.makeText(MessageFictitiousActivity.this, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
