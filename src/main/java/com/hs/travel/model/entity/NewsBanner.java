/*
 * Serializable banner record in which bannerId and the paging counts page, rows and total are
 * longs.
 */
package com.hs.travel.model.entity;

import java.io.Serializable;

public class NewsBanner implements Serializable {

	private static final long serialVersionUID = 701885891L;
	
	public long bannerId;
	public String bannerTitle;
	public String bannerCreateTime;
	public String bannerIsPromote;
	public String bannerIsDel;
	public String bannerImg;
	public long page;
	public String bannerOss;
	public String id;
	public String bannerHref;
	public String bannerSort;
	/**
	 * userInfo and sort are Object, so they serialize only when the values they hold are
	 * Serializable.
	 */
	public Object userInfo;
	public long rows;
	public Object sort;
	public long total;

}
