package com.elrania.dto;

/**
 * A guarantee rule of a hotel (pay-at-hotel plans name it in guaranteeRuleIds): when a booking may
 * still be changed or cancelled.
 */
public class GuaranteeRulesBean {

    private int guranteeRuleId;
    private String changeRule;
    private long day;
    private String time;
    private int hour;
    private String description;

    public int getGuranteeRuleId() {
        return guranteeRuleId;
    }

    public String getChangeRule() {
        return changeRule;
    }

    public long getDay() {
        return day;
    }

    public String getTime() {
        return time;
    }

    public int getHour() {
        return hour;
    }

    public String getDescription() {
        return description;
    }
}
