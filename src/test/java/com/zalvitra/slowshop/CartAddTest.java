/*
 * Adds goods to the cart from the store tab, the home tab, a market goods list and a goods detail,
 * checking after each add that the main screen's badge shows the server's count and that the cart
 * icons lead to the cart tab. The second test repeats the taps without a login and expects each of
 * them to open the login screen. Goods tiles are found by their shown name: tile climbs from the
 * name to its tile, and within picks the button inside it. The server is reset before each test,
 * so the cart starts empty.
 */
package com.zalvitra.slowshop;

import static com.zalvitra.slowshop.ServerRule.click;
import static com.zalvitra.slowshop.ServerRule.findText;
import static com.zalvitra.slowshop.ServerRule.layout;
import static com.zalvitra.slowshop.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zalvitra.slowshop.ui.activity.AppMainActivity;
import com.zalvitra.slowshop.ui.activity.GoodsDetailActivity;
import com.zalvitra.slowshop.ui.activity.LoginActivity;
import com.zalvitra.slowshop.ui.activity.MorrowGoodsActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CartAddTest {

	@Before
	public void freshServer() {
		// Each test starts from an empty server cart; without the reset, counts left by an earlier
		// test would shift every badge value below.
		ServerRule.freshServer();
	}

	@Test
	public void listAndDetailAddButtonsFillTheServersCartAndCartIconsOpenTheCartTab() {
		AppMainActivity main = FirstRun.toMainScreen();
		// The seeded user logs in only after the main screen is up, and with an empty cart the
		// badge stays hidden.
		ServerRule.loginSeedUser();
		TextView badge = (TextView) main.findViewById(R.id.main_cart_badge);
		assertEquals(View.GONE, badge.getVisibility());

		// the store tab's list
		main.selectTab(1, true);
		View store = tab(main, 1);
		waitFor(() -> { layout(main); return findText(store, "百岁山 570ml") != null; });
		// The tile is the nearest ancestor of the name that holds a goods layout, and the tap goes
		// to its cart button.
		click(within(tile(findText(store, "百岁山 570ml"), R.id.ll_home_goods), R.id.fl_cart));
		// Each add raises the badge by one, to 1 here and to 2, 3 and 4 below.
		waitFor(() -> "1".contentEquals(badge.getText()) && badge.getVisibility() == View.VISIBLE);

		// the home tab's list
		main.selectTab(0, true);
		View home = tab(main, 0);
		waitFor(() -> { layout(main); return findText(home, "原味瓜子 500g") != null; });
		// For home goods the tile is the cart area itself, so within returns it unchanged.
		click(within(tile(findText(home, "原味瓜子 500g"), R.id.ll_new_cart), R.id.ll_new_cart));
		waitFor(() -> "2".contentEquals(badge.getText()));

		// a market list, whose cart icon then opens the cart tab
		main.selectTab(2, true);
		View market = tab(main, 2);
		waitFor(() -> { layout(main); return findText(market, "新鲜蔬菜") != null; });
		click((View) findText(market, "新鲜蔬菜").getParent());
		MorrowGoodsActivity list = FirstRun.startNext(main, MorrowGoodsActivity.class);
		View listRoot = list.getWindow().getDecorView();
		waitFor(() -> { layout(list); return findText(listRoot, "本地番茄 1kg") != null; });
		// The list screen's own cart dot starts at 2, the count from the two adds before it, and
		// must rise to 3 with the badge.
		assertEquals("2", ((TextView) list.findViewById(R.id.cart_dot)).getText().toString());
		click(within(tile(findText(listRoot, "本地番茄 1kg"), R.id.buy), R.id.buy));
		waitFor(() -> "3".contentEquals(badge.getText()));
		assertEquals("3", ((TextView) list.findViewById(R.id.cart_dot)).getText().toString());
		click(list.findViewById(R.id.cart));
		// The list's cart icon finishes the list and switches the main screen to tab 3, the cart.
		assertTrue(list.isFinishing());
		assertEquals(3, main.getCurrentTab());

		// the detail's cart bar, whose cart icon also opens the cart tab
		main.selectTab(1, true);
		waitFor(() -> { layout(main); return findText(store, "雪碧 2L") != null; });
		click(tile(findText(store, "雪碧 2L"), R.id.ll_home_goods));
		GoodsDetailActivity detail = FirstRun.startNext(main, GoodsDetailActivity.class);
		// The buy button's text appears only after the detail has loaded; for a logged-in user it
		// reads as adding to the cart.
		waitFor(() -> "加入购物车".contentEquals(((TextView) detail.findViewById(R.id.btn_buy)).getText()));
		click(detail.findViewById(R.id.btn_buy));
		waitFor(() -> "4".contentEquals(badge.getText()));
		click(detail.findViewById(R.id.rl_goodsdetail_cart));
		assertTrue(detail.isFinishing());
		assertEquals(3, main.getCurrentTab());

		// the cart tab shows what the server holds
		View cart = tab(main, 3);
		waitFor(() -> { layout(main); return findText(cart, "雪碧 2L") != null; });
		for (String name : Arrays.asList("百岁山 570ml", "原味瓜子 500g", "本地番茄 1kg")) {
			assertNotNull(name, findText(cart, name));
		}
	}

	@Test
	public void withoutALoginAddingOpensTheLogin() {
		AppMainActivity main = FirstRun.toMainScreen();
		View home = tab(main, 0);
		// Without a login each add starts the login screen instead of changing the cart;
		// assertStarted consumes that intent.
		layout(main);
		click(within(tile(findText(home, "原味瓜子 500g"), R.id.ll_new_cart), R.id.ll_new_cart));
		assertStarted(main, LoginActivity.class);

		main.selectTab(1, true);
		View store = tab(main, 1);
		waitFor(() -> { layout(main); return findText(store, "百岁山 570ml") != null; });
		click(within(tile(findText(store, "百岁山 570ml"), R.id.ll_home_goods), R.id.fl_cart));
		assertStarted(main, LoginActivity.class);

		click(tile(findText(store, "百岁山 570ml"), R.id.ll_home_goods));
		GoodsDetailActivity detail = FirstRun.startNext(main, GoodsDetailActivity.class);
		TextView buy = (TextView) detail.findViewById(R.id.btn_buy);
		// For a logged-out user the detail's button reads as going to log in, and it starts the
		// login for a result.
		waitFor(() -> "去登录".contentEquals(buy.getText()));
		click(buy);
		assertEquals(LoginActivity.class.getName(),
				shadowOf(detail).getNextStartedActivityForResult().intent.getComponent().getClassName());
		// No add succeeded, so the badge is still hidden.
		assertEquals(View.GONE, main.findViewById(R.id.main_cart_badge).getVisibility());
	}

	private static void assertStarted(Activity from, Class<?> type) {
		// Consumes the next recorded intent, so each call checks a different start.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
	}

	private static View tab(AppMainActivity main, int index) {
		return main.getSupportFragmentManager().findFragmentByTag("tab" + index).getView();
	}

	/** The nearest view around the given one that holds a view of the id (the goods' tile). */
	private static View tile(View name, int id) {
		View view = name;
		// findViewById also matches the view itself, so the climb stops at the first view that has
		// the id or holds it. If no ancestor does, the climb ends in an exception.
		while (view.findViewById(id) == null) {
			view = (View) view.getParent();
		}
		return view;
	}

	private static View within(View tile, int id) {
		// Returns the tile itself when it carries the id, else the first descendant that does.
		return tile.getId() == id ? tile : tile.findViewById(id);
	}
}
