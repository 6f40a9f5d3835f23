package com.zalvitra.slowshop;

import static com.zalvitra.slowshop.ServerRule.click;
import static com.zalvitra.slowshop.ServerRule.layout;
import static com.zalvitra.slowshop.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.zalvitra.slowshop.ui.activity.AppMainActivity;
import com.zalvitra.slowshop.ui.activity.SelectCityActivity;
import com.zalvitra.slowshop.ui.activity.SelectVillageActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** The app's first run as a user goes through it: launcher, city, village, main screen. */
public final class FirstRun {
	private FirstRun() {
	}

	/** Starts the launcher with no saved village; returns the village picker it opens. */
	public static SelectVillageActivity openPicker() {
		ServerRule.server();
		ServerRule.freshInstall();
		AppMainActivity launcher = Robolectric.buildActivity(AppMainActivity.class).setup().get();
		Intent next = shadowOf(launcher).getNextStartedActivity();
		assertEquals(SelectVillageActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(SelectVillageActivity.class, next).setup().get();
	}

	/** In the picker, chooses the first city of the city list that the picker opens. */
	public static void chooseFirstCity(SelectVillageActivity picker) {
		ShadowActivity.IntentForResult forCity = shadowOf(picker).getNextStartedActivityForResult();
		assertEquals(SelectCityActivity.class.getName(), forCity.intent.getComponent().getClassName());
		SelectCityActivity city = Robolectric.buildActivity(SelectCityActivity.class, forCity.intent).setup().get();
		RecyclerView cities = (RecyclerView) city.findViewById(R.id.cityList);
		waitFor(() -> cities.getAdapter().getItemCount() > 0);
		layout(city);
		click(cities.getChildAt(0).findViewById(R.id.cityImg));
		shadowOf(picker).receiveResult(forCity.intent, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
	}

	/** Taps the picker's first area, then its first village; returns the main screen on it. */
	public static AppMainActivity chooseFirstVillage(SelectVillageActivity picker) {
		RecyclerView areas = (RecyclerView) picker.findViewById(R.id.areaList);
		waitFor(() -> areas.getAdapter() != null && areas.getAdapter().getItemCount() > 1);
		layout(picker);
		click(areas.getChildAt(1).findViewById(R.id.areaName));
		RecyclerView villages = (RecyclerView) picker.findViewById(R.id.villageList);
		waitFor(() -> villages.getAdapter() != null && villages.getAdapter().getItemCount() > 0);
		layout(picker);
		click(villages.getChildAt(0).findViewById(R.id.item));
		return startNext(picker, AppMainActivity.class);
	}

	/** Launcher to main screen on the first village of the first city. */
	public static AppMainActivity toMainScreen() {
		SelectVillageActivity picker = openPicker();
		chooseFirstCity(picker);
		AppMainActivity main = chooseFirstVillage(picker);
		ServerRule.settle();
		return main;
	}

	/** Starts the activity that from started last, checking its class. */
	public static <T extends Activity> T startNext(Activity from, Class<T> type) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		T started = Robolectric.buildActivity(type, next).setup().get();
		layout(started);
		return started;
	}
}
