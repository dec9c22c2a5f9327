/*
 * Shows a paged list of game records plus today's and yesterday's summary figures, fetched from a
 * server by a background task and displayed in a pull-to-refresh list. Pulling down reloads from
 * page 1 and replaces the rows. Pulling up requests the next page and appends its rows. The
 * refresh listener sets the shared fields p and index before starting each task, and the task
 * reads them in onPreExecute, doInBackground and onPostExecute. A header menu opens a popup whose
 * entries start other activities and finish this one.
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

public class GuessGameRecomdActivityKaiXin extends Activity {
    
    private TextView txtYk,txtShenglv,yesterday_yk,yesterday_shenglv;
    private PullToRefreshListView pullToRefreshListView;
    private RecomdAdapter adapter;
    /**
     * Backing data for RecomdAdapter; it is changed only in onPostExecute on the UI thread,
     * followed by notifyDataSetChanged.
     */
    private List<GuessGame> list = new ArrayList<GuessGame>();
    // p: page to request; index: 0 = refresh from start, 1 = load next page
    private int p = 1,index = 1;
    private LinearLayout back_lay,menu_lay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guessgame_recomd);
        
        // findView must run first, because init and setOnclickListener both use the views it looks
        // up.
        findView();
        init();
        setOnclickListener();
        
    }
    
    private void findView() {
        txtYk = (TextView)findViewById(R.id.txt_yingk);
        txtShenglv = (TextView)findViewById(R.id.txt_shenglv);
        
        yesterday_yk = (TextView)findViewById(R.id.txt_yingk_y);
        yesterday_shenglv = (TextView)findViewById(R.id.txt_shenglv_y);
        
        pullToRefreshListView = (PullToRefreshListView)findViewById(R.id.list_recomd);
        
        back_lay = (LinearLayout)findViewById(R.id.back_layout);
        menu_lay = (LinearLayout)findViewById(R.id.menu_layout);
    }
    
    private void setOnclickListener(){
    	back_lay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
    	
    	menu_lay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				poPupWindowCreate(v,GuessGameRecomdActivityKaiXin.this);
			}
		});
        
    	pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// The same timestamp label is built for both pull directions and shown as the
				// last-updated text.
				String label = DateUtils.formatDateTime(
						GuessGameRecomdActivityKaiXin.this,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				
				// Pull-down restarts at page 1; index 0 makes onPreExecute re-enable both pull
				// directions and makes onPostExecute clear the old rows.
				p = 1;
				index = 0;
				
				new GuessGameRecomdTask().execute();
				
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(
						GuessGameRecomdActivityKaiXin.this,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				
				// The page is advanced before the request. If it fails, onPostExecute steps it
				// back so the next pull-up asks for the same page. Example: pages 1-2 shown, p=2;
				// a pull-up sets p=3, and a failure returns it to 2.
				p++;
				index = 1;
				new GuessGameRecomdTask().execute();
			}
		});
    }
    
    private void init() {
    	
    	adapter = new RecomdAdapter();
		pullToRefreshListView.setAdapter(adapter);
		// Puts the list into its refreshing state as soon as the screen is built.
		pullToRefreshListView.setRefreshing(true);
      
    }
    
    private class GuessGameRecomdTask extends AsyncTask<Void, Void, GuessGameRecomdResult> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Restores BOTH after a reset, undoing the PULL_FROM_START mode set when an earlier
			// load reported no more pages.
			if (index==0) {
				pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
			}
		}

		@Override
		protected GuessGameRecomdResult doInBackground(Void... params) {
			// Runs off the UI thread and reads p as it stands when the task runs, together with
			// the session id held by the application.
			JSONAccessor jsonAccessor = new JSONAccessor(GuessGameRecomdActivityKaiXin.this, JSONAccessor.METHOD_POST);
			GuessGameParam param = new GuessGameParam();
			param.setPager(p);
			param.setSessionid(BengBengApplication.mSessionId);
			
			return jsonAccessor.execute("https://cellapi.example/game_api.php?act=mylist&game=16", param,
	    				GuessGameRecomdResult.class);
		}

		@Override
		protected void onPostExecute(GuessGameRecomdResult result) {
			super.onPostExecute(result);
			// Hides the loading indicator first, whatever the outcome.
			pullToRefreshListView.onRefreshComplete();
			
			if (index==0) {
				// Clearing happens before the result is checked, so a failed pull-down leaves the
				// list with no rows.
				list.clear();
			}
			// An error value of 1 is the success case throughout; any other value, or a null
			// result, undoes the page increment made for a pull-up.
			if (index==1 && (result == null || result.getError() != 1)) {
				p--;
			}

			if (result != null) {
				if (result.getError() == 1) {
					
					if (result.getList()!=null&&result.getList().size()>0) {
						list.addAll(result.getList());
					}
					
					// An isMore of 0 switches off pull-up, so no further pages are requested until
					// a pull-down restores BOTH.
					if (result.getIsMore()==0) {
						pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
					
					txtShenglv.setText(result.getShenglv());
					txtYk.setText(result.getTodayyk());
					
					yesterday_yk.setText(result.getYesterday_yk());
					yesterday_shenglv.setText(result.getYesterday_shenglv());
					
				}else {
					// The server answered with an error, so its message is shown and the summary
					// fields keep their old text.
					Toast.makeText(GuessGameRecomdActivityKaiXin.this, result.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}else {
				Toast.makeText(GuessGameRecomdActivityKaiXin.this, R.string.prompt_check_internet_please, Toast.LENGTH_SHORT).show();
			}
			
			// Runs on every path, so a cleared list is redrawn even when no new rows arrived.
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			ViewHolder holder = null;
			
			// A new row is inflated only when there is no view to recycle. Its original text
			// colours and background are saved once, so a recycled row that showed the "-"
			// placeholder can get its normal style back.
			if (convertView==null) {
				convertView = getLayoutInflater().inflate(R.layout.guessgame_recomd_item, null);
				
				holder = new ViewHolder();
				holder.txt1 = (TextView)convertView.findViewById(R.id.txt_reno);
				holder.txt2 = (TextView)convertView.findViewById(R.id.txt_reval);
				holder.txt3 = (TextView)convertView.findViewById(R.id.txt_rezhi);
				holder.txt2Colors = holder.txt2.getTextColors();
				holder.txt2Bg = holder.txt2.getBackground();
				
				convertView.setTag(holder);
				
			}else {
				holder = (ViewHolder)convertView.getTag();
			}
			
			GuessGame temp = list.get(position);
			
			// A game number of zero or less leaves the first column blank.
			if (temp.getGameNO()>0) {
				holder.txt1.setText(temp.getGameNO()+"期");
			}else {
				holder.txt1.setText("");
			}
			// Both branches set text, background and colour, because a recycled row may still
			// carry the other branch's styling. A negative win number shows "-" in black on white.
			if (temp.getWinNum()>=0) {
				holder.txt2.setText(temp.getWinNum()+"");
				holder.txt2.setBackgroundDrawable(holder.txt2Bg);
				holder.txt2.setTextColor(holder.txt2Colors);
			}else {
				holder.txt2.setBackgroundColor(Color.WHITE);
				holder.txt2.setText("-");
				holder.txt2.setTextColor(Color.BLACK);
			}
			
			// A stake of zero or less leaves the third column blank. Otherwise it shows win /
			// stake, each passed through CommonUtils.displayWithComma. Example: insertG 1000 and
			// winG 2500 gives 1000<2500, so the win part is red; with winG 500 it stays in default
			// colour. The " / stake" part is silver in both cases.
			if (temp.getInsertG()>0) {
				if (temp.getInsertG()<temp.getWinG()) {
					holder.txt3.setText(Html.fromHtml("<font color=red>"+ CommonUtils.displayWithComma(temp.getWinG() + "") +"</font><font color = silver> / "+CommonUtils.displayWithComma(temp.getInsertG()+"")+"</font>"));
					
				}else {
					holder.txt3.setText(Html.fromHtml(CommonUtils.displayWithComma(temp.getWinG()+"")+"<font color = silver> / "+CommonUtils.displayWithComma(temp.getInsertG()+"")+"</font>"));
				}
			}else {
				holder.txt3.setText("");
			}
			
			return convertView;
		}

		class ViewHolder{
			
			/**
			 * Cached views of one row; txt2Colors and txt2Bg hold txt2's style as inflated.
			 */
			TextView txt1,txt2,txt3;
			ColorStateList txt2Colors;
			Drawable txt2Bg;
		}
    	
    }
    
    /**
     * Builds a focusable, wrap-content popup from popupwindow03_layout with six menu entries and
     * shows it below the tapped view.
     */
    private void poPupWindowCreate(View v, final Context mContext) {
		LayoutInflater inflater2 = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout2 = inflater2.inflate(R.layout.popupwindow03_layout, null);
		final PopupWindow popupWindow2 = new PopupWindow(layout2,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow2.setBackgroundDrawable(new BitmapDrawable());
		ImageView img_pop = (ImageView) layout2.findViewById(R.id.img_pop);

		TextView ghelp_2,ghelp_3, ghelp_4, ghelp_5,ghelp_6, ghelp_7;
		
		ghelp_2 = (TextView) layout2.findViewById(R.id.ghelp_2);
		ghelp_3 = (TextView) layout2.findViewById(R.id.ghelp_3);
		ghelp_4 = (TextView) layout2.findViewById(R.id.ghelp_4);
		ghelp_5 = (TextView) layout2.findViewById(R.id.ghelp_5);
		ghelp_6 = (TextView) layout2.findViewById(R.id.ghelp_6);
		ghelp_7 = (TextView) layout2.findViewById(R.id.ghelp_7);

		
		// Each entry starts a screen, dismisses the popup and finishes this activity, so Back does
		// not return here. This entry starts a fresh instance of this same activity, which begins
		// again at page 1.
		ghelp_2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent();
				i.setClass(mContext, GuessGameRecomdActivityKaiXin.class);
				startActivity(i);
				popupWindow2.dismiss();
				finish();
			}
		});

		ghelp_3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent();
				i.setClass(mContext, GuessGameCompileActivityKaiXin.class);
				startActivity(i);
				popupWindow2.dismiss();
				finish();
			}
		});

		ghelp_4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent();
				i.setClass(mContext, GuessGameTouZhuAutoActivityKaiXin.class);
				// The target screen receives BengBengApplication.noNum as the string extra
				// "dounum".
				i.putExtra("dounum", BengBengApplication.noNum+"");
				startActivity(i);
				popupWindow2.dismiss();
				finish();
			}
		});
		ghelp_5.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.setClass(mContext, DailyKingActivity.class);
				startActivity(i);
				popupWindow2.dismiss();
				finish();
			}
		});
		
		ghelp_6.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.setClass(mContext, GuessGameHelpActivityKaiXin.class);
				// This entry and ghelp_7 open the same activity and differ only in the "tName"
				// extra.
				i.putExtra("tName", "游戏说明");
				startActivity(i);
				popupWindow2.dismiss();
				finish();
			}
		});
		
		ghelp_7.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.setClass(mContext, GuessGameHelpActivityKaiXin.class);
				i.putExtra("tName", "走势图");
				startActivity(i);
				popupWindow2.dismiss();
				finish();
			}
		});

		// A touch that reaches the popup's root layout, rather than one taken by an entry,
		// dismisses the popup. Returning false leaves the event unconsumed.
		layout2.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (popupWindow2 != null && popupWindow2.isShowing()) {
					popupWindow2.dismiss();
				}
				return false;
			}
		});

		// The -80 x offset shifts the popup left of the anchor's left edge.
		popupWindow2.showAsDropDown(v, -80, 0);

	}

}
