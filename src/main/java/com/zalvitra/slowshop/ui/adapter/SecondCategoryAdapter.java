/*
 * Lists second-level categories as fixed-width labels and keeps one of them marked selected. The
 * caller supplies the list and the starting selection through setData. A tap reports the category
 * to the SelectionListener and moves the selected state to the tapped row.
 */
package com.zalvitra.slowshop.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.Classify;
import com.zalvitra.slowshop.framework.base.BaseRecyclerViewAdapter;
import com.zalvitra.slowshop.framework.listener.SelectionListener;
import com.zalvitra.slowshop.framework.utils.ScreenUtils;
import com.zalvitra.slowshop.framework.widget.HandyTextView;

import java.util.List;

public class SecondCategoryAdapter extends BaseRecyclerViewAdapter<Classify> {
    private SelectionListener listener;
    /**
     * Index into items of the row drawn as selected; only setData and a label tap change it.
     */
    private int selectedPosition = 0;

    public SecondCategoryAdapter(Context context, SelectionListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Replaces the list and the selection together and redraws every row. An index outside the new
     * list just leaves no row selected.
     */
    public void setData(List<Classify> items, int selectedPosition) {
        this.items = items;
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_second_class, null);
        return new ViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final Classify classify = items.get(position);
        viewHolder.tvSecondClassify.setText(classify.getClassifyName());
        // Label width is 73/375 of the screen width: on a 1080 px screen, 1080 * 73 = 78840, and
        // 78840 / 375 = 210 px after integer division.
        viewHolder.tvSecondClassify.setLayoutParams(new LinearLayout.LayoutParams(
                ScreenUtils.getScreenWidth(context) * 73 / 375, LinearLayout.LayoutParams.WRAP_CONTENT));
        viewHolder.tvSecondClassify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener learns of the tap before the selection moves, and then the old and
                // new rows are marked changed.
                SecondCategoryAdapter.this.notifyDataSetChanged();
                listener.onSelected(classify);
                notifyItemChanged(selectedPosition);
                // position is the value captured when this row was last bound.
                selectedPosition = position;
                notifyItemChanged(selectedPosition);
            }
        });
        // The selected state drives the label's appearance, and both branches are set so a
        // recycled row does not keep a stale selection.
        if (position == selectedPosition) {
            viewHolder.tvSecondClassify.setSelected(true);
        } else {
            viewHolder.tvSecondClassify.setSelected(false);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_second_classify)
        HandyTextView tvSecondClassify;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
