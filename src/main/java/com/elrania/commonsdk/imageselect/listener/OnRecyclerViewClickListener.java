package com.elrania.commonsdk.imageselect.listener;

import android.view.View;

/**
 * Taps on the rows of an image grid, with the row's position.
 */
public interface OnRecyclerViewClickListener {
    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);
}
