/*
 * Shows a dialog that explains how points are earned. In onCreate, initParams first reads the
 * screen density and the theme color. initView then builds a RelativeLayout with a title bar and
 * back button, a header tip, and three question-and-answer items. Views are stacked by id: title
 * bar 141972505, header 141972512, then items 141972513 to 141972515, each placed below the one
 * before. initParams must run first because dipToPx and the colored views depend on density and
 * themeColor.
 */
package com.telreto;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telreto.constant.Resource;
import com.telreto.util.PreferenceUtil;
import com.telreto.util.StringUtils;

/**
 * 赚取积分说明弹窗--介绍如何获取的
 */
public class RuleExplainDialog extends Dialog {

	/**
	 * Height in dp, converted to pixels through dipToPx.
	 */
	public static final int TITILE_BAR_HEIGHT = 48;
	protected RelativeLayout titleBarLayout;
	private RelativeLayout rootLayout;
	private int themeColor;
	/**
	 * Stays 0 until initParams runs, so dipToPx returns 0 for every input before then.
	 */
	private float density;
	
	public RuleExplainDialog(Context context){
		// Uses a theme with no title bar instead of the default dialog frame.
		super(context,android.R.style.Theme_Black_NoTitleBar);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestFeature must come before the content is set, otherwise Android throws. That is
		// why it runs ahead of setContentView.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		initParams();
		initView();
		setContentView(rootLayout);
	}
	
	private void initTitleBar() {
		titleBarLayout = new RelativeLayout(getContext());
		titleBarLayout.setBackgroundColor(themeColor);
		// The header tip anchors itself below this id.
		titleBarLayout.setId(141972505);
		RelativeLayout.LayoutParams titleBarParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, dipToPx(TITILE_BAR_HEIGHT));
		titleBarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		ImageView backImgView = new ImageView(getContext());
		backImgView.setBackgroundDrawable(Resource.CreateBackgroundDrawable(
				"#00000000", "#33000000"));
		backImgView
				.setPadding(dipToPx(10), dipToPx(0), dipToPx(10), dipToPx(0));
		backImgView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The back image only closes this dialog.
				dismiss();
			}
		});
		RelativeLayout.LayoutParams backImgParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		backImgParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backImgParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backImgView.setScaleType(ScaleType.CENTER);

		setbackImg(backImgView);
		titleBarLayout.addView(backImgView, backImgParams);

		TextView title = new TextView(getContext());

		title.setTextSize(18);
		title.setText("赚取积分说明");
		title.setTextColor(Color.WHITE);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleBarLayout.addView(title, titleParams);
		rootLayout.addView(titleBarLayout, titleBarParams);
	}

	/**
	 * Protected so that a subclass can supply a different back image.
	 */
	protected void setbackImg(ImageView backImg) {
		backImg.setImageBitmap(Resource
				.getBitmapFromRes("/assets/com.telreto.back.png"));
	}

	/**
	 * The theme color comes from the "config" preference, and an empty value falls back to
	 * "#FF0000". A malformed stored value makes Color.parseColor throw. With a density of 2.0, the
	 * 48dp title bar becomes 96px.
	 */
	private void initParams() {
		DisplayMetrics dm=new DisplayMetrics();
		WindowManager mgr=(WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
		mgr.getDefaultDisplay().getMetrics(dm);
		density=dm.density;
		String themeColorString=PreferenceUtil.getData(getContext(), "config");
		if(StringUtils.isEmpty(themeColorString)){
			themeColor=Color.parseColor("#FF0000");
		}else{
			themeColor=Color.parseColor(themeColorString);
		}
	}
	
	/**
	 * The root must be created first because every later step adds to it. Each item passes the
	 * previous view's id as lastItemId: the first item sits below the header (141972512), the
	 * second below the first, and the third below the second.
	 */
	private void initView(){
		initRootView();
		initTitleBar();
		initHeaderTip();
		addRuleItem(141972513, "Q：如何免费获取奖励？", 
				"A:按照任务应用提示说明完成每一个任务（如下载、安装、激活等）即可获取对应的奖励，请按照提示步骤进行相应操作，确保顺利获取奖励。",141972512);
		addRuleItem(141972514, "Q：下载任务应用如何节省流量？", 
				"A：每个任务应用都显示应用的大小，建议使用WIFI下载安装应用，使用移动流量套餐请把握剩余流量。", 141972513);
		addRuleItem(141972515, "Q：每日下载应用个数规定", 
				"A：示例积分墙限定24小时内最多可下载10个任务应用，请24小时候继续使用。", 141972514);
	}
	
	/**
	 * Builds a vertical box with the question in the theme color and the answer in black. Its
	 * margins are 15 left, 10 top, 10 right and 15 bottom. If lastItemId matches no child of the
	 * root, RelativeLayout ignores the BELOW rule and the box goes to the top.
	 */
	private void addRuleItem(int itemId,String title,String content,int lastItemId){
		LinearLayout itemLinearLayout=new LinearLayout(getContext());
		itemLinearLayout.setId(itemId);
		itemLinearLayout.setBackgroundColor(Color.parseColor("#F6F5F5"));
		itemLinearLayout.setPadding(dipToPx(10), dipToPx(10), dipToPx(10), dipToPx(10));
		itemLinearLayout.setOrientation(LinearLayout.VERTICAL);
		TextView titleTV=new TextView(getContext());
		titleTV.setTextColor(themeColor);
		titleTV.setText(title);
		itemLinearLayout.addView(titleTV);
		TextView contentTv=new TextView(getContext());
		contentTv.setPadding(0, dipToPx(10), 0, 0);
		contentTv.setTextColor(Color.BLACK);
		contentTv.setText(content);
		itemLinearLayout.addView(contentTv);
		RelativeLayout.LayoutParams secondItemParams=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		secondItemParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		secondItemParams.setMargins(dipToPx(15), dipToPx(10), dipToPx(10), dipToPx(15));
		secondItemParams.addRule(RelativeLayout.BELOW,lastItemId);
		rootLayout.addView(itemLinearLayout,secondItemParams);
	}
	
	private void initRootView(){
		rootLayout=new RelativeLayout(getContext());
		rootLayout.setBackgroundColor(Color.WHITE);
	}
	
	/**
	 * The header tip sits below the title bar by its id, with 20dp above and 15dp at the sides and
	 * bottom.
	 */
	private void initHeaderTip(){
		final TextView titleTV=new TextView(getContext());
		titleTV.setId(141972512);
		titleTV.setBackgroundColor(themeColor);
		titleTV.setText("示例积分墙");
		titleTV.setTextSize(16);
		titleTV.setTextColor(Color.WHITE);
		titleTV.setGravity(Gravity.CENTER);
		titleTV.setPadding(dipToPx(10), dipToPx(5), dipToPx(10), dipToPx(5));
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(dipToPx(15), dipToPx(20), dipToPx(15), dipToPx(15));
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.BELOW,141972505);
		rootLayout.addView(titleTV, params);
	}	
	
	/**
	 * Rounds to the nearest pixel. For example, at a density of 1.5, 5dp gives 7.5, which rounds
	 * to 8.
	 */
	public int dipToPx(int dip){
		return Math.round(dip*density);
	}
}
