package com.zalvitra.slowshop.framework.location;

/**
 * 定位结果回调，见 {@link com.zalvitra.slowshop.HSApplication#startLocation(LocationListener)}
 */
public interface LocationListener {

	/**
	 * 定位成功
	 * @param latitude 纬度(bd09ll)
	 * @param longitude 经度(bd09ll)
	 */
	void onLocation(double latitude, double longitude);
}
