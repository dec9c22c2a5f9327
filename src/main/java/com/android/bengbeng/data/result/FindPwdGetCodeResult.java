package com.android.bengbeng.data.result;

/**
 * Reply to the SMS code request of the reset-password-by-phone screen.
 */
public class FindPwdGetCodeResult extends BaseResult {
}
