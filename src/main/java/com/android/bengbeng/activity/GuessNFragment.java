/*
 * Builds a horizontal tab strip inside a HorizontalScrollView, with one TextView per label in
 * guess. Tapping a tab changes its text colour according to its label, and the "三方28" and "开心16"
 * tabs also scroll the strip to centre themselves. The tabs use mMainActivity, set in onAttach, as
 * their context, which the lifecycle provides before onCreateView runs.
 */
package com.android.bengbeng.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.bengbeng.R;

public class GuessNFragment extends BaseFragment {
	private MenuActivity mMainActivity;
	private LinearLayout mLinearLayout;
	private String[] guess={"幸运28","极速28","三方28","开心16","pk5","三国杀"};
	
	private int x;
	@Override
	public void onAttach(Activity activity) {
		// The host activity must be a MenuActivity or this cast throws ClassCastException.
		mMainActivity = (MenuActivity) this.getActivity();
		super.onAttach(activity);
	}
	
	private int offset=0;  
	private int scrollViewWidth=0;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.guess_nlayout, container, false);
		
		/*** 分页滚动条   数据填充********/
		final HorizontalScrollView mHorizontalScrollView= (HorizontalScrollView) view.findViewById(R.id.horizontalScrollView);//滚动条在最外面
		LinearLayout menuLinerLayout = (LinearLayout) view.findViewById(R.id.linear);
		menuLinerLayout.setOrientation(LinearLayout.HORIZONTAL);  
		// One params object with weight 1 is shared by every tab added below, so the tabs split
		// spare width evenly when the strip is wider than their content.
		LinearLayout.LayoutParams menuLinerLayoutParames=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,1);
		menuLinerLayoutParames.gravity=Gravity.CENTER_HORIZONTAL;
		mHorizontalScrollView.setSmoothScrollingEnabled(true);  
		
		for (int i = 0; i < guess.length; i++) {
		    
		   final TextView tvMenu = new TextView(mMainActivity);//创建一个TextView控件对象
		    // These 30x30 params are replaced by the shared params passed to addView, which decide
		    // the tab's real size.
		    tvMenu.setLayoutParams(new ViewGroup.LayoutParams(30, 30));//控件布局参数对象
		    tvMenu.setPadding(30, 14, 30, 10);//设置内容与边框距离
		    tvMenu.setText(guess[i]);//设置显示的文字
		    tvMenu.setGravity(Gravity.CENTER_HORIZONTAL); //文字显示位置
		    menuLinerLayout.addView(tvMenu,menuLinerLayoutParames);//将文字控件添加到水平布局中
		    	tvMenu.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The label is matched on every click; colours are never reset, so a tab
						// keeps its changed colour after another tab is tapped.
						if(tvMenu.getText().toString().equals("幸运28")){
							tvMenu.setTextColor(Color.parseColor("#333333"));
						}else if(tvMenu.getText().toString().equals("极速28")){
							tvMenu.setTextColor(Color.parseColor("#333444"));
						}else if(tvMenu.getText().toString().equals("三方28")){
							tvMenu.setTextColor(Color.parseColor("#333555"));
							scrollViewWidth=mHorizontalScrollView.getWidth();
							// Centring example: a tab at x 400 with width 100 has centre 450, and
							// a 300-wide scroll view gives scrollTo(300); negative targets for
							// tabs near the start are clamped by HorizontalScrollView.
							int tvMenu_px=(int) tvMenu.getX()+tvMenu.getWidth()/2;
							
							mHorizontalScrollView.scrollTo(tvMenu_px-scrollViewWidth/2, 0); 
						}else if(tvMenu.getText().toString().equals("开心16")){
							tvMenu.setTextColor(Color.parseColor("#333666"));
							scrollViewWidth=mHorizontalScrollView.getWidth();
							int tvMenu_px=(int) tvMenu.getX()+tvMenu.getWidth()/2;
							
							mHorizontalScrollView.scrollTo(tvMenu_px-scrollViewWidth/2, 0); 
						}else if(tvMenu.getText().toString().equals("pk5")){
							tvMenu.setTextColor(Color.parseColor("#333777"));
						}else if(tvMenu.getText().toString().equals("三国杀")){
							tvMenu.setTextColor(Color.parseColor("#333888"));
						}
					}
				});
		    }
		
		return view;
	}
}
