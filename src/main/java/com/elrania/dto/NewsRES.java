/*
 * Holds a hotel notice as read-only fields.
 */
package com.elrania.dto;

/**
 * A hotel notice (/notice/queryNoticeList).
 */
public class NewsRES {

    private String id;
    private String title;
    private String content;
    private String createTime;
    /**
     * createTime is a String but updateTime is a long, so the two times need different handling.
     */
    private long updateTime;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}
