/*
 * Shows the phone number that was just bound, masked, and offers a button that passes that number
 * to BindUpPhoneActivity to begin changing it.
 */
package com.android.bengbeng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.bengbeng.R;
import com.android.bengbeng.view.OnSingleClickListener;

public class BindSuccessActivity extends BaseActivity {
	private LinearLayout ll_back;
	private TextView tv_bind_phone;
	private String phone = "";
	private Button btn_change_bind;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_binddetail_phone);
		findViews();
		initViews();
		phone = getIntent().getStringExtra("phone");
		// Masking keeps the first three characters and everything from index 7 on, so an 11-digit
		// "12345678901" becomes "123****8901".
		if(!"".equals(phone) && phone != null){
			tv_bind_phone.setText("您验证的手机号码为"+phone.substring(0,3)+"****"+phone.substring(7));
		}
	}

	private void findViews() {
		ll_back = findViewById(R.id.ll_back);
		tv_bind_phone = findViewById(R.id.tv_bind_phone);
		btn_change_bind = findViewById(R.id.btn_change_bind);
	}

	private void initViews() {
		
		ll_back.setOnClickListener(new OnSingleClickListener(){
			@Override
			public void doOnClick(View v) {
				finish();
			}
		});
		
		btn_change_bind.setOnClickListener(new OnSingleClickListener(){
			@Override
			public void doOnClick(View v) {
				Intent intent = new Intent();
				intent.setClass(BindSuccessActivity.this, BindUpPhoneActivity.class);
				// Forwards the unmasked number, because the next screen both masks it for display
				// and sends it to the server.
				intent.putExtra("phone", phone);
				startActivity(intent);
				
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	
}
