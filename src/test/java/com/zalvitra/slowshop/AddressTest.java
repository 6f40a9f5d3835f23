/*
 * Walks the shipping address list and form with its village picker, choosing an address during
 * order confirmation, the coupon list and the favourites lists. Every test runs as the seeded user
 * against a fresh test server. Screens started for a result are built from the caller's captured
 * intent, and their result code and intent are handed back with receiveResult; that is how each
 * change reaches the list before it reloads. Lists fill asynchronously, so tests poll adapter
 * counts with waitFor and call layout before looking up rows, because rows exist as views only
 * after layout.
 */
package com.zalvitra.slowshop;

import static com.zalvitra.slowshop.LoginTest.forgetSavedState;
import static com.zalvitra.slowshop.LoginTest.post;
import static com.zalvitra.slowshop.ServerRule.click;
import static com.zalvitra.slowshop.ServerRule.findText;
import static com.zalvitra.slowshop.ServerRule.layout;
import static com.zalvitra.slowshop.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvitra.slowshop.ui.activity.AddAddressActivity;
import com.zalvitra.slowshop.ui.activity.AppMainActivity;
import com.zalvitra.slowshop.ui.activity.CollectActivity;
import com.zalvitra.slowshop.ui.activity.ConfirmOrderActivity;
import com.zalvitra.slowshop.ui.activity.CouponActivity;
import com.zalvitra.slowshop.ui.activity.GoodsDetailActivity;
import com.zalvitra.slowshop.ui.activity.SelectVillageActivity;
import com.zalvitra.slowshop.ui.activity.ShippingAddressActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The personal tab's lists: shipping addresses, coupons and favourites. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

	@Before
	public void setUp() {
		ServerRule.freshServer();
		forgetSavedState();
	}

	@Test
	public void addressIsAddedWithPickedVillageEditedAndDeleted() {
		AppMainActivity main = FirstRun.toMainScreen();
		ServerRule.loginSeedUser();
		main.findViewById(R.id.tab_mine).performClick();
		click(main.findViewById(R.id.tv_person_function_address));
		ShippingAddressActivity list = FirstRun.startNext(main, ShippingAddressActivity.class);
		// The list view appears only once loading has put it in the window, so its presence is
		// awaited before the cast.
		waitFor(() -> list.findViewById(R.id.lv_shipping_address) != null);
		ListView rows = (ListView) list.findViewById(R.id.lv_shipping_address);
		// The seeded user starts with two addresses. Later counts of three and two track each add
		// and delete.
		waitFor(() -> rows.getAdapter().getCount() == 2);

		click(list.findViewById(R.id.btn_shipping_address_add));
		ShadowActivity.IntentForResult forAdd = shadowOf(list).getNextStartedActivityForResult();
		AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class, forAdd.intent).setup().get();
		// A new address form comes filled with the logged-in phone and the current village.
		assertEquals("13800000000", text(add, R.id.phone));
		assertEquals("翠苑一区", text(add, R.id.village));
		click(add.findViewById(R.id.village));
		ShadowActivity.IntentForResult forVillage = shadowOf(add).getNextStartedActivityForResult();
		SelectVillageActivity picker = Robolectric.buildActivity(SelectVillageActivity.class, forVillage.intent).setup().get();
		RecyclerView areas = (RecyclerView) picker.findViewById(R.id.areaList);
		waitFor(() -> areas.getAdapter() != null && areas.getAdapter().getItemCount() > 1);
		layout(picker);
		// The second area is chosen, and then its second village. Each list is laid out first so
		// that getChildAt has a row to return.
		click(areas.getChildAt(1).findViewById(R.id.areaName));
		RecyclerView villages = (RecyclerView) picker.findViewById(R.id.villageList);
		waitFor(() -> villages.getAdapter() != null && villages.getAdapter().getItemCount() > 1);
		layout(picker);
		click(villages.getChildAt(1).findViewById(R.id.item));
		assertTrue(picker.isFinishing());
		shadowOf(add).receiveResult(forVillage.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertEquals("文鼎苑", text(add, R.id.village));
		// The out-of-range warning is only a toast. The address is still saved below, as the later
		// count of three shows.
		assertEquals("亲，选择的小区超出配送范围了", ShadowToast.getTextOfLatestToast());
		click(add.findViewById(R.id.submit));
		// Submit checks the name before the detail, and the detail needs at least five characters.
		// For example, 8幢 has two and is refused, while 8幢1单元101 has eight and passes.
		assertEquals("请输入收货人姓名", ShadowToast.getTextOfLatestToast());
		type(add, R.id.name, "王五");
		type(add, R.id.detail, "8幢");
		ServerRule.settle();
		click(add.findViewById(R.id.submit));
		assertEquals("详细地址不得少于5个字符", ShadowToast.getTextOfLatestToast());
		type(add, R.id.detail, "8幢1单元101");
		ServerRule.settle();
		click(add.findViewById(R.id.submit));
		waitFor(add::isFinishing);
		shadowOf(list).receiveResult(forAdd.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		waitFor(() -> rows.getAdapter().getCount() == 3);
		layout(list);
		// The row shows the village name and the detail joined together, here 文鼎苑 followed by
		// 8幢1单元101.
		TextView added = findText(rows, "文鼎苑8幢1单元101");
		assertNotNull(added);

		// Two parents up from the joined text is the row that holds its edit link.
		View row = (View) added.getParent().getParent();
		click(row.findViewById(R.id.tv_address_edit));
		ShadowActivity.IntentForResult forEdit = shadowOf(list).getNextStartedActivityForResult();
		AddAddressActivity edit = Robolectric.buildActivity(AddAddressActivity.class, forEdit.intent).setup().get();
		assertEquals("王五", text(edit, R.id.name));
		type(edit, R.id.detail, "9幢2单元202");
		ServerRule.settle();
		click(edit.findViewById(R.id.submit));
		waitFor(edit::isFinishing);
		shadowOf(list).receiveResult(forEdit.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		// Layout runs inside the poll because the reloaded rows are new views, which exist only
		// after layout.
		waitFor(() -> {
			layout(list);
			return findText(rows, "9幢2单元202") != null;
		});

		click(((View) findText(rows, "9幢2单元202").getParent().getParent()).findViewById(R.id.tv_address_edit));
		ShadowActivity.IntentForResult forDelete = shadowOf(list).getNextStartedActivityForResult();
		AddAddressActivity delete = Robolectric.buildActivity(AddAddressActivity.class, forDelete.intent).setup().get();
		// Deleting is done from the edit form opened by the same link, not from the list itself.
		click(delete.findViewById(R.id.deleteAddress));
		waitFor(delete::isFinishing);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		shadowOf(list).receiveResult(forDelete.intent, shadowOf(delete).getResultCode(), shadowOf(delete).getResultIntent());
		waitFor(() -> rows.getAdapter().getCount() == 2);

		// a detail with a space, '&' and '=' is kept as typed
		click(list.findViewById(R.id.btn_shipping_address_add));
		ShadowActivity.IntentForResult forOdd = shadowOf(list).getNextStartedActivityForResult();
		AddAddressActivity odd = Robolectric.buildActivity(AddAddressActivity.class, forOdd.intent).setup().get();
		type(odd, R.id.name, "赵六");
		type(odd, R.id.detail, "8幢 A&B=101");
		ServerRule.settle();
		click(odd.findViewById(R.id.submit));
		waitFor(odd::isFinishing);
		shadowOf(list).receiveResult(forOdd.intent, shadowOf(odd).getResultCode(), shadowOf(odd).getResultIntent());
		// The list is back to three rows. The new address keeps the default village, so its text
		// is 翠苑一区 followed by the detail exactly as typed, with the space and both signs intact.
		waitFor(() -> rows.getAdapter().getCount() == 3);
		layout(list);
		assertNotNull(findText(rows, "翠苑一区8幢 A&B=101"));
	}

	@Test
	public void addressChosenAtOrderConfirmationReturnsToIt() throws Exception {
		// The server is seeded directly with one more address for the seed token in village 1001,
		// the village first run selects. A cart item is also added so that checkout can start.
		post("/api/shipping/insertAddress", "token=seed-token-13800000000&shippingName=王五&shippingPhone=13700000000"
				+ "&villageId=1001&address=8幢101");
		post("/slowbuy/car/addCar", "token=seed-token-13800000000&goodsId=21&buyCount=1");
		AppMainActivity main = FirstRun.toMainScreen();
		ServerRule.loginSeedUser();
		main.findViewById(R.id.tab_cart).performClick();
		ServerRule.settle();
		layout(main);
		// Ticking the cart line and pressing checkout leads to order confirmation, which first
		// shows the address for 张三.
		click(main.findViewById(R.id.quickShopCheck));
		click(main.findViewById(R.id.cartJieSuan));
		ConfirmOrderActivity confirm = FirstRun.startNext(main, ConfirmOrderActivity.class);
		View quickAddress = confirm.findViewById(R.id.quickAddressLayout);
		assertNotNull(findText(quickAddress, "张三"));

		click(quickAddress);
		ShadowActivity.IntentForResult forAddress = shadowOf(confirm).getNextStartedActivityForResult();
		ShippingAddressActivity pick = Robolectric.buildActivity(ShippingAddressActivity.class, forAddress.intent).setup().get();
		waitFor(() -> pick.findViewById(R.id.lv_shipping_address) != null); // in the window once loaded
		ListView rows = (ListView) pick.findViewById(R.id.lv_shipping_address);
		// Two seeded addresses plus the one posted above.
		waitFor(() -> rows.getAdapter().getCount() == 3);
		layout(pick);
		// Three parents up from the name is the clickable row. 李四's address is outside the
		// delivery range, so the pick is refused and the list stays open.
		click((View) findText(rows, "李四").getParent().getParent().getParent());
		assertEquals("亲，超出配送范围了，重新选择呗！", ShadowToast.getTextOfLatestToast());
		assertFalse(pick.isFinishing());
		click((View) findText(rows, "王五").getParent().getParent().getParent());
		assertTrue(pick.isFinishing());
		// 王五's address is accepted and returned, and the confirmation screen then shows its name
		// and detail.
		shadowOf(confirm).receiveResult(forAddress.intent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
		assertNotNull(findText(quickAddress, "王五"));
		assertNotNull(findText(quickAddress, "8幢101"));
	}

	@Test
	public void couponsListTheUsersCoupons() {
		AppMainActivity main = FirstRun.toMainScreen();
		ServerRule.loginSeedUser();
		main.findViewById(R.id.tab_mine).performClick();
		click(main.findViewById(R.id.tv_person_function_coupon));
		CouponActivity coupons = FirstRun.startNext(main, CouponActivity.class);
		ListView list = (ListView) coupons.findViewById(R.id.lv_coupon);
		// The seeded user has exactly one coupon.
		waitFor(() -> list.getAdapter().getCount() == 1);
		layout(coupons);
		assertNotNull(findText(list, "满30元减5元优惠券"));
	}

	@Test
	public void favouritesPerShopTabDeleteSeveralAndShowOneCollectedOnItsDetail() {
		AppMainActivity main = FirstRun.toMainScreen();
		ServerRule.loginSeedUser();
		Intent detailIntent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class)
				.putExtra("extras_key_goodsid", 2L);
		GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, detailIntent).setup().get();
		TextView collect = (TextView) detail.findViewById(R.id.htv_collect);
		// The uncollected label is awaited before the tap, so the later change to collected is
		// caused by this click.
		waitFor(() -> "收藏".contentEquals(collect.getText()));
		click(collect);
		waitFor(() -> "已收藏".contentEquals(collect.getText()));

		main.findViewById(R.id.tab_mine).performClick();
		click(main.findViewById(R.id.tv_person_function_collect));
		CollectActivity favourites = FirstRun.startNext(main, CollectActivity.class);
		// The list on the default tab, morrow, is captured once and reused after switching tabs.
		// This assumes the pager keeps showing the same page view.
		RecyclerView morrow = shownList(favourites);
		waitFor(() -> morrow.getAdapter().getItemCount() >= 3);
		layout(favourites);
		assertNotNull(findText(morrow, "红富士苹果"));
		assertNotNull(findText(morrow, "每日坚果"));
		assertNotNull(findText(morrow, "海南香蕉"));

		click(favourites.findViewById(R.id.itemtab_collect_quick));
		layout(favourites);
		RecyclerView quick = shownList(favourites);
		waitFor(() -> findText(quick, "农夫山泉") != null);
		// Each tab lists only its own goods, so an item from the first tab must not appear here.
		assertNull(findText(quick, "红富士苹果"));

		click(favourites.findViewById(R.id.itemtab_collect_morrow));
		layout(favourites);
		// The title bar's edit action puts the list in edit mode, where check ticks rows through
		// their boxes.
		click(favourites.findViewById(R.id.htv_titlebar_edit));
		layout(favourites);
		check(morrow, "红富士苹果");
		check(morrow, "海南香蕉");
		click(shownPage(favourites).findViewById(R.id.btn_collet_delete));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok));
		// Fewer than three rows means the delete request has come back. The one survivor must be
		// the nuts.
		waitFor(() -> morrow.getAdapter().getItemCount() < 3);
		layout(favourites);
		assertNull(findText(morrow, "红富士苹果"));
		assertNull(findText(morrow, "海南香蕉"));
		assertNotNull(findText(morrow, "每日坚果"));

		// A new screen loads the list from the server again, so this confirms the deletion was
		// stored and not only removed on screen.
		CollectActivity again = Robolectric.buildActivity(CollectActivity.class).setup().get();
		layout(again);
		RecyclerView reloaded = shownList(again);
		waitFor(() -> reloaded.getAdapter().getItemCount() > 0);
		layout(again);
		assertNotNull(findText(reloaded, "每日坚果"));
		assertNull(findText(reloaded, "海南香蕉"));
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** The collect page that the pager shows. */
	private static View shownPage(CollectActivity favourites) {
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) favourites.findViewById(R.id.vp_collect);
		// Relies on the adapter's getItem returning the fragment the pager already holds. A newly
		// made fragment would have no view.
		return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
	}

	private static RecyclerView shownList(CollectActivity favourites) {
		return (RecyclerView) shownPage(favourites).findViewById(R.id.rlv_collect_goods);
	}

	/** Ticks the edit-mode box of the row showing the goods name. */
	private static void check(RecyclerView list, String name) {
		// findContainingItemView maps the matched text to its row. Asserting the box is visible
		// before performClick keeps a hidden box from being ticked unseen.
		View row = list.getLayoutManager().findContainingItemView(findText(list, name));
		CheckBox box = (CheckBox) row.findViewById(R.id.checkbox_item_collectgoods);
		assertEquals(View.VISIBLE, box.getVisibility());
		box.performClick();
	}
}
