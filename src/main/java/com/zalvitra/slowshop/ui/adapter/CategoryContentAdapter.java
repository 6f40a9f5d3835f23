/*
 * Shows categories as a sectioned list: each header carries a category name, and the section's
 * first row holds a three-column grid of that category's subcategories, each with an image and a
 * name. setCategories supplies the shared list, which the outer adapter and every inner
 * SubCategoryAdapter read on each call. Tapping a grid cell opens MorrowGoodsActivity with the
 * parent and subcategory ids, so the context must be an Activity.
 */
package com.zalvitra.slowshop.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.Category;
import com.zalvitra.slowshop.framework.utils.DensityUtils;
import com.zalvitra.slowshop.framework.utils.ImageOptionsFactory;
import com.zalvitra.slowshop.framework.utils.IntentUtils;
import com.zalvitra.slowshop.framework.utils.ScreenUtils;
import com.zalvitra.slowshop.ui.activity.MorrowGoodsActivity;
import com.zalvitra.slowshop.widget.NoScrollGridView;

import java.util.List;

public class CategoryContentAdapter extends SectionAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<Category> categories;
    private int itemWidth = 0;

    public CategoryContentAdapter(Context context) {
        this.context = context;
        itemWidth = (ScreenUtils.getScreenWidth(context)-DensityUtils.dp2px(context, 100.0F))/3;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setCategories(List<Category> categories)
    {
        // Keeps the caller's list reference; inner grid adapters read this field on every call, so
        // they see the new list on the next redraw.
        this.categories = categories;
        notifyDataSetChanged();
    }

    @Override
    public Object getRowItem(int section, int row) {
        return categories.get(section).classifys.get(row);
    }

    @Override
    public long getRowItemId(int section, int row) {
        return row;
    }

    @Override
    public int countSections() {

        // A null list and an empty list both give zero sections; otherwise there is one section
        // per category.
        return categories !=null?(categories.size()==0?0:categories.size()):0;
    }

    @Override
    public int countRows(int section) {

        // Counts one row per subcategory, though only row 0 gets a grid: a category with five
        // subcategories shows all five cells in row 0, and rows 1 to 4 are grids with no adapter.
        return categories.get(section).classifys.size();
    }



    @Override
    public View getRowView(int section, int row, View convertView,
                           ViewGroup parentView) {


        // A fresh grid is built on every call instead of reusing convertView, so each row 0 gets
        // its own SubCategoryAdapter tied to this section.
        NoScrollGridView noScrollGridView = new NoScrollGridView(context);
        // 只在第一行放置包含该分类全部子分类的网格
        if(row==0) {
            noScrollGridView.setNumColumns(3);
            noScrollGridView.setAdapter(new SubCategoryAdapter(section));
        }
        return noScrollGridView;
    }

    @Override
    public View getItemView(int section, View convertView, ViewGroup parentView) {

        GroupHeaderHolder cuh = null;
        // The header is inflated only when no recycled view is offered, and its title view is
        // cached in the tag for later reuse.
        if (convertView == null) {
            cuh = new GroupHeaderHolder();
            convertView = inflater.inflate(
                    R.layout.lv_customize_item_header, parentView, false);
            cuh.titleView = (TextView) convertView.findViewById(R.id.lv_customize_item_header_text);
            convertView.setTag(cuh);
        } else {
            cuh = (GroupHeaderHolder) convertView.getTag();
        }
        convertView.setClickable(false);
        cuh.titleView.setText(categories.get(section).classifyName);
        // The right arrow is fixed, and the left dot alternates by section parity: section 0 red,
        // section 1 blue, section 2 red again.
        Drawable right = context.getResources().getDrawable(R.mipmap.ic_cateogry_arrow);
        Drawable left;
        if(section%2==0)
        {
            left = context.getResources().getDrawable(R.mipmap.ic_circle_red);
        }else
        {
            left = context.getResources().getDrawable(R.mipmap.ic_circle_blue);
        }
        cuh.titleView.setCompoundDrawablesWithIntrinsicBounds(left,null,right,null);

        return convertView;
    }

    class GroupHeaderHolder {
        private TextView titleView;
    }

    class ChildItemHolder {
        private ImageView image;
        private TextView text;
    }




    /**
     * Grid adapter for one category; it keeps only the section index and looks the category up in
     * the outer list on each call.
     */
    class SubCategoryAdapter extends BaseAdapter{
        int categoryIndex;
        public SubCategoryAdapter(int categoryIndex)
        {
            this.categoryIndex = categoryIndex;
        }

        @Override
        public int getCount() {
            return categories.get(categoryIndex).classifys.size();
        }

        @Override
        public Object getItem(int i) {
            return categories.get(categoryIndex).classifys.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ChildItemHolder cih = null;
            if (convertView == null) {
                cih = new ChildItemHolder();
                convertView = inflater.inflate(
                        R.layout.lv_customize_item_right, parent, false);
                cih.image = (ImageView)convertView.findViewById(R.id.lv_customize_item_image);
                cih.text = (TextView) convertView.findViewById(R.id.lv_customize_item_text);
                convertView.setTag(cih);
            } else {
                cih = (ChildItemHolder) convertView.getTag();

            }
            // The square image side is 17/75 of the screen width, multiplied before dividing so
            // integer math keeps the value: a 1080 px screen gives 1080*17/75 = 244 px.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(context)*17/75,ScreenUtils.getScreenWidth(context)*17/75);
            cih.image.setLayoutParams(params);
            String url = categories.get(categoryIndex).classifys.get(position).classifyImgUrl;
            ImageLoader.getInstance().displayImage(url,cih.image, ImageOptionsFactory.buildOptions(R.mipmap.ic_default_goods));
            cih.text.setText(categories.get(categoryIndex).classifys.get(position).classifyName);
            // The listener is replaced on each bind, and position and categoryIndex are captured
            // values, so a recycled cell opens the subcategory now at its position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Both ids go in as strings: the parent category under categoryId and the
                    // tapped subcategory under secondCategoryId.
                    Bundle bundle = new Bundle();
                    bundle.putString("categoryId",String.valueOf(categories.get(categoryIndex).classifyId));
                    bundle.putString("secondCategoryId",String.valueOf(categories.get(categoryIndex).classifys.get(position).classifyId));
                    IntentUtils.startActivity((Activity)context, MorrowGoodsActivity.class,bundle,false);

                }
            });

            return convertView;
        }
    }
}
