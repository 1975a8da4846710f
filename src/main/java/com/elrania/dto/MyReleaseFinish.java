/*
 * Holds one page of released meeting records: totalCount is the overall count and result holds the
 * records. Each ResultBean carries creation and meeting times as long values, address,
 * description, image, type and member ids, payment way and int status codes, including showStatus.
 * Getters and setters store and return values and list references as given, with no validation. A
 * null or shared list therefore reaches callers unchanged.
 */
package com.elrania.dto;

import java.util.List;

public class MyReleaseFinish {

    /**
     * result : [{"createTime":1506855672000,"detailAddress":"","expireType":1,"id":81,"invitedNum":0,"isAppointment":1,"isCancel":0,"isExpired":0,"meetAddress":"上海市hh","meetDate":1506855675000,"meetDescribe":"kgh","meetImage":"","meetTypeId":1,"memberId":1,"payWay":1,"showStatus":1,"specificTime":0}]
     * totalCount : 1
     */

    private int totalCount;
    /**
     * The sample pairs totalCount 1 with a single item; nothing here checks that the two agree.
     */
    private List<ResultBean> result;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Returns the stored list reference, so edits made by the caller show in this object.
     */
    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One released meeting; its numeric fields read 0 and its Strings null until set.
     */
    public static class ResultBean {
        /**
         * createTime : 1506855672000
         * detailAddress :
         * expireType : 1
         * id : 81
         * invitedNum : 0
         * isAppointment : 1
         * isCancel : 0
         * isExpired : 0
         * meetAddress : 上海市hh
         * meetDate : 1506855675000
         * meetDescribe : kgh
         * meetImage :
         * meetTypeId : 1
         * memberId : 1
         * payWay : 1
         * showStatus : 1
         * specificTime : 0
         */

        private long createTime;
        private String detailAddress;
        /**
         * expireType, isAppointment, isCancel and isExpired are int codes; the sample shows 1, 1,
         * 0 and 0, and the class gives them no meaning.
         */
        private int expireType;
        /**
         * Record id, 81 in the sample, kept apart from memberId, which is 1 there.
         */
        private int id;
        private int invitedNum;
        private int isAppointment;
        private int isCancel;
        private int isExpired;
        private String meetAddress;
        /**
         * meetDate and createTime are longs because sample values such as 1506855675000 exceed the
         * int maximum of 2147483647.
         */
        private long meetDate;
        private String meetDescribe;
        private String meetImage;
        private int meetTypeId;
        private int memberId;
        private int payWay;
        /**
         * showStatus comes back as an int, while the MyRelease request sends it as a String, so
         * comparing the two needs a conversion.
         */
        private int showStatus;
        private int specificTime;

        /**
         * Returns the raw long with no conversion to a date.
         */
        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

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

        public int getInvitedNum() {
            return invitedNum;
        }

        public void setInvitedNum(int invitedNum) {
            this.invitedNum = invitedNum;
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

        public int getShowStatus() {
            return showStatus;
        }

        public void setShowStatus(int showStatus) {
            this.showStatus = showStatus;
        }

        public int getSpecificTime() {
            return specificTime;
        }

        public void setSpecificTime(int specificTime) {
            this.specificTime = specificTime;
        }
    }
}
