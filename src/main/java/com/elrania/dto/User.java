/*
 * Serializable member profile held in public fields: account and contact data, login and
 * third-party ids, profile details, counts, and VIP and score values. Several id fields are typed
 * Object, so callers must check their type and cast before use. The fixed serialVersionUID keeps
 * previously written instances readable after compatible field changes, and changing that value
 * makes older streams fail to load.
 */
package com.elrania.dto;

import java.io.Serializable;

public class User implements Serializable {
    private static final long serialVersionUID = -8901573170925823392L;

    public long memberId;
    public String memberPhone;
    public String memberNickName;
    public int memberPraiseCount;
    public String memberCreateDate;
    public String memberHeadImg;
    public int memberLikeCount;
    public int memberState;
    public String memberOpenid;
    public String jpushToken;
    public String memberAccount;
    public Object minopenidTime;
    public int memberAppIsbanding;
    public Object wxUnionid;
    public Object memberAliOpenId;
    public String memberAppOpenid;
    public String memberWechatUnionId;
    public Object mincodeOpenid;
    public int memberIsNew;
    public int infoAge;
    public int infoSex;
    public String infoBirthday;
    public String infoCity;
    public String infoJob;
    public String infoAddress;
    public String infoSign;
    public Object aliUserid;
    public String infoStarSign;
    public int memberIsBind;
    public String infoHobbies;
    public String vipCode;
    public String vipGrade;
    public int isVip;
    public int totalScoreGrows;
    public int totalScorePoints;

}
