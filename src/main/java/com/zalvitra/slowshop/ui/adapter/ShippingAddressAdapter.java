/*
 * Fills a list of shipping addresses and reuses row views through a ViewHolder kept in each row's
 * tag. Mode 0 is a picking list: rows outside the current delivery village are greyed, the first
 * such row carries a hint, the default address shows a marker, and tapping a row reports it to the
 * listener. Any positive mode shows a default toggle and an edit link instead. Tapping the toggle
 * on a non-default row posts the change to the server, and on success that address becomes the
 * sole default and the list redraws. setAddressList supplies the rows and resets the hint state.
 */
package com.zalvitra.slowshop.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvitra.slowshop.HSApplication;
import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.ShippingAddress;
import com.zalvitra.slowshop.framework.base.SimpleListAdapter;
import com.zalvitra.slowshop.framework.http.JsonResponseHandler;
import com.zalvitra.slowshop.framework.utils.IntentUtils;
import com.zalvitra.slowshop.framework.utils.LogUtils;
import com.zalvitra.slowshop.framework.utils.StringUtils;
import com.zalvitra.slowshop.framework.utils.ToastUtils;
import com.zalvitra.slowshop.ui.activity.AddAddressActivity;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShippingAddressAdapter extends SimpleListAdapter<ShippingAddress> {

    HashMap<Integer, Boolean> checkedItems = new HashMap<>();
    /**
     * Optional; when it is null, row taps in mode 0 do nothing.
     */
    OnAddressClickListener clickListener = null;
    private int mode = 0;
    /**
     * True until the first out-of-area row is bound. setAddressList sets it from its argument, so
     * passing false suppresses the hint entirely.
     */
    private boolean showHint = true;
    /** Position of the row that took the hint, or -1 if none has yet. */
    private int hintIndex = -1;


    /**
     * The constructor sets no rows; they arrive through setAddressList.
     */
    public ShippingAddressAdapter(Context context, int mode, OnAddressClickListener clickListener) {
        super(context);
        this.mode = mode;
        this.clickListener = clickListener;
    }

    /**
     * Replaces the rows and restarts hint placement. hintIndex goes back to -1, so the next
     * out-of-area row that is bound takes the hint.
     */
    public void setAddressList(List<ShippingAddress> list, boolean showHints) {
        this.showHint = showHints;
        this.hintIndex = -1;
        // The list is stored by reference, so the caller's later changes to it show after the next
        // notifyDataSetChanged.
        this.items = list;
        notifyDataSetChanged();
    }

    @Override
    protected View getItemView(int index, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated and its holder stored as the tag, while a recycled row gets its
        // holder back from the tag. Because of this reuse, every visibility, colour, label and
        // listener below is set on each bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_shippingaddress, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final ShippingAddress shippingAddress = items.get(index);
        // 不在当前配送区域的地址换色显示，提示只显示在第一条上
        if (mode == 0) {
            // A row counts as in the current delivery area only when city, area and village ids
            // all match HSApplication.village. All text colours are reset here because a recycled
            // row keeps the previous row's colours.
            if (shippingAddress.getCityId() == HSApplication.village.getCityId() && shippingAddress.getAreaId() == HSApplication.village.getAreaId() && shippingAddress.getVillageId() ==
                    HSApplication.village.getVillageId()) {
                viewHolder.llHint.setVisibility(View.GONE);
                viewHolder.tvAddressName.setTextColor(context.getResources().getColor(R.color.textcolor_black_2));
                viewHolder.tvAddressPhone.setTextColor(context.getResources().getColor(R.color.textcolor_black_2));
                viewHolder.tvAddressDefault.setTextColor(context.getResources().getColor(R.color.address_color));
                viewHolder.tvAddress.setTextColor(context.getResources().getColor(R.color.textcolor_black_2));
                viewHolder.tvCheckAddressDefault.setTextColor(context.getResources().getColor(R.color.textcolor_black_2));
                viewHolder.tvAddressEdit.setTextColor(context.getResources().getColor(R.color.textcolor_black_2));
            } else {
                // Only the first out-of-area row bound since setAddressList gets the hint. Its
                // position is kept, so the same row shows the hint again when bound after scrolling.
                if (showHint || index == hintIndex) {
                    viewHolder.llHint.setVisibility(View.VISIBLE);
                    showHint = false;
                    hintIndex = index;
                } else {
                    viewHolder.llHint.setVisibility(View.GONE);
                }
                viewHolder.tvAddressName.setTextColor(context.getResources().getColor(R.color.textcolor_black_8));
                viewHolder.tvAddressPhone.setTextColor(context.getResources().getColor(R.color.textcolor_black_8));
                viewHolder.tvAddressDefault.setTextColor(context.getResources().getColor(R.color.textcolor_black_8));
                viewHolder.tvAddress.setTextColor(context.getResources().getColor(R.color.textcolor_black_8));
                viewHolder.tvCheckAddressDefault.setTextColor(context.getResources().getColor(R.color.textcolor_black_8));
                viewHolder.tvAddressEdit.setTextColor(context.getResources().getColor(R.color.textcolor_black_8));
            }
        }

        if (mode > 0) { // > 0: edit mode with default/edit controls; 0: pick mode
            if (shippingAddress.getIsDefault() == 1) {
                viewHolder.tvCheckAddressDefault.setSelected(true);
                viewHolder.tvCheckAddressDefault.setText("默认地址");
            } else {
                viewHolder.tvCheckAddressDefault.setSelected(false);
                viewHolder.tvCheckAddressDefault.setText("设为默认");
            }
            viewHolder.rlAddressEdit.setVisibility(View.VISIBLE);
        } else {
            if (shippingAddress.getIsDefault() == 1) {
                viewHolder.tvAddressDefault.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvAddressDefault.setVisibility(View.GONE);
            }
            viewHolder.rlAddressEdit.setVisibility(View.GONE);
        }

        // The holder is copied into a final local so the click listener can reach this row's
        // toggle view.
        final ViewHolder clickHolder = viewHolder;
        viewHolder.tvCheckAddressDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shippingAddress.getIsDefault() == 0) { // 0 非默认地址
                    setDefaultAddress(shippingAddress, clickHolder.tvCheckAddressDefault);
                }
            }
        });

        viewHolder.tvAddressName.setText(shippingAddress.getShippingName());
        viewHolder.tvAddressPhone.setText(shippingAddress.getShippingPhone());
        StringBuffer buffer = new StringBuffer();
        // The parts are joined with no separator, in the order city, area, village, street
        // address. A null part is appended as the text null.
        buffer.append(shippingAddress.getCityName()).append(shippingAddress.getAreaName()).append(shippingAddress.getVillageName()).append(shippingAddress.getAddress());
        viewHolder.tvAddress.setText(buffer.toString());
        viewHolder.tvAddressEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle extras = new Bundle();
                extras.putSerializable("address", shippingAddress);
                // Opens the editor for this address with request code 1. The cast requires the
                // adapter to have been built with an Activity context.
                IntentUtils.startActivityForResult((Activity) context, AddAddressActivity.class, extras, 1);
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row taps act only in pick mode with a listener set. In edit mode the toggle and
                // the edit link handle taps instead.
                if (mode == 0 && clickListener !=null) {
                    clickListener.onAddressClick(shippingAddress);
                }
            }
        });
        return convertView;
    }

    /**
     * 设置默认地址
     *
     * @param shippingAddress
     * @param textView
     */
    private void setDefaultAddress(final ShippingAddress shippingAddress, final TextView textView) {
        // The request carries the session token, isDefault set to 1 and the address's shipping id.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", HSApplication.token);
        params.put("isDefault", "1");
        params.put("shippingId", String.valueOf(shippingAddress.getShippingId()));
        helper.request("https://shop.example:443/mall/shipping/updateAddress", params, new JsonResponseHandler() {
            @Override
            public void onError(Throwable error) {

            }

            @Override
            public void onJsonResponse(JSONObject json) {
                try {
                    // Code 100 means success, and code 101 carries an optional message to toast.
                    // Any other code is ignored and nothing changes locally. A missing code or msg
                    // field raises JSONException, which is only logged.
                    switch (json.getInt("code")) {
                        case 100:
                            //设置默认成功然后 循环重新设置其他item非默认地址
                            for (ShippingAddress shipping : items) {
                                // Matching is by shipping id, not by object. For example, with ids
                                // 5, 7 and 9 and 7 chosen, the flags end as 0, 1, 0.
                                if (shipping.getShippingId() == shippingAddress.getShippingId()) {
                                    shipping.setIsDefault(1);
                                } else {
                                    shipping.setIsDefault(0);
                                }
                            }
                            notifyDataSetChanged();
                            break;
                        case 101:
                            if (!StringUtils.isEmpty(json.getString("msg"))) {
                                ToastUtils.show((Activity) context, json.getString("msg"));
                            }
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtils.info("异常");
                }
            }
        });
    }


    class ViewHolder {
        @BindView(R.id.tv_address_name)
        TextView tvAddressName;
        @BindView(R.id.tv_address_phone)
        TextView tvAddressPhone;
        @BindView(R.id.tv_address_default)
        TextView tvAddressDefault;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.tv_check_address_default)
        TextView tvCheckAddressDefault;
        @BindView(R.id.tv_address_edit)
        TextView tvAddressEdit;
        @BindView(R.id.rv_address)
        LinearLayout rvAddress;
        @BindView(R.id.rl_address_edit)
        RelativeLayout rlAddressEdit;
        @BindView(R.id.ll_hint)
        LinearLayout llHint;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Callback for a picked address, called from row taps in mode 0.
     */
    public interface OnAddressClickListener {
        public void onAddressClick(ShippingAddress shipAddress);
    }

}
