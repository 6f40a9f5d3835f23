/*
 * Shows the signed-in user's cart as two store sections, each a list with its own header and
 * footer, fed by one cart request. loadCart stores the two StoreShop objects and the shared
 * shipping address, and refreshStoreViews fills the headers, footers and adapters. refreshPrices
 * and then refreshTotals rebuild the counts, amounts, coupons and freight from the checked goods
 * into fields that checkout packs into a Bundle for ConfirmOrderActivity. Any activity result sets
 * needRefresh, so the next cart reload with an address present runs checkout again on the fresh
 * totals.
 */
package com.zalvitra.slowshop.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvitra.slowshop.HSApplication;
import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.Coupon;
import com.zalvitra.slowshop.entity.Goods;
import com.zalvitra.slowshop.entity.ShippingAddress;
import com.zalvitra.slowshop.entity.StoreShop;
import com.zalvitra.slowshop.framework.listener.CouponCallback;
import com.zalvitra.slowshop.framework.http.JsonResponseHandler;
import com.zalvitra.slowshop.framework.base.BaseFragment;
import com.zalvitra.slowshop.framework.utils.DateUtils;
import com.zalvitra.slowshop.framework.utils.DensityUtils;
import com.zalvitra.slowshop.framework.utils.GsonUtils;
import com.zalvitra.slowshop.framework.utils.IntentUtils;
import com.zalvitra.slowshop.framework.utils.LoginUtils;
import com.zalvitra.slowshop.framework.utils.StatusBarUtils;
import com.zalvitra.slowshop.framework.utils.StringUtils;
import com.zalvitra.slowshop.framework.utils.ToastUtils;
import com.zalvitra.slowshop.framework.utils.ValueCallback;
import com.zalvitra.slowshop.framework.widget.HandyTextView;
import com.zalvitra.slowshop.framework.widget.MyListView;
import com.zalvitra.slowshop.framework.widget.StateLayoutHelper;
import com.zalvitra.slowshop.ui.activity.AppMainActivity;
import com.zalvitra.slowshop.ui.activity.ConfirmOrderActivity;
import com.zalvitra.slowshop.ui.activity.LoginActivity;
import com.zalvitra.slowshop.ui.activity.ShippingAddressActivity;
import com.zalvitra.slowshop.ui.adapter.CartAdapter3;
import com.zalvitra.slowshop.ui.adapter.CouponAdapter2;
import com.zalvitra.slowshop.ui.dialog.CustomDialog;
import com.zalvitra.slowshop.ui.dialog.InputContactDialog;
import com.zalvitra.slowshop.ui.dialog.ShopCartDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The overridden base hooks share state. initViews must run before loadCart, which uses
 * stateManager. initData must find the header and footer views before resetState writes to them.
 */
public class ShopcartFragment extends BaseFragment {

	@BindView(R.id.root)
	View rootView;
	@BindView(R.id.normallayout)
	View normalLayout;
	@BindView(R.id.editlayout)
	View editLayout;

	@BindView(R.id.checkedShopAll)
	ImageButton checkedShopAll;
	@BindView(R.id.edit)
	Button btnEdit;

	/**
	 * Lives in the separately inflated empty-state view, so it is found by hand rather than bound.
	 * showEmptyCart switches its text and emptyImage's picture between a logged-in and a
	 * logged-out version.
	 */
	Button emptyButton;

	ImageView emptyImage;

	/**
	 * Switches the vary_content area between loading, content, empty and error views. The retry
	 * listener reloads the cart from the error view.
	 */
	StateLayoutHelper stateManager;

	/*------次日送------*/
	@BindView(R.id.morrowList)
	MyListView morrowList;
	/**
	 * These header and footer widgets are found in initData from layouts inflated apart from the
	 * fragment view, so ButterKnife never binds them.
	 */
	ImageButton morrowCheckButton;
	HandyTextView morrowShopName;
	HandyTextView morrowCouponReceive;
	HandyTextView morrowTips;
	HandyTextView morrowGoodsCount;
	HandyTextView morrowGoodsAmount;
	ImageButton morrowSendSiteButton;
	HandyTextView morrowSiteName;
	ImageButton morrowSendHomeButton;
	HandyTextView morrowFreightView;

	/*------闪电送------*/
	@BindView(R.id.quickList)
	MyListView quickList;
	ImageButton quickCheckButton;
	HandyTextView quickShopName;
	HandyTextView quickCouponReceive;
	HandyTextView quickTips;
	HandyTextView quickGoodsCount;
	HandyTextView quickGoodsAmount;
	HandyTextView quickFreightView;

	@BindView(R.id.totalAmount)
	HandyTextView totalAmount;
	@BindView(R.id.totalCoupon)
	HandyTextView totalCoupon;
	@BindView(R.id.input_height)
	HandyTextView inputHeihgt;

	/**
	 * Both adapters are given each section's goods list by refreshStoreViews. The fragment calls
	 * notifyDataSetChanged after changing check flags on those goods.
	 */
	CartAdapter3 morrowAdapter;
	CartAdapter3 quickAdapter;

	CustomDialog deleteDialog;

	/**
	 * Tracks whether every goods item in a section is checked. It is updated only by the toggles,
	 * by check-all and by morrowChangeListener, and updateCheckAllState combines the two flags.
	 */
	boolean morrowAllChecked = false;
	boolean quickAllChecked = false;
	/**
	 * Passed to both adapters. Outside edit mode, a section whose shop status is not 0 cannot be
	 * checked through the header toggles.
	 */
	boolean editMode = false;
	/**
	 * True means pickup at the store's site; false means home delivery. refreshTotals adds
	 * next-day freight only when this is false, and checkout then requires an address.
	 */
	boolean sendToSite = true;

	boolean allChecked = false;

	/**
	 * Written only by refreshPrices and refreshTotals and read by checkout. Any change to check
	 * state must be followed by refreshPrices, or the order screen gets stale totals.
	 */
	int quickBuyCount = 0;
	double quickAmount = 0;

	int morrowBuyCount = 0;
	double morrowAmount = 0;
	/**
	 * Sum of buy count times reference price for checked next-day goods. refreshTotals shows its
	 * gap to morrowAmount as savings.
	 */
	double morrowOriginalAmount = 0;

	int totalBuyCount = 0;
	double totalAllAmount = 0;
	/**
	 * Part of each section's amount that comes from goods of type 2. Coupon thresholds ignore it,
	 * and it decides which freight applies.
	 */
	double morrowDaigouAmount = 0;
	double quickDaigouAmount = 0;

	double morrowCouponAmount = 0;
	double quickCouponAmount = 0;

	double morrowFreightAmount = 0;
	double quickFreightAmount = 0;

	/**
	 * Null, or with an empty goods list, when the cart response lacks that section. A visible list
	 * implies a non-null shop with goods, which several methods rely on without null checks.
	 */
	StoreShop quickStoreShop = null;
	StoreShop morrowStoreShop = null;

	/**
	 * Set by refreshTotals to the first coupon in couponList whose threshold the next-day
	 * non-type-2 amount reaches, and passed to the order screen.
	 */
	Coupon selectedCoupon = null;
	/**
	 * Replaced on every cart load and prepended to when a coupon is claimed. Its order decides
	 * which coupon refreshTotals applies.
	 */
	List<Coupon> couponList = new ArrayList<>();

	PopupWindow couponPopup = null;

	ShopCartDialog shopCartDialog = null;

	/**
	 * Both are filled from the same shippingInfo object in loadCart, so after a load they are
	 * either both null or both set.
	 */
	ShippingAddress morrowAddress = null;
	ShippingAddress quickAddress = null;

	/**
	 * Set by onActivityResult and consumed by refreshStoreViews, which re-enters checkout after
	 * the next reload when an address exists.
	 */
	boolean needRefresh = false;

	/**
	 * Pickup contact entered through InputContactDialog. It is cleared by resetState, so each
	 * reload asks again before a pickup order.
	 */
	String contactName;
	String contactPhone;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The local rootView is the whole inflated layout. this.rootView is the bound view with id
		// root, so ButterKnife.bind must run before StatusBarUtils reads the field.
		View rootView = inflateView(R.layout.fragment_shopcart);
		ButterKnife.bind(this, rootView);
		StatusBarUtils.init(activity, this.rootView, false);
		return rootView;
	}

	@Override
	protected void initViews() {
		// Inflated without a parent because stateManager takes it over as the empty view.
		View emptytView = inflater.inflate(R.layout.layout_emptyview_cart, null);
		emptyButton = (Button) emptytView.findViewById(R.id.btn_empty);
		emptyImage = (ImageView) emptytView.findViewById(R.id.iv_empty);
		emptyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A logged-in user is sent to another main tab. Otherwise the login screen opens,
				// matching the button text that showEmptyCart sets.
				if (LoginUtils.isLogin()) {
					AppMainActivity.instance.switchTab(2, true);
				} else {
					IntentUtils.startActivity(activity, LoginActivity.class, false);
				}
			}
		});
		// Retry first shows the loading view so the user sees progress, then reloads the whole
		// cart.
		stateManager =
				new StateLayoutHelper.StateLayoutBuilder()
						.setContentView(findView(R.id.vary_content))
						.setErrorView(inflater.inflate(R.layout.layout_errorview, null))
						.setLoadingView(inflater.inflate(R.layout.layout_loadingview, null))
						.setEmptyView(emptytView)
						.setRetryClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								stateManager.showLoading();
								loadCart();
							}
						}).build();

	}

	@Override
	protected void initData() {
		/*------次日送------*/
		View morrowHeaderView = inflater.inflate(R.layout.header_morrow_list, null);
		morrowCheckButton = (ImageButton) morrowHeaderView.findViewById(R.id.checkedShopMorrow);
		morrowCheckButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleMorrowChecked();
			}
		});
		morrowShopName = (HandyTextView) morrowHeaderView.findViewById(R.id.morrowShopName);
		morrowCouponReceive = (HandyTextView) morrowHeaderView.findViewById(R.id.morrowCouponReceive);
		morrowCouponReceive.setOnClickListener(morrowCouponClickListener);
		morrowTips = (HandyTextView) morrowHeaderView.findViewById(R.id.morrowTips);

		View morrowFooterView = inflater.inflate(R.layout.footer_morrow_list, null);
		morrowGoodsCount = (HandyTextView) morrowFooterView.findViewById(R.id.morrowGoodsCount);
		morrowGoodsAmount = (HandyTextView) morrowFooterView.findViewById(R.id.morrowGoodsAmount);
		morrowSendSiteButton = (ImageButton) morrowFooterView.findViewById(R.id.checkedSendSite);
		morrowSendSiteButton.setOnClickListener(sendSiteClickListener);
		morrowSiteName = (HandyTextView) morrowFooterView.findViewById(R.id.morrowSiteName);
		morrowSendHomeButton = (ImageButton) morrowFooterView.findViewById(R.id.checkedSendHome);
		morrowSendHomeButton.setOnClickListener(sendHomeClickListener);
		morrowFreightView = (HandyTextView) morrowFooterView.findViewById(R.id.morrowFreight);

		/*------闪电送------*/
		View quickHeaderView = inflater.inflate(R.layout.header_quick_list, null);
		quickCheckButton = (ImageButton) quickHeaderView.findViewById(R.id.checkedShopQuick);
		quickCheckButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleQuickChecked();
			}
		});
		quickShopName = (HandyTextView) quickHeaderView.findViewById(R.id.quickShopName);
		quickCouponReceive = (HandyTextView) quickHeaderView.findViewById(R.id.quickCouponReceive);
		quickCouponReceive.setOnClickListener(quickCouponClickListener);
		quickTips = (HandyTextView) quickHeaderView.findViewById(R.id.quickTips);

		View quickFooterView = inflater.inflate(R.layout.footer_quick_list, null);
		quickGoodsCount = (HandyTextView) quickFooterView.findViewById(R.id.quickGoodsCount);
		quickGoodsAmount = (HandyTextView) quickFooterView.findViewById(R.id.quickGoodsAmount);
		quickFreightView = (HandyTextView) quickFooterView.findViewById(R.id.quickFreight);

		// Header and footer are added before setAdapter, which ListView requires on older platform
		// versions. The list stays hidden until loadCart finds goods for the section.
		morrowList.addHeaderView(morrowHeaderView);
		morrowList.addFooterView(morrowFooterView);
		morrowAdapter = new CartAdapter3(activity, 1, morrowChangeListener);
		morrowList.setAdapter(morrowAdapter);
		morrowList.setVisibility(View.GONE);

		quickList.addHeaderView(quickHeaderView);
		quickList.addFooterView(quickFooterView);
		// This adapter is handed the same morrowChangeListener as the next-day one. That callback
		// branches on the value it receives, 1 or 2, to update the matching section.
		quickAdapter = new CartAdapter3(activity, 2, morrowChangeListener);
		quickList.setAdapter(quickAdapter);
		quickList.setVisibility(View.GONE);

		// Called last because it writes to the header and footer buttons found above, and then
		// starts the first cart load.
		resetState();
	}

	@Override
	public void onRefresh() {
		// Re-applies status bar styling on each refresh, then discards all selection state and
		// reloads from the server.
		StatusBarUtils.init(activity, this.rootView, false);
		resetState();
	}


	/**
	 * Returns the screen to its default: nothing checked, pickup chosen, no contact, no coupon, no
	 * addresses, normal layout with the edit button shown. Then it reloads, so every check state
	 * comes from the newly loaded goods.
	 */
	private void resetState(){
		morrowAddress = null;
		quickAddress = null;
		selectedCoupon = null;

		morrowAllChecked = false;
		quickAllChecked = false;
		allChecked = false;
		sendToSite = true;
		contactName = null;
		contactPhone = null;

		morrowCheckButton.setImageResource(R.mipmap.check_normal);
		quickCheckButton.setImageResource(R.mipmap.check_normal);
		checkedShopAll.setImageResource(R.mipmap.check_normal);
		morrowSendSiteButton.setImageResource(R.mipmap.check_pressed);
		morrowSendHomeButton.setImageResource(R.mipmap.check_normal);
		btnEdit.setVisibility(View.VISIBLE);

		editMode = false;

		btnEdit.setText("编辑");
		normalLayout.setVisibility(View.VISIBLE);
		editLayout.setVisibility(View.GONE);

		// Must stay last: loadCart may hide btnEdit again through showEmptyCart, which the VISIBLE
		// set above would otherwise override.
		loadCart();
	}

	private void loadCart() {
		// A logged-out user gets the empty view with the login prompt, and no request is sent
		// because there is no token.
		if (!LoginUtils.isLogin()) {
			showEmptyCart();
			return;
		}
		stateManager.showLoading();
		HashMap<String,String> params = new HashMap<>();
		params.put("token", HSApplication.token);
		params.put("villageId", String.valueOf(HSApplication.village.getVillageId()));
		helper.post("https://www.mall.example:443/slowbuy/car/getUserCar", params, new JsonResponseHandler() {
			@Override
			public void onJsonResponse(JSONObject response) {
				try {
					// Code 100 fills the cart, 101 shows an empty cart, and 102 logs out before
					// showing the empty cart. Any other code, or an exception caught below, leaves
					// the loading view on screen.
					switch (response.getInt("code")) {
						case 100:
							if (response.has("totalBuyCount")) {
								// Sets the main badge from the server count. refreshPrices later
								// zeroes this field, so the badge is the only lasting use of it.
								totalBuyCount = response.getInt("totalBuyCount");
								AppMainActivity.instance.setCartCount(totalBuyCount);
							}
							if (response.has("couponList")) {//有优惠券
								couponList = GsonUtils.fromJsonList(response.getString("couponList"), Coupon.class);
							} else {
								couponList = new ArrayList<>();
							}
							if (response.has("shippingInfo")) {
								// One parsed object is shared by both sections, so an address
								// chosen once serves both.
								morrowAddress = quickAddress = GsonUtils.fromJson(response.getString("shippingInfo"), ShippingAddress.class);
							}
							if (response.has("carList")) {
								JSONArray carList = response.optJSONArray("carList");
								// An empty array is treated like a missing carList. Both adapters
								// are cleared and the callback returns before any view refresh.
								if(carList.length() == 0){
									morrowAdapter.setData(null);
									quickAdapter.setData(null);
									showEmptyCart();
									return;
								}
								// Entry 0 carries the next-day shop under key storeShop and entry
								// 1 the quick shop under key shandianShop. A missing key throws
								// into the catch below.
								JSONObject morrowJsonObject = carList.optJSONObject(0);
								morrowStoreShop = GsonUtils.fromJson(morrowJsonObject.getString("storeShop"), StoreShop.class);
								if (null == morrowStoreShop || null == morrowStoreShop.getGoodsList()
										|| morrowStoreShop.getGoodsList().size() <= 0) {
									morrowList.setVisibility(View.GONE);
									morrowAdapter.setData(null);
								} else {
									morrowList.setVisibility(View.VISIBLE);
									// Content is shown only when a section has goods. If neither
									// has goods, refreshStoreViews finds the cart empty and shows
									// the empty view instead.
									stateManager.showContent();
								}
								// Without a second entry, the quick section is cleared.
								if (carList.length() > 1) {//说明有闪电送
									JSONObject quickJsonObject = carList.optJSONObject(1);
									quickStoreShop = GsonUtils.fromJson(quickJsonObject.getString("shandianShop"), StoreShop.class);
									if (null == quickStoreShop || null == quickStoreShop.getGoodsList()
											|| quickStoreShop.getGoodsList().size() <= 0) {
										quickAdapter.setData(null);
										quickList.setVisibility(View.GONE);
									} else {
										quickList.setVisibility(View.VISIBLE);
										stateManager.showContent();
									}
								} else {
									// Clearing the shop drops data from an earlier load, so
									// isCartEmpty, refreshTotals and checkout ignore the quick
									// section.
									quickStoreShop = null;
									quickAdapter.setData(null);
									quickList.setVisibility(View.GONE);
								}
								refreshStoreViews();
							} else {//没有carList就认为是空购物车
								morrowAdapter.setData(null);
								quickAdapter.setData(null);
								showEmptyCart();
							}
							break;
						case 101:
							morrowAdapter.setData(null);
							quickAdapter.setData(null);
							showEmptyCart();
							break;
						case 102:
							morrowAdapter.setData(null);
							quickAdapter.setData(null);
							LoginUtils.logout();
							showEmptyCart();
							break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable e) {
				// A network failure shows the empty view rather than the error view. The picture
				// and text still follow the login state.
				showEmptyCart();
			}
		});
	}

	/**
	 * Counts a null shop or null goods list as zero items. When both sections are empty it also
	 * shows the empty view, and callers use the result to skip view and price refreshes.
	 */
	private boolean isCartEmpty(){
		boolean isEmptyCart=false;
		int morrowSize = 0;
		int quickSize = 0;
		if(morrowStoreShop != null && morrowStoreShop.getGoodsList() != null){
			morrowSize = morrowStoreShop.getGoodsList().size();
		}
		if(quickStoreShop != null && quickStoreShop.getGoodsList() != null){
			quickSize = quickStoreShop.getGoodsList().size();
		}
		if(morrowSize == 0 && quickSize == 0){
			isEmptyCart = true;
			showEmptyCart();
		}
		return isEmptyCart;
	}

	/**
	 * Hides the edit button because there is nothing to edit. It also sets the main badge to zero,
	 * even when reached from a failed request.
	 */
	private void showEmptyCart(){
		btnEdit.setVisibility(View.GONE);
		if (LoginUtils.isLogin()) {
			emptyImage.setImageResource(R.mipmap.ic_empty_cart);
			emptyButton.setText("去超市逛逛");
		} else {
			emptyImage.setImageResource(R.mipmap.ic_shopcart_not_login);
			emptyButton.setText("立即登录");
		}
		stateManager.showEmpty();
		AppMainActivity.instance.setCartCount(0);
	}
	private void refreshStoreViews() {
		// Does nothing when both sections are empty, since isCartEmpty has already switched to the
		// empty view.
		if(!isCartEmpty()){
			if (morrowStoreShop != null){
				morrowShopName.setText(morrowStoreShop.getStoreName());
				// Status 0 shows the start price, 1 a date range and 2 the hours. Any other value
				// leaves the previous tip text. Only status 0 goods are counted by refreshPrices.
				switch (morrowStoreShop.getShopStatus()){
					case 0:
						morrowTips.setText("(满" + morrowStoreShop.getStartPrice() + "元起送)");
						break;
					case 1:
						morrowTips.setText("(节假日放假时间"+ DateUtils.formatDate(morrowStoreShop.getStartTime())+"-"
								+DateUtils.formatDate(morrowStoreShop.getEndTime())+")");
						break;
					case 2:
						morrowTips.setText("(仓库营业时间："+morrowStoreShop.getShopHours()+")");
						break;
				}

				// The store id arrives as a String. A non-numeric value throws here and is caught
				// in loadCart's handler, which stops the rest of this refresh.
				morrowAdapter.setStoreId(Integer.valueOf(morrowStoreShop.getStoreId()));
				morrowAdapter.setData(morrowStoreShop.getGoodsList());

				morrowSiteName.setText(morrowStoreShop.getPointAddress());
				// morrowAmount still holds the previous calculation at this point. refreshPrices
				// below rewrites this freight text from the fresh amounts.
				if (morrowAmount > 0){
					morrowFreightView.setText("加"+morrowStoreShop.getFreight()+"元运费");
				} else {
					morrowFreightView.setText("加0.0元运费");
				}
				morrowCouponReceive.setVisibility(View.GONE);
				// The claim-coupon entry is shown only when the shop's isCoupon flag equals 1.
				if (morrowStoreShop.getIsCoupon() == 1){
					morrowCouponReceive.setVisibility(View.VISIBLE);
				}
			}
			if (quickStoreShop != null){
				quickShopName.setText(quickStoreShop.getStoreName());

				switch (quickStoreShop.getShopStatus()) {
					case 0:
						quickTips.setText("(满" + quickStoreShop.getStartPrice() + "元起送，配送时间"
								+ quickStoreShop.getShopHours() + ")");
						break;
					case 1:
						quickTips.setText("(节假日放假时间"+ DateUtils.formatDate(quickStoreShop.getStartTime())+"-"
							+DateUtils.formatDate(quickStoreShop.getEndTime())+")");
						break;
					case 2:
						quickTips.setText("(门店营业时间" + quickStoreShop.getShopHours() + ")");
						break;
				}

				quickAdapter.setStoreId(Integer.valueOf(quickStoreShop.getStoreId()));
				quickAdapter.setData(quickStoreShop.getGoodsList());

				if (quickAmount > 0){
					quickFreightView.setText("加"+quickStoreShop.getFreight()+"元运费");
				} else {
					quickFreightView.setText("加0.0元运费");
				}

				quickCouponReceive.setVisibility(View.GONE);
				if (quickStoreShop.getIsCoupon() == 1){
					quickCouponReceive.setVisibility(View.VISIBLE);
				}
				quickCouponReceive.setVisibility(View.GONE);
			}

			// Totals are rebuilt only after both adapters hold the new goods lists, because
			// refreshPrices reads the goods from the shops.
			refreshPrices();

			// With no address there is nothing to resume, so a pending flag is dropped. Otherwise
			// an activity result re-enters checkout on the reloaded totals.
			if (morrowAddress == null && quickAddress == null) {
				needRefresh = false;
			}
			if (needRefresh) {
				checkout();
			}
		}
	}

	@OnClick({ R.id.edit, R.id.calculate, R.id.delete, R.id.checkedShopAll})
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.edit:
				toggleEditMode();
				break;
			case R.id.delete:// 删除
				// Collects cart ids of checked goods from both sections. For example, ids 12 and
				// 15 build "12,15,", and the trailing comma is removed before confirmation to give
				// "12,15".
				StringBuilder carIds = new StringBuilder();
				if (null != morrowStoreShop && null != morrowStoreShop.getGoodsList()
						&& morrowStoreShop.getGoodsList().size() > 0) {
					for (Goods goods : morrowStoreShop.getGoodsList()) {
						if (goods.isChecked()) {
							carIds.append(goods.getCarId()).append(",");
						}
					}
				}
				if (null != quickStoreShop && null != quickStoreShop.getGoodsList()
						&& quickStoreShop.getGoodsList().size() > 0) {
					for (Goods goods : quickStoreShop.getGoodsList()) {
						if (goods.isChecked()) {
							carIds.append(goods.getCarId()).append(",");
						}
					}
				}
				// With no checked goods the user is told to select some, and no dialog opens.
				if (0 == carIds.length()) {
					ToastUtils.show(activity, "请选择需要删除的商品");
					return;
				}
				carIds.deleteCharAt(carIds.length() - 1);
				confirmDelete(carIds.toString());
				break;
			case R.id.calculate:// 结算
				checkout();
				break;
			case R.id.checkedShopAll:
				toggleCheckAll();
				break;
		}
	}

	/**
	 * 切换编辑模式
	 */
	private void toggleEditMode() {
		// Flips the flag, swaps the bottom layouts and informs both adapters, which receive the
		// new mode on every toggle.
		editMode = !editMode;
		if (editMode) {
			showEditLayout();
		} else {
			showNormalLayout();
		}
		morrowAdapter.setEditMode(editMode);
		quickAdapter.setEditMode(editMode);
	}

	/**
	 * 显示编辑结算状态布局
	 */
	private void showEditLayout() {
		btnEdit.setText("完成");
		normalLayout.setVisibility(View.GONE);
		editLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示默认结算状态布局
	 */
	private void showNormalLayout() {
		btnEdit.setText("编辑");
		normalLayout.setVisibility(View.VISIBLE);
		editLayout.setVisibility(View.GONE);
	}

	/**
	 * 更新店铺选中状态
	 */
	private void updateCheckAllState(){
		// The combined box is pressed only when both section flags are true. With only one section
		// loaded, the other flag stays false from resetState, so this leaves it unpressed.
		if (morrowAllChecked && quickAllChecked) {
			allChecked = true;
			checkedShopAll.setImageResource(R.mipmap.check_pressed);
		} else {
			allChecked = false;
			checkedShopAll.setImageResource(R.mipmap.check_normal);
		}
	}

	/**
	 * 全选按钮
	 */
	private void toggleCheckAll(){
		// Acts only on visible sections, whose shops are known to be non-null with goods. Outside
		// edit mode, a section whose status is not 0 keeps its header flag false.
		allChecked = !allChecked;
		if (morrowList.getVisibility() == View.VISIBLE){
			if(morrowStoreShop.getShopStatus()!=0 && !editMode){
				morrowAllChecked=false;
			}else{
				morrowAllChecked = allChecked;
			}
			if (morrowAllChecked){
				morrowCheckButton.setImageResource(R.mipmap.check_pressed);
			} else {
				morrowCheckButton.setImageResource(R.mipmap.check_normal);
			}
			// Changes the goods' own check flags, then notifies the adapter so the rows redraw
			// from them.
			for (Goods goods: morrowStoreShop.getGoodsList()){
				goods.setChecked(allChecked);
			}
			morrowAdapter.notifyDataSetChanged();
		}
		if (quickList.getVisibility() == View.VISIBLE){
			if(quickStoreShop.getShopStatus()!=0 && !editMode){
				quickAllChecked=false;
			}else{
				quickAllChecked = allChecked;
			}
			if (quickAllChecked){
				quickCheckButton.setImageResource(R.mipmap.check_pressed_yellow);
			} else {
				quickCheckButton.setImageResource(R.mipmap.check_normal);
			}
			for (Goods goods: quickStoreShop.getGoodsList()){
				goods.setChecked(quickAllChecked);
			}
			quickAdapter.notifyDataSetChanged();
		}
		if (allChecked){
			checkedShopAll.setImageResource(R.mipmap.check_pressed);
		} else {
			checkedShopAll.setImageResource(R.mipmap.check_normal);
		}
		// Recomputes totals because the set of checked goods may have changed in both sections.
		refreshPrices();
	}

	/**
	 * 次日送选中状态变动,点击监听
	 * */
	private void toggleMorrowChecked(){
		// Outside edit mode a shop with status other than 0 cannot be selected, so the section is
		// forced off. In edit mode it toggles, so those goods can still be chosen for deletion.
		if(morrowStoreShop.getShopStatus()!=0 && !editMode){
			morrowAllChecked=false;
		}else{
			morrowAllChecked = !morrowAllChecked;
		}
		if (morrowAllChecked){
			morrowCheckButton.setImageResource(R.mipmap.check_pressed);
		} else {
			morrowCheckButton.setImageResource(R.mipmap.check_normal);
		}
		for (Goods goods: morrowStoreShop.getGoodsList()){
			goods.setChecked(morrowAllChecked);
		}
		// The combined box is recomputed rather than toggled, so it stays pressed only while both
		// section flags are true.
		updateCheckAllState();
		morrowAdapter.notifyDataSetChanged();
		refreshPrices();
	}

	/**
	 * 闪电送选中状态变动,点击监听
	 * */
	private void toggleQuickChecked(){
		if(quickStoreShop.getShopStatus()!=0 && !editMode){
			quickAllChecked=false;
		}else{
			quickAllChecked = !quickAllChecked;
		}
		if (quickAllChecked){
			quickCheckButton.setImageResource(R.mipmap.check_pressed_yellow);
		} else {
			quickCheckButton.setImageResource(R.mipmap.check_normal);
		}
		for (Goods goods: quickStoreShop.getGoodsList()){
			goods.setChecked(quickAllChecked);
		}
		updateCheckAllState();
		quickAdapter.notifyDataSetChanged();
		refreshPrices();
	}

	/**
	 * 当商品选中状态发生变化之后的回调
	 * */
	ValueCallback morrowChangeListener = new ValueCallback() {
		@Override
		public void onValue(int i) {
			switch (i) {
				case 1:// 设置次日送选中状态
					morrowAllChecked = true;
					// An empty list skips the loop, so the flag stays true, but the section is
					// hidden and isCartEmpty below decides what happens next.
					if (morrowStoreShop.getGoodsList().size() == 0) {
						morrowList.setVisibility(View.GONE);
					}
					for (Goods goods : morrowStoreShop.getGoodsList()) {
						if (!goods.isChecked()) {
							morrowAllChecked = false;
							break;
						}
					}
					if (morrowAllChecked) {
						morrowCheckButton.setImageResource(R.mipmap.check_pressed);
					} else {
						morrowCheckButton.setImageResource(R.mipmap.check_normal);
					}
					break;
				case 2:// 设置闪电送选中状态
					quickAllChecked = true;
					if (quickStoreShop.getGoodsList().size() == 0) {
						quickList.setVisibility(View.GONE);
					}
					for (Goods goods : quickStoreShop.getGoodsList()) {
						if (!goods.isChecked()) {
							quickAllChecked = false;
							break;
						}
					}
					if (quickAllChecked) {
						quickCheckButton.setImageResource(R.mipmap.check_pressed_yellow);
					} else {
						quickCheckButton.setImageResource(R.mipmap.check_normal);
					}
					break;
			}
			// When the cart has become empty, isCartEmpty shows the empty view and totals are not
			// recomputed.
			if (!isCartEmpty()){
				updateCheckAllState();
				refreshPrices();
			}
		}
	};

	/**
	 * 送取点的选择监听
	 * */
	private	View.OnClickListener sendSiteClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The images and flag change only when switching from home delivery. Prices are
			// recomputed on every tap either way.
			if (!sendToSite){
				morrowSendSiteButton.setImageResource(R.mipmap.check_pressed);
				morrowSendHomeButton.setImageResource(R.mipmap.check_normal);
				sendToSite = true;

			}
			refreshPrices();
		}
	};

	private	View.OnClickListener sendHomeClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Choosing home delivery makes refreshTotals add next-day freight and makes checkout
			// ask for an address when none is loaded.
			if (sendToSite){
				morrowSendSiteButton.setImageResource(R.mipmap.check_normal);
				morrowSendHomeButton.setImageResource(R.mipmap.check_pressed);
				sendToSite = false;
			}
			refreshPrices();
		}
	};

	/**
	 * 显示确认删除弹窗
	 *
	 * @param carIds 需要删除的购物车ID，以逗号分隔
	 */
	private void confirmDelete(final String carIds) {
		// A new dialog is built on each request. The field keeps the latest one so the OK listener
		// can dismiss it before deleting.
		deleteDialog = new CustomDialog(getActivity());
		deleteDialog.setMessageText("你确定删除这些商品吗？");
		deleteDialog.setTitleText("提示");
		deleteDialog.setOKOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteDialog.dismiss();
				deleteCars(carIds);
			}
		});
		deleteDialog.show();
	}

	private CouponCallback couponSelectListener = new CouponCallback() {
		@Override
		public void onCouponSelected(final Coupon coupon) {
			// The popup is dismissed before anything else, including a null selection, which does
			// nothing more.
			couponPopup.dismiss();
			if (coupon != null) {
				// Coupons already in couponList are refused locally by id, so no claim request is
				// sent for them.
				for (Coupon coupon2 : couponList) {
					if (coupon2.getCouponId() == coupon.getCouponId()) {
						ToastUtils.show(activity, "您已经领取了当前优惠券");
						return;
					}
				}

				HashMap<String,String> params = new HashMap<>();
				params.put("token", HSApplication.token);
				params.put("couponId", String.valueOf(coupon.getCouponId()));
				helper.post("https://www.mall.example:443/slowbuy/user/insertCoupon", params, new JsonResponseHandler() {
					@Override
					public void onJsonResponse(JSONObject response) {
						try {
							switch (response.getInt("code")) {
								case 100://领取成功
									ToastUtils.show(activity, "领券成功");
									// A claimed coupon goes to the front of the list, so
									// refreshTotals checks it first when choosing the applied
									// coupon.
									couponList.add(0, coupon);
									break;
								case 101://领取失败
									ToastUtils.show(activity, response.getString("msg"));
									break;
								case 102://跳转登录
									IntentUtils.startActivity(activity, LoginActivity.class, false);
									break;
							}

							// Prices are recomputed after every handled code, including failures,
							// so the coupon line reflects the current list.
							refreshPrices();
						} catch (Exception e) {
							ToastUtils.show(activity, "领取失败");
						}
					}

					@Override
					public void onError(Throwable e) {
						ToastUtils.show(activity, "领取失败");
					}
				});
			}
		}
	};

	private View.OnClickListener morrowCouponClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The request is asynchronous. Any open popup is dismissed now, and a new one appears
			// only when a non-empty coupon list comes back.
			loadCoupons(morrowStoreShop.getStoreId(), 1);
			if (couponPopup != null && couponPopup.isShowing()) {
				couponPopup.dismiss();
			}
		}
	};

	private View.OnClickListener quickCouponClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			loadCoupons(quickStoreShop.getStoreId(), 2);
			if (couponPopup != null && couponPopup.isShowing()) {
				couponPopup.dismiss();
			}
		}
	};

	/**
	 * 重新统计选中的商品，更新价格显示。
	 */
	private void refreshPrices(){
		// Every counter is zeroed first, so the totals always reflect only the current check
		// flags.
		morrowBuyCount = 0;
		quickBuyCount = 0;
		totalBuyCount = 0;
		morrowAmount = 0;
		morrowOriginalAmount = 0;
		quickAmount = 0;
		totalAllAmount = 0;
		morrowDaigouAmount = 0;
		quickDaigouAmount = 0;

		// Only a visible section of status 0 counts. Within it, only goods that are checked and
		// have status 1 are summed.
		if (morrowList.getVisibility() == View.VISIBLE && morrowStoreShop.getShopStatus()==0){

			for (Goods goods: morrowStoreShop.getGoodsList()){

				if (goods.isChecked() && goods.getStatus() == 1){//选中并且在售
					morrowBuyCount += goods.getBuyCount();
					// Next-day amounts use getPrice, while the savings base uses getCanKaoPrice.
					// For example, 2 items at 5.5 with reference 6 give an amount of 11 and an
					// original amount of 12.
					morrowAmount += goods.getBuyCount() * goods.getPrice();
					morrowOriginalAmount += goods.getBuyCount()*goods.getCanKaoPrice();
					if (goods.getGoodsType()==2){
						morrowDaigouAmount += goods.getBuyCount()*goods.getPrice();
					}
				}
			}
		}
		morrowGoodsCount.setText("共"+morrowBuyCount+"件商品");
		morrowGoodsAmount.setText("￥"+StringUtils.formatPrice(morrowAmount));
		if (morrowAmount > 0){
			// When every counted item has type 2, both sums add the same products in the same
			// order, so they are exactly equal and the type-2 freight label is shown.
			if (morrowAmount==morrowDaigouAmount){
				morrowFreightView.setText("加"+morrowStoreShop.getDaigouFreight()+"元运费");
			}else{
				morrowFreightView.setText("加"+morrowStoreShop.getFreight()+"元运费");
			}
		} else {
			morrowFreightView.setText("加0.0元运费");
		}

		if (quickList.getVisibility() == View.VISIBLE && quickStoreShop.getShopStatus()==0){
			for (Goods goods: quickStoreShop.getGoodsList()){
				if (goods.isChecked() && goods.getStatus() == 1){
					quickBuyCount += goods.getBuyCount();
					// The quick section sums getCanKaoPrice for both its amount and its type-2
					// share, unlike the next-day section.
					quickAmount += goods.getBuyCount() * goods.getCanKaoPrice();
					if (goods.getGoodsType()==2){
						quickDaigouAmount += goods.getBuyCount() * goods.getCanKaoPrice();
					}
				}
			}
		}
		quickGoodsCount.setText("共"+quickBuyCount+"件商品");
		quickGoodsAmount.setText("￥"+ StringUtils.formatPrice(quickAmount));
		if (quickAmount > 0){
			if (quickAmount==quickDaigouAmount){
				quickFreightView.setText("加"+quickStoreShop.getDaigouFreight()+"元运费");
			}else{
				quickFreightView.setText("加"+quickStoreShop.getFreight()+"元运费");
			}
		} else {
			quickFreightView.setText("加0.0元运费");
		}

		// Totals depend on the amounts just computed, so they are always rebuilt in this order.
		refreshTotals();
	}

	/**
	 * 加载优惠券列表
	 *
	 * @param storeId  店铺ID
	 * @param shopType 店铺类型，商品类型(1.次日达 商品, 2.闪电送商品）
	 */
	private void loadCoupons(String storeId, int shopType) {
		// The shopType value tells the server which section's coupons to return. Errors from the
		// request are dropped silently.
		HashMap<String,String> params = new HashMap<>();
		params.put("token", HSApplication.token);
		params.put("storeId", storeId);
		params.put("shopType", String.valueOf(shopType));
		helper.post("https://www.mall.example:443/slowbuy/basic/getCoupon", params, new JsonResponseHandler() {
			@Override
			public void onJsonResponse(JSONObject response) {
				try {
					switch (response.getInt("code")) {
						case 100://获取成功
							// This local list shadows the field. Coupons offered here are only
							// shown, not added to couponList until a claim succeeds.
							List<Coupon> couponList = GsonUtils.fromJsonList(response.getString("couponList"), Coupon.class);
							if (couponList != null && couponList.size() != 0) {
								showCouponPopup(couponList);
							}
							break;
						case 101://获取失败
							ToastUtils.show(activity, response.getString("msg"));
							break;
						case 102://跳转登录
							IntentUtils.startActivity(activity, LoginActivity.class, false);
							break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable e) {
			}
		});
	}

	/**
	 * 显示可用优惠券列表
	 *
	 */
	private void showCouponPopup(List<Coupon> couponList) {
		// A new popup is built for each load with a fixed height of 350dp. The coupon adapter
		// reports taps to couponSelectListener.
		couponPopup = new PopupWindow();
		rootView = LayoutInflater.from(activity).inflate(R.layout.dialog_actionsheet_coupon, null);
		Button close = (Button) rootView.findViewById(R.id.dialogClose);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				couponPopup.dismiss();
			}
		});
		ListView list = (ListView) rootView.findViewById(R.id.dialogList);
		list.setAdapter(new CouponAdapter2(activity, couponList, couponSelectListener));
		couponPopup.setOutsideTouchable(true);
		// 设置弹出窗体的布局
		couponPopup.setContentView(rootView);
		couponPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		couponPopup.setHeight(DensityUtils.dp2px(activity, 350));
		couponPopup.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		couponPopup.setBackgroundDrawable(dw);
		View rootview = layoutView.findViewById(R.id.pop_parent);
		int[] loc_int = new int[2];
		rootview.getLocationOnScreen(loc_int);
		// The popup is positioned 350dp above pop_parent's top, so its bottom edge meets the top
		// of that view.
		couponPopup.showAtLocation(rootview, Gravity.NO_GRAVITY, loc_int[0], loc_int[1] - DensityUtils.dp2px(activity, 350));
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		// The activity window is dimmed while the popup shows. The dismiss listener below restores
		// full opacity whichever way the popup closes.
		lp.alpha = 0.6f;
		activity.getWindow().setAttributes(lp);
		couponPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
				lp.alpha = 1.0f;
				activity.getWindow().setAttributes(lp);
			}
		});
	}

	/**
	 * 重新计算总价格，包括运费。
	 */
	private void refreshTotals(){
		// Coupons and freight are reset first, so a section that no longer qualifies contributes
		// nothing.
		totalAllAmount = 0;
		morrowCouponAmount = 0;
		quickCouponAmount = 0;
		morrowFreightAmount = 0;
		quickFreightAmount = 0;
		if (morrowStoreShop != null && morrowStoreShop.getShopStatus()==0  && morrowAmount > 0){
			// 选中的非代购商品金额
			double morrowDaicaoAmount = 0;
			// Coupons apply only to the non-type-2 amount. For example, an amount of 50 with 20 of
			// type 2 gives 30, which passes a threshold of 20 but not one of 40.
			morrowDaicaoAmount = morrowAmount-morrowDaigouAmount;
			// Stops at the first coupon in list order whose threshold is met. Each failing coupon
			// clears selectedCoupon, so none is passed on when none qualifies.
			for (Coupon coupon : couponList) {
				if (morrowDaicaoAmount >= coupon.getManAmount()) {
					morrowCouponAmount = coupon.getAmount();
					selectedCoupon = coupon;
					break;
				} else {
					selectedCoupon = null;
				}
			}
			// Next-day freight counts only for home delivery. The type-2 rate applies when all
			// counted goods have type 2.
			if (!sendToSite){
				if(morrowAmount == morrowDaigouAmount){
					morrowFreightAmount = morrowStoreShop.getDaigouFreight();
				}else{
					morrowFreightAmount = morrowStoreShop.getFreight();
				}
			}
			totalAllAmount += (morrowAmount - morrowCouponAmount + morrowFreightAmount);
		}
		if (quickStoreShop != null && quickStoreShop.getShopStatus()==0 && quickAmount > 0){
			// The quick section uses the shop's own threshold and discount instead of coupons. Its
			// freight is always added.
			if (quickAmount-quickDaigouAmount >= quickStoreShop.getStoreMan()){
				quickCouponAmount = quickStoreShop.getStoreJian();
			}
			if(quickAmount == quickDaigouAmount){
				quickFreightAmount = quickStoreShop.getDaigouFreight();
			}else{
				quickFreightAmount = quickStoreShop.getFreight();
			}
			totalAllAmount += (quickAmount - quickCouponAmount + quickFreightAmount);
		}
		// The displayed total adds freight but not the coupon deductions kept in totalAllAmount.
		// The discount line shows reference-price savings plus the next-day coupon, for example 12
		// - 11 + 5 = 6.
		totalAmount.setText("合计：￥" + StringUtils.formatPrice(morrowAmount+morrowFreightAmount+quickAmount+quickFreightAmount));
		totalCoupon.setText("优惠金额："+"￥"+ StringUtils.formatPrice(morrowOriginalAmount-morrowAmount+morrowCouponAmount));
	}

	/**
	 * 提交订单
	 */
	private void checkout() {

		// 判断是否有选中的商品
		if (morrowAmount == 0 && quickAmount == 0) {
			// Nothing counted means nothing to order, which includes goods that are checked but
			// belong to shops with a status other than 0.
			ToastUtils.show(activity,"请选择要购买的商品");
			return;
		}

		// 判断次日达金额不足起送价
		if (morrowStoreShop != null && morrowStoreShop.getShopStatus()==0 && morrowAmount > 0 && morrowAmount < morrowStoreShop.getStartPrice()) {
			ToastUtils.show(activity, "次日达商品不足起送价");
			return;
		}
		// 判断闪电送金额不足起送价
		if (quickStoreShop != null && quickStoreShop.getShopStatus()==0 && quickAmount > 0 && quickAmount < quickStoreShop.getStartPrice()) {
			ToastUtils.show(activity,"闪电送商品不足起送价");
			return;
		}
		// Next-day pickup needs a contact. The dialog stores it and calls checkout again, which
		// then passes this step because a contact is set.
		if (morrowAmount > 0 && sendToSite && StringUtils.isEmpty(contactName) && StringUtils.isEmpty(contactPhone)) {
			InputContactDialog contactDialog = new InputContactDialog(activity, new InputContactDialog.ContactListener() {
				@Override
				public void onClick(String name, String phone) {
					contactName = name;
					contactPhone = phone;
					checkout();
				}
			});
			contactDialog.show();
			return;
		}
		//需要收货地址但还没有时，先选择地址
		if ((morrowAddress == null || quickAddress == null) && (!sendToSite || quickAmount != 0)) {
			Bundle bundle = new Bundle();
			bundle.putInt("shopType", 3);
			IntentUtils.startActivityForResult(activity, ShippingAddressActivity.class, bundle, 1);
			return;
		}
		Bundle data = new Bundle();

		// Both shops travel whole, so the next screen gets each goods item with its check flag,
		// alongside the derived totals below.
		data.putSerializable("morrowStoreShop", morrowStoreShop);
		data.putSerializable("quickStoreShop", quickStoreShop);
		data.putDouble("totalAllAmount", totalAllAmount);

		data.putDouble("totalMorrowAmount", morrowAmount);
		data.putInt("totalMorrowBuyCount", morrowBuyCount);
		data.putDouble("totalMorrowCouponAmount", morrowCouponAmount);
		data.putDouble("totalMorrowDaigouAmount", morrowDaigouAmount);
		data.putDouble("totalMorrowFreight", morrowFreightAmount);
		data.putSerializable("morrowCoupon", selectedCoupon);
		data.putBoolean("isCheckMorrowSend", sendToSite);
		data.putSerializable("morrowAddress",morrowAddress);
		data.putString("qujianName",contactName);
		data.putString("qujianPhone",contactPhone);

		data.putDouble("totalQuickAmount", quickAmount);
		data.putInt("totalQuickBuyCount", quickBuyCount);
		data.putDouble("totalQuickCouponAmount",quickCouponAmount );
		data.putDouble("totalQuickDaigouAmount", quickDaigouAmount);
		data.putDouble("totalQuickFreight", quickFreightAmount);
		data.putSerializable("quickAddress",quickAddress);

		IntentUtils.startActivity(activity, ConfirmOrderActivity.class, data, false);
		// Clearing the flag stops a later reload from opening the order screen again.
		needRefresh = false;
	}

	/**
	 * 执行删除购物车商品
	 *
	 * @param carIds 需要删除的购物车ID，以逗号分隔
	 */
	private void deleteCars(final String carIds) {
		HashMap<String, String> params = new HashMap<>();
		params.put("token", HSApplication.token);
		params.put("carId", carIds);
		helper.post("https://www.mall.example:443/slowbuy/car/deleteCar", params, new JsonResponseHandler() {
			@Override
			public void onJsonResponse(JSONObject response) {
				try {
					switch (response.getInt("code")) {
						case 100:
							// The ids come from the same comma-joined string that was sent, for
							// example "12,15" becomes 12 and 15. Each one is matched against the
							// string form of every goods item's cart id.
							String[] ids = carIds.toString().split(",");
							for (int i = 0; i < ids.length; i++) {
								if (morrowStoreShop != null && morrowStoreShop.getGoodsList() != null && morrowStoreShop.getGoodsList().size() > 0) {
									for (int k = 0; k < morrowStoreShop.getGoodsList().size(); k++) {
										if ((morrowStoreShop.getGoodsList().get(k).getCarId() + "").equals(ids[i])) {
											morrowStoreShop.getGoodsList().remove(k);
										}
									}
									// A section emptied by the deletion is hidden, so
									// refreshPrices and toggleCheckAll skip it afterwards.
									if (morrowStoreShop.getGoodsList().size() == 0) {
										morrowList.setVisibility(View.GONE);
									}
								}
								if (quickStoreShop != null && quickStoreShop.getGoodsList() != null && quickStoreShop.getGoodsList().size() > 0) {
									for (int k = 0; k < quickStoreShop.getGoodsList().size(); k++) {
										if ((quickStoreShop.getGoodsList().get(k).getCarId() + "").equals(ids[i])) {
											quickStoreShop.getGoodsList().remove(k);
										}
									}
									if (quickStoreShop.getGoodsList().size() == 0) {
										quickList.setVisibility(View.GONE);
									}
								}
							}
							morrowAdapter.notifyDataSetChanged();
							quickAdapter.notifyDataSetChanged();
							refreshPrices();

							// 更新购物车角标
							int buyCount = 0;
							if (morrowStoreShop != null && morrowStoreShop.getGoodsList() != null && morrowStoreShop.getGoodsList().size() > 0) {
								for (Goods goods : morrowStoreShop.getGoodsList()) {
									buyCount += goods.getBuyCount();
								}
							}
							if (quickStoreShop != null && quickStoreShop.getGoodsList() != null && quickStoreShop.getGoodsList().size() > 0) {
								for (Goods goods : quickStoreShop.getGoodsList()) {
									buyCount += goods.getBuyCount();
								}
							}
							// When nothing remains, edit mode is flipped once, and isCartEmpty
							// below then switches to the empty view.
							if (0 == buyCount) {
								toggleEditMode();
							}
							AppMainActivity.instance.setCartCount(buyCount);
							isCartEmpty();
							break;
						case 101:
							ToastUtils.show(activity, response.getString("msg"));
							break;
						case 102:
							IntentUtils.startActivity(activity, LoginActivity.class, false);
							break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable e) {
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result, whatever its request code or result code, marks checkout as pending for the
		// next cart reload.
		needRefresh = true;
	}


}
