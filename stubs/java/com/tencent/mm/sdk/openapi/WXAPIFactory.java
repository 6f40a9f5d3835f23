// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi): WXAPIFactory. The API it makes
// answers as on a phone without WeChat: not installed, not supported, and every request is
// refused (sendReq returns false, as the real SDK does when WeChat is missing).
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return false;
			}

			@Override
			public boolean isWXAppInstalled() {
				return false;
			}

			@Override
			public boolean isWXAppSupportAPI() {
				return false;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				return false;
			}
		};
	}
}
