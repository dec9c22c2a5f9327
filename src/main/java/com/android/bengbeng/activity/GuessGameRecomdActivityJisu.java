/*
 * Shows a paged list of the user's recommended game rounds, with today's and yesterday's win rate
 * and profit, fetched by HTTP POST. onCreate binds the views, attaches RecomdAdapter and puts the
 * list into its refreshing state. Each pull direction sets the page counter p and the mode flag
 * index, then runs GuessGameRecomdTask. The task posts page p with the session id, and
 * onPostExecute replaces or extends the shared list, fills the summary text views and tells the
 * adapter to redraw. A menu popup opens sibling screens and finishes this one.
 */
package com.android.bengbeng.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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

public class GuessGameRecomdActivityJisu extends Activity {

	private PullToRefreshListView pullToRefreshListView;
	private RecomdAdapter adapter;
	private LinearLayout back_lay, menu_lay;
	private TextView txtShenglv, txtYk;
	private TextView yesterday_shenglv, yesterday_yk;
	/**
	 * Shared by the task and the adapter; it is changed only in onPostExecute, which runs on the
	 * UI thread, so the adapter never sees it change in the middle of a layout pass.
	 */
	private List<GuessGame> list = new ArrayList<GuessGame>();
	
	/**
	 * Page number sent to the server; it starts at 1, and a failed load-more takes it back down by
	 * one.
	 */
	private int p = 1; // 初始化页数
	/**
	 * Set to 0 for a pull-down refresh, which replaces the list, and to 1 for a pull-up, which
	 * appends to it; onPreExecute and onPostExecute branch on it.
	 */
	private int index = 1; // 上拉加载、下拉刷新的控制字段
	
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
		menu_lay = (LinearLayout) findViewById(R.id.menu_layout);
	}


	private void setOnclickListener() {
		back_lay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				GuessGameRecomdActivityJisu.this.finish();
			}
		});
		
		menu_lay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				poPupWindowCreate(v, GuessGameRecomdActivityJisu.this);
			}
		});
		
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(GuessGameRecomdActivityJisu.this, 
						System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | 
						DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				
				// Restart from page 1 in replace mode, so onPostExecute clears the old rows before
				// adding the new ones.
				p = 1;
				index = 0;
				
                new GuessGameRecomdTask().execute();
			}


			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(GuessGameRecomdActivityJisu.this, 
						System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | 
						DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				
				// Do work to refresh the list here.
				p++;
				// p has just been advanced. In append mode a failed request undoes that step, e.g.
				// p goes from 2 to 3 and back to 2, so the next pull-up asks for page 3 again.
				index = 1;
				
				new GuessGameRecomdTask().execute();
			}
		});
	}

	private void init(){
        adapter = new RecomdAdapter();
        pullToRefreshListView.setAdapter(adapter);
        // The list starts empty; rows appear only after a task has finished.
        pullToRefreshListView.setRefreshing(true);
	}
	/***
	 * PopupWindow
	 */
	private void poPupWindowCreate(View v, final Context context) {
		LayoutInflater inflater = (LayoutInflater) context
			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(
			    R.layout.popupwindow06_layout, null);
		final PopupWindow popupWindow = new PopupWindow(view,
			    ViewGroup.LayoutParams.WRAP_CONTENT,
			    ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A background drawable is set so that the focusable popup can be dismissed by a touch
		// outside it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		ImageView imgPop = (ImageView) view.findViewById(R.id.img_pop);
		TextView help2 = (TextView) view.findViewById(R.id.ghelp_2);
		TextView help3 = (TextView) view.findViewById(R.id.ghelp_3);
		TextView help4 = (TextView) view.findViewById(R.id.ghelp_4);
		TextView help5 = (TextView) view.findViewById(R.id.ghelp_5);
		TextView help6 = (TextView) view.findViewById(R.id.ghelp_6);
		TextView help7 = (TextView) view.findViewById(R.id.ghelp_7);
		
		// 我的推荐
		help2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Starts a new instance of this same screen and finishes the current one, which
				// restarts the list from page 1.
				Intent intent = new Intent();
				intent.setClass(context, GuessGameRecomdActivityJisu.class);
				startActivity(intent);
				popupWindow.dismiss();
				GuessGameRecomdActivityJisu.this.finish();

			}
		});

		// 手动编赛推荐
		help3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				intent.setClass(context, GuessGameCompileActivityJisu.class);
				startActivity(intent);
				popupWindow.dismiss();
				GuessGameRecomdActivityJisu.this.finish();

			}
		});

		// 自动编赛推荐
		help4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				intent.setClass(context, GuessGameTouZhuAutoActivityJisu.class);
				// The current BengBengApplication.noNum is passed as a string in the "dounum"
				// extra.
				intent.putExtra("dounum",""+BengBengApplication.noNum);
				startActivity(intent);
				popupWindow.dismiss();
				GuessGameRecomdActivityJisu.this.finish();

			}
		});
		// 赛场每日之王
		help5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				intent.setClass(context, DailyKingActivity.class);
				startActivity(intent);
				popupWindow.dismiss();
				GuessGameRecomdActivityJisu.this.finish();

			}
		});
		// 游戏说明
		help6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, GuessGameHelpActivityJisu.class);
				// This item and the next open the same activity; only the "tName" extra tells them
				// apart.
				intent.putExtra("tName", "游戏说明");
				startActivity(intent);
				popupWindow.dismiss();
				GuessGameRecomdActivityJisu.this.finish();
			}
		});
		// 走势图
		help7.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				intent.setClass(context, GuessGameHelpActivityJisu.class);
				intent.putExtra("tName", "走势图");
				startActivity(intent);
				popupWindow.dismiss();
				GuessGameRecomdActivityJisu.this.finish();
			}
		});
		
		// Any touch on the popup content dismisses it. Returning false lets the touch go on to the
		// child views, so their click listeners still run.
		view.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				return false;
			}
		});
		
		// A negative x offset moves the popup to the left of the menu anchor's left edge.
		int xPos = -80;
	    int yPos = 0;
	    popupWindow.showAsDropDown(v, xPos, yPos);
	}
	
	private class GuessGameRecomdTask extends AsyncTask<Void, Void, GuessGameRecomdResult> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// A refresh turns pull-up back on, in case an earlier last page had limited the list
			// to pull-down only.
			if(index == 0){
				pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
			}
		}

		@Override
		protected GuessGameRecomdResult doInBackground(Void... params) {

			// Runs off the UI thread and only reads p and the session id. It may return null,
			// which onPostExecute treats as a network failure.
			JSONAccessor jsonAccessor = new JSONAccessor(
					GuessGameRecomdActivityJisu.this, JSONAccessor.METHOD_POST);
			
			GuessGameParam param = new GuessGameParam();
			param.setPager(p);
			param.setSessionid(BengBengApplication.mSessionId);
			
			final String url = "https://cellapi.example/game_api.php?act=mylist&game=js";
			
			final GuessGameRecomdResult result = jsonAccessor.execute(url,param, GuessGameRecomdResult.class);
			return result;
		}

		@Override
		protected void onPostExecute(GuessGameRecomdResult result) {
			super.onPostExecute(result);
			
			// The refresh indicator is stopped first, whatever the outcome.
			pullToRefreshListView.onRefreshComplete();
			
			// The list is cleared on refresh before the result is checked, so a failed refresh
			// leaves the list empty.
			if(index == 0){
				list.clear();
			}

			if (result != null) {
				// An error value of 1 means success here; any other value shows the server's
				// message instead.
				if (result.getError() == 1) {
					if(result.getList() != null && result.getList().size() > 0){
					 list.addAll(result.getList());
					}
					
					// isMore 0 marks the last page, so pull-up is turned off until the next
					// refresh.
					if(result.getIsMore() == 0){
						pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
					
					txtShenglv.setText(result.getShenglv());
					txtYk.setText(result.getTodayyk());
					
					yesterday_yk.setText(result.getYesterday_yk());
					yesterday_shenglv.setText(result.getYesterday_shenglv());
					
				} else {
					// Only a load-more advanced p; a refresh keeps p at 1.
					if(index == 1) p--;
					Toast.makeText(GuessGameRecomdActivityJisu.this, result.getMsg(),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				if(index == 1) p--;
				Toast.makeText(GuessGameRecomdActivityJisu.this,
						R.string.prompt_check_internet_please,
						Toast.LENGTH_SHORT).show();
			}
			
			// Runs on every path, so the view also reflects a list cleared by a failed refresh.
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Reads the activity's list directly, so the row count always matches its current size.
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
			ViewHolder holder;
			
			// A new row is inflated only when there is no recycled view to reuse; otherwise the
			// cached holder is taken from the view's tag.
			if(convertView == null){
				convertView = getLayoutInflater().inflate(R.layout.guessgame_recomd_item, null);
				
				holder = new ViewHolder();
				holder.txt1 = (TextView) convertView.findViewById(R.id.txt_reno);
				holder.txt2 = (TextView) convertView.findViewById(R.id.txt_reval);
				holder.txt3 = (TextView) convertView.findViewById(R.id.txt_rezhi);
				// Saves the layout's own background and text colors from the first inflation, so a
				// recycled row that once showed "-" can get its normal look back.
				holder.txt2Bg = holder.txt2.getBackground();
				holder.txt2Colors = holder.txt2.getTextColors();
				
				convertView.setTag(holder);
			} else{
				holder = (ViewHolder) convertView.getTag();
			}
			
			final GuessGame game = list.get(position);	
			
			// A round number of 0 or less leaves the label blank, because recycled rows must be
			// cleared.
			if(game.getGameNO() > 0){
				holder.txt1.setText(game.getGameNO() + "期");
			}else{
				holder.txt1.setText("");
			}
			
			// A negative winning number shows "-" in black on white; any value from 0 up restores
			// the saved style and shows the number.
			if (game.getWinNum() >= 0) {
				holder.txt2.setBackgroundDrawable(holder.txt2Bg);
				holder.txt2.setTextColor(holder.txt2Colors);
				holder.txt2.setText("" + game.getWinNum());
			} else {
				holder.txt2.setBackgroundColor(Color.WHITE);
				
				holder.txt2.setText("-");
				holder.txt2.setTextColor(Color.BLACK);
			}
			
			// With a positive stake, the row shows won / staked, each formatted by
			// CommonUtils.displayWithComma. The won part is red only when it is larger than the
			// stake, e.g. 1200 won on 1000 staked, and the stake is always silver. A stake of 0 or
			// less clears the text.
			if(game.getInsertG() > 0){
				if (game.getInsertG() < game.getWinG()) {
					holder.txt3.setText(Html.fromHtml("<font color=red>" + com.android.bengbeng.utils.CommonUtils.displayWithComma(game.getWinG() +"")+ "</font><font color = silver> / "
							+ com.android.bengbeng.utils.CommonUtils.displayWithComma(game.getInsertG()+"") + "</font>"));
				} else {
					holder.txt3.setText(Html.fromHtml(com.android.bengbeng.utils.CommonUtils.displayWithComma(game.getWinG()+"")
							+ "<font color = silver> / "
							+ com.android.bengbeng.utils.CommonUtils.displayWithComma(game.getInsertG()+"") + "</font>"));
				}
			} else {
				holder.txt3.setText("");
			}
			
			return convertView;
		}
		
		/**
		 * One holder is stored in each row view's tag, so findViewById runs only once per inflated
		 * row.
		 */
		class ViewHolder {
			TextView txt1;
			TextView txt2;
			TextView txt3;
			Drawable txt2Bg;
			ColorStateList txt2Colors;
		}
	}
	
}
