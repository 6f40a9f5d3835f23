/*
 * Wrapper that holds only the list of goods returned by a search.
 */
package com.zalvitra.slowshop.entity;

import java.util.List;

/**
 * 搜索结果（接口 key "goodsInfo"）。
 */
public class GoodsInfo {

	private List<Goods> goodsList;//商品列表

	public List<Goods> getGoodsList() {
		return goodsList;
	}
}
