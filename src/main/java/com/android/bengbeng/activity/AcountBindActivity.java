package com.android.bengbeng.activity;

import android.app.Activity;

/** 帐号绑定界面 */
public class AcountBindActivity extends Activity {
}
