package com.android.bengbeng.data.result;

/**
 * Reply to the session check; error 1 means the stored session is still valid.
 */
public class MineResult extends BaseResult {
}
