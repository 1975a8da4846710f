/*
 * Response model for a home feed, with typed lists of dynamics, commenting members' images and
 * banners. The total comment count is held as a String.
 */
package com.hs.travel.model;

import com.hs.travel.model.entity.HomeNewmemberImg;
import com.hs.travel.model.entity.HomeNewnewsBannerList;
import com.elrania.dto.HomenNewdynamicList;

import java.util.List;

public class HomeDataNewModel extends BasicModel{
	public List<HomenNewdynamicList> dynamicList;             //动态列表
	public List<HomeNewmemberImg> memberImg;                //前三条评论会员
	public List<HomeNewnewsBannerList> newsBannerList;      //banner
	public String dynamicCommentCount;						//总评论数
}
