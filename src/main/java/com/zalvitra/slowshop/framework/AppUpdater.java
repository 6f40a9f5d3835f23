/*
 * Downloads a new APK version into the download directory and starts the system installer for it.
 * init must be called before download, because download reads the stored activity, version info
 * and client. The file is fetched to a .temp name on a worker thread, and its progress feeds both
 * a dialog and a status-bar notification. On success the temp file is copied to the .apk name and
 * installed; an .apk already present is installed at once.
 */
package com.zalvitra.slowshop.framework;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.zalvitra.slowshop.constants.StoragePaths;
import com.zalvitra.slowshop.entity.VersionInfo;
import com.zalvitra.slowshop.framework.http.AsyncHttpClient;
import com.zalvitra.slowshop.framework.http.FileDownloadHandler;
import com.zalvitra.slowshop.framework.utils.FileUtils;
import com.zalvitra.slowshop.framework.utils.ToastUtils;
import com.zalvitra.slowshop.ui.dialog.DownloadProgressDialog;

import java.io.File;

public class AppUpdater {

	private static AppUpdater instance;

	private Activity activity;

	private AsyncHttpClient downloader;

	private VersionInfo versionInfo;

	private DownloadProgressDialog progressDialog = null;

	private NotificationManager notificationManager;

	private NotificationCompat.Builder notificationBuilder;

	private String apkPath = "";

	/**
	 * Progress callbacks below 100 percent set this to true, and success or failure clears it;
	 * together with an existing temp file it marks a download in progress.
	 */
	private boolean downloading = false;

	private AppUpdater() {
	}

	public static AppUpdater getInstance() {

		if (instance == null) {
			instance = new AppUpdater();
		}

		return instance;
	}

	public void init(Activity activity, VersionInfo versionInfo,
			AsyncHttpClient downloader) {

		this.activity = activity;
		this.versionInfo = versionInfo;
		this.downloader = downloader;
	}



	public void download() {

		File dir = new File(StoragePaths.downloadDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}

		// Both names carry the version code, so a finished APK for the same version is reused; for
		// example, code 12 gives slowshop_12.apk.
		final String tempName = "slowshop_" + versionInfo.getCode() + ".temp";
		String apkName = "slowshop_" + versionInfo.getCode() + ".apk";
		File temp = new File(dir, tempName);
		File apk = new File(dir, apkName);
		apkPath = StoragePaths.downloadDir + File.separator + apkName;

		if (apk.exists()) {
			installApk();
		} else if (temp.exists() && downloading) {
			ToastUtils.show(activity, "正在下载,通知栏查看下载进度");
		} else {
			// A temp file left without an active download is deleted, so the new download starts
			// from an empty file.
			if (temp.exists()) {
				temp.delete();
			}
			ToastUtils.show(activity, "开始下载,通知栏查看下载进度");
			progressDialog = new DownloadProgressDialog(activity);
			progressDialog.show();
			downloader.fetch(versionInfo.getUrl(), new FileDownloadHandler(temp) {

				@Override
				public void onSuccess(File file) {
					downloading = false;
					FileUtils.copyFile(StoragePaths.downloadDir + File.separator + tempName,
							apkPath);
					installApk();
				}

				@Override
				public void onFailure(Throwable error, File file) {
					downloading = false;
					progressDialog.dismiss();
				}

				@Override
				public void onProgress(long bytesWritten, long totalSize) {

					// Float division avoids integer truncation to zero; for example, 512 of 2048
					// bytes gives 25.
					int percent = (int) (((float) bytesWritten / (float) totalSize) * 100f);
					if (percent < 100) {
						downloading = true;
					}
					updateNotification(percent);
					progressDialog.setProgress(percent);
				}

			});
		}
	}

	/**
	 * 更新通知栏的信息
	 * 
	 * @param percent 下载进度百分比
	 */
	private void updateNotification(int percent) {

		if (activity != null) {
			String percentText = new StringBuffer().append(percent).append("%")
					.toString();

			Intent intent = new Intent();
			PendingIntent pendingIntent = PendingIntent.getActivity(activity,
					0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

			if (notificationManager == null) {
				notificationManager = (NotificationManager) activity
						.getSystemService(Context.NOTIFICATION_SERVICE);
			}
			// The manager and builder are created once and reused, so each update replaces the
			// same notification under id 3.
			if (notificationBuilder == null) {
				notificationBuilder = new NotificationCompat.Builder(activity)
						.setSmallIcon(
								activity.getApplicationInfo().icon)
						.setTicker("开始下载...").setContentIntent(pendingIntent);
			}
			notificationBuilder.setContentText(percentText);
			notificationBuilder.setProgress(100, percent, false);

			notificationManager.notify(3, notificationBuilder.build());
		}
	}

	protected void installApk() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		// Removes the progress notification with id 3 before handing the file to the installer.
		if (notificationManager != null) {
			notificationManager.cancel(3);
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The file URI points at the copied .apk, and the MIME type routes the intent to the
		// package installer.
		intent.setDataAndType(Uri.parse("file://" + apkPath),
				"application/vnd.android.package-archive");
		activity.startActivity(intent);
	}
}
