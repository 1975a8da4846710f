/*
 * Carries one invitation record id, as a string, for a cancel request.
 */
package com.elrania.dto;

public class CancelShouldReq {

    /**
     * meetInvitedId : 1913
     */

    public String meetInvitedId;
}
