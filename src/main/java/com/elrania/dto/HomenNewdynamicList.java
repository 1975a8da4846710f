/*
 * Holds one dynamic post as a Serializable record. It carries ids, text, praise, share and comment
 * counts, examine and freeze markers, creation times, a put type and its name, author details such
 * as nickname, head image and sex, and nested lists of images and labels. Counts and markers are
 * stored as Strings; isPraise is the only int.
 */
package com.elrania.dto;

import java.io.Serializable;
import java.util.List;

public class HomenNewdynamicList implements Serializable {

	private static final long serialVersionUID = -269046041651574622L;
	public String dynamicId;
	public String dynamicCustId;
	public String dynamicTrian;
	public String dynamicDynamicId;
	public String dynamicText;
	public String dynamicPraiseCount;
	public String dynamicShareCount;
	public String dynamicCommentCount;
	public String dynamicIsFrozen;
	public String dynamicIsExamine;
	public String dynamicCreateTime;
	public String dynamicIsDel;
	public String dynamicFrozenReason;
	public String dynamicCreateTimestamp;
	public String dynamicTimeAgo;
	public String dynamicPutType;
	public String dynamicPutTypeName;
	public String dynamicLable;
	public String tripResult;
	public String preCustId;
	public String member;
	public String infoSex;
	public String heakImg;
	public String nickName;
	/**
	 * Both nested element types implement Serializable as well, so these lists can be serialized
	 * along with the post whenever the List implementation itself is serializable.
	 */
	public List<HomeNewimgList> imgList;
	public List<HomeNewlabelList> labelList;
	public String custNickName;
	public String labelName;
	public int isPraise;
	public String dynamicList;

}
