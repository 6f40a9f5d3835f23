/*
 * A callback that receives one int value.
 */
package com.zalvitra.slowshop.framework.utils;

public interface ValueCallback {

	void onValue(int value);
}
