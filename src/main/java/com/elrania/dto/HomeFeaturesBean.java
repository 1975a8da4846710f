/*
 * Holds a response with an integer code, a message and a list of feature entries. Each entry has a
 * name, logo, jump type and value, sort order, position and login flag.
 */
package com.elrania.dto;

import java.util.List;

public class HomeFeaturesBean {

    public int code;
    public String message;
    public List<DataBean> data;

    public static class DataBean {

        public String id;
        public String marketName;
        public String marketLogo;
        public int jumpType;
        public String jumpValue;
        public int sortOrder;
        public int positionId;
        public boolean isLogin;

    }
}
