/*
 * ScrollView that reports its vertical offset to a single listener on every scroll change, then
 * checks its edges. An offset of 0 calls onTop. Otherwise onBottom is called once the visible
 * bottom reaches the measured height of the first child, which is the ScrollView's only content.
 */
package com.hs.travel.appointment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its listener each new scroll position (chang), and when the scroll
 * reaches the top (onTop) or the bottom (onBottom).
 */
public class CustomScrollView extends ScrollView {

    public interface OnScrollViewListener {
        void onTop();

        void onBottom();

        void chang(int top);
    }

    private OnScrollViewListener mOnScrollViewListener;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollViewListener(OnScrollViewListener listener) {
        mOnScrollViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollViewListener == null) {
            // Without a listener, only the base ScrollView handling runs.
            return;
        }
        // chang always receives the new offset before the edge checks.
        mOnScrollViewListener.chang(t);
        View content = getChildAt(0);
        // The top is checked first, so an offset of 0 never also counts as the bottom.
        if (t == 0) {
            mOnScrollViewListener.onTop();
        } else if (content != null && t + getHeight() >= content.getMeasuredHeight()) {
            mOnScrollViewListener.onBottom();
        }
    }
}
