/*
 * Two-item wheel adapter; getText returns the same label the wheel shows, so callers can read back
 * the choice by index.
 */
package com.hs.travel.view.dialog;

import android.content.Context;

import com.hs.travel.view.wheelview.AbstractWheelTextAdapter;

public class SexAdapter extends AbstractWheelTextAdapter {

    public Context context;
    public String[] dates;

    public SexAdapter(Context context) {
        super(context);
        dates = new String[2];
        dates[0] = "男";
        dates[1] = "女";

    }

    @Override
    public int getItemsCount() {
        return dates.length;
    }

    /**
     * Only indices 0 and 1 exist; other values throw ArrayIndexOutOfBoundsException.
     */
    public String getText(int index) {
        return dates[index];
    }

    @Override
    protected CharSequence getItemText(int index) {
        return dates[index];
    }
}
