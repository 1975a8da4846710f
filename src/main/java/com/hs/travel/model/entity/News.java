/*
 * Serializable news item that stores the paging fields page, pagesize and pageno alongside its
 * content, all as strings.
 */
package com.hs.travel.model.entity;

import java.io.Serializable;

/**
 * 新闻主页面新闻对象
 *
 */
public class News implements Serializable {

	/**
	 * Because no serialVersionUID is declared, the JVM derives one from the class shape, so adding
	 * or removing fields stops earlier serialized News objects from being read back.
	 */
	public String searchDateEnd;
	public String isPraise;
	public String commentCount;
	public String summary;
	public String searchDateBeg;
	public String title;
	/**
	 * 点赞数
	 */
	public String praiseCount;
	/**
	 * 发布时间
	 */
	public String createOn;
	/**
	 * 浏览数
	 */
	public String readCount;
	public String page;
	public String content;
	/**
	 * 发布批次id
	 */
	public String newPutId;
	public String newsSource;
	public String imgSrc;
	public String pagesize;
	/**
	 *是否审核 
	 */
	public String reviewed;
	public String deleteUserId;
	public String createUserId;
	/**
	 * 作者
	 */
	public String author;
	/**
	 * 排序
	 */
	public String sortValue;
	public String pageno;
	/**
	 * 是否删除
	 */
	public String isDelete;
	public String deleteOn;
	/**
	 * 新闻id
	 */
	public String id;
	/**
	 * 是否推荐
	 */
	public String isPromote;
	public String createTimestamp;
	
	
}
