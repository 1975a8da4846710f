/*
 * Carries one article's title, content, creation time, read count and praise status, all as
 * strings. praiseStatus is the only field with a setter, so it alone can change after the object
 * is filled.
 */
package com.elrania.dto;

/**
 * An article (/cms/article/articleDetail); praiseStatus says whether the user has praised it.
 */
public class ArticleDetailBean {

    private String title;
    private String content;
    private String createOn;
    private String readCount;
    private String praiseStatus;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateOn() {
        return createOn;
    }

    public String getReadCount() {
        return readCount;
    }

    public String getPraiseStatus() {
        return praiseStatus;
    }

    public void setPraiseStatus(String praiseStatus) {
        this.praiseStatus = praiseStatus;
    }
}
