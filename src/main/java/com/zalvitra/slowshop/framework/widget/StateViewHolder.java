/*
 * Puts a state view (loading, empty or error) into the content view's place in its parent and can
 * put the content back. The first switch records the parent, the child index and the layout
 * params; later switches reuse those, so the parent and slot must not change afterwards.
 */
package com.zalvitra.slowshop.framework.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * 在内容视图所在的位置切换显示不同的状态视图（加载中、空、错误），
 * 状态视图使用内容视图的布局参数。showDefault 恢复内容视图。
 */
public class StateViewHolder {

	private final View contentView;

	private ViewGroup parentView;

	private int viewIndex;

	private ViewGroup.LayoutParams params;

	private View currentView;

	public StateViewHolder(View contentView) {
		this.contentView = contentView;
	}

	/**
	 * 显示 view 代替当前视图；view 为 null 时显示内容视图
	 */
	public void showView(View view) {
		replace(view == null ? contentView : view);
	}

	/**
	 * 显示内容视图
	 */
	public void showDefault() {
		replace(contentView);
	}

	private void replace(View view) {
		if (parentView == null) {
			// 第一次切换时记下内容视图的位置和布局参数
			parentView = (ViewGroup) contentView.getParent();
			params = contentView.getLayoutParams();
			// For example, if the content is child 2, every later view is removed from and added
			// at index 2.
			viewIndex = parentView.indexOfChild(contentView);
			currentView = contentView;
		}
		if (currentView == view) {
			return;
		}
		// A view still attached to another parent would make addView fail, so it is detached
		// first.
		ViewGroup oldParent = (ViewGroup) view.getParent();
		if (oldParent != null) {
			oldParent.removeView(view);
		}
		// This removes whatever fills the slot now (currentView), then adds the new view there
		// with the content view's layout params.
		parentView.removeViewAt(viewIndex);
		parentView.addView(view, viewIndex, params);
		currentView = view;
	}
}
