/*
 * Runs the order flows through the real activities against the local test server, whose seeded
 * user holds orders in each status. Tests set up data through the UI or by direct signed posts.
 * Each next activity is built from the intent the previous one recorded, and results are fed back
 * with receiveResult, since Robolectric starts nothing by itself. The helpers at the end open an
 * order list by type and wait for rows or the empty view. They then lay the list out so rows can
 * be read and tapped by child index, and openDetail taps a row's goods and builds the detail that
 * the recorded intent asks for.
 */
package com.zalvitra.slowshop;

import static com.zalvitra.slowshop.CartTest.post;
import static com.zalvitra.slowshop.CartTest.started;
import static com.zalvitra.slowshop.CartTest.text;
import static com.zalvitra.slowshop.ServerRule.click;
import static com.zalvitra.slowshop.ServerRule.layout;
import static com.zalvitra.slowshop.ServerRule.texts;
import static com.zalvitra.slowshop.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvitra.slowshop.entity.ShippingAddress;
import com.zalvitra.slowshop.ui.activity.AppMainActivity;
import com.zalvitra.slowshop.ui.activity.ConfirmOrderActivity;
import com.zalvitra.slowshop.ui.activity.OrderActivity;
import com.zalvitra.slowshop.ui.activity.OrderDetailActivity;
import com.zalvitra.slowshop.ui.activity.OrderEvaluationActivity;
import com.zalvitra.slowshop.ui.activity.RefundActivity;
import com.zalvitra.slowshop.ui.activity.ShippingAddressActivity;
import com.zalvitra.slowshop.ui.adapter.OrderListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Orders: submitting the cart, the order lists and detail with their actions, refund and evaluation. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

	@Before
	public void setUp() {
		ServerRule.freshServer();
	}

	@Test
	public void settlingOpensTheConfirmationAndSubmitsTheCartAsOrders() {
		CartTest.addToCart(1, 2);  // warehouse, picked up, coupon 5 off
		CartTest.addToCart(21, 2); // store, delivered to the default address, over its minimum
		AppMainActivity main = CartTest.openCart();
		View cart = CartTest.cartView(main);
		click(cart.findViewById(R.id.cartShopCheck));
		click(cart.findViewById(R.id.cartJieSuan));
		// The confirmation is built from the intent the cart recorded, so it shows exactly what
		// the cart passed along.
		ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, started(main, ConfirmOrderActivity.class)).setup().get();
		layout(confirm);
		View root = confirm.getWindow().getDecorView();
		// The delivered store order shows the default address, the warehouse order shows its
		// pick-up point, and the warehouse coupon appears as minus 5.
		assertTrue(texts(root).containsAll(Arrays.asList("杭州市西湖区翠苑一区3幢2单元501", "翠苑一区南门快递柜", "-￥5")));
		assertEquals("￥90.8", text(root, R.id.realAmount));
		TextView pickup = (TextView) confirm.findViewById(R.id.morrowAddressLayout).findViewById(R.id.name);
		// 4.5 is the WCAG minimum contrast ratio for normal text; the pick-up name must meet it
		// against its own background.
		assertTrue(ServerRule.contrast(pickup.getCurrentTextColor(), ServerRule.backgroundOf(pickup)) >= 4.5);

		click(confirm.findViewById(R.id.clickAlipay));
		click(confirm.findViewById(R.id.confirmSubmit));
		// the Alipay stand-in answers unpaid: the unpaid orders open
		Intent unpaid = started(confirm, OrderActivity.class);
		// Type 5 is the unpaid list, the same type the personal tab's unpaid shortcut opens.
		assertEquals(5, unpaid.getIntExtra("type", 0));
		assertTrue(confirm.isFinishing());
		// Three unpaid orders: the one seeded, plus one for each of the two shops in the cart.
		assertEquals(3, orders(openList(unpaid)).getAdapter().getItemCount());
		// The trailing comma pins the count to exactly 0, not a longer number that starts with 0.
		assertTrue(post("/slowbuy/car/getUserCar", "token=seed-token-13800000000").contains("\"totalBuyCount\":0,"));
	}

	@Test
	public void withoutAnAddressCheckoutAsksForOneAndAChangedCartIsRefused() {
		// Deleting both seeded addresses leaves the user with none, so settling must first ask for
		// one.
		post("/api/shipping/deleteAddress", "token=seed-token-13800000000&shippingId=1");
		post("/api/shipping/deleteAddress", "token=seed-token-13800000000&shippingId=2");
		CartTest.addToCart(21, 2);
		AppMainActivity main = CartTest.openCart();
		View cart = CartTest.cartView(main);
		click(cart.findViewById(R.id.cartShopCheck));
		click(cart.findViewById(R.id.cartJieSuan));
		// Started for a result, so the picker's answer can be handed back to the cart screen
		// later.
		ShadowActivity.IntentForResult forAddress = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(ShippingAddressActivity.class.getName(), forAddress.intent.getComponent().getClassName());
		ShippingAddressActivity picker = Robolectric.buildActivity(ShippingAddressActivity.class, forAddress.intent).setup().get();
		waitFor(() -> picker.findViewById(R.id.iv_emptyview) != null);

		// the user adds two addresses (AddAddressActivity saves them on the server), one outside this village
		click(picker.findViewById(R.id.btn_shipping_address_add));
		ShadowActivity.IntentForResult forAdd = shadowOf(picker).getNextStartedActivityForResult();
		post("/api/shipping/insertAddress", "token=seed-token-13800000000&shippingName=王五&shippingPhone=13700000009&villageId=1003&address=1幢101");
		post("/api/shipping/insertAddress", "token=seed-token-13800000000&shippingName=王五&shippingPhone=13700000009&villageId=1001&address=2幢202");
		// Plays the add screen returning OK, after which the picker shows the two addresses now on
		// the server.
		shadowOf(picker).receiveResult(forAdd.intent, Activity.RESULT_OK, null);
		waitFor(() -> picker.findViewById(R.id.lv_shipping_address) != null);
		ListView addresses = (ListView) picker.findViewById(R.id.lv_shipping_address);
		assertEquals(2, addresses.getAdapter().getCount());
		layout(picker);
		// The test expects the later-added address in row 0, so row 1 is the one in village 1003,
		// outside village 1001, and it is refused.
		click(addresses.getChildAt(1));
		assertEquals("亲，超出配送范围了，重新选择呗！", ShadowToast.getTextOfLatestToast());
		click(addresses.getChildAt(0));
		assertTrue(picker.isFinishing());
		// The picker's own result code and intent are passed back to the cart, whose next settle
		// carries that address.
		shadowOf(main).receiveResult(forAddress.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

		click(cart.findViewById(R.id.cartJieSuan));
		Intent toConfirm = started(main, ConfirmOrderActivity.class);
		assertEquals("2幢202", ((ShippingAddress) toConfirm.getSerializableExtra("shippingAddress")).getAddress());
		ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, toConfirm).setup().get();
		List<String> shown = texts(confirm.getWindow().getDecorView());
		// This store order offers only instant delivery, not next-day.
		assertTrue(shown.contains("即时达") && !shown.contains("次日达"));
		TextView name = (TextView) confirm.findViewById(R.id.quickAddressLayout).findViewById(R.id.name);
		assertTrue(ServerRule.contrast(name.getCurrentTextColor(), ServerRule.backgroundOf(name)) >= 4.5);
		ServerRule.settle(); // the cart's own requests end first
		// Sets the goods' count to 0 on the server without the app's knowledge, so the
		// confirmation's cart no longer matches the server's.
		post("/slowbuy/car/addCar", "token=seed-token-13800000000&goodsId=21&buyCount=0&type=3"); // emptied elsewhere
		click(confirm.findViewById(R.id.confirmSubmit));
		// showedToast looks at every toast shown, not just the latest, so a later toast cannot
		// hide this one.
		waitFor(() -> ShadowToast.showedToast("购物车已变化，请刷新后重试"));
		assertFalse(confirm.isFinishing());
	}

	@Test
	public void personalTabOpensEachOrderListAndAnOrderShowsItsLogisticsAndCallsTheStore() {
		AppMainActivity main = FirstRun.toMainScreen();
		ServerRule.loginSeedUser();
		main.selectTab(4, true);
		ServerRule.settle();
		layout(main);
		View me = main.getSupportFragmentManager().findFragmentByTag("tab4").getView();
		// The four arrays run in parallel by index: index 5, for example, is the refund shortcut,
		// which must open type 8 titled 退款 with 2 orders.
		int[] shortcuts = {R.id.ll_person_more_order, R.id.ll_person_order_pay, R.id.ll_person_order_delivery,
				R.id.ll_person_order_send, R.id.ll_person_order_comment, R.id.ll_person_order_refund};
		int[] types = {4, 5, 6, 7, 10, 8};
		int[] counts = {8, 1, 1, 1, 1, 2}; // the seeded user's orders by status
		String[] titles = {"我的订单", "待付款", "待发货", "配送中", "去评价", "退款"};
		for (int i = 0; i < shortcuts.length; i++) {
			click(me.findViewById(shortcuts[i]));
			Intent intent = started(main, OrderActivity.class);
			assertEquals(types[i], intent.getIntExtra("type", 0));
			OrderActivity list = openList(intent);
			assertEquals(titles[i], text(list.getWindow().getDecorView(), R.id.htv_titlebar_content));
			// The title is the failure message, so a wrong count names its list.
			assertEquals(titles[i], counts[i], orders(list).getAdapter().getItemCount());
		}

		// the shipped order (pick-up at the warehouse's point) with its logistics
		OrderDetailActivity detail = openDetail(openList(7), 0);
		View root = detail.getWindow().getDecorView();
		assertTrue(texts(root).toString(), texts(root).stream().anyMatch(t -> t.startsWith("您的商品已送达王经理取货点") && t.contains("请及时到取货点取货")));
		// For the shipped order the detail offers a call but no payment.
		assertEquals(View.VISIBLE, root.findViewById(R.id.call).getVisibility());
		assertEquals(View.GONE, root.findViewById(R.id.pay).getVisibility());

		// With the permission already granted, the tap leads straight to the confirm dialog that
		// holds the store's number.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
		click(root.findViewById(R.id.call));
		assertEquals("0571-88880001", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_content)).getText().toString());
		click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok));
		Intent call = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// Robolectric records the call intent instead of dialing.
		assertEquals("tel:0571-88880001", call.getDataString());
	}

	@Test
	public void grantingTheCallPermissionAtThePromptShowsTheStoresNumber() {
		FirstRun.toMainScreen();
		ServerRule.loginSeedUser();
		OrderDetailActivity detail = openDetail(openList(7), 0);
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
		click(detail.findViewById(R.id.call));
		// With the permission denied, the tap asks for it under request code 123.
		assertEquals(123, shadowOf(detail).getLastRequestedPermission().requestCode);

		// the user allows the call at the system's prompt
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
		// Robolectric shows no system prompt, so the permission is granted and the activity's
		// result callback is called by hand with the same request code.
		detail.onRequestPermissionsResult(123, new String[] {Manifest.permission.CALL_PHONE}, new int[] {PackageManager.PERMISSION_GRANTED});
		// Idling the main looper runs the work the callback posted, after which the number dialog
		// can be read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("0571-88880001", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_content)).getText().toString());
	}

	@Test
	public void orderActionsGoAsTheServerAllowsAndTheListPages() {
		FirstRun.toMainScreen();
		ServerRule.loginSeedUser();

		// to ship: remind
		OrderActivity toShip = openList(6);
		// The row's total of 48 is the amount the refund test later expects for this order.
		assertEquals("合计:￥48", text(row(toShip, 0), R.id.amount));
		click(row(toShip, 0).findViewById(R.id.remand));
		waitFor(() -> "提醒发货成功".equals(ShadowToast.getTextOfLatestToast()));

		// shipped: the list offers no pay button
		assertEquals(View.GONE, row(openList(7), 0).findViewById(R.id.pay).getVisibility());

		// unpaid: cancel from the detail; a second cancel of the same order is refused by the server
		OrderActivity unpaid = openList(5);
		OrderDetailActivity first = openDetail(unpaid, 0);
		// Both details are opened before the cancel, so the second still offers cancel for an
		// order the server has by then cancelled.
		OrderDetailActivity second = openDetail(unpaid, 0);
		click(first.findViewById(R.id.cancle));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok));
		waitFor(first::isFinishing);
		// A successful cancel closes the detail with RESULT_OK.
		assertEquals(Activity.RESULT_OK, shadowOf(first).getResultCode());
		click(second.findViewById(R.id.cancle));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok));
		waitFor(() -> "该订单当前不能取消".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(second.isFinishing());

		// cancelled orders can be deleted; the list now holds 7 and, with 4 more, pages at 10
		OrderDetailActivity closed = openDetail(openList(9), 1);
		assertEquals(View.VISIBLE, closed.findViewById(R.id.delete).getVisibility());
		click(closed.findViewById(R.id.delete));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok));
		waitFor(closed::isFinishing);
		// Each pass puts goods 2 in the cart and submits it as one order from store 1 with carId
		// 0.
		for (int i = 0; i < 4; i++) {
			CartTest.addToCart(2, 1);
			post("/slowbuy/orders/submitOrders_new", "token=seed-token-13800000000&orderStr="
					+ "{\"orderList\":[{\"storeId\":1,\"sendType\":1,\"payType\":1,\"goodsList\":[{\"goodsId\":2,\"carId\":0}]}]}");
		}
		OrderActivity all = openList(4);
		// 8 seeded orders, less the deleted one, plus 4 makes 11, but only 10 arrive on the first
		// page.
		assertEquals(10, ((OrderListAdapter) orders(all).getAdapter()).getData().size());
		// Scrolling to position 10, past the last loaded row at 9, is expected to fetch the next
		// page with the 11th order.
		orders(all).smoothScrollToPosition(10);
		waitFor(() -> ((OrderListAdapter) orders(all).getAdapter()).getData().size() == 11);
	}

	@Test
	public void refundAsksForAReasonAndTheOrderShowsItsRefund() {
		FirstRun.toMainScreen();
		ServerRule.loginSeedUser();
		OrderDetailActivity detail = openDetail(openList(6), 0); // paid, not yet shipped, of the instant shop
		// The detail lists the amounts 18.0 and 15.0, and the refund screen then offers the
		// order's 48.0.
		assertTrue(texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("￥18.0", "￥15.0")));
		click(detail.findViewById(R.id.refund));
		ShadowActivity.IntentForResult forRefund = shadowOf(detail).getNextStartedActivityForResult();
		RefundActivity refund = Robolectric.buildActivity(RefundActivity.class, forRefund.intent).setup().get();
		assertEquals("48.0元", text(refund.getWindow().getDecorView(), R.id.tv_refund_money));

		// "other" needs an explanation
		click(refund.findViewById(R.id.checkbox_refund_other));
		// The toast is asserted without waiting, so the missing explanation is caught on the
		// screen itself.
		click(refund.findViewById(R.id.btn_refund));
		assertEquals("请输入退款说明", ShadowToast.getTextOfLatestToast());
		((EditText) refund.findViewById(R.id.et_refund_specification)).setText("少送了一瓶");
		click(refund.findViewById(R.id.btn_refund));
		waitFor(refund::isFinishing); // the notice closes itself
		assertEquals(Activity.RESULT_OK, shadowOf(refund).getResultCode());
		// Handing the refund's OK back to the detail closes the detail as well.
		shadowOf(detail).receiveResult(forRefund.intent, shadowOf(refund).getResultCode(), shadowOf(refund).getResultIntent());
		assertTrue(detail.isFinishing());

		OrderActivity refunds = openList(8);
		// Three refunds: the two seeded plus this one.
		assertEquals(3, orders(refunds).getAdapter().getItemCount());
		OrderDetailActivity refunded = openDetail(refunds, 0);
		assertTrue(texts(refunded.getWindow().getDecorView()).contains("退款中"));
		// The typed explanation is stored on the server as the refund reason of order 2.
		assertTrue(post("/slowbuy/orders/getOrderDetail", "token=seed-token-13800000000&orderId=2").contains("\"refundReason\":\"少送了一瓶\""));
	}

	@Test
	public void evaluationNeedsARatingAndTakesTheOrderOffTheToReviewList() {
		FirstRun.toMainScreen();
		ServerRule.loginSeedUser();
		OrderActivity toReview = openList(10);
		click(row(toReview, 0).findViewById(R.id.evaluate));
		ShadowActivity.IntentForResult forEvaluation = shadowOf(toReview).getNextStartedActivityForResult();
		OrderEvaluationActivity evaluation = Robolectric.buildActivity(OrderEvaluationActivity.class, forEvaluation.intent).setup().get();
		ViewGroup tags = (ViewGroup) evaluation.findViewById(R.id.evaluate_tags);
		// The rating tags load asynchronously; four are expected.
		waitFor(() -> tags.getChildCount() == 4);
		// Layout gives the rating bar its width, which the touch position below depends on.
		layout(evaluation);

		click(evaluation.findViewById(R.id.submit));
		assertEquals("请给我们评分", ShadowToast.getTextOfLatestToast());

		View stars = evaluation.findViewById(R.id.ratingBar);
		long now = android.os.SystemClock.uptimeMillis();
		// A touch 5 pixels in from the bar's right end sets the top rating, which the server
		// stores as 5 points.
		stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, stars.getWidth() - 5, 5, 0));
		stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, stars.getWidth() - 5, 5, 0));
		click(ServerRule.findText(tags, "商品新鲜"));
		((EditText) evaluation.findViewById(R.id.evaluate_content)).setText("很好");
		click(evaluation.findViewById(R.id.submit));
		waitFor(evaluation::isFinishing);
		assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
		shadowOf(toReview).receiveResult(forEvaluation.intent, shadowOf(evaluation).getResultCode(), shadowOf(evaluation).getResultIntent());
		layout(toReview);
		// Once the result is back, the to-review list holds no rows.
		assertEquals(0, orders(toReview).getChildCount());

		String order = post("/slowbuy/orders/getOrderDetail", "token=seed-token-13800000000&orderId=7");
		// Order 7 now has 5 points and the tag 商品新鲜 saved as keyword id 42.
		assertTrue(order, order.contains("\"businessSrvicePoints\":5") && order.contains("\"keyWordId\":\"42\""));
		assertTrue(openList(10).findViewById(R.id.iv_emptyview).isShown());
	}

	// ------------------------------------------------------------------ helpers

	static OrderActivity openList(int type) {
		// Uses the application as the context, since no activity starts this list.
		return openList(new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class).putExtra("type", type));
	}

	static OrderActivity openList(Intent intent) {
		OrderActivity list = Robolectric.buildActivity(OrderActivity.class, intent).setup().get();
		// && binds tighter than ||, so the wait ends once the list has rows or the empty view
		// exists.
		waitFor(() -> orders(list) != null && orders(list).getAdapter().getItemCount() > 0 || list.findViewById(R.id.iv_emptyview) != null);
		// Rows become children only after layout, and row depends on that.
		layout(list);
		return list;
	}

	static RecyclerView orders(OrderActivity list) {
		return (RecyclerView) list.findViewById(R.id.orderList);
	}

	static View row(OrderActivity list, int index) {
		// The child index counts laid-out rows, so it matches the adapter position only while the
		// list sits at its top.
		return orders(list).getChildAt(index);
	}

	/** Taps an order's goods, as the user does, and opens the detail that starts. */
	static OrderDetailActivity openDetail(OrderActivity list, int index) {
		// Tapping the goods area starts the detail for a result, which is the intent taken next.
		click(row(list, index).findViewById(R.id.goodsContainer));
		OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
				shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
		// Waits for logisticsHeader to be present, then settle lets the remaining requests end
		// before the final layout.
		waitFor(() -> detail.findViewById(R.id.logisticsHeader) != null);
		ServerRule.settle();
		layout(detail);
		return detail;
	}
}
