package com.elrania.dto;

/**
 * The answer to a verification code request with an image code: flag 0 is sent, else msg says why.
 */
public class CaptchaRES {

    private int flag;
    private String msg;

    public int getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }
}
