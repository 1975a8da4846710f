/*
 * Request for a member's list of released meetings, carrying start index, page size, member id,
 * token and a showStatus filter, all as text with plain getters and setters.
 */
package com.elrania.dto;

/**
 * 我的发起和邀约列表
 */

public class MyRelease {

    private String currIndex;
    private String pageSize;
    private String memberId;
    private String token;
    /**
     * The filter is sent as text, while the MyReleaseFinish record holds showStatus as an int.
     */
    private String showStatus;

    /**
     * The order is currIndex then pageSize, the reverse of MyPromise's constructors. All five are
     * Strings, so swapped arguments still compile.
     */
    public MyRelease(String currIndex, String pageSize, String memberId, String token, String showStatus) {
        this.currIndex = currIndex;
        this.pageSize = pageSize;
        this.memberId = memberId;
        this.token = token;
        this.showStatus = showStatus;
    }

    public String getCurrIndex() {
        return currIndex;
    }

    public void setCurrIndex(String currIndex) {
        this.currIndex = currIndex;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getShowStatus() {
        return showStatus;
    }

    public void setShowStatus(String showStatus) {
        this.showStatus = showStatus;
    }

}
