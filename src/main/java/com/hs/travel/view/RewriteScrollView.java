/*
 * Passes each scroll change on to one listener after the ScrollView has handled it. Setting a
 * listener replaces the previous one, and setting null stops the reports.
 */
package com.hs.travel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that tells a listener of every scroll change.
 */
public class RewriteScrollView extends ScrollView {

    public interface ScrollViewListener {
        /**
         * x and y are the new scroll position and oldx and oldy the previous one, in pixels.
         */
        void onScrollChanged(RewriteScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    private ScrollViewListener scrollViewListener;

    public RewriteScrollView(Context context) {
        super(context);
    }

    public RewriteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // Super runs first, so the listener sees the view already scrolled.
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
