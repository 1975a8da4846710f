/*
 * Holds one city with its place data, flags, ordering fields and per-user search data in one
 * mutable bean. The bean can be built empty and filled through setters, or built whole through the
 * all-fields constructor. Its display name also feeds the pinyin index base class through
 * getTarget.
 */
package com.elrania.dto;

import com.elrania.dto.indexBar.BaseIndexPinyinBean;

/**
 * A city of the home city picker (cityList, hotCityList, cityLikeList answers); also the row
 * HomeCityBeanDao keeps for the picked city and the search history.
 */
public class HomeCityBean extends BaseIndexPinyinBean {

    /**
     * A Long rather than a long, so it can be null, meaning the bean has no stored key yet.
     */
    private Long id;
    private int provinceId;
    private String cityName;
    private String cityCode;
    private int hot;
    /**
     * Latitude and longitude are kept as Strings, so callers parse them before any arithmetic.
     */
    private String latitude;
    private String longitude;
    private String firstChar;
    private String matching;
    private int isSupport;
    private int sort;
    private long updateTime;
    private int cityId;
    private int memberId;
    /**
     * A long holding the time of the last search; 0 when never set.
     */
    private long lastSearchTime;
    private int type;
    /**
     * Starts false unless set; read through getIsSelect, not isSelect.
     */
    private boolean isSelect;

    public HomeCityBean() {
    }

    /**
     * Takes every field in declaration order. Swapping two arguments of the same type, for example
     * latitude and longitude (both String) or cityId and memberId (both int), still compiles but
     * stores the values in the wrong fields.
     */
    public HomeCityBean(Long id, int provinceId, String cityName, String cityCode, int hot, String latitude, String longitude, String firstChar, String matching, int isSupport, int sort, long updateTime, int cityId, int memberId, long lastSearchTime, int type, boolean isSelect) {
        this.id = id;
        this.provinceId = provinceId;
        this.cityName = cityName;
        this.cityCode = cityCode;
        this.hot = hot;
        this.latitude = latitude;
        this.longitude = longitude;
        this.firstChar = firstChar;
        this.matching = matching;
        this.isSupport = isSupport;
        this.sort = sort;
        this.updateTime = updateTime;
        this.cityId = cityId;
        this.memberId = memberId;
        this.lastSearchTime = lastSearchTime;
        this.type = type;
        this.isSelect = isSelect;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public String getCityName() {
        return cityName;
    }

    /**
     * Unlike the other setters, this one returns this, so calls can be chained, as in new
     * HomeCityBean().setCityName("X").setSort(1).
     */
    public HomeCityBean setCityName(String cityName) {
        this.cityName = cityName;
        return this;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public int getHot() {
        return hot;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getFirstChar() {
        return firstChar;
    }

    public void setFirstChar(String firstChar) {
        this.firstChar = firstChar;
    }

    public String getMatching() {
        return matching;
    }

    public void setMatching(String matching) {
        this.matching = matching;
    }

    public int getIsSupport() {
        return isSupport;
    }

    public void setIsSupport(int isSupport) {
        this.isSupport = isSupport;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public long getLastSearchTime() {
        return lastSearchTime;
    }

    public void setLastSearchTime(long lastSearchTime) {
        this.lastSearchTime = lastSearchTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Named getIsSelect to pair with setIsSelect; the value is the plain field with no derivation.
     */
    public boolean getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    /**
     * Gives cityName as the target the base class works on, so anything it derives from the target
     * follows the city name; a null cityName yields null here.
     */
    @Override
    public String getTarget() {
        return cityName;
    }
}
