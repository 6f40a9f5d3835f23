/*
 * Streams an HTTP 200 response body into a fixed file, reporting progress after each chunk and
 * then success. Any other status is reported as a failure without touching the file. The
 * byte-array success and error callbacks of the base class are turned into file-based ones.
 */
package com.zalvitra.slowshop.framework.http;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * 文件下载回调，响应内容写入目标文件
 * <p>子类实现 {@link #onSuccess(File)} 和 {@link #onFailure(Throwable, File)}，
 * 可选 {@link #onProgress(long, long)}</p>
 */
public abstract class FileDownloadHandler extends ResponseHandler {

	private final File file;

	public FileDownloadHandler(File file) {

		this.file = file;
	}

	public abstract void onSuccess(File file);

	public abstract void onFailure(Throwable error, File file);

	@Override
	public void onSuccess(byte[] body) {

		// The body argument is ignored; the data already sits in the file.
		onSuccess(file);
	}

	@Override
	public void onError(Throwable e) {

		onFailure(e, file);
	}

	@Override
	void handleResponse(HttpURLConnection urlConnection) throws IOException {

		int status = urlConnection.getResponseCode();
		if (status != 200) {
			sendFailure(new Throwable("responseCode is " + status));
			return;
		}
		// This is -1 when the server sends no length, so the progress total can be unknown.
		long totalSize = urlConnection.getContentLength();
		InputStream input = urlConnection.getInputStream();
		OutputStream output;
		try {
			output = new FileOutputStream(file);
		} catch (IOException e) {
			// Closes the response stream before rethrowing, because the finally block below has
			// not been entered yet.
			input.close();
			throw e;
		}
		try {
			byte[] buffer = new byte[1024 * 4];
			long written = 0;
			int len;
			while ((len = input.read(buffer)) != -1) {
				output.write(buffer, 0, len);
				written += len;
				sendProgress(written, totalSize);
			}
			output.flush();
		} finally {
			output.close();
			input.close();
		}
		sendSuccess(null);
	}
}
