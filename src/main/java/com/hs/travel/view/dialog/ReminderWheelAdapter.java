/*
 * Wheel adapter for four reminder lead times. For any wheel index it gives both the label and the
 * matching minute count.
 */
package com.hs.travel.view.dialog;

import android.content.Context;

import com.hs.travel.view.wheelview.AbstractWheelTextAdapter;

public class ReminderWheelAdapter extends AbstractWheelTextAdapter {

    public Context context;
    public String[] dates;

    public ReminderWheelAdapter(Context context) {
        super(context);
        dates = new String[4];
        dates[0] = "提前15分钟";
        dates[1] = "提前30分钟";
        dates[2] = "提前45分钟";
        dates[3] = "提前1小时";

    }

    @Override
    public int getItemsCount() {
        return dates.length;
    }

    public String getText(int index) {
        return dates[index];
    }

    /**
     * Converts an index to minutes in 15-minute steps that match the labels: index 0 gives 15 and
     * index 3 gives 60.
     */
    public int getTime(int index){
        return (index + 1)*15;
    }

    @Override
    protected CharSequence getItemText(int index) {
        return dates[index];
    }
}
