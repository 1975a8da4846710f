package com.elrania.dto;

/**
 * One entry of the merged notice list: a hotel notice (type 1) or an order notice (type 0).
 * createTime is in milliseconds; the natural order puts the newest first.
 */
public class NoticeRES implements Comparable<NoticeRES> {

    private String noticeId;
    private int noticeType;
    private String noticeTitle;
    private String noticeContent;
    private long createTime;

    public NoticeRES(String noticeId, int noticeType, String noticeTitle, String noticeContent, String createTime) {
        this.noticeId = noticeId;
        this.noticeType = noticeType;
        this.noticeTitle = noticeTitle;
        this.noticeContent = noticeContent;
        this.createTime = Long.parseLong(createTime);
    }

    public int getNoticeType() {
        return noticeType;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public long getCreateTime() {
        return createTime;
    }

    @Override
    public int compareTo(NoticeRES other) {
        return Long.compare(other.createTime, createTime);
    }
}
