/*
 * Builds the record screen and its list rows entirely in code. The constructor stacks a top bar
 * over a RelativeLayout that holds a centred placeholder text, hidden at first, and a pull-to-load
 * XListView. The other methods are row factories: `withExpiryIcon` wraps a `listItemView` row with
 * an overlay icon, and `listItemView` calls `bidBallView` for each number ball. Each child view
 * gets one of the fixed ids below. Every row reuses the same ids, so lookups must be made on a
 * single row view, not on the whole screen.
 */
package com.lanvivia.lottery.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvivia.lottery.view.listview.XListView;

public class RecordView extends SurfaceBaseView{
	public static final int OBTAINDATEID = 30001;
	public static final int PHONEID = 30002;
	public static final int RESULTISSUEID = 30003;
	public static final int RESULTNUMID = 30004;
	public static final int PRICEID = 30005;
	public static final int TYPEICONID = 30006;
	public static final int TYPETEXTID = 30007;
	public static final int RECORDLIST = 30008;
	public static final int RESULTICON = 30009;
	public static final int RESULTICONLAYOUT = 30010;
	public static final int OBTAINNUMBASEID = 30011;
	public static final int EXPIRYICONID = 30022;
	public static final int DEFAULTTEXTID = 30023;

	/**
	 * Loaded once in the constructor and shared by every ball that `bidBallView` creates, so the
	 * constructor must run before any row is built.
	 */
	BitmapDrawable blueBg = null;
	BitmapDrawable redBg = null;
	public RecordView(Context mContext){
		super(mContext);
		final Context activity = mContext;
		TextView recTv = new TextView(activity);
		RelativeLayout lay = new RelativeLayout(activity);
		RelativeLayout.LayoutParams l1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		l1.addRule(RelativeLayout.CENTER_IN_PARENT);

		blueBg = loadAssetDrawable("/com/lanvivia/lottery/asset/blue.png");
		redBg = loadAssetDrawable("/com/lanvivia/lottery/asset/red.png");
		setOrientation(LinearLayout.VERTICAL);
		recTv.setId(DEFAULTTEXTID);
		// Starts invisible and is added before the list, so the list is drawn above it.
		recTv.setVisibility(View.INVISIBLE);
		recTv.setText("暂无兑换记录");
		lay.addView(recTv, l1);
		lay.addView(reccordListView(activity),new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(topBarAera(activity, "兑换记录", false));
		addView(lay);
	}
	public LinearLayout reccordListView(Context mContext){
		final Context activity = mContext;
		LinearLayout mLay = new LinearLayout(activity);
		XListView mListView = new XListView(activity);
		mLay.setOrientation(LinearLayout.VERTICAL);

		mListView.setId(RECORDLIST);


		// Turns on the pull-up loading footer of XListView.
		mListView.setPullLoadEnable(true);
		mListView.setVerticalScrollBarEnabled(false);

		mLay.addView(mListView,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		return mLay;
	}
	public RelativeLayout withExpiryIcon(Context mContext,String phoneNums){
		final Context activity = mContext;
		RelativeLayout mLay = new RelativeLayout(activity);
		ImageView newIcon = new ImageView(activity);
		newIcon.setId(EXPIRYICONID);
		RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		// Integer division runs left to right. With a real width of 1080 the height is 108 and the
		// width is 108 / 3 * 5 = 180.
		RelativeLayout.LayoutParams l2 = new RelativeLayout.LayoutParams((getScreenRealWidth() / 10) / 3 * 5,(getScreenRealWidth() / 10));
		l2.addRule(RelativeLayout.CENTER_VERTICAL);
		l2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
			// Landscape: 1080 / 5 * 2 = 432 px from the right edge. Portrait below: 1080 / 4 =
			// 270.
			l2.rightMargin = getScreenRealWidth() / 5 * 2;
		}
		else{
			l2.rightMargin = getScreenRealWidth() / 4;
		}
		// The row is added first and fills the width, so the icon, added second, lies on top of it
		// at the right. No image is set here; the icon is reached through EXPIRYICONID.
		mLay.addView(listItemView(activity,phoneNums),l);
		mLay.addView(newIcon, l2);
		return mLay;

	}
	
	/**
	 * Row layout: a vertical root holds a horizontal line (type icon and name, then the info area)
	 * followed by a 1 px grey divider. In the info area, the left column has the date, the balls
	 * and the phone text. The right column has the result issue above a theme-coloured box with
	 * the result number, the result icon and the price.
	 */
	public LinearLayout listItemView(Context mContext,String phoneNums){
		final Context activity = mContext;
		LinearLayout mLay = new LinearLayout(activity);
		LinearLayout mLay2 = new LinearLayout(activity);
		LinearLayout infoLay = new LinearLayout(activity);
		LinearLayout infoLay2 = new LinearLayout(activity);
		LinearLayout infoLay3 = new LinearLayout(activity);
		LinearLayout infoLay4 = new LinearLayout(activity);
		LinearLayout infoLay4l = new LinearLayout(activity);
		LinearLayout infoLay4l2 = new LinearLayout(activity);
		LinearLayout obtainNumLay = new LinearLayout(activity);
		LinearLayout resultIconLay = new LinearLayout(activity);
		ImageView typeIcon = new ImageView(activity);
		ImageView resultIcon = new ImageView(activity);
		TextView typeName = new TextView(activity);
		TextView obtainDate = new TextView(activity);
		TextView obtainPhone = new TextView(activity);
		TextView resultDate = new TextView(activity);
		TextView resultNum = new TextView(activity);
		TextView priceText = new TextView(activity);
		View v1 = new View(activity);

		// Weight 1 with a 10 px left margin lets the info area take the width left over after the
		// type column.
		LayoutParams l1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
		l1.leftMargin = 10;
		LayoutParams l2 = new LayoutParams(getScreenRealWidth() / 15, getScreenRealWidth() / 15);
		LayoutParams l3 = new LayoutParams(getScreenRealWidth() / 7, getScreenRealWidth() / 7);
		LayoutParams l4 = null ;
		LayoutParams l4l = null;
		// Landscape uses weights 1:3 and portrait 2:3. These same objects are reused below for the
		// result icon and the price, with the roles swapped.
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
			l4 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
			l4l = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 3);
			
		}
		else{
			// Both children are MATCH_PARENT, so LinearLayout shares the negative leftover space
			// by weight, and the larger weight ends up narrower. Portrait 2:3 gives the left
			// column 3/5 and the right column 2/5 of the width.
			l4 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 2);
			l4l = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 3);
			
		}
		LayoutParams l5 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		l5.gravity = Gravity.CENTER;
		LayoutParams l6 = new LayoutParams(getScreenRealWidth() / 13, getScreenRealWidth() / 13);
		LayoutParams lv1 =  new LayoutParams(LayoutParams.MATCH_PARENT,1);
		lv1.gravity = Gravity.CENTER_HORIZONTAL;

		typeName.getPaint().setFakeBoldText(true);
		resultDate.getPaint().setFakeBoldText(true);
		obtainDate.getPaint().setFakeBoldText(true);
		// The type name, date and phone use a fixed 11 dip. The result texts follow
		// `getSmallTextSize`, and the result number is one smaller.
		typeName.setTextSize(TypedValue.COMPLEX_UNIT_DIP,11);
		obtainDate.setTextSize(TypedValue.COMPLEX_UNIT_DIP,11);
		obtainPhone.setTextSize(TypedValue.COMPLEX_UNIT_DIP,11);
		resultDate.setTextSize(TypedValue.COMPLEX_UNIT_DIP,getSmallTextSize());
		resultNum.setTextSize(TypedValue.COMPLEX_UNIT_DIP,getSmallTextSize() - 1);
		priceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,getSmallTextSize());
		
		resultIconLay.setId(RESULTICONLAYOUT);
		obtainDate.setId(OBTAINDATEID);
		resultDate.setId(RESULTISSUEID);
		resultNum.setId(RESULTNUMID);
		resultIcon.setId(RESULTICON);
		obtainPhone.setId(PHONEID);
		typeIcon.setId(TYPEICONID);
		typeName.setId(TYPETEXTID);
		priceText.setId(PRICEID);
		
		typeName.setGravity(Gravity.CENTER);
		infoLay3.setGravity(Gravity.CENTER);
		infoLay4l2.setGravity(Gravity.CENTER);
		resultDate.setGravity(Gravity.CENTER);
		resultNum.setGravity(Gravity.CENTER);
		priceText.setGravity(Gravity.CENTER);
		infoLay4l.setGravity(Gravity.CENTER);
		resultIconLay.setGravity(Gravity.CENTER);
		obtainPhone.setTextColor(hintTextcolor);
		v1.setBackgroundColor(Color.GRAY);
		typeName.setTextColor(Color.BLACK);
		obtainDate.setTextColor(Color.BLACK);
		resultDate.setTextColor(Color.BLACK);
		resultNum.setTextColor(defaultTextcolor);
		priceText.setTextColor(defaultTextcolor);
		obtainPhone.setText("手机号:" + phoneNums);
		mLay.setOrientation(LinearLayout.VERTICAL);
		infoLay4l.setOrientation(LinearLayout.VERTICAL);
		infoLay4l2.setOrientation(LinearLayout.VERTICAL);
		infoLay3.setOrientation(LinearLayout.VERTICAL);
		infoLay.setOrientation(LinearLayout.VERTICAL);
		mLay2.addView(infoLay);
		mLay2.addView(infoLay2, l1);
		infoLay.addView(typeIcon, l3);
		infoLay.addView(typeName);

		infoLay2.addView(infoLay3, l4);
		infoLay2.addView(infoLay4l2, l4l);

		infoLay3.addView(obtainDate);                //领取日期
		infoLay3.addView(obtainNumLay);              //号码
		infoLay3.addView(obtainPhone);		     //手机号

		resultDate.setPadding(0, 5, 0, 5);
		obtainNumLay.setPadding(0, 5, 0, 5);
		infoLay4l2.addView(resultDate);
		infoLay4l2.addView(infoLay4l,l5);
		// Only this box gets the theme colour as its background.
		infoLay4l.setBackgroundColor(getThemeColor());
		infoLay4l.addView(resultNum);
		infoLay4l.addView(infoLay4 , l5);
		
		resultIconLay.addView(resultIcon, l6);
		// Here the icon gets weight 3 and the price gets weight 1 or 2, the reverse of the column
		// split above.
		infoLay4.addView(resultIconLay,l4l);
		infoLay4.addView(priceText, l4);


		mLay.addView(mLay2);
		mLay.addView(v1, lv1);


		// Builds seven balls with ids OBTAINNUMBASEID + 0 to 6 (30011 to 30017), below
		// EXPIRYICONID. The labels "1" to "7" are only initial text. Each ball is a square of
		// width / 15.
		for(int i = 0 ; i < 7 ; i ++){
			// Only the seventh ball (i == 6) is blue; the first six are red.
			if(i == 6)
				obtainNumLay.addView(bidBallView(activity,i + OBTAINNUMBASEID,(i + 1) + "",BLUE_BALL), l2);
			else {
				obtainNumLay.addView(bidBallView(activity,i + OBTAINNUMBASEID,(i + 1) + "",RED_BALL), l2);
			}

		}
		return mLay;
	}
	/**
	 * RED_BALL selects the red background; any other value selects blue. The text gets the
	 * given id.
	 */
	public LinearLayout bidBallView(Context mContext,int id,String num,int redOrblue){
		final Context activity = mContext;
		LinearLayout mLay = new LinearLayout(activity);
		TextView valueTv = new TextView(activity);
		if(redOrblue == RED_BALL)
			mLay.setBackgroundDrawable(redBg);
		else 
			mLay.setBackgroundDrawable(blueBg);
		mLay.setGravity(Gravity.CENTER);
		valueTv.setTextColor(ballColor);
		valueTv.setId(id);
		// Ball text is two steps larger than the small text size.
		valueTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getSmallTextSize() + 2);
		valueTv.setText(num);
		mLay.addView(valueTv);
		return mLay;
	}
}
