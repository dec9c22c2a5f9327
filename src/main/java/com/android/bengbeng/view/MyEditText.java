package com.android.bengbeng.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The reply box of the message details screen.
 */
public class MyEditText extends EditText {

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
