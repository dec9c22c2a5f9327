/*
 * Registers an account by mobile number in two steps. First, the get-code button checks the number
 * and runs GetCodeTask to request a verification code. Then the register button checks every field
 * with isOKP and runs RegisterTaskt to submit them. is_getcode locks the get-code button while a
 * request or its countdown is active, and isClick records that a code request was started, which
 * isOKP requires. Each task posts through JSONAccessor in doInBackground and shows a progress
 * dialog whose cancel stops the request; it treats a null result as a network failure and error 1
 * as success. A successful registration stores the returned user and session ids in
 * BengbengApplication and opens MenuActivity.
 */
package com.android.bengbeng.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.bengbeng.BengbengApplication;
import com.android.bengbeng.R;
import com.android.bengbeng.net.data.CodeResult;
import com.android.bengbeng.net.data.GetCodeParam;
import com.android.bengbeng.net.data.RegisterMobileParam;
import com.android.bengbeng.net.data.RegisterParam;
import com.android.bengbeng.net.data.RegisterResult;
import com.android.bengbeng.http.JSONAccessor;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterPhoneActivity extends BaseActivity {

	private LinearLayout layout_eml, layout_phe, backLayout, reg_yao;
	private ImageButton imgbtn_eml, imgbtn_phe;
	private EditText phonenum, pwd, name, ppwd, prepwd, email, repwd, ycode, gcode;
	private Button phoneregist, getcode;
	private TextView registService;
	private String phoneStr, pwdStr, code, nameStr, repwdStr;
	/**
	 * Lock for the get-code button: cleared on tap so repeated taps are ignored, set back on a
	 * validation or request failure, kept false through the countdown and set true again when it
	 * ends.
	 */
	private boolean is_getcode = true;
	/**
	 * Stays null when getDeviceId throws SecurityException, and is then sent as null with the
	 * registration.
	 */
	private String imei;
	private RegisterTask registerTask;
	private RegisterTaskt registerTaskp;
	private GetCodeTask getcodeTask;
	/**
	 * Becomes true when a code request is started for a valid number and is not reset in this
	 * class; isOKP refuses to register until it is true.
	 */
	private boolean isClick=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_phone_layout);
		// getDeviceId throws SecurityException when the phone-state permission is not granted; the
		// catch leaves imei null rather than failing onCreate.
		TelephonyManager telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		try {
			imei = telephonyManager.getDeviceId();
		} catch (SecurityException e) {
			// device identifier not available on this device
		}
		// findView must run before initView, which attaches listeners to the views it looks up.
		findView();
		initView();
 
	}

	private void initView() {
		backLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		phoneregist.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(RegisterPhoneActivity.this.INPUT_METHOD_SERVICE);
				// hideSoftInputFromWindow needs a window token, so the keyboard is hidden only
				// when some view has focus.
				if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
				 // isOKP shows its own toast for the first failed check; a fresh task is made per
				 // tap because an AsyncTask instance can be executed only once.
				 if(isOKP()){					
					 registerTaskp=new RegisterTaskt();
					 registerTaskp.execute();
					
				 }

			}
		});
		
		getcode.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					// Clearing the flag first makes taps during validation and the request do
					// nothing; each failing branch below restores it.
					if(is_getcode){
						is_getcode = false;
						InputMethodManager imm = (InputMethodManager) getSystemService(RegisterPhoneActivity.this.INPUT_METHOD_SERVICE);
						if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
						    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
						}
						phoneStr = phonenum.getText().toString().trim();						
						if("".equals(phoneStr)){
							is_getcode = true;
							Toast.makeText(RegisterPhoneActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
							
						}else if(!isMobileNO(phoneStr)){
							is_getcode = true;
							Toast.makeText(RegisterPhoneActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
						}
						else{
							
							// isClick is set when the request starts, not when it succeeds.
							isClick=true;
				             getcodeTask = new GetCodeTask();
				             getcodeTask.execute();
						}
						
					}
			}
		});

	}

	
	public void emailClick(View view) {
	}

	public void photeClick(View view) {
	}
	/**
	 * Accepts exactly 11 digits that start with 13, 14, 15, 17 or 18 followed by eight more
	 * digits; a number starting 16, or one with 10 digits, fails. The pattern is compiled on every
	 * call.
	 */
	public  boolean isMobileNO(String mobiles) {
		Pattern p = Pattern.compile("^((13[0-9])|(14[0-9])|(17[0-9])|(15[0-9])|(18[0-9]))\\d{8}$");
		Matcher m = p.matcher(mobiles);
		return (m.matches());
	}
	/**
	 * Requests a verification code for phoneStr; on success it keeps the returned code, enables
	 * the register button and turns the get-code button into a 300-second countdown.
	 */
	private class GetCodeTask extends AsyncTask<Void, Void, CodeResult>{
		 private JSONAccessor accessor = new JSONAccessor(RegisterPhoneActivity.this, JSONAccessor.METHOD_POST);
	        private ProgressDialog mProgressDialog;//进度条
	        private Handler handler;
	        /**
	         * Seconds left before another code may be requested.
	         */
	        private int timet;
	        
	        public void stop() {
	            accessor.stop();
	        }
	        
	        @Override
	        protected void onPreExecute() {
	            mProgressDialog = new ProgressDialog(RegisterPhoneActivity.this);
	            // Touches outside the dialog are ignored, but back cancels it and the listener
	            // stops the accessor's request.
	            mProgressDialog.setCanceledOnTouchOutside(false);
	            mProgressDialog.setCancelable(true);
	            mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

	                @Override
	                public void onCancel(DialogInterface dialog) {
	                    GetCodeTask.this.stop();
	                }
	            });
	            mProgressDialog.show();
	        }

	        @Override
	        protected CodeResult doInBackground(Void... params) {
	            GetCodeParam param = new GetCodeParam();
	            // phoneStr was read on the main thread in the click handler before execute, so it
	            // is the number that passed validation.
	            param.setTbUserID(BengbengApplication.mUserId);
	            param.setTbMobile(phoneStr);
	            Log.e("TEST_D", phoneStr+"d");
	            CodeResult result = accessor.execute("https://cellapi.service.example/regcell.php?act=getcellcode", param, CodeResult.class);
	            return result;
	        }

	        @Override
	        protected void onPostExecute(CodeResult result) {
	            mProgressDialog.dismiss();
	            // A null result is shown as a network problem; error 1 is success, and any other
	            // value shows the server's message and unlocks the button.
	            if (result != null) {
	                if (result.getError() == 1) {
	                	getcode.setBackgroundResource(R.drawable.btn_codee);
	                	// Trace: timet starts at 300 and the first tick runs one second later,
	                	// showing 299; the 300th tick takes it to 0, clears the text, restores the
	                	// button image and unlocks it, about five minutes after success.
	                	timet = 300;
		                handler = new Handler();
		                // counts down once per second until the code may be requested again
		                Runnable runnable = new Runnable() {

		                    @Override
		                    public void run() {
		                    	// Stops the chain once the activity is finishing, so no more ticks
		                    	// are posted and its views are not touched.
		                    	if (isFinishing()) return;
		                    	timet--;
		                        if (timet > 0) {
		                        	is_getcode = false;
		                        	getcode.setText(timet + "秒后再次获取");
		                            handler.postDelayed(this, 1000);
		                        } else {
		                        	is_getcode = true;
		                        	getcode.setText("");
		                        	getcode.setBackgroundResource(R.drawable.huoqu);
		                        }
		                    }};
		                    handler.postDelayed(runnable, 1000); 
	                	code = result.getCode();
	                	phoneregist.setEnabled(true);
	                } else {
	                	is_getcode = true;
	                    Toast.makeText(RegisterPhoneActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
	                }
	            } else {
	            	is_getcode = true;
	                Toast.makeText(RegisterPhoneActivity.this, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
	            }
	        }
	}
	/**
	 * Binds the views of the phone form; setContentView must have run first, or every lookup
	 * returns null.
	 */
	private void findView() {
		layout_phe = (LinearLayout) findViewById(R.id.lay_phone);
		ycode = (EditText) findViewById(R.id.register_code);
		phonenum = (EditText) findViewById(R.id.register_phone_name);
		ppwd = (EditText) findViewById(R.id.register_phone_pwd);
		prepwd = (EditText) findViewById(R.id.register_phone_repwd);
		reg_yao 	=(LinearLayout)findViewById(R.id.register_yao);
		gcode		=(EditText) findViewById(R.id.edtxt);
		getcode 	= (Button) findViewById(R.id.but_getcode);
		phoneregist = (Button) findViewById(R.id.register_phone);
		backLayout = (LinearLayout) findViewById(R.id.back_layout);
		
	}

	/**
	 * Checks in a fixed order: number present, number format, code present, code requested,
	 * password present, password rules, confirmation match. The first failure shows a toast and
	 * returns false, and only a full pass returns true.
	 */
	public boolean isOKP() {
		 boolean flag = false;
		 
		 if(phonenum.getText().toString().trim().equals("")){
			 Toast.makeText(RegisterPhoneActivity.this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
		 }else if(!isMobileNO(phonenum.getText().toString().trim())){
			 Toast.makeText(RegisterPhoneActivity.this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
		 }else if(ycode.getText().toString().trim().equals("")) {
			Toast.makeText(RegisterPhoneActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
		}else if(!isClick){
			Toast.makeText(RegisterPhoneActivity.this, "请先获取验证码在注册",
					Toast.LENGTH_SHORT).show();
		}else if (ppwd.getText().toString().trim().equals("")) {
			Toast.makeText(RegisterPhoneActivity.this, "密码不能为空！",
					Toast.LENGTH_SHORT).show();
	
		} else {
			reg_yao.getVisibility();
			// After trimming, the password must be 5 to 16 characters, contain no whitespace, and
			// include at least one digit and one ASCII letter; five letters without a digit fail,
			// as does any value with an inner space.
			if ((ppwd.getText().toString().trim().length() < 5 || ppwd.getText().toString().trim().length() > 16)
					|| (!(ppwd.getText().toString().trim().matches("^\\S*[0-9]\\S*$")))
					|| (!(ppwd.getText().toString().trim().matches("\\S*[a-zA-Z]\\S*$")))) {
				Toast.makeText(RegisterPhoneActivity.this,
						"密码由字母、数字组成，长度6-16个字符，", Toast.LENGTH_SHORT)
						.show();
			} else if (!prepwd.getText().toString().trim().equals(ppwd.getText().toString().trim())) {
				Toast.makeText(RegisterPhoneActivity.this, "两次密码输入不匹配",Toast.LENGTH_SHORT).show();
			
			} else {
				flag = true;
			}
		}
		return flag;
		
	}

	/**
	 * Validates the nickname form of registration. As a side effect it copies the number field
	 * into nameStr, the password into pwdStr and the confirmation into repwdStr, the values
	 * RegisterTask sends. The checks run in order: name present, checkName, password present,
	 * password rules, match.
	 */
	private boolean isOK() {
		nameStr = phonenum.getText().toString().trim();
		pwdStr = ppwd.getText().toString().trim();
		repwdStr = prepwd.getText().toString().trim();
		boolean flag = false;
		if (nameStr.equals("")) {

			Toast.makeText(RegisterPhoneActivity.this, "用户名不能为空", Toast.LENGTH_SHORT).show();

		} else if (!checkName(nameStr)) {

			Toast.makeText(RegisterPhoneActivity.this, "用户名填写不正确", Toast.LENGTH_SHORT).show();

		} else if (pwdStr.equals("")) {
			Toast.makeText(RegisterPhoneActivity.this, "密码不能为空！", Toast.LENGTH_SHORT).show();

		} else if ((pwdStr.length() < 5 || pwdStr.length() > 16)
				|| (!(pwdStr.matches("^\\S*[0-9]\\S*$")))
				|| (!(pwdStr.matches("\\S*[a-zA-Z]\\S*$")))) {
			Toast.makeText(RegisterPhoneActivity.this,
					"密码由字母、数字组成，长度6-16个字符，", Toast.LENGTH_SHORT)
					.show();
		} else {

			if (!repwdStr.equals(pwdStr)) {
				Toast.makeText(RegisterPhoneActivity.this, "两次密码输入不匹配",
						Toast.LENGTH_SHORT).show();
			} else {
				flag = true;
			}
		}

		return flag;
	}

	// multi-byte characters count as two; at most 12 units are allowed
	private boolean checkName(String strs) {

		boolean flag = true;
		int count = 0;
		for (int i = 0; i < strs.length(); i++) {

			String str = strs.charAt(i) + "";
			// getBytes uses the platform default charset, UTF-8 on Android, so any non-ASCII
			// character counts 2; twelve ASCII characters (12) pass while seven Chinese characters
			// (14) fail.
			if (str.getBytes().length > 1) {
				count += 2;
			} else {
				count += 1;
			}

		}
		if (count > 12) {
			flag = false;
		}

		return flag;
	}

	/**
	 * Submits the nickname registration from nameStr, pwdStr and repwdStr, so isOK must have
	 * filled those fields before execute; result handling is the same as in RegisterTaskt.
	 */
	private class RegisterTask extends
        AsyncTask<Void, Void, RegisterResult> {
    private JSONAccessor accessor = new JSONAccessor(RegisterPhoneActivity.this,
            JSONAccessor.METHOD_POST);
    private ProgressDialog mProgressDialog;
    public void stop() {
        accessor.stop();
    }
    
    @Override
    protected void onPreExecute() {

        mProgressDialog = new ProgressDialog(RegisterPhoneActivity.this);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                RegisterTask.this.stop();
            }
        });
        mProgressDialog.show();
    }

    @Override
    protected RegisterResult doInBackground(Void... unused) {
 

        RegisterParam param = new RegisterParam();
        param.setTbUserNick(nameStr);
        param.setTbRePwd(repwdStr);
        param.setTbUserPwd(pwdStr);
        param.setTbImei(imei);
        param.setTbUserRecom(gcode.getText().toString().trim());
        
        RegisterResult result = accessor.execute("https://cellapi.service.example/regcell.php", param, RegisterResult.class);

        return result;

    }

    @Override
    protected void onPostExecute(RegisterResult result) {

        mProgressDialog.dismiss();
       
        if (result != null) {
            if (result.getError() == 1) {
                // The returned ids become app-wide state, and GetCodeTask sends mUserId with its
                // request; MenuActivity opens with INTENT_CHECK_UPDATE set, and this activity is
                // not finished here.
                BengbengApplication.mUserId = result.getUserID();
                BengbengApplication.mSessionId = result.getSessionid();
                Intent intent = new Intent(RegisterPhoneActivity.this, MenuActivity.class);
                intent.putExtra("INTENT_CHECK_UPDATE", true);
                startActivity(intent);
            } else {
                Toast.makeText(RegisterPhoneActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(RegisterPhoneActivity.this, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }
}
	
	/**
	 * Submits the phone registration with the number, code, password, confirmation and referral
	 * field from the form, plus imei; runs after isOKP has passed.
	 */
	private class RegisterTaskt extends
    AsyncTask<Void, Void, RegisterResult> {
	private JSONAccessor accessor = new JSONAccessor(RegisterPhoneActivity.this,
	JSONAccessor.METHOD_POST);
	private ProgressDialog mProgressDialog;
	public void stop() {
	accessor.stop();
}
	@Override
	protected void onPreExecute() {
	mProgressDialog = new ProgressDialog(RegisterPhoneActivity.this);
	mProgressDialog.setCanceledOnTouchOutside(false);
	mProgressDialog.setCancelable(true);
	mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
    @Override
    public void onCancel(DialogInterface dialog) {
        RegisterTaskt.this.stop();
    }
   });
	mProgressDialog.show();
   }
	@Override
	protected RegisterResult doInBackground(Void... unused) {
	// Values are read from the EditTexts at send time rather than from cached fields, so no
	// validation method has to fill them first.
	RegisterMobileParam param = new RegisterMobileParam();
	param.setTbUserCell(phonenum.getText().toString().trim());	
	param.setTbCode(ycode.getText().toString().trim());
	param.setTbRePwd(prepwd.getText().toString().trim());
	param.setTbUserPwd(ppwd.getText().toString().trim());
	param.setTbImei(imei);
	param.setTbUserRecom(gcode.getText().toString().trim());
        
	RegisterResult result = accessor.execute("https://cellapi.service.example/regcell.php", param, RegisterResult.class);
	return result;
}
	@Override
	protected void onPostExecute(RegisterResult result) {
	mProgressDialog.dismiss();       
	if (result != null) {
	if (result.getError() == 1) {
	BengbengApplication.mUserId = result.getUserID();
	BengbengApplication.mSessionId = result.getSessionid();
	Intent intent = new Intent(RegisterPhoneActivity.this, MenuActivity.class);
	intent.putExtra("INTENT_CHECK_UPDATE", true);
	startActivity(intent);
	} else {
	Toast.makeText(RegisterPhoneActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
	}
	} else {
	Toast.makeText(RegisterPhoneActivity.this, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
	}
}
}

	
}
