/*
 * Serializable record of one goods line within an order, linking it by id and number to an order
 * and to a product, with its quantity, amount and promotion details.
 */
package com.hs.travel.model.entity;

import java.io.Serializable;

/**
 * All fields are public strings, including quantities and money, so callers must parse them before
 * doing any arithmetic.
 */
public class OrderGoods implements Serializable {

	/**
	 * Fixed serialization version id; changing it stops previously serialized instances from being
	 * read back.
	 */
	private static final long serialVersionUID = -7426946964204139273L;
	
	/**
	 *  订单商品关系表ID,主键
	 */
	public String ogId;
	
	/**
	 *  对应商圈电商系统的订单表,主键
	 */
	public String ogOrderId;
	
	/**
	 * 对应商圈电商系统的订单编号
	 */
	public String ogOrderNo;
	
	/**
	 *  对应商品表自增序列,主键
	 */
	public String ogShopGoodsId;
	
	/**
	 * 对应商圈电商系统的商品id
	 */
	public String ogComGoodsId;
	
	/**
	 * 对应商圈电商系统的商品类型id
	 */
	public String ogComGoodsClassId;
	
	/**
	 * 商圈电商商品名称
	 */
	public String ogComGoodsName;
	
	/**
	 * 商圈电商商品图片
	 */
	public String ogComGoodsImg;
	
	/**
	 * 商品数量
	 */
	public String ogShopGoodsNum;
	
	/**
	 * 商品金额
	 */
	public String ogShopGoodsTotal;
	
	/**
	 * 商品促销id 多个逗号隔开
	 */
	public String ogActivitySelId;
	
	/**
	 * 商品类型（商圈电商商品类型 1 商品金额 2 城市折扣）
	 */
	public String ogActivitySelType;
	
	/**
	 * 商圈电商商品价格
	 */
	public String ogComGoodsPriceDiscount;
	
	/**
	 * 商品促销金额
	 */
	public String ogActivitySelPrice;
	
	/**
	 * 商圈电商商品充值
	 */
	public String ogActivityRecharge;
}
