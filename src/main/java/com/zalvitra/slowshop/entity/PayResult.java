/*
 * Turns the result map returned by the payment SDK into three string fields and can print them
 * back in the SDK's own format for logging.
 */
package com.zalvitra.slowshop.entity;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝同步返回的支付结果。支付接口把结果以 Map 交回（key 为 resultStatus、result、memo），
 * resultStatus 为 "9000" 表示支付成功；最终结果以服务端的异步通知为准。
 */
public class PayResult {

	private String resultStatus;//结果码
	private String result;//需要验证的结果信息
	private String memo;//描述信息

	public PayResult(Map<String, String> rawResult) {
		// A null map leaves all three fields null instead of failing.
		if (rawResult == null) {
			return;
		}
		// Keys other than the three names are skipped. TextUtils.equals accepts a null key, which
		// matches none of them.
		for (String key : rawResult.keySet()) {
			if (TextUtils.equals(key, "resultStatus")) {
				resultStatus = rawResult.get(key);
			} else if (TextUtils.equals(key, "result")) {
				result = rawResult.get(key);
			} else if (TextUtils.equals(key, "memo")) {
				memo = rawResult.get(key);
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}

	/**
	 * 日志用，格式同支付宝的结果串：resultStatus={..};memo={..};result={..}
	 */
	@Override
	public String toString() {
		// Null fields print as the word null inside the braces, for example
		// resultStatus={null};memo={null};result={null}.
		return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
	}
}
