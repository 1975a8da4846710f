/*
 * Cancels an order by id with a penalty amount; cancelCode and reason always keep their fixed
 * default text.
 */
package com.elrania.dto;

public class CancelOrderREQ {

    /**
     * cancelCode : 其他
     * orderId : 2555679610581012483
     * penaltyAmount : 0
     * reason : 其他
     */

    private String cancelCode = "其他";
    /**
     * Long, because ids like the sample exceed the int range.
     */
    private long orderId;
    private float penaltyAmount;
    private String reason = "其他";

    public CancelOrderREQ(long orderId, float penaltyAmount) {
        this.orderId = orderId;
        this.penaltyAmount = penaltyAmount;
    }

}
