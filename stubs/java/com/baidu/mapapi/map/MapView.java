// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map): MapView. It draws no map tiles; it owns
// its BaiduMap, and the view of a shown InfoWindow is added to it as a child, as the real
// MapView does, so the window can be seen and clicked.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

	private final BaiduMap map;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		map = new BaiduMap(this);
	}

	public void showZoomControls(boolean show) {
		// No zoom controls are drawn by this stand-in.
	}

	public BaiduMap getMap() {
		return map;
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onDestroy() {
		map.clear();
	}
}
