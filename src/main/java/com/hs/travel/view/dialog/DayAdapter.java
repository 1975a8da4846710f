/*
 * Wheel adapter over a caller-supplied list of MyDay entries, showing each entry's show text. The
 * list is held by reference, so changes made by the caller show through.
 */
package com.hs.travel.view.dialog;

import android.content.Context;

import com.hs.travel.view.wheelview.AbstractWheelTextAdapter;

import java.util.List;

public class DayAdapter extends AbstractWheelTextAdapter {

    private Context mContext;
    public List<MyDay> mList;
    public DayAdapter(Context context, List<MyDay> list) {
        super(context);
        mList=list;
        mContext=context;
    }

    @Override
    protected CharSequence getItemText(int index) {
        return mList.get(index).show;
    }

    @Override
    public int getItemsCount() {
        return mList.size();
    }
}
