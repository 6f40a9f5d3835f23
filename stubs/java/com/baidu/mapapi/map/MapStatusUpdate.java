// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map): MapStatusUpdate, a change of the map
// status.
package com.baidu.mapapi.map;

public final class MapStatusUpdate {

	final MapStatus mapStatus;

	MapStatusUpdate(MapStatus mapStatus) {
		this.mapStatus = mapStatus;
	}
}
