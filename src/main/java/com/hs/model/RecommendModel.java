/*
 * Response holder built on BasicModel; only infoList and page are typed, while counts, lists,
 * flags and results such as friendList and memberResult stay raw String values.
 */
package com.hs.model;

import com.hs.model.entity.PageMange;
import com.hs.model.entity.infoListDateils;
import com.elrania.dto.BasicModel;

import java.util.List;

public class RecommendModel extends BasicModel {

    public String dynamicCount;
    public String dynamicList;
    public String friendList;
    public String infoResult;
    public String isConcern;
    public List<infoListDateils> infoList;
    public String messageList;
    public PageMange page;

    public String memberResult;
}
