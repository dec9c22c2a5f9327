/*
 * Links a WeChat account after an SMS check on the user's number. The number comes from the "cell"
 * extra, and the code label requests a type-11 code for it. The bind button posts the typed code
 * with the application's session id to act=wx_code_yan. When the server accepts, a "wxLogin" flag
 * set to "wxBind" is written to the "bengbeng" preferences, and WXAuto hands off to the WeChat app
 * with an authorization request. The code label's countdown works as on the other binding screens,
 * and onDestroy clears its handler.
 */
package com.android.bengbeng.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.bengbeng.R;
import com.android.bengbeng.application.BengBengApplication;
import com.android.bengbeng.data.param.CodeParam;
import com.android.bengbeng.data.param.PhoneParam;
import com.android.bengbeng.data.result.BaseResult;
import com.android.bengbeng.http.JSONAccessor;
import com.android.bengbeng.view.OnSingleClickListener;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class BindWeChatActivity extends BaseActivity {
	private LinearLayout ll_back;
	private EditText edt_code;
	private TextView tv_code;
	private Button btn_bind;
	/**
	 * Opened in initViews, so it is ready before any task can reach onPostExecute.
	 */
	private SharedPreferences mSharedPreferences;
    private Handler handler;
    private int timet;
    /**
     * Set from the intent in onCreate. This screen has no field for editing it, so GetCodeTask
     * sends the value unchanged.
     */
    private String cell = "";
      
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_wechat);
		findViews();
		initViews();
		cell = getIntent().getStringExtra("cell");
	}

	private void findViews() {
		ll_back = findViewById(R.id.ll_back);
		edt_code = findViewById(R.id.edt_code);
		tv_code = findViewById(R.id.tv_code);
		btn_bind = findViewById(R.id.btn_bind);
	}

	private void initViews() {
		 mSharedPreferences = getSharedPreferences("bengbeng",
	                MODE_PRIVATE);
		ll_back.setOnClickListener(new OnSingleClickListener(){
			@Override
			public void doOnClick(View v) {
				finish();
			}
		});
		
		tv_code.setOnClickListener(new OnSingleClickListener(){
			@Override
			public void doOnClick(View v) {
				// There is no local check because the number is not typed on this screen.
				new GetCodeTask().execute();
			}
		});
		
		btn_bind.setOnClickListener(new OnSingleClickListener(){
			@Override
			public void doOnClick(View v) {
				// Only the code is checked locally; the session id identifies the account in the
				// request.
				if(edt_code.getText().toString().equals("")){
					Toast.makeText(BindWeChatActivity.this, "请输入验证码",
							Toast.LENGTH_SHORT).show();
				}else{
					new  BindWeChatTask().execute();
				}
			}
		});
		
		
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}

	/**
	 * If WeChat is not installed, shows a toast and leaves the screen open. The install check uses
	 * the application-wide BengBengApplication.WXapi, but the request goes through a new IWXAPI
	 * created and registered here.
	 */
	private void WXAuto() {
		// 判断是否有微信
			
			if (!BengBengApplication.WXapi.isWXAppInstalled()) {
				Toast.makeText(this, "您还未安装微信客户端", Toast.LENGTH_SHORT)
						.show();
			} else {
				// 发送请求
				// 通过WXAPIFactory工厂，获取IWXAPI的实例
				final IWXAPI wxapi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", true);
				// 将应用的appId注册到微信
				wxapi.registerApp("WX_APP_ID_PLACEHOLDER");
				// 发送请求，得到授权
				SendAuth.Req req = new SendAuth.Req();
				req.scope = "snsapi_userinfo";
				req.state = "wechat_sdk_demo";
				wxapi.sendReq(req);
				// Finishing right after sendReq closes this screen while the WeChat app handles
				// the request.
				finish();
				}
	}
	
	 /**
	  * Whether the result is OK or not, this only logs and then closes the screen.
	  */
	 @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	        super.onActivityResult(requestCode, resultCode, data);
	        if (resultCode == RESULT_OK) {
	            Log.e("tag", "success?Nobody?");
	        } else {
	            Log.e("tag", "What?Nobody?");
	        }
	        finish();
	    }
	
	private class BindWeChatTask extends AsyncTask<Void, Void, BaseResult> {
        private JSONAccessor accessor;

        public BindWeChatTask() {
            accessor = new JSONAccessor(BindWeChatActivity.this, JSONAccessor.METHOD_POST);
        }

        @Override
        protected BaseResult doInBackground(Void... params) {
            PhoneParam phoneParam = new PhoneParam();
            // Unlike the phone tasks, this request identifies the user by the stored session id
            // rather than by a number.
            phoneParam.setSessionid(BengBengApplication.mSessionId);
            phoneParam.setTbCode(""+edt_code.getText().toString());

            String url = "https://api.sample.example/2020/user/userSetting.php";
           
            url = url+"?act=wx_code_yan";
            
            BaseResult result = accessor.execute(url, phoneParam,
                    BaseResult.class);

            return result;
        }

        @Override
        protected void onPostExecute(BaseResult result) {
            super.onPostExecute(result);
            if (result != null) {
                if (result.getError() == 1) {
                	// The flag is applied before WXAuto starts the hand-off. apply updates the
                	// in-memory preferences at once and writes to disk in the background, so the
                	// value is readable as soon as the WeChat flow begins.
                	SharedPreferences.Editor edFlag = mSharedPreferences.edit();
                    edFlag.putString("wxLogin", "wxBind");
                    edFlag.apply();
                	WXAuto();
                	
                } else {
                    Toast.makeText(BindWeChatActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
            	Toast.makeText(BindWeChatActivity.this, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }
	
	private class GetCodeTask extends AsyncTask<Void, Void, BaseResult> {
        private JSONAccessor accessor;

        public GetCodeTask() {
            accessor = new JSONAccessor(BindWeChatActivity.this, JSONAccessor.METHOD_POST);
        }

        @Override
        protected BaseResult doInBackground(Void... params) {
            CodeParam param = new CodeParam();
            param.setTbUserCell(cell);
            // This flow requests code type 11, sent to the number from the intent extra.
            param.setType(11);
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
                	// Countdown: the first run comes one second later and shows 59秒. Runs repeat
                	// each second while timet is above 0, and at 0 the label is reset and
                	// re-enabled.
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
                    // Disables the label at once so it cannot be tapped again during the first
                    // second.
                    tv_code.setEnabled(false);
                } else {
                    Toast.makeText(BindWeChatActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
            	Toast.makeText(BindWeChatActivity.this, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
