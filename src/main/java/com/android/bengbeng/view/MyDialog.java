package com.android.bengbeng.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The spinning dialog shown while a request runs.
 */
public class MyDialog extends ProgressDialog {

    public MyDialog(Context context) {
        super(context);
        setIndeterminate(true);
    }
}
