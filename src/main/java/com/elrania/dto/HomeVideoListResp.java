/*
 * Holds one video list item with the same fields as HomeVideoDataResp. The nested MediaBean (name,
 * avatar, id) is declared again here as its own type, so values must be copied field by field
 * between these classes.
 */
package com.elrania.dto;

public class HomeVideoListResp {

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
