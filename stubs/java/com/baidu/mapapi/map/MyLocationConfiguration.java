// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map): MyLocationConfiguration, how the
// my-location layer is shown.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

	/**
	 * This stub's LocationMode has only NORMAL and FOLLOWING; the Baidu SDK's LocationMode also
	 * has COMPASS.
	 */
	public enum LocationMode {
		NORMAL,
		FOLLOWING
	}

	public final LocationMode locationMode;
	public final boolean enableDirection;
	public final BitmapDescriptor customMarker;
	public final int accuracyCircleFillColor;
	public final int accuracyCircleStrokeColor;

	public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
		this(mode, enableDirection, customMarker, 0, 0);
	}

	public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker,
			int accuracyCircleFillColor, int accuracyCircleStrokeColor) {
		this.locationMode = mode == null ? LocationMode.NORMAL : mode;
		this.enableDirection = enableDirection;
		this.customMarker = customMarker;
		this.accuracyCircleFillColor = accuracyCircleFillColor;
		this.accuracyCircleStrokeColor = accuracyCircleStrokeColor;
	}
}
