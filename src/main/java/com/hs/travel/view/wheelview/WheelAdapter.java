package com.hs.travel.view.wheelview;

/**
 * Numeric Wheel adapter interface
 **/
public interface WheelAdapter {
    /**********************************************************
     * Interface
     **********************************************************/

    /**
     * Gets items count
     *
     * @return the count of wheel items
     **********************************************/
    int getItemsCount();

    /**
     * Gets a wheel item by index.
     *
     * @param index the item index
     * @return the wheel item text or null
     **********************************************/
    String getItem(int index);

    /**
     * Gets maximum item length. It is used to determine the wheel width.
     *
     * @return the maximum item length
     **********************************************/
    int getMaximumLength();
}
