/*
 * Builds a share card in code: a white padded column with a square goods image, the name and a red
 * price, centred in this frame. setData fills the card from a goods detail. createBitmap renders
 * just the card, not the outer frame, into a new bitmap. It lays the card out itself if that has
 * not happened yet, so it also works for a view that was never attached.
 */
package com.zalvitra.slowshop.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.GoodsDetail;
import com.zalvitra.slowshop.framework.utils.ImageOptionsFactory;
import com.zalvitra.slowshop.framework.utils.StringUtils;

import java.util.List;

/**
 * 分享卡片：商品图片、名称和价格，createBitmap 把卡片画成一张图片用于分享。
 */
public class ShareView extends FrameLayout {

    /**
     * The card is a separate child so that createBitmap can draw it without this frame around it.
     */
    private LinearLayout cardLayout;
    private ImageView imageView;
    private TextView nameView;
    private TextView priceView;

    public ShareView(Context context) {
        super(context);
        initViews(context);
    }

    public ShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        int padding = dp(16);
        cardLayout = new LinearLayout(context);
        cardLayout.setOrientation(LinearLayout.VERTICAL);
        cardLayout.setBackgroundColor(Color.WHITE);
        cardLayout.setPadding(padding, padding, padding, padding);

        // Passes the width spec as the height spec, so the image always measures as a square.
        imageView = new ImageView(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // Square: as tall as it is wide.
                super.onMeasure(widthMeasureSpec, widthMeasureSpec);
            }
        };
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The declared WRAP_CONTENT height has no effect, because the square override above sets
        // the height.
        cardLayout.addView(imageView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        nameView = new TextView(context);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        nameView.setTextColor(0xFF333333);
        nameView.setPadding(0, dp(12), 0, 0);
        cardLayout.addView(nameView);

        priceView = new TextView(context);
        priceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        priceView.setTextColor(Color.RED);
        priceView.setPadding(0, dp(8), 0, 0);
        cardLayout.addView(priceView);

        addView(cardLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setData(GoodsDetail goodsDetail) {
        // A null detail leaves the card showing what it showed before.
        if (goodsDetail == null) return;
        List<String> images = goodsDetail.getGoodsImgList();
        // Only the first image is used. A null or empty list passes null, and the loader options
        // built from the default goods image decide what is shown.
        ImageLoader.getInstance().displayImage(images == null || images.isEmpty() ? null : images.get(0), imageView,
                ImageOptionsFactory.buildOptions(R.mipmap.ic_default_goods));
        nameView.setText(goodsDetail.getGoodsName());
        // The price shown is the one the goods detail shows for its shop type.
        double price = goodsDetail.getShopType() == 1 ? goodsDetail.getPrice() : goodsDetail.getCanKaoPrice();
        // The price text is the yuan sign followed by whatever formatPrice returns.
        priceView.setText("￥" + StringUtils.formatPrice(price));
    }

    /**
     * Draws the card as it is laid out now; before the first layout it is measured at this view's
     * width (or the screen width) first.
     */
    public Bitmap createBitmap() {
        // A zero size means the card has not been laid out, for example when this view was built
        // only for sharing.
        if (cardLayout.getWidth() == 0 || cardLayout.getHeight() == 0) {
            // The screen width is the fallback when this view has no width either.
            int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
            // An unspecified height lets the card take its natural height for that width.
            cardLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // Laid out at the origin so that drawing into a bitmap-sized canvas starts at its
            // top-left corner.
            cardLayout.layout(0, 0, cardLayout.getMeasuredWidth(), cardLayout.getMeasuredHeight());
        }
        // ARGB_8888 uses 4 bytes per pixel, so a 1080 × 1500 card needs about 6.5 MB. The caller
        // owns the returned bitmap.
        Bitmap bitmap = Bitmap.createBitmap(cardLayout.getWidth(), cardLayout.getHeight(), Bitmap.Config.ARGB_8888);
        // draw paints the card's background and all its children into the bitmap.
        cardLayout.draw(new Canvas(bitmap));
        return bitmap;
    }
}
