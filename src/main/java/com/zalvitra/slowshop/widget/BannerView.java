/*
 * Shows an endlessly scrolling carousel inside a ViewFlow, with a CircleFlowIndicator of dots over
 * it. The carousel holds either Banner images or plain image URLs. Each showBanners or showGoods
 * call first re-runs init, which inflates a fresh layout and creates new adapters. showContent
 * then clears this view, fills the matching adapter, configures the flow and adds the new root
 * view with a height chosen by DisplayType. Both adapters report a near-unbounded item count and
 * map positions back into the list with a modulo, so scrolling wraps around; tapping a banner that
 * has a link opens BannerWebActivity.
 */
package com.zalvitra.slowshop.widget;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.Banner;
import com.zalvitra.slowshop.framework.base.BaseActivity;
import com.zalvitra.slowshop.framework.base.SimpleListAdapter;
import com.zalvitra.slowshop.framework.utils.ImageOptionsFactory;
import com.zalvitra.slowshop.framework.utils.IntentUtils;
import com.zalvitra.slowshop.framework.utils.ScreenUtils;
import com.zalvitra.slowshop.framework.utils.StatusBarUtils;
import com.zalvitra.slowshop.framework.utils.StringUtils;
import com.zalvitra.slowshop.ui.activity.BannerWebActivity;

import java.util.List;

/**
 * @file BannerView.java
 * @brief banner 轮播
 */
public class BannerView extends FrameLayout {

    /**
     * viewflow, flowIndic, rootView and both adapters are replaced on every init call, so
     * stopIndicator and showContent act on whichever set was created last.
     */
    private ViewFlow viewflow;
    private BannerAdapter bannerAdapter;
    private GoodsAdapter goodsAdapter;
    private CircleFlowIndicator flowIndic;

    private LayoutInflater inflater;
    private View rootView;
    private Context context;

    public BannerView(Context context) {
        super(context);
        init(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Inflates with a null parent, so the root view has no layout params until applyLayoutParams
     * sets them, and it is only attached later by showContent. Also called from showBanners and
     * showGoods, so each display starts from a freshly inflated layout.
     */
    public void init(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.layout_viewflow_banner, null);
        viewflow = (ViewFlow) rootView.findViewById(R.id.viewflow);
        flowIndic = (CircleFlowIndicator) rootView.findViewById(R.id.viewflowindic);
        flowIndic.setStrokeColor(ContextCompat.getColor(this.context,R.color.white));
        flowIndic.setFillColor(ContextCompat.getColor(this.context,R.color.maintab_textcolor_selected));
        bannerAdapter = new BannerAdapter(context);
        goodsAdapter = new GoodsAdapter(context);
    }

    /**
     * 停止指示器的渐隐计时
     *
     */
    public void stopIndicator(){
        if (flowIndic != null) {
            flowIndic.stopFading();
        }
    }

    /**
     * 图片轮播
     *
     * @param banners
     * @param displayType
     * @param parentViews 传递事件
     */
    public void showBanners(List<Banner> banners, DisplayType displayType, ViewGroup... parentViews){
        // Re-inflating first means no adapter, auto-flow or indicator state carries over from an
        // earlier call; the previous root view is then dropped by removeAllViews.
        init(context);
        showContent(banners, null, displayType, parentViews);

    }

    /**
     * 商品轮播
     *
     * @param goodsList
     * @param displayType
     * @param parentViews 传递事件
     */
    public void showGoods(List<String> goodsList, DisplayType displayType, ViewGroup... parentViews) {
        init(context);
        showContent(null, goodsList, displayType, parentViews);
    }

    /**
     * 显示容器
     *
     * @param banners
     * @param goodsList
     * @param displayType
     * @param parentViews 传递事件
     */
    public void showContent(List<Banner> banners, List<String> goodsList, DisplayType displayType, ViewGroup... parentViews) {
        // Clears the previously added root view first, so even the early GONE returns below leave
        // this view empty.
        this.removeAllViews();

        switch (displayType) {
            case DEFAULT:
            case HOME:
                // A null or empty list hides the whole view and returns before any layout params
                // are applied or the root view is added.
                if (banners == null || banners.size() == 0) {
                    setVisibility(GONE);
                    return;
                }
                setVisibility(VISIBLE);
                bannerAdapter.setData(banners, displayType);
                viewflow.setAdapter(bannerAdapter);
                // The side buffer is the list size capped at 6, e.g. 3 banners give 3 and 10
                // banners give 6.
                viewflow.setmSideBuffer(banners.size() <= 6 ? banners.size() : 6);
                viewflow.setFlowIndicator(flowIndic);
                viewflow.setTimeSpan(4500L);
                // Starting deep in the huge item range lets the user swipe backwards. The adapter
                // shows item 3000 % size, e.g. 4 banners start on the first (3000 % 4 = 0) but 7
                // banners start on the fifth (3000 % 7 = 4).
                viewflow.setSelection(3000);

                // With a single item the adapter count is 1, so there is nothing to cycle:
                // auto-flow stays off and the dots are hidden.
                if (banners.size() > 1) {
                    viewflow.startAutoFlow();
                } else {
                    flowIndic.setVisibility(GONE);
                }

                // Hands the caller's ViewGroups to the flow, which the method docs describe as
                // passing events along.
                viewflow.setParentView(parentViews);

                break;
            case GOODS:
                if (goodsList == null || goodsList.size() == 0) {
                    setVisibility(GONE);
                    return;
                }
                setVisibility(VISIBLE);
                goodsAdapter.setItems(goodsList);
                viewflow.setAdapter(goodsAdapter);
                // Same setup as the banner branch, but fed with URL strings through goodsAdapter.
                viewflow.setmSideBuffer(goodsList.size() <= 6 ? goodsList.size() : 6);
                viewflow.setFlowIndicator(flowIndic);
                viewflow.setTimeSpan(4500L);
                viewflow.setSelection(3000);

                if (goodsList.size() > 1) {
                    viewflow.startAutoFlow();
                } else {
                    flowIndic.setVisibility(GONE);
                }

                viewflow.setParentView(parentViews);
                break;


        }

        applyLayoutParams(displayType);
        this.addView(rootView);
    }

    /**
     * Heights use integer division before multiplying. For a 1080 px wide screen, 1080 / 75 = 14,
     * so DEFAULT is 14 * 32 = 448 px, HOME is 14 * 22 = 308 px and GOODS is a 1080 px square.
     */
    private void applyLayoutParams(DisplayType displayType) {

        switch (displayType) {
            case DEFAULT:
                // Only DEFAULT repositions the indicator, to the bottom centre of the banner.
                flowIndic.setLayoutParams(new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));

                rootView.setLayoutParams(new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenWidth(context) / 75 * 32));

                // On KitKat and later the DEFAULT height also includes the status bar height,
                // replacing the params just set above; older versions keep the plain height.
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                    int height = ScreenUtils.getScreenWidth(context) / 75 * 32 + StatusBarUtils.getStatusBarHeight(context);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, height);
                    rootView.setLayoutParams(layoutParams);
                } else {
                    rootView.setLayoutParams(new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenWidth(context) / 75 * 32));
                }
                break;
            case HOME:
                rootView.setLayoutParams(new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenWidth(context) / 75 * 22));
                break;
            case GOODS:
                rootView.setLayoutParams(new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenWidth(context)));
                break;
        }
    }


    /**
     * Selects both adapter and height: DEFAULT and HOME show Banner lists, GOODS shows URL
     * strings.
     */
    public enum DisplayType {
        DEFAULT,
        GOODS,
        HOME
    }

    /**
     * Binds Banner items to full-bleed ImageViews; displayType only chooses which placeholder
     * image is used while loading.
     */
    public class BannerAdapter extends SimpleListAdapter<Banner> {

        DisplayType displayType;

        public BannerAdapter(Context context) {
            super(context);
        }

        public void setData(List<Banner> data, DisplayType displayType) {
            items = data;
            this.displayType = displayType;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Exactly one item gives a count of 1; every other case reports Integer.MAX_VALUE so
            // the flow can scroll practically forever. showContent never hands this adapter an
            // empty list.
            if (items != null && items.size() == 1) return 1;
            return Integer.MAX_VALUE;
        }

        @Override
        protected View getItemView(int position, View convertView, ViewGroup parent) {
            // Recycled views are reused as they are; only a newly created ImageView gets the
            // FIT_XY scale type.
            if (convertView == null) {
                convertView = new ImageView(context);
                ((ImageView) convertView).setScaleType(ImageView.ScaleType.FIT_XY);
            }

            // Maps the virtual position back into the list, e.g. position 3001 with 4 banners
            // shows the banner at index 1.
            final Banner banner = items.get(position % items.size());

            if (displayType == DisplayType.HOME) {
                ImageLoader.getInstance().displayImage(banner.getImageUrl()
                        , (ImageView) convertView
                        , ImageOptionsFactory.buildOptions(R.mipmap.ic_default_banner_small));
            } else {
                ImageLoader.getInstance().displayImage(banner.getImageUrl()
                        , (ImageView) convertView
                        , ImageOptionsFactory.buildOptions(R.mipmap.ic_default_banner));
            }

            // A new listener is attached on every bind so it captures the banner currently shown
            // in this recycled view.
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Banners without a link consume the tap and open nothing.
                    if (StringUtils.isEmpty((CharSequence) banner.getLink())) return;

                    Bundle extras = new Bundle();
                    extras.putSerializable("extras_key_banner", banner);
                    // The view's context must be a BaseActivity here, otherwise the cast fails at
                    // click time.
                    IntentUtils.startActivity((BaseActivity) context, BannerWebActivity.class, extras, false);
                }
            });

            return convertView;

        }
    }

    /**
     * Same wrap-around scheme as BannerAdapter, but items are image URLs and there is no click
     * handling.
     */
    public class GoodsAdapter extends SimpleListAdapter<String> {

        public GoodsAdapter(Context context) {
            super(context);
        }

        @Override
        public int getCount() {
            if (items != null && items.size() == 1) return 1;
            return Integer.MAX_VALUE;
        }

        @Override
        protected View getItemView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = new ImageView(context);
                ((ImageView) convertView).setScaleType(ImageView.ScaleType.FIT_XY);
            }

            String url = items.get(position % items.size());
            ImageLoader.getInstance().displayImage(url, (ImageView) convertView, ImageOptionsFactory.buildOptions(R.mipmap.ic_default_goods));

            return convertView;
        }
    }

}
