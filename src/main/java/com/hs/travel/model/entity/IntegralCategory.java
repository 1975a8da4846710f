/*
 * Serializable category record of five string fields; classIsDel holds its deleted flag as text.
 */
package com.hs.travel.model.entity;

import java.io.Serializable;

public class IntegralCategory implements Serializable {

	private static final long serialVersionUID = -7426946964204139273L;
	public String classId;
	public String className;
	public String classIcon;
	public String classCcreateTime;
	/**
	 * 0未删除，1已删除
	 */
	public String classIsDel;

}
