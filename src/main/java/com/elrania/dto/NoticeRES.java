package com.elrania.dto;

import com.blankj.utilcode.util.TimeUtils;

/**
 * One row of the message centre: a hotel notice (noticeType 1) or an order notice (0). createTime
 * arrives as "yyyy-MM-dd HH:mm:ss" and is kept in milliseconds; the newest sorts first.
 */
public class NoticeRES implements Comparable<NoticeRES> {
    private String id;
    private int noticeType;
    private String noticeTitle;
    private String noticeContent;
    private long createTime;

    public NoticeRES(String id, int noticeType, String noticeTitle, String noticeContent, String createTime) {
        this.id = id;
        this.noticeType = noticeType;
        this.noticeTitle = noticeTitle;
        this.noticeContent = noticeContent;
        this.createTime = createTime == null ? 0 : TimeUtils.string2Millis(createTime);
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
