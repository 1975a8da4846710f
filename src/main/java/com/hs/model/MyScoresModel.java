/*
 * Data holder extending BasicModel in which only resultList is typed, a list of myresultList
 * entries; hasMessageNotice and every other field are strings.
 */
package com.hs.model;

import com.hs.model.entity.myresultList;
import com.elrania.dto.BasicModel;

import java.util.List;

public class MyScoresModel extends BasicModel {

    public String bannerModelList;
    public String dynamicCount;
    public String goodsList;
    public String hasMessageNotice;
    public String homeBannerList;
    public String newsModelList;
    public String noticeModelList;
    public String result;
    public List<myresultList> resultList;
}
