package com.android.bengbeng.net.data;

/**
 * One entry of the offer wall's cps_arr list. No code reads its members.
 */
public class AppDetail {
}
