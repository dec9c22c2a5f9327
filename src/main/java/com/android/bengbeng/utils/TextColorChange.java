package com.android.bengbeng.utils;

import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * Text helpers: colour a keyword inside a text, and cut a TextView's text to a number of lines with a
 * "read more" ending.
 */
public class TextColorChange {

    /** text with every occurrence of keyword shown in color. */
    public static SpannableString getHighLightKeyWord(int color, String text, String keyword) {
        SpannableString spannable = new SpannableString(text);
        if (keyword == null || keyword.isEmpty()) {
            return spannable;
        }
        int start = text.indexOf(keyword);
        while (start >= 0) {
            int end = start + keyword.length();
            spannable.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = text.indexOf(keyword, end);
        }
        return spannable;
    }

    /**
     * Once the TextView is laid out, a text longer than maxLine lines is cut so that it ends, within
     * maxLine lines, with expandText.
     */
    public static void makeTextViewResizable(final TextView textView, final int maxLine, final String expandText) {
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Layout layout = textView.getLayout();
                if (layout == null || textView.getLineCount() <= maxLine) {
                    return;
                }
                int lineEnd = layout.getLineEnd(maxLine - 1);
                int cut = Math.max(0, lineEnd - expandText.length());
                textView.setText(textView.getText().subSequence(0, cut) + expandText);
            }
        });
    }
}
