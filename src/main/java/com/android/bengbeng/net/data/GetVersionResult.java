package com.android.bengbeng.net.data;

/**
 * The version check's reply as the old generation names it; every field is held by
 * data.result.GetVersionResult.
 */
public class GetVersionResult extends com.android.bengbeng.data.result.GetVersionResult {
}
