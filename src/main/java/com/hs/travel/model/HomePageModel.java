/*
 * Response model combining a UserInfo result with ArrayLists of Banner, homeBanner, News and Goods
 * entries for a home page.
 */
package com.hs.travel.model;

import com.hs.travel.model.entity.Banner;
import com.hs.travel.model.entity.Goods;
import com.hs.travel.model.entity.News;
import com.hs.model.entity.homeBanner;
import com.elrania.dto.UserInfo;

import java.util.ArrayList;

public class HomePageModel extends BasicModel{

	public UserInfo result;
	public ArrayList<Banner> bannerModelList;
	
	public ArrayList<homeBanner> homeBannerList;
	
	public ArrayList<News> newsModelList;
	
	public ArrayList<Goods> goodsList;

}
