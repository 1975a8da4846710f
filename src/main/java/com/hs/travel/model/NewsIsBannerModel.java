/*
 * Response model for news screens in which only newsBannerList is typed, as NewIsBanner entries.
 * Banners, paging, classes, news, comments and info stay Strings.
 */
package com.hs.travel.model;

import com.hs.travel.model.entity.NewIsBanner;

import java.util.List;

public class NewsIsBannerModel extends BasicModel{

	public String banenrList;
	
	public String page;
	
	public String newsClassList;
	
	public String newsList;
	
	public String result;
	public String commentList;
	
	public String commentId;
	
	public List<NewIsBanner> newsBannerList;
	
	public String infoModel;
}
