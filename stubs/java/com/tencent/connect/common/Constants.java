// Stand-in for the Tencent QQ open SDK (com.tencent.connect.common): Constants.
package com.tencent.connect.common;

public final class Constants {

	/** Request code of the QQ login activity result. */
	public static final int REQUEST_LOGIN = 11101;
	/** Result code of a finished QQ activity (Activity.RESULT_OK). */
	public static final int ACTIVITY_OK = -1;
}
