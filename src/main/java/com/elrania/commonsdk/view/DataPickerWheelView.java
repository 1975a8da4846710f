/*
 * Extends PickerView. setItems hands the list to setData and also keeps it, so onSelected can turn
 * the index PickerView reports into that item's text for the listener.
 */
package com.elrania.commonsdk.view;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * A PickerView of texts that tells its listener the index and text the user scrolls to.
 */
public class DataPickerWheelView extends PickerView {

    public interface OnWheelViewListener {
        void onSelected(boolean isUserScroll, int selectedIndex, String item);
    }

    private List<String> mItems = new ArrayList<>();
    private OnWheelViewListener mOnWheelViewListener;

    public DataPickerWheelView(Context context) {
        super(context);
    }

    public DataPickerWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItems(ArrayList<String> items) {
        // The same list object is kept and passed to setData, so index i in onSelected maps to the
        // i-th text.
        mItems = items;
        setData(items);
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        mOnWheelViewListener = listener;
    }

    @Override
    protected void onSelected(int index) {
        if (mOnWheelViewListener != null) {
            // isUserScroll is always passed as true here, whatever caused the selection.
            mOnWheelViewListener.onSelected(true, index, mItems.get(index));
        }
    }
}
