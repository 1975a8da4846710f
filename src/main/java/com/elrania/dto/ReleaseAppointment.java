/*
 * Carries one appointment: province, city and district codes and names, content, meeting date,
 * address and description, payment and expiry codes, and image URLs. All of these are filled at
 * once by the single constructor and can then be read or replaced one field at a time. The
 * constructor takes all fifteen fields in declaration order and there is no no-argument
 * constructor, so every call site passes every value positionally. toString prints every field.
 */
package com.elrania.dto;

import java.util.List;

public class ReleaseAppointment {

    /**
     * cityCode : 360100
     * cityName : 南昌市
     * content : daghahdj
     * districtCode : 360103
     * districtName : 西湖区
     * expireType : 0
     * meetDate : 2018-11-26
     * meetDescribe : 周末发相册
     * payWay : 0
     * provinceCode : 360000
     * provinceName : 江西省
     * specificTime : 0
     */

    private String cityCode;
    /**
     * Each code and name pair, for city, district and province, is stored independently, and
     * nothing here checks that a code matches its name.
     */
    private String cityName;
    private String content;
    /**
     * detailAddress and meetAddress do not appear in the sample above but are still constructor
     * arguments. They may be null, which toString prints as 'null' inside quotes.
     */
    private String detailAddress;
    private String districtCode;
    private String districtName;
    /**
     * expireType, payWay and specificTime are int codes while the region codes are Strings. The
     * sample shows 0 for all three.
     */
    private int expireType;
    private String meetAddress;
    /**
     * Kept as text, with no parsing or format check, so the sample's year-month-day form is stored
     * exactly as passed.
     */
    private String meetDate;
    private String meetDescribe;
    private int payWay;
    private String provinceCode;
    private String provinceName;
    private int specificTime;
    /**
     * The constructor and setter store the given list reference and the getter returns it, so
     * later changes to the caller's list show up here and in toString.
     */
    private List<String> imageUrls;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public int getExpireType() {
        return expireType;
    }

    public void setExpireType(int expireType) {
        this.expireType = expireType;
    }

    public String getMeetAddress() {
        return meetAddress;
    }

    public void setMeetAddress(String meetAddress) {
        this.meetAddress = meetAddress;
    }

    public String getMeetDate() {
        return meetDate;
    }

    public void setMeetDate(String meetDate) {
        this.meetDate = meetDate;
    }

    public String getMeetDescribe() {
        return meetDescribe;
    }

    public void setMeetDescribe(String meetDescribe) {
        this.meetDescribe = meetDescribe;
    }

    public int getPayWay() {
        return payWay;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public int getSpecificTime() {
        return specificTime;
    }

    public void setSpecificTime(int specificTime) {
        this.specificTime = specificTime;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    /**
     * Many adjacent parameters share the String type, so swapping two of them, such as cityCode
     * and cityName, compiles without error and silently stores the values in the wrong fields.
     */
    public ReleaseAppointment(String cityCode, String cityName, String content, String detailAddress, String districtCode, String districtName, int expireType, String meetAddress, String meetDate, String meetDescribe, int payWay, String provinceCode, String provinceName, int specificTime, List<String> imageUrls) {
        this.cityCode = cityCode;
        this.cityName = cityName;
        this.content = content;
        this.detailAddress = detailAddress;
        this.districtCode = districtCode;
        this.districtName = districtName;
        this.expireType = expireType;
        this.meetAddress = meetAddress;
        this.meetDate = meetDate;
        this.meetDescribe = meetDescribe;
        this.payWay = payWay;
        this.provinceCode = provinceCode;
        this.provinceName = provinceName;
        this.specificTime = specificTime;
        this.imageUrls = imageUrls;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes while the ints and the list are not.
        // imageUrls prints through List.toString, for example [a.jpg, b.jpg], or as null.
        return "ReleaseAppointment{" +
                "cityCode='" + cityCode + '\'' +
                ", cityName='" + cityName + '\'' +
                ", content='" + content + '\'' +
                ", detailAddress='" + detailAddress + '\'' +
                ", districtCode='" + districtCode + '\'' +
                ", districtName='" + districtName + '\'' +
                ", expireType=" + expireType +
                ", meetAddress='" + meetAddress + '\'' +
                ", meetDate='" + meetDate + '\'' +
                ", meetDescribe='" + meetDescribe + '\'' +
                ", payWay=" + payWay +
                ", provinceCode='" + provinceCode + '\'' +
                ", provinceName='" + provinceName + '\'' +
                ", specificTime=" + specificTime +
                ", imageUrls=" + imageUrls +
                '}';
    }
}
