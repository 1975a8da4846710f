/*
 * Holds paging numbers as int fields, so unset values read 0. Nothing here derives pagetotal or
 * the row bounds from the other fields.
 */
package com.hs.model.entity;

import java.io.Serializable;

public class PageMange implements Serializable {

	/**
	 * 分页信息
	 */
	private static final long serialVersionUID = -3578647529948561048L;

	/** 页码 */
	public int pageno;
	/** 每页记录数 */
	public int pagesize;
	/** 总记录数 */
	public int total;
	/** 总页数 */
	public int pagetotal;
	/** 开始行数 */
	public int pageStartRow;
	/** 结束行数 */
	public int pageEndRow;

}
