/*
 * Serializable comment entry with the same field names as CommentListDetalis, minus its reltiveObj
 * and commentTitleForDesc. It is flat: labelList, member, imgList and replyList are plain strings.
 */
package com.hs.travel.model.entity;

import java.io.Serializable;

public class DTCommentList implements Serializable {

	private static final long serialVersionUID = -2804081188484882540L;
	
	public String commentId;
	public String commentDynamicId;
	public String commentCustId;
	public String commentCreateTime;
	public String commentPutType;
	public String commentText;
	public String commentLevel;
	public String commentDynamicCustId;
	public String commentIsDel;
	public String commentCustName;
	public String commentCustHead;
	public int commentConnectCommentId;
	public String commentConnectCustId;
	public String commentConnectCustName;
	public String commentConnectCustHead;
	public String preCustId;
	public String commentTimeAgo;
	/**
	 * isPriase is an int here, while CommentListDetalis keeps the same name as a string, so values
	 * do not move between the two without conversion.
	 */
	public int isPriase;
	public String commentTrain;
	public String commentPraise;
	public String dynamicCustId;
	public String labelList;
	public String member;
	public String imgList;
	public String commentDynamicTimeAgo;
	public String replyList;
	public String dynamicReplyList;
	public String praiseCount;

}
