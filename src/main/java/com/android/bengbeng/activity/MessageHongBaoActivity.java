/*
 * Shows one message of the "hongbao" or "douka" kind. onCreate binds the views and click handlers
 * and reads smsID, title and smsType from the launching intent. Each onResume then starts
 * GetMessageDeatilTask, which posts the session id and smsID and fills the text views from the
 * returned data. The copy handler reads copyKeys, which only the task's success path sets, so
 * copying before a load finishes puts an empty string on the clipboard. The use handler picks its
 * target screen from smsType at click time.
 */
package com.android.bengbeng.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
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
import com.android.bengbeng.utils.CommonUtils;
import com.android.bengbeng.view.OnSingleClickListener;

public class MessageHongBaoActivity extends BaseActivity {

	private LinearLayout ll_back;
	private TextView tv_title;
	private TextView tv_hb_num;
	private TextView tv_hb_id;
	private TextView tv_hb_pwd;
	private TextView tv_hb_des;
	private LinearLayout ll_ues_hb;

	/**
	 * Intent extras replace these defaults in onCreate; the title is shown through "" +
	 * concatenation, so setText never receives null.
	 */
	private String smsID = "";
	private String title = "";
	private String smsType = "";
	/**
	 * Holds the clipboard text; it stays empty until GetMessageDeatilTask succeeds.
	 */
	private String copyKeys = "";
	private LinearLayout ll_copy_hb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_hongbao);
		findViews();
		initViews();
		// The extras are read after initViews, which still works because the listeners read these
		// fields only when clicked. The task reads smsID in onResume, which runs after onCreate.
		smsID = getIntent().getStringExtra("smsID");
		title = getIntent().getStringExtra("title");
		smsType = getIntent().getStringExtra("smsType");

		tv_title.setText("" + title);
	}

	private void findViews() {
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_hb_num = (TextView) findViewById(R.id.tv_hb_num);
		tv_hb_id = (TextView) findViewById(R.id.tv_hb_id);
		tv_hb_pwd = (TextView) findViewById(R.id.tv_hb_pwd);
		tv_hb_des = (TextView) findViewById(R.id.tv_hb_des);
		ll_ues_hb = (LinearLayout) findViewById(R.id.ll_ues_hb);
		ll_copy_hb = (LinearLayout) findViewById(R.id.ll_copy_hb);
	}

	private void initViews() {
		ll_back.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void doOnClick(View v) {
				finish();
			}
		});
		
		ll_ues_hb.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void doOnClick(View v) {
				// Only "hongbao" and "douka" lead to another screen; any other type makes the
				// button do nothing.
				if (smsType.equals("hongbao")) {
					Intent intent = new Intent();
					intent.setClass(MessageHongBaoActivity.this, YuLeXlhActivity.class);
					startActivity(intent);
				}else if(smsType.equals("douka")){
					Intent intent = new Intent();
					intent.setClass(MessageHongBaoActivity.this, HongBaoDouKaActivity.class);
					startActivity(intent);
					
				}
			}
		});
		
		ll_copy_hb.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void doOnClick(View v) {
				ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); 
				cmb.setText(""+copyKeys);
				CommonUtils.showMessage("复制完成", MessageHongBaoActivity.this, 100);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, not only the first, so coming back from the screen opened by the
		// use button reloads the message.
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
					MessageHongBaoActivity.this, JSONAccessor.METHOD_POST);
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
				// An error code of 1 is the success case here; any other code shows the server's
				// msg as a toast.
				if (result.getError() == 1) {
					// The copied text is the same content that is shown in tv_hb_id.
					copyKeys = ""+result.getData().getSmsContent();
					if (result.getData().getSmsSubject() != null) {
						tv_hb_num.setText(""+result.getData().getSmsSubject());
					}
					// A null field is skipped, so that view keeps its layout text or its value
					// from an earlier load.
					if (result.getData().getSmsContent() != null) {
						tv_hb_id.setText(""+result.getData().getSmsContent());
						tv_hb_id.setTextIsSelectable(true);
					}
					if (result.getData().getNote() != null) {
						tv_hb_des.setText(""+result.getData().getNote());
						tv_hb_des.setTextIsSelectable(true);
					}
				} else {
					Toast.makeText(MessageHongBaoActivity.this,
							result.getMsg(), Toast.LENGTH_SHORT).show();
				}
			} else {
				// A null result is treated as a network failure and shows a fixed toast; the views
				// keep whatever they showed before.
				Toast.makeText(
						MessageHongBaoActivity.this,
						"当前网络不给力，请稍后再试",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

}
