/*
 * Models a three-level tree for a picker view. Each province holds its cities, and each city holds
 * its areas. The picker labels each province with its name, and each level carries an id and a
 * name.
 */
package com.hs.travel.appointment.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class ProvinceCityBean implements IPickerViewData {

    public String provinceId;
    public String provinceName;
    public List<AreaInfoBeanX> areaInfo;

    @Override
    public String getPickerViewText() {
        return provinceName;
    }

    public static class AreaInfoBeanX {

        public String cityId;
        public String cityName;
        public List<AreaInfoBean> areaInfo;

        public static class AreaInfoBean {

            public String areaId;
            public String areaName;
        }
    }
}
