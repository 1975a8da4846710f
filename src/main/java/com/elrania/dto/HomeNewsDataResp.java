/*
 * Holds one news item with every value, including release time and cover type, as a String;
 * duration is an untyped Object.
 */
package com.elrania.dto;

public class HomeNewsDataResp {

    public String id;
    public String title;
    public String cover;
    public String source;
    public String url;
    public String releaseTime;
    public String channelType;
    public String coverType;
    public Object duration;

}
