// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map): BitmapDescriptorFactory. The icon keeps
// its resource id; nothing is decoded because this map draws nothing.
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {

	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(resourceId);
	}
}
