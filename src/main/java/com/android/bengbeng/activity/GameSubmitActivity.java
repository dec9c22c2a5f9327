/*
 * Collects a game account ID for an ad and posts it to a server, then reacts to the reply.
 * onCreate reads the ad id and title from the launching intent, binds views and wires the click
 * listeners. Submit starts SubmitTask only when the input is non-empty. The click handler and the
 * task share the mInput and mProgressDialog fields. The task posts on a background thread and,
 * back on the UI thread, acts on the returned error code.
 */
package com.android.bengbeng.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.bengbeng.BengbengApplication;
import com.android.bengbeng.R;
import com.android.bengbeng.net.data.GameSubmitParam;
import com.android.bengbeng.net.data.GameSubmitResult;
import com.android.bengbeng.http.JSONAccessor;

public class GameSubmitActivity extends BaseActivity {

	private int mAdID;
	private String mAdTitle;
	
	private LinearLayout mBack;
	private TextView mSubTitleText;
	private EditText mInputGameId;
	private Button mSubmit;
	
	private ProgressDialog mProgressDialog;
	
	private String mInput;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_submit_layout);
		
		// A missing extra leaves -1, which is sent to the server unchanged.
		mAdID = getIntent().getIntExtra("adid", -1);
		mAdTitle = getIntent().getStringExtra("title");
		findView();
		// Without this, Java string concatenation would put the literal "null" into the subtitle.
		if(mAdTitle == null) {
			mAdTitle = "";
		}
		mSubTitleText.setText("需要提交 " + mAdTitle + " 的");
		addListener();
	}
	
	private void addListener() {
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		mSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stored in a field because doInBackground reads it later instead of taking a
				// parameter.
				mInput = mInputGameId.getText().toString();
				// An empty field shows a prompt toast and no request is made.
				if(mInput != null && mInput.length() > 0) {
					new SubmitTask().execute();
				} else {
					Toast.makeText(GameSubmitActivity.this, "请输入账户", Toast.LENGTH_SHORT).show();
				}
				
			}
		});
	}
	
	private void findView() {
		mBack = (LinearLayout) findViewById(R.id.back_layout);
		mSubTitleText = (TextView) findViewById(R.id.sub_title_text);
		mInputGameId = (EditText) findViewById(R.id.game_id);
		mSubmit = (Button) findViewById(R.id.game_submit);
	}
	
	private class SubmitTask extends AsyncTask<String, Void, GameSubmitResult> {
		
		JSONAccessor json = new JSONAccessor(GameSubmitActivity.this, JSONAccessor.METHOD_POST);

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Kept in the field so onPostExecute can dismiss it on every outcome.
			mProgressDialog = ProgressDialog.show(GameSubmitActivity.this, null, null, true);
		}
		
		@Override
		protected GameSubmitResult doInBackground(String... params) {

			GameSubmitParam param = new GameSubmitParam();
			param.setAdID(mAdID);
			param.setIdCode(mInput);
			param.setSessionid(BengbengApplication.mSessionId);
			
			GameSubmitResult result;
			// Sends the ad id, the typed ID and the session id. A null result is handled in
			// onPostExecute as a generic failure.
			result = json.execute("https://cellapi.example/gain.php?act=cellsubpost", param, GameSubmitResult.class);
			
			return result;

		}
		
		@Override
		protected void onPostExecute(GameSubmitResult result) {
			super.onPostExecute(result);
			if(result != null) {
				// Code 1 means success here: the dialog is dismissed early and the return skips
				// the final dismiss.
				if(result.getError() == 1) {
					mProgressDialog.dismiss();
					Toast.makeText(GameSubmitActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
					setResult(RESULT_OK);
					finish();
					return;
				} else if(result.getError() == 2) {
					// session expired: send the user back to login
					Toast.makeText(GameSubmitActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
					Intent intent = new Intent();
					intent.setClass(GameSubmitActivity.this, LoginActivity.class);
					startActivity(intent);
					// Then falls through to the shared dismiss at the end of the method.
					mApplication.clearActivityList();
				} else {
					Toast.makeText(GameSubmitActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
				}
				
			} else {
				// No parsed result, so only the generic error string resource can be shown.
				Toast.makeText(GameSubmitActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
			}
			mProgressDialog.dismiss();
		}
		
	}

}
