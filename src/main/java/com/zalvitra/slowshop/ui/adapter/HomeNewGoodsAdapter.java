/*
 * Fills the rows of a list of Goods for the home new-goods section and handles the cart button on
 * each row. getItemView reuses a recycled row through the ViewHolder kept in the view's tag, then
 * shows the image, the prices, the name and the icons, and attaches a click listener. A click
 * checks stock, then shop state, then login, and then starts a fly-to-cart animation chosen by
 * sourceType and posts an add-to-cart request. The response updates the main activity's badge and
 * the optional IntDoubleCallback. A static addCartIdle flag, shared by every instance, allows only
 * one such request at a time.
 */
package com.zalvitra.slowshop.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvitra.slowshop.HSApplication;
import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.Goods;
import com.zalvitra.slowshop.framework.base.SimpleListAdapter;
import com.zalvitra.slowshop.framework.http.JsonResponseHandler;
import com.zalvitra.slowshop.framework.listener.IntDoubleCallback;
import com.zalvitra.slowshop.framework.utils.AddToCartAnimator;
import com.zalvitra.slowshop.framework.utils.ImageOptionsFactory;
import com.zalvitra.slowshop.framework.utils.IntentUtils;
import com.zalvitra.slowshop.framework.utils.LoginUtils;
import com.zalvitra.slowshop.framework.utils.ScreenUtils;
import com.zalvitra.slowshop.framework.utils.StringUtils;
import com.zalvitra.slowshop.framework.utils.ToastUtils;
import com.zalvitra.slowshop.ui.activity.AppMainActivity;
import com.zalvitra.slowshop.ui.activity.GoodsDetailActivity;
import com.zalvitra.slowshop.ui.activity.LoginActivity;
import com.zalvitra.slowshop.ui.activity.TagGoodsActivity;
import com.zalvitra.slowshop.widget.AdaptableTextView;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 首页新品适配器
 *
 */
public class HomeNewGoodsAdapter extends SimpleListAdapter<Goods>
{
	/**
	 * Shared across all instances: a request sets it to false, and every response code, a parse
	 * exception and onError set it back to true, so taps anywhere are ignored until then.
	 */
	private static boolean addCartIdle = true;
	/**
	 * Picks the animation target on a cart click: 1 home, 2 tag goods page, 3 goods detail page.
	 * Any other value plays no animation but still sends the request.
	 */
	private int sourceType = 1;
	private int displayType = 1;
	/**
	 * Optional; when it is null, a successful add only updates the main activity's badge.
	 */
	private IntDoubleCallback cartChangeListener;

	public HomeNewGoodsAdapter(Context context)
	{
		super(context);
	}

	/**
	 * Leaves sourceType at 1 and the listener null, so clicks animate toward the home cart and no
	 * callback is made.
	 */
	public HomeNewGoodsAdapter(Context context, int tempType)
	{
		super(context);
		displayType = tempType;
	}

	/**
	 * 
	 * @param context
	 *            Context
	 * @param tempType
	 *            1：首页添加购物车 2：标签商品页面添加购物车 3：商品详情页面添加购物车
	 */
	public HomeNewGoodsAdapter(Context context, int tempType, IntDoubleCallback tempListener)
	{
		super(context);
		sourceType = tempType;
		cartChangeListener = tempListener;
	}

	@Override
	protected View getItemView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		if (convertView == null)
		{
			// A new row is inflated only when no recycled view is offered; the holder is kept in
			// the tag so later calls skip the view lookups.
			convertView = inflater.inflate(R.layout.item_home_goods_new, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}

		else{
			holder = (ViewHolder) convertView.getTag();
		}

		final Goods goods = items.get(position);
		// 展示图片
		ImageLoader.getInstance().displayImage(goods.getGoodsImgUrl(), holder.ivNewgoodsCommodity, ImageOptionsFactory.buildOptions(R.mipmap.ic_default_goods));
		// The square image side is two fifths of the screen width, multiplied before dividing in
		// integer arithmetic: on a 1080 px screen, 1080 * 2 = 2160 and 2160 / 5 = 432 px.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(context) * 2 /5,
				ScreenUtils.getScreenWidth(context)  * 2 /5);
		holder.ivNewgoodsCommodity.setLayoutParams(layoutParams);

		// 根据店铺类型显示价格
		if(goods.getShopType() == 1) {
			// Pairing each price view with its content view of the same name, the price always
			// gets the morrow_str label and the reference price the quick_str label; only which
			// pair of views holds them swaps when the shop type is not 1.
			holder.tvNewgoodsMorrowprice.setText("" + goods.getPrice());
			holder.tvNewgoodsQuickprice.setText("" + goods.getCanKaoPrice());
			holder.tvNewgoodsMorrowpriceContent.setText(context.getString(R.string.morrow_str));
			holder.tvNewgoodsQuickpriceContent.setText(context.getString(R.string.quick_str));
		}else{
			holder.tvNewgoodsQuickprice.setText("" + goods.getPrice());
			holder.tvNewgoodsMorrowprice.setText("" + goods.getCanKaoPrice());
			holder.tvNewgoodsMorrowpriceContent.setText(context.getString(R.string.quick_str));
			holder.tvNewgoodsQuickpriceContent.setText(context.getString(R.string.morrow_str));
		}

		holder.tvNewgoodsName.setText(goods.getGoodsName());

		// Goods type 2 shows the daigou icon. Every other type hides it, which also clears it on a
		// recycled row.
		if (goods.getGoodsType() == 2)
		{// 代购商品
			holder.ivNewgoodsCommodityDaigou.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.ivNewgoodsCommodityDaigou.setVisibility(View.GONE);
		}

			// Any positive shop status greys the cart icon; otherwise shop types 1 and 2 each pick
			// their own icon.
			if (goods.getShopStatus() > 0)
			{// 休息中
				holder.ivNewgoodsBuy.setImageResource(R.mipmap.ic_cart_gray);
			}
			else
			{
				if(goods.getShopType() == 1) {
					holder.ivNewgoodsBuy.setImageResource(R.mipmap.ic_morrow_cart);
				}else if(goods.getShopType() == 2){
					holder.ivNewgoodsBuy.setImageResource(R.mipmap.ic_quick_cart);
				}
			}

		// A final copy lets the anonymous listener reach this row's views. The listener is
		// replaced on every bind, so a recycled row acts on its current goods.
		final ViewHolder clickHolder = holder;
		// 添加购物车
		holder.llNewCart.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v)
			{
				// The checks run in this order: sold out, holiday, resting, login, then the idle
				// flag. Each early branch only shows a toast or opens login, and leaves
				// addCartIdle untouched.
				if (goods.getStatus() == 2)
				{// 商品已售罄
					// The context is cast to Activity here and below, so the adapter must be built
					// with an Activity context.
					ToastUtils.show((Activity) context, "商品已售罄");
				}
				else
				{
					if (goods.getShopStatus() == 1)
					{// 节假日放假中
						ToastUtils.show((Activity) context, "节假日放假中，不接受订单");
					}
					else if (goods.getShopStatus() == 2)
					{// 门店休息中
						ToastUtils.show((Activity) context, "门店休息中，不接受订单");
					}
					else
					{
						if (!LoginUtils.isLogin())
						{
							// Opens login for a result with request code 1; nothing is added to
							// the cart on this tap.
							IntentUtils.startActivityForResult((Activity) context, LoginActivity.class, 1);
						}
						else
						{
							// A tap while a request is still pending does nothing at all.
							if (addCartIdle)
							{
								addCartIdle = false;
								switch (sourceType)
								{
									// 1：首页添加购物车
									case 1:
										AddToCartAnimator.flyToCart(context, clickHolder.ivNewgoodsBuy);
										break;

									// 2：标签商品页面添加购物车
									case 2:
										// Reads the static instance of the tag goods page, so that
										// activity must exist when sourceType is 2; case 3 needs
										// the detail page in the same way.
										AddToCartAnimator.flyToTarget(context, clickHolder.ivNewgoodsBuy, TagGoodsActivity.instance.getCartEndLocation());
										break;

									// 3：商品详情页面添加购物车
									case 3:
										AddToCartAnimator.flyToTarget(context, clickHolder.ivNewgoodsBuy, GoodsDetailActivity.instance.getCartEndLocation());
										break;

									default:
										break;
								}

								// Always adds one unit with type 1; villageId is sent only when a
								// village is set.
								HashMap<String, String> params = new HashMap<String, String>();
								params.put("token", HSApplication.token);
								params.put("goodsId", String.valueOf(goods.getGoodsId()));
								params.put("buyCount", String.valueOf(1));
								params.put("storeId", String.valueOf(goods.getStoreId()));
								params.put("shopType", String.valueOf(goods.getShopType()));
								params.put("type", String.valueOf(1));
								if (HSApplication.village != null) {
									params.put("villageId", String.valueOf(HSApplication.village.getVillageId()));
								}

								// The animation is already running before the request is sent, so
								// it plays even if the server later refuses the add.
								helper.request("https://www.shop.example:443/slowbuy/car/addCar", params, new JsonResponseHandler(){
									@Override
									public void onJsonResponse(JSONObject object)
									{
										try
										{
											// getInt and getDouble throw on a missing or
											// non-numeric field; the catch below then frees the
											// flag, so a bad response does not leave the button
											// blocked.
											switch (object.getInt("code"))
											{
												// Success: the flag is freed first. Then the new
												// total count and total price go to the listener, if
												// there is one, and the count goes to the badge,
												// which needs AppMainActivity.instance to be set.
												case 100:
													addCartIdle = true;
													int totalCount = object.getInt("totalBuyCount");
													double totalPrice = object.getDouble("totalPrice");
													if (HomeNewGoodsAdapter.this.cartChangeListener != null)
													{
														HomeNewGoodsAdapter.this.cartChangeListener.onResult(totalCount, totalPrice);
													}

													AppMainActivity.instance.updateBadge(totalCount);
													break;

												// Refusal from the server: the message is shown only
												// when it is not empty.
												case 101:
													addCartIdle = true;
													if (!StringUtils.isEmpty((CharSequence) object.getString("msg")))
													{
														ToastUtils.show((Activity) context, object.getString("msg"));
													}
													break;

												case 102:
													// 用户未登录
													IntentUtils.startActivityForResult((Activity) context, LoginActivity.class, 1);
													// The server did not accept the session: login opens
													// for a result, as in the local check, and then the
													// flag is freed.
													addCartIdle = true;
													break;

												default:
													addCartIdle = true;
													break;
											}
										}
										catch (Exception ex)
										{
											addCartIdle = true;
											ex.printStackTrace();
										}
									}

									@Override
									public void onError(Throwable tr)
									{
										// On a transport failure nothing is shown; the flag is
										// simply freed.
										addCartIdle = true;
									}
								});
							}
						}
					}
				}
			}
		});
		return convertView;
	}

	/**
	 * Holds one row's views; ButterKnife fills the annotated fields from the row passed to the
	 * constructor.
	 */
	class ViewHolder
	{
		@BindView(R.id.iv_newgoods_commodity)
		ImageView ivNewgoodsCommodity;
		@BindView(R.id.tv_newgoods_name)
		AdaptableTextView tvNewgoodsName;
		@BindView(R.id.tv_newgoods_morrowprice)
		TextView tvNewgoodsMorrowprice;
		@BindView(R.id.tv_newgoods_quickprice)
		TextView tvNewgoodsQuickprice;
		@BindView(R.id.iv_newgoods_buy)
		ImageView ivNewgoodsBuy;
		@BindView(R.id.iv_newgoods_commodity_daigou)
		ImageView ivNewgoodsCommodityDaigou;
		@BindView(R.id.tv_newgoods_morrowprice_content)
		TextView tvNewgoodsMorrowpriceContent;
		@BindView(R.id.tv_newgoods_quickprice_content)
		TextView tvNewgoodsQuickpriceContent;
		@BindView(R.id.ll_new_cart)
		LinearLayout llNewCart;

		public ViewHolder(View view)
		{
			ButterKnife.bind(this, view);
		}
	}
}
