/*
 * Thin wrappers over Android Base64: decoding accepts line breaks, and encoding emits one unbroken
 * line.
 */
package com.zalvitra.slowshop.framework.utils;

import android.util.Base64;

/**
 * Base64 编解码
 */
public class Base64Util {

	public static byte[] decode(String text) {
		return Base64.decode(text, Base64.DEFAULT);
	}

	/**
	 * 不换行的标准 Base64
	 */
	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
