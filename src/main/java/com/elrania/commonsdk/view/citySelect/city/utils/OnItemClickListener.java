/*
 * Callback for taps and long presses on an item, receiving parent, view, item and position.
 */
package com.elrania.commonsdk.view.citySelect.city.utils;

import android.view.View;
import android.view.ViewGroup;

public interface OnItemClickListener<T> {
    void onItemClick(ViewGroup parent, View view, T o, int position);
    boolean onItemLongClick(ViewGroup parent, View view, T o, int position);
}
