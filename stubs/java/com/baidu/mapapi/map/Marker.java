// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map): Marker, a point overlay with an icon.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {

	LatLng position;
	BitmapDescriptor icon;
	boolean draggable;
	MarkerOptions.MarkerAnimateType animateType;

	Marker() {
	}

	public LatLng getPosition() {
		return position;
	}
}
