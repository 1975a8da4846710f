/*
 * Serializable news list item; every field, including counts, paging values, flags and ids, is a
 * public String, so any numeric use needs parsing first.
 */
package com.elrania.dto;

import java.io.Serializable;

/**
 * 新闻 普通列表
 */

public class News implements Serializable{

    public String id; // 1376

    public String title; // 20岁出国当练习生阵容几乎全员回国，他却决定留守异乡

    public String summary;

    public String pageno; // 1

    public String pagesize; // 10

    /**
     * The range bounds are 14-digit text, as in the samples, so they sort correctly as strings
     * only while every value keeps that fixed width.
     */
    public String searchDateBeg; // 20180101000000

    public String searchDateEnd ; //99991231235959

    public String content;

    public String imgSrc;

    public String isPraise; // 0

    public String reviewed; // 1

    public String isDelete; // 1

    public String isPromote;

    public String page;

    public String author;

    public String createOn;

    public String createTimestamp;

    public String createUserId;

    public String deleteOn;

    public String deleteUserId;

    public String newPutId;

    public String newsSource;

    public String sortValue;

    /**
     * Counts are text, e.g. "0", not ints; parse them before adding or comparing.
     */
    public String commentCount; //0

    public String praiseCount; //0

    public String readCount;
}
