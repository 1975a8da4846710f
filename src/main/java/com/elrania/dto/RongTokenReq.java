/*
 * Public-field request holding a member id, nickname, head image and an overdue flag.
 */
package com.elrania.dto;

public class RongTokenReq {
    public String memberHeadImg;

    public String memberId;

    public String memberNickName;

    public boolean overdue;
}
