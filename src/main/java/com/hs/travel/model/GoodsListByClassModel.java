/*
 * Response model carrying a list of IntegralGoods entries.
 */
package com.hs.travel.model;

import com.hs.travel.model.entity.IntegralGoods;

import java.util.ArrayList;

public class GoodsListByClassModel extends BasicModel {
	/**
	 * 商品集合
	 */
	public ArrayList<IntegralGoods> goodsList;
}
