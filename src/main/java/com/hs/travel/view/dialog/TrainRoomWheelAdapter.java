/*
 * Wheel adapter that shows length numbered carriage labels with no backing list.
 */
package com.hs.travel.view.dialog;

import android.content.Context;

import com.hs.travel.view.wheelview.AbstractWheelTextAdapter;

public class TrainRoomWheelAdapter extends AbstractWheelTextAdapter {

    public Context context;
    public int length;

    public TrainRoomWheelAdapter(Context context, int length) {
        super(context);
        this.length = length;
    }

    @Override
    protected CharSequence getItemText(int index) {
        // Labels start at 1: index 0 shows 1车厢 and index 2 shows 3车厢.
        return index+1+"车厢";
    }

    @Override
    public int getItemsCount() {
        return length;
    }
}
