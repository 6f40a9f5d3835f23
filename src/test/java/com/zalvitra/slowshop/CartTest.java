/*
 * Builds carts on the server for the seeded user, then opens the cart tab and checks what it shows
 * and where its buttons lead: both shops' goods, selection by shop and by goods, totals and
 * savings, freight and the store's minimum, quantity limits, deletion, pickup or delivery, and the
 * empty and logged-out states. Carts are filled with signed form posts made straight to the server
 * before the app starts, and several checks read the server's cart back the same way. The static
 * helpers at the end open the cart tab, find rows and texts, catch started activities and make
 * those posts.
 */
package com.zalvitra.slowshop;

import static com.zalvitra.slowshop.ServerRule.click;
import static com.zalvitra.slowshop.ServerRule.layout;
import static com.zalvitra.slowshop.ServerRule.texts;
import static com.zalvitra.slowshop.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvitra.slowshop.framework.utils.ClickSpan;
import com.zalvitra.slowshop.framework.utils.LoginUtils;
import com.zalvitra.slowshop.ui.activity.AppMainActivity;
import com.zalvitra.slowshop.ui.activity.ConfirmOrderActivity;
import com.zalvitra.slowshop.ui.activity.LoginActivity;
import com.zalvitra.slowshop.ui.activity.SelectVillageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The cart tab: both shops' goods, quantities, selection, delivery, totals, and where it leads. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

	@Before
	public void setUp() {
		ServerRule.freshServer();
	}

	@Test
	public void cartShowsBothShopsTotalsQuantityChangeAndDelete() {
		// Goods 1 is a warehouse goods at 29.9 and goods 21 a store goods at 18, so the cart holds
		// both shops.
		addToCart(1, 2);
		addToCart(21, 1);
		AppMainActivity main = openCart();
		View cart = cartView(main);
		assertTrue(texts(cart).containsAll(java.util.Arrays.asList("闪电送·翠苑店", "农夫山泉 550ml×12", "红富士苹果 5斤装")));

		// select all: 2 x 29.9 at the warehouse (coupon 5 off from 30), 1 x 18 at the store, under its 20 minimum
		click(cart.findViewById(R.id.cartShopCheck));
		// Warehouse total 2 × 29.9 = 59.8. Store total 18, 2 under the 20 minimum, so freight is
		// ￥3 and the hint asks for 2 more. The grand total 59.8 + 18 = 77.8 leaves the freight
		// out.
		assertEquals("59.8", text(cart, R.id.morrowAmount));
		assertEquals("18", text(cart, R.id.quickAmount));
		assertEquals("￥3", text(cart, R.id.quickFreight));
		assertEquals("还差2元免配送费,去凑单>", text(cart, R.id.quickCoudan));
		assertEquals("合计:￥77.8", text(cart, R.id.cartTotleAmount));
		assertEquals("为您节省:￥25", text(cart, R.id.cartTotalDisCount));
		layout(main);
		View saved = cart.findViewById(R.id.cartTotalDisCount);
		View column = (View) saved.getParent();
		// After layout the savings line must be at least one line high and its column must end
		// inside its parent, so the text is not cut off.
		assertTrue(saved.getHeight() >= ((TextView) saved).getLineHeight() && column.getBottom() <= ((View) column.getParent()).getHeight());

		// "+" on the store's goods: the server takes one more, the minimum is reached
		click(row(cart, R.id.quickList, 0).findViewById(R.id.addsubview_add));
		// The plus tap asks the server first, so the store total is awaited: 2 × 18 = 36 passes
		// the 20 minimum and the freight hint turns free.
		waitFor(() -> "36".equals(text(cart, R.id.quickAmount)));
		layout(main);
		assertEquals("2", text(row(cart, R.id.quickList, 0), R.id.addsubview_count));
		assertEquals("免运费", text(cart, R.id.quickCoudan));
		// The badge counts pieces: 2 warehouse plus 2 store gives 4.
		assertEquals("4", text(main.getWindow().getDecorView(), R.id.main_cart_badge));

		// unselect the store
		click(cart.findViewById(R.id.quickShopCheck));
		assertEquals("0", text(cart, R.id.quickAmount));
		// With the store unselected only the warehouse's 59.8 is left in the total.
		assertEquals("合计:￥59.8", text(cart, R.id.cartTotleAmount));

		// edit, delete the selected warehouse goods
		click(cart.findViewById(R.id.titlebar_edit));
		assertEquals("完成", text(cart, R.id.titlebar_edit));
		click(cart.findViewById(R.id.cartDelete));
		// The delete asks for confirmation, and only the dialog's OK removes the selected
		// warehouse goods.
		click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok));
		waitFor(() -> cart.findViewById(R.id.morrowLayout).getVisibility() == View.GONE);
		assertEquals("2", text(main.getWindow().getDecorView(), R.id.main_cart_badge));
		String left = post("/slowbuy/car/getUserCar", "token=seed-token-13800000000&villageId=1001");
		// The server's cart, read back directly, must now hold just the 2 store pieces and no
		// apples.
		assertTrue(left, left.contains("\"totalBuyCount\":2,"));
		assertFalse(left, left.contains("红富士苹果"));
	}

	@Test
	public void quantityDialogKeepsCountBetweenOneAndStock() {
		// The quantity may range from 1 to the goods' stock of 3.
		addToCart(28, 1); // 3 in stock
		AppMainActivity main = openCart();
		View cart = cartView(main);

		click(row(cart, R.id.quickList, 0).findViewById(R.id.addsubview_count));
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText count = (EditText) dialog.findViewById(R.id.et_count);
		count.setText("5");
		// Typing 5 is cut back to 3 as soon as the text changes, with a toast about the stock
		// limit.
		assertEquals("3", count.getText().toString());
		assertEquals("已是最大库存", ShadowToast.getTextOfLatestToast());
		click(dialog.findViewById(R.id.btn_submit));
		waitFor(() -> !dialog.isShowing());
		layout(main);
		assertEquals("3", text(row(cart, R.id.quickList, 0), R.id.addsubview_count));
		// The submit sends 3 to the server, as the cart read back there shows.
		assertTrue(post("/slowbuy/car/getUserCar", "token=seed-token-13800000000").contains("\"totalBuyCount\":3,"));

		// at stock "+" sends nothing
		click(row(cart, R.id.quickList, 0).findViewById(R.id.addsubview_add));
		assertEquals("该商品库存不足", ShadowToast.getTextOfLatestToast());

		// a typed 0 is put back to 1 and not sent
		click(row(cart, R.id.quickList, 0).findViewById(R.id.addsubview_count));
		Dialog again = ShadowDialog.getLatestDialog();
		EditText count2 = (EditText) again.findViewById(R.id.et_count);
		count2.setText("0");
		click(again.findViewById(R.id.btn_submit));
		// A typed 0 is reset to 1 on submit, and the minus button cannot go below 1.
		assertEquals("1", count2.getText().toString());
		assertEquals("本商品单次最少购买一件", ShadowToast.getTextOfLatestToast());
		click(again.findViewById(R.id.iv_btn_sub));
		assertEquals("1", count2.getText().toString());
		// Neither the 0 nor the minus tap reached the server; it still holds 3.
		assertTrue(post("/slowbuy/car/getUserCar", "token=seed-token-13800000000").contains("\"totalBuyCount\":3,"));
	}

	@Test
	public void pickupOrDeliveryDecidesFreightAndCheckoutNeedsASelection() {
		addToCart(3, 1); // 6.5, reference 8, under the coupon's 30
		AppMainActivity main = openCart();
		View cart = cartView(main);

		click(cart.findViewById(R.id.cartJieSuan));
		// Checkout with nothing selected only shows a toast and starts nothing.
		assertEquals("请选择需要购买的商品...", ShadowToast.getTextOfLatestToast());

		click(cart.findViewById(R.id.morrowShopCheck));
		// Goods 3 costs 6.5 against a reference price of 8, so the saving is 8 − 6.5 = 1.5; at
		// under 30 the coupon does not apply.
		assertEquals("为您节省:￥1.5", text(cart, R.id.cartTotalDisCount));
		click(cart.findViewById(R.id.cartJieSuan));
		Intent pickup = started(main, ConfirmOrderActivity.class);
		assertTrue(pickup.getBooleanExtra("morrowSendType", false));
		// Pickup is the default: the send type extra is true, the freight 0 and no coupon is
		// passed on.
		assertEquals(0, pickup.getDoubleExtra("morrowTotalFreight", -1), 0);
		assertNull(pickup.getSerializableExtra("currentCoupon"));

		ViewGroup sendSwitch = (ViewGroup) cart.findViewById(R.id.morrowSwitchSend);
		// The switch's second child selects delivery, which shows a freight of ￥5.0 and passes it
		// on with the goods total of 6.5.
		click(sendSwitch.getChildAt(1));
		assertEquals("配送费用", text(cart, R.id.morrowSendTitle));
		assertEquals("￥5.0", text(cart, R.id.morrowSendInfo));
		click(cart.findViewById(R.id.cartJieSuan));
		Intent delivery = started(main, ConfirmOrderActivity.class);
		assertFalse(delivery.getBooleanExtra("morrowSendType", true));
		assertEquals(5, delivery.getDoubleExtra("morrowTotalFreight", -1), 0);
		assertEquals(6.5, delivery.getDoubleExtra("morrowTotalAmount", -1), 0.001);
	}

	@Test
	public void addMoreOpensStoreTabAndEmptyCartOpensMarketTabOrLogin() {
		addToCart(22, 1); // 3.5 at a store with a 20 minimum
		AppMainActivity main = openCart();
		View cart = cartView(main);
		click(cart.findViewById(R.id.quickShopCheck));
		TextView hint = (TextView) cart.findViewById(R.id.quickCoudan);
		// The store has a 20 minimum, so one piece at 3.5 leaves 20 − 3.5 = 16.5 to go.
		assertEquals("还差16.5元免配送费,去凑单>", hint.getText().toString());
		((Spanned) hint.getText()).getSpans(0, hint.length(), ClickSpan.class)[0].onClick(hint);
		ServerRule.settle();
		// The link switches the main screen to tab 1, the store.
		assertEquals(1, main.getCurrentTab());

		// The store goods is removed from the server cart, so opening the cart tab again shows the
		// empty state.
		post("/slowbuy/car/addCar", "token=seed-token-13800000000&goodsId=22&buyCount=0&type=3");
		main.selectTab(3, true);
		waitFor(() -> "去超市逛逛".equals(text(cart, R.id.btn_empty)));
		click(cart.findViewById(R.id.btn_empty));
		// For a logged-in user the empty cart's button leads to tab 2, the market.
		assertEquals(2, main.getCurrentTab());

		LoginUtils.clearLogin();
		main.selectTab(3, true);
		waitFor(() -> "立即登录".equals(text(cart, R.id.btn_empty)));
		click(cart.findViewById(R.id.btn_empty));
		// Once logged out, the same button reads as logging in and starts the login screen.
		started(main, LoginActivity.class);
	}

	@Test
	public void villageWithoutInstantStoreChecksWarehouseGoods() {
		// The added goods is a warehouse goods, so it still shows in a village without an instant
		// store.
		addToCart(1, 1); // 29.9 at the warehouse, the only shop of 星耀城
		SelectVillageActivity picker = FirstRun.openPicker();
		FirstRun.chooseFirstCity(picker);
		VillageTest.chooseVillage(picker, 2, 1);
		AppMainActivity main = FirstRun.startNext(picker, AppMainActivity.class);
		// Village 1004 must be the one chosen, so the cart below belongs to it.
		assertEquals(1004L, HSApplication.village.getVillageId());
		ServerRule.loginSeedUser();
		main.selectTab(3, true);
		View cart = cartView(main);
		// The cart's scroll view appears only once the cart has loaded.
		waitFor(() -> cart.findViewById(R.id.scrollView) != null);
		layout(main);
		assertTrue(texts(cart).contains("红富士苹果 5斤装"));

		click(cart.findViewById(R.id.cartShopCheck));
		assertEquals("29.9", text(cart, R.id.morrowAmount));
		assertEquals("合计:￥29.9", text(cart, R.id.cartTotleAmount));
		click(row(cart, R.id.morrowList, 0).findViewById(R.id.goodsCheck));
		assertEquals("0", text(cart, R.id.morrowAmount));
		// Unchecking the only goods drops both the shop's total and the grand total to 0, and
		// checking it again restores 29.9.
		assertEquals("合计:￥0", text(cart, R.id.cartTotleAmount));
		click(row(cart, R.id.morrowList, 0).findViewById(R.id.goodsCheck));
		assertEquals("合计:￥29.9", text(cart, R.id.cartTotleAmount));
	}

	// ------------------------------------------------------------------ helpers (also used by OrderTest, PayTest)

	/** Goes from the app's start to the main screen, logs the seeded user in and opens the cart tab. */
	static AppMainActivity openCart() {
		AppMainActivity main = FirstRun.toMainScreen();
		ServerRule.loginSeedUser();
		main.selectTab(3, true);
		View cart = cartView(main);
		// The tab shows either a scroll view for a filled cart or an empty-state button, so either
		// one ends the wait.
		waitFor(() -> cart.findViewById(R.id.scrollView) != null || cart.findViewById(R.id.btn_empty) != null);
		layout(main);
		return main;
	}

	static View cartView(AppMainActivity main) {
		return main.getSupportFragmentManager().findFragmentByTag("tab3").getView();
	}

	static View row(View root, int listId, int index) {
		// The index counts the list's child views, so only rows already laid out can be reached.
		return ((ViewGroup) root.findViewById(listId)).getChildAt(index);
	}

	static String text(View root, int id) {
		View v = root.findViewById(id);
		// Gives null when no view has the id; a view with the id that is not a TextView makes the
		// cast throw.
		return v == null ? null : ((TextView) v).getText().toString();
	}

	/** Waits until the last activity started is of the given class and takes its intent. */
	static Intent started(Activity from, Class<?> type) {
		waitFor(() -> {
			// The next intent is peeked, not taken, until one of the wanted class is recorded;
			// only then is it consumed and returned. An earlier start of another class stays in
			// front, so the wait never succeeds.
			Intent i = shadowOf(from).peekNextStartedActivity();
			return i != null && i.getComponent() != null && type.getName().equals(i.getComponent().getClassName());
		});
		return shadowOf(from).getNextStartedActivity();
	}

	/** Puts goods in the seeded user's cart on the server, as the goods screens do. */
	static void addToCart(long goodsId, int count) {
		// The token is the seeded user's, so the goods land in the cart that openCart's login then
		// shows.
		post("/slowbuy/car/addCar", "token=seed-token-13800000000&goodsId=" + goodsId + "&buyCount=" + count);
	}

	/** A form POST to the server stand-in, signed as the app signs it; returns its JSON answer. */
	static String post(String path, String form) {
		java.util.Map<String, String> params = new java.util.HashMap<>();
		for (String pair : form.split("&")) {
			// Each pair is split at its first '='; a pair with no '=' throws, and a repeated key
			// keeps its last value. Values are signed as written, without URL decoding.
			params.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
		}
		// The signature over the form's own fields goes into the appKey field, as the app's
		// requests carry it.
		form += "&appKey=" + com.zalvitra.slowshop.framework.utils.SignUtil.sign(params);
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(ServerRule.server().baseUrl() + path).openConnection();
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = c.getOutputStream()) {
				out.write(form.getBytes(StandardCharsets.UTF_8));
			}
			try (InputStream in = c.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} catch (java.io.IOException e) {
			// Any I/O failure fails the calling test with the cause attached.
			throw new AssertionError(e);
		}
	}
}
