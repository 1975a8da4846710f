/*
 * Receives a RangeSeekBar's left and right values on each change, and which thumb starts or stops
 * being dragged.
 */
package com.elrania.commonsdk.view.seekBar;

public interface OnRangeChangedListener {

    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);

}
