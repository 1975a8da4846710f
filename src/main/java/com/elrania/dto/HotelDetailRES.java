/*
 * Holds one hotel as read from an answer: its id, lowest rate and facilities, a nested detail with
 * the review, the images, and the rooms with the lists of rules and value adds. Every member is
 * read through a getter and nothing in the class writes the fields. Fields the list answer leaves
 * out stay null.
 */
package com.elrania.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A hotel: an entry of the hotel list (/hotel/v1.0.0/getHotelList) and the hotel detail
 * (/hotel/v1.0.0/getDetail), which also has the rooms and the rules their rate plans name.
 */
public class HotelDetailRES {

    private String hotelId;
    /**
     * The lowest rate is a String, so callers parse it before comparing or doing sums.
     */
    private String lowRate;
    private String facilities;
    private DetailBean detail;
    /**
     * Declared as the concrete ArrayList rather than List, so getImages returns that type
     * directly.
     */
    private ArrayList<HotelImageBean> images;
    private List<Room> rooms;
    /**
     * The guarantee, prepay and value-add lists sit beside rooms at hotel level.
     */
    private List<GuaranteeRulesBean> guaranteeRules;
    private List<PrepayRulesBean> prepayRules;
    private List<ValueAddsBean> valueAdds;

    public String getHotelId() {
        return hotelId;
    }

    public String getLowRate() {
        return lowRate;
    }

    public String getFacilities() {
        return facilities;
    }

    public DetailBean getDetail() {
        return detail;
    }

    public ArrayList<HotelImageBean> getImages() {
        return images;
    }

    public List<Room> getRooms() {
        return rooms;
    }

    public List<GuaranteeRulesBean> getGuaranteeRules() {
        return guaranteeRules;
    }

    public List<PrepayRulesBean> getPrepayRules() {
        return prepayRules;
    }

    public List<ValueAddsBean> getValueAdds() {
        return valueAdds;
    }

    /**
     * Serializable even though the outer class is not, so the detail part can be passed on its
     * own.
     */
    public static class DetailBean implements Serializable {

        private String hotelName;
        private String address;
        /**
         * An int category that reads as 0 when absent.
         */
        private int category;
        private String features;
        private String generalAmenities;
        private String latitude;
        private String longitude;
        private String thumbNailUrl;
        private String traffic;
        private ReviewBean review;

        public String getHotelName() {
            return hotelName;
        }

        public String getAddress() {
            return address;
        }

        public int getCategory() {
            return category;
        }

        public String getFeatures() {
            return features;
        }

        public String getGeneralAmenities() {
            return generalAmenities;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getThumbNailUrl() {
            return thumbNailUrl;
        }

        public String getTraffic() {
            return traffic;
        }

        public ReviewBean getReview() {
            return review;
        }

        /**
         * Score and count are both Strings, so they must be parsed to be compared or summed.
         */
        public static class ReviewBean implements Serializable {

            private String score;
            private String count;

            public String getScore() {
                return score;
            }

            public String getCount() {
                return count;
            }
        }
    }
}
