/*
 * Runs the screen where the user sets up, starts or stops automatic betting for game 16. Each time
 * the activity resumes, GuessGameCompileTask fetches the user's saved modes, balance and current
 * auto state, then fills the spinner, the mode list and the input fields. touZhuStart runs
 * GuessGameAutoTouzhu to send the settings or a cancel request, then starts a fresh fetch. The
 * tasks share modelList, mId, mid and mCancle; the spinner listener must set mid before a submit
 * so that the chosen mode is sent.
 */
package com.android.bengbeng.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.bengbeng.R;
import com.android.bengbeng.application.BengBengApplication;
import com.android.bengbeng.data.param.MineParam;
import com.android.bengbeng.http.JSONAccessor;
import com.android.bengbeng.listview.MyListview;
import com.android.bengbeng.net.data.GuessGameAutoParam;
import com.android.bengbeng.net.data.GuessGameAutoTouzhuResult;
import com.android.bengbeng.net.data.MyMoShi;
import com.android.bengbeng.net.data.MyMoShiResult;
import com.android.bengbeng.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class GuessGameTouZhuAutoActivityKaiXin extends Activity {
	private LinearLayout backLay,menuLay;
	public List<MyMoShi> modelList = new ArrayList<MyMoShi>();
	private LinearLayout layoutSted;
	private MyListview listview_mods;
	private long lid;
	private long wid;
	/**
	 * Mode ID picked in the spinner, copied from mId by the selection listener and sent as the bet
	 * mode; it stays 0 until a selection event fires.
	 */
	private long mid;
	private long[] tbWinId;
	private long[] tbLossId;
	private EditText edNum,edMax,edMin,et_beginq,et_endq;
	private Button btnDou,btn_ok;
	/**
	 * Balance returned by the last fetch, shown in txtView1 with thousands separators.
	 */
	private long numD;
	private TextView txtView1;
	/**
	 * True when the server reports auto play as running. It turns the next submit into a cancel
	 * request, is set by each fetch and is flipped after each successful submit.
	 */
	private boolean mCancle;
	private LuckAutoListAdapter g_adapter;
	private RelativeLayout rl_begin,rl_end,rl_auto;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guessgame_touzhuauto);
		find();
		init();
	}

	private void find() {
		layoutSted = (LinearLayout) findViewById(R.id.lay_model_sta_end);
		backLay = (LinearLayout)findViewById(R.id.back_layout);
		menuLay = (LinearLayout)findViewById(R.id.menu_layout);
		edNum = (EditText)findViewById(R.id.auto_qinum);
		edMax = (EditText)findViewById(R.id.max_zhi);
		edMin = (EditText)findViewById(R.id.min_zhi);
		spinner = (Spinner)findViewById(R.id.spaa);
		txtView1 = (TextView)findViewById(R.id.txt_autodouyue);
		btn_ok = (Button)findViewById(R.id.ok_auto);
		btnDou = (Button)findViewById(R.id.btn_exchange);
		listview_mods = (MyListview) findViewById(R.id.listview_mods);
		rl_begin = (RelativeLayout)findViewById(R.id.rl_begin);
		rl_end = (RelativeLayout)findViewById(R.id.rl_end);
		rl_auto = (RelativeLayout)findViewById(R.id.rl_auto);
		et_beginq = (EditText)findViewById(R.id.et_beginq);
		et_endq = (EditText)findViewById(R.id.et_endq);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// An empty count field is prefilled with 3000, the same default the submit task sends for
		// an empty count.
		if(edNum.getText().toString().equals("")||edNum.getText().toString().equals(null))
		{
			edNum.setText("3000");
		}
		// Refetches on every resume, so the mode list and auto state are reloaded whenever the
		// screen comes back to the foreground.
		new GuessGameCompileTask().execute();
	}

	private String mName[];
	private long mId[];
	private Spinner spinner;
	private List<String> list = new ArrayList<String>();    
	private ArrayAdapter<String> adapter; 
	/**
	 * Wires the back, exchange and menu buttons and tints both buttons with the same background.
	 */
	private void init() {
		backLay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		btnDou.setBackgroundResource(R.drawable.round_guess_kaixin);
		btn_ok.setBackgroundResource(R.drawable.round_guess_kaixin);
		
		btnDou.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the exchange screen and passes the application's current userG value as an
				// extra.
				Intent intent = new Intent();
				intent.setClass(GuessGameTouZhuAutoActivityKaiXin.this, CashDouDouActivity.class);
				intent.putExtra("userG", BengBengApplication.mUserG);
				startActivity(intent);
			}
		});
		
		menuLay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				poPupWindowCreate(v, GuessGameTouZhuAutoActivityKaiXin.this);
			}
		});
	}
	
	/**
	 * Starts the refetch right after launching the submit, without waiting for the submit's
	 * result.
	 */
	public void touZhuStart(View v){
		new GuessGameAutoTouzhu().execute();
		new GuessGameCompileTask().execute();
		
	}
	/**
	 * Builds a focusable drop-down menu. Each entry opens another screen, closes the popup and
	 * finishes this activity.
	 */
	private void poPupWindowCreate(View v, final Context mContext) {
		LayoutInflater mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popContent = mLayoutInflater.inflate(R.layout.popupwindow03_layout, null);
		final PopupWindow popupWindow = new PopupWindow(popContent,ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A non-null background drawable lets the focusable popup be dismissed by outside touches
		// and the back key.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		ImageView imgPop = (ImageView) popContent.findViewById(R.id.img_pop);
		TextView help2 = (TextView) popContent.findViewById(R.id.ghelp_2);
		TextView help3 = (TextView) popContent.findViewById(R.id.ghelp_3);
		TextView help4 = (TextView) popContent.findViewById(R.id.ghelp_4);
		TextView help5 = (TextView) popContent.findViewById(R.id.ghelp_5);
		TextView help6 = (TextView) popContent.findViewById(R.id.ghelp_6);
		TextView help7 = (TextView) popContent.findViewById(R.id.ghelp_7);
		
		help2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(mContext, GuessGameRecomdActivityKaiXin.class);
				startActivity(intent);
				popupWindow.dismiss();
				finish();
			}
		});
		help3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(mContext, GuessGameCompileActivityKaiXin.class);
				startActivity(intent);
				popupWindow.dismiss();
				finish();
			}
		});
		help4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				// Relaunches this same activity with the application's noNum value as the "dounum"
				// extra, then finishes the current instance.
				intent.setClass(mContext, GuessGameTouZhuAutoActivityKaiXin.class);
				intent.putExtra("dounum", ""+BengBengApplication.noNum);
				startActivity(intent);
				popupWindow.dismiss();
				finish();
			}
		});
		help5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(mContext, DailyKingActivity.class);
				startActivity(intent);
				popupWindow.dismiss();
				finish();
			}
		});
		help6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(mContext, GuessGameHelpActivityKaiXin.class);
				intent.putExtra("tName", "游戏说明");
				startActivity(intent);
				popupWindow.dismiss();
				finish();
			}
		});
		help7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(mContext, GuessGameHelpActivityKaiXin.class);
				intent.putExtra("tName", "走势图");
				startActivity(intent);
				popupWindow.dismiss();
				finish();
			}
		});
		
		// Any touch on the popup content dismisses it. Returning false leaves the event
		// unconsumed, so the entries' click listeners can still run.
		popContent.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				return false;
			}
		});
		// The negative x offset shifts the popup 80 pixels left of the menu anchor.
		popupWindow.showAsDropDown(v, -80,0);
	}
	
	/**自动玩法任务*/
	private class GuessGameCompileTask extends AsyncTask<Void, Void, MyMoShiResult> {
		@Override
		protected MyMoShiResult doInBackground(Void... params) {
			// Posts the session ID and user ID to the "auto" action; the response carries the mode
			// list, balance, selected mode and running state.
			JSONAccessor jsonAccessor = new JSONAccessor(
					GuessGameTouZhuAutoActivityKaiXin.this,JSONAccessor.METHOD_POST);
			MineParam guessGameParam = new MineParam();
			guessGameParam.setSessionid(BengBengApplication.mSessionId);
			guessGameParam.setUserID(BengBengApplication.mUserId);
			String url = "https://api.example/game_api.php?act=auto&game=16";
			MyMoShiResult myMoShiResult = jsonAccessor.execute(url,guessGameParam, MyMoShiResult.class);
			return myMoShiResult;
		}

		@Override
		protected void onPostExecute(MyMoShiResult result) {
			super.onPostExecute(result);
			if (result != null) {
				// An error value of 1 means success here; any other value only shows the server's
				// message.
				if (result.getError() == 1) {
					// 模式列表
					list.clear();
					// modelList is replaced only by a non-empty list. A null or empty list leaves
					// the previous models, and the arrays below are then sized from those old
					// entries.
					if (result.getArrModelList() != null && result.getArrModelList().size() > 0) {
						modelList.clear();
						modelList.addAll(result.getArrModelList());
					}
					// 用户兜兜金额
					numD = result.getDoudou();
					txtView1.setText(CommonUtils.displayWithComma(numD+""));
					mName = new String[modelList.size()];
					mId = new long[modelList.size()];
					// The server's selected mode is 1-based: select_model 1 gives spinner index 0.
					// A value of 0 gives -1, which the range check below skips.
					int moshiId = result.getSelect_model() - 1;
					// While auto play runs, the inputs are locked and the running range is shown
					// instead of the count field. The count shown is endq minus beginq, so beginq
					// 100 and endq 3100 display 3000.
					if (result.getIsauto().equals("true")) {
						edNum.setEnabled(false);
						edMax.setEnabled(false);
						edMin.setEnabled(false);
						
						edMax.setText(result.getDoudoumax()+"");
						edMin.setText(result.getDoudoumin()+"");
						edNum.setText((result.getEndq()-result.getBeginq())+"");
						mCancle = true;
						
						et_beginq.setText(result.getBeginq()+"");
						et_endq.setText(result.getEndq()+"");
						et_beginq.setEnabled(false);
						et_endq.setEnabled(false);
						rl_begin.setVisibility(View.VISIBLE);
						rl_end.setVisibility(View.VISIBLE);
						rl_auto.setVisibility(View.GONE);
						
						
						btn_ok.setBackgroundResource(R.drawable.guess_caicai_red);
						btn_ok.setText("停止猜猜");
					} else {
						// When auto play is idle, the inputs are editable again, the range fields
						// are cleared and hidden, and the count row is shown.
						edNum.setEnabled(true);
						edMax.setEnabled(true);
						edMin.setEnabled(true);
						
						mCancle = false;
						
						et_beginq.setText("");
						et_endq.setText("");
						rl_begin.setVisibility(View.GONE);
						rl_end.setVisibility(View.GONE);
						rl_auto.setVisibility(View.VISIBLE);
						
						btn_ok.setBackgroundResource(R.drawable.guess_caicai_red);
						btn_ok.setText("开始猜猜");
					}
						
					// mName, mId and the spinner's list are filled in the same order, so spinner
					// position i maps to mId[i].
					for (int i = 0; i < modelList.size(); i++) {
						mName[i] = modelList.get(i).getModelName();
						list.add(modelList.get(i).getModelName());
						mId[i] = modelList.get(i).getID();
					}
		       
			        adapter = new ArrayAdapter<String>(GuessGameTouZhuAutoActivityKaiXin.this, android.R.layout.simple_spinner_item, list);  
			        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			        spinner.setAdapter(adapter);  
	
					// Spinner选项点击事件监听器
					spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	
						@Override
						public void onItemSelected(AdapterView<?> arg0,
								View arg1, int arg2, long arg3) {
							// Spinner positions line up with mId, so the selected position gives
							// the mode ID to submit.
							mid = mId[arg2];
						}
	
						@Override
						public void onNothingSelected(AdapterView<?> arg0) {
						}
					});
	
					// Preselects the server's mode so the listener updates mid to match it.
					if (moshiId >= 0 && moshiId < mId.length) {
						spinner.setSelection(moshiId, true);
					}
	
					// listview显示
					g_adapter = new LuckAutoListAdapter(GuessGameTouZhuAutoActivityKaiXin.this,R.layout.autoplay_item);
					g_adapter.notifyDataSetChanged();
					listview_mods.setAdapter(g_adapter);
					MyListview.setListViewHeightBasedOnChildren(listview_mods);
	
					listview_mods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
						@Override
						public void onItemClick(AdapterView<?> arg0,
								View arg1, int arg2, long arg3) {
							Intent intent = new Intent();
							// Passes the tapped mode's ID and its win and loss models, and stores
							// the whole list in the application, before opening the detail screen.
							intent.putExtra("moid", modelList.get(arg2).getID());
							intent.putExtra("winid", modelList.get(arg2).getWinModel());
							intent.putExtra("loseid", modelList.get(arg2).getLossModel());
							intent.setClass(GuessGameTouZhuAutoActivityKaiXin.this,LuckAutoPlayKaiXinDetail.class);
							BengBengApplication.setMoshi(modelList);
							startActivity(intent);
						}
					});
				} else {
					Toast.makeText(GuessGameTouZhuAutoActivityKaiXin.this, result.getMsg(),Toast.LENGTH_SHORT).show();
				}
			} else {
					// A null result is reported as a connectivity problem.
					Toast.makeText(GuessGameTouZhuAutoActivityKaiXin.this,R.string.prompt_check_internet_please,Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/** 自动玩法listview适配器 */
	public class LuckAutoListAdapter extends ArrayAdapter<Object> {
		int mTextViewResourceID = 0;
		private Context mContext;

		public LuckAutoListAdapter(Context context, int textViewResID) {
			super(context, textViewResID);
			mTextViewResourceID = textViewResID;
			mContext = context;
		}

		@Override
		public int getCount() {
			return modelList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			ViewHolder viewHolder = null;
				
			// A row is inflated only when no recycled view is given. Its views are cached in a
			// ViewHolder stored as the tag, and recycled rows reuse that holder.
			if (view == null) {
					view = LayoutInflater.from(mContext).inflate(mTextViewResourceID, null);
					viewHolder = new ViewHolder();
					viewHolder.mname = (TextView)view.findViewById(R.id.moshi_name);
					viewHolder.mwin = (TextView)view.findViewById(R.id.moshi_win);
					viewHolder.mlose = (TextView)view.findViewById(R.id.moshi_lose);
					((ImageView)view.findViewById(R.id.moshi_img)).setImageResource(R.drawable.arrow_c);
					view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder)view.getTag();
			}
			
			// Concatenating with an empty string turns each value, including null, into text
			// before it is shown.
			viewHolder.mname.setText(modelList.get(position).getModelName() + "");
			viewHolder.mwin.setText(modelList.get(position).getWinName() + "");
			viewHolder.mlose.setText(modelList.get(position).getLoseName() + "");

			return view;
		}
		class ViewHolder{
			TextView mname,mwin,mlose;
		}
	}
	
	/**自动玩法任务*/
	private class GuessGameAutoTouzhu extends AsyncTask<Void, Void, GuessGameAutoTouzhuResult > {
		/**
		 * Field text is copied in onPreExecute, which runs on the UI thread, because
		 * doInBackground runs on a worker thread and must not read the views.
		 */
		private String numText, maxText, minText;

		@Override
		protected void onPreExecute() {
			numText = edNum.getText().toString();
			maxText = edMax.getText().toString();
			minText = edMin.getText().toString();
		}

		@Override
		protected GuessGameAutoTouzhuResult doInBackground(Void... params) {
			JSONAccessor jsonAccessor = new JSONAccessor(GuessGameTouZhuAutoActivityKaiXin.this,JSONAccessor.METHOD_POST);
			GuessGameAutoParam guessGameAutoParam = new GuessGameAutoParam();
			guessGameAutoParam.setSessionid(BengBengApplication.mSessionId);

			// When auto play is running, the request is sent as a cancel instead of a new setup.
			if (mCancle) {
				guessGameAutoParam.setCancel(true);
			}
			
			// An empty count defaults to "3000"; an empty max or min defaults to "0" below.
			if(numText.equals("")||numText.equals(null))
			{
				guessGameAutoParam.setSetNO("3000");
			}
			else
				guessGameAutoParam.setSetNO(numText);
			
			if(maxText.equals("")||maxText.equals(null))
				guessGameAutoParam.setTbMaxG("0");
			else
				guessGameAutoParam.setTbMaxG(maxText);
			
			if(minText.equals("")||minText.equals(null))
				guessGameAutoParam.setTbMinG("0");
			else
				guessGameAutoParam.setTbMinG(minText);
			
			// Sends the spinner's mode ID along with the win and loss IDs to the "autoset" action.
			guessGameAutoParam.setTbID(mid);
			guessGameAutoParam.setTbWin(wid);
			guessGameAutoParam.setTbLoss(lid);
			String url = "https://api.example/game_api.php?act=autoset&game=16";
			GuessGameAutoTouzhuResult autoTouzhuResult = jsonAccessor.execute(url, guessGameAutoParam, GuessGameAutoTouzhuResult.class);
			return autoTouzhuResult;
		}

		@Override
		protected void onPostExecute(GuessGameAutoTouzhuResult result) {
			super.onPostExecute(result);
			if (result != null) {
				if (result.getError() == 1) {
						// On success, the local running flag is flipped so the next press does the
						// opposite. The fetch started in touZhuStart also resets it from the
						// server's reply.
						if(mCancle){
							mCancle = false;
						}else{
							mCancle = true;
						}
						
						Toast.makeText(GuessGameTouZhuAutoActivityKaiXin.this, result.getMsg(),Toast.LENGTH_SHORT).show();
					
				} else{
					// When the server rejects the request, its message is shown and mCancle is
					// left unchanged.
					Toast.makeText(GuessGameTouZhuAutoActivityKaiXin.this, result.getMsg(),Toast.LENGTH_SHORT).show();	
				} 
			} else {
					Toast.makeText(GuessGameTouZhuAutoActivityKaiXin.this,R.string.prompt_check_internet_please,Toast.LENGTH_SHORT).show();
			}
		}
	}
	
}
