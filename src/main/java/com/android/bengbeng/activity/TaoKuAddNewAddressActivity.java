/*
 * Shows the new-address form and fills its province, city and area spinners from one shared
 * adapter over the two-entry regions array, so all three offer the same choices. findView must run
 * after setContentView and before the adapters are set, or the spinner fields are null.
 */
package com.android.bengbeng.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.android.bengbeng.R;

public class TaoKuAddNewAddressActivity extends Activity {

	private Spinner spinner;
	private Spinner spinner2;
	private Spinner spinner3;

	private String[] regions = { "北京", "上海" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.taoku_mall_address);
		findView();
		ArrayAdapter<String> _Adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, regions);
		_Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(_Adapter);
		spinner2.setAdapter(_Adapter);
		spinner3.setAdapter(_Adapter);
	}

	private void findView() {
		spinner = (Spinner) findViewById(R.id.spi_provice);
		spinner2 = (Spinner) findViewById(R.id.spi_city);
		spinner3 = (Spinner) findViewById(R.id.spi_area);
	}
}
