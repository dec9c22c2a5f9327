/*
 * Callback through which AsyncTaskUtil reports a request's raw response, code and message, plus
 * parsed results on success.
 */
package com.lanvivia.lottery.interfaces;

import com.lanvivia.lottery.bean.ResultBean;

import java.util.List;

public interface ConnectionInterFace
{

	public void onConnectedSucced(String jsonResult, String errCode,
			String message, List<ResultBean> resultBean);

	public void onConnectedFailed(String jsonResult, String errCode,
			String message);
}
