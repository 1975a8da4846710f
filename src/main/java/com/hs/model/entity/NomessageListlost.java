/*
 * Carries one notification as public String fields, with column groups marked by the prefixes cm,
 * msg and mt, plus the paging fields page, rows, sort and total. Its field names match
 * NotypeModel's name for name, so the two can be copied field by field.
 */
package com.hs.model.entity;

import java.io.Serializable;

public class NomessageListlost implements Serializable {
	/**
	 *  无消息中心通知
	 */
    private static final long serialVersionUID = -7514475304376965521L;
    
    public String cmCreateTime;
    public String cmCustId;
    public String cmId;
    public String cmIsDel;
    public String cmIsRead;
    public String cmMsgId;
    public String cmUuid;
    public String msgCreateTime;
    public String msgCustId;
    public String msgId;
    public String msgIsDel;
    public String msgIsRunOut;
    public String msgLevel;
    public String msgText;
    public String msgTitle;
    public String msgTypeId;
    public String mtCreateTime;
    public String mtId;
    public String mtImg;
    public String mtIsDel;
    public String mtName;
    public String mtOss;
    public String mtSign;
    /**
     * The paging values are text, so page and rows must be parsed before they are used as numbers.
     */
    public String page;
    public String rows;
    public String sort;
    public String total;
    public String userInfo;

}
