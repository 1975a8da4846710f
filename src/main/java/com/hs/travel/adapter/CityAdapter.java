package com.hs.travel.adapter;

import android.content.Context;

import com.hs.model.CityModel;
import com.hs.travel.view.wheelview.AbstractWheelTextAdapter;

import java.util.List;

/**
 * Wheel adapter showing each CityModel's city name.
 */
public class CityAdapter extends AbstractWheelTextAdapter {

	public List<CityModel> mList;

	public CityAdapter(Context context, List<CityModel> list) {
		super(context);
		this.mList = list;
	}

	@Override
	protected CharSequence getItemText(int index) {
		return mList.get(index).getCity();
	}

	@Override
	public int getItemsCount() {
		return mList.size();
	}
}
