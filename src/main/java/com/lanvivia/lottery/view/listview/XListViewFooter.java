/*
 * Builds the footer of the pull-to-load list in code. It is a padded RelativeLayout with a
 * horizontally centred loading row (a progress bar and a loading text) and a centred hint text.
 * Both constructors call `initView`, which builds this tree and caches the content view, loading
 * row and hint through their ids. Every other method depends on that cache. The state methods
 * switch visibility between the hint and the loading row, and the margin and height methods resize
 * the content view.
 */
package com.lanvivia.lottery.view.listview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class XListViewFooter extends LinearLayout {
	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_LOADING = 2;
	public static final int FOOTER_CONTENTID = 60001;
	public static final int FOOTER_CONTENTID2 = 60003;
	public static final int FOOTER_LOADID = 60002;
	public static final int FOOTER_TEXT = 60016;
	public static final int FOOTER_HINT_TEXTVIEWID = 60004;
	public static final int PROGRESS_BARID = 60005;




	private Context mContext;

	private RelativeLayout mContentView;
	private LinearLayout mLoadLayout;
	private TextView mHintView;


	public XListViewFooter(Context context) {
		super(context);
		initView(context);
	}

	public XListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public void setState(int state) {
		// Both views are hidden first, so exactly one is visible after the branch. Any value other
		// than READY or LOADING, STATE_NORMAL included, shows the default hint.
		mHintView.setVisibility(View.INVISIBLE);
		mLoadLayout.setVisibility(View.INVISIBLE);
		if (state == STATE_READY) {
			mHintView.setVisibility(View.VISIBLE);
			mHintView.setText("松开加载");
		} else if (state == STATE_LOADING) {
			mLoadLayout.setVisibility(View.VISIBLE);
		} else {
			mHintView.setVisibility(View.VISIBLE);
			mHintView.setText("查看更多");
		}
	}
	
	public void notifyRetry(){
		mHintView.setVisibility(View.INVISIBLE);
		mLoadLayout.setVisibility(View.INVISIBLE);
		mHintView.setVisibility(View.VISIBLE);
		mHintView.setText("再试一次");
	}

	public void setBottomMargin(int height) {
		// Negative heights are ignored; zero is accepted.
		if (height < 0) return ;
		// This cast holds because `initView` replaced the content view's RelativeLayout params
		// with LinearLayout params.
		LayoutParams lp = (LayoutParams)mContentView.getLayoutParams();
		lp.bottomMargin = height;
		mContentView.setLayoutParams(lp);
	}

	public int getBottomMargin() {
		LayoutParams lp = (LayoutParams)mContentView.getLayoutParams();
		return lp.bottomMargin;
	}

	/**
	 * Unlike `setState`, these use GONE and leave the hint text unchanged.
	 */
	public void normal() {
		mHintView.setVisibility(View.VISIBLE);
		mLoadLayout.setVisibility(View.GONE);
	}

	public void loading() {
		mHintView.setVisibility(View.GONE);
		mLoadLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Height 0 hides the content while the footer stays in the list. `show` restores WRAP_CONTENT.
	 */
	public void hide() {
		LayoutParams lp = (LayoutParams)mContentView.getLayoutParams();
		lp.height = 0;
		mContentView.setLayoutParams(lp);
	}

	public void show() {
		LayoutParams lp = (LayoutParams)mContentView.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		mContentView.setLayoutParams(lp);
	}

	private void initView(Context context) {
		mContext = context;

		View moreView = loadMore();
		addView(moreView);
		// These params replace the ones set in `loadMore`, since the content view is now a child
		// of this LinearLayout.
		moreView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		

		// `moreView` is the content view itself, and `findViewById` matches a view's own id, so
		// this returns `moreView`.
		mContentView = (RelativeLayout)moreView.findViewById(FOOTER_CONTENTID);
		mLoadLayout = (LinearLayout)moreView.findViewById(FOOTER_LOADID);
		mHintView = (TextView)moreView.findViewById(FOOTER_HINT_TEXTVIEWID);

	}




	private View loadMore(){
		RelativeLayout mContentView = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams l1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		mContentView.setPadding(10, 10, 10, 10);
		mContentView.setLayoutParams(l1);
		mContentView.setId(FOOTER_CONTENTID);

		LinearLayout mLoadLayout = new LinearLayout(mContext);
		RelativeLayout.LayoutParams l2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		l2.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mLoadLayout.setOrientation(LinearLayout.HORIZONTAL);
		mLoadLayout.setLayoutParams(l2);
		mLoadLayout.setGravity(Gravity.CENTER);

		// Starts hidden; `setState` or `loading` reveals it.
		mLoadLayout.setVisibility(View.INVISIBLE);
		mLoadLayout.setId(FOOTER_LOADID);

		ProgressBar progressBar = new ProgressBar(mContext);
		// Fixed at 45 × 45 px, not in dip.
		LinearLayout.LayoutParams l3 = new LinearLayout.LayoutParams(45,45);
		progressBar.setLayoutParams(l3);
		progressBar.setId(PROGRESS_BARID);
		
		TextView textview = new TextView(mContext);
		LinearLayout.LayoutParams l4 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		l4.gravity = Gravity.CENTER;
		textview.setLayoutParams(l4);
		textview.setText("正在加载...");
		textview.setTextColor(Color.BLACK);
		textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		
		TextView hinttextview = new TextView(mContext);
		hinttextview.setId(FOOTER_TEXT);
		RelativeLayout.LayoutParams l5 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
		hinttextview.setLayoutParams(l5);
		hinttextview.setText("查看更多");
		hinttextview.setTextColor(Color.BLACK);
		hinttextview.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
		hinttextview.setGravity(Gravity.CENTER_HORIZONTAL);
		hinttextview.setVisibility(View.INVISIBLE);
		// The later id replaces FOOTER_TEXT, so this view is found through FOOTER_HINT_TEXTVIEWID,
		// the id `initView` uses.
		hinttextview.setId(FOOTER_HINT_TEXTVIEWID);
        
		// The rule is added after `setLayoutParams`, but it still applies because the same params
		// object is held by the view.
		l5.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		mLoadLayout.addView(progressBar);
		mLoadLayout.addView(textview);
		mContentView.addView(mLoadLayout);
		mContentView.addView(hinttextview);
		
		return mContentView;
	}
}
