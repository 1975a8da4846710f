/*
 * Paging fields matching those of PageMange but held as strings, so callers convert them to
 * numbers before computing rows or page counts.
 */
package com.hs.travel.model.entity;

import java.io.Serializable;

public class Peerpage implements Serializable {

	private static final long serialVersionUID = 1910418592388057855L;

	/**
	 * 总记录数
	 */
	public String total;

	/**
	 * pagesize
	 */
	public String pagesize;

	/**
	 * page
	 */
	public String pageno;

	/**
	 * 总页数
	 */
	public String pagetotal;

	/**
	 * 开始
	 */
	public String pageStartRow;

	/**
	 * 结束
	 */
	public String pageEndRow;

}
