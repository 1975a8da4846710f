/*
 * Response model for a member's detail page. Paging, follow status, messages, notices and friends
 * are String fields, while member info, notice detail and the dynamic list are typed.
 */
package com.hs.travel.model;

import com.hs.travel.model.entity.PeerdynamicList;
import com.hs.travel.model.entity.PeerinfoResult;
import com.elrania.dto.peermemberResult;

import java.util.List;

public class MemberDetailsModel extends BasicModel{
	public String page;								//分页配置
	public String isConcern;							//是否关注
	public peermemberResult memberResult;							//用户信息
	public String messageList;							//评论列表
	public String infoList;										//会员通知
	public PeerinfoResult infoResult;									//会员通知详情
	public String friendList;          									//会员动态
	public String dynamicCount;		    //会员动态计量

	public List<PeerdynamicList> dynamicList;

}
