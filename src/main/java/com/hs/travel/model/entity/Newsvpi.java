/*
 * Serializable news type record with a long newsTypeId and the paging counts rows, total and page.
 */
package com.hs.travel.model.entity;

import java.io.Serializable;

public class Newsvpi implements Serializable {

	private static final long serialVersionUID = 386042398L;

	
	public long rows;
	public String newsTypeCreateTime;
	public long total;
	public long page;
	public String newsTypeSort;
	/**
	 * userInfo and sort are Object and serialize only when their values are Serializable.
	 */
	public Object userInfo;
	public Object sort;
	public long newsTypeId;
	public String newsTypeName;

}
