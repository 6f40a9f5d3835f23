/*
 * Converts dp to pixels. Adding 0.5 before truncating rounds the result: 15dp at density 1.5 gives
 * 22.5 + 0.5, which becomes 23 px.
 */
package com.zalvitra.slowshop.framework.utils;

import android.content.Context;

/**
 * 尺寸换算工具类
 */
public class DensityUtils {

	/**
	 * dp 转 px（四舍五入）
	 */
	public static int dp2px(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}
}
