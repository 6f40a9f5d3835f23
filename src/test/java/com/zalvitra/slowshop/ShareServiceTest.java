/*
 * Tests the entries reached from the personal tab: sharing and inviting, the help list with its
 * hotline and online chat, feedback, the cooperation form and rating. Other tests check that
 * sharing and chat stop early when QQ is missing or no one is logged in. Before each test the
 * server is restarted with its seed data, and the saved village, city and login are cleared. Forms
 * are checked both through their toasts and through what the server kept, read with
 * server().notes(name). The helpers fill in the cooperation form, find the list inside a dialog,
 * and open the personal tab's fragment view.
 */
package com.zalvitra.slowshop;

import static com.zalvitra.slowshop.ServerRule.click;
import static com.zalvitra.slowshop.ServerRule.layout;
import static com.zalvitra.slowshop.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalvitra.slowshop.ui.activity.AppMainActivity;
import com.zalvitra.slowshop.ui.activity.CooperationActivity;
import com.zalvitra.slowshop.ui.activity.InviteFriendsActivity;
import com.zalvitra.slowshop.ui.activity.LoginActivity;
import com.zalvitra.slowshop.ui.activity.ServiceActivity;
import com.zalvitra.slowshop.ui.activity.ServiceHelpActivity;
import com.zalvitra.slowshop.ui.dialog.ShareDialog;
import com.zalvitra.slowshop.widget.ServiceDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Share and invite, customer service, feedback, cooperation and rating, from the personal tab. */
@RunWith(RobolectricTestRunner.class)
public class ShareServiceTest {

	@Before
	public void setUp() {
		ServerRule.freshServer();
		// The app's saved state outlives a test, so the login is cleared. Tests that need a user
		// then log in themselves, and the last test relies on there being none.
		ServerRule.freshInstall();
	}

	@Test
	public void shareEntryOpensInviteWhoseShareChoicesReachWeChatAndQq() {
		AppMainActivity main = FirstRun.toMainScreen();
		// The share link is built from the local server's port, so sharing points at this server.
		assertEquals("http://127.0.0.1:" + ServerRule.server().port() + "/promotion.html", HSApplication.shareUrl);
		click(personalTab(main).findViewById(R.id.ll_person_share));
		InviteFriendsActivity invite = FirstRun.startNext(main, InviteFriendsActivity.class);

		click(invite.findViewById(R.id.btn_invite_share));
		// The latest dialog is the one that the share button has just opened.
		Dialog share = ShadowDialog.getLatestDialog();
		assertTrue(share instanceof ShareDialog);
		click(share.findViewById(R.id.lv_share_wxf));
		// The share dialog is closed once a target is chosen, even though the share fails.
		assertFalse(share.isShowing());
		// The WeChat stand-in answers as a phone without WeChat.
		assertEquals("当前设备没有安装微信", ShadowToast.getTextOfLatestToast());

		PackageInfo qq = new PackageInfo();
		qq.packageName = "com.tencent.mobileqq";
		// Adding a package record for QQ makes the app's installed check pass. In the last test no
		// such record exists, and the app stops with a toast.
		shadowOf(invite.getPackageManager()).installPackage(qq);
		click(invite.findViewById(R.id.btn_invite_share));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.lv_share_qq));
		// QqShare's listener reports the QQ stand-in's answer.
		assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void serviceHelpListsServerHelpCallsHotlineAfterPermissionAndOpensChat() {
		ServerRule.loginSeedUser();
		ServiceHelpActivity help = Robolectric.buildActivity(ServiceHelpActivity.class).setup().get();
		RecyclerView list = (RecyclerView) help.findViewById(R.id.rlv_service_help);
		// The help entries come from the server, and the seeded list has three.
		waitFor(() -> list.getAdapter().getItemCount() == 3);
		// The rows must be laid out before findText can find a question in them.
		layout(help);
		assertNotNull(ServerRule.findText(list, "闪电送多久送达？"));

		click(help.findViewById(R.id.btn_service_phone));
		// No call dialog is shown before the phone permission has been granted.
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(Manifest.permission.CALL_PHONE, shadowOf(help).getLastRequestedPermission().requestedPermissions[0]);
		shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
		// Robolectric does not answer a permission request by itself, so the result is passed back
		// by hand with the permission granted.
		help.onRequestPermissionsResult(123, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
		Dialog call = ShadowDialog.getLatestDialog();
		click(call.findViewById(R.id.tv_dialog_ok));
		Intent dial = shadowOf(help).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		// The call goes to the number in R.string.tel.
		assertEquals("tel:" + help.getString(R.string.tel), dial.getDataString());

		click(help.findViewById(R.id.btn_service_online));
		// The chat screen is started from the application context, so its intent is read from the
		// application's shadow, not the activity's.
		Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("com.v5kf.client.ui.ClientChatActivity", chat.getComponent().getClassName());
	}

	@Test
	public void feedbackWithPickedKindTextAndContactIsKeptByServer() {
		ServerRule.loginSeedUser();
		ServiceActivity feedback = Robolectric.buildActivity(ServiceActivity.class).setup().get();
		// Lets the screen's opening requests answer before the kind picker is opened.
		ServerRule.settle();
		click(feedback.findViewById(R.id.ll_service_type));
		ServiceDialog kinds = (ServiceDialog) ShadowDialog.getLatestDialog();
		// The kinds list sits somewhere inside the dialog's view tree, so findList walks the tree
		// to reach it.
		ListView rows = findList(kinds.getWindow().getDecorView());
		assertEquals(4, rows.getAdapter().getCount());
		// Picking row 2 sets the shown kind, and the server later records it as feedType 22.
		shadowOf(rows).performItemClick(2);
		assertEquals("配送问题", ((TextView) feedback.findViewById(R.id.tv_service_type)).getText().toString());
		((EditText) feedback.findViewById(R.id.et_service)).setText("送货晚了");
		((EditText) feedback.findViewById(R.id.et_service_phone)).setText("13700000000");
		click(feedback.findViewById(R.id.btn_service_submit));
		// The screen finishes only after the submission is sent, so this wait also covers the
		// request.
		waitFor(feedback::isFinishing);

		List<JsonObject> kept = ServerRule.server().notes("feedback");
		assertEquals(1, kept.size());
		assertEquals("送货晚了", kept.get(0).get("feedContext").getAsString());
		assertEquals("22", kept.get(0).get("feedType").getAsString());
		assertEquals("13700000000", kept.get(0).get("remarks").getAsString());
		// userId 1 comes from the seed login saved at the start of the test.
		assertEquals(1, kept.get(0).get("userId").getAsInt());
	}

	@Test
	public void cooperationFormReachesServerAndCallButtonOpensDialer() {
		// The permission is granted up front, so the market button goes straight to the call
		// dialog without a request.
		shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
		CooperationActivity form = Robolectric.buildActivity(CooperationActivity.class).setup().get();
		click(form.findViewById(R.id.ll_cooperation_market));
		TextView shown = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_content);
		// The dialog shows the same number that the dial intent later uses.
		assertEquals(form.getString(R.string.market_phone), shown.getText().toString());
		click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok));
		Intent dial = shadowOf(form).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:" + form.getString(R.string.market_phone), dial.getDataString());

		fill(form, "张三", "13700000000", "翠苑一区3幢", "想开便利店");
		click(form.findViewById(R.id.tv_cooperation_submit));
		// The form closes after it submits, so the server's record can be read once it is
		// finishing.
		waitFor(form::isFinishing);
		List<JsonObject> kept = ServerRule.server().notes("merchantsJoin");
		assertEquals(1, kept.size());
		assertEquals("张三", kept.get(0).get("joinName").getAsString());
		assertEquals("13700000000", kept.get(0).get("joinPhone").getAsString());
		assertEquals("翠苑一区3幢", kept.get(0).get("address").getAsString());
		assertEquals("想开便利店", kept.get(0).get("remark").getAsString());
	}

	@Test
	public void rateEntryOpensMarketChooser() {
		AppMainActivity main = FirstRun.toMainScreen();
		click(personalTab(main).findViewById(R.id.tv_person_function_comment));
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent market = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		// Rating opens a chooser that wraps a market view intent for the app's own package.
		assertEquals("market://details?id=" + main.getPackageName(), market.getDataString());
	}

	@Test
	public void feedbackRefusesEmptyTextAndContactNotElevenDigits() {
		// No one is logged in here. The checks fail before any request is sent.
		ServiceActivity feedback = Robolectric.buildActivity(ServiceActivity.class).setup().get();
		click(feedback.findViewById(R.id.btn_service_submit));
		assertEquals("请输入反馈内容！", ShadowToast.getTextOfLatestToast());
		((EditText) feedback.findViewById(R.id.et_service)).setText("很好用");
		((EditText) feedback.findViewById(R.id.et_service_phone)).setText("1370000");
		click(feedback.findViewById(R.id.btn_service_submit));
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		// Gives any stray request time to arrive before confirming that the server recorded
		// nothing.
		ServerRule.settle();
		assertFalse(feedback.isFinishing());
		assertTrue(ServerRule.server().notes("feedback").isEmpty());
	}

	@Test
	public void cooperationFormChecksNamePhoneAndAddressInTurn() {
		CooperationActivity form = Robolectric.buildActivity(CooperationActivity.class).setup().get();
		// Each case breaks exactly one check, in the order the form applies them. " 张 " is refused
		// for length, so the name is trimmed before the two-character check.
		String[][] cases = {
				{"", "13700000000", "翠苑", "请输入姓名"},
				{" 张 ", "13700000000", "翠苑", "姓名至少2个字符"},
				{"张三", "", "翠苑", "请输入电话号码"},
				{"张三", "1370000", "翠苑", "请输入正确的手机号码"},
				{"张三", "13700000000", " ", "请输入地址"}};
		for (String[] c : cases) {
			// The same form is reused, and fill overwrites all four fields, so nothing carries
			// over from the previous case.
			fill(form, c[0], c[1], c[2], "");
			click(form.findViewById(R.id.tv_cooperation_submit));
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
		}
		ServerRule.settle();
		assertTrue(ServerRule.server().notes("merchantsJoin").isEmpty());
	}

	@Test
	public void withoutQqOrLoginShareAndChatStopBeforeTheSdks() {
		InviteFriendsActivity invite = Robolectric.buildActivity(InviteFriendsActivity.class).setup().get();
		click(invite.findViewById(R.id.btn_invite_share));
		// Here QQ is not installed, so choosing Qzone stops at a toast.
		click(ShadowDialog.getLatestDialog().findViewById(R.id.lv_share_qzone));
		assertEquals("当前设备没有安装QQ", ShadowToast.getTextOfLatestToast());

		ServiceHelpActivity help = Robolectric.buildActivity(ServiceHelpActivity.class).setup().get();
		click(help.findViewById(R.id.btn_service_online));
		// Online chat without a login opens the login screen from the activity. The application
		// shadow shows that no chat screen was started.
		assertEquals(LoginActivity.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	private static void fill(Activity form, String name, String phone, String address, String remarks) {
		((EditText) form.findViewById(R.id.et_cooperation_name)).setText(name);
		((EditText) form.findViewById(R.id.et_cooperation_phone)).setText(phone);
		((EditText) form.findViewById(R.id.et_cooperation_address)).setText(address);
		((EditText) form.findViewById(R.id.et_cooperation_remarks)).setText(remarks);
	}

	/**
	 * Depth-first search for the first ListView under root. Returns null when there is none.
	 */
	private static ListView findList(View root) {
		if (root instanceof ListView) {
			return (ListView) root;
		}
		if (root instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				ListView found = findList(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static View personalTab(AppMainActivity main) {
		// Switching tabs loads the tab's data, and settle gives it time before the fragment tagged
		// "tab4" is read.
		main.findViewById(R.id.tab_mine).performClick();
		ServerRule.settle();
		return main.getSupportFragmentManager().findFragmentByTag("tab4").getView();
	}
}
