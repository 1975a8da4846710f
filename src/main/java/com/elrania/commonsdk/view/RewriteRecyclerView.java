package com.elrania.commonsdk.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView for use inside a scrolling page: it is as tall as all its items, so the page
 * scrolls them together with the views around it.
 */
public class RewriteRecyclerView extends RecyclerView {

    public RewriteRecyclerView(Context context) {
        super(context);
    }

    public RewriteRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
