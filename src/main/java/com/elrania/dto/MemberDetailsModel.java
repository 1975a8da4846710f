/*
 * Extends BasicModel with one member's page data: member and info results, a dynamic count,
 * several list-named values held as plain Strings, an isConcern string, a page value and a typed
 * list of dynamic entries.
 */
package com.elrania.dto;

import java.util.List;

public class MemberDetailsModel extends BasicModel{

    public peermemberResult memberResult;
    public PeerinfoResult infoResult;
    public String dynamicCount;
    public String infoList;
    public String messageList;
    public String friendList;
    public String isConcern;
    public String page;
    public List<PeerdynamicList> dynamicList;

}
