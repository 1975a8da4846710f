/*
 * Holds the detail of one appointment as public fields: its time, place, description, host profile
 * and status numbers. It also holds the invited user's record and the list of invitable users.
 * Each invitation record carries its own cancel, refuse and agree codes, separate from the
 * appointment-level isCancel.
 */
package com.elrania.dto;

import java.util.List;

public class AppointmentDetailResp {

    //邀请的用户
    public InvitedDTOBean invitedDTO;
    //可邀请的用户列表
    public List<InvicateInfoBean> invicateInfo;
    public String detailType;
    public int memberId;
    public String meetDate;
    public String meetDescribe;
    public String meetAddress;
    public String detailAddress;
    public String createTime;
    public String memberHeadImg;
    /**
     * Age is a string here, while AppointmentHomeResp.ResultBean holds memberAge as an int.
     */
    public String memberAge;
    public int memberSex;
    public String memberNickName;
    public int payWay;
    public int id;
    public int invalidStatus;
    public String inviteType; //1-所有人 2-特定人群 3-指定人
    public int expireType;
    public int specificTime;
    /**
     * 是否取消 0-正常 1-已取消
     */
    public int isCancel;
    public int readNum;
    public int showStatus;
    public int inviteSize;
    public int meetTypeId;
    public List<String> imageList;

    /**
     * Uses the same status codes as InvicateInfoBean: isAgree is 0, 1 or 2, and isCancel and
     * isDelete are 0 or 1.
     */
    public static class InvitedDTOBean {

        public int id;
        //被邀请的用户id
        public int invitedMemberId;
        public String memberNickName;
        //邀请的用户是否拒绝 0-正常 1-已拒绝
        public int isDelete;
        //约会ID
        public int meetId;
        /**
         * 记录是否取消 0-正常 1-已取消
         */
        public int isCancel;
        /**
         * 是否同意 0-未反馈 1-同意 2-拒绝
         */
        public int isAgree;

        public String meetImage;
    }

    /**
     * One entry per invitable user. It repeats InvitedDTOBean's fields, so status checks written
     * for one apply to the other.
     */
    public static class InvicateInfoBean {

        public int id;
        public int invitedMemberId;
        public int meetId;
        /**
         * 记录是否取消 0-正常 1-已取消
         */
        public int isCancel;
        /**
         * 邀请的用户是否拒绝 0-正常 1-已拒绝
         */
        public int isDelete;
        public String memberNickName;
        /**
         * 是否同意 0-未反馈 1-同意 2-拒绝
         */
        public int isAgree;
        public String meetImage;
    }
}
