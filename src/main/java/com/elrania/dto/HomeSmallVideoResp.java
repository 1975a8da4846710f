/*
 * Holds one video item: ids, cover, title, width and height, play and like counts, duration, tags,
 * links, images, file size and channel, plus a nested MediaBean with a name, avatar and id. Each
 * field has the same name and type as in HomeVideoDataResp, but the nested MediaBean classes are
 * separate types.
 */
package com.elrania.dto;

public class HomeSmallVideoResp {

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
