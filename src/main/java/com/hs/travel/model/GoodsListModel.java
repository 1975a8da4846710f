/*
 * Response model whose result is a list of Goods entries.
 */
package com.hs.travel.model;

import com.hs.travel.model.entity.Goods;

import java.util.ArrayList;

public class GoodsListModel extends BasicModel {
	public ArrayList<Goods> result;//商品列表
}
