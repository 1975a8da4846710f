/*
 * Carries the reply to a hotel order: the order id, a success flag with a code and an error
 * message, cancel, booking and payment-deadline times as text, and whether payment is still
 * needed. Fields are private and pass through plain getters and setters with no checks or
 * conversion.
 */
package com.elrania.dto;

public class HotelOrderRES {

    /**
     * orderId : 57524714565390
     * success : true
     * code : 0
     * cancelTime : 20:00
     * errorMessage :
     * bookingTime : 2016-11-01 17:37:26
     */

    private String paymentDeadlineTime;

    /**
     * Held as a long because ids such as the sample above exceed the int maximum.
     */
    private long orderId;
    private boolean success;
    /**
     * The code is text (sample "0") and is kept apart from the boolean success; nothing here ties
     * the two together.
     */
    private String code;
    private String cancelTime;
    private String errorMessage;
    private String bookingTime;
    private boolean isNeedPay;

    public String getPaymentDeadlineTime() {
        return paymentDeadlineTime;
    }

    public void setPaymentDeadlineTime(String paymentDeadlineTime) {
        this.paymentDeadlineTime = paymentDeadlineTime;
    }

    /**
     * By bean naming, this getter and setNeedPay expose the boolean property as needPay.
     */
    public boolean isNeedPay() {
        return isNeedPay;
    }

    public void setNeedPay(boolean needPay) {
        isNeedPay = needPay;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(String cancelTime) {
        this.cancelTime = cancelTime;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getBookingTime() {
        return bookingTime;
    }

    public void setBookingTime(String bookingTime) {
        this.bookingTime = bookingTime;
    }
}
