/*
 * Base for list adapters backed by an optional List. setItems replaces the list and addItems
 * appends to it, and both then call notifyDataSetChanged; getCount treats a null list as empty.
 * getView fills in a missing Context and LayoutInflater from the parent before handing off to the
 * subclass's getItemView, so subclasses can use inflater there even when built with a null
 * Context.
 */
package com.zalvitra.slowshop.framework.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalvitra.slowshop.framework.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类，子类实现 {@link #getItemView(int, View, ViewGroup)}
 * <p>context 可为 null，此时在第一次 getView 时取列表的 Context</p>
 */
public abstract class SimpleListAdapter<T> extends BaseAdapter {

	protected Context context;

	protected LayoutInflater inflater;

	/** 数据，可为 null */
	protected List<T> items;

	/** 异步请求 */
	protected AsyncHttpClient helper = new AsyncHttpClient();

	public SimpleListAdapter(Context context) {

		this.context = context;
		if (context != null) {
			inflater = LayoutInflater.from(context);
		}
	}

	/**
	 * 设置数据并刷新
	 */
	public void setItems(List<T> items) {

		// Keeps the caller's list itself, so a later addItems appends into that same list.
		this.items = items;
		notifyDataSetChanged();
	}

	/**
	 * 追加数据并刷新
	 */
	public void addItems(List<T> items) {

		// Starts a fresh list when none is set; a null argument still triggers a refresh.
		if (this.items == null) {
			this.items = new ArrayList<T>();
		}
		if (items != null) {
			this.items.addAll(items);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		return items == null ? 0 : items.size();
	}

	@Override
	public T getItem(int position) {

		// Throws if no list is set or if position is outside 0..getCount()-1.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (context == null) {
			context = parent.getContext();
		}
		// Runs after the context check because the inflater is derived from the context.
		if (inflater == null) {
			inflater = LayoutInflater.from(context);
		}
		return getItemView(position, convertView, parent);
	}

	protected abstract View getItemView(int position, View convertView, ViewGroup parent);
}
