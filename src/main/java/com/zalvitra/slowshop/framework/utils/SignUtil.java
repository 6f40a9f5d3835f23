/*
 * Builds a request signature: the parameters are sorted by key and joined as key+value pairs with
 * no separators, the result is wrapped in SECRET on both sides, hashed with MD5 and uppercased.
 */
package com.zalvitra.slowshop.framework.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class SignUtil {
	private static final String SECRET = "YOUR_APP_SECRET";

	public static String sign(Map<String, String> params) {
		String sign = "";
		try {
			// With null params, the hash is taken over SECRET+SECRET alone.
			if (params ==null){
				sign =SECRET+SECRET;
				sign = Md5Utils.md5(sign).toUpperCase();
			}else{
				// Example: {b=2, a=1} sorts to "a1b2", so the sign is the uppercase MD5 of
				// SECRET+"a1b2"+SECRET. An empty map leaves the sign as "" with no hash.
				if(!sortParams(params).equals("")) {
					sign =SECRET+ sortParams(params)+SECRET;
					sign = Md5Utils.md5(sign).toUpperCase();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return sign;
	}
	public static String sortParams(Map<String, String> params) {
		String sign ="";
		try {
			List<Map.Entry<String,String>> infoIds = new ArrayList<Map.Entry<String,String>>(params.entrySet());
			Collections.sort(infoIds, new Comparator<Object>() {
				public int compare(Object o1, Object o2) {
					// String.compareTo orders keys by UTF-16 code units, so "B" sorts before "a".
					// A null key throws here, and the catch returns "".
					return ((Map.Entry<String, String>) o1).getKey().compareTo(((Map.Entry<String, String>) o2).getKey());
				}
			});
			for (Map.Entry item : infoIds) {
				// A null value is appended as the text "null" by string concatenation.
				sign =   sign + item.getKey() + item.getValue();
			}
			LogUtils.info("appkey排序-->" + sign);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return sign;
	}
}
