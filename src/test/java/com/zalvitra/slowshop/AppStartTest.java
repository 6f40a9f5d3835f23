/*
 * Checks the first start: the village chosen on first run, the main screen with its five tabs, and
 * that the village name can be read over the home banner.
 */
package com.zalvitra.slowshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalvitra.slowshop.ui.activity.AppMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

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
		// Tabs are visited from last to first, so each selection moves away from the current tab.
		// After settling, a fragment tagged tab plus the index must exist.
		for (int tab = 4; tab >= 0; tab--) {
			main.selectTab(tab, true);
			ServerRule.settle();
			assertEquals(tab, main.getCurrentTab());
			assertNotNull(main.getSupportFragmentManager().findFragmentByTag("tab" + tab));
		}
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theVillageNameReadsOnTheHomeBannerAndOnItsPlaceholder() {
		AppMainActivity main = FirstRun.toMainScreen();
		ServerRule.layout(main);
		View decor = main.getWindow().getDecorView();
		// Native graphics mode gives real pixels. The whole window is drawn into a bitmap, and the
		// pixel just inside the name's top-left corner serves as its background.
		Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(screen));
		TextView name = (TextView) main.findViewById(R.id.htv_village_name);
		int[] at = new int[2];
		name.getLocationInWindow(at);
		assertTrue(ServerRule.contrast(name.getCurrentTextColor(), screen.getPixel(at[0] + 1, at[1] + 1)) >= 4.5);
		// The small placeholder banner is checked too, for when no banner image has loaded; its
		// corner pixel serves as the background.
		Bitmap placeholder = BitmapFactory.decodeResource(main.getResources(), R.mipmap.ic_default_banner_small);
		assertTrue(ServerRule.contrast(name.getCurrentTextColor(), placeholder.getPixel(0, 0)) >= 4.5);
	}
}
