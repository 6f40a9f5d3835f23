/*
 * Pairs a Banner list with a Goods list, both null until set. Setters keep the given references
 * and getters return them, so callers share the lists.
 */
package com.zalvitra.slowshop.entity;

import java.util.List;

public class SaleGoodsInfo {
	private List<Banner> saleImagelist;
	private List<Goods> saleGoodsList;

	public List<Banner> getSaleImagelist() {
		return saleImagelist;
	}

	public void setSaleImagelist(List<Banner> saleImagelist) {
		this.saleImagelist = saleImagelist;
	}

	public List<Goods> getSaleGoodsList() {
		return saleGoodsList;
	}

	public void setSaleGoodsList(List<Goods> saleGoodsList) {
		this.saleGoodsList = saleGoodsList;
	}

}
