/*
 * Carries the six string values of a member binding request, all set together by the constructor.
 * Five of them have getters and setters. code has neither, so it stays as constructed.
 */
package com.elrania.dto;

public class AppBindREQ {

    /**
     * memberNickName :
     * memberHeadImg :
     * memberPhone :
     * memberAppOpenid :
     * memberWechatUnionId :
     * code :
     */

    private String memberNickName;
    private String memberHeadImg;
    private String memberPhone;
    private String memberAppOpenid;
    private String memberWechatUnionId;
    private String code;

    /**
     * The argument order matches the field order. Since all six are strings, swapping two
     * arguments, such as the phone and the open id, compiles without error.
     */
    public AppBindREQ(String memberNickName, String memberHeadImg, String memberPhone, String memberAppOpenid, String memberWechatUnionId, String code) {
        this.memberNickName = memberNickName;
        this.memberHeadImg = memberHeadImg;
        this.memberPhone = memberPhone;
        this.memberAppOpenid = memberAppOpenid;
        this.memberWechatUnionId = memberWechatUnionId;
        this.code = code;
    }

    public String getMemberNickName() {
        return memberNickName;
    }

    public void setMemberNickName(String memberNickName) {
        this.memberNickName = memberNickName;
    }

    public String getMemberHeadImg() {
        return memberHeadImg;
    }

    public void setMemberHeadImg(String memberHeadImg) {
        this.memberHeadImg = memberHeadImg;
    }

    public String getMemberPhone() {
        return memberPhone;
    }

    public void setMemberPhone(String memberPhone) {
        this.memberPhone = memberPhone;
    }

    public String getMemberAppOpenid() {
        return memberAppOpenid;
    }

    public void setMemberAppOpenid(String memberAppOpenid) {
        this.memberAppOpenid = memberAppOpenid;
    }

    public String getMemberWechatUnionId() {
        return memberWechatUnionId;
    }

    public void setMemberWechatUnionId(String memberWechatUnionId) {
        this.memberWechatUnionId = memberWechatUnionId;
    }
}
