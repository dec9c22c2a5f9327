/*
 * Lets the user enter a phone number, request an SMS code for it, and submit the number and code
 * to the user-settings endpoint, either to bind a first number or to change to a new one. onCreate
 * reads the "type" extra, which chooses the request the submit button sends: "bind" posts
 * act=bang_cell, and any other value posts act=chg_cell. When GetCodeTask succeeds, it starts a
 * 60-second countdown on the code label using the shared handler and timet fields, and onDestroy
 * clears that handler. When the server's error field is 1, both submit tasks open
 * BindSuccessActivity with the entered number and close this screen.
 */
package com.android.bengbeng.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.bengbeng.R;
import com.android.bengbeng.data.param.CodeParam;
import com.android.bengbeng.data.param.PhoneParam;
import com.android.bengbeng.data.result.BaseResult;
import com.android.bengbeng.http.JSONAccessor;
import com.android.bengbeng.view.OnSingleClickListener;

public class BindPhoneActivity extends BaseActivity {
	private LinearLayout ll_back;
	private EditText edt_cell, edt_code;
	private TextView tv_code;
	private Button btn_bind;
    /**
     * Created only after a code request succeeds, so it stays null until a code has been sent;
     * onDestroy checks for that.
     */
    private Handler handler;
    /**
     * Seconds left in the resend countdown: GetCodeTask sets it to 60 and its runnable lowers it
     * by one each second.
     */
    private int timet;
    /**
     * onCreate replaces this default with the intent's "type" extra. BindUpPhoneActivity passes
     * "upbind" to select the change-number request.
     */
    private String type = "bind";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_phone);
		findViews();
		initViews();
		type = getIntent().getStringExtra("type");
	}

	private void findViews() {
		ll_back = findViewById(R.id.ll_back);
		edt_cell = findViewById(R.id.edt_cell);
		edt_code = findViewById(R.id.edt_code);
		tv_code = findViewById(R.id.tv_code);
		btn_bind = findViewById(R.id.btn_bind);
	}

	private void initViews() {
		
		ll_back.setOnClickListener(new OnSingleClickListener(){
			@Override
			public void doOnClick(View v) {
				finish();
			}
		});
		
		tv_code.setOnClickListener(new OnSingleClickListener(){
			@Override
			public void doOnClick(View v) {
				// An empty number is rejected before any request is made; checking the number's
				// format is left to the server.
				if(edt_cell.getText().toString().equals("")){
					Toast.makeText(BindPhoneActivity.this, "请输入手机号",
							Toast.LENGTH_SHORT).show();
					return;
				}
				new GetCodeTask().execute();
			}
		});
		
		btn_bind.setOnClickListener(new OnSingleClickListener(){
			@Override
			public void doOnClick(View v) {
				if(edt_cell.getText().toString().equals("")){
					Toast.makeText(BindPhoneActivity.this, "请输入手机号",
							Toast.LENGTH_SHORT).show();
				}else if(edt_code.getText().toString().equals("")){
					Toast.makeText(BindPhoneActivity.this, "请输入验证码",
							Toast.LENGTH_SHORT).show();
				}else{
					// Compares against the value read in onCreate, so the mode stays the same for
					// the life of the screen.
					if(type.equals("bind")){
						new BindPhoneTask().execute();
					}else{
						new  BindUptPhoneTask().execute();
					}
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		if (handler != null) {
			// Removing pending callbacks stops the countdown runnable from updating tv_code and
			// reposting itself after the screen is destroyed.
			handler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}

	
	/**
	 * Submits the new number with its code using act=chg_cell; the only difference from
	 * BindPhoneTask is that act value.
	 */
	private class BindUptPhoneTask extends AsyncTask<Void, Void, BaseResult> {
        private JSONAccessor accessor;

        public BindUptPhoneTask() {
            accessor = new JSONAccessor(BindPhoneActivity.this, JSONAccessor.METHOD_POST);
        }

        @Override
        protected BaseResult doInBackground(Void... params) {
            PhoneParam phoneParam = new PhoneParam();
            
            phoneParam.setTbUserCell(""+edt_cell.getText().toString());
            phoneParam.setTbCode(""+edt_code.getText().toString());

            String url = "https://api.sample.example/2020/user/userSetting.php";
           
            url = url+"?act=chg_cell";
            
            BaseResult result = accessor.execute(url, phoneParam,
                    BaseResult.class);

            return result;
        }

        @Override
        protected void onPostExecute(BaseResult result) {
            super.onPostExecute(result);
            if (result != null) {
                // The server reports success as error == 1. Any other value shows the server's
                // msg, and a null result is treated as a network failure with a generic toast.
                if (result.getError() == 1) {
                	Intent intent = new Intent();
                	intent.setClass(BindPhoneActivity.this, BindSuccessActivity.class);
                	// Passes the number as typed in the "phone" extra; BindSuccessActivity masks
                	// it for display.
                	intent.putExtra("phone", edt_cell.getText().toString());
                	startActivity(intent);
                	finish();
                } else {
                    Toast.makeText(BindPhoneActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
            	Toast.makeText(BindPhoneActivity.this, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }
	
	/**
	 * Binds a number for the first time using act=bang_cell, with the same PhoneParam body of
	 * number and code.
	 */
	private class BindPhoneTask extends AsyncTask<Void, Void, BaseResult> {
        private JSONAccessor accessor;

        public BindPhoneTask() {
            accessor = new JSONAccessor(BindPhoneActivity.this, JSONAccessor.METHOD_POST);
        }

        @Override
        protected BaseResult doInBackground(Void... params) {
            PhoneParam phoneParam = new PhoneParam();
            
            phoneParam.setTbUserCell(""+edt_cell.getText().toString());
            phoneParam.setTbCode(""+edt_code.getText().toString());

            String url = "https://api.sample.example/2020/user/userSetting.php";
           
            url = url+"?act=bang_cell";
            
            BaseResult result = accessor.execute(url, phoneParam,
                    BaseResult.class);

            return result;
        }

        @Override
        protected void onPostExecute(BaseResult result) {
            super.onPostExecute(result);
            if (result != null) {
                if (result.getError() == 1) {
                	Intent intent = new Intent();
                	intent.setClass(BindPhoneActivity.this, BindSuccessActivity.class);
                	intent.putExtra("phone", edt_cell.getText().toString());
                	startActivity(intent);
                	finish();
                } else {
                    Toast.makeText(BindPhoneActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
            	Toast.makeText(BindPhoneActivity.this, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }
	
	private class GetCodeTask extends AsyncTask<Void, Void, BaseResult> {
        private JSONAccessor accessor;

        public GetCodeTask() {
            accessor = new JSONAccessor(BindPhoneActivity.this, JSONAccessor.METHOD_POST);
        }

        @Override
        protected BaseResult doInBackground(Void... params) {
            CodeParam param = new CodeParam();
            param.setTbUserCell(edt_cell.getText().toString());
            // This screen requests code type 12; BindUpPhoneActivity uses 2 and BindWeChatActivity
            // uses 11 on the same endpoint.
            param.setType(12);
            String url = "https://api.sample.example/2020/user/userSetting.php";
            url = url+"?act=get_cell_code";
            BaseResult result = accessor.execute(url, param,
                    BaseResult.class);

            return result;
        }

        @Override
        protected void onPostExecute(BaseResult result) {
            super.onPostExecute(result);
            if (result != null) {
                if (result.getError() == 1) {
                	// Countdown trace: the first run fires after one second and lowers timet to
                	// 59, showing "59秒". Each run reposts itself while timet is above 0, so the
                	// label counts from 59 down to 1. On the sixtieth run, about 60 seconds in,
                	// timet reaches 0 and the label is reset and re-enabled.
                	timet = 60;
                	// Each successful request creates a new Handler and stores it in the field, so
                	// onDestroy clears only the most recent one.
                	handler = new Handler();
                    Runnable timer = new Runnable() {
                        @Override
                        public void run() {
                            timet--;
                            if (timet > 0) {
                            	tv_code.setText(timet + "秒"); 
                            	handler.postDelayed(this, 1000);
                            	tv_code.setEnabled(false);
                            } else {
                                tv_code.setText("获取验证码"); 
                                tv_code.setEnabled(true);
                            }
                        }
                    };
                    handler.postDelayed(timer, 1000);
                    // Disables the label at once so no second code request can start during the
                    // first second, before the runnable first fires.
                    tv_code.setEnabled(false);
                } else {
                    Toast.makeText(BindPhoneActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
            	Toast.makeText(BindPhoneActivity.this, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
