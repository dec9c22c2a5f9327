/*
 * Lets the user redeem a card by entering a card number and password and sending them to a server
 * endpoint. The confirm button checks both fields for emptiness, then runs UseDouKaHbTask, which
 * builds a signed request in the background and posts it. The result is shown as a toast; on
 * success the screen closes.
 */
package com.android.bengbeng.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.bengbeng.R;
import com.android.bengbeng.application.BengBengApplication;
import com.android.bengbeng.data.param.HoneBaoDouKaParam;
import com.android.bengbeng.data.result.BaseResult;
import com.android.bengbeng.http.JSONAccessor;
import com.android.bengbeng.utils.CommonUtils;
import com.android.bengbeng.view.OnSingleClickListener;

import java.util.Date;

public class HongBaoDouKaActivity extends BaseActivity{
	private LinearLayout ll_back;
	private EditText edt_kahao;
	private EditText edt_kami;
	private TextView btn_ok;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_douka_hongbao);
		findViews();
		initViews();
		
	}
	
	private void findViews(){
		ll_back=(LinearLayout) findViewById(R.id.ll_back);
		edt_kahao=(EditText) findViewById(R.id.edt_kahao);
		edt_kami=(EditText) findViewById(R.id.edt_kami);
		btn_ok=(TextView) findViewById(R.id.btn_ok);
	}
	
	
	private void initViews(){
		
		ll_back.setOnClickListener(new OnSingleClickListener() {
			
			@Override
			public void doOnClick(View v) {
				finish();
			}
		});
		
		
		btn_ok.setOnClickListener(new OnSingleClickListener() {
			
			@Override
			public void doOnClick(View v) {
				// Only an exact empty string is rejected; whitespace-only input passes and is
				// sent.
				if(edt_kahao.getText().toString().equals("")){
					Toast.makeText(HongBaoDouKaActivity.this, "请输入卡号", Toast.LENGTH_SHORT).show();;
				}else if(edt_kami.getText().toString().equals("")){  
					Toast.makeText(HongBaoDouKaActivity.this, "请输入卡密", Toast.LENGTH_SHORT).show();;
				}else{
					UseDouKaHbTask task=new UseDouKaHbTask();
					task.execute();
				}
			}
		});
		
	}
	
	
	private class UseDouKaHbTask extends AsyncTask<Void,Void,BaseResult>{
		
		@Override
		protected void onPreExecute(){
			super.onPreExecute();
		}
		
		@Override
		protected BaseResult doInBackground(Void... arg0) {
			// Requests go out as POST through JSONAccessor, and the reply is parsed into a
			// BaseResult.
			JSONAccessor accessor=new JSONAccessor(HongBaoDouKaActivity.this,JSONAccessor.METHOD_POST);
			
			
			String url="https://api.guessgame.example/2020/user/user.php?act=douka_use";
			
			HoneBaoDouKaParam param=new HoneBaoDouKaParam();
			
			String sessionid=BengBengApplication.mSessionId;
			
			param.setSessionid(sessionid);
			
			Date date=new Date();
			
			long millisecond=date.getTime();
			
			param.setMillisecond(millisecond);
			
			// The leading "" forces string concatenation, so millisecond 123 and user id 45 give
			// "12345" followed by the key, and that string is passed to CommonUtils.get32MD5 to
			// form the sign.
			String sign=CommonUtils.get32MD5(""+millisecond+BengBengApplication.mUserId+BengBengApplication.key);
			
			param.setSign(sign);
			
			// Both fields are read when the background task runs, not when the button was pressed.
			param.setTbCardNO(edt_kahao.getText().toString());
			
			param.setTbCardPwd(edt_kami.getText().toString());
			
			BaseResult result=accessor.execute(url, param, BaseResult.class);
			
			return result;
		}
		
		@Override
		protected void onPostExecute(BaseResult result){
			super.onPostExecute(result);
			if(result!=null){
				// Here an error value of 1 is treated as success: the server message is shown and
				// the screen finishes; any other value shows the message and keeps the form open.
				if(result.getError()==1){
					Toast.makeText(HongBaoDouKaActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
					finish();
				}else{
					Toast.makeText(HongBaoDouKaActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}else{
				// A null result is handled as a network failure and leaves the form open for
				// another try.
				Toast.makeText(HongBaoDouKaActivity.this, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
}
