/*
 * Serializable dynamic post record that mixes typed and loosely typed fields: dynamicId is a long,
 * member is a Member, and fields such as imgList, tripResult and labelList are plain Object.
 */
package com.hs.model.entity;

import java.io.Serializable;

public class DTComment implements Serializable {
	private static final long serialVersionUID = 420933291L;

	/**
	 * A primitive long, so an unset id reads 0.
	 */
	public long dynamicId;
    /**创建时间**/
    public String   dynamicCreateTime;
    /**点赞总数**/
    public String    dynamicPraiseCount;
    /**是否审核**/
    public String    dynamicIsExamine;
    /** 评论总数 **/
    public String    dynamicCommentCount;
    public String    dynamicPutType;
    public String  dynamicIsDel;
    /** 是否被冻结**/
    public String   dynamicIsFrozen;
    /** 分享总数**/
    public String    dynamicShareCount;
    public String    dynamicCustId;
    public String   dynamicTrian;
    public String    dynamicTripId;
    public String   dynamicTimeAgo;
    public String    dynamicText;
    /** 动态所属用户头像**/
    public Object heakImg;
    /**
     * labelName, like every Object field here, must hold a Serializable value at run time, or Java
     * serialization of this record throws NotSerializableException.
     */
    public Object labelName;
    public String    preCustId;
    public String    dynamicCreateTimestamp;
    public String   dynamicLable;
    /** 冻结原因**/
    public String   dynamicFrozenReason;
    public String    dynamicDynamicId;
    public String    dynamicPutTypeName;
    /** 用户昵称**/
    public String   custNickName;
    /** 图片列表**/
    public Object imgList;
    /** 行程**/
    public Object tripResult;
    /** 评论列表**/
    public Object dynamicList;
    public Object infoSex;
    /** 用户详情**/
    public Member member;
    public Object nickName;
    public Object isPraise;
    public Object labelList;
    


}
