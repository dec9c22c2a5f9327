package com.android.bengbeng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.bengbeng.R;

/**
 * Forgotten password: the user picks how to get it back, by the bound phone (PwdByPhoneActivity) or by
 * e-mail (PwdByEmailActivity).
 */
public class FindPwdActivity extends BaseActivity {
	private ImageView Iv_back;
	private LinearLayout ll_find_phone, ll_find_email;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.findpwd_layout);
		Iv_back = (ImageView) findViewById(R.id.Iv_back);
		ll_find_phone = (LinearLayout) findViewById(R.id.ll_find_phone);
		ll_find_email = (LinearLayout) findViewById(R.id.ll_find_email);
		Iv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ll_find_phone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(FindPwdActivity.this, PwdByPhoneActivity.class));
			}
		});
		ll_find_email.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(FindPwdActivity.this, PwdByEmailActivity.class));
			}
		});
	}

	@Override
	protected int getStatusBarColor() {
		return getResources().getColor(R.color.white);
	}
}
