package com.android.bengbeng.data.result;

/**
 *	开始提现--申请提现当前用户支付宝账户  返回状态码
 */
public class AliPayResult extends BaseResult {
}
