/*
 * Lists villages as rows, each with a name and a first-letter heading. The heading appears only at
 * the start of a run of villages that share that letter. A tap passes the row's Village to the
 * VillageCallback set with setOnItemClickListener.
 */
package com.zalvitra.slowshop.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.Village;
import com.zalvitra.slowshop.framework.base.BaseRecyclerViewAdapter;
import com.zalvitra.slowshop.framework.listener.VillageCallback;

public class LocationAdapter extends BaseRecyclerViewAdapter<Village> {

    protected LocationAdapter() {
        super(null);
    }

    private VillageCallback itemClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // viewType is forwarded but ignored, so every row uses item_location_village.
        return createItemViewHolder(parent, viewType);
    }

    public void setOnItemClickListener(VillageCallback itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public LocationAdapter.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the layout's root parameters against the
        // list without attaching the view, which RecyclerView does itself.
        View view = inflater.inflate(R.layout.item_location_village, parent, false);

        return new LocationAdapter.ViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Example: first words A, A, B give a heading at rows 0 and 2 and none at row 1. Villages
        // must therefore be ordered with equal first words next to each other, and the previous
        // item's first word must not be null. Both branches set visibility because rows are
        // reused.
        final Village village = items.get(position);
        // 与上一项首字母相同时隐藏首字母标题
        if (position != 0
                && items.get(position - 1).getFirstWord().equals(village.getFirstWord())) {
            viewHolder.tvLocationItemFirstword.setVisibility(View.GONE);
        } else {
            viewHolder.tvLocationItemFirstword.setVisibility(View.VISIBLE);
            viewHolder.tvLocationItemFirstword.setText(village.getFirstWord());
        }
        viewHolder.tvLocationItemVillage.setText(items.get(position).getVillageName());

        viewHolder.llItemLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no null check here, so setOnItemClickListener must be called before any
                // row is tapped.
                itemClickListener.onVillageSelected(village);
            }
        });
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_location_item_firstword)
        TextView tvLocationItemFirstword;
        @BindView(R.id.tv_location_item_village)
        TextView tvLocationItemVillage;
        @BindView(R.id.ll_item_location)
        LinearLayout llItemLocation;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
