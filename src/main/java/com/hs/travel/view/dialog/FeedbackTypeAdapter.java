/*
 * Wheel adapter for five fixed feedback categories. getItemText and getText return the same label,
 * so a caller can read back the chosen category from the wheel index.
 */
package com.hs.travel.view.dialog;

import android.content.Context;

import com.hs.travel.view.wheelview.AbstractWheelTextAdapter;

public class FeedbackTypeAdapter extends AbstractWheelTextAdapter {

    public Context context;
    public String[] dates;

    public FeedbackTypeAdapter(Context context) {
        super(context);
        dates = new String[5];
        dates[0] = "意见反馈";
        dates[1] = "普通咨询";
        dates[2] = "失物招领";
        dates[3] = "急救医药";
        dates[4] = "其他";

    }

    @Override
    public int getItemsCount() {
        return dates.length;
    }

    /**
     * Valid indices are 0 to 4; any other value throws ArrayIndexOutOfBoundsException.
     */
    public String getText(int index) {
        return dates[index];
    }

    @Override
    protected CharSequence getItemText(int index) {
        return dates[index];
    }
}
