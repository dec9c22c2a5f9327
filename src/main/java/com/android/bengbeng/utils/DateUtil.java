package com.android.bengbeng.utils;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Countdown to an offer's end date: while it runs the TextView (with its clock icon) shows the time
 * left, refreshed every interval; when it ends, or if there is no time left, both are hidden.
 */
public class DateUtil extends CountDownTimer {

    private final TextView mTextView;
    private final ImageView mImageView;

    public DateUtil(long millisInFuture, int countDownInterval, TextView textView, ImageView imageView) {
        super(millisInFuture, countDownInterval);
        mTextView = textView;
        mImageView = imageView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        long seconds = millisUntilFinished / 1000;
        long days = seconds / 86400;
        String clock = String.format(Locale.getDefault(), "%02d:%02d:%02d",
                seconds % 86400 / 3600, seconds % 3600 / 60, seconds % 60);
        mTextView.setText(days > 0 ? days + "天" + clock : clock);
        mTextView.setVisibility(View.VISIBLE);
        mImageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinish() {
        mTextView.setVisibility(View.GONE);
        mImageView.setVisibility(View.GONE);
    }

    /** Milliseconds of a "yyyy-MM-dd HH:mm:ss" time in the device's time zone; 0 when it does not parse. */
    public static long time2Millisecond(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
