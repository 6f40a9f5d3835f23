/*
 * Shows goods thumbnails in a RecyclerView, four square images to a row width, with a tag on goods
 * of type 2. setGoodsList swaps in a new list and redraws, and onBindViewHolder sizes each image
 * from the screen width before loading it. Taps are forwarded with the bound position to an
 * optional listener.
 */
package com.zalvitra.slowshop.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.Goods;
import com.zalvitra.slowshop.framework.utils.DensityUtils;
import com.zalvitra.slowshop.framework.utils.ImageOptionsFactory;
import com.zalvitra.slowshop.framework.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderGoodsImageAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty so getItemCount works before setGoodsList is called.
     */
    List<Goods> goodsList = new ArrayList<>();
    Context context;
    LayoutInflater inflater;
    OnItemClickListener itemClickListener;

    public OrderGoodsImageAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated against parent without attaching, so the layout's own parameters are kept for
        // the recycler to add it.
        View itemView = inflater.inflate(R.layout.item_order_goods_image, parent, false);
        return new ImageHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ImageHolder imageHolder = (ImageHolder) holder;
        Goods goods = goodsList.get(position);
        // The position is the one captured at bind; it is passed to the listener only when one is
        // set.
        imageHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        });
        // Screen width minus a 49dp margin split into four, e.g. 1080px wide at density 3: (1080 −
        // 147) / 4 = 233px square, integer division dropping the remainder.
        int width = (ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 49.0F)) / 4;
        ViewGroup.LayoutParams lp = imageHolder.itemImg.getLayoutParams();
        lp.width = width;
        lp.height = width;

        ImageLoader.getInstance().displayImage(goods.getGoodsImgUrl(), imageHolder.itemImg, ImageOptionsFactory.buildOptions(R.mipmap.ic_default_goods));
        // Types 1 and 3 hide the tag and 2 shows it; any other type keeps the visibility from the
        // holder's previous bind.
        switch (goods.getGoodsType()) {
            case 1:
                imageHolder.itemTag.setVisibility(View.GONE);
                break;
            case 2:  //代购
                imageHolder.itemTag.setVisibility(View.VISIBLE);
                break;
            case 3:
                imageHolder.itemTag.setVisibility(View.GONE);
                break;
        }
    }

    public void setGoodsList(List<Goods> goodsList) {
        // Keeps the caller's list itself rather than a copy, then redraws every item.
        this.goodsList = goodsList;
        notifyDataSetChanged();
    }
}
