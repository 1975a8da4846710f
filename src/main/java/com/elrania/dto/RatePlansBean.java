/*
 * Holds one rate plan for a stay: plan identity and limits, a list of per-date entries, totals and
 * averages, rule-id strings and a few room details, mostly behind plain getters and setters.
 * compareTo orders plans by averageRate and getItemType gives a fixed view type for a multi-item
 * list. Java serialization writes the whole bean, nested nightly entries included. No method
 * derives one field from another, so totalRate and averageRate are kept as given and are never
 * recomputed from nightlyRates.
 */
package com.elrania.dto;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * MultiItemEntity lets a multi-type list adapter read the view type. Comparable gives the
 * averageRate ordering. Serializable lets the bean, with its nightlyRates list, be written to an
 * object stream.
 */
public class RatePlansBean implements MultiItemEntity,Comparable<RatePlansBean>, Serializable {

    /**
     * ratePlanId : 3180
     * ratePlanName : 虚拟早餐A
     * status : true
     * minAmount : 1
     * minDays : 0
     * maxDays : 0
     * paymentType : 2
     * hourlyRoomInfo : null
     * customerType : 1
     * currentAlloment : 0
     * instantConfirmation : true
     * productTypes : null
     * isLastMinuteSale : false
     * nightlyRates : [{"date":1543680000000,"cost":291,"member":0,"status":true,"breakfastCount":1,"addBed":0,"basis":0},{"date":1543766400000,"cost":582,"member":0,"status":true,"breakfastCount":2,"addBed":0,"basis":0},{"date":1543852800000,"cost":582,"member":0,"status":true,"breakfastCount":2,"addBed":0,"basis":0},{"date":1543939200000,"cost":582,"member":0,"status":true,"breakfastCount":2,"addBed":0,"basis":0},{"date":1544025600000,"cost":582,"member":0,"status":true,"breakfastCount":3,"addBed":0,"basis":0},{"date":1544112000000,"cost":291,"member":0,"status":true,"breakfastCount":1,"addBed":0,"basis":0}]
     * startTime : 2018-12-02
     * endTime : 2018-12-08
     * totalRate : 3102
     * averageRate : 517
     * averageBaseRate : 517
     * currencyCode : CNY
     * coupon : 0
     * bookingRuleIds : []
     * guaranteeRuleIds : ["35381","35382"]
     * prepayRuleIds : []
     * drrRuleIds : null
     * valueAddIds : ["131225"]
     * giftIds : null
     * hAvailPolicyIds : null
     * roomTypeId : None
     * suffixName : null
     * hotelCode : None
     * invoiceMode : 2
     * bookingChannels : 0
     * cooperationType : 0
     * havailPolicyIds : null
     */

    private int ratePlanId;
    private String ratePlanName;
    /**
     * This field is separate from the lowercase status field below. setStatus and isStatus both
     * use the lowercase one and leave this one untouched.
     */
    private boolean Status;
    private int minAmount;
    private int minDays;
    private int maxDays;
    /**
     * Kept as a String although the sample shows a number, so code that checks it must compare
     * text such as "2", not the int 2. The same holds for customerType, invoiceMode and
     * bookingChannels.
     */
    private String paymentType;
    private Object hourlyRoomInfo;
    /**
     * This is the field that isStatus returns and setStatus writes.
     */
    private boolean status;
    private String customerType;
    private int currentAlloment;
    private boolean instantConfirmation;
    private Object productTypes;
    /**
     * setLastMinuteSale writes this field and isLastMinuteSale returns it. The lastMinuteSale
     * field on the next line is touched by neither.
     */
    private boolean isLastMinuteSale;
    private boolean lastMinuteSale;

    private String startTime;
    private String endTime;
    /**
     * Stored as given, with no check against nightlyRates. In the sample, totalRate 3102 over six
     * nightly entries gives 3102 / 6 = 517, which matches averageRate 517, but nothing here
     * enforces that match.
     */
    private double totalRate;
    /**
     * This is the only sort key that compareTo uses.
     */
    private double averageRate;
    private double averageBaseRate;
    private String currencyCode;
    private double coupon;
    /**
     * Each rule-id field holds a single String, even where the sample shows a JSON array such as
     * guaranteeRuleIds. Any splitting into separate ids is left to callers.
     */
    private String bookingRuleIds;
    private String guaranteeRuleIds;
    private int prepayRuleIds;
    /**
     * Its getter returns this String typed as Object, so callers must cast it to String to use it
     * as text. The same applies to giftIds, hAvailPolicyIds, suffixName and havailPolicyIds.
     */
    private String drrRuleIds;
    private String valueAddIds;
    private String giftIds;
    private String hAvailPolicyIds;
    private String roomTypeId;
    private String suffixName;
    private String hotelCode;
    private String invoiceMode;
    private String bookingChannels;
    private int cooperationType;
    private String havailPolicyIds;

    /**
     * Null until set. The setter stores the caller's list reference and the getter hands back that
     * same reference, so changes made through either side show up in the bean.
     */
    private List<NightlyRatesBean> nightlyRates;

    /**
     * These room-detail Strings, through generalAmenities, are independent of the rate-plan fields
     * and are read and written only through their own accessors.
     */
    private String area;
    private String capcity;
    private String bedType;
    private String floor;
    private String broadnet;
    private String name;
    private String description;
    private String generalAmenities;


    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCapcity() {
        return capcity;
    }

    public void setCapcity(String capcity) {
        this.capcity = capcity;
    }

    public String getBedType() {
        return bedType;
    }

    public void setBedType(String bedType) {
        this.bedType = bedType;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getBroadnet() {
        return broadnet;
    }

    public void setBroadnet(String broadnet) {
        this.broadnet = broadnet;
    }


    public void setRatePlanId(int ratePlanId) {
        this.ratePlanId = ratePlanId;
    }

    public void setRatePlanName(String ratePlanName) {
        this.ratePlanName = ratePlanName;
    }

    public void setMinAmount(int minAmount) {
        this.minAmount = minAmount;
    }

    public void setMinDays(int minDays) {
        this.minDays = minDays;
    }

    public void setMaxDays(int maxDays) {
        this.maxDays = maxDays;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setHourlyRoomInfo(Object hourlyRoomInfo) {
        this.hourlyRoomInfo = hourlyRoomInfo;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public void setCurrentAlloment(int currentAlloment) {
        this.currentAlloment = currentAlloment;
    }

    public void setInstantConfirmation(boolean instantConfirmation) {
        this.instantConfirmation = instantConfirmation;
    }

    public void setProductTypes(Object productTypes) {
        this.productTypes = productTypes;
    }

    /**
     * Writes isLastMinuteSale, the field that isLastMinuteSale() reads back.
     */
    public void setLastMinuteSale(boolean LastMinuteSale) {
        this.isLastMinuteSale = LastMinuteSale;
    }

    public void setNightlyRates(List<NightlyRatesBean> nightlyRates) {
        this.nightlyRates = nightlyRates;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setTotalRate(double totalRate) {
        this.totalRate = totalRate;
    }

    public void setAverageRate(double averageRate) {
        this.averageRate = averageRate;
    }

    public void setAverageBaseRate(double averageBaseRate) {
        this.averageBaseRate = averageBaseRate;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setCoupon(double coupon) {
        this.coupon = coupon;
    }

    public void setBookingRuleIds(String bookingRuleIds) {
        this.bookingRuleIds = bookingRuleIds;
    }

    public void setGuaranteeRuleIds(String guaranteeRuleIds) {
        this.guaranteeRuleIds = guaranteeRuleIds;
    }

    public void setPrepayRuleIds(int prepayRuleIds) {
        this.prepayRuleIds = prepayRuleIds;
    }

    public void setDrrRuleIds(String drrRuleIds) {
        this.drrRuleIds = drrRuleIds;
    }

    public void setValueAddIds(String valueAddIds) {
        this.valueAddIds = valueAddIds;
    }

    public void setGiftIds(String giftIds) {
        this.giftIds = giftIds;
    }

    public void sethAvailPolicyIds(String hAvailPolicyIds) {
        this.hAvailPolicyIds = hAvailPolicyIds;
    }

    public void setRoomTypeId(String roomTypeId) {
        this.roomTypeId = roomTypeId;
    }

    public void setSuffixName(String suffixName) {
        this.suffixName = suffixName;
    }

    public void setHotelCode(String hotelCode) {
        this.hotelCode = hotelCode;
    }

    public void setInvoiceMode(String invoiceMode) {
        this.invoiceMode = invoiceMode;
    }

    public void setBookingChannels(String bookingChannels) {
        this.bookingChannels = bookingChannels;
    }

    public void setCooperationType(int cooperationType) {
        this.cooperationType = cooperationType;
    }

    public void setHavailPolicyIds(String havailPolicyIds) {
        this.havailPolicyIds = havailPolicyIds;
    }

    public String getGeneralAmenities() {
        return generalAmenities;
    }

    public void setGeneralAmenities(String generalAmenities) {
        this.generalAmenities = generalAmenities;
    }

    /**
     * Writes the lowercase status field, so isStatus returns this value while the capitalised
     * Status field keeps its default of false.
     */
    public void setStatus(boolean Status) {
        this.status = Status;
    }

    public int getRatePlanId() {
        return ratePlanId;
    }

    public String getRatePlanName() {
        return ratePlanName;
    }

    public int getMinAmount() {
        return minAmount;
    }

    public int getMinDays() {
        return minDays;
    }

    public int getMaxDays() {
        return maxDays;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public Object getHourlyRoomInfo() {
        return hourlyRoomInfo;
    }

    public boolean isStatus() {
        return status;
    }

    public String getCustomerType() {
        return customerType;
    }

    public int getCurrentAlloment() {
        return currentAlloment;
    }

    public boolean isInstantConfirmation() {
        return instantConfirmation;
    }

    public Object getProductTypes() {
        return productTypes;
    }

    public boolean isLastMinuteSale() {
        return isLastMinuteSale;
    }

    public List<NightlyRatesBean> getNightlyRates() {
        return nightlyRates;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public double getTotalRate() {
        return totalRate;
    }

    public double getAverageRate() {
        return averageRate;
    }

    public double getAverageBaseRate() {
        return averageBaseRate;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public double getCoupon() {
        return coupon;
    }

    public String getBookingRuleIds() {
        return bookingRuleIds;
    }

    public String getGuaranteeRuleIds() {
        return guaranteeRuleIds;
    }

    public int getPrepayRuleIds() {
        return prepayRuleIds;
    }

    /**
     * Returns the String field widened to Object. No conversion takes place.
     */
    public Object getDrrRuleIds() {
        return drrRuleIds;
    }

    public String getValueAddIds() {
        return valueAddIds;
    }

    public Object getGiftIds() {
        return giftIds;
    }

    public Object gethAvailPolicyIds() {
        return hAvailPolicyIds;
    }

    public String getRoomTypeId() {
        return roomTypeId;
    }

    public Object getSuffixName() {
        return suffixName;
    }

    public String getHotelCode() {
        return hotelCode;
    }

    public String getInvoiceMode() {
        return invoiceMode;
    }

    public String getBookingChannels() {
        return bookingChannels;
    }

    public int getCooperationType() {
        return cooperationType;
    }

    public Object getHavailPolicyIds() {
        return havailPolicyIds;
    }

    /**
     * Sorts ascending by averageRate, keeping the fraction, so 517.9 sorts after 517.2.
     */
    @Override
    public int compareTo(RatePlansBean ratePlansBean) {
        // For example, with this.averageRate 480.0 and the other 517.0 the result is negative, so
        // a sort puts this plan first. Double.compare places NaN after every number and -0.0
        // before 0.0. A null argument throws NullPointerException on the field access.
        return Double.compare(this.averageRate, ratePlansBean.averageRate);
    }

    @Override
    public int getItemType() {
        // The same constant is returned for every instance, and a multi-item adapter uses it to
        // choose this row's layout. Any other entity type shown in the same list needs a different
        // value.
        return 2;
    }

    /**
     * Must be Serializable because RatePlansBean holds a list of these. Without it, serializing a
     * plan with a non-empty nightlyRates would throw NotSerializableException. There are no
     * setters or constructor, so fields keep their defaults of 0 and false unless filled by
     * reflection or deserialization.
     */
    public static class NightlyRatesBean implements Serializable {
        /**
         * date : 1543680000000
         * cost : 291.0
         * member : 0.0
         * status : true
         * breakfastCount : 1
         * addBed : 0.0
         * basis : 0.0
         */

        private long date;
        /**
         * The money fields are floats, so 291 reads back as 291.0 and values with more than about
         * seven significant digits lose precision.
         */
        private float cost;
        private float member;
        private boolean status;
        /**
         * An int count per date. The sample shows it changing from night to night, from 1 to 3.
         */
        private int breakfastCount;
        private float addBed;
        private float basis;

        public float getMember() {
            return member;
        }

        public float getCost() {
            return cost;
        }

        public float getBasis() {
            return basis;
        }

        public boolean isStatus() {
            return status;
        }

        public float getAddBed() {
            return addBed;
        }

        /**
         * Returns the raw long exactly as stored, for example the sample's 1543680000000. No unit
         * or time-zone conversion happens here.
         */
        public long getDate() {
            return date;
        }

        public int getBreakfastCount() {
            return breakfastCount;
        }
    }
}
