/*
 * Response model for a member's own dynamics, with typed Peerpage paging, a Mymember member and
 * MyDynamicList entries. The member list, trip, count, result id and detail are kept as Strings.
 */
package com.hs.travel.model;

import com.hs.travel.model.entity.MyDynamicList;
import com.hs.travel.model.entity.Mymember;
import com.hs.travel.model.entity.Peerpage;

import java.util.List;

public class MyDynamicsModel extends BasicModel{
	public String memberList;			 //评论列表
	public Peerpage page;					//分页配置
	public String tripResult;						//行程信息
	public Mymember member;							//用户信息
	public List<MyDynamicList> dynamicList;         			//会员动态列表
	public String dynamicCount;					//会员动态计量
	public  String resultId;						//回复评论除去回复本人
	public String dynamicModel;					//行程与详情

}
