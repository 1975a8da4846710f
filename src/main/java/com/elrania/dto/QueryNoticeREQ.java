package com.elrania.dto;

/**
 * Body of /smember/queryNoticeList: whose notices, and which page of them.
 */
public class QueryNoticeREQ {

    private String userId;
    private String pageno;

    public QueryNoticeREQ(String userId, String pageno) {
        this.userId = userId;
        this.pageno = pageno;
    }
}
