/*
 * An address card that shows either a shipping address or pickup details in one inflated layout,
 * whose views ButterKnife binds to the annotated fields. setAddress fills in the name, phone and a
 * joined address. It styles the card white with a type-specific tag and background when the
 * address lies in the app's current village, grey otherwise, and makes the card clickable.
 * setPickupInfo fills the same views with pickup data in the white style, hides the arrow and
 * makes the card unclickable. Both rely on the fields and context set up in init.
 */
package com.zalvitra.slowshop.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvitra.slowshop.HSApplication;
import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.ShippingAddress;
import com.zalvitra.slowshop.framework.widget.HandyTextView;

/***
 *
 * 功能描述：地址条目
 */
public class AddressLayout extends LinearLayout {

    @BindView(R.id.rootView)
    LinearLayout rootView;
    @BindView(R.id.addressTag)
    ImageView addressTag;
    @BindView(R.id.name)
    HandyTextView name;
    @BindView(R.id.phone)
    HandyTextView phone;
    @BindView(R.id.addressTitle)
    HandyTextView addressTitle;
    @BindView(R.id.address)
    HandyTextView address;
    @BindView(R.id.addressHot)
    ImageView addressHot;
    @BindView(R.id.acceptTitle)
    HandyTextView acceptTitle;

    private Context context;

    public AddressLayout(Context context) {
        super(context);
        init(context);
    }

    public AddressLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AddressLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        // Inflating with this as parent but without attaching keeps the layout root's params for
        // the addView that follows.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_address, this, false);
        addView(view);

        // Fills the fields through the generated AddressLayout_ViewBinding; the returned Unbinder
        // is not kept, so the bindings stay for the view's lifetime.
        ButterKnife.bind(this, view);
    }

    /**
     * 显示地址信息
     */
    public void setAddress(ShippingAddress item, int type) {
        name.setText(item.getShippingName());
        phone.setText(item.getShippingPhone());

        acceptTitle.setText("收  货  人：");
        addressTitle.setText("收货地址：");

        // Parts are joined with no separator, in city, area, village, street order.
        address.setText(item.getCityName() + item.getAreaName()
                + item.getVillageName() + item.getAddress());
        addressHot.setVisibility(View.VISIBLE);

        // All three ids must match the current village, so a card in the same area but another
        // village gets the grey style.
        if (HSApplication.village.getCityId() == item.getCityId()
                && HSApplication.village.getAreaId() == item.getAreaId()
                && HSApplication.village.getVillageId() == item.getVillageId()) {
            setColorWhite(acceptTitle, addressTitle, name, phone, address);

            addressHot.setImageResource(R.mipmap.ic_address_arrow_white);
            // A type other than 1 or 2 keeps whatever tag and background were set before, while
            // the text still turns white.
            switch (type) {
                case 1:
                    addressTag.setImageResource(R.mipmap.ic_address_morrow);
                    rootView.setBackgroundResource(R.mipmap.bg_address_morrow);
                    break;
                case 2:
                    addressTag.setImageResource(R.mipmap.ic_address_quick);
                    rootView.setBackgroundResource(R.mipmap.bg_address_quick);
                    break;
            }
        } else {
            setColorGray(acceptTitle, addressTitle, name, phone, address);

            addressHot.setImageResource(R.mipmap.ic_address_arrow_black);
            addressTag.setImageResource(R.mipmap.ic_address_normal);
            rootView.setBackgroundResource(R.mipmap.bg_address_normal);
        }

        // Undoes the settings setPickupInfo applies, so a reused card becomes clickable again.
        setFocusable(true);
        setFocusableInTouchMode(true);
        setClickable(true);
    }

    public void setPickupInfo(String pickupName, String pickupPhone, String pickupAddress) {
        name.setText(pickupName);
        phone.setText(pickupPhone);

        setColorWhite(acceptTitle, addressTitle, name, phone, address);
        addressTag.setImageResource(R.mipmap.ic_address_morrow);
        rootView.setBackgroundResource(R.mipmap.bg_address_morrow);

        acceptTitle.setText("取  件  人：");
        addressTitle.setText("取件地址：");

        address.setText(pickupAddress);
        addressHot.setVisibility(View.GONE);

        setFocusable(false);
        setFocusableInTouchMode(false);
        setClickable(false);
    }

    /**
     * 设置白色字体
     */
    public void setColorWhite(HandyTextView... htvs) {
        // A null or empty argument list does nothing; the colour is looked up from resources again
        // for each view.
        if (htvs == null || htvs.length == 0) return;
        for (HandyTextView htv : htvs) {
            htv.setTextColor(context.getResources().getColor(R.color.white));
        }
    }

    /**
     * 设置深灰色字体
     */
    public void setColorGray(HandyTextView... htvs) {
        if (htvs == null || htvs.length == 0) return;
        for (HandyTextView htv : htvs) {
            htv.setTextColor(context.getResources().getColor(R.color.textcolor_black_2));
        }
    }
}
