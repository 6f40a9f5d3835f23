package com.zalvitra.slowshop.framework.thirdparty;

import android.app.Activity;
import android.util.Xml;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zalvitra.slowshop.config.AppConfig;
import com.zalvitra.slowshop.framework.http.HttpClient;
import com.zalvitra.slowshop.framework.http.StringResponseHandler;
import com.zalvitra.slowshop.framework.utils.LogUtils;
import com.zalvitra.slowshop.framework.utils.Md5Utils;
import com.zalvitra.slowshop.framework.utils.ToastUtils;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * 微信支付
 * <p>先向微信统一下单取得 prepay_id，再由微信客户端支付；支付结果由微信回调页处理</p>
 */
public class WeChatPay {

	private static final String UNIFIED_ORDER_URL = "https://api.mch.weixin.qq.com/pay/unifiedorder";

	/** 商户号 */
	private static final String MCH_ID = "YOUR_WECHAT_MCH_ID";

	/** 商户API密钥 */
	private static final String API_KEY = "YOUR_WECHAT_API_KEY";

	private static WeChatPay instance;

	private final IWXAPI api;

	private final HttpClient httpClient = new HttpClient();

	private Activity activity;

	private WeChatPay(Activity activity) {

		api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), AppConfig.WECHAT_APP_ID);
		api.registerApp(AppConfig.WECHAT_APP_ID);
	}

	public static WeChatPay getInstance(Activity activity) {

		if (instance == null) {
			instance = new WeChatPay(activity);
		}
		instance.activity = activity;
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
	 * @param orderNums 本次支付的订单号(逗号分隔)，作为附加数据，异步通知时带回
	 * @param notifyUrl 异步通知地址
	 */
	public void pay(String body, String orderId, double amount, String orderNums, String notifyUrl) {

		Map<String, String> params = new TreeMap<String, String>();
		params.put("appid", AppConfig.WECHAT_APP_ID);
		params.put("mch_id", MCH_ID);
		params.put("nonce_str", nonce());
		params.put("body", body);
		params.put("attach", orderNums);
		params.put("out_trade_no", orderId);
		params.put("total_fee", String.valueOf(Math.round(amount * 100)));
		params.put("spbill_create_ip", localIp());
		params.put("notify_url", notifyUrl);
		params.put("trade_type", "APP");
		params.put("sign", sign(params));

		StringBuilder xml = new StringBuilder("<xml>");
		for (Map.Entry<String, String> entry : params.entrySet()) {
			xml.append("<").append(entry.getKey()).append("><![CDATA[").append(entry.getValue())
					.append("]]></").append(entry.getKey()).append(">");
		}
		xml.append("</xml>");
		final String content = xml.toString();
		final StringResponseHandler handler = new StringResponseHandler() {
			@Override
			public void onResponse(String body) {
				Map<String, String> result = parseXml(body);
				LogUtils.debug("wxpay unifiedorder=" + result);
				if ("SUCCESS".equals(result.get("return_code")) && "SUCCESS".equals(result.get("result_code"))) {
					sendPayReq(result.get("prepay_id"));
				} else {
					ToastUtils.show(activity, "微信支付下单失败");
				}
			}

			@Override
			public void onError(Throwable e) {
				ToastUtils.show(activity, "微信支付下单失败");
			}
		};
		new Thread(new Runnable() {
			@Override
			public void run() {
				httpClient.postJson(UNIFIED_ORDER_URL, content, handler);
			}
		}).start();
	}

	private void sendPayReq(String prepayId) {

		Map<String, String> params = new TreeMap<String, String>();
		params.put("appid", AppConfig.WECHAT_APP_ID);
		params.put("partnerid", MCH_ID);
		params.put("prepayid", prepayId);
		params.put("package", "Sign=WXPay");
		params.put("noncestr", nonce());
		params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));

		PayReq req = new PayReq();
		req.appId = params.get("appid");
		req.partnerId = params.get("partnerid");
		req.prepayId = params.get("prepayid");
		req.packageValue = params.get("package");
		req.nonceStr = params.get("noncestr");
		req.timeStamp = params.get("timestamp");
		req.sign = sign(params);
		api.sendReq(req);
	}

	/**
	 * 签名：参数按名称排序拼接，末尾加 key，MD5 后转大写
	 */
	private static String sign(Map<String, String> sortedParams) {

		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : sortedParams.entrySet()) {
			sb.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
		}
		sb.append("key=").append(API_KEY);
		return Md5Utils.md5(sb.toString()).toUpperCase();
	}

	private static String nonce() {

		return UUID.randomUUID().toString().replace("-", "");
	}

	/**
	 * 本机IPv4地址(统一下单的终端IP)
	 */
	private static String localIp() {

		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	private static Map<String, String> parseXml(String xml) {

		Map<String, String> result = new HashMap<String, String>();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xml));
			String name = null;
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG) {
					name = parser.getName();
				} else if (event == XmlPullParser.TEXT && name != null) {
					result.put(name, parser.getText());
				} else if (event == XmlPullParser.END_TAG) {
					name = null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
