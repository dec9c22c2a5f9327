/*
 * Result type that extends BaseResult and adds no fields or methods.
 */
package com.android.bengbeng.net.data;

public class GetOpenVipResult extends BaseResult {

}
