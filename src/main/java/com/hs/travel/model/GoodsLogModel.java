/*
 * Response model carrying a list of IntegralGoodsLog records.
 */
package com.hs.travel.model;

import com.hs.travel.model.entity.IntegralGoodsLog;

import java.util.ArrayList;

public class GoodsLogModel extends BasicModel {
	public ArrayList<IntegralGoodsLog> goodsLogList;//兑换记录
}
