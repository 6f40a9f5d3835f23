package com.zalvitra.slowshop.framework.http;

import com.zalvitra.slowshop.constants.Counters;
import com.zalvitra.slowshop.framework.utils.SignUtil;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncHttpClient extends HttpClient {

	private final ExecutorService executor;

	public AsyncHttpClient() {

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

		if (params != null) {
			params.put("phoneType", "1");
			params.put("versionCode",
					String.valueOf(Counters.Counter.total));
			params.put("appKey", SignUtil.sign(params));
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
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

	public void uploadImage(final String data, final ResponseHandler handler) {

		executor.execute(new Runnable() {
			@Override
			public void run() {

				postJson("https://www.mall-server.example:443/slowbuy/file/uploadImg", data, handler);
			}
		});
	}
}
