package com.hs.travel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView for use inside a ScrollView: it is as tall as its page, so the ScrollView scrolls the
 * page together with the views around it.
 */
public class RewriteWebView extends WebView {

    public RewriteWebView(Context context) {
        super(context);
    }

    public RewriteWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
