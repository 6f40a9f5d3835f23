/*
 * Flies a 14dp red dot from the centre of a tapped view to a cart position in window coordinates,
 * along a quadratic Bézier curve that speeds up over 600 ms. The dot is added to the Activity's
 * decor view, moved only by translation, and removed when the animation ends. flyToCart and
 * flyToMorrow only choose the end point.
 */
package com.zalvitra.slowshop.framework.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalvitra.slowshop.ui.activity.MorrowGoodsActivity;

/**
 * 加入购物车动画：一个红点从点击的按钮沿抛物线飞到购物车。
 * context 必须是当前 Activity，红点临时加在它的窗口根布局上，动画结束后移除。
 */
public class AddToCartAnimator {

	private static final long DURATION = 600;

	/**
	 * 飞到首页底部的购物车标签（5 个标签中的第 4 个）
	 */
	public static void flyToCart(Context context, View from) {
		View root = ((Activity) context).getWindow().getDecorView();
		int[] end = new int[2];
		// 7/10 of the width is the centre of the fourth of five equal tabs (3.5 / 5); on a 1080 px
		// wide window this gives x = 756.
		end[0] = root.getWidth() * 7 / 10;
		end[1] = root.getHeight() - DensityUtils.dp2px(context, 30);
		flyToTarget(context, from, end);
	}

	/**
	 * 飞到次日达商品页的购物车，MorrowGoodsActivity.instance 须存在
	 */
	public static void flyToMorrow(Context context, View from) {
		flyToTarget(context, from, MorrowGoodsActivity.instance.getCartLocation());
	}

	/**
	 * 从 from 的中心飞到窗口坐标 endLocation（x, y）
	 */
	public static void flyToTarget(Context context, View from, int[] endLocation) {
		final ViewGroup root = (ViewGroup) ((Activity) context).getWindow().getDecorView();
		final int size = DensityUtils.dp2px(context, 14);

		GradientDrawable dotShape = new GradientDrawable();
		dotShape.setShape(GradientDrawable.OVAL);
		dotShape.setColor(Color.RED);
		final ImageView dot = new ImageView(context);
		dot.setImageDrawable(dotShape);
		// With no gravity set, the dot sits at the decor view's top-left, so its translation
		// equals its window position.
		root.addView(dot, new FrameLayout.LayoutParams(size, size));

		int[] start = new int[2];
		from.getLocationInWindow(start);
		// Subtracting half the dot size centres the dot on the from view; the end point, in
		// contrast, is used as the dot's top-left corner.
		final float startX = start[0] + from.getWidth() / 2f - size / 2f;
		final float startY = start[1] + from.getHeight() / 2f - size / 2f;
		final float endX = endLocation[0];
		final float endY = endLocation[1];
		// 控制点在两点中间的上方，形成抛物线
		final float controlX = (startX + endX) / 2f;
		// The control point is 80dp above the higher of the two points, so the arc rises above
		// both ends even when the cart sits lower.
		final float controlY = Math.min(startY, endY) - DensityUtils.dp2px(context, 80);

		dot.setTranslationX(startX);
		dot.setTranslationY(startY);
		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(DURATION);
		animator.setInterpolator(new AccelerateInterpolator());
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float t = (float) animation.getAnimatedValue();
				float u = 1 - t;
				// At t = 0.5 the dot is at 0.25·start + 0.5·control + 0.25·end.
				dot.setTranslationX(u * u * startX + 2 * u * t * controlX + t * t * endX);
				dot.setTranslationY(u * u * startY + 2 * u * t * controlY + t * t * endY);
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				root.removeView(dot);
			}
		});
		animator.start();
	}
}
