/*
 * Serializable container for one page of message results: paging fields held as strings, an int
 * unread count, one NotypeModel and the list of NomessageListlost rows.
 */
package com.hs.travel.model.entity;

import java.io.Serializable;
import java.util.List;

public class NomessageList implements Serializable{

	private static final long serialVersionUID = -1474532522664125440L;
	
	/**
	 * 分页总数
	 */
	public String total;
	
	/**
	 * 未读数量
	 */
	public int noReadCount;
	
	/**
	 * 记录总数
	 */
	public String rows;
	
	/**
	 * page
	 */
	public String page;
	
	/**
	 * sort
	 */
	public String sort;
	
	/**
	 * userInfo
	 */
	public String userInfo;
	
	/**
	 * notypemodel
	 */
	public NotypeModel typeModel;
	
	/**
	 * List列表
	 */
	public List<NomessageListlost> messageList;

}
