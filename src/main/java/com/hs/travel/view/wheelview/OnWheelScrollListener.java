package com.hs.travel.view.wheelview;

/**********************************************************
 * One wheel scroll listener.
 * <p>Interface for listener that will be invoked
 * when every wheel changed its state
 **********************************************************/

public interface OnWheelScrollListener {


    /**********************************************************
     * Interface
     **********************************************************/

    /**
     * Callback method to be invoked when scrolling started.
     *
     * @param wheel the wheel view whose state has changed
     **********************************************/
    void onScrollingStarted(WheelView wheel);

    /**
     * Callback method to be invoked when scrolling ended.
     *
     * @param wheel the wheel view whose state has changed
     **********************************************/
    void onScrollingFinished(WheelView wheel);
}
