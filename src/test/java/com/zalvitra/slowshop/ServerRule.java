package com.zalvitra.slowshop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvitra.slowshop.server.ShopServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test support: the shop server stand-in, looper waits and view look-ups. */
public final class ServerRule {
	private static ShopServer server;

	private ServerRule() {
	}

	/** Starts the server once per JVM and points the app's HttpClient at it. */
	public static synchronized ShopServer server() {
		if (server == null) {
			server = ShopServer.start(0);
			System.setProperty("slowshop.server", server.baseUrl());
		}
		return server;
	}

	/** A new server with the seed data, for tests that change the server's state. */
	public static synchronized ShopServer freshServer() {
		if (server != null) {
			server.stop();
			server = null;
		}
		return server();
	}

	/**
	 * Forgets the saved village, city and login, as on a new install (AppInitializer keeps the
	 * first test's context, so the app's files outlive a test).
	 */
	public static void freshInstall() {
		com.zalvitra.slowshop.framework.utils.LoginUtils.saveVillage(null);
		com.zalvitra.slowshop.framework.utils.LoginUtils.setCity(null);
		com.zalvitra.slowshop.framework.utils.LoginUtils.saveUserInfo(null);
	}

	/** Saves the seeded user's login (13800000000, token seed-token-13800000000) as the app does. */
	public static void loginSeedUser() {
		com.zalvitra.slowshop.entity.UserInfo user = new com.google.gson.Gson().fromJson(
				"{\"token\":\"seed-token-13800000000\",\"userId\":1,\"userName\":\"13800000000\",\"phone\":\"13800000000\"}",
				com.zalvitra.slowshop.entity.UserInfo.class);
		com.zalvitra.slowshop.framework.utils.LoginUtils.saveUserInfo(user);
	}

	/** Runs the main looper (requests answer on background threads) until the condition holds. */
	public static void waitFor(BooleanSupplier condition) {
		long deadline = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out waiting");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Lets pending requests and posted work run for a while. */
	public static void settle() {
		long end = System.currentTimeMillis() + 800;
		waitFor(() -> System.currentTimeMillis() > end);
	}

	/**
	 * Clicks a view and runs what the click posted. ButterKnife re-enables clicks by a post that
	 * never runs for a view out of the window, so its switch is turned back on first.
	 */
	public static void click(View view) {
		try {
			java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
			enabled.setAccessible(true);
			enabled.setBoolean(null, true);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		if (!view.performClick()) {
			throw new AssertionError("view is not clickable: " + view);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lays the window out at phone size, so lists bind their rows. */
	public static void layout(Activity activity) {
		View decor = activity.getWindow().getDecorView();
		decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 720, 1280);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The texts of the shown TextViews under root, in layout order. */
	public static List<String> texts(View root) {
		List<String> out = new ArrayList<>();
		collect(root, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}

	/** The colour behind a view: the first colour or picture (its corner) behind it or its parents. */
	public static int backgroundOf(View view) {
		while (!(view.getBackground() instanceof ColorDrawable || view.getBackground() instanceof BitmapDrawable)) {
			view = (View) view.getParent();
		}
		Drawable back = view.getBackground();
		return back instanceof ColorDrawable ? ((ColorDrawable) back).getColor() : ((BitmapDrawable) back).getBitmap().getPixel(0, 0);
	}

	/** The contrast ratio of two colours as WCAG counts it: text reads from 4.5 up. */
	public static double contrast(int a, int b) {
		double la = luminance(a);
		double lb = luminance(b);
		return (Math.max(la, lb) + 0.05) / (Math.min(la, lb) + 0.05);
	}

	private static double luminance(int color) {
		double[] weights = {0.2126, 0.7152, 0.0722};
		double sum = 0;
		for (int i = 0; i < 3; i++) {
			double c = (color >> (16 - 8 * i) & 0xff) / 255.0;
			sum += weights[i] * (c <= 0.03928 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4));
		}
		return sum;
	}

	/** The shown view whose own text contains the given text, or null. */
	public static TextView findText(View root, String text) {
		if (root.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				TextView found = findText(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
