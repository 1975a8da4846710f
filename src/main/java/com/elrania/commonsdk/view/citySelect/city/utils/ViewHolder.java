/*
 * Keeps one list row and caches its child views by id, so rebinding the same row looks each view
 * up only once. getView fills the cache on first use, and setText goes through it and returns the
 * holder so calls can be chained.
 */
package com.elrania.commonsdk.view.citySelect.city.utils;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of the city lists: finds a row's views by id once and keeps them.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    public ViewHolder(View itemView) {
        super(itemView);
        mConvertView = itemView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        // A null from findViewById is stored too, but it still reads as a miss here, so an id
        // absent from the row is searched again on every call.
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked: asking for the wrong view type fails with a ClassCastException
        // where the result is assigned, not inside this method.
        return (V) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }
}
