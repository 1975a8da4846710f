/*
 * Data holder extending BasicModel in which memberList holds MemberListDetalis entries and page is
 * a Peerpage, with the remaining seven fields kept as strings.
 */
package com.hs.model;

import com.hs.model.entity.MemberListDetalis;
import com.hs.model.entity.Peerpage;
import com.elrania.dto.BasicModel;

import java.util.List;

public class PeerPeopleModel extends BasicModel{

    public String dynamicCount;
    public String dynamicList;
    public String dynamicModel;
    public String labelList;
    public String member;
    public String resultId;
    public String tripResult;
    public List<MemberListDetalis> memberList;
    public Peerpage page;
}
