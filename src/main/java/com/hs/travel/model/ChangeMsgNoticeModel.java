/*
 * Response model for member dynamics and notices: dynamic list, paging, counts, follow status,
 * member info, comments, friends and notice details, each kept as a String.
 */
package com.hs.travel.model;

public class ChangeMsgNoticeModel extends BasicModel {
    public String dynamicList;
    
    public String page;									//分页配置
    public String dynamicCount;							//总计量
    public String isConcern;							//是否关注
    public String memberResult;							//用户信息
    public String messageList;							//评论列表
    public String friendList;          									//会员动态
    public String infoList;										//会员通知
    public String infoResult;									//会员通知详情
}
