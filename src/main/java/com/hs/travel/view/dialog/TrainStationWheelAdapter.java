package com.hs.travel.view.dialog;

import android.content.Context;

import com.hs.model.entity.Station;
import com.hs.travel.view.wheelview.AbstractWheelTextAdapter;

import java.util.ArrayList;

/**
 * Wheel showing each station's no_stationName.
 */
public class TrainStationWheelAdapter extends AbstractWheelTextAdapter {

    public Context context;
    public ArrayList<Station> mList;

    public TrainStationWheelAdapter(Context context, ArrayList<Station> list) {
        super(context);
        // The list is kept by reference, so the item count follows later changes to it.
        mList = list;
    }

    @Override
    protected CharSequence getItemText(int index) {
        return mList.get(index).no_stationName;
    }

    @Override
    public int getItemsCount() {
        return mList.size();
    }
}
