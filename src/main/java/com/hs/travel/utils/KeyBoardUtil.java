/*
 * Watches an activity's decor view on every global layout pass to tell when the soft keyboard
 * appears or disappears. The caller's listener receives the height difference and a visibility
 * flag.
 */
package com.hs.travel.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyBoardUtil {



    public static void observeSoftKeyboard(final Activity activity, final OnSoftKeyboardChangeListener listener) {
        final View decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts at -1, which no real height equals, so the first layout pass always notifies
            // the listener.
            int previousKeyboardHeight = -1;
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int displayHeight = rect.bottom - rect.top;
                int height = decorView.getHeight();
                // The difference also includes anything above the visible frame's top, such as the
                // status bar. For example, a 2000 px decor view with a visible frame from 60 to
                // 2000 gives 60.
                int keyboardHeight = height - displayHeight;
                if (previousKeyboardHeight != keyboardHeight) {
                    // A ratio above 0.8 counts as hidden. In that example 1940/2000 = 0.97, so the
                    // keyboard counts as hidden. A visible frame of 1200 gives 0.6, which reports
                    // the keyboard as shown with height 800.
                    boolean hide = (double) displayHeight / height > 0.8;
                    listener.onSoftKeyBoardChange(keyboardHeight, !hide);
                }
                previousKeyboardHeight = keyboardHeight;
            }
        });

    }


    /**
     * Called only when the computed height differs from the previous layout pass.
     */
    public interface OnSoftKeyboardChangeListener {
        void onSoftKeyBoardChange(int softKeybardHeight, boolean visible);
    }
}
