/*
 * Declares PhoneGameDetailActivity with no fields, methods or explicit superclass.
 */
package com.android.bengbeng.activity;

public class PhoneGameDetailActivity {
}
