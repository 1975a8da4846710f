package com.elrania.commonsdk.view.calendar.bean;

import java.io.Serializable;
import java.util.Locale;

/**
 * One day cell of the calendar (day 0: a blank filler) with the index of its month in the list and
 * of the cell in the month. status 100 marks a day that cannot be picked, 101 today. The holiday
 * marks (special label, work day, day off) stay empty unless set.
 */
public class DayTimeEntity implements Serializable {
    private int day;
    private int month;
    private int year;
    private int monthPosition;
    private int dayPosition;
    private int status;
    private String calendarSpecial;
    private String workDay;
    private String nonWorkDay;

    public DayTimeEntity(int day, int month, int year, int monthPosition) {
        this.day = day;
        this.month = month;
        this.year = year;
        this.monthPosition = monthPosition;
    }

    public DayTimeEntity(int day, int month, int year, int monthPosition, int status) {
        this(day, month, year, monthPosition);
        this.status = status;
    }

    /** Takes over the date of another cell. */
    public void setDayTimeEntity(DayTimeEntity entity) {
        setDayTimeEntity(entity.getDay(), entity.getMonth(), entity.getYear());
    }

    public void setDayTimeEntity(int day, int month, int year) {
        this.day = day;
        this.month = month;
        this.year = year;
    }

    /** The date as yyyy-MM-dd. */
    public String getTime() {
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonthPosition() {
        return monthPosition;
    }

    public void setMonthPosition(int monthPosition) {
        this.monthPosition = monthPosition;
    }

    public void setDayPosition(int dayPosition) {
        this.dayPosition = dayPosition;
    }

    public int getStatus() {
        return status;
    }

    public String getCalendarSpecial() {
        return calendarSpecial;
    }

    public String getWorkDay() {
        return workDay;
    }

    public String getNonWorkDay() {
        return nonWorkDay;
    }
}
