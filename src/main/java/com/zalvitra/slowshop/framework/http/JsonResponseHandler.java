/*
 * Parses a decoded response body as a JSON object. Parse errors and exceptions thrown by
 * onJsonResponse both go to onError.
 */
package com.zalvitra.slowshop.framework.http;

import com.zalvitra.slowshop.framework.utils.LogUtils;

import org.json.JSONObject;

public abstract class JsonResponseHandler extends StringResponseHandler {

	@Override
	public void onResponse(String string) {

		try {
			LogUtils.info("请求响应：" + string);
			JSONObject json = new JSONObject(string);
			onJsonResponse(json);
		} catch (Exception e) {
			onError(e);
		}
	}

	public abstract void onJsonResponse(JSONObject json);
}
