/*
 * Shows a paged list of the user's past pk5 guessing rounds, with win rate and profit for today
 * and yesterday, and a dropdown menu that leads to related screens. onCreate binds the views,
 * attaches the adapter and starts a refresh. The pull-to-refresh listener sets the shared page
 * counter p and mode flag index, then runs GuessGameRecomdTask. That task posts the page number
 * and session id, merges the returned rows into the shared list and fills the summary text views.
 * RecomdAdapter renders that same list, so every change to it is followed by notifyDataSetChanged.
 */
package com.android.bengbeng.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.bengbeng.R;
import com.android.bengbeng.application.BengBengApplication;
import com.android.bengbeng.http.JSONAccessor;
import com.android.bengbeng.listview.PullToRefreshBase;
import com.android.bengbeng.listview.PullToRefreshListView;
import com.android.bengbeng.net.data.GuessGame;
import com.android.bengbeng.net.data.GuessGameParam;
import com.android.bengbeng.net.data.GuessGameRecomdResult;
import com.android.bengbeng.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class GuessGameRecomdActivityPk extends Activity {
	
	/**
	 * Win rate and profit for today (txtShenglv, txtYk) and yesterday, filled from each successful
	 * response.
	 */
	private TextView txtShenglv,txtYk,yesterday_shenglv,yesterday_yk;
	
	private PullToRefreshListView pullToRefreshListView;
	private RecomdAdapter adapter;
	/**
	 * Backing store shared by RecomdAdapter and GuessGameRecomdTask; it is only mutated in
	 * onPostExecute, on the UI thread.
	 */
	private List<GuessGame> list = new ArrayList<GuessGame>();
	private LinearLayout back_lay;
	private LinearLayout menu_lay;
	/**
	 * One-based page number sent to the server; it is read on the background thread in
	 * doInBackground.
	 */
	private int p=1;
	/**
	 * 0 means the pending load is a pull-down that replaces the list, 1 means a pull-up that
	 * appends the next page.
	 */
	private int index=1;
	
	/**
	 * Order matters: views must be found before init attaches the adapter and before listeners are
	 * set on them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guessgame_recomd);
		findView();
		init();
		setOnclickListener();
	}
	
	private void findView() {
		txtYk = (TextView) findViewById(R.id.txt_yingk);
		txtShenglv = (TextView) findViewById(R.id.txt_shenglv);
		
		yesterday_yk = (TextView) findViewById(R.id.txt_yingk_y);
		yesterday_shenglv = (TextView) findViewById(R.id.txt_shenglv_y);
		
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.list_recomd);
		back_lay = (LinearLayout) findViewById(R.id.back_layout);
		menu_lay =(LinearLayout)findViewById(R.id.menu_layout);
	}

	/**
	 * Back closes the screen, the menu button opens the popup, and the list's pull gestures drive
	 * paging.
	 */
	private void setOnclickListener() {
		back_lay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		menu_lay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				poPupWindowCreate(v, GuessGameRecomdActivityPk.this);
			}
		});
		
		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(GuessGameRecomdActivityPk.this, System.currentTimeMillis(),DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// A pull-down restarts from page 1 and marks the load as a replacement.
				p=1;
				index = 0;
				new GuessGameRecomdTask().execute();
			}
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(GuessGameRecomdActivityPk.this, System.currentTimeMillis(),DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// The page is advanced before the request; onPostExecute steps it back if the load
				// fails.
				p++;
				index = 1;
				new GuessGameRecomdTask().execute();
			}
		});
	}
	
	private void init() {
		adapter = new RecomdAdapter();
		pullToRefreshListView.setAdapter(adapter);
		// Puts the list into its refreshing state when the screen opens.
		pullToRefreshListView.setRefreshing(true);
	}
	
	/**
	 * Loads one page. The request runs off the UI thread, and the result is applied to the views
	 * and list on the UI thread.
	 */
	private class GuessGameRecomdTask extends AsyncTask<Void, Void, GuessGameRecomdResult> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// A pull-down re-enables both directions, undoing a PULL_FROM_START set when an
			// earlier response had no more pages.
			if(index == 0){
				pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
			}
		}

		@Override
		protected GuessGameRecomdResult doInBackground(Void... params) {
			JSONAccessor accessor = new JSONAccessor(GuessGameRecomdActivityPk.this, JSONAccessor.METHOD_POST);
			GuessGameParam param = new GuessGameParam();
			param.setPager(p);
			param.setSessionid(BengBengApplication.mSessionId);
			return accessor.execute("https://cellapi.guessgame.example/game_api.php?act=mylist&game=pk5",param, GuessGameRecomdResult.class);
		}

		@Override
		protected void onPostExecute(GuessGameRecomdResult result) {
			super.onPostExecute(result);
			pullToRefreshListView.onRefreshComplete();
			// Rolls back a failed pull-up so the same page is retried next time. For example, p
			// goes from 2 to 3 on the pull, and a null result or error other than 1 returns it to
			// 2.
			if(index==1 && p>1 && (result == null || result.getError() != 1)){
				p--;
			}
			// On a pull-down the list is cleared before the result is examined.
			if(index==0){
				list.clear();
			}
			if (result != null) {
				// An error value of 1 marks success; any other value shows the server's message as
				// a toast.
				if (result.getError() == 1) {
					if(result.getList()!=null && result.getList().size()>0){
						list.addAll(result.getList());
					}
					// isMore of 0 means no further pages, so pulling up is disabled until the next
					// pull-down.
					if(result.getIsMore() == 0){
						pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);//关闭上拉
					}
					txtShenglv.setText(result.getShenglv());
					txtYk.setText(result.getTodayyk());
					
					
					yesterday_yk.setText(result.getYesterday_yk());
					yesterday_shenglv.setText(result.getYesterday_shenglv());
				}else{
					Toast.makeText(GuessGameRecomdActivityPk.this, result.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(GuessGameRecomdActivityPk.this, R.string.prompt_check_internet_please, Toast.LENGTH_SHORT).show();
			}
			// Runs on every outcome so the ListView reflects a cleared or extended list.
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Renders list rows using the ViewHolder pattern; positions index directly into list.
	 */
	private class RecomdAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows keep their ViewHolder in the view tag, so the lookups only happen on
			// first inflation.
			ViewHolder vholder;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.guessgame_recomd_item, null);
				vholder = new ViewHolder();
				vholder.txt1 = (TextView) convertView.findViewById(R.id.txt_reno);
				vholder.txt2 = (TextView) convertView.findViewById(R.id.txt_reval);
				vholder.txt3 = (TextView) convertView.findViewById(R.id.txt_rezhi);
				
				convertView.setTag(vholder);
			}else{
				vholder = (ViewHolder) convertView.getTag();
			}
			
			GuessGame guessGame = list.get(position);
			
			// A non-positive round number shows as blank.
			if(guessGame.getGameNO()>0)
				vholder.txt1.setText(guessGame.getGameNO()+"期");
			else
				vholder.txt1.setText("");
			
			// Win numbers 1 to 5 each select their own drawable and clear the text; zero or below
			// shows a dash on a white background.
			if(guessGame.getWinNum()>0){
				vholder.txt2.setText("");
				switch(guessGame.getWinNum()){
				case 1:
					vholder.txt2.setBackgroundResource(R.drawable.pk5_001);
					break;
				case 2:
					vholder.txt2.setBackgroundResource(R.drawable.pk5_002);
					break;
				case 3:
					vholder.txt2.setBackgroundResource(R.drawable.pk5_003);
					break;
				case 4:
					vholder.txt2.setBackgroundResource(R.drawable.pk5_004);
					break;
				case 5:
					vholder.txt2.setBackgroundResource(R.drawable.pk5_005);
					break;
				}
			}else{
				vholder.txt2.setBackgroundColor(getResources().getColor(android.R.color.white));
				vholder.txt2.setText("   -");
				vholder.txt2.setTextColor(getResources().getColor(android.R.color.black));
			}
			
			// Cleared first because a recycled row may still show text from another round.
			vholder.txt3.setText("");
			// Rows with no stake leave the column empty. When winnings exceed the stake they are
			// shown in red, otherwise in default colour, followed by a silver " / stake"; both
			// values pass through CommonUtils.displayWithComma.
			if(guessGame.getInsertG()>0){
				if(guessGame.getInsertG()<guessGame.getWinG()){
					//大于红色
					String winG = "<font color=red>" + CommonUtils.displayWithComma("" + guessGame.getWinG()) + "</font>";
					String insertG = "<font color = silver> / "+CommonUtils.displayWithComma("" + guessGame.getInsertG())+"</font>";
					vholder.txt3.setText(Html.fromHtml( winG + insertG));
				}else{
					vholder.txt3.setText(Html.fromHtml(CommonUtils.displayWithComma("" + guessGame.getWinG()) + 
							"<font color = silver> / " + CommonUtils.displayWithComma("" + guessGame.getInsertG())+"</font>"));
				}
				
			}
			
			return convertView;
		}
		
		 /**
		  * Caches the three row text views: round number, win number and winnings over stake.
		  */
		 class ViewHolder{
			TextView txt1,txt2,txt3;
		}
	}

	// 弹出菜单
	 private void poPupWindowCreate(View v, final Context mContext) {

	 // Builds and shows a focusable dropdown menu below the menu button; each item starts a
	 // screen, dismisses the popup and finishes this activity.
	 LayoutInflater layoutInflater = (LayoutInflater)
	 mContext.getSystemService(LAYOUT_INFLATER_SERVICE);
	 View popupView = layoutInflater.inflate(R.layout.popupwindow04_layout,
	 null);
	
	 final PopupWindow popupWindow = new PopupWindow(popupView,
	 ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
	
	 // Sets a background drawable on the popup window.
	 popupWindow.setBackgroundDrawable(new BitmapDrawable());
	 
	 ImageView imgPop =
	 (ImageView)popupView.findViewById(R.id.img_pop);
	 
	 TextView ghelp1 = (TextView)
	popupView.findViewById(R.id.ghelp_1);
	 TextView ghelp2 = (TextView)
	popupView.findViewById(R.id.ghelp_2);
	 TextView ghelp3 = (TextView)
	popupView.findViewById(R.id.ghelp_3);
	 TextView ghelp5 = (TextView)
	popupView.findViewById(R.id.ghelp_5);
	 TextView ghelp6 = (TextView)
	popupView.findViewById(R.id.ghelp_6);
	 TextView ghelp7 = (TextView)
	popupView.findViewById(R.id.ghelp_7);
	
	 ghelp1.setOnClickListener(new View.OnClickListener() {
	
	 @Override
	 public void onClick(View arg0) {
	 Intent intent = new Intent();
	 // This item opens a fresh instance of this same screen and closes the current one.
	 intent.setClass(mContext, GuessGameRecomdActivityPk.class);
	 startActivity(intent);
	 popupWindow.dismiss();
	 finish();
	 }
	 });
	 ghelp2.setOnClickListener(new View.OnClickListener() {
	
	 @Override
	 public void onClick(View arg0) {
	 Intent intent = new Intent();
	 intent.setClass(mContext,
	 GuessGameCompileActivityPk.class);
	 startActivity(intent);
	 popupWindow.dismiss();
	 finish();
	 }
	 });
	 ghelp3.setOnClickListener(new View.OnClickListener() {
	
	 @Override
	 public void onClick(View arg0) {
	 Intent intent = new Intent();
	 intent.setClass(mContext,
	 GuessGameTouZhuAutoActivityPk.class);
	 // Passes BengBengApplication.noNum as a string under "dounum".
	 intent.putExtra("dounum", "" + BengBengApplication.noNum);
	 startActivity(intent);
	
	 popupWindow.dismiss();
	 finish();
	 }
	 });
	
	 ghelp5.setOnClickListener(new View.OnClickListener() {
	
	 @Override
	 public void onClick(View v) {
	 Intent intent = new Intent();
	 intent.setClass(mContext, DailyKingActivity.class);
	 startActivity(intent);
	 popupWindow.dismiss();
	 finish();
	 }
	 });
	 ghelp6.setOnClickListener(new View.OnClickListener() {
	
	 @Override
	 public void onClick(View arg0) {
	 Intent intent = new Intent();
	 intent.setClass(mContext, GuessGameHelpActivityPk.class);
	 // ghelp6 and ghelp7 open the same help screen and differ only in the "tName" title extra.
	 intent.putExtra("tName", "游戏说明");
	 startActivity(intent);
	
	 popupWindow.dismiss();
	 finish();
	 }
	 });
	 ghelp7.setOnClickListener(new View.OnClickListener() {
	
	 @Override
	 public void onClick(View arg0) {
	 Intent intent = new Intent();
	 intent.setClass(mContext, GuessGameHelpActivityPk.class);
	 intent.putExtra("tName", "走势图");
	 startActivity(intent);
	
	 popupWindow.dismiss();
	 finish();
	 }
	 });
	
	 // A touch anywhere on the popup content dismisses it if it is showing.
	 popupView.setOnTouchListener(new View.OnTouchListener() {
	
	 @Override
	 public boolean onTouch(View v, MotionEvent event) {
	 if (null != popupWindow && popupWindow.isShowing()) {
	 popupWindow.dismiss();
	 }
	 // Returning false leaves the touch unconsumed, so the tapped item's click listener still
	 // runs.
	 return false;
	 }
	 });
	 // Anchored under the menu button, shifted 80 pixels to the left.
	 popupWindow.showAsDropDown(v, -80, 0);
	
	 }
}
