/*
 * Serializable cart line; setGoodInfo fills it from a Goods so that a new line starts at quantity
 * one.
 */
package com.hs.travel.model.entity;

import java.io.Serializable;

public class Cart implements Serializable {

	private static final long serialVersionUID = -7426946964204139273L;
	public int cartId;
	public String tableName;
	public String shopGoodsStore;
	public String cartCreateDate;
	public String cartCreateDateStamp;
	public String cartPartnerShopId;
	public String cartComGoodsClassId;
	public String cartComGoodsId;
	public String cartShopGoodsId;
	public String cartShopGoodsName;
	public String cartShopGoodsPrice;
	public String cartShopGoodsImg;
	public String cartShopGoodsNum;
	public String cartShopGoodsTotal;
	public String cartMemberId;
	public String cartShopGoodsIsActivity;
	public String cartShopGoodsActPrice;
	public String cartShopGoodsPriceDiscount;
	/**
	 * Copies the ids, name, store and discounted price from goods, then sets the quantity to "1"
	 * and the total to the discounted price, so a Goods at "12.50" gives num "1" and total
	 * "12.50". Fields it does not touch, such as cartId, cartShopGoodsPrice and cartShopGoodsImg,
	 * keep their earlier values, and a null goods throws NullPointerException.
	 */
	public void setGoodInfo(Goods goods){
		this. cartPartnerShopId=goods.shopPartnerShopId;
		this. cartComGoodsClassId=goods.shopGoodsClassId;
		this. cartComGoodsId=goods.shopComGoodsId;
		this. cartShopGoodsId=goods.shopGoodsId;
		this. cartShopGoodsNum="1";
		this. cartShopGoodsName=goods.shopGoodsName;
		this. cartShopGoodsPriceDiscount=goods.shopGoodsPriceDiscount;
		this. cartShopGoodsTotal=goods.shopGoodsPriceDiscount;
		this. shopGoodsStore=goods.shopGoodsStore;
	}

}
