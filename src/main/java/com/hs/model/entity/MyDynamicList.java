/*
 * Serializable dynamic post record: labelList (mylabelList), imgList (myimgList) and member
 * (Mymember) hold typed nested data, and every other field, counts and timestamps included, is a
 * String. The List fields are interfaces, so serialization needs both the assigned list
 * implementation and its elements to be Serializable; Mymember already is.
 */
package com.hs.model.entity;

import java.io.Serializable;
import java.util.List;

public class MyDynamicList implements Serializable {

	private static final long serialVersionUID = -1250156270519765375L;
	/** 评论总数**/
	public String dynamicCommentCount;
	public String heakImg;
	/** 性别**/
	public String infoSex;
	public String nickName;
	/**
	 * tripResult stays a raw String here, unlike DTComment, where it is an Object.
	 */
	public String tripResult;
	/** 是否点赞**/
	public String isPraise;
	public String labelName;
	/** 点赞总数 **/
	public String dynamicPraiseCount;
	/** 是否冻结**/
	public String dynamicIsFrozen;
	public String dynamicTrian;
	/** 发布时间戳**/
	public String dynamicCreateTimestamp;
	public String dynamicCreateTime;
	public String dynamicIsDel;
	public String dynamicIsExamine;
	/** 标签**/
	public String dynamicLable;
	/** 冻结原因**/
	public String dynamicFrozenReason;
	public String dynamicDynamicId;
	/** 发布类型**/
	public String dynamicPutType;
	public String dynamicPutTypeName;
	/** 分享总数**/
	public String dynamicShareCount;
	/** 发布用户ID**/
	public String dynamicCustId;
	/** 动态ID**/
	public String dynamicId;
	/** 行程ID**/
	public String dynamicTripId;
	/** 发表时间**/
	public String dynamicTimeAgo;
	/** 文章内容**/
	public String dynamicText;
	public String dynamicList;
	public String preCustId;
	/** 昵称**/
	public String custNickName;
	/** 标签列表**/
	public List<mylabelList> labelList;
	/** 图片列表**/
	public List<myimgList> imgList;
	/** 个人资料**/
	public Mymember member;
	

}
