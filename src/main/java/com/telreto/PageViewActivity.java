package com.telreto;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A screen of tabbed pages built in code: a title bar, one tab per fragment of {@link #setFragment()} (in its
 * order) with a coloured line under the chosen tab, and the chosen fragment below. Title bar and pages stay
 * hidden behind a spinner until the subclass shows them.
 */
public abstract class PageViewActivity extends FragmentActivity {

	private int containerId = View.generateViewId();
	private final int tabsId = View.generateViewId();
	private final int lineId = View.generateViewId();
	private final List<Integer> tabIds = new ArrayList<Integer>();

	protected RelativeLayout titleBarLayout;
	protected TextView title;
	protected RelativeLayout contentView;
	protected RadioGroup radioGroup;
	protected TabLineLayout tabLineLayout;
	protected ProgressBar mProgressBar;
	private LinearLayout root;
	private final List<Fragment> pages = new ArrayList<Fragment>();

	/** The pages, by tab label. */
	protected abstract LinkedHashMap<String, Fragment> setFragment();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			containerId = savedInstanceState.getInt("containerId", containerId);
		}
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		initView();
		setContentView(root);
		FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
		int index = 0;
		for (Map.Entry<String, Fragment> page : setFragment().entrySet()) {
			RadioButton tab = new RadioButton(this);
			tabIds.add(View.generateViewId());
			tab.setId(tabIds.get(index));
			tab.setText(page.getKey());
			tab.setGravity(Gravity.CENTER);
			tab.setButtonDrawable(null);
			radioGroup.addView(tab, new RadioGroup.LayoutParams(0, dipToPx(44), 1));
			Fragment fragment = getSupportFragmentManager().findFragmentByTag(page.getKey());
			if (fragment == null) {
				fragment = page.getValue();
				tx.add(containerId, fragment, page.getKey());
			}
			if (index > 0) {
				tx.hide(fragment);
			} else {
				tx.show(fragment);
			}
			pages.add(fragment);
			index++;
		}
		tx.commit();
		tabLineLayout.setTabCount(pages.size());
		radioGroup.check(tabIds.get(0));
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				showPage(tabIds.indexOf(checkedId));
			}
		});
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("containerId", containerId);
	}

	private void showPage(int index) {
		FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < pages.size(); i++) {
			if (i == index) {
				tx.show(pages.get(i));
			} else {
				tx.hide(pages.get(i));
			}
		}
		tx.commit();
		tabLineLayout.select(index);
	}

	/** Builds the views; a subclass adds its own after calling this. */
	protected void initView() {
		root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);

		titleBarLayout = new RelativeLayout(this);
		titleBarLayout.setVisibility(View.GONE);
		Button back = new Button(this);
		back.setText("返回");
		back.setBackgroundColor(Color.TRANSPARENT);
		back.setTextColor(Color.WHITE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT);
		backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		titleBarLayout.addView(back, backParams);
		title = new TextView(this);
		title.setTextSize(18);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleBarLayout.addView(title, titleParams);
		root.addView(titleBarLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dipToPx(48)));

		FrameLayout body = new FrameLayout(this);
		contentView = new RelativeLayout(this);
		contentView.setVisibility(View.GONE);
		radioGroup = new RadioGroup(this);
		radioGroup.setId(tabsId);
		radioGroup.setOrientation(RadioGroup.HORIZONTAL);
		contentView.addView(radioGroup, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		tabLineLayout = new TabLineLayout(this);
		tabLineLayout.setId(lineId);
		RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				dipToPx(3));
		lineParams.addRule(RelativeLayout.BELOW, tabsId);
		contentView.addView(tabLineLayout, lineParams);
		FrameLayout container = new FrameLayout(this);
		container.setId(containerId);
		RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		containerParams.addRule(RelativeLayout.BELOW, lineId);
		contentView.addView(container, containerParams);
		body.addView(contentView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mProgressBar = new ProgressBar(this);
		body.addView(mProgressBar, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		root.addView(body, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
	}

	public int dipToPx(int dip) {
		return Math.round(dip * getResources().getDisplayMetrics().density);
	}

	/** The line under the tabs: the chosen tab's part in the colour of setTabLineCorlor, the rest clear. */
	public static class TabLineLayout extends LinearLayout {

		private int color = Color.parseColor("#009900");
		private int selected;

		public TabLineLayout(android.content.Context context) {
			super(context);
			setOrientation(HORIZONTAL);
		}

		void setTabCount(int count) {
			removeAllViews();
			for (int i = 0; i < count; i++) {
				addView(new View(getContext()), new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
			}
			select(selected);
		}

		void select(int index) {
			selected = index;
			for (int i = 0; i < getChildCount(); i++) {
				getChildAt(i).setBackgroundColor(i == index ? color : Color.TRANSPARENT);
			}
		}

		public void setTabLineCorlor(String colorText) {
			color = Color.parseColor(colorText);
			select(selected);
		}
	}
}
