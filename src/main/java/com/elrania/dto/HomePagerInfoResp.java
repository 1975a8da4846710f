/*
 * Holds a serializable member profile with the same fields as EditUserInfo's profile, except that
 * memberId is an int here and hobbies are an untyped Object. It also adds an int infoAge.
 */
package com.elrania.dto;

import java.io.Serializable;

public class HomePagerInfoResp implements Serializable {

    public int memberId;
    public String memberHeadImg;
    public String memberNickName;
    public String memberPhone;
    public int infoSex;
    public String infoBirthday;
    public String infoCity;
    public String infoJob;
    public String infoStarSign;
    public String infoSchool;
    public Object infoHobbies;
    public String infoSign;
    public String infoAddress;
    public int infoAge;

}
