package com.elrania.dto;

/**
 * A prepay rule of a hotel (prepaid plans name it in prepayRuleIds, an order carries its own):
 * whether and until when a prepaid booking may be cancelled, and the penalty.
 */
public class PrepayRulesBean {

    private int prepayRuleId;
    private String changeRule;
    private long dateNum;
    private String time;
    private int hour;
    private int hour2;
    private int deductFeesBefore;
    private int deductFeesAfter;
    private String cashScaleFirstBefore;
    private String cashScaleFirstAfter;
    private double deductNumBefore;
    private double deductNumAfter;
    private String description;

    public int getPrepayRuleId() {
        return prepayRuleId;
    }

    public String getChangeRule() {
        return changeRule;
    }

    public long getDateNum() {
        return dateNum;
    }

    public String getTime() {
        return time;
    }

    public int getHour() {
        return hour;
    }

    public int getHour2() {
        return hour2;
    }

    public int getDeductFeesBefore() {
        return deductFeesBefore;
    }

    public int getDeductFeesAfter() {
        return deductFeesAfter;
    }

    public String getCashScaleFirstBefore() {
        return cashScaleFirstBefore;
    }

    public String getCashScaleFirstAfter() {
        return cashScaleFirstAfter;
    }

    public double getDeductNumBefore() {
        return deductNumBefore;
    }

    public double getDeductNumAfter() {
        return deductNumAfter;
    }

    public String getDescription() {
        return description;
    }
}
