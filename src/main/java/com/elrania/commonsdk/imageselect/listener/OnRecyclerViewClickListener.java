package com.elrania.commonsdk.imageselect.listener;

import android.view.View;

/** Taps on the items of a RecyclerView. */
public interface OnRecyclerViewClickListener {

    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);
}
