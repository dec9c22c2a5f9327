/*
 * Shows one offline message and lets the user reply to it or delete it. The message id arrives as
 * an intent extra, and each of the three background tasks posts it to the server with the current
 * user id and session id. Loading starts in initViews behind a cancellable progress dialog, and
 * the results fill the header and text views. Every task reads the server's error code the same
 * way: 1 means success, 0 shows the server message, and any other value sends the user to
 * LoginActivity and clears the activity list.
 */
package com.android.bengbeng.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.bengbeng.BengbengApplication;
import com.android.bengbeng.R;
import com.android.bengbeng.net.data.BaseResult;
import com.android.bengbeng.net.data.MyMessageDetailsResult;
import com.android.bengbeng.net.data.MyMessageReplyParam;
import com.android.bengbeng.net.data.MyMessagesParam;
import com.android.bengbeng.view.MyEditText;
import com.android.bengbeng.http.JSONAccessor;

/**
 * @description:离线消息详情界面
 */
public class MyMsgDetailsActivity extends BaseActivity {
	
	private LinearLayout mBack;
	private LinearLayout mDelete;
	private LinearLayout mHome;
	
	private TextView mSendNick_title;
	/**
	 * Hidden along with the reply button when the sender is the system, so those messages cannot
	 * be answered.
	 */
	private LinearLayout mReplyLayout;
	
	private TextView mSmsTitle;
	private TextView mSmsContent;
	
	private TextView mSmsTime;
	private Button mReply;
	private MyEditText mReplyContent;
	
	/**
	 * Shown only while the details load; dismissing it cancels mGetMessageTask.
	 */
	private ProgressDialog mProgressDialog;
	
	/**
	 * Kept in a field so the dismiss listener can cancel it; the reply and delete tasks are
	 * created per click and not kept.
	 */
	private GetMyMessageDetailsTask mGetMessageTask;
	
	/**
	 * Taken from the "smsID" extra and 0 when the extra is absent; every request sends it.
	 */
	private int smsID = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mymessage_details);
		findViews();
		// initViews must run before addListeners, because addListeners sets a listener on
		// mProgressDialog, which initViews creates.
		initViews();
		addListeners();
	}

	private void addListeners() {
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		mDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new DeleteMessageTask().execute();
			}
		});
		
		mHome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent _intent = new Intent();
				_intent.setClass(MyMsgDetailsActivity.this, MenuActivity.class);
				startActivity(_intent);
			}
		});
		
		mReply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Whitespace-only input counts as empty; ReplyMessageTask sends the same trimmed
				// text.
				if(mReplyContent.getText().toString().trim().equals("")){
					Toast.makeText(MyMsgDetailsActivity.this, "请输入回复内容", Toast.LENGTH_SHORT).show();
				}else{
					new ReplyMessageTask().execute();
				}

			}
		});
		
		// Also fires on the dismiss in onPostExecute, but cancelling a task that has finished does
		// nothing. Only a user cancel while loading stops the request.
		mProgressDialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            	if (mGetMessageTask != null) {
            		mGetMessageTask.cancel(true);
            	}
            }
        });
		
	}

	private void initViews() {
		mProgressDialog = new ProgressDialog(MyMsgDetailsActivity.this);
		mProgressDialog.setCancelable(true);
		mProgressDialog.show();
		
		Intent _intent = getIntent();
		smsID = _intent.getIntExtra("smsID", 0);
		
		mGetMessageTask = new GetMyMessageDetailsTask();
		mGetMessageTask.execute();
	}

	private void findViews() {
		mBack = (LinearLayout) findViewById(R.id.back);
		mDelete = (LinearLayout) findViewById(R.id.delete);
		mHome = (LinearLayout) findViewById(R.id.home);
		mSmsTitle = (TextView) findViewById(R.id.smsTitle);
		mSmsContent = (TextView) findViewById(R.id.smsContent);
		mSendNick_title=(TextView) findViewById(R.id.titleName);
		mReply = (Button) findViewById(R.id.reply);
		mReplyContent = (MyEditText) findViewById(R.id.replycontent);
		mReplyLayout = (LinearLayout) findViewById(R.id.reply_layout);
		mSmsTime = (TextView) findViewById(R.id.smsTime);
	}
	
	// 获取消息详情
	private class GetMyMessageDetailsTask extends AsyncTask<Void, Void, MyMessageDetailsResult> {
		/**
		 * Held as a field so stop() can reach the same accessor that runs the request.
		 */
		private JSONAccessor accessor = new JSONAccessor(
				MyMsgDetailsActivity.this, JSONAccessor.METHOD_POST);

		@Override
		protected MyMessageDetailsResult doInBackground(Void... unused) {
			
			MyMessagesParam param = new MyMessagesParam();
			param.setUserID(BengbengApplication.mUserId);
			param.setSessionid(BengbengApplication.mSessionId);
			param.setSmsID(smsID);
			
			MyMessageDetailsResult _result = accessor.execute("https://cellapi.example/user.php?act=smsinfo",
					param,MyMessageDetailsResult.class);
			return _result;
		}

		@Override
		protected void onPostExecute(MyMessageDetailsResult result) {
			mProgressDialog.dismiss();
			// A null result means no parsed response was returned, so a generic failure toast is
			// shown.
			if (result != null) {
				// 1 fills the views, 0 shows the server's message, and any other code shows the
				// message, opens LoginActivity and clears the activity list.
				if (result.getError() == 1) {
					// Compared with the fixed system-sender name; a match removes the reply
					// controls before the fields are filled.
					if("系统".equals(result.getSendNick())){
						mReplyLayout.setVisibility(android.view.View.GONE);
						mReply.setVisibility(android.view.View.GONE);
					}
					mSendNick_title.setText("发件人："+result.getSendNick());
					mSmsTime.setText(result.getSmsTime());
					mSmsTitle.setText(result.getSmsTitle());
					// The eight leading spaces indent the first line of the message body.
					mSmsContent.setText("        "+result.getSmsContent());
				} else if (result.getError() == 0) { 
					Toast.makeText(MyMsgDetailsActivity.this,
							result.getMsg(), Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(MyMsgDetailsActivity.this,
							result.getMsg(), Toast.LENGTH_LONG).show();
					Intent intent = new Intent();
					intent.setClass(MyMsgDetailsActivity.this,
							LoginActivity.class);
					startActivity(intent);
					mApplication.clearActivityList();
				}
			} else {
				Toast.makeText(MyMsgDetailsActivity.this, "回复失败", 
						Toast.LENGTH_LONG).show();
			}
		}
		
		private void stop() {
			if (accessor != null) {
				accessor.stop();
			}
		}
		
	}
	
	// 回复离线消息
	private class ReplyMessageTask extends AsyncTask<Void, Void, BaseResult>{
		@Override
		protected BaseResult doInBackground(Void... unused) {
			JSONAccessor accessor = new JSONAccessor(
					MyMsgDetailsActivity.this, JSONAccessor.METHOD_POST);
			
			MyMessageReplyParam param = new MyMessageReplyParam();
			param.setUserID(BengbengApplication.mUserId);
			param.setSessionid(BengbengApplication.mSessionId);
			param.setSmsID(smsID);
			// The reply text is read when the task runs, not when the button is pressed.
			param.setSmsContent(mReplyContent.getText().toString().trim());
			
			BaseResult _result = accessor.execute("https://cellapi.example/user.php?act=resms", param,
					BaseResult.class);
			return _result;
		}
		
		@Override
		protected void onPostExecute(BaseResult result) {
			if (result != null) {
				if (result.getError() == 1) {
					// The input is cleared only on success, so a failed reply keeps the typed text
					// for another try.
					mReplyContent.setText("");
					Toast.makeText(MyMsgDetailsActivity.this, "回复成功",
							Toast.LENGTH_LONG).show();
				} else if (result.getError() == 0) { 
					Toast.makeText(MyMsgDetailsActivity.this,
							result.getMsg(), Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(MyMsgDetailsActivity.this,
							result.getMsg(), Toast.LENGTH_LONG).show();
					Intent intent = new Intent();
					intent.setClass(MyMsgDetailsActivity.this,
							LoginActivity.class);
					startActivity(intent);
					mApplication.clearActivityList();
				}
			} else {
				// A null result here shows the shared check-network string resource.
				Toast.makeText(MyMsgDetailsActivity.this, R.string.prompt_check_internet_please,
						Toast.LENGTH_LONG).show();
			}		
		}
		
	}
	
	// 删除离线消息
	private class DeleteMessageTask extends AsyncTask<Void, Void, BaseResult>{
		@Override
		protected BaseResult doInBackground(Void... unused) {
			JSONAccessor accessor = new JSONAccessor(
					MyMsgDetailsActivity.this, JSONAccessor.METHOD_POST);
			
			MyMessagesParam param = new MyMessagesParam();
			param.setUserID(BengbengApplication.mUserId);
			param.setSessionid(BengbengApplication.mSessionId);
			param.setSmsID(smsID);
			
			BaseResult _result = accessor.execute("https://cellapi.example/user.php?act=smsdel", param,
					BaseResult.class);
			return _result;
		}
		
		@Override
		protected void onPostExecute(BaseResult result) {
			if (result != null) {
				if (result.getError() == 1) {
					Toast.makeText(MyMsgDetailsActivity.this, "删除成功",
							Toast.LENGTH_LONG).show();
					// Closes the screen after a successful delete because the message no longer
					// exists.
					finish();
				} else if (result.getError() == 0) { 
					Toast.makeText(MyMsgDetailsActivity.this,
							result.getMsg(), Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(MyMsgDetailsActivity.this,
							result.getMsg(), Toast.LENGTH_LONG).show();
					Intent intent = new Intent();
					intent.setClass(MyMsgDetailsActivity.this,
							LoginActivity.class);
					startActivity(intent);
					mApplication.clearActivityList();
				}
			} else {
				// The activity stays open on failure so the user can try deleting again.
				Toast.makeText(MyMsgDetailsActivity.this, "删除失败,请检查网络",
						Toast.LENGTH_SHORT).show();
			}		
		}
		
	}
	
}
