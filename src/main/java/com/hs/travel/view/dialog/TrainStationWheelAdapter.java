/*
 * Wheel adapter that lists station names from a list which may hold either of two Station classes,
 * each with a no_stationName field.
 */
package com.hs.travel.view.dialog;

import android.content.Context;

import com.hs.model.entity.Station;
import com.hs.travel.view.wheelview.AbstractWheelTextAdapter;

import java.util.ArrayList;

public class TrainStationWheelAdapter extends AbstractWheelTextAdapter {

    public Context context;
    public ArrayList<?> mList;

    /** list holds either generation's Station (com.hs.model.entity or com.hs.travel.model.entity). */
    public TrainStationWheelAdapter(Context context, ArrayList<?> list) {
        super(context);
        mList = list;
    }

    @Override
    protected CharSequence getItemText(int index) {
        Object station = mList.get(index);
        // Any element that is not the com.hs.model.entity Station is cast to the com.hs.travel
        // one, so an element of any other type throws ClassCastException.
        return station instanceof Station ? ((Station) station).no_stationName
                : ((com.hs.travel.model.entity.Station) station).no_stationName;
    }

    @Override
    public int getItemsCount() {
        return mList.size();
    }
}
