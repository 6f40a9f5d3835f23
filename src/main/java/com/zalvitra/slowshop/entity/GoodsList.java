/*
 * Gathers the parts of a goods listing: a SearchKey, a special-price Goods list, the
 * TuijianGoodsInfo, SaleGoodsInfo and NewGoodsInfo sections, a TitleTip list and a second
 * SearchKey list in ystgWords. Each private field has one getter and one setter. They store and
 * return the reference as given, with no copying or checks, so any part never set stays null.
 */
package com.zalvitra.slowshop.entity;

import java.util.List;

public class GoodsList {
	/**
	 * Stored as serchKey but read and written through getSearchKey and setSearchKey.
	 */
	private SearchKey serchKey;
	private List<Goods> specialPriceGoodsList;
	private TuijianGoodsInfo tuijianGoodsInfo;
	private SaleGoodsInfo saleGoodsInfo;
	private NewGoodsInfo newGoodsInfo;
	private List<TitleTip> mapTitleTips;
	private List<SearchKey> ystgWords;

	public List<SearchKey> getYstgWords() {
		return ystgWords;
	}

	public void setYstgWords(List<SearchKey> ystgWords) {
		this.ystgWords = ystgWords;
	}

	public List<TitleTip> getMapTitleTips() {
		return mapTitleTips;
	}

	public void setMapTitleTips(List<TitleTip> mapTitleTips) {
		this.mapTitleTips = mapTitleTips;
	}

	public SearchKey getSearchKey() {
		return serchKey;
	}

	public void setSearchKey(SearchKey serchKey) {
		this.serchKey = serchKey;
	}

	public List<Goods> getSpecialPriceGoodsList() {
		return specialPriceGoodsList;
	}

	public void setSpecialPriceGoodsList(List<Goods> specialPriceGoodsList) {
		this.specialPriceGoodsList = specialPriceGoodsList;
	}

	public TuijianGoodsInfo getTuijianGoodsInfo() {
		return tuijianGoodsInfo;
	}

	public void setTuijianGoodsInfo(TuijianGoodsInfo tuijianGoodsInfo) {
		this.tuijianGoodsInfo = tuijianGoodsInfo;
	}

	public SaleGoodsInfo getSaleGoodsInfo() {
		return saleGoodsInfo;
	}

	public void setSaleGoodsInfo(SaleGoodsInfo saleGoodsInfo) {
		this.saleGoodsInfo = saleGoodsInfo;
	}

	public NewGoodsInfo getNewGoodsInfo() {
		return newGoodsInfo;
	}

	public void setNewGoodsInfo(NewGoodsInfo newGoodsInfo) {
		this.newGoodsInfo = newGoodsInfo;
	}

}
