package com.android.bengbeng.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The delete button of a message row.
 */
public class MyButton extends Button {

    public MyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
