// Stand-in for the V5KF customer-service chat SDK (com.v5kf.client), kept under the obfuscated
// names the app calls: com.v5kf.client.lib.g is the client agent (a singleton) that opens the
// chat screen (com.v5kf.client.ui.ClientChatActivity) and holds its listener and message
// interceptor.
package com.v5kf.client.lib;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.v5kf.client.ui.ClientChatActivity;

public class g {

	/** How the chat screen opens. */
	public enum b {
		clientOpenModeDefault
	}

	/** Who is serving the chat. */
	public enum c {
		clientServingStatusRobot,
		clientServingStatusQueue,
		clientServingStatusWorker,
		clientServingStatusInTrust
	}

	private static g instance;

	private com.v5kf.client.ui.b.b chatActivityListener;
	private com.v5kf.client.ui.b.e messageInterceptor;

	public static synchronized g a() {
		if (instance == null) {
			instance = new g();
		}
		return instance;
	}

	/** Opens the chat screen with the given settings Bundle as its extras. */
	public void a(Context context, Bundle settings) {
		Intent intent = new Intent(context, ClientChatActivity.class);
		if (settings != null) {
			intent.putExtras(settings);
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public void setChatActivityListener(com.v5kf.client.ui.b.b listener) {
		chatActivityListener = listener;
	}

	public void a(com.v5kf.client.ui.b.e interceptor) {
		messageInterceptor = interceptor;
	}
}
