/*
 * Serializable comment record for a dynamic, kept flat. Apart from the int fields
 * commentConnectCommentId and isPriase, every field is a String, lists such as imgList and
 * replyList included. Both int fields read 0 when unset, so an unset value cannot be told apart
 * from 0. isPriase is an int here but a String in CommentListDetalis.
 */
package com.hs.model.entity;

import java.io.Serializable;

public class DTCommentList implements Serializable {
	private static final long serialVersionUID = -2804081188484882540L;

	/**评论创建时间**/
    public String commentCreateTime;
    /**评论是否删除**/
    public String    commentIsDel;
    public String    commentDynamicCustId;
    public String  commentTrain;
    public String  commentPraise;
    /** 评论父级评论id**/
    public int    commentConnectCommentId;
    public String    commentLevel;
    /** 评论父级用户头像**/
    public String commentConnectCustHead;
    public String    commentId;
    public String    commentDynamicId;
    /** 评论内容**/
    public String    commentText;
    /** 当前用户头像**/
    public String    commentCustHead;
    /**动态重列表评论**/
    public String   dynamicReplyList;
    /** 评论父级用户名称**/
    public String   commentConnectCustName;
    /** 图片列表**/
    public String imgList;
    /** 评论父级用户ID**/
    public String    commentConnectCustId;
    /** 当前用户名称**/
    public String   commentCustName;
    /** 点赞总数**/
    public String praiseCount;
    public String   commentTimeAgo;
    public String    commentDynamicTimeAgo;
    /**
     * member is a String here, unlike DTComment, where member is a typed Member object.
     */
    public String member;
    public String   replyList;
    /**标签列表**/
    public String labelList;
    /** 判断自己有没有点赞**/
    public int  isPriase;
    /** 当前用户ID**/
    public String    commentCustId;
    /** 动态原发者用户id**/
    public String   dynamicCustId;
    public String    preCustId;
    public String  commentPutType;


}
