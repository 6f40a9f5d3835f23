// Stand-in for the Tencent QQ open SDK (com.tencent.tauth): Tencent, the entry point for QQ
// login and sharing. It behaves as on a phone without QQ: login and share report
// IUiListener.onError (code -6, QQ not installed); onActivityResultData reads a QQ
// activity result from the Intent extra "key_response" (JSON) as the real SDK does.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.connect.common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

	/** Error code reported when QQ is needed but not installed. */
	private static final int NOT_INSTALLED = -6;

	private final QQToken token;

	private Tencent(String appId) {
		token = new QQToken(appId);
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public void setAccessToken(String accessToken, String expiresIn) {
		token.setAccessToken(accessToken, expiresIn);
	}

	public void setOpenId(String openId) {
		token.setOpenId(openId);
	}

	public boolean isSessionValid() {
		return token.isSessionValid();
	}

	public QQToken getQQToken() {
		return token;
	}

	public int login(Activity activity, String scope, IUiListener listener) {
		listener.onError(new UiError(NOT_INSTALLED, "未安装QQ", null));
		return NOT_INSTALLED;
	}

	public void logout(Context context) {
		token.setAccessToken(null, "0");
		token.setOpenId(null);
	}

	/** Share keys are those of com.tencent.connect.share.QQShare. */
	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		listener.onError(new UiError(NOT_INSTALLED, "未安装QQ", null));
	}

	/** Share keys are those of com.tencent.connect.share.QzoneShare. */
	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		listener.onError(new UiError(NOT_INSTALLED, "未安装QQ", null));
	}

	/**
	 * Hands a QQ activity result to the listener: no data means the user went back (onCancel),
	 * a readable "key_response" is the result (onComplete with a JSONObject), anything else is an
	 * error. Returns false for other request codes than the login one.
	 */
	public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
		if (requestCode != Constants.REQUEST_LOGIN) {
			return false;
		}
		if (listener == null) {
			return true;
		}
		if (resultCode != Constants.ACTIVITY_OK || data == null) {
			listener.onCancel();
			return true;
		}
		String response = data.getStringExtra("key_response");
		try {
			listener.onComplete(new JSONObject(response == null ? "" : response));
		} catch (JSONException e) {
			listener.onError(new UiError(-4, "response is not json", response));
		}
		return true;
	}
}
