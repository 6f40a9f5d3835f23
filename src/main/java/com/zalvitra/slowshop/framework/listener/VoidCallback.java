/*
 * Callback without arguments that signals an action has completed.
 */
package com.zalvitra.slowshop.framework.listener;

public interface VoidCallback {
	
	void onDone();
}
