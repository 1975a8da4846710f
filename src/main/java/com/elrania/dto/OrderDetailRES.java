/*
 * Holds one hotel order as read-only fields: the ids, hotel and room, the stay, the contact and
 * guests, the prices, the status strings, and an optional prepay rule. The class has getters only,
 * so nothing in it writes the fields. Numeric fields read 0 and booleans read false when the
 * answer omits them.
 */
package com.elrania.dto;

/**
 * A hotel order (/order/v1.0.0/orderDetail).
 */
public class OrderDetailRES {

    /**
     * A long, unlike the String hotelId, so the two ids are handled as different types.
     */
    private long orderId;
    private String hotelId;
    private String hotelName;
    private String address;
    private String roomName;
    private String arrivalDate;
    private String departureDate;
    private String bookingDate;
    private String contactPhone;
    private String customerNames;
    /**
     * numberOfDays and numberOfRooms are ints; 0 means absent as well as zero.
     */
    private int numberOfDays;
    private int numberOfRooms;
    /**
     * The four amounts are doubles, so sums of them can carry binary rounding; for example 0.1 +
     * 0.2 gives 0.30000000000000004.
     */
    private double totalPrice;
    private double ltddTotalPrice;
    private double orderDiscount;
    private double orderPay;
    private String valueAdds;
    /**
     * status, showStatus and tradeStatus are three separate Strings with no link enforced between
     * them.
     */
    private String status;
    private String showStatus;
    private String tradeStatus;
    private String tradeDepict;
    private boolean prePay;
    /**
     * Read through isBCancel; false when absent.
     */
    private boolean bCancel;
    /**
     * A single rule, not a list; null when the order has none.
     */
    private PrepayRulesBean prepayRule;

    public long getOrderId() {
        return orderId;
    }

    public String getHotelId() {
        return hotelId;
    }

    public String getHotelName() {
        return hotelName;
    }

    public String getAddress() {
        return address;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getArrivalDate() {
        return arrivalDate;
    }

    public String getDepartureDate() {
        return departureDate;
    }

    public String getBookingDate() {
        return bookingDate;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getCustomerNames() {
        return customerNames;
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

    public double getLtddTotalPrice() {
        return ltddTotalPrice;
    }

    public double getOrderDiscount() {
        return orderDiscount;
    }

    public double getOrderPay() {
        return orderPay;
    }

    public String getValueAdds() {
        return valueAdds;
    }

    public String getStatus() {
        return status;
    }

    public String getShowStatus() {
        return showStatus;
    }

    public String getTradeStatus() {
        return tradeStatus;
    }

    public String getTradeDepict() {
        return tradeDepict;
    }

    public boolean isPrePay() {
        return prePay;
    }

    public boolean isBCancel() {
        return bCancel;
    }

    public PrepayRulesBean getPrepayRule() {
        return prepayRule;
    }
}
