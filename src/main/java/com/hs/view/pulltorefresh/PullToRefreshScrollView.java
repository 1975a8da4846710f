/*
 * Puts a ScrollView inside PullToRefreshBase and decides from its scroll offset whether a pull may
 * start at the top or at the bottom.
 */
package com.hs.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * Pull-to-refresh around a ScrollView; the content given in the layout goes into the ScrollView.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new ScrollView(context);
    }

    @Override
    protected boolean isReadyForPullStart() {
        // A pull down may start only at scroll offset 0.
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ScrollView scrollView = getRefreshableView();
        View content = scrollView.getChildAt(0);
        // With content of 1500 and a view of 1000, the bottom is reached at offset 500. Content
        // shorter than the view, or no child at all, counts as ready.
        return content == null || scrollView.getScrollY() >= content.getHeight() - scrollView.getHeight();
    }
}
