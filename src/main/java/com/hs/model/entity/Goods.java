/*
 * Serializable shop product record; Cart.setGoodInfo reads its partner, class, common and shop
 * ids, name, discount price and stock to build a cart line. Every field is a String except ImgRid.
 */
package com.hs.model.entity;

import java.io.Serializable;

public class Goods implements Serializable {
	private static final long serialVersionUID = -7426946964204139273L;

		 public String tableName;//表名
            public String shopGoodsId; //商品ID
            public String shopPartnerShopId;//会员ID
            public String shopComGoodsId;//所有商品ID
            public String shopGoodsClassId;//商品类型ID
            public String shopGoodsName;//商品名称
            /**
             * Prices, stock and sales counts are text, so any arithmetic on them needs parsing
             * first.
             */
            public String shopGoodsPrice;//原价
            public String shopGoodsPriceDiscount;//折后价格,标签价格
            public String shopGoodsStore;//剩余库存
            public String shopGoodsBuyCnt;//销量
            public String shopGoodsIsShelve;//是否上市
            public String shopGoodsIsComd;//推荐是否
            public String shopGoodsSort;//排序顺序
            public String shopGoodsImg;//图文详情描述 html
            public String shopGoodsDesc;//描述
            public String shopGoodsSelDate;//上市时间
            public String shopGoodsDelete_is;
            public String partnerId;

            public String createOn;
            public String shopGoodsClassName;
            /**
             * A primitive int, 0 unless assigned.
             */
            public int ImgRid;
	}
