/*
 * Shows one order's details. It reads the Order passed in the intent, shows a loading state and
 * requests the order detail from the server. On success it fetches logistics data, fills the
 * header, goods, time and logistics views, and makes visible the action buttons that fit the
 * order's status. Button clicks lead to refund, cancel, delete, payment, shipment reminder,
 * evaluation or phone call. Cancel and delete pass through a confirm dialog to a status update
 * request, and making a call first asks for CALL_PHONE through EasyPermissions. A successful
 * update, or a refund screen returning RESULT_OK, finishes the activity with the order as result.
 */
package com.zalvitra.slowshop.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvitra.slowshop.HSApplication;
import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.FlowStr;
import com.zalvitra.slowshop.entity.Order;
import com.zalvitra.slowshop.entity.OrderDetail;
import com.zalvitra.slowshop.entity.StoreStr;
import com.zalvitra.slowshop.entity.TimeStr;
import com.zalvitra.slowshop.framework.http.JsonResponseHandler;
import com.zalvitra.slowshop.framework.base.BaseActivity;
import com.zalvitra.slowshop.framework.utils.ToastUtils;
import com.zalvitra.slowshop.framework.utils.IntentUtils;
import com.zalvitra.slowshop.framework.utils.GsonUtils;
import com.zalvitra.slowshop.framework.utils.LogUtils;
import com.zalvitra.slowshop.framework.utils.StatusBarUtils;
import com.zalvitra.slowshop.framework.utils.LoginUtils;
import com.zalvitra.slowshop.framework.utils.StringUtils;
import com.zalvitra.slowshop.framework.widget.StateLayoutHelper;
import com.zalvitra.slowshop.ui.dialog.CustomDialog;
import com.zalvitra.slowshop.widget.GoodsInfoView;
import com.zalvitra.slowshop.widget.LogisticsStatusView;
import com.zalvitra.slowshop.widget.OrderHeaderView;
import com.zalvitra.slowshop.widget.OrderTimeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class OrderDetailActivity extends BaseActivity implements
		EasyPermissions.PermissionCallbacks {
	@BindView(R.id.rootView)
	LinearLayout rootView;
	@BindView(R.id.contentView)
	ScrollView contentView;
	@BindView(R.id.logisticsHeader)
	OrderHeaderView logisticsHeader;
	@BindView(R.id.logisticsStatusView)
	LogisticsStatusView logisticsStatusView;
	@BindView(R.id.orderDetailHeader)
	OrderHeaderView orderDetailHeader;
	@BindView(R.id.goodsInfoView)
	GoodsInfoView goodsInfoView;
	@BindView(R.id.orderTimeView)
	OrderTimeView orderTimeView;
	@BindView(R.id.optionsLayout)
	LinearLayout optionsLayout;
	@BindView(R.id.remand)
	Button remand;
	@BindView(R.id.call)
	Button call;
	@BindView(R.id.cancle)
	Button cancle;
	@BindView(R.id.pay)
	Button pay;
	@BindView(R.id.delete)
	Button delete;
	@BindView(R.id.refund)
	Button refund;
	@BindView(R.id.evaluate)
	Button evaluate;

	/**
	 * Static reference, set in onCreate and set back to null in onDestroy.
	 */
	public static OrderDetailActivity instance = null;
	LayoutInflater inflater = null;
	View errorView;
	StateLayoutHelper stateLayout;
	/**
	 * Summary order taken from the extras_order extra; its id, number and shop type go into the
	 * requests made here.
	 */
	Order order = null;
	/**
	 * Null until the detail request returns code 100; refund hands this object on, not the summary
	 * order.
	 */
	OrderDetail orderDetail = null;
	/**
	 * Latest dialog shown; each new dialog replaces the reference, and onDestroy dismisses it if
	 * it is still showing.
	 */
	CustomDialog dialog = null;

	/**
	 * Filled only by a code 100 logistics response. While storeStr is null, the store call
	 * listener ignores taps.
	 */
	TimeStr timeStr = null;
	StoreStr storeStr = null;
	FlowStr flowStr = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		ButterKnife.bind(this);
		setTitle("订单详情");
		instance = this;
		StatusBarUtils.setStatusBar(this, rootView, true);

		// Must come before loadOrderDetail, which reads the order's id and number straight away.
		order = (Order) getIntent().getSerializableExtra("extras_order");
		// Builds stateLayout before the request starts, because the response callbacks switch
		// between its states.
		initStateView();
		loadOrderDetail();

	}

	private void initStateView() {
		inflater = LayoutInflater.from(this);
		// The error view is also kept in errorView, so its retry text can be wired below.
		stateLayout = new StateLayoutHelper.StateLayoutBuilder()
                .setContentView(findViewById(R.id.contentView))
		        .setLoadingView(inflater.inflate(R.layout.layout_loadingview, null))
		        .setEmptyView(inflater.inflate(R.layout.layout_emptyview, null))
		        .setErrorView(errorView = inflater.inflate(R.layout.layout_errorview, null)).build();
		// Tapping the error view's text reruns the whole detail request, which also triggers a new
		// logistics request on success.
		errorView.findViewById(R.id.tv_emptyview).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadOrderDetail();
			}
		});
		// Stays in the loading state until a response switches to content or error.
		stateLayout.showLoading();
	}

	@OnClick({ R.id.refund, R.id.cancle, R.id.call, R.id.pay, R.id.remand, R.id.evaluate, R.id.delete })
	public void onClick(final View v) {
		// Every case acts on the summary order from the intent, except refund, which passes the
		// fetched orderDetail.
		switch (v.getId()) {
			case R.id.refund:
				Bundle bundle = new Bundle();
				bundle.putSerializable("order", orderDetail);
				// Request code 1 is the one onActivityResult checks to finish with a result.
				IntentUtils.startActivityForResult(this, RefundActivity.class, bundle, 1);
				break;
			case R.id.cancle://取消订单
				// Type 2 picks the cancel text; after confirming, the same 2 is sent as the opts
				// value.
				showConfirmDialog(2, order);
				break;
			case R.id.call://联系电话
				callPhone(order);
				break;
			case R.id.pay://去支付
				ArrayList<Order> list = new ArrayList<>();
				// The order is marked checked and sent as a one-item list under extras_dataSource.
				order.setChecked(true);
			    list.add(order);

			    Bundle extras = new Bundle();
			    extras.putSerializable("extras_dataSource", list);
			    IntentUtils.startActivity(activity, PaymentOptionsActivity.class, extras ,false);
				break;
			case R.id.remand://提醒发货
				promptShipment(order.getOrderNum());
				break;
			case R.id.evaluate://评价
				Bundle evaluateBundle = new Bundle();
				evaluateBundle.putSerializable("extras_order", order);
				IntentUtils.startActivity(this, OrderEvaluationActivity.class, evaluateBundle ,false);
				break;
			
			case R.id.delete://删除订单
				showConfirmDialog(1, order);
				break;
		}
	}

	/**
	 * 获取订单详情
	 */
	private void loadOrderDetail() {
		// Response codes: 100 parses the detail, starts logistics and binds the views; 101 shows
		// the server message if there is one, then the error state; 102 sends the user to login.
		// Any other code, or an exception while parsing, leaves the loading view showing.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("token", HSApplication.token);// 唯一识别标识
		params.put("orderId", String.valueOf(order.getOrderId()));
		params.put("orderNum", order.getOrderNum());
		httpClient.request("https://api.shop.example:443/slowbuy/orders/getOrderDetail", params, new JsonResponseHandler() {
			@Override
			public void onJsonResponse(JSONObject response) {
				try {
					switch (response.getInt("code")) {
						case 100:
							orderDetail = GsonUtils.fromJson(response.getString("orderDetail"), OrderDetail.class);
							// orderDetail is assigned first because the logistics callback passes
							// it to logisticsStatusView. The logistics request is asynchronous, so
							// binding goes ahead without waiting for it.
							loadLogistics();
							bindOrderDetail();
							stateLayout.showContent();
							break;

						case 101:// 获取失败
							if (!StringUtils.isEmpty(response.getString("msg"))) {
								ToastUtils.show(activity, response.getString("msg"));
							}
							stateLayout.showError();
							break;

						case 102:// 用户未登录
							LoginUtils.toLogin(activity);
							break;

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
			}

			@Override
			public void onError(Throwable error) {
				// A network failure shows the error view, whose retry text reruns this request.
				stateLayout.showError();
			}
		});
	}

	/**
	 * 获取物流信息
	 */
	private void loadLogistics() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("token", HSApplication.token);// 唯一识别标识
		params.put("orderNum", order.getOrderNum());// 订单号
		params.put("shopType", String.valueOf(order.getShopType()));
		// Only code 100 is handled. Other codes, parse errors and failures leave the logistics
		// views unfilled and show nothing to the user.
		httpClient.request("https://api.shop.example:443/slowbuy/orders/viewLogistics", params, new JsonResponseHandler() {
			@Override
			public void onJsonResponse(JSONObject response) {
				try {
					switch (response.getInt("code")) {
					case 100:
						timeStr = GsonUtils.fromJson(response.getString("timeStr"), TimeStr.class);
						storeStr = GsonUtils.fromJson(response.getString("storeStr"), StoreStr.class);
						flowStr = GsonUtils.fromJson(response.getString("flowStr"), FlowStr.class);
						// The call listener handed over here dials the store's phone from
						// storeStr, not the order's tel.
						logisticsStatusView.setData(orderDetail,timeStr,storeStr, callClickListener);
						logisticsHeader.setContent4(flowStr.keFuphone);
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable error) {
			}
		});
	}

	/**
	 * Fills the views from orderDetail, then reveals buttons by status. It only ever sets buttons
	 * to VISIBLE and never hides any.
	 */
	private void bindOrderDetail() {
		contentView.smoothScrollBy(0,20);
		int shopType = orderDetail.getShopType();
		int status = orderDetail.getStatus();
		int sendType = orderDetail.getSendType();
		int refundStatus = orderDetail.getRefundStatus();
		logisticsHeader.setOrderStatus(shopType, sendType, status, refundStatus, orderDetail.getOrderNum(), "");
		orderDetailHeader.setReceiverInfo(orderDetail.getShippingName(), orderDetail.getShippingPhone(), orderDetail.getAddress(),orderDetail.getRemarks());
		goodsInfoView.setDataFromOrderDetail(orderDetail);
		orderTimeView.setData(orderDetail);
		
		// Example: status 4 with refundStatus 1 shows only call, refundStatus 2 or 3 shows only
		// delete, and any other refundStatus shows nothing. A status outside 1 to 7 shows no
		// button.
		switch (status) {
			case 1:
				cancle.setVisibility(View.VISIBLE);
				pay.setVisibility(View.VISIBLE);
				break;
			case 2:
				refund.setVisibility(View.VISIBLE);//退货
				call.setVisibility(View.VISIBLE);//电话
				remand.setVisibility(View.VISIBLE);//提醒发货
				break;
			case 3:
				call.setVisibility(View.VISIBLE);
				break;
			case 4:
				switch (refundStatus) {
					case 1:
						call.setVisibility(View.VISIBLE);
						break;
					case 2:
					case 3:
						delete.setVisibility(View.VISIBLE);
						break;
				}
				break;
			case 5:
				delete.setVisibility(View.VISIBLE);
				break;
			case 6:
				refund.setVisibility(View.VISIBLE);
				delete.setVisibility(View.VISIBLE);
				evaluate.setVisibility(View.VISIBLE);
				break;
			case 7:
				delete.setVisibility(View.VISIBLE);
				break;
		}
	}

	/**
	 * type picks the dialog text and the OK action: 1 is delete, 2 is cancel, 3 is a phone call.
	 * For 1 and 2 the type itself is sent to the server as the operation.
	 */
	private void showConfirmDialog(final int type, final Order targetOrder) {
		dialog = new CustomDialog(this);
		switch (type) {
			case 1:
				dialog.setTitleText("提示");
				dialog.setContentText("删除数据后将无法恢复？");
				break;
			case 2:
				dialog.setTitleText("提示");
				dialog.setContentText("确定要取消订单吗？");
				break;
			case 3:
				dialog.setTitleText("拨打电话");
				dialog.setContentText(targetOrder.getTel());
				break;
			case 4:
				dialog.setTitleText("提示");
				dialog.setContentText("确定要确认收货吗？");
				break;
		}
		dialog.setOKOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				switch (type) {
					case 1:
						updateOrderStatus(targetOrder, type);
						break;

					case 2:
						updateOrderStatus(targetOrder, type);
						break;

					case 3:
						// An empty tel falls back to the fixed number written here. The call
						// starts only if CALL_PHONE is still granted when OK is tapped; otherwise
						// the dialog simply closes.
						Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + (StringUtils.isEmpty(targetOrder.getTel()) ? "4000000000" : targetOrder.getTel())));
						if (ActivityCompat.checkSelfPermission(OrderDetailActivity.this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) return;
						startActivity(intent);
						break;
				}
			}
		});
		dialog.show();
	}

	/**
	 * orderId, creditCount and couponId are sent only when positive, so zero or negative values
	 * leave the key out of the request. control is sent as opts.
	 */
	private void updateOrderStatus(Order order, int control) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("token", HSApplication.token);
		if (order.getOrderId() > 0) {
			params.put("orderId", String.valueOf(order.getOrderId()));// 订单Id
		}
		params.put("opts", String.valueOf(control));// 操作
		if (order.getCreditCount() > 0) {
			params.put("creditCount", String.valueOf(order.getCreditCount()));// 使用积分点数量
		}
		if (order.getCouponId() > 0) {
			params.put("couponId", String.valueOf(order.getCouponId()));// 优惠券Id
		}
		httpClient.request("https://api.shop.example:443/slowbuy/orders/delOrUpOrders", params, new JsonResponseHandler() {
			@Override
			public void onJsonResponse(JSONObject response) {
				try {
					switch (response.getInt("code")) {
						case 100:// 成功
							// On success the screen closes and returns the order to the caller
							// under "data".
							finishWithResult();
							break;

						case 101:// 失败
							if (!StringUtils.isEmpty(response.getString("msg"))) {
								ToastUtils.show(activity, response.getString("msg"));
							}
							break;

						case 102:// 用户未登录
							LoginUtils.toLogin(OrderDetailActivity.this);
							break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
					LogUtils.info("异常");
				}
			}

			@Override
			public void onError(Throwable error) {
				ToastUtils.show(activity, "操作失败");
			}
		});
	}

	/**
	 * 提醒发货
	 * @param orderNum 订单编号
	 */
	private void promptShipment(String orderNum) {
		// Codes 100 to 102 are handled; any other code shows nothing. Parse errors and network
		// failures show the same failure toast as code 101.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("token", HSApplication.token);// 唯一识别标识
		params.put("orderNum", orderNum);
		httpClient.request("https://api.shop.example:443/slowbuy/orders/promptShipment", params, new JsonResponseHandler() {
			@Override
			public void onJsonResponse(JSONObject response) {
				try {
					switch (response.getInt("code")) {
					case 100:// 提醒发货成功
						ToastUtils.show(activity, "提醒发货成功");
						break;
					case 101:// 提醒发货失败
						ToastUtils.show(activity, "提醒发货失败");
						break;
					case 102:// 用户未登录
						LoginUtils.toLogin(activity);
						break;
					}
				} catch (Exception e) {
					ToastUtils.show(activity, "提醒发货失败");
				}
			}

			@Override
			public void onError(Throwable error) {
				ToastUtils.show(activity, "提醒发货失败");
			}
		});
	}

	/**
	 * 拨打电话
	 */
	private View.OnClickListener callClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (storeStr != null) {
				dialog = new CustomDialog(activity);
				dialog.setTitleText("拨打电话");
				dialog.setContentText(storeStr.phone);
				dialog.setOKOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + storeStr.phone));
						if (ActivityCompat.checkSelfPermission(OrderDetailActivity.this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) return;
						startActivity(intent);
					}
				});
				dialog.show();
			}
		}
	};

	/**
	 * Checks isShowing so that dismissing a dialog that was never shown, or is already closed, is
	 * skipped.
	 */
	private void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * 123 matches the request code in callPhone. EasyPermissions runs this method once that
	 * request is granted, which retries the call flow.
	 */
	@AfterPermissionGranted(123)
	private void callPhoneAfterGrant() {
		callPhone(order);
	}

	/**
	 * With CALL_PHONE held, it goes straight to the call confirm dialog (type 3). Otherwise it
	 * asks for the permission with code 123, so a grant comes back through callPhoneAfterGrant.
	 */
	public void callPhone(Order order) {
		if (EasyPermissions.hasPermissions(this, android.Manifest.permission.CALL_PHONE)) {
			showConfirmDialog(3, order);
		} else {
			EasyPermissions.requestPermissions(this, getString(R.string.permission_call_rationale), R.string.button_allow, R.string.button_deny, 123, android.Manifest.permission.CALL_PHONE);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Hands the result to EasyPermissions, which calls onPermissionsGranted or
		// onPermissionsDenied and runs the method annotated for code 123.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {

	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		// If CALL_PHONE was denied with never-ask-again, EasyPermissions shows the denied message
		// with a settings button.
		ArrayList<String> list = new ArrayList<>();
		list.add(android.Manifest.permission.CALL_PHONE);
		EasyPermissions.checkDeniedPermissionsNeverAskAgain(this, getString(R.string.permission_call_denied),
				R.string.button_set, R.string.button_deny, list);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses any open dialog so it does not outlive the activity's window.
		dismissDialog();
		if (instance != null) {
			instance = null;
		}
	}

	/**
	 * Returns the summary order passed in, not the fetched detail, under "data" with RESULT_OK.
	 */
	private void finishWithResult() {
		Intent intent = new Intent();
		intent.putExtra("data", order);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK from the refund screen (request code 1) closes this screen with the
		// order as result.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finishWithResult();
		}
	}

	
}
