/*
 * Callback that receives a location as longitude and latitude values.
 */
package com.zalvitra.slowshop.framework.listener;

public interface CoordinateCallback {

	void onLocation(double lon, double lat);

}
