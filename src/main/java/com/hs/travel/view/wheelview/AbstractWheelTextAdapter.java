/*
 * Supplies wheel items as single-line centred TextViews, reusing a convertView when it is already
 * a TextView. A subclass supplies the item count and getItemText, and getItem renders any index in
 * range. getEmptyItem gives the blank rows that fill positions beyond the ends of a wheel.
 * Observers registered here are kept in a DataSetObservable.
 */
package com.hs.travel.view.wheelview;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel adapter whose items are one-line texts: subclasses give the count and each item's text.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    /**
     * Opaque grey, written as ARGB.
     */
    public static final int DEFAULT_TEXT_COLOR = 0xFF585858;
    /**
     * In sp, the unit that setTextSize(float) uses.
     */
    public static final int DEFAULT_TEXT_SIZE = 18;

    protected Context context;
    private final DataSetObservable mObservable = new DataSetObservable();

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    /** The text of the item at index, 0 <= index < getItemsCount(). */
    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // An index outside 0..count-1 gets null rather than a call to getItemText.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        TextView view = convertView instanceof TextView ? (TextView) convertView : newTextView();
        CharSequence text = getItemText(index);
        // A null text is shown as an empty row.
        view.setText(text == null ? "" : text);
        return view;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        // Blank rows use the same styled view, so they match the height of real items.
        TextView view = convertView instanceof TextView ? (TextView) convertView : newTextView();
        view.setText("");
        return view;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        mObservable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mObservable.unregisterObserver(observer);
    }

    private TextView newTextView() {
        TextView view = new TextView(context);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(DEFAULT_TEXT_SIZE);
        view.setTextColor(DEFAULT_TEXT_COLOR);
        // One line keeps every row the same height, which matters because the wheel takes its item
        // height from its first child.
        view.setLines(1);
        return view;
    }
}
