/*
 * Holds a chosen destination: city, province, an address and an optional train name. The
 * appointment hall reads it from Hawk storage under "DESTIANTION" and uses its city and train
 * fields as filters.
 */
package com.hs.travel.appointment.bean;

public class DestinationBean {
    public String cityId;
    public String cityName;
    public String trainName;
    public String provinceCode;
    public String provinceName;
    public String detailAddress;
    public DestinationBean(String cityId,String cityName,String trainName,String provinceCode ,String provinceName,String detailAddress){
        this.cityId=cityId;
        this.cityName=cityName;
        this.trainName=trainName;
        this.provinceCode=provinceCode;
        this.provinceName=provinceName;
        this.detailAddress=detailAddress;
    }
}
