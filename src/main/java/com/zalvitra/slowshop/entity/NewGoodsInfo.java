/*
 * Holds the goods list and the banner list of the newest-goods section; neither has a setter.
 */
package com.zalvitra.slowshop.entity;

import java.util.List;

/**
 * 首页"最新商品"栏目（GoodsList 的 newGoodsInfo）。
 */
public class NewGoodsInfo {
	private List<Goods> newGoodsList;
	private List<Banner> newImageList;

	public List<Goods> getNewGoodsList() {
		return newGoodsList;
	}

	public List<Banner> getNewImageList() {
		return newImageList;
	}
}
