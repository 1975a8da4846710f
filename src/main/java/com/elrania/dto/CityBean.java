/*
 * Holds one place of the hotel search: codes, names, a type number and a selection flag, and it is
 * also the entity CityBeanDao stores. The setters return this so they can be chained. The
 * setCityBean overloads copy place fields from a history row, a stored search or a hot city, and
 * getTarget gives the city name to the pinyin index base.
 */
package com.elrania.dto;

import com.elrania.dto.indexBar.BaseIndexPinyinBean;

/**
 * A city, district or landmark of the hotel search (search answers, history).
 */
public class CityBean extends BaseIndexPinyinBean {

    /**
     * A Long rather than long, so null can mean not yet stored; CityBeanDao writes the row id back
     * here after an insert.
     */
    private Long id;
    private String cityCode;
    private String cityName;
    private String locationCode;
    private String locationName;
    private int type;
    private boolean isSelect;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCityCode() {
        return cityCode;
    }

    public CityBean setCityCode(String cityCode) {
        this.cityCode = cityCode;
        return this;
    }

    public String getCityName() {
        return cityName;
    }

    public CityBean setCityName(String cityName) {
        this.cityName = cityName;
        return this;
    }

    public String getLocationCode() {
        return locationCode;
    }

    public CityBean setLocationCode(String locationCode) {
        this.locationCode = locationCode;
        return this;
    }

    public String getLocationName() {
        return locationName;
    }

    public CityBean setLocationName(String locationName) {
        this.locationName = locationName;
        return this;
    }

    public int getType() {
        return type;
    }

    public CityBean setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * CityBeanDao reads this getter for the IS_SELECT column.
     */
    public boolean getIsSelect() {
        return isSelect;
    }

    public CityBean setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
        return this;
    }

    /** A history row as a city of the list. */
    public CityBean setCityBean(HistoryBean history) {
        // Only the place fields are copied; id and isSelect keep the values they had.
        cityCode = history.getCityCode();
        cityName = history.getCityName();
        locationCode = history.getLocationCode();
        locationName = history.getLocationName();
        type = history.getType();
        return this;
    }

    public CityBean setCityBean(HotelSearchHistory history) {
        cityCode = history.getCityCode();
        cityName = history.getCityName();
        locationCode = history.getLocationCode();
        locationName = history.getLocationName();
        type = history.getType();
        return this;
    }

    /**
     * Only the code and name are copied; the location fields and type keep whatever they held
     * before.
     */
    public CityBean setCityBean(HotBean hot) {
        cityCode = hot.getCityCode();
        cityName = hot.getCityName();
        return this;
    }

    @Override
    public String getTarget() {
        // The index base works from the city name, never the location name.
        return cityName;
    }
}
