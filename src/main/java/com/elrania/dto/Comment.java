/*
 * Holds one comment as public fields: author, text, creation time as text and as a timestamp,
 * praise count and flags, and the ids linking it to its post and its commenter.
 */
package com.elrania.dto;

import java.io.Serializable;

public class Comment implements Serializable {

	/**
	 * Objects serialized with this id fail to deserialize if the value is changed.
	 */
	private static final long serialVersionUID = 1236624029L;

	/**
	 * 评论人
	 */
	public String custNickName;

	/**
	 * 朋友圈编号
	 */
	public String newsId;

	/**
	 * 创建时间
	 */
	public String commentCreateTime;

	/**
	 * 创建时间(时间戳)
	 */
	public String commentCreateTimestamp;

	/**
	 * 会员头像
	 */
	public String memberHeadImg;

	/**
	 * 编码
	 */
	public long commentId;

	/**
	 * 内容
	 */
	public String commentText;

	/**
	 * 发表人id
	 */
	public String commentCustId;

	/**
	 * 评论会员编号
	 */
	public String commentCommentId;

	/**
	 * 点赞数量
	 */
	public String praiseCount;

	/**
	 * 点赞标记
	 */
	public String isPraise;

	public String commentTrian;

	/**
	 * 状态标记
	 */
	public String commentIsDel;

	/**
	 * 移动端发表标识
	 */
	public String commentPutType;

	/**
	 *  日期过滤
	 */
	public String createTimesAgo;


}
