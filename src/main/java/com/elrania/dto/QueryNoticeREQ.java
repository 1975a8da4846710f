package com.elrania.dto;

/**
 * Asks for one page of the member's order notices.
 */
public class QueryNoticeREQ {
    private String memberId;
    private String pageNo;

    public QueryNoticeREQ(String memberId, String pageNo) {
        this.memberId = memberId;
        this.pageNo = pageNo;
    }
}
