package com.hs.travel.view.wheelview;

import android.content.Context;

/**
 * Wheel of the whole numbers from minValue to maxValue, both included; item i is minValue + i.
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {

    private final int minValue;
    private final int maxValue;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    protected CharSequence getItemText(int index) {
        return Integer.toString(minValue + index);
    }

    @Override
    public int getItemsCount() {
        return maxValue - minValue + 1;
    }
}
