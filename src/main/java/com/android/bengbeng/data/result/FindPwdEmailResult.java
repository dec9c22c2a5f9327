package com.android.bengbeng.data.result;

/**
 * Reply to the reset-password-by-e-mail request.
 */
public class FindPwdEmailResult extends BaseResult {
}
