package com.hs.travel.view;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An EditText for a train number or name: it holds at most MAX_LENGTH characters, or the
 * android:maxLength the layout gives.
 */
public class MaxLengthEditText extends EditText {

    private static final int MAX_LENGTH = 10;

    public MaxLengthEditText(Context context) {
        this(context, null);
    }

    public MaxLengthEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // EditText only has a length filter when the layout set android:maxLength.
        if (getFilters().length == 0) {
            setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        }
    }
}
