/*
 * Holds a user id and two status values, isUse and isOverdue, all Strings set through the
 * constructor.
 */
package com.elrania.dto;

public class HotelCouponREQ {

    private String userId;
    private String isUse;
    private String isOverdue;

    public HotelCouponREQ(String userId, String isUse, String isOverdue) {
        this.userId = userId;
        this.isUse = isUse;
        this.isOverdue = isOverdue;
    }

}
