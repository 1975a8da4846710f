package com.elrania.commonsdk.imageselect.listener;

import android.view.View;

/**
 * Clicks on the rows of a BaseRecyclerAdapter; position is the row's adapter position.
 */
public interface OnRecyclerViewClickListener {

    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);
}
