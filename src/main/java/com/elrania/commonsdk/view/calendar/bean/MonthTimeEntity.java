package com.elrania.commonsdk.view.calendar.bean;

import java.util.ArrayList;

/**
 * One month of the calendar: year, 1-based month, its header label and its day cells.
 */
public class MonthTimeEntity {
    private int year;
    private int month;
    private String sticky;
    private ArrayList<DayTimeEntity> days;

    public MonthTimeEntity(int year, int month, String sticky) {
        this.year = year;
        this.month = month;
        this.sticky = sticky;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public String getSticky() {
        return sticky;
    }

    public ArrayList<DayTimeEntity> getDays() {
        return days;
    }

    public void setDays(ArrayList<DayTimeEntity> days) {
        this.days = days;
    }
}
