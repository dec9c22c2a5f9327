package com.telreto.util;

import com.telreto.bean.ResultBean;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads the wall server's answers. */
public class ResultUtil {

	/** {"success":true|false,"msg":...}; anything else is a failure. */
	public static ResultBean getResult(String json) {
		try {
			JSONObject object = new JSONObject(json);
			return new ResultBean(object.optBoolean("success"), object.optString("msg"));
		} catch (JSONException e) {
			return new ResultBean(false, json);
		}
	}
}
