/*
 * Pairs a phone number with a geetestCode value for a verification request. Both are set by the
 * constructor and can be replaced through the setters.
 */
package com.elrania.dto;

public class CustomVerityREQ {
    private String phoneNum;
    private String geetestCode;

    public CustomVerityREQ(String phoneNum, String geetestCode) {
        this.phoneNum = phoneNum;
        this.geetestCode = geetestCode;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getGeetestCode() {
        return geetestCode;
    }

    public void setGeetestCode(String geetestCode) {
        this.geetestCode = geetestCode;
    }
}
