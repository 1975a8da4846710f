/*
 * Data holder extending BasicModel with nine string fields covering counts, lists and results;
 * none is parsed into typed entities here.
 */
package com.hs.model;

import com.elrania.dto.BasicModel;

public class ChangeMsgNoticeModel extends BasicModel {

    public String dynamicCount;
    public String dynamicList;
    public String infoList;
    public String isConcern;
    public String messageList;
    public String page;
    public String friendList;
    public String infoResult;
    public String memberResult;


}
