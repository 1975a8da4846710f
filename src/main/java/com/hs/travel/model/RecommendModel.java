/*
 * Response model with typed PageMange paging and infoListDateils notices. Follow status, member,
 * messages, notice detail, friends and dynamics are kept as Strings.
 */
package com.hs.travel.model;

import com.hs.travel.model.entity.PageMange;
import com.hs.model.entity.infoListDateils;

import java.util.List;

public class RecommendModel  extends BasicModel{
	public PageMange page;									//分页配置	
	public String isConcern;							//是否关注
	public String memberResult;							//用户信息
	public String messageList;							//评论列表
	public String infoResult;							//会员通知详情
	public String friendList;          				//会员动态
	public String dynamicCount;		    //会员动态计量
	public String dynamicList;

	public List<infoListDateils> infoList;
}
