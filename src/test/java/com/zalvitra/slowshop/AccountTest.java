/*
 * Drives the account screens under Robolectric against the test server that ServerRule provides,
 * and reads the results back through LoginUtils and the toasts the app shows. Screens opened for a
 * result are built by hand from the intent the caller started. Their result is handed back with
 * receiveResult, because Robolectric does not launch the next activity by itself. Verification
 * codes come from LoginTest.smsCode. Most steps poll with waitFor until the app's asynchronous
 * request has produced its toast or finished the screen.
 */
package com.zalvitra.slowshop;

import static com.zalvitra.slowshop.LoginTest.forgetSavedState;
import static com.zalvitra.slowshop.LoginTest.post;
import static com.zalvitra.slowshop.LoginTest.smsCode;
import static com.zalvitra.slowshop.ServerRule.click;
import static com.zalvitra.slowshop.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalvitra.slowshop.entity.UserInfo;
import com.zalvitra.slowshop.framework.utils.LoginUtils;
import com.zalvitra.slowshop.ui.activity.AboutUsActivity;
import com.zalvitra.slowshop.ui.activity.AlbumActivity;
import com.zalvitra.slowshop.ui.activity.AppMainActivity;
import com.zalvitra.slowshop.ui.activity.BindPhoneActivity;
import com.zalvitra.slowshop.ui.activity.ForgetPasswordActivity;
import com.zalvitra.slowshop.ui.activity.LoginActivity;
import com.zalvitra.slowshop.ui.activity.PersonDataActivity;
import com.zalvitra.slowshop.ui.activity.RegisterActivity;
import com.zalvitra.slowshop.ui.activity.ServiceActivity;
import com.zalvitra.slowshop.ui.activity.ServiceHelpActivity;
import com.zalvitra.slowshop.ui.activity.SettingActivity;
import com.zalvitra.slowshop.widget.BadgeView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account: register, forgotten and changed password, binding a phone, personal data, the personal tab. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * Both resets run before every test, so no test depends on another's order. Without them, a
	 * user or login saved by an earlier test would change which screens and fields appear.
	 */
	@Before
	public void setUp() {
		ServerRule.freshServer();
		forgetSavedState();
	}

	@Test
	public void registerWithPhoneCodeAndPasswordThenLogInWithIt() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login.findViewById(R.id.tv_login_register));
		// The register link is started for a result. The captured intent is used twice: to build
		// RegisterActivity, and at the end to deliver its result back to the login screen.
		ShadowActivity.IntentForResult forRegister = shadowOf(login).getNextStartedActivityForResult();
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, forRegister.intent).setup().get();

		click(register.findViewById(R.id.tv_register_agreement));
		AboutUsActivity agreement = FirstRun.startNext(register, AboutUsActivity.class);
		// The agreement page's web view is the first child of its container. Only the ending of
		// the loaded URL is checked, so the host can differ between runs.
		WebView page = (WebView) ((ViewGroup) agreement.findViewById(R.id.web_container_about)).getChildAt(0);
		assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/register.html"));

		text(register, R.id.et_register_account, "19900000000");
		String code = issuedCode(register.findViewById(R.id.tv_register_authcode));
		// The wrong code always differs from the issued one: an issued 000000 gives 111111, and
		// any other code gives 000000. The first submit must therefore be refused and leave the
		// screen open.
		text(register, R.id.et_register_authcode, "000000".equals(code) ? "111111" : "000000");
		text(register, R.id.et_register_setpsw, "abc1234");
		text(register, R.id.et_register_affirmpsw, "abc1234");
		click(register.findViewById(R.id.btn_register_submit));
		waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(register.isFinishing());
		// Typing the issued code over the wrong one lets the same form succeed. That finishes the
		// screen and saves the new user with the typed phone.
		text(register, R.id.et_register_authcode, code);
		click(register.findViewById(R.id.btn_register_submit));
		waitFor(register::isFinishing);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		assertEquals("19900000000", LoginUtils.getUserInfo().getPhone());
		// The register screen's result code is passed to the login screen as the system would pass
		// it, and the login screen is expected to close on it.
		shadowOf(login).receiveResult(forRegister.intent, shadowOf(register).getResultCode(), null);
		assertTrue(login.isFinishing());

		// A separate login with the new password shows that the account exists on the server, not
		// only in the saved user.
		assertTrue(logIn("19900000000", "abc1234"));
	}

	@Test
	public void forgottenPasswordIsResetThenChanged() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The account-login tab is selected first, so that the forgotten-password link is on the
		// form being shown.
		click(login.findViewById(R.id.itemtab_account_login));
		click(login.findViewById(R.id.tv_login_forget));
		ForgetPasswordActivity forget = FirstRun.startNext(login, ForgetPasswordActivity.class);
		text(forget, R.id.et_forgetpsw_account, "13900000000");
		String code = issuedCode(forget.findViewById(R.id.tv_forgetpsw_authcode));
		// This repeats the wrong-code-then-right-code sequence from registration, here on the
		// forgotten-password form.
		text(forget, R.id.et_forgetpsw_authcode, "000000".equals(code) ? "111111" : "000000");
		text(forget, R.id.et_forgetpsw_setpsw, "newpass1");
		text(forget, R.id.et_forgetpsw_affirmpsw, "newpass1");
		click(forget.findViewById(R.id.btn_forgetpsw_submit));
		waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(forget.isFinishing());
		text(forget, R.id.et_forgetpsw_authcode, code);
		click(forget.findViewById(R.id.btn_forgetpsw_submit));
		waitFor(forget::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		// Logging in with the reset password confirms that the server stored it.
		assertTrue(logIn("13900000000", "newpass1"));

		// The change of password, as the personal data screen opens it (type 1, the phone under "password").
		Intent change = new Intent(RuntimeEnvironment.getApplication(), ForgetPasswordActivity.class)
				.putExtra("type", 1).putExtra("password", "13900000000");
		ForgetPasswordActivity modify = Robolectric.buildActivity(ForgetPasswordActivity.class, change).setup().get();
		// In this mode the phone from the extra is filled into the account field before anything
		// is typed.
		assertEquals("13900000000", ((EditText) modify.findViewById(R.id.et_forgetpsw_account)).getText().toString());
		String code2 = issuedCode(modify.findViewById(R.id.tv_forgetpsw_authcode));
		text(modify, R.id.et_forgetpsw_authcode, code2);
		// Here the two password fields hold the old and the new password. newpass1 is the current
		// password and newpass2 replaces it, as the two logins below confirm: the first fails and
		// the second succeeds.
		text(modify, R.id.et_forgetpsw_setpsw, "newpass1");
		text(modify, R.id.et_forgetpsw_affirmpsw, "newpass2");
		click(modify.findViewById(R.id.btn_forgetpsw_submit));
		waitFor(modify::isFinishing);
		assertEquals("修改成功,请登录", ShadowToast.getTextOfLatestToast());
		// After the change the app sends the user back to log in rather than staying signed in.
		assertEquals(LoginActivity.class.getName(), shadowOf(modify).getNextStartedActivity().getComponent().getClassName());
		assertFalse(logIn("13900000000", "newpass1"));
		assertTrue(logIn("13900000000", "newpass2"));
	}

	@Test
	public void accountWithoutPhoneBindsOneWithTheIssuedCode() throws Exception {
		// An account made through third-party login has no phone. Its userInfo JSON from the
		// server is saved as the logged-in user, so the personal data screen shows the bind row
		// and hides the phone row.
		JSONObject third = new JSONObject(post("/slowbuy/user/threeLogin", "openId=wx-open-1&userName=WeChatUser&userSex=1"));
		LoginUtils.saveUserInfo(new Gson().fromJson(third.getString("userInfo"), UserInfo.class));
		PersonDataActivity data = Robolectric.buildActivity(PersonDataActivity.class).setup().get();
		assertEquals(View.GONE, data.findViewById(R.id.rv_persondata_phone).getVisibility());
		click(data.findViewById(R.id.rv_persondata_bindphone));
		BindPhoneActivity bind = FirstRun.startNext(data, BindPhoneActivity.class);
		// Opening the bind screen closes the personal data screen. Its new state is therefore
		// checked on a new instance at the end.
		assertTrue(data.isFinishing());
		text(bind, R.id.etPhone, "13600000000");
		String code = smsCode(() -> click(bind.findViewById(R.id.getCode)));
		text(bind, R.id.etCode, "000000".equals(code) ? "111111" : "000000");
		click(bind.findViewById(R.id.bind));
		waitFor(() -> "绑定失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		text(bind, R.id.etCode, code);
		click(bind.findViewById(R.id.bind));
		waitFor(bind::isFinishing);
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
		assertEquals("13600000000", LoginUtils.getUserInfo().getPhone());
		// A new PersonDataActivity reads the saved user: the bound phone now shows and the bind
		// row is hidden.
		PersonDataActivity again = Robolectric.buildActivity(PersonDataActivity.class).setup().get();
		assertEquals("13600000000", ((TextView) again.findViewById(R.id.htv_persondata_phone)).getText().toString());
		assertEquals(View.GONE, again.findViewById(R.id.rv_persondata_bindphone).getVisibility());
	}

	@Test
	public void personalDataEditedWithAlbumAvatarShowsOnPersonalTab() throws Exception {
		// Storage and camera permissions are granted up front, so the app's permission checks pass
		// without a prompt.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "DCIM/photo1.png");
		picture.getParentFile().mkdirs();
		// A real 400x400 PNG is written under the cache directory and published through the
		// Pictures provider under the media store's authority. The album therefore lists exactly
		// this one picture, and the upload has a file it can decode.
		ImageIO.write(new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB), "png", picture);
		Pictures.path = picture.getAbsolutePath();
		Robolectric.buildContentProvider(Pictures.class).create(MediaStore.AUTHORITY);

		AppMainActivity main = FirstRun.toMainScreen();
		ServerRule.loginSeedUser();
		main.findViewById(R.id.tab_mine).performClick();
		// The personal tab is opened and settled so that its header, including the avatar, is in
		// place before the tap.
		ServerRule.settle();
		click(main.findViewById(R.id.iv_person_headimg));
		PersonDataActivity data = FirstRun.startNext(main, PersonDataActivity.class);

		click(data.findViewById(R.id.lv_persondata_username));
		Dialog modify = ShadowDialog.getLatestDialog();
		((EditText) modify.findViewById(R.id.et_modifydialog)).setText("小王");
		// A two-character nickname is accepted, so the dialog closes.
		click(modify.findViewById(R.id.tv_modifydialog_ok));
		assertFalse(modify.isShowing());
		click(data.findViewById(R.id.rv_persondata_sex));
		// The female box and the age box with id 36 are expected to be saved as sex 2 and age 3,
		// as asserted after submit.
		click(data.findViewById(R.id.checkbox_persondata_female));
		click(data.findViewById(R.id.rv_persondata_age));
		click(data.findViewById(R.id.checkbox_persondata_36));

		click(data.findViewById(R.id.riv_persondata_useimg));
		Dialog album = ShadowDialog.getLatestDialog();
		click(album.findViewById(R.id.iv_dialog_camera));
		ShadowActivity.IntentForResult camera = shadowOf(data).getNextStartedActivityForResult();
		// The camera choice is only checked for its capture intent. Nothing answers it, and the
		// avatar is then picked through the album instead.
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		click(data.findViewById(R.id.riv_persondata_useimg));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_dialog_album));
		ShadowActivity.IntentForResult forAlbum = shadowOf(data).getNextStartedActivityForResult();
		AlbumActivity pictures = Robolectric.buildActivity(AlbumActivity.class, forAlbum.intent).setup().get();
		ServerRule.layout(pictures);
		GridView grid = (GridView) pictures.findViewById(R.id.gv_album);
		// The grid has one entry, matching the single row the Pictures provider returns.
		assertEquals(1, grid.getAdapter().getCount());
		click(grid.getChildAt(0));
		assertTrue(pictures.isFinishing());
		// The album's chosen picture travels in its result intent and is delivered to the personal
		// data screen as the system would deliver it.
		shadowOf(data).receiveResult(forAlbum.intent, shadowOf(pictures).getResultCode(), shadowOf(pictures).getResultIntent());

		View submit = data.findViewById(R.id.htv_titlebar_edit);
		// The title-bar submit is visible because fields were edited. The forms test shows it
		// stays invisible when no valid change was made.
		assertEquals(View.VISIBLE, submit.getVisibility());
		click(submit);
		waitFor(data::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		UserInfo saved = LoginUtils.getUserInfo();
		assertEquals(2, saved.getUserSex());
		assertEquals(3, saved.getUserAge());
		// The saved avatar URL must answer with status 200, which shows the upload reached the
		// server and is served back.
		HttpURLConnection avatar = (HttpURLConnection) new URL(saved.getUserImages()).openConnection();
		assertEquals(200, avatar.getResponseCode());

		// Restarting the main activity is expected to reload the personal tab. The new nickname
		// appears once that reload completes.
		new Instrumentation().callActivityOnRestart(main);
		TextView name = (TextView) main.findViewById(R.id.tv_person_username);
		waitFor(() -> "小王".contentEquals(name.getText()));
	}

	@Test
	public void personalTabShowsOrderCountsAndDaysThenSettingsLogOut() {
		AppMainActivity main = FirstRun.toMainScreen();
		ServerRule.loginSeedUser();
		main.findViewById(R.id.tab_mine).performClick();
		TextView days = (TextView) main.findViewById(R.id.tv_person_day);
		waitFor(() -> "31天".contentEquals(days.getText()));
		// The days count is awaited first, then the refund badge, and after that all five order
		// badges are read at once.
		waitFor(() -> badge(main, R.id.tv_person_order_refund) != null);
		assertEquals("1", badge(main, R.id.tv_person_order_pay));
		assertEquals("1", badge(main, R.id.tv_person_order_delivery));
		assertEquals("1", badge(main, R.id.tv_person_order_send));
		assertEquals("1", badge(main, R.id.tv_person_order_comment));
		assertEquals("2", badge(main, R.id.tv_person_order_refund));
		// The address line shows the village chosen during first run.
		assertEquals(HSApplication.village.getVillageName(), ((TextView) main.findViewById(R.id.tv_person_address)).getText().toString());
		View tab = main.getSupportFragmentManager().findFragmentByTag("tab4").getView();
		List<String> shown = ServerRule.texts(tab);
		int at = shown.indexOf("31天");
		// ServerRule.texts lists the tab's texts in order. Starting from 31天, the next six must be
		// the three value-and-label pairs, so a reordered or missing stat breaks the match.
		assertEquals(Arrays.asList("31天", "注册天数", "31.2元", "累计节省", "1名", "排名"), shown.subList(at, at + 6));
		// No bare zero appears anywhere on the tab, and the settings label appears exactly once.
		assertFalse(shown.contains("0"));
		assertEquals(1, Collections.frequency(shown, "设置"));
		int header = ServerRule.backgroundOf(days);
		// The days text gets its colour from a ForegroundColorSpan on its first character. So that
		// span's colour, not the view's own text colour, is compared with the header background,
		// and the cast to Spanned requires the text to be styled.
		assertTrue(ServerRule.contrast(((Spanned) days.getText()).getSpans(0, 1, ForegroundColorSpan.class)[0].getForegroundColor(), header) >= 4.5);
		assertTrue(ServerRule.contrast(ServerRule.findText(tab, "排名").getCurrentTextColor(), header) >= 4.5);
		assertEquals(ServiceHelpActivity.class.getName(), tap(main, tab, "客服与帮助").getComponent().getClassName());
		assertEquals(ServiceActivity.class.getName(), tap(main, tab, "意见反馈").getComponent().getClassName());
		// The shop-rating entry starts an intent that carries the market intent under
		// EXTRA_INTENT, as a chooser does. That market intent points at this app's package page.
		Intent market = tap(main, tab, "好评商铺").getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("market://details?id=" + main.getPackageName(), market.getDataString());

		// The settings screen is built from the intent that tapping the settings row started.
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, tap(main, tab, "设置")).setup().get();
		click(setting.findViewById(R.id.btn_setting_logout));
		Dialog confirm = ShadowDialog.getLatestDialog();
		click(confirm.findViewById(R.id.tv_dialog_ok));
		assertTrue(setting.isFinishing());
		// Logging out clears the login state and returns the personal tab to its logged-out form,
		// with no order badges.
		assertFalse(LoginUtils.isLogin());
		assertEquals(View.VISIBLE, main.findViewById(R.id.tv_person_login).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.ll_person_user).getVisibility());
		assertNull(badge(main, R.id.tv_person_order_pay));
	}

	@Test
	public void formsCheckTheirFieldsAndShowTheServersRefusals() {
		// The register screen is built without a caller here, because it is used only for its
		// field checks.
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		text(register, R.id.et_register_account, "13800000000");
		click(register.findViewById(R.id.tv_register_authcode));
		waitFor(() -> "该手机号已注册".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		// The server refuses a code for an already registered phone, and the button keeps its
		// label, so no countdown starts.
		assertEquals("获取验证码", ((TextView) register.findViewById(R.id.tv_register_authcode)).getText().toString());
		text(register, R.id.et_register_authcode, "1234");
		text(register, R.id.et_register_setpsw, "abc1234");
		text(register, R.id.et_register_affirmpsw, "abc12345");
		click(register.findViewById(R.id.btn_register_submit));
		// The mismatch toast is read straight after the click with no wait, so this check happens
		// in the app before any request is sent.
		assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());

		ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
		text(forget, R.id.et_forgetpsw_account, "13500000000");
		click(forget.findViewById(R.id.tv_forgetpsw_authcode));
		waitFor(() -> "该手机号未注册".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		// In change mode the first password field is the old password. Equal old and new passwords
		// are refused locally, again without a wait.
		Intent change = new Intent(RuntimeEnvironment.getApplication(), ForgetPasswordActivity.class)
				.putExtra("type", 1).putExtra("password", "13800000000");
		ForgetPasswordActivity modify = Robolectric.buildActivity(ForgetPasswordActivity.class, change).setup().get();
		text(modify, R.id.et_forgetpsw_authcode, "1234");
		text(modify, R.id.et_forgetpsw_setpsw, "123456");
		text(modify, R.id.et_forgetpsw_affirmpsw, "123456");
		click(modify.findViewById(R.id.btn_forgetpsw_submit));
		assertEquals("原密码与新密码不能一致", ShadowToast.getTextOfLatestToast());

		ServerRule.loginSeedUser();
		PersonDataActivity data = Robolectric.buildActivity(PersonDataActivity.class).setup().get();
		click(data.findViewById(R.id.lv_persondata_username));
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_modifydialog)).setText("王");
		// A one-character nickname is refused: the dialog stays open, and the title-bar submit
		// stays invisible because nothing valid changed.
		click(dialog.findViewById(R.id.tv_modifydialog_ok));
		assertEquals("昵称仅能是2-10位字符", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		assertEquals(View.INVISIBLE, data.findViewById(R.id.htv_titlebar_edit).getVisibility());
	}

	/** Logs in with phone and password on a new login screen; true when the server accepted it. */
	private static boolean logIn(String phone, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login.findViewById(R.id.itemtab_account_login));
		// LoginTest.shown picks the field inside the account form that is currently shown.
		LoginTest.shown(login, R.id.ll_account, R.id.et_login_account).setText(phone);
		LoginTest.shown(login, R.id.ll_account, R.id.et_login_code).setText(password);
		// Clearing toasts first makes the wait see only this attempt's answer. The result is
		// whether the login screen finished, so a refused login returns false once its toast
		// appears.
		ShadowToast.reset();
		click(login.findViewById(R.id.tv_login));
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return login.isFinishing();
	}

	/** Taps the get-code button; returns the code the server issued once the app has its answer. */
	private static String issuedCode(View button) {
		// Cleared first, so that a success toast left by an earlier request cannot end the wait
		// early.
		ShadowToast.reset();
		String code = smsCode(() -> click(button));
		waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
		return code;
	}

	private static void text(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Taps the shown view with the label; returns the screen it started. */
	private static Intent tap(Activity activity, View root, String label) {
		TextView view = ServerRule.findText(root, label);
		// Asserting isShown keeps a hidden view with the same label from being tapped. The
		// returned intent is null if the tap started nothing.
		assertTrue(view.isShown());
		click(view);
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The count on the badge that BadgeView put beside the order shortcut's label, or null. */
	private static String badge(Activity activity, int target) {
		// The badge is searched among the target's siblings. The first visible BadgeView wins, and
		// a hidden one counts as no badge.
		ViewGroup parent = (ViewGroup) activity.findViewById(target).getParent();
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			if (child instanceof BadgeView && child.getVisibility() == View.VISIBLE) {
				return ((BadgeView) child).getText().toString();
			}
		}
		return null;
	}

	/** The phone's media store holding one picture, for the album. */
	public static class Pictures extends ContentProvider {
		/**
		 * Set by the test before the provider is created. It is static so that the instance
		 * Robolectric creates sees it.
		 */
		static String path;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Every query returns this single picture, whatever the uri, selection or order. The
			// row has two values, the path then the folder name, so the caller's projection must
			// name two columns in that order. MatrixCursor refuses a row of any other length.
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[]{path, "DCIM"});
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
