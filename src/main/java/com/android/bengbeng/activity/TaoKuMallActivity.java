/*
 * Shows the mall index layout and nothing else; the activity has no state or handlers of its own.
 */
package com.android.bengbeng.activity;

import android.app.Activity;
import android.os.Bundle;

import com.android.bengbeng.R;

public class TaoKuMallActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.taoku_mall_index);
	}
}
