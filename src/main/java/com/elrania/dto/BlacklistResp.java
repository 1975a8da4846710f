/*
 * One blacklist entry with the blocked member's id, nickname and head image; id is an untyped
 * Object that the sample shows as null.
 */
package com.elrania.dto;

public class BlacklistResp {


    /**
     * memberHeadImg :
     * id : null
     * blackMemberId : 2510
     * memberId : 2509
     * memberNickName :
     */

    public String memberHeadImg;
    public Object id;
    public int blackMemberId;
    public int memberId;
    public String memberNickName;
}
