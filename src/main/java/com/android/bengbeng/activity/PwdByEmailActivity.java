/*
 * Lets the user ask for a password-reset email. The submit button checks the typed address locally
 * and, only when it passes, starts SubmitEmailTask, which posts the address and reports the
 * server's answer. A cancellable progress dialog covers the request, and cancelling it stops the
 * task's accessor. On success the user is sent to LoginActivity.
 */
package com.android.bengbeng.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.bengbeng.R;
import com.android.bengbeng.data.param.FindPwdEmailParam;
import com.android.bengbeng.data.result.FindPwdEmailResult;
import com.android.bengbeng.http.JSONAccessor;
import com.android.bengbeng.view.MyDialog;

public class PwdByEmailActivity extends BaseActivity {
	private ImageView Iv_back;
	private Button tijiao;
	private EditText ET_email;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pwdbyemail_layout);
		findViews();
		setclickListener();
	}
	private void findViews(){
		Iv_back = (ImageView) findViewById(R.id.Iv_back);
		ET_email = (EditText) findViewById(R.id.ET_email);
		tijiao = (Button) findViewById(R.id.tijiao);
	}
	private void setclickListener(){
		Iv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tijiao.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (ET_email.getText().toString().trim().equals("")) {
					Toast.makeText(PwdByEmailActivity.this, "邮箱不能为空", Toast.LENGTH_SHORT).show();
				}else if (!ET_email.getText().toString().trim().matches("^\\S+[@][a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+$")) {
					Toast.makeText(PwdByEmailActivity.this, "邮箱填写不正确", Toast.LENGTH_SHORT).show();
				}else{
					new SubmitEmailTask().execute();
				}
			}
		});
	}
	@Override
	protected int getStatusBarColor() {
		 return  getResources().getColor(R.color.white);
	}
	private class SubmitEmailTask extends AsyncTask<Void, Void, FindPwdEmailResult> {
		/**
		 * One accessor per task, kept in a field so the dialog's cancel listener stops the same
		 * request that doInBackground runs.
		 */
		private JSONAccessor accessor = new JSONAccessor(PwdByEmailActivity.this, JSONAccessor.METHOD_POST);
		private ProgressDialog mProgressDialog;
		
		void stop() {
			accessor.stop();
		}
		
		@Override
		protected void onPreExecute() {
			mProgressDialog = new MyDialog(PwdByEmailActivity.this);
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.setCancelable(true);
			mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface dialog) {
					stop();
				}
			});
			mProgressDialog.show();
		}
		@Override
		protected FindPwdEmailResult doInBackground(Void... params) {
			FindPwdEmailParam param = new FindPwdEmailParam();
			// Sends the field's text as typed, without the trim used during validation.
			param.setTbUserMail(ET_email.getText().toString());
			return accessor.execute("https://cellapi.service.example/index.php?act=forgetpwd", param, FindPwdEmailResult.class);
		}

		@Override
		protected void onPostExecute(FindPwdEmailResult result) {
			mProgressDialog.dismiss();
			
			// A null result is treated as a network failure. An error value of 1 is the success
			// case, and any other value shows the server's message.
			if (result != null) {
				if (result.getError() == 1) {
					Toast.makeText(PwdByEmailActivity.this, "已发送确认邮件，请登录邮箱点击链接,完成密码修改", Toast.LENGTH_SHORT).show();
					Intent intent=new Intent();
					intent.setClass(PwdByEmailActivity.this, LoginActivity.class);
					startActivity(intent);
				} else {
					Toast.makeText(PwdByEmailActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}else {
				Toast.makeText(PwdByEmailActivity.this, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
