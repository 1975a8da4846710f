/*
 * Contract for a touch detector that consumes MotionEvents, reports whether a scale is in
 * progress, and forwards gestures to one settable OnGestureListener.
 */
package com.hs.photoview.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

	boolean isScaling();

	boolean onTouchEvent(MotionEvent ev);

	void setOnGestureListener(OnGestureListener listener);
}
