package com.elrania.commonsdk.view.filter;

import android.widget.PopupWindow;

import java.lang.reflect.Method;

/**
 * Helpers of the filter popups.
 */
public class CommonUtil {

    /**
     * Sets PopupWindow's hidden touch-modal flag: with false, touches outside the popup reach the
     * screen below it (the filter tabs stay tappable while a filter is open).
     */
    public static void setPopupWindowTouchModal(PopupWindow popupWindow, boolean touchModal) {
        if (popupWindow == null) {
            return;
        }
        try {
            Method method = PopupWindow.class.getDeclaredMethod("setTouchModal", boolean.class);
            method.setAccessible(true);
            method.invoke(popupWindow, touchModal);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
