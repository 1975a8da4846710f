/*
 * Response model wrapping a single IntegralGoods object in goodsObj.
 */
package com.hs.travel.model;

import com.hs.travel.model.entity.IntegralGoods;

public class GoodsObjModel extends BasicModel {
	public IntegralGoods goodsObj;
}
