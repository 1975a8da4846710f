/*
 * Public-field holder for a member's profile and their province, city and address details; sex and
 * age are ints, all other fields are strings.
 */
package com.elrania.param;

public class AddUserDestinatiionParam {

    public String memberNickName;
    public String memberBirthday;
    public int memberSex;
    public String provinceCode;
    public String partnerName;
    public String detailAddress;
    public String memberHeadImg;
    public int memberAge;
    public String cityCode;
    public String cityName;
    public String provinceName;
}
