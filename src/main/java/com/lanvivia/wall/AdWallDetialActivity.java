/*
 * Shows a full-screen detail card for one advertised app and drives a single action button that
 * downloads, installs or opens it. onCreate reads the ad beans from the Intent, registers itself
 * with DownloadService, then calls initView, getLayoutSize and initLayout in that order: initView
 * sets statusBarHeight, getLayoutSize turns the screen size into the widths and sizeMap entries,
 * and initLayout reads them to build the view tree. A FectImageThread fetches the icon and posts
 * the Bitmap to handler, which sets it on the main thread. DownloadService reports progress
 * through setState to relabel the button, and onDestroy clears the listener.
 */
package com.lanvivia.wall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanvivia.lottery.util.Utils;
import com.lanvivia.wall.bean.AdsBean;
import com.lanvivia.wall.bean.ApplyAdBean;
import com.lanvivia.wall.bean.DownAppInfo;
import com.lanvivia.wall.interfaces.OnStateListener;
import com.lanvivia.wall.utils.DisplayUtil;
import com.lanvivia.wall.utils.DownloadService;
import com.lanvivia.wall.utils.WallTheme;
import com.lanvivia.wall.view.AdWallView;
import com.lanvivia.wall.view.ButtonSelector;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.HashMap;

public class AdWallDetialActivity extends Activity implements OnStateListener {
	private ScrollView scrollView2;
	private Button downloadButton;
	private Button seeOtherButton;
	/**
	 * Button widths in pixels and the coin label's left margin; each is computed by getLayoutSize
	 * and read by initLayout.
	 */
	private int seeWidth=0;
	private int downWidth=0;
	private int tempOffset=0;
	private RelativeLayout secondLayout;
	/**整体布局*/
	private RelativeLayout parentLayout=null;
	/**广告内容布局*/
	private RelativeLayout centerLayout=null;
	/**app图标*/
	private ImageView icon =null;
	
	/**
	 * Defaults to 2 when the Intent has no "sdkType" extra; 2 selects the layout that shows the
	 * reward in the ad's monetary unit.
	 */
	private int sdkType = 2;
	/** 广告包名packageName*/
	private String packageName;
	/** 广告ads*/
	private AdsBean adsBean;
	private ApplyAdBean applyAdBean;
	/**
	 * Density from Utils.getScreenDensity, passed to every DisplayUtil.dip2px call here.
	 */
	private float screenDensity;
	private static final int DETIAL_TEXT_BG_COLOR = -0x1;//详情文字域文字域背景颜色
	private static final int PARENT_BG_COLOR = 0xffdbdbdb;
	/**
	 * ARGB accent colour for the title, reward text and braced rule text; the "bgcolor" extra
	 * replaces it, and theme 5 uses 0xffff0000 instead.
	 */
	public int backGroundColor = 0xffff4a00;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		screenDensity = Utils.getScreenDensity(this);
		Intent intent = getIntent();
		sdkType = intent.getIntExtra("sdkType", 2);
		adsBean = (AdsBean) intent.getSerializableExtra("adsBean");
		applyAdBean =(ApplyAdBean) intent.getSerializableExtra("applyAdBean");
		// Both beans are needed later to report clicks and downloads, so without either one the
		// screen closes before any view is built.
		if (adsBean==null||applyAdBean==null) {
			finish();
		}else{
			// Spaces are stripped so the name can be used for the installed-app checks and for
			// matching DownloadService entries by bundle id.
			packageName = adsBean.getdPackageName().replace(" ", "");
			backGroundColor=intent.getIntExtra("bgcolor", backGroundColor);
			// Registers this activity for download state callbacks; onDestroy clears the listener
			// again.
			DownloadService.setOnStateListener(this);
			initView();
			getLayoutSize();
			initLayout();
			setContentView(parentLayout);
			// The icon is fetched off the main thread; handler sets it on the ImageView after the
			// layout is shown.
			new FectImageThread(adsBean, handler).start();
		}
	}

	/**
	 * Creates the containers that initLayout refills on every rebuild, so they keep their identity
	 * across configuration changes.
	 */
	public void initView(){
		// Set here because getLayoutSize subtracts it when computing frameHeight.
		statusBarHeight = getStatusBarHeight(this);
		parentLayout = new RelativeLayout(this);
		centerLayout = new RelativeLayout(this);
		secondLayout  = new RelativeLayout(this);
		scrollView2 = new ScrollView(this);
		// The id 20001 is passed with the ALIGN_PARENT_RIGHT rule in addCloseBtn.
		centerLayout.setId(20001);
		centerLayout.setBackgroundDrawable(getColorDrawable(15,PARENT_BG_COLOR));
		icon = new ImageView(this);
		icon.setId(10019);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Rebuilds the whole view tree from the current sizes. It reads sizeMap.get("frameWidth") and
	 * unboxes it, so getLayoutSize must have run first; the views are related by ids such as 10020
	 * for the title, 10027 for jifenLayout, 10022 and 10023 for the rule heading and text, which
	 * the BELOW rules refer to.
	 */
	private void initLayout() {
		// Clearing every container first keeps a second call, from onConfigurationChanged, from
		// adding duplicate children.
		centerLayout.removeAllViews();
		parentLayout.removeAllViews();
		secondLayout.removeAllViews();
		scrollView2.removeAllViews();
		
		RelativeLayout.LayoutParams iconParams = null;
		RelativeLayout.LayoutParams titleParams = null;
		RelativeLayout.LayoutParams applyParams = null;
		RelativeLayout.LayoutParams applyDetailTitleParams = null;
		RelativeLayout.LayoutParams applyDetailtvParams = null;
		RelativeLayout.LayoutParams btnParams = null;
		
		ImageView lineImg;
		TextView title;
		TextView applyContent;
		TextView applyDetailtv;
		TextView applyDetailTitle;
		TextView applyDetailtv2;
		LinearLayout jifenLayout;
		LinearLayout buttonLayout;
		
		iconParams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(76, screenDensity),DisplayUtil.dip2px(76, screenDensity));
		iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
		// The card is 14/16 of the screen width; for a 720 px wide screen, 720/16*14 = 45*14 = 630
		// px.
		RelativeLayout.LayoutParams centerParams =new RelativeLayout.LayoutParams(screenWidth/16*14,LayoutParams.WRAP_CONTENT);
		centerParams.leftMargin=DisplayUtil.dip2px(12, screenDensity);
		centerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		centerParams.topMargin=DisplayUtil.dip2px(30, screenDensity);
		centerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		RelativeLayout.LayoutParams scrollParams =new RelativeLayout.LayoutParams(sizeMap.get("frameWidth"),LayoutParams.WRAP_CONTENT);
		scrollParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		TextView coinText=new TextView(this);
		coinText.setId(10033);
		coinText.setTextColor(-1);
		coinText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		coinText.setGravity(Gravity.CENTER);
		setPading(coinText,10,2,10,8);
		// The reward label appears only when the ad pays a non-zero score and the app is not yet
		// installed; otherwise it stays INVISIBLE so it still takes space.
		if (adsBean.getAfter_conversion_score()!=0&&!Utils.isAppInstalled(AdWallDetialActivity.this, packageName)) {
			coinText.setText("送"+Utils.transPoint(adsBean.getAfter_conversion_score())+"彩币");
		}else{
			coinText.setVisibility(View.INVISIBLE);
		}
		coinText.setBackgroundDrawable(AdWallView.getRessDrawable(AdWallDetialActivity.this, "lotteryLabel.png", "/com/lanvivia/lottery/asset/"));
		
		RelativeLayout.LayoutParams coinParams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(90, screenDensity),DisplayUtil.dip2px(30, screenDensity));
		// tempOffset comes from getLayoutSize and is 0 in landscape.
		coinParams.leftMargin=tempOffset;
		coinParams.topMargin=DisplayUtil.dip2px(56, screenDensity);
		coinText.setLayoutParams(coinParams);
		
		
		title = new TextView(this);
		title.setId(10020);
		if (WallTheme.themeColor==5) {
			title.setTextColor(0xffff0000);
		}else{
			title.setTextColor(backGroundColor);
		}
		
		if (adsBean != null&&adsBean.getdAppName()!=null) {
			title.setText(adsBean.getdAppName());
		}
		setPading(title, 2, 0, 2, 5);
		
		titleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		titleParams.topMargin=DisplayUtil.dip2px(48, screenDensity);
		titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		titleParams.addRule(RelativeLayout.BELOW,10019);
		title.setLayoutParams(titleParams);
		title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float)Utils.getTextSize(this));
	
		applyContent = new TextView(this);
		applyContent.setId(10021);
		// -0x1000000 is opaque black (0xff000000) as an ARGB int.
		applyContent.setTextColor(-0x1000000);
		applyContent.setBackgroundDrawable(getColorDrawable(8, -1));
		if (adsBean != null) {
			String appAuthor = adsBean.getdAppAuthor();
			// A null or empty author is shown as "不详" rather than as "null" or a blank field.
			if (appAuthor==null||"".equals(appAuthor)) {
				appAuthor = "不详";
			}
			applyContent.setText("作者："+appAuthor+"\n"+
							"大小："+adsBean.getdAppSize()+"  版本："+adsBean.getdAppVersion()+"  类型："+adsBean.getdAppType());
		}
		// The inner blocks are frameWidth minus a ninth; for frameWidth 675 that is 675 - 75 = 600
		// px.
		applyParams = new RelativeLayout.LayoutParams(sizeMap.get("frameWidth")-sizeMap.get("frameWidth")/9, LayoutParams.WRAP_CONTENT);
		applyParams.topMargin = DisplayUtil.dip2px(4, screenDensity);
		// Vertical padding scales with the shorter screen side: on a 720 px short side, 720/120 =
		// 6, which setPading then converts from dp.
		setPading(applyContent, 12,getLayoutWidthSize()/120, 6, getLayoutWidthSize()/120);
		applyContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float)Utils.getTextSize(this) - 1);
		applyContent.setLayoutParams(applyParams);
		
		applyDetailTitle = new TextView(this);
		applyDetailTitle.setId(10022);
		applyDetailTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float)Utils.getTextSize(this) - 1);
		// With sdkType 2 the heading names the ad's own monetary unit; other types use a fixed
		// currency word.
		if (sdkType==2) {
			applyDetailTitle.setText("如何获取"+adsBean.getMonetary_unit()+"?");
		}else{
			applyDetailTitle.setText("如何获取彩币?");
		}
		applyDetailTitle.setTextColor(0xff000000);
		applyDetailTitleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		applyDetailTitleParams.topMargin = DisplayUtil.dip2px(4, screenDensity);
		applyDetailTitleParams.leftMargin = DisplayUtil.dip2px(3, screenDensity);
		applyDetailTitleParams.addRule(RelativeLayout.ALIGN_LEFT, 10027);
		applyDetailTitleParams.addRule(RelativeLayout.BELOW, 10027);
		applyDetailTitle.setLayoutParams(applyDetailTitleParams);
		
		applyDetailtv = new TextView(this);
		applyDetailtv.setId(10023);
		applyDetailtv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float)Utils.getTextSize(this) - 1);
		applyDetailtvParams = new RelativeLayout.LayoutParams(sizeMap.get("frameWidth")-sizeMap.get("frameWidth")/9, LayoutParams.WRAP_CONTENT);
		applyDetailtv.setBackgroundDrawable(getColorDrawable(8, -1));
		// Line-break tags become newlines, and a tab-tab-newline run left by that replacement is
		// removed.
		String content = adsBean.getScoreRoleText().replace("<br/>", "\n")
		.replace("\t\t\n", "");
		if (WallTheme.themeColor==5) {
			// Segments inside braces are matched by the pattern and coloured with the accent
			// colour, red under theme 5.
			applyDetailtv.setText(Utils.changeTextColorCateg(content	,"\\{([^\\}]*)\\}", null,0xffff0000));
		}else{
			applyDetailtv.setText(Utils.changeTextColorCateg(content	,"\\{([^\\}]*)\\}", null,backGroundColor));
		}
		
		setPading(applyDetailtv, 12, getLayoutWidthSize()/120, 6,  getLayoutWidthSize()/120);
		applyDetailtv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float)Utils.getTextSize(this) - 1);
		applyDetailtv.setTextColor(-0x1000000);
		applyDetailtvParams.topMargin = DisplayUtil.dip2px(6, screenDensity);
		applyDetailtvParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		applyDetailtvParams.addRule(RelativeLayout.BELOW, 10022);
		applyDetailtvParams.topMargin = DisplayUtil.dip2px(6, screenDensity);
		applyDetailtv.setLayoutParams(applyDetailtvParams);
		
		buttonLayout = new LinearLayout(this);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		btnParams = new RelativeLayout.LayoutParams(sizeMap.get("frameWidth")-sizeMap.get("frameWidth")/9, LayoutParams.WRAP_CONTENT);
		btnParams.addRule(RelativeLayout.BELOW, 10023);
		btnParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		btnParams.topMargin = DisplayUtil.dip2px(18, screenDensity);
		setPading(buttonLayout, 0, 0, 0, 20);
		buttonLayout.setLayoutParams(btnParams);
		
		seeOtherButton = new Button(this);
		seeOtherButton.setText("看看其他");
		seeOtherButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AdWallDetialActivity.this.finish();
			}
		});
		seeOtherButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
		downloadButton = new Button(this);
		downloadButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
		if (WallTheme.themeColor==5) {
			downloadButton.setTextColor(0xffff0000);
			// Under theme 5 the pressed colour comes first in the state array, the reverse of the
			// order used in the other theme.
			Drawable[] mButtonStateBlue_down={getColorDrawable(8,WallTheme.POSITIVEBTNCOLORPRESSED),getColorDrawable(8,WallTheme.POSITIVEBTNCOLOR),getColorDrawable(8,WallTheme.POSITIVEBTNCOLOR)};
			downloadButton.setBackgroundDrawable(new ButtonSelector(AdWallDetialActivity.this).setbg(mButtonStateBlue_down));
			
		}else{
			downloadButton.setTextColor(-1);
			Drawable[] mButtonStateBlue_see={getColorDrawable(8,WallTheme.POSITIVEBTNCOLOR),getColorDrawable(8,WallTheme.POSITIVEBTNCOLORPRESSED),getColorDrawable(8,WallTheme.POSITIVEBTNCOLORPRESSED)};
			Drawable[] mButtonStateBlue_down={getColorDrawable(8,WallTheme.POSITIVEBTNCOLOR),getColorDrawable(8,WallTheme.POSITIVEBTNCOLORPRESSED),getColorDrawable(8,WallTheme.POSITIVEBTNCOLORPRESSED)};
			seeOtherButton.setBackgroundDrawable(new ButtonSelector(AdWallDetialActivity.this).setbg(mButtonStateBlue_see));
			downloadButton.setBackgroundDrawable(new ButtonSelector(AdWallDetialActivity.this).setbg(mButtonStateBlue_down));
		}
		downloadButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The branches mirror the labels set at the end of initLayout: an installed app is
				// launched and reported with code 4; a finished, size-checked download is
				// installed; otherwise, when no download of this package is running, a click and a
				// download with code 1 are reported. A tap while a download is running does
				// nothing.
				if (Utils.isAppInstalled(AdWallDetialActivity.this, packageName)) {
					//启动应用
					Utils.lunchAPPbyPackageName(AdWallDetialActivity.this, packageName);
					//上报打开应用
					AdWallRTBView.reportAppDownload(AdWallDetialActivity.this, 4, adsBean, applyAdBean, null, null);
				}else {
					// isApkFileComplete may delete a file whose size does not match, so the next
					// tap falls through to a fresh download.
					if(!isHasAppDownLoading(packageName)&&Utils.isAppDownload(adsBean.getAdLink())
							&&isApkFileComplete(adsBean.getAdLink())){
						//立即安装
						Utils.installAppFormSdCard(AdWallDetialActivity.this, adsBean.getAdLink());
					}else if (!isHasAppDownLoading(packageName)) {
						if (adsBean!=null&&applyAdBean!=null) {
							AdWallRTBView.reportClick(AdWallDetialActivity.this, adsBean, applyAdBean, null, null);
							//立即下载
							AdWallRTBView.reportAppDownload(AdWallDetialActivity.this, 1, adsBean, applyAdBean, null, null);
						}
					}
				}
			}
		});
		downloadButton.setGravity(Gravity.CENTER);
		seeOtherButton.setGravity(Gravity.CENTER);
		seeOtherButton.setTextColor(-1);
		LinearLayout.LayoutParams seeParams = new LinearLayout.LayoutParams(seeWidth, LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams dawnloadParams = new LinearLayout.LayoutParams(downWidth, LayoutParams.WRAP_CONTENT);
		seeParams.rightMargin = DisplayUtil.dip2px(8, screenDensity);
		dawnloadParams.leftMargin = DisplayUtil.dip2px(8, screenDensity);
		// For sdkType 2 the left button becomes a non-clickable label showing the reward and unit
		// with a coin icon, instead of a button that closes the screen.
		if (sdkType==2) {
			downloadButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
			//彩金币
			seeOtherButton.setBackgroundDrawable(null);
			seeOtherButton.setClickable(false);
			if (adsBean.getAfter_conversion_score()!=0&&!Utils.isAppInstalled(AdWallDetialActivity.this, packageName)) {
				seeOtherButton.setSingleLine();
				seeOtherButton.setEllipsize(TextUtils.TruncateAt.END);
				seeOtherButton.setText(""+Utils.transPoint(adsBean.getAfter_conversion_score())+" "+adsBean.getMonetary_unit());
			}else{
				seeOtherButton.setVisibility(View.INVISIBLE);
			}
			seeOtherButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.getTextSize(this)+3);
			if (WallTheme.themeColor==5) {
				seeOtherButton.setTextColor(0xffff0000);
			}else{
				seeOtherButton.setTextColor(backGroundColor);
			}
			Drawable drawable=getRessDrawable("gold_big.png");
			// Compound drawables need explicit bounds to be drawn; here a 30 dp square.
			drawable.setBounds(0, 0, DisplayUtil.dip2px(30, screenDensity), DisplayUtil.dip2px(30, screenDensity));
			seeOtherButton.setCompoundDrawables(drawable, null, null, null);
			
		}
		
		// Only sdkType 2 adds the left button; other types show the download button alone,
		// centred, and rely on coinText for the reward.
		if (sdkType==2) {
			buttonLayout.addView(seeOtherButton,seeParams);
		}else{
			buttonLayout.setGravity(Gravity.CENTER);
		}
		buttonLayout.addView(downloadButton,dawnloadParams);
		
		
		jifenLayout = new LinearLayout(this);
		jifenLayout.setId(10027);
		jifenLayout.setOrientation(LinearLayout.VERTICAL);
		// The LayoutParams object is attached before its rules are added; the rules still apply
		// because the same object is mutated.
		RelativeLayout.LayoutParams jifenParams = new RelativeLayout.LayoutParams(sizeMap.get("frameWidth")-sizeMap.get("frameWidth")/9, LayoutParams.WRAP_CONTENT);
		jifenLayout.setLayoutParams(jifenParams);
		jifenParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		jifenParams.addRule(RelativeLayout.BELOW, 10020);
		jifenLayout.setBackgroundDrawable(getColorDrawable(8, -1));
		
		lineImg = new ImageView(this);
		lineImg.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 2));
		lineImg.setBackgroundDrawable(getRessDrawable("xuxian.png"));

		applyDetailtv2 = new TextView(this);
		applyDetailtv2.setId(10024);
		RelativeLayout.LayoutParams applyDetailtvParams2 = new RelativeLayout.LayoutParams(sizeMap.get("frameWidth")-sizeMap.get("frameWidth")/9, LayoutParams.WRAP_CONTENT);
		if (adsBean!=null&&!"".equals(adsBean.getdAppDetail())) {
			applyDetailtv2.setText("详情："+"\n"+adsBean.getdAppDetail().replace("<br/>","") );
			// In landscape the detail is forced to one ellipsized line and the newline after the
			// heading is dropped to save height.
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				applyDetailtv2.setEllipsize(TextUtils.TruncateAt.END);
				applyDetailtv2.setSingleLine(true);
				applyDetailtv2.setText("详情："+adsBean.getdAppDetail().replace("<br/>","") );
			}
		}
		setPading(applyDetailtv2, 12, getLayoutWidthSize()/120, 6, getLayoutWidthSize()/120);
		applyDetailtv2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float)Utils.getTextSize(this) - 1);
		applyDetailtv2.setTextColor(-0x1000000);
		applyDetailtv2.setLayoutParams(applyDetailtvParams2);
		
		
		jifenLayout.addView(applyContent);
		jifenLayout.addView(lineImg);
		jifenLayout.addView(applyDetailtv2);
		
		centerLayout.addView(title);
		centerLayout.addView(jifenLayout);
		centerLayout.addView(applyDetailTitle);
		centerLayout.addView(applyDetailtv);
		centerLayout.addView(buttonLayout);
		
		
		RelativeLayout.LayoutParams secondParams =new RelativeLayout.LayoutParams(sizeMap.get("frameWidth"),LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams second2 =new RelativeLayout.LayoutParams(sizeMap.get("frameWidth"),LayoutParams.WRAP_CONTENT);
		second2.addRule(RelativeLayout.CENTER_IN_PARENT);
		secondLayout.setId(10036);
		secondLayout.setLayoutParams(secondParams);
		secondLayout.addView(centerLayout,centerParams);
		secondLayout.addView(icon, iconParams);
		scrollView2.setLayoutParams(scrollParams);
		// Called before the ScrollView has children or a size.
		scrollView2.fullScroll(ScrollView.FOCUS_DOWN);
		scrollView2.setFadingEdgeLength(0);
		scrollView2.setVerticalScrollBarEnabled(false);
	    scrollView2.setHorizontalScrollBarEnabled(false);
		scrollView2.addView(secondLayout,second2); 
		
		parentLayout.addView(scrollView2);
		parentLayout.setBackgroundColor(0xaa444444);
		
		// The floating reward label is used only when the reward is not shown in the button row.
		if(sdkType!=2){
			secondLayout.addView(coinText);
		}
		addCloseBtn(secondLayout);
		
		// Chooses the initial button label in the same priority as the click handler: installed,
		// then downloading, then a complete file, then a fresh download whose wording depends on
		// sdkType and whether any score is paid.
		if (Utils.isAppInstalled(AdWallDetialActivity.this, packageName)) {
			//已安裝 ,点击打开
			downloadButton.setText("打开应用");
			if (adsBean!=null&&adsBean.getAfter_conversion_score() == 0) {
				seeOtherButton.setVisibility(View.INVISIBLE);
			}
		}else {
			//判断是否正在下载
			if(isHasAppDownLoading(packageName)){
				//该apk正在下载中
				downloadButton.setText("正在下载");
			}
			//查找是否有文件
			else if(!isHasAppDownLoading(packageName)&&Utils.isAppDownload(adsBean.getAdLink())
					&&isApkFileComplete(adsBean.getAdLink())){
				//已经下载完成,直接安装
				if (adsBean!=null&&adsBean.getAfter_conversion_score() == 0) {
					seeOtherButton.setVisibility(View.INVISIBLE);
				}
				downloadButton.setText("立即安装");
			}else {
				if (sdkType==2) {
					if (adsBean!=null&&adsBean.getAfter_conversion_score() == 0) {
						seeOtherButton.setVisibility(View.INVISIBLE);
						downloadButton.setText("立即使用");
					}else{
						downloadButton.setText("立即赚取");
					}
				}else{
					downloadButton.setText("立即下载");
				}
			}
		}
	}


	private int screenWidth = 0;
	private int screenHeight = 0;
	private int frameWidth = 0;
	private int frameHeight = 0;
	private HashMap<String, Integer> sizeMap=new HashMap<String, Integer>();

	/**
	 * Measures the display and derives the card and button sizes. Portrait example at 720x1280
	 * with density 2: frameWidth = 720*15/16 = 675, tempOffset = 720/4*12/185 = 11, then 11 - 1 -
	 * 1 = 9, seeWidth = 36*8 = 288, downWidth = 36*7 = 252, frameHeight = 1280 - 45*7 -
	 * statusBarHeight = 965 - statusBarHeight.
	 */
	private void getLayoutSize() {
		screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
		frameWidth = screenWidth * 15 / 16;
		// Landscape uses a narrower frame and narrower buttons: at 1280x720, frameWidth = 1280*5/7
		// = 914, seeWidth = 64*6 = 384, downWidth = 64*5 = 320.
		if (screenWidth>screenHeight) {
			frameWidth = screenWidth * 5 / 7;
			seeWidth=screenWidth/20*6;
			downWidth=screenWidth/20*5;
			tempOffset=DisplayUtil.dip2px(0, screenDensity);
		}else{
			tempOffset=screenWidth/4*12/185;
			// screenWidth/720 adds or subtracts 1 px per 720 px of width depending on whether the
			// density is above 2.
			if (screenDensity>2) {
				tempOffset=tempOffset+screenWidth/720-1;
			}else{
				tempOffset=tempOffset-screenWidth/720-1;
			}
			seeWidth=screenWidth/20*8;
			downWidth=screenWidth/20*7;
		}
		screenWidth=screenWidth>screenHeight?screenWidth:screenWidth;
		frameHeight = screenHeight - screenWidth / 16 * 7-statusBarHeight;

		// These entries are the values initLayout and addCloseBtn read by key.
		sizeMap.put("screenWidth", screenWidth);
		sizeMap.put("screenHeight", screenHeight);
		sizeMap.put("frameWidth", frameWidth);
		sizeMap.put("frameHeight", frameHeight);
	}
	private int statusBarHeight = 0;
	/**
	 * Reads the status bar height through reflection on the platform's internal dimension class;
	 * any failure leaves the result at 0 and only prints the stack trace.
	 */
	public  int getStatusBarHeight(Context context){  
        int statusBarHeight = 0; 
        try { 
            Class<?> c = Class.forName("com.android.internal.R$dimen");  
            Object obj = c.newInstance(); 
            Field field = c.getField("status_bar_height"); 
            int x = Integer.parseInt(field.get(obj).toString()); 
            statusBarHeight = context.getResources().getDimensionPixelSize(x); 
        } catch (Exception e1) { 
            e1.printStackTrace(); 
        } 
        return statusBarHeight;  
	}
	/**
	 * The close button is a square one twelfth of the shorter screen side, e.g. 720/12 = 60 px,
	 * placed at the top right of the given layout; tapping it finishes the activity.
	 */
	private void addCloseBtn(RelativeLayout layout) {
		Button closebtn = new Button(this);
		setPading(closebtn,10,10,10,10);
		closebtn.setBackgroundColor(this.getResources().getColor(
				android.R.color.transparent));
		closebtn.setId(20002);
		BitmapDrawable btnClose = getRessDrawable("close_btn.png");
		closebtn.setClickable(true);
		closebtn.setBackgroundDrawable(btnClose);
		RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
				(sizeMap.get("screenWidth") < sizeMap.get("screenHeight") ? sizeMap
						.get("screenWidth") : sizeMap.get("screenHeight")) / 12,
				(sizeMap.get("screenWidth") < sizeMap.get("screenHeight") ? sizeMap
						.get("screenWidth") : sizeMap.get("screenHeight")) / 12);
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 20001);
		// screenHeight/96 shrinks the margin on taller screens, e.g. 1280/96 = 13 px.
		closeParams.topMargin=DisplayUtil.dip2px(76, screenDensity)/3-screenHeight/96;
		closebtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				AdWallDetialActivity.this.finish();
			}
		});
		layout.addView(closebtn, closeParams);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		getLayoutSize();
		initLayout();
	}

	/**
	 * Takes all four values in dp and converts each with the current screen density.
	 */
	public void setPading(View view,int left,int top,int right,int bottom){
		view.setPadding(DisplayUtil.dip2px(left, screenDensity), DisplayUtil.dip2px(top, screenDensity), DisplayUtil.dip2px(right, screenDensity), DisplayUtil.dip2px(bottom, screenDensity));
	}
	
	/**
	 * The radius goes straight to setCornerRadius, so it is in pixels, not dp.
	 */
	public Drawable getColorDrawable(int roundRadius,int color){
		GradientDrawable colorDrawable = new GradientDrawable();  
		colorDrawable.setColor(color);
		colorDrawable.setCornerRadius(roundRadius);  
		return colorDrawable;
	}
	
	/**
	 * Loads a PNG bundled on the class path under the wall assets folder and always closes the
	 * stream, even if decoding throws.
	 */
	public BitmapDrawable getRessDrawable(String drawableName){
		String resoursePath = "/com/lanvivia/wall/assets/"+drawableName;
		BitmapDrawable drawable=null;
		InputStream in = this.getClass().getResourceAsStream(resoursePath);
		try {
			drawable= new BitmapDrawable(in);
		} finally {
			closeQuietly(in);
		}
		return drawable;
	}
	
	/**
	 * Close errors are swallowed since the stream has already been read.
	 */
	private static void closeQuietly(InputStream in) {
		if (in != null) {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}
	
	/**
	 * 该包名的apk是否正在下载
	 * @return true 该apk正在下载 false 未在下载
	 */
	public boolean isHasAppDownLoading(String packageName){
		// Matches the package against the bundle ids of the downloads DownloadService tracks; a
		// null or empty collection means nothing is downloading.
		SparseArray<DownAppInfo> notifyPath = DownloadService.notifyPath;
		if (notifyPath != null && notifyPath.size() > 0) {
			for (int i = 0; i < notifyPath.size(); i++) {
				if (notifyPath.valueAt(i).getBundleId().equals(packageName)) {
					return  true;
				}
			}
			return false;
		}
		return false;
	}
	
	@Override
	public void setState(final int state) {
		// Download callbacks may arrive off the main thread, so the label change is posted to the
		// UI thread.
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				switch (state) {
				case DownloadService.APP_DOWNLING:
					if (downloadButton != null) {
						downloadButton.setText("正在下载");
					}
					break;
				// A failed download restores the start label, whose wording depends on sdkType as
				// in initLayout.
				case DownloadService.APP_DOWNFAILE:
					if (downloadButton != null) {
						if (sdkType==2) {
							downloadButton.setText("立即赚取");
						}else{
							downloadButton.setText("立即下载");
						}
					}
					break;
				case DownloadService.APP_DOWNSUCCESS:
					// The install label appears only after the file passes the size check; a
					// mismatch deletes it and leaves the label unchanged.
					if (downloadButton != null  && isApkFileComplete(adsBean.getAdLink())) {
						downloadButton.setText("立即安装");
						seeOtherButton.setVisibility(View.INVISIBLE);
					}
					break;
				}
				
			}
		});
	}
	@Override
	protected void onDestroy() {
		// The static listener field would otherwise keep a reference to this finished activity.
		if (DownloadService.listener!=null) {
			DownloadService.listener=null;
		}
		super.onDestroy();
	}
	
	/**
	 * 是否下载完成
	 * 
	 * @param path
	 *            安装下载地址
	 * @return true 已经下载完 false 未下载
	 */
	public boolean isApkFileComplete(String path) {
		// Returns false when external storage is not mounted or the link's file name has no "apk"
		// in it. Example: a link ending "/game-v2.apk" gives "/game-v2.apk", then "gamev2apk"
		// after removing non-word characters, so the file checked is Adview/download/gamev2.apk
		// and the size key is "gamev2apk".
		String filepath = null;
		boolean result = false;
		// SD卡是否存在
		if (Environment.MEDIA_MOUNTED
				.equals(android.os.Environment.getExternalStorageState())) {
			File sdCardDir = Environment.getExternalStorageDirectory();
			File updateDir = new File(sdCardDir, "Adview/download/");
			String apkNameCache = path.substring(path.lastIndexOf("/"),
					path.length());
			
			String apkName = apkNameCache
					.replaceAll("\\W", "");
			if (apkName.contains("apk")) {
				filepath = apkName.substring(0,
						apkName.lastIndexOf("apk"));
				updateFile2 = new File(updateDir.getPath(), filepath
						+ ".apk");
		
				// The "apkSize" preferences hold a byte length per file name key; with && binding
				// tighter than ||, the result is true when the file exists with exactly that
				// length, or when no length is stored at all.
				SharedPreferences sp = this.getSharedPreferences("apkSize", Activity.MODE_PRIVATE);
				if (sp!=null&&updateFile2.exists()&&updateFile2.length() == sp.getInt(apkName, -1)||sp.getInt(apkName, -1) == -1) {
					result=true;
				}else{//清本地缓存，重新下载
					// A mismatched file is deleted on a background thread so the next attempt
					// downloads it again.
					new Thread(new Runnable() {//删除缓存文件
						
						@Override
						public void run() {
							if (updateFile2!=null&&updateFile2.exists()) {
								updateFile2.delete();
							}
						}
					}).start();
					
				}

			}

		}
		return result;
	}

	/**
	 * Set by isApkFileComplete and read by its deletion thread.
	 */
	private File updateFile2;
	/**
	 * Downloads the icon from the image base URL joined to the icon path, decodes it, and sends
	 * the Bitmap to the given Handler; decodeStream can yield null, which handleMessage ignores.
	 */
	class FectImageThread extends Thread {
		private AdsBean adsBean = null;
		private Handler handle = null;
		public FectImageThread(AdsBean adsBean,
				Handler handle) {
			this.adsBean = adsBean;
			this.handle = handle;
		}
		@Override
		public void run() {
			if(adsBean != null&&!"".equals(adsBean.getImageUrl()+adsBean.getdAppIcon())){
				InputStream in = Utils
						.getInputStream(AdWallDetialActivity.this,
								adsBean.getImageUrl()
										+ adsBean.getdAppIcon(), 60);
				Bitmap bitmap;
				try {
					bitmap = BitmapFactory.decodeStream(in);
				} finally {
					closeQuietly(in);
				}
				Message msg = new Message();
				msg.obj = bitmap;
				handle.sendMessage(msg);
				super.run();
			}
		}
		
	};
	
	/**
	 * 引入handler对象  对图片进行设置
	 */
	private  Handler handler = new Handler( ){
		@Override
	public void handleMessage(Message msg) {
		
			if((Bitmap)msg.obj != null && icon != null){
				icon.setImageBitmap((Bitmap)msg.obj);
			}
		}
	};
/**
 * Returns the shorter side of the display, used as the base for the proportional padding in
 * initLayout.
 */
private int getLayoutWidthSize() {
		
		int screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		int screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
		screenWidth=screenWidth>screenHeight?screenHeight:screenWidth;
		return screenWidth;
	}
}
