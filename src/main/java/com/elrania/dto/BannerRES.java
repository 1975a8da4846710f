package com.elrania.dto;

import java.util.List;

/**
 * The home banners (/cms/banner/bannerListV2): {code, message, data}, code 200 is success.
 */
public class BannerRES {

    private int code;
    private String message;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    /** A banner: its picture, its title (the home page dispatches on it) and its page. */
    public static class DataBean {
        private String title;
        private String bannerImage;
        private String bannerUrl;

        public String getTitle() {
            return title;
        }

        public String getBannerImage() {
            return bannerImage;
        }

        public String getBannerUrl() {
            return bannerUrl;
        }
    }
}
