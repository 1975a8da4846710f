package com.hs.travel.adapter;

import android.content.Context;

import com.hs.model.ProvinceModel;
import com.hs.travel.view.wheelview.AbstractWheelTextAdapter;

import java.util.List;

/**
 * Wheel adapter showing each ProvinceModel's province name.
 */
public class ProvinceAdapter extends AbstractWheelTextAdapter {

	public List<ProvinceModel> mList;

	public ProvinceAdapter(Context context, List<ProvinceModel> list) {
		super(context);
		this.mList = list;
	}

	@Override
	protected CharSequence getItemText(int index) {
		return mList.get(index).getProvince();
	}

	@Override
	public int getItemsCount() {
		return mList.size();
	}
}
