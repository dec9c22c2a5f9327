/*
 * Presents three spinners over the mode list from BengBengApplication so the user can set a main
 * mode plus the modes used after a win and after a loss, then saves them with a POST whose query
 * carries game=16. onCreate reads the starting IDs from the intent and loads the list. findView
 * must run before addListener, which populates the spinners and registers handlers. Those handlers
 * keep moid, winid and loseid in step with the picks, and SaveTask sends the three fields as they
 * are at run time, finishing the activity only on error code 1.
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

public class LuckAutoPlayKaiXinDetail extends Activity
{
	private LinearLayout mBack;
	private ProgressDialog mProgressDialog;
	private Spinner selectmode;
	private Spinner winmode;
	private Spinner losemode;
	private boolean touzhu = false;
	private Button btn_save;
	private ArrayAdapter<String> s_adapter;
	private ArrayList<String> allmode;
	/**
	 * A mode ID, not an index. The intent value is overwritten by the selectmode handler once a
	 * position is reported.
	 */
	private int moid;
	private int winid;
	private int loseid;
	public List<MyMoShi> modelList = new ArrayList<MyMoShi>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.autoplaysetrule);
		// Each ID falls back to 0 when the intent lacks the extra.
		moid = this.getIntent().getIntExtra("moid", 0);
		winid = this.getIntent().getIntExtra("winid", 0);
		loseid = this.getIntent().getIntExtra("loseid", 0);

		modelList = BengBengApplication.getMoshi();
		findView();
		addListener();
	}

	@Override
	public void onResume()
	{
		super.onResume();

		
	}



	private void addListener()
	{
		mBack.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				finish();

			}

		});
		btn_save.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Paired with hideProgress at the end of onPostExecute, which runs for every
				// reply, null included.
				BengBengApplication.showProgress(LuckAutoPlayKaiXinDetail.this);
				new SaveTask().execute();

			}

		});

		selectmode.setVisibility(View.VISIBLE);
		allmode = new ArrayList<String>();
		// Default positions used when an ID is not found. For example, IDs [10, 20, 30] with moid
		// 30, winid 10, loseid 99 end as select 2, win 0, lose 0.
		int select = 0;
		int win=0;
		int lose=0;
		// find the list positions of the currently configured modes
		for (int i = 0; i < modelList.size(); i++)
		{
			allmode.add(modelList.get(i).getModelName());
			long modeln = modelList.get(i).getID();

			// Three independent checks, since one mode may serve as main, win and lose mode at
			// once. A duplicated ID keeps its last index.
			if (modeln == moid)
			{
				select = i;
			}
			if (modeln == winid){
				win=i;
			}
			if(modeln==loseid){
				lose=i;
			}

		}
		// All three spinners share this adapter, so every spinner's positions line up with
		// modelList indices, which the handlers rely on.
		s_adapter = new ArrayAdapter<String>(LuckAutoPlayKaiXinDetail.this, android.R.layout.simple_spinner_item, allmode);
		s_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		selectmode.setVisibility(View.VISIBLE);
		selectmode.setAdapter(s_adapter);
		selectmode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{

				moid = modelList.get(position).getID();

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{

			}
		});
		// The handler is already registered, so the callback for this preset position writes its
		// ID into moid.
		selectmode.setSelection(select, true);
		winmode.setVisibility(View.VISIBLE);
		winmode.setAdapter(s_adapter);
		winmode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{

				winid = modelList.get(position).getID();

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{

			}
		});
		winmode.setSelection(win, true);
		
		losemode.setVisibility(View.VISIBLE);
		losemode.setAdapter(s_adapter);
		losemode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{

				loseid = modelList.get(position).getID();

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{

			}
		});
		losemode.setSelection(lose, true);
	
		

	}

	private void findView()
	{
		mBack = (LinearLayout) findViewById(R.id.back_text);
		selectmode = (Spinner) findViewById(R.id.spinner_selectmode);
		winmode=(Spinner)findViewById(R.id.spinner_winmode);
		losemode=(Spinner)findViewById(R.id.spinner_losemode);
		btn_save = (Button) findViewById(R.id.btn_save);
	}
	
	

	

	private class SaveTask extends AsyncTask<Void, Void, LuckDetailResult>
	{

		@Override
		protected LuckDetailResult doInBackground(Void... param)
		{
			// The POST is built on a background thread from whatever moid, winid and loseid hold
			// when the task runs.
			JSONAccessor ja = new JSONAccessor(LuckAutoPlayKaiXinDetail.this, JSONAccessor.METHOD_POST);
			LuckMoshiParam mp = new LuckMoshiParam();
			mp.setSessionid(BengBengApplication.mSessionId);
			mp.setUserID(BengBengApplication.mUserId);
			mp.setMoid(moid);
			mp.setWinid(winid);
			mp.setLoseid(loseid);

			LuckDetailResult vb = ja.execute("https://api.example/game_api.php?act=autoset_model&game=16", mp,
					LuckDetailResult.class);
			return vb;
		}

		@Override
		protected void onPostExecute(LuckDetailResult result)
		{
			// Null means no usable reply and shows the check-internet prompt. Error 1 toasts and
			// closes, error 0 toasts and stays, and any other code gives a long toast and stays.
			if (result != null)
			{
				if (result.getError() == 1)
				{
					Toast.makeText(LuckAutoPlayKaiXinDetail.this,result.getMsg(), Toast.LENGTH_SHORT).show();
					finish();
				}
				else if (result.getError() == 0)
				{
					Toast.makeText(LuckAutoPlayKaiXinDetail.this, result.getMsg(), Toast.LENGTH_SHORT).show();
					
				}
				else
				{
					Toast.makeText(LuckAutoPlayKaiXinDetail.this,result.getMsg(), Toast.LENGTH_LONG).show();
				}

			}
			else
			{
				Toast.makeText(LuckAutoPlayKaiXinDetail.this, R.string.prompt_check_internet_please, Toast.LENGTH_SHORT).show();
			}
			// Outside every branch, so the indicator from the save click is removed regardless of
			// outcome.
			BengBengApplication.hideProgress();
		}
	}

}
