/*
 * Shows a two-tab points list screen. It reads the AdClient from the launching Intent and gives it
 * to two TaskFragment instances, which differ only by a tab index argument. It also adds a bottom
 * bar with a logo and a link that explains how points are earned. The progress bar stays visible
 * until a fragment reports back through onLoadFinish with a non-null style. That style reveals the
 * title bar and content and applies colors and the title, and each empty style field falls back to
 * a default. Tapping the explanation link opens RuleExplainDialog.
 */
package com.telreto;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telreto.bean.AdClient;
import com.telreto.bean.PointWallStyle;
import com.telreto.constant.Resource;
import com.telreto.fragment.TaskFragment;
import com.telreto.fragment.TaskFragment.OnLoadFinishListener;
import com.telreto.util.MyLogger;
import com.telreto.util.StringUtils;

import java.util.LinkedHashMap;

/**
 * 积分列表
 */
public class PointsActivity extends PageViewActivity implements OnClickListener,
		OnLoadFinishListener {
	
	/**
	 * Argument key under which each fragment receives its tab index: 1 for the task list, 2 for
	 * extra rewards.
	 */
	public static final String TAB_INDEX_KEY="tabIndex";
	public static final int TAB_TASK_INDEX=1;//任务索引
	public static final int TAB_EXTRA_INDEX=2;//额外奖励索引
	private RuleExplainDialog ruleDialog;
	private AdClient client;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent=getIntent();
		// client is assigned before super.onCreate runs. Any base-class step during creation that
		// calls setFragment therefore already sees it; otherwise both fragments would be given a
		// null client.
		client=(AdClient)intent.getSerializableExtra("client");
		super.onCreate(savedInstanceState);
		// Stays visible until updateStyle hides it, which only happens once a fragment delivers a
		// non-null style.
		mProgressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Both tabs use the same TaskFragment class and differ only in their tabIndex argument. The
	 * LinkedHashMap keeps insertion order, so "任务列表" comes before "额外奖励".
	 */
	@Override
	protected LinkedHashMap<String, Fragment> setFragment() {
		Bundle bundle=new Bundle();
		bundle.putSerializable("client", client);
		bundle.putInt(TAB_INDEX_KEY, TAB_TASK_INDEX);
		Bundle bundle2=new Bundle();
		bundle2.putSerializable("client", client);
		bundle2.putInt(TAB_INDEX_KEY, TAB_EXTRA_INDEX);
		LinkedHashMap<String, Fragment> adMap=new LinkedHashMap<String, Fragment>();
		TaskFragment taskFragment=new TaskFragment();
		TaskFragment extraFragment=new TaskFragment();
		taskFragment.setArguments(bundle);
		extraFragment.setArguments(bundle2);
		adMap.put("任务列表", taskFragment);
		adMap.put("额外奖励", extraFragment);
		return adMap;
	}
	
	/**
	 * The bottom bar is added after super.initView so that the inherited views it attaches to,
	 * such as contentView, already exist.
	 */
	@Override
	protected void initView() {
		super.initView();
		addBottomBar();
	}
	
	/**
	 * Each of the five style fields is handled on its own: an empty value picks a fixed default,
	 * and any other value is parsed. For example, an empty background gives red, while "#336699"
	 * is parsed to that color. Color.parseColor throws IllegalArgumentException on an unparseable
	 * string.
	 */
	public void updateStyle(PointWallStyle style) {
		titleBarLayout.setVisibility(View.VISIBLE);
		contentView.setVisibility(View.VISIBLE);
		mProgressBar.setVisibility(View.GONE);
		if (StringUtils.isEmpty(style.getBackground())) {
			titleBarLayout.setBackgroundColor(Color.RED);
		} else {
			titleBarLayout.setBackgroundColor(Color.parseColor(style
					.getBackground()));
		}
		if (StringUtils.isEmpty(style.getWallListTitle())) {
			title.setText("精品应用");
		} else {
			title.setText(style.getWallListTitle());
		}
		if (StringUtils.isEmpty(style.getTabTextColor())) {
			title.setTextColor(Color.WHITE);
		} else {
			title.setTextColor(Color.parseColor(style.getTabTextColor()));
		}
		if (StringUtils.isEmpty(style.getTabInditBackground())) {
			// The tab indicator color is passed on as a string rather than parsed here.
			tabLineLayout.setTabLineCorlor("#009900");//绿色
		} else {
			tabLineLayout.setTabLineCorlor(style
					.getTabInditBackground());
		}
		if (StringUtils.isEmpty(style.getTabBackground())) {
			radioGroup.setBackgroundColor(Color.WHITE);
		} else {
			radioGroup.setBackgroundColor(Color
					.parseColor(style.getTabBackground()));
		}
	}
	
	/**
	 * Callback from TaskFragment. A null style is ignored, which leaves the progress bar showing
	 * and the title bar and content unchanged.
	 */
	@Override
	public void onLoadFinish(PointWallStyle style) {
		if(style!=null){
			updateStyle(style);
		}
	}
	
	/**
	 * Builds a black bar pinned to the bottom of contentView, with the logo on the left and the
	 * explanation link on the right. The ALIGN_PARENT_BOTTOM rule only takes effect if contentView
	 * is a RelativeLayout.
	 */
	private void addBottomBar(){
		RelativeLayout bottomItemLayout=new RelativeLayout(this);
		RelativeLayout.LayoutParams bottomParams=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomItemLayout.setBackgroundColor(Color.BLACK);
		bottomItemLayout.setPadding(dipToPx(5), dipToPx(5), dipToPx(5), dipToPx(5));
		
		ImageView companyLogo=new ImageView(this);
		companyLogo.setImageBitmap(Resource.getBitmapFromRes("/assets/com.telreto.bottom_logo.png"));
		companyLogo.setScaleType(ScaleType.CENTER);
		RelativeLayout.LayoutParams logoParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		logoParams.addRule(RelativeLayout.CENTER_VERTICAL);
		logoParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		bottomItemLayout.addView(companyLogo,logoParams);
		
		TextView aboutTV=new TextView(this);
		// This id is the one matched in onClick to open the rules dialog.
		aboutTV.setId(141972510);
		aboutTV.setOnClickListener(this);
		Drawable aboutDrawable=new BitmapDrawable(Resource.getBitmapFromRes("/assets/com.telreto.problem_desc.png"));
	    // setCompoundDrawables sizes the icon by its bounds, so without this 16dp square the
	    // drawable would have zero size and not appear.
	    aboutDrawable.setBounds(0, 0, dipToPx(16), dipToPx(16));
	    //注意设置Bounds
	    aboutTV.setCompoundDrawablePadding(dipToPx(5));
	    aboutTV.setCompoundDrawables(aboutDrawable, null, null, null);
	    aboutTV.setText("赚取积分说明");
	    aboutTV.setTextSize(12);
	    aboutTV.setTextColor(Color.WHITE);
	    RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
	    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	    params.addRule(RelativeLayout.CENTER_VERTICAL);
	    params.rightMargin=dipToPx(15);
	    bottomItemLayout.addView(aboutTV, params);
	    
		contentView.addView(bottomItemLayout, bottomParams);
	}

	@Override
	public void onClick(View v) {
		// Each tap on the explanation link creates and shows a new RuleExplainDialog, replacing
		// the previous reference in ruleDialog.
		switch (v.getId()) {
		case 141972510:
			MyLogger.jLog().d("about->");
			ruleDialog=new RuleExplainDialog(this);
			ruleDialog.show();
			break;
		case 141972511:
			MyLogger.jLog().d("feedback->");
			break;

		default:
			break;
		}
		
	}
	
}
