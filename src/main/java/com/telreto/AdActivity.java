package com.telreto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telreto.bean.AdServer;
import com.telreto.service.AdService;

/**
 * One offer shown on its own (AdService type 3, extra "adServer"): its app's name, a button that downloads it
 * through AdService and one that closes.
 */
public class AdActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		final AdServer adServer = (AdServer) getIntent().getSerializableExtra("adServer");
		if (adServer == null || adServer.getAdvert() == null) {
			finish();
			return;
		}
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		TextView name = new TextView(this);
		name.setTextSize(18);
		name.setText(adServer.getAdvert().getAppName());
		layout.addView(name);
		Button download = new Button(this);
		download.setText("下载");
		download.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AdActivity.this, AdService.class);
				intent.putExtra("type", AdService.START_DOWNLOAD);
				intent.putExtra("adServer", adServer);
				startService(intent);
				finish();
			}
		});
		layout.addView(download);
		Button close = new Button(this);
		close.setText("关闭");
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		layout.addView(close);
		setContentView(layout);
	}
}
