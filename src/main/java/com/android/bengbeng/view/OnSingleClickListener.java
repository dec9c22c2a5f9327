package com.android.bengbeng.view;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that lets one click through and drops the repeats that follow it within half a second.
 */
public abstract class OnSingleClickListener implements View.OnClickListener {

    private static final long MIN_INTERVAL = 500;
    private long mLastClick;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (mLastClick != 0 && now - mLastClick < MIN_INTERVAL) {
            return;
        }
        mLastClick = now;
        doOnClick(v);
    }

    public abstract void doOnClick(View v);
}
