/*
 * Collects the hotel list query as mutable fields set one at a time: city, stay dates, search
 * text, sort, brand, zone, district, facilities, star rate, a price range and an optional
 * position. clear resets everything except the stay dates, so one request object can be reused
 * across searches. Most search fields have setters only, so the class is written to, not read
 * back.
 */
package com.elrania.dto;

/**
 * The hotel list query (/hotel/v1.0.0/getHotelList): city, stay, search text and filters.
 */
public class HotelListREQ {

    private String cityId;
    private String arrivalDate;
    private String departureDate;
    private String queryText;
    private String queryType;
    private String sortType;
    private String brandId;
    private String businessZoneId;
    private String districtId;
    private String facilities;
    private String starRate;
    /**
     * lowRate and highRate are ints, so 0 is both the default and the value clear writes; a 0
     * cannot be told apart from a bound that was never set.
     */
    private int lowRate;
    private int highRate;
    private PositionBean position;

    /** Drops the city, the search and the filters; the stay stays. */
    public void clear() {
        cityId = null;
        queryText = null;
        queryType = null;
        sortType = null;
        brandId = null;
        businessZoneId = null;
        districtId = null;
        facilities = null;
        starRate = null;
        // The int bounds cannot be nulled, so they go back to 0 rather than null.
        lowRate = 0;
        highRate = 0;
        // Dropping position also drops its latitude, longitude and radius together; a later
        // position search needs a new PositionBean.
        position = null;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getArrivalDate() {
        return arrivalDate;
    }

    public void setArrivalDate(String arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    public String getDepartureDate() {
        return departureDate;
    }

    public void setDepartureDate(String departureDate) {
        this.departureDate = departureDate;
    }

    public void setQueryText(String queryText) {
        this.queryText = queryText;
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setBusinessZoneId(String businessZoneId) {
        this.businessZoneId = businessZoneId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public void setFacilities(String facilities) {
        this.facilities = facilities;
    }

    public void setStarRate(String starRate) {
        this.starRate = starRate;
    }

    public void setLowRate(int lowRate) {
        this.lowRate = lowRate;
    }

    public void setHighRate(int highRate) {
        this.highRate = highRate;
    }

    /**
     * Stores the given object itself, so later changes made through its setters show in this
     * request.
     */
    public void setPosition(PositionBean position) {
        this.position = position;
    }

    /**
     * Write-only from Java: it has setters and no getters.
     */
    public static class PositionBean {

        private double latitude;
        private double longitude;
        /**
         * The radius is an int; its unit is not given here.
         */
        private int radius;

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public void setRadius(int radius) {
            this.radius = radius;
        }
    }
}
