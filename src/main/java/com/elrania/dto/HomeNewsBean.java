/*
 * Wraps a news-list response: a code, a message and a list of items, each with an id, title,
 * cover, source, url and release time.
 */
package com.elrania.dto;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

//首页资讯数据
public class HomeNewsBean  {

    public int code;
    public String message;
    public List<DataBean> data;

    public static class DataBean implements MultiItemEntity {
        public String id;
        public int type;
        public String title;
        public String cover;
        public String source;
        public String url;
        public long releaseTime;
        public int coverType;

        @Override
        public int getItemType() {
            // The layout type comes from coverType, not from the type field. Items with the same
            // coverType share a layout whatever their type value.
            return coverType;
        }
    }
}
