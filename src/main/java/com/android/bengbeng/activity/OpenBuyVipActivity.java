/*
 * Lets the user pick an SVIP level and a way to pay, then opens the matching next screen. The
 * spinner position is stored in type and indexes both the price label shown by init and the
 * vipMoney amount sent on. The two radio buttons uncheck each other through their listeners. The
 * caller's "type" extra can preselect a level.
 */
package com.android.bengbeng.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.bengbeng.R;
import com.android.bengbeng.utils.CommonUtils;

/**
 * SVip购买页面
 */
public class OpenBuyVipActivity extends Activity {
	private Spinner spin;
	private RadioButton btn_r2,btn_r1;
	private String[] types = { "SVIP1", "SVIP2", "SVIP3" };
	private TextView txtMoney;
	/**
	 * Entries line up by index with types and with the price labels in init.
	 */
	private String[] vipMoney=new String[]{"50","160","400"};
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy_vip);
		// 3 is the default when the caller passed no level, and it leaves the spinner on its first
		// entry.
		type = getIntent().getIntExtra("type", 3);
		findView();
		setOnclick();
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, types);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spin.setAdapter(adapter);
		// For a passed level from 0 to 2, the spinner and price label are set straight away.
		if (type != 3) {
			spin.setSelection(type);
			init(type);
		}

	}

	private void findView() {
		spin = (Spinner) findViewById(R.id.vip_type);
		btn_r2 = (RadioButton) findViewById(R.id.btn_radiovip2);
		btn_r1 = (RadioButton) findViewById(R.id.btn_radiovip1);
		txtMoney=(TextView) findViewById(R.id.pay_vipmoney);
	}

	private void init(int position) {
		switch (position) {
		case 0:
			txtMoney.setText("50元");
			break;
		case 1:
			txtMoney.setText("160元");
			break;
		case 2:
			txtMoney.setText("400元");
			break;
		default:
			break;
		}
	}

	private void setOnclick() {

		btn_r1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Unchecking the other button fires its listener with isChecked false, which does
				// nothing, so the two listeners do not loop.
				if(isChecked){
					btn_r2.setChecked(false);
				}
			}
		});
		btn_r2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					btn_r1.setChecked(false);
				}
			}
		});
		spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				init(position);
				// Storing the position keeps getOkBuy's amount in step with what the spinner
				// shows.
				type = position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	public void back(View view) {
		finish();
	}

	public void getOkBuy(View view) {
		if(btn_r1.isChecked()){
			Intent intent=new Intent();
			// Example: with type 1 selected, the string "160" is passed under the extra "type".
			intent.putExtra("type", vipMoney[type]);
			intent.setClass(OpenBuyVipActivity.this, BuyVipWebActivity.class);
			startActivity(intent);
		}else if(btn_r2.isChecked()){
			Uri uri = Uri.parse("http://shop.app.example");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}else{
			// Neither button is checked, so no screen opens and the user is asked to pick a way to
			// pay.
			CommonUtils.showMessage(OpenBuyVipActivity.this, "请您选择一种购买方式", Toast.LENGTH_SHORT);
		}
		
	}
}
