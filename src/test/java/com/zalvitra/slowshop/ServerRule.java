package com.zalvitra.slowshop;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zalvitra.slowshop.server.ShopServer;

import java.util.function.BooleanSupplier;

/** Starts the shop server stand-in once per JVM and points the app's HttpClient at it. */
public final class ServerRule {
	private static ShopServer server;

	private ServerRule() {
	}

	public static synchronized ShopServer server() {
		if (server == null) {
			server = ShopServer.start(0);
			System.setProperty("slowshop.server", server.baseUrl());
		}
		return server;
	}

	/** Runs the main looper until the condition holds (requests answer on background threads). */
	public static void waitFor(BooleanSupplier condition) {
		long deadline = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("timed out waiting");
	}
}
