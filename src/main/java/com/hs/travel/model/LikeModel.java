/*
 * Response model for likes on a dynamic, carrying paging, trip, dynamic, comment, count, member,
 * banner, label, article and reply data as Strings.
 */
package com.hs.travel.model;

import com.hs.model.entity.likeLists;

import java.util.List;

/*
 * 
 * 点赞model
 * 
 */
public class LikeModel extends BasicModel{

	public String page;								//分页配置
	public String member;                          //会员动态点赞
	public String tripResult;						//行程信息
	public String dynamicList;         			//会员动态列表
    public String dynamicCount;              //会员动态计量   
	public String commentList;					//评论列表
	public String dynamicPraiseCount;             //会员点赞动态计量   
	public String dynamicCommentCount;           //会员评论动态计量
	public String memberCount;                    //点赞会员计量
	public String inForModel;	               //支付返回详情
    public  String commentId;                 //回复评论除去回复本人
    public String dynamicModel;             //行程与详情
    public String commentModel;
    public String newsBannerList;
    public String labelList;
    public String memberList;
    public String resultId;
    public String praiseList;
    public String articleList;
    public String memberImg;
    public String replyModel;
    /**
     * likeList is the only field here parsed into typed entries, as likeLists objects; every other
     * field stays a String.
     */
    public List<likeLists> likeList;                //点赞列表

}
