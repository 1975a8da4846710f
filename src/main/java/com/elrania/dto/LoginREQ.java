/*
 * Login request pairing a phone number with a verification code, both set only in the constructor
 * and exposed by no accessor.
 */
package com.elrania.dto;

public class LoginREQ {
    /**
     * phoneNum :
     * verificationCode :
     */

    private String phoneNum;
    private String verificationCode;

    public LoginREQ(String phoneNum, String verificationCode) {
        this.phoneNum = phoneNum;
        this.verificationCode = verificationCode;
    }

}
