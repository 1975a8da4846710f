/*
 * Serializable shop goods record. Cart.setGoodInfo reads its ids, name, store and
 * shopGoodsPriceDiscount from it, but not shopGoodsPrice or shopGoodsImg.
 */
package com.hs.travel.model.entity;

import java.io.Serializable;

public class Goods implements Serializable {

	private static final long serialVersionUID = -7426946964204139273L;
	public String shopGoodsId;
	public String tableName;
	public String partnerId;
	public String shopGoodsClassId;
	public String shopGoodsName;
	/**
	 * ImgRid is the only int field.
	 */
	public int ImgRid;
	public String shopGoodsImg;
	public String shopGoodsIsComd;
	public String shopGoodsIsShelve;
	public String shopGoodsDelete_is;
	public String shopGoodsSort;
	public String shopGoodsBuyCnt;
	public String shopGoodsSelDate;
	/**
	 * Kept as text and copied unchanged into a cart line's price discount and total.
	 */
	public String shopGoodsPriceDiscount;
	public String shopGoodsStore;
	public String shopGoodsDesc;
	public String createOn;
	public String shopGoodsClassName;
	public String shopPartnerShopId;
	public String shopGoodsPrice;
	public String shopComGoodsId;
}
