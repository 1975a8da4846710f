/*
 * Names a member and the member they blacklist, both as string ids.
 */
package com.elrania.dto;

public class BlackRep {


    /**
     * blackMemberId : 2796
     * memberId : 2733
     */

    public String blackMemberId;
    public String memberId;
}
