/*
 * Base LinearLayout for the app's screens that keeps a process-wide theme palette and screen size
 * in static fields. It builds a title bar with a back control and an optional help button, and
 * makes solid rounded-rectangle bitmaps for button backgrounds, caching them per instance behind
 * soft references. The constructor runs initSizeWithOutBg, which reads the stored theme id from
 * the "dev" preferences and passes it to setThemeColor before any drawable is built. Factories
 * read the palette fields at the moment they run. freshConfigData copies a server JSON reply into
 * Utils static fields and saves part of it to the same preferences.
 */
package com.lanvivia.lottery.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import androidx.fragment.app.FragmentActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvivia.lottery.util.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen sizes and palette are static, so every instance shares them and the last view to
 * initialise sets them for all. The drawable caches below are instance fields, so each view builds
 * its own copies.
 */
public class SurfaceBaseView extends LinearLayout {
	
	/**
	 * Resolved by getClass().getResourceAsStream in loadAssetDrawable; the leading slash makes
	 * paths absolute from the classpath root, not relative to this package.
	 */
	public static final String ASSETPATH = "/com/lanvivia/lottery/asset/";
	
	public static final int BLACKTEXTCOLOR = Color.BLACK;
	public static final int REDTEXTCOLOR = Color.RED;
	public static final int BLUETEXTCOLOR = Color.BLUE;
	public static final int WHITETEXTCOLOR = Color.WHITE;
    
	public static final int RED_BALL = 0;
	public static final int BLUE_BALL = 1;
    /**当前主题 1为红色，2为蓝色*/
	public static final int REDTHEME = 1;
	public static final int BLUETHEME = 2;
	/**
	 * WHITETHEME below is private, but setThemeColor takes any int, so a stored preference value
	 * of 5 still selects the white palette.
	 */
	public static final int ORANGETHEME = 3;
	public static final int GREENTHEME = 4;
	private static final int WHITETHEME = 5;
	
	/**
	 * Defaults hold only until initSizeWithOutBg overwrites them with the real metrics.
	 */
	private static int screenWidth = 480;
	private static int screenHeight = 854;
	/**
	 * Always the shorter screen side, so sizes derived from it stay the same in portrait and
	 * landscape.
	 */
	private static int screenRealWidth = 480;
	/**
	 * Theme id, not a colour; getThemeColor returns the accent colour instead.
	 */
	public static int themeColor = ORANGETHEME;
	public static final int BLACKTRAN = Color.parseColor("#cc000000");
	private static final int GRAYBGCOLOR = Color.parseColor("#cdcbcc");
	private static final int GRAY2BGCOLOR = Color.parseColor("#f0eff4");
	private static final int GRAY2TEXTCOLOR = Color.parseColor("#484747");
	private static final int TITLEBGCOLOR = Color.parseColor("#fafafa");
	public static final int GRAYLINECOLOR = Color.parseColor("#cfced3");
	
	private static final int BLUEHELPBGCOLOR = Color.parseColor("#0180a4");
	private static final int BLUEHELPPPRESSBGCOLOR = Color.parseColor("#01bbf0");
	private static final int GREENHELPBGCOLOR = Color.parseColor("#4a9e08");
	private static final int GREENHELPPPRESSBGCOLOR = Color.parseColor("#6de113");
	private static final int ORANGEHELPBGCOLOR = Color.parseColor("#d13e02");
	private static final int ORANGEHELPPRESSBGCOLOR = Color.parseColor("#ff6d01");
	private static final int REDHELPBGCOLOR = Color.parseColor("#b9010d");
	private static final int REDHELPPPRESSBGCOLOR = Color.parseColor("#ff0000");
	private static final int WHITEHELPBGCOLOR = Color.parseColor("#f9f9f9");
	private static final int WHITEHELPPPRESSBGCOLOR = Color.parseColor("#ff0000");
	
	/**
	 * The mutable palette below is reassigned by setThemeColor. Until that runs, these initial
	 * values apply, and some differ from the orange case, e.g. titleBgColor starts white.
	 */
	public static boolean isStroke = false;
	/**
	 * Accent colour that setThemeColor derives most other fields from; the only place it is read
	 * back is getThemeColor.
	 */
	private static int color = Color.parseColor("#ff4a01");
	public static int coinColor = Color.WHITE;
	public static int helpBgColor = ORANGEHELPBGCOLOR;
	public static int helpPressBgColor = ORANGEHELPPRESSBGCOLOR;
	public static int ballColor = Color.WHITE;
	public static int defaultTextcolor = Color.WHITE;
	public static int btnTextcolor = Color.WHITE;
	public static int selectViewBgColor = Color.WHITE;
	public static int hintTextcolor = GRAYBGCOLOR;
	public static int reblindTextColor = Color.WHITE;
	public static int selectedColor = color;
	public static int blindPhoneColor = Color.BLACK;
	public static int unSelectedColor = Color.BLACK;
	public static int titleColor = Color.WHITE;
	public static int lineColor = Color.WHITE;
	public static int titleBgColor = Color.WHITE;
	public static int backgroundColor = Color.WHITE;
	public static int selectionColor = GRAYBGCOLOR;
	public static int unableColor = GRAYBGCOLOR;
	public static int keyWordColor = Color.RED;
	public static int confirmColor = Color.WHITE;
	public static final int COMMONBTNCOLOR = Color.parseColor("#02b936");
	public static final int COMMONBTNCOLORPRESSED = Color.parseColor("#03d94e");
	public static final int ORANGEBTNCOLOR = Color.parseColor("#ff4a01");
	public static final int ORANGEBTNCOLORPRESSED = Color.parseColor("#ff6d01");
	public static final int REDBTNCOLOR = Color.parseColor("#e70917");
	public static final int REDBTNCOLORPRESSED = Color.parseColor("#ff0000");
	public static final int BLUEBTNCOLOR = Color.parseColor("#0ba4d0");
	public static final int BLUEBTNCOLORPRESSED = Color.parseColor("#01bbf0");
	public static final int GREENBTNCOLOR = Color.parseColor("#74c831");
	public static final int GREENBTNCOLORPRESSED = Color.parseColor("#6de113");

	public static final int WHITEBTNCOLOR = Color.parseColor("#f9f9f9");
	public static final int WHITEBTNCOLORPRESSED = Color.parseColor("#e33f40");

	/**
	 * Not final despite the constant-style name: setThemeColor rewires these four. Button
	 * drawables copy them when built, so a cached drawable keeps its old colours after a theme
	 * change until its soft reference is cleared.
	 */
	public static int POSITIVEBTNCOLOR = ORANGEBTNCOLOR;
	public static int POSITIVEBTNCOLORPRESSED = ORANGEBTNCOLORPRESSED;

	public static int NEGATIVEBTNCOLOR = COMMONBTNCOLOR;
	public static int NEGATIVEBTNCOLORPRESSED = COMMONBTNCOLORPRESSED;
	
	/**
	 * Replaced in initSizeWithOutBg; the 1.5 default yields the smallest sizes in getTextSize and
	 * getSmallTextSize.
	 */
	private double density = 1.5;

	public SurfaceBaseView(Context context) {
		super(context);
		// Loads metrics and theme, then paints the background, so a subclass sees the stored theme
		// from its first line.
		initSize(context);
	}
	
	public void initSize(Context context){
		initSizeWithOutBg(context);
		// Set after the theme is loaded so backgroundColor already reflects the stored theme, e.g.
		// the light gray of the white theme.
		this.setBackgroundColor(backgroundColor);
	}

	/**  
	 * 初始化各种
	 */
	public void initSizeWithOutBg(Context context) {
		// Only entries 0 and 1 are read, as width and height.
		int[]sc=Utils.getScreenMetrics(context);
		density = Utils.getScreenDensity(context);
		SharedPreferences sp =context.getSharedPreferences("dev", Context.MODE_PRIVATE);
		// With no saved "theme" key the orange theme is used.
		setThemeColor(sp.getInt("theme", ORANGETHEME));

		screenWidth = sc[0];
		screenHeight = sc[1];
		// Keeps the shorter side: 1920x1080 and 1080x1920 both give 1080.
		if (sc[0]>sc[1]) {
			screenRealWidth = sc[1];
		}else {
			screenRealWidth = sc[0];
		}
	}

    /**
     *
     * @param mImageIds 0为普通状态 1为按下状态  2为获取焦点状态
     */
    public StateListDrawable setbg(Drawable[] mImageIds){
        // The array needs at least three entries (normal, pressed, focused), otherwise indexing
        // throws ArrayIndexOutOfBoundsException.
        StateListDrawable bg = new StateListDrawable();


        Drawable normal = mImageIds[0];
        Drawable pressed = mImageIds[1];
        Drawable selected = mImageIds[2];

        // StateListDrawable takes the first state set that matches, so pressed is added first to
        // win over focused, and EMPTY_STATE_SET goes last as the catch-all.
        bg.addState(PRESSED_ENABLED_STATE_SET, pressed);
        bg.addState(ENABLED_FOCUSED_STATE_SET, selected);
        bg.addState(ENABLED_STATE_SET, normal);
        bg.addState(FOCUSED_STATE_SET, selected);
        bg.addState(EMPTY_STATE_SET, normal);
        return bg;
    }
	
	/**
	 * Thresholds on density: 3 or more gives 18, from 2 up to 3 gives 17, anything lower gives 13,
	 * e.g. the default 1.5 gives 13.
	 */
	public int getTextSize(){
		int currentTextSize=13;
		if (density >= 3) {
			currentTextSize=18;
		}else if (density>= 2) {
			currentTextSize=17;
		}
		return currentTextSize;
	}
	
	/**
	 * Both high-density branches give 10, so the result is 10 for density 2 and up and 9 below.
	 */
	public int getSmallTextSize(){
		int curSize = 9;
		if (density >= 3) {
			curSize = 10;
		}else if (density >= 2) {
			curSize = 10;
		}
		return curSize;
	}
	
	//标题栏部分
	public RelativeLayout topBarAera(final Context context,String titleStr,boolean detailBtn){
		// Every size is a fraction of getScreenRealWidth. For 1080 the bar is 154 high, the back
		// area 180x154, the back icon 83 square, the help area 180x108 with corner radius 18, and
		// side margins 27.
		final LinearLayout helpLayout = new LinearLayout(context);
		RelativeLayout topBar = new RelativeLayout(context);
		final LinearLayout backLayout = new LinearLayout(context);
		Button closeBtn = new Button(context);
		Button info = new Button(context);
		
		TextView title = new TextView(context);
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,getScreenRealWidth()/7);
		RelativeLayout.LayoutParams lpBack = new RelativeLayout.LayoutParams(getScreenRealWidth()/6,getScreenRealWidth()/7);
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(getScreenRealWidth()/13,getScreenRealWidth()/13);
		lp2.addRule(RelativeLayout.CENTER_IN_PARENT);
		RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(getScreenRealWidth()/40,getScreenRealWidth()/20);
		lp3.setMargins(0,0,getScreenRealWidth()/40, 0);
		lp3.addRule(RelativeLayout.CENTER_VERTICAL);
		RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		lp2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			lp3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp4.addRule(RelativeLayout.CENTER_IN_PARENT);
		topBar.setBackgroundColor(titleBgColor);
		title.setText(titleStr);
		// Size in dp, so the title does not scale with getTextSize.
		title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
		title.setTypeface(null, Typeface.BOLD);
		title.setTextColor(titleColor);
		topBar.setLayoutParams(lp1);
		closeBtn.setPadding(5, 5, 5, 5);
		title.setPadding(0,10, 0, 10);
		backLayout.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		lp2.setMargins(getScreenRealWidth()/40,0,0,0);

		backLayout.addView(closeBtn,lp2);
		topBar.addView(backLayout,lpBack);
		topBar.addView(title,lp4);
		
		BitmapDrawable backDrawable;
		BitmapDrawable infoDrawable;
		// Colored themes put white icons on the colored bar; the white theme's title background is
		// near-white, so it uses the red icons.
		if (themeColor!=WHITETHEME) {
			backDrawable = loadAssetDrawable(ASSETPATH + "back_white.png");
			infoDrawable = loadAssetDrawable(ASSETPATH + "help_white.png");
					
		}else {
			backDrawable = loadAssetDrawable(ASSETPATH + "back_red.png");
			infoDrawable = loadAssetDrawable(ASSETPATH + "help_red.png");
			
		}
		closeBtn.setBackgroundDrawable(backDrawable);
		// Both the surrounding area and the icon get the same handler, so a tap on either closes
		// the screen.
		closeActivity(context,backLayout);
		closeActivity(context,closeBtn);
		
		if (detailBtn) {
			// Normal and pressed backgrounds differ only in colour (helpBgColor,
			// helpPressBgColor). The pressed one also serves as the focused state.
			BitmapDrawable helpDrawable = new BitmapDrawable(toRoundCorner(createPureBitmap(getScreenRealWidth()/6,getScreenRealWidth()/10, helpBgColor),getScreenRealWidth()/60,true));
			BitmapDrawable helpPressDrawable = new BitmapDrawable(toRoundCorner(createPureBitmap(getScreenRealWidth()/6,getScreenRealWidth()/10, helpPressBgColor),getScreenRealWidth()/60,true));
            Drawable[]helpDrawables={helpDrawable,helpPressDrawable,helpPressDrawable};

			info.setBackgroundDrawable(infoDrawable);
			RelativeLayout.LayoutParams helpLp= new RelativeLayout.LayoutParams(getScreenRealWidth()/6,getScreenRealWidth()/10);
			helpLp.setMargins(0,0,getScreenRealWidth()/40, 0);
			helpLp.addRule(RelativeLayout.CENTER_VERTICAL);
			helpLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            helpLayout.setBackgroundDrawable(setbg(helpDrawables));
			helpLayout.addView(info,lp3);
			helpLayout.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
			helpLayout.setClickable(true);
			

			// The inner button takes its own clicks, so they are forwarded to helpLayout and end
			// in the same intentClick call.
			info.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					helpLayout.performClick();
					
				}
			});

			topBar.addView(helpLayout,helpLp);
			// intentClick is empty here, so the help button does nothing unless a subclass
			// overrides it.
			helpLayout.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {

					intentClick(context);
				}
			});

		}
		
		return topBar;
	}

	/**
	 * The stream is closed in finally, even if decoding throws; an IOException on close is
	 * ignored.
	 */
	protected BitmapDrawable loadAssetDrawable(String path) {
		InputStream in = getClass().getResourceAsStream(path);
		try {
			return new BitmapDrawable(in);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Returns result code 1, then either finishes the activity when its back stack is empty or
	 * pops one fragment. Any exception, such as a context that is not a FragmentActivity, is
	 * caught, so the click then does nothing.
	 */
	private void closeActivity(final Context context,View view) {
		view.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				try {
					((FragmentActivity)context).setResult(1);
					if (((FragmentActivity)context).getSupportFragmentManager().getBackStackEntryCount()<=0) {
					((FragmentActivity)context).finish();
	           
					}else {
						((FragmentActivity)context).getSupportFragmentManager().popBackStack();
					}
				} catch (Exception e) {
					e.fillInStackTrace();
				}
			}
		});
	}

    /**帮助按钮响应事件*/
	public void intentClick(Context context){
		
	}
	/**
	 * Not cached: each call decodes again and wraps the result in a new SoftReference. Callers
	 * should call get() right away, as the reference may be cleared.
	 */
	public SoftReference<BitmapDrawable> getAssertResource(String rName){
		SoftReference<BitmapDrawable>drawable = new SoftReference<BitmapDrawable>(loadAssetDrawable(rName));
		return drawable;
	}
	public SoftReference<BitmapDrawable>getLineBg(int color){
		// The 2x2 solid bitmap is stretched by BitmapDrawable to its bounds, giving a plain colour
		// fill of any size.
		SoftReference<BitmapDrawable>drawable = new SoftReference<BitmapDrawable>(new BitmapDrawable(createPureBitmap(2,2,color)));
		return drawable;
	}
	/**
	 * Cache pattern used by the getters below: rebuild when the field is null or the soft
	 * reference was cleared, otherwise return the same reference.
	 */
	public SoftReference<BitmapDrawable>unableDrawable = null;
	public SoftReference<BitmapDrawable>getUnableDrawable(){
		if (unableDrawable == null || unableDrawable.get() == null) {
			// Width uses the current-orientation width and height the shorter side. For 1080
			// portrait: 1080/5*4 = 864 by 1080/8 = 135. Dividing first truncates, so 1079 gives
			// 215*4 = 860.
			unableDrawable = new SoftReference<BitmapDrawable>(new BitmapDrawable(toRoundCorner(createPureBitmap(getScreenWidth() / 5 * 4, getScreenRealWidth() / 8,unableColor),getScreenRealWidth()/60,true)));
		}
		return unableDrawable;
	}
	public SoftReference<BitmapDrawable>unableDrawableShort = null;
	public SoftReference<BitmapDrawable>getUnableDrawableShort(){
		if (unableDrawableShort == null || unableDrawableShort.get() == null) {
			// Short variant: for 1080 portrait, 270 by 90, same radius of 1080/60 = 18.
			unableDrawableShort = new SoftReference<BitmapDrawable>(new BitmapDrawable(toRoundCorner(createPureBitmap(getScreenWidth() / 4, getScreenRealWidth() / 12,unableColor),getScreenRealWidth()/60,true)));
		}
		return unableDrawableShort;
	}
	public SoftReference<BitmapDrawable>reblindDrawable = null;
	public SoftReference<BitmapDrawable>getReblindDrawable(){
		if (reblindDrawable == null || reblindDrawable.get() == null) {
			// Filled with whatever NEGATIVEBTNCOLORPRESSED is when first built, so it follows the
			// theme active at that moment.
			reblindDrawable = new SoftReference<BitmapDrawable>(new BitmapDrawable(toRoundCorner(createPureBitmap(getScreenWidth() / 5 * 4, getScreenRealWidth() / 8,NEGATIVEBTNCOLORPRESSED),getScreenRealWidth()/60,true)));
		}
		return reblindDrawable;
	}
	public SoftReference<BitmapDrawable>bmDrawable = null;
	public SoftReference<BitmapDrawable>getBmDrawable(){
		if (bmDrawable == null || bmDrawable.get() == null) {
			// Both sides are four fifths, of the current width and the shorter side respectively,
			// so in portrait the panel is square, e.g. 864x864 for 1080.
			bmDrawable = new SoftReference<BitmapDrawable>(new BitmapDrawable(toRoundCorner(createPureBitmap(getScreenWidth() / 5 * 4,
					getScreenRealWidth() / 5 * 4, selectionColor),getScreenRealWidth()/60,true)));
		}
		return bmDrawable;
	}
	public SoftReference<BitmapDrawable>mainNoticeDrawable = null;
	public SoftReference<BitmapDrawable>getMainNoticeDrawable(){
		if (mainNoticeDrawable == null || mainNoticeDrawable.get() == null) {
			// Decoded once from the classpath and kept until the soft reference is cleared.
			mainNoticeDrawable = new SoftReference<BitmapDrawable>(loadAssetDrawable(ASSETPATH + "main_notice.jpg"));
		}
		return mainNoticeDrawable;
	}
	public SoftReference<Drawable[]>cancelDrawablesShort = null;
	public SoftReference<Drawable[]>getCancelDrawablesShort(){
		if (cancelDrawablesShort == null || cancelDrawablesShort.get() == null) {


            // Same size as the short disabled drawable, so enabled and disabled short buttons line
            // up.
            BitmapDrawable cancelDrawableShort = new BitmapDrawable(toRoundCorner(createPureBitmap(getScreenWidth() / 4, getScreenRealWidth()/12, NEGATIVEBTNCOLOR),getScreenRealWidth()/60, true));
            BitmapDrawable cancelPressDrawableShort = new BitmapDrawable(toRoundCorner(createPureBitmap(getScreenWidth() / 4, getScreenRealWidth()/12, NEGATIVEBTNCOLORPRESSED),getScreenRealWidth()/60, true));

            // Order matches setbg: normal, pressed, focused, with the pressed image reused for
            // focused.
            BitmapDrawable[] cancelDrawablesShort_t = new BitmapDrawable[3];

            cancelDrawablesShort_t[0] = cancelDrawableShort;
            cancelDrawablesShort_t[1] = cancelPressDrawableShort;
            cancelDrawablesShort_t[2] = cancelPressDrawableShort;


            cancelDrawablesShort = new SoftReference<Drawable[]>(cancelDrawablesShort_t);
		}

		return cancelDrawablesShort;
	}

    public SoftReference<Drawable[]>idDrawablesShort = null;
    public SoftReference<Drawable[]>getIdNumDrawablesShort(){
        if (idDrawablesShort == null || idDrawablesShort.get() == null) {
            // A fifth of the width, narrower than the other short buttons: 216x90 for 1080
            // portrait.
            BitmapDrawable idDrawableShort = new BitmapDrawable(toRoundCorner(createPureBitmap(getScreenWidth() / 5, getScreenRealWidth()/12, POSITIVEBTNCOLOR),getScreenRealWidth()/60, true));
            BitmapDrawable idPressDrawablesShort = new BitmapDrawable(toRoundCorner(createPureBitmap(getScreenWidth() / 5, getScreenRealWidth()/12, POSITIVEBTNCOLORPRESSED),getScreenRealWidth()/60, true));
            BitmapDrawable[] idDrawablesShort_t = new BitmapDrawable[3];

            idDrawablesShort_t[0] = idDrawableShort;

            idDrawablesShort_t[1] = idPressDrawablesShort;

            idDrawablesShort_t[2] = idPressDrawablesShort;


            idDrawablesShort = new SoftReference<Drawable[]>(idDrawablesShort_t);
        }

        return idDrawablesShort ;
    }

    public SoftReference<Drawable[]>okDrawablesShort = null;
	public SoftReference<Drawable[]>getOkDrawablesShort(){
		if (okDrawablesShort == null || okDrawablesShort.get() == null) {
			// Same geometry as the short cancel pair but with the positive colours.
			BitmapDrawable okDrawableShort = new BitmapDrawable(toRoundCorner(createPureBitmap(getScreenWidth() / 4, getScreenRealWidth()/12, POSITIVEBTNCOLOR),getScreenRealWidth()/60, true));
			BitmapDrawable okPressDrawableShort = new BitmapDrawable(toRoundCorner(createPureBitmap(getScreenWidth() / 4, getScreenRealWidth()/12, POSITIVEBTNCOLORPRESSED),getScreenRealWidth()/60, true));

            BitmapDrawable[] okDrawablesShort_t = new BitmapDrawable[3];

            okDrawablesShort_t[0] = okDrawableShort;

            okDrawablesShort_t[1] = okPressDrawableShort;

            okDrawablesShort_t[2] = okPressDrawableShort;


            okDrawablesShort = new SoftReference<Drawable[]>(okDrawablesShort_t);
		}

		return okDrawablesShort;
	}
	public SoftReference<Drawable[]>okDrawables = null;
	public SoftReference<Drawable[]>getOkDrawables(){
		if (okDrawables == null || okDrawables.get() == null) {
			// Long positive pair, 864x135 for 1080 portrait, matching getUnableDrawable so a
			// disabled long button keeps its size.
			BitmapDrawable okDrawable = new BitmapDrawable(toRoundCorner(createPureBitmap(getScreenWidth() / 5 * 4, getScreenRealWidth()/8, POSITIVEBTNCOLOR),getScreenRealWidth()/60, true));
			BitmapDrawable okPressDrawable = new BitmapDrawable(toRoundCorner(createPureBitmap(getScreenWidth() / 5 * 4, getScreenRealWidth()/8, POSITIVEBTNCOLORPRESSED),getScreenRealWidth()/60, true));

            BitmapDrawable[] okDrawables_t = new BitmapDrawable[3];
            okDrawables_t[0] = okDrawable;
            okDrawables_t[1] = okPressDrawable;
            okDrawables_t[2] = okPressDrawable;

            okDrawables = new SoftReference<Drawable[]>(okDrawables_t);
		}

		return okDrawables;
	}
	public SoftReference<Drawable[]>cancelDrawables = null;
	public SoftReference<Drawable[]>getCancelDrawables(){
		if (cancelDrawables == null || cancelDrawables.get() == null) {
			// Long negative pair in the current negative colours; green under the green theme is
			// replaced by red.
			BitmapDrawable cancelDrawable = new BitmapDrawable(toRoundCorner(createPureBitmap(getScreenWidth() / 5 * 4, getScreenRealWidth()/8, NEGATIVEBTNCOLOR),getScreenRealWidth()/60,true));
			BitmapDrawable cancelPressDrawable = new BitmapDrawable(toRoundCorner(createPureBitmap(getScreenWidth() / 5 * 4, getScreenRealWidth()/8, NEGATIVEBTNCOLORPRESSED),getScreenRealWidth()/60,true));
            BitmapDrawable[] cancelDrawables_t = new BitmapDrawable[3];
            cancelDrawables_t[0] = cancelDrawable;
            cancelDrawables_t[1] = cancelPressDrawable;
            cancelDrawables_t[2] = cancelPressDrawable;

            cancelDrawables = new SoftReference<Drawable[]>(cancelDrawables_t);

		}
		return cancelDrawables;
	}
	public WeakReference<BitmapDrawable>positiveDrawableLong = null;
	public WeakReference<BitmapDrawable>negativeDrawableLong = null;
	public WeakReference<BitmapDrawable>positiveDrawableShort = null;
	public WeakReference<BitmapDrawable>negativeDrawableShort = null;
	/**
	 * Scale factors are target over source per axis, e.g. 200x100 to 50x50 gives 0.25 and 0.5, so
	 * the aspect ratio is not kept. The last argument turns on bitmap filtering while scaling.
	 */
	public static Bitmap zoomBitmap(Bitmap bm,int newWidth , int newHeight){
        int width = bm.getWidth();
        int height = bm.getHeight();  
        //计算缩放比例  
        float scaleWidth = ((float) newWidth) / width;  
        float scaleHeight = ((float) newHeight) / height;  
        //取得想要缩放的matrix参数  
        Matrix matrix = new Matrix();  
        matrix.postScale(scaleWidth, scaleHeight);  
        //得到新的图片 
        Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
        return newbm;  
    }
	/**
	 * Parsing happens before any field changes, so invalid JSON changes neither Utils nor the
	 * preferences.
	 */
	public void freshConfigData(final Context context,String result){
		SharedPreferences sp = context.getSharedPreferences("dev", Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		try {
			JSONObject object = new JSONObject(result);
			// Fallbacks: missing remainNum and the codes give null, missing cpNum gives "0",
			// missing times give "0".
			Utils.total = object.optString("remainNum",null);
			Utils.spend = object.optString("cpNum","0");
			Utils.lastBetCode = object.optString("betCode", null);
			Utils.currentBatchCode = object.optString("currentBatchCode", null);
			Utils.lastBatchCode = object.optString("lastBatchCode", null);
			Utils.endBetTime = object.optString("endBetTime","0");
			Utils.startBetTime = object.optString("startBetTime","0");
			Utils.openTime = object.optString("openTime","0");

			// A JSON null comes back from optString as the text "null", so the three time fields
			// map it to "0" to match the missing-key case.
			if (Utils.startBetTime.equals("null")) {
				Utils.startBetTime = "0";
			}
			if (Utils.endBetTime.equals("null")) {
				Utils.endBetTime = "0";
			}
			if (Utils.openTime.equals("null")) {
				Utils.openTime = "0";
			}

			// Any missing code or count, a zero end or open time, or a spend of "0" clears every
			// Utils field. For example, "cpNum":"0" resets even when all the other fields are
			// present.
			if (Utils.lastBetCode == null || Utils.currentBatchCode ==null ||Utils.lastBatchCode == null || Utils.endBetTime.equals("0") ||Utils.openTime.equals("0")||Utils.total == null ||"0".equals(Utils.spend) ){
				reset();
			}
			// Runs after a possible reset, so the values may be null. SharedPreferences.Editor
			// treats putString with null as removal, so a reset also clears the stored copies.
			ed.putString("lastBetCode", Utils.lastBetCode);
			ed.putString("currentBatchCode", Utils.currentBatchCode);
			ed.putString("lastBatchCode", Utils.lastBatchCode);
			ed.putString("startBetTime", Utils.startBetTime);
			ed.putString("endBetTime", Utils.endBetTime);
			ed.putString("openTime", Utils.openTime);
			// commit writes synchronously on the calling thread and its boolean result is ignored.
			ed.commit();
			
		} catch (JSONException e) {
			e.printStackTrace();
		}



	}
    /**
     * Clears all eight Utils fields together, so callers can test any one of them for null to see
     * there is no current round data.
     */
    public static void reset(){
        Utils.total = null;
        Utils.spend = null;
        Utils.currentBatchCode = null;
        Utils.lastBatchCode = null;
        Utils.lastBetCode = null;
        Utils.startBetTime = null;
        Utils.endBetTime = null;
        Utils.openTime = null;
    }
	
	public Bitmap createPureBitmap(int width ,int height,int color){
		// ARGB_4444 keeps four bits per channel, so the fill colour may be slightly quantised.
		Bitmap temp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
		
		Canvas canvas = new Canvas(temp);
		// Colour 0 is fully transparent; it is replaced with opaque black, so a transparent fill
		// cannot be requested.
		if (color != 0) {
			canvas.drawColor(color);
		} else {
			canvas.drawColor(Color.BLACK);
		}
		
		return temp;
	}
	
	/**
	 * Returns a new bitmap and leaves the input untouched. If anything throws, the exception is
	 * dropped and the result is null, when allocation failed, or a partly drawn bitmap.
	 */
	public Bitmap toRoundCorner(Bitmap bitmap, int pixels,boolean auto) {
        Bitmap output = null;      
        try {
            output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
            Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(output);
            
            final Paint paint = new Paint();
            final Paint paint2 = new Paint();
            final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            final RectF rectF = new RectF(rect);
            final float roundPx = pixels;
        
            paint.setAntiAlias(true);
            // Start fully transparent so the corners outside the rounded rectangle stay
            // see-through.
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(GRAYLINECOLOR);
            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

            // SRC_IN keeps the source only where the gray rounded shape was drawn, which cuts the
            // corners; the gray itself is replaced.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, rect, rect, paint);
            canvas.save();
            // Only the white theme turns on isStroke. The shape is repainted gray, then an area
            // inset by 2 px is refilled with the colour sampled from the input's centre, leaving a
            // gray rim about 2 px wide. Sampling the centre matches the fill only for solid inputs
            // such as createPureBitmap output.
            if (auto&&isStroke) {
                paint2.setColor(GRAYLINECOLOR);
                Canvas canvas2 = new Canvas(output);
                paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.drawRoundRect(rectF, roundPx, roundPx, paint2);
                canvas2.drawBitmap(output, rect, rect, paint2);
                Rect rect3 = new Rect(2, 2, bitmap.getWidth()-2, bitmap.getHeight()-2);
                RectF rectF3 = new RectF(rect3);
                Paint paint3 = new Paint();
                paint3.setColor(bitmap.getPixel(bitmap.getWidth()/2, bitmap.getHeight()/2));
                paint3.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas2.drawRoundRect(rectF3, roundPx, roundPx, paint3);
                canvas2.drawBitmap(output, rect3, rect3, paint3);

            }            
        } catch (Exception e) {
        
        }    
        return output;
    }

    /**
     * Draws a square-cornered 3 px stroke inset by 1 px onto the given bitmap and returns that
     * same object. The bitmap must be mutable for the Canvas.
     */
    public Bitmap drawRoundLine(Bitmap bitmap, int color){
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3.0f);
        paint.setAntiAlias(true);
        paint.setColor(color);
        canvas.drawRect(new Rect(1, 1, bitmap.getWidth() - 1, bitmap.getHeight() - 1), paint);
        canvas.save();
        return bitmap;
    }
	public double getDensity() {
		return density;
	}
	public void setDensity(double density) {
		this.density = density;
	}
	/**
	 * Static screen getters return what the last initSizeWithOutBg or setter stored, or the
	 * defaults before that.
	 */
	public static int getScreenRealWidth() {
		return screenRealWidth;
	}
	public static void setScreenRealWidth(int screenRealWidth) {
		SurfaceBaseView.screenRealWidth = screenRealWidth;
	}
	public static int getScreenWidth() {
		return screenWidth;
	}
	/**
	 * An instance method, but it writes the shared static, so it changes the width for every view.
	 */
	public void setScreenWidth(int screenWidth) {
		SurfaceBaseView.screenWidth = screenWidth;
	}
	public static int getScreenHeight() {
		return screenHeight;
	}
	public void setScreenHeight(int screenHeight) {
		SurfaceBaseView.screenHeight = screenHeight;
	}
	/**
	 * Returns the accent colour, not the theme id, e.g. BLUEBTNCOLOR after
	 * setThemeColor(BLUETHEME).
	 */
	public int getThemeColor() {
		return color;
	}
	public static void setThemeColor(int colorTheme) {
		// The id is stored before the switch, so an unknown id such as 7 is kept while the palette
		// stays as the previous theme left it; topBarAera then treats it as a non-white theme.
		themeColor = colorTheme;
		switch (themeColor) {
		case REDTHEME:
			isStroke = false;
			btnTextcolor = Color.WHITE;
			reblindTextColor = Color.WHITE;
			helpBgColor = REDHELPBGCOLOR;
			helpPressBgColor = REDHELPPPRESSBGCOLOR;
			hintTextcolor = GRAY2TEXTCOLOR;
			ballColor = Color.WHITE;
			defaultTextcolor = Color.WHITE;
			keyWordColor = Color.RED;
			backgroundColor = Color.WHITE;
			selectionColor = GRAYBGCOLOR;
			unableColor = GRAYBGCOLOR;
			color = REDBTNCOLOR;
			// Accent-derived fields must be set after color, since they copy its new value.
			selectedColor = color;
			coinColor = color;
			lineColor = color;
			blindPhoneColor = Color.BLACK;
			unSelectedColor = Color.BLACK;
			confirmColor = color;
			selectViewBgColor = color;
			titleBgColor = color;
			titleColor = Color.WHITE;
			POSITIVEBTNCOLOR = REDBTNCOLOR;
			POSITIVEBTNCOLORPRESSED = REDBTNCOLORPRESSED;
			NEGATIVEBTNCOLOR = COMMONBTNCOLOR;
			NEGATIVEBTNCOLORPRESSED = COMMONBTNCOLORPRESSED;
			
			break;
		

		// Same field set as red, with blue accent and help colours.
		case BLUETHEME:
			isStroke = false;
			btnTextcolor = Color.WHITE;
			reblindTextColor = Color.WHITE;
			helpBgColor = BLUEHELPBGCOLOR;
			helpPressBgColor = BLUEHELPPPRESSBGCOLOR;
			hintTextcolor = GRAY2TEXTCOLOR;
			ballColor = Color.WHITE;
			defaultTextcolor = Color.WHITE;
			keyWordColor = Color.RED;
			backgroundColor = Color.WHITE;
			unableColor = GRAYBGCOLOR;
			selectionColor = GRAYBGCOLOR;
			color = BLUEBTNCOLOR;
			selectedColor = color;
			confirmColor = color;
			lineColor = color;
			coinColor = color;
			selectViewBgColor = color;
			titleBgColor = color;
			
			blindPhoneColor = Color.BLACK;
			unSelectedColor = Color.BLACK;
			titleColor = Color.WHITE;
			POSITIVEBTNCOLOR = BLUEBTNCOLOR;
			POSITIVEBTNCOLORPRESSED = BLUEBTNCOLORPRESSED;
			NEGATIVEBTNCOLOR = COMMONBTNCOLOR;
			NEGATIVEBTNCOLORPRESSED = COMMONBTNCOLORPRESSED;
			break;
		case ORANGETHEME:
			isStroke = false;
			btnTextcolor = Color.WHITE;
			reblindTextColor = Color.WHITE;
			helpBgColor = ORANGEHELPBGCOLOR;
			helpPressBgColor = ORANGEHELPPRESSBGCOLOR;
			hintTextcolor = GRAY2TEXTCOLOR;
			ballColor = Color.WHITE;
			defaultTextcolor = Color.WHITE;
			keyWordColor = Color.RED;
			backgroundColor = Color.WHITE;
			unableColor = GRAYBGCOLOR;
			selectionColor = GRAYBGCOLOR;
			color = ORANGEBTNCOLOR;
			selectedColor = color;
			confirmColor = color;
			lineColor = color;
			coinColor = color;
			selectViewBgColor = color;
			titleBgColor = color;
			
			blindPhoneColor = Color.BLACK;
			unSelectedColor = Color.BLACK;
			titleColor = Color.WHITE;
			POSITIVEBTNCOLOR = ORANGEBTNCOLOR;
			POSITIVEBTNCOLORPRESSED = ORANGEBTNCOLORPRESSED;
			NEGATIVEBTNCOLOR = COMMONBTNCOLOR;
			NEGATIVEBTNCOLORPRESSED = COMMONBTNCOLORPRESSED;
			break;
		// Unlike the other coloured themes, green uses red rather than the common green for
		// negative buttons, so cancel does not match confirm.
		case GREENTHEME:
			isStroke = false;
			btnTextcolor = Color.WHITE;
			reblindTextColor = Color.WHITE;
			helpBgColor = GREENHELPBGCOLOR;
			helpPressBgColor = GREENHELPPPRESSBGCOLOR;
			hintTextcolor = GRAY2TEXTCOLOR;
			ballColor = Color.WHITE;
			defaultTextcolor = Color.WHITE;
			keyWordColor = Color.RED;
			backgroundColor = Color.WHITE;
			unableColor = GRAYBGCOLOR;
			selectionColor = GRAYBGCOLOR;
			color = GREENBTNCOLOR;
			coinColor = color;
			confirmColor = color;
			lineColor = color;
			selectedColor = color;
			titleBgColor = color;
			selectViewBgColor = color;
			blindPhoneColor = Color.BLACK;
			unSelectedColor = Color.BLACK;
			titleColor = Color.WHITE;
			POSITIVEBTNCOLOR = GREENBTNCOLOR;
			POSITIVEBTNCOLORPRESSED = GREENBTNCOLORPRESSED;
			NEGATIVEBTNCOLOR = REDBTNCOLOR;
			NEGATIVEBTNCOLORPRESSED = REDBTNCOLORPRESSED;
			break;
		// Light theme: isStroke adds the gray rim in toRoundCorner, buttons are white and turn red
		// when pressed, and texts switch to red or black to show on light backgrounds.
		case WHITETHEME:
			isStroke = true;
			btnTextcolor = Color.RED;
			helpBgColor = WHITEHELPBGCOLOR;
			reblindTextColor = Color.WHITE;
			lineColor = GRAYLINECOLOR;
			coinColor = Color.RED;
			hintTextcolor = GRAY2TEXTCOLOR;
			helpPressBgColor = WHITEHELPPPRESSBGCOLOR;
			ballColor = Color.WHITE;
			defaultTextcolor = Color.RED;
			selectViewBgColor = Color.RED;
			keyWordColor = Color.RED;
			backgroundColor = GRAY2BGCOLOR;
			unableColor = GRAYBGCOLOR;
			selectionColor = Color.WHITE;
			color = Color.WHITE;
			blindPhoneColor = Color.BLACK;
			confirmColor = Color.BLACK;
			selectedColor = Color.RED;
			unSelectedColor = Color.BLACK;
			titleColor = Color.BLACK;
			titleBgColor = TITLEBGCOLOR;
			POSITIVEBTNCOLOR = Color.WHITE;
			POSITIVEBTNCOLORPRESSED = REDBTNCOLOR;
			NEGATIVEBTNCOLOR = Color.WHITE;
			NEGATIVEBTNCOLORPRESSED = REDBTNCOLOR;
			
			break;

		// Unknown ids leave every palette field unchanged.
		default:
			break;
		}
		
	}
	
}
