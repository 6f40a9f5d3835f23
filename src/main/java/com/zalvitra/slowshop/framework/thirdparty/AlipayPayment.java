package com.zalvitra.slowshop.framework.thirdparty;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.zalvitra.slowshop.framework.utils.LogUtils;
import com.zalvitra.slowshop.framework.utils.RsaSigner;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * 支付宝支付
 * <p>结果(支付宝返回的 Map: resultStatus/result/memo)以 what=1 的消息发给调用者的 Handler，
 * resultStatus 为 9000 表示支付成功</p>
 */
public class AlipayPayment {

	/** 支付结果消息 */
	private static final int SDK_PAY_FLAG = 1;

	private static final String APP_ID = "YOUR_ALIPAY_APP_ID";

	/** 商户私钥(PKCS8, Base64) */
	private static final String RSA_PRIVATE = "YOUR_ALIPAY_RSA_PRIVATE_KEY";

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
	 * @param orderNums 本次支付的订单号(逗号分隔)，作为商品描述传给支付宝，异步通知时带回
	 * @param amount 金额(元)
	 * @param notifyUrl 异步通知地址
	 * @param type 支付类型，作为回传参数，异步通知时带回
	 * @param handler 接收支付结果
	 */
	public void pay(String outTradeNo, String subject, String orderNums, double amount,
			String notifyUrl, int type, final Handler handler) {

		final String orderInfo = buildOrderInfo(outTradeNo, subject, orderNums, amount, notifyUrl, type);
		final PayTask payTask = new PayTask(activity);
		// 支付宝要求在子线程调用
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> result = payTask.payV2(orderInfo, true);
				LogUtils.debug("alipay result=" + result);
				Message msg = handler.obtainMessage(SDK_PAY_FLAG, result);
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * 生成签名后的订单信息
	 */
	private String buildOrderInfo(String outTradeNo, String subject, String orderNums,
			double amount, String notifyUrl, int type) {

		Map<String, String> params = new TreeMap<String, String>();
		JSONObject bizContent = new JSONObject();
		try {
			bizContent.put("out_trade_no", outTradeNo);
			bizContent.put("subject", subject);
			bizContent.put("body", orderNums);
			bizContent.put("total_amount", String.format(Locale.US, "%.2f", amount));
			bizContent.put("product_code", "QUICK_MSECURITY_PAY");
			bizContent.put("timeout_express", "30m");
			bizContent.put("passback_params", String.valueOf(type));
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
		params.put("app_id", APP_ID);
		params.put("method", "alipay.trade.app.pay");
		params.put("charset", "utf-8");
		params.put("sign_type", "RSA");
		params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
		params.put("version", "1.0");
		params.put("notify_url", notifyUrl);
		params.put("biz_content", bizContent.toString());

		// 按参数名排序拼接后签名，订单串中的值需URL编码
		StringBuilder content = new StringBuilder();
		StringBuilder encoded = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (content.length() > 0) {
					content.append("&");
					encoded.append("&");
				}
				content.append(entry.getKey()).append("=").append(entry.getValue());
				encoded.append(entry.getKey()).append("=").append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
			String sign = RsaSigner.sign(content.toString(), RSA_PRIVATE);
			encoded.append("&sign=").append(URLEncoder.encode(sign == null ? "" : sign, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("encoding not supported: UTF-8", e);
		}
		return encoded.toString();
	}
}
