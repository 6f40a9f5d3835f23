/*
 * Drives payment through Robolectric against a shop server restarted with its seed data before
 * each test. The first test checks out the cart's instant-shop goods, reaches the unpaid order
 * list, then pays the new order from that list, first by the default option and then by Alipay,
 * and finally reads the server's order list. The second test pays the seeded unpaid order.
 * PaidPayTask is applied to that test only, through its @Config, so there PayTask.payV2 returns a
 * fixed paid result and the flow reaches the success screen.
 */
package com.zalvitra.slowshop;

import static com.zalvitra.slowshop.CartTest.post;
import static com.zalvitra.slowshop.CartTest.started;
import static com.zalvitra.slowshop.CartTest.text;
import static com.zalvitra.slowshop.OrderTest.openList;
import static com.zalvitra.slowshop.OrderTest.orders;
import static com.zalvitra.slowshop.OrderTest.row;
import static com.zalvitra.slowshop.ServerRule.click;
import static com.zalvitra.slowshop.ServerRule.findText;
import static com.zalvitra.slowshop.ServerRule.layout;
import static com.zalvitra.slowshop.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.zalvitra.slowshop.ui.activity.AppMainActivity;
import com.zalvitra.slowshop.ui.activity.ConfirmOrderActivity;
import com.zalvitra.slowshop.ui.activity.OrderActivity;
import com.zalvitra.slowshop.ui.activity.PaymentOptionsActivity;
import com.zalvitra.slowshop.ui.activity.SuccessActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** Paying: WeChat Pay and Alipay from the confirmation or for an unpaid order, and a paid answer. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

	/** Test only: the Alipay stand-in answering paid (resultStatus 9000), as the real cashier does after a payment. */
	@Implements(PayTask.class)
	public static class PaidPayTask {
		@Implementation
		protected Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
			Map<String, String> result = new HashMap<String, String>();
			result.put("resultStatus", "9000");
			// The result and memo entries exist but are empty, so code that reads them gets an
			// empty string rather than null.
			result.put("result", "");
			result.put("memo", "");
			return result;
		}
	}

	@Before
	public void setUp() {
		// A new server each time keeps the first test's new order and its changed pay type out of
		// the second test, which expects the seeded unpaid order in row 0.
		ServerRule.freshServer();
	}

	@Test
	public void weChatAndAlipayAnswerUnpaidAndLeadToTheUnpaidOrders() {
		CartTest.addToCart(23, 2); // the instant shop's goods, at its price of 15
		AppMainActivity main = CartTest.openCart();
		View cart = CartTest.cartView(main);
		// The instant-shop section's check box is clicked before the checkout button.
		click(cart.findViewById(R.id.quickShopCheck));
		click(cart.findViewById(R.id.cartJieSuan));
		// Robolectric records started intents without starting them, so the confirmation screen is
		// built from the intent that main started.
		ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, started(main, ConfirmOrderActivity.class)).setup().get();
		// The instant-shop section shows the unit price. The total checked later is 2 × 15 = 30.
		assertNotNull(findText(confirm.findViewById(R.id.quickLayout), "￥15.0"));
		click(confirm.findViewById(R.id.confirmSubmit)); // WeChat Pay is the default choice
		Intent unpaid = started(confirm, OrderActivity.class);
		// No WeChat app exists on the Robolectric device, so the app shows this toast. It then
		// opens the order list.
		assertEquals("当前设备没有安装微信", ShadowToast.getTextOfLatestToast());
		// Type 5 is also the list that the second test opens to find the seeded unpaid order.
		assertEquals(5, unpaid.getIntExtra("type", 0));

		// pay the new order (the newest first) from the unpaid list
		OrderActivity list = openList(unpaid);
		// The seeded unpaid order plus the one just submitted. Row 0 is the new one.
		assertEquals(2, orders(list).getAdapter().getItemCount());
		click(row(list, 0).findViewById(R.id.pay));
		PaymentOptionsActivity options = Robolectric.buildActivity(PaymentOptionsActivity.class, started(list, PaymentOptionsActivity.class)).setup().get();
		// The total is 2 × 15 = 30. It is shown without the decimal that the unit price had.
		assertEquals("￥30", text(options.getWindow().getDecorView(), R.id.totalAmount));
		assertEquals("￥0", text(options.getWindow().getDecorView(), R.id.quickCouponAmount));
		assertFalse(options.findViewById(R.id.morrowLayout).isShown()); // one store order: only its section
		click(options.findViewById(R.id.clickPay));
		assertEquals("当前设备没有安装微信", ShadowToast.getTextOfLatestToast());
		// A failed WeChat start leaves the options screen open, so another way to pay can still be
		// chosen.
		assertFalse(options.isFinishing());

		// Alipay: the order's pay type changes on the server, the stand-in answers unpaid
		click(options.findViewById(R.id.payAlipay));
		click(options.findViewById(R.id.clickPay));
		// With no paid answer, the screen sends the user back to the unpaid list (type 5) and
		// closes itself.
		assertEquals(5, started(options, OrderActivity.class).getIntExtra("type", 0));
		assertTrue(options.isFinishing());
		// Reads the status-1 orders straight from the server with the seed user's token.
		String order = post("/slowbuy/orders/getOrderList", "token=seed-token-13800000000&status=1");
		// The trailing comma stops "payType":12 from matching "payType":1. The body is the failure
		// message, so a failed check shows what the server returned.
		assertTrue(order, order.contains("\"payType\":1,") && !order.contains("\"payType\":2,"));
	}

	@Test
	@Config(shadows = PaidPayTask.class, instrumentedPackages = "com.alipay.sdk.app")
	public void aPaidAnswerLeadsToSuccessWhoseButtonOpensTheMarketTab() {
		// The main screen is built first, so its current tab can be checked after the success
		// button.
		AppMainActivity main = FirstRun.toMainScreen();
		ServerRule.loginSeedUser();
		OrderActivity list = openList(5);
		click(row(list, 0).findViewById(R.id.pay)); // the seeded unpaid order, to pay by Alipay
		PaymentOptionsActivity options = Robolectric.buildActivity(PaymentOptionsActivity.class, started(list, PaymentOptionsActivity.class)).setup().get();
		// No pay option is clicked first, so the order's saved choice is used. The payV2
		// replacement then answers 9000.
		click(options.findViewById(R.id.clickPay));
		SuccessActivity success = Robolectric.buildActivity(SuccessActivity.class, started(options, SuccessActivity.class)).setup().get();
		// The success screen is laid out before its amount text is read.
		layout(success);
		assertEquals("支付金额：￥114.7元", text(success.getWindow().getDecorView(), R.id.htv_total_amount));

		click(success.findViewById(R.id.btn_tobuy));
		assertTrue(success.isFinishing());
		// The success button closes both the success screen and the order list that led to it.
		assertTrue(list.isFinishing());
		// Tab 2 is the market tab that the button opens.
		assertEquals(2, main.getCurrentTab());
	}
}
