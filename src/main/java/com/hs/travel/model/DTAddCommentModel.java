/*
 * Response model holding paging, trip, dynamic, comment, like, member, banner, label and article
 * data, each as a String.
 */
package com.hs.travel.model;

public class DTAddCommentModel extends BasicModel{
	
	/**
	 * The explicit serialVersionUID means serialized instances stay readable only while this value
	 * is unchanged. Without it, Java would compute one from the class's shape.
	 */
	private static final long serialVersionUID = -1093713267273809482L;
	
	public String page;						//分页配置
	public String tripResult;				//行程信息
	public String dynamicList;		        //会员动态列表
	public String dynamicCount;		    //会员动态计量
	public String commentList;		    //评论
	public String praiseList;                      //点赞信息
    public String dynamicPraiseCount;              //会员点赞动态计量   
    public String dynamicCommentCount;              //会员评论动态计量  
    public String memberCount;              //点赞会员计量
    public String inForModel;	             //支付返回详情
    public String commentId;                 //回复评论除去回复本人
    
    public String dynamicModel;//行程信息+会员信息
    public String commentModel;
    public String resultId;
    public String member;
    public String memberList;
    public String likeList;
    public String newsBannerList;//banner
    public String labelList;
    public String articleList;
    public String memberImg;
}
