/*
 * Walks the app under Robolectric through each way a user sets a village: the first-run picker,
 * the home label's locating and manual screens, the store tab's picker, and the open-shop form.
 * Robolectric only records the intents an activity starts, so each test builds the next screen
 * from the recorded intent, copies results back with receiveResult, and hands the singleTask main
 * screen its new intent through onNewIntent. The chosen village is read from the static
 * HSApplication.village, and positions come from the system properties that LocationClient reads.
 * The rule clears the saved village, saved city and position around every test, so tests can run
 * in any order.
 */
package com.zalvitra.slowshop;

import static com.zalvitra.slowshop.ServerRule.click;
import static com.zalvitra.slowshop.ServerRule.layout;
import static com.zalvitra.slowshop.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.zalvitra.slowshop.framework.utils.LoginUtils;
import com.zalvitra.slowshop.ui.activity.AppMainActivity;
import com.zalvitra.slowshop.ui.activity.LocationCellActivity;
import com.zalvitra.slowshop.ui.activity.LocationCityActivity;
import com.zalvitra.slowshop.ui.activity.LocationResultActivity;
import com.zalvitra.slowshop.ui.activity.OpenShopActivity;
import com.zalvitra.slowshop.ui.activity.SearchAddressActivity;
import com.zalvitra.slowshop.ui.activity.SelectCityActivity;
import com.zalvitra.slowshop.ui.activity.SelectVillageActivity;
import com.zalvitra.slowshop.ui.activity.StoreDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Choosing the village and its stores, as a user does it from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class VillageTest {

	/**
	 * Public and annotated so JUnit applies it around every test method in this class.
	 */
	@Rule
	public final TestRule withoutSavedVillage = withoutSavedVillage();

	/** Job 1: the picker's area shows its villages as markers and rows; a marker's window leads to the store and on to the main screen. */
	@Test
	public void pickerMarkerInfoWindowOpensStoreDetailThenMainScreenOnThatVillage() {
		SelectVillageActivity picker = FirstRun.openPicker();
		FirstRun.chooseFirstCity(picker);
		RecyclerView areas = (RecyclerView) picker.findViewById(R.id.areaList);
		// Checks for a null adapter first because the list may not have one yet; four rows, with
		// the first area in row 1.
		waitFor(() -> areas.getAdapter() != null && areas.getAdapter().getItemCount() == 4);
		// RecyclerView creates its child rows only on layout, so getChildAt would return null
		// without this pass.
		layout(picker);
		assertEquals("西湖区", ((TextView) areas.getChildAt(1).findViewById(R.id.areaName)).getText().toString());
		click(areas.getChildAt(1).findViewById(R.id.areaName));
		RecyclerView villages = (RecyclerView) picker.findViewById(R.id.villageList);
		waitFor(() -> villages.getAdapter().getItemCount() == 2);
		layout(picker);
		assertNotNull(ServerRule.findText(villages, "2、文鼎苑"));

		BaiduMap map = ((MapView) picker.findViewById(R.id.mapView)).getMap();
		// One marker per village of the area, so two villages give two overlays.
		assertEquals(2, map.getOverlays().size());
		// The first village's window is already open before any tap.
		assertNotNull(ServerRule.findText(map.getInfoWindow().getView(), "翠苑一区"));
		// showInfoWindow removes the window shown before, so after these two taps only the second
		// marker's window is left.
		map.performMarkerClick((Marker) map.getOverlays().get(0)); // the next tap still opens its own marker's window
		map.performMarkerClick((Marker) map.getOverlays().get(1));
		View window = map.getInfoWindow().getView();
		assertNotNull(ServerRule.findText(window, "文鼎苑"));
		assertNotNull(ServerRule.findText(window, "文一西路文鼎苑"));

		click(window.findViewById(R.id.storeDetail));
		// The store screen is built from the intent the picker recorded, so the picker's own state
		// stays unchanged.
		StoreDetailActivity store = FirstRun.startNext(picker, StoreDetailActivity.class);
		TextView storeName = (TextView) store.findViewById(R.id.storeName);
		waitFor(() -> storeName.getText().toString().equals("示例商城次日达·杭州仓"));
		assertEquals("08:00-22:00", ((TextView) store.findViewById(R.id.storeHours)).getText().toString());

		click(store.findViewById(R.id.gotoStore));
		AppMainActivity main = FirstRun.startNext(store, AppMainActivity.class);
		// The id comes from the second marker's village, so a wrong marker-to-window mapping fails
		// here.
		assertEquals(1002L, HSApplication.village.getVillageId());
		TextView label = (TextView) main.findViewById(R.id.htv_village_name);
		assertEquals("文鼎苑", label.getText().toString());
	}

	/** Job 2: the picker switches city through the city list, then finds a village of that city by name. */
	@Test
	public void pickerSwitchesCityThenSearchesVillageByNameAndOpensMainScreen() {
		SelectVillageActivity picker = FirstRun.openPicker();
		FirstRun.chooseFirstCity(picker);
		click(picker.findViewById(R.id.switchCity));
		// Index 1 is the second city; chooseCity also returns that screen's result to the picker.
		chooseCity(picker, 1);
		assertEquals("苏州市", ((TextView) picker.findViewById(R.id.switchCity)).getText().toString());
		RecyclerView areas = (RecyclerView) picker.findViewById(R.id.areaList);
		waitFor(() -> areas.getAdapter().getItemCount() == 2);
		layout(picker);
		assertNotNull(ServerRule.findText(areas, "姑苏区"));

		click(picker.findViewById(R.id.searchVillage));
		// The search screen is opened for a result, so its intent is taken from the for-result
		// queue and not from the plain started-activity queue.
		ShadowActivity.IntentForResult forSearch = shadowOf(picker).getNextStartedActivityForResult();
		SearchAddressActivity search = Robolectric.buildActivity(SearchAddressActivity.class, forSearch.intent).setup().get();
		assertEquals("苏州市", ((TextView) search.findViewById(R.id.switchCity)).getText().toString());
		((EditText) search.findViewById(R.id.searchVillage)).setText("平江");
		ListView results = (ListView) search.findViewById(R.id.dataList);
		waitFor(() -> results.getAdapter().getCount() == 1);
		layout(search);
		click(results.getChildAt(0).findViewById(R.id.name));
		// The row tap sets the search screen's result, and this passes that result to the picker's
		// onActivityResult, which then starts the main screen.
		shadowOf(picker).receiveResult(forSearch.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
		FirstRun.startNext(picker, AppMainActivity.class);
		assertEquals(2001L, HSApplication.village.getVillageId());
	}

	/** Job 3, located: the home label's locating screen offers the nearest village and the tabs reload for it. */
	@Test
	public void homeLabelLocatesNearestVillageAndMainScreenReloadsOnIt() {
		AppMainActivity main = FirstRun.toMainScreen();
		View home = main.findViewById(R.id.layout_content_home);
		// 雪碧 2L is listed only for the starting village's store, so it marks which store the tab
		// shows.
		click(main.findViewById(R.id.itemtab_quick)); // the instant shop's goods, 雪碧 only in this village's store
		waitFor(() -> { layout(main); return ServerRule.findText(home, "雪碧 2L") != null; });
		// The position must be set before the tap, because the locating screen's client reads the
		// properties when its posted result runs.
		locateAt("30.2101", "120.2102");
		click(main.findViewById(R.id.htv_village_name));
		LocationResultActivity located = FirstRun.startNext(main, LocationResultActivity.class);
		TextView name = (TextView) located.findViewById(R.id.htv_name);
		waitFor(() -> name.getText().toString().equals("白金海岸"));
		click(name);
		// After this hand-over the label and tabs must reflect the new village without a new main
		// activity being built.
		backToMain(located, main);
		assertEquals(1003L, HSApplication.village.getVillageId());
		assertEquals("白金海岸", ((TextView) main.findViewById(R.id.htv_village_name)).getText().toString());
		// Both parts must hold, so this passes only once the old item is gone and the new store's
		// item is listed.
		waitFor(() -> { layout(main); return ServerRule.findText(home, "雪碧 2L") == null && ServerRule.findText(home, "可口可乐") != null; });
	}

	/** Job 3, by hand: city list, then the city's areas and villages with the side-bar letters. */
	@Test
	public void homeLabelManualCityAreaVillageOpensMainScreenOnIt() {
		AppMainActivity main = FirstRun.toMainScreen();
		click(main.findViewById(R.id.htv_village_name));
		LocationResultActivity located = FirstRun.startNext(main, LocationResultActivity.class);
		click(located.findViewById(R.id.htv_titlebar_edit));
		LocationCityActivity cities = FirstRun.startNext(located, LocationCityActivity.class);
		// The lists are looked up only once attached, because a loading view is shown in their
		// place first.
		ListView cityList = attached(cities, R.id.list_city);
		waitFor(() -> cityList.getAdapter().getCount() == 2);
		layout(cities);
		// performItemClick calls the item-click listener directly, as a tap on the first city row
		// would.
		cityList.performItemClick(cityList.getChildAt(0), 0, 0);
		LocationCellActivity cell = FirstRun.startNext(cities, LocationCellActivity.class);
		ListView areaList = attached(cell, R.id.lv_area);
		ListView villageList = attached(cell, R.id.lv_village);
		waitFor(() -> areaList.getAdapter().getCount() == 3 && villageList.getAdapter().getCount() == 2);
		layout(cell);
		assertEquals("[西湖区, 滨江区, 余杭区]", ServerRule.texts(areaList).toString());
		areaList.performItemClick(areaList.getChildAt(1), 1, 1);
		// The village list's first item changes only when it reloads for the clicked area, so this
		// waits for that reload.
		waitFor(() -> "白金海岸".equals(((com.zalvitra.slowshop.entity.Village) villageList.getAdapter().getItem(0)).getVillageName()));
		layout(cell);
		assertEquals("[白金海岸, 星耀城]", ServerRule.texts(villageList).toString());
		View sideBar = cell.findViewById(R.id.sideBar);
		// The touch y is the middle of the 24th of 27 equal bands of the side bar, 23.5/27 ≈ 0.87
		// of its height; the touch should select village row 1.
		float yOfX = sideBar.getHeight() * 23.5f / 27;
		// The x of 5 pixels lies inside the bar, and a single ACTION_DOWN is enough to move the
		// selection.
		sideBar.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, yOfX, 0));
		layout(cell);
		assertEquals(1, villageList.getSelectedItemPosition());
		villageList.performItemClick(villageList.getChildAt(1), 1, 1);
		backToMain(cell, main);
		// Results are passed up the chain (cell to cities, then cities to the locating screen)
		// with null data, and each screen finishes on receiving one.
		shadowOf(cities).receiveResult(cell.getIntent(), shadowOf(cell).getResultCode(), null);
		shadowOf(located).receiveResult(cities.getIntent(), shadowOf(cities).getResultCode(), null);
		assertTrue(cell.isFinishing() && cities.isFinishing() && located.isFinishing());
		assertEquals(1004L, HSApplication.village.getVillageId());
		// The area id must follow the area tapped in the list, not the city's first area.
		assertEquals(102L, HSApplication.village.getAreaId());
		assertEquals("星耀城", ((TextView) main.findViewById(R.id.htv_village_name)).getText().toString());
	}

	/** Job 4: the store tab's village label opens the picker, which restarts the main screen on the new village's store. */
	@Test
	public void storeTabPickerRestartsMainScreenOnChosenVillagesStore() {
		AppMainActivity main = FirstRun.toMainScreen();
		main.selectTab(1, true);
		// Lets the newly selected fragment finish its loading before its view is used.
		ServerRule.settle();
		// The tag tab1 matches index 1 passed to selectTab.
		View storeTab = main.getSupportFragmentManager().findFragmentByTag("tab1").getView();
		click(storeTab.findViewById(R.id.ll_village_name));
		SelectVillageActivity picker = FirstRun.startNext(main, SelectVillageActivity.class);
		// Area row 2 is the second area, and village 0 is its first village.
		chooseVillage(picker, 2, 0);
		backToMain(picker, main);
		assertEquals(1003L, HSApplication.village.getVillageId());
		waitFor(() -> ServerRule.findText(storeTab, "闪电送·滨江店") != null);
		assertEquals("白金海岸", ((TextView) storeTab.findViewById(R.id.htv_village_name)).getText().toString());
	}

	/** Job 5: open-shop form from the picker and from the store tab of a village without a shop; the entry reaches the server. */
	@Test
	public void openShopFromPickerAndFromShoplessStoreTabReachesServer() {
		SelectVillageActivity picker = FirstRun.openPicker();
		FirstRun.chooseFirstCity(picker);
		click(picker.findViewById(R.id.setupShop));
		// getNextStartedActivity removes this intent from the queue, so the later startNext sees
		// the main-screen intent and not the form's.
		assertEquals(OpenShopActivity.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
		chooseVillage(picker, 2, 1);
		AppMainActivity main = FirstRun.startNext(picker, AppMainActivity.class);
		assertEquals(1004L, HSApplication.village.getVillageId());
		main.selectTab(1, true);
		View storeTab = main.getSupportFragmentManager().findFragmentByTag("tab1").getView();
		// The open-shop link is shown only once the tab knows the village has no shop.
		waitFor(() -> storeTab.findViewById(R.id.tv_quick_openshop).isShown());
		click(storeTab.findViewById(R.id.tv_quick_openshop));
		OpenShopActivity form = FirstRun.startNext(main, OpenShopActivity.class);
		((EditText) form.findViewById(R.id.et_shop_name)).setText("张三");
		((EditText) form.findViewById(R.id.et_shop_phone)).setText("13812345678");
		((EditText) form.findViewById(R.id.et_shop_address)).setText("星耀城3幢101");
		click(form.findViewById(R.id.tv_shop_submit));
		// The form finishes only after the submit's reply, so the toast below is the one from the
		// server's answer.
		waitFor(form::isFinishing);
		assertEquals("我们已收到您的信息，将尽快与您联系，谢谢！", ShadowToast.getTextOfLatestToast());
	}

	/** The app keeps its first context (AppInitializer), so saved choices outlive a test: each starts without them and ends without a position. */
	static TestRule withoutSavedVillage() {
		// ExternalResource runs before() ahead of each test and after() after it, even when the
		// test fails.
		return new ExternalResource() {
			@Override
			protected void before() {
				ServerRule.server();
				// Clearing the saved village and city makes the app open the picker as on a first
				// start.
				LoginUtils.saveVillage(null);
				LoginUtils.setCity(null);
			}

			@Override
			protected void after() {
				// With the properties unset, LocationClient.locate returns null, so later tests
				// get no fix unless they call locateAt.
				System.clearProperty("slowshop.location.lat");
				System.clearProperty("slowshop.location.lng");
			}
		};
	}

	/** Sets the location stand-in's position and grants the location permission. */
	static void locateAt(String lat, String lng) {
		System.setProperty("slowshop.location.lat", lat);
		System.setProperty("slowshop.location.lng", lng);
		// locate accepts either coarse or fine permission, so coarse alone yields a fix.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
	}

	/** Chooses the city at index in the city list the picker opened for its result. */
	private static void chooseCity(SelectVillageActivity picker, int index) {
		ShadowActivity.IntentForResult forCity = shadowOf(picker).getNextStartedActivityForResult();
		SelectCityActivity city = Robolectric.buildActivity(SelectCityActivity.class, forCity.intent).setup().get();
		RecyclerView cities = (RecyclerView) city.findViewById(R.id.cityList);
		// Waits for more than index rows so that row index exists after layout.
		waitFor(() -> cities.getAdapter().getItemCount() > index);
		layout(city);
		click(cities.getChildAt(index).findViewById(R.id.cityImg));
		shadowOf(picker).receiveResult(forCity.intent, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
	}

	/** In the picker, taps the area row (1 = first area), then the village at index. */
	static void chooseVillage(SelectVillageActivity picker, int areaRow, int village) {
		RecyclerView areas = (RecyclerView) picker.findViewById(R.id.areaList);
		// Needs more than areaRow rows, since getChildAt(areaRow) must exist after the layout
		// below.
		waitFor(() -> areas.getAdapter() != null && areas.getAdapter().getItemCount() > areaRow);
		layout(picker);
		click(areas.getChildAt(areaRow).findViewById(R.id.areaName));
		RecyclerView villages = (RecyclerView) picker.findViewById(R.id.villageList);
		waitFor(() -> villages.getAdapter().getItemCount() > village);
		layout(picker);
		click(villages.getChildAt(village).findViewById(R.id.item));
	}

	/** Hands the main-screen intent a picker started to the running main screen (it is singleTask). */
	private static void backToMain(android.app.Activity picker, AppMainActivity main) {
		// Fails here if the screen started anything other than the main screen, for example the
		// picker again.
		Intent next = shadowOf(picker).getNextStartedActivity();
		assertEquals(AppMainActivity.class.getName(), next.getComponent().getClassName());
		// onNewIntent is protected, so it is called by reflection, as the system would do for an
		// already running singleTask activity.
		ReflectionHelpers.callInstanceMethod(main, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent.class, next));
		layout(main);
		ServerRule.settle();
	}

	/** The view with the id once it is in the window (a loading view stands in for a list while it loads). */
	@SuppressWarnings("unchecked")
	private static <T extends View> T attached(android.app.Activity activity, int id) {
		// findViewById returns null until the real list replaces the loading view.
		waitFor(() -> activity.findViewById(id) != null);
		return (T) activity.findViewById(id);
	}
}
