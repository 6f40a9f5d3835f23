/*
 * Draws shopping-cart rows for a list of Goods held by SimpleListAdapter: image, name, price, a
 * check button and status badges. A normal mode and an edit mode, switched by setEditMode, decide
 * which badges and check buttons appear, based on the goods status codes 1, 2 and 3. Tapping a
 * check button flips that Goods' checked flag in place, calls the OnCartChangedListener, and then
 * redraws the list. Anything the listener reads from the same Goods objects therefore already
 * shows the change.
 */
package com.zalvitra.slowshop.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.Goods;
import com.zalvitra.slowshop.framework.base.SimpleListAdapter;
import com.zalvitra.slowshop.framework.utils.ImageOptionsFactory;
import com.zalvitra.slowshop.framework.widget.HandyTextView;
import com.zalvitra.slowshop.framework.widget.RoundedImageView;
import com.zalvitra.slowshop.widget.AddAndSubView;

public class CartAdapter2 extends SimpleListAdapter<Goods> {

    /**
     * False is the normal layout; true puts every row into the edit layout at the next redraw.
     */
    private boolean editMode = false;
    private OnCartChangedListener listener;

    public CartAdapter2(Context context, OnCartChangedListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * 设置编辑模式
     */
    public void setEditMode(boolean editMode) {
        // notifyDataSetChanged rebinds all visible rows, so badges and check buttons switch mode
        // together.
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {

        final CartViewHolder cartViewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_cart_item, null);
            cartViewHolder = new CartViewHolder(convertView);
            convertView.setTag(cartViewHolder);

        } else {
            cartViewHolder = (CartViewHolder) convertView.getTag();
        }

        // items and inflater are inherited from SimpleListAdapter; the Goods is final so the click
        // handler below can change it.
        final Goods cart = items.get(position);

        ImageLoader.getInstance().displayImage(cart.getGoodsImgUrl(), cartViewHolder.icon, ImageOptionsFactory.buildOptions(R.mipmap.ic_default_goods));
        cartViewHolder.nameText.setText(cart.getGoodsName());
        // The price is shown as "￥" followed by the value's string form.
        cartViewHolder.priceText.setText("￥" + cart.getPrice());

        // In edit mode every row keeps its check button whatever its status, and the normal badges
        // are hidden; status 2 or 3 then shows the edit-layout sold-out or failed badge.
        if (editMode) {
            cartViewHolder.checkButton.setVisibility(View.VISIBLE);
            cartViewHolder.soldOutBadge.setVisibility(View.GONE);
            cartViewHolder.failBadge.setVisibility(View.GONE);
            switch (cart.getStatus()) {
                case 1:
                    cartViewHolder.soldOutEditBadge.setVisibility(View.GONE);
                    cartViewHolder.failEditBadge.setVisibility(View.GONE);
                    break;
                case 2:
                    cartViewHolder.soldOutEditBadge.setVisibility(View.VISIBLE);
                    cartViewHolder.failEditBadge.setVisibility(View.GONE);
                    break;
                case 3:
                    cartViewHolder.soldOutEditBadge.setVisibility(View.GONE);
                    cartViewHolder.failEditBadge.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            // In normal mode the edit badges are hidden first; only status 1 rows keep a check
            // button, status 2 shows the sold-out badge and status 3 the failed badge.
            cartViewHolder.checkButton.setVisibility(View.GONE);
            cartViewHolder.soldOutEditBadge.setVisibility(View.GONE);
            cartViewHolder.failEditBadge.setVisibility(View.GONE);
            // A status other than 1, 2 or 3 matches no case, so the check button and the normal
            // badges keep the visibility the reused view already had.
            switch (cart.getStatus()) {
                case 1:
                    cartViewHolder.checkButton.setVisibility(View.VISIBLE);
                    cartViewHolder.soldOutBadge.setVisibility(View.GONE);
                    cartViewHolder.failBadge.setVisibility(View.GONE);
                    break;
                case 2:
                    cartViewHolder.checkButton.setVisibility(View.GONE);
                    cartViewHolder.soldOutBadge.setVisibility(View.VISIBLE);
                    cartViewHolder.failBadge.setVisibility(View.GONE);
                    break;
                case 3:
                    cartViewHolder.checkButton.setVisibility(View.GONE);
                    cartViewHolder.soldOutBadge.setVisibility(View.GONE);
                    cartViewHolder.failBadge.setVisibility(View.VISIBLE);
                    break;
            }
        }

        // The icon is set from the stored flag on every bind, because a reused view may show
        // another row's state.
        if (cart.isChecked()) {
            cartViewHolder.checkButton.setImageResource(R.mipmap.check_pressed);
        } else {
            cartViewHolder.checkButton.setImageResource(R.mipmap.check_normal);
        }

        // Swaps the icon at once, flips the flag, then calls the listener before redrawing;
        // listener is called without a null check, so the constructor must receive one.
        cartViewHolder.checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cart.isChecked()) {
                    cartViewHolder.checkButton.setImageResource(R.mipmap.check_normal);
                    cart.setChecked(false);
                } else {
                    cartViewHolder.checkButton.setImageResource(R.mipmap.check_pressed);
                    cart.setChecked(true);
                }

                listener.onCartChanged();
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    /**
     * Finds each row view once, when the row is inflated, so rebinding a reused row needs no
     * further lookups.
     */
    class CartViewHolder {
        ImageButton checkButton;
        RoundedImageView icon;
        HandyTextView nameText;
        HandyTextView priceText;
        AddAndSubView addSubView;
        ImageView soldOutBadge;
        ImageView failBadge;
        ImageView soldOutEditBadge;
        ImageView failEditBadge;

        public CartViewHolder(View convertView) {
            checkButton = (ImageButton) convertView.findViewById(R.id.ibtn_checked);
            soldOutBadge = (ImageView) convertView.findViewById(R.id.iv_soldout);
            failBadge = (ImageView) convertView.findViewById(R.id.iv_fail);
            soldOutEditBadge = (ImageView) convertView.findViewById(R.id.iv_soldout_1);
            failEditBadge = (ImageView) convertView.findViewById(R.id.iv_fail_1);
            icon = (RoundedImageView) convertView.findViewById(R.id.iv_icon);
            nameText = (HandyTextView) convertView.findViewById(R.id.htv_name);
            priceText = (HandyTextView) convertView.findViewById(R.id.htv_price);
            addSubView = (AddAndSubView) convertView.findViewById(R.id.addAndSub);
        }
    }

    /**
     * onCartChanged is called from the check button handler after the flag has changed and before
     * the list redraws.
     */
    public interface OnCartChangedListener {

        /**
         * 购物车商品选中状态变化时回调
         */
        void onCartChanged();
    }
}
