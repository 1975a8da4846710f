/*
 * Holds a hot-city response: a code, a success flag and a message. The city list stays a raw
 * String in data, and its sample entries have the value/key shape of HotCityDataBean.
 */
package com.elrania.commonsdk.bean;

public class HotCityBean {

    /**
     * data : [{"value":"北京","key":2},{"value":"上海","key":3},{"value":"广州","key":7},{"value":"深圳","key":25},{"value":"西安","key":9},{"value":"杭州","key":15},{"value":"南京","key":10},{"value":"长沙","key":13},{"value":"重庆","key":4}]
     * code : 200
     * success : true
     * message : succeed
     */

    public String data;
    public int code;
    public boolean success;
    public String message;

}
