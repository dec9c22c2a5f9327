/*
 * Shows a plain notice message. onCreate reads smsID and title from the launching intent and sets
 * the header, and each onResume posts the session id and smsID to the message-details endpoint on
 * a background AsyncTask. On success, the subject and content fill the two text views and become
 * selectable for copying. Otherwise, a toast shows the server message or a fixed network-error
 * text.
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

public class MessageNoticeActivity extends BaseActivity {

	private LinearLayout ll_back;
	private TextView tv_title;
	private TextView tv_notice_title;
	private TextView tv_notice_des;

	private String smsID = "";
	private String title = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_notice);
		findViews();
		initViews();
		// Read after initViews; the task started in onResume uses smsID, and onResume follows
		// onCreate, so the id is in place before the request goes out.
		smsID = getIntent().getStringExtra("smsID");
		title = getIntent().getStringExtra("title");
		
		tv_title.setText(""+title);
	}

	private void findViews() {
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_notice_title = (TextView) findViewById(R.id.tv_notice_title);
		tv_notice_des = (TextView) findViewById(R.id.tv_notice_des);
	}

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
		// Fetches again each time the screen returns to the foreground, so the shown text tracks
		// the server.
		new GetMessageDeatilTask().execute();
	}

	private class GetMessageDeatilTask extends
			AsyncTask<Void, Void, MineNoticeResult> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected MineNoticeResult doInBackground(Void... params) {
			JSONAccessor accessor = new JSONAccessor(
					MessageNoticeActivity.this, JSONAccessor.METHOD_POST);
			MessageParam param = new MessageParam();
			param.setSessionid(BengBengApplication.mSessionId);
			param.setSmsID(smsID);
			return accessor.execute("https://cellapi.sample-app.example/2020/user/userSms.php?act=details", param,
					MineNoticeResult.class);
		}

		@Override
		protected void onPostExecute(MineNoticeResult result) {
			super.onPostExecute(result);
			if (result != null) {
				// A code of 1 marks success; other codes surface result.getMsg() in a toast.
				if (result.getError() == 1) {
					// Null fields are skipped, so that view keeps the layout's default text.
					if (result.getData().getSmsSubject() != null) {
						tv_notice_title.setText(""+result.getData().getSmsSubject());
						tv_notice_title.setTextIsSelectable(true);//设置textview可长按选择复制
					}
					if (result.getData().getSmsContent() != null) {
						tv_notice_des.setText(""+result.getData().getSmsContent());
						tv_notice_des.setTextIsSelectable(true);
					}
				} else {
					Toast.makeText(MessageNoticeActivity.this,
							result.getMsg(), Toast.LENGTH_SHORT).show();
				}
			} else {
				// A null result from the accessor gets the fixed network-error toast, and nothing
				// on screen changes.
				Toast.makeText(
						MessageNoticeActivity.this,
						"当前网络不给力，请稍后再试",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

}
