/*
 * Shows help entries as rows with a title and HTML content, and a tap on the title shows or hides
 * the content. The adapter keeps the expanded entries in a set, and binding reads that set. A
 * recycled row therefore shows the state of the entry it now displays, not of the one it showed
 * before.
 */
package com.zalvitra.slowshop.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.HashSet;
import java.util.Set;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.Help;
import com.zalvitra.slowshop.framework.base.BaseRecyclerViewAdapter;
import com.zalvitra.slowshop.framework.widget.HandyTextView;

public class ServiceHelpAdapter extends BaseRecyclerViewAdapter<Help> {

    /**
     * Membership follows Help's equals and hashCode. Entries stay in the set when the list is
     * replaced.
     */
    private final Set<Help> expandedItems = new HashSet<>();

    public ServiceHelpAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it, so the row root gets layout params
        // suited to that parent.
        View view = inflater.inflate(R.layout.item_help, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final Help help = items.get(position);
        viewHolder.htvName.setText(help.getTitle());
        // Content is parsed as HTML before display.
        viewHolder.htvContent.setText(Html.fromHtml(help.getContent()));
        viewHolder.htvContent.setVisibility(expandedItems.contains(help) ? View.VISIBLE : View.GONE);
        viewHolder.llName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Expanded state is kept per Help item, so it survives row recycling.
                if (viewHolder.htvContent.getVisibility() == View.VISIBLE){
                    viewHolder.htvContent.setVisibility(View.GONE);
                    expandedItems.remove(help);
                }else {
                    viewHolder.htvContent.setVisibility(View.VISIBLE);
                    expandedItems.add(help);
                }
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.htv_name)
        HandyTextView htvName;
        @BindView(R.id.ll_name)
        LinearLayout llName;
        @BindView(R.id.htv_content)
        HandyTextView htvContent;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
