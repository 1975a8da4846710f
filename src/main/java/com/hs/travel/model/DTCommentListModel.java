/*
 * Response model with typed lists of DTCommentList comments and DTComment dynamics.
 */
package com.hs.travel.model;

import com.hs.travel.model.entity.DTComment;
import com.hs.travel.model.entity.DTCommentList;

import java.util.List;

public class DTCommentListModel extends BasicModel{
	public List<DTCommentList> commentList;						//评论列表

	public List<DTComment> dynamicList; //文章详情

}
