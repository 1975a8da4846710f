/*
 * Carries a single public int member id.
 */
package com.elrania.dto;

public class HomePagerInfoReq {

   public int memberId;

}
