/*
 * Response model listing members, with typed Peerpage paging and MemberListDetalis entries. The
 * member, trip, dynamic, count, detail, label and result id fields stay Strings.
 */
package com.hs.travel.model;

import com.hs.travel.model.entity.MemberListDetalis;
import com.hs.travel.model.entity.Peerpage;

import java.util.List;

public class PeerPeopleModel extends BasicModel {

    public String member;                          //会员动态点赞
    public Peerpage page;								//分页配置
    public String tripResult;						//行程信息
    public List<MemberListDetalis> memberList;			 //会员列表


    public String dynamicList;         			//会员动态列表
    public String dynamicCount;              //会员动态计量   
    public String dynamicModel;             //行程与详情
    public String labelList;
    public String resultId;

}
