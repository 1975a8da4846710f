/*
 * Data holder extending BasicModel with nine string fields on dynamics, members, labels, paging
 * and results.
 */
package com.hs.model;

import com.elrania.dto.BasicModel;

public class DTdeleteModel extends BasicModel {

    public String dynamicCount;
    public String dynamicList;
    public String labelList;
    public String member;
    public String memberList;
    public String resultId;
    public String tripResult;
    public String dynamicModel;
    public String page;
}
