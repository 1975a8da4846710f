/*
 * Counts down the seconds held in mSecondsLeft. setTime stores and shows the value, and start
 * schedules mTick one second later. Each tick removes one second, redraws the text and schedules
 * itself again while time remains.
 */
package com.elrania.commonsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Shows a time left as HH:MM:SS; once started it counts down by one every second until 00:00:00.
 */
public class CountDownView extends TextView {

    private long mSecondsLeft;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // This check means a start with zero seconds left changes nothing.
            if (mSecondsLeft > 0) {
                mSecondsLeft--;
                showTime();
                // Rescheduling stops at zero, which leaves 00:00:00 on screen.
                if (mSecondsLeft > 0) {
                    postDelayed(this, 1000);
                }
            }
        }
    };

    public CountDownView(Context context) {
        super(context);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets and shows the time left; a running countdown stops. */
    public void setTime(int hours, int minutes, int seconds) {
        removeCallbacks(mTick);
        // For example, 1, 2, 3 gives 3723 seconds. The long multipliers keep large hour values
        // from overflowing int.
        mSecondsLeft = hours * 3600L + minutes * 60L + seconds;
        showTime();
    }

    public void start() {
        // Removing the pending tick first stops two calls to start from running two ticks in
        // parallel.
        removeCallbacks(mTick);
        postDelayed(mTick, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Leaving the window stops the countdown, and start must be called again to resume it.
        removeCallbacks(mTick);
        super.onDetachedFromWindow();
    }

    private void showTime() {
        // 3723 shows as 01:02:03; hours above 99 show with more digits.
        setText(String.format(Locale.US, "%02d:%02d:%02d", mSecondsLeft / 3600, mSecondsLeft / 60 % 60, mSecondsLeft % 60));
    }
}
