package com.zalvitra.slowshop;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.zalvitra.slowshop.ui.activity.AppMainActivity;
import com.zalvitra.slowshop.ui.activity.SelectVillageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in its host, Robolectric, against the shop server stand-in: HSApplication, then
 * the launcher. On first run it chooses the first city's first village as a user would, prints
 * each screen's visible texts and writes the main screen to main-screen.png.
 */
public class StartApp {

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Run.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		// Robolectric's main thread is not a daemon, so the program ends here.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public static class Run {
		@Test
		public void start() throws Exception {
			System.out.println("shop server: " + ServerRule.server().baseUrl());
			SelectVillageActivity picker = FirstRun.openPicker();
			FirstRun.chooseFirstCity(picker);
			ServerRule.settle();
			ServerRule.layout(picker);
			print("village picker", picker.getWindow().getDecorView());
			AppMainActivity main = FirstRun.chooseFirstVillage(picker);
			ServerRule.settle();
			ServerRule.layout(main);
			View decor = main.getWindow().getDecorView();
			print("main screen", decor);
			Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
			decor.draw(new Canvas(bitmap));
			File out = new File("main-screen.png");
			try (OutputStream stream = new FileOutputStream(out)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
			}
			System.out.println("screenshot: " + out.getAbsolutePath());
		}

		private static void print(String title, View root) {
			System.out.println("== " + title);
			for (String text : ServerRule.texts(root)) {
				System.out.println(text);
			}
		}
	}
}
