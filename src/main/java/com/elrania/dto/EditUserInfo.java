/*
 * Carries one member's editable profile (avatar, nickname, sex code, phone, birthday, city, job,
 * star sign, school, hobbies, signature and address), keyed by memberId. The all-arguments
 * constructor fills every field at once, and each field can then be read or replaced on its own.
 * toString prints every field in declaration order. No value is checked or normalised anywhere in
 * the class, so whatever a caller passes in is stored as given.
 */
package com.elrania.dto;

public class EditUserInfo {

    /**
     * Boxed Long, so it can hold null, and the accessors pass that null through unchanged; a
     * caller that unboxes the id must check for null first.
     */
    private Long memberId;
    private String memberHeadImg;
    private String memberNickName;
    /**
     * Primitive int, so unlike the String fields it can never be null; what each number stands for
     * is not defined in this class.
     */
    private int infoSex;
    private String memberPhone;
    private String infoBirthday;
    private String infoCity;
    private String infoJob;
    private String infoStarSign;
    private String infoSchool;
    private String infoHobbies;
    private String infoSign;
    private String infoAddress;

    /**
     * Parameter order matches the field order, and eleven of the thirteen parameters are Strings.
     * Swapping two of them, for example infoCity and infoJob, still compiles and silently stores
     * each value in the other field, so every call site must keep this exact order.
     */
    public EditUserInfo(Long memberId, String memberHeadImg, String memberNickName, int infoSex, String memberPhone, String infoBirthday, String infoCity, String infoJob, String infoStarSign, String infoSchool, String infoHobbies, String infoSign, String infoAddress) {
        this.memberId = memberId;
        this.memberHeadImg = memberHeadImg;
        this.memberNickName = memberNickName;
        this.infoSex = infoSex;
        this.memberPhone = memberPhone;
        this.infoBirthday = infoBirthday;
        this.infoCity = infoCity;
        this.infoJob = infoJob;
        this.infoStarSign = infoStarSign;
        this.infoSchool = infoSchool;
        this.infoHobbies = infoHobbies;
        this.infoSign = infoSign;
        this.infoAddress = infoAddress;
    }

    @Override
    public String toString() {
        // Built by string concatenation, so a null String field is printed as the word null inside
        // quotes, for example memberNickName='null', while memberId prints without quotes.
        return "EditUserInfo{" +
                "memberId=" + memberId +
                ", memberHeadImg='" + memberHeadImg + '\'' +
                ", memberNickName='" + memberNickName + '\'' +
                ", infoSex=" + infoSex +
                ", memberPhone='" + memberPhone + '\'' +
                ", infoBirthday='" + infoBirthday + '\'' +
                ", infoCity='" + infoCity + '\'' +
                ", infoJob='" + infoJob + '\'' +
                ", infoStarSign='" + infoStarSign + '\'' +
                ", infoSchool='" + infoSchool + '\'' +
                ", infoHobbies='" + infoHobbies + '\'' +
                ", infoSign='" + infoSign + '\'' +
                ", infoAddress='" + infoAddress + '\'' +
                '}';
    }

    /**
     * Each accessor below reads or replaces exactly one field and leaves the others untouched;
     * every setter except the infoSex one accepts null.
     */
    public Long getMemberId() {
        return memberId;
    }

    public void setMemberId(Long memberId) {
        this.memberId = memberId;
    }

    public String getMemberHeadImg() {
        return memberHeadImg;
    }

    public void setMemberHeadImg(String memberHeadImg) {
        this.memberHeadImg = memberHeadImg;
    }

    public String getMemberNickName() {
        return memberNickName;
    }

    public void setMemberNickName(String memberNickName) {
        this.memberNickName = memberNickName;
    }

    public int getInfoSex() {
        return infoSex;
    }

    public void setInfoSex(int infoSex) {
        this.infoSex = infoSex;
    }

    public String getMemberPhone() {
        return memberPhone;
    }

    public void setMemberPhone(String memberPhone) {
        this.memberPhone = memberPhone;
    }

    public String isInfoBirthday() {
        return infoBirthday;
    }

    public void setInfoBirthday(String infoBirthday) {
        this.infoBirthday = infoBirthday;
    }

    public String getInfoCity() {
        return infoCity;
    }

    public void setInfoCity(String infoCity) {
        this.infoCity = infoCity;
    }

    public String getInfoJob() {
        return infoJob;
    }

    public void setInfoJob(String infoJob) {
        this.infoJob = infoJob;
    }

    public String getInfoStarSign() {
        return infoStarSign;
    }

    public void setInfoStarSign(String infoStarSign) {
        this.infoStarSign = infoStarSign;
    }

    public String getInfoSchool() {
        return infoSchool;
    }

    public void setInfoSchool(String infoSchool) {
        this.infoSchool = infoSchool;
    }

    public String getInfoHobbies() {
        return infoHobbies;
    }

    public void setInfoHobbies(String infoHobbies) {
        this.infoHobbies = infoHobbies;
    }

    public String getInfoSign() {
        return infoSign;
    }

    public void setInfoSign(String infoSign) {
        this.infoSign = infoSign;
    }

    public String getInfoAddress() {
        return infoAddress;
    }

    public void setInfoAddress(String infoAddress) {
        this.infoAddress = infoAddress;
    }
}
