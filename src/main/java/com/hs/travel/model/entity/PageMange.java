/*
 * Serializable paging state held as ints: total records, page count, page size, current page
 * number and the start and end rows of that page.
 */
package com.hs.travel.model.entity;

import java.io.Serializable;

public class PageMange implements Serializable{

	private static final long serialVersionUID = -3578647529948561048L;

	/**
	 * 总记录数
	 */
	public int total;
	
	/**
	 * 总页数 
	 */
	public int pagetotal;
	
	
	/**
	 * 每页大小
	 */
	public int pagesize;
	
	/**
	 * 当前页数
	 */
	public int pageno;
	
	/**
	 * 当前页开始记录
	 */
	public int pageStartRow;
	
	/**
	 * 当前页结束记录
	 */
	public int pageEndRow;
	
}
