/*
 * Builds a download folder path under external storage once, at class loading.
 */
package com.zalvitra.slowshop.constants;

import android.os.Environment;

public class StoragePaths {
	public static final String downloadDir = Environment.getExternalStorageDirectory() + "/Android/data/com.zalvitra.slowshop/files/Download";
}
