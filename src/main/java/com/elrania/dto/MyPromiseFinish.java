/*
 * Holds one page of promise records: totalCount is the overall count and result holds the records.
 * Each ResultBean describes one meeting with its ids, type, date, address, description, image,
 * payment way and several int status codes. All values are private and go through getters and
 * setters that store and return references as given, with no checks. So a null or shared list
 * passes straight through to callers.
 */
package com.elrania.dto;

import java.util.List;

public class MyPromiseFinish {

    /**
     * result : [{"detailAddress":"","createTime":0,"expireType":1,"id":2,"invitedCancel":0,"invitedMemberId":1,"invitedNum":0,"isAgree":1,"isAppointment":1,"isCancel":0,"isExpired":0,"meetAddress":"","meetDate":1505876893000,"meetDescribe":"","meetId":1,"meetImage":"","meetTypeId":1,"memberId":1,"payWay":1,"specificTime":0}]
     * totalCount : 1
     */

    private int totalCount;
    /**
     * The sample pairs totalCount 1 with one item; the class does not check that the count and the
     * list size agree.
     */
    private List<ResultBean> result;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it show in this object.
     */
    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One promise record; its int fields read 0 and its Strings null until set.
     */
    public static class ResultBean {
        /**
         * detailAddress :
         * createTime : 0
         * expireType : 1
         * id : 2
         * invitedCancel : 0
         * invitedMemberId : 1
         * invitedNum : 0
         * isAgree : 1
         * isAppointment : 1
         * isCancel : 0
         * isExpired : 0
         * meetAddress :
         * meetDate : 1505876893000
         * meetDescribe :
         * meetId : 1
         * meetImage :
         * meetTypeId : 1
         * memberId : 1
         * payWay : 1
         * specificTime : 0
         */

        private String detailAddress;
        /**
         * expireType and the isAgree, isAppointment, isCancel, isExpired and invitedCancel fields
         * are int codes; the sample shows only 0 and 1, and the class gives them no meaning.
         */
        private int expireType;
        /**
         * The record id is separate from meetId below; in the sample id is 2 while meetId is 1.
         */
        private int id;
        private int invitedCancel;
        /**
         * invitedMemberId and memberId are both ints, each 1 in the sample, and the class does not
         * compare them.
         */
        private int invitedMemberId;
        private int invitedNum;
        private int isAgree;
        private int isAppointment;
        private int isCancel;
        private int isExpired;
        private String meetAddress;
        /**
         * Held as a long because values like the sample 1505876893000 exceed the int maximum of
         * 2147483647; narrowing it to int would lose digits.
         */
        private long meetDate;
        private String meetDescribe;
        private int meetId;
        private String meetImage;
        private int meetTypeId;
        private int memberId;
        /**
         * payWay and specificTime are int codes too, 1 and 0 in the sample.
         */
        private int payWay;
        private int specificTime;

        public String getDetailAddress() {
            return detailAddress;
        }

        public void setDetailAddress(String detailAddress) {
            this.detailAddress = detailAddress;
        }

        public int getExpireType() {
            return expireType;
        }

        public void setExpireType(int expireType) {
            this.expireType = expireType;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getInvitedCancel() {
            return invitedCancel;
        }

        public void setInvitedCancel(int invitedCancel) {
            this.invitedCancel = invitedCancel;
        }

        public int getInvitedMemberId() {
            return invitedMemberId;
        }

        public void setInvitedMemberId(int invitedMemberId) {
            this.invitedMemberId = invitedMemberId;
        }

        public int getInvitedNum() {
            return invitedNum;
        }

        public void setInvitedNum(int invitedNum) {
            this.invitedNum = invitedNum;
        }

        public int getIsAgree() {
            return isAgree;
        }

        public void setIsAgree(int isAgree) {
            this.isAgree = isAgree;
        }

        public int getIsAppointment() {
            return isAppointment;
        }

        public void setIsAppointment(int isAppointment) {
            this.isAppointment = isAppointment;
        }

        public int getIsCancel() {
            return isCancel;
        }

        public void setIsCancel(int isCancel) {
            this.isCancel = isCancel;
        }

        public int getIsExpired() {
            return isExpired;
        }

        public void setIsExpired(int isExpired) {
            this.isExpired = isExpired;
        }

        public String getMeetAddress() {
            return meetAddress;
        }

        public void setMeetAddress(String meetAddress) {
            this.meetAddress = meetAddress;
        }

        /**
         * Returns the raw long with no conversion; turning it into a date is left to callers.
         */
        public long getMeetDate() {
            return meetDate;
        }

        public void setMeetDate(long meetDate) {
            this.meetDate = meetDate;
        }

        public String getMeetDescribe() {
            return meetDescribe;
        }

        public void setMeetDescribe(String meetDescribe) {
            this.meetDescribe = meetDescribe;
        }

        public int getMeetId() {
            return meetId;
        }

        public void setMeetId(int meetId) {
            this.meetId = meetId;
        }

        public String getMeetImage() {
            return meetImage;
        }

        public void setMeetImage(String meetImage) {
            this.meetImage = meetImage;
        }

        public int getMeetTypeId() {
            return meetTypeId;
        }

        public void setMeetTypeId(int meetTypeId) {
            this.meetTypeId = meetTypeId;
        }

        public int getMemberId() {
            return memberId;
        }

        public void setMemberId(int memberId) {
            this.memberId = memberId;
        }

        public int getPayWay() {
            return payWay;
        }

        public void setPayWay(int payWay) {
            this.payWay = payWay;
        }

        public int getSpecificTime() {
            return specificTime;
        }

        public void setSpecificTime(int specificTime) {
            this.specificTime = specificTime;
        }
    }
}
