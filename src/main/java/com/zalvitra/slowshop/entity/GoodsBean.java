/*
 * Serializable pair of a goods id and a car id, both longs.
 */
package com.zalvitra.slowshop.entity;

import java.io.Serializable;

public class GoodsBean implements Serializable{

	public long goodsId;
	public long carId;
	
}
