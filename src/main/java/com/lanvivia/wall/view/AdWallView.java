/*
 * Builds the whole ad wall screen in code and adds it as this view's only child. The constructor
 * first measures the display with calcAdSize, then intiLayout assembles a title bar, a hidden
 * two-tab bar, a winning-message banner from createWiningMsgLayout, and a list with a hidden
 * recommendation strip beneath it. Children get fixed numeric ids so they can be found later with
 * findViewById, as setUnit does to fill in titles. Sizes come from screenWidth, which
 * getLayoutWidthSize overwrites with the shorter screen side partway through building, so the
 * order of calls changes which sizes each view gets. Images are read as classpath resources
 * through getRessDrawable, and the context must be an Activity because several methods cast it.
 */
package com.lanvivia.wall.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import androidx.viewpager.widget.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvivia.lottery.util.Utils;
import com.lanvivia.lottery.view.listview.XListView;
import com.lanvivia.wall.gif.GifView;
import com.lanvivia.wall.utils.ConstantValues;
import com.lanvivia.wall.utils.DisplayUtil;
import com.lanvivia.wall.utils.WallTheme;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;

/**
 * Vertical LinearLayout whose single child is the tree returned by intiLayout; its colours come
 * from static WallTheme values read while that tree is built.
 */
public class AdWallView extends LinearLayout {
	
	 /**
	  * Id given to the WinMsgView so the jackpot text can be placed under it with a RelativeLayout
	  * BELOW rule.
	  */
	 private static final int WINMSGID = 700001;

	public Context context;
	/**
	 * These defaults hold only until calcAdSize replaces them with the display metrics;
	 * getLayoutWidthSize later overwrites screenWidth again with the shorter side.
	 */
	public int screenWidth = 320,screenHeight = 480;
	/**
	 * Replaced in the constructor from the screen width as width/20 and width/40*3, so 720 gives
	 * 36 and 54 (the integer division happens before the multiply).
	 */
	public int topHeight = 45,topWidth = 70;
	/**
	 * The value 2 selects the gold-counter header with an empty title; any other value shows the
	 * lottery-wall title and an exchange button.
	 */
	private int sdkType = 2;
	/**
	 * Used as the recommendation title background when the theme is not 5.
	 */
	public int backGroundColor = WallTheme.color;
	/**
	 * Width unit for the recommendation scroller, which is four times this value wide; set by
	 * calcAdSize.
	 */
	private int switchLayoutWidth;

	/**
	 * Display density from calcAdSize, used for every dip2px conversion; it stays 0 until
	 * calcAdSize runs.
	 */
	private float screenDensity;
	
	public int getBackGroundColor() {
		return backGroundColor;
	}

	public void setBackGroundColor(int backGroundColor) {
		this.backGroundColor = backGroundColor;
	}
	/**
	 * calcAdSize must run before intiLayout because the layout uses screenDensity and
	 * switchLayoutWidth. jsonRes and is_debug go to the winning-message area; backGroundColor is
	 * stored, but the view's own background comes from WallTheme.backgroundColor.
	 */
	public AdWallView(Context context,String jsonRes,boolean is_debug,int backGroundColor,int type) {
		super(context);
		this.context = context;
		this.sdkType = type;
		setBackGroundColor(backGroundColor);
		calcAdSize();
		topHeight = Utils.getScreenWidth(context)/20;
		topWidth = Utils.getScreenWidth(context)/40*3;
		setBackgroundColor(WallTheme.backgroundColor);
		
		addView(intiLayout(jsonRes,is_debug));
	}
	/**
	 * Fills screenWidth, screenHeight and screenDensity from the Activity's default display, then
	 * derives switchLayoutWidth from the shorter side. Portrait 720 wide: 90+18+(18+12)*2 = 168.
	 * Landscape 720 high: (60+10+(10+7)*2)*2 = 208. The cast throws ClassCastException if the
	 * context is not an Activity.
	 */
	public void calcAdSize() {
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight= dm.heightPixels;
		screenDensity = dm.density;
		if(screenWidth > screenHeight){
			switchLayoutWidth = (screenHeight/12+screenHeight/70+(screenHeight/70+screenHeight/100)*2)*2;
		}else{
			switchLayoutWidth = screenWidth/8+screenWidth/40+(screenWidth/40+screenWidth/60)*2;
		}
	}
	/**
	 * Builds and returns the full tree without attaching it; the constructor adds it. The first
	 * getLayoutWidthSize call, for the title bar height, sets screenWidth to the shorter screen
	 * side. Every later screenWidth size in this method is therefore based on that side, which is
	 * 720 for both 720x1280 and 1280x720.
	 */
	public View intiLayout(String winnsStr,boolean is_debug){

		LinearLayout main = new LinearLayout(context);
		LinearLayout.LayoutParams mainParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		main.setOrientation(LinearLayout.VERTICAL);
		main.setLayoutParams(mainParams);

		RelativeLayout top = new RelativeLayout(context);
		// The title bar height is one seventh of the shorter side: 720 gives 102.
		LinearLayout.LayoutParams topParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, getLayoutWidthSize()/7);
		top.setLayoutParams(topParams);

		ImageView centerLeftImg = new ImageView(context);
		LinearLayout backLayout = new LinearLayout(context);

		// Fixed ids let other code reach these children with findViewById; setUnit relies on 10038
		// and 10039.
		centerLeftImg.setId(10032);
		RelativeLayout.LayoutParams centerLeftParams = new RelativeLayout.LayoutParams(
				screenWidth / 5, android.widget.RelativeLayout.LayoutParams.FILL_PARENT);
		centerLeftParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// The back arrow box is 3/40 by 1/20 of the width, which is 54x36 at 720.
		LinearLayout.LayoutParams backImgParams = new LinearLayout.LayoutParams(screenWidth/40*3, screenWidth/20);
		backImgParams.setMargins(screenWidth/40, 0, 0, 0);
		backLayout.setGravity(Gravity.CENTER_VERTICAL);
		backLayout.addView(centerLeftImg,backImgParams);
		backLayout.setLayoutParams(centerLeftParams);

		// Tapping anywhere in the left fifth of the title bar closes the host Activity.
		backLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				((Activity)context).finish();
			}
		});

		TextView centerTv = new TextView(context);
		RelativeLayout.LayoutParams centerParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		centerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		centerTv.setPadding(0, getLayoutWidthSize()/36, 0, getLayoutWidthSize()/36);
		centerTv.setId(10038);
		centerTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
		centerTv.setGravity(Gravity.CENTER);
		centerTv.setLayoutParams(centerParams);

		centerTv.setTypeface(null,Typeface.BOLD);
		centerTv.setSingleLine(true);
		// With sdkType 2 the title starts empty; setUnit can later fill it with the coin name.
		if(sdkType == 2){
			centerTv.setText("");
		}else{
			centerTv.setText("彩票墙");
		}

		LinearLayout rightLayout = new LinearLayout(context);
		rightLayout.setOrientation(LinearLayout.HORIZONTAL);

		RelativeLayout.LayoutParams rightParam = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		rightParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rightParam.addRule(RelativeLayout.CENTER_VERTICAL);
		rightParam.rightMargin = screenWidth/40;
		rightLayout.setLayoutParams(rightParam);
		rightLayout.setGravity(Gravity.CENTER);

		//创建金币图标
		ImageView iconImg = new ImageView(context);
		LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(
				DisplayUtil.dip2px(20,screenDensity), DisplayUtil.dip2px(20,screenDensity));
		iconImg.setLayoutParams(param1);
		// The gold image is scaled to a square a tenth of the width on each side, then drawn as
		// the background of a 20dp box, so it is stretched or shrunk to fit that box.
		iconImg.setBackgroundDrawable(new BitmapDrawable(GifView.zoomBitmap(getRessDrawable(context,"gold.png").getBitmap(), screenWidth/10, screenWidth/10)));


		TextView integrationTvBlackA = new TextView(context);
		integrationTvBlackA.setId(10010);
		RelativeLayout.LayoutParams integrationTvParamsBlack = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		integrationTvBlackA.setGravity(Gravity.CENTER);
		integrationTvParamsBlack.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		integrationTvParamsBlack.addRule(RelativeLayout.CENTER_VERTICAL);

		integrationTvBlackA.setText("0");
		integrationTvBlackA.setLayoutParams(integrationTvParamsBlack);


		Button centerButton = new Button(context);
		LinearLayout.LayoutParams contentViewParams = new LinearLayout.LayoutParams(
				screenWidth/6, screenWidth/10);
		centerButton.setText("兑换");
		centerButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,Utils.getTextSize(context)+3);
		centerButton.setId(10037);
		setPading( centerButton, 8, 5, 8, 5);
		centerButton.setLayoutParams(contentViewParams);

		// ButtonSelector builds the background from these three shapes with 8px corners: the first
		// in the normal help colour, the other two in the pressed colour.
		Drawable[] mButtonStateRed_down = new Drawable[3];
		mButtonStateRed_down[0] = getColorDrawable(8,WallTheme.helpBgColor);
		mButtonStateRed_down[1] = getColorDrawable(8,WallTheme.helpPressBgColor);
		mButtonStateRed_down[2] = getColorDrawable(8,WallTheme.helpPressBgColor);
		centerButton.setBackgroundDrawable(new ButtonSelector(context).setbg(mButtonStateRed_down));

		// The gold header reads the "dev" preferences, and a missing key means visible. INVISIBLE
		// rather than GONE keeps the row's space in the bar.
		if(sdkType == 2){
			SharedPreferences sp = context.getSharedPreferences("dev", Context.MODE_PRIVATE);
			if(sp.getBoolean("isDisplayGold", true)){
				rightLayout.setVisibility(View.VISIBLE);
			}else{
				rightLayout.setVisibility(View.INVISIBLE);
			}
			rightLayout.addView(iconImg);
			rightLayout.addView(integrationTvBlackA);
		}else{
			rightLayout.addView(centerButton);
		}

		// Two-tab bar where the app tab is styled as selected (theme colour on white) and the game
		// tab is grey; equal weights split the width in half. The bar starts GONE.
		LinearLayout centerLayout = new LinearLayout(context);
		centerLayout.setOrientation(LinearLayout.HORIZONTAL);
		Button gamebtn = new Button(context);
		Button appBtn = new Button(context);
		appBtn.setGravity(Gravity.CENTER);
		gamebtn.setGravity(Gravity.CENTER);
		gamebtn.setId(10012);
		appBtn.setId(10013);
		appBtn.setText("装应用");
		gamebtn.setText("玩游戏");
		

		appBtn.setTextColor(WallTheme.selectedColor);
		gamebtn.setTextColor(Color.BLACK);

		gamebtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP,Utils.getTextSize(context)+1);
		appBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP,Utils.getTextSize(context)+1);

		gamebtn.setBackgroundColor(ConstantValues.TEXT_GRAY);
		appBtn.setBackgroundColor(Color.WHITE);

		// Each tab is a ninth of the shorter side high, 80 at 720.
		LinearLayout.LayoutParams gameP=new  LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, getLayoutWidthSize()/9);
		LinearLayout.LayoutParams appP=new  LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, getLayoutWidthSize()/9);
		gameP.gravity=Gravity.CENTER;
		appP.gravity=Gravity.CENTER;
		gameP.weight=1;
		appP.weight=1;

		centerLayout.addView(appBtn,appP);
		centerLayout.addView(gamebtn,gameP);
		centerLayout.setVisibility(View.GONE);

		// Holds the banner from createWiningMsgLayout and sits at the top of the white content
		// column.
		LinearLayout frameLayout=new  LinearLayout(context);
		LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		frameLayout.setGravity(Gravity.CENTER);
		frameLayout.setLayoutParams(frameParams);


		ViewPager advertisingVP = new ViewPager(context);
		advertisingVP.setPadding(1, 1, 1, 1);
		advertisingVP.setId(10011);
		LinearLayout.LayoutParams adViewParams = new LinearLayout.LayoutParams(
				screenWidth, (int) (screenWidth/2.25));
		adViewParams.topMargin = 1;
		advertisingVP.setLayoutParams(adViewParams);

		RelativeLayout adcentrlLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams adcentrlParams = new RelativeLayout.LayoutParams(
				screenWidth, (int) (screenWidth/2.25));
		adcentrlLayout.setId(10041);
		adcentrlLayout.setLayoutParams(adcentrlParams);

		LinearLayout  layoutindicator = new LinearLayout(context);
		RelativeLayout.LayoutParams indicatorlayoutParams = new RelativeLayout.LayoutParams( LayoutParams.FILL_PARENT, DisplayUtil.dip2px(20,screenDensity) );
		setPading( layoutindicator, 10, 1, 1, 1);
		indicatorlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,10041);
		layoutindicator.setOrientation(LinearLayout.HORIZONTAL);

		layoutindicator.setLayoutParams(indicatorlayoutParams);
		layoutindicator.setGravity(Gravity.CENTER);
		layoutindicator.setId(10025);
		layoutindicator.setBackgroundColor(Color.TRANSPARENT);
		indicatorlayoutParams.bottomMargin = DisplayUtil.dip2px(10,screenDensity);

		adcentrlLayout.addView(layoutindicator) ;
		//加载数据的背景
		frameLayout.addView(createWiningMsgLayout(winnsStr,is_debug));
		frameLayout.setId(10040);

		// RelativeLayout that stacks the list above the recommendation strip, which is aligned to
		// its bottom.
		RelativeLayout changeviewLayout=new RelativeLayout(context);
		RelativeLayout.LayoutParams changeviewparams=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		changeviewLayout.setLayoutParams(changeviewparams);

		LinearLayout addviewpager=new  LinearLayout(context);
		// The strip's grey background depends on whether the theme is 5; the strip (id 10029)
		// starts GONE.
		if (WallTheme.themeColor != 5){
			addviewpager.setBackgroundColor(0xffc5c5c7);
		}else{
			addviewpager.setBackgroundColor(0xfff0eff4);
		}
		addviewpager.setId(10029);
		addviewpager.setGravity(Gravity.CENTER);
		addviewpager.setOrientation(android.widget.LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams ViewPaerParams =  new RelativeLayout.LayoutParams( LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT );
		ViewPaerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		addviewpager.setLayoutParams(ViewPaerParams);
		addviewpager.setVisibility(GONE);

		TextView recommendTitleView = new TextView (context);
		// The heading row is a twelfth of the width high, 60 at 720; its text is set by setUnit.
		LinearLayout.LayoutParams toptextParams = new LinearLayout.LayoutParams( LayoutParams.FILL_PARENT,  screenWidth/12);
		recommendTitleView.setText("");
		recommendTitleView.setId(10039);
		recommendTitleView.setGravity(Gravity.CENTER_VERTICAL);
		setPading( recommendTitleView, screenWidth/36, 0, 0, 0);
		if(WallTheme.themeColor == 5){
			recommendTitleView.setBackgroundColor(Color.WHITE);
			recommendTitleView.setTextColor(WallTheme.defaultTextcolor);
		}else{
			recommendTitleView.setBackgroundColor(getBackGroundColor());
			recommendTitleView.setTextColor(Color.WHITE);
		}
		recommendTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,Utils.getTextSize(context)-1);
		recommendTitleView.setSingleLine(true);
		recommendTitleView.setLayoutParams(toptextParams);

		RelativeLayout hscrollviewLaout = new RelativeLayout(context);
		LinearLayout.LayoutParams hscrollviewparams = new LinearLayout.LayoutParams( LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT );
		hscrollviewLaout.setGravity(Gravity.CENTER_VERTICAL);
		hscrollviewLaout.setLayoutParams(hscrollviewparams);


		ImageView leftScrollImg=new ImageView(context);
		ImageView rightScrollImg=new ImageView(context);

		RelativeLayout.LayoutParams leftScrollParams = new RelativeLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
		RelativeLayout.LayoutParams rightScrollParams = new RelativeLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
		// The scroller is 4*switchLayoutWidth wide and a fifth of the shorter side high, 672x144
		// at 720 portrait, centred between the arrows.
		RelativeLayout.LayoutParams hscrollviewPagerParams = new RelativeLayout.LayoutParams( switchLayoutWidth*4, getLayoutWidthSize()/5 );
		hscrollviewPagerParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		// The arrows sit a 96th of the shorter side (7px at 720) from the edges, vertically
		// centred.
		rightScrollParams.rightMargin = getLayoutWidthSize()/96;
		leftScrollParams.leftMargin = getLayoutWidthSize()/96;

		rightScrollParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rightScrollParams.addRule(RelativeLayout.CENTER_VERTICAL);
		leftScrollParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		leftScrollParams.addRule(RelativeLayout.CENTER_VERTICAL);

		leftScrollImg.setLayoutParams(leftScrollParams);
		rightScrollImg.setLayoutParams(rightScrollParams);
		leftScrollImg.setId(10031);
		rightScrollImg.setId(10030);

		leftScrollImg.setVisibility(View.INVISIBLE);


		// The arrow bitmaps are scaled to 1/24 by 1/12 of the width, 30x60 at 720; only the left
		// one starts hidden.
		leftScrollImg.setImageDrawable(new BitmapDrawable(GifView.zoomBitmap(getRessDrawable(context,"left_icon.png").getBitmap(), screenWidth/24, screenWidth/12)));
		rightScrollImg.setImageDrawable(new BitmapDrawable(GifView.zoomBitmap(getRessDrawable(context,"right_icon.png").getBitmap(), screenWidth/24, screenWidth/12)));

		HorizontalScrollViews mHscrollView = new HorizontalScrollViews(context);
		mHscrollView.setHorizontalScrollBarEnabled(false);
		mHscrollView.setId(10045);
		mHscrollView.setLayoutParams(hscrollviewPagerParams);

		// This horizontal row, id 10046, holds the strip's items inside the scroller (id 10045).
		LinearLayout	layout=new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setId(10046);

		mHscrollView.addView(layout);

		hscrollviewLaout.addView(leftScrollImg);
		hscrollviewLaout.addView(mHscrollView);
		hscrollviewLaout.addView(rightScrollImg);

		addviewpager.addView(recommendTitleView);
		addviewpager.addView(hscrollviewLaout);

		// The list (id 10014) sits above the strip through the ABOVE rule on 10029. A cache colour
		// hint of 0 and no fading edge keep the background plain while scrolling, and the divider
		// is a 1px square grey shape from getColorDrawable with radius 0.
		XListView mlistView = new XListView(context);
		mlistView.setId(10014);
		if (WallTheme.themeColor == 5){
			mlistView.setBackgroundColor(WallTheme.GRAY2BGCOLOR);
		}else{
			mlistView.setBackgroundColor(Color.WHITE);
		}
		mlistView.setCacheColorHint(0);
		mlistView.setFadingEdgeLength(0);
		RelativeLayout.LayoutParams lv=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		lv.addRule(RelativeLayout.ABOVE,10029);
		mlistView.setDivider(getColorDrawable(0, 0xff999999));
		mlistView.setDividerHeight(1);
		mlistView.setLayoutParams(lv);

		// FrameLayout wrapping the content column, which holds the banner first and then the list
		// area.
		FrameLayout freamPay=new FrameLayout(context);
		LinearLayout.LayoutParams pLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		freamPay.setLayoutParams(pLayoutParams);



		LinearLayout payLayout=new  LinearLayout(context);
		payLayout.setBackgroundColor(Color.WHITE);
		LinearLayout.LayoutParams payLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		payLayout.setOrientation(LinearLayout.VERTICAL);
		payLayout.setLayoutParams(payLayoutParams);
		payLayout.addView(frameLayout);

		//广告内容列表
		changeviewLayout.addView(addviewpager);
		changeviewLayout.addView(mlistView);
		payLayout.addView(changeviewLayout);
		//顶部title设置
		top.addView(backLayout);
		top.addView(centerTv);
		top.addView(rightLayout);
		main.addView(top);
		main.addView(centerLayout);
		freamPay.addView(payLayout);
		main.addView(freamPay);

		// This runs after the tree is built, so it overrides earlier colours. In both branches
		// recommendTitleView's background ends up as WallTheme.color, replacing the
		// theme-dependent colour set above.
		if(WallTheme.themeColor == 5){
			recommendTitleView.setBackgroundColor(WallTheme.color);
			main.setBackgroundColor(WallTheme.GRAY2BGCOLOR);
			top.setBackgroundColor(WallTheme.TITLEBGCOLOR);
			centerLeftImg.setImageDrawable(getRessDrawable(context,"red_back_icon.png"));
			integrationTvBlackA.setTextColor(Color.RED);
			centerButton.setTextColor(Color.RED);
			centerTv.setTextColor(Color.BLACK);
		}else{
			recommendTitleView.setBackgroundColor(WallTheme.color);
			main.setBackgroundColor(Color.WHITE);
			top.setBackgroundColor(WallTheme.color);
			centerLeftImg.setImageDrawable(getRessDrawable(context,"back.png"));
			integrationTvBlackA.setTextColor(Color.WHITE);
			centerButton.setTextColor(Color.WHITE);
			centerTv.setTextColor(Color.WHITE);
		}

		return main;
	}



	/**
	 * Returns 11 for density 3 and above, 10 for 2 up to 3, and 9 below that; 2.75 gives 10.
	 */
	public int getSmallTextSize(){
		return Utils.getScreenDensity(context)>=3?11:(Utils.getScreenDensity(context)>=2?10:9);
	}

	/**
	 * Builds a standalone loading footer (id 10034): a grey rounded pill holding a 30dp spinner
	 * and text, centred in a white box with 10dp padding. It is not attached here; the caller adds
	 * it.
	 */
	public View loadMore(){
		RelativeLayout mContentView = new RelativeLayout(context);
		mContentView.setBackgroundColor(Color.WHITE);
		LinearLayout.LayoutParams mainParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		setPading( mContentView, 10, 10, 10, 10);
		mContentView.setLayoutParams(mainParams);
		mContentView.setId(10034);
		mContentView.setVisibility(View.VISIBLE);

		LinearLayout mLoadLayout = new LinearLayout(context);
		setPading( mLoadLayout, 15, 5, 15, 5);
		mLoadLayout.setBackgroundDrawable(getColorDrawable(8,0xffb2b2b2));
		RelativeLayout.LayoutParams secondParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		secondParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mLoadLayout.setOrientation(LinearLayout.HORIZONTAL);
		mLoadLayout.setLayoutParams(secondParams);
		mLoadLayout.setGravity(Gravity.CENTER);


		ProgressBar mProgressBar = new ProgressBar(context);
		LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(30,screenDensity), DisplayUtil.dip2px(30,screenDensity));
		mProgressBar.setLayoutParams(progressParams);
		TextView  mLoadMoreText = new TextView(context);
		LinearLayout.LayoutParams loadParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		loadParams.gravity = Gravity.CENTER;
		mLoadMoreText.setLayoutParams(loadParams);
		mLoadMoreText.setText("正在努力加载");
		mLoadMoreText.setTextColor(Color.BLACK);
		mLoadMoreText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		mLoadLayout.addView(mProgressBar);
		mLoadLayout.addView(mLoadMoreText);
		mContentView.addView(mLoadLayout);
		return mContentView;
	}

	/**
	 * Each padding value goes through DisplayUtil.dip2px with screenDensity, so calcAdSize must
	 * have run first.
	 */
	public void setPading(View mContentView,int left,int top,int right,int bottom){
		mContentView.setPadding(DisplayUtil.dip2px(left,screenDensity),DisplayUtil.dip2px(top,screenDensity),DisplayUtil.dip2px(right,screenDensity),DisplayUtil.dip2px(bottom,screenDensity));
	}
	/**
	 * A null coin_name changes nothing. Otherwise it finds the title (10038) and the
	 * recommendation heading (10039) by id among this view's descendants, so it only works after
	 * the constructor has added the tree; views that are not found are skipped.
	 */
	public void setUnit(String coin_name){
		if(null != coin_name){
			TextView seter = (TextView)findViewById(10038);
			TextView seter1 = (TextView)findViewById(10039);
			if(null != seter){
				seter.setText("免费获取"+coin_name);
			}
			if(null != seter1){
				seter1.setText("热门推荐（免费使用，不奖励"+coin_name+"）");
			}
		}


	}
	/**
	 * Solid shape in the given colour, where r is the corner radius in pixels; 0 gives the square
	 * corners used for the list divider.
	 */
	public Drawable getColorDrawable(int r,int color){
		GradientDrawable  shape = new GradientDrawable();
		shape.setColor(color);
		shape.setCornerRadius(r);
		return shape;
	}

	/**
	 * Uses Class.getResourceAsStream on the context's class with an absolute package path.
	 * BitmapDrawable decodes the stream in its constructor, so the stream can be closed in finally
	 * once the constructor returns.
	 */
	public static BitmapDrawable getRessDrawable(Context context,String name){
		InputStream is = context.getClass().getResourceAsStream("/com/lanvivia/wall/assets/"+name);
		try {
			BitmapDrawable be = new BitmapDrawable(is);
			return be;
		} finally {
			closeStream(is);
		}
	}

	/**
	 * Same as the two-argument form but with the folder passed in; path must end with a slash
	 * because name is appended directly.
	 */
	public static BitmapDrawable getRessDrawable(Context context,String name,String path){
		InputStream is = context.getClass().getResourceAsStream(path+name);
		try {
			BitmapDrawable be = new BitmapDrawable(is);
			return be;
		} finally {
			closeStream(is);
		}
	}

	/**
	 * Accepts null; an IOException is printed and swallowed, so the decoded drawable is still
	 * returned.
	 */
	private static void closeStream(InputStream is){
		if(is != null){
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds the banner, whose height is 235/640 of the width (264 at 720). The WinMsgView is
	 * centred with a top margin of a tenth of the width, and the jackpot line sits below it.
	 */
	public View createWiningMsgLayout(String msgRes,boolean is_debug){

		RelativeLayout main = new RelativeLayout(context);

		WinMsgView drawView = new WinMsgView(context,msgRes,is_debug);
		TextView winningMarq = new TextView(context);
		winningMarq.setTextColor(Color.YELLOW);

		drawView.setId(WINMSGID);

		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, (screenWidth*235)/640);
		layout.addRule(RelativeLayout.CENTER_IN_PARENT);

		RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		textParams.topMargin = screenWidth/10;

		RelativeLayout.LayoutParams ahmarqParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		ahmarqParams.addRule(RelativeLayout.BELOW,drawView.getId());
		ahmarqParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		ahmarqParams.topMargin = screenWidth/72;

		// A parse failure only skips the jackpot line; optString gives "" for a missing "jackpot",
		// so the text then ends after the colon.
		if(msgRes != null){
			try {
				JSONObject msgJson = new JSONObject(msgRes);
				String jackpot = msgJson.optString("jackpot");
				winningMarq.setText("本期双色球奖池：" + jackpot);
				winningMarq.setTextSize(TypedValue.COMPLEX_UNIT_DIP,Utils.getTextSize(context)-1);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Chooses the background picture. The banner picture is used only when msgRes parses and
		// its "win" value parses as a JSON array. A null msgRes, a missing "win" or any parse
		// error lands in the catch and picks the loading picture, so {"jackpot":"x"} gets the
		// loading picture.
		try {
			JSONObject jsonobj = new JSONObject(msgRes);
			JSONArray array = new JSONArray(jsonobj.optString("win",null));
			if(msgRes!=null && array != null)
				setImageBg(main,true);
			else
				setImageBg(main,false);
		} catch (Exception e) {
			setImageBg(main,false);
		}
		main.setGravity(Gravity.CENTER);
		// RelativeLayout resolves the BELOW rule by id, so adding the text before drawView still
		// places the text under it.
		main.addView(winningMarq, ahmarqParams);
		main.addView(drawView,textParams);

		main.setLayoutParams(layout);
		return main;
	}

	// Returns the shorter screen side and stores it in screenWidth
	private int getLayoutWidthSize(){
		// Reads the display again on each call, so a rotation between calls changes the result;
		// screenHeight keeps the raw height.
		screenWidth =((Activity)context).getWindowManager().getDefaultDisplay().getWidth();
		screenHeight=((Activity)context).getWindowManager().getDefaultDisplay().getHeight();

		int size = screenWidth>screenHeight?screenHeight:screenWidth;
		screenWidth = size;
		return size;
	}

	/**
	 * Picks the asset by the current configuration orientation, with separate banner and loading
	 * pictures for landscape and portrait from the lottery asset folder. isFishing true means the
	 * banner picture, and any other orientation value leaves the background unchanged.
	 */
	public void setImageBg(RelativeLayout backGroundLayout, boolean isFishing){
		if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
			if (isFishing) {
				backGroundLayout.setBackgroundDrawable(getRessDrawable(context,"landscape_banner_pic.jpg","/com/lanvivia/lottery/asset/"));
			}  else {
				backGroundLayout.setBackgroundDrawable(getRessDrawable(context,"landscape_loading.jpg","/com/lanvivia/lottery/asset/"));
			}
		}else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
			if (isFishing) {
				backGroundLayout.setBackgroundDrawable(getRessDrawable(context,"banner_pic.jpg","/com/lanvivia/lottery/asset/"));
			}  else {
				backGroundLayout.setBackgroundDrawable(getRessDrawable(context,"banner_loading_pic.jpg","/com/lanvivia/lottery/asset/"));
			}
		}
	}
}
