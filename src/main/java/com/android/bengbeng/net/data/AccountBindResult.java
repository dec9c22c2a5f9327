package com.android.bengbeng.net.data;

/**
 * Reply to binding a third-party sign-in to an account: the user and the new session.
 */
public class AccountBindResult extends RegisterResult {
}
