/*
 * Serializable dynamic post with typed myimgList and mylabelList lists and a nested Mymember.
 * DTComment, by contrast, keeps imgList and labelList as Object and member as Member.
 */
package com.hs.travel.model.entity;

import com.hs.model.entity.myimgList;
import com.hs.model.entity.mylabelList;

import java.io.Serializable;
import java.util.List;

public class MyDynamicList implements Serializable {

	private static final long serialVersionUID = -1250156270519765375L;
	
	public String dynamicId;
	public String custNickName;
	public String dynamicDynamicId;
	public String dynamicCustId;
	public String dynamicPutType;
	public String dynamicPutTypeName;
	public String dynamicText;
	/**
	 * 浏览数
	 */
	public String dynamicShareCount;
	public String dynamicLable;
	public String dynamicCreateTime;
	public String dynamicCreateTimestamp;
	public String dynamicTrian;
	public String preCustId;
	public String dynamicTripId;
	public String nickName;
	public String dynamicCommentCount;
	public String dynamicPraiseCount;
	public String dynamicIsDel;
	public String isPraise;
	/**
	 * Serialization succeeds only if the list implementations and their myimgList and mylabelList
	 * elements are all Serializable.
	 */
	public List<myimgList> imgList;
	public List<mylabelList> labelList;
	public String labelName;
	public Mymember member;
	/**
	 * tripResult, dynamicList and heakImg are strings here, while DTComment types the same names
	 * as Object.
	 */
	public String tripResult;
	public String infoSex;
	public String dynamicList;
	public String heakImg;
	public String dynamicTimeAgo;
	/**
	 * 是否冻结，0未冻结，1已冻结
	 */
	public String dynamicIsFrozen;
	/**
	 * 冻结原因
	 */
	public String dynamicFrozenReason;
	/**
	 * 是否精选
	 */
	public String dynamicIsExamine;

}
