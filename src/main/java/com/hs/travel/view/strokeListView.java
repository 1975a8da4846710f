package com.hs.travel.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The trip list of the stroke screen: rows slide open to their edit and delete buttons, as in
 * MyListView.
 */
public class strokeListView extends MyListView {

    public strokeListView(Context context) {
        super(context);
    }

    public strokeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
