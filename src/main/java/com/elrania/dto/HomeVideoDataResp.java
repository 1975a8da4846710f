/*
 * Holds one video item with the same fields as HomeSmallVideoResp and HomeVideoListResp. Its
 * nested MediaBean is a distinct class, so a media value from one of those classes cannot be
 * assigned to this field without copying it.
 */
package com.elrania.dto;

public class HomeVideoDataResp {

    public String videoId;
    public String videoCover;
    public String title;
    public int videoWidth;
    public int videoHeight;
    public String logId;
    public int playNum;
    public int likeNum;
    public int duration;
    public String tags;
    public String publishDate;
    public String referpage;
    public String h5Url;
    public String images;
    public MediaBean media;
    public String extendData;
    public int fileSize;
    public int channelId;

    public static class MediaBean {
        public String name;
        public String avatar;
        public String id;
    }
}
