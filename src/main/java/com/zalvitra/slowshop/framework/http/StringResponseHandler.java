/*
 * Decodes the response bytes as UTF-8 text before passing them to onResponse.
 */
package com.zalvitra.slowshop.framework.http;

import java.io.UnsupportedEncodingException;

public abstract class StringResponseHandler extends ResponseHandler {

	public abstract void onResponse(String body);

	@Override
	public void onSuccess(byte[] body) {

		onResponse(decodeBytes(body));
	}

	public static String decodeBytes(byte[] data) {

		String result = null;
		try {
			String str = (data == null ? null : new String(data, "UTF-8"));
			// A leading U+FEFF byte order mark is removed, so text starting with it followed by {}
			// becomes {}. Null input returns null.
			result = (str != null && str.startsWith("\uFEFF") ? str.substring(1)
					: str);
		} catch (UnsupportedEncodingException e) {
			// Ignore
		}
		return result;
	}
}
