/*
 * Serializable goods record; prices, counts and flags are all strings, so any comparison or sum
 * needs parsing first.
 */
package com.hs.travel.model.entity;

import java.io.Serializable;

public class IntegralGoods implements Serializable {

	private static final long serialVersionUID = -7426946964204139273L;
	public String integralGoodsId;
	public String integralGoodsClass;
	public String integralGoodsName;
	public String integralGoodsInfo;
	public String integralGoodsImg;
	/**
	 * integralGoodsReferPrice and integralGoodsPrice are set separately, and nothing here derives
	 * one from the other.
	 */
	public String integralGoodsReferPrice;
	public String integralGoodsPrice;
	public String integralGoodsPromote;
	public String integralGoodsLogCount;
	public String integralGoodsUseCount;
	public String integralGoodsLogAddr;
	/**
	 * 0未删除,1删除
	 */
	public String integralGoodsIs_del;
	public String integralGoodsCount;
	public String integralGoodsExchangeInfo;
	public String integralGoodsCreate_time;
	public String integralGoodsContectId;
	/**
	 * custId and logId sit on the same object as the goods fields, so one instance can carry both
	 * goods data and a log reference.
	 */
	public String custId;
	public String logId;
	public String infoName;
	public String infoSpeciafication;
	public String infoBrand;
	public String infoGrades;
	public String infoMaterial;
}
