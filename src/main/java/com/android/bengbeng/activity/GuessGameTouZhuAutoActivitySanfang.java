/*
 * Lets the user set up automatic betting for a guessing game: it loads betting modes, the current
 * balance and the auto-play state from the server, and sends a start or stop request. onCreate
 * binds the views in find() and then wires the back, exchange and menu buttons in init(). onResume
 * and touZhuStart run GuessGameCompileTask, which fills modelList, the parallel mName/mId arrays
 * and the spinner list. It also switches the form between its running and stopped layouts and sets
 * mCancle from the server's isauto flag. GuessGameAutoTouzhu reads the form, sends the chosen mode
 * id in mid with a cancel flag when mCancle is set, and flips mCancle on success.
 * LuckAutoListAdapter and the row click handler both read the shared modelList, so they always
 * show whatever the last successful load stored.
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

/**
 *
 * @Description:  新三方猜猜——开始自动投注页面
 *
 */
public class GuessGameTouZhuAutoActivitySanfang extends Activity
{
	
	private LinearLayout backLay;
	private LinearLayout menuLay;
	private EditText      edNum;
	private EditText      edMax;
	private EditText      edMin;
	private EditText   et_beginq,et_endq;
	private MyListview listview_mods;
	private Spinner spinner;
	private Button btn_ok;
	private TextView txtView1;  //账户余额
	private Button   btnDou;
	private LuckAutoListAdapter g_adapter;
	private ArrayAdapter<String> adapter;

	/**
	 * Balance from the last successful mode load, shown comma-formatted in txtView1.
	 */
	private long numD;
	/**
	 * Shared by the spinner, LuckAutoListAdapter.getCount/getView and the row click handler, so
	 * every one of them reflects the last successful load.
	 */
	public  List<MyMoShi> modelList = new ArrayList<MyMoShi>();
	/**
	 * mName and mId are rebuilt on each load with the same length and order as modelList, so
	 * spinner position i maps to mId[i].
	 */
	private String[] mName;
	private long[]  mId;
	private List<String> list = new ArrayList<String>();
	private long[]  tbLossId;
	private long[]  tbWinId;
	
	/**
	 * Id of the mode chosen in the spinner; only the selection listener assigns it, and
	 * GuessGameAutoTouzhu sends it as the mode id.
	 */
	private long mid;
	private long wid;
	private long lid;
	/**
	 * True while the server reports auto play running; it makes the next request ask the server to
	 * cancel instead of start.
	 */
	private boolean mCancle;
	private LinearLayout layoutSted;
	
	private RelativeLayout rl_auto,rl_begin,rl_end;
	
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guessgame_touzhuauto);
        // find() must run before init(), because init() attaches listeners to views that find()
        // looks up.
        find();
        init();   
    }
    
    private void find()
    {
        layoutSted=(LinearLayout)findViewById(R.id.lay_model_sta_end);
    	backLay  = (LinearLayout)findViewById(R.id.back_layout);
    	menuLay  = (LinearLayout)findViewById(R.id.menu_layout);
    	edNum		= (EditText)findViewById(R.id.auto_qinum);
    	edMax			= (EditText)findViewById(R.id.max_zhi);
    	edMin			= (EditText)findViewById(R.id.min_zhi);
    	spinner			= (Spinner)findViewById(R.id.spaa);
    	txtView1	= (TextView)findViewById(R.id.txt_autodouyue);
    	btn_ok		=  (Button)findViewById(R.id.ok_auto);
    	btnDou		=  (Button)findViewById(R.id.btn_exchange);
    	listview_mods = (MyListview)findViewById(R.id.listview_mods);
    	rl_begin=(RelativeLayout)findViewById(R.id.rl_begin);
    	rl_end=(RelativeLayout)findViewById(R.id.rl_end);
    	rl_auto=(RelativeLayout)findViewById(R.id.rl_auto);
    	et_beginq=(EditText)findViewById(R.id.et_beginq);
    	et_endq=(EditText)findViewById(R.id.et_endq);
    }
    
	@Override
	protected void onResume()
	{
		super.onResume();
		// An empty count field is pre-filled with 3000, the same default GuessGameAutoTouzhu sends
		// when the field is empty.
		if (edNum.getText().toString().equals("") || edNum.getText().toString().equals(null))
		{
			edNum.setText("3000");
		}
    	// Reloading on every resume refreshes the modes and balance after returning from the
    	// detail or exchange screens.
    	new GuessGameCompileTask().execute();
 
	}
	
    private void init()
    {
		backLay.setOnClickListener(new View.OnClickListener() 
        {
        	public void onClick(View v) 
        	{
        		finish();
        	}
        });
		btnDou.setBackgroundResource(R.drawable.sf28_01);
		btnDou.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(GuessGameTouZhuAutoActivitySanfang.this, CashDouDouActivity.class);
				intent.putExtra("userG", BengBengApplication.mUserG);
				GuessGameTouZhuAutoActivitySanfang.this.startActivity(intent);
			}
		});
      
      
        menuLay.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) 
			{
				poPupWindowCreate(v, GuessGameTouZhuAutoActivitySanfang.this);
			}
        
        });
  
    }
    /**
     * 开始投注按钮事件
     */
    public void touZhuStart(View v)
    {
    	// Sends the start or stop request, then reloads so the button text and enabled fields
    	// follow the server's new state.
    	new GuessGameAutoTouzhu().execute();
    	new GuessGameCompileTask().execute();    	
    	
    }
    /**
     * 更多按钮事件
     */
    private void poPupWindowCreate(View v,final Context mContext) 
    {
			final PopupWindow popupWindow;

			LayoutInflater mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View popupView = mLayoutInflater.inflate(R.layout.popupwindow02_layout, null);
			// Created focusable, so the popup takes key input while it is showing.
			popupWindow = new PopupWindow(popupView,LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT, true);

			// A background is set so the popup can be dismissed by touching outside it or pressing
			// back.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
		
			ImageView imgPop = (ImageView) popupView.findViewById(R.id.img_pop);
			
	        TextView txtGhelp2 = (TextView)popupView.findViewById(R.id.ghelp_2);
	        TextView txtGhelp3 = (TextView)popupView.findViewById(R.id.ghelp_3);
	        TextView txtGhelp4 = (TextView)popupView.findViewById(R.id.ghelp_4);
	        TextView txtGhelp5 = (TextView)popupView.findViewById(R.id.ghelp_5);
	        TextView txtGhelp6 = (TextView)popupView.findViewById(R.id.ghelp_6);
	        TextView txtGhelp7 = (TextView)popupView.findViewById(R.id.ghelp_7);
	        
	        
	        // Each menu item opens another screen, dismisses the popup and finishes this activity,
	        // so this screen is not left underneath.
	        txtGhelp2.setOnClickListener(new View.OnClickListener()
	        {
				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent();
					intent.setClass(mContext, GuessGameRecomdActivitySanfang.class);
					GuessGameTouZhuAutoActivitySanfang.this.startActivity(intent);
					popupWindow.dismiss();
					GuessGameTouZhuAutoActivitySanfang.this.finish();
				}
			});
	        
	        txtGhelp3.setOnClickListener(new View.OnClickListener()
	        {
				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent();
					intent.setClass(mContext, GuessGameCompileActivitySanfang.class);
		       		GuessGameTouZhuAutoActivitySanfang.this.startActivity(intent);
					popupWindow.dismiss();
					GuessGameTouZhuAutoActivitySanfang.this.finish();
				}
			});
	        
	        // Relaunches this same screen as a fresh instance, passing the application's noNum as
	        // the "dounum" extra, and finishes the current one.
	        txtGhelp4.setOnClickListener(new View.OnClickListener()
	        {
				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent();
					intent.setClass(mContext, GuessGameTouZhuAutoActivitySanfang.class);
					intent.putExtra("dounum", ""+BengBengApplication.noNum);
		       		GuessGameTouZhuAutoActivitySanfang.this.startActivity(intent);
					popupWindow.dismiss();
					GuessGameTouZhuAutoActivitySanfang.this.finish();
				}
			});
	        
	        txtGhelp5.setOnClickListener(new View.OnClickListener()
	        {
				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent();
					intent.setClass(mContext, DailyKingActivity.class);
		       		GuessGameTouZhuAutoActivitySanfang.this.startActivity(intent);
					popupWindow.dismiss();
					GuessGameTouZhuAutoActivitySanfang.this.finish();
				}
			});
	        
	        txtGhelp6.setOnClickListener(new View.OnClickListener()
	        {
				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent();
					intent.setClass(mContext, GuessGameHelpActivitySanfang.class);
					// Help and trend items open the same activity and differ only in the "tName"
					// title extra.
					intent.putExtra("tName", "游戏说明");
		       		GuessGameTouZhuAutoActivitySanfang.this.startActivity(intent);
					popupWindow.dismiss();
					GuessGameTouZhuAutoActivitySanfang.this.finish();
				}
			});
	        
	        txtGhelp7.setOnClickListener(new View.OnClickListener()
	        {
				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent();
					intent.setClass(mContext, GuessGameHelpActivitySanfang.class);
					intent.putExtra("tName", "走势图");
		       		GuessGameTouZhuAutoActivitySanfang.this.startActivity(intent);
					popupWindow.dismiss();
					GuessGameTouZhuAutoActivitySanfang.this.finish();
				}
			});

		    // A touch that reaches the popup's own view closes it; returning false leaves the
		    // event unconsumed.
		    popupView.setOnTouchListener(new View.OnTouchListener()
		    {
				public boolean onTouch(View v, MotionEvent event)
				{
					if(popupWindow != null && popupWindow.isShowing())
					{
			              popupWindow.dismiss();
		           	}
					return false;
		        }
			});
	
		// Shown below the menu button, shifted 80 pixels to the left.
		popupWindow.showAsDropDown(v, -80, 0);
	} 


	/**
	 * @Description: 获取自动投注模式数据
	 */
	private class GuessGameCompileTask extends AsyncTask<Void, Void, MyMoShiResult> 
	{
		@Override
		protected MyMoShiResult doInBackground(Void... params)
		{
			// POST carrying the session id and user id from the application object; the result is
			// null when the request yields nothing, which onPostExecute reports as a connection
			// problem.
			JSONAccessor accessor = new JSONAccessor(GuessGameTouZhuAutoActivitySanfang.this, JSONAccessor.METHOD_POST);
			MineParam mparam = new MineParam();
			mparam.setSessionid(BengBengApplication.mSessionId);
			mparam.setUserID(BengBengApplication.mUserId);
			return accessor.execute("https://cellapi.guessgame.example/game_api.php?act=auto&game=328", mparam, MyMoShiResult.class);	
		}
		
		@Override
		protected void onPostExecute(MyMoShiResult result)
		{
	        super.onPostExecute(result);

			if (result != null) 
			{
				if (result.getError() == 1) 
				{
					// The spinner list is always cleared, but modelList is only replaced when the
					// server returns a non-empty list. An empty reply therefore keeps the previous
					// models and rebuilds the spinner from them.
					GuessGameTouZhuAutoActivitySanfang.this.list.clear();
					if (result.getArrModelList()!=null && result.getArrModelList().size() > 0)
					{
						GuessGameTouZhuAutoActivitySanfang.this.modelList.clear();
						GuessGameTouZhuAutoActivitySanfang.this.modelList.addAll(result.getArrModelList());	 
					}
					numD=result.getDoudou();
					txtView1.setText(CommonUtils.displayWithComma(""+numD));
					// The arrays are sized after modelList may have been replaced, so they always
					// match its current length.
					mName = new String[modelList.size()];
					mId = new long[modelList.size()];
					// The server's selection is 1-based: select_model 2 gives index 1, while 0
					// gives -1, which the range check below skips.
					final int selectIndex=result.getSelect_model()-1;
					// While auto play is running, the inputs are locked and the period range is
					// shown instead of the count row.
					if (result.getIsauto().equals("true")) {//自动中
						
						edNum.setEnabled(false);
						edMax.setEnabled(false);
						edMin.setEnabled(false);
						
						edMax.setText(""+result.getDoudoumax());
						edMin.setText(""+result.getDoudoumin());
						// The count is derived from the running range, for example beginq 100 and
						// endq 3100 show 3000.
						edNum.setText(""+(result.getEndq()-result.getBeginq()));
						// The next button press will send a cancel request.
						mCancle=true;
						et_beginq.setText(""+result.getBeginq());
						et_endq.setText(""+result.getEndq());
						et_beginq.setEnabled(false);
						et_endq.setEnabled(false);
						rl_begin.setVisibility(LinearLayout.VISIBLE);
						rl_end.setVisibility(LinearLayout.VISIBLE);
						rl_auto.setVisibility(LinearLayout.GONE);
						
						btn_ok.setBackgroundResource(R.drawable.guess_caicai_red);
						btn_ok.setText("停止猜猜");
						
					}else{
						
						edNum.setEnabled(true);
						edMax.setEnabled(true);
						edMin.setEnabled(true);
						
						// When stopped, the form is unlocked and the range rows are hidden, so the
						// user can enter a new count and limits.
						mCancle=false;
						et_beginq.setText("");
						et_endq.setText("");
						rl_begin.setVisibility(LinearLayout.GONE);
						rl_end.setVisibility(LinearLayout.GONE);
						rl_auto.setVisibility(LinearLayout.VISIBLE);
						btn_ok.setBackgroundResource(R.drawable.guess_caicai_red);
						btn_ok.setText("开始猜猜");
					}
				
					
					// Fills the three parallel collections in one pass so their indexes stay
					// aligned with modelList.
					for(int i = 0; i < GuessGameTouZhuAutoActivitySanfang.this.modelList.size(); i++)
					{
						mName[i] = GuessGameTouZhuAutoActivitySanfang.this.modelList.get(i).getModelName();
						GuessGameTouZhuAutoActivitySanfang.this.list.add(GuessGameTouZhuAutoActivitySanfang.this.modelList.get(i).getModelName());
						mId[i] = GuessGameTouZhuAutoActivitySanfang.this.modelList.get(i).getID();
					}
					
					// A new adapter is made on each load, from the freshly rebuilt list.
					adapter = new ArrayAdapter<String>(GuessGameTouZhuAutoActivitySanfang.this,android.R.layout.simple_spinner_item, list);
					adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spinner.setAdapter(adapter);
					spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
					{
						@Override
						public void onItemSelected(AdapterView<?> view, final View v,final int i, final long l)
						{	
							// Maps the spinner position to the mode id through the aligned mId
							// array.
							mid = mId[i];
						}

						@Override
						public void onNothingSelected(AdapterView<?> arg0)
						{
				            
						}
					});
					
					// Applies the server's remembered mode only when its index is inside the
					// loaded list.
					if (selectIndex >= 0 && selectIndex < mId.length) {
						spinner.setSelection(selectIndex, true);
					}
					
					// The adapter holds no items of its own; its count and rows come from
					// modelList.
					g_adapter = new LuckAutoListAdapter(GuessGameTouZhuAutoActivitySanfang.this, R.layout.autoplay_item);
					g_adapter.notifyDataSetChanged();
					listview_mods.setAdapter(g_adapter);
					MyListview.setListViewHeightBasedOnChildren(listview_mods);
					listview_mods.setOnItemClickListener(new AdapterView.OnItemClickListener()
					{
						@Override
						public void onItemClick(AdapterView<?> parent, View view,int position, long id)
						{
							Intent intent = new Intent();
							// Passes the tapped mode's id with its win and loss modes, and stores
							// the whole list in the application for the detail screen.
							intent.putExtra("moid",  GuessGameTouZhuAutoActivitySanfang.this.modelList.get(position).getID());
							intent.putExtra("winid", GuessGameTouZhuAutoActivitySanfang.this.modelList.get(position).getWinModel());
							intent.putExtra("loseid",GuessGameTouZhuAutoActivitySanfang.this.modelList.get(position).getLossModel());
							intent.setClass(GuessGameTouZhuAutoActivitySanfang.this, LuckAutoPlaySanfangDetail.class);
							BengBengApplication.setMoshi(GuessGameTouZhuAutoActivitySanfang.this.modelList);
							GuessGameTouZhuAutoActivitySanfang.this.startActivity(intent);
						}
					});

				}else{
					Toast.makeText(GuessGameTouZhuAutoActivitySanfang.this, result.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(GuessGameTouZhuAutoActivitySanfang.this, R.string.prompt_check_internet_please, Toast.LENGTH_SHORT).show();
			}
		}

	}   
	
	/**
	 * 适配器
	 */
	public class LuckAutoListAdapter extends ArrayAdapter<Object>
	{		
		/**
		 * Layout resource inflated for each row.
		 */
		int mTextViewResourceID = 0;
		private Context mContext;

		public LuckAutoListAdapter(Context context, int textViewResourceId)
		{
			super(context, textViewResourceId);
			mTextViewResourceID = textViewResourceId;
			mContext = context;
		}

		@Override
		public int getCount()
		{
	
			// The count is read live from modelList, so rows always match the last successful
			// load.
			return GuessGameTouZhuAutoActivitySanfang.this.modelList.size();
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public Object getItem(int position)
		{
			// Returns the boxed position rather than the model; callers index modelList
			// themselves.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{

			 TextView mname=null;TextView mwin=null;TextView mlose=null;ImageView mimg=null;
			if (convertView == null)
			{
				// Inflated with no parent, and the holder is attached so recycled rows skip the
				// text view lookups.
				convertView = LayoutInflater.from(mContext).inflate(mTextViewResourceID, null);
				
				mname=(TextView)convertView.findViewById(R.id.moshi_name);
				mwin=(TextView)convertView.findViewById(R.id.moshi_win);
				mlose=(TextView)convertView.findViewById(R.id.moshi_lose);
				mimg=(ImageView)convertView.findViewById(R.id.moshi_img);
				
				// keep the row views so a recycled row can be refilled
				ViewHolder holder = new ViewHolder();
				holder.mname = mname;
				holder.mwin = mwin;
				holder.mlose = mlose;
				convertView.setTag(holder);
			}else{
				ViewHolder holder = (ViewHolder) convertView.getTag();
				mname = holder.mname;
				mwin = holder.mwin;
				mlose = holder.mlose;
				// The image view is not kept in the holder, so recycled rows look it up again.
				mimg=(ImageView)convertView.findViewById(R.id.moshi_img);
			}
		
			mname.setText(""+GuessGameTouZhuAutoActivitySanfang.this.modelList.get(position).getModelName());
			mwin.setText(""+GuessGameTouZhuAutoActivitySanfang.this.modelList.get(position).getWinName());
			mlose.setText(""+GuessGameTouZhuAutoActivitySanfang.this.modelList.get(position).getLoseName());
			// Every row shows the same arrow, marking it as a link to the detail screen.
			mimg.setImageResource(R.drawable.arrow_c);
			return convertView;
		}

		@Override
		public boolean areAllItemsEnabled()
		{
			// Reports that not all rows are enabled; isEnabled is not overridden here, so each row
			// still accepts clicks.
			return false;
		}

		class ViewHolder
		{
			TextView mname;
			TextView mwin;
			TextView mlose;
		}
	}
	/**
	 * @ClassName: GuessGameAutoTouzhu
	 * @Description: 自动投注
	 *
	 */
	private class GuessGameAutoTouzhu extends AsyncTask<Void, Void, GuessGameAutoTouzhuResult>
	{
		/**
		 * Form values are copied in onPreExecute on the UI thread, so doInBackground never touches
		 * the views.
		 */
		private String sNum, sMax, sMin;

		@Override
		protected void onPreExecute()
		{
			sNum = edNum.getText().toString();
			sMax = edMax.getText().toString();
			sMin = edMin.getText().toString();
		}

		@Override
		protected GuessGameAutoTouzhuResult doInBackground(Void... arg0)
		{
			JSONAccessor accessor = new JSONAccessor(GuessGameTouZhuAutoActivitySanfang.this, JSONAccessor.METHOD_POST);
			
			GuessGameAutoParam param = new GuessGameAutoParam();
			param.setSessionid(BengBengApplication.mSessionId);
	
				// The cancel flag is only set while auto play is running; otherwise the request
				// starts auto play.
				if (mCancle) 
				{
					param.setCancel(true);
				}
			
			// Empty fields fall back to defaults: a count of 3000, and max and min of "0".
			if (!sNum.equals("") && !sNum.equals(null))
			{
				param.setSetNO(sNum);
			}else{
					param.setSetNO("3000");
			     }						
			
			if (!sMax.equals("") && !sMax.equals(null))
			{
				param.setTbMaxG(sMax);
			}else{
				param.setTbMaxG("0");
			     }
			if (!sMin.equals("") && !sMin.equals(null))
			{
				param.setTbMinG(sMin);
			}else{
				param.setTbMinG("0");
			    }
			
			// Sends the spinner's chosen mode id together with the wid and lid fields.
			param.setTbID(mid);
			param.setTbWin(wid);
			param.setTbLoss(lid);
			
			
			return accessor.execute("https://cellapi.guessgame.example/game_api.php?act=autoset&game=328", param,GuessGameAutoTouzhuResult.class);
		
		}
		
		@Override
		protected void onPostExecute(GuessGameAutoTouzhuResult result)
		{
			super.onPostExecute(result);
			if (result != null)
			{
				if (result.getError() == 1)
				{
					// Success toggles the flag locally; the reload started by touZhuStart then
					// sets it again from the server's isauto value.
					if (mCancle)
					{
						mCancle = false;
					}else{
						mCancle = true;
					}
				
					// The server's message is shown on both success and failure.
					Toast.makeText(GuessGameTouZhuAutoActivitySanfang.this, result.getMsg(), Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(GuessGameTouZhuAutoActivitySanfang.this, result.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(GuessGameTouZhuAutoActivitySanfang.this, R.string.prompt_check_internet_please, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
