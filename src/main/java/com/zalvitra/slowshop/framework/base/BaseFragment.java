/*
 * Base fragment that caches the host activity and an inflater in onAttach and lets subclasses
 * inflate and search one root view. It calls initViews and then initData once the view exists. The
 * other public hooks are empty defaults that a host can call to request a refresh, report a
 * village change, or pass new search or store state.
 */
package com.zalvitra.slowshop.framework.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.zalvitra.slowshop.framework.http.AsyncHttpClient;

/**
 * Fragment基类
 * <p>子类在 onCreateView 中用 {@link #inflateView(int)} 创建布局并绑定控件，
 * 之后依次调用 {@link #initViews()}、{@link #initData()}</p>
 */
public abstract class BaseFragment extends Fragment {

	/** 所在Activity */
	protected Activity activity;

	/** 所在Activity */
	protected Activity context;

	protected LayoutInflater inflater;

	/** 根布局 */
	protected View layoutView;

	/** 异步请求 */
	protected AsyncHttpClient httpClient = new AsyncHttpClient();

	@Override
	public void onAttach(Context context) {

		super.onAttach(context);
		// Uses getActivity rather than the passed Context; after this, activity and context point
		// to the same host.
		this.activity = getActivity();
		this.context = activity;
		this.inflater = LayoutInflater.from(activity);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);
		// onViewCreated runs after onCreateView returns, so views bound there are ready inside
		// initViews.
		initViews();
		initData();
	}

	/**
	 * 创建根布局
	 */
	protected View inflateView(int layoutId) {

		// Inflated with a null parent, so the root's layout attributes are not resolved against a
		// container. layoutView must be set this way before findView is used.
		layoutView = inflater.inflate(layoutId, null);
		return layoutView;
	}

	protected View findView(int id) {

		// Throws NullPointerException if inflateView has not run yet.
		return layoutView.findViewById(id);
	}

	/**
	 * 初始化控件，在 onCreateView 之后调用
	 */
	protected abstract void initViews();

	/**
	 * 初始化数据，在 initViews 之后调用
	 */
	protected abstract void initData();

	/**
	 * 页面切换到前台时由宿主调用，刷新数据
	 */
	public void onRefresh() {
	}

	/**
	 * 当前小区改变后由宿主调用
	 */
	public void onVillageChanged() {
	}

	/**
	 * 搜索条件改变(关键字、店铺类型)
	 */
	public void onEvent(String keyword, int type) {
	}

	/**
	 * 搜索条件改变，isNewSearch 为 true 时从第一页重新加载
	 */
	public void onEvent(String keyword, int type, boolean isNewSearch) {
	}

	/**
	 * 店铺或编辑状态改变，needLoadData 为 true 时重新加载
	 */
	public void onEvent(String storeId, boolean editMode, boolean needLoadData) {
	}
}
