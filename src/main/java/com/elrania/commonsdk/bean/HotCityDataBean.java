package com.elrania.commonsdk.bean;

/**
 * One hot-city entry: value is the city name and key is the numeric code paired with it.
 */
public class HotCityDataBean {
    /**
     * value : 北京
     * key : 2
     */
    public String value;
    public int key;
}
