/*
 * Response model whose resultList holds typed myresultList entries; every other added field,
 * including the message notice flag, is a String.
 */
package com.hs.travel.model;

import com.hs.model.entity.myresultList;

import java.util.List;

public class MyScoresModel extends BasicModel{

	
	public String bannerModelList;
	
	public List<myresultList> resultList;
	
	public String newsModelList;
	
	public String goodsList;
	
	public String dynamicCount;
	
	public String noticeModelList;
	public String result;
	
	public String homeBannerList;
	
	/**
	 * 是否有消息
	 */
	public String hasMessageNotice;
}
