/*
 * Callback that delivers an int code together with a double value.
 */
package com.zalvitra.slowshop.framework.listener;

public interface IntDoubleCallback {

	void onResult(int code, double value);

}
