/*
 * Holds one lazily created WeChat API handle, registered under the configured app id from the
 * first Activity's application context. Login and webpage-share requests are sent to the WeChat
 * client through this handle.
 */
package com.zalvitra.slowshop.framework.thirdparty;

import android.app.Activity;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zalvitra.slowshop.config.AppConfig;
import com.zalvitra.slowshop.entity.ShareParams;

/**
 * 微信登录和分享
 */
public class WeChatShare {

	private static WeChatShare instance;

	private final IWXAPI api;

	private WeChatShare(Activity activity) {

		api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), AppConfig.WECHAT_APP_ID);
		api.registerApp(AppConfig.WECHAT_APP_ID);
	}

	public static WeChatShare getInstance(Activity activity) {

		if (instance == null) {
			instance = new WeChatShare(activity);
		}
		return instance;
	}

	public boolean isWeChatInstalled() {

		return api.isWXAppInstalled();
	}

	public boolean isWeChatSupported() {

		return api.isWXAppSupportAPI();
	}

	/**
	 * 微信授权登录，结果由微信回调页以广播 intent.weixin_login 发出
	 */
	public void sendAuthRequest() {

		SendAuth.Req req = new SendAuth.Req();
		// snsapi_userinfo asks the user to grant access to their profile, not only their identity.
		req.scope = "snsapi_userinfo";
		// A fixed state value that the auth response carries back, so the receiver can match it to
		// this request.
		req.state = "slowshop_login";
		api.sendReq(req);
	}

	/**
	 * 分享网页到微信朋友圈或好友
	 */
	public void shareWebpage(ShareParams params) {

		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = params.getUrl();
		WXMediaMessage message = new WXMediaMessage();
		message.mediaObject = webpage;
		message.title = params.getTitle();
		message.description = params.getDescription();
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The timestamp keeps each request's transaction tag distinct.
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = message;
		// isTimeline picks Moments; otherwise the page goes to a chat the user chooses.
		req.scene = params.isTimeline() ? SendMessageToWX.Req.WXSceneTimeline
				: SendMessageToWX.Req.WXSceneSession;
		api.sendReq(req);
	}
}
