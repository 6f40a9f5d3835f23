// Stand-in for the Baidu Location SDK (com.baidu.location): BDLocationListener, the receiver of
// location results.
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
