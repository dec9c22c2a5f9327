/*
 * Runs one screen for scratch cards of card type "2": two open numbers and eight player numbers,
 * each player number with a prize amount, every number hidden under a MyTextView scratch layer and
 * a cover image. On creation GgkTreeTask loads the card from the server, fills the text views,
 * stores card id, balance and total award, and only then calls init to start the scratch layers.
 * The purchase dialog runs GetBuyTreeGgkTask, which raises the card count and reloads the card
 * when none was held before. The claim button runs GetGoldAwardTask. Several fields are public
 * static, so their values outlive a single instance and are readable from other classes.
 */
package com.android.bengbeng.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.bengbeng.BengbengApplication;
import com.android.bengbeng.R;
import com.android.bengbeng.net.data.GbkGoldParam;
import com.android.bengbeng.net.data.GetGoldAwardParam;
import com.android.bengbeng.net.data.GetGoldAwardResult;
import com.android.bengbeng.net.data.GgkGoldBuyParam;
import com.android.bengbeng.net.data.GgkGoldBuyResult;
import com.android.bengbeng.net.data.GgkGoldResult;
import com.android.bengbeng.net.data.Ggkpoint;
import com.android.bengbeng.utils.CommonUtils;
import com.android.bengbeng.view.MyTextView;
import com.android.bengbeng.http.JSONAccessor;

import java.util.ArrayList;
import java.util.List;

public class GgkTreeHouseActivity extends Activity{

	private	   ImageView	open_img_one,open_img_two;
	private    ImageView	my_img_1,my_img_2,my_img_3,my_img_4,my_img_5,my_img_6,my_img_7,my_img_8;	
	private    ImageView	img_1,img_2,img_3,img_4,img_5,img_6,img_7,img_8;
    private	 ImageView back_image;
    /**
     * Enabled by GgkTreeTask only when no cards remain and the total award is not "0"; disabled
     * again after a claim.
     */
    public static Button get_award_img;
    private Button btn_next,btn_buy,btn_record;
    private MyTextView myView;
    private MyTextView myView2;
    private MyTextView myView_01,myView_02,myView_03,myView_04,myView_05,myView_06,myView_07,myView_08;
    private TextView ggk_num;
	private TextView sum_num;
	private TextView open1,my1,my4,my7,open2,my2,my5,my8,my3,my6;
	private TextView numInfo1,numInfo2,numInfo3,numInfo4,numInfo5,numInfo6,numInfo7,numInfo8;
    /**
     * Set in onCreate and cleared in onDestroy; each task's onPostExecute returns early when it is
     * null, so no UI work runs after the screen is gone.
     */
    public static Context mContext;
    private GgkTreeTask ggkTreeTask;
    private AlertDialog dialog;
    /**
     * The value "0" means no current card; tapping any cover then opens the purchase dialog
     * instead of revealing a number.
     */
    public static  String  cardId ="";
    private String userNum;
    /**
     * Set on the main thread just before GetBuyTreeGgkTask starts, then read by that task both in
     * the background and in onPostExecute.
     */
    private int byNum;
    /**
     * Total award text from the info response; GetGoldAwardTask reads it and resets it to "0"
     * after a successful claim.
     */
    public static String sumAward;
    private Ggkpoint ggkpoint;
	/**
	 * Prize amounts for the eight player numbers, indexes 0 to 7. init reads it, so it must hold
	 * at least eight entries before init runs.
	 */
	List<String> list2 = new ArrayList<String>();
	/**
	 * The eight player numbers, copied into my1 to my8 when the card loads.
	 */
	List<String> list1 = new ArrayList<String>();
	private String url;
	/**
	 * Starts at 1 and becomes 0 when the info request returns null; no code here sets it back, so
	 * covers stop hiding on tap for the rest of this instance.
	 */
	private int ifWifi = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ggk_roll_money_tree);	
		// mContext must be set before the task starts, because onPreExecute builds its progress
		// dialog from it.
		mContext = this;
		findView();
		ggkTreeTask = new GgkTreeTask();
		// onPreExecute runs right away and shows the progress dialog; onPostExecute runs only
		// after onCreate returns, so the listeners and extras below are in place before the card
		// data arrives.
		ggkTreeTask.execute();
		setListener();	
		ggkpoint = new Ggkpoint();
		url = getIntent().getStringExtra("url");
		userNum = getIntent().getStringExtra("user");
		// An extra of "1" opens the purchase dialog straight away; the next-card button restarts
		// this screen with "0", so the dialog is skipped.
		if(url.equals("1")){
			byGgk();
		}
	}

	/*
	 * 根据页面的id来查找控件
	 */
	public void findView() {
		open_img_one = (ImageView) findViewById(R.id.open_img_tree1);
		open_img_two = (ImageView) findViewById(R.id.open_img_tree2);
		my_img_1 = (ImageView) findViewById(R.id.my_img_tree1);
		my_img_2 = (ImageView) findViewById(R.id.my_img_tree2);
		my_img_3 = (ImageView) findViewById(R.id.my_img_tree3);
		my_img_4 = (ImageView) findViewById(R.id.my_img_tree4);
		my_img_5 = (ImageView) findViewById(R.id.my_img_tree5);
		my_img_6 = (ImageView) findViewById(R.id.my_img_tree6);
		my_img_7 = (ImageView) findViewById(R.id.my_img_tree7);
		my_img_8 = (ImageView) findViewById(R.id.my_img_tree8);
		img_1 = (ImageView) findViewById(R.id.image_tree_1);
		img_2 = (ImageView) findViewById(R.id.image_tree_2);
		img_3 = (ImageView) findViewById(R.id.image_tree_3);
		img_4 = (ImageView) findViewById(R.id.image_tree_4);
		img_5 = (ImageView) findViewById(R.id.image_tree_5);
		img_6 = (ImageView) findViewById(R.id.image_tree_6);
		img_7 = (ImageView) findViewById(R.id.image_tree_7);
		img_8 = (ImageView) findViewById(R.id.image_tree_8);
		back_image = (ImageView) findViewById(R.id.back);
		myView = (MyTextView) findViewById(R.id.ggk_bg_tree);
		myView2 = (MyTextView) findViewById(R.id.ggk_bg_tree2);
		myView_01 = (MyTextView) findViewById(R.id.ggk_bg_mytree1);
		myView_02 = (MyTextView) findViewById(R.id.ggk_bg_mytree2);
		myView_03 = (MyTextView) findViewById(R.id.ggk_bg_mytree3);
		myView_04 = (MyTextView) findViewById(R.id.ggk_bg_mytree4);
		myView_05 = (MyTextView) findViewById(R.id.ggk_bg_mytree5);
		myView_06 = (MyTextView) findViewById(R.id.ggk_bg_mytree6);
		myView_07 = (MyTextView) findViewById(R.id.ggk_bg_mytree7);
		myView_08 = (MyTextView) findViewById(R.id.ggk_bg_mytree8);
		ggk_num = (TextView) findViewById(R.id.num_have_tree);
		sum_num = (TextView) findViewById(R.id.get_win_sum_num_tree);
		open1 = (TextView) findViewById(R.id.open_tree_num1);
		open2 = (TextView) findViewById(R.id.open_tree_num2);
		my1 = (TextView) findViewById(R.id.my_num_tree1);
		my2 = (TextView) findViewById(R.id.my_num_tree2);
		my3 = (TextView) findViewById(R.id.my_num_tree3);
		my4 = (TextView) findViewById(R.id.my_num_tree4);
		my5 = (TextView) findViewById(R.id.my_num_tree5);
		my6 = (TextView) findViewById(R.id.my_num_tree6);
		my7 = (TextView) findViewById(R.id.my_num_tree7);
		my8 = (TextView) findViewById(R.id.my_num_tree8);
		numInfo1 = (TextView) findViewById(R.id.my_num1_award_tree);
		numInfo2 = (TextView) findViewById(R.id.my_num2_award_tree);
		numInfo3 = (TextView) findViewById(R.id.my_num3_award_tree);
		numInfo4 = (TextView) findViewById(R.id.my_num4_award_tree);
		numInfo5 = (TextView) findViewById(R.id.my_num5_award_tree);
		numInfo6 = (TextView) findViewById(R.id.my_num6_award_tree);
		numInfo7 = (TextView) findViewById(R.id.my_num7_award_tree);
		numInfo8 = (TextView) findViewById(R.id.my_num8_award_tree);
		btn_next = (Button) findViewById(R.id.gua_nexttree_ka);
		btn_buy = (Button) findViewById(R.id.btn_by_tree);
		btn_record = (Button) findViewById(R.id.btn_win_tree);
		get_award_img = (Button) findViewById(R.id.get_award_tree);
	}
	/**
	 * Gives each scratch layer its index (0 and 1 for the open numbers, 2 to 9 for the player
	 * numbers), the text it covers and the shared total view. Player layers also get their image
	 * and prize amount from list2; the open layers get null for both. Must run only after
	 * GgkTreeTask has filled the text views and list2.
	 */
	private void init(){
		myView.beginRubbler(myView,0xFFCECECE,40,10f,0,open1.getText().toString(),null,null,sum_num,2);
		myView2.beginRubbler(myView2,0xFFCECECE,40,10f,1,open2.getText().toString(),null,null,sum_num,2);
		myView_01.beginRubbler(myView_01,0xFFCECECE,40,10f,2,my1.getText().toString(),img_1,list2.get(0),sum_num,2);
		myView_02.beginRubbler(myView_02,0xFFCECECE,40,10f,3,my2.getText().toString(),img_2,list2.get(1),sum_num,2);
		myView_03.beginRubbler(myView_03,0xFFCECECE,40,10f,4,my3.getText().toString(),img_3,list2.get(2),sum_num,2);
		myView_04.beginRubbler(myView_04,0xFFCECECE,40,10f,5,my4.getText().toString(),img_4,list2.get(3),sum_num,2);
		myView_05.beginRubbler(myView_05,0xFFCECECE,40,10f,6,my5.getText().toString(),img_5,list2.get(4),sum_num,2);
		myView_06.beginRubbler(myView_06,0xFFCECECE,40,10f,7,my6.getText().toString(),img_6,list2.get(5),sum_num,2);
		myView_07.beginRubbler(myView_07,0xFFCECECE,40,10f,8,my7.getText().toString(),img_7,list2.get(6),sum_num,2);
		myView_08.beginRubbler(myView_08,0xFFCECECE,40,10f,9,my8.getText().toString(),img_8,list2.get(7),sum_num,2);			
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Resets the static state shared through MyTextView: every flag false and every count
		// zero, sized by this instance's ggkpoint.nums2. With all counts at zero, the next-card
		// button refuses to move on until the layers update them.
		for(int i = 0;i<ggkpoint.nums2.length;i++){
			MyTextView.ggkpoint.flags2[i] = false;
			MyTextView.ggkpoint.nums2[i] = 0;
			MyTextView.isAw = false;
			MyTextView.isAw1 = true;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A new instance started by the next-card button sets mContext before this one is
		// destroyed, so both static fields are cleared only if they still belong to this instance.
		if(mContext == this){
			mContext = null;
		}
		if(get_award_img != null && get_award_img.getContext() == this){
			get_award_img = null;
		}
	}

	/**
	 * 购买刮刮卡的提示框
	 */
	private void byGgk(){
		// show() is called before the custom layout is set so the dialog's window exists; the
		// layout then replaces its content. The dialog shows the balance and a cost of 5000 per
		// card.
		dialog = new AlertDialog.Builder(mContext).create();
		dialog.show();
		 dialog.getWindow().setContentView(R.layout.ggk_dialog);
		 final EditText text = (EditText)dialog.getWindow().findViewById(R.id.ggk_buy_num);
		 final TextView txtS =(TextView) dialog.getWindow().findViewById(R.id.user_gold_g);
		 final TextView txtV = (TextView) dialog.getWindow().findViewById(R.id.txt_ggk_money);
		 txtS.setText("余额:"+userNum);
		 txtV.setText("共需:"+5000+"豆豆");
		 dialog.getWindow().findViewById(R.id.btn_minus).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Decrements the count; if it reaches 0, the text watcher below turns it back
					// into 1.
					text.setText((Integer.parseInt(text.getText().toString())-1)+"");
				}
			 }); 
			 dialog.getWindow().findViewById(R.id.btn_add).setOnClickListener(new OnClickListener() {
				 
				 @Override
				 public void onClick(View v) {
					 text.setText((Integer.parseInt(text.getText().toString())+1)+"");
				 }
			 }); 
			 text.addTextChangedListener(new TextWatcher() {
				 
				 @Override
				 public void onTextChanged(CharSequence s, int start, int before, int count) {
					 // Keeps the field one or two digits long: typing a third digit, as in "100",
					 // turns it into "99", and clearing it gives "1". Each setText here fires the
					 // watcher again, and the cursor moves to the end.
					 if(text.getText().length()>2){
						 text.setText("99");
					 }else if(text.getText().length()==0){
						 text.setText("1");
					 }
					 text.setSelection(text.getText().length());
				 }
				 
				 @Override
				 public void beforeTextChanged(CharSequence s, int start, int count,
						 int after) {
					 
				 }
				 
				 @Override
				 public void afterTextChanged(Editable s) {
					 // A count of 0 or less becomes 1, then the total cost is the count times
					 // 5000, for example 3 cards cost 15000.
					 if(Integer.parseInt(text.getText().toString())<=0){
						 text.setText("1");
					 }
					 txtV.setText("共需:"+(Integer.parseInt(text.getText().toString())*5000)+"豆豆");
				 }
			 }); 
			 dialog.getWindow().findViewById(R.id.btn_log_buy).setOnClickListener(new OnClickListener() {
				 
				 @Override
				 public void onClick(View v) {
					 // Caps the total held at 99: holding 95 and asking for 5 gives 100, so only a
					 // toast is shown.
					 if(Integer.parseInt(ggk_num.getText().toString())+Integer.parseInt(text.getText().toString())>99){
						 Toast.makeText(mContext, "您拥有的卡总数不能超过99张！", Toast.LENGTH_SHORT).show();
					 }else{
                         // Stored before the task starts, because the task reads the count from
                         // this field.
                         byNum = Integer.parseInt(text.getText().toString());
						 new GetBuyTreeGgkTask().execute();	
						 dialog.cancel();
					 }										
				 }
			 }); 
			 dialog.getWindow().findViewById(R.id.btn_log_cancel).setOnClickListener(new OnClickListener() {
				 
				 @Override
				 public void onClick(View v) {
					 dialog.dismiss();
				 }
			 }); 
	}
	/*
	 * 给各个控件设置监听事件
	 */
	public void setListener() {
		// With no card held, a tap opens the purchase dialog; otherwise the cover hides and
		// exposes the scratch layer beneath, unless the last card load failed. The nine cover
		// listeners that follow repeat this pattern for their own image.
		open_img_one.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(cardId.equals("0")){
					byGgk();
				}else{
					if(ifWifi!=0){
						open_img_one.setVisibility(View.GONE);
					}
				}
			}
		});
		open_img_two.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(cardId.equals("0")){
					byGgk();
				}else{
					if(ifWifi!=0){
						open_img_two.setVisibility(View.GONE);
					}
				}
			}
		});
		my_img_1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(cardId.equals("0")){
					byGgk();
				}else{
					if(ifWifi!=0){
						my_img_1.setVisibility(View.GONE);
					}
				}
			}
		});
		my_img_2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(cardId.equals("0")){
					byGgk();
				}else{
					if(ifWifi!=0){
						my_img_2.setVisibility(View.GONE);
					}
				}
			}
		});
		my_img_3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(cardId.equals("0")){
					byGgk();
				}else{
					if(ifWifi!=0){
						my_img_3.setVisibility(View.GONE);
					}
				}
			}
		});
		my_img_4.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(cardId.equals("0")){
					byGgk();
				}else{
					if(ifWifi!=0){
						my_img_4.setVisibility(View.GONE);
					}
				}
			}
		});
		my_img_5.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(cardId.equals("0")){
					byGgk();
				}else{
					if(ifWifi!=0){
						my_img_5.setVisibility(View.GONE);
					}
				}
			}
		});
		my_img_6.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(cardId.equals("0")){
					byGgk();
				}else{
					if(ifWifi!=0){
						my_img_6.setVisibility(View.GONE);
					}
				}
			}
		});
		my_img_7.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(cardId.equals("0")){
					byGgk();
				}else{
					if(ifWifi!=0){
						my_img_7.setVisibility(View.GONE);
					}
				}
			}
		});
		my_img_8.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(cardId.equals("0")){
					byGgk();
				}else{
					if(ifWifi!=0){
						my_img_8.setVisibility(View.GONE);
					}
				}
			}
		});
		back_image.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Claims the card's award through GetGoldAwardTask, using the current cardId.
		get_award_img.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 new GetGoldAwardTask().execute();
			}
		});
		btn_buy.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				byGgk();
			}
		});
		btn_record.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the win record screen with type "2" and the current balance, then closes
				// this screen.
				Intent intent = new Intent();
				intent.putExtra("type", "2");
				intent.putExtra("userg", userNum);
				intent.setClass(mContext, GgkWinRecordActivity.class);	
				startActivity(intent);
				finish();
			}
		});
		btn_next.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// a starts at 1 and gains one for each shared count of 50 or less, so it stays 1
				// only when every count is above 50. Then holding exactly one card opens the
				// purchase dialog, holding more restarts this screen for the next card, and
				// otherwise a toast asks the player to finish scratching; holding "0" cards goes
				// straight to the dialog.
				if(!ggk_num.getText().toString().equals("0")){
					int a=1;
					for(int i=0;i<MyTextView.ggkpoint.nums2.length;i++){
						if(MyTextView.ggkpoint.nums2[i]<=50){
							a++;
						}
					}
					if(a==1){
						if(ggk_num.getText().toString().equals("1")){
							byGgk();
						}else{
							Intent intent = new Intent();
							intent.setClass(mContext, GgkTreeHouseActivity.class);
							intent.putExtra("url", "0");
							intent.putExtra("user", userNum);
							startActivity(intent);		
							finish();
						}
					 }else{
						 Toast.makeText(GgkTreeHouseActivity.this, "请先刮完这张刮刮卡！！！", Toast.LENGTH_SHORT).show();
					 }
					
				}else{
					byGgk();
				}
			}
		});

	}
	/**
	 * Buys byNum cards of type "2" for the session and updates the count, balance and card id from
	 * the reply.
	 */
	public class GetBuyTreeGgkTask extends AsyncTask<Void, Void, GgkGoldBuyResult>{

		@Override
		protected GgkGoldBuyResult doInBackground(Void... params) {
			JSONAccessor accessor = new JSONAccessor(GgkTreeHouseActivity.this, JSONAccessor.METHOD_POST);
			GgkGoldBuyParam buy = new GgkGoldBuyParam();
			buy.setCardType("2");
			buy.setNum(byNum+"");
			buy.setSessionid(BengbengApplication.mSessionId);
			GgkGoldBuyResult result = accessor.execute("https://api.scratchcard.example/ggkapi.php?act=bugggk", buy, GgkGoldBuyResult.class);
			
			return result;
		}

		@Override
		protected void onPostExecute(GgkGoldBuyResult result) {
			super.onPostExecute(result);
			// A null mContext means the screen was destroyed while the request ran, so the views
			// must not be touched.
			if(mContext == null){
				return;
			}
			if(result!=null){
				if(result.getError()==1){
					// Saved before cardId is overwritten, to tell whether this purchase follows a
					// state with no card.
					String oldCardId = cardId;
					// Adds the bought cards to the shown count; the button shows one less, leaving
					// out the current card. Holding 2 and buying 3 gives 5 and a button count of
					// 4.
					ggk_num.setText((byNum+Integer.parseInt(ggk_num.getText().toString()))+"");		
					btn_next.setText("刮下一张("+(Integer.parseInt((ggk_num.getText().toString())) - 1)+")");
					userNum = result.getUserG();
					cardId = result.getGgkID();
					Toast.makeText(mContext, result.getMsg(), Toast.LENGTH_SHORT).show();	
					// With no card before, a fresh info load shows the bought card and starts its
					// scratch layers.
					if(oldCardId.equals("0")){
						ggkTreeTask = new GgkTreeTask();
						ggkTreeTask.execute();
					}
				}else{
					Toast.makeText(mContext, result.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(mContext, R.string.prompt_check_internet_please, Toast.LENGTH_SHORT).show();
			}
		}
		
	}
	/*
	 * 领取刮刮卡奖励
	 */
	public class GetGoldAwardTask extends AsyncTask<Void, Void, GetGoldAwardResult>{
		
		@Override
		protected GetGoldAwardResult doInBackground(Void... params) {
			// Posts card type "2", the session id and cardId to the award action.
			JSONAccessor accessor = new JSONAccessor(GgkTreeHouseActivity.this, JSONAccessor.METHOD_POST);
			GetGoldAwardParam getParam = new GetGoldAwardParam();
			getParam.setCardType("2");
			getParam.setSessionid(BengbengApplication.mSessionId);
			getParam.setGgkId(cardId);
			GetGoldAwardResult result = accessor.execute("https://api.scratchcard.example/ggkapi.php?act=getgain",getParam,
					GetGoldAwardResult.class);
			return result; 
		}
	
		@Override
		protected void onPostExecute(GetGoldAwardResult result) {
			super.onPostExecute(result);
			if(mContext == null){
				return;
			}
			if (result != null) {
				if (result.getError() == 1) {
					// Disables the button and shows the reply only when there was an award to
					// claim; in any successful case the total is then reset to "0" and shown.
					if (!sumAward.equals("0")) {
						get_award_img.setEnabled(false);
						get_award_img.setBackgroundResource(R.drawable.btn_get_awards1);
						Toast.makeText(mContext, result.getMsg()+"",
								Toast.LENGTH_SHORT).show();
					}
					sumAward = "0";
					sum_num.setText(CommonUtils.displayWithComma(sumAward)
							+ "豆豆");

				} 
			} else {
				Toast.makeText(mContext,
						R.string.prompt_check_internet_please,
						Toast.LENGTH_SHORT).show();
			}
		}

	}
	public class GgkTreeTask extends AsyncTask<Void , Void, GgkGoldResult>{

		/**
		 * Cancellable progress dialog shown while the card info loads.
		 */
		ProgressDialog dialog;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(mContext);
			dialog.setCancelable(true);
			dialog.setMessage("请稍等。。。");
			dialog.show();
		}
		@Override
		protected GgkGoldResult doInBackground(Void... params) {
			JSONAccessor accessor = new JSONAccessor(GgkTreeHouseActivity.this, JSONAccessor.METHOD_POST);
			
			GbkGoldParam buy = new GbkGoldParam();
			buy.setCardType("2");
			buy.setSessionid(BengbengApplication.mSessionId);
			GgkGoldResult result = accessor.execute("https://api.scratchcard.example/ggkapi.php?act=info", buy, GgkGoldResult.class);
	
			return result;
		}
		@Override
		protected void onPostExecute(GgkGoldResult result) {
			super.onPostExecute(result);
			if(mContext == null){
				return;
			}
			// The progress dialog is dismissed only after the mContext check, so it stays up if
			// the screen is gone.
			dialog.dismiss();
			if(result!=null){
				if(result.getError()==1){
					ggk_num.setText(result.getCardNum().toString());
				    sumAward = result.getAllAwardG().toString();
				    cardId = result.getGgkID();
				    userNum =result.getUserG();
				    sum_num.setText(CommonUtils.displayWithComma(sumAward)+"豆豆");	    
				    // Zero cards shows 0; otherwise the button shows one less than the count, as 3
				    // gives 2, so it never goes negative.
				    if(Integer.parseInt(result.getCardNum())==0){
				    	btn_next.setText("刮下一张("+Integer.parseInt(result.getCardNum())+")");
				    }else{
				    	btn_next.setText("刮下一张("+(Integer.parseInt(result.getCardNum())-1)+")");
				    }
				    
				    // Both lists are read at indexes 0 to 7, so the reply must carry at least
				    // eight entries each.
				    list1 = result.getMyNum();
					list2 = result.getNumInfo();
					
					open1.setText(result.getOpenNum1().toString());
					open2.setText(result.getOpenNum2().toString());
					my1.setText(list1.get(0).toString());
					my2.setText(list1.get(1).toString());
					my3.setText(list1.get(2).toString());
					my4.setText(list1.get(3).toString());
					my5.setText(list1.get(4).toString());
					my6.setText(list1.get(5).toString());
					my7.setText(list1.get(6).toString());
					my8.setText(list1.get(7).toString());
					numInfo1.setText(CommonUtils.displayWithComma(list2.get(0).toString())+"豆豆");
					numInfo2.setText(CommonUtils.displayWithComma(list2.get(1).toString())+"豆豆");
					numInfo3.setText(CommonUtils.displayWithComma(list2.get(2).toString())+"豆豆");
					numInfo4.setText(CommonUtils.displayWithComma(list2.get(3).toString())+"豆豆");
					numInfo5.setText(CommonUtils.displayWithComma(list2.get(4).toString())+"豆豆");
					numInfo6.setText(CommonUtils.displayWithComma(list2.get(5).toString())+"豆豆");
					numInfo7.setText(CommonUtils.displayWithComma(list2.get(6).toString())+"豆豆");
					numInfo8.setText(CommonUtils.displayWithComma(list2.get(7).toString())+"豆豆");
					// The claim button turns on only when no cards remain and the total award is
					// not "0".
					if(Integer.parseInt(ggk_num.getText().toString())==0){
						if(!result.getAllAwardG().equals("0")){
							get_award_img.setEnabled(true);
							get_award_img.setBackgroundResource(R.drawable.btn_get_tree_award);
							
						}
					}
   				    // Runs last, because init reads the numbers just written into the text views
   				    // and the prize list.
   				    init();
				}else{
					Toast.makeText(mContext, result.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}else{
				// A null reply marks the load as failed, which stops taps from hiding covers on
				// this instance.
				ifWifi = 0;
				Toast.makeText(mContext, R.string.prompt_check_internet_please, Toast.LENGTH_SHORT).show();
			}
		}
		
	}
}
