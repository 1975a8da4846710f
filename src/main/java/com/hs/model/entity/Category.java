/*
 * Serializable product category record: productClassId is an int, and every other field, price
 * figures and flags included, is a String.
 */
package com.hs.model.entity;

import java.io.Serializable;

public class Category implements Serializable {
	private static final long serialVersionUID = -7426946964204139273L;

	/**
	 * As a primitive int, productClassId reads 0 when not set, so an unset id looks the same as 0.
	 */
	public int    productClassId;
	  public String pproducyClassId;
	  public String productClassNo;
	  public String    productClassName;
	  public String    classImg;
	  public String    productClassRoot;
	  public String   pproductClassNo;
	  public String    serviceInf;
	  public String    basePrice;
	  public String    removePrice;
	  public String    confirmItems;
	  public String   parentId;
	  public String   orderNo;
	  public String   tmallClassNo;
	  public String   isShow;
	  public String   isDelete;

	  }
