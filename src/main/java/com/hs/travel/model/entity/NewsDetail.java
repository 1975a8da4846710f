/*
 * Serializable full news record; id, pageno and pagesize are longs, while deleteOn, page,
 * searchDateEnd, searchDateBeg, deleteUserId and author are Object.
 */
package com.hs.travel.model.entity;

import java.io.Serializable;

public class NewsDetail implements Serializable {

	/**
	 * Changing this id stops earlier serialized NewsDetail objects from being read back.
	 */
	private static final long serialVersionUID = 1093018897L;
	
	public Object deleteOn;
	public String isPromote;
	/** 
	 * 点赞数 
	 */
	public String praiseCount;
	public String title;
	public long pageno;
	public String commentCount;
	public String sortValue;
	/**
	 * 创建时间
	 */
	public String createOn;
	/**
	 * 浏览数
	 */
	public String readCount;
	public Object searchDateEnd;
	/**
	 * page can be null as an Object, while the primitive pageno and pagesize default to 0 when
	 * unset.
	 */
	public Object page;
	public String imgSrc;
	public String content;
	/**
	 * 新闻来源
	 */
	public String newsSource;
	public String newPutId;
	public long pagesize;
	public String reviewed;
	public Object searchDateBeg;
	public String summary;
	public Object deleteUserId;
	public Object author;
	public String createUserId;
	public long id;
	public String isDelete;
	public String isPraise;
	public String createTimestamp;
}
