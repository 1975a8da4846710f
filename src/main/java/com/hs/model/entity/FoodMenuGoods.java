package com.hs.model.entity;

import java.io.Serializable;

/**
 * One line of a batch cart add (BatchAddCartAPI sends a list of these as JSON): the same keys
 * AddCartAPI sends for a single goods.
 */
public class FoodMenuGoods implements Serializable {

	public String num;
	public String total;
	public String goodsId;

	public FoodMenuGoods(String num, String total, String goodsId) {
		this.num = num;
		this.total = total;
		this.goodsId = goodsId;
	}
}
