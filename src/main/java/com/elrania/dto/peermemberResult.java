/*
 * Serializable member login result in which every field is a public String, including state and
 * flag values. The fixed serialVersionUID keeps stored forms readable across compatible field
 * changes.
 */
package com.elrania.dto;

import java.io.Serializable;

public class peermemberResult implements Serializable {

    private static final long serialVersionUID = 3198116932622772291L;

    public String memberId;
    public String memberAccount;
    public String memberPwd;
    public String token;
    public String memberNickName;
    public String memberCreateDate;
    public String memberState;
    public String memberIsBind;
    public String memberCouponIsget;

    public String memberOpenid;
    public String memberHeadImg;
    public String tripModel;
    public String mac;


}
