/*
 * Data holder extending BasicModel in which the unread comment and praise counts and
 * hasMessageNotice are ints that default to 0, while the remaining fields stay strings.
 */
package com.hs.model;

import com.elrania.dto.BasicModel;

public class CountMessageCustModel extends BasicModel {

    public int unReadCommentCount;
    public int unReadPriseCount;
    public String dynamicCount;
    public String bannerModelList;
    public String dynamicModel;
    public String goodsList;
    public String homeBannerList;
    public String newsModelList;
    public String noticeModelList;
    public String resultList;
    public String result;
    public int hasMessageNotice;

}
