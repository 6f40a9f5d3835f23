/*
 * Tests the rules behind choosing a village, using the saved-village rule and fix helper from
 * VillageTest. The cases are: a located picker that lists nearby villages nearest first with map
 * markers, an area without villages, a picker without a fix, address search scoped to the saved
 * city, a fix outside served areas, and keyword filtering in an area's village list. Two screens
 * are checked as well: the open-shop form's validation order, and store detail with and without a
 * store phone. Cities and villages are built from JSON with one Gson instance, and each screen is
 * then built directly with Robolectric.
 */
package com.zalvitra.slowshop;

import static com.zalvitra.slowshop.ServerRule.click;
import static com.zalvitra.slowshop.ServerRule.layout;
import static com.zalvitra.slowshop.ServerRule.waitFor;
import static com.zalvitra.slowshop.VillageTest.locateAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.google.gson.Gson;
import com.zalvitra.slowshop.entity.City;
import com.zalvitra.slowshop.entity.Village;
import com.zalvitra.slowshop.framework.utils.LoginUtils;
import com.zalvitra.slowshop.ui.activity.LocationCellActivity;
import com.zalvitra.slowshop.ui.activity.LocationResultActivity;
import com.zalvitra.slowshop.ui.activity.OpenShopActivity;
import com.zalvitra.slowshop.ui.activity.SearchAddressActivity;
import com.zalvitra.slowshop.ui.activity.SelectVillageActivity;
import com.zalvitra.slowshop.ui.activity.StoreDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules, branches and error paths that choosing the village rests on. */
@RunWith(RobolectricTestRunner.class)
public class VillageRulesTest {

	private static final Gson GSON = new Gson();

	@Rule
	public final TestRule withoutSavedVillage = VillageTest.withoutSavedVillage();

	@Test
	public void locatedPickerListsNearbyVillagesNearestFirstAndAreaWithoutVillagesShowsEmptyView() {
		// Sets the location fix that the picker uses to list nearby villages.
		locateAt("30.2905", "120.1330");
		SelectVillageActivity picker = FirstRun.openPicker();
		FirstRun.chooseFirstCity(picker);
		RecyclerView villages = (RecyclerView) picker.findViewById(R.id.villageList);
		waitFor(() -> villages.getAdapter() != null && villages.getAdapter().getItemCount() == 4);
		layout(picker);
		// A "nearest" heading comes first, followed by the four villages numbered in distance
		// order.
		assertEquals("[最近, 1、翠苑一区, 2、文鼎苑, 3、白金海岸, 4、星耀城]", ServerRule.texts(villages).toString());
		BaiduMap map = ((MapView) picker.findViewById(R.id.mapView)).getMap();
		// One map overlay per listed village gives four.
		assertEquals(4, map.getOverlays().size());
		// The map is centred on the fix's latitude.
		assertEquals(30.2905, map.getMapStatus().target.latitude, 1e-9);

		RecyclerView areas = (RecyclerView) picker.findViewById(R.id.areaList);
		waitFor(() -> areas.getAdapter().getItemCount() == 4);
		layout(picker);
		// The child views exist only after layout. The fourth area has no villages.
		click(areas.getChildAt(3).findViewById(R.id.areaName));
		waitFor(() -> picker.findViewById(R.id.emptyView).isShown());
		assertEquals(0, villages.getAdapter().getItemCount());
		assertEquals(0, map.getOverlays().size());
		// Choosing an empty area clears the list, the markers and any open info window.
		assertNull(map.getInfoWindow());
	}

	@Test
	public void withoutAFixThePickerNeitherCentresTheMapNorListsNearbyVillages() {
		// The location permission is granted, but no fix is set, so locating yields nothing.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
		SelectVillageActivity picker = FirstRun.openPicker();
		FirstRun.chooseFirstCity(picker);
		RecyclerView areas = (RecyclerView) picker.findViewById(R.id.areaList);
		waitFor(() -> areas.getAdapter().getItemCount() == 4);
		ServerRule.settle();
		// A null target means the map was never centred.
		assertNull(((MapView) picker.findViewById(R.id.mapView)).getMap().getMapStatus().target);
		assertFalse(picker.findViewById(R.id.emptyView).isShown());
	}

	@Test
	public void addressSearchWithoutMatchInTheCityShowsEmptyViewAndBlankInputClearsResults() {
		// Saves city 2, so the search looks only in that city.
		LoginUtils.setCity(GSON.fromJson("{\"cityId\":2,\"cityName\":\"苏州市\"}", City.class));
		SearchAddressActivity search = Robolectric.buildActivity(SearchAddressActivity.class).setup().get();
		EditText box = (EditText) search.findViewById(R.id.searchVillage);
		ListView results = (ListView) search.findViewById(R.id.dataList);
		box.setText("文鼎");
		// 文鼎 matches a village in city 1, not the saved city 2, so the empty view appears.
		waitFor(() -> search.findViewById(R.id.emptyView).isShown());
		assertFalse(results.isShown());
		box.setText("平江");
		// 平江 matches the one village seeded in city 2.
		waitFor(() -> results.isShown() && results.getAdapter().getCount() == 1);
		box.setText("  ");
		// A blank input clears the results at once, with no server round trip to wait for.
		assertEquals(0, results.getAdapter().getCount());
	}

	@Test
	public void locatingOutsideServedAreasAsksForManualChoiceAndNameTapDoesNothing() {
		// A fix outside every served area.
		locateAt("39.9042", "116.4074");
		LocationResultActivity located = Robolectric.buildActivity(LocationResultActivity.class).setup().get();
		TextView name = (TextView) located.findViewById(R.id.htv_name);
		waitFor(() -> name.getText().toString().equals("该区域未开通，请手动选择"));
		assertFalse(located.findViewById(R.id.htv_location_tag).isShown());
		click(name);
		// Tapping the name starts nothing and leaves the screen open.
		assertNull(shadowOf(located).getNextStartedActivity());
		assertFalse(located.isFinishing());
	}

	@Test
	public void villageSearchInCellNeedsKeywordAndFiltersAreaUntilCleared() {
		// City 1 is passed in through the intent extra rather than read from saved state.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocationCellActivity.class)
				.putExtra("extras_key_city", GSON.fromJson("{\"cityId\":1,\"cityName\":\"杭州市\"}", City.class));
		LocationCellActivity cell = Robolectric.buildActivity(LocationCellActivity.class, intent).setup().get();
		// The list is looked up only once it is in the window.
		ListView villages = attached(cell, R.id.lv_village);
		// The area starts with its two villages.
		waitFor(() -> villages.getAdapter().getCount() == 2);
		click(cell.findViewById(R.id.btn_search));
		// The search button does nothing but show a toast while the keyword is empty.
		assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());

		((EditText) cell.findViewById(R.id.et_search)).setText("文鼎");
		click(cell.findViewById(R.id.btn_search));
		waitFor(() -> villages.getAdapter().getCount() == 1);
		// Filtering leaves only the matching village.
		assertEquals("文鼎苑", ((Village) villages.getAdapter().getItem(0)).getVillageName());
		click(cell.findViewById(R.id.iv_search_delete));
		// Clearing the keyword restores the full list of two.
		waitFor(() -> villages.getAdapter().getCount() == 2);
	}

	@Test
	public void openShopFormStopsAtFirstWrongEntryWithoutSending() {
		OpenShopActivity form = Robolectric.buildActivity(OpenShopActivity.class).setup().get();
		// Each entry fixes the previous entry's error and breaks the next check. 12812345678 has
		// eleven digits and is still refused, so length alone does not pass the check.
		String[][] entries = {
				{"", "", "", "请输入姓名"},
				{"张", "", "", "姓名至少2个字符"},
				{"张三", " ", "", "请输入手机号码"},
				{"张三", "12812345678", "", "请输入正确的手机号码"},
				{"张三", "13812345678", "  ", "请输入地址"}};
		for (String[] entry : entries) {
			((EditText) form.findViewById(R.id.et_shop_name)).setText(entry[0]);
			((EditText) form.findViewById(R.id.et_shop_phone)).setText(entry[1]);
			((EditText) form.findViewById(R.id.et_shop_address)).setText(entry[2]);
			click(form.findViewById(R.id.tv_shop_submit));
			assertEquals(entry[3], ShadowToast.getTextOfLatestToast());
		}
		ServerRule.settle();
		// After settling, the last validation toast is still the latest one, so no server answer
		// replaced it.
		assertEquals("请输入地址", ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());
	}

	@Test
	public void storeDetailOfVillageWithoutStoreKeepsNoPhoneWhileStoreWithPhoneOffersCall() {
		// A village with storeId 0 has no store. Its detail keeps the default name, and contact
		// shows a toast instead of a number.
		StoreDetailActivity none = storeDetail("{\"villageId\":2001,\"cityId\":2,\"areaId\":201,\"storeId\":0,\"villageName\":\"平江新城\"}");
		ServerRule.settle();
		assertEquals("门店名称", ((TextView) none.findViewById(R.id.storeName)).getText().toString());
		click(none.findViewById(R.id.contact));
		assertEquals("没有找到店铺联系电话", ShadowToast.getTextOfLatestToast());

		// The permission is granted, so contact opens the call dialog directly.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
		StoreDetailActivity store = storeDetail("{\"villageId\":1001,\"cityId\":1,\"areaId\":101,\"storeId\":1,\"villageName\":\"翠苑一区\"}");
		TextView name = (TextView) store.findViewById(R.id.storeName);
		// The store name comes from the server, so the test waits until it replaces the default.
		waitFor(() -> name.getText().toString().equals("示例商城次日达·杭州仓"));
		click(store.findViewById(R.id.contact));
		Dialog call = ShadowDialog.getLatestDialog();
		assertTrue(call.isShowing());
		assertNotNull(ServerRule.findText(call.getWindow().getDecorView(), "13700000001"));
	}

	private static StoreDetailActivity storeDetail(String village) {
		// Store detail reads the village from the "extras_key_store" extra.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreDetailActivity.class)
				.putExtra("extras_key_store", GSON.fromJson(village, Village.class));
		return Robolectric.buildActivity(StoreDetailActivity.class, intent).setup().get();
	}

	/** The view with the id once it is in the window (a loading view stands in for a list while it loads). */
	@SuppressWarnings("unchecked")
	private static <T extends View> T attached(android.app.Activity activity, int id) {
		// Before the list is in the window, the lookup returns null, so the wait ends only when
		// the list can be found.
		waitFor(() -> activity.findViewById(id) != null);
		return (T) activity.findViewById(id);
	}
}
