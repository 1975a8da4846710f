/*
 * Holds one order row of the order list as read from the response; nothing in the class sets its
 * fields, so every value is whatever the deserializer wrote, and unset fields stay at their Java
 * defaults (0, false or null).
 */
package com.elrania.dto;

/**
 * An order of the hotel order list (/order/v1.0.0/getOrderList).
 */
public class OrderListRES {

    private long orderId;
    private String hotelName;
    private String roomName;
    private int numberOfDays;
    private int numberOfRooms;
    /**
     * A double, so sums of prices can carry binary rounding; round or format it before showing
     * money.
     */
    private double totalPrice;
    private String dateDescription;
    private String showStatus;
    private String tradeStatus;
    private boolean prePay;
    /**
     * Its getter is isBCancel, not isbCancel, so tools that map properties by getter name see the
     * property as BCancel.
     */
    private boolean bCancel;

    public long getOrderId() {
        return orderId;
    }

    public String getHotelName() {
        return hotelName;
    }

    public String getRoomName() {
        return roomName;
    }

    public int getNumberOfDays() {
        return numberOfDays;
    }

    public int getNumberOfRooms() {
        return numberOfRooms;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public String getDateDescription() {
        return dateDescription;
    }

    public String getShowStatus() {
        return showStatus;
    }

    public String getTradeStatus() {
        return tradeStatus;
    }

    public boolean isPrePay() {
        return prePay;
    }

    public boolean isBCancel() {
        return bCancel;
    }
}
