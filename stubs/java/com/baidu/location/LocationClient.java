// Stand-in for the Baidu Location SDK (com.baidu.location): LocationClient. There is no
// location service here: the device position is taken from the Java system properties
// slowshop.location.lat and slowshop.location.lng. start() and requestLocation() each report one
// result to the registered listeners, posted on the main looper. Without a location permission,
// or with the properties unset or not numbers, there is no fix: the result is null.
package com.baidu.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	public LocationClient(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (started) {
			return;
		}
		started = true;
		deliver();
	}

	/** Asks for one more result. Returns 0 when requested, 1 when the client is not started. */
	public int requestLocation() {
		if (!started) {
			return 1;
		}
		deliver();
		return 0;
	}

	public void stop() {
		started = false;
		handler.removeCallbacksAndMessages(null);
	}

	private void deliver() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!started) {
					return;
				}
				BDLocation location = locate();
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	private BDLocation locate() {
		boolean permitted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
				|| ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
		String lat = System.getProperty("slowshop.location.lat");
		String lng = System.getProperty("slowshop.location.lng");
		if (permitted && lat != null && lng != null) {
			try {
				return new BDLocation(Double.parseDouble(lat.trim()), Double.parseDouble(lng.trim()), 0f);
			} catch (NumberFormatException e) {
				// Falls through to no fix.
			}
		}
		return null;
	}
}
