/*
 * Switches a data view between content, loading, empty and error states by handing the chosen view
 * to a StateViewHolder, which swaps it into the data view's slot. Instances come only from
 * Builder, which copies the state views in, makes them clickable and wires the retry listener
 * before returning the helper.
 */
package com.zalvitra.slowshop.framework.widget;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.zalvitra.slowshop.R;

/**
 * 列表区域的状态切换：数据、加载中、空数据、出错。状态视图显示在数据视图的位置上。
 * 出错视图中的 tv_emptyview 按钮触发重试监听。
 */
public class ListHeaderHelper {

	/**
	 * Built around the data view in the constructor, so the data view must already sit in a
	 * ViewGroup by the first switch.
	 */
	private StateViewHolder holder;

	private View loadingView;

	private View emptyView;

	private View errorView;

	private ListHeaderHelper(View dataView) {
		holder = new StateViewHolder(dataView);
	}

	public void showContent() {
		holder.showDefault();
	}

	/**
	 * 加载视图中 loading_tips_loading 的帧动画在显示时开始
	 */
	public void showLoading() {
		// A null loadingView makes the holder show the data view instead, so the animation lookup
		// below is skipped.
		holder.showView(loadingView);
		if (loadingView != null) {
			View tips = loadingView.findViewById(R.id.loading_tips_loading);
			if (tips instanceof ImageView) {
				Drawable drawable = ((ImageView) tips).getDrawable();
				// The animation only starts if the ImageView's drawable is an AnimationDrawable;
				// any other drawable is shown as it is.
				if (drawable instanceof AnimationDrawable) {
					((AnimationDrawable) drawable).start();
				}
			}
		}
	}

	public void showEmpty() {
		holder.showView(emptyView);
	}

	public void showErrorView() {
		holder.showView(errorView);
	}

	public static class Builder {

		private View dataView;

		private View loadingView;

		private View emptyView;

		private View errorView;

		private View.OnClickListener retryListener;

		public Builder setDataView(View dataView) {
			this.dataView = dataView;
			return this;
		}

		public Builder setLoadingView(View loadingView) {
			this.loadingView = loadingView;
			return this;
		}

		public Builder setEmptyView(View emptyView) {
			this.emptyView = emptyView;
			return this;
		}

		public Builder setErrorView(View errorView) {
			this.errorView = errorView;
			return this;
		}

		public Builder setOnRetryListener(View.OnClickListener retryListener) {
			this.retryListener = retryListener;
			return this;
		}

		public ListHeaderHelper build() {
			// A null dataView is accepted here, but the first state switch then fails inside
			// StateViewHolder.
			ListHeaderHelper helper = new ListHeaderHelper(dataView);
			helper.loadingView = loadingView;
			helper.emptyView = emptyView;
			helper.errorView = errorView;
			// 状态视图拦截点击，避免点到下面的视图
			for (View v : new View[]{loadingView, emptyView, errorView}) {
				if (v != null) {
					v.setClickable(true);
				}
			}
			// The listener is set only when both the error view and the listener exist, and only
			// on the tv_emptyview child, not on the whole error view.
			if (errorView != null && retryListener != null) {
				View retry = errorView.findViewById(R.id.tv_emptyview);
				if (retry != null) {
					retry.setOnClickListener(retryListener);
				}
			}
			return helper;
		}
	}
}
