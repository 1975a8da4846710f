package com.elrania.dto;

import com.elrania.dto.indexBar.BaseIndexPinyinBean;

/**
 * A city, district or landmark of the hotel search (search answers, history).
 */
public class CityBean extends BaseIndexPinyinBean {

    private String cityCode;
    private String cityName;
    private String locationCode;
    private String locationName;
    private int type;
    private boolean isSelect;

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

    public boolean getIsSelect() {
        return isSelect;
    }

    public CityBean setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
        return this;
    }
}
