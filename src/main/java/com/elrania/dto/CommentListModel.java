/*
 * Adds a comment list to BasicModel's status fields, so isSuccess() applies to it too.
 */
package com.elrania.dto;

import java.util.List;

public class CommentListModel extends BasicModel {

	public List<Comment> commentList;

}
