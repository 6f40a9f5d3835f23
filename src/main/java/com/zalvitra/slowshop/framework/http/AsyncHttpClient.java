/*
 * Runs HttpClient requests on a cached thread pool so callers return at once, with results
 * delivered through the handler's looper. The POST variants add the fixed fields phoneType and
 * versionCode, plus an appKey signature, before sending.
 */
package com.zalvitra.slowshop.framework.http;

import com.zalvitra.slowshop.constants.Counters;
import com.zalvitra.slowshop.framework.utils.SignUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncHttpClient extends HttpClient {

	private final ExecutorService executor;

	public AsyncHttpClient() {

		// A cached pool creates threads as needed, so concurrent requests do not queue behind each
		// other.
		executor = Executors.newCachedThreadPool();
	}

	public void fetch(final String url, final ResponseHandler handler) {

		executor.execute(new Runnable() {
			@Override
			public void run() {

				get(url, handler);
			}
		});
	}

	public void postAsync(final String url,
			final HashMap<String, String> params, final ResponseHandler handler) {

		// Adds the fields to the caller's map in place. appKey is computed from the map before it
		// is inserted, so the signature covers phoneType and versionCode but not appKey itself.
		if (params != null) {
			params.put("phoneType", "1");
			params.put("versionCode",
					String.valueOf(Counters.Counter.total));
			params.put("appKey", SignUtil.sign(params));
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				// With null params, the same three fields are built here on the worker thread.
				if (params == null) {
					HashMap<String, String> baseParams = new HashMap<String, String>();
					baseParams.put("phoneType", "1");
					baseParams.put("versionCode", String
							.valueOf(Counters.Counter.total));
					baseParams.put("appKey", SignUtil.sign(baseParams));
					post(url, baseParams, handler);
				} else {
					post(url, params, handler);
				}
			}
		});
	}

	/**
	 * 异步发送POST请求(application/x-www-form-urlencoded)，同 postAsync 加 phoneType、versionCode 和签名 appKey
	 *
	 * @param url 请求URL
	 * @param params 请求参数，可为null
	 * @param handler 回调函数，在主线程调用
	 */
	public void request(String url, Map<String, String> params, ResponseHandler handler) {

		// Copies the map so the fields added by postAsync do not appear in the caller's map.
		postAsync(url, params == null ? null : new HashMap<String, String>(params), handler);
	}

	/**
	 * 异步发送GET请求，参数拼接在URL后
	 *
	 * @param url 请求URL
	 * @param params 请求参数，可为null
	 * @param handler 回调函数，在主线程调用
	 */
	public void get(String url, Map<String, String> params, ResponseHandler handler) {

		StringBuilder sb = new StringBuilder(url);
		if (params != null) {
			try {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					// Starts with ? unless the URL already has one; for example, /list?p=1 with
					// q=a b yields /list?p=1&q=a+b.
					sb.append(sb.indexOf("?") < 0 ? "?" : "&");
					sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
					sb.append("=");
					sb.append(entry.getValue() == null ? "" : URLEncoder.encode(entry.getValue(), "UTF-8"));
				}
			} catch (UnsupportedEncodingException ex) {
				throw new RuntimeException("encoding not supported: UTF-8", ex);
			}
		}
		fetch(sb.toString(), handler);
	}

	public void uploadFile(final String data, final ResponseHandler handler) {

		executor.execute(new Runnable() {
			@Override
			public void run() {

				postJson("https://www.mall-server.example:443/slowbuy/file/uploadImg", data, handler);
			}
		});
	}
}
