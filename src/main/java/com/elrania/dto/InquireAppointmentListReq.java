/*
 * Paging request for an appointment list: start index and page size, plus token and member id.
 */
package com.elrania.dto;

public class InquireAppointmentListReq {
    public int currIndex;
    public int pageSize;
    public String token;
    public String memberId;
}
