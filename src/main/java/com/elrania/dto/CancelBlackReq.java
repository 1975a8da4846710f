/*
 * Identifies a blacklist entry to remove by the owner's and the blocked member's int ids.
 */
package com.elrania.dto;

public class CancelBlackReq {

    /**
     * blackMemberId : 2354
     * memberId : 2353
     */

    public int blackMemberId;
    public int memberId;
}
