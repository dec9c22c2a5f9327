package com.android.bengbeng.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.bengbeng.BengbengApplication;
import com.android.bengbeng.R;
import com.android.bengbeng.http.JSONAccessor;
import com.android.bengbeng.net.data.GbkGoldParam;
import com.android.bengbeng.net.data.GgkWinRecord;
import com.android.bengbeng.net.data.GgkWinRecordResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A scratch-card house's win record (the houses' btn_win): the user's wins in that house (ggkapi.php?act=myggk,
 * cardType = the extra "type", 1..4). The house closed itself to open this screen, so going back opens the house
 * again ("url" "0", the balance "userg" as "user").
 */
public class GgkWinRecordActivity extends BaseActivity {

	private static final Class<?>[] HOUSES = { GgkJbpHouseActivity.class, GgkTreeHouseActivity.class,
			GgkGoldHouseActivity.class, GgkNbaHouseActivity.class };

	private String type;
	private String userg;
	private ListView listView;
	private TextView empty;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ggk_win_record);
		type = getIntent().getStringExtra("type");
		userg = getIntent().getStringExtra("userg");
		listView = (ListView) findViewById(R.id.ggk_record_list);
		empty = (TextView) findViewById(R.id.ggk_record_empty);
		findViewById(R.id.ggk_record_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		new WinRecordTask().execute();
	}

	@Override
	public void onBackPressed() {
		int house = Integer.parseInt(type) - 1;
		if (house >= 0 && house < HOUSES.length) {
			Intent intent = new Intent(this, HOUSES[house]);
			intent.putExtra("url", "0");
			intent.putExtra("user", userg);
			startActivity(intent);
		}
		finish();
	}

	private class WinRecordTask extends AsyncTask<Void, Void, GgkWinRecordResult> {

		@Override
		protected GgkWinRecordResult doInBackground(Void... params) {
			GbkGoldParam param = new GbkGoldParam();
			param.setCardType(type);
			param.setSessionid(BengbengApplication.mSessionId);
			return new JSONAccessor(GgkWinRecordActivity.this, JSONAccessor.METHOD_POST).execute(
					"https://api.portal.example/ggkapi.php?act=myggk", param, GgkWinRecordResult.class);
		}

		@Override
		protected void onPostExecute(GgkWinRecordResult result) {
			if (result == null) {
				Toast.makeText(GgkWinRecordActivity.this, R.string.prompt_check_internet_please,
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (result.getError() != 1) {
				Toast.makeText(GgkWinRecordActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
				return;
			}
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			if (result.getList() != null) {
				for (GgkWinRecord record : result.getList()) {
					Map<String, String> row = new HashMap<String, String>();
					row.put("name", record.getCardName());
					row.put("sum", record.getSumG() + "豆豆");
					row.put("date", record.getgDate());
					rows.add(row);
				}
			}
			empty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
			listView.setAdapter(new SimpleAdapter(GgkWinRecordActivity.this, rows, R.layout.ggk_win_record_item,
					new String[] { "name", "sum", "date" },
					new int[] { R.id.ggk_record_name, R.id.ggk_record_sum, R.id.ggk_record_date }));
		}
	}
}
