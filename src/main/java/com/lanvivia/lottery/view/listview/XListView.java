package com.lanvivia.lottery.view.listview;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

/**
 * A list with a "see more" footer: while loading more is enabled, a tap on the footer shows the loading row and
 * asks the listener for the next page; stopLoadMore puts the footer back.
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onLoadMore();
	}

	private final XListViewFooter footer;
	private IXListViewListener listener;
	private boolean loadEnabled;
	private boolean loading;

	public XListView(Context context) {
		super(context);
		footer = new XListViewFooter(context);
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (loadEnabled && !loading && listener != null) {
					loading = true;
					footer.setState(XListViewFooter.STATE_LOADING);
					listener.onLoadMore();
				}
			}
		});
		addFooterView(footer, null, false);
		setPullLoadEnable(false);
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullLoadEnable(boolean enable) {
		loadEnabled = enable;
		loading = false;
		if (enable) {
			footer.show();
			footer.setState(XListViewFooter.STATE_NORMAL);
		} else {
			footer.hide();
		}
	}

	public void stopLoadMore() {
		if (loading) {
			loading = false;
			footer.setState(XListViewFooter.STATE_NORMAL);
		}
	}
}
