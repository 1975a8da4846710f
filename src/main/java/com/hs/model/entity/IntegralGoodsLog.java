/*
 * Serializable log record of String fields that nests one IntegralGoods in goodsList and one
 * AddressObj in addressObj. Both nested types are Serializable and hold only Strings, so the whole
 * object graph serializes when they are set.
 */
package com.hs.model.entity;

import java.io.Serializable;

public class IntegralGoodsLog implements Serializable {
	private static final long serialVersionUID = -7426946964204139273L;

	public String integralGoodsLogId;
    public String integralGoodsLogGoodsName;
    public String integralGoodsLog_memberId;
    public String integralGoodsLogCreateTime;
    public String integralGoodsLogCount;
    public String integralGoodsLogGoodsId;
    public String integralGoodsLogGoodsPrice;
    public String integralGoodsLogAddr;
    public String integralGoodsContectId;
    public IntegralGoods goodsList;
    public AddressObj addressObj;
    public String img;
    public String total;

}
