package com.android.bengbeng.net.data;

/**
 * Reply to creating an account for a third-party sign-in: the user and the new session.
 */
public class AccountRegistResult extends RegisterResult {
}
