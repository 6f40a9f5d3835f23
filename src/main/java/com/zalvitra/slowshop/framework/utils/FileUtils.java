/*
 * Static helpers for Java serialization, copying, deleting, reading UTF-8 assets and saving
 * bitmaps as JPEG to the cache directory. Each helper opens its streams in a try block and closes
 * them in finally through close, which skips nulls and logs close errors. Failures are therefore
 * printed rather than thrown.
 */
package com.zalvitra.slowshop.framework.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.zalvitra.slowshop.framework.AppInitializer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * 文件工具类
 */
public class FileUtils {

	/**
	 * 把对象序列化保存到 path，对象为 null 时保存的也是 null
	 */
	public static void saveObject(String path, Object object) {
		ObjectOutputStream out = null;
		try {
			// An existing file is overwritten; a non-Serializable object makes writeObject throw
			// an IOException, which is only logged.
			out = new ObjectOutputStream(new FileOutputStream(path));
			out.writeObject(object);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			close(out);
		}
	}

	/**
	 * 读取 saveObject 保存的对象，文件不存在或读取失败时返回 null
	 */
	public static Object loadObject(String path) {
		File file = new File(path);
		if (!file.exists()) {
			return null;
		}
		FileInputStream fileIn = null;
		ObjectInputStream in = null;
		try {
			fileIn = new FileInputStream(file);
			in = new ObjectInputStream(fileIn);
			return in.readObject();
		} catch (IOException | ClassNotFoundException e) {
			e.printStackTrace();
			return null;
		} finally {
			// in is closed before fileIn; closing an already closed stream has no effect.
			close(in);
			close(fileIn);
		}
	}

	public static void copyFile(String fromPath, String toPath) {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(fromPath);
			// The target is created or truncated only after the source has opened, so a missing
			// source leaves the target untouched.
			out = new FileOutputStream(toPath);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			close(in);
			close(out);
		}
	}

	public static void deleteFile(String path) {
		File file = new File(path);
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * 以 UTF-8 读取 assets 下的文本文件，失败时返回空字符串
	 */
	public static String readAsset(Context context, String name) {
		InputStream in = null;
		try {
			in = context.getAssets().open(name);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			// The bytes are decoded once at the end, so multi-byte characters split across buffer
			// reads stay intact.
			return out.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		} finally {
			close(in);
		}
	}

	/**
	 * 把图片以 JPEG 保存到应用缓存目录，返回保存的文件
	 */
	public static File saveBitmap(Bitmap bitmap) {
		// The millisecond timestamp gives each save its own name unless two saves happen in the
		// same millisecond.
		File file = new File(AppInitializer.getInstance().getContext().getCacheDir(),
				"image_" + System.currentTimeMillis() + ".jpg");
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// Quality 100 keeps the most detail at the cost of file size.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			close(out);
		}
		return file;
	}

	private static void close(java.io.Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
