package com.elrania.commonsdk.view;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A spinner over the screen while data loads; hidden until show() is called. show() and hide() may
 * be called from any thread: they take effect on the view's own (main) thread.
 */
public class LoadingView extends FrameLayout {

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setClickable(true);
        setVisibility(GONE);
    }

    public void show() {
        setShown(VISIBLE);
    }

    public void hide() {
        setShown(GONE);
    }

    private void setShown(final int visibility) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setVisibility(visibility);
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                setVisibility(visibility);
            }
        });
    }
}
