/*
 * Holds one page of appointment home results: the overall totalCount and the members on this page,
 * each with profile, location and flag fields.
 */
package com.elrania.dto;

import java.util.List;

public class AppointmentHomeResp {


    public int totalCount;
    public List<ResultBean> result;

    public static class ResultBean {


        public String memberHeadImg;
        public boolean havaMeet;
        public String memberBirthday;
        public String cityName;
        public String partnerName;
        public String provinceName;
        public int memberSex;
        public String detailAddress;
        public int falseData;
        public int memberId;
        public String memberNickName;
        public int memberAge;
        public int photoFrom;
    }
}
