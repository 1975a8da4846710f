/*
 * Wheel adapter that shows length numbered row labels with no backing list.
 */
package com.hs.travel.view.dialog;

import android.content.Context;

import com.hs.travel.view.wheelview.AbstractWheelTextAdapter;

public class TrainRawWheelAdapter extends AbstractWheelTextAdapter {

    public Context context;
    public int length;

    public TrainRawWheelAdapter(Context context, int length) {
        super(context);
        this.length = length;
    }

    @Override
    protected CharSequence getItemText(int index) {
        // Labels start at 1: index 0 shows 1排 and index 4 shows 5排.
        return index+1+"排";
    }

    @Override
    public int getItemsCount() {
        return length;
    }
}
