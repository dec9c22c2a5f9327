/*
 * Shows a game ranking screen chosen by the "title", "url" and "adid" intent extras. On each
 * onResume, a "url" of "bang1" or "bang2" runs GameBangTask, which loads a list of tab labels and
 * their detail URLs, picks the URL at selectPosition and then runs GameRankDetailTask. Any other
 * "url" value is used directly as the detail URL. GameRankDetailTask loads parallel role and lev
 * lists, which GameRankDetailAdapter shows as numbered rows. The tabs appear both in a horizontal
 * strip and in a popup grid; both adapters read the shared selectPosition, so a click in either
 * one moves the highlight in both and reloads the detail list.
 */
package com.android.bengbeng.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.bengbeng.R;
import com.android.bengbeng.http.JSONAccessor;
import com.android.bengbeng.net.data.Bang1Rank;
import com.android.bengbeng.net.data.GameBangRankResult;
import com.android.bengbeng.net.data.GameParam;
import com.android.bengbeng.net.data.GameRankDetailResult;
import com.android.bengbeng.net.data.RankInfo;
import com.android.bengbeng.view.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

public class GameRankActivity extends BaseActivity {
	private LinearLayout back_home ;
	private TextView title_text;
	private String title;
	private String url;
	private TextView tv_unit;
	private HorizontalListView hl_rank_date;
	private ListView lv_rank;
	/**
	 * Tab labels from the last GameBangTask result. This stays null until then, which keeps the
	 * popup closed (see the rl_rank_date listener); both tab adapters call size() on it without a
	 * null check.
	 */
	private List<String> bang1tab;
	/**
	 * Detail URLs matched to bang1tab by index; a tab click at position p loads bang1url.get(p).
	 */
	private List<String> bang1url;
	private Bang1Rank bang1Rank;
	/**
	 * Endpoint that GameRankDetailTask posts to; each caller sets it before starting the task.
	 */
	private String rankUrl;
	private GameBang1ItemAdapter gameBang1ItemAdapter;
	private GameRankDetailAdapter gameRankDetailAdapter;
	private RankInfo rankInfo;
	/**
	 * Player column of the detail list; row i pairs role.get(i) with lev.get(i).
	 */
	private List<String> role;
	private List<String> lev;
	private GameBang2ItemAdapter gameBang2ItemAdapter;
	/**
	 * Index of the highlighted tab, shared by both tab adapters and kept across resumes;
	 * GameBangTask resets it to 0 when it exceeds the new list.
	 */
	private int selectPosition = 0;
	private String AdID;
	/**
	 * Stays "-1" for a direct detail URL; onResume sets "1" or "2", which is sent to the server
	 * and picks the popup grid's layout.
	 */
	private String rankType = "-1";
	private RelativeLayout rl_rank_date;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rank_layout);
		title = getIntent().getStringExtra("title");
		// onResume calls url.equals, so this extra has to be present.
		url = getIntent().getStringExtra("url");
		// GameBangTask parses this as an int, so the bang1/bang2 paths need a numeric value.
		AdID = getIntent().getStringExtra("adid");
		findview();
		initview();
	}

	private void findview() {
		back_home = (LinearLayout) findViewById(R.id.back_home);
		title_text = (TextView) findViewById(R.id.title_text);
		tv_unit = (TextView) findViewById(R.id.tv_unit);
		hl_rank_date = (HorizontalListView) findViewById(R.id.hl_rank_date);
		lv_rank = (ListView) findViewById(R.id.lv_rank);
		rl_rank_date = (RelativeLayout) findViewById(R.id.rl_rank_date);
	}

	private void initview() {
		title_text.setText(title);
		back_home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		hl_rank_date.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The selection is stored before the refresh so getView draws the new highlight,
				// and then the detail list for that tab is fetched.
				selectPosition = position;
				gameBang1ItemAdapter.notifyDataSetChanged();
				rankUrl = bang1url.get(selectPosition);
				
				new GameRankDetailTask().execute();
			}
		});
		rl_rank_date.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// bang1tab is non-null only after a tab list has arrived, so the picker cannot
				// open empty.
				if (bang1tab != null) {
					poPupWindowSfCreate();
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.e("URl", "url="+url);
		// This runs on every return to the foreground, so the lists are fetched again each time
		// while the earlier selectPosition is kept.
		if (url.equals("bang1")) {
			rl_rank_date.setVisibility(View.VISIBLE);
			rankType = "1";
			new GameBangTask().execute();
		}else if (url.equals("bang2")) {
			rankType = "2";
			rl_rank_date.setVisibility(View.VISIBLE);
			new GameBangTask().execute();
		}else{
			// No tab list exists on this path, so the date row is hidden and the extra itself is
			// posted to.
			rl_rank_date.setVisibility(View.GONE);
			rankUrl= url;
			new GameRankDetailTask().execute();
		}
		Log.e("Erro", ""+AdID);
	}
	/**
	 * Builds a new popup on each call, showing the same tabs as a grid over the top of the screen.
	 */
	private void poPupWindowSfCreate() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popView = inflater.inflate(R.layout.popup_rank_layout, null);
		// The last argument makes the popup focusable, so it takes key and touch input ahead of
		// the activity.
		final PopupWindow popupWindow =new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);  
		// Gives the popup a background; PopupWindow relies on one to handle outside touches.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Dims the activity window to 70% while the popup is open; the dismiss listener below
		// restores alpha 1.
		lp.alpha = 0.7f;
		getWindow().setAttributes(lp);
		
		// Showing is posted to the decor view's queue so it happens after the current layout pass.
		getWindow().getDecorView().post(new Runnable() {
			@Override
			public void run() {
				popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);
			}
		});
		
        // This back button belongs to the popup layout, yet it finishes the whole activity, not
        // just the popup.
        LinearLayout back_home = (LinearLayout) popView.findViewById(R.id.back_home);
        TextView title_text  = (TextView) popView.findViewById(R.id.title_text);
        GridView gv_rank = (GridView) popView.findViewById(R.id.gv_rank_pup);
        RelativeLayout rl_dialog_data  = (RelativeLayout) popView.findViewById(R.id.rl_dialog_data);

        // The adapter is kept in a field so that grid clicks can refresh it together with the
        // strip's adapter.
        gameBang2ItemAdapter = new GameBang2ItemAdapter();
        gv_rank.setAdapter(gameBang2ItemAdapter);
        gameBang2ItemAdapter.notifyDataSetChanged();
        // Type 1 tabs get 5 columns and type 2 tabs get 3; the popup can only open on these two
        // paths, because only they fill bang1tab.
        if (rankType.equals("1")) {
        	gv_rank.setNumColumns(5);
		}else if (rankType.equals("2")) {
			gv_rank.setNumColumns(3);
		}
		back_home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		title_text.setText(title);
		gv_rank.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The popup stays open after a pick; both adapters are refreshed so the highlight
				// agrees in the grid and the strip.
				selectPosition = position;
				gameBang1ItemAdapter.notifyDataSetChanged();
				gameBang2ItemAdapter.notifyDataSetChanged();

				rankUrl = bang1url.get(selectPosition);
				
				new GameRankDetailTask().execute();
			}
		});
		
		rl_dialog_data.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		
		// Any touch on the popup's own view closes it; returning false lets the grid still get the
		// event for its item clicks.
		popView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popupWindow!=null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				return false;
			}
		});
		
		// Touches on the activity behind the popup close it too; false leaves the event
		// unconsumed.
		getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popupWindow!=null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				return false;
			}
		});
		
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Undoes the 0.7 dim however the popup was closed.
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
	}

	/**
	 * @Description: 排行榜
	 */
	private class GameBangTask extends AsyncTask<Void, Void, GameBangRankResult> {
		private JSONAccessor accessor = new JSONAccessor(GameRankActivity.this,
				JSONAccessor.METHOD_POST);

		@Override
		protected GameBangRankResult doInBackground(Void... params) {
			GameParam param =new GameParam();
			// A missing or non-numeric adid throws NumberFormatException here in the background.
			param.setAdID(Integer.parseInt(AdID));
			param.setRankType(rankType);
			// A null result, which onPostExecute treats as failure, leaves the screen unchanged.
			return accessor.execute("https://cellapi.app.example/qpPage.php?act=ranking",param,
					GameBangRankResult.class);
		}

		@Override
		protected void onPostExecute(GameBangRankResult result) {
			super.onPostExecute(result);
			Log.e("Erro1", ""+ result);
			if (result != null) {
				bang1Rank = new Bang1Rank();
				// The Bang1Rank just created is replaced at once by the server's object.
				bang1Rank = result.getBang1();
				
				bang1tab = new ArrayList<String>();
				if (bang1Rank.getTab() != null) {
					bang1tab.addAll(bang1Rank.getTab());
				}
				
				// If the server sends no URL list, bang1url stays empty, the strip gets no new
				// adapter and rankUrl keeps its earlier value.
				bang1url = new ArrayList<String>();
				if (bang1Rank.getUrl() !=null) {
					bang1url.addAll(bang1Rank.getUrl());
					// Example: if tab 4 was selected and the new list holds 3 URLs, the selection
					// falls back to 0.
					if (selectPosition >= bang1url.size()) {
						selectPosition = 0;
					}
					gameBang1ItemAdapter = new GameBang1ItemAdapter();
					hl_rank_date.setAdapter(gameBang1ItemAdapter);
					gameBang1ItemAdapter.notifyDataSetChanged();
					// Reusing selectPosition keeps the tab chosen before a resume selected while it is
					// still in range.
					rankUrl = bang1url.get(selectPosition);
				}
				
				Log.e("Erro3", ""+rankUrl+"|||");
				// Runs even when no URL list came back, in which case it posts to the previous
				// rankUrl.
				new GameRankDetailTask().execute();
				
			}

		}
	}
	
	
	/**
	 * @Description: 排行详情
	 */
	private class GameRankDetailTask extends AsyncTask<Void, Void, GameRankDetailResult> {
		private JSONAccessor accessor = new JSONAccessor(GameRankActivity.this,
				JSONAccessor.METHOD_POST);

		@Override
		protected GameRankDetailResult doInBackground(Void... params) {
			// No body parameters are sent; rankUrl alone selects the ranking.
			return accessor.execute(rankUrl,null,
					GameRankDetailResult.class);
		}

		@Override
		protected void onPostExecute(GameRankDetailResult result) {
			super.onPostExecute(result);
			Log.e("Erro2", ""+ result);
			if (result !=null) {
				rankInfo = new RankInfo();
				rankInfo = result.getInfo();
				// The unit label changes only for a non-empty value; otherwise the previous text
				// stays.
				if (result.getUnit() != null && !result.getUnit().toString().equals("")) {
					tv_unit.setText(result.getUnit().toString());
				}
				
				// role and lev are replaced only when present, so a missing list keeps the one
				// from the previous fetch.
				if (rankInfo.getRole() != null) {
					role = new ArrayList<String>();
					role.addAll(rankInfo.getRole());
				}
				
				if (rankInfo.getLev() != null) {
					lev = new ArrayList<String>();
					lev.addAll(rankInfo.getLev());
					// The adapter is rebuilt only when lev arrives, since getView reads lev for
					// every row.
					gameRankDetailAdapter = new GameRankDetailAdapter();
					lv_rank.setAdapter(gameRankDetailAdapter);
					gameRankDetailAdapter.notifyDataSetChanged();
				}
			}
		}
	}
	
	private class GameRankDetailAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// The row count comes from role alone, so lev needs at least as many entries as role.
			return role == null ? 0 : role.size();
		}

		@Override
		public Object getItem(int position) {
			return role.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position,  View contentView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (contentView == null) {
				viewHolder = new ViewHolder();
				contentView = LayoutInflater.from(GameRankActivity.this).inflate(R.layout.item_rankdetail_layout,
						parent, false);
				viewHolder.tv_num = (TextView) contentView.findViewById(R.id.tv_num);
				viewHolder.tv_bind = (TextView) contentView.findViewById(R.id.tv_bind);
				viewHolder.tv_getjb = (TextView) contentView.findViewById(R.id.tv_getjb);
				viewHolder.tv_num_img = (TextView) contentView.findViewById(R.id.tv_num_img);
				contentView.setTag(viewHolder);
				
			} else {
				viewHolder = (ViewHolder) contentView.getTag();
			}
			
			// Rows whose role is null or empty are cleared, so a recycled view shows nothing old.
			if (role.get(position)!=null && !role.get(position).toString().equals("")) {
				// The first three rows show a medal image with no number; from index 3 on, the
				// number is position+1, so position 3 shows "4".
				if (position == 0) {
					viewHolder.tv_num_img.setBackgroundResource(R.drawable.game_detail_runkmc_1);
					viewHolder.tv_num.setText("");
				}else if (position == 1) {
					viewHolder.tv_num.setText("");
					viewHolder.tv_num_img.setBackgroundResource(R.drawable.game_detail_runkmc_2);
				}else if (position ==2) {
					viewHolder.tv_num.setText("");
					viewHolder.tv_num_img.setBackgroundResource(R.drawable.game_detail_runkmc_3);
				}else{
					// The background is cleared because a recycled view may still hold a medal
					// image.
					viewHolder.tv_num_img.setBackground(null);
					viewHolder.tv_num.setText(""+(position+1));
				}
				viewHolder.tv_bind.setText(""+role.get(position));
				viewHolder.tv_getjb.setText(""+lev.get(position));
			} else {
				viewHolder.tv_num_img.setBackground(null);
				viewHolder.tv_num.setText("");
				viewHolder.tv_bind.setText("");
				viewHolder.tv_getjb.setText("");
			}
			return contentView;
		}
		
		class ViewHolder{
			private TextView tv_num;
			private TextView tv_bind;
			private TextView tv_getjb;
			private TextView tv_num_img;
		}
		
	}
	
	private class GameBang1ItemAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return bang1tab.size();
		}

		@Override
		public Object getItem(int position) {
			return bang1tab.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View contentView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (contentView == null) {
				viewHolder = new ViewHolder();
				contentView = LayoutInflater.from(GameRankActivity.this).inflate(R.layout.tab_rank_layout,
						parent, false);
				viewHolder.extratab = (TextView) contentView.findViewById(R.id.tv_extratab);
				contentView.setTag(viewHolder);
				
			} else {
				viewHolder = (ViewHolder) contentView.getTag();
			}
			
			// The label comes from bang1tab by position, the same index the click handlers use in
			// bang1url.
			viewHolder.extratab.setText(bang1tab.get(position).toString());
			
			// The selected tab gets orange text and the game_ew_bg background; every other tab
			// gets grey text and game_ew_bg1.
			if (selectPosition == position) {
				viewHolder.extratab.setTextColor(Color.parseColor("#ff6600"));
				viewHolder.extratab.setBackgroundResource(R.drawable.game_ew_bg);
			}else{
				viewHolder.extratab.setTextColor(Color.parseColor("#666666"));
				viewHolder.extratab.setBackgroundResource(R.drawable.game_ew_bg1);
			}
			Log.e("Erro1", ""+rankUrl+"|||");
			return contentView;
		}
		
		class ViewHolder{
			private TextView extratab;
		}
		
	}
	
	
	private class GameBang2ItemAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return bang1tab.size();
		}

		@Override
		public Object getItem(int position) {
			return bang1tab.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View contentView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (contentView == null) {
				viewHolder = new ViewHolder();
				contentView = LayoutInflater.from(GameRankActivity.this).inflate(R.layout.item_puprank,
						parent, false);

				viewHolder.extra = (LinearLayout) contentView.findViewById(R.id.ll_extra);
				viewHolder.tvday = (TextView) contentView.findViewById(R.id.tv_day);
				viewHolder.tvdate = (TextView) contentView.findViewById(R.id.tv_date);
				contentView.setTag(viewHolder);
				
			} else {
				viewHolder = (ViewHolder) contentView.getTag();
			}
			// Type 1 shows the whole label in the date view; type 2 puts the first three
			// characters in the day view and the rest in the date view, so an 8-character label
			// splits into 3 and 5. Type 2 labels need at least three characters.
			if (rankType.equals("1")) {
				viewHolder.tvday.setVisibility(View.GONE);
				viewHolder.tvdate.setText(bang1tab.get(position).toString());
			}else if (rankType.equals("2")) {
				viewHolder.tvday.setVisibility(View.VISIBLE);
				viewHolder.tvday.setText(bang1tab.get(position).toString().substring(0, 3));
				viewHolder.tvdate.setText(bang1tab.get(position).toString().substring(3, bang1tab.get(position).toString().length()));
			}
			
			// The highlight matches the strip's colours, but here it is applied to both text views
			// and to the cell's background.
			if (selectPosition == position) {
				viewHolder.tvday.setTextColor(Color.parseColor("#ff6600"));
				viewHolder.tvdate.setTextColor(Color.parseColor("#ff6600"));
				viewHolder.extra.setBackgroundResource(R.drawable.game_ew_bg);
			}else{
				viewHolder.tvday.setTextColor(Color.parseColor("#666666"));
				viewHolder.tvdate.setTextColor(Color.parseColor("#666666"));
				viewHolder.extra.setBackgroundResource(R.drawable.game_ew_bg1);
			}

			return contentView;
		}
		
		class ViewHolder{
			private TextView tvday;
			private TextView tvdate;
			private LinearLayout extra;
		}
		
	}

}
