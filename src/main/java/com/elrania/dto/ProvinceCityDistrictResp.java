/*
 * Three-level area tree: each province holds cities in areaInfo, and each city holds districts in
 * its own areaInfo list. Names and ids are all Strings.
 */
package com.elrania.dto;

import java.util.List;

public class ProvinceCityDistrictResp {
    public String provinceName;// 省
    public String provinceId;

    public List<AreaInfoBeanX> areaInfo;

    public static class AreaInfoBeanX {
        public String cityName;//市
        public String cityId;

        /**
         * Same field name as the outer list but a different element type, so the nesting level
         * decides what areaInfo holds.
         */
        public List<AreaInfoBean> areaInfo;

        public static class AreaInfoBean {
            public String areaName;//县
            public String areaId;
        }
    }
}
