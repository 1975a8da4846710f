/*
 * Response model for message notifications in which only messageList is typed, as NomessageList
 * entries. Notices, follow status, member, paging, dynamics and friends are Strings.
 */
package com.hs.travel.model;

import com.hs.travel.model.entity.NomessageList;

import java.util.List;

public class NotificationModel extends BasicModel{

	public List<NomessageList> messageList;							//评论列表
	
	public String infoList;							//消息通知
	
	public String infoResult;							//消息通知详情结果
	public String isConcern;						//是否关注
	public String memberResult;				    //会员信息结果
	public String page;								//分页配置
	public String dynamicCount;					//动态总计量
	public String dynamicList;         			//会员动态列表
	public String friendList;                    //推荐好友
}
