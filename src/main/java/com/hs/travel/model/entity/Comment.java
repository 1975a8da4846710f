/*
 * Serializable comment record whose commentId is a long and whose other fields are all strings.
 */
package com.hs.travel.model.entity;

import java.io.Serializable;

public class Comment implements Serializable {

	/**
	 * Changing this fixed serial id stops Comment objects serialized earlier from being read back.
	 */
	private static final long serialVersionUID = 1236624029L;
	
	public long commentId;
	public String newsId;
	public String commentCreateTime;
	public String commentCustId;
	public String commentText;
	public String commentIsDel;
	public String commentCommentId;
	public String commentCreateTimestamp;
	public String commentTrian;
	public String memberHeadImg;
	public String isPraise;
	public String commentPutType;
	public String praiseCount;
	public String custNickName;
	public String createTimesAgo;

}
