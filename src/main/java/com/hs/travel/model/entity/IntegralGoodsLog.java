/*
 * Serializable log entry that nests an AddressObj and an IntegralGoods, both Serializable, so the
 * whole log serializes as one object graph.
 */
package com.hs.travel.model.entity;

import java.io.Serializable;

public class IntegralGoodsLog implements Serializable {

	private static final long serialVersionUID = -7426946964204139273L;
	public AddressObj addressObj;
	public String integralGoodsLog_memberId;
	public String integralGoodsLogAddr;
	public String integralGoodsLogId;
	public IntegralGoods goodsList;
	public String integralGoodsLogGoodsPrice;
	public String integralGoodsLogGoodsId;
	public String integralGoodsContectId;
	public String integralGoodsLogCount;
	public String integralGoodsLogCreateTime;
	public String integralGoodsLogGoodsName;
	/**
	 * total is held as received, as text, and is not computed here from price and count.
	 */
	public String total;
	public String img;
}
