/*
 * Response model for a comment detail view, bundling paging, trip, dynamic, like, member, banner,
 * label and article data beside the comment list.
 */
package com.hs.travel.model;

import com.hs.travel.model.entity.CommentListDetalis;

import java.util.List;

public class CommentDetailsModel extends BasicModel{
	public String page;						//分页配置
	public String tripResult;				//行程信息
	public String dynamicList;		    //会员动态列表
	public String dynamicCount;		    //会员动态计量
	/**
	 * commentList is the only field here parsed into typed entries, as CommentListDetalis objects;
	 * every other field added by this class is a plain String.
	 */
	public List<CommentListDetalis> commentList;		//评论结果
	public String praiseList;                      //点赞信息
    public String dynamicPraiseCount;              //会员点赞动态计量   
    public String dynamicCommentCount;              //会员评论动态计量  
    public String memberCount;              //点赞会员计量
    public String inForModelF;	             //支付返回详情
    public String articleList;              
    public String commentId;
    public String dynamicModel;
    public String commentModel;
    public String resultId;
    public String member;
    public String memberList;
    public String likeList;
    public String newsBannerList;
    public String labelList;
    
    public String memberImg;
    public String replyModel;

}
