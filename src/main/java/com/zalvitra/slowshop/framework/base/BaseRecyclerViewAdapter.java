/*
 * Base RecyclerView adapter that shows the subclass's rows and, while showFooter is true, one
 * extra loading row after them. getItemCount adds the footer, getItemViewType marks the last
 * position as the footer, onCreateViewHolder builds a plain centered TextView for it, and
 * onBindViewHolder skips it. Subclasses therefore only deal with real items. setData replaces the
 * list, addData appends to it, and each ends with notifyDataSetChanged.
 */
package com.zalvitra.slowshop.framework.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvitra.slowshop.framework.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView适配器基类，列表末尾可显示“正在加载”行
 * <p>子类实现 {@link #onCreateItemViewHolder(ViewGroup, int)} 和
 * {@link #onBindItemViewHolder(RecyclerView.ViewHolder, int)}；context 可为 null，
 * 此时在第一次 onCreateViewHolder 时取 RecyclerView 的 Context</p>
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Negative, so it cannot clash with the view type 0 that every item gets unless a subclass
	 * overrides getItemViewType.
	 */
	private static final int TYPE_FOOTER = -1;

	protected Context context;

	protected LayoutInflater inflater;

	/** 数据，可为 null */
	protected List<T> items;

	/** 是否显示末尾的加载行(还有更多数据) */
	protected boolean showFooter = false;

	/** 异步请求 */
	protected AsyncHttpClient helper = new AsyncHttpClient();

	public BaseRecyclerViewAdapter(Context context) {

		this.context = context;
		if (context != null) {
			inflater = LayoutInflater.from(context);
		}
	}

	public abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

	public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

	/**
	 * 设置数据并刷新，加载行不变
	 */
	public void setData(List<T> items) {

		this.items = items;
		notifyDataSetChanged();
	}

	/**
	 * 设置数据并刷新
	 * @param hasMore 是否还有更多数据，有则显示加载行
	 */
	public void setData(List<T> items, boolean hasMore) {

		this.showFooter = hasMore;
		// The footer flag is set first, so the refresh inside setData already reflects it.
		setData(items);
	}

	/**
	 * 追加数据并刷新
	 * @param hasMore 是否还有更多数据，有则显示加载行
	 */
	public void addData(List<T> items, boolean hasMore) {

		// A list is created when none was set, so appending works on a new adapter. A null
		// argument adds nothing but still updates the footer flag.
		if (this.items == null) {
			this.items = new ArrayList<T>();
		}
		if (items != null) {
			// Appends into the list given earlier to setData, since that list is kept by
			// reference.
			this.items.addAll(items);
		}
		this.showFooter = hasMore;
		notifyDataSetChanged();
	}

	public List<T> getData() {

		return items;
	}

	/**
	 * 隐藏加载行
	 */
	public void hideFooter() {

		showFooter = false;
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {

		int count = items == null ? 0 : items.size();
		// Example: 10 items with showFooter true gives 11. Null items with showFooter true gives
		// 1, which is only the loading row.
		return showFooter ? count + 1 : count;
	}

	@Override
	public int getItemViewType(int position) {

		// With 10 items and the footer on, position 10 is the last one and gets TYPE_FOOTER.
		if (showFooter && position == getItemCount() - 1) {
			return TYPE_FOOTER;
		}
		return 0;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		// Fills the context and inflater lazily from the parent when the constructor received
		// null.
		if (context == null) {
			context = parent.getContext();
		}
		if (inflater == null) {
			inflater = LayoutInflater.from(context);
		}
		if (viewType == TYPE_FOOTER) {
			TextView footer = new TextView(context);
			footer.setLayoutParams(new RecyclerView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// Converts 12dp to pixels; at a density of 2 this is 24 px.
			int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
			footer.setPadding(padding, padding, padding, padding);
			footer.setGravity(Gravity.CENTER);
			footer.setText("正在加载...");
			return new FooterViewHolder(footer);
		}
		return onCreateItemViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		// The footer needs no binding because its text is fixed when it is created.
		if (holder instanceof FooterViewHolder) {
			return;
		}
		onBindItemViewHolder(holder, position);
	}

	private static class FooterViewHolder extends RecyclerView.ViewHolder {

		FooterViewHolder(TextView view) {
			super(view);
		}
	}
}
