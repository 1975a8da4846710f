/*
 * Data holder extending BasicModel in which messageList is a typed list of NomessageList entries
 * and the eight other fields are strings.
 */
package com.hs.model;

import com.hs.model.entity.NomessageList;
import com.elrania.dto.BasicModel;

import java.util.List;

public class NotificationModel extends BasicModel {


    public String dynamicCount;
    public String dynamicList;
    public String infoList;
    public String isConcern;
    public String friendList;
    public String infoResult;
    public String memberResult;
    public String page;

    public List<NomessageList> messageList;
}
