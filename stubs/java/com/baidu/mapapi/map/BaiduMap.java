// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map): BaiduMap, the map controller. It keeps
// the overlays (markers), the map status, the my-location data and the shown InfoWindow.
package com.baidu.mapapi.map;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private final MapView mapView;
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private boolean myLocationEnabled;
	private MyLocationConfiguration locationConfiguration;
	private MyLocationData locationData;
	private MapStatus mapStatus = new MapStatus.Builder().build();
	private OnMarkerClickListener markerClickListener;
	private InfoWindow infoWindow;

	BaiduMap(MapView mapView) {
		this.mapView = mapView;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	/** The SDK's older, misspelled name of setMyLocationConfiguration. */
	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
		setMyLocationConfiguration(configuration);
	}

	public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
		locationConfiguration = configuration;
	}

	public void setMyLocationData(MyLocationData data) {
		// Like the real map, location data is only taken while the my-location layer is on.
		if (myLocationEnabled) {
			locationData = data;
		}
	}

	public void animateMapStatus(MapStatusUpdate update) {
		mapStatus = update.mapStatus;
	}

	public MapStatus getMapStatus() {
		return mapStatus;
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.createOverlay();
		overlays.add(overlay);
		return overlay;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	/** Shows the window's view on the map, replacing any window shown before. */
	public void showInfoWindow(InfoWindow window) {
		hideInfoWindow();
		infoWindow = window;
		mapView.addView(window.getView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/** Removes every overlay and the shown InfoWindow. */
	public void clear() {
		overlays.clear();
		hideInfoWindow();
	}

	private void hideInfoWindow() {
		if (infoWindow != null) {
			View view = infoWindow.getView();
			if (view.getParent() == mapView) {
				mapView.removeView(view);
			}
			infoWindow = null;
		}
	}

	/** Test hook (not in the real SDK): the overlays currently on the map, in the order added. */
	public List<Overlay> getOverlays() {
		return new ArrayList<Overlay>(overlays);
	}

	/** Test hook (not in the real SDK): the InfoWindow currently shown, or null. */
	public InfoWindow getInfoWindow() {
		return infoWindow;
	}

	/**
	 * Test hook (not in the real SDK): what the map does when the user taps a marker on it, that
	 * is, hands the marker to the registered OnMarkerClickListener. Returns the listener's answer,
	 * or false when no listener is set or the marker is not on the map.
	 */
	public boolean performMarkerClick(Marker marker) {
		if (markerClickListener == null || !overlays.contains(marker)) {
			return false;
		}
		return markerClickListener.onMarkerClick(marker);
	}
}
