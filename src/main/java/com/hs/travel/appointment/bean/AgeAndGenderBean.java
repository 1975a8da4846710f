/*
 * Holds an age range and a gender code that the appointment hall stores and uses to filter its
 * listing.
 */
package com.hs.travel.appointment.bean;

public class AgeAndGenderBean {
    public int maxAge;
    public int minAge;
    public int gender;
    public AgeAndGenderBean(int maxAge,int minAge,int gender){
        this.maxAge=maxAge;
        this.minAge=minAge;
        this.gender=gender;
    }
}
