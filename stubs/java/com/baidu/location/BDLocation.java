// Stand-in for the Baidu Location SDK (com.baidu.location): BDLocation, one location result.
// A failed result has a failure type and the SDK's "no value" coordinates (Double.MIN_VALUE).
package com.baidu.location;

public class BDLocation {

	/** A fix got from the network location service. */
	public static final int TypeNetWorkLocation = 161;
	/** No fix: nothing to locate with (no location permission, no position source). */
	public static final int TypeCriteriaException = 62;

	private final int locType;
	private final double latitude;
	private final double longitude;
	private final float radius;

	BDLocation(int locType, double latitude, double longitude, float radius) {
		this.locType = locType;
		this.latitude = latitude;
		this.longitude = longitude;
		this.radius = radius;
	}

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}
}
