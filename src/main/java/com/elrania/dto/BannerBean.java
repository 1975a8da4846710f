package com.elrania.dto;

import java.util.List;

public class BannerBean {


    /**
     * code : 200
     * message : 操作成功
     */
    public int code;
    public String message;
    public List<DataBean> data;

    public static class DataBean {
        /**
         * adsenseCode : test002
         * adsenseType : 1
         * bannerUrl : null
         * showType : null
         * title : null
         */

        public String adsenseCode;
        public int adsenseType;
        public String bannerImage;
        public String bannerUrl;
        /**
         * showType is an int, so a null in the data, as in the sample, leaves it at 0.
         */
        public int showType;
        public String title;
    }
}
