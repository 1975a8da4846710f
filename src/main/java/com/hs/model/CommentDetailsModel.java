/*
 * Data holder extending BasicModel in which commentList is the only typed member, a list of
 * CommentListDetalis entities; every other field, page and member included, holds its value as a
 * plain string.
 */
package com.hs.model;

import com.hs.model.entity.CommentListDetalis;
import com.elrania.dto.BasicModel;

import java.util.List;

public class CommentDetailsModel extends BasicModel {

    public String articleList;
    public String commentId;
    /**
     * Entries here are entity objects, unlike DTAddCommentModel and DTPraiseNewModel, where
     * commentList is a string.
     */
    public List<CommentListDetalis> commentList;
    public String commentModel;
    public String dynamicCommentCount;
    public String dynamicCount;
    public String dynamicList;
    public String dynamicModel;
    public String dynamicPraiseCount;
    public String inForModelF;
    public String labelList;
    public String likeList;
    public String member;
    public String memberCount;
    public String memberImg;
    public String memberList;
    public String newsBannerList;
    public String page;
    public String praiseList;
    public String replyModel;
    public String resultId;
    public String tripResult;

    }
