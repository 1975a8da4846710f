/*
 * Response model carrying a list of Comment entries.
 */
package com.hs.travel.model;

import com.hs.travel.model.entity.Comment;

import java.util.List;

public class CommentListModel extends BasicModel{
	public List<Comment> commentList; //评论	

}
