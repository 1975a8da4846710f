/*
 * Runs the coupon tab row. onFinishInflate builds three tabs when the layout gave none, then
 * connects every child, unselected. Taps and direct calls both go through setSelectedState, which
 * marks one tab and then tells the listener, so selecting a tab in code also loads its coupons.
 */
package com.hs.travel.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.hs.travel.R;

/**
 * The coupon screens' tab bar: 未使用, 已使用, 已过期 (built here unless the layout gives its own
 * tabs). Selecting a tab, by a tap or by setSelectedState, marks it and tells the listener its
 * index, which loads that tab's coupons.
 */
public class CouponBar extends LinearLayout {

    private static final String[] TABS = {"未使用", "已使用", "已过期"};

    public interface OnItemChangedListener {
        void onItemChanged(int index);
    }

    private OnItemChangedListener listener;

    public CouponBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Tabs from the layout are kept as they are. Only an empty bar gets the three built-in
        // tabs.
        if (getChildCount() == 0) {
            // Example: 12 dp at density 3 gives 36 px of top and bottom padding.
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            for (String title : TABS) {
                TextView tab = new TextView(getContext());
                tab.setText(title);
                tab.setGravity(Gravity.CENTER);
                tab.setPadding(0, padding, 0, padding);
                // A width of 0 with weight 1 splits the row into three equal tabs.
                addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            final int index = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap goes through setSelectedState, so tapping and selecting in code share
                    // one path.
                    setSelectedState(index);
                }
            });
            // The listener is not called while tabs are set up, so nothing loads until
            // setSelectedState is first called.
            setState(i, false);
        }
    }

    public void setOnItemChangedListener(OnItemChangedListener listener) {
        this.listener = listener;
    }

    public void setSelectedState(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            // Example: index 1 marks tab 1 and clears tabs 0 and 2.
            setState(i, i == index);
        }
        // The listener is called even when the same index is selected again, so choosing the same
        // tab twice loads its coupons again.
        if (listener != null) {
            listener.onItemChanged(index);
        }
    }

    private void setState(int index, boolean selected) {
        View tab = getChildAt(index);
        tab.setSelected(selected);
        if (tab instanceof TextView) {
            ((TextView) tab).setTextColor(selected ? ContextCompat.getColor(getContext(), R.color.colorPrimary) : Color.GRAY);
        }
    }
}
