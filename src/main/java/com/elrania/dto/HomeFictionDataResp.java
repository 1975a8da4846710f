/*
 * Holds one advertisement entry with ids, a name, images, a skip type and parameter, and a sort
 * order.
 */
package com.elrania.dto;

//首页小说广告数据
public class HomeFictionDataResp {

    public int id;
    public int adId;
    public String adName;
    public String images;
    public String skipParam;
    public int skipType;
    public int sortOrder;
}
