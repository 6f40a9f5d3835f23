package com.zalvitra.slowshop.framework.listener;

// 选中监听接口
public interface SelectionListener {
	
	// 当选中时
	void onSelected(Object object);
	
	// 当取消时
	void onDeselected(Object object);
}
