/*
 * Holds one picked place with the same place fields as CityBean but no selection flag, and it is
 * the entity HistoryBeanDao stores. setCityBean fills it from a picked CityBean. HistoryBeanDao
 * builds it either with the full constructor or through the setters.
 */
package com.elrania.dto;

/**
 * A city picked in the hotel city list, kept by HistoryBeanDao for the picker's history row.
 */
public class HistoryBean {

    /**
     * Null until stored; HistoryBeanDao sets it to the row id after an insert.
     */
    private Long id;
    private String cityCode;
    private String cityName;
    private String locationCode;
    private String locationName;
    private int type;

    /**
     * Lets a row be filled field by field, for example by setCityBean, before it is stored.
     */
    public HistoryBean() {
    }

    /**
     * The parameter order matches the table's column order, which HistoryBeanDao.readEntity relies
     * on when it passes cursor columns straight in.
     */
    public HistoryBean(Long id, String cityCode, String cityName, String locationCode, String locationName, int type) {
        this.id = id;
        this.cityCode = cityCode;
        this.cityName = cityName;
        this.locationCode = locationCode;
        this.locationName = locationName;
        this.type = type;
    }

    /** Copies the picked city (keeps this row's id). */
    public HistoryBean setCityBean(CityBean cityBean) {
        // CityBean's selection flag has no counterpart here, so it is not carried over.
        cityCode = cityBean.getCityCode();
        cityName = cityBean.getCityName();
        locationCode = cityBean.getLocationCode();
        locationName = cityBean.getLocationName();
        type = cityBean.getType();
        return this;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getLocationCode() {
        return locationCode;
    }

    public void setLocationCode(String locationCode) {
        this.locationCode = locationCode;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
