package com.zalvitra.slowshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.widget.RadioGroup;

import com.zalvitra.slowshop.ui.activity.AppMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void firstRunChoosesVillageThenShowsMainScreenWithFiveTabs() {
		AppMainActivity main = FirstRun.toMainScreen();
		assertEquals(1001L, HSApplication.village.getVillageId());
		assertSame(main, AppMainActivity.instance);
		RadioGroup tabs = (RadioGroup) main.findViewById(R.id.main_tabs);
		assertEquals(5, tabs.getChildCount());
		assertEquals(0, main.getCurrentTab());
		for (int tab = 4; tab >= 0; tab--) {
			main.selectTab(tab, true);
			ServerRule.settle();
			assertEquals(tab, main.getCurrentTab());
			assertNotNull(main.getSupportFragmentManager().findFragmentByTag("tab" + tab));
		}
	}
}
