/*
 * Makes the inflated children of this layout into tabs. onFinishInflate gives each child a click
 * handler that holds its index. A tap clears every tab, marks the tapped one and reports the
 * index. setSelectedState and setNormalState only change appearance and never report to the
 * listener.
 */
package com.hs.travel.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.hs.travel.R;

/** The main screen's tab bar: each child is a tab; a tap selects it and tells the listener its index. */
public class BottomBar extends LinearLayout {

    public interface OnItemChangedListener {
        void onItemChanged(int index);
    }

    private OnItemChangedListener listener;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This runs in onFinishInflate because the layout's children only exist once inflation is
        // done.
        for (int i = 0; i < getChildCount(); i++) {
            final int index = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every tab is cleared before one is set, so after a tap exactly one tab is
                    // selected.
                    for (int j = 0; j < getChildCount(); j++) {
                        setNormalState(j);
                    }
                    setSelectedState(index);
                    if (listener != null) {
                        listener.onItemChanged(index);
                    }
                }
            });
            // Every tab starts unselected. The host marks the first one itself with
            // setSelectedState.
            setNormalState(i);
        }
    }

    public void setOnItemChangedListener(OnItemChangedListener listener) {
        this.listener = listener;
    }

    /**
     * This does not clear the other tabs or notify the listener, so a caller that switches content
     * must do that itself.
     */
    public void setSelectedState(int index) {
        setState(index, true);
    }

    public void setNormalState(int index) {
        setState(index, false);
    }

    private void setState(int index, boolean selected) {
        View tab = getChildAt(index);
        tab.setSelected(selected);
        // Children that are not TextViews get the selected state but keep their text color.
        if (tab instanceof TextView) {
            ((TextView) tab).setTextColor(selected ? ContextCompat.getColor(getContext(), R.color.colorPrimary) : Color.GRAY);
        }
    }
}
