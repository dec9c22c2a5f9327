/*
 * Shows a paged list of game rounds fetched from a server, plus today's and yesterday's summary
 * figures in four header text views. Pulling down sets the page counter p back to 1 and index to
 * 0; pulling up increments p and sets index to 1. Both then launch GuessGameRecomdTask, which
 * posts the page number and session id through JSONAccessor off the UI thread. Back on the UI
 * thread it clears or extends the shared list and tells RecomdAdapter to redraw from it. A menu
 * button opens a popup whose entries start other activities and finish this one.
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

public class GuessGameRecomdActivitySgs extends Activity{
	
	/**
	 * Shared between the task, which fills it on the UI thread in onPostExecute, and the adapter,
	 * which reads it for every row.
	 */
	private List<GuessGame> list = new ArrayList<GuessGame>();
	
	private TextView txtYk,txtShenglv;
	
	private TextView yesterday_yk,yesterday_shenglv;
	
	private PullToRefreshListView pullToRefreshListView;
	
	private RecomdAdapter adapter;
	
	/**
	 * Page number sent to the server. It is raised before a pull-up request and lowered again if
	 * that request fails, so the next pull-up asks for the same page: p=3, pull-up makes it 4, a
	 * failure returns it to 3.
	 */
	private int p=1;
	// 0: reloading from the first page, 1: appending the next page
	private int index=1;
	
	private LinearLayout back_lay,menu_lay;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guessgame_recomd);
		
		// findView must run first, because init and setOnclickListener dereference the view fields
		// it assigns.
		findView();
		init();
		setOnclickListener();
	}
	
	private void findView(){
		txtYk=(TextView) findViewById(R.id.txt_yingk);
		txtShenglv=(TextView) findViewById(R.id.txt_shenglv);
		
		yesterday_yk=(TextView) findViewById(R.id.txt_yingk_y);
		yesterday_shenglv=(TextView) findViewById(R.id.txt_shenglv_y);
		
		pullToRefreshListView=(PullToRefreshListView) findViewById(R.id.list_recomd);
		back_lay=(LinearLayout) findViewById(R.id.back_layout);
		menu_lay=(LinearLayout) findViewById(R.id.menu_layout);
	}
	
	
	private void setOnclickListener(){
		back_lay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		
		menu_lay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				poPupWindowCreate(view, GuessGameRecomdActivitySgs.this);
			}
		});
		
		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// The same date-and-time label is built in both callbacks and shown as the
				// last-updated text on the pull header or footer.
				String label = DateUtils.formatDateTime(
						GuessGameRecomdActivitySgs.this, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				p=1;
				index=0;
				new GuessGameRecomdTask().execute();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(
						GuessGameRecomdActivitySgs.this, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				p+=1;
				index=1;
				new GuessGameRecomdTask().execute();
			}
		});
		
	}
	
	/**
	 * The fields start at p=1 and index=1, so a load that runs before any pull callback requests
	 * page 1 and appends to the list without clearing it.
	 */
	private void init(){
		adapter=new RecomdAdapter();
		pullToRefreshListView.setAdapter(adapter);
		pullToRefreshListView.setRefreshing(true);
	}
	
	
	private class GuessGameRecomdTask extends AsyncTask<Void, Void, GuessGameRecomdResult>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// On a reload, both pull directions are enabled again, because an earlier result with
			// no further pages may have limited the list to PULL_FROM_START.
			if(index==0){
				pullToRefreshListView
					.setMode(PullToRefreshBase.Mode.BOTH);
			}
		}

		@Override
		protected GuessGameRecomdResult doInBackground(Void... params) {
			// A null return is treated in onPostExecute as a connectivity failure.
			String url = "https://cellapi.example/game_api.php?act=mylist&game=sgs";
			JSONAccessor jsonAccessor = new JSONAccessor(
					GuessGameRecomdActivitySgs.this,
					JSONAccessor.METHOD_POST);
			GuessGameParam entity = new GuessGameParam();
			entity.setPager(p);
			entity.setSessionid(BengBengApplication.mSessionId);
			GuessGameRecomdResult entityResponse = jsonAccessor
					.execute(url, entity, GuessGameRecomdResult.class);
			return entityResponse;
		}

		@Override
		protected void onPostExecute(GuessGameRecomdResult result) {
			super.onPostExecute(result);
			
			// The refresh indicator is stopped before the result is examined, so it ends on
			// success and on every failure path.
			pullToRefreshListView.onRefreshComplete();
			
			// The list is cleared on a reload before the result is checked, whatever the outcome.
			if(index==0){
				list.clear();
			}
			
			if(result!=null){
				// An error value of 1 means success here. Any other value shows the server's
				// message instead of the data.
				if(result.getError()==1){
					if(result.getList()!=null && result.getList().size()>0){
						list.addAll(result.getList());
					}
					
					// When isMore is 0, pull-up is switched off, so no request is made for a page
					// past the last one.
					if(result.getIsMore()==0){
						pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
					txtShenglv.setText(result.getShenglv());
					txtYk.setText(result.getTodayyk());
					yesterday_yk.setText(result.getYesterday_yk());
					yesterday_shenglv.setText(result.getYesterday_shenglv());
				}else{
					Toast.makeText(GuessGameRecomdActivitySgs.this, result.getMsg(), Toast.LENGTH_SHORT).show();
					// Only an append undoes its page increment. A reload already reset p to 1.
					if(index==1) p-=1;
				}
			}else{
				Toast.makeText(GuessGameRecomdActivitySgs.this, R.string.prompt_check_internet_please, Toast.LENGTH_SHORT).show();
				if(index==1) p-=1;
			}
			
			// Runs on every path, so a cleared or extended list is always reflected in the
			// ListView.
			adapter.notifyDataSetChanged();
		}
		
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

		/**
		 * Recycles row views. The three TextViews are looked up once and kept in a ViewHolder tag,
		 * so each row field below must be set on every call or it keeps a recycled row's content.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder=null;
			if(convertView==null){
				convertView=getLayoutInflater().inflate(R.layout.guessgame_recomd_item, null);
				viewHolder=new ViewHolder();
				viewHolder.txt1=(TextView) convertView.findViewById(R.id.txt_reno);
				viewHolder.txt2=(TextView) convertView.findViewById(R.id.txt_reval);
				viewHolder.txt3=(TextView) convertView.findViewById(R.id.txt_rezhi);
				convertView.setTag(viewHolder);
			}else{
				viewHolder=(ViewHolder) convertView.getTag();
			}
			
			GuessGame guessGame=list.get(position);
			
			// A round number is shown only when positive, followed by the suffix character. Zero
			// or negative values blank the field.
			if(guessGame.getGameNO()>0){
				viewHolder.txt1.setText(guessGame.getGameNO()+"期");
			}else{
				viewHolder.txt1.setText("");
			}
			
			// Winning numbers 1 to 10 each select their own background drawable with empty text.
			// Any other positive value clears the text but sets no background.
			if(guessGame.getWinNum()>0){
				viewHolder.txt2.setText("");
				switch (guessGame.getWinNum()) {
				case 1:
					viewHolder.txt2.setBackgroundResource(R.drawable.sgs_001);
					break;
				case 2:
					viewHolder.txt2.setBackgroundResource(R.drawable.sgs_002);
					break;
				case 3:
					viewHolder.txt2.setBackgroundResource(R.drawable.sgs_003);
					break;
				case 4:
					viewHolder.txt2.setBackgroundResource(R.drawable.sgs_004);
					break;
				case 5:
					viewHolder.txt2.setBackgroundResource(R.drawable.sgs_005);
					break;
				case 6:
					viewHolder.txt2.setBackgroundResource(R.drawable.sgs_006);
					break;
				case 7:
					viewHolder.txt2.setBackgroundResource(R.drawable.sgs_007);
					break;
				case 8:
					viewHolder.txt2.setBackgroundResource(R.drawable.sgs_008);
					break;
				case 9:
					viewHolder.txt2.setBackgroundResource(R.drawable.sgs_009);
					break;
				case 10:
					viewHolder.txt2.setBackgroundResource(R.drawable.sgs_010);
					break;

				default:
					break;
				}
			}else{
				// A winning number of zero or less gives an opaque white background with a dash in
				// opaque black text.
				viewHolder.txt2.setBackgroundColor(0xffffffff);
				viewHolder.txt2.setText("   -");
				viewHolder.txt2.setTextColor(0xff000000);
			}
			
			// A positive insertG shows winG, a slash, then insertG, each passed through
			// CommonUtils.displayWithComma. winG is red only when it is strictly larger: insertG
			// 1000 and winG 1500 make it red, while 1500 and 1500 keep the default colour. The
			// slash and insertG are always silver.
			if(guessGame.getInsertG()>0){
				if (guessGame.getInsertG() < guessGame.getWinG()) {
					viewHolder.txt3.setText(Html.fromHtml("<font color=red>"
							+ CommonUtils.displayWithComma(guessGame.getWinG()+"")
							+ "</font><font color = silver> / "
							+ CommonUtils.displayWithComma(guessGame.getInsertG()+"")
							+ "</font>"));
				} else {
					viewHolder.txt3.setText(Html.fromHtml(CommonUtils
							.displayWithComma(guessGame.getWinG()+"")
							+ "<font color = silver> / "
							+ CommonUtils.displayWithComma(guessGame.getInsertG()+"")
							+ "</font>"));
				}
			}else{
				viewHolder.txt3.setText("");
			}
			return convertView;
		}
		
		class ViewHolder{
			TextView txt1,txt2,txt3;
		}
	}
	
	/**
	 * Builds a focusable popup from its own layout, anchored to the tapped menu view. Each entry
	 * starts an activity, dismisses the popup and finishes this activity.
	 */
	private void poPupWindowCreate(View view,final Context mContext) {
		
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.popupwindow05_layout, null);

		final PopupWindow popupWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		
		ImageView imgPop=(ImageView) contentView.findViewById(R.id.img_pop);
		TextView ghelp1 = (TextView) contentView
				.findViewById(R.id.ghelp_1);
		TextView ghelp2 = (TextView) contentView
				.findViewById(R.id.ghelp_2);
		TextView ghelp3 = (TextView) contentView
				.findViewById(R.id.ghelp_3);
		TextView ghelp5 = (TextView) contentView
				.findViewById(R.id.ghelp_5);
		TextView ghelp6 = (TextView) contentView
				.findViewById(R.id.ghelp_6);
		TextView ghelp7 = (TextView) contentView
				.findViewById(R.id.ghelp_7);
		
		ghelp1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent  intent=new Intent();
				// Starts a fresh instance of this same activity, then finishes the current one.
				intent.setClass(mContext, GuessGameRecomdActivitySgs.class);
				GuessGameRecomdActivitySgs.this.startActivity(intent);
				popupWindow.dismiss();
				finish();
			}
		});
		
		ghelp2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(mContext, GuessGameCompileActivitySgs.class);
				GuessGameRecomdActivitySgs.this.startActivity(intent);
				popupWindow.dismiss();
				finish();
			}
		});
		
		ghelp3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(mContext,GuessGameTouZhuAutoActivitySgs.class);
				// The value of BengBengApplication.noNum is passed as a string extra under the key
				// "dounum".
				intent.putExtra("dounum", BengBengApplication.noNum+"");
				GuessGameRecomdActivitySgs.this.startActivity(intent);
				popupWindow.dismiss();
				finish();
			}
		});
		
		ghelp5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(mContext,DailyKingActivity.class);
				GuessGameRecomdActivitySgs.this.startActivity(intent);
				popupWindow.dismiss();
				finish();
				
			}
		});
		
		ghelp6.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent   intent=new Intent();
				intent.setClass(mContext, GuessGameHelpActivitySgs.class);
				// This entry and the next one open the same help activity. They differ only in the
				// tName extra they send.
				intent.putExtra("tName","游戏说明");
				GuessGameRecomdActivitySgs.this.startActivity(intent);
				popupWindow.dismiss();
				finish();
			}
		});
		
		
		ghelp7.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent   intent=new Intent();
				intent.setClass(mContext, GuessGameHelpActivitySgs.class);
				intent.putExtra("tName","走势图");
				GuessGameRecomdActivitySgs.this.startActivity(intent);
				popupWindow.dismiss();
				finish();
			}
		});
		
		
		// Any touch on the popup's content dismisses it. Returning false leaves the touch
		// unconsumed.
		contentView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				return false;
			}
		});

	
		// Shown under the menu view with a fixed horizontal offset.
		popupWindow.showAsDropDown(view, -80, 0);
	}

}
