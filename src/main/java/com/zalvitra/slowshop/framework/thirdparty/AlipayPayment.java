package com.zalvitra.slowshop.framework.thirdparty;

import android.app.Activity;
import android.os.Handler;

import com.alipay.sdk.app.PayTask;
import com.zalvitra.slowshop.framework.utils.LogUtils;

import java.util.Map;

/**
 * 支付宝支付
 * <p>结果(支付宝返回的 Map: resultStatus/result/memo)以调用者给的 what 发给调用者的 Handler，
 * resultStatus 为 9000 表示支付成功</p>
 */
public class AlipayPayment {

	private static AlipayPayment instance;

	private Activity activity;

	private AlipayPayment() {
	}

	public static AlipayPayment getInstance(Activity activity) {

		if (instance == null) {
			instance = new AlipayPayment();
		}
		instance.activity = activity;
		return instance;
	}

	/**
	 * 调起支付宝支付
	 *
	 * @param outTradeNo 商户订单号
	 * @param subject 商品标题
	 * @param orderNums 本次支付的订单号(逗号分隔)
	 * @param amount 金额(元)
	 * @param notifyUrl 异步通知地址
	 * @param what 结果消息的 what
	 * @param handler 接收支付结果
	 */
	public void pay(String outTradeNo, String subject, String orderNums, double amount,
			String notifyUrl, final int what, final Handler handler) {

		final String orderInfo = "out_trade_no=" + outTradeNo + "&subject=" + subject + "&body=" + orderNums
				+ "&total_amount=" + amount + "&notify_url=" + notifyUrl;
		final PayTask payTask = new PayTask(activity);
		// 支付宝要求在子线程调用
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> result = payTask.payV2(orderInfo, true);
				LogUtils.debug("alipay result=" + result);
				handler.sendMessage(handler.obtainMessage(what, result));
			}
		}).start();
	}
}
