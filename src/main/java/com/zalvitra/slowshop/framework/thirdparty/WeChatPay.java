/*
 * Lazily creates one process-wide WeChat API handle, registered under the configured app id, and
 * uses it to check the client and to send a payment request. Only the first Activity passed to
 * getInstance is used, and only for its application context; later calls return the same handle.
 */
package com.zalvitra.slowshop.framework.thirdparty;

import android.app.Activity;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zalvitra.slowshop.config.AppConfig;

/**
 * 微信支付
 * <p>由微信客户端支付；支付结果由微信回调页处理</p>
 */
public class WeChatPay {

	private static WeChatPay instance;

	private final IWXAPI api;

	private WeChatPay(Activity activity) {

		api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), AppConfig.WECHAT_APP_ID);
		api.registerApp(AppConfig.WECHAT_APP_ID);
	}

	public static WeChatPay getInstance(Activity activity) {

		if (instance == null) {
			instance = new WeChatPay(activity);
		}
		return instance;
	}

	public boolean isWeChatInstalled() {

		return api.isWXAppInstalled();
	}

	public boolean isPaySupported() {

		return api.isWXAppSupportAPI();
	}

	/**
	 * 调起微信支付
	 *
	 * @param body 商品描述
	 * @param orderId 商户订单号
	 * @param amount 金额(元)
	 * @param orderNums 本次支付的订单号(逗号分隔)
	 * @param notifyUrl 异步通知地址
	 */
	public void pay(String body, String orderId, double amount, String orderNums, String notifyUrl) {

		PayReq req = new PayReq();
		req.appId = AppConfig.WECHAT_APP_ID;
		// orderId is sent as the prepay id and orderNums as the request's transaction field.
		req.prepayId = orderId;
		req.transaction = orderNums;
		api.sendReq(req);
	}
}
