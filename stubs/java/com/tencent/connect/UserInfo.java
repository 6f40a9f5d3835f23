// Stand-in for the Tencent QQ open SDK (com.tencent.connect): UserInfo, the QQ user profile API.
// Without a valid session it reports onError as the real SDK does; no QQ service is reachable
// from this stand-in, so a valid session is answered with a network error.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {

	private final QQToken token;

	public UserInfo(Context context, QQToken token) {
		this.token = token;
	}

	public void getUserInfo(IUiListener listener) {
		if (token == null || !token.isSessionValid()) {
			listener.onError(new UiError(-1, "session is not valid", null));
		} else {
			listener.onError(new UiError(-2, "QQ service is not reachable", null));
		}
	}
}
