/*
 * Drives the shop's browsing screens under Robolectric, one scenario per test: the home tab's
 * banners, sections, endless list, groups and tags; the store tab's categories and call dialog; a
 * resting store's notice; the market goods list with its sorting and paging; and the code scanner.
 * Each test reaches the main screen through FirstRun.toMainScreen, then finds views by id or by
 * shown text. Where a server answer changes the screen later, a test waits on a condition instead
 * of asserting at once. Robolectric does not run an activity the app starts on its own, so
 * FirstRun.startNext takes the recorded intent and builds the next activity from it.
 */
package com.zalvitra.slowshop;

import static com.zalvitra.slowshop.ServerRule.click;
import static com.zalvitra.slowshop.ServerRule.findText;
import static com.zalvitra.slowshop.ServerRule.layout;
import static com.zalvitra.slowshop.ServerRule.texts;
import static com.zalvitra.slowshop.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import com.zalvitra.slowshop.entity.Goods;
import com.zalvitra.slowshop.ui.activity.AppMainActivity;
import com.zalvitra.slowshop.ui.activity.BannerWebActivity;
import com.zalvitra.slowshop.ui.activity.GroupListActivity;
import com.zalvitra.slowshop.ui.activity.MorrowGoodsActivity;
import com.zalvitra.slowshop.ui.activity.TagGoodsActivity;
import com.zalvitra.slowshop.widget.ViewFlow;
import com.zalvitra.slowshop.zxing.android.CaptureActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

	@Test
	public void homeTabShowsBannersShopSectionsGroupsTagsAndLoadsTheNextPage() {
		// The main screen comes up on the first village of the first city, so every count and name
		// asserted below belongs to that village.
		AppMainActivity main = FirstRun.toMainScreen();
		layout(main);
		// Each tab's fragment is tagged "tab" plus its index, and tab 0 is home.
		View home = main.getSupportFragmentManager().findFragmentByTag("tab0").getView();

		// the village's first banner links to a page
		ViewFlow banners = (ViewFlow) home.findViewById(R.id.bannerView).findViewById(R.id.viewflow);
		// Only the banner currently shown is tapped; the WebView's last loaded URL shows where
		// that banner leads.
		click(banners.getSelectedView());
		// startNext takes the intent recorded by the tap and checks its class, so it fails if the
		// banner opened anything else.
		BannerWebActivity web = FirstRun.startNext(main, BannerWebActivity.class);
		assertTrue(shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("/promotion.html"));

		// the next-day shop's sections, then the endless list's second page on scrolling down
		assertNotNull(findText(home, "热卖商品"));
		GridView more = (GridView) home.findViewById(R.id.gv_home_unlimitedLoading);
		// The endless grid's first page holds 10 goods. Scrolling the ScrollView to 100000, far
		// past its content, reaches the bottom and should load a second page of 3, giving 13.
		assertEquals(10, more.getAdapter().getCount());
		ScrollView scroll = (ScrollView) home.findViewById(R.id.msv_home);
		scroll.scrollTo(0, 100000);
		waitFor(() -> more.getAdapter().getCount() == 13);
		// Once the second page is in, the load-more footer must be hidden again.
		assertEquals(View.GONE, home.findViewById(R.id.ll_load_more).getVisibility());

		// a group opens its goods
		click(home.findViewById(R.id.iv_home_group_1));
		GroupListActivity group = FirstRun.startNext(main, GroupListActivity.class);
		ListView groupList = (ListView) group.findViewById(R.id.lv_home_group_commodity);
		waitFor(() -> groupList.getAdapter().getCount() > 1);
		// One of the adapter's rows is not a goods row, so a count of 4 means the group holds 3
		// goods.
		assertEquals(3, groupList.getAdapter().getCount() - 1);

		// the 直通车 picture opens its tag's goods; sorting by price reorders them
		click(home.findViewById(R.id.iv_home_direct_1));
		TagGoodsActivity tag = FirstRun.startNext(main, TagGoodsActivity.class);
		GridView tagGoods = (GridView) tag.findViewById(R.id.gv_quick_tag);
		waitFor(() -> tagGoods.getAdapter().getCount() == 3);
		// ids reads the adapter's items rather than the views on screen, so the order can be
		// checked without a layout pass. The tag's goods arrive as ids 1, 5, 12, and sorting by
		// price gives 1, 12, 5.
		assertEquals("[1, 5, 12]", ids(tagGoods).toString());
		click(tag.findViewById(R.id.tv_tag_price));
		waitFor(() -> ids(tagGoods).toString().equals("[1, 12, 5]"));

		// the instant shop's section lists its own goods
		click(home.findViewById(R.id.itemtab_quick));
		// The section switch reloads from the server, so pending answers are let through and the
		// tab is laid out again before its text is searched.
		ServerRule.settle();
		layout(main);
		assertNotNull(findText(home, "农夫山泉"));
		// Apples belong only to the next-day section, so their absence shows that the list was
		// replaced, not appended to.
		assertNull(findText(home, "红富士苹果"));
	}

	@Test
	public void storeTabShowsTheStoreItsCategoriesLabelGoodsAndCallsIt() {
		AppMainActivity main = FirstRun.toMainScreen();
		// Tab 1 is the instant store. Four first-level categories must load before the store's
		// goods and labels can be checked.
		main.selectTab(1, true);
		ListView firsts = (ListView) main.findViewById(R.id.lv_quick_first_category);
		waitFor(() -> firsts.getAdapter().getCount() == 4);
		ServerRule.settle();
		layout(main);
		View store = main.getSupportFragmentManager().findFragmentByTag("tab1").getView();
		List<String> shown = texts(store);
		// The message is the full list of texts, so a failure shows what the tab actually
		// displays.
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("闪电送·翠苑店", "07:00-23:00", "满20.0元免配送费",
				"西湖区文二西路100号", "0571-88880002", "饮料酒水", "便利速食", "今日特价", "夜宵必备",
				"全部分类", "饮用水", "碳酸饮料", "农夫山泉 550ml×12", "雪碧 2L")));
		// This noodle is a label category's goods, so it must not show while the first category is
		// selected.
		assertNull(findText(store, "红烧牛肉面"));
		// No dialog may show yet; an open store shows no closed notice, and the call dialog comes
		// later.
		assertNull(ShadowDialog.getLatestDialog());

		// a second category narrows the goods
		click(findText(store, "碳酸饮料"));
		// Layout runs inside the condition so that each check sees the list as it was redrawn from
		// the latest answer.
		waitFor(() -> { layout(main); return findText(store, "农夫山泉") == null; });
		assertNotNull(findText(store, "可口可乐 330ml×6"));

		// a label category lists its label's goods
		firsts.performItemClick(firsts.getChildAt(3), 3, 3);
		waitFor(() -> { layout(main); return findText(store, "手抓饼 10片") != null; });
		assertNotNull(findText(store, "老坛酸菜面 5连包"));
		assertEquals(View.GONE, store.findViewById(R.id.ll_second_classify).getVisibility());

		// calling the store asks, then opens the dialer on its number
		shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
		click(store.findViewById(R.id.tv_quick_shopphone));
		Dialog ask = ShadowDialog.getLatestDialog();
		assertNotNull(findText(ask.getWindow().getDecorView(), "0571-88880002"));
		click(ask.findViewById(R.id.tv_dialog_ok));
		// The dialer is not run; the test reads the recorded intent for its action and number.
		Intent call = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0571-88880002", call.getDataString());
	}

	@Test
	public void restingStoreShowsTheClosedNotice() {
		// The server is reset and its shop status set before the app starts, so the store tab's
		// first load already sees the store resting.
		ServerRule.freshServer().setShopStatus(2, 2);
		AppMainActivity main = FirstRun.toMainScreen();
		main.selectTab(1, true);
		// The notice comes up only after the store's answer arrives, so the test waits for a
		// dialog rather than expecting one at once.
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		View notice = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertNotNull(findText(notice, "门店休息中"));
		assertNotNull(findText(notice, "07:00-23:00"));
	}

	@Test
	public void marketTabOpensASubCategorysGoodsWithSortAndGridAndShowsHelp() {
		AppMainActivity main = FirstRun.toMainScreen();
		main.selectTab(2, true);
		ServerRule.settle();
		layout(main);
		View market = main.getSupportFragmentManager().findFragmentByTag("tab2").getView();
		// Tab 2 is the market; it lists the first-level categories together with the
		// sub-categories of the selected one.
		assertTrue(texts(market).containsAll(Arrays.asList("水果生鲜", "粮油调味", "休闲零食", "日用百货", "时令水果", "新鲜蔬菜")));

		click(market.findViewById(R.id.help));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// The help dialog is dismissed so it does not sit over the screen for the rest of the
		// test.
		ShadowDialog.getLatestDialog().dismiss();

		// The tap goes to the tile holding the sub-category's name, not to the text view itself.
		click((View) findText(market, "新鲜蔬菜").getParent());
		MorrowGoodsActivity goods = FirstRun.startNext(main, MorrowGoodsActivity.class);
		// the list is in the window only once the loading view is gone
		waitFor(() -> goods.findViewById(R.id.recylerView) != null
				&& ((RecyclerView) goods.findViewById(R.id.recylerView)).getAdapter().getItemCount() == 2);
		RecyclerView list = (RecyclerView) goods.findViewById(R.id.recylerView);
		layout(goods);
		// names reads only the rows laid out on screen, so the layout pass just before it is
		// needed.
		assertEquals(Arrays.asList("新鲜西兰花 500g", "本地番茄 1kg"), names(list));

		// price: low first, a second tap high first
		click(goods.findViewById(R.id.sort_price));
		ServerRule.settle(); // each tap reloads; the answers may come back in any order
		click(goods.findViewById(R.id.sort_price));
		// The second tap's answer decides the order, so the wait ends when tomatoes, the dearer
		// goods, lead the list.
		waitFor(() -> { layout(goods); return names(list).get(0).equals("本地番茄 1kg"); });

		// sales: fewest sold first (番茄 98, 西兰花 150), a second tap most sold first
		click(goods.findViewById(R.id.sort_sales));
		ServerRule.settle();
		layout(goods);
		// The server's answer has been let through and the list laid out again before the first
		// row is read.
		assertEquals("本地番茄 1kg", names(list).get(0));
		click(goods.findViewById(R.id.sort_sales));
		waitFor(() -> { layout(goods); return names(list).get(0).equals("新鲜西兰花 500g"); });

		// list -> grid
		assertTrue(list.getLayoutManager() instanceof android.support.v7.widget.LinearLayoutManager
				&& !(list.getLayoutManager() instanceof GridLayoutManager));
		click(goods.findViewById(R.id.qiehuan));
		assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
		layout(goods);
		// After switching to the grid, the same two goods must still be shown; names finds both
		// through the grid rows' name view.
		assertEquals(2, names(list).size());
	}

	@Test
	public void morrowGoodsLoadTheNextPageAtTheEndOfTheList() {
		AppMainActivity main = FirstRun.toMainScreen();
		// The goods screen is started with a bare intent and no sub-category, so it loads its full
		// first page of 11 instead of a category's goods.
		MorrowGoodsActivity goods = Robolectric.buildActivity(MorrowGoodsActivity.class,
				new Intent(main, MorrowGoodsActivity.class)).setup().get();
		waitFor(() -> goods.findViewById(R.id.recylerView) != null
				&& ((RecyclerView) goods.findViewById(R.id.recylerView)).getAdapter().getItemCount() == 11);
		RecyclerView list = (RecyclerView) goods.findViewById(R.id.recylerView);
		layout(goods);
		// Scrolling to position 10, the last row of the first page, should fetch the next page,
		// adding 3 rows to give 14.
		list.smoothScrollToPosition(10);
		waitFor(() -> list.getAdapter().getItemCount() == 14);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void scanOpensTheScannerAfterTheCameraPermissionAndDecodesTheCode() throws Exception {
		AppMainActivity main = FirstRun.toMainScreen();
		main.selectTab(2, true);
		click(main.findViewById(R.id.qrcode));
		// Tapping the scan icon first asks for the camera permission. Robolectric records the
		// request together with the activity that shows it.
		ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
		assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
		// This check also consumes the permission activity's intent, so the next started intent
		// read is the scanner's.
		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());
		shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		// The grant and the result are both given by hand, as Robolectric does not answer
		// permission requests itself.
		main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
				new int[]{PackageManager.PERMISSION_GRANTED});

		File image = File.createTempFile("scan", ".png");
		// The QR matrix is 300 by 300 modules, one per pixel: a set module becomes a black pixel
		// and an empty one a white pixel.
		BitMatrix matrix = new QRCodeWriter().encode("slowshop goods 21", BarcodeFormat.QR_CODE, 300, 300);
		Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 300; x++) {
			for (int y = 0; y < 300; y++) {
				bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
			}
		}
		try (FileOutputStream out = new FileOutputStream(image)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The image's path goes into a system property for the scanner's run; the finally block
		// clears it so later tests start without it.
		System.setProperty("slowshop.camera.image", image.getPath());
		try {
			CaptureActivity scanner = FirstRun.startNext(main, CaptureActivity.class);
			// The scanner finishes itself after a decode, and the toast then shows the text
			// encoded above.
			waitFor(scanner::isFinishing);
			assertEquals("扫描结果：slowshop goods 21", ShadowToast.getTextOfLatestToast());
		} finally {
			System.clearProperty("slowshop.camera.image");
		}
	}

	/**
	 * Returns the goods names of the rows currently attached to the list, in screen order; rows
	 * off screen or not yet laid out are missing.
	 */
	private static List<String> names(RecyclerView list) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			// List rows and grid rows use different ids for the name, so both are tried; a row
			// that has neither is skipped.
			TextView name = (TextView) list.getChildAt(i).findViewById(R.id.goodsName);
			if (name == null) {
				name = (TextView) list.getChildAt(i).findViewById(R.id.tv_newgoods_name);
			}
			if (name != null) {
				names.add(name.getText().toString());
			}
		}
		return names;
	}

	/**
	 * Returns the goods ids of every adapter item, on screen or not. Each item must be a Goods, or
	 * the cast throws.
	 */
	private static List<Long> ids(AdapterView<?> list) {
		List<Long> ids = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			ids.add(((Goods) list.getAdapter().getItem(i)).getGoodsId());
		}
		return ids;
	}
}
