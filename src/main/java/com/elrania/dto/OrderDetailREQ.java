/*
 * Adds a numeric order id to a user id request. Java requires the super call first, so userId
 * reaches UserIdREQ before orderId is stored.
 */
package com.elrania.dto;

public class OrderDetailREQ extends UserIdREQ {
    /**
     * orderId :
     */

    private long orderId;

    public OrderDetailREQ(String userId, long orderId) {
        super(userId);
        this.orderId = orderId;
    }

}
