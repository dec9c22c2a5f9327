/*
 * Sets up the sgs game's auto-play rule: one model to play, one to use after a win and one after a
 * loss, then saves it to the server. onCreate takes the starting IDs from the intent, then
 * findView locates the views and addListener fills three spinners from a single list and selects
 * the starting entries. Spinner listeners keep the three ID fields in step with the user's picks.
 * The save button runs SaveTask, which posts the IDs in the background and shows the response on
 * the UI thread.
 */
package com.android.bengbeng.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.bengbeng.R;
import com.android.bengbeng.application.BengBengApplication;
import com.android.bengbeng.http.JSONAccessor;
import com.android.bengbeng.net.data.LuckDetailResult;
import com.android.bengbeng.net.data.LuckMoshiParam;
import com.android.bengbeng.net.data.MyMoShi;

import java.util.ArrayList;
import java.util.List;

/**
 * 规则保存
 */
public class LuckAutoPlaySgsDetail extends Activity {

	private LinearLayout mBack;
	private ProgressDialog mProgressDialog = null;
	private Spinner selectmode;
	private Spinner losemode;
	private Spinner winmode;
	private Button btn_save;
	/**
	 * These store model IDs. Each starts from its intent extra (0 if not passed), is replaced when
	 * its spinner reports a selection, and is read by SaveTask when the request is built.
	 */
	private int loseid;
	private int winid;
	private int moid;
	private boolean touzhu = false;
	private ArrayAdapter<String> s_adapter;
	private ArrayList<String> allmode;

	/**
	 * Taken in onCreate from the application's shared model list. allmode mirrors it by index,
	 * which is how spinner positions become IDs again.
	 */
	public List<MyMoShi> modelList = new ArrayList<MyMoShi>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.autoplaysetrule);
		moid = getIntent().getIntExtra("moid", 0);
		winid = getIntent().getIntExtra("winid", 0);
		loseid = getIntent().getIntExtra("loseid", 0);
		modelList = BengBengApplication.getMoshi();
		// The order matters: addListener uses the views that findView assigns.
		findView();
		addListener();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/*
	 * 添加监听
	 */
	private void addListener() {
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btn_save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The progress indicator started here is stopped in SaveTask.onPostExecute on
				// success, error or no response.
				BengBengApplication.showProgress(LuckAutoPlaySgsDetail.this);
				new SaveTask().execute();
			}
		});

		selectmode.setVisibility(View.VISIBLE);
		allmode = new ArrayList<String>();
		int index = 0;
		int wini = 0;
		int losei = 0;
		// Collects the names and locates each starting ID. A later duplicate overrides an earlier
		// match, and a missing ID keeps position 0. For example, loseid 0 with no model of ID 0
		// preselects the first model.
		for (int i = 0; i < modelList.size(); i++) {
			allmode.add(modelList.get(i).getModelName());
			if (modelList.get(i).getID() == moid) {
				index = i;
			}
			if (modelList.get(i).getID() == winid) {
				wini = i;
			}
			if (modelList.get(i).getID() == loseid) {
				losei = i;
			}
		}
		// One adapter serves all three spinners, giving them the same list in the same order.
		s_adapter = new ArrayAdapter<String>(LuckAutoPlaySgsDetail.this,
				android.R.layout.simple_spinner_item, allmode);
		s_adapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		selectmode.setVisibility(View.VISIBLE);
		selectmode.setAdapter(s_adapter);
		selectmode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Index lookup works because allmode and modelList line up one to one.
				moid = modelList.get(position).getID();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// With the listener already attached, the spinner reporting this selection writes its ID
		// back. An unmatched starting moid is therefore replaced by the first model's ID.
		selectmode.setSelection(index, true);

		winmode.setVisibility(View.VISIBLE);
		winmode.setAdapter(s_adapter);
		winmode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				winid = modelList.get(position).getID();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// Same for the win spinner; winid then follows each new choice.
		winmode.setSelection(wini, true);

		losemode.setVisibility(View.VISIBLE);
		losemode.setAdapter(s_adapter);
		losemode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				loseid = modelList.get(position).getID();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		losemode.setSelection(losei, true);
	}

	/**
	 * 初始化界面
	 */
	private void findView() {
		mBack = (LinearLayout) findViewById(R.id.back_text);
		selectmode = (Spinner) findViewById(R.id.spinner_selectmode);
		winmode = (Spinner) findViewById(R.id.spinner_winmode);
		losemode = (Spinner) findViewById(R.id.spinner_losemode);
		btn_save = (Button) findViewById(R.id.btn_save);
	}

	/**
	 * 异步任务 保存规则
	 */
	private class SaveTask extends AsyncTask<Void, Void, LuckDetailResult> {

		@Override
		protected LuckDetailResult doInBackground(Void... arg0) {
			// Runs in the background and takes moid, winid and loseid as they are now, plus the
			// application's session and user values.
			JSONAccessor accessor = new JSONAccessor(LuckAutoPlaySgsDetail.this,
					JSONAccessor.METHOD_POST);

			LuckMoshiParam param = new LuckMoshiParam();

			param.setSessionid(BengBengApplication.mSessionId);
			param.setUserID(BengBengApplication.mUserId);
			param.setMoid(moid);
			param.setWinid(winid);
			param.setLoseid(loseid);

			// game=sgs picks the game the rule is saved for. A null result means no usable
			// response and is handled as a connectivity failure.
			LuckDetailResult info = accessor.execute(
					"https://api.example/game_api.php?act=autoset_model&game=sgs", param,
					LuckDetailResult.class);

			return info;
		}

		@Override
		protected void onPostExecute(LuckDetailResult result) {

			// Error 1 alone closes the screen after a short message. 0 shows the message briefly
			// and stays, any other code shows it longer, and null shows the check-internet prompt.
			if (result != null) {
				if (result.getError() == 1) {
					Toast.makeText(LuckAutoPlaySgsDetail.this, result.getMsg(),
							Toast.LENGTH_SHORT).show();
					finish();
				} else if (result.getError() == 0) {
					Toast.makeText(LuckAutoPlaySgsDetail.this, result.getMsg(),
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(LuckAutoPlaySgsDetail.this, result.getMsg(),
							Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(LuckAutoPlaySgsDetail.this,
						R.string.prompt_check_internet_please,
						Toast.LENGTH_SHORT).show();

			}
			// Called after all branches, so the progress started by the save click always ends.
			BengBengApplication.hideProgress();
		}
	}

}
