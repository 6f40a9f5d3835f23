/*
 * Lists the user's shipping addresses from the server and returns one to the caller through
 * setResult. A tapped address is accepted only if its city, area and village ids all equal those
 * of HSApplication.village; otherwise a toast says it is out of delivery range. Pressing back
 * picks a default address instead, and returns it together with the incoming shopType. The add
 * button opens AddAddressActivity, and a successful result reloads the list. Each load result
 * switches the state layout and shows or hides the add button.
 */
package com.zalvitra.slowshop.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvitra.slowshop.HSApplication;
import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.ShippingAddress;
import com.zalvitra.slowshop.framework.base.BaseActivity;
import com.zalvitra.slowshop.framework.http.JsonResponseHandler;
import com.zalvitra.slowshop.framework.utils.GsonUtils;
import com.zalvitra.slowshop.framework.utils.IntentUtils;
import com.zalvitra.slowshop.framework.utils.LogUtils;
import com.zalvitra.slowshop.framework.utils.LoginUtils;
import com.zalvitra.slowshop.framework.utils.StatusBarUtils;
import com.zalvitra.slowshop.framework.utils.StringUtils;
import com.zalvitra.slowshop.framework.utils.ToastUtils;
import com.zalvitra.slowshop.framework.widget.StateLayoutHelper;
import com.zalvitra.slowshop.ui.adapter.ShippingAddressAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收货地址
 */
public class ShippingAddressActivity extends BaseActivity {

	@BindView(R.id.ll_address)
	FrameLayout llAddress;

	@BindView(R.id.lv_shipping_address)
	ListView lvShippingAddress;
	@BindView(R.id.btn_shipping_address_add)
	TextView btnShippingAddressAdd;

	StateLayoutHelper stateLayout;
	List<ShippingAddress> addresses;
	LayoutInflater inflater = null;
	/**
	 * Read from the "type" extra. A value above 0 means management mode: a different title, the
	 * list kept in server order, and any address accepted as the default on back. 0 means picker
	 * mode.
	 */
	int addressType = 0;

	private ShippingAddressAdapter adapter;
	/**
	 * Set by a valid tap and cleared by back. finishWithSelection fills it with a default when it
	 * is null.
	 */
	ShippingAddress selectedAddress = null;
	/**
	 * Read from the "shopType" extra, default 1, in onCreate after the load request has been
	 * started. It is only used when finishing, where it is echoed back to the caller.
	 */
	private int shopType = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shipping_address);
		// 绑定注解
		ButterKnife.bind(this);

		// 设置状态栏
		StatusBarUtils.setStatusBar(this, llAddress, true);
		// 初始化界面UI控件
		initView();
		// 加载数据
		loadAddressList();

		shopType = getIntent().getIntExtra("shopType", 1);
	}

	private void initView() {

		addressType = getIntent().getIntExtra("type", 0);
		if (addressType > 0) {
			setTitle("收货地址");
		} else {
			setTitle("选择收货地址");
		}

		inflater = LayoutInflater.from(this);
		// 设置自定义状态页面
		View emptyView = inflater.inflate(R.layout.layout_emptyview, null);
		ImageView ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_emptyview);
		ivEmpty.setImageResource(R.mipmap.ic_address_no_data);
		// The state layout swaps the list for the loading, empty or error views. Tapping retry on
		// the error view reloads.
		stateLayout = new StateLayoutHelper.StateLayoutBuilder().setContentView(lvShippingAddress)
				.setLoadingView(inflater.inflate(R.layout.layout_loadingview, null))
				.setEmptyView(emptyView).setErrorView(inflater.inflate(R.layout.layout_errorview, null))
				.setRetryClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						loadAddressList();
					}
				}).build();
		// 设置收货地址的Adapter
		adapter = new ShippingAddressAdapter(this, addressType, new ShippingAddressAdapter.OnAddressClickListener() {

			@Override
			public void onAddressClick(ShippingAddress address) {

				LogUtils.debug("ShippingAddressActivity--->onChoseAddress()");

				// All three ids must match. For example, an address with the same city and area
				// but a different villageId is rejected.
				if (address.getCityId() == HSApplication.village.getCityId()
						&& address.getAreaId() == HSApplication.village.getAreaId()
						&& address.getVillageId() == HSApplication.village.getVillageId()) {
					selectedAddress = address;
					finishWithSelection();
				} else {
					ToastUtils.show(ShippingAddressActivity.this, "亲，超出配送范围了，重新选择呗！");
				}
			}
		});

		lvShippingAddress.setAdapter(adapter);
	}

	@OnClick(value = { R.id.btn_shipping_address_add })
	void click(View clickView) {
		switch (clickView.getId()) {

		//添加新的收货地址
		case R.id.btn_shipping_address_add:
			// Request code 1 is what onActivityResult checks before reloading.
			IntentUtils.startActivityForResult(this, AddAddressActivity.class, 1);
			break;
		}
	}

	@Override
	public void onBackPressed() {

		LogUtils.debug("ShippingAddressActivity--->onBackPressed()");

		// Clearing the selection makes back always fall through to the default search in
		// finishWithSelection.
		selectedAddress = null;
		finishWithSelection();
	}

	private  void finishWithSelection() {
		// If the list never loaded, addresses is null and no address is returned.
		if (selectedAddress == null && addresses != null) {
			for (ShippingAddress address : addresses) {
				// In management mode the first address in server order wins. In picker mode it is
				// the first one in the current village. For example, with [other, match1, match2]
				// in picker mode, match1 is returned.
				if (addressType > 0 || (address.getCityId() == HSApplication.village.getCityId()
						&& address.getAreaId() == HSApplication.village.getAreaId()
						&& address.getVillageId() == HSApplication.village.getVillageId())) {
					selectedAddress = address;
					break;
				}
			}
		}
		if (selectedAddress != null) {
			Intent data = new Intent();
			// 默认为第一条可配送的地址
			data.putExtra("address", selectedAddress);
			data.putExtra("shopType", shopType);
			setResult(RESULT_OK, data);
		} else {
			// The caller still gets RESULT_OK, but with no data intent.
			setResult(RESULT_OK);
		}
		finish();
	}

	/**
	 * 获取收货地址列表
	 */
	private void loadAddressList() {
		// The loading view is shown before every request, including reloads after retry or after
		// adding an address.
		stateLayout.showLoading();
		HashMap<String, String> params = new HashMap<>();
		params.put("token", HSApplication.token);
		httpClient.request("https://www.shop.example:443/api/shipping/getAddressList", params, new JsonResponseHandler() {

			@Override
			public void onJsonResponse(JSONObject response) {
				try {
					// 100 means success, 101 failure and 102 login required. Other codes leave the
					// state layout as it is.
					switch (response.getInt("code")) {
					// 成功
					case 100:

						String data = response.getString("shippingAddressList");
						addresses = GsonUtils.fromJsonList(data, ShippingAddress.class);
						// A null or empty list shows the empty view, which keeps the add button
						// visible.
						if (addresses != null && addresses.size() != 0) {
							updateStateView(3);

							if (addressType > 0) {
								adapter.setItems(addresses);
							} else {
								// Picker mode shows a reordered copy. The addresses field keeps
								// the server order.
								adapter.setAddressList(sortAddresses(addresses), true);
							}
						} else {
							updateStateView(2);
						}
						break;

					// 失败
					case 101:

						updateStateView(1);
						// getString throws JSONException if "msg" is missing. The catch below then
						// shows the error view again.
						if (!StringUtils.isEmpty(response.getString("msg"))) {
							ToastUtils.show(activity, response.getString("msg"));
						}
						break;

					// 需要重新登录
					case 102:

						// Sends the user to login without changing the state layout.
						LoginUtils.toLogin(ShippingAddressActivity.this);
						break;
					}

				} catch (JSONException e) {

					e.printStackTrace();
					LogUtils.info("异常");
					// Missing keys such as "code" or "shippingAddressList" end in the error view.
					updateStateView(1);
				}
			}

			@Override
			public void onError(Throwable e) {
				updateStateView(1);
			}
		});
	}

	/**
	 * 将收货地址list排序：当前小区的地址排到最前
	 */
	private List<ShippingAddress> sortAddresses(List<ShippingAddress> addresses) {
		// A stable split: the order inside each group is kept. For example, [A other, B match, C
		// other, D match] becomes [B, D, A, C].
		List<ShippingAddress> sortedAddresses = new ArrayList<>();
		List<ShippingAddress> otherAddresses = new ArrayList<>();
		for (ShippingAddress address : addresses) {
			if (address.getCityId() == HSApplication.village.getCityId()
					&& address.getAreaId() == HSApplication.village.getAreaId()
					&& address.getVillageId() == HSApplication.village.getVillageId()) {

				sortedAddresses.add(address);
			} else {
				otherAddresses.add(address);
			}
		}

		sortedAddresses.addAll(otherAddresses);
		return sortedAddresses;

	}

	/**
	 * 修改状态页面
	 * 
	 * @param state 1:错误 2:空数据 3:内容
	 */
	private void updateStateView(int state) {
		// 1 hides the add button and shows the error view. 2 and 3 show it with the empty or
		// content view. Other values change nothing.
		switch (state) {
		case 1:

			btnShippingAddressAdd.setVisibility(View.GONE);
			stateLayout.showError();
			break;

		case 2:

			btnShippingAddressAdd.setVisibility(View.VISIBLE);
			stateLayout.showEmpty();
			break;

		case 3:

			btnShippingAddressAdd.setVisibility(View.VISIBLE);
			stateLayout.showContent();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a successful return from the add screen, request 1, triggers a reload.
		if (resultCode == RESULT_OK && requestCode == 1) {
			loadAddressList();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
