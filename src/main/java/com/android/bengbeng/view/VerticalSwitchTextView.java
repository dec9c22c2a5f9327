package com.android.bengbeng.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The notice line: shows one line of a list at a time and every few seconds slides the next one up into its place
 * (after the last: the first again), telling the callback which line is now shown. A click reports the line shown.
 */
public class VerticalSwitchTextView extends TextView {

    private static final long SWITCH_INTERVAL = 3000;
    private static final long SLIDE_DURATION = 300;

    private final List<String> mLines = new ArrayList<>();
    private int mIndex;
    private VerticalSwitchTextViewCbInterface mCbInterface;

    private final Runnable mShowNext = new Runnable() {
        @Override
        public void run() {
            mIndex = (mIndex + 1) % mLines.size();
            setText(mLines.get(mIndex));
            setTranslationY(getHeight());
            animate().translationY(0).setDuration(SLIDE_DURATION).start();
            if (mCbInterface != null) {
                mCbInterface.showNext(mIndex);
            }
            postDelayed(this, SWITCH_INTERVAL);
        }
    };

    public VerticalSwitchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCbInterface != null && !mLines.isEmpty()) {
                    mCbInterface.onItemClick(mIndex);
                }
            }
        });
    }

    /** Shows the first line of {@code content} and starts cycling when there is more than one. */
    public void setTextContent(List<String> content) {
        removeCallbacks(mShowNext);
        mLines.clear();
        mLines.addAll(content);
        mIndex = 0;
        setText(mLines.isEmpty() ? "" : mLines.get(0));
        scheduleNext();
    }

    public void setCbInterface(VerticalSwitchTextViewCbInterface cbInterface) {
        mCbInterface = cbInterface;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleNext();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mShowNext);
        super.onDetachedFromWindow();
    }

    private void scheduleNext() {
        removeCallbacks(mShowNext);
        if (mLines.size() > 1) {
            postDelayed(mShowNext, SWITCH_INTERVAL);
        }
    }

    /** Told when the next line is shown and when the shown line is clicked; both give the line's index. */
    public interface VerticalSwitchTextViewCbInterface {

        void showNext(int index);

        void onItemClick(int index);
    }
}
