/*
 * Serializable news detail record. Unlike News, it types id, pageno and pagesize as long and
 * several fields as Object, which the samples show as null.
 */
package com.elrania.dto;

import java.io.Serializable;

/**
 * 新闻详情
 */

public class NewsDetail implements Serializable{

    private static final long serialVersionUID = 1093018897L;

    /**
     * Unlike News, where the id is a String, the id here is a long, so moving values between the
     * two classes needs a conversion.
     */
    public long id; //1376

    public String title; //20岁出国当练习生阵容几乎全员回国，他却决定留守异乡

    /**
     * Object fields take any bound value, so callers must check the runtime type before casting.
     */
    public Object author; //null

    public long pageno; //0

    public long pagesize; // 0

    public Object searchDateBeg; // null

    public Object searchDateEnd; // null

    public String content;

    public String imgSrc;
    public String isPraise;// 0

    public String reviewed; // 1

    public String isDelete; // 1

    public String isPromote; // 1

    public Object page; // null

    public String commentCount; // 7

    public String praiseCount; // 97

    public String readCount; // 1166

    /**
     * sortValue and createTimestamp hold large numbers as Strings, so they must be parsed before
     * numeric comparison.
     */
    public String sortValue; // 1534813326086

    public String summary; //曾参加过偶像学员的韩国女团SOA、BaDa

    public String createOn; // 20180813055002

    public String createTimestamp; //1534095002000

    public String createUserId;

    public Object deleteOn; //null

    public Object deleteUserId; //null

    public String newPutId; //13

    public String newsSource; // 新浪娱乐

}
