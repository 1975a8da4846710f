/*
 * Response model holding a count as an int, which defaults to 0, plus typed lists of banners and
 * categories.
 */
package com.hs.travel.model;

import com.hs.travel.model.entity.IntegralBanner;
import com.hs.travel.model.entity.IntegralCategory;

import java.util.ArrayList;

public class IntegralInitModel extends BasicModel {
	/**
	 * 可转次数
	 */
	public int integralCount;
	/**
	 * 推荐商品
	 */
	public ArrayList<IntegralBanner> bannerList;
	/**
	 * 类目集合
	 */
	public ArrayList<IntegralCategory> categoryList;
}
