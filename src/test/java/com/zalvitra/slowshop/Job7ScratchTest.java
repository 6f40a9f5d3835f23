package com.zalvitra.slowshop;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.zalvitra.slowshop.ui.activity.AppMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Job7ScratchTest {
	@Test
	public void tabs() {
		AppMainActivity main = FirstRun.toMainScreen();
		for (int t = 1; t <= 2; t++) {
			main.selectTab(t, true);
			ServerRule.settle();
			ServerRule.layout(main);
			View root = main.getSupportFragmentManager().findFragmentByTag("tab" + t).getView();
			System.out.println("TEXTS" + t + " " + ServerRule.texts(root));
		}
	}
}
