/*
 * Supplies a wheel with three dates (today, tomorrow and the day after), fixed when the adapter is
 * built. The constructor fills dates with year-month-day strings. getItemText adds a relative-day
 * tag for display, while getDate returns the bare string.
 */
package com.hs.travel.view.dialog;

import android.content.Context;

import com.hs.travel.view.wheelview.AbstractWheelTextAdapter;

import java.util.Calendar;
import java.util.Date;

public class DateWheelAdapter extends AbstractWheelTextAdapter {

    public Context context;
    public String[] dates;

    public DateWheelAdapter(Context context) {
        super(context);
        dates = new String[3];
        Calendar calendar;
        long times = System.currentTimeMillis();
        for(int i=0;i<3;i++) {
            calendar = Calendar.getInstance();
            // Steps forward in whole 24-hour blocks of milliseconds from the current instant; the
            // L suffix keeps the product in long arithmetic.
            Date date = new Date(times + i*24*3600*1000L);
            calendar.setTime(date);
            int year = calendar.get(Calendar.YEAR);
            // Calendar months count from 0, so one is added; month and day are not zero-padded, so
            // month 3 day 7 ends in -3-7.
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            dates[i] = year+"-"+month+"-"+day;
        }

    }

    @Override
    public int getItemsCount() {
        return dates.length;
    }

    public String getDate(int index) {
        return dates[index];
    }

    @Override
    protected CharSequence getItemText(int index) {
        // Every index from 2 upward gets the day-after tag.
        if(index == 0)
            return dates[index]+"     今天";
        else if(index == 1)
            return dates[index]+"     明天";
        else
            return dates[index]+"     后天";

    }
}
