package com.android.bengbeng.data.result;

/**
 * Reply to the reset-password-by-phone request.
 */
public class FindPwdResult extends BaseResult {
}
