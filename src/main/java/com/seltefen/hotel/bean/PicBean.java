package com.seltefen.hotel.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * An entry of the hotel picture grid: a section header with its title, or a picture whose url is
 * t (the list travels to HotelPicActivity as an extra).
 */
public class PicBean extends SectionEntity<String> {

    public PicBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public PicBean(String url) {
        super(url);
    }
}
