/*
 * Home-screen fragment of the module host: it shows the user's balance, today's earnings and
 * referral count, and routes its shortcut tiles to other screens. onInitView inflates the layout,
 * caches the views in findV and wires the tiles in listener, in that order, because the listeners
 * use the cached fields. Each onResume sets the host's title and, for a logged-in user, starts
 * getHomeIndexTask. That task posts the session id in the background and writes the figures into
 * the cached text views on the UI thread. The fragment must be hosted by MenuActivity.
 */
package com.android.bengbeng.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.bengbeng.BengbengApplication;
import com.android.bengbeng.R;
import com.android.bengbeng.net.data.BengBengAppParam;
import com.android.bengbeng.net.data.HomeIndexResult;
import com.android.bengbeng.view.MyDialog;
import com.android.bengbeng.http.JSONAccessor;

import java.text.DecimalFormat;

public class HomeFragment extends BaseFragment {
	
	
	private LinearLayout task_zhuanqian;
	private LinearLayout kuaisu_zhuanqian;
	private LinearLayout yaoqing_zhuanqian;
	private LinearLayout lucky_28;
	private LinearLayout zhuanqian_baodian;
	private View view;
	/**
	 * Host activity cast once in onAttach; used as the Context for intents, dialogs and toasts and
	 * for setting the title bar.
	 */
	private MenuActivity mMainActivity;
	private ProgressDialog mProgressDialog;
	private boolean isfal =true;
	private TextView text_jine;
	private TextView toG;
	private TextView rCount;
	private Handler handler;
	
	@Override
	public void onAttach(Activity activity) {
		// The unchecked cast makes MenuActivity the only valid host; any other activity throws
		// ClassCastException here.
		mMainActivity=(MenuActivity) getActivity();
		super.onAttach(activity);
	}
	@Override
	public View onInitView(LayoutInflater inflater, ViewGroup container) {
		
		view=inflater.inflate(R.layout.home_layout, container, false);
		findV(view);
		listener();
		
		return view;
	}
	
	@Override
	public void onResume() {
		// Runs on every resume, so the title is reset and the figures are re-fetched each time the
		// tab returns or the screen comes back to the front.
		mMainActivity.setTopTitle(getString(R.string.home));
			// -1 marks no logged-in user; in that case no request is sent and the text views keep
			// whatever the layout or an earlier fetch put there.
			if(BengbengApplication.mUserId!=-1){
				new getHomeIndexTask().execute();
			}
		super.onResume();
	}
	
	
	private void findV(View view){
		text_jine=(TextView) view.findViewById(R.id.text_jine);
		toG=(TextView) view.findViewById(R.id.toG);
		rCount=(TextView) view.findViewById(R.id.rCount);
	
		task_zhuanqian=(LinearLayout) view.findViewById(R.id.task_zhuanqian);
		kuaisu_zhuanqian=(LinearLayout) view.findViewById(R.id.kuaisu_zhuanqian);
		yaoqing_zhuanqian=(LinearLayout) view.findViewById(R.id.yaoqing_zhuanqian);
		lucky_28=(LinearLayout) view.findViewById(R.id.lucky_28);
		zhuanqian_baodian=(LinearLayout) view.findViewById(R.id.zhuanqian_baodian);
		
	}
	
	
	private void listener(){
		
		// The quick-earn and task tiles both open a new MenuActivity on the game module and differ
		// only in the "indexId" string extra, "1" or "2".
		kuaisu_zhuanqian.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent in =new Intent();
				in.putExtra("module", R.id.module_game);
				in.putExtra("indexId", "1");
				in.setClass(mMainActivity,MenuActivity.class);
				startActivity(in);
				
			}
		});
		
		task_zhuanqian.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent in =new Intent();
				in.putExtra("module", R.id.module_game);
				in.putExtra("indexId", "2");
				in.setClass(mMainActivity,MenuActivity.class);
				startActivity(in);
				
			}
		});
		
		yaoqing_zhuanqian.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent in =new Intent();
				in.setClass(mMainActivity,YaoqingActivity.class);
				startActivity(in);
				
			}
		});
	
		// Opens MenuActivity on the guess module; here "indexId" is passed as the int 3 rather
		// than a string.
		lucky_28.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent in=new Intent();
				in.putExtra("module", R.id.module_guess);
				in.putExtra("indexId", 3);
				in.setClass(mMainActivity,MenuActivity.class);
				startActivity(in);
				
			}
		});
		zhuanqian_baodian.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent in=new Intent();
				in.setClass(mMainActivity,HomeHelpActivity.class);
				in.putExtra("url", "https://cellapi.app.example/gonglue.php");
				// A "log" value of 2 makes HomeHelpActivity take its default branch, showing the
				// guide title with the refresh control hidden.
				in.putExtra("log", 2);
				startActivity(in);				
			}
		});
		
	}
	
	/**
	 * One-shot request for the home figures: a modal dialog covers the screen from onPreExecute
	 * until onPostExecute, so the user cannot interact while the call runs.
	 */
	private class getHomeIndexTask extends AsyncTask<Void,Void,HomeIndexResult> {

		private Dialog mProgressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			mProgressDialog = new MyDialog(mMainActivity);
			// A dialog that cannot be cancelled is only closed by the dismiss in onPostExecute.
			mProgressDialog.setCancelable(false);

			mProgressDialog.show();
		}

		@Override
		protected HomeIndexResult doInBackground(Void... params) {
			JSONAccessor accessor = new JSONAccessor(mMainActivity, JSONAccessor.METHOD_POST);

			BengBengAppParam appParam = new BengBengAppParam();
			// The only request field is the global session id, so the server identifies the user
			// from it.
			appParam.setSessionid(BengbengApplication.mSessionId);
			
			HomeIndexResult result = accessor.execute(
					"https://cellapi.app.example/index.php?act=index", appParam,
					HomeIndexResult.class);
			return result;
		}

		@Override
		protected void onPostExecute(HomeIndexResult result) {
			super.onPostExecute(result);

			// Dismissed before the result is examined so that the dialog closes on success, on a
			// server error and on a null result alike.
			mProgressDialog.dismiss();

			if (result != null) {
				// An error code of 1 is treated as success; any other code shows the server's
				// message as a toast.
				if (result.getError() == 1) {
					  // Formats with at least one integer digit and exactly two decimals, for
					  // example 1234.5 gives "1234.50" and 0.5 gives "0.50".
					  DecimalFormat ft = new DecimalFormat("#####0.00");  
					
					text_jine.setText(ft.format((result.getUserG()))+"");
					
					toG.setText(ft.format(result.getTodayG())+"元");
					
					rCount.setText(result.getRecomCount()+"人");
					
				} else {
					Toast.makeText(mMainActivity, result.getMsg(),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				// A null result is reported as a network failure.
				Toast.makeText(mMainActivity, "当前网络不给力，请稍后再试",
						Toast.LENGTH_SHORT).show();
			}

			
		}

	}

	


}
