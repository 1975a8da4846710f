package com.hs.travel.model;

public class DTdeleteModel extends BasicModel{

    /**
     * All fields are raw strings, including dynamicCount and resultId.
     */
    public String  page;//分页
    public String  dynamicList;//会员动态列表
    public String  dynamicCount;//会员动态总计量
    public String  dynamicModel;//评论列表+行程信息
    public String  memberList;//会员
    public String  member;//会员
    public String  labelList;

    public String  resultId;//评论id
    public String  tripResult;//行程信息

}
