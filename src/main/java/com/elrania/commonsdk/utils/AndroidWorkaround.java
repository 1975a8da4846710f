package com.elrania.commonsdk.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * For a screen with a translucent navigation bar: keeps the content's height to the window's visible
 * frame, so its bottom (the tab bar) stays above the navigation bar and the keyboard.
 */
public class AndroidWorkaround {

    public static void assistActivity(final View content) {
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect frame = new Rect();
                content.getWindowVisibleDisplayFrame(frame);
                ViewGroup.LayoutParams params = content.getLayoutParams();
                if (frame.bottom > 0 && params.height != frame.bottom) {
                    params.height = frame.bottom;
                    content.requestLayout();
                }
            }
        });
    }
}
