/*
 * News list item with id, cover, cover type, link, title, source, channel type and release time as
 * text; duration is Object and accepts any bound value.
 */
package com.elrania.dto;

public class NewsHomeListReps {
    public String id;
    public String cover;
    public String coverType;
    public String url;
    public String title;
    public String source;
    public String channelType;
    public String releaseTime;
    public Object duration;
}
