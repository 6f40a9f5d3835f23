/*
 * Shares a title, summary and link to QQ friends or Qzone through one Tencent instance created
 * from the app id and the application context. Each share method packs ShareParams into a Bundle
 * with the keys its target expects and passes the shared listener. That listener shows a toast on
 * success or error and stays silent on cancel.
 */
package com.zalvitra.slowshop.framework.thirdparty;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.zalvitra.slowshop.entity.ShareParams;
import com.zalvitra.slowshop.framework.utils.ToastUtils;

/**
 * QQ好友和QQ空间分享
 */
public class QqShare {

	private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

	private final Activity activity;

	private final Tencent tencent;

	/**
	 * Shared by both share methods, so QQ and Qzone results look the same to the user.
	 */
	private final IUiListener shareListener = new IUiListener() {
		@Override
		public void onComplete(Object response) {
			ToastUtils.show(activity, "分享成功");
		}

		@Override
		public void onError(UiError error) {
			ToastUtils.show(activity, "分享失败");
		}

		@Override
		public void onCancel() {
		}
	};

	public QqShare(Activity activity) {

		this.activity = activity;
		this.tencent = Tencent.createInstance(QQ_APP_ID, activity.getApplicationContext());
	}

	public void shareToQq(ShareParams params) {

		Bundle bundle = new Bundle();
		// The default type is a text-and-link message; the target URL is what the recipient opens.
		bundle.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
		bundle.putString(QQShare.SHARE_TO_QQ_TITLE, params.getTitle());
		bundle.putString(QQShare.SHARE_TO_QQ_SUMMARY, params.getDescription());
		bundle.putString(QQShare.SHARE_TO_QQ_TARGET_URL, params.getUrl());
		tencent.shareToQQ(activity, bundle, shareListener);
	}

	public void shareToQzone(ShareParams params) {

		Bundle bundle = new Bundle();
		// Qzone takes the image-text type; its title, summary and URL keys are the SHARE_TO_QQ_*
		// constants declared on QzoneShare.
		bundle.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
		bundle.putString(QzoneShare.SHARE_TO_QQ_TITLE, params.getTitle());
		bundle.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, params.getDescription());
		bundle.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, params.getUrl());
		tencent.shareToQzone(activity, bundle, shareListener);
	}
}
