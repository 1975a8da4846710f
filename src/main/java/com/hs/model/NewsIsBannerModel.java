/*
 * Data holder extending BasicModel in which newsBannerList holds NewIsBanner entities, while
 * banenrList and the other fields, result included, are strings.
 */
package com.hs.model;

import com.hs.model.entity.NewIsBanner;
import com.elrania.dto.BasicModel;

import java.util.List;

public class NewsIsBannerModel extends BasicModel {

    public List<NewIsBanner> newsBannerList;
    public String banenrList;
    public String commentId;
    public String commentList;
    public String infoModel;
    public String newsClassList;
    public String newsList;
    public String page;

    public String result;

}
