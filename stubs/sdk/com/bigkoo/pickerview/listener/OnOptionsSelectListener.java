/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview.listener.OnOptionsSelectListener), which no
 * registry serves: called on confirm with the chosen index of each column (0 for absent columns)
 * and the confirm view.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
