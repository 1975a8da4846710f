/*
 * Holds a type, a position, a list of station entries and a first-character heading, all in public
 * mutable fields.
 */
package com.elrania.commonsdk.bean;

import java.util.List;

public class TrainSelectBean {
    public int type;
    public int position;

    /**
     * 用于下标索引匹配定位
     */
    public List<TrainInfoBean.DataBean> mInfoBeans;

    /**
     * 用于标题做坐标定位
     */
    public String firstChar;
}
