/*
 * Robolectric tests for the about pages and the update flow. Each test starts from a fresh server
 * and install, drives real activities and dialogs, and uses waitFor for background loads.
 */
package com.zalvitra.slowshop;

import static com.zalvitra.slowshop.ServerRule.click;
import static com.zalvitra.slowshop.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.zalvitra.slowshop.constants.StoragePaths;
import com.zalvitra.slowshop.ui.activity.AboutUsActivity;
import com.zalvitra.slowshop.ui.activity.AppMainActivity;
import com.zalvitra.slowshop.ui.dialog.DownloadProgressDialog;
import com.zalvitra.slowshop.ui.dialog.VersionDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** About, join and agreement pages, and the version check and update. */
@RunWith(RobolectricTestRunner.class)
public class AboutUpdateTest {

	@Before
	public void setUp() {
		ServerRule.freshServer();
		ServerRule.freshInstall();
	}

	@Test
	public void aboutAndJoinShowServerTextsAndFixedPagesLoadTheirAddresses() {
		// Both arrays are indexed by type - 1. Types 1 and 2 show text from the server, and types
		// 3 to 5 load fixed page addresses.
		String[] titles = {"关于我们", "加入我们", "退款说明", "注册协议", "软件许可与服务协议"};
		String[] pages = {null, null, "refundHelp", "register", "userAgreement"};
		for (int type = 1; type <= 5; type++) {
			AboutUsActivity page = Robolectric.buildActivity(AboutUsActivity.class,
					new Intent().putExtra("type", type)).setup().get();
			assertNotNull(ServerRule.findText(page.getWindow().getDecorView(), titles[type - 1]));
			// The page's WebView is the first child of its container.
			WebView web = (WebView) ((FrameLayout) page.findViewById(R.id.web_container_about)).getChildAt(0);
			if (pages[type - 1] == null) {
				// Server text arrives after setup, so the test waits until HTML data has been
				// loaded before checking that it starts with the title heading.
				waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
				assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.startsWith("<h3>" + titles[type - 1] + "</h3>"));
			} else {
				// Fixed pages are checked without waiting, because their address is already loaded
				// once setup returns.
				assertEquals("https://www.store.example:9002/" + pages[type - 1] + ".html", shadowOf(web).getLastLoadedUrl());
			}
		}
	}

	@Test
	public void newerVersionOnServerShowsDialogAndUpdateDownloadsApkToInstaller() {
		// The server announces version code 2 for this test; the next test leaves the server as
		// reset and sees no dialog.
		ServerRule.server().setVersionCode(2);
		// Deleting an earlier download means the file checked at the end must have been written
		// during this run.
		new File(StoragePaths.downloadDir, "slowshop_2.apk").delete();
		// Storage write permission is granted before the main screen starts, ahead of the update
		// download.
		shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		AppMainActivity main = FirstRun.toMainScreen();
		Dialog version = ShadowDialog.getLatestDialog();
		assertTrue(version instanceof VersionDialog);
		assertNotNull(ServerRule.findText(version.getWindow().getDecorView(), "修复已知问题"));
		assertNotNull(ServerRule.findText(version.getWindow().getDecorView(), "立即更新"));

		click(version.findViewById(R.id.submit));
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof DownloadProgressDialog);
		// The progress dialog closes when the download ends; its bar must then read 100.
		waitFor(() -> !progress.isShowing());
		assertEquals(100, ((NumberProgressBar) progress.findViewById(R.id.number_progress_bar)).getProgress());
		// Installation is requested with an ACTION_VIEW intent of the package-archive type that
		// points at the downloaded file.
		Intent install = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		assertTrue(apk.getName().equals("slowshop_2.apk") && apk.length() > 0);
	}

	@Test
	public void sameVersionOnServerShowsNoDialog() {
		FirstRun.toMainScreen();
		// settle runs before the assertion so that pending work has had its turn before the test
		// checks for a version dialog.
		ServerRule.settle();
		assertFalse(ShadowDialog.getLatestDialog() instanceof VersionDialog);
	}
}
