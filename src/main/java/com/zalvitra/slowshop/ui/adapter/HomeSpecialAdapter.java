/*
 * Fills the rows of a list of Goods for a home goods section in one of two layouts and handles
 * each row's cart button. getItemView picks the layout from layoutType when it inflates, then sets
 * the image, both prices, the optional name and the daigou icon. The cart click runs the same
 * checks and add-to-cart request as the new-goods adapter, but it always animates toward the main
 * cart, opens login without a result code, and only updates the main activity's badge. A static
 * addCartIdle flag keeps one request in flight at a time.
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
import com.zalvitra.slowshop.framework.utils.AddToCartAnimator;
import com.zalvitra.slowshop.framework.utils.ImageOptionsFactory;
import com.zalvitra.slowshop.framework.utils.IntentUtils;
import com.zalvitra.slowshop.framework.utils.LoginUtils;
import com.zalvitra.slowshop.framework.utils.ScreenUtils;
import com.zalvitra.slowshop.framework.utils.StringUtils;
import com.zalvitra.slowshop.framework.utils.ToastUtils;
import com.zalvitra.slowshop.ui.activity.AppMainActivity;
import com.zalvitra.slowshop.ui.activity.LoginActivity;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 首页商品适配器
 *
 */
public class HomeSpecialAdapter extends SimpleListAdapter<Goods>
{
	/**
	 * Shared by every HomeSpecialAdapter. It is a separate field from the flag in
	 * HomeNewGoodsAdapter, so the two lists do not block each other.
	 */
	private static boolean addCartIdle = true;
	/**
	 * 1 inflates item_home_goods_hot and 2 inflates item_home_special_quick; no other value
	 * inflates a layout.
	 */
	private int layoutType = 1;
	/**
	 * True shows the goods name with a smaller image; false hides the name and uses a half-width
	 * image.
	 */
	private boolean showName = false;
	public HomeSpecialAdapter(Context context,int type, boolean tempShow)
	{
		super(context);
		layoutType = type;
		showName = tempShow;
	}

	@Override
	protected View getItemView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		if (convertView == null)
		{
			// The layout is chosen only for a new row; since one adapter keeps one layoutType,
			// recycled rows always already have the right layout.
			if(layoutType == 1){
				convertView = inflater.inflate(R.layout.item_home_goods_hot, null);
			}else if(layoutType == 2){
				convertView = inflater.inflate(R.layout.item_home_special_quick, null);
			}

			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}

		else{
			holder = (ViewHolder) convertView.getTag();
		}

		final Goods goods = items.get(position);
		// 展示图片
		ImageLoader.getInstance().displayImage(goods.getGoodsImgUrl(), holder.ivSpecialCommodity, ImageOptionsFactory.buildOptions(R.mipmap.ic_default_goods));
		// Concatenating with an empty string turns the numbers into text; unlike the new-goods
		// rows, these two never swap by shop type.
		holder.tvSpecialMorrowprice.setText("" + goods.getPrice());
		holder.tvSpecialQuickprice.setText("" + goods.getCanKaoPrice());
		if(showName){
			// The image side is 22/75 of the screen width: on a 1080 px screen, 1080 * 22 = 23760
			// and 23760 / 75 = 316 px after integer division.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(context) * 22 /75,
					ScreenUtils.getScreenWidth(context) * 22 /75);
			holder.ivSpecialCommodity.setLayoutParams(layoutParams);
			holder.tvSpecialName.setVisibility(View.VISIBLE);
			holder.tvSpecialName.setText(goods.getGoodsName());
		}else{
			// Half the screen width, for example 540 px on a 1080 px screen; the name view is
			// hidden and its old text is left in place.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(context) / 2,
					ScreenUtils.getScreenWidth(context) / 2);
			holder.ivSpecialCommodity.setLayoutParams(layoutParams);
			holder.tvSpecialName.setVisibility(View.GONE);
		}


		// Goods type 2 shows the daigou icon; any other type hides it again on a recycled row.
		if (goods.getGoodsType() == 2)
		{// 代购商品
			holder.ivSpecialCommodityDaigou.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.ivSpecialCommodityDaigou.setVisibility(View.GONE);
		}

		final ViewHolder clickHolder = holder;
		// 添加购物车
		holder.llSpecialCart.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v)
			{
				if (goods.getStatus() == 2)
				{// 商品已售罄
					// As in the new-goods adapter, these casts need an Activity context.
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
							// Starts login as a plain activity, not for a result, so no request
							// code comes back here.
							IntentUtils.startActivity((Activity) context, LoginActivity.class, false);
						}
						else
						{
							// A tap while this class's request is pending does nothing.
							if (addCartIdle)
							{
								addCartIdle = false;
								// The animation always targets the main cart and starts before the
								// request is sent.
								AddToCartAnimator.flyToCart(context, clickHolder.ivSpecialBuy);

								HashMap<String, String> params = new HashMap<String, String>();

								params.put("token", HSApplication.token);
								params.put("goodsId", String.valueOf(goods.getGoodsId()));
								params.put("buyCount", String.valueOf(1));
								params.put("storeId", String.valueOf(goods.getStoreId()));
								params.put("shopType", String.valueOf(goods.getShopType()));
								params.put("type", String.valueOf(1));
								// HSApplication.village is read with no check here, so a village
								// must be set before a logged-in user taps the cart.
								params.put("villageId", String.valueOf(HSApplication.village.getVillageId()));

								helper.request("https://www.shop.example:443/slowbuy/car/addCar", params, new JsonResponseHandler(){
									@Override
									public void onJsonResponse(JSONObject object)
									{
										try
										{
											// A missing or non-numeric field makes getInt throw,
											// and the catch then frees the flag.
											switch (object.getInt("code"))
											{
												// Success: only the total count is read and passed
												// to the main activity's badge, so
												// AppMainActivity.instance must be set.
												case 100:
													addCartIdle = true;
													int totalGoodsCount = object.getInt("totalBuyCount");
													AppMainActivity.instance.updateBadge(totalGoodsCount);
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
													IntentUtils.startActivity((Activity) context, LoginActivity.class, false);
													// The server did not accept the session: login opens
													// as a plain activity again, then the flag is freed.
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
										// Any transport failure just frees the flag, with no
										// message.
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
	 * Binds all seven views in both layouts, including the name view that may be hidden.
	 */
	class ViewHolder
	{
		@BindView(R.id.iv_special_commodity)
		ImageView ivSpecialCommodity;
		@BindView(R.id.iv_special_buy)
		ImageView ivSpecialBuy;
		@BindView(R.id.tv_special_morrowprice)
		TextView tvSpecialMorrowprice;
		@BindView(R.id.tv_special_quickprice)
		TextView tvSpecialQuickprice;
		@BindView(R.id.tv_special_name)
		TextView tvSpecialName;
		@BindView(R.id.iv_special_commodity_daigou)
		ImageView ivSpecialCommodityDaigou;
		@BindView(R.id.ll_special_cart)
		LinearLayout llSpecialCart;

		public ViewHolder(View view)
		{
			ButterKnife.bind(this, view);
		}
	}
}
