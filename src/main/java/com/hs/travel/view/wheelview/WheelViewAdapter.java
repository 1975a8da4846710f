package com.hs.travel.view.wheelview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Slot machine adapter interface
 **/
public interface WheelViewAdapter {
    /**********************************************************
     * Interface
     **********************************************************/

    /**
     * Gets items count
     *
     * @return the count of wheel items
     **********************************************/
    int getItemsCount();

    /**
     * Returns slot for empty items wheel
     *
     * @param convertView the old view to reuse if possible. Note: You should
     *                     check that this view is non-null and of an appropriate
     *                     type before using.
     * @param parent     the parent that this view will eventually be attached to
     * @return the wheel empty item view or null
     **********************************************/
    View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * Gets a wheel item view.
     *
     * @param index    the item index
     * @param convertView the old view to reuse if possible. Note: You should
     *                     check that this view is non-null and of an appropriate
     *                     type before using.
     * @param parent     the parent that this view will eventually be attached to
     * @return the wheel item view
     **********************************************/
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * Register an observer that is called when changes happen to the data used by this adapter.
     *
     * @param observer the object that gets notified when the data set changes.
     **********************************************/
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered with this
     * adapter via {@link #registerDataSetObserver}.
     *
     * @param observer the object to unregister.
     **********************************************/
    void unregisterDataSetObserver(DataSetObserver observer);
}
