/*
 * Holds one article comment: its id, the author's nickname and head picture, the text, the
 * creation time, a praise count and a praise status. Only the count and status have setters, so a
 * praise can update a shown comment in place.
 */
package com.elrania.dto;

/**
 * A comment of an article (/cms/article/articleCommentList).
 */
public class CommentListBean {

    private String commentId;
    private String nickName;
    private String memberheadImg;
    private String text;
    private String createTime;
    /**
     * Unlike the article beans, the praise count here is an int.
     */
    private int praiseCount;
    private String praiseStatus;

    public String getCommentId() {
        return commentId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getMemberheadImg() {
        return memberheadImg;
    }

    public String getText() {
        return text;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public String getPraiseStatus() {
        return praiseStatus;
    }

    public void setPraiseStatus(String praiseStatus) {
        this.praiseStatus = praiseStatus;
    }
}
