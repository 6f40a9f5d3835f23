/*
 * Callback that is notified with the selected Village.
 */
package com.zalvitra.slowshop.framework.listener;

import com.zalvitra.slowshop.entity.Village;

public interface VillageCallback {

	public void onVillageSelected(Village village);
}
