/*
 * Shows the goods for one keyword passed in the "keyWord" extra. setupList builds a banner header,
 * a loading/empty/error state wrapper and the GroupAdapter list, then loadGoods fetches the goods
 * and fills the adapter. The cart badge is refreshed from the server's totalBuyCount and from the
 * adapter's callback, both through updateBadge. A scroll listener toggles a back-to-top button,
 * and a broadcast receiver closes the page when the "intent.goto_cart" action is sent. Without the
 * extra, no list setup, state wrapper or receiver is created and nothing is loaded.
 */
package com.zalvitra.slowshop.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvitra.slowshop.HSApplication;
import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.Goods;
import com.zalvitra.slowshop.entity.SearchKey;
import com.zalvitra.slowshop.framework.http.JsonResponseHandler;
import com.zalvitra.slowshop.framework.base.BaseActivity;
import com.zalvitra.slowshop.framework.listener.IntDoubleCallback;
import com.zalvitra.slowshop.framework.utils.GsonUtils;
import com.zalvitra.slowshop.framework.utils.ImageOptionsFactory;
import com.zalvitra.slowshop.framework.utils.ScreenUtils;
import com.zalvitra.slowshop.framework.utils.StatusBarUtils;
import com.zalvitra.slowshop.framework.utils.StringUtils;
import com.zalvitra.slowshop.framework.widget.StateLayoutHelper;
import com.zalvitra.slowshop.ui.adapter.GroupAdapter;
import com.zalvitra.slowshop.widget.BadgeView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GroupListActivity extends BaseActivity implements IntDoubleCallback {

	@BindView(R.id.ll_group)
	LinearLayout llGroup;
	@BindView(R.id.lv_home_group_commodity)
	ListView lvHomeGroupCommodity;
	@BindView(R.id.iv_group_cart)
	ImageView ivGroupCart;
	@BindView(R.id.iv_group_top)
	ImageView ivGroupTop;
	/**
	 * Created lazily by the first updateBadge call and reused afterwards.
	 */
	BadgeView badgeView;

	GroupAdapter adapter;
	/**
	 * Null when the activity started without a keyword, as are adapter and cartReceiver.
	 */
	StateLayoutHelper statusView;
	CartBroadcastReceiver cartReceiver;
	private SearchKey searchKey;
	/**
	 * Number of rows visible on the first scroll callback that reports any; stays 0 until then.
	 */
	int scrollBaseline = 0;
	/**
	 * Index of the top visible row from the last onScroll. The header counts as row 0.
	 */
	int lastFirstVisibleItem = 0;
	/**
	 * The static instance is set after setup and cleared again when this activity is destroyed.
	 */
	public static GroupListActivity instance;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_list);
		ButterKnife.bind(this);
		StatusBarUtils.setStatusBarPadding(this, llGroup);
		setupList();
		// Published only after binding and setup, so code reading instance finds bound views.
		instance = this;
	}

	private void setupList() {
		// The whole page depends on this extra. Every step below, including the load, is skipped
		// when it is missing.
		searchKey = (SearchKey) getIntent().getSerializableExtra("keyWord");
		if (searchKey != null) {
			setTitle(searchKey.getRemarks());

			LayoutInflater inflater = LayoutInflater.from(this);
			View view = inflater.inflate(R.layout.item_group_header, null);
			ImageView ivGroupHeader = (ImageView) view.findViewById(R.id.iv_group_header);

			ImageLoader.getInstance().displayImage(searchKey.getKeyBanleImages(), ivGroupHeader,
					ImageOptionsFactory.buildOptions(R.mipmap.ic_default_banner));
			// Height is 31/75 of the screen width using integer math. For example, a
			// 1080-pixel-wide screen gives 1080 * 31 / 75 = 446 pixels.
			ivGroupHeader.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(activity),
					ScreenUtils.getScreenWidth(activity) * 31 / 75));

			statusView = new StateLayoutHelper.StateLayoutBuilder()
					.setContentView(findViewById(R.id.lv_home_group_commodity))
					.setLoadingView(inflater.inflate(R.layout.layout_loadingview, null))
					.setEmptyView(inflater.inflate(R.layout.layout_emptyview, null))
					.setErrorView(inflater.inflate(R.layout.layout_errorview, null))
					.setRetryClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// Retry shows the loading view again before refetching, because
							// loadGoods switches the state only once a response arrives.
							statusView.showLoading();
							loadGoods();
						}
					}).build();

			adapter = new GroupAdapter(activity, this);
			// Added before setAdapter, so list positions include the header at 0.
			lvHomeGroupCommodity.addHeaderView(view);
			lvHomeGroupCommodity.setAdapter(adapter);
			lvHomeGroupCommodity.setOnScrollListener(new AbsListView.OnScrollListener() {

				@Override
				public void onScrollStateChanged(AbsListView arg0, int arg1) {
					switch (arg1) {
						case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:// 手指离开屏幕滑行停止
							// The button shows only once the top row is further down than the
							// initial screenful. For example, with baseline 4, first visible item
							// 6 shows it and 3 hides it. Only the idle state is handled, so
							// visibility changes just when scrolling stops.
							if (scrollBaseline < lastFirstVisibleItem) {
								ivGroupTop.setVisibility(View.VISIBLE);
							} else {
								ivGroupTop.setVisibility(View.GONE);
							}
							break;
					}

				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					lastFirstVisibleItem = firstVisibleItem;
					// Only the first non-zero count is kept, so the baseline stays fixed as rows
					// of other heights scroll past.
					if (scrollBaseline == 0)
						scrollBaseline = visibleItemCount;
				}
			});
			loadGoods();
			cartReceiver = new CartBroadcastReceiver();
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("intent.goto_cart");
			registerReceiver(cartReceiver, intentFilter);
		}
	}

	@OnClick({R.id.iv_group_cart, R.id.iv_group_top})
	public void click(View view) {
		switch (view.getId()) {
			case R.id.iv_group_cart:
				// The cart button closes this page and asks the main activity to select tab 3 with
				// the flag set.
				finish();
				AppMainActivity.instance.selectTab(3 , true);
				break;
			case R.id.iv_group_top:
				lvHomeGroupCommodity.smoothScrollToPosition(0);
				break;
			default:
				break;
		}
	}

	/**
	 * Sends the token only when one is set, plus keyWordId and softType 2. With no keyword nothing
	 * is requested.
	 */
	private void loadGoods() {
		if (searchKey != null) {
			Map<String, String> params =  new HashMap<>();
			if (!StringUtils.isEmpty(HSApplication.token)) {
				params.put("token", HSApplication.token);
			}
			params.put("keyWordId", String.valueOf(searchKey.getKeyId()));
			params.put("softType", String.valueOf(2));
			httpClient.get("https://www.shop.example:443/api/goods/getLabelGoods", params, new JsonResponseHandler() {
				@Override
				public void onJsonResponse(JSONObject json) {
					try {
						int code = json.getInt("code");
						switch (code) {
							// Code 100 carries goodsList and totalBuyCount. totalBuyCount is read
							// before the list is checked, so if that key is absent the catch below
							// shows the error view even though goods were parsed.
							case 100:
								List<Goods> goods = GsonUtils.fromJsonList(json.getString("goodsList"), Goods.class);
								int totalBuyCount = json.getInt("totalBuyCount");
								if (goods != null && goods.size() > 0) {
									statusView.showContent();
									adapter.setItems(goods);
									// The cart button becomes visible only once some goods have
									// loaded.
									ivGroupCart.setVisibility(View.VISIBLE);
									updateBadge(totalBuyCount);
								} else {
									statusView.showEmpty();
								}
								break;
							// Code 101 only clears the badge and leaves the state view as it is.
							// Any other code does nothing.
							case 101:
								updateBadge(0);
								break;
						}
					} catch (Exception e) {
						e.printStackTrace();
						updateBadge(0);
						statusView.showError();
					}
				}

				@Override public void onError(Throwable error) {
					updateBadge(0);
					statusView.showError();
				}
			});
		}
	}

	public int[] getCartLocation() {
		int[] location = new int[2];
		ivGroupCart.getLocationInWindow(location);
		return location;
	}

	/**
	 * Receives the IntDoubleCallback given to GroupAdapter in setupList. Only the count is used;
	 * the money value is ignored.
	 */
	@Override public void onResult(int count, double money) {
		updateBadge(count);
	}

	/**
	 * Counts of 0 or less hide the badge, and counts above 99 show the text "99+": 150 displays
	 * "99+", while 42 displays 42. The target view is set again on every call.
	 */
	public void updateBadge(int num) {
		if (badgeView == null) {
			badgeView = new BadgeView(this);
		}
		if (num <= 0) {
			badgeView.setVisibility(View.GONE);
		} else {
			badgeView.setVisibility(View.VISIBLE);
		}
		badgeView.setTargetView(ivGroupCart);
		if (num > 99) {
			badgeView.setBadgeCount("99+");
		} else {
			badgeView.setBadgeCount(num);
		}
	}

	class CartBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// For a receiver registered by this activity, the context is the activity itself, so
			// the cast finishes this page.
			if (intent.getAction().equals("intent.goto_cart")) {
				((Activity) context).finish();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Null when no keyword was given, in which case nothing was registered.
		if (cartReceiver != null) {
			unregisterReceiver(cartReceiver);
		}
		// Another GroupListActivity may have replaced instance since this one was created, so it
		// is cleared only if it still points here.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
}
