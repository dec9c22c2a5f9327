package com.android.bengbeng.activity;

/**
 * The old login screen's "forgot password" (AdwallActivity find_password): the same choice of getting the
 * password back by the bound phone or by e-mail as the current {@link FindPwdActivity}.
 */
public class FindPasswordActivity extends FindPwdActivity {
}
