/*
 * Holds a phone number and a geetest code. The sole constructor sets both, and they stay public
 * for later reads or changes.
 */
package com.elrania.dto;

public class SMSVerificationRES {

    /**
     * phoneNum : 12345678901
     * geetestCode : aaaaa
     */

    public String phoneNum;
    public String geetestCode;

    public SMSVerificationRES(String phoneNum, String geetestCode) {
        this.phoneNum = phoneNum;
        this.geetestCode = geetestCode;
    }
}
