/*
 * Serializable product category record; productClassId is an int and all other fields are strings,
 * including the prices.
 */
package com.hs.travel.model.entity;

import java.io.Serializable;

public class Category implements Serializable {

	private static final long serialVersionUID = -7426946964204139273L;
	public int productClassId;
	public String productClassName;
	public String orderNo;
	public String isDelete;
	public String productClassRoot;
	public String parentId;
	public String pproducyClassId;
	public String isShow;
	public String productClassNo;
	public String pproductClassNo;
	public String classImg;
	/**
	 * basePrice and removePrice are strings, so any arithmetic on them needs parsing first.
	 */
	public String basePrice;
	public String confirmItems;
	public String serviceInf;
	public String removePrice;
	public String tmallClassNo;
}
