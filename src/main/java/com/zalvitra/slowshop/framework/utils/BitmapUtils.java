/*
 * Reads a whole file into memory and returns it as single-line Base64; any IOException, including
 * a missing file, gives an empty string.
 */
package com.zalvitra.slowshop.framework.utils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片工具类
 */
public class BitmapUtils {

	/**
	 * 读取图片文件的全部字节并转为 Base64 字符串，读取失败时返回空字符串
	 */
	public static String encodeToBase64(String imagePath) {
		InputStream in = null;
		try {
			in = new FileInputStream(imagePath);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return Base64Util.encode(out.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		} finally {
			// in is null when opening failed, so only a stream that was actually opened gets
			// closed.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
