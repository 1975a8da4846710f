/*
 * Callback that receives the tapped view and the position it was tagged with.
 */
package com.hs.travel.adapter;

import android.view.View;

public interface IListItemClickListener {
	void onItemlick(View view, int postion);
}
