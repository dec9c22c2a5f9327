/*
 * Sets up automatic guessing: it loads the user's saved models and current auto state from the
 * server, shows them in a spinner and a list, and sends start or stop requests. onCreate binds the
 * views and click handlers. Every onResume runs the query task, and so does touZhuStart; that
 * task's result rewrites the form fields, the spinner, the list adapter and the mCancle flag. The
 * submit task builds its request from mCancle, the form text and the spinner-chosen id mid, then
 * flips mCancle on success. The menu button opens a popup whose entries start another screen and
 * finish this one.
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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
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

public class GuessGameTouZhuAutoActivityPk extends Activity{
	
	private EditText edNum; // 设置期数
	private EditText edMax; // 设置最高兜兜
	private EditText edMin; //设置最低兜兜
	private Spinner spinner; // 下拉框
	private ArrayAdapter<String> adapter;
	private Button btnDou; // 兑换
	private TextView txtView1; // 兜兜数
	private Button btn_ok;
	private MyListview listview_mods;
	private LuckAutoListAdapter g_adapter;
	/**
	 * Holds the models from the last query; the list adapter, its row clicks and the spinner
	 * arrays all read from it, and it is replaced only when the server returns a non-empty list.
	 */
	public List<MyMoShi> modelList=new ArrayList<MyMoShi>();
	/**
	 * mName and mId are index-aligned with the spinner entries, so spinner position i maps to
	 * mId[i].
	 */
	private String[] mName; // 模式名称数组
	private long[] mId; // 模式ID数组
	private List<String> list = new ArrayList<String>();
	/**
	 * True while the server reports auto mode as running, which makes the next submit a cancel
	 * request.
	 */
	private boolean mCancle; // 是否取消自动
	private LinearLayout layoutSted; //主体布局
	private long[] tbWinId; // 走势
	private long[] tbLossId; // 走势
	private long numD; //兜兜数
	/**
	 * Set only by the spinner selection listener and sent as the model id when submitting; stays 0
	 * until a selection is made.
	 */
	private long mid; // 模式ID
	private long wid; // 走势ID
	private long lid;
	private LinearLayout backLay; // 返回上一层
	private LinearLayout menuLay; //菜单
	private EditText et_beginq; //起始期
	private EditText et_endq; //结束期
	private RelativeLayout rl_begin,rl_end,rl_auto; //起始期界面
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.guessgame_touzhuauto);
		find();
		init();
	}
	
	private void find(){
		layoutSted =(LinearLayout) findViewById(R.id.lay_model_sta_end); //模式
		backLay = (LinearLayout) findViewById(R.id.back_layout); // 返回上一层
		menuLay = (LinearLayout) findViewById(R.id.menu_layout);
		edNum = (EditText) findViewById(R.id.auto_qinum); // 设置期数
		edMax =(EditText) findViewById(R.id.max_zhi); // 设置最高兜兜
		edMin = (EditText) findViewById(R.id.min_zhi); //设置最低兜兜
		spinner =(Spinner) findViewById(R.id.spaa);
		txtView1 = (TextView) findViewById(R.id.txt_autodouyue); // 兜兜数
		btn_ok = (Button) findViewById(R.id.ok_auto);
		btnDou = (Button) findViewById(R.id.btn_exchange); // 兑换按钮
		listview_mods = (MyListview) findViewById(R.id.listview_mods);
		rl_begin = (RelativeLayout) findViewById(R.id.rl_begin);
		rl_end = (RelativeLayout) findViewById(R.id.rl_end);
		rl_auto = (RelativeLayout) findViewById(R.id.rl_auto);
		
		et_beginq = (EditText) findViewById(R.id.et_beginq);
		et_endq = (EditText) findViewById(R.id.et_endq);
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Defaults the round count to 3000 only when the field is empty; a later query result with
		// auto running overwrites it.
		if (edNum.getText().toString().equals("") || edNum.getText().toString().equals(null)) {
			edNum.setText("3000"); // 设置期数
		}
		// Queries again on every resume, so coming back from the exchange or detail screens shows
		// the current balance and state.
		new GuessGameCompileTask().execute();
	}

	
	private void init(){
		
		backLay.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		btnDou.setBackgroundResource(R.drawable.round_guess_xingyun); //兑换设置圆角button
		btn_ok.setBackgroundResource(R.drawable.round_guess_xingyun);
		btnDou.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Passes the application's mUserG value to the exchange screen under the key
				// "userG".
				Intent intent = new Intent();
				intent.setClass(GuessGameTouZhuAutoActivityPk.this, CashDouDouActivity.class);
				intent.putExtra("userG", BengBengApplication.mUserG);
				startActivity(intent);
			}
		});
		
		menuLay.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				poPupWindowCreate(v, GuessGameTouZhuAutoActivityPk.this);
			}
		});
	}
	
	
	/**
	 * 开始自动
	 * 
	 * @param v
	 */
	public void touZhuStart(View v) {

		// Sends the start or stop request, then starts a fresh query so the form reflects the
		// server's new auto state.
		new GuessGameAutoTouzhu().execute();
		new GuessGameCompileTask().execute();
	}
	
	
	/**
	 * Adds no items through the superclass; row count and row contents come straight from the
	 * activity's modelList, so refreshing means replacing modelList and setting or notifying the
	 * adapter.
	 */
	public class LuckAutoListAdapter extends ArrayAdapter<Object> {
		int mTextViewResourceID = 0;
		private Context mContext;

		public LuckAutoListAdapter(Context context, int 
				textViewResourceId) {
			super(context, textViewResourceId);
			mTextViewResourceID = textViewResourceId;
			mContext = context;
		}
		
		@Override
		public View getView(final int position, View convertView,final ViewGroup parent) {
			
			
			ViewHolder holder;   
			
	            // Inflates and caches the three text views only for new rows; recycled rows reuse
	            // the holder stored in the view tag.
	            if (convertView == null) { 
	            	
	                convertView = LayoutInflater.from(mContext).inflate(mTextViewResourceID, null);  
	                
	                holder = new ViewHolder();  
	                
	                
	                holder.mname = (TextView) convertView.findViewById(R.id.moshi_name);
	                holder.mwin = (TextView) convertView.findViewById(R.id.moshi_win);
	                holder.mlose = (TextView) convertView.findViewById(R.id.moshi_lose);

	                convertView.setTag(holder);  
	            } else {  
	            	holder = (ViewHolder) convertView.getTag();  
	            }  
	          
	          // Prefixing with an empty string turns each getter result into text, so a null name
	          // shows as "null" instead of throwing.
	          holder.mname.setText(""+modelList.get(position).getModelName());
	          holder.mwin.setText(""+modelList.get(position).getWinName());
	          holder.mlose.setText(""+modelList.get(position).getLoseName());
	          // The arrow image is looked up on every call because the holder does not cache it.
	          ImageView img = (ImageView) convertView.findViewById(R.id.moshi_img);
	          img.setImageResource(R.drawable.arrow_c);
	          
	          
	            return convertView;  
	            

		}
		
		class ViewHolder {  
	    	TextView mname;
	    	TextView mwin;
	    	TextView mlose;
	    }  

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public int getCount() {
			return modelList.size();
		}

		@Override
		public Object getItem(int position) {	
			// Returns the boxed position, not the model, so callers must index modelList
			// themselves.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		

	}
	
	
	// 查询模式
	private class GuessGameCompileTask extends AsyncTask<Void, Void, MyMoShiResult> {
		/**
		 * Posts the session id and user id and parses the reply into MyMoShiResult; a null result
		 * is treated below as a network failure.
		 */
		@Override
		protected MyMoShiResult doInBackground(Void... params) {

			JSONAccessor accessor = new JSONAccessor(GuessGameTouZhuAutoActivityPk.this, JSONAccessor.METHOD_POST);
			MineParam mineParam = new MineParam();
			mineParam.setSessionid(BengBengApplication.mSessionId);
			mineParam.setUserID(BengBengApplication.mUserId);

			return accessor.execute("https://api.guessgame.example/game_api.php?act=auto&game=pk5",mineParam, MyMoShiResult.class);
		}

		@Override
		protected void onPostExecute(MyMoShiResult result) {
			// 操作完成
			super.onPostExecute(result);

			// Three outcomes: null shows the check-network prompt, error code 1 updates the
			// screen, and any other code shows the server message.
			if (result != null) {
				if (result.getError() == 1) {
					
					
					// The spinner list is always cleared, while modelList is kept from the
					// previous query when the new reply has no models.
					list.clear();
					if (result.getArrModelList()!=null && result.getArrModelList().size()>0) {
						modelList.clear();
						modelList.addAll(result.getArrModelList());
					}

					numD = result.getDoudou();
					txtView1.setText(CommonUtils.displayWithComma(""+numD));

					// Sized from modelList after the update, so both arrays line up with the
					// spinner entries built below.
					mName = new String[modelList.size()];
					mId = new long[modelList.size()];

					// The server's selected model is 1-based; select_model 2 gives spinner index
					// 1, and 0 gives -1, which the range check further down skips.
					int indexModel = result.getSelect_model() -1;
					
					// Auto running: lock the inputs, show the begin and end round range instead of
					// the count field, and label the button for stopping.
					if(result.getIsauto().equals("true")){
						
						edNum.setEnabled(false);
						edMax.setEnabled(false);
						edMin.setEnabled(false);
						edMax.setText(""+result.getDoudoumax());
						edMin.setText(""+result.getDoudoumin());
						// The count shown is the span of the range, for example beginq 100 and
						// endq 400 give 300.
						edNum.setText(""+(result.getEndq()-result.getBeginq()));
						// Marks the next submit as a cancel.
						mCancle=true;
						
						et_beginq.setText(""+result.getBeginq());
						et_endq.setText(""+result.getEndq());
						et_beginq.setEnabled(false);
						et_endq.setEnabled(false);
						rl_begin.setVisibility(View.VISIBLE);
						rl_end.setVisibility(View.VISIBLE);
						rl_auto.setVisibility(View.GONE);
						
						btn_ok.setBackgroundResource(R.drawable.guess_caicai_red);
						btn_ok.setText("停止猜猜");
						
					}else{
					
						// Auto not running: unlock the inputs, clear the range, show the count row
						// again, and label the button for starting.
						edNum.setEnabled(true);
						edMax.setEnabled(true);
						edMin.setEnabled(true);
						mCancle=false;
						
						et_beginq.setText("");
						et_endq.setText("");
						
						rl_begin.setVisibility(View.GONE);
						rl_end.setVisibility(View.GONE);
						rl_auto.setVisibility(View.VISIBLE);
						
						btn_ok.setBackgroundResource(R.drawable.guess_caicai_red);
						btn_ok.setText("开始猜猜");
					}
					

					// Fills the name and id arrays and the spinner list in one pass so their
					// positions match.
					for (int i = 0; i < modelList.size(); i++) {

						mName[i] = modelList.get(i).getModelName();
						list.add(modelList.get(i).getModelName());

						mId[i] = modelList.get(i).getID();

					}
					
					// A new spinner adapter is built on every query result instead of updating the
					// old one.
					adapter = new ArrayAdapter<String>(GuessGameTouZhuAutoActivityPk.this,
							android.R.layout.simple_spinner_item, list);
					
		          	adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		          	spinner.setAdapter(adapter);
		          	
		          	spinner.setOnItemSelectedListener(new OnItemSelectedListener() {

					
					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						
						// Maps the chosen spinner position to its model id for the next submit.
						mid = mId[position];
		
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						
					}

					});
		          	// Preselects the server's model only when the index is in range; otherwise the
		          	// spinner keeps its default position.
		          	if (indexModel >= 0 && indexModel < mId.length) {
		          		spinner.setSelection(indexModel, true);
		          	}
		          	
		          	g_adapter = new LuckAutoListAdapter(GuessGameTouZhuAutoActivityPk.this, R.layout.autoplay_item);
		          	g_adapter.notifyDataSetChanged();
		          	listview_mods.setAdapter(g_adapter);
		          	// Recomputes the list view's height now that the new adapter has set its row
		          	// count.
		          	MyListview.setListViewHeightBasedOnChildren(listview_mods);
		          	
		          	listview_mods.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
							
							Intent intent = new Intent();
							// Hands the chosen model's id and its win and lose model values to the
							// detail screen, and stores the whole list in the application so that
							// screen can reach it.
							intent.putExtra("moid", modelList.get(i).getID());
							intent.putExtra("winid", modelList.get(i).getWinModel());
							intent.putExtra("loseid", modelList.get(i).getLossModel());
							intent.setClass(GuessGameTouZhuAutoActivityPk.this, LuckAutoPlayPkDetail.class);
							BengBengApplication.setMoshi(modelList);
							startActivity(intent);
						}
		          		
		          	});
					
				} else {
					Toast.makeText(GuessGameTouZhuAutoActivityPk.this, result.getMsg(), Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(GuessGameTouZhuAutoActivityPk.this, R.string.prompt_check_internet_please, Toast.LENGTH_SHORT).show();
			}
		}

	}
	
	// 启动模式
	private class GuessGameAutoTouzhu extends AsyncTask<Void, Void, GuessGameAutoTouzhuResult> {
		/**
		 * Form text captured on the UI thread before the background work starts.
		 */
		private String numText, maxText, minText;

		@Override
		protected void onPreExecute() {
			// Reads the inputs here because onPreExecute runs on the UI thread, while
			// doInBackground does not.
			numText = edNum.getText().toString();
			maxText = edMax.getText().toString();
			minText = edMin.getText().toString();
		}

		@Override
		protected GuessGameAutoTouzhuResult doInBackground(Void... params) {

			JSONAccessor accessor = new JSONAccessor(GuessGameTouZhuAutoActivityPk.this, JSONAccessor.METHOD_POST);
			GuessGameAutoParam mineParam = new GuessGameAutoParam();

			mineParam.setSessionid(BengBengApplication.mSessionId);
			// Sets the cancel flag only when auto is running; otherwise the request is a start.
			if (mCancle) {
				mineParam.setCancel(true);
			}
			// Empty fields fall back to defaults: count "3000", maximum and minimum "0"; non-empty
			// text is sent unchanged.
			if (numText.equals("") || numText.equals(null)) {
				mineParam.setSetNO("3000");
			} else {
				mineParam.setSetNO(numText); // 期数
			}

			if (maxText.equals("") || maxText.equals(null)) {
				mineParam.setTbMaxG("0");
			} else {
				mineParam.setTbMaxG(maxText); // 最多兜兜
			}

			if (minText.equals("") || minText.equals(null)) {
				mineParam.setTbMinG("0");
			} else {
				mineParam.setTbMinG(minText); // 最低兜兜
			}

			// Sends the model id from the spinner together with the wid and lid fields.
			mineParam.setTbID(mid);
			mineParam.setTbWin(wid); // 赢走势
			mineParam.setTbLoss(lid); // 输走势

			
			return accessor.execute("https://api.guessgame.example/game_api.php?act=autoset&game=pk5",mineParam,GuessGameAutoTouzhuResult.class);
		}

		@Override
		protected void onPostExecute(GuessGameAutoTouzhuResult result) {
			// 操作完成
			super.onPostExecute(result);

			if (result != null) {
				if (result.getError() == 1) {

					// On success the local flag flips, for example false to true after a start;
					// the query task started right after may set it again from the server's isauto
					// value.
					if (mCancle) {
						mCancle = false;
					} else {
						mCancle = true;
					}
					// Both success and server error show the server's message; only a null result
					// shows the network prompt.
					Toast.makeText(GuessGameTouZhuAutoActivityPk.this, result.getMsg(), Toast.LENGTH_SHORT).show();
				} else {

					Toast.makeText(GuessGameTouZhuAutoActivityPk.this, result.getMsg(), Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(GuessGameTouZhuAutoActivityPk.this, R.string.prompt_check_internet_please,Toast.LENGTH_SHORT).show();
			}
		}

	}
	
	/**
	 * 下拉菜单设置
	 * 
	 * @param parent
	 * @param context
	 */
	private void poPupWindowCreate(View parent, Context context) {

		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View popView = layoutInflater.inflate(R.layout.popupwindow04_layout, null);
		// Passing true makes the popup focusable.
		final PopupWindow popupWindow = new PopupWindow(popView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, true);
		// A background drawable is set so the popup can be dismissed by touches outside it or by
		// the back key.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		@SuppressWarnings("unused")
		ImageView img_pop = (ImageView) popView.findViewById(R.id.img_pop);
		TextView ghelp_1 = (TextView) popView.findViewById(R.id.ghelp_1);
		TextView ghelp_2 = (TextView) popView.findViewById(R.id.ghelp_2);
		TextView ghelp_3 = (TextView) popView.findViewById(R.id.ghelp_3);
		TextView ghelp_5 = (TextView) popView.findViewById(R.id.ghelp_5);
		TextView ghelp_6 = (TextView) popView.findViewById(R.id.ghelp_6);
		TextView ghelp_7 = (TextView) popView.findViewById(R.id.ghelp_7);

		// Each menu entry starts its target screen, closes the popup, then finishes this activity.
		ghelp_1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				intent.setClass(context, GuessGameRecomdActivityPk.class);
				startActivity(intent);
				popupWindow.dismiss();
				finish();
			}
		});

		ghelp_2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				intent.setClass(context, GuessGameCompileActivityPk.class);
				startActivity(intent);
				popupWindow.dismiss();
				finish();
			}
		});

		ghelp_3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				intent.setClass(context, GuessGameTouZhuAutoActivityPk.class);
				// Reopens this same screen, passing the application's noNum as text under
				// "dounum".
				intent.putExtra("dounum", BengBengApplication.noNum + "");
				startActivity(intent);
				popupWindow.dismiss();
				finish();
			}
		});

		ghelp_5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				intent.setClass(context, DailyKingActivity.class);
				startActivity(intent);
				popupWindow.dismiss();
				finish();
			}
		});

		ghelp_6.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				intent.setClass(context, GuessGameHelpActivityPk.class);
				// Both help entries open the same screen and differ only in the title passed as
				// "tName".
				intent.putExtra("tName", "游戏说明");
				startActivity(intent);
				popupWindow.dismiss();
				finish();
			}
		});

		ghelp_7.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				intent.setClass(context, GuessGameHelpActivityPk.class);
				intent.putExtra("tName", "走势图");
				startActivity(intent);
				popupWindow.dismiss();
				finish();
			}
		});

		popView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Dismisses the popup on any touch on its content, then returns false so the event
				// is not consumed.
				if ((popupWindow != null) && (popupWindow.isShowing())) {
					popupWindow.dismiss();
				}
				return false;
			}
		});
		// 设置好参数之后再show
		popupWindow.showAsDropDown(parent, -80, 0);

	}
	
	
}
