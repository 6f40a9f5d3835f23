/*
 * Exercises LoginActivity against the local test server and checks what a successful login leaves
 * behind: the saved user and token, the remembered password, the cart badge and the personal tab.
 * Before each test the server is reset and the app's saved files and token are cleared, so each
 * test starts logged out. The SMS test reads the code that the server prints to standard output.
 * The form test walks the client-side checks in the order they fire, then reaches the server's
 * refusals for both login modes.
 */
package com.zalvitra.slowshop;

import static com.zalvitra.slowshop.ServerRule.click;
import static com.zalvitra.slowshop.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvitra.slowshop.entity.UserInfo;
import com.zalvitra.slowshop.framework.AppInitializer;
import com.zalvitra.slowshop.framework.utils.LoginUtils;
import com.zalvitra.slowshop.ui.activity.AppMainActivity;
import com.zalvitra.slowshop.ui.activity.LoginActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Logging in: by password and by SMS code, the server's refusals, the form's checks, WeChat and QQ. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Before
	public void setUp() {
		ServerRule.freshServer();
		forgetSavedState();
	}

	@Test
	public void passwordLoginShowsUserAndCartCountOnPersonalTab() throws Exception {
		// The cart gets 3 of goods 1 on the server before any screen opens, so the badge count of
		// 3 later can only come from what the login loads.
		post("/slowbuy/car/addCar", "token=seed-token-13800000000&goodsId=1&buyCount=3");
		AppMainActivity main = FirstRun.toMainScreen();
		main.findViewById(R.id.tab_mine).performClick();
		ServerRule.settle();
		click(main.findViewById(R.id.tv_person_login));
		LoginActivity login = FirstRun.startNext(main, LoginActivity.class);
		click(login.findViewById(R.id.iv_login_wx));
		// Robolectric has no WeChat installed, so this path stops at a toast.
		assertEquals("当前设备没有安装微信", ShadowToast.getTextOfLatestToast());
		click(login.findViewById(R.id.iv_login_qq));
		// The QQ tap leaves no progress dialog showing and does not close the login screen.
		Dialog qqProgress = ShadowDialog.getLatestDialog();
		assertFalse(qqProgress.isShowing());
		assertFalse(login.isFinishing());
		click(login.findViewById(R.id.itemtab_account_login));
		shown(login, R.id.ll_account, R.id.et_login_account).setText("13800000000");
		EditText password = shown(login, R.id.ll_account, R.id.et_login_code);
		// The password field is masked by a PasswordTransformationMethod.
		assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
		password.setText("123456");
		click(login.findViewById(R.id.tv_login));
		waitFor(login::isFinishing);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		// A fresh login screen showing 123456 in its password field proves that the successful
		// login remembered it.
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(again.findViewById(R.id.itemtab_account_login));
		assertEquals("123456", shown(again, R.id.ll_account, R.id.et_login_code).getText().toString());
		TextView badge = (TextView) main.findViewById(R.id.main_cart_badge);
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("3", badge.getText().toString());

		// Calling onRestart directly plays the user returning to the main screen; after that the
		// personal tab is expected to show the user name and hide the login link.
		new Instrumentation().callActivityOnRestart(main);
		TextView name = (TextView) main.findViewById(R.id.tv_person_username);
		waitFor(() -> name.isShown());
		assertEquals("示例用户", name.getText().toString());
		assertEquals(View.GONE, main.findViewById(R.id.tv_person_login).getVisibility());
	}

	@Test
	public void smsLoginWithTheIssuedCode() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login.findViewById(R.id.itemtab_fast_login));
		shown(login, R.id.ll_fast, R.id.et_login_fast).setText("13900000000");
		// The code is captured around the send tap, since only output printed during the action is
		// searched.
		String code = smsCode(() -> click(login.findViewById(R.id.tv_login_auth)));
		waitFor(() -> "发送成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		shown(login, R.id.ll_fast, R.id.et_login_auth).setText(code);
		click(login.findViewById(R.id.tv_login));
		waitFor(login::isFinishing);
		UserInfo user = LoginUtils.getUserInfo();
		assertEquals("新用户", user.getUserName());
		// An SMS login is stored with login type 2, and its token becomes the app-wide static
		// token.
		assertEquals(2, user.getLoginType());
		assertEquals(user.getToken(), HSApplication.token);
	}

	@Test
	public void formChecksAndTheServersRefusalsKeepTheUserLoggedOut() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login.findViewById(R.id.itemtab_account_login));
		View submit = login.findViewById(R.id.tv_login);
		EditText phone = shown(login, R.id.ll_account, R.id.et_login_account);
		EditText password = shown(login, R.id.ll_account, R.id.et_login_code);
		// Each tap fixes one more field, so each toast shows the next check in turn: empty phone,
		// a 7-digit phone, a 5-character password, then the unticked agreement.
		click(submit);
		assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
		phone.setText("1380000");
		click(submit);
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		phone.setText("13800000000");
		password.setText("12345");
		click(submit);
		assertEquals("密码长度不正确", ShadowToast.getTextOfLatestToast());
		password.setText("123456");
		((CheckBox) login.findViewById(R.id.checkbox_login)).setChecked(false);
		click(submit);
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith("注册协议"));
		((CheckBox) login.findViewById(R.id.checkbox_login)).setChecked(true);
		// Seven characters pass the length check as six do, so this attempt reaches the server,
		// which refuses the password.
		password.setText("1234567");
		click(submit);
		waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));

		click(login.findViewById(R.id.itemtab_fast_login));
		shown(login, R.id.ll_fast, R.id.et_login_fast).setText("13800000000");
		shown(login, R.id.ll_fast, R.id.et_login_auth).setText("0000");
		click(submit);
		waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
		// Neither refusal closes the screen or stores a user.
		assertFalse(login.isFinishing());
		assertNull(LoginUtils.getUserInfo());
	}

	/** The field inside the login panel the user picked, as shown on screen. */
	static EditText shown(Activity login, int panel, int field) {
		// Looks the field up inside the chosen panel, and isShown fails the test if that panel is
		// hidden, so typing cannot go into the panel not picked.
		EditText view = (EditText) login.findViewById(panel).findViewById(field);
		assertTrue(view.isShown());
		return view;
	}

	/**
	 * The app keeps the first test's context (AppInitializer), so its saved files outlive a test:
	 * starts each test as a first run without a login.
	 */
	static void forgetSavedState() {
		if (AppInitializer.getInstance() != null) {
			File[] files = AppInitializer.getInstance().getContext().getFilesDir().listFiles();
			// listFiles returns null when the directory cannot be read, hence the empty-array
			// fallback; delete also leaves any non-empty subdirectory in place.
			for (File file : files == null ? new File[0] : files) {
				file.delete();
			}
		}
		// The token lives in a static field that outlives the test, so it is reset here as well.
		HSApplication.token = "";
	}

	/** Runs the action while watching the server's console for the SMS code it prints. */
	static String smsCode(Runnable action) {
		PrintStream original = System.out;
		ByteArrayOutputStream seen = new ByteArrayOutputStream();
		// Each byte goes both into the buffer and on to the real console; the true flag makes the
		// print stream flush on every println.
		System.setOut(new PrintStream(new OutputStream() {
			@Override
			public void write(int b) {
				seen.write(b);
				original.write(b);
			}
		}, true));
		try {
			action.run();
			// The whole buffer is decoded and searched on each poll; it starts empty at this call,
			// so only output since the action began counts, and the first code found wins.
			Pattern sms = Pattern.compile("验证码 (\\d+)");
			// A one-element array lets the lambda hand the match back to this method.
			String[] found = new String[1];
			waitFor(() -> {
				Matcher m = sms.matcher(new String(seen.toByteArray(), StandardCharsets.UTF_8));
				if (m.find()) {
					found[0] = m.group(1);
				}
				return found[0] != null;
			});
			return found[0];
		} finally {
			// Restored in finally, so a failed wait does not leave System.out redirected for later
			// tests.
			System.setOut(original);
		}
	}

	/** Sends one signed form request straight to the server, as test set-up; returns its successful answer. */
	static String post(String path, String form) {
		String answer = CartTest.post(path, form);
		// The answer doubles as the failure message, so a refusal shows what the server replied.
		assertTrue(answer, answer.contains("\"code\":100"));
		return answer;
	}
}
