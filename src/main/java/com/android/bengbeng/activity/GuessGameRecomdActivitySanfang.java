/*
 * Shows the user's past rounds of a guessing game in a pull-to-refresh list, loaded page by page
 * from a server by POST, alongside today's and yesterday's win rate and profit/loss. The refresh
 * listeners set the shared fields p (page) and index (replace or append) and then run
 * GuessGameRecomdTask, whose onPostExecute fills the list, updates the summary texts and switches
 * the list's pull modes. onCreate starts no task itself; loading only runs from the refresh
 * callbacks. A menu popup opens related game screens and finishes this one.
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

public class GuessGameRecomdActivitySanfang extends Activity {
	private TextView txtYk,txtShenglv;
	private LinearLayout back_lay ,menu_lay;
	private PullToRefreshListView pullToRefreshListView;
	private RecomdAdapter adapter;
	/**
	 * Backing data for RecomdAdapter; it is only changed in onPostExecute, on the UI thread, and
	 * notifyDataSetChanged follows each change.
	 */
	private List<GuessGame> list = new ArrayList<GuessGame>();
	/**
	 * Page number sent to the server. It starts at 1, is reset to 1 by a pull-down, goes up by one
	 * on each pull-up and is rolled back when a pull-up load fails.
	 */
	private int p = 1;
	/**
	 * 0 makes the next result replace the list (pull-down) and 1 makes it append (pull-up). The
	 * initial 1 means a task that runs before any pull-down would append.
	 */
	private int index = 1;
	private TextView yesterday_yk;
	private TextView yesterday_shenglv;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guessgame_recomd);
        findView();
        init();
        setOnclickListener();
        
    }
	private void findView(){
		txtYk = (TextView)findViewById(R.id.txt_yingk);
		txtShenglv = (TextView)findViewById(R.id.txt_shenglv);
		
		yesterday_yk = (TextView)findViewById(R.id.txt_yingk_y); // 昨日盈亏
		yesterday_shenglv = (TextView)findViewById(R.id.txt_shenglv_y); // 昨日胜率
		
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.list_recomd);
		back_lay = (LinearLayout)findViewById(R.id.back_layout);
		menu_lay = (LinearLayout)findViewById(R.id.menu_layout);
	}
	private void setOnclickListener(){
		back_lay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				GuessGameRecomdActivitySanfang.this.finish();
			}
		});
		menu_lay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				poPupWindowCreate(v,GuessGameRecomdActivitySanfang.this);
			}
		});
		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(GuessGameRecomdActivitySanfang.this, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Both fields must be set before execute(), because the task reads them later: p
				// in doInBackground and index in onPreExecute and onPostExecute.
				p = 1;
				index = 0;
				new GuessGameRecomdTask().execute();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(GuessGameRecomdActivitySanfang.this, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Do work to refresh the list here.
				p++;
				index = 1;
				new GuessGameRecomdTask().execute();
			}
		});
	}
	
	private void init() {
		adapter = new RecomdAdapter();
		pullToRefreshListView.setAdapter(adapter);
		pullToRefreshListView.setRefreshing(true);
	}
	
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
			// Rows are recycled through the ViewHolder. Because a reused row may have been drawn
			// in the "-" style, each call resets every text field.
			if(convertView == null){
				convertView = getLayoutInflater().inflate(R.layout.guessgame_recomd_item, null);
				holder = new ViewHolder();
				holder.txt1 = (TextView)convertView.findViewById(R.id.txt_reno);
				holder.txt2 = (TextView)convertView.findViewById(R.id.txt_reval);
				holder.txt3 = (TextView)convertView.findViewById(R.id.txt_rezhi);
				// The row's original background and text colours are saved once, on first
				// inflation, so a recycled row can get its normal look back later.
				holder.bg2 = holder.txt2.getBackground();
				holder.color2 = holder.txt2.getTextColors();
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			GuessGame gg = list.get(position);
			// A game number of zero or less shows a blank cell instead of, say, "0期".
			if(gg.getGameNO() > 0){
				holder.txt1.setText(gg.getGameNO() + "期");
			}else{
				holder.txt1.setText("");
			}
			// A negative winning number stands for no draw result, shown as a black "-" on white.
			// Otherwise the saved defaults are put back, since this row may earlier have shown
			// "-".
			if(gg.getWinNum() >= 0){
				holder.txt2.setText(""+gg.getWinNum());
				holder.txt2.setBackgroundDrawable(holder.bg2);
				holder.txt2.setTextColor(holder.color2);
			}else{
				holder.txt2.setBackgroundColor(Color.WHITE);
				holder.txt2.setText("-");
				holder.txt2.setTextColor(Color.BLACK);
			}
			

			// The cell reads "won / staked" with thousands separators, and the won amount turns
			// red when it is larger than the stake. For example, stake 1000 and win 2500 give a
			// red "2,500" and then a silver " / 1,000". With a stake of zero or less the cell is
			// blank.
			if(gg.getInsertG() > 0){
				if(gg.getInsertG() < gg.getWinG()){
					holder.txt3.setText(Html.fromHtml("<font color=red>" + CommonUtils.displayWithComma(""+gg.getWinG()) + "</font><font color = silver> / " + CommonUtils.displayWithComma(""+gg.getInsertG()) + "</font>"));
				} else {
					holder.txt3.setText(Html.fromHtml(CommonUtils.displayWithComma(""+gg.getWinG()) + "<font color = silver> / " + CommonUtils.displayWithComma(""+gg.getInsertG()) + "</font>"));
				}
			} else {
				holder.txt3.setText("");
			}
			return convertView;
		}
		
		class ViewHolder{
			// 期号
			TextView txt1;
			// 开奖号码
			TextView txt2;
			// 赚/注
			TextView txt3;
			Drawable bg2;
			ColorStateList color2;
		}
		
	}
	
	private class GuessGameRecomdTask extends AsyncTask<Void, Void, GuessGameRecomdResult>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// On a pull-down, both directions are switched back on, because an earlier last page
			// may have left the list in PULL_FROM_START.
			if(index == 0){
				pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
			}
		}

		@Override
		protected GuessGameRecomdResult doInBackground(Void... params) {
			JSONAccessor jsonAccessor = new JSONAccessor(GuessGameRecomdActivitySanfang.this, JSONAccessor.METHOD_POST);
			GuessGameParam req = new GuessGameParam();
			req.setPager(p);
			req.setSessionid(BengBengApplication.mSessionId);
			// A null result is reported in onPostExecute as a connection problem.
			GuessGameRecomdResult result = jsonAccessor.execute("https://cellapi.example/game_api.php?act=mylist&game=328", req, GuessGameRecomdResult.class);
			return result;
		}

		@Override
		protected void onPostExecute(GuessGameRecomdResult result) {
			super.onPostExecute(result);
			// The refresh indicator is stopped first, whatever the outcome.
			pullToRefreshListView.onRefreshComplete();
			// The clear comes before the result is checked, so a failed pull-down leaves the list
			// empty.
			if(index == 0){
				list.clear();
			}
			if(result != null){
				// An error value of 1 is the success case here; any other value shows the server's
				// message.
				if(result.getError() == 1){
					if(result.getList() != null && result.getList().size() > 0){
						list.addAll(result.getList());
					}
					// An isMore of 0 turns off pull-up loading until the next pull-down sets BOTH
					// again.
					if(result.getIsMore() == 0){
						pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
					txtShenglv.setText(result.getShenglv());
					txtYk.setText(result.getTodayyk());
					yesterday_yk.setText(result.getYesterday_yk());
					yesterday_shenglv.setText(result.getYesterday_shenglv());
					
				}else{
					Toast.makeText(GuessGameRecomdActivitySanfang.this, result.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(GuessGameRecomdActivitySanfang.this, R.string.prompt_check_internet_please, Toast.LENGTH_SHORT).show();
			}
			// A failed pull-up gives back its page increment, so the next pull-up asks for the
			// same page again. For example, if page 3 fails, p goes back to 2 and the next pull-up
			// requests 3. A failed pull-down (index 0) keeps p at 1.
			if((result == null || result.getError() != 1) && index == 1 && p > 1){
				p--;
			}
			// This also runs on failure, because the earlier clear may have emptied the list.
			adapter.notifyDataSetChanged();
		}
		
	}
	
	@SuppressWarnings("deprecation")
	private void poPupWindowCreate(final View v,final Context mContext){
		LayoutInflater layoutInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View view = layoutInflater.inflate(R.layout.popupwindow02_layout, null);
		final PopupWindow popupWindow = new PopupWindow(view,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
		// A background drawable lets a focusable PopupWindow close on a touch outside it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		
		ImageView v1 = (ImageView)view.findViewById(R.id.img_pop);
		
		TextView ghelp2 = (TextView) view.findViewById(R.id.ghelp_2);
		TextView ghelp3 = (TextView) view.findViewById(R.id.ghelp_3);
		TextView ghelp4 = (TextView) view.findViewById(R.id.ghelp_4);
		TextView ghelp5 = (TextView) view.findViewById(R.id.ghelp_5);
		TextView my_hl = (TextView) view.findViewById(R.id.ghelp_6);
		TextView zoushi = (TextView) view.findViewById(R.id.ghelp_7);
		
		
		ghelp2.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(mContext, GuessGameRecomdActivitySanfang.class);
				GuessGameRecomdActivitySanfang.this.startActivity(intent);
				popupWindow.dismiss();
				GuessGameRecomdActivitySanfang.this.finish();
			}
		});
		
		ghelp3.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(mContext, GuessGameCompileActivitySanfang.class);
				GuessGameRecomdActivitySanfang.this.startActivity(intent);
				popupWindow.dismiss();
				GuessGameRecomdActivitySanfang.this.finish();
			}
		});
		ghelp4.setOnClickListener(new View.OnClickListener() {//自动投注
			
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(mContext, GuessGameTouZhuAutoActivitySanfang.class);
				// The auto-betting screen gets BengBengApplication.noNum as the string extra
				// "dounum".
				intent.putExtra("dounum", BengBengApplication.noNum+"");
				GuessGameRecomdActivitySanfang.this.startActivity(intent);
				popupWindow.dismiss();
				GuessGameRecomdActivitySanfang.this.finish();
			}
		});
		ghelp5.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(mContext, DailyKingActivity.class);
				GuessGameRecomdActivitySanfang.this.startActivity(intent);
				popupWindow.dismiss();
				GuessGameRecomdActivitySanfang.this.finish();
			}
		});
		my_hl.setOnClickListener(new View.OnClickListener() {//游戏说明
			
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(mContext, GuessGameHelpActivitySanfang.class);
				// The help and trend items open the same activity; only the "tName" extra tells
				// them apart.
				intent.putExtra("tName", "游戏说明");
				GuessGameRecomdActivitySanfang.this.startActivity(intent);
				popupWindow.dismiss();
				GuessGameRecomdActivitySanfang.this.finish();
			}
		});
		zoushi.setOnClickListener(new View.OnClickListener() {//走势图
			
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(mContext, GuessGameHelpActivitySanfang.class);
				intent.putExtra("tName", "走势图");
				GuessGameRecomdActivitySanfang.this.startActivity(intent);
				popupWindow.dismiss();
				GuessGameRecomdActivitySanfang.this.finish();
			}
		});
		
					
		// Any touch on the popup's content closes it. Returning false leaves the event unconsumed.
		view.setOnTouchListener(new View.OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				if(popupWindow != null && popupWindow.isShowing()){
					popupWindow.dismiss();
				}
				return false;
			}
		});
		// The popup sits directly below the anchor, moved 80 pixels to the left.
		popupWindow.showAsDropDown(v,-80,0);
	}

}
