/*
 * Shows Station objects in the picker by passing their names on to PickerView and keeping the
 * stations in a list of the same order, so each picker index addresses both. That index colours
 * each row by whether its station can be selected, and it hands the chosen Station to this class's
 * own listener type.
 */
package com.elrania.commonsdk.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * A PickerView of a train's stations. Stations that can no longer be chosen are drawn grey; the
 * listener is told the station the user picks either way.
 */
public class StationPickerView extends PickerView {

    public interface onSelectListener {
        void onSelect(Station station);
    }

    public static class Station {
        private final boolean canSelect;
        private final String stationName;

        public Station(boolean canSelect, String stationName) {
            this.canSelect = canSelect;
            this.stationName = stationName;
        }

        public boolean isCanSelect() {
            return canSelect;
        }

        public String getStationName() {
            return stationName;
        }
    }

    private List<Station> mStations = new ArrayList<>();
    private onSelectListener mStationListener;

    public StationPickerView(Context context) {
        super(context);
    }

    public StationPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(ArrayList<Station> stations) {
        mStations = stations;
        List<String> names = new ArrayList<>();
        for (Station station : stations) {
            names.add(station.getStationName());
        }
        // names is a List, not an ArrayList, so this calls PickerView.setData instead of
        // recursing.
        setData(names);
    }

    public void setOnSelectListener(onSelectListener listener) {
        mStationListener = listener;
    }

    @Override
    protected void onSelected(int index) {
        // Replaces the string report entirely, so a listener set through PickerView's own setter
        // is not called.
        if (mStationListener != null) {
            mStationListener.onSelect(mStations.get(index));
        }
    }

    @Override
    protected int getItemColor(int index) {
        return mStations.get(index).isCanSelect() ? super.getItemColor(index) : Color.LTGRAY;
    }
}
