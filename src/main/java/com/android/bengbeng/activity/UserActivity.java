/*
 * Adds nothing to MyWallActivity, so all its behaviour comes from that SDK class.
 */
package com.android.bengbeng.activity;

import net.miidiwall.SDK.MyWallActivity;

public class UserActivity extends MyWallActivity {
}
