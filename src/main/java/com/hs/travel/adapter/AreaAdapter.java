/*
 * Feeds AreaModel names to a wheel picker: the item count is the list size, and each index's text
 * is that model's area string.
 */
package com.hs.travel.adapter;

import android.content.Context;

import com.hs.model.AreaModel;
import com.hs.travel.view.wheelview.AbstractWheelTextAdapter;

import java.util.List;

public class AreaAdapter extends AbstractWheelTextAdapter {

	private Context mContext;

	/**
	 * Must not be null, because getItemsCount calls size on it.
	 */
	public List<AreaModel> mList;

	public AreaAdapter(Context context, List<AreaModel> list) {
		super(context);
		this.mList = list;
		mContext = context;
	}

	@Override
	protected CharSequence getItemText(int index) {
		AreaModel model = mList.get(index);
		return model.getArea();
	}

	@Override
	public int getItemsCount() {
		return mList.size();
	}
}
