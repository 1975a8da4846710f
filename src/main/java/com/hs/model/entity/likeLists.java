/*
 * Records one like a user received: the liked post is held as a HomenNewdynamicList object, and
 * the other details are Strings.
 */
package com.hs.model.entity;

import com.elrania.dto.HomenNewdynamicList;

import java.io.Serializable;

// 收到的赞 实体类
public class likeLists implements Serializable {
	private static final long serialVersionUID = 5159472342662697923L;
	 
	 /**
	  * This field is spelled reltiveObj, while the related Strings use relativeObject, so
	  * name-based mapping must use this exact spelling.
	  */
	 public HomenNewdynamicList reltiveObj; //收到赞的动态 model
	 public String likesId;
	 public String likesTitle;
	 public String likesCustId;
	 public String likesForDynamicId;
	 public String likesCreateTime;
	 public String relativeObjectHead;
	 public String relativeObjectMemo;
	 public String relativeObjectName;
	 public String likeType; //赞的类型
	 public String likeTimeAgo;
	 public String member;
}
