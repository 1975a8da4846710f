package com.hs.travel.adapter;

import android.content.Context;

import com.hs.model.CityModel;
import com.hs.travel.view.wheelview.AbstractWheelTextAdapter;

import java.util.List;

/**
 * Wheel adapter showing each CityModel's city text. mList is public, must be non-null, and is
 * read on every call.
 */
public class CityAdapter extends AbstractWheelTextAdapter {

	private Context mContext;

	public List<CityModel> mList;

	public CityAdapter(Context context, List<CityModel> list) {
		super(context);
		this.mList = list;
		mContext = context;
	}

	@Override
	protected CharSequence getItemText(int index) {
		CityModel model = mList.get(index);
		return model.getCity();
	}

	@Override
	public int getItemsCount() {
		return mList.size();
	}
}
