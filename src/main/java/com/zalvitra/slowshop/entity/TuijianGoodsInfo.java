/*
 * Same shape as SaleGoodsInfo: a Banner list and a Goods list held by reference and null until
 * set. Getters return the stored lists, so callers share them.
 */
package com.zalvitra.slowshop.entity;

import java.util.List;

public class TuijianGoodsInfo {
	private List<Banner> tuijianImagesList;
	private List<Goods> tuijianGoodsList;

	public List<Banner> getTuijianImagesList() {
		return tuijianImagesList;
	}

	public void setTuijianImagesList(List<Banner> tuijianImagesList) {
		this.tuijianImagesList = tuijianImagesList;
	}

	public List<Goods> getTuijianGoodsList() {
		return tuijianGoodsList;
	}

	public void setTuijianGoodsList(List<Goods> tuijianGoodsList) {
		this.tuijianGoodsList = tuijianGoodsList;
	}

}
