/*
 * Carries one list entry's title, summary, picture address, counts and praise status, all as
 * strings and readable only through getters. Unlike the detail bean it has no setter.
 */
package com.elrania.dto;

/**
 * An entry of the article list (/cms/article/articleList).
 */
public class ArticleListBean {

    private String title;
    private String summary;
    private String imgSrc;
    private String readCount;
    /**
     * The counts are strings, so a caller must parse them before doing arithmetic.
     */
    private String praiseCount;
    private String commentCount;
    private String praiseStatus;

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getImgSrc() {
        return imgSrc;
    }

    public String getReadCount() {
        return readCount;
    }

    public String getPraiseCount() {
        return praiseCount;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public String getPraiseStatus() {
        return praiseStatus;
    }
}
