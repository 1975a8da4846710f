/*
 * Serializable news article record made only of String fields; NewIsBanner repeats every field
 * here except herf and adds banner fields.
 */
package com.hs.model.entity;

import java.io.Serializable;

public class HomeNewnewsBannerList implements Serializable {
	private static final long serialVersionUID = -8800560764218324621L;

	/**
	 * searchDateBeg and searchDateEnd are plain strings; nothing here checks their order or
	 * format.
	 */
	public String searchDateBeg;
    public String title;
    public String readCount;
    public String reviewed;
    public String imgSrc;
    public String isTop;
    public String summary;
    public String id;
    public String newsSource;
    public String isPromote;
    public String commentCount;
    public String createOn;
    public String praiseCount;
    public String newPutId;
    public String herf;
    public String createUserId;
    public String createTimestamp;
    public String author;
    /** 用户是否对这篇文章有点赞 1有，0没有 **/
    public String isPraise;
   public String searchDateEnd;
    public String content;

   }
