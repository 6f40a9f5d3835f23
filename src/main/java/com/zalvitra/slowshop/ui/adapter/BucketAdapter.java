/*
 * Lists image folders (buckets) for a picker pop-up, with an extra first row standing for all
 * images, so each row index is one above its bucket index. setBuckets supplies the folders
 * together with the row index to tick, and getView shows the tick only on that row. Each bucket
 * row shows the folder name, its image count and the folder's first image as a thumbnail. Taps
 * report the row position, counting the extra row, to the listener set through
 * setOnBucketClickListener.
 */
package com.zalvitra.slowshop.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.ImageBucket;
import com.zalvitra.slowshop.framework.utils.ImageOptionsFactory;
import com.zalvitra.slowshop.framework.utils.ScreenUtils;

import java.util.List;

public class BucketAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    private List<ImageBucket> buckets;
    private int itemWidth = 0;
    /**
     * A row index that counts the all-images row as 0, not a bucket index; with checked set to 2
     * the tick appears beside buckets.get(1).
     */
    private int selectedIndex = 0;

    public BucketAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        itemWidth = ScreenUtils.getScreenWidth(this.context);
    }

    public void setBuckets(List<ImageBucket> buckets, int checked) {
        this.buckets = buckets;
        selectedIndex = checked;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Adds one row for "all images": 3 buckets give 4 rows, and a null list gives none.
        return null == buckets ? 0 : (buckets.size() + 1);
    }

    @Override
    public Object getItem(int position) {
        // Row 0 has no bucket of its own, so it returns null; every other row maps to the bucket
        // one index lower.
        return position == 0 ? null : buckets.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        BucketViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_popwindow_bucket, null);
            holder = new BucketViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.bucket_img);
            holder.nameText = (TextView) convertView.findViewById(R.id.bucket_name);
            holder.countText = (TextView) convertView.findViewById(R.id.bucket_count);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.bucket_check);
            convertView.setTag(holder);
        } else {
            holder = (BucketViewHolder) convertView.getTag();
        }
        // Both branches set visibility, which clears a tick that a reused view may still carry.
        if (position == selectedIndex) {
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            holder.checkIcon.setVisibility(View.GONE);
        }

        // The all-images row is labelled "所有图片" ("all images"), hides the count, and takes the
        // first image of the first bucket as its thumbnail, with the default goods icon as a
        // placeholder.
        if (position == 0) {
            holder.countText.setVisibility(View.GONE);
            holder.nameText.setText("所有图片");
            ImageLoader.getInstance().displayImage("file://" + buckets.get(position).imageList.get(0).getImagePath(), holder.image, ImageOptionsFactory.buildOptions(R.mipmap.ic_default_goods));
        } else {
            holder.countText.setVisibility(View.VISIBLE);
            holder.nameText.setText(buckets.get(position - 1).bucketName);
            // The count is the number followed by "张"; a folder of 12 images shows "12张".
            holder.countText.setText(buckets.get(position - 1).imageList.size() + "张");
            // Bucket rows load their thumbnail with the loader's default options, without the
            // placeholder used on row 0.
            ImageLoader.getInstance().displayImage("file://" + buckets.get(position - 1).imageList.get(0).getImagePath(), holder.image);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the row position, so a listener must subtract one to reach a bucket and
                // treat 0 as all images.
                bucketClickListener.onBucketClick(position);
            }
        });

        return convertView;
    }

    class BucketViewHolder {
        ImageView image;
        ImageView checkIcon;
        TextView nameText;
        TextView countText;
    }

    public void setOnBucketClickListener(OnBucketClickListener clickListener) {
        this.bucketClickListener = clickListener;
    }

    private OnBucketClickListener bucketClickListener;

    public interface OnBucketClickListener {
        void onBucketClick(int position);
    }
}
