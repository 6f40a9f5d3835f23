package com.zalvitra.slowshop.framework.http;

import org.json.JSONObject;

/**
 * JSON请求回调
 * <p>子类实现 {@link #onSuccess(JSONObject)} 和 {@link #onFailure(Throwable)}</p>
 */
public abstract class HttpCallback extends JsonResponseHandler {

	@Override
	public void onJsonResponse(JSONObject json) {

		onSuccess(json);
	}

	@Override
	public void onError(Throwable e) {

		onFailure(e);
	}

	/**
	 * 请求成功
	 * @param response 响应JSON
	 */
	public abstract void onSuccess(JSONObject response);

	/**
	 * 请求失败或响应不是JSON
	 * @param e 异常
	 */
	public abstract void onFailure(Throwable e);
}
