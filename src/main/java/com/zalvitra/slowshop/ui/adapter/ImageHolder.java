/*
 * Holds an image row's frame, main image and tag image. ButterKnife binds all three from the
 * inflated view, so the layout must contain rootView, itemImg and itemTag.
 */
package com.zalvitra.slowshop.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvitra.slowshop.R;

class ImageHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.rootView)
    FrameLayout rootView;

    @BindView(R.id.itemImg)
    ImageView itemImg;

    @BindView(R.id.itemTag)
    ImageView itemTag;

    public ImageHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

}
