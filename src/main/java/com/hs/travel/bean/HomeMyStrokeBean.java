/*
 * Holds a response with a code, a message, a success flag and a list of trips; each trip extends
 * SimpleBannerInfo so the list can feed a banner directly.
 */
package com.hs.travel.bean;

import com.stx.xhb.androidx.entity.SimpleBannerInfo;

import java.util.List;

public class HomeMyStrokeBean {

    public int code;
    public String message;
    public boolean success;
    public List<Resultm> data;

    public static class Resultm extends SimpleBannerInfo{

        public String dateDetail;
        public String endStationName;
        public String fromStationName;
        public String fromStationTime;
        public int id;
        public String startDate;
        public String startDay;
        public String startStationName;
        public int state;
        public String stateInfo;
        public String toStationName;
        public String toStationTime;
        public String trainName;
        public int tripUseTime;
        public String tripUseTimeDes;

        @Override
        public String getXBannerTitle() {
            return super.getXBannerTitle();
        }

        /**
         * No image URL is given, so banner items carry trip text only.
         */
        @Override
        public Object getXBannerUrl() {
            return null;
        }
    }
}
