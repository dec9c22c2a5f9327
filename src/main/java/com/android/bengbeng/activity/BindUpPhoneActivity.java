/*
 * Confirms ownership of the currently bound number before it can be replaced. The number arrives
 * in the "phone" extra and is shown masked. Tapping the code label asks the server to text a code
 * to that number, and submitting the code posts act=yan_old_cell. Once the server accepts, this
 * screen opens BindPhoneActivity in "upbind" mode so the user can enter the new number, then
 * closes. The code request drives the same 60-second countdown through the handler and timet
 * fields, which onDestroy clears.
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

public class BindUpPhoneActivity extends BaseActivity {
	private LinearLayout ll_back;
	private EditText edt_code;
	private TextView tv_code;
	private TextView tv_phone;
	private TextView tv_to_kf;
	private Button btn_submit;
	/**
	 * Holds the raw number from the intent; both requests send it unmasked.
	 */
	private String phone = "";
    private Handler handler;
    private int timet;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_uptbind_phone);
		findViews();
		initViews();
		phone = getIntent().getStringExtra("phone");
		// Uses the same masking as BindSuccessActivity: the first three characters, four stars,
		// then everything from index 7 on.
		tv_phone.setText(""+phone.substring(0,3)+"****"+phone.substring(7));
	}

	private void findViews() {
		ll_back = findViewById(R.id.ll_back);
		tv_phone = findViewById(R.id.tv_phone);
		edt_code = findViewById(R.id.edt_code);
		tv_code = findViewById(R.id.tv_code);
		btn_submit = findViewById(R.id.btn_submit);
		tv_to_kf = findViewById(R.id.tv_to_kf);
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
				// No input check is made here because the number comes from the intent rather than
				// from a text field.
				new GetCodeTask().execute();
			}
		});
		
		btn_submit.setOnClickListener(new OnSingleClickListener(){
			@Override
			public void doOnClick(View v) {
				// Only the code is checked locally; the number is fixed for this screen.
				if(edt_code.getText().toString().equals("")){
					Toast.makeText(BindUpPhoneActivity.this, "请输入验证码",
							Toast.LENGTH_SHORT).show();
				}else{
					new BindUptPhoneTask().execute();
				}
			}
		});
		
		tv_to_kf.setOnClickListener(new OnSingleClickListener(){
			@Override
			public void doOnClick(View v) {
				Intent intent = new Intent();
				intent.setClass(BindUpPhoneActivity.this, WebkfActivity.class);
				startActivity(intent);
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
			// Stops the countdown runnable from reposting itself or touching tv_code once the
			// screen is destroyed.
			handler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}

	
	/**
	 * Verifies the old number by sending the intent's number together with the typed code.
	 */
	private class BindUptPhoneTask extends AsyncTask<Void, Void, BaseResult> {
        private JSONAccessor accessor;

        public BindUptPhoneTask() {
            accessor = new JSONAccessor(BindUpPhoneActivity.this, JSONAccessor.METHOD_POST);
        }

        @Override
        protected BaseResult doInBackground(Void... params) {
            PhoneParam phoneParam = new PhoneParam();
            
            phoneParam.setTbUserCell(""+phone);
            phoneParam.setTbCode(""+edt_code.getText().toString());

            String url = "https://api.sample.example/2020/user/userSetting.php";
           
            url = url+"?act=yan_old_cell";
            
            BaseResult result = accessor.execute(url, phoneParam,
                    BaseResult.class);

            return result;
        }

        @Override
        protected void onPostExecute(BaseResult result) {
            super.onPostExecute(result);
            if (result != null) {
                // On success, hands over to BindPhoneActivity with type "upbind", which makes its
                // submit button post chg_cell instead of bang_cell.
                if (result.getError() == 1) {
                	Intent intent = new Intent();
                	intent.setClass(BindUpPhoneActivity.this, BindPhoneActivity.class);
                	intent.putExtra("phone", phone);
                	intent.putExtra("type","upbind");
                	startActivity(intent);
                	// Finishing removes this step, so backing out of the new-number screen does
                	// not return to the old-number check.
                	finish();
                } else {
                    Toast.makeText(BindUpPhoneActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
            	Toast.makeText(BindUpPhoneActivity.this, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }
	
	private class GetCodeTask extends AsyncTask<Void, Void, BaseResult> {
        private JSONAccessor accessor;

        public GetCodeTask() {
            accessor = new JSONAccessor(BindUpPhoneActivity.this, JSONAccessor.METHOD_POST);
        }

        @Override
        protected BaseResult doInBackground(Void... params) {
            CodeParam param = new CodeParam();
            param.setTbUserCell(""+phone);
            // This screen requests code type 2 and sends it to the old number from the intent.
            param.setType(2);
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
                	// Countdown: runs start one second apart, the label shows 59秒 down to 1秒, and
                	// on the sixtieth run timet reaches 0 and the label is re-enabled.
                	timet = 60;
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
                    // Disables the label at once to cover the first second, before the runnable
                    // first runs.
                    tv_code.setEnabled(false);
                } else {
                    Toast.makeText(BindUpPhoneActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
            	Toast.makeText(BindUpPhoneActivity.this, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
