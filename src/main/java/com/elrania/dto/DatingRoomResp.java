/*
 * Holds one page of dating room results: totalCount and the entries on this page. Each entry pairs
 * an appointment's image, id, date and description with the host member's profile and location.
 */
package com.elrania.dto;

import java.util.List;

public class DatingRoomResp {

    public int totalCount;
    public List<ResultBean> result;

    public static class ResultBean {

        public String meetImager;
        public String meetId;
        public int memberSex;
        public int specificTime;
        public String memberBirthday;
        public String cityName;
        public String partnerName;
        public String provinceName;
        public String detailAddress;
        public String meetDescribe;
        public boolean havaMeet;
        public String memberHeadImg;
        public String meetDate;
        public int memberAge;
        public int memberId;
        public String memberNickName;
    }
}
