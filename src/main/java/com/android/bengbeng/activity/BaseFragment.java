/*
 * Builds the fragment's view once via onInitView and gives the same view back on later
 * onCreateView calls: onDestroyView saves getView(), so a recreated view keeps its earlier
 * hierarchy and state.
 */
package com.android.bengbeng.activity;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** 基础片段 */
public class BaseFragment extends Fragment {

	private View mPreserveView;
	/** 布局 */
	private LayoutInflater mLayoutInflater;

	/**
	 * 创建时被调用
	 *
	 * @param inflater
	 *            布局
	 * @param savedInstanceState
	 *            保存
	 * @return 界面
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mLayoutInflater = inflater;
		return mPreserveView != null ? mPreserveView : onInitView(inflater,
				container);
	}

	/**
	 * 初始化界面
	 *
	 * @param inflater
	 *            布局
	 * @return 界面
	 */
	public View onInitView(LayoutInflater inflater, ViewGroup container) {
		// Subclasses override this; the default null leaves the fragment without a view.
		return null;
	}

	/**
	 * 刷新界面
	 */
	public void onReloadView(View view) {
	}

	/**
	 * 保存当前视图，以便再次创建时复用
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mPreserveView = getView();
	}
}
