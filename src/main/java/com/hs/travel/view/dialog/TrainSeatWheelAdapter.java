/*
 * Wheel adapter for six seat choices: index 0 is the no-seat entry and indices 1 to 5 hold
 * lettered seats.
 */
package com.hs.travel.view.dialog;

import android.content.Context;

import com.hs.travel.view.wheelview.AbstractWheelTextAdapter;

public class TrainSeatWheelAdapter extends AbstractWheelTextAdapter {

    public Context context;
    public String[] dates;

    public TrainSeatWheelAdapter(Context context) {
        super(context);
        dates = new String[6];
        dates[0] = "无座";
        dates[1] = "A座";
        // The slots are assigned out of index order, but all six are filled, so the array reads A,
        // B, C, D, F after the no-seat entry.
        dates[3] = "C座";
        dates[4] = "D座";
        dates[2] = "B座";
        dates[5] = "F座";

    }

    @Override
    public int getItemsCount() {
        return dates.length;
    }

    public String getText(int index) {
        return dates[index];
    }

    @Override
    protected CharSequence getItemText(int index) {
        return dates[index];
    }
}
