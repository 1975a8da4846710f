/*
 * Paging request for promise lists, holding page size, start index, member id, token and isAgree
 * and isCancel filters, all as text. It has no accessors, and each constructor sets only the
 * fields it names.
 */
package com.elrania.dto;

public class MyPromise {

    private String pageSize;
    private String currIndex;
    private String memberId;
    private String token;
    private String isAgree;
    private String isCancel;


    /**
     * The order here is pageSize then currIndex, the reverse of MyRelease's constructor, and every
     * argument is a String, so a swap still compiles.
     */
    public MyPromise(String pageSize, String currIndex, String memberId, String token, String isAgree, String isCancel) {
        this.pageSize = pageSize;
        this.currIndex = currIndex;
        this.memberId = memberId;
        this.token = token;
        this.isAgree = isAgree;
        this.isCancel = isCancel;
    }

    /**
     * Sets only paging and member id; token, isAgree and isCancel stay null.
     */
    public MyPromise(String pageSize, String currIndex, String memberId) {
        this.pageSize = pageSize;
        this.currIndex = currIndex;
        this.memberId = memberId;
    }

    /**
     * Like the six-argument form without the token, which stays null.
     */
    public MyPromise(String pageSize, String currIndex, String memberId, String isAgree, String isCancel) {
        this.pageSize = pageSize;
        this.currIndex = currIndex;
        this.memberId = memberId;
        this.isAgree = isAgree;
        this.isCancel = isCancel;
    }

}
