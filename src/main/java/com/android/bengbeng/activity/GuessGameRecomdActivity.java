/*
 * Shows a paged list of the user's guess-game rounds, fetched by POST with the session id, plus
 * today's and yesterday's win-rate and profit text. onCreate binds the views, installs the
 * adapter, puts the list into its refreshing state, then wires the listeners. Pull-down resets to
 * page 1 with index 0 so the result replaces the list; pull-up advances p with index 1 so the
 * result is appended. The fields p and index are shared between the refresh listeners and
 * GuessGameRecomdTask, which reads them in each of its three stages. A menu popup opens other
 * screens and finishes this one.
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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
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
import com.android.bengbeng.listview.PullToRefreshBase.Mode;
import com.android.bengbeng.listview.PullToRefreshBase.OnRefreshListener2;
import com.android.bengbeng.listview.PullToRefreshListView;
import com.android.bengbeng.net.data.GuessGame;
import com.android.bengbeng.net.data.GuessGameParam;
import com.android.bengbeng.net.data.GuessGameRecomdResult;
import com.android.bengbeng.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class GuessGameRecomdActivity extends Activity {
	private TextView txtYk, txtShenglv, yesterday_yk, yesterday_shenglv;

	private PullToRefreshListView pullToRefreshListView;
	private LinearLayout back_lay,menu_lay;
	private RecomdAdapter adapter;
	private List<GuessGame> list = new ArrayList<GuessGame>();
	/**
	 * Page number sent to the server; starts at 1, rises on each pull-up, and falls back by one
	 * when that page's request fails, so the same page is asked for again on the next pull.
	 */
	private int p = 1;
	/**
	 * Kind of load in progress: 0 is a pull-down reload (clears the list and restores both pull
	 * directions), 1 is a pull-up append (rolls p back on failure).
	 */
	private int index = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guessgame_recomd);
		findView();
		// init needs the list view found by findView, so the order of these calls matters.
		init();
		setOnclickListener();
	}

	private void findView() {
		txtYk = (TextView) findViewById(R.id.txt_yingk);
		txtShenglv = (TextView) findViewById(R.id.txt_shenglv);
		yesterday_yk=(TextView)findViewById(R.id.txt_yingk_y);
		yesterday_shenglv=(TextView)findViewById(R.id.txt_shenglv_y);
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.list_recomd);
		back_lay = (LinearLayout) findViewById(R.id.back_layout);
		menu_lay=(LinearLayout)findViewById(R.id.menu_layout);
		

	}

	private void setOnclickListener() {
		
		back_lay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		menu_lay.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 poPupWindowCreate(v, GuessGameRecomdActivity.this);
			}
		});
		
		
		pullToRefreshListView
				.setOnRefreshListener(new OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils.formatDateTime(
								GuessGameRecomdActivity.this,
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						// Back to the first page; index 0 makes onPreExecute restore Mode.BOTH, so
						// pull-up works again after an earlier end of data, and makes
						// onPostExecute clear the list before adding.
						p = 1;
						index = 0;
						new GuessGameRecomdTask().execute();

					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils.formatDateTime(
								GuessGameRecomdActivity.this,
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						// For example, p goes from 2 to 3 here; if page 3 fails, onPostExecute
						// sets it back to 2.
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

	private class RecomdAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return list.size();
		};

		@Override
		public Object getItem(int position) {
			return list.get(position);
		};

		@Override
		public long getItemId(int i) {
			return i;
		};

		@Override
		public View getView(int i, View view, ViewGroup parent) {
			ViewHolder holder = null;
			// The holder keeps txt2's inflated background and text colors so a recycled row can
			// undo the white/black styling that a negative winNum row applied.
			if (view == null) {
				view = getLayoutInflater().inflate(
						R.layout.guessgame_recomd_item, null);
				holder = new ViewHolder();
				holder.txt1 = (TextView) view.findViewById(R.id.txt_reno);
				holder.txt2 = (TextView) view.findViewById(R.id.txt_reval);
				holder.txt3 = (TextView) view.findViewById(R.id.txt_rezhi);
				holder.txt2Bg = holder.txt2.getBackground();
				holder.txt2Colors = holder.txt2.getTextColors();
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			GuessGame gg = list.get(i);
			// A game number of 0 or less leaves the first column empty.
			if (gg.getGameNO() > 0) {
				holder.txt1.setText(gg.getGameNO() + "期");

			}else{
				holder.txt1.setText("");
			}
			// A winNum of 0 or more restores the saved style; a negative one shows "-" in black on
			// white.
			if (gg.getWinNum() >= 0) {
				holder.txt2.setBackgroundDrawable(holder.txt2Bg);
				holder.txt2.setTextColor(holder.txt2Colors);
				holder.txt2.setText(gg.getWinNum() + "");

			}else{
				holder.txt2.setBackgroundColor(Color.WHITE);
				holder.txt2.setText("-");
				holder.txt2.setTextColor(Color.BLACK);
				
			}
			
			// When insertG is positive the column shows winG / insertG, both passed through
			// CommonUtils.displayWithComma; winG is red only when it is larger, e.g. insertG 1000
			// and winG 1500 takes the red branch, while winG 800 or 1000 takes the plain one.
			if(gg.getInsertG()>0){
				if(gg.getInsertG()<gg.getWinG()){
					holder.txt3.setText(Html.fromHtml("<font color=red>"+CommonUtils.displayWithComma(gg.getWinG()+"")+"</font><font color = silver> / "+CommonUtils.displayWithComma(gg.getInsertG()+"")+"</font>"));
				}else{
					holder.txt3.setText(Html.fromHtml(CommonUtils.displayWithComma(gg.getWinG()+"")+"<font color = silver> / "+CommonUtils.displayWithComma(gg.getInsertG()+"")+"</font>"));
				}
			}else{
				holder.txt3.setText("");
			}

			return view;
		}

		class ViewHolder {
			TextView txt1, txt2, txt3;
			Drawable txt2Bg;
			ColorStateList txt2Colors;

		}
	}

	private class GuessGameRecomdTask extends
			AsyncTask<Void, Void, GuessGameRecomdResult> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Only a pull-down reload re-enables pulling from both ends; an append keeps the
			// current mode.
			if (index == 0) {
				pullToRefreshListView.setMode(Mode.BOTH);
			}
		}

		@Override
		protected GuessGameRecomdResult doInBackground(Void... params) {
			// Runs off the UI thread and reads p when the task runs, so the value set by the
			// listener just before execute() is the one sent.
			JSONAccessor accessor = new JSONAccessor(GuessGameRecomdActivity.this, JSONAccessor.METHOD_POST);
			GuessGameParam param = new GuessGameParam();
			param.setPager(p);
			param.setSessionid(BengBengApplication.mSessionId);
			return accessor.execute(
					"https://cellapi.example/game_api.php?act=mylist", param,
					GuessGameRecomdResult.class);
		}

		@Override
		protected void onPostExecute(GuessGameRecomdResult result) {
			super.onPostExecute(result);
			// Called first in every outcome so the loading header or footer is always hidden.
			pullToRefreshListView.onRefreshComplete();

			// The list is cleared before the result is checked, so a failed pull-down leaves the
			// list empty.
			if (index == 0) {
				list.clear();
			}
			if (result != null) {
				// An error value of 1 is treated as success; any other value shows the server's
				// message.
				if (result.getError() == 1) {
					if (result.getList() != null && result.getList().size() > 0) {
						list.addAll(result.getList());
					}

					// An isMore of 0 turns off pull-up, leaving only pull-down until a reload
					// restores Mode.BOTH.
					if (result.getIsMore() == 0) {
						pullToRefreshListView.setMode(Mode.PULL_FROM_START);
					}
					txtShenglv.setText(result.getShenglv());
					txtYk.setText(result.getTodayyk());
					yesterday_yk.setText(result.getYesterday_yk());
					yesterday_shenglv.setText(result.getYesterday_shenglv());

				} else {
					// Only a failed append rolls the page back; a reload keeps p at 1.
					if (index == 1) {
						p--;
					}
					Toast.makeText(GuessGameRecomdActivity.this,
							 result.getMsg(), Toast.LENGTH_SHORT).show();
				}

			} else {
				if (index == 1) {
					p--;
				}
				Toast.makeText(GuessGameRecomdActivity.this,
						R.string.prompt_check_internet_please,
						Toast.LENGTH_SHORT).show();
			}

			// Notified in every branch, since the list may have been cleared even when nothing was
			// added.
			adapter.notifyDataSetChanged();

		}
	}
	
	
	
	/**
	 * Builds a focusable, wrap-content popup menu; each item starts its screen, dismisses the
	 * popup and finishes this activity, and the ghelp2 item opens a fresh instance of this same
	 * activity.
	 */
	private void poPupWindowCreate(View v,final Context mContext) {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popView = inflater.inflate(R.layout.popupwindow01_layout, null);
		final PopupWindow popupWindow = new PopupWindow(popView,
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, true);
		// A background drawable on a focusable popup lets touches outside it and the back key
		// dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		
		final ImageView img_pop=(ImageView)popView.findViewById(R.id.img_pop);
		final TextView ghelp2=(TextView)popView.findViewById(R.id.ghelp_2);
		final TextView ghelp3=(TextView)popView.findViewById(R.id.ghelp_3);
		final TextView ghelp4=(TextView)popView.findViewById(R.id.ghelp_4);
		final TextView ghelp5=(TextView)popView.findViewById(R.id.ghelp_5);
		final TextView ghelp6=(TextView)popView.findViewById(R.id.ghelp_6);
		final TextView ghelp7=(TextView)popView.findViewById(R.id.ghelp_7);
		
		
		ghelp2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent intent=new Intent();
				intent.setClass(mContext, GuessGameRecomdActivity.class);
				startActivity(intent);
				popupWindow.dismiss();
				finish();
				
			}
		});
		
		ghelp3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent intent=new Intent();
				intent.setClass(mContext, GuessGameCompileActivity.class);
				startActivity(intent);
				popupWindow.dismiss();
				finish();
				
			}
		});
		
		ghelp4.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent intent=new Intent();
				intent.setClass(mContext, GuessGameTouZhuAutoActivity.class);
				// The application's noNum value is passed as a string under the "dounum" key.
				intent.putExtra("dounum", BengBengApplication.noNum+"");
				startActivity(intent);
				popupWindow.dismiss();
				finish();
				
			}
		});
		
		ghelp5.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent intent=new Intent();
				intent.setClass(mContext, DailyKingActivity.class);
				startActivity(intent);
				popupWindow.dismiss();
				finish();
			}
		});
		
		ghelp6.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent intent=new Intent();
				intent.setClass(mContext, GuessGameHelpActivity.class);
				// Both help items open GuessGameHelpActivity and differ only in the "tName" extra.
				intent.putExtra("tName", "游戏说明");
				startActivity(intent);
				popupWindow.dismiss();
				finish();
			}
		});
		
		ghelp7.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				
				Intent intent=new Intent();
				intent.setClass(mContext, GuessGameHelpActivity.class);
				intent.putExtra("tName", "走势图");
				startActivity(intent);
				popupWindow.dismiss();
				finish();
				
			}
		});
		

		// A touch on the popup's content view dismisses it; returning false leaves the event
		// unconsumed.
		popView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				return false;
			}
		});
		// Anchored below the menu view, shifted 80 pixels to the left.
		popupWindow.showAsDropDown(v, -80, 0);
	}

}
