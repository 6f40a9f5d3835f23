/*
 * Shows a grid or list of local images from a list of ImageItem entries, each drawn as a square
 * one third of the screen width and loaded from its file path. setImages replaces the list and
 * redraws; until it is called the adapter reports no rows. Row views are reused through a holder
 * kept in the view's tag. A tap passes the row position to the listener set through
 * setOnItemClickListener, so that listener must be set before any row is tapped.
 */
package com.zalvitra.slowshop.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.ImageItem;
import com.zalvitra.slowshop.framework.base.BaseActivity;
import com.zalvitra.slowshop.framework.utils.ImageOptionsFactory;
import com.zalvitra.slowshop.framework.utils.ScreenUtils;

import java.util.List;

public class AlbumAdapter extends BaseAdapter {

    private BaseActivity activity;
    private LayoutInflater inflater;

    private List<ImageItem> images;
    /**
     * Holds the full screen width in pixels, not a cell width; getView divides it by three.
     */
    private int itemWidth = 0;
    private int maxCount = 9;

    public AlbumAdapter(BaseActivity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(this.activity);
        itemWidth = ScreenUtils.getScreenWidth(this.activity);
    }

    public void setImages(List<ImageItem> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be attached before setImages is
        // called.
        return null == images ? 0 : images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AlbumViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_album, null);
            holder = new AlbumViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.iv_item_album);
            holder.background = convertView.findViewById(R.id.img_bg);
            convertView.setTag(holder);
        } else {
            holder = (AlbumViewHolder) convertView.getTag();
        }

        // Sizes the image as a square on every bind, so reused views get it too; on a 1080 px wide
        // screen each image is 360 by 360.
        holder.image.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth / 3, itemWidth / 3));

        ImageLoader.getInstance().displayImage("file://" + images.get(position).getImagePath(), holder.image, ImageOptionsFactory.buildOptions(R.mipmap.ic_default_goods));

        // A new listener on each bind captures this row's position and replaces the one left from
        // the view's earlier use.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(position);
            }
        });

        return convertView;
    }

    class AlbumViewHolder {
        ImageView image;
        View background;
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
