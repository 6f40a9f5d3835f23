/*
 * Feeds a cart list with one row per goods item, showing only the first two items until expanded.
 * Each row gets an image, a price chosen by shop type, a check button and a quantity control.
 * Check toggles and quantity changes write into the Goods object, then report that goods' shop
 * type to the listener given at construction. The mode fields set through setGoodsList,
 * setEditMode and toggleExpanded are read each time a row is drawn, so they take effect on the
 * next refresh.
 */
package com.zalvitra.slowshop.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.Goods;
import com.zalvitra.slowshop.framework.base.SimpleListAdapter;
import com.zalvitra.slowshop.framework.utils.ImageOptionsFactory;
import com.zalvitra.slowshop.framework.widget.HandyTextView;
import com.zalvitra.slowshop.widget.AddSubView;
import com.zalvitra.slowshop.widget.CustomImageButton;

import java.util.List;

public class CartAdapter extends SimpleListAdapter<Goods> {
    private boolean editMode = false;
    private boolean expanded = false;
    /**
     * Passed to each row's quantity control; set only through setGoodsList.
     */
    private int maxBuyCount = 1;
    /**
     * Whether this is zero or nonzero decides, together with editMode, whether a row's check
     * button is focusable.
     */
    private int cartMode = 0;

    private OnShopTypeChangeListener changeListener;

    public CartAdapter(Context context, OnShopTypeChangeListener changeListener) {
        super(context);
        this.changeListener = changeListener;
    }

    /**
     * The limits are stored before the list goes to setItems, so they are in place when rows are
     * drawn for the new list.
     */
    public void setGoodsList(int maxBuyCount, int cartMode, List<Goods> items) {
        this.maxBuyCount = maxBuyCount;
        this.cartMode = cartMode;
        super.setItems(items);
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public boolean toggleExpanded() {
        expanded = !expanded;
        notifyDataSetChanged();
        return expanded;
    }

    /**
     * Unlike toggleExpanded, this does not call notifyDataSetChanged, so the list shrinks only on
     * the next refresh.
     */
    public void collapse() {
        expanded = false;
    }

    @Override
    public int getCount() {
        // when collapsed, at most two items are shown
        int count;
        // Example: with five items, collapsed gives 2 and expanded gives 5; with one item either
        // state gives 1; a null list gives 0.
        if (this.items == null) {
            count = 0;
        } else if (expanded) {
            count = this.items.size();
        } else if (items.size() < 2) {
            count = this.items.size();
        } else {
            count = 2;
        }
        return count;
    }

    @Override
    protected View getItemView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_cart_goods, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // getCount never exceeds items.size(), so the positions handed in stay within the list.
        final Goods goods = items.get(position);

        ImageLoader.getInstance().displayImage(goods.getGoodsImgUrl(), holder.goodsIcon, ImageOptionsFactory.buildOptions(R.mipmap.ic_default_goods));
        if (goods.getGoodsType() == 2) {
            holder.goodsDaigou.setVisibility(View.VISIBLE);
        } else {
            holder.goodsDaigou.setVisibility(View.GONE);
        }
        holder.goodsName.setText(goods.getGoodsName());
        // Shop type 1 shows getPrice with colour style 0, and type 2 shows getCanKaoPrice with
        // style 1. Any other value leaves the recycled row's previous style and price text in
        // place.
        switch (goods.getShopType()) {
            case 1:
                holder.goodsCheck.setColoeStyle(0);
                holder.goodsPrice.setText("￥" + goods.getPrice());
                break;
            case 2:
                holder.goodsCheck.setColoeStyle(1);
                holder.goodsPrice.setText("￥" + goods.getCanKaoPrice());
                break;
        }
        // The listener captures this position and goods, so it is set again on every bind rather
        // than only when the row is inflated.
        holder.goodsCheck.setOnCheckChangeListener(new CustomImageButton.CheckChangeListener() {
            @Override
            public void onCheckChanged(boolean checked) {
                items.get(position).setChecked(checked);
                changeListener.onShopTypeChanged(goods.getShopType());
            }
        });
        holder.addsubview.setData(goods, maxBuyCount, goods.getShopType(), new AddSubView.OnCartChangeListener() {
            @Override
            public void onAdded() {
                goods.setBuyCount(goods.getBuyCount() + 1);
                changeListener.onShopTypeChanged(goods.getShopType());
                notifyDataSetChanged();
            }

            @Override
            public void onRemoved() {
                // When the count reaches 0, the item is removed from the list at the captured
                // position before the listener and the refresh run.
                goods.setBuyCount(goods.getBuyCount() - 1);
                if (goods.getBuyCount() == 0) {
                    items.remove(position);
                }
                changeListener.onShopTypeChanged(goods.getShopType());
                notifyDataSetChanged();
            }

            @Override
            public void onCountChanged(int count) {
                goods.setBuyCount(count);
                changeListener.onShopTypeChanged(goods.getShopType());
                notifyDataSetChanged();
            }
        });
        // The check button is unfocusable only when cartMode is nonzero and edit mode is off. For
        // example, cartMode 1 with editMode false gives false, while cartMode 0 always gives true.
        if (cartMode != 0 && !editMode) {
            holder.goodsCheck.setFocusable(false);
        } else {
            holder.goodsCheck.setFocusable(true);
        }
        holder.goodsCheck.setEditStatus(editMode);
        holder.goodsCheck.setCheck(goods.isChecked());
        // In edit mode, statuses 2 and 3 keep a normal check button but put the quantity control
        // in its error state. Outside edit mode they mark the button sold out or failed and show
        // loading. Status 1 shows content in both modes.
        if (editMode) {
            switch (goods.getStatus()) {
                case 1:
                    holder.goodsCheck.setNormal();
                    holder.addsubview.showContent();
                    break;
                case 2:
                    holder.goodsCheck.setNormal();
                    holder.addsubview.showError();
                    break;
                case 3:
                    holder.goodsCheck.setNormal();
                    holder.addsubview.showError();
                    break;
            }
        } else {
            switch (goods.getStatus()) {
                case 1:
                    holder.goodsCheck.setNormal();
                    holder.addsubview.showContent();
                    break;
                case 2:
                    holder.goodsCheck.setSoldOut();
                    holder.addsubview.showLoading();
                    break;
                case 3:
                    holder.goodsCheck.setFailed();
                    holder.addsubview.showLoading();
                    break;
            }
        }
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.goodsCheck)
        CustomImageButton goodsCheck;
        @BindView(R.id.goodsIcon)
        ImageView goodsIcon;
        @BindView(R.id.goodsDaigou)
        ImageView goodsDaigou;
        @BindView(R.id.goodsName)
        HandyTextView goodsName;
        @BindView(R.id.goodsPrice)
        HandyTextView goodsPrice;
        @BindView(R.id.addsubview)
        AddSubView addsubview;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Called with the shop type of the goods whose check state or buy count just changed.
     */
    public interface OnShopTypeChangeListener {
        void onShopTypeChanged(int shopType);
    }
}
