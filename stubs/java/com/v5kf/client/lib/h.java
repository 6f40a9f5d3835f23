// Stand-in for the V5KF customer-service chat SDK (com.v5kf.client), kept under the obfuscated
// names the app calls: com.v5kf.client.lib.h is the client configuration (a per-process
// singleton) holding the chat user's details and the client settings.
package com.v5kf.client.lib;

import android.content.Context;

import org.json.JSONObject;

public class h {

	/** Static client settings the app sets before opening the chat. */
	public static boolean h;
	public static int c;

	private static h instance;

	private boolean settingB;
	private boolean settingA;
	private int settingE;
	private int settingB2;
	private int settingD;
	private String nickname;
	private int gender;
	private String avatarUrl;
	private String uid;
	private JSONObject customInfo;
	/** Name of the human agent serving the chat; none has served yet. */
	private String workerName = "";

	private h(Context context) {
	}

	public static synchronized h a(Context context) {
		if (instance == null) {
			instance = new h(context.getApplicationContext());
		}
		return instance;
	}

	public void b(boolean value) {
		settingB = value;
	}

	public void a(boolean value) {
		settingA = value;
	}

	public void e(int value) {
		settingE = value;
	}

	public void b(int value) {
		settingB2 = value;
	}

	public void d(int value) {
		settingD = value;
	}

	/** User nickname. */
	public void c(String value) {
		nickname = value;
	}

	/** User gender. */
	public void a(int value) {
		gender = value;
	}

	/** User avatar URL. */
	public void d(String value) {
		avatarUrl = value;
	}

	/** Customer's own user id. */
	public void f(String value) {
		uid = value;
	}

	/** Customised user information shown to the agents. */
	public void a(JSONObject value) {
		customInfo = value;
	}

	/** Name of the agent serving the chat. */
	public String v() {
		return workerName;
	}
}
