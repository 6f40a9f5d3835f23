/*
 * Shows favourited goods in a RecyclerView, with an edit mode in which every row gets a checkbox
 * and ticked goods build up a selection. setData and setEditMode set the mode and footer flag
 * (setData also replaces the items), then always wipe the selection and redraw, so callers read
 * getSelectedGoods between those calls. The selection is kept twice: selectedGoods holds the Goods
 * objects for the caller, and checkedStates holds positions so recycled rows can restore their
 * checkbox. Tapping a row outside edit mode opens the goods detail screen for result with request
 * code 1.
 */
package com.zalvitra.slowshop.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.Goods;
import com.zalvitra.slowshop.framework.base.BaseRecyclerViewAdapter;
import com.zalvitra.slowshop.framework.utils.ImageOptionsFactory;
import com.zalvitra.slowshop.framework.utils.IntentUtils;
import com.zalvitra.slowshop.framework.utils.ScreenUtils;
import com.zalvitra.slowshop.framework.widget.HandyTextView;
import com.zalvitra.slowshop.ui.activity.GoodsDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CollectRecyclerAdapter extends BaseRecyclerViewAdapter<Goods> {

    private boolean editMode = false;
    /**
     * Goods ticked in edit mode, in tick order; getSelectedGoods hands out this same list, so the
     * caller sees later changes to it.
     */
    private List<Goods> selectedGoods = new ArrayList<>();

    /**
     * Maps a position to its checked flag; only true entries are stored because unticking removes
     * the key, and isChecked reads a missing key as false.
     */
    HashMap<Integer, Boolean> checkedStates = new HashMap<>();

    public CollectRecyclerAdapter(Context context) {
        super(context);
    }

    public void setEditMode(boolean editMode,boolean showFooter) {
        this.editMode = editMode;
        this.showFooter = showFooter;
        // The selection is reset on every mode change, so leaving and re-entering edit mode starts
        // with nothing ticked.
        clearSelection();
        notifyDataSetChanged();
    }

    public void setData(List<Goods> goods, boolean editMode, boolean showFooter) {
        this.editMode = editMode;
        this.items = goods;
        this.showFooter = showFooter;
        clearSelection();
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selectedGoods.clear();
        checkedStates.clear();
    }


    public List<Goods> getSelectedGoods() {
        return this.selectedGoods;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    public ViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout params declared on the XML root are not applied to the
        // row.
        View itemView = inflater.inflate(R.layout.item_collect_goods, null);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Positions at or beyond items.size() are left untouched by this method.
        if (position < items.size()) {
            ViewHolder viewHolder = (ViewHolder) holder;
            final Goods goods = items.get(position);

            //编辑模式
            if (editMode) {
                viewHolder.checkboxItemCollectgoods.setVisibility(View.VISIBLE);
                //先置空监听,再设置选中状态
                viewHolder.checkboxItemCollectgoods.setOnCheckedChangeListener(null);
                // If the old listener were still attached, this setChecked would fire it and
                // change the selection for whatever goods the recycled row showed before.
                viewHolder.checkboxItemCollectgoods.setChecked(isChecked(position));
                viewHolder.checkboxItemCollectgoods.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Ticking adds the goods and records the position; unticking removes the
                        // first equal Goods from the list and drops the position key.
                        if (isChecked) {
                            selectedGoods.add(goods);
                            checkedStates.put(position, isChecked);
                        } else {
                            selectedGoods.remove(goods);
                            checkedStates.remove(position);
                        }
                    }
                });
            } else {
                // INVISIBLE rather than GONE keeps the checkbox's space, so the row content does
                // not shift between modes.
                viewHolder.checkboxItemCollectgoods.setVisibility(View.INVISIBLE);
            }


            // Status 2 and status 3 both show the htvCollectgoodsNone label; any other status
            // hides it, which also clears it on recycled rows.
            if (goods.getStatus() == 2) {
                viewHolder.htvCollectgoodsNone.setVisibility(View.VISIBLE);
            } else if (goods.getStatus() == 3) {
                viewHolder.htvCollectgoodsNone.setVisibility(View.VISIBLE);
            } else {
                viewHolder.htvCollectgoodsNone.setVisibility(View.GONE);
            }
            viewHolder.htvCollectgoodsName.setText(goods.getGoodsName());

            // For shopType 1, the main slot shows price and the second slot shows the reference
            // price; shopType 2 swaps both the values and their captions.
            if (goods.getShopType() == 1) {

                // Concatenating with an empty string turns the numeric value into text for
                // setText.
                viewHolder.htvCollectgoodsPrice.setText(goods.getPrice() + "");
                viewHolder.htvCollectgoodsCankaoprice.setText(goods.getCanKaoPrice() + "");

                viewHolder.htvCollectTxt1.setText(context.getString(R.string.morrow_str));
                viewHolder.htvCollectTxt2.setText(context.getString(R.string.market_str));
            } else if (goods.getShopType() == 2) {
                viewHolder.htvCollectgoodsPrice.setText(goods.getCanKaoPrice() + "");
                viewHolder.htvCollectgoodsCankaoprice.setText(goods.getPrice() + "");
                viewHolder.htvCollectTxt1.setText(context.getString(R.string.quick_str));
                viewHolder.htvCollectTxt2.setText(context.getString(R.string.morrow_str));
            }

            if (goods.getGoodsType() == 2) {
                viewHolder.ivCollectgoodsIconDaigou.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivCollectgoodsIconDaigou.setVisibility(View.GONE);
            }
            ImageLoader.getInstance().displayImage(goods.getGoodsImgUrl(), viewHolder.ivCollectgoodsIcon, ImageOptionsFactory.buildOptions(R.mipmap.ic_default_goods));
            // The icon is a square whose side is 20/75 of the screen width, using integer
            // division; for example, a 1080 px wide screen gives 1080*20/75 = 288 px per side.
            viewHolder.ivCollectgoodsIcon.setLayoutParams(new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(context) * 20 / 75, ScreenUtils.getScreenWidth(context) * 20 / 75));

            viewHolder.llCollectItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps made in edit mode do nothing, so the user can tick goods without
                    // leaving the list.
                    if (!editMode) {
                        if (goods != null) {
                            Bundle bundle = new Bundle();
                            bundle.putLong("extras_key_goodsid", goods.getGoodsId());
                            IntentUtils.startActivityForResult((Activity) context, GoodsDetailActivity.class, bundle, 1);
                        }
                    }
                }
            });

        }
    }

    //查看check状态,如果为null返回为false
    private boolean isChecked(int position) {
        return null == checkedStates.get(position) ? false : checkedStates.get(position);

    }

    /**
     * The fields are filled by ButterKnife.bind in the constructor, using the ids in the
     * annotations; the adapter reads them each time a row is bound.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.checkbox_item_collectgoods)
        CheckBox checkboxItemCollectgoods;
        @BindView(R.id.iv_collectgoods_icon)
        ImageView ivCollectgoodsIcon;
        @BindView(R.id.htv_collectgoods_name)
        HandyTextView htvCollectgoodsName;
        @BindView(R.id.htv_collectgoods_price)
        HandyTextView htvCollectgoodsPrice;
        @BindView(R.id.htv_collectgoods_cankaoprice)
        HandyTextView htvCollectgoodsCankaoprice;
        @BindView(R.id.htv_collectgoods_none)
        HandyTextView htvCollectgoodsNone;
        @BindView(R.id.htv_collect_txt1)
        HandyTextView htvCollectTxt1;
        @BindView(R.id.htv_collect_txt2)
        HandyTextView htvCollectTxt2;
        @BindView(R.id.iv_collectgoods_icon_daigou)
        ImageView ivCollectgoodsIconDaigou;
        @BindView(R.id.ll_collect_item)
        LinearLayout llCollectItem;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
