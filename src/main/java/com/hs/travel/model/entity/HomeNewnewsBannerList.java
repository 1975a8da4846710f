/*
 * Serializable news item with counts and timestamps as strings. Every field except herf also
 * appears by name in NewIsBanner.
 */
package com.hs.travel.model.entity;

import java.io.Serializable;

public class HomeNewnewsBannerList implements Serializable {

	private static final long serialVersionUID = -8800560764218324621L;
	public String isPromote;
	public String title;
	public String searchDateEnd;
	public String isPraise;
	public String id;
	public String isTop;
	public String content;
	public String newsSource;
	public String reviewed;
	public String newPutId;
	public String createUserId;
	public String createOn;
	/**
	 * 浏览数
	 */
	public String readCount;
	public String searchDateBeg;
	public String summary;
	public String praiseCount;
	public String commentCount;
	public String imgSrc;
	public String createTimestamp;
	/**
	 * herf is used as spelled and is a different field from bannerHref in NewIsBanner.
	 */
	public String herf;
	public String author;
}
