// Stand-in for the Alipay SDK (com.alipay.sdk.app): PayTask. No Alipay app or cashier page is
// here, so every payment ends unpaid: the result is resultStatus "6001" (the user left without
// paying), as the real SDK reports when the payment is not made. Like the real one, call it off
// the main thread.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

	public PayTask(Activity activity) {
	}

	/** Returns the result map with the keys resultStatus, result and memo. */
	public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
		Map<String, String> result = new HashMap<String, String>();
		result.put("resultStatus", "6001");
		result.put("result", "");
		result.put("memo", "用户中途取消");
		return result;
	}
}
