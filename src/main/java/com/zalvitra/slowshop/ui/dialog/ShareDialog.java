/*
 * Share sheet anchored at the bottom of the screen, full width, offering four share targets and a
 * cancel button. The constructor creates the two share helpers, then inflates and binds the
 * layout. Every click goes to click, which dismisses first, checks that the target app is present
 * (and, for weChatShare, also supported), then builds a ShareParams from a fixed title and
 * description plus the stored shareUrl. A failed check shows a toast and shares nothing.
 */
package com.zalvitra.slowshop.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.ShareParams;
import com.zalvitra.slowshop.framework.thirdparty.QqShare;
import com.zalvitra.slowshop.framework.thirdparty.WeChatShare;
import com.zalvitra.slowshop.framework.utils.ToastUtils;

import java.util.List;

public class ShareDialog extends Dialog {
	
	private WeChatShare weChatShare;
	private QqShare qqShare;
	private Context context;
	private String shareUrl;

	@OnClick({ R.id.lv_share_wxf, R.id.lv_share_wx, R.id.lv_share_qq, R.id.lv_share_qzone, R.id.btn_share_cancle })
	void click(View view) {
		switch (view.getId()) {
		// The two weChatShare branches differ only in the boolean passed to ShareParams: true
		// here, false in the next case.
		case R.id.lv_share_wxf:
			// Dismissing before the checks means the sheet closes even when the share is refused.
			dismiss();
			if(!weChatShare.isWeChatInstalled()) {
				ToastUtils.show(context, "当前设备没有安装微信");
				return;
			}
			if(!weChatShare.isWeChatSupported()) {
				ToastUtils.show(context, "微信版本过低，不支持该功能，请下载最新版本");
				return;
			}
			ShareParams params = new ShareParams("漫购邀您一起", "下载App", shareUrl, true);
			weChatShare.shareWebpage(params);
			break;
		case R.id.lv_share_wx:
			dismiss();
			if(!weChatShare.isWeChatInstalled()) {
				ToastUtils.show(context, "当前设备没有安装微信");
				return;
			}
			if(!weChatShare.isWeChatSupported()) {
				ToastUtils.show(context, "微信版本过低，不支持该功能，请下载最新版本");
				return;
			}
			ShareParams wxFriendParams = new ShareParams("漫购邀您一起", "下载App", shareUrl, false);
			weChatShare.shareWebpage(wxFriendParams);
			break;
		case R.id.lv_share_qq:
			dismiss();
           	// The QQ and Qzone branches share this install check, use the three-argument
           	// ShareParams, and have no version check.
           	if(!isQqInstalled(context)){
           		ToastUtils.show(context, "当前设备没有安装QQ");
		         return;
	        }
			ShareParams qqParams = new ShareParams("漫购邀您一起", "下载App", shareUrl);
			qqShare.shareToQq(qqParams);
			break;
		case R.id.lv_share_qzone:
			dismiss();
            if(!isQqInstalled(context)){
            	ToastUtils.show(context, "当前设备没有安装QQ");
                return;
            }
			ShareParams qzoneParams = new ShareParams("漫购邀您一起", "下载App", shareUrl);
			qqShare.shareToQzone(qzoneParams);
			break;
		case R.id.btn_share_cancle:
			dismiss();
			break;
		}
	}
	
	/**
	 * 判断QQ是否可用
	 */
	public static boolean isQqInstalled(Context context) {
		// Scans every installed package for an exact package-name match, and treats a null list as
		// not installed. The method is static, so callers can test availability without building a
		// dialog.
		PackageManager pm = context.getPackageManager();
		List<PackageInfo> pags = pm.getInstalledPackages(0);
		if (pags == null) {
			return false;
		} else {
			for (int i = 0; i < pags.size(); i++) {
				String pn = pags.get(i).packageName;
				if (pn.equals("com.tencent.mobileqq")) {
					return true;
				}
			}
		}
		return false;
	}

	public ShareDialog(Activity activity, String shareUrl) {
		super(activity, R.style.CustomDialogStyle);
		this.context = activity;
		this.shareUrl = shareUrl;
		weChatShare = WeChatShare.getInstance(activity);
		qqShare = new QqShare(activity);
		setContentView(R.layout.dialog_share);
		ButterKnife.bind(this);
		// Full width, content height and bottom gravity together keep the dialog at the foot of
		// the screen.
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		getWindow().setGravity(Gravity.BOTTOM);
	}
	
}
