package com.android.bengbeng.net.data;

/**
 * 领金币 返回数据
 * 
 * 
 */
public class GetGoldAwardResult extends BaseResult {

}
