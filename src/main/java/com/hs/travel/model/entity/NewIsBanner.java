/*
 * Serializable flat record that places banner-prefixed fields and news fields side by side, all as
 * strings.
 */
package com.hs.travel.model.entity;

import android.R;

import java.io.Serializable;

public class NewIsBanner implements Serializable {

	/**
	 * Changing this id stops earlier serialized NewIsBanner objects from being read back.
	 */
	private static final long serialVersionUID = -7562229659796066803L;
	/**
	 * bannerId and id are separate fields, and nothing here keeps them in step.
	 */
	public String bannerId;
	public String bannerTitle;
	public String bannerCreateTime;
	public String bannerIsPromote;
	public String bannerIsDel;
	public String bannerImg;
	public String bannerOss;
	public String bannerHref;
	public String bannerSort;
	public String id;
	public String title;
	public String isPromote;
	public String searchDateEnd;
	public String isPraise;
	public String isTop;
	public String content;
	public String newsSource;
	public String newPutId;
	public String searchDateBeg;
	public String summary;
	public String praiseCount;
	public String imgSrc;
	public String reviewed;
	public String createTimestamp;
	public String createUserId;
	public String author;
	public String commentCount;
	public String createOn;
	public String readCount;

}
