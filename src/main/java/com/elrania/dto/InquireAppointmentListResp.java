/*
 * Reply to an appointment list query: a total count plus one page of result items, each with
 * meeting details.
 */
package com.elrania.dto;

import java.util.List;

public class InquireAppointmentListResp {
    public int totalCount;
    public List<ResultBean> result;

    public static class ResultBean {

        public int id;
        public int invitedNum;
        public String detailAddress;
        public int payWay;
        public int memberId;
        /**
         * Boxed Long, so a missing date can stay null instead of reading 0.
         */
        public Long meetDate;
        public String meetImage;
        public int specificTime;
        public int expireType;
        public String meetDescribe;
        public int meetTypeId;
        public String meetAddress;
        public int isCancel;
    }
}
