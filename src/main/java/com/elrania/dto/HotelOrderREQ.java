/*
 * Gathers the fields of a hotel booking through setters only: the user, the hotel, room and rate
 * plan, the stay and arrival window, the rooms and guests, the contact, the payment and price, the
 * coupon and the invoice flag. Nothing in the class reads the fields back. Each setter assigns its
 * value with no checks, so validation happens before the values are set.
 */
package com.elrania.dto;

import java.util.ArrayList;

/**
 * A hotel booking (/order/v1.0.0/checkProduct, /order/v1.0.0/orderCreate).
 */
public class HotelOrderREQ {

    private String userId;
    private String account;
    private String hotelId;
    private String hotelName;
    private String roomTypeId;
    private String roomName;
    private String ratePlanId;
    private String arrivalDate;
    private String departureDate;
    private String earliestArrivalTime;
    private String latestArrivalTime;
    /**
     * An int defaulting to 0 when setNumberOfRooms is never called.
     */
    private int numberOfRooms;
    /**
     * setCustomers stores the given list itself, not a copy, so adding to that list later changes
     * this request.
     */
    private ArrayList<String> customers;
    private String customerType;
    private String contactName;
    private String contactPhone;
    private String paymentType;
    private String currencyCode;
    /**
     * totalPrice is a double while ltddTotalPrice is a String, so the two prices are kept in
     * different forms and are set separately.
     */
    private double totalPrice;
    private String ltddTotalPrice;
    private String couponId;
    /**
     * A primitive boolean, false unless set, with the setter named setIsNeedInvoice.
     */
    private boolean isNeedInvoice;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public void setRoomTypeId(String roomTypeId) {
        this.roomTypeId = roomTypeId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setRatePlanId(String ratePlanId) {
        this.ratePlanId = ratePlanId;
    }

    public void setArrivalDate(String arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    public void setDepartureDate(String departureDate) {
        this.departureDate = departureDate;
    }

    public void setEarliestArrivalTime(String earliestArrivalTime) {
        this.earliestArrivalTime = earliestArrivalTime;
    }

    public void setLatestArrivalTime(String latestArrivalTime) {
        this.latestArrivalTime = latestArrivalTime;
    }

    public void setNumberOfRooms(int numberOfRooms) {
        this.numberOfRooms = numberOfRooms;
    }

    public void setCustomers(ArrayList<String> customers) {
        this.customers = customers;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setLtddTotalPrice(String ltddTotalPrice) {
        this.ltddTotalPrice = ltddTotalPrice;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setIsNeedInvoice(boolean isNeedInvoice) {
        this.isNeedInvoice = isNeedInvoice;
    }
}
