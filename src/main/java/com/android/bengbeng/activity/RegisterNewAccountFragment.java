/*
 * Collects an email and password to register an account tied to a social login and submits them in
 * a RegistTask. The host sets type, context, code and nickname through the setters before the view
 * is used: type chooses the label and the request URL, context is used for toasts, dialogs and the
 * HTTP accessor, and code and nickname go into the request. On success the returned user and
 * session ids are stored in BengbengApplication and MenuActivity is started.
 */
package com.android.bengbeng.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.bengbeng.BengbengApplication;
import com.android.bengbeng.R;
import com.android.bengbeng.net.data.AccountRegistParam;
import com.android.bengbeng.net.data.AccountRegistResult;
import com.android.bengbeng.http.JSONAccessor;

public class RegisterNewAccountFragment extends BaseFragment {
	private Context context;
	private String type;
	private EditText accountName;
	private EditText password;
	private Button bindBtn;
	private TextView accountType;
	private TextView pwdShift;
	private String code;
	private String nickName;
	private RegistTask registTask;

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setCode(String code) {
		this.code = code;
	}


	public void setContext(Context context) {
		this.context = context;
	}

	@Override
	public View onInitView(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.regist_new_account, null);
		findView(view);
		initView();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Only the exact string "QQ" picks the QQ label; any other type shows the other platform
		// label.
		if (type.equals("QQ")) {
			accountType.setText("QQ账号");
		} else {
			accountType.setText("新浪微博账号");
		}

	}

	private void initView() {
		pwdShift.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggles only between masked and plain text; any other input type is left
				// unchanged.
				if (password.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
					password.setInputType(InputType.TYPE_CLASS_TEXT);
				} else if (password.getInputType() == InputType.TYPE_CLASS_TEXT) {
					password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}

			}

		});

		bindBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both inputs are trimmed first, so surrounding spaces neither fail nor reach the
				// server.
				String accountNameStr = accountName.getText().toString().trim();
				String passwordStr = password.getText().toString().trim();
				if (accountNameStr.equals("")) {
					Toast.makeText(context, "账号不能为空", Toast.LENGTH_SHORT)
							.show();
				} else if (!accountNameStr
						.matches("^\\S+[@][a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+$")) {
					Toast.makeText(context, "邮箱填写不正确", Toast.LENGTH_SHORT)
							.show();
				} else if (passwordStr.equals("")) {
					Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
				} else if (passwordStr.length() < 5 || passwordStr.length() > 16 || !passwordStr.matches("^\\S*[0-9]\\S*$") 
						|| !passwordStr.matches("\\S*[a-zA-Z]\\S*$")) {
				    Toast.makeText(context, "密码填写不正确", Toast.LENGTH_SHORT).show();
				} else {
					String[] params = { accountNameStr, passwordStr };
					registTask = new RegistTask();
					registTask.execute(params);
				}
			}
		});

	}

	private void findView(View view) {
		accountType = (TextView) view.findViewById(R.id.regist_platform_name);
		accountName = (EditText) view.findViewById(R.id.regist_bind_email);
		password = (EditText) view.findViewById(R.id.regist_bind_pwd);
		bindBtn = (Button) view.findViewById(R.id.regist_regist_btn);
		pwdShift = (TextView) view.findViewById(R.id.regist_bind_shift);
	}

	private class RegistTask extends AsyncTask<String, Void, AccountRegistResult> {

		private ProgressDialog mProgressDialog;
		/**
		 * Created with the task, so context must already be set when the bind button is clicked.
		 */
		private JSONAccessor accessor = new JSONAccessor(context, JSONAccessor.METHOD_POST);

		private void stop() {
			accessor.stop();
			// Cancels through the registTask field, so it only reaches this task while that field
			// still refers to it.
			registTask.cancel(true);
		}

		@Override
		protected void onPreExecute() {
			mProgressDialog = new ProgressDialog(context);
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.setCancelable(true);
			mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					// Cancelling the dialog aborts the request and clears registTask.
					registTask.stop();
					registTask = null;
				}
			});

			mProgressDialog.show();
		}

		@Override
		protected AccountRegistResult doInBackground(String... params) {
			AccountRegistParam param = new AccountRegistParam();
			param.setTbUserMail(params[0]);
			param.setTbUserPwd(params[1]);
			param.setTbUserNick(nickName);
			param.setCode(code);
			AccountRegistResult result = null;
			 Log.i("main","type="+type);
			// Only "sina" and "QQ" select an endpoint; any other type returns null, which shows
			// the network-error toast.
			if (type.equals("sina")) {
				result = accessor.execute(
						"https://cellapi.service.example/slogin.php?d=reg&t=sina", param,
						AccountRegistResult.class);
			} else if (type.equals("QQ")) {
				result = accessor.execute(
						"https://cellapi.service.example/slogin.php?d=reg&t=qq", param,
						AccountRegistResult.class);
				 Log.i("main","is here ");
			}
			return result;
		}

		@Override
		protected void onPostExecute(AccountRegistResult result) {
			super.onPostExecute(result);
			mProgressDialog.dismiss();
			if (result != null) {
				if (result.getError() == 1) {
					// Session state is kept in static application fields for later requests.
					BengbengApplication.mUserId = result.getUserID();
					BengbengApplication.mSessionId = result.getSessionid();
					Intent intent = new Intent(context, MenuActivity.class);
					intent.putExtra("INTENT_CHECK_UPDATE",
							true);
					startActivity(intent);
				} else {
					Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				Toast.makeText(context, "当前网络不给力，请稍后再试",
						Toast.LENGTH_SHORT).show();
			}
		}

	}

}
