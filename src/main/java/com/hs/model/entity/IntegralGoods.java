/*
 * Serializable goods record kept entirely as String fields. Besides the item itself it carries
 * custId, logId, integralGoodsLogCount, integralGoodsLogAddr and integralGoodsContectId, and
 * IntegralGoodsLog also declares the last three of these names.
 */
package com.hs.model.entity;

import java.io.Serializable;

public class IntegralGoods implements Serializable {
	private static final long serialVersionUID = -7426946964204139273L;

	public String integralGoodsId;
    public String integralGoodsName;
    public String integralGoodsClass;
    public String integralGoodsUseCount;
    public String integralGoodsInfo;
    public String integralGoodsExchangeInfo;
    public String integralGoodsImg;
    public String integralGoodsContectId;
    public String integralGoodsPromote;
    public String integralGoodsCreate_time;
    public String integralGoodsIs_del;
    /**规格等级**/
    public String infoGrades;
    public String integralGoodsReferPrice;
    /** 材质**/
    public String infoMaterial;
    /**
     * Prices and point totals are text, so arithmetic on integralGoodsPrice, integralGoodsCount or
     * integralGoodsLogCount needs parsing first.
     */
    public String integralGoodsPrice;
    public String infoSpeciafication;
    /**  品牌规格 **/
    public String infoBrand;
    /** 总消耗积分**/
    public String integralGoodsCount;
    public String custId;
    public String infoName;
    /** 积分商品总流水积分**/
    public String integralGoodsLogCount;
    public String logId;
    public String integralGoodsLogAddr;
}
