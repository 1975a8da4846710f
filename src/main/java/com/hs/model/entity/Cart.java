/*
 * Serializable cart line item whose fields are strings except the int cartId; setGoodInfo fills it
 * from a Goods record.
 */
package com.hs.model.entity;

import java.io.Serializable;

public class Cart implements Serializable{
	private static final long serialVersionUID = -7426946964204139273L;


		public int cartId; //ID
		public String tableName; //表名
		public String cartPartnerShopId;  //厂商ID
		public String cartComGoodsClassId;   //商品分类ID
		public String cartComGoodsId;   //共有商品ID
		public String cartShopGoodsId; //店铺商品ID
		public String cartShopGoodsNum; //数量
		public String cartShopGoodsName; //名字
		public String cartShopGoodsImg; //图片
        public String cartShopGoodsPrice;
		public String cartShopGoodsPriceDiscount; //售价标签
        public String cartShopGoodsTotal;   //现售价


        public String cartShopGoodsActPrice;  //活动价
		public String cartShopGoodsIsActivity;  //是否是活动商品
		public String cartMemberId;   //用户ID
		public String cartCreateDate;   //创建时间
		public String cartCreateDateStamp;  //创建时间时间戳
        public String shopGoodsStore;   //库存

        /**
         * Copies seven Goods fields into eight cart fields and sets the quantity to "1". It leaves
         * cartId, tableName, the image, cartShopGoodsPrice, the activity price and flag, the
         * member and the dates untouched. A null goods throws NullPointerException at the first
         * read. Example: a shopGoodsPriceDiscount of "9.90" makes both cartShopGoodsPriceDiscount
         * and cartShopGoodsTotal "9.90", which matches one unit at quantity "1".
         */
        public void setGoodInfo(Goods goods) {
            cartPartnerShopId = goods.shopPartnerShopId;  //厂商ID
            cartComGoodsClassId= goods.shopGoodsClassId;   //商品分类ID
            cartComGoodsId = goods.shopComGoodsId;   //共有商品ID
            cartShopGoodsId = goods.shopGoodsId; //店铺商品ID
            cartShopGoodsNum = "1"; //数量
            cartShopGoodsName = goods.shopGoodsName; //名字
            cartShopGoodsPriceDiscount = goods.shopGoodsPriceDiscount; //售价
            cartShopGoodsTotal = goods.shopGoodsPriceDiscount;   //现售价
            shopGoodsStore = goods.shopGoodsStore;
        }
	}
