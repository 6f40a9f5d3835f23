// Stand-in for the Baidu Map SDK (com.baidu.mapapi): SDKInitializer, which keeps the application
// context and the coordinate system the SDK works in.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	private static Context appContext;
	private static CoordType coordType = CoordType.GCJ02;

	public static void initialize(Context context) {
		appContext = context.getApplicationContext();
	}

	public static void setCoordType(CoordType type) {
		coordType = type;
	}
}
